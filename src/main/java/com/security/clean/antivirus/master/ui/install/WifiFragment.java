/*
 * Shows the Wi-Fi change dialog body; its one button opens the Wi-Fi scan screen with the current
 * connection state and finishes the host activity.
 */
package com.security.clean.antivirus.master.ui.install;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.wifi.ui.WifiScanActivity;
import com.module.wifi.util.WifiHelper;
import com.security.clean.antivirus.master.R;
import com.totoro.basemodule.base.BaseFragment;

public class WifiFragment extends BaseFragment {

    @BindView(R.id.button_now)
    Button mButtonNow;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wifi;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.button_now)
    public void onClick() {
        Intent intent = new Intent(mContext, WifiScanActivity.class);
        // The connection state is read when the button is clicked, not when the dialog opened, and
        // is passed under "IS_WIFI_CONNECTED".
        intent.putExtra("IS_WIFI_CONNECTED", WifiHelper.getInstance(mContext).isWifiConnected());
        mContext.startActivity(intent);
        // Skipped once the fragment is detached and getActivity() returns null.
        if (getActivity() != null)
            getActivity().finish();
    }
}
