/*
 * A settings screen with a consent switch and a GDPR row that is shown only when needed. Other
 * rows open the store listing, start a feedback email, or open the privacy, terms and about pages.
 * onCreate creates the ConsentViewModel before anything reads it, asks it whether a consent form
 * applies in order to show or hide the GDPR row, and sets the switch from the stored consent.
 * Changes the user makes to the switch are written back through the view model, and tapping the
 * GDPR row shows the form.
 */
package com.security.clean.antivirus.master.ui.setting;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.ui.setting.controller.ConsentViewModel;
import com.security.clean.antivirus.master.util.FragmentUtils;
import com.totoro.basemodule.base.BaseActivity;

public class SettingActivity extends BaseActivity {

    private ConsentViewModel consentViewModel;

    @BindView(R.id.gdpr_layout)
    RelativeLayout mGdprLayout;
    @BindView(R.id.real_switch)
    SwitchCompat mRealSwitch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.common_bg_color;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the view model must exist before the prepareConsentForm and
        // isConsentAccepted calls below. mGdprLayout and mRealSwitch must already be bound once
        // super.onCreate returns.
        initConsentViewModel();
        initToolbar();
        boolean gdpr = consentViewModel.prepareConsentForm();
        mGdprLayout.setVisibility(gdpr ? View.VISIBLE : View.GONE);
        // This setChecked call reaches clickReal as a change but is not a press, so it does not
        // write the same consent value back.
        mRealSwitch.setChecked(consentViewModel.isConsentAccepted());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in initToolbar, so tapping it closes the
        // screen. Every other item is left to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void initConsentViewModel() {
        consentViewModel = new ConsentViewModel(this);
    }

    private void initToolbar() {
        // The toolbar is looked up by id here rather than through a bound field.
        Toolbar toolbar = findViewById(R.id.setting_toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        toolbar.setTitle(R.string.uppercase_app_name);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    // Only react to changes made by the user, not to setChecked() calls.
    @OnCheckedChanged(R.id.real_switch)
    public void clickReal(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            return;
        }
        consentViewModel.setConsentAccepted(isChecked);
    }

    @OnClick(R.id.update_layout)
    public void clickUpdate() {
        // The update and rate rows both open the same market listing.
        FragmentUtils.openMarket(this, "com.security.clean.antivirus.master");
    }

    @OnClick(R.id.rate_layout)
    public void clickRate() {
        FragmentUtils.openMarket(this, "com.security.clean.antivirus.master");
    }

    @OnClick(R.id.feedback_layout)
    public void clickFeedback() {
        FragmentUtils.sendEmail(this, "support@mail.example");
    }

    @OnClick(R.id.privacy_layout)
    public void clickPrivacy() {
        FragmentUtils.openUri(this, Uri.parse("https://docs.example/privacy"));
    }

    @OnClick(R.id.user_layout)
    public void clickUser() {
        FragmentUtils.openUri(this, Uri.parse("https://docs.example/terms"));
    }

    @OnClick(R.id.about_layout)
    public void clickAbout() {
        FragmentUtils.openUri(this, Uri.parse("https://docs.example/about"));
    }

    @OnClick(R.id.gdpr_layout)
    public void clickGdpr() {
        // The GDPR row is visible only when prepareConsentForm returned true in onCreate, so this
        // handler is reachable only in that case.
        consentViewModel.showConsentForm();
    }
}
