/*
 * Holder for the app info card, which is report type 0 in CloudResultAdapter. The constructor
 * looks up its icon, title, text and button views once.
 */
package com.security.clean.antivirus.master.ui.cloudscan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.security.clean.antivirus.master.R;

public class AppInfoHolder extends RecyclerView.ViewHolder {
    private ImageView iconView;
    private TextView titleView;
    private TextView contentView;
    private TextView contentDesView;
    private TextView containingView;
    private TextView uninstallView;
    private TextView cancelView;

    /**
     * RecyclerView reuses a holder across many positions, so these lookups run once per created
     * view rather than once per bind.
     */
    public AppInfoHolder(@NonNull View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.icon_img);
        titleView = itemView.findViewById(R.id.title_tv);
        contentView = itemView.findViewById(R.id.content_tv);
        contentDesView = itemView.findViewById(R.id.content_des_tv);
        containingView = itemView.findViewById(R.id.content_containing_tv);
        uninstallView = itemView.findViewById(R.id.uninstall_tv);
        cancelView = itemView.findViewById(R.id.cancel_tv);
    }

    public void bind(View root) {

    }
}
