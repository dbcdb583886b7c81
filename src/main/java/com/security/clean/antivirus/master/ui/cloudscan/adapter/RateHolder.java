/*
 * Holder for the rate card at the end of a scan. bind makes a tap anywhere on the row call the
 * RateListener, which EndAdapter sets just before bind.
 */
package com.security.clean.antivirus.master.ui.cloudscan.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RateHolder extends RecyclerView.ViewHolder {

    private RateListener listener;

    public RateHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bind(View root) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the tap is ignored and nothing else happens.
                if (listener != null) {
                    listener.onRate();
                }
            }
        });
    }

    public void setListener(RateListener listener) {
        this.listener = listener;
    }

    public interface RateListener {
        void onRate();
    }
}
