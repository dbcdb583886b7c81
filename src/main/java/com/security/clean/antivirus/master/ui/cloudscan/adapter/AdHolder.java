/*
 * Ad card holder. bind inflates a fresh unified ad layout, makes it the only child of the card's
 * item_layout frame, and passes taps on the row to an AdListener that the adapter sets before
 * bind.
 */
package com.security.clean.antivirus.master.ui.cloudscan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.security.clean.antivirus.master.R;

public class AdHolder extends RecyclerView.ViewHolder {

    private AdListener listener;

    public AdHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bind(View root) {
        FrameLayout itemFrame = root.findViewById(R.id.item_layout);
        // Inflated with no parent, so the layout_* attributes on the XML root are ignored and
        // addView gives it the frame's default layout params.
        FrameLayout adView = (FrameLayout) LayoutInflater.from(root.getContext())
                .inflate(R.layout.item_end_ad_unified, null);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAd();
                }
            }
        });

        // Clearing the frame first stops a recycled holder from stacking a second ad view over the
        // one from its last bind.
        itemFrame.removeAllViews();
        itemFrame.addView(adView);
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public interface AdListener {
        void onAd();
    }
}
