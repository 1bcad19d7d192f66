/*
 * Describes one forecast day. The constructor fixes the day index, weekday and date, and an
 * enabled flag can be toggled later. The hourly and details lists are created on first access.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.model;

import java.util.ArrayList;

public final class DailyForecast {

    private boolean enabled;

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public DailyForecast(int dayIndex, String weekday, String date) {
        this.dayIndex = dayIndex;
        this.weekday = weekday;
        this.date = date;
    }

    public final int getDayIndex() {
        return dayIndex;
    }

    public final String getDate() {
        return date;
    }

    private int dayIndex;
    private String weekday;
    private String date;
    private ArrayList hourly;
    private ArrayList details;

    /**
     * Creates the list on the first call and returns that same instance afterwards, so callers add
     * entries by changing the returned list.
     */
    public final ArrayList getHourly() {
        if (hourly == null) {
            hourly = new ArrayList();
        }

        return hourly;
    }

    public final ArrayList getDetails() {
        if (details == null) {
            details = new ArrayList();
        }

        return details;
    }
}
