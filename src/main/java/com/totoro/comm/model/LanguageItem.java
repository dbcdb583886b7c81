/*
 * Base row of the language list: a display name and a selected flag set by LanguageManager.
 */
package com.totoro.comm.model;

/**
 * A row of the language list.
 */
public class LanguageItem {
    private final String name;
    private boolean selected;

    public LanguageItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
