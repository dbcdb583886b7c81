/*
 * Hosts the main screen, where a bottom navigation bar with three tabs drives a ViewPager of three
 * fragments, and listeners on both widgets keep them in step. onCreate prepares the exit ad and
 * the SDK, can forward straight to the cloud scan screen, then binds the views and builds the
 * tabs. The bar colour turns blue only while the last tab is showing. A back press goes to a
 * finish screen when the application's interstitial ad is already loaded, and a language change
 * event rebuilds the whole activity.
 */
package com.security.clean.antivirus.master.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.module.wifi.ui.WifiSafeFragment;
import com.security.clean.antivirus.master.Application;
import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.util.ActivityLauncher;
import com.security.clean.antivirus.master.ui.FinishActivity;
import com.security.clean.antivirus.master.ui.cloudscan.CloudScanActivity;
import com.security.clean.antivirus.master.ui.main.adapter.MainPagerAdapter;
import com.security.clean.antivirus.master.ui.main.fragment.MainFragment3;
import com.security.clean.antivirus.master.ui.main.tool.ToolFragment;
import com.security.clean.antivirus.master.ui.setting.MineFragment;
import com.totoro.basemodule.base.BaseActivity;
import com.totoro.basemodule.util.StatusBarUtil;
import com.totoro.comm.event.LanguageChangeEvent;
import com.totoro.comm.init.SdkInitializer;
import com.totoro.comm.utils.EventTracker;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {

    /**
     * Pager pages in tab order; the last entry is the page that gets the blue bar colour and the
     * TAB_MINE tracking event.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.bottom_nv)
    BottomNavigationBar bottomNavigationBar;
    @BindView(R.id.vp_main)
    ViewPager vp_main;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((Application) Application.getInstance()).loadExitAd();

        StatusBarUtil.setColor(this, getResources().getColor(R.color.common_bg_color));

        initSdk();

        Intent intent = getIntent();
        // The scan screen opens on top only when the starting intent carries KEY_SCAN_MODE set to
        // true, and a missing extra counts as false. This activity still finishes setting itself
        // up underneath.
        if (intent != null && intent.getBooleanExtra("KEY_SCAN_MODE", false)) {
            ActivityLauncher.launch(this, CloudScanActivity.class);
        }
        // Binding must come before setupTabs, because bottomNavigationBar and vp_main stay null
        // until ButterKnife fills them from the layout.
        ButterKnife.bind(this);

        setupTabs();

        // Set to true once the main screen has been created; nothing in this class resets it.
        WifiSafeFragment.mainStarted = true;
    }


    private void initSdk() {
        new SdkInitializer().init(this);
    }

    /**
     * Ignores the requested colour and always applies setting_bar_new. The tab listener calls the
     * superclass version directly so that it can apply the blue colour for the last tab.
     */
    @Override
    public void setBarColor(int color) {
        super.setBarColor(R.color.setting_bar_new);
    }

    private void setupTabs() {

        // With three pages, a limit of 3 keeps every fragment alive once it is created, so
        // switching tabs does not rebuild them.
        vp_main.setOffscreenPageLimit(3);
        //设置底部导航栏
        bottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.ic_home, getResources().getString(R.string.home)));
        bottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.ic_tool, getResources().getString(R.string.tool)));
        bottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.ic_mine, getResources().getString(R.string.me)));


        // The items and the active colour are set before initialise(), which builds the bar from
        // them.
        bottomNavigationBar.setActiveColor(R.color.safe_color);
        bottomNavigationBar.initialise();

        MainFragment3 mainFragment3 = new MainFragment3();

        ToolFragment toolFragment = new ToolFragment();
        MineFragment mineFragment = new MineFragment();
        // The add order must match the bar items above (index 0 home, 1 tool, 2 mine), so a tab
        // position can also serve as a page index.
        fragments.add(mainFragment3);
        fragments.add(toolFragment);
        fragments.add(mineFragment);

        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);

        // Tapping a tab moves the pager, and the pager listener below selects the tab, so both
        // paths leave the two widgets on the same position.
        bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                vp_main.setCurrentItem(position);
                // With three fragments the last index is 2, so only the third tab gets
                // setting_bar_new_blue; every other tab goes back to setting_bar_new.
                if (position == fragments.size() - 1) {
                    MainActivity.super.setBarColor(R.color.setting_bar_new_blue);
                } else {
                    MainActivity.super.setBarColor(R.color.setting_bar_new);
                }
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });

        vp_main.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes reach the bar through here, mirroring the tab listener above.
                bottomNavigationBar.selectTab(position);
                // Tracking fires each time the last page is selected, whether by a swipe or by a
                // tab tap routed through setCurrentItem.
                if (position == fragments.size() - 1) {
                    EventTracker.track(MainActivity.this, EventTracker.TAB_MINE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The adapter is attached only after both listeners are in place.
        vp_main.setAdapter(pagerAdapter);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back press with a non-null, loaded interstitial is diverted. Any other key, or a
        // back press with no ready ad, falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && ((Application) Application.getInstance()).interstitialAd != null
                && ((Application) Application.getInstance()).interstitialAd.isLoaded()) {
            Intent intent = new Intent(this, FinishActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // The activity finishes here, and returning true consumes the key so that the default
            // back handling does not also run.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Subscribe
    public void languageChange(LanguageChangeEvent event) {
        // recreate() rebuilds the activity, so its strings are loaded again, including the tab
        // titles set in setupTabs.
        recreate();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_new;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }
}
