/*
 * Runs the app's main dashboard screen. When the view is created, it works out a scan status from
 * stored preferences and sends it to a MainViewModel. The ScanState it observes back then restyles
 * the grade button, the virus card and the hint texts. Five feature cards open their scan
 * activities through single-click guards, and the first click may reveal a one-time memory or junk
 * hint. Each resume may start a background clean and boost scan, and it animates a pending junk
 * count. Event-bus subscribers refresh the status and record clean times, and consent and update
 * prompts are started from onViewCreated.
 */
package com.security.clean.antivirus.master.ui.main.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentStatus;
import com.module.cpu.ui.main.CpuScanActivity;
import com.module.memoryscan.ui.main.MemoryScanActivity;
import com.security.clean.antivirus.master.Application;
import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.util.ActivityLauncher;
import com.security.clean.antivirus.master.util.ConsentManager;
import com.security.clean.antivirus.master.util.DeviceUtils;
import com.security.clean.antivirus.master.util.EventLogger;
import com.security.clean.antivirus.master.util.FlagHelper;
import com.security.clean.antivirus.master.util.PrefsHelper;
import com.security.clean.antivirus.master.clean.CleanActivity;
import com.security.clean.antivirus.master.clean.lib.clean.CleanIntentService;
import com.security.clean.antivirus.master.clean.lib.model.BaseJunk;
import com.security.clean.antivirus.master.clean.lib.utils.AppBoostScanner;
import com.security.clean.antivirus.master.clean.lib.utils.AppUtils;
import com.security.clean.antivirus.master.clean.lib.utils.BaseBoostScanner;
import com.security.clean.antivirus.master.clean.lib.utils.BoostItemFilter;
import com.security.clean.antivirus.master.clean.lib.utils.IgnoredPackagesLoader;
import com.security.clean.antivirus.master.clean.lib.utils.ProcessBoostScanner;
import com.security.clean.antivirus.master.clean.lib.utils.SizeFormatter;
import com.security.clean.antivirus.master.clean.lib.utils.UsageChecker;
import com.security.clean.antivirus.master.clean.source.boost.BoostItem;
import com.security.clean.antivirus.master.clean.source.model.JunkStats;
import com.security.clean.antivirus.master.ui.cloudscan.CloudScanActivity;
import com.security.clean.antivirus.master.ui.main.MainActivity;
import com.security.clean.antivirus.master.ui.main.MainViewModel;
import com.security.clean.antivirus.master.ui.main.dialog.UpdateDialog;
import com.security.clean.antivirus.master.ui.main.event.MainRefreshEvent;
import com.security.clean.antivirus.master.ui.main.model.ScanState;
import com.security.clean.antivirus.master.ui.main.notifier.ChargeNotifier;
import com.totoro.base.ui.base.BaseFragment;
import com.totoro.basemodule.base.LogUtils;
import com.totoro.basemodule.helper.AppPrefs;
import com.totoro.basemodule.helper.ClickUtils;
import com.totoro.basemodule.utils.AnimUtils;
import com.totoro.basemodule.utils.MemoryUtils;
import com.totoro.batterymodule.BatteryScanActivity;
import com.totoro.comm.config.ConfigManager;
import com.totoro.comm.event.CommonEvent;
import com.totoro.comm.net.bean.UpdateInfo;
import com.totoro.comm.utils.AppListUtils;
import com.totoro.comm.utils.EventTracker;

import org.greenrobot.eventbus.Subscribe;

