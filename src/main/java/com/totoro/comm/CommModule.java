/*
 * Runs once as a module at start-up and applies the stored language choice to the context's
 * resources.
 */
package com.totoro.comm;

import android.content.Context;

import com.totoro.base.module.ModuleManager;
import com.totoro.comm.language.LanguageManager;

/**
 * The comm module: at start it applies the language the user chose.
 */
public class CommModule implements ModuleManager.Module {
    @Override
    public void init(Context context) {
        // A fresh manager reads the stored choice, falling back to the device or English.
        new LanguageManager().applyLanguage(context);
    }
}
