/*
 * Connects the settings screen to two things: a stored flag and an ad-consent form held in a
 * ConsentManager. Reading and writing the flag both go through PrefsHelper's real-time-scan entry.
 * A write also posts a ScanFlag with the same value on the bus. prepareConsentForm must run before
 * showConsentForm. It creates the manager and a listener that shows the form once it has loaded
 * and logs an analytics event when the form opens and another when it closes.
 */
package com.security.clean.antivirus.master.ui.setting.controller;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.security.clean.antivirus.master.ui.cloudscan.bean.ScanFlag;
import com.security.clean.antivirus.master.util.ConsentManager;
import com.security.clean.antivirus.master.util.EventLogger;
import com.security.clean.antivirus.master.util.PrefsHelper;
import com.totoro.basemodule.bus.BusUtils;

public class ConsentViewModel extends ViewModel {
    private AppCompatActivity activity;
    /**
     * Stays null until prepareConsentForm succeeds; showConsentForm checks for that.
     */
    private ConsentManager consentManager;

    public ConsentViewModel(AppCompatActivity activity) {
        this.activity = activity;
    }

    public boolean isConsentAccepted() {
        return PrefsHelper.isRealTimeScanStarted(activity, false);
    }

    public void setConsentAccepted(boolean accepted) {
        PrefsHelper.setRealTimeScanStarted(activity, accepted);

        ScanFlag flag = new ScanFlag();
        // Posting the flag lets other components react to the new value without holding a
        // reference to this model.
        flag.setEnabled(accepted);
        BusUtils.post(flag);
    }

    /**
     * Returns false and creates nothing when isConsentAvailable rejects the activity. On true only
     * the listener is set; display goes through showConsentForm.
     */
    public boolean prepareConsentForm() {

            if (ConsentManager.isConsentAvailable(activity)) {
                consentManager = new ConsentManager();
                consentManager.setFormListener(new ConsentFormListener() {

                    @Override
                    public void onConsentFormLoaded() {
                        Log.d(ConsentManager.TAG, "onConsentFormLoaded===========");

                        // Shows the form only when the manager has one, so a load callback without
                        // a form does nothing.
                        if (consentManager.getConsentForm() != null) {
                            consentManager.getConsentForm().show();
                        }
                    }

                    @Override
                    public void onConsentFormOpened() {
                        Log.d(ConsentManager.TAG, "onConsentFormOpened===========");
                        EventLogger.logEvent("GDPR_SHOW");
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        Log.d(ConsentManager.TAG, "onConsentFormClosed===========" + consentStatus + userPrefersAdFree);

                        // The status is compared by its enum name. Every other status, such as
                        // NON_PERSONALIZED or UNKNOWN, logs the NO event.
                        if ("PERSONALIZED".equals(consentStatus.name())) {
                            EventLogger.logEvent("GDPR_CLIK_YES");
                        } else {
                            EventLogger.logEvent("GDPR_CLIK_NO");
                        }
                    }

                    @Override
                    public void onConsentFormError(String error) {
                        // Errors are only logged; the manager stays set, so a later
                        // showConsentForm call still reaches it.
                        Log.d(ConsentManager.TAG, "onConsentFormError===========" + error);
                    }
                });

                return true;
            }

        return false;
    }

    public void showConsentForm(){
        // Does nothing unless prepareConsentForm returned true earlier.
        if (consentManager!=null){
            consentManager.showConsentForm(activity);
        }
    }
}
