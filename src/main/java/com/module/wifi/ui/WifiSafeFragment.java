/*
 * Runs a timed progress count on the Wi-Fi check page. initView sets the connected or
 * not-connected message, shows 0% and schedules nextStep on the base handler. Each step then adds
 * one percent every 30 ms until 100 and calls the SafeCheckListener, if one is set. The count
 * takes about three seconds whatever the connection state.
 */
package com.module.wifi.ui;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.module.wifi.R;
import com.module.wifi.util.WifiHelper;
import com.totoro.base.ui.base.BaseFragment;

/**
 * The Wi-Fi check page: checks the connection through WifiHelper, counts its progress up to 100%
 * and then has the host show the result.
 */
public class WifiSafeFragment extends BaseFragment {
    /** Set once the main screen has run; Wi-Fi change pop-ups are only raised then. */
    public static boolean mainStarted;

    private static final int STEP_DELAY_MS = 30;

    private SafeCheckListener safeCheckListener;
    private ProgressBar progressBar;
    private TextView percentText;
    private TextView stateText;
    /**
     * Percentage reached, from 0 to 100; only nextStep raises it.
     */
    private int progress;

    public interface SafeCheckListener {
        void showResult();
    }

    public void setSafeCheckListener(SafeCheckListener listener) {
        safeCheckListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wifi_safe;
    }

    @Override
    protected void initView() {
        progressBar = getView().findViewById(R.id.wifi_safe_progress);
        percentText = getView().findViewById(R.id.wifi_safe_percent);
        stateText = getView().findViewById(R.id.wifi_safe_state);
        stateText.setText(WifiHelper.getInstance(mContext).isWifiConnected()
                ? R.string.wifi_safe_checking : R.string.wifi_not_conn);
        updateState(0);
        handler.postDelayed(this::nextStep, STEP_DELAY_MS);
    }

    private void nextStep() {
        // Pre-increment, so the first step shows 1 and the hundredth shows 100 before the listener
        // runs.
        updateState(++progress);
        if (progress < 100) {
            handler.postDelayed(this::nextStep, STEP_DELAY_MS);
        } else if (safeCheckListener != null) {
            safeCheckListener.showResult();
        }
    }

    /**
     * Shows the check's progress in percent; -1 shows that Wi-Fi was switched off, and the check
     * still runs to its end.
     */
    public void updateState(double state) {
        // A negative value only changes the message and leaves the bar and percentage as they
        // were.
        if (state < 0) {
            stateText.setText(R.string.wifi_safe_off);
            return;
        }
        progressBar.setProgress((int) state);
        percentText.setText(getString(R.string.wifi_safe_percent, (int) state));
    }
}
