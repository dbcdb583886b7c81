/*
 * Runs long-lived background work. Its b() step wires up observers, broadcast receivers, dialog
 * ads, a cloud scanner and a 30-second timer, and onDestroy tears the same pieces down. Install,
 * Wi-Fi and charge-state changes arrive as java.util.Observer callbacks in update(), which
 * launches an install dialog, a delayed Wi-Fi dialog or the charge screen. EventBus messages
 * switch real-time scanning on and off and start package scans, which run on an io thread and post
 * notifications on the main thread. The static stopRequested and scanTimer are what a() and d()
 * report back.
 */
package com.security.clean.antivirus.master.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.module.charge.lock.ChargeActivity;
import com.module.charge.lock.receiver.ChargeLockReceiver;
import com.module.charge.lock.receiver.ChargeStateManager;
import com.module.charge.lock.receiver.DismissHelper;
import com.security.clean.antivirus.master.Application;
import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.clean.lib.utils.UsageChecker;
import com.security.clean.antivirus.master.manager.AppDataManager;
import com.security.clean.antivirus.master.manager.InstallManager;
import com.security.clean.antivirus.master.manager.WifiChangeManager;
import com.security.clean.antivirus.master.model.ScanItem;
import com.security.clean.antivirus.master.ui.cloudscan.RealTimeScanReceiver;
import com.security.clean.antivirus.master.ui.cloudscan.bean.ScanFlag;
import com.security.clean.antivirus.master.ui.cloudscan.bean.ScanResult;
import com.security.clean.antivirus.master.ui.cloudscan.notification.NotificationFactory;
import com.security.clean.antivirus.master.ui.install.DialogActivity;
import com.security.clean.antivirus.master.ui.main.notifier.ChargeNotifier;
import com.security.clean.antivirus.master.ui.main.dialogad.DialogAdBanner;
import com.security.clean.antivirus.master.ui.main.dialogad.DialogAdManager;
import com.security.clean.antivirus.master.ui.main.dialogad.DialogAdSplash;
import com.security.clean.antivirus.master.util.PrefsHelper;
import com.totoro.admodule.ad.AdController;
import com.totoro.admodule.ad.AdListener;
import com.totoro.base.Logger;
import com.totoro.basemodule.base.LogUtils;
import com.totoro.basemodule.util.EventBusHelper;
import com.totoro.comm.DataCollector;
import com.totoro.comm.ad.InterstitialAdLoader;
import com.totoro.comm.bean.AdConfigBean;
import com.totoro.comm.config.ConfigManager;
import com.totoro.comm.helper.ScreenHelper;
import com.totoro.comm.utils.EventTracker;
import com.trustlook.sdk.a.e;
import com.trustlook.sdk.cloudscan.h;
import com.xdandroid.hellodaemon.AbsWorkService;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

