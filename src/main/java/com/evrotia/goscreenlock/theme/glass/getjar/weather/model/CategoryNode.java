package com.evrotia.goscreenlock.theme.glass.getjar.weather.model;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A named tree node with a selection flag. Both constructors create the children list, so
 * getChildren never returns null.
 */
public final class CategoryNode {

    public final CategoryNode getParent() {
        return parent;
    }

    public final ArrayList getChildren() {
        if (children == null) {
            children = new ArrayList();
        }

        return children;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The page of search results the node holds, from 1. nextPage keeps a whole copy of the shown
     * page (its cities, query, page, own "up" row and "more" flag) as the parent (the "up" row),
     * and a CitySearchTask made with this node then loads the next page into it.
     */
    public final int getPage() {
        return page;
    }

    public final void nextPage() {
        CategoryNode shown = new CategoryNode(this);
        shown.name = name;
        shown.page = page;
        shown.parent = parent;
        shown.selected = selected;
        parent = shown;
        page++;
    }

    private int page = 1;
    private CategoryNode parent = null;
    private boolean selected = false;
    private boolean copied = false;

    public final boolean isCopied() {
        return copied;
    }

    private String name = null;
    private ArrayList children;

    public CategoryNode() {
        this.children = new ArrayList();
    }

    /**
     * Builds a new list holding the same child objects as src. The parent and name are not taken
     * over. Every child must be a WeatherBasic, or the cast throws ClassCastException. A null src
     * gives an empty copy.
     */
    public CategoryNode(CategoryNode src) {
        this.copied = true;
        this.children = new ArrayList();
        if (src != null) {
            Iterator iterator = src.getChildren().iterator();

            while (iterator.hasNext()) {
                WeatherBasic city = (WeatherBasic) iterator.next();
                this.children.add(city);
            }
        }
    }
}
