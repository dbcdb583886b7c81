/*
 * Runs a junk scan, shows its results as six type slots in an expandable list, then animates the
 * clean and moves to an end screen. startScan either skips straight to the end theme after a
 * recent clean, or builds the slots, binds CleanService and starts a memory scan through
 * JunkCleaner. Results reach per-slot handlers that fill junkTypes, add to totalSize and set done
 * flags. When all four tracked flags are set, onAllScanDone reveals the clean button. A clean
 * click builds a preview list, removes rows on a 400 ms ticker and counts the size down. It then
 * grows the header to full screen and shows the end fragment, possibly after an interstitial.
 */
package com.security.clean.antivirus.master.clean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.security.clean.antivirus.master.Application;
import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.util.FlagHelper;
import com.security.clean.antivirus.master.util.PrefsHelper;
import com.security.clean.antivirus.master.util.DeviceUtils;
import com.security.clean.antivirus.master.util.EventLogger;
import com.security.clean.antivirus.master.util.FragmentUtils;
import com.security.clean.antivirus.master.util.NativeAdConfig;
import com.security.clean.antivirus.master.util.ResourceUtils;
import com.security.clean.antivirus.master.clean.adapter.CleanSecondAdapter;
import com.security.clean.antivirus.master.clean.adapter.JunkExpandableAdapter;
import com.security.clean.antivirus.master.clean.adapter.PaddingItemDecoration;
import com.security.clean.antivirus.master.clean.adapter.anim.JunkItemAnimator;
import com.security.clean.antivirus.master.clean.lib.clean.CleanIntentService;
import com.security.clean.antivirus.master.clean.lib.clean.CleanService;
import com.security.clean.antivirus.master.clean.lib.clean.CleanCallbacks;
import com.security.clean.antivirus.master.clean.lib.clean.CleanEvents;
import com.security.clean.antivirus.master.clean.lib.model.BaseJunk;
import com.security.clean.antivirus.master.clean.lib.model.JunkGroup;
import com.security.clean.antivirus.master.clean.lib.utils.AppUtils;
import com.security.clean.antivirus.master.clean.lib.utils.BaseBoostScanner;
import com.security.clean.antivirus.master.clean.lib.utils.BoostItemFilter;
import com.security.clean.antivirus.master.clean.lib.utils.DensityUtils;
import com.security.clean.antivirus.master.clean.lib.utils.JunkTypeCache;
import com.security.clean.antivirus.master.clean.lib.utils.SizeFormatter;
import com.security.clean.antivirus.master.clean.lib.utils.UsageChecker;
import com.security.clean.antivirus.master.clean.source.JunkCleaner;
import com.security.clean.antivirus.master.clean.source.JunkCleanerImpl;
import com.security.clean.antivirus.master.clean.source.boost.BoostItem;
import com.security.clean.antivirus.master.clean.source.model.AppInfo;
import com.security.clean.antivirus.master.clean.source.model.JunkStats;
import com.security.clean.antivirus.master.clean.source.model.JunkType;
import com.security.clean.antivirus.master.clean.source.model.ScanResult;
import com.security.clean.antivirus.master.clean.widget.FloatTitleExpandableListView;
import com.security.clean.antivirus.master.clean.widget.ScanSizeAnimator;
import com.security.clean.antivirus.master.ui.cloudscan.viewmodel.EndCardViewModel;
import com.security.clean.antivirus.master.ui.main.event.MainRefreshEvent;
import com.totoro.admodule.ad.AdController;
import com.totoro.admodule.ad.AdListener;
import com.totoro.basemodule.base.BaseResultActivity;
import com.totoro.basemodule.config.AppConfig;
import com.totoro.basemodule.event.EventBus;
import com.totoro.comm.ad.InterstitialAdLoader;
import com.totoro.comm.ad.NativeAdLoader;
import com.totoro.comm.utils.EventTracker;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CleanActivity extends BaseResultActivity {

    /**
     * Written by updateHeaderTitle and read through getHeaderTitle. It stays null until the scan
     * is found empty or the post-click delay has run.
     */
    private String headerTitle;
    private JunkCleaner junkSource;
    /**
     * Bytes shown in the header and on the button. Slot results add to it and check toggles add or
     * subtract, but refreshTotalSize replaces it with the source's sum over junkTypes.
     */
    private long totalSize = 0;
    /**
     * Done flags for slots 3, 4 and 5; together with typeOneDone, isAllScanDone needs all four.
     * Slots 0 and 2 have no flag.
     */
    private boolean typeThreeDone;
    private boolean typeFourDone;
    private boolean typeFiveDone;
    /**
     * Six slots created in startScan, where list index equals type. Each handler writes to a fixed
     * index, the same list backs the adapter, and it is cached in JunkTypeCache when the scan
     * completes.
     */
    private List<JunkType> junkTypes;
    /**
     * Unfiltered items from the last onBoostItems call; prepareCleanRecord hands them to
     * killProcesses.
     */
    private List<BoostItem> boostItems = new ArrayList<>();
    @BindView(R.id.clean_scan_recycler)
    FloatTitleExpandableListView mRecyclerView;
    @BindView(R.id.clean_clean_recycler)
    RecyclerView mCleanRecyclerView;
    @BindView(R.id.clean_scan_clean_btn)
    Button mCleanButton;
    @BindView(R.id.clean_scan_clean_btn_wrapper)
    ViewGroup mCleanBtnWrapper;
    @BindView(R.id.clean_cleanning_layout)
    View mCleanLayout;
    @BindView(R.id.clean_toolbar)
    Toolbar mToolBar;
    private JunkExpandableAdapter junkAdapter;
    private ValueAnimator countAnimator;
    private ValueAnimator heightAnimator;
    @BindView(R.id.clean_layout)
    ConstraintLayout layout;
    @BindView(R.id.end_fragment)
    FrameLayout mEndLayout;

    View headView;
    HeadViewHolder headHolder;
    private List<AppInfo> junkItems;
    private CleanSecondAdapter junkPreviewAdapter;
    private AnimatorSet slideAnimatorSet;

    /**
     * Increased on each onBoostItems call and not reset in this class, so a second delivery's
     * sizes add to the first's.
     */
    private long boostTotal;

    private EndCardViewModel endCardViewModel;
    /**
     * Counts the header up during the scan. animateTo and finishAt set the target, and each frame
     * writes the value through showSize. headHolder must exist before startScan starts it, which
     * onCreate ensures.
     */
    private ScanSizeAnimator sizeAnimator = new ScanSizeAnimator(new ScanSizeAnimator.CounterListener() {
        @Override
        public void update(float size) {
            showSize(headHolder.mScanSizeView, headHolder.mScanUnitView, (long) size);
        }
    });
    private io.reactivex.disposables.Disposable tickerDisposable;
    /**
     * Kept as fields so onDestroy can remove these exact instances from the recycler's message
     * queue.
     */
    private Runnable animationRunnable = () -> startItemAnimations();
    private Runnable delayRunnable = this::updateTitleDelayed;

    private void updateTitleDelayed() {
        updateHeaderTitle(false);
    }

    /**
     * Set by computeTickDelay on a clean click. It serves both as the delay before
     * updateHeaderTitle(false) and as the countdown length, so the two finish together.
     */
    private long slideDelay;

    private CleanService cleanService;
    private boolean serviceBound;

    /**
     * Path-poll ticks counted by onPollTick. Nothing resets it, so the count carries over when
     * polling restarts.
     */
    private int tickCount;

    private String scanPath;
    private io.reactivex.disposables.Disposable pathPollDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent because setupListAdapter adds it later as the list header.
        // headHolder is bound here so that size updates and the result ad can write into it.
        headView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.clean_header, null);
        headHolder = new HeadViewHolder(headView);
        headView.setClickable(false);
        initEndCardViewModel();
        setupToolbar();
        // startScan may call applyEndTheme straight away, which recolours the toolbar set up just
        // above.
        startScan();
        // Runs after startScan, so on the recent-clean path applyEndTheme still sees
        // interstitialAd as null and shows the end fragment directly.
        loadInterstitialAd();
    }

    private void refreshHeaderView() {
        junkAdapter.addHeaderView(headView);
    }


    /**
     * Creates and loads the interstitial. On close, the end fragment is shown only when
     * applyEndTheme showed the ad (showResultAfterAd true) and the end layout is not yet visible.
     * A close after a home or back press finishes the activity instead.
     */
    private void loadInterstitialAd() {
        interstitialAd = InterstitialAdLoader.create(this, R.array.inter_clean_ids);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdShown() {
                // Marks the interstitial as used so later back and home presses finish instead of
                // showing it again.
                interstitialShown = true;
            }

            @Override
            public void onAdFailed() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {
                if (mEndLayout.getVisibility() != View.VISIBLE && showResultAfterAd) {
                    showEndFragment();
                } else {
                    finish();
                }
            }

            @Override
            public void onAdLoaded() {

            }
        });
        interstitialAd.load();
    }

    /**
     * Called on a clean click and on the recent-clean path, creating a new controller each time.
     * If the ad loads after the end layout is visible, the existing fragment is asked to show it.
     * An earlier load reaches the fragment through setAdHelper.
     */
    private void loadNativeAd() {
        nativeAd = NativeAdLoader.create(this, R.array.native_clean_ids);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mEndLayout.getVisibility() == View.VISIBLE && endFragment != null) {
                    endFragment.showAdIfReady();
                }
            }

            @Override
            public void onAdFailed() {

            }

            @Override
            public void onAdShown() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }
        });
        nativeAd.load();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * On connect, either replays cached slots from JunkTypeCache or starts a fresh service scan of
     * this app's package using the three listener fields. Cached entries 4, 5, 0 and 3 go through
     * onCacheResult, onResidualResult, onLogResult and onMemoryResult, filling slots 4, 5, none
     * and 3. The cached list must hold at least six entries.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            cleanService = ((CleanService.LocalBinder) service).getService();
            // Lets the service stop the path poll through releasePathPolling.
            cleanService.setCallback(this::releasePathPolling);
            if (cleanService != null) {
                List<JunkType> list = JunkTypeCache.getInstance().getAndSelectJunkTypes(true);
                // Skips all result handling once onDestroy has marked the source cancelled.
                if (junkSource.isCancelled()) {
                    return;
                }
                if (list != null) {
                    onCacheResult(list.get(4).getJunks(), list.get(4).getFreedSize());
                    onResidualResult(list.get(5).getJunks(), list.get(5).getFreedSize());
                    onLogResult(list.get(0).getJunks(), list.get(0).getFreedSize());
                    onMemoryResult(list.get(3).getJunks(), list.get(3).getFreedSize());
                } else {
                    List<String> pkgList = new ArrayList<>();
                    pkgList.add(Application.getInstance().getPackageName());
                    cleanService.startScan(pkgList, cacheCallback, scanCallback, logCallback);
                }
            }
        }

        private void releasePathPolling() {
            stopPathPolling();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (cleanService != null) {
                cleanService.onDestroy();
                cleanService.setCallback(null);
                cleanService = null;
            }
        }
    };
    private List<Animator> slideAnimators = new ArrayList<>();
    private boolean interstitialShown = false;
    private void setupToolbar() {
        mToolBar.setTitle(getResources().getString(R.string.clean_title));
        setSupportActionBar(mToolBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Posts the enter event before any early return, so it fires even when permissions or a recent
     * clean stop the scan.
     */
    protected void startScan() {
        EventBus.post(AppConfig.CLEAN_ENTER_EVENT);
        // Returns with junkSource, junkAdapter and the binding all unset; onDestroy checks
        // junkSource and serviceBound before using them.
        if (needsPermissionRequest()) {
            return;
        }

        long lastCleanTime = PrefsHelper.getStartCleanTime(this);
        // Cleaned too recently: skip the scan and go straight to the result page
        if (!UsageChecker.isOlderThanDays(lastCleanTime, 2)) {
            // Loaded here because the end fragment created by applyEndTheme receives nativeAd
            // through setAdHelper.
            loadNativeAd();
            applyEndTheme();
            return;
        }
        loadNativeResultAd();

        junkSource = new JunkCleanerImpl(this);
        // Only a stale source starts a scan. Otherwise only the cleaning layout is shown, and no
        // slots, adapter or binding exist.
        if (junkSource.isStale()) {
            junkTypes = new ArrayList<>();
            // All six slots start checked with empty lists, so the adapter can draw every group
            // and collectCleanItems never meets a null list.
            for (int i = 0; i < 6; i++) {
                JunkType type = new JunkType();
                type.setType(i);
                type.setChecked(true);
                type.setJunkList(new ArrayList<>());
                junkTypes.add(type);
            }
            setupListAdapter();
            Intent intent = new Intent(this, CleanService.class);
            // Records whether binding succeeded, so onDestroy unbinds only a connection that
            // exists.
            serviceBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
            junkSource.cleanItems(true,
                    new BaseBoostScanner.ScanCallback() {
                        @Override
                        public void onItemsLoaded(List<BoostItem> junkItems) {
                            // When the only item equals a BoostItem built from this app's package
                            // name, it is relabelled as generic memory junk: type 2, an unknown
                            // package name and the matching icon.
                            if (junkItems.size() == 1 && junkItems.contains(new BoostItem("com.security.clean.antivirus.master"))) {

                                BoostItem junkItem = junkItems.get(0);
                                junkItem.setType(2);
                                junkItem.setLabel(getString(R.string.clean_memory_junk));
                                junkItem.setPackageName(getString(R.string.clean_unknown));
                                junkItem.setIcon(AppUtils.getAppIcon(getPackageManager(),
                                        getString(R.string.clean_unknown)));
                            }
                            // Items left in the static CleanIntentService.junks take precedence
                            // over this scan. The static total and list are then cleared, so they
                            // are used only once.
                            if (CleanIntentService.junks != null && !CleanIntentService.junks.isEmpty()) {
                                List<BoostItem> junks = CleanIntentService.junks;
                                onBoostItems(junks);

                                junkSource.reportFreedSize(BoostItemFilter.filterSafeItems(junks));
                                CleanIntentService.totalSize = 0;
                                junks.clear();
                            } else {
                                onBoostItems(junkItems);
                                junkSource.reportFreedSize(BoostItemFilter.filterSafeItems(junkItems));
                            }
                        }

                        @Override
                        public void onSizeCalculated(long value) {
                            // Memory scan sizes add to slot 1's own total through addJunkSize.
                            addJunkSize(1, value);
                        }
                    });
            sizeAnimator.start();
        } else {
            mCleanLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the result ad in the header's ad container when it loads; headView may be null if
     * teardown already happened.
     */
    private void loadNativeResultAd() {
        nativeResultAd = NativeAdLoader.create(this, R.array.native_clean_result_ids);
        nativeResultAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if(headView != null) {
                    FrameLayout frameLayout = headView.findViewById(R.id.containerAD);
                    frameLayout.setBackgroundColor(Color.WHITE);
                    nativeResultAd.show(frameLayout);
                }
            }

            @Override
            public void onAdFailed() {

            }

            @Override
            public void onAdShown() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }
        });
        nativeResultAd.loadWithOptions(NativeAdConfig.build());
    }

    /**
     * Runtime permissions exist only from Android 6.0 (API 23), so older devices never return
     * early here.
     */
    private boolean needsPermissionRequest() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !FlagHelper.hasPermissions(
                this, FlagHelper.REQUIRED_PERMISSIONS);
    }

    /**
     * With nothingToClean true, sets the cache title and raises the header at once. Otherwise it
     * starts the real clean through prepareCleanRecord and posts stats with count 0, unlike the
     * count 1 posted at scan completion.
     */
    private void updateHeaderTitle(boolean nothingToClean) {
        if (junkSource.isCancelled()) {
            return;
        }

        if (nothingToClean) {
            headerTitle = getString(R.string.clean_cache_junk);
            animateHeaderToTop();
        } else {
            prepareCleanRecord();
            JunkStats junkStats = new JunkStats();
            junkStats.setCount(0);
            junkStats.setSize(totalSize);
            EventBus.getDefault().post(junkStats);
            headerTitle = getString(R.string.clean_format_size,
                    SizeFormatter.formatSize(totalSize));
        }

    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    /**
     * Only the first call fills slot 4 and adds its size. Later calls, such as
     * scanCallback.onFinish after real results, just mark the slot done and add 0.
     */
    public void onCacheJunkFound(List<BaseJunk> result, long size) {
        if (!typeFourDone && junkTypes.size() > 4) {
            JunkType junkType = junkTypes.get(4);
            if (junkType != null) {
                junkType.setFreedSize(size);
                junkType.setJunkList(result);
                junkType.setScanFinished(true);
            }
            junkAdapter.notifyDataSetChanged();
            typeFourDone = true;
            onJunkSizeChanged(size);
        } else {
            typeFourDone = true;
            onJunkSizeChanged(0);
        }
    }

    /**
     * Loads the native ad used later by the end fragment, then replaces the button with a preview
     * of selected items.
     */
    @OnClick(R.id.clean_scan_clean_btn)
    public void onCleanClick() {
        loadNativeAd();
        EventTracker.track(this, EventTracker.CLEAN_CLICK);
        EventLogger.logEvent("Junk_Fix_click");
        int layoutHeight;
        // The preview list starts at the header's visible bottom edge, clamped at 0. A header with
        // top −120 and height 300 gives a 180 px margin.
        if (headView.getTop() + headView.getHeight() >= 0) {
            layoutHeight = headView.getTop() + headView.getHeight();
        } else {
            layoutHeight = 0;
        }
        ((ConstraintLayout.LayoutParams) mCleanRecyclerView.getLayoutParams()).topMargin = layoutHeight;

        mCleanBtnWrapper.setVisibility(View.GONE);
        // Must run before computeTickDelay, which reads the size of junkItems.
        junkItems = collectCleanItems();
        mCleanRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCleanRecyclerView.setItemAnimator(new JunkItemAnimator());
        junkPreviewAdapter = new CleanSecondAdapter(junkItems);
        mCleanRecyclerView.addItemDecoration(new PaddingItemDecoration(0, 0, 0,
                DensityUtils.dp2px(this, 10.0F)));
        mCleanRecyclerView.setAdapter(junkPreviewAdapter);
        mCleanRecyclerView.setVisibility(View.VISIBLE);
        // The ticker removes a row every 400 ms. After slideDelay, updateHeaderTitle(false) starts
        // the clean while the countdown runs for the same length.
        startTicker();
        slideDelay = computeTickDelay();
        mCleanRecyclerView.postDelayed(delayRunnable, slideDelay);
        animateSizeCountdown();

        // Sums only selected items and adds them to the persisted lifetime counter.
        long cleanSize = 0;
        for (AppInfo item : junkItems) {
            cleanSize += item.getSize();
        }
        PrefsHelper.setCleanSizeCount(getApplicationContext(), PrefsHelper.getCleanSizeCount(getApplicationContext()) + cleanSize);
        // Both onProgress and onCleaned receive the displayed totalSize rather than cleanSize.
        junkSource.onProgress(totalSize);
        junkSource.onCleaned(totalSize);
    }

    /**
     * Animates totalSize down to 0 over slideDelay, then grows the header. With two items,
     * slideDelay is 1200 ms.
     */
    private void animateSizeCountdown() {
        countAnimator = ValueAnimator.ofFloat(totalSize, 0).setDuration(slideDelay);
        countAnimator.addUpdateListener(this::onCountdownUpdate);
        countAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animateHeaderToTop();
            }
        });
        countAnimator.start();
    }

    private void onCountdownUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // formatSize output is split on a space. A frame that does not yield exactly two parts
        // leaves the text unchanged.
        String[] sizeParts = SizeFormatter.formatSize((long) value).split(" ");
        if (sizeParts.length == 2) {
            headHolder.mScanSizeView.setText(sizeParts[0]);
            headHolder.mScanUnitView.setText(sizeParts[1]);
        }
    }

    /**
     * Grows the top view from its current height to the screen height over 300 ms. At the end it
     * applies the end theme and posts a refresh for the main screen.
     */
    private void animateHeaderToTop() {
        int height = DeviceUtils.getScreenHeight(this);
        heightAnimator = ValueAnimator.ofFloat(headHolder.mScanTopView.getHeight(), height)
                .setDuration(300);
        heightAnimator.addUpdateListener(this::onHeightUpdate);
        heightAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                applyEndTheme();
                EventBus.post(new MainRefreshEvent());
            }
        });
        heightAnimator.start();
    }

    private void onHeightUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // The cast requires mScanTopView's parent to be a FrameLayout; margins are zeroed on every
        // frame.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) headHolder.mScanTopView.getLayoutParams();
        params.height = (int) value;
        params.setMargins(0, 0, 0, 0);
        headHolder.mScanTopView.setLayoutParams(params);
    }

    /**
     * Types 0 and 1 are left out of the clean. This needs cleanService to be connected, since
     * startCleanService calls it directly.
     */
    private void prepareCleanRecord() {
        List<JunkType> typeList = new ArrayList<>();
        for (JunkType junkType : junkTypes) {
            if (junkType.getType() != 0 && junkType.getType() != 1) {
                typeList.add(junkType);
            }
        }
        ScanResult scanResult = new ScanResult();
        scanResult.setJunkTypes(typeList);
        scanResult.setBoostItems(boostItems);
        startCleanService(cleanService, typeList);
        junkSource.killProcesses(boostItems);
        junkSource.prepare();
        // Memory is trimmed only when every item in every non-empty slot is still selected.
        if (allJunkSelected()) {
            junkSource.trimMemory();
        }
    }

    /**
     * Returns false at the first unselected item. Null or empty lists are skipped, so all-empty
     * slots give true.
     */
    private boolean allJunkSelected() {
        boolean allSelected = true;
        for (JunkType junkType : junkTypes) {
            List<BaseJunk> junkList = junkType.getJunks();
            if (junkList == null || junkList.isEmpty()) {
                continue;
            }
            for (BaseJunk item : junkList) {
                if (!item.isSelected()) {
                    allSelected = false;
                    break;
                }
            }
            if (!allSelected) {
                return allSelected;
            }
        }
        return allSelected;
    }

    /**
     * For three items or fewer the delay is (count + 1) × 400 ms, so 0 gives 400 and 3 gives 1600.
     * Four or more items are capped at 1900.
     */
    private long computeTickDelay() {
        long delay;
        int count = junkItems.size();
        if (count <= 3) {
            delay = (count + 1) * 400;
        } else {
            delay = 1900;
        }
        return delay;
    }

    /**
     * Ticks every 400 ms on the main thread, dropping ticks that arrive while one is still
     * handled.
     */
    private void startTicker() {
        tickerDisposable = Flowable.interval(400L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .onBackpressureDrop()
                .subscribe(tick -> onTick(tick));
    }

    private int tickRuns;

    /**
     * Removes the first preview row on each tick. After the third tick it stops and, 500 ms later,
     * slides the remaining rows out. It stops early once junkItems is empty.
     */
    private void onTick(Long tick) throws Exception {
        junkPreviewAdapter.removeItem(0);
        tickRuns++;
        if (tickRuns == 3) {
            tickerDisposable.dispose();
            mCleanRecyclerView.postDelayed(animationRunnable, 500);
        } else if (junkItems.isEmpty()) {
            tickerDisposable.dispose();
        }
    }

    /**
     * Staggers the slide-outs by 400 / last visible position ms, minus 10 when above 30; a last
     * position of 0 uses 40, which becomes 30. With last position 5, the step is 80 − 10 = 70, so
     * row 5 starts at 350 ms.
     */
    private void startItemAnimations() {
        LinearLayoutManager manager = (LinearLayoutManager) mCleanRecyclerView.getLayoutManager();
        int max = manager.findLastVisibleItemPosition();
        int step = max != 0 ? 400 / (max) : 40;
        if (step > 30) {
            step = step - 10;
        }
        for (int i = 0; i <= max; i++) {
            View child = manager.findViewByPosition(i);
            if (child != null) {
                ObjectAnimator animator = ObjectAnimator
                        .ofFloat(child, View.TRANSLATION_X, -child.getWidth())
                        .setDuration(400);
                animator.setStartDelay(i * step);
                slideAnimators.add(animator);
            }
        }
        slideAnimatorSet = new AnimatorSet();
        slideAnimatorSet.playTogether(slideAnimators);
        slideAnimatorSet.start();
    }

    /**
     * Flattens selected junks from every slot into AppInfo rows, storing the slot index as type.
     * Each slot's list must be non-null.
     */
    private List<AppInfo> collectCleanItems() {
        List<AppInfo> list = new ArrayList<>();
        for (int i = 0; i < junkTypes.size(); i++) {
            JunkType type = junkTypes.get(i);
            List<BaseJunk> junks = type.getJunks();
            if (junks.isEmpty()) {
                continue;
            }
            for (BaseJunk junk : junks) {
                if (!junk.isSelected()) {
                    continue;
                }
                AppInfo item = new AppInfo();
                item.setType(i);
                item.setName(junk.getSummary());
                item.setIcon(junk.getIcon());
                item.setPath(junk.getPath());
                item.setPackageName(junk.getPackageName());
                item.setSize(junk.getSize());
                list.add(item);
            }
        }
        return list;
    }

    private boolean typeOneDone;

    /**
     * Has no body, so results routed here through onLogResult or cacheCallback.onStart change no
     * slot, size or flag.
     */
    public void onNoopResult(List<BaseJunk> result, long size) {

    }

    /**
     * Same first-call rule as onCacheJunkFound, applied to slot 5.
     */
    public void onBoostItemsJunk(List<BaseJunk> result, long size) {
        if (!typeFiveDone && junkTypes.size() > 5) {
            JunkType junkType = junkTypes.get(5);
            if (junkType != null) {
                junkType.setFreedSize(size);
                junkType.setJunkList(result);
                junkType.setScanFinished(true);
            }
            junkAdapter.notifyDataSetChanged();
            typeFiveDone = true;
            onJunkSizeChanged(size);
        } else {
            typeFiveDone = true;
            onJunkSizeChanged(0);
        }
    }

    /**
     * Same first-call rule applied to slot 3; logCallback.onFinish later only marks it done.
     */
    public void onLogJunkFound(List<BaseJunk> result, long size) {
        if (!typeThreeDone && junkTypes.size() > 3) {
            JunkType junkType = junkTypes.get(3);
            if (junkType != null) {
                junkType.setFreedSize(size);
                junkType.setJunkList(result);
                junkType.setScanFinished(true);
            }
            junkAdapter.notifyDataSetChanged();
            typeThreeDone = true;
            onJunkSizeChanged(size);
        } else {
            typeThreeDone = true;
            onJunkSizeChanged(0);
        }
    }

    /**
     * Each path replaces scanPath; a 10 ms poller starts only when none is running.
     */
    public void onScanPath(String path) {
        this.scanPath = path;
        if (pathPollDisposable == null || pathPollDisposable.isDisposed()) {
            pathPollDisposable = Flowable.interval(0L, 10L, TimeUnit.MILLISECONDS)
                    .onBackpressureDrop()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(tick -> onPollTick(tick));
        }
    }

    /**
     * Disposes itself after 1500 ticks, about 15 s at 10 ms each. stopPathPolling can end it
     * sooner.
     */
    private void onPollTick(Long tick) throws Exception {
        String scanningKey = this.scanPath;
        if (scanPath != null) {
            if (scanPath.length() > 20) {
                scanningKey = scanPath.substring(20);
            } else {
                scanningKey = scanPath;
            }
        }

        tickCount++;
        if (tickCount > 1500) {
            if (pathPollDisposable != null && !pathPollDisposable.isDisposed()) {
                pathPollDisposable.dispose();
            }
        }
    }

    /**
     * Moves to the main thread before touching slots and the adapter. An out-of-range index is
     * ignored. Only the slot's totalSize changes, never the activity's totalSize.
     */
    public void addJunkSize(final int index, final long size) {
        Flowable.just("")
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        updateJunkType(s);
                    }

                    public void updateJunkType(String o) throws Exception {
                        if (junkTypes.size() <= index) {
                            return;
                        }
                        JunkType junkType = junkTypes.get(index);
                        if (junkType != null) {
                            junkType.setTotalSize(junkType.getTotalSize() + size);
                        }
                        if (junkAdapter != null) {
                            junkAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Keeps the full list for killProcesses. Only filtered safe items that are not type 3 become
     * selected junk for slot 1.
     */
    public void onBoostItems(List<BoostItem> junkItems) {
        boostItems.clear();
        boostItems.addAll(junkItems);
        List<BaseJunk> baseJunks = new ArrayList<>();
        for (BoostItem item : BoostItemFilter.filterSafeItems(junkItems)) {
            if (item.getType() != 3) {
                BaseJunk junk = new BaseJunk();
                junk.setSummary(item.getLabel());
                junk.setPackageName(item.getPackageName());
                junk.setLabel(item.getPackageName());
                junk.setSize(item.getSize());
                junk.setSelected(true);
                boostTotal += item.getSize();
                baseJunks.add(junk);
            }
        }
        onMemoryJunkFound(baseJunks, boostTotal);
    }

    /**
     * Fills slot 1 and marks it done. With a list too short to have slot 1, it only sets the flag
     * and adds 0.
     */
    private void onMemoryJunkFound(List<BaseJunk> memoryJunks, long boostSize) {
        if (junkTypes.size() <= 1) {
            typeOneDone = true;
            onJunkSizeChanged(0);
            return;
        }

        JunkType type = junkTypes.get(1);
        if (type != null) {
            type.setFreedSize(boostSize);
            type.setJunkList(memoryJunks);
            type.setScanFinished(true);
        }

        if (junkAdapter != null) {
            junkAdapter.notifyDataSetChanged();
        }
        typeOneDone = true;
        onJunkSizeChanged(boostSize);
    }

    private boolean isAllScanDone() {
        return typeThreeDone && typeFourDone && typeFiveDone && typeOneDone;
    }

    /**
     * Filled by onAllScanDone, one entry per slot: true when the slot is not unchecked and has
     * items.
     */
    private boolean[] groupHasData = new boolean[6];

    /**
     * If every slot is empty, sets the empty title and raises the header. If exactly one group has
     * data, nothing is expanded. Otherwise group 3 is expanded, or group 1 when 3 has none.
     */
    private void expandGroupsWithData() {
        boolean allEmpty = true;
        for (JunkType junkType : junkTypes) {
            List<BaseJunk> junkList = junkType.getJunks();
            if (junkList.size() > 0) {
                allEmpty = false;
                break;
            }
        }

        if (allEmpty) {
            updateHeaderTitle(true);
        } else {
            int cnt = 0;
            for (boolean b : groupHasData) {
                if (b) {
                    cnt++;
                }
            }
            if (cnt == 1) {
                return;
            }

            if (groupHasData[3]) {
                mRecyclerView.expandGroup(3);
            } else if (groupHasData[1]) {
                mRecyclerView.expandGroup(1);
            }
        }
    }

    /**
     * Adds the increment, then either pins the counter and posts completion stats or animates
     * toward the new total. onAllScanDone rechecks completion on every call.
     */
    private void onJunkSizeChanged(long size) {
        totalSize += size;
        if (isAllScanDone()) {
            JunkStats junkStats = new JunkStats();
            junkStats.setSize(totalSize);
            junkStats.setCount(1);
            EventBus.post(junkStats);
            sizeAnimator.finishAt(totalSize);
        } else {
            sizeAnimator.animateTo(totalSize);
        }

        onAllScanDone();
    }

    /**
     * Runs every time a handler calls onJunkSizeChanged after all four flags are set, so late
     * calls repeat the expansion, button animation and caching.
     */
    private void onAllScanDone() {
        if (isAllScanDone()) {
            int index = 0;
            for (JunkType junkType : junkTypes) {
                // computeChecked may return null; only an explicit FALSE excludes a slot.
                groupHasData[index++] = !Boolean.FALSE.equals(junkType.computeChecked()) && junkType.getJunks().size() > 0;
            }
            expandGroupsWithData();
            stopPathPolling();
            mCleanBtnWrapper.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(mCleanBtnWrapper, "translationY",
                    DensityUtils.dp2px(this, 52.0F), 0);
            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
            refreshTotalSize(true);
            // The cast needs junkTypes to be an ArrayList, which startScan creates.
            JunkTypeCache.getInstance().setJunkTypes((ArrayList<JunkType>) junkTypes);
        }
    }

    /**
     * Recomputes the total from the slots. The button is enabled only for a positive total.
     */
    private void refreshTotalSize(boolean shouldAnimate) {

        totalSize = junkSource.sumTypeSizes(junkTypes);
        if (shouldAnimate) {
            showSize(headHolder.mScanSizeView, headHolder.mScanUnitView, totalSize);
        }
        mCleanButton.setEnabled(totalSize > 0);
    }

    private void stopPathPolling() {
        if (pathPollDisposable != null && !pathPollDisposable.isDisposed()) {
            pathPollDisposable.dispose();
        }
    }

    /**
     * Splits formatSize output into number and unit. Otherwise the whole string goes to the size
     * view, the unit view is left as it was, and the button shows the whole string.
     */
    private void showSize(TextView sizeTv, TextView unitTv, long size) {
        String[] sizeParts = SizeFormatter.formatSize(size).split(" ");
        if (sizeParts.length == 2) {
            String sizeStr = sizeParts[0];
            String unitStr = sizeParts[1];
            sizeTv.setText(sizeStr);
            unitTv.setText(unitStr);
            if (mCleanButton != null) {
                mCleanButton.setText(ResourceUtils.getString(
                        R.string.clean_btn_text, sizeStr + unitStr));
            }
        } else {
            sizeTv.setText(SizeFormatter.formatSize(size));
            if (mCleanButton != null) {
                mCleanButton.setText(ResourceUtils.getString(
                        R.string.clean_btn_text, SizeFormatter.formatSize(size)));
            }
        }
    }

    /**
     * Check toggles adjust the total, group clicks toggle expansion, and the floating title is
     * drawn with the adapter's group view.
     */
    private void setupListAdapter() {
        junkAdapter = new JunkExpandableAdapter(
                this, junkTypes, mRecyclerView);
        refreshHeaderView();
        junkAdapter.setGroupCheckedListener((size, isChecked)
                -> onGroupChecked(size, isChecked));
        junkAdapter.setChildCheckedListener((size, isChecked)
                -> onChildChecked(size, isChecked));

        mRecyclerView.setAdapter(junkAdapter);
        mRecyclerView.setOnGroupClickListener((parent, view, groupPosition, id)
                -> onGroupClick(parent, view, groupPosition, id));
        mRecyclerView.setOnChildClickListener((parent, v, groupPosition, childPosition, id)
                -> onChildClick(parent, v, groupPosition, childPosition, id));

        View view = getLayoutInflater().inflate(R.layout.clean_first_item, mRecyclerView, false);
        mRecyclerView.setFloatTitleView(view, (itemView, position, isVisible)
                -> onFirstItemBound(itemView, position, isVisible));
    }

    private void onGroupChecked(long size, boolean isChecked) {
        // The increment is replaced at once by refreshTotalSize's recomputed sum; checking 50 MB
        // on a 100 MB total briefly gives 150 MB.
        totalSize += isChecked ? size : -size;
        refreshTotalSize(true);
    }

    private void onChildChecked(long size, boolean isChecked) {
        totalSize += isChecked ? size : -size;
        refreshTotalSize(true);
    }

    /**
     * Returns true to consume the click so the list does not also toggle the group. Groups with no
     * items never expand.
     */
    private boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        if (junkTypes.size() > groupPosition && !junkTypes.get(groupPosition).getJunks().isEmpty()) {
            if (parent.isGroupExpanded(groupPosition)) {
                parent.collapseGroup(groupPosition);
            } else {
                parent.expandGroup(groupPosition);
            }
        }
        return true;
    }

    private boolean onChildClick(ExpandableListView parent, View view, int groupPosition,
                                 int childPosition, long id) {
        if (groupPosition != 0 && groupPosition != 1) {
            BaseJunk junk = junkTypes.get(groupPosition).getJunks().get(childPosition);
        }
        // Returns false, leaving the click unconsumed.
        return false;
    }

    private void onFirstItemBound(View view, int position, boolean isVisible) {
        junkAdapter.setupGroupView(view, position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.clean_acitivty;
    }

    @Override
    protected int getThemeColorRes() {
        return R.color.danger_color;
    }

    @Override
    protected void onDestroy() {
        // Ads are destroyed and nulled first so their callbacks cannot reach the views afterward.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (nativeResultAd != null) {
            nativeResultAd.destroy();
            nativeResultAd = null;
        }
        sizeAnimator.release();
        super.onDestroy();
        stopPathPolling();
        if(junkSource != null) {
            // Cancelling makes the pending scan callbacks and routing methods return early.
            junkSource.setCancelled(true);
        }
        junkAdapter = null;
        if (cleanService != null) {
            cleanService.onDestroy();
            cleanService.setCallback(null);
        }
        // Bound until unbound, also before the service connects or after it disconnected.
        if (serviceBound) {
            unbindService(serviceConnection);
        }
        if (sizeAnimator != null) {
            sizeAnimator.release();
        }
        if (tickerDisposable != null) {
            tickerDisposable.dispose();
        }
        if (mCleanRecyclerView != null) {
            mCleanRecyclerView.removeCallbacks(animationRunnable);
            mCleanRecyclerView.removeCallbacks(delayRunnable);
        }
        if (countAnimator != null && countAnimator.isRunning()) {
            // Listeners are removed before end() because end() fires onAnimationEnd, which would
            // start the header or end-theme step on a destroyed activity.
            countAnimator.removeAllUpdateListeners();
            countAnimator.removeAllListeners();
            countAnimator.end();
            countAnimator = null;
        }
        if (heightAnimator != null && heightAnimator.isRunning()) {
            heightAnimator.removeAllUpdateListeners();
            heightAnimator.removeAllListeners();
            heightAnimator.end();
            heightAnimator = null;
        }
        if (slideAnimatorSet != null && slideAnimatorSet.isRunning()) {
            slideAnimatorSet.end();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home shows the interstitial once. showResultAfterAd false makes its close finish the
        // activity.
        if (item.getItemId() == android.R.id.home) {
            if (!interstitialShown && interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show(null);
                interstitialShown = true;
                showResultAfterAd = false;
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean interceptBack() {
        // Unlike onKeyDown, this neither checks nor sets interstitialShown or showResultAfterAd.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show(null);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press shows a loaded interstitial; its close then finishes. Later presses
        // fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !interstitialShown) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show(null);
                interstitialShown = true;
                showResultAfterAd = false;
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initEndCardViewModel() {
        endCardViewModel = new EndCardViewModel(this);
    }

    /**
     * Recolours the toolbar and header, then either shows a loaded interstitial, which shows the
     * end fragment when closed, or shows the end fragment now.
     */
    public void applyEndTheme() {
        mToolBar.setBackgroundColor(getResources().getColor(R.color.end_view_top_color));
        headView.setBackgroundColor(getResources().getColor(R.color.end_view_top_color));
        mToolBar.setTitle(getResources().getString(R.string.clean_title));
        setThemeColor(R.color.end_view_top_color);
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show(null);
            showResultAfterAd = true;
        } else {
            showEndFragment();
        }
    }

    private void showEndFragment() {
        EventLogger.logEvent("Junk_End");
        mEndLayout.setVisibility(View.VISIBLE);
        // Reuses a fragment already in the container; title and size are set only when a new one
        // is created. The title needs formatSize to yield two space-separated parts. The
        // clean time that startScan checks is stored on every call.
        endFragment = (EndFragment) getSupportFragmentManager().findFragmentById(R.id.end_fragment);
        if (endFragment == null) {
            endFragment = EndFragment.newInstance();
            endFragment.setAdHelper(nativeAd);
            String size = SizeFormatter.formatSize(totalSize);
            String[] split = size.split(" ");
            endFragment.setTitleHtml(String.format(getResources().getString(R.string.xx_cleande), split[0], split[1]));
            endFragment.setStatusCode(String.format(split[0]));
            FragmentUtils.addFragment(getSupportFragmentManager(), endFragment, R.id.end_fragment);
        }
        PrefsHelper.setStartCleanTime(this, System.currentTimeMillis());
    }

    /**
     * Its fields are filled by the generated ViewBinding class when ButterKnife.bind runs.
     */
    static class HeadViewHolder {
        @BindView(R.id.common_collapsing_size_textview)
        TextView mScanSizeView;
        @BindView(R.id.common_collapsing_unit_textview)
        TextView mScanUnitView;
        @BindView(R.id.clean_scan_top_layout)
        LinearLayout mScanTopView;

        HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private EndFragment endFragment;
    private AdController interstitialAd;
    private AdController nativeAd;
    private AdController nativeResultAd;

    public EndCardViewModel getEndCardViewModel() {
        return endCardViewModel;
    }

    /**
     * Group results go to onLogResult, which changes nothing. Progress adds to slot 0's total, and
     * the start event is a no-op.
     */
    private CleanEvents.ScanListener cacheCallback = new CleanEvents.ScanListener() {
        @Override
        public void onGroupScanned(List<BaseJunk> value, long size) {
            onLogResult(value, size);
        }

        @Override
        public void onProgress(long size) {
            if (junkSource.isCancelled()) {
                return;
            }
            addJunkSize(0, size);
        }

        @Override
        public void onStart() {
            if (junkSource.isCancelled()) {
                return;
            }
            onNoopResult(new ArrayList<>(), 0);
        }
    };

    public void onCacheResult(List<BaseJunk> junkList, long size) {
        if (junkSource.isCancelled()) {
            return;
        }
        onCacheJunkFound(junkList, size);
    }

    public void onResidualResult(List<BaseJunk> junkList, long size) {
        if (junkSource.isCancelled()) {
            return;
        }
        // The reported size is ignored; slot 5 gets the size recomputed from the list.
        onBoostItemsJunk(junkList, junkSource.sumJunkSizes(junkList));
    }

    public void onLogResult(List<BaseJunk> junkList, long size) {
        if (junkSource.isCancelled()) {
            return;
        }
        onNoopResult(junkList, size);
    }

    public void onMemoryResult(List<BaseJunk> junkList, long size) {
        if (junkSource.isCancelled()) {
            return;
        }
        onLogJunkFound(junkList, size);
    }

    /**
     * Scanned results fill slot 3 through onMemoryResult. The finish event marks slot 3 done, and
     * progress adds to its total.
     */
    private CleanEvents.ProgressListener logCallback = new CleanEvents.ProgressListener() {
        @Override
        public void onScanned(List<BaseJunk> value, long size) {
            onMemoryResult(value, size);
        }

        @Override
        public void onFinish() {
            if (junkSource.isCancelled()) {
                return;
            }
            onLogJunkFound(new ArrayList<>(), 0);
        }

        @Override
        public void onProgress(long size) {
            if (junkSource.isCancelled()) {
                return;
            }
            addJunkSize(3, size);
        }
    };

    /**
     * App results fill slot 4 and deleted-group results fill slot 5. Paths feed the poller, and
     * progress and file sizes add to the totals of slots 4 and 5.
     */
    private CleanEvents.FullListener scanCallback = new CleanEvents.FullListener() {

        @Override
        public void onAppScanned(List<BaseJunk> value, long size) {
            onCacheResult(value, size);
        }

        @Override
        public void onGroupDeleted(List<BaseJunk> value, long size) {
            onResidualResult(value, size);
        }

        @Override
        public void onPath(String path) {
            if (junkSource.isCancelled()) {
                return;
            }
            onScanPath(path);
        }

        @Override
        public void onProgress(long size) {
            if (junkSource.isCancelled()) {
                return;
            }
            addJunkSize(4, size);
        }

        @Override
        public void onFileSize(long size) {
            if (junkSource.isCancelled()) {
                return;
            }
            addJunkSize(5, size);
        }

        // Marks slots 4 and 5 done with empty lists. If real results already arrived, the done
        // flags make these calls add 0 and leave the lists unchanged.
        @Override
        public void onFinish() {
            if (!junkSource.isCancelled()) {
                onCacheJunkFound(new ArrayList<>(), 0);
                onBoostItemsJunk(new ArrayList<>(), 0);
            }
        }
    };

    /**
     * Types 0 and 1 are skipped, so slot 1's memory items are handled by killProcesses rather than
     * the service.
     */
    public void startCleanService(CleanService cleanService, List<JunkType> junkTypes) {
        List<JunkGroup> junkGroups = new ArrayList<>();
        for (JunkType junkType : junkTypes) {
            if (junkType.getType() == 0
                    || junkType.getType() == 1) {
                continue;
            }
            junkGroups.add(junkType);
        }
        cleanService.startClean(junkGroups, cleanCallback);
    }

    private CleanCallbacks.ProgressCallback cleanCallback = new CleanCallbacks.ProgressCallback() {
        @Override
        public void onFinish(long cleanedSize) {

        }

        @Override
        public void onStart() {
            // The source is refreshed as soon as the service reports that cleaning has started.
            junkSource.refresh();
        }

        @Override
        public void onError() {

        }
    };
}
