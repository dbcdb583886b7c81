/*
 * Process-wide setup and state for the app. onCreate counts installed packages and hooks activity
 * lifecycle callbacks. Module registration, analytics, database opening, SDK setup and
 * crash-report setup run only in the process whose name equals the app package. Base modules,
 * LitePal and, when the app-lock preference is on, the lock services run in every process.
 * Started/stopped callbacks keep a counter behind isInForeground. loadExitAd prepares a quit
 * interstitial whose close calls FinishActivity.finishActivity after one second, showExitAd shows
 * it only if loaded, and onTerminate disposes the pending delay.
 */
package com.security.clean.antivirus.master;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.module.applockmodule.mvp.model.AppLockManager;
import com.module.applockmodule.service.LoadAppListService;
import com.module.applockmodule.service.LockService;
import com.security.clean.antivirus.master.manager.AppDataManager;
import com.security.clean.antivirus.master.ui.FinishActivity;
import com.security.clean.antivirus.master.ui.main.MainService;
import com.security.clean.antivirus.master.util.AppUtils;
import com.totoro.comm.init.SdkInitializer;
import com.tencent.bugly.crashreport.CrashReport;
import com.totoro.admodule.ads.AdController;
import com.totoro.admodule.ads.AdListener;
import com.totoro.base.BaseApplication;
import com.totoro.base.module.ModuleManager;
import com.totoro.base.util.PrefsUtils;
import com.totoro.base.util.ThreadUtils;
import com.totoro.basemodule.core.startup.BaseModuleInitializer;
import com.totoro.basemodule.utils.PackageUtils;
import com.totoro.comm.CommModule;
import com.totoro.comm.ad.InterstitialAdLoader;
import com.totoro.comm.config.RemoteConfig;
import com.totoro.comm.utils.EventTracker;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

public class Application extends BaseApplication implements android.app.Application.ActivityLifecycleCallbacks {
    /**
     * Static so isInForeground can be read without the Application instance; written only by the
     * lifecycle callbacks below.
     */
    private static boolean isForeground;
    public AdController interstitialAd;
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Filled once per process in onCreate with the size of the installed-package list at startup;
     * not updated later here.
     */
    public static int installedAppCount;

    @Override
    public void onCreate() {
        super.onCreate();
        installedAppCount = PackageUtils.Companion.getInstalledPackages(getPackageManager()).size();
        // Created before any ad listener can add a delayed task to it.
        disposables = new io.reactivex.disposables.CompositeDisposable();
        registerActivityLifecycleCallbacks(this);
        com.xdandroid.hellodaemon.a_2.a(this, MainService.class, 6 * 60 * 1000);
        MainService.stopRequested = false;
        com.xdandroid.hellodaemon.a_2.a(MainService.class);
        // onCreate runs once in each process of the app; the name check limits the block below to
        // the main process. getProcessName may return null, which just fails this comparison.
        if ("com.security.clean.antivirus.master".equalsIgnoreCase(AppUtils.getProcessName())) {
            ModuleManager.getInstance().register(CommModule.class.getCanonicalName());
            ModuleManager.getInstance().init(this);
            EventTracker.onEvent(this, EventTracker.APP_START);
            // The database is opened on a worker thread so startup on the main thread does not
            // wait for it.
            ThreadUtils.execute(() -> initManager());
            initSdk();
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        }

        // Runs in every process, secondary ones included, because it sits outside the process
        // check.
        BaseModuleInitializer.init(this);
        LitePal.initialize(this);
        if (PrefsUtils.getInstance(this).getBoolean("app_lock_state", false)) {
            // From Android O an app not in the foreground may not start a background service, so
            // startForegroundService is used there; the service must then call startForeground
            // promptly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, LockService.class));
            } else {
                startService(new Intent(this, LockService.class));
            }
            startService(new Intent(this, LoadAppListService.class));
            AppLockManager.init(this);
        }
    }

    private void initManager() {
        AppDataManager.getInstance(this).openDatabase();
    }

    private void initSdk()  {
        new SdkInitializer().init(this);
    }

    //check if app is in foreground
    public static boolean isInForeground() {
        return isForeground;
    }

    /**
     * Counts activities between onStart and onStop across the app.
     */
    private int startedActivityCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: A started gives 1, B started gives 2, A stopped gives 1 and foreground stays
        // true; only B stopped (0) clears it. The next activity starts before the previous one
        // stops, so switching screens does not drop the count to 0.
        startedActivityCount += 1;
        isForeground = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount -= 1;
        if (0 == startedActivityCount) {
            isForeground = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public void loadExitAd() {
        // When the remote flag is off, nothing is created or loaded, and showExitAd depends on any
        // ad left from an earlier call.
        if (RemoteConfig.getInstance().isQuitAdEnabled()) {
            interstitialAd = InterstitialAdLoader.create(this, R.array.inter_quit);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdShown() {

                }

                @Override
                @SuppressLint("CheckResult")
                public void onAdClosed() {
                    // Waits one second after the close before calling
                    // FinishActivity.finishActivity; the subscription goes into disposables so
                    // onTerminate can cancel it.
                    disposables.add(Observable.just("").delay(1, TimeUnit.SECONDS)
                            .subscribe(new io.reactivex.functions.Consumer<String>() {
                                @Override
                                public void accept(String str) throws Exception {
                                    FinishActivity.finishActivity();
                                }
                            }));
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailed() {

                }
            });
            interstitialAd.load();
        }
    }

    public boolean showExitAd() {
        // Returns false when no ad was requested or it has not finished loading, letting the
        // caller take its normal exit path.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show(null);
            return true;
        }
        return false;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }
    }
}
