/*
 * Nests the callback JunkCleaner uses to report deleted sizes, completion and errors.
 */
package com.security.clean.antivirus.master.clean.lib.clean;

public interface CleanCallbacks {

    interface ProgressCallback {

        void onStart();

        void onFinish(long progress);

        void onError();
    }
}
