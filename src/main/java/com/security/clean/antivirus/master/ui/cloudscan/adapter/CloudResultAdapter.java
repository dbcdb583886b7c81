/*
 * Drives the cloud scan result list and the native ad shown in its action row. The constructor
 * copies the reports into its own list and starts an ad load at once. When an ad loads, the
 * callback sets adVisible and rebinds every row, and each bind of the action row asks the ad
 * controller to show the ad in that row's container. The group edit methods find their row through
 * findGroupPosition, and the ad controller made in loadAd is destroyed only in releaseAd.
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
import com.security.clean.antivirus.master.ui.cloudscan.bean.ScanReport;
import com.totoro.admodule.AdViewBinder;
import com.totoro.admodule.nativead.AdController;
import com.totoro.admodule.nativead.AdLoadListener;
import com.totoro.comm.ad.NativeAdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists scan report groups. Each ScanReport's type picks its card: 0 app info, 1 virus
 * result, 2 privacy, 3 real, 4 action row with an ad slot. The find and remove methods also use
 * the type to identify a group.
 */
public class CloudResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own copy of the reports. Later changes to the caller's list do not reach it,
     * so every edit has to go through the methods here so that the notify calls match the data.
     */
    private List<ScanReport> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    /**
     * Each of these is passed to its holder on every bind, so a setter called while the list is
     * showing reaches a row only when that row next binds.
     */
    private ActionHolder.ActionListener actionListener;
    private VirusResultHolder.VirusResultListener virusResultListener;
    private PrivacyHolder.PrivacyListener privacyListener;
    private RealHolder.RealListener realListener;
    private AdController adLoader;
    /**
     * Set true when an ad loads and false when it fails, is clicked or is removed. onAdClosed
     * leaves it unchanged.
     */
    boolean adVisible = false;
    public CloudResultAdapter(Context context, List<ScanReport> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items.addAll(items);
        // The ad load starts here, so it is already running by the time the first rows bind. The
        // rebind from onAdLoaded then gives the action row another showAd call.
        loadAd();
    }
    public void removeItem(int position) {
        // An empty list makes this a no-op. Otherwise position must be between 0 and size minus 1,
        // because List.remove throws for any other index.
        if (items.isEmpty()) return;

        items.remove(position);
        // notifyItemRemoved, instead of a full refresh, lets RecyclerView animate the row out and
        // shift the positions after it.
        notifyItemRemoved(position);
    }

    /**
     * Removes the item from the list getItems returns, then sets the danger count to that list's
     * remaining size so the card's title matches its icon strip. A null item only resyncs the
     * count. If no group has this type, nothing happens.
     */
    public void removeAppFromGroup(int groupType, ScanItem item) {
        int groupPosition = findGroupPosition(groupType);
        if (groupPosition >= 0) {
            ScanReport group = items.get(groupPosition);
            List<ScanItem> apps = group.getItems();
            if (item != null) apps.remove(item);
            group.setDangerCount(apps.size());
            // A full refresh is used because the row's contents changed, not the row count. The
            // virus card rebuilds its title and icon strip from the report on every bind.
            notifyDataSetChanged();
        }
    }

    /**
     * Sets only the danger count to 0 and leaves the group's item list as it is. In the virus card
     * a count of 0 hides the icon strip and its labels, so the apps disappear from view while the
     * list still holds them.
     */
    public void clearGroupApps(int groupType) {
        int groupPosition = findGroupPosition(groupType);
        if (groupPosition >= 0) {
            ScanReport group = items.get(groupPosition);
            group.setDangerCount(0);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the row of the group with this type, if there is one.
     */
    public void removeGroup(int groupType) {
        int groupPosition = findGroupPosition(groupType);
        if (groupPosition >= 0) {
            removeItem(groupPosition);
        }
    }

    // Returns the last position whose group matches, or -1 if none does.
    public int findGroupPosition(int groupType) {
        int groupPosition = -1;
        // The loop goes through the whole list without stopping early, which is why the last match
        // wins. For example, types [1, 4, 1] with groupType 1 give 2.
        for (int i = 0; i < this.items.size(); i++) {
            ScanReport group = items.get(i);
            if (group.getType() == groupType) groupPosition = i;
        }

        return groupPosition;
    }
    /**
     * Creates a controller from the native_scan_list_ids ad unit ids, maps the ad_insert_native
     * layout's title, description, icon, action and media views, then registers the load
     * callbacks.
     */
    public void loadAd() {
        adLoader = NativeAdLoader.create(context, R.array.native_scan_list_ids);

        adLoader.setViewBinder(new AdViewBinder.Builder()
                .layoutId(R.layout.ad_insert_native)
                .titleId(R.id.ad_native_title_tv)
                .descId(R.id.ad_native_desc_tv)
                .iconId(R.id.ad_native_icon_img)
                .actionId(R.id.ad_native_action_tv)
                .mediaId(R.id.ad_media)
                .build());
        adLoader.setAdListener(new AdLoadListener() {

            @Override
            public void onAdLoaded() {
                adVisible = true;
                // Rebinds every row so the action row calls showAd again now that an ad is ready.
                notifyDataSetChanged();
            }

            @Override
            public void onAdFailed() {
                adVisible = false;
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdClicked() {
                adVisible = false;
            }

            @Override
            public void onAdRemoved() {
                adVisible = false;
            }
        });
    }
    public void releaseAd() {
        // This is the only place the ad controller is destroyed, so the list's owner calls it when
        // the list is torn down.
        if (adLoader != null) adLoader.destroy();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Types 0 to 4 map straight to view types 0 to 4. These numbers must match the cases in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        // Any report type outside 0 to 4 leaves -1, and onCreateViewHolder has no case for -1.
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
        ScanReport data = items.get(position);
        View item = holder.itemView;
        // The report is stored as the row's tag because each holder's bind reads its data from
        // root.getTag() and not from a parameter.
        item.setTag(data);
        if (holder instanceof AppInfoHolder) {
            AppInfoHolder appInfoHolder = (AppInfoHolder) holder;
            appInfoHolder.bind(item);
        } else
            if (holder instanceof VirusResultHolder) {
                VirusResultHolder virusResultHolder = (VirusResultHolder) holder;
                // The listener is passed on every bind, so a recycled holder always carries the
                // adapter's current listener before bind wires the click.
                virusResultHolder.setListener(virusResultListener);
                virusResultHolder.bind(item);
            } else if (holder instanceof PrivacyHolder) {
                PrivacyHolder privacyHolder = (PrivacyHolder) holder;
                privacyHolder.setListener(privacyListener);
                privacyHolder.bind(item);
            } else if (holder instanceof RealHolder) {
                RealHolder realHolder = (RealHolder) holder;
                realHolder.setListener(realListener);
                realHolder.bind(item);
            } else if (holder instanceof ActionHolder) {
                ActionHolder actionHolder = (ActionHolder) holder;
                actionHolder.setListener(actionListener);
                actionHolder.bind(item);
                // Shows the ad in this row's item_insert_ad_fragment container on every bind of
                // the action row, including the rebind that onAdLoaded triggers.
                adLoader.showAd((ViewGroup) item.findViewById(R.id.item_insert_ad_fragment));
            }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Holders look up their child views in their constructors, so that work runs once per
        // created view and not once per position.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new AppInfoHolder(inflater.inflate(R.layout.item_result_app, parent, false));
                break;
            case 1:
                holder = new VirusResultHolder(inflater.inflate(R.layout.item_result_virus, parent, false));
                break;
            case 2:
                holder = new PrivacyHolder(inflater.inflate(R.layout.item_result_privacy, parent, false));
                break;
            case 3:
                holder = new RealHolder(inflater.inflate(R.layout.item_result_real, parent, false));
                break;
            case 4:
                holder = new ActionHolder(inflater.inflate(R.layout.item_insert_ad, parent, false));
                break;
        }

        return holder;
    }

    /**
     * Each setter only stores the listener, and onBindViewHolder passes it to the matching holder
     * on that row's next bind.
     */
    public void setPrivacyListener(PrivacyHolder.PrivacyListener listener) {
        this.privacyListener = listener;
    }

    public void setVirusResultListener(VirusResultHolder.VirusResultListener listener) {
        this.virusResultListener = listener;
    }

    public void setRealListener(RealHolder.RealListener listener) {
        this.realListener = listener;
    }

    public void setActionListener(ActionHolder.ActionListener actionListener) {
        this.actionListener = actionListener;
    }

}
