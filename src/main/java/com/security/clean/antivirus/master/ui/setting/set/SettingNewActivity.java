/*
 * Hosts two fragments in one container under a titled bar: the settings list and the language
 * list. They are swapped by replace transactions. When the language list is showing, both the Up
 * button and the Back key go back to the settings list. Otherwise Up finishes the activity and
 * Back falls through to the default. A LanguageChangeEvent makes the activity recreate itself,
 * which rebuilds its views and resources.
 */
package com.security.clean.antivirus.master.ui.setting.set;

import android.view.KeyEvent;
import android.view.MenuItem;

import com.security.clean.antivirus.master.R;
import com.totoro.base.ui.base.BasePresenter;
import com.totoro.comm.event.LanguageChangeEvent;
import com.totoro.comm.ui.BaseBarActivity;

import org.greenrobot.eventbus.Subscribe;

public class SettingNewActivity extends BaseBarActivity implements SettingActivityView {


  private LanguageSelectFragment languageFragment;
  private SettingFragment settingFragment;

  @Override
  protected String getTitleText() {
    return getResources().getString(R.string.setting);
  }

  @Override
  protected BasePresenter initPresenter() {
    return createPresenter();
  }

  @Override
  protected void initView() {
    super.initView();
    mTopView.setBackgroundColor(getResources().getColor(R.color.end_view_top_color));
    settingFragment = new SettingFragment();
    // The fragment is added only while the container is empty. After a recreation the restored
    // fragment stays in the container, and the new instance created above is not added.
    if (mFragmentManager.findFragmentById(getContainerId()) == null) {
      mFragmentManager.beginTransaction()
          .add(getContainerId(), settingFragment)
          .commitAllowingStateLoss();
    }
  }

  public void showLanguageFragment() {
    // The language fragment is created once and reused on each later visit.
    if (languageFragment == null) {
      languageFragment = new LanguageSelectFragment();
    }
    mFragmentManager.beginTransaction()
        .replace(getContainerId(), languageFragment)
        .commitAllowingStateLoss();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // Up from the language list returns to the settings list instead of closing the screen.
      if (mFragmentManager.findFragmentById(getContainerId()) instanceof LanguageSelectFragment) {
        if (settingFragment != null) {
          mFragmentManager.beginTransaction()
              .replace(getContainerId(), settingFragment)
              .commitAllowingStateLoss();
        } else {
          finish();
        }
      } else {
        finish();
      }
    }
    // The base class still runs even when the item was handled above.
    return super.onOptionsItemSelected(item);
  }

  // Back from the language list returns to the settings list
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Returning true consumes the key, so the default back handling does not finish the
      // activity.
      if (mFragmentManager.findFragmentById(getContainerId()) instanceof LanguageSelectFragment && settingFragment != null) {
        mFragmentManager.beginTransaction()
            .replace(getContainerId(), settingFragment)
            .commitAllowingStateLoss();
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Subscribe
  public void languageChange(LanguageChangeEvent event) {
    // Rebuilds the activity and its fragments, reloading resources such as the title text.
    recreate();
  }

  protected SettingActivityPresenter createPresenter() {
    return new SettingActivityPresenter();
  }
}
