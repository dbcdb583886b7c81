/*
 * Backs the list of end-of-scan cards. Each position's ScanCount is stored on the row view as its
 * tag, then onBindViewHolder gives the holder its matching listener and calls its bind method. The
 * adapter keeps the caller's list by reference, so changes the caller makes appear only after a
 * notify call on this adapter. View types 3 and 4 both inflate item_end_native but use different
 * holders: AdHolder fills the frame with an ad layout and takes a tap listener, while
 * NativeAdHolder takes no listener.
 */
package com.security.clean.antivirus.master.ui.cloudscan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.ui.cloudscan.bean.ScanCount;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the end-of-scan cards. Each ScanCount's type picks the card and the holder
 * that draws it.
 */
public class EndAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This empty list is replaced in the constructor by the caller's own list.
     */
    private List<ScanCount> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    /**
     * Each listener is passed to its holder on every bind, so a setter called after the list is
     * showing reaches a row only when that row next binds.
     */
    private VirusHolder.VirusListener virusListener;
    private CleanHolder.CleanListener cleanListener;
    private RateHolder.RateListener rateListener;
    private AdHolder.AdListener adListener;

    public EndAdapter(Context context, List<ScanCount> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Types 0 to 4 map straight to view types 0 to 4. These numbers must stay in step with the
     * cases in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        // Any type outside 0 to 4 leaves -1, and no case in onCreateViewHolder handles -1.
        int viewType = -1;
        switch (items.get(position).getType()) {
            case 0:
                viewType = 0;
                break;
            case 1:
                viewType = 1;
                break;
            case 2:
                viewType = 2;
                break;
            case 3:
                viewType = 3;
                break;
            case 4:
                viewType = 4;
                break;
        }

        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ScanCount data = items.get(position);
        View item = holder.itemView;
        // The tag is set on every bind so the row view always carries the ScanCount for its
        // current position.
        item.setTag(data);

        if (holder instanceof VirusHolder) {
            VirusHolder virusHolder = (VirusHolder) holder;
            // The listener is passed before bind, but the click handler reads it only when the row
            // is tapped.
            virusHolder.setListener(virusListener);
            virusHolder.bind(item);
        } else if (holder instanceof CleanHolder) {
            CleanHolder cleanHolder = (CleanHolder) holder;
            cleanHolder.setListener(cleanListener);
            cleanHolder.bind(item);
        } else if (holder instanceof RateHolder) {
            RateHolder rateHolder = (RateHolder) holder;
            rateHolder.setListener(rateListener);
            rateHolder.bind(item);
        } else if (holder instanceof AdHolder) {
            AdHolder adHolder = (AdHolder) holder;
            adHolder.setListener(adListener);
            adHolder.bind(item);
        } else if (holder instanceof NativeAdHolder) {
            NativeAdHolder nativeAdHolder = (NativeAdHolder) holder;
            // NativeAdHolder gets no listener and uses bindAd instead of bind.
            nativeAdHolder.bindAd(item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 3 and 4 inflate the same item_end_native layout. Only the holder class differs,
        // and that class decides which branch of onBindViewHolder runs.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new VirusHolder(inflater.inflate(R.layout.item_end_virus, parent, false));
                break;
            case 1:
                holder = new CleanHolder(inflater.inflate(R.layout.item_end_clean, parent, false));
                break;
            case 2:
                holder = new RateHolder(inflater.inflate(R.layout.item_end_rate, parent, false));
                break;
            case 3:
                holder = new AdHolder(inflater.inflate(R.layout.item_end_native, parent, false));
                break;
            case 4:
                holder = new NativeAdHolder(inflater.inflate(R.layout.item_end_native, parent, false));
                break;
        }

        return holder;
    }

    /**
     * Each setter only stores the listener, and it reaches a row on that row's next bind.
     */
    public void setVirusListener(VirusHolder.VirusListener listener) {
        this.virusListener = listener;
    }

    public void setCleanListener(CleanHolder.CleanListener listener) {
        this.cleanListener = listener;
    }

    public void setRateListener(RateHolder.RateListener listener) {
        this.rateListener = listener;
    }

    public void setAdListener(AdHolder.AdListener listener) {
        this.adListener = listener;
    }

}
