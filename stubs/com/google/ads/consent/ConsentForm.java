// Stand-in for the consent SDK's consent form (the consent SDK is not served). Outside the EEA no
// form is needed, so loading one reports an error and there is nothing to show. The callers'
// short method names are kept.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {
    private final ConsentFormListener listener;

    private ConsentForm(ConsentFormListener listener) {
        this.listener = listener;
    }

    /** Loads the form; the listener is told on the main thread. */
    public void a() {
        if (listener != null) {
            // Always reports an error and never loaded, and show below does nothing; the real form
            // loads a web page and shows it in a dialog.
            new Handler(Looper.getMainLooper()).post(
                    () -> listener.onConsentFormError("No consent form is needed outside the EEA"));
        }
    }

    public void show() {
    }

    public static class Builder {
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
        }

        /** Sets the listener. */
        public Builder a(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /** Offers personalized ads. */
        public Builder a() {
            return this;
        }

        /** Offers non-personalized ads. */
        public Builder b() {
            return this;
        }

        /** Builds the form. */
        public ConsentForm c() {
            return new ConsentForm(listener);
        }
    }
}
