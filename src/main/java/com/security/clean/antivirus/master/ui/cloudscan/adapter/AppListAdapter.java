/*
 * Adapter for the strip of app icons inside a virus result card. Each position's ScanItem is
 * stored on the row view as its tag, and AppImageHolder then reads that tag to load the icon.
 * Every position uses view type 0, so every row is an item_result_app_img layout.
 */
package com.security.clean.antivirus.master.ui.cloudscan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.ui.cloudscan.bean.ScanItem;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ScanItem> apps = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public AppListAdapter(Context context, List<ScanItem> apps) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, not copied, and it replaces the empty list from
        // the field initializer. Changes the caller makes appear after the next notify or rebind.
        this.apps = apps;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ScanItem data = apps.get(position);
        View item = holder.itemView;
        // The tag has to be set before bind, since AppImageHolder.bind reads its item only from
        // the tag.
        item.setTag(data);

        if (holder instanceof AppImageHolder) {
            AppImageHolder appImageHolder = (AppImageHolder) holder;
            appImageHolder.bind(item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new AppImageHolder(inflater.inflate(R.layout.item_result_app_img, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
