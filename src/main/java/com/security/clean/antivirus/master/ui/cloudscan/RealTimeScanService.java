/*
 * Keeps a long-lived service that turns package installs into background scans and notifications.
 * On API 26 and later it runs in the foreground. It registers RealTimeScanReceiver, subscribes
 * itself to the event bus, and builds and initialises the scanner. Flagged ScanResult events reach
 * func, which scans the label's packages on an io thread and shows one notification per emitted
 * result on the main thread. onDestroy unregisters both, calls scanner.a() and disposes pending
 * scans.
 */
package com.security.clean.antivirus.master.ui.cloudscan;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.security.clean.antivirus.master.Application;
import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.ui.cloudscan.bean.ScanResult;
import com.security.clean.antivirus.master.ui.cloudscan.notification.NotificationFactory;
import com.security.clean.antivirus.master.util.PrefsHelper;
import com.totoro.basemodule.util.EventBusUtils;
import com.trustlook.sdk.a.b;
import com.trustlook.sdk.a.e;
import com.trustlook.sdk.cloudscan.h;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class RealTimeScanService extends Service {
    private RealTimeScanReceiver receiver;
    private com.trustlook.sdk.cloudscan.a_2 scanner;
    /**
     * Collects each scan subscription so onDestroy can dispose any still running.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("TL", "[RealTimeScanService] onCreate");

        // From API 26 the service goes to the foreground under id 3 with an empty notification on
        // its own high-importance channel. Below that, no notification is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) Application.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(
                    "com.security.clean.antivirus.master.REALTIMESCAN_SERVICE_CHANNEL",
                    "REALTIMESCAN",
                    NotificationManager.IMPORTANCE_HIGH);

            notificationManager.createNotificationChannel(notificationChannel);

            Notification notification = new Notification.Builder(getApplicationContext(), "com.security.clean.antivirus.master.REALTIMESCAN_SERVICE_CHANNEL")
                    .build();
            startForeground(3, notification);
        }
        // Registered before the receiver, so ScanResult events the receiver posts find a
        // subscriber.
        EventBusUtils.register(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.security.clean.antivirus.master.ACTION_VIRUS_DANGER_CLICK");
        filter.addAction("com.security.clean.antivirus.master.ACTION_VIRUS_SAFE_CLICK");
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package added and removed intents carry a package: URI, so they match only with this
        // scheme. With a scheme set, the two click actions also match only if their intents carry
        // such data.
        filter.addDataScheme("package");
        receiver = new RealTimeScanReceiver();
        registerReceiver(receiver, filter);

        // init
        scanner = new com.trustlook.sdk.cloudscan.a_2.a_3(this)
                .a(e.INTL)
                .a(5000)
                .b(5000)
                .a();
        // The two callbacks only log, and nothing else waits on them, so scans may be requested
        // before they run.
        scanner.a(new com.trustlook.sdk.cloudscan.d() {
            @Override
            public void a() {
                Log.d("TL", "init onSuccess");
            }

            @Override
            public void a(int i) {
                Log.d("TL", "init onError, " + i);
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("TL", "[RealTimeScanService] onDestroy");
        EventBusUtils.unregister(this);
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (scanner != null) {
            scanner.a();
        }
        disposables.clear();
    }

    @Subscribe
    public void func(ScanResult scanResult) {
        Log.d("TL", "String msg: " + scanResult);
        if(scanResult.isFlagged()) {
            scanPackages(scanResult.getLabel());
        }
    }

    /**
     * Runs the scan off the main thread and delivers each result to showScanResult on the main
     * thread. Errors are only logged.
     */
    private void scanPackages(final String packageNames) {
        Disposable disposable = Flowable.create(new FlowableOnSubscribe<b>(){
            @Override
            public void subscribe(FlowableEmitter<b> emitter) throws Exception {
                if(TextUtils.isEmpty(packageNames)) {
                    emitter.onError(new Throwable("scanResult Error pkgname nyll:1001"));
                }
                List scanInfos = new ArrayList<>();

                // "package:com.example.app" splits into "package" and "com.example.app". The first
                // name is not installed and is skipped by the catch below, so only the real
                // package is added to scanInfos.
                String[] pkgNames = packageNames.split(":");
                for (String pkgName : pkgNames) {
                    Log.d("TL", "pkgName : " + pkgName);
                    try {
                        PackageInfo packageInfo = getPackageManager().getPackageInfo(pkgName, 0);
                        scanInfos.add(scanner.a(packageInfo.packageName, packageInfo.applicationInfo.publicSourceDir, false));
                    } catch (PackageManager.NameNotFoundException e1) {
                        Log.d("TL", "PackageManager NameNotFoundException : ");
                    }
                }

                // All collected entries go into one scanner call. If b() is true, every element of
                // a() is emitted and the stream completes. Otherwise c() goes into the error
                // message.
                h scanResult = scanner.a(scanInfos, false);
                if (scanResult.b()) {
                    List<b> list = scanResult.a();
                    for (b result : list) {
                        emitter.onNext(result);
                    }
                    emitter.onComplete();
                } else {
                    int errorId = scanResult.c();
                    emitter.onError(new Throwable("scanResult Error:"+errorId));
                }
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<b>() {
                    @Override
                    public void accept(b result) throws Exception {
                        showScanResult(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("TL", "throwable : " + throwable.getMessage());
                    }
                });

                // Stored so onDestroy can dispose a scan that has not finished.
                disposables.add(disposable);

    }
    private void showScanResult(b appInfo) {
        // With the real-time-scan preference off, which is its default, no notification is shown.
        if(!PrefsHelper.isRealTimeScanStarted(this, false)) {
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        String msg = appInfo.a() + " score is: " + appInfo.d() + " virus family name: " + appInfo.f();

        // A d() of 7 with an f() containing "EICAR" takes the first branch. A d() of 7 with any
        // other f() takes the second. Any d() of 8 or more always takes the first.
        boolean isTestVirus = (appInfo.d()>=6 && (!TextUtils.isEmpty(appInfo.f()) && appInfo.f().contains("EICAR")));
        if (appInfo.d() >= 8 || isTestVirus) {
            Log.d("TL", "RealScanResult:" + msg);

            for (String summary : appInfo.e()) {
                Log.d("TL", "appInfo.getSummary():" + summary);
                stringBuilder.append(getString(R.string.virus_content, summary));
            }

            String virusContent = stringBuilder.toString();
            if (!TextUtils.isEmpty(virusContent)) {
                virusContent.substring(0, virusContent.length() - 1);
            }

            // Both branches show a notification with appInfo.a() as its data. Only the id passed
            // to the factory differs.
            NotificationFactory.createNotification(100001).withData(appInfo.a()).showNotification();
        } else {
            NotificationFactory.createNotification(100002).withData(appInfo.a()).showNotification();
        }
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound, so binding returns no interface.
        return null;
    }
}
