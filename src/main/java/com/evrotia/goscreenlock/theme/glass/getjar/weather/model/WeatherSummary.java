/*
 * Stores a summary's text and numbers through setters only, with no getters. source has no setter,
 * so it stays "--". Unset text reads "--" and unset numbers read -10000, except uvLevel and
 * sunHours, which start at 1. tempMin and rainChance are float, while tempMax and tempAvg are int.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.model;

public final class WeatherSummary {
    private String title ="--";
    private String summary ="--";
    private int tempMax = -10000;
    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final void setTempMax(int tempMax) {
        this.tempMax = tempMax;
    }

    public final void setTip(String tip) {
        this.tip = tip;
    }

    public final void setTempMin(float tempMin) {
        this.tempMin = tempMin;
    }

    public final void setTempAvg(int tempAvg) {
        this.tempAvg = tempAvg;
    }

    public final void setRainChance(float rainChance) {
        this.rainChance = rainChance;
    }

    public final void setSunHours(int sunHours) {
        this.sunHours = sunHours;
    }

    public final void setMoonDays(int moonDays) {
        this.moonDays = moonDays;
    }

    public final void setUvLevel(int uvLevel) {
        this.uvLevel = uvLevel;
    }

    private String tip ="--";
    private float tempMin = -10000;
    private int tempAvg = -10000;
    private String source ="--";
    private int uvLevel = 1;
    private float rainChance = -10000;
    private int sunHours = 1;
    private int moonDays = -10000;
}
