/*
 * Holds the supported languages and works out the current one from the stored code, then the
 * device language, then English. applyLanguage sets the default Locale and updates the
 * configuration of both the given and the application resources. The selected marks are refreshed
 * at construction and after each apply.
 */
package com.totoro.comm.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.totoro.comm.prefs.CommPrefs;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The languages the app ships strings for (values, values-es) and the one the user chose, stored under "language_code" in CommPrefs.
 * Without a stored choice the device language is used when supported, else English.
 */
public class LanguageManager {
    public static final String KEY_LANGUAGE_CODE = "language_code";

    /**
     * Typed as the base row class, but every entry is the language subclass, so the casts below
     * hold.
     */
    private final ArrayList<com.totoro.comm.model.LanguageItem> languages = new ArrayList<>();

    public LanguageManager() {
        languages.add(new LanguageItem("en", "English"));
        languages.add(new LanguageItem("es", "Español"));
        // Marking at construction means getLanguages() is accurate before any applyLanguage call.
        markSelected();
    }

    /** The same list on every call, its current language marked selected. */
    public ArrayList<com.totoro.comm.model.LanguageItem> getLanguages() {
        return languages;
    }

    public String getCurrentLanguageName() {
        return find(getCurrentCode()).getName();
    }

    /** Puts the current language into the resources of context and of the application. */
    public void applyLanguage(Context context) {
        Locale locale = new Locale(getCurrentCode());
        // Changing the default Locale also changes what getCurrentCode falls back to when nothing
        // is stored.
        Locale.setDefault(locale);
        updateLocale(context.getResources(), locale);
        // Both resources are updated, so strings read through either context use the new locale.
        updateLocale(context.getApplicationContext().getResources(), locale);
        markSelected();
    }

    private static void updateLocale(Resources resources, Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private String getCurrentCode() {
        String code = CommPrefs.getInstance().getString(KEY_LANGUAGE_CODE, null);
        if (code == null) {
            // Example: the device in "es" gives Spanish, while "fr" is unsupported and resolves to
            // English through find.
            code = Locale.getDefault().getLanguage();
        }
        // Passing through find means an unknown code never leaves this method; it becomes "en".
        return find(code).getCode();
    }

    /** The language with this code, or English. */
    private LanguageItem find(String code) {
        for (com.totoro.comm.model.LanguageItem item : languages) {
            if (((LanguageItem) item).getCode().equals(code)) {
                return (LanguageItem) item;
            }
        }
        // Index 0 is English because the constructor adds it first.
        return (LanguageItem) languages.get(0);
    }

    private void markSelected() {
        String code = getCurrentCode();
        for (com.totoro.comm.model.LanguageItem item : languages) {
            item.setSelected(((LanguageItem) item).getCode().equals(code));
        }
    }
}
