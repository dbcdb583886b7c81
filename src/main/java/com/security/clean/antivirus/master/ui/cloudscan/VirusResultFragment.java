/*
 * onViewCreated reads counts from the host's CloudScanViewModel and PrivacyScanViewModel and
 * builds four ScanReport entries in the order threat, device, real, privacy. It hands them to
 * CloudResultAdapter, which calls back through the four listener interfaces. Fixes start from the
 * fix-all button or a single entry; progress is then polled in onMessage, where messages 0x10000
 * and 0x10001 each reschedule themselves until their work is done. After each change
 * updateResultView recomputes the header from the view models, so they, not items, hold the counts
 * shown.
 */
package com.security.clean.antivirus.master.ui.cloudscan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.util.AppUninstaller;
import com.security.clean.antivirus.master.util.EventLogger;
import com.security.clean.antivirus.master.util.MessageHandlers;
import com.security.clean.antivirus.master.ui.cloudscan.adapter.ActionHolder;
import com.security.clean.antivirus.master.ui.cloudscan.adapter.CloudResultAdapter;
import com.security.clean.antivirus.master.ui.cloudscan.adapter.PrivacyHolder;
import com.security.clean.antivirus.master.ui.cloudscan.adapter.RealHolder;
import com.security.clean.antivirus.master.ui.cloudscan.adapter.VirusResultHolder;
import com.security.clean.antivirus.master.ui.cloudscan.bean.ScanItem;
import com.security.clean.antivirus.master.ui.cloudscan.bean.ScanReport;
import com.security.clean.antivirus.master.clean.adapter.anim.JunkItemAnimator;
import com.security.clean.antivirus.master.ui.cloudscan.viewmodel.CloudScanViewModel;
import com.security.clean.antivirus.master.ui.cloudscan.viewmodel.PrivacyScanViewModel;
import com.totoro.basemodule.base.LogUtil;
import com.totoro.comm.state.AppState;
import com.totoro.comm.utils.EventTracker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Result screen after a cloud scan. It lists threat, device, real and privacy reports and drives
 * the fix flow through delayed messages on handler. The host must be CloudScanActivity, since
 * several casts and calls assume it.
 */
