/*
 * Identifies a city by id, name, province, country and timezone, plus a label and extra info. An
 * instance is either built empty and filled through setters, or built at once with the
 * six-argument constructor. extraInfo can only be set through its setter and has no getter.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.model;

public final class WeatherBasic {

    public final String getCityId() {
        return cityId;
    }

    public final void setCityId(final String cityId) {
        this.cityId = cityId;
    }

    public final String getCityName() {
        return cityName;
    }

    public final void setCityName(final String cityName) {
        this.cityName = cityName;
    }

    public final String getCountry() {
        return country;
    }

    public final void setCountry(final String country) {
        this.country = country;
    }

    public final String getProvince() {
        return province;
    }

    public final void setProvince(final String province) {
        this.province = province;
    }

    public final String getTimezone() {
        return timezone;
    }

    public final void setTimezone(final String timezone) {
        this.timezone = timezone;
    }

    /**
     * There is no setter for label, so only the six-argument constructor assigns it.
     */
    public final String getLabel() {
        return label;
    }

    public final void setExtraInfo(String extrainfo) {
        this.extraInfo = extrainfo;
    }

    private String cityId;
    private String cityName;
    private String province;
    private String country;
    private String timezone;
    private String label;
    private String extraInfo;

    /**
     * Assigns all six values in parameter order without checks, so null or empty arguments are
     * stored as given. Note that province comes before country.
     */
    public WeatherBasic(String cityId, String cityName, String province, String country, String timezone, String label) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.province = province;
        this.country = country;
        this.timezone = timezone;
        this.label = label;
    }

    /**
     * Every field starts null, so an instance made this way keeps a null label.
     */
    public WeatherBasic() {
    }
}
