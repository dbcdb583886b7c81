/*
 * Adds the locale code used for matching and for building the Locale.
 */
package com.totoro.comm.language;

/**
 * A supported language: its list row and its locale code.
 */
public class LanguageItem extends com.totoro.comm.model.LanguageItem {
    private final String code;

    public LanguageItem(String code, String name) {
        super(name);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
