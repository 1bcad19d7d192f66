/*
 * Holds one alert's title, type, level, issuer, start and end time, content and URL as plain
 * strings filled by setters. The class has no getters and checks no value, and each field stays
 * null until its setter runs.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.model;

public final class AlertInfo {
    private String title;
    private String type;
    private String level;
    private String issuer;
    private String startTime;
    private String endTime;
    private String content;
    private String url;

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setLevel(String level) {
        this.level = level;
    }

    public final void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    /**
     * startTime and endTime are stored as the given text; no time format is parsed or enforced
     * here.
     */
    public final void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public final void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
