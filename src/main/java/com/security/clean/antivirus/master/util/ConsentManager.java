/*
 * Holds the listeners and form for the ads consent flow. Callers set the update and form listeners
 * first. requestConsentUpdate then sends the publisher id from resources together with the update
 * listener. showConsentForm builds a form for the privacy-policy URL with the form listener and
 * keeps it for getConsentForm. Listeners are read at call time, so setting them afterwards does
 * not affect a request already made.
 */
package com.security.clean.antivirus.master.util;

import android.content.Context;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.security.clean.antivirus.master.R;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentManager {
    public static final String TAG = "com.security.clean.antivirus.master.b.h";
    private ConsentFormListener formListener;
    private ConsentForm consentForm;
    private ConsentInfoUpdateListener updateListener;

    public static boolean isConsentAvailable(Context context) {
        return ConsentInformation.a(context).f();
    }

    public void setUpdateListener(ConsentInfoUpdateListener updateListener) {
        this.updateListener = updateListener;
    }


    public void setFormListener(ConsentFormListener formListener) {
        this.formListener = formListener;
    }

    /**
     * Null until showConsentForm has run.
     */
    public ConsentForm getConsentForm() {
        return consentForm;
    }

    //request consent update
    public void requestConsentUpdate(Context context) {
        // A one-element array holding the pub_id string resource.
        String[] publisherIds = {context.getString(R.string.pub_id)};
        ConsentInformation.a(context).a(publisherIds, updateListener);
    }

    //show google consent form
    public void showConsentForm(Context context) {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://app-privacy.example/privacy");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        consentForm = new ConsentForm.Builder(context, privacyUrl)
                .a(formListener)
                .a()
                .b()
                .c();
        consentForm.a();
    }
}
