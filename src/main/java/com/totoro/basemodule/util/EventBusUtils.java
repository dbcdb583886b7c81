/*
 * Posts to greenrobot's default bus and guards register and unregister. register() first checks
 * whether the object is already registered, then scans its class chain for @Subscribe methods by
 * reflection. That lets base screens call it for every instance without error.
 */
package com.totoro.basemodule.util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * The app's event bus helpers, all on greenrobot's default bus. register() takes only an object
 * that has @Subscribe methods and is not yet registered, so base screens may call it for any
 * screen.
 */
public class EventBusUtils {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void register(Object subscriber) {
        // greenrobot's register throws for an object without @Subscribe methods and for one
        // already registered. Both checks prevent that.
        if (!EventBus.getDefault().isRegistered(subscriber) && hasSubscribeMethods(subscriber.getClass())) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        // The check lets onDestroy call this for screens that were never registered.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** Looks where greenrobot looks: the app's own classes, not the platform's. */
    private static boolean hasSubscribeMethods(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            // The walk stops at the first platform class. For a BaseActivity subclass it checks
            // the subclass and BaseActivity, then stops at AppCompatActivity, whose name starts
            // with "android".
            if (c.getName().startsWith("android") || c.getName().startsWith("java")) {
                break;
            }
            // getDeclaredMethods includes private methods, so an annotated method of any
            // visibility counts here.
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
