/*
 * Holder for the virus result card. bind reads the ScanReport tag, writes a singular or plural
 * title from its danger count with the number highlighted, shows how many installed apps were
 * scanned, and builds a horizontal AppListAdapter over the report's items. A danger count of 0
 * hides the icon strip and its two companion views, so whether the strip shows follows the count,
 * not the list size.
 */
package com.security.clean.antivirus.master.ui.cloudscan.adapter;

import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.security.clean.antivirus.master.Application;
import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.ui.cloudscan.bean.ScanReport;
import com.security.clean.antivirus.master.util.SpanUtils;

public class VirusResultHolder extends RecyclerView.ViewHolder {

    TextView titleView;
    RecyclerView appRecycler;
    View appView;
    TextView appTextView;
    TextView virusResultView;
    private VirusResultListener listener;
    /**
     * Replaced with a new adapter on every bind, so no adapter is shared between rows.
     */
    AppListAdapter appAdapter;
    public VirusResultHolder(@NonNull View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.title_tv);
        appRecycler = itemView.findViewById(R.id.app_recycle);
        appView = itemView.findViewById(R.id.app_view);
        appTextView = itemView.findViewById(R.id.app_tv);
        virusResultView = itemView.findViewById(R.id.textVirusResult);

    }

    public void bind(View root) {
        ScanReport appDanger = (ScanReport) root.getTag();
        int count = appDanger.getDangerCount();
        String content;
        // Counts of 0 and 1 use virus_num, and anything larger uses viruses_num. For example, 1
        // gives the singular form and 2 gives the plural.
        if (count <= 1) {
            content = root.getContext().getString(R.string.virus_num, count);
        } else {
            content = root.getContext().getString(R.string.viruses_num, count);
        }
        // The number is highlighted in the safe colour, while PrivacyHolder uses the danger colour
        // for its count.
        titleView.setText(SpanUtils.highlightText(content, String.valueOf(appDanger.getDangerCount()),
                root.getContext().getResources().getDimensionPixelSize(R.dimen.result_virus_title_size),
                ContextCompat.getColor(root.getContext(), R.color.safe_color),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE));
        // Application.installedAppCount is a static value read at bind time and turned into a
        // string for the xx_app_scanned format.
        String scannedAppCount = Application.installedAppCount + "";
        virusResultView.setText(root.getContext().getResources().getString(R.string.xx_app_scanned,scannedAppCount));

        // The adapter is built even when the count is 0, but the recycler gets it only in the
        // nonzero branch below.
        appAdapter = new AppListAdapter(root.getContext(), appDanger.getItems());

        // Visibility is set in both branches because the holder is reused. A row that showed apps
        // must hide them when it is rebound with a count of 0.
        if (count == 0) {
            appRecycler.setVisibility(View.GONE);

            appView.setVisibility(View.GONE);
            appTextView.setVisibility(View.GONE);
        } else {
            appRecycler.setVisibility(View.VISIBLE);

            appView.setVisibility(View.VISIBLE);
            appTextView.setVisibility(View.VISIBLE);
            // Each bind with a nonzero count sets a new horizontal LinearLayoutManager, so the
            // icons run left to right in one row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(root.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            appRecycler.setLayoutManager(layoutManager);
            appRecycler.setAdapter(appAdapter);
        }

        // The click handler reads the listener when the row is tapped, and CloudResultAdapter sets
        // that listener just before bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onVirusResult();
                }
            }
        });
    }

    public void setListener(VirusResultListener listener) {
        this.listener = listener;
    }

    public interface VirusResultListener {
        void onVirusResult();
    }
}
