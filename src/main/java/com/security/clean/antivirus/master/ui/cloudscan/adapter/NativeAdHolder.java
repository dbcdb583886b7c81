/*
 * Holder for view type 4 in EndAdapter. bindAd looks up the item_layout frame in the row it is
 * given.
 */
package com.security.clean.antivirus.master.ui.cloudscan.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.security.clean.antivirus.master.R;

public class NativeAdHolder extends RecyclerView.ViewHolder {
    public NativeAdHolder(@NonNull View itemView) {
        super(itemView);

    }

    public void bindAd(View root) {
        FrameLayout itemFrame = root.findViewById(R.id.item_layout);
    }
}
