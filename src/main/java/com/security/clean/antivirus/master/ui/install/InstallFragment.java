/*
 * Fills the post-install dialog with the new app's icon and fixed title and description strings.
 * Its button opens the cloud scan screen and closes the host activity. The package name comes from
 * the "data" argument that DialogActivity passes in its "info" bundle.
 */
package com.security.clean.antivirus.master.ui.install;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.manager.AppDataManager;
import com.security.clean.antivirus.master.model.ScanItem;
import com.security.clean.antivirus.master.ui.cloudscan.CloudScanActivity;
import com.security.clean.antivirus.master.util.AppUtils;
import com.totoro.basemodule.base.BaseFragment;

public class InstallFragment extends BaseFragment {

    @BindView(R.id.install_icon)
    ImageView mIcon;
    @BindView(R.id.install_title)
    TextView mTitle;
    @BindView(R.id.install_desc)
    TextView mDesc;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_install;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be set before the fragment is shown, or getArguments() returns null and
        // this line throws; a missing key yields a null package name, which is passed on to the
        // lookups below.
        String packageName = getArguments().getString("data");
        // With no context nothing is filled in, and the views keep their layout defaults.
        if (getContext() != null) {
            ScanItem item = AppDataManager.getInstance(getContext()).findInstalledApp(packageName);
            // A known app gets its image loaded by Glide from getSummary(). Otherwise AppUtils
            // supplies the icon for packageName.
            if (item != null) {
                item.getPath();
                Glide.with(mContext).load(item.getSummary()).into(mIcon);
            } else {
                AppUtils.getAppLabel(getContext(), packageName);
                Drawable drawable = AppUtils.getAppIcon(getContext(), packageName);
                mIcon.setImageDrawable(drawable);
            }
            mTitle.setText(getString(R.string.install_app_title));
            mDesc.setText(getString(R.string.install_app_des));
        }
    }

    /**
     * The cloud scan is started from mContext before the host finishes. getActivity() is null once
     * the fragment is detached, and the finish is skipped then.
     */
    @OnClick(R.id.install_btn)
    public void onClick() {
        Intent intent = new Intent(mContext, CloudScanActivity.class);
        mContext.startActivity(intent);
        if (getActivity() != null)
            getActivity().finish();
    }
}
