/*
 * Shows the main settings list. On setup it shows the current language name and sets a switch from
 * the charge flag in CommPrefs. Each change to the switch logs an event and writes the new value
 * back. The about entry opens AboutActivity. The language entry asks a hosting SettingNewActivity
 * to swap in the language list. Each of these actions logs its own analytics event first.
 */
package com.security.clean.antivirus.master.ui.setting.set;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.ui.setting.AboutActivity;
import com.totoro.base.ui.base.BaseFragment;
import com.totoro.base.ui.base.BasePresenter;
import com.totoro.comm.language.LanguageManager;
import com.totoro.comm.prefs.CommPrefs;
import com.totoro.comm.utils.EventTracker;

public class SettingFragment extends BaseFragment implements SettingFragmentView {

  @BindView(R.id.language_name)
  TextView mLanguageName;
  @BindView(R.id.real_switch)
  SwitchCompat mCharge;
  private LanguageManager languageManager;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_setting;
  }

  @Override
  protected BasePresenter initPresenter() {
    return createPresenter();
  }

  @Override
  protected void initView() {

    languageManager = new LanguageManager();
    mLanguageName.setText(languageManager.getCurrentLanguageName());

    // The stored state is set before the listener is attached, so this first setChecked neither
    // logs an event nor writes the preference again.
    mCharge.setChecked(CommPrefs.getInstance().isChargeEnabled());
    mCharge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        EventTracker.logEvent(EventTracker.SETTING_CHARGE);
        CommPrefs.getInstance().setChargeEnabled(isChecked);
      }
    });

  }

  @OnClick(R.id.setting_about)
  public void onAbout() {
    EventTracker.logEvent(EventTracker.SETTING_ABOUT);
    startActivity(new Intent(mActivity, AboutActivity.class));
  }

  @OnClick(R.id.setting_language)
  public void onLanguage() {
    EventTracker.logEvent(EventTracker.SETTING_LANGUAGE);
    // The language list can only be shown by SettingNewActivity. Under any other host the tap just
    // logs the event.
    if (mActivity instanceof SettingNewActivity) {
      ((SettingNewActivity) mActivity).showLanguageFragment();
    }
  }

  protected SettingFragmentPresenter createPresenter() {
    return new SettingFragmentPresenter();
  }

}
