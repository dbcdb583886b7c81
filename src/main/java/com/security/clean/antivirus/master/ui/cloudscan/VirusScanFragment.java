/*
 * Drives the scanning page's percent display from a main-thread handler. Each step reads both scan
 * controllers from the host activity, then advances or holds the count. It reposts itself until
 * the count reaches 100, when it asks the host for the result page. Tearing down the view cancels
 * pending steps, and a destroy before 100 cancels the scans.
 */
package com.security.clean.antivirus.master.ui.cloudscan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.security.clean.antivirus.master.R;

/**
 * Scanning page of CloudScanActivity, which starts the cloud scan and the privacy scan when it is
 * created. The progress moves one step every 30 ms and holds at 99% until both of the host's
 * controllers report their scan finished; at 100% the host shows the result page.
 */
public class VirusScanFragment extends Fragment {
    private static final long STEP_DELAY = 30L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressBar progressBar;
    private TextView percentView;
    private int progress;

    public static VirusScanFragment newInstance() {
        return new VirusScanFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_virus_scan, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.scan_progress_bar);
        percentView = view.findViewById(R.id.scan_percent_tv);
        // Restarting at 0 means a recreated view counts from the start again.
        progress = 0;
        handler.post(this::step);
    }

    private void step() {
        // A detached fragment gets a null activity, and the step then ends without reposting.
        if (!(getActivity() instanceof CloudScanActivity)) {
            return;
        }
        CloudScanActivity host = (CloudScanActivity) getActivity();
        // Below 99 the count always advances, so reaching 99 takes at least 99 steps of 30 ms,
        // about 3 s. At 99 it moves only once both scans report finished.
        if (progress < 99 || (host.getScanController().isScanFinished()
                && host.getPrivacyController().isScanFinished())) {
            progress++;
        }
        progressBar.setProgress(progress);
        percentView.setText(getString(R.string.virus_scan_percent, progress));
        if (progress < 100) {
            handler.postDelayed(this::step, STEP_DELAY);
        } else {
            host.showResult();
        }
    }

    @Override
    public void onDestroyView() {
        // Drops pending steps so none runs against views that are gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Leaving before the result page stops both scans.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A progress of 100 means showResult has already run, so the scans are left alone.
        if (progress < 100 && getActivity() instanceof CloudScanActivity) {
            ((CloudScanActivity) getActivity()).getScanController().cancel();
            ((CloudScanActivity) getActivity()).getPrivacyController().cancel();
        }
    }
}