public class VirusResultFragment extends Fragment implements MessageHandlers.MessageCallback ,
      ActionHolder.ActionListener, PrivacyHolder.PrivacyListener, RealHolder.RealListener,
      VirusResultHolder.VirusResultListener{

    @BindView(R.id.result_des_tv)
    TextView mDesTv;

    @BindView(R.id.result_list_recycle)
    RecyclerView mListRecycle;

    @BindView(R.id.title_layout)
    LinearLayout mTitleLayout;

    @BindView(R.id.result_title_tv)
    TextView mTitleTv;

    @BindView(R.id.ad_framelayout)
    FrameLayout adFramelayout;
    /**
     * Created in onCreate with this fragment as its callback, so every message sent through it
     * arrives in onMessage.
     */
    private MessageHandlers.WeakMessageHandler handler;
    private CloudResultAdapter adapter;
    /**
     * Passed to the adapter when it is created; removeNextItem trims it from the front together
     * with the adapter.
     */
    private List<ScanReport> items;
    private CloudScanViewModel scanManager;
    private PrivacyScanViewModel privacyManager;

    /**
     * Set by the fix-all button so that when the threat loop in onMessage finishes, the device and
     * privacy fixes follow; cleared there once that chain has run.
     */
    private boolean fixRequested;
    /**
     * Set by scheduleItemRemoval; disposed by removeNextItem once the list is empty, or in
     * onDestroy.
     */
    private io.reactivex.disposables.Disposable timerDisposable;

    public static VirusResultFragment newInstance() {
        return new VirusResultFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new MessageHandlers.WeakMessageHandler(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.virus_result_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((CloudScanActivity) getActivity()).mToolBar.setNavigationIcon(R.drawable.ic_arrow_back);
        ((CloudScanActivity) getActivity()).mToolBar.setTitle("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (scanManager != null) {
            scanManager.cancel();
        }

        if(privacyManager!= null){
            privacyManager.cancel();
        }

        // A null token removes every pending message and runnable, which ends the 0x10000 and
        // 0x10001 polling loops and any delayed header refresh.
        handler.removeCallbacksAndMessages(null);
        adapter.releaseAd();
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 0x53, if the current threat's app is still installed afterwards, the
        // item is flagged selected. The 0x10000 loop then moves past that item instead of checking
        // it again.
        if (requestCode == 0x53) {
            ScanItem item = scanManager != null ? scanManager.getCurrentItem() : null;
            if (item != null && AppUninstaller.isAppInstalled(getContext(), item.getPath())) {
                item.setSelected(true);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        scanManager = getScanManager();
        privacyManager = getPrivacyManager();
        items = new ArrayList<>();

        //添加病毒扫描的数据
        int threatNum = scanManager.getThreatCount();
        // totalCount is 1 when there are no threats and 0 otherwise; the privacy report below
        // follows the same rule.
        ScanReport threatReport = new ScanReport();
        threatReport.setDangerCount(threatNum);
        threatReport.setType(1);
        threatReport.addItems(scanManager.getThreats());
        if(threatNum == 0){
            threatReport.setTotalCount(1);
        }else{
            threatReport.setTotalCount(0);
        }
        items.add(threatReport);

        //添加设备安全的数据
        scanManager.getScanStatus();
        // The device report has no danger count and always has totalCount 0; its type 3 is the
        // same value later passed to adapter.removeGroup when the device issue is fixed.
        ScanReport deviceReport = new ScanReport();
        deviceReport.setType(3);
        deviceReport.setTotalCount(0);
        items.add(deviceReport);

        //添加真实扫描的数据
        ScanReport realReport = new ScanReport();
        // The real report is fixed at one danger and totalCount 1, whatever the scan found.
        realReport.setDangerCount(1);
        realReport.setType(4);
        realReport.setTotalCount(1);
        items.add(realReport);

        //添加隐私扫描的数据
        int privacyNum = privacyManager.getResultCount();
        ScanReport privacyReport = new ScanReport();
        privacyReport.setDangerCount(privacyNum);
        privacyReport.setType(2);
        if(privacyNum == 0){
            privacyReport.setTotalCount(1);
        }else{
            privacyReport.setTotalCount(0);
        }
        items.add(privacyReport);

        // Runs before the adapter exists, so the header reflects the counts at creation; when all
        // of them are 0, this already tells the host the scan finished.
        updateResultView();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        adapter = new CloudResultAdapter(getContext(),items);

        mListRecycle.setLayoutManager(layoutManager);
        mListRecycle.setHasFixedSize(true);
        mListRecycle.setItemAnimator(new JunkItemAnimator());
        mListRecycle.setAdapter(adapter);

        adapter.setPrivacyListener(this);
        adapter.setVirusResultListener(this);
        adapter.setRealListener(this);
        adapter.setActionListener(this);


    }

    /**
     * Counts are read from the view models on every call, so the header follows removals made
     * there, not the items list. Example: 2 threats, 0 privacy issues and scan status 1 give sum 3
     * and the danger title; 0, 3 and 0 give sum 3 and the risky title.
     */
    private void updateResultView() {
        //要设置真实的，分为危险、风险、安全
        boolean threat = false;
        boolean privacy = false;
        boolean realResult = false;

        int threatNum = scanManager.getThreatCount();

        if(threatNum > 0){
            threat = true;
        }
        int privacyNum = privacyManager.getResultCount();
        if(privacyNum > 0){
            privacy = true;
        }
        int realNum = scanManager.getScanStatus();
        if(realNum > 0){
            realResult = true;
        }
        int sum = threatNum + privacyNum + realNum;


        //根据数量设置title上面是否危险、风险、安全
        if (threat||realResult) {
            mTitleTv.setText(R.string.in_danger);
            ((CloudScanActivity) getActivity()).mToolBar.setBackgroundColor(
                  getResources().getColor(R.color.danger_color));
            mTitleLayout.setBackgroundColor(
                  getResources().getColor(R.color.danger_color));
            ((CloudScanActivity) getActivity()).setThemeColor(R.color.danger_color);
        } else if (privacy) {
            mTitleTv.setText(R.string.in_risky);
            ((CloudScanActivity) getActivity()).mToolBar.setBackgroundColor(
                  getResources().getColor(R.color.risk_color));
            mTitleLayout.setBackgroundColor(
                  getResources().getColor(R.color.risk_color));
            ((CloudScanActivity) getActivity()).setThemeColor(R.color.risk_color);
        }

        // Runs after the danger or risky choice and overrides it only when all three counts are 0;
        // danger wins over risky because privacy is checked only in the else branch.
        if(threatNum == 0 && privacyNum == 0 && realNum == 0){
            mTitleTv.setText(R.string.in_safe);
            ((CloudScanActivity) getActivity()).mToolBar.setBackgroundColor(
                  getResources().getColor(R.color.end_view_top_color));
            mTitleLayout.setBackgroundColor(
                  getResources().getColor(R.color.end_view_top_color));
            ((CloudScanActivity) getActivity()).setThemeColor(R.color.end_view_top_color);
        }

        // The description shows the total of threat, privacy and scan-status counts.
        mDesTv.setText(getString(R.string.issues_num, sum));
        LogUtil.log("scan result---" + sum);

        // onScanFinished is called on every refresh that finds sum 0; the host acts on the first.
        if (sum == 0) {
            LogUtil.log("ads----发送消息");
            ((CloudScanActivity) getActivity()).onScanFinished();
        }
    }

    private void scheduleItemRemoval() {
        // Ticks every 400 ms on the main thread, and ticks that arrive while the subscriber is
        // busy are dropped rather than queued. A list of 4 reports therefore empties in about 1600
        // ms, matching the items.size()*400 delay the callers use.
        timerDisposable = Flowable.interval(400, TimeUnit.MILLISECONDS)
              .observeOn(AndroidSchedulers.mainThread())
              .onBackpressureDrop()
              .subscribe(this::removeNextItem);
    }

    private void removeNextItem(Long tick) throws Exception {
        // Adapter and list both lose index 0, so they stay the same length; once the list is empty
        // the timer stops itself.
        if (items.size() != 0) {
            adapter.removeItem(0);
            items.remove(0);
        }else{
            timerDisposable.dispose();
        }
    }

    /**
     * Returns null when the fragment is detached or its host is not a CloudScanActivity;
     * getPrivacyManager below follows the same rule.
     */
    public CloudScanViewModel getScanManager() {
        if (getActivity() != null && getActivity() instanceof CloudScanActivity) {
            return ((CloudScanActivity) getActivity()).getScanController();
        }
        return null;
    }

    public PrivacyScanViewModel getPrivacyManager(){
        if (getActivity() != null && getActivity() instanceof CloudScanActivity) {
            return ((CloudScanActivity) getActivity()).getPrivacyController();
        }
        return null;
    }

    /**
     * Fixes in priority order. Threats go first when any remain, and the device and privacy fixes
     * are deferred to the end of the 0x10000 loop through fixRequested. Otherwise the device issue
     * comes next, then privacy; with no scanManager only privacy is cleaned.
     */
    @OnClick(R.id.result_fix_tv) public void onFixAllClick() {
        AppState.getInstance().markFixClicked();

        if (getContext() != null) {
            EventTracker.trackWithContext(getContext(), EventTracker.FIX_ALL_CLICK);
        }
        EventLogger.logEvent("Scan_Fix_click");

        fixRequested = true;
        if(scanManager != null){
            if(scanManager.getThreatCount() != 0){
                scanManager.openNextThreat(this);
                // The first poll comes after 100 ms; later polls in onMessage wait 500 ms.
                handler.sendEmptyMessageDelayed(0x10000, 100L);
            }else if(scanManager.getScanStatus() != 0){
                // Device branch: enabling the scan and removing group 3 clears the device issue,
                // and the list is emptied one entry per 400 ms. The header is refreshed only after
                // that delay, e.g. 4 entries give 1600 ms, while privacy cleaning starts at once.
                scanManager.setVirusScanEnabled(true);
                adapter.removeGroup(3);
                mListRecycle.setItemAnimator(new JunkItemAnimator());
                scheduleItemRemoval();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateResultView();
                    }
                },items.size()*400);
                if(privacyManager != null && privacyManager.getResultCount() != 0){
                    privacyManager.startClean();
                    handler.sendEmptyMessageDelayed(0x10001, 500L);
                }
            }else{
                // Privacy-only branch: the privacy poll starts only after the list has been
                // emptied, so its header refresh comes after every entry is gone.
                if(privacyManager != null && privacyManager.getResultCount() != 0){
                    privacyManager.startClean();
                    mListRecycle.setItemAnimator(new JunkItemAnimator());
                    scheduleItemRemoval();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessageDelayed(0x10001, 500L);
                        }
                    },items.size()*400);
                }
            }

        }else{
            // With no scan view model, only privacy can be fixed.
            if(privacyManager != null && privacyManager.getResultCount() != 0){
                privacyManager.startClean();
                handler.sendEmptyMessageDelayed(0x10001, 500L);
            }
        }
    }

    /**
     * A single-entry fix: unlike fix-all it does not set fixRequested, so this starts privacy
     * cleaning and its poll without chaining into other groups.
     */
    @Override
    public void onPrivacy() {
        LogUtil.logWithTag("TAG", "===========onPrivacyItemClick=========>>>1");
        if(privacyManager != null && privacyManager.getResultCount() != 0){
            privacyManager.startClean();
            handler.sendEmptyMessageDelayed(0x10001, 500L);
        }
    }

    /**
     * Starts the threat loop alone; without fixRequested, the end of the loop does not go on to
     * device or privacy fixes.
     */
    @Override
    public void onVirusResult() {
        LogUtil.logWithTag("TAG", "===========onVirusItemClick=========>>>1");
        if(scanManager != null && scanManager.getThreatCount() != 0){
            scanManager.openNextThreat(this);
            handler.sendEmptyMessageDelayed(0x10000, 100L);
        }
    }

    /**
     * Fixes the device issue and refreshes the header at once, without the timed list clearing
     * that fix-all uses.
     */
    @Override
    public void onReal() {
        LogUtil.logWithTag("TAG", "===========onRealItemClick=========>>>1");
        if(scanManager != null && scanManager.getScanStatus() != 0){
            scanManager.setVirusScanEnabled(true);
            adapter.removeGroup(3);
            updateResultView();
        }

    }

    @Override
    public void onAction() {
        Toast.makeText(getContext(),"111111",Toast.LENGTH_SHORT).show();
    }

    /**
     * Both cases are self-rescheduling polls that stop when their work is done or their view model
     * is missing; removeCallbacksAndMessages in onDestroy stops them from outside.
     */
    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            //质量病毒
            case 0x10000:
                if (scanManager == null) return;
                // An app that is no longer installed counts as fixed and is dropped from group 1
                // and the threat list before moving on. A still-installed item flagged selected is
                // skipped. Otherwise the same item is checked again in 500 ms.
                ScanItem item = scanManager.getCurrentItem();
                if (item != null) {
                    item = scanManager.getCurrentItem();
                    if (!AppUninstaller.isAppInstalled(getContext(), item.getPath())) {
                        adapter.removeAppFromGroup(1, item);
                        scanManager.getThreats().remove(item);
                        scanManager.openNextThreat(this);
                        updateResultView();
                    } else if (item.getSelected()) {
                        scanManager.openNextThreat(this);
                    }
                    handler.sendEmptyMessageDelayed(0x10000, 500L);
                } else {
                    // No current item means the threat loop is over: the handled state is reset
                    // and group 1 is cleared. Only a fix-all run goes on here to the device and
                    // privacy fixes, then clears the flag so the chain runs once.
                    scanManager.resetThreatHandled();
                    adapter.removeAppFromGroup(1, null);
                    updateResultView();
                    if (fixRequested) {

                        if(scanManager.getScanStatus() != 0){
                            scanManager.setVirusScanEnabled(true);
                            adapter.removeGroup(3);
                            updateResultView();
                        }

                        if(privacyManager != null && privacyManager.getResultCount() != 0){
                            privacyManager.startClean();
                            handler.sendEmptyMessageDelayed(0x10001, 500L);
                        }
                        fixRequested = false;
                    }
                }
                break;
            //隐私
            case 0x10001:
                if(privacyManager == null) return;
                // Checked every 500 ms; once cleaning has finished, the results list and group 2
                // are emptied and the header is recomputed.
                if (privacyManager.isCleanFinished()) {
                    privacyManager.getResults().clear();
                    adapter.clearGroupApps(2);
                    updateResultView();
                } else {
                    handler.sendEmptyMessageDelayed(0x10001, 500L);
                }
                break;
            default:
                break;
        }
    }
}
