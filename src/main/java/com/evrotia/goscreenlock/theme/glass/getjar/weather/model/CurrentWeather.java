/*
 * Carries the current conditions for one place as a mutable bean that callers create empty and
 * then fill field by field. Text fields with an initializer read "--" until set, while city, time
 * and date start null. Numeric fields use -10000 as a no-value marker, except humidity and
 * pressureLevel, which start at 1. Only weatherText, humidity, temperature, feelsLike and aqi can
 * be read back.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.model;

public final class CurrentWeather {
    public CurrentWeather() {
        
    }

    private String title ="--";
    public final void setWindSpeed(float windSpeed) {
        this.windSpeed = windSpeed;
    }

    private String weatherText ="--";
    private String icon ="--";
    public final void setPressureLevel(int pressureLevel) {
        this.pressureLevel = pressureLevel;
    }

    private int humidity =1;
    /**
     * getTemperature returns this marker unchanged until setTemperature runs, so a caller that
     * displays the value has to test for -10000 first.
     */
    private float temperature = -10000;
    private float feelsLike = -10000;
    private String windDirection ="--";
    private int pressureLevel = 1;
    public final void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    private String windPower ="--";

    public final String getWeatherText() {
        return weatherText;
    }

    public final void setWeatherText(String weatherText) {
        this.weatherText = weatherText;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final int getHumidity() {
        return humidity;
    }

    public final void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public final float getTemperature() {
        return temperature;
    }

    public final void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public final float getFeelsLike() {
        return feelsLike;
    }

    public final void setFeelsLike(float feelsLike) {
        this.feelsLike = feelsLike;
    }

    public final void setAqi(int aqi) {
        this.aqi = aqi;
    }

    private float windSpeed = -10000;
    private int aqi = -10000;

    public final int getAqi() {
        return aqi;
    }

    /**
     * These three have no initializer, so each reads null until its setter runs.
     */
    private String city;
    private String time;
    private String date;
    public final void setCity(String city) {
        this.city = city;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final void setDate(String date) {
        this.date = date;
    }
}
