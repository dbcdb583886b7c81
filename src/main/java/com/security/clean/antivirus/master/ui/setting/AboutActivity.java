/*
 * An About screen. It underlines the privacy and user-agreement text, sets up a toolbar whose back
 * arrow finishes the activity, shows the installed version name, and opens the privacy and terms
 * pages when their views are tapped. ButterKnife binds the views in onCreate before setupViews
 * touches them, and the generated binding also routes the taps. A hidden counter on the
 * about_right view changes the install-source flag once it has been tapped enough times.
 */
package com.security.clean.antivirus.master.ui.setting;

import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.util.FragmentUtils;
import com.totoro.basemodule.base.BaseActivity;
import com.totoro.comm.attribution.InstallSourceManager;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.txt_version)
    TextView mTxtVersion;
    @BindView(R.id.ly_about_privacy)
    RelativeLayout mAboutPrivacy;
    @BindView(R.id.tv_privacy_content)
    TextView mPrivacyContent;
    @BindView(R.id.tv_uesr_agreement_content)
    TextView mUserAgreement;

    private String versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.about_activity;
    }

    private void setupViews() {
        // setFlags replaces every paint flag with the underline flag alone, which clears
        // anti-aliasing. That is why the next call turns anti-aliasing back on, and the same pair
        // repeats for the agreement text.
        mPrivacyContent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mPrivacyContent.getPaint().setAntiAlias(true);

        mUserAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mUserAgreement.getPaint().setAntiAlias(true);

        if (mToolbar != null) {
            mToolbar.setTitle(getResources().getString(R.string.about));
            setSupportActionBar(mToolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // Tapping the toolbar's navigation arrow closes this screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // If the lookup throws, versionName stays null. The "" + versionName concatenation then
        // turns it into the text null inside the formatted version string.
        PackageManager pManager = getPackageManager();
        try {
            versionName = pManager.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The version name fills the format argument of activity_about_version.
        mTxtVersion.setText(getString(R.string.activity_about_version, "" + versionName));
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.end_view_top_color;
    }

    @OnClick(R.id.txt_support)
    public void onClickSupport(View v){

    }

    @OnClick(R.id.ly_about_privacy)
    public void goPrivacy(){
        FragmentUtils.openUri(getApplicationContext(), Uri.parse("https://docs.example/privacy"));
    }

    @OnClick(R.id.tv_uesr_agreement_content)
    public void goUserAgreemment(){
        FragmentUtils.openUri(getApplicationContext(), Uri.parse("https://docs.example/terms"));
    }

    /**
     * The count lives only in this activity instance, so it starts again from zero whenever the
     * activity is recreated.
     */
    private int testClickCount = 0;

    // Hidden tap counter: after 30 taps the install is marked as non-organic.
    @OnClick(R.id.about_right)
    public void onTest() {
        testClickCount++;
        // The counter is never reset, so every tap from the 30th onward repeats the
        // setOrganic(false) call and shows the toast again.
        if (testClickCount >= 30) {
            InstallSourceManager.getInstance().setOrganic(false);
            Toast.makeText(this, "non_organic", Toast.LENGTH_LONG).show();
        }
    }
}
