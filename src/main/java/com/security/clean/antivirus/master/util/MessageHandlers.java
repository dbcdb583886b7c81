/*
 * A Handler that forwards each message to a MessageCallback held only weakly, so a queued message
 * does not keep the callback's owner, such as an activity, from being collected.
 */
package com.security.clean.antivirus.master.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class MessageHandlers {
    public interface MessageCallback {
        void onMessage(Message msg);
    }

    public static class WeakMessageHandler extends Handler {
        WeakReference<MessageCallback> callbackRef;

        /**
         * The no-argument Handler constructor binds to the creating thread's Looper, so this must
         * be built on a thread that has one.
         */
        public WeakMessageHandler(MessageCallback callback) {
            callbackRef = new WeakReference<MessageCallback>(callback);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages arriving after the callback has been collected are dropped.
            if (callbackRef != null && callbackRef.get() != null) {
                callbackRef.get().onMessage(msg);
            }
        }
    }
}
