/*
 * Start helpers shared by the app. Each builds an intent and goes through start, which adds a
 * new-task flag when the context is not an Activity.
 */
package com.security.clean.antivirus.master.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentUtils {
    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, int containerId) {
        // Commits even after the activity saved its state, where a plain commit would throw. An
        // add made then can be missing when the state is restored.
        fragmentManager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    /**
     * Opens the store page of the package, or its web page when no store app is installed.
     */
    public static void openMarket(Context context, String packageName) {
        try {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // The store's web page goes through openUri, so a missing browser also ends quietly.
            openUri(context, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
    }

    public static void sendEmail(Context context, String address) {
        try {
            // With no mail app, nothing happens and nothing is reported.
            start(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public static void openUri(Context context, Uri uri) {
        try {
            start(context, new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /** A context that is not an Activity (a receiver's or a service's) starts it in a new task. */
    static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // ActivityNotFoundException is not caught here, so the public helpers above catch it
        // themselves.
        context.startActivity(intent);
    }
}
