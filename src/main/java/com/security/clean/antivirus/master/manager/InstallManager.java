/*
 * Turns package install and uninstall broadcasts into ScanItem notifications for observers. The
 * receiver is registered with the first observer and unregistered after the last. On an install,
 * the table is refreshed on a background thread through AppDataManager, then observers get an item
 * marked checked on the main thread. An uninstall that is not part of an update notifies at once
 * with checked false. After handling, most broadcasts also start LoadAppListService when the
 * app_lock_state preference is true.
 */
package com.security.clean.antivirus.master.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.module.applockmodule.service.LoadAppListService;
import com.security.clean.antivirus.master.model.ScanItem;
import com.totoro.base.util.PrefsUtils;
import com.totoro.base.util.ThreadUtils;
import com.totoro.basemodule.base.LogUtil;

import java.util.Observable;
import java.util.Observer;

public class InstallManager extends Observable {

    private final String tag = InstallManager.class.getSimpleName();
    private Context context;
    private static InstallManager instance;
    /**
     * One receiver per manager. Its registered flag decides whether addObserver and deleteObserver
     * register or unregister it.
     */
    private InstallReceiver installReceiver = new InstallReceiver();
    //动作: 意图过滤器的action，当添加一个新程序包时
    private final String actionPackageAdded = "android.intent.action.PACKAGE_ADDED";
    //动作: 意图过滤器的action，当替换一个程序包时
    private final String actionPackageReplaced = "android.intent.action.PACKAGE_REPLACED";
    //动作: 意图过滤器的action，当删除一个程序包时
    private final String actionPackageRemoved = "android.intent.action.PACKAGE_REMOVED";


    private InstallManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is kept.
     */
    public static InstallManager getInstance(Context context) {
        if (instance == null) {
            synchronized (InstallManager.class) {
                if (instance == null) {
                    instance = new InstallManager(context);
                }
            }
        }
        return instance;
    }


    @Override
    public synchronized void addObserver(Observer o) {
        // The receiver is registered before the first observer is stored, and only if it is not
        // already registered.
        if (countObservers() == 0 && !installReceiver.registered) {
            installReceiver.register();
        }
        super.addObserver(o);
    }

    @Override
    public synchronized void deleteObserver(Observer o) {
        super.deleteObserver(o);
        // Unregisters once no observers remain.
        if (countObservers() == 0 && installReceiver.registered) {
            installReceiver.unregister();
        }
    }


    public class InstallReceiver extends BroadcastReceiver {
        boolean registered = false;

        public void register() {
            if (!registered) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(actionPackageAdded);
                filter.addAction(actionPackageReplaced);
                filter.addAction(actionPackageRemoved);
                // Package broadcasts carry a package: data URI, and an intent with data only
                // matches a filter that lists its scheme.
                filter.addDataScheme("package");
                context.registerReceiver(this,filter);
                registered = true;
            }
        }

        public void unregister() {
            if (registered) {
                context.unregisterReceiver(this);
                registered = false;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An empty action skips the handling but still reaches the service check below.
            if (!TextUtils.isEmpty(action)) {
                if (action.equals(actionPackageAdded)) {
                    // The database refresh runs off the main thread.
                    ThreadUtils.runInBackground(() -> handlePackageAdded(intent));
                } else if (action.equals(actionPackageRemoved)
                        && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    // A removal that is part of an update is no uninstall.
                    LogUtil.log("nimbo===>unInstall");
                    // The data has the form package:<name>, so split(":") yields ["package",
                    // "<name>"] and index 1 is the package name.
                    String dataString = intent.getDataString();
                    if (!TextUtils.isEmpty(dataString)){
                        String[] pks = dataString.split(":");
                        // Only the name and checked are set, and checked false signals an
                        // uninstall.
                        ScanItem scanItem = new ScanItem();
                        scanItem.setName(pks[1]);
                        scanItem.setChecked(false);
                        setChanged();
                        notifyObservers(scanItem);
                    }else {
                        // This return is the only path that skips the service start.
                        return;
                    }
                }
            }

            // Reached for added, replaced and removed broadcasts. On an install it runs while the
            // background refresh may still be in progress.
            if (PrefsUtils.getInstance(InstallManager.this.context).getBoolean("app_lock_state", false)) {
                InstallManager.this.context.startService(new Intent(InstallManager.this.context, LoadAppListService.class));
            }
        }

        private void handlePackageAdded(Intent intent) {
            // The refresh finishes before observers hear of the install, so findInstalledApp
            // already sees the new package.
            AppDataManager.getInstance(context).refreshInstalledApps();
            // Observers are always notified on the main thread.
            ThreadUtils.runOnMainThread(() -> recordInstall(intent));
        }

        private void recordInstall(Intent intent) {
            LogUtil.log("nimbo===>install");
            String dataString = intent.getDataString();
            // Same package:<name> split as for removals.
            String[] split =dataString.split(":");
            ScanItem scanItem = new ScanItem();
            scanItem.setName(split[1]);
            scanItem.setChecked(true);
            setChanged();
            notifyObservers(scanItem);
        }
    }
}
