/*
 * Shows a list of AppInfo entries in a RecyclerView, one row per entry, each inflated from the
 * clean_second_item layout. onCreateViewHolder and onBindViewHolder pass straight through to
 * createItemHolder and bindItem, which build an ItemViewHolder and let it fill the title, icon and
 * formatted size according to the entry's type. The adapter keeps the caller's list by reference,
 * so removeItem edits that same list and then tells the RecyclerView which row went away.
 */
package com.security.clean.antivirus.master.clean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.clean.lib.utils.AppUtils;
import com.security.clean.antivirus.master.clean.lib.utils.SizeFormatter;
import com.security.clean.antivirus.master.clean.source.model.AppInfo;
import com.security.clean.antivirus.master.clean.widget.IndeterminateCheckBox;

import java.util.List;

public class CleanSecondAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Looks up the row's views once per inflated row so bind() can refill them on reuse; the
     * context is kept for the package manager and string resources.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        Context context;
        ImageView iconView;
        TextView sizeView;
        IndeterminateCheckBox checkBox;
        TextView titleView;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            context = itemView.getContext();
            titleView = itemView.findViewById(R.id.clean_second_title_textview);
            sizeView = itemView.findViewById(R.id.clean_second_size_textview);
            checkBox = itemView.findViewById(R.id.clean_second_item_checkbox);
            iconView = itemView.findViewById(R.id.clean_second_item_img);
        }

        /**
         * Chooses title and icon by entry type: 0 and 4 use the entry's own icon, 1 looks up the
         * installed app icon by package name, 2 and 5 show the path with a folder or file icon, 3
         * appends a suffix string to the name. Any other type leaves title and icon as the
         * recycled row had them, while the size is set for every type.
         */
        void bind(AppInfo appInfo) {
            // Set on every bind, so the checkbox from the shared row layout never shows in this
            // list.
            checkBox.setVisibility(View.INVISIBLE);
            switch (appInfo.getType()) {
                case 0:
                case 4:
                    titleView.setText(appInfo.getName());
                    iconView.setImageDrawable(appInfo.getIcon());
                    break;
                case 1:
                    titleView.setText(appInfo.getName());
                    iconView.setImageDrawable(AppUtils.getAppIcon(context.getPackageManager(), appInfo.getPackageName()));
                    break;
                case 2:
                    titleView.setText(appInfo.getPath());
                    iconView.setImageResource(R.drawable.clean_default_folder_ic);
                    break;
                case 5:
                    titleView.setText(appInfo.getPath());
                    iconView.setImageResource(R.drawable.clean_default_file_ic);
                    break;
                case 3:
                    titleView.setText(appInfo.getName() + (context.getString(R.string.clean_format_junk)));
                    iconView.setImageDrawable(appInfo.getIcon());
                    break;
                default:
                    break;
            }
            sizeView.setText(SizeFormatter.formatSize(appInfo.getSize()));
        }
    }

    private List<AppInfo> items;

    /**
     * Holds the given list by reference; changes the caller makes show up after a notify call or a
     * rebind.
     */
    public CleanSecondAdapter(List<AppInfo> items) {
        this.items = items;
    }

    /**
     * attachToRoot is false so the RecyclerView attaches the row itself while the parent's layout
     * params still apply.
     */
    @NonNull
    public ItemViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.clean_second_item, parent, false));
    }

    public void bindItem(@NonNull ItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ItemViewHolder instances.
        bindItem((ItemViewHolder) holder, position);
    }

    /**
     * Removes in place from the shared list and animates that row out; an empty list returns
     * early, otherwise position must be a valid index.
     */
    public void removeItem(int position) {
        if (items.isEmpty()) {
            return;
        }
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }
}
