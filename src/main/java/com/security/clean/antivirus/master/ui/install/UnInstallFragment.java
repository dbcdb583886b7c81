/*
 * Fills the post-uninstall dialog with the removed app's icon, a title naming the app with a
 * total, and three sizes in MB, all produced by randomSize. Its button opens the clean screen and
 * closes the host activity. The three size strings are made first, and totalSize is summed from
 * them so that the title agrees with the listed figures.
 */
package com.security.clean.antivirus.master.ui.install;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.clean.CleanActivity;
import com.security.clean.antivirus.master.manager.AppDataManager;
import com.security.clean.antivirus.master.model.ScanItem;
import com.security.clean.antivirus.master.util.AppUtils;
import com.totoro.basemodule.base.BaseFragment;

import java.util.Locale;
import java.util.Random;

public class UnInstallFragment extends BaseFragment {

    @BindView(R.id.install_desc)
    TextView desc;
    @BindView(R.id.install_icon)
    ImageView mIcon;
    @BindView(R.id.install_system)
    TextView mSystem;
    @BindView(R.id.install_app)
    TextView mApp;
    @BindView(R.id.install_ad)
    TextView mAd;
    @BindView(R.id.install_title)
    TextView title;

    /**
     * Two-decimal strings from randomSize, shown with an "MB" suffix.
     */
    private String systemSize;
    private String appSize;
    private String adSize;
    private float totalSize;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_uninstall;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        systemSize = randomSize(10);
        appSize = randomSize(20);
        adSize = randomSize(5);
        // Summing the parsed strings rather than raw floats keeps the total consistent with the
        // rounded figures: "3.46", "12.10" and "0.75" give 16.31. parseFloat accepts them because
        // randomSize formats with Locale.US, which uses a dot.
        totalSize = Float.parseFloat(systemSize) + Float.parseFloat(appSize) + Float.parseFloat(adSize);
        String packageName = getArguments().getString("data");
        if (getContext() != null) {
            ScanItem item = AppDataManager.getInstance(getContext()).findInstalledApp(packageName);
            String appLabel = null;
            // A known app's label comes from getPath() and its icon is loaded by Glide from
            // getSummary(); otherwise both label and icon come from AppUtils for the package name.
            if (item != null) {
                appLabel = item.getPath();
                Glide.with(mContext).load(item.getSummary()).into(mIcon);
            } else {
                appLabel = AppUtils.getAppLabel(getContext(), packageName);
                Drawable drawable = AppUtils.getAppIcon(getContext(), packageName);
                mIcon.setImageDrawable(drawable);
            }
            // The string resource takes the label and the total as format arguments and is
            // rendered by fromHtml; Locale.ENGLISH keeps a dot as the decimal separator.
            title.setText(Html.fromHtml(getString(R.string.uninstall_app_des, appLabel, String.format(Locale.ENGLISH, "%.2f", totalSize))));
            mSystem.setText(systemSize + "MB");
            mApp.setText(appSize + "MB");
            mAd.setText(adSize + "MB");
        }
    }

    /**
     * Opens CleanActivity, then finishes the host activity if the fragment is still attached.
     */
    @OnClick(R.id.install_btn)
    public void onClick() {
        Intent intent = new Intent(mContext, CleanActivity.class);
        mContext.startActivity(intent);
        if (getActivity() != null)
            getActivity().finish();
    }

    // Random size below n MB, formatted with two decimals.
    private String randomSize(int n) {
        // nextInt(n) gives 0 to n-1 and nextFloat adds a value in [0, 1); for n = 20, 12 + 0.104
        // gives "12.10". Rounding can turn 19 + 0.999 into "20.00". n must be positive, or nextInt
        // throws.
        Random random = new Random();
        return String.format(Locale.US, "%.2f", random.nextInt(n) + random.nextFloat());
    }
}
