/*
 * Holder for one icon in the horizontal app strip. bind reads the ScanItem that AppListAdapter
 * stored as the row's tag and shows the icon that AppUninstaller returns for that item's path.
 */
package com.security.clean.antivirus.master.ui.cloudscan.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.ui.cloudscan.bean.ScanItem;
import com.security.clean.antivirus.master.util.AppUninstaller;

public class AppImageHolder extends RecyclerView.ViewHolder {
    ImageView appImage;

    public AppImageHolder(@NonNull View itemView) {
        super(itemView);
        appImage = itemView.findViewById(R.id.app_img);
    }

    public void bind(View root) {
        // Precondition: the adapter must set the tag before it calls bind, because the item comes
        // only from the tag.
        ScanItem item = (ScanItem) root.getTag();

        appImage.setImageDrawable(AppUninstaller.getAppIcon(root.getContext(), item.getPath()));
    }
}
