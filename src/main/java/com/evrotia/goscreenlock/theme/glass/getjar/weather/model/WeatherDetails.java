/*
 * Stores one condition record as a write-mostly bean. Most fields are set through setters, but
 * only priority, rainfall, snowfall, version and latitude can be read back. The public alert field
 * has no initializer, so it stays null until a caller assigns an AlertInfo directly. dewPoint,
 * visibilityKm, cloudCover, uvIndex, pressure and windSpeed are float. minTemp, maxTemp, sunrise,
 * sunset and moonPhase are int.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.model;

/**
 * One condition record. Unset text reads "--" and unset numbers -10000, except version and
 * level, which start at 1.
 */
public final class WeatherDetails {
    private String title ="--";
    private String description ="--";
    private int priority = -10000;

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Returns -10000 until setPriority runs, so an unset record compares lower than any priority
     * above -10000.
     */
    public final int getPriority() {
        return priority;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final void setRainfall(float rainfall) {
        this.rainfall = rainfall;
    }

    public final float getRainfall() {
        return rainfall;
    }

    public final void setSnowfall(float snowfall) {
        this.snowfall = snowfall;
    }

    public final float getSnowfall() {
        return snowfall;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final int getVersion() {
        return version;
    }

    /**
     * Because version starts at 1, getVersion cannot distinguish an unset version from one
     * explicitly set to 1.
     */
    public final void setVersion(int version) {
        this.version = version;
    }

    public final float getLatitude() {
        return latitude;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public final void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    private String icon ="--";
    private float rainfall = -10000;
    private float snowfall = -10000;
    private float dewPoint = -10000;
    private float visibilityKm = -10000;
    private float cloudCover = -10000;
    private String source ="--";
    private int version = 1;
    private float latitude = -10000;
    private float uvIndex = -10000;

    public final void setCode(int code) {
        this.code = code;
    }

    private float altitude = -10000;
    private int count = -10000;

    /**
     * The record carries no alert until a caller assigns one here. Nothing in this class copies,
     * checks or clears it.
     */
    public AlertInfo alert;
    /**
     * label has an initializer but no setter, and nothing in the class assigns it, so it always
     * holds "--".
     */
    private String label ="--";
    public final void setMinTemp(int minTemp) {
        this.minTemp = minTemp;
    }

    public final void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
    }

    /**
     * sunrise and sunset are whole numbers, so whatever unit the caller uses must fit an int.
     * -10000 means not set.
     */
    public final void setSunrise(int sunrise) {
        this.sunrise = sunrise;
    }

    public final void setSunset(int sunset) {
        this.sunset = sunset;
    }

    public final void setMoonPhase(int moonPhase) {
        this.moonPhase = moonPhase;
    }

    private int minTemp = -10000;
    private int maxTemp = -10000;
    private int sunrise = -10000;
    private int sunset = -10000;
    private int moonPhase = -10000;
    private int level = 1;
    private float pressure = -10000;
    public final void setPressure(float pressure) {
        this.pressure = pressure;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setWindSpeed(float windSpeed) {
        this.windSpeed = windSpeed;
    }

    public final void setDewPoint(float dewPoint) {
        this.dewPoint = dewPoint;
    }

    public final void setVisibilityKm(float visibilityKm) {
        this.visibilityKm = visibilityKm;
    }

    public final void setCloudCover(float cloudCover) {
        this.cloudCover = cloudCover;
    }

    public final void setUvIndex(float uvIndex) {
        this.uvIndex = uvIndex;
    }

    private float windSpeed = -10000;
    private int code = -10000;

    public WeatherDetails() {
    }
}