import java.text.NumberFormat;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MainFragment3 extends BaseFragment {
    @BindView(R.id.main_clean)
    ConstraintLayout mClean;
    @BindView(R.id.main_boost)
    ConstraintLayout mBoost;
    @BindView(R.id.main_battery)
    ConstraintLayout mBattery;
    @BindView(R.id.main_cpu)
    ConstraintLayout mCpu;
    /**
     * Created in onViewCreated, so it exists before onResume calls maybeRunAutoScan. It is started
     * there and stopped in onDestroy.
     */
    private CleanIntentService cleanService;
    /**
     * Gates the one-time hints. It is loaded from AppPrefs.showMainHint, cleared by
     * refreshScanStatus whenever a scan time exists, and cleared after a hint is shown.
     */
    private boolean pendingHint = false;
    /**
     * Set by the delayed runnable in showJunkHint, so the next onResume animates textHintJunk
     * counting up to junkMb.
     */
    private boolean junkHintPending = false;
    /**
     * Megabyte figure shown by the junk hint; it is either copied from ChargeNotifier or estimated
     * from the installed app count.
     */
    private int junkMb = 0;
    @BindView(R.id.main_button)
    ImageView main_buttom;
    @BindView(R.id.tv_maingrade)
    TextView tv_maingrade;
    @BindView(R.id.text_hint_junk)
    TextView textHintJunk;
    @BindView(R.id.text_hint_memory)
    TextView textHintMemory;
    @BindView(R.id.text_hint_virus)
    TextView textHintVirus;
    @BindView(R.id.main_scan_tv)
    TextView mainScanTv;
    @BindView(R.id.main_virus)
    ConstraintLayout mainVirus;
    @BindView(R.id.text_hint)
    TextView textHint;

    /**
     * Holds the status set by refreshScanStatus; its LiveData drives updateGrade.
     */
    private MainViewModel viewModel;

    /**
     * Stored cloud scan time read in refreshScanStatus; 0 means no scan was recorded.
     */
    private long lastScanTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main3;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The auto scan check runs on every resume, but it returns at once unless its 10-day
        // window has passed.
        maybeRunAutoScan();
        if (junkHintPending) {
            // Counts the text from 0 up to junkMb over 2000 ms with an accelerating curve. The
            // animator is kept in the inherited animators collection.
            ValueAnimator valueAnimator = AnimUtils.INSTANCE.ofInt(0, junkMb, 2000, new AccelerateInterpolator(),
                    new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            int junkSize = (int) valueAnimator.getAnimatedValue();
                            textHintJunk.setText(String.format("%dMB", junkSize));
                        }
                    });
            animators.add(valueAnimator);
            // Cleared so the count-up plays only once for each hint.
            junkHintPending = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cleanService = new CleanIntentService();

        // Observed with the fragment as lifecycle owner, so every state pushed by
        // refreshScanStatus reaches updateGrade.
        viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        viewModel.getStateLiveData().observe(this, new Observer<ScanState>() {
            @Override
            public void onChanged(ScanState scanState) {
                LogUtils.log(scanState.getScore() + "=====分数");
                updateGrade(scanState);
            }
        });
        // Must be read before refreshScanStatus, which resets it to false once any scan exists;
        // reading it later would overwrite that reset.
        pendingHint = AppPrefs.showMainHint.get();
        refreshScanStatus();
        setupConsent();
        startButtonPulse();
        setupCardClicks();
        checkForUpdate();

    }

    /**
     * Each card uses an 800 ms single-click guard. The clean card shows the memory hint
     * afterwards, while the others show the junk hint.
     */
    private void setupCardClicks() {
        ClickUtils.setSingleClick(mClean, 800L, new Function1<ConstraintLayout, Unit>() {
            public Unit invoke(ConstraintLayout mClean) {
                EventTracker.track(context, EventTracker.EVENT_CLEAN);
                // Without the permissions, request code 4097 is sent. onRequestPermissionsResult
                // then repeats these same launch steps once all grants succeed.
                if (FlagHelper.hasPermissions(context, FlagHelper.REQUIRED_PERMISSIONS)) {
                    EventLogger.logEvent("JunkFiles_click");
                    ActivityLauncher.launch(context, CleanActivity.class);
                    textHintJunk.setVisibility(View.GONE);
                    showMemoryHint();
                    return null;
                } else {
                    requestPermissions(FlagHelper.REQUIRED_PERMISSIONS, 4097);
                    return null;
                }
            }
        });
        ClickUtils.setSingleClick(mBoost, 800L, new Function1<ConstraintLayout, Unit>() {
            public Unit invoke(ConstraintLayout mBoost) {
                EventTracker.track(context, EventTracker.EVENT_BOOST);
                Intent intent = new Intent(context, MemoryScanActivity.class);
                startActivityForResult(intent, 10);
                textHintMemory.setVisibility(View.GONE);
                showJunkHint();
                return null;
            }
        });
        ClickUtils.setSingleClick(mBattery, 800L, new Function1<ConstraintLayout, Unit>() {
            public Unit invoke(ConstraintLayout mBattery) {

                Intent intent = new Intent(context, BatteryScanActivity.class);
                context.startActivity(intent);
                EventTracker.track(context, EventTracker.EVENT_BATTERY);
                showJunkHint();
                return null;
            }
        });
        ClickUtils.setSingleClick(mCpu, 800L, new Function1<ConstraintLayout, Unit>() {
            public Unit invoke(ConstraintLayout mCpu) {
                Intent cpuIntent = new Intent(context, CpuScanActivity.class);
                startActivity(cpuIntent);
                EventTracker.track(context, EventTracker.EVENT_CPU);
                showJunkHint();
                return null;
            }
        });

        ClickUtils.setSingleClick(mainVirus, 800L, new Function1<ConstraintLayout, Unit>() {
            public Unit invoke(ConstraintLayout mainVirus) {
                ActivityLauncher.launch(context, CloudScanActivity.class);
                EventTracker.track(context, EventTracker.EVENT_VIRUS);
                showJunkHint();
                return null;
            }
        });
    }
    /**
     * Does nothing unless pendingHint is set. After 500 ms it shows the current memory use as a
     * percentage with no offset. It then saves false so the hint never returns on later launches.
     */
    private void showMemoryHint() {
        if (!pendingHint) return;
        handler.postDelayed(new Runnable() {
            public void run() {
                textHintMemory.setVisibility(View.VISIBLE);
                textHintMemory.setText(getString(R.string.main_phone_boost_des, formatPercent(false, 0)));
                AppPrefs.showMainHint.set(false);
                pendingHint = false;
            }
        }, 500);
    }

    /**
     * Also gated by pendingHint and delayed 500 ms. The text is set at once, and the next onResume
     * replays it as a count-up because junkHintPending is set.
     */
    private void showJunkHint() {
        if (!pendingHint) return;
        handler.postDelayed(new Runnable() {
            public void run() {
                junkHintPending = true;
                // A nonzero value from ChargeNotifier wins and is truncated to int.
                if (ChargeNotifier.junkMb != 0) {
                    junkMb = (int) ChargeNotifier.junkMb;
                } else {
                    int appCount = AppListUtils.INSTANCE.getInstalledApps(context.getPackageManager(), context).size();
                    // Estimates 9 MB per installed app, clamped to 40..1024. For example, 3 apps
                    // give 27, raised to 40; 60 apps give 540; 200 apps give 1800, capped at 1024.
                    int estimate = appCount * 9;
                    if (estimate < 40) estimate = 40;
                    else if (estimate > 1024) estimate = 1024;
                    junkMb = estimate;
                }
                textHintJunk.setVisibility(View.VISIBLE);
                textHintJunk.setText(junkMb + "MB");
                AppPrefs.showMainHint.set(false);
                pendingHint = false;
            }
        }, 500);
    }

    /**
     * Loops the main button: a 4000 ms animator holds scaleX at 1 as a pause, then both axes pulse
     * 1 to 1.1 to 1.
     */
    private void startButtonPulse() {
        final ObjectAnimator bigX = ObjectAnimator.ofFloat(main_buttom, "scaleX", 1f, 1.1f, 1f);
        bigX.setInterpolator(new AccelerateInterpolator());
        final ObjectAnimator bigY = ObjectAnimator.ofFloat(main_buttom, "scaleY", 1f, 1.1f, 1f);
        bigY.setInterpolator(new AccelerateInterpolator());
        // A repeat count of 2 gives three 800 ms pulses, 2400 ms in all, after each pause.
        bigX.setRepeatCount(2);
        bigY.setRepeatCount(2);
        bigX.setDuration(800);
        bigY.setDuration(800);
        final ObjectAnimator stay = ObjectAnimator.ofFloat(main_buttom, "scaleX", 1f, 1f);
        stay.setDuration(4000);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(bigX).with(bigY).after(stay);
        animatorSet.start();
        // Restarting on end makes the pause-and-pulse cycle repeat until the set is stopped.
        // Adding the listener after start still works because the end fires later. The set is kept
        // in the inherited animatorSets collection.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                animatorSet.start();
            }
        });
        animatorSets.add(animatorSet);
    }

    /**
     * Returns used memory as a share of total, with offset subtracted as a fraction when
     * subtractOffset is true. For example, total 4096 MB and available 1024 MB give used 3072 and
     * a share of 0.75. The percent format then scales that by 100, giving "75%".
     */
    private String formatPercent(boolean subtractOffset, double offset) {
        // 内存信息相关
        long total = MemoryUtils.INSTANCE.getTotalMemory();
        long used = total - MemoryUtils.INSTANCE.getAvailableMemory(Application.getInstance());
        // 内存占用百分比
        float percent = 1f * used / total;
        if (subtractOffset) {
            percent -= offset;
        }
        NumberFormat percentInstance = NumberFormat.getPercentInstance();
        percentInstance.setMinimumFractionDigits(0);
        return percentInstance.format(percent);
    }

    private int refreshScanStatus() {
        // Status 2 means no scan: either real-time scanning never started or no cloud scan time is
        // stored (0). Status 1 means the last scan is 2 or more days old, and status 0 covers
        // a newer scan. The same code is returned.
        if (!PrefsHelper.isRealTimeScanStarted(context, false)) {
            viewModel.setStatus(2, context.getString(R.string.status_danger_never_scan));
            return 2;
        }
        lastScanTime = PrefsHelper.getCloudScanTime(context);
        if (lastScanTime == 0) {
            viewModel.setStatus(2, context.getString(R.string.status_danger_never_scan));
            return 2;
        }
        // For example, a scan 3 days ago takes the risk branch with status 1, and the day count is
        // formatted into the message. A scan from today gives status 0.
        if (UsageChecker.isOlderThanDays(lastScanTime, 2)) {
            // Both branches with a stored scan clear pendingHint, so the one-time hints can only
            // appear while the status is 2.
            pendingHint = false;
            viewModel.setStatus(1, context.getString(R.string.status_risk_details,
                    UsageChecker.daysSince(lastScanTime)));
            return 1;
        } else {
            pendingHint = false;
            viewModel.setStatus(0, context.getString(R.string.status_scan_details));
            return 0;
        }
    }

    /**
     * Every visual here comes from resource ids carried by the ScanState. The same color is
     * applied to both grade texts.
     */
    private void updateGrade(ScanState state) {
        main_buttom.setImageResource(state.getImageRes());
        mainVirus.setBackgroundResource(state.getBackgroundRes());
        int color = getResources().getColor(state.getColorRes());
        tv_maingrade.setTextColor(color);
        mainScanTv.setTextColor(color);
        textHintVirus.setText(state.getVirusText());
        textHint.setText(state.getHintText());
    }

    /**
     * Sum of item sizes from the latest boost scan, rebuilt from 0 by sumJunkSize. It is read in
     * onEventClean case 2.
     */
    private long junkSize;

    /**
     * Runs only when UsageChecker reports the stored start-scan-clean time as older than 10 days.
     * Storing the current time afterwards makes later resumes skip until the window passes again.
     */
    private void maybeRunAutoScan() {
        long lastClean = PrefsHelper.getStartScanCleanTime(context);
        if (!UsageChecker.isOlderThanDays(lastClean, 10)) return;
        cleanService.startClean();
        // Starts the asynchronous chain: ignored packages are loaded, then onJunkListLoaded runs
        // the scanner, then sumJunkSize totals the results.
        loadJunkList();
        PrefsHelper.setStartScanCleanTime(context, System.currentTimeMillis());
        ConfigManager.getInstance().notifyCleanTimeChanged();
    }

    private void onJunkListLoaded(List<String> ignoredPackages) {
        BaseBoostScanner scanner = createJunkScanner();
        scanner.scan(new BaseBoostScanner.ScanCallback() {
            public void onSizeCalculated(long totalSize) {
            }

            public void onItemsLoaded(List<BoostItem> items) {
                // When the only item found is this app's own package, it is relabeled as generic
                // memory junk. It gets type 2 and an unknown package name and icon.
                if (items.size() == 1 && items.contains(new BoostItem("com.security.clean.antivirus.master"))) {
                    BoostItem item = items.get(0);
                    item.setType(2);
                    item.setLabel(getString(R.string.clean_memory_junk));
                    item.setPackageName(getString(R.string.clean_unknown));
                    item.setIcon(AppUtils.getAppIcon(Application.getInstance().getPackageManager(), getString(R.string.clean_unknown)));
                }
                // The total includes that relabeled item, since only type 3 items are skipped.
                sumJunkSize(items);
            }
        }, ignoredPackages, true);
    }

    private void loadJunkList() {
        IgnoredPackagesLoader.loadIgnoredPackages(Application.getInstance(), new IgnoredPackagesLoader.IgnoreCallback() {
            public void onIgnoreGot(List<String> packages) {
                onJunkListLoaded(packages);
            }
        });
    }

    /**
     * AppBoostScanner is used when DeviceUtils.supportsNougat is true; otherwise
     * ProcessBoostScanner is used.
     */
    private BaseBoostScanner createJunkScanner() {
        if (DeviceUtils.supportsNougat()) {
            return new AppBoostScanner(context);
        }
        return new ProcessBoostScanner(context);
    }

    /**
     * Resets the total, then adds the size of each item that BoostItemFilter.filterSafeItems
     * keeps, skipping type 3.
     */
    private void sumJunkSize(List<BoostItem> items) {
        junkSize = 0;
        for (BoostItem item : BoostItemFilter.filterSafeItems(items)) {
            if (item.getType() == 3) continue;
            BaseJunk junk = new BaseJunk();
            junk.setSummary(item.getLabel());
            junk.setLabel(item.getPackageName());
            junk.setSize(item.getSize());
            junk.setSelected(true);
            junkSize += item.getSize();
        }
    }

    /**
     * Both listeners are registered before requestConsentUpdate, so its callbacks reach them.
     */
    private void setupConsent() {
        final ConsentManager consentManager = new ConsentManager();
        consentManager.setUpdateListener(new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                boolean inEeaOrUnknown = ConsentManager.isConsentAvailable(context);
                Log.d(ConsentManager.TAG, "isRequestLocationInEeaOrUnknown===========" + inEeaOrUnknown);
                // The form is requested only when ConsentManager.isConsentAvailable is true and
                // the status is still UNKNOWN. Once the form loads, onConsentFormLoaded shows it.
                if (!inEeaOrUnknown) {
                    return;
                }

                Log.d(ConsentManager.TAG, "onConsentInfoUpdated===========" + consentStatus);
                if (ConsentStatus.UNKNOWN == consentStatus) {
                    consentManager.showConsentForm(context);
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
                Log.d(ConsentManager.TAG, "onFailedToUpdateConsentInfo===========" + errorDescription);
            }
        });
        consentManager.setFormListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                // Consent form loaded successfully.
                Log.d(ConsentManager.TAG, "onConsentFormLoaded===========");
                if (consentManager.getConsentForm() != null) {
                    consentManager.getConsentForm().show();
                }
            }

            @Override
            public void onConsentFormOpened() {
                // Consent form was displayed.
                Log.d(ConsentManager.TAG, "onConsentFormOpened===========");
                EventLogger.logEvent("GDPR_SHOW");
            }

            @Override
            public void onConsentFormClosed(
                    ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                // Consent form was closed.
                Log.d(ConsentManager.TAG, "onConsentFormClosed===========" + consentStatus + userPrefersAdFree);

                // Compared by enum name, so only PERSONALIZED counts as yes; every other closing
                // status logs no.
                if ("PERSONALIZED".equals(consentStatus.name())) {
                    EventLogger.logEvent("GDPR_CLIK_YES");
                } else {
                    EventLogger.logEvent("GDPR_CLIK_NO");
                }
            }

            @Override
            public void onConsentFormError(String errorDescription) {
                // Consent form error.
                Log.d(ConsentManager.TAG, "onConsentFormError===========" + errorDescription);
            }
        });

        consentManager.requestConsentUpdate(context.getApplicationContext());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result other than 0 (PERMISSION_GRANTED) aborts, and so does an empty array, which
        // Android delivers when the request is interrupted.
        if (grantResults.length == 0) return;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) return;
        }
        // Same steps as the clean card's granted path. They run for any request code once every
        // grant succeeded.
        EventLogger.logEvent("JunkFiles_click");
        ActivityLauncher.launch(context, CleanActivity.class);
        textHintJunk.setVisibility(View.GONE);
        showMemoryHint();
    }

    @Subscribe
    public void onEvent(CommonEvent event) {
    }

    /**
     * Counts 1 and 2 both store the current time as the clean time and notify ConfigManager, which
     * restarts the 10-day auto scan window. Other counts are ignored.
     */
    @Subscribe
    public void onEventClean(JunkStats stats) {
        switch (stats.getCount()) {
            case 1:
                if (stats.getSize() != 0) {
                    String msg = getString(R.string.find_x_junks, SizeFormatter.formatSize(stats.getSize()));
                }
                PrefsHelper.setStartScanCleanTime(context, System.currentTimeMillis());
                ConfigManager.getInstance().notifyCleanTimeChanged();
                break;
            case 2:
                if (stats.getSize() != 0) {
                    long totalSize = junkSize + stats.getSize();
                }
                PrefsHelper.setStartScanCleanTime(context, System.currentTimeMillis());
                ConfigManager.getInstance().notifyCleanTimeChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Re-derives the status on each refresh event. This can also clear pendingHint.
     */
    @Subscribe
    public void onEventCheck(MainRefreshEvent event) {
        LogUtils.log("ads--首页消息" );
        refreshScanStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onViewCreated created the service.
        if (cleanService != null) {
            cleanService.stop();
        }
    }

    /**
     * The forced version is checked first, so it wins over a plain newer version. For example,
     * force "5", version "7" and installed 6 give an optional dialog. Any parse failure or missing
     * info inside the try is caught and printed, and no dialog is shown.
     */
    private void checkForUpdate() {
        UpdateInfo info = ConfigManager.getInstance().getUpdateInfo();
        int currentVersion = DeviceUtils.getAppVersionCode(context);
        try {
            if (Integer.parseInt(info.getForceVersion()) > currentVersion) {
                showUpdateDialog(info.getTitle(), info.getContent(), info.getVersion(), true, info.getUrl());
            } else if (Integer.parseInt(info.getVersion()) > currentVersion) {
                showUpdateDialog(info.getTitle(), info.getContent(), info.getVersion(), false, info.getUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the version as "V" plus the name. Cancelling a forced update finishes MainActivity.
     * Confirming a forced update keeps the dialog open while the download URL is launched, so it
     * cannot simply be dismissed.
     */
    private void showUpdateDialog(String title, String description, String versionName, final boolean forceUpdate, final String downloadUrl) {
        final UpdateDialog dialog = new UpdateDialog(context);
        String formattedVersion = "V" + versionName;
        dialog.setData(title, description, formattedVersion, new UpdateDialog.OnUpdateListener() {
            public void onCancel() {
                dialog.dismiss();
                if (forceUpdate && context instanceof MainActivity) {
                    ((MainActivity) context).finish();
                }
            }

            public void onConfirm() {
                if (!forceUpdate) dialog.dismiss();
                ActivityLauncher.launch(context, downloadUrl);
            }
        });
        dialog.show();
    }
}
