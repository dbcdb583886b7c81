/*
 * Handles four broadcast actions. A danger-click action opens the scan activity. A safe-click
 * action launches the app named in the "ActionData" extra. Package added and removed broadcasts
 * become ScanResult events on the event bus, flagged true for installs and false for removals,
 * with the intent's data string as the label.
 */
package com.security.clean.antivirus.master.ui.cloudscan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.security.clean.antivirus.master.ui.cloudscan.bean.ScanResult;
import com.security.clean.antivirus.master.util.ActivityLauncher;
import com.totoro.basemodule.util.EventBusUtils;

public class RealTimeScanReceiver extends BroadcastReceiver {
    /**
     * Does nothing if the package has no launch intent. NEW_TASK is needed because the start comes
     * from a non-activity context.
     */
    public static void launchApp(Context context, String pkgName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("TL", "[RealTimeScanReceiver] onReceive");

        // Exceptions from any branch are caught and printed, so they do not escape onReceive.
        try {
            if (TextUtils.equals(intent.getAction(), "com.security.clean.antivirus.master.ACTION_VIRUS_DANGER_CLICK")) {
                ActivityLauncher.launch(context, CloudScanActivity.class);
            } else if(TextUtils.equals(intent.getAction(), "com.security.clean.antivirus.master.ACTION_VIRUS_SAFE_CLICK")) {
                launchApp(context,intent.getStringExtra("ActionData"));
            } else if(TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)) {
                // The data string is the whole data URI, such as "package:com.example.app", not
                // the bare name. The service splits it on ':' later.
                String dataStr = intent.getDataString();
                Log.d("TL", "安装了" + dataStr + "包名的程序");

                ScanResult scanResult = new ScanResult();
                scanResult.setFlagged(true);
                scanResult.setLabel(dataStr);
                EventBusUtils.post(scanResult);

            } else if( TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED)) {
                String dataStr = intent.getDataString();
                Log.d("TL", "卸载了" + dataStr + "包名的程序");

                // Removals are posted with flagged false. The service's subscriber ignores those.
                ScanResult scanResult = new ScanResult();
                scanResult.setFlagged(false);
                scanResult.setLabel(dataStr);
                EventBusUtils.post(scanResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
