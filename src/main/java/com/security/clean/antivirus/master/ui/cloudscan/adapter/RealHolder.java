/*
 * Holder for the real card, which is report type 3 in CloudResultAdapter. A tap on the row calls
 * the RealListener, which is read when the row is tapped.
 */
package com.security.clean.antivirus.master.ui.cloudscan.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RealHolder extends RecyclerView.ViewHolder {

    private RealListener listener;

    public RealHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bind(View root) {
        // Each bind replaces the previous click handler, so a recycled row keeps only one handler.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onReal();
                }
            }
        });
    }

    public void setListener(RealListener listener) {
        this.listener = listener;
    }

    public interface RealListener {
        void onReal();
    }
}
