/*
 * Holds a context from construction until release, which drops the reference; nothing else is done
 * with it here.
 */
package com.security.clean.antivirus.master.ui.main.dialogad;

import android.content.Context;

/**
 * The banner-type out-of-app ad dialog of the work service, kept from the service's start to its
 * destroy. Its ad is loaded by DialogAdManager.
 */
public class DialogAdBanner {
    private Context context;

    public DialogAdBanner(Context context) {
        this.context = context;
    }

    public void release() {
        context = null;
    }
}
