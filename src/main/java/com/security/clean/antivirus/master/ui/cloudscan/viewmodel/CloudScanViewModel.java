/*
 * Runs a cloud app scan through the scan library and turns its results into ScanItem lists for the
 * UI. initScanner must be called first: its listener's no-argument a() callback calls
 * startQuickScan, whose a(List) callback hands the result list to buildThreatItems, which fills
 * allItems and threats on an io thread and then sets scanFinished. Every error callback also sets
 * scanFinished, so isScanFinished reports that work has ended, not that it succeeded. Afterwards
 * openNextThreat walks threats in order, skipping items marked selected, and starts an uninstall
 * for the first unmarked one.
 */
package com.security.clean.antivirus.master.ui.cloudscan.viewmodel;

import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.ui.cloudscan.bean.ScanFlag;
import com.security.clean.antivirus.master.ui.cloudscan.bean.ScanItem;
import com.security.clean.antivirus.master.util.AppUninstaller;
import com.security.clean.antivirus.master.util.PrefsHelper;
import com.totoro.basemodule.event.EventBus;
import com.trustlook.sdk.a.e;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class CloudScanViewModel extends ViewModel {
    /**
     * Built once in the constructor and shared by initScanner, startQuickScan and cancel.
     */
    private com.trustlook.sdk.cloudscan.a_2 scanner;
    /**
     * allItems gets each scanned app once, threats only those marked as virus; both are written on
     * an io thread by buildThreatItems, and getThreats returns the threats list itself.
     */
    private List<ScanItem> allItems = new ArrayList<>();
    private List<ScanItem> threats = new ArrayList<>();
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * volatile because it is written from scan callbacks and from the io thread but read by
     * isScanFinished on other threads.
     */
    private volatile boolean scanFinished = false;
    private AppCompatActivity activity;
    private int scannedCount;
    /**
     * Threat chosen by the last openNextThreat call, or null when no unmarked threat was left.
     */
    private ScanItem currentItem;

    /**
     * Keeps the activity for preferences, app labels and string resources; the scanner is built
     * from it through the library's builder chain with the values shown.
     */
    public CloudScanViewModel(AppCompatActivity activity) {
        this.activity = activity;
        scanner = new com.trustlook.sdk.cloudscan.a_2.a_3(activity)
                .a(e.INTL)
                .a(5000)
                .b(5000)
                .a();
    }

    public List<ScanItem> getThreats() {
        return threats;
    }

    public boolean isScanFinished() {
        return scanFinished;
    }

    /**
     * Sets scanFinished before anything else so pollers stop waiting, then calls into the scanner
     * and disposes the pending threat-building work; CompositeDisposable.clear leaves the
     * container usable for later adds.
     */
    public void cancel() {
        scanFinished = true;
        scanner.a();
        disposables.clear();
    }

    /**
     * Saves the real-time scan preference, then posts a ScanFlag on EventBus so listeners
     * elsewhere can react.
     */
    public void setVirusScanEnabled(boolean enabled) {
        PrefsHelper.setRealTimeScanStarted(activity, enabled);

        ScanFlag flag = new ScanFlag();
        flag.setEnabled(true);
        EventBus.post(flag);
    }

    /**
     * Reads the preference setVirusScanEnabled writes, defaulting to false: 0 when it is on, 1
     * when it is off or was never set.
     */
    public int getScanStatus() {
        if(PrefsHelper.isRealTimeScanStarted(activity, false)) {
            return 0;
        }
        return 1;
    }

    public  int getThreatCount() {
        return threats.size();
    }

    /**
     * Nothing is scanned until the no-argument callback runs; the int callback only sets
     * scanFinished, which leaves threats empty.
     */
    public void initScanner() {
        scanner.a(new com.trustlook.sdk.cloudscan.d() {
            @Override
            public void a() {
                Log.d("TL", "init onSuccess");
                startQuickScan();
            }

            @Override
            public void a(int errorCode) {
                Log.d("TL", "init onError, " + errorCode);
                scanFinished = true;
            }
        });
    }

    private void startQuickScan() {
        scanner.a(new com.trustlook.sdk.cloudscan.b() {
            @Override
            public void a() {
                Log.d("TL", "startQuickScan onScanStarted");
            }

            @Override
            public void a(int count, List<com.trustlook.sdk.a.d> pkgList) {
                Log.d("TL", "startQuickScan onScanReady " + pkgList.size() + " APPs");
                scannedCount = pkgList.size();
            }

            @Override
            public void a(int current, int total, com.trustlook.sdk.a.b appInfo) {
                Log.d("TL", "startQuickScan onScanProgress " + current + "/" + total);

                if(appInfo.a().isEmpty()) {
                    appInfo.c().isEmpty();
                }
            }

            @Override
            public void a(int errorCode) {
                Log.d("TL", "startQuickScan onScanError " + errorCode);
                // Codes 1 to 8 get a log message; any other code leaves s empty, so an empty line
                // is logged. scanFinished is set for every code, so an error ends the scan with
                // whatever threats already holds.
                String s = "";
                if (errorCode == 1) {
                    s = "Error " + errorCode + ": HOST_NOT_DEFINED";
                } else if (errorCode == 2) {
                    s = "Error  " + errorCode + ": INVALID_INPUT, no samples to scan";
                } else if (errorCode == 3) {
                    s = "Error " + errorCode + ": SERVER_NOT_AVAILABLE, please check the key in AndroidManifest.xml";
                } else if (errorCode == 4) {
                    s = "Error " + errorCode + ": JSON_EXCEPTION";
                } else if (errorCode == 5) {
                    s = "Error " + errorCode + ": IO_EXCEPTION";
                } else if (errorCode == 6) {
                    s = "Error " + errorCode + ": NO_NETWORK";
                } else if (errorCode == 7) {
                    s = "Error " + errorCode + ": SOCKET_TIMEOUT_EXCEPTION";
                } else if (errorCode == 8) {
                    s = "Error " + errorCode + ": INVALID_KEY, please check the key in AndroidManifest.xml";
                }
                scanFinished = true;
                Log.d("TL",s);
            }

            @Override
            public void b() {
                Log.d("TL", "startQuickScan onScanCanceled");
            }

            @Override
            public void a(List<com.trustlook.sdk.a.b> appInfoList) {
                Log.d("TL", "startQuickScan onScanFinished " + appInfoList.size() + " APPs");
                // scanFinished stays false here and is set only after buildThreatItems has
                // processed the whole list.
                buildThreatItems(appInfoList);
            }
        });
    }

    /**
     * All work happens inside subscribe on an io thread and nothing is emitted; results go
     * straight into allItems and threats, and the subscription is kept in disposables so cancel
     * can dispose it.
     */
    private void buildThreatItems(List<com.trustlook.sdk.a.b> scanResults) {
        io.reactivex.disposables.Disposable subscription = Flowable.create(new FlowableOnSubscribe<ScanItem>() {
            @Override
            public void subscribe(FlowableEmitter<ScanItem> emitter) throws Exception {
                for(com.trustlook.sdk.a.b appInfo: scanResults) {
                    ScanItem item = new ScanItem();

                    String pkg = appInfo.a();
                    item.setPath(pkg);
                    item.setName(AppUninstaller.getAppLabel(activity, pkg));
                    item.setLevel(appInfo.d());
                    StringBuilder sb = new StringBuilder();
                    for(String summary: appInfo.e()) {
                        Log.d("TL","appInfo.getSummary():" + summary);
                        // Each summary is formatted through R.string.virus_content and appended in
                        // the order the library returns them.
                        sb.append(activity.getString(R.string.virus_content, summary));
                    }
                    String str =  sb.toString();

                    // Drops the last character of the joined text, so 12 characters become 11; the
                    // empty check avoids substring(0, -1) throwing when there were no summaries.
                    if(!TextUtils.isEmpty(str)) {
                        str = str.substring(0, str.length() - 1);
                    }
                    item.setDetail(str);
                    item.setType(appInfo.f());

                    //virus
                    boolean isTestVirus = false;
                    //eicar test Virus
                    if(item.getLevel() >= 6 && !TextUtils.isEmpty(item.getDetail()) && item.getDetail().contains("EICAR")) {
                        isTestVirus = true;
                    }
                    // Level 8 or more marks a virus; level 6 or 7 does so only when the detail
                    // contains EICAR. For example level 7 with detail mentioning EICAR is a virus,
                    // level 7 without it is not, and level 5 never is.
                    if(item.getLevel() >= 8 || isTestVirus) {
                        item.setVirus(true);
                    } else {
                        item.setVirus(false);
                    }

                    // contains relies on ScanItem.equals, so an item equal to one already listed
                    // is not added twice.
                    if(!allItems.contains(item)) {
                        allItems.add(item);
                    }

                    // Only items flagged as virus enter threats, again without duplicates.
                    if(!threats.contains(item) && item.isVirus()) {
                        threats.add(item);
                    }
                }
                scanFinished = true;
            }
        }, io.reactivex.BackpressureStrategy.BUFFER)
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe();
        disposables.add(subscription);
    }

    /**
     * When threats is empty or every threat is marked selected, currentItem becomes null and no
     * uninstall is started.
     */
    public void openNextThreat(Fragment fragment) {
        if(threats.isEmpty()) {
            currentItem = null;
            return;
        }
        currentItem = findNextUnhandled();
        if(currentItem == null) return;
        AppUninstaller.uninstallApp(fragment, currentItem.getPath());
    }

    /**
     * Searches in list order, so threats are offered in the order buildThreatItems added them.
     */
    private ScanItem findNextUnhandled() {
      for(ScanItem item: threats) {
          if(!item.getSelected()) {
              return item;
          }
      }
      return null;
    }

    /**
     * Clears every selected mark so the next openNextThreat starts again from the first threat.
     */
    public void resetThreatHandled() {
        for(ScanItem item: threats) {
            if(item.getSelected()) {
                item.setSelected(false);
            }
        }
    }

    public ScanItem getCurrentItem() {
        return currentItem;
    }
}
