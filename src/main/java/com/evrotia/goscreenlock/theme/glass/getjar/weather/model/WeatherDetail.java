/*
 * Collects one set of detail values through setters only: icon URL, wind, visibility, UV index,
 * sunrise and sunset, precipitation, moon phase, pressure and AQI. No field has an initializer or
 * a getter, so strings start null and numbers start at 0, unlike the -10000 markers in
 * WeatherDetails.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.model;

public final class WeatherDetail {
    private String iconUrl;
    private String windDirection;
    private String windPower;
    private String visibility;
    /**
     * uvIndex, precipitation and aqi are int here, so 0 serves both as the unset value and as a
     * possible real reading.
     */
    private int uvIndex;
    private String sunrise;
    private String sunset;
    private int precipitation;
    private String moonPhase;
    private String pressure;
    private int aqi;

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public final void setWindPower(String windPower) {
        this.windPower = windPower;
    }

    public final void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public final void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public final void setUvIndex(int uvIndex) {
        this.uvIndex = uvIndex;
    }

    public final void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public final void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public final void setPrecipitation(int precipitation) {
        this.precipitation = precipitation;
    }

    public final void setMoonPhase(String moonPhase) {
        this.moonPhase = moonPhase;
    }

    public final void setAqi(int aqi) {
        this.aqi = aqi;
    }
}