public class MainService extends AbsWorkService
    implements ChargeLockReceiver.OnChargeLockListener, ScreenHelper.ScreenListener, Observer {
  /**
   * Set only by stopService and never reset, so once it is true, a() keeps returning true for the
   * rest of the process.
   */
  public static boolean stopRequested = false;
  /**
   * Static so that stopService can dispose it without an instance; d() treats a non-null,
   * undisposed timer as running work.
   */
  public static Disposable scanTimer;
  private CompositeDisposable disposables = new CompositeDisposable();
  private com.trustlook.sdk.cloudscan.a_2 cloudScanner;
  private RealTimeScanReceiver realTimeScanReceiver;
  private IntentFilter scanIntentFilter;
  /**
   * Records whether realTimeScanReceiver is currently registered, so that register and unregister
   * stay paired. Unregistering a receiver that is not registered throws IllegalArgumentException.
   */
  private boolean receiverRegistered;
  private ChargeLockReceiver chargeReceiver;
  private ScreenHelper screenHelper;
  private ChargeNotifier chargeNotifier;
  private DialogAdBanner dialogAdBanner;
  private DialogAdSplash dialogAdSplash;
  private DialogAdManager dialogAdManager;
  private DataCollector dataCollector;
  private Handler handler = new Handler();
  private boolean charging;
  private boolean screenLocked;
  private AdController interstitialAd;
  private AdController pendingAd = null;
  private boolean canShowCharge = true;
  /**
   * Set when charging starts, and cleared by onScreenOn after it shows the charge screen once
   * charging has stopped.
   */
  private boolean chargePending = false;

  private boolean sdkReceiverRegistered = false;

  /**
   * Marks the work finished, stops the timer and saves. Disposing a live timer also runs its
   * doOnDispose step, which calls saveDataToDisk ahead of the direct call below. Exceptions from
   * saving are printed and not rethrown.
   */
  public static void stopService() {
    stopRequested = true;

    if (scanTimer != null) {
      scanTimer.dispose();
    }

    try {
      saveDataToDisk();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 是否 任务完成, 不需要重启任务
   */
  @Override
  public Boolean a(Intent paramIntent, int paramInt1, int paramInt2) {
    return stopRequested;
  }

  @Override
  public void a(Intent intent) {

  }

  /**
   * 任务是否正在运行中
   */
  @Override
  public Boolean d(Intent intent, int flags, int startId) {
    // False before b() first runs, and false again after stopService or onDestroy disposes the
    // timer.
    return scanTimer != null && !scanTimer.isDisposed();
  }

  @Override
  @Nullable
  public IBinder a(Intent intent, Void v) {
    // Returning null offers no binding, so clients can only start the service.
    return null;
  }

  @Override
  public void b(Intent intent, int flags, int startId) {
    /**
     * 开启循环任务
     */
    EventBusHelper.register(this);
    // All three managers are java.util.Observable singletons. onDestroy deletes this observer from
    // each of them, so the two lists must stay in step.
    InstallManager.getInstance(this).addObserver(this);
    WifiChangeManager.getInstance(this).addObserver(this);
    ChargeStateManager.getInstance(this).addObserver(this);
    chargeReceiver = new ChargeLockReceiver(this);
    chargeReceiver.register(this);
    screenHelper = new ScreenHelper(this);
    screenHelper.register(this);
    chargeNotifier = new ChargeNotifier(this);
    scanIntentFilter = new IntentFilter();
    scanIntentFilter.addAction("com.security.clean.antivirus.master.ACTION_VIRUS_DANGER_CLICK");
    scanIntentFilter.addAction("com.security.clean.antivirus.master.ACTION_VIRUS_SAFE_CLICK");
    scanIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
    scanIntentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
    // Because a data scheme is set, every action in this filter, including the two custom click
    // actions, matches only intents whose data uses the package scheme.
    scanIntentFilter.addDataScheme("package");
    // The receiver is created here but registered only while real-time scanning is on, either just
    // below or later through a ScanFlag event.
    realTimeScanReceiver = new RealTimeScanReceiver();

    dialogAdBanner = new DialogAdBanner(this);
    dialogAdSplash = new DialogAdSplash(this);
    dialogAdManager = new DialogAdManager(this);

    // Dialog ads load now only if SDK info is already present. Otherwise sdkInfoReceiver loads
    // them when the SDK broadcast arrives.
    if (ConfigManager.getInstance().getSdkInfo() != null) {
      dialogAdManager.load();
    }

    registerSdkReceiver();

    if (PrefsHelper.isRealTimeScanStarted(this, false)) {
      registerRealTimeScan();
    }
    initCloudScanner();
    startDataCollection();
    // interval emits 0, 1, 2 and so on every 30 seconds, with the first value after 30 seconds;
    // disposing the timer runs saveDataToDisk through doOnDispose.
    scanTimer = io.reactivex.Observable.interval(30, TimeUnit.SECONDS).doOnDispose(() -> saveDataToDisk()).subscribe(count -> logCount(count));
  }

  private static void saveDataToDisk() throws Exception {
    LogUtils.log("====", "保存数据到磁盘。");

    i();
  }

  private static void logCount(Long count) throws Exception {
    LogUtils.log("====", "每 30 秒采集一次数据... count = " + count);

    // Every 18 ticks (9 minutes at 30 seconds each) a save line is logged. For count 36 the logged
    // saveCount is 36 / 18 - 1 = 1. This method only writes log lines.
    if (count > 0 && count % 18 == 0) {
      LogUtils.log("====", "保存数据到磁盘。 saveCount = " + (count / 18 - 1));
    }
  }

  @Override
  public void c(Intent intent, int flags, int startId) {
    // Stopping goes through the same static path an outside caller uses: it sets stopRequested and
    // disposes the timer.
    stopService();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    InstallManager.getInstance(this).deleteObserver(this);
    WifiChangeManager.getInstance(this).deleteObserver(this);
    ChargeStateManager.getInstance(this).deleteObserver(this);
    Log.d("TL", "[RealTimeScanService] onDestroy");
    EventBusHelper.unregister(this);
    // Both unregister helpers check their own flags, so they do nothing when b() never registered
    // the receivers.
    unregisterRealTimeScan();
    unregisterSdkReceiver();

    if (dialogAdSplash != null) {
      dialogAdSplash.release();
    }

    if (dialogAdBanner != null) {
      dialogAdBanner.release();
    }

    if (dialogAdManager != null) {
      dialogAdManager.release();
    }

    if (chargeReceiver != null) {
      chargeReceiver.unregister();
    }
    if (screenHelper != null) {
      screenHelper.unregister();
    }
    if (cloudScanner != null) {
      cloudScanner.a();
    }

    if (dataCollector != null) {
      dataCollector.release();
    }

    if (disposables != null) {
      disposables.clear();
    }
    if (chargeNotifier != null) {
      chargeNotifier.release();
    }
    if (interstitialAd != null) {
      interstitialAd.destroy();
    }
    // The static timer outlives this instance: left running, the next start in this process
    // would see the work as running and skip b().
    if (scanTimer != null) {
      scanTimer.dispose();
    }
    // Drops Wi-Fi dialog posts that are still waiting out their 6-second delay, so none of them
    // fires after the service is gone.
    handler.removeCallbacksAndMessages(null);
  }

  @Subscribe
  public void func(String name) {
    System.out.println("String msg: " + name);
  }

  @Subscribe
  public void func(ScanFlag flag) {
    // A ScanFlag event toggles the package receiver; the registration flag makes repeated enables
    // or disables harmless.
    if (flag.getEnabled()) {
      registerRealTimeScan();
    } else {
      unregisterRealTimeScan();
    }
  }

  @Subscribe
  public void func(ScanResult msg) {
    Log.d("TL", "String msg: " + msg);
    // Only flagged results start a scan. The label is passed on as the colon-separated package
    // list that scanPackages splits.
    if (msg.isFlagged()) {
      scanPackages(msg.getLabel());
    }
  }

  /**
   * Scans one or more installed packages, given as names joined by ':', off the main thread. Each
   * emitted item goes to handleScanResult on the main thread, and errors reach only the log.
   */
  private void scanPackages(final String packageNames) {
    Disposable disposable = Flowable.create(new FlowableOnSubscribe<com.trustlook.sdk.a.b>() {
      @Override
      public void subscribe(FlowableEmitter<com.trustlook.sdk.a.b> emitter) throws Exception {
        // An empty or null list fails the stream at once, before any package lookup.
        if (TextUtils.isEmpty(packageNames)) {
          emitter.onError(new Throwable("scanResult Error pkgname nyll:1001"));
          return;
        }
        List scanInfos = new ArrayList<>();

        // For "a:b" this yields two lookups. A name that is not installed is logged and skipped,
        // so the batch can hold fewer entries than there are names.
        String[] pkgs = packageNames.split(":");
        for (String pkgName : pkgs) {
          Log.d("TL", "pkgName : " + pkgName);
          try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(pkgName, 0);
            scanInfos.add(cloudScanner.a(packageInfo.packageName, packageInfo.applicationInfo.publicSourceDir, false));
          } catch (PackageManager.NameNotFoundException ex) {
            Log.d("TL", "PackageManager NameNotFoundException : ");
          }
        }

        // The whole batch goes to cloudScanner in one call. When its b() is true, each element of
        // a() is emitted; otherwise the stream fails with c() in the message.
        h scanResult = cloudScanner.a(scanInfos, false);
        if (scanResult.b()) {
          for (com.trustlook.sdk.a.b appInfo : scanResult.a()) {
            emitter.onNext(appInfo);
          }
          emitter.onComplete();
        } else {
          int errorId = scanResult.c();
          emitter.onError(new Throwable("scanResult Error:" + errorId));
        }
      }
    }, BackpressureStrategy.BUFFER).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<com.trustlook.sdk.a.b>() {
      @Override
      public void accept(com.trustlook.sdk.a.b scanResult) throws Exception {
        handleScanResult(scanResult);
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        Log.d("TL", "throwable : " + throwable.getMessage());
      }
    });
    // Kept in disposables so that onDestroy can cancel scans that are still in flight.
    disposables.add(disposable);
  }

  private void handleScanResult(com.trustlook.sdk.a.b scanResult) {
    // Results are dropped if real-time scanning was switched off while the scan was running.
    if (!PrefsHelper.isRealTimeScanStarted(this, false)) {
      return;
    }
    String logText = scanResult.a()
        + " score is: "
        + scanResult.d()
        + " virus family name: "
        + scanResult.f();

    // This branch needs d() to be at least 6 and f() to contain EICAR. For example, d() = 7 with
    // f() containing EICAR takes the first notification, while d() = 7 with any other f() takes
    // the second.
    boolean isTestVirus = scanResult.d() >= 6
        && !TextUtils.isEmpty(scanResult.f())
        && scanResult.f().contains("EICAR");

    // Any d() of 8 or more takes notification 100001, whatever f() holds.
    if (scanResult.d() >= 8 || isTestVirus) {
      Log.d("TL", "RealScanResult:" + logText);
      StringBuilder sb = new StringBuilder();
      for (String summary : scanResult.e()) {
        Log.d("TL", "appInfo.getSummary():" + summary);
        sb.append(getString(R.string.virus_content, summary));
      }

      String content = sb.toString();
      if(!TextUtils.isEmpty(content)) {
        content = content.substring(0, content.length() - 1);
      }

      NotificationFactory.createNotification(100001)
              .withData(scanResult.a())
              .showNotification();
    } else {
      NotificationFactory.createNotification(100002)
          .withData(scanResult.a())
          .showNotification();
    }
  }

  private void initCloudScanner() {
    cloudScanner = new com.trustlook.sdk.cloudscan.a_2.a_3(this).a(e.INTL)
        .a(5000)
        .b(5000)
        .a();
    // The callback only logs; scanPackages does not wait for it to report success.
    cloudScanner.a(new com.trustlook.sdk.cloudscan.d() {
      @Override
      public void a() {
        Log.d("TL", "init onSuccess");
      }

      @Override
      public void a(int errorType) {
        Log.d("TL", "init onError, " + errorType);
      }
    });
  }

  private void registerRealTimeScan() {
    // Returns early if b() has not yet created the receiver or if it is already registered.
    if(realTimeScanReceiver == null || receiverRegistered) return;
    receiverRegistered = true;
    registerReceiver(realTimeScanReceiver, scanIntentFilter);
  }

  private void unregisterRealTimeScan() {

    if(realTimeScanReceiver == null || !receiverRegistered) return;
    receiverRegistered = false;
    unregisterReceiver(realTimeScanReceiver);
  }

  private void startDataCollection() {
    // An existing collector is reused, so a repeat call does not replace it.
    if (dataCollector == null) {
      dataCollector = new DataCollector();
    }
    // Collection runs only when UsageChecker.isOlderThanDays reports the stored config time past the
    // limit of 6.
    if (UsageChecker.isOlderThanDays(PrefsHelper.getConfigTime(this), 6)) {
      dataCollector.collectPackages();
      dataCollector.collectAppInfo();
      dataCollector.collectDeviceInfo();
      dataCollector.collectNetworkInfo();
    }
  }

  @Override
  public void update(Observable o, Object arg) {
    // A null observable or argument is ignored. An argument of the wrong type raises a
    // ClassCastException, which the catch below prints and swallows.
    if (o == null || arg == null) {
      return;
    }
    try {
      if (o instanceof InstallManager) {
        ScanItem scanItem = (ScanItem) arg;
        EventTracker.track(scanItem.isChecked() ? EventTracker.APP_CHECKED : EventTracker.APP_UNCHECKED);
        String packageName = scanItem.getName();
        ScanItem realApp = AppDataManager.getInstance(this).findInstalledApp(packageName);
        // An install event for a package that AppDataManager cannot find shows no dialog.
        if (realApp == null) return;
        // The installed entry takes the checked state from the event before the dialog is launched
        // with it.
        realApp.setChecked(scanItem.isChecked());
        DialogActivity.launch(this, realApp);
      } else if (o instanceof WifiChangeManager) {
        // The Wi-Fi argument must be an Integer. showDialogAd runs 6 seconds later and skips the
        // dialog if the app is in the foreground by then.
        handler.postDelayed(() -> showDialogAd(arg), 6 * 1000);
      } else if (o instanceof ChargeStateManager) {
        charging = (Boolean) arg;
        EventTracker.track(charging ? EventTracker.CHARGING_START : EventTracker.CHARGING_STOP);
        Logger.log("service","isCharging--->"+charging);
        // When charging stops, the charge screen is dismissed. When it starts, chargePending is
        // set, and the charge screen is shown at once if canShowCharge is true.
        if (!charging) {
          DismissHelper.dismiss(this);
        }
        if(charging) {
          chargePending = true;
        }
        if (charging && canShowCharge) {
          showChargeActivity();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void showDialogAd(Object arg) {
    if (Application.isInForeground()) {
      return;
    }
    DialogActivity.launchWifi(this, (int) arg);
  }

  protected void showChargeActivity() {
    AdConfigBean admobConfigBean = ConfigManager.getInstance().getAdConfig();
    Logger.log("service","org--->"+ConfigManager.getInstance().isOrganic());
    // isOrganic() decides which config field counts, and either way its value must be 1;
    // isLocalChargeEnabled() must also be true. An organic install with getOrganicCharge() == 1
    // but local charge disabled shows nothing.
    boolean openAdmob = ConfigManager.getInstance().isOrganic()
        ? admobConfigBean.getOrganicCharge() == 1
        : admobConfigBean.getNonOrganicCharge() == 1;
    Logger.log("service","isCharge--->"+openAdmob);
    boolean openLocal = ConfigManager.getInstance().isLocalChargeEnabled();
    Logger.log("service","localCharge--->"+openLocal);
    if (openAdmob && openLocal) {
      ChargeActivity.start(this);
    }
  }

  @Override
  public void onChargeLockClosed() {
    Logger.log("service","receive 充电锁屏关闭");
    // Any earlier interstitial is destroyed before the new one replaces it, so only one is held at
    // a time.
    if (interstitialAd != null) {
      interstitialAd.destroy();
    }
    interstitialAd =
        InterstitialAdLoader.create(this, R.array.inter_charging_ids);
    interstitialAd.setListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        // The ad is shown as soon as it loads, with no container view; failures and other ad
        // events are ignored.
        interstitialAd.show((ViewGroup) null);
      }

      @Override
      public void onAdFailed() {

      }

      @Override
      public void onAdShown() {

      }

      @Override
      public void onAdClicked() {

      }

      @Override
      public void onAdClosed() {

      }
    });
    interstitialAd.load();
  }

  @Override
  public void onScreenOff() {
  }

  @Override
  public void onScreenUnlocked() {
    screenLocked = false;
    // Unlocking dismisses any charge screen, as does the end of charging in update.
    DismissHelper.dismiss(this);
  }

  @Override
  public void onScreenOn() {
    canShowCharge = true;
    // Turning the screen on shows the charge screen while charging. If charging stopped while a
    // start was still pending, the screen is shown once and the pending mark is cleared.
    if (charging) {
      showChargeActivity();
    } else if (chargePending) {
      showChargeActivity();
      chargePending = false;
    }
  }

  public void registerSdkReceiver() {
    // The flag stops a second registration of the same receiver.
    if(!sdkReceiverRegistered) {
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.security.clean.antivirus.master.action.sdk.get");
      registerReceiver(sdkInfoReceiver, filter);
      sdkReceiverRegistered = true;
    }
  }

  public void unregisterSdkReceiver() {
    if(sdkReceiverRegistered) {
      if(sdkInfoReceiver != null) {
        unregisterReceiver(sdkInfoReceiver);
      }
    }
  }

  /**
   * Initialised when the instance is constructed, before b() runs, so registerSdkReceiver always
   * registers a non-null receiver.
   */
  private BroadcastReceiver sdkInfoReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if(intent == null) return;
      String action = intent.getAction();
      if(!TextUtils.isEmpty(action) && action.equals("com.security.clean.antivirus.master.action.sdk.get")) {
        Logger.log("service", "receive sdk info");
        if(dialogAdManager != null) {
          // Loading here covers the case where SDK info was still missing when b() ran.
          dialogAdManager.load();
        }
      }
    }
  };
}
