/*
 * Pairs an index, date and text fixed at construction with an item list. getItems creates that
 * list on its first call and then returns the same instance for callers to fill.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.model;

import java.util.ArrayList;

public final class ForecastItem {

    public final int getIndex() {
        return index;
    }

    public final String getDate() {
        return date;
    }

    public final String getText() {
        return text;
    }

    private int index;
    private String date;
    private String text;
    private ArrayList items;

    public ForecastItem(int index, String date, String text) {
        this.index = index;
        this.date = date;
        this.text = text;
    }

    public final ArrayList getItems() {
        if (items == null) {
            items = new ArrayList();
        }

        return items;
    }
}
