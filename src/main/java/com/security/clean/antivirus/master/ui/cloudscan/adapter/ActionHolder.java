/*
 * Row holder that passes a tap anywhere on the row to an ActionListener. The adapter sets the
 * listener before it calls bind, and the click handler reads the field only when the row is
 * tapped.
 */
package com.security.clean.antivirus.master.ui.cloudscan.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ActionHolder extends RecyclerView.ViewHolder {

    private ActionListener listener;

    public ActionHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bind(View root) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the tap does nothing.
                if (listener != null) {
                    listener.onAction();
                }
            }
        });
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {
        void onAction();
    }
}
