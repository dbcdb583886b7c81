/*
 * Holds a public list filled with fifteen messaging and social app package names, and a helper
 * that asks the system to kill one package's background processes.
 */
package com.security.clean.antivirus.master.clean.lib.utils;

import android.app.ActivityManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MessengerApps {

    /**
     * Public and mutable; the static block fills it once when the class loads.
     */
    public static List<String> messengerPackages = new ArrayList<>();

    static {
        messengerPackages.add("com.facebook.orca"); //Facebook Messenger
        messengerPackages.add("com.snapchat.android"); //Snapchat
        messengerPackages.add("com.instagram.android"); //Instagram
        messengerPackages.add("com.whatsapp"); //WhatsApp
        messengerPackages.add("com.facebook.katana"); //Facebook
        messengerPackages.add("jp.naver.line.android"); //LINE
        messengerPackages.add("org.telegram.messenger"); //Telegram
        messengerPackages.add("com.tencent.mobileqq"); //QQ
        messengerPackages.add("com.tencent.mm"); //WeChat
        messengerPackages.add("com.discord"); //Discord
        messengerPackages.add("kik.android"); //Kik Messenger
        messengerPackages.add("com.skype.raider"); //Skype
        messengerPackages.add("com.kakao.talk"); //KakaoTalk
        messengerPackages.add("com.enflick.android.TextNow"); //TextNow
        messengerPackages.add("com.linkedin.android"); //LinkedIn
    }

    /**
     * Does nothing for a null manager or a null or empty name. killBackgroundProcesses needs the
     * KILL_BACKGROUND_PROCESSES permission and only affects processes the system treats as
     * background.
     */
    public static void killBackgroundApp(String packageName, ActivityManager activityManager) {
        try {
            if (activityManager != null && !TextUtils.isEmpty(packageName))
                activityManager.killBackgroundProcesses(packageName);
        } catch (NullPointerException ignored) {
        }
    }
}
