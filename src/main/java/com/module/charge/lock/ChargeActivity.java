/*
 * Shows the battery percentage on a screen that may appear over the lock screen, and closes it on
 * request. One receiver, registered in onCreate and unregistered in onDestroy, handles two
 * broadcasts: the sticky battery broadcast refreshes the level, and DismissHelper's broadcast
 * finishes the screen. The close button broadcasts ChargeLockReceiver.ACTION_CLOSED to this app's
 * package before finishing.
 */
package com.module.charge.lock;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.module.charge.lock.receiver.ChargeLockReceiver;
import com.module.charge.lock.receiver.DismissHelper;
import com.security.clean.antivirus.master.R;

/**
 * The charging screen: the battery level while charging and a close button. It shows over the
 * lock screen; DismissHelper closes it, and the close button also tells ChargeLockReceiver.
 */
public class ChargeActivity extends AppCompatActivity {
    private TextView levelText;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than dismiss is a battery change, since the filter admits only
            // these two.
            if (DismissHelper.ACTION_DISMISS.equals(intent.getAction())) {
                finish();
            } else {
                showLevel(intent);
            }
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, ChargeActivity.class);
        // Starting an activity from a service or receiver context needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_charge);
        levelText = findViewById(R.id.charge_level);
        findViewById(R.id.charge_close).setOnClickListener(v -> {
            // setPackage keeps the broadcast inside this app.
            sendBroadcast(new Intent(ChargeLockReceiver.ACTION_CLOSED).setPackage(getPackageName()));
            finish();
        });
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(DismissHelper.ACTION_DISMISS);
        // The battery broadcast is sticky: the current level comes back at once.
        Intent battery = registerReceiver(receiver, filter);
        if (battery != null) {
            showLevel(battery);
        }
    }

    private void showLevel(Intent battery) {
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Scales the raw level to a percentage; for example, level 45 of scale 50 gives 90. A
        // scale of 0 or less shows 0 instead of dividing by zero.
        levelText.setText(getString(R.string.charge_level, scale > 0 ? level * 100 / scale : 0));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
