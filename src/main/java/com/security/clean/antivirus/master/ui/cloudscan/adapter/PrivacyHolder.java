/*
 * Holder for the privacy result card. bind reads the ScanReport tag, formats privacy_num with its
 * danger count, highlights that number in the title using the result title size and the danger
 * colour, and sends taps on the row to a PrivacyListener.
 */
package com.security.clean.antivirus.master.ui.cloudscan.adapter;

import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.ui.cloudscan.bean.ScanReport;
import com.security.clean.antivirus.master.util.SpanUtils;

public class PrivacyHolder extends RecyclerView.ViewHolder {

    TextView titleView;

    private PrivacyListener listener;

    public PrivacyHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title_tv);
    }

    public void bind(View root) {
        ScanReport appPrivacy = (ScanReport) root.getTag();
        // The same danger count is formatted into the text and passed as the text to highlight, so
        // a count of 3 gives the highlight text "3".
        String content = root.getContext().getString(R.string.privacy_num, appPrivacy.getDangerCount());

        // SPAN_EXCLUSIVE_INCLUSIVE is the Android span flag under which text inserted right after
        // the span takes on its style, but text inserted before it does not.
        titleView.setText(SpanUtils.highlightText(content, String.valueOf(appPrivacy.getDangerCount()),
                root.getContext().getResources().getDimensionPixelSize(R.dimen.result_virus_title_size),
                ContextCompat.getColor(root.getContext(), R.color.danger_color),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE));


        // A new click handler replaces the old one on each bind, and it reads the listener only
        // when the row is tapped.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPrivacy();
                }
            }
        });
    }

    public void setListener(PrivacyListener listener) {
        this.listener = listener;
    }

    public interface PrivacyListener {
        void onPrivacy();
    }
}
