/*
 * Aggregates one city's weather: its id and name, update, fetch and expiry times, a
 * CurrentWeather, lists for daily, hourly, alert and index data, and a weather code. The public
 * fields are volatile, so a reference written on one thread is visible to readers on another,
 * though the lists themselves are not synchronized.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class WeatherInfo {

    private String region;
    private String district;

    public volatile String cityId;
    public volatile String cityName;
    public volatile long updateTime = 0;
    public volatile long fetchTime = 0;
    public volatile CurrentWeather current;
    public volatile List daily;
    public volatile List hourly;
    public volatile List alerts;
    public volatile List indexes;
    public volatile long expireTime;
    public volatile int weatherCode = -10000;

    public final void setRegion(String region) {
        this.region = region;
    }

    public final void setDistrict(String district) {
        this.district = district;
    }


    /**
     * Starts with empty lists and a fresh CurrentWeather, so readers never meet null collections.
     * updateTime starts at 0, while expireTime and fetchTime start at the -10000 marker.
     */
    public WeatherInfo(String cityId, String cityName) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.updateTime = 0;
        this.expireTime = -10000L;
        this.fetchTime = -10000L;
        this.current = new CurrentWeather();
        this.daily = new ArrayList();
        this.hourly = new ArrayList();
        this.alerts = new ArrayList();
        this.indexes = new ArrayList();
    }

    /**
     * Parses text in the pattern year/month/day hour:minute followed by an RFC 822 zone such as
     * +0800. It then subtracts the device's zone and DST offsets as they stand now, not at the
     * parsed instant. For example, with a zone offset of 3,600,000 ms and no DST, a parsed T
     * becomes T minus 3,600,000. On a ParseException it prints the trace and returns -10000.
     */
    public static long parseTime(String dateText) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm Z");
        long updateTime = -10000L;
        try {
            Date date = format.parse(dateText);
            Calendar cal = Calendar.getInstance();
            int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
            int dstOffset = cal.get(Calendar.DST_OFFSET);
            updateTime = date.getTime() - (zoneOffset + dstOffset);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return updateTime;
    }
}
