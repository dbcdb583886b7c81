/*
 * Holder for the junk clean card at the end of a scan. bind fills the title from the find_x_junks
 * string, and a tap on the row calls the CleanListener if one is set.
 */
package com.security.clean.antivirus.master.ui.cloudscan.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.security.clean.antivirus.master.R;

public class CleanHolder extends RecyclerView.ViewHolder {

    private TextView titleView;

    private CleanListener listener;

    public CleanHolder(@NonNull View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.title_tv);
    }

    public void bind(View root) {

        titleView.setText(root.getContext().getString(R.string.find_x_junks, ""));

        // The listener field is read when the row is tapped, so a listener set after bind still
        // gets the click.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClean();
                }
            }
        });
    }

    public void setListener(CleanListener listener) {
        this.listener = listener;
    }

    public interface CleanListener {
        void onClean();
    }
}
