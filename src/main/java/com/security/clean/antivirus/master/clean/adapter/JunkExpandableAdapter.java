/*
 * Feeds a FloatTitleExpandableListView with junk groups (JunkType) and their items (BaseJunk):
 * group rows show title, icon, size, a spinner and a tri-state checkbox, child rows show title,
 * icon, size and a checkbox. Checking a group or a child writes the choice into the model, reports
 * a size to the matching listener if one is set, and calls notifyDataSetChanged so visible rows
 * re-read the state. The list view asks getItemType which row shape to draw. setupGroupView binds
 * the floating group header, and refreshGroupView keeps that header in step when a child's check
 * changes.
 */
package com.security.clean.antivirus.master.clean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.clean.lib.model.BaseJunk;
import com.security.clean.antivirus.master.clean.lib.utils.AppUtils;
import com.security.clean.antivirus.master.clean.lib.utils.SizeFormatter;
import com.security.clean.antivirus.master.clean.source.model.JunkType;
import com.security.clean.antivirus.master.clean.widget.FloatTitleExpandableListView;
import com.security.clean.antivirus.master.clean.widget.IndeterminateCheckBox;
import com.security.clean.antivirus.master.clean.widget.SizeTextView;
import com.security.clean.antivirus.master.clean.widget.cpv.CircularProgressView;

import java.util.List;

public class JunkExpandableAdapter extends BaseExpandableListAdapter implements FloatTitleExpandableListView.ItemTypeProvider {

    private Context context;
    private List<JunkType> junkTypes;
    private FloatTitleExpandableListView listView;
    /**
     * Optional callbacks set through the setters; while null, check changes are only stored in the
     * model.
     */
    private OnGroupCheckedListener groupListener;
    private OnChildCheckedListener childListener;
    /**
     * Position and view of the floating header last passed to setupGroupView; refreshGroupView
     * updates that header only when the changed group's type equals this position.
     */
    private int groupPosition;
    private View groupView;

    public interface OnGroupCheckedListener {
        void onGroupCheckedChanged(long totalSize, boolean checked);
    }

    public interface OnChildCheckedListener {
        void onChildCheckedChanged(long totalSize, boolean checked);
    }

    public JunkExpandableAdapter(Context context, List<JunkType> junkTypes,
                                 FloatTitleExpandableListView listView) {
        this.context = context;
        this.junkTypes = junkTypes;
        this.listView = listView;
    }

    public void addHeaderView(View header) {
        listView.addHeaderView(header);
    }

    @Override
    public int getGroupCount() {
        return junkTypes.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An index past the end yields zero children instead of an IndexOutOfBoundsException.
        if (groupPosition >= junkTypes.size()) {
            return 0;
        }
        return junkTypes.get(groupPosition).getJunks().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return junkTypes.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return junkTypes.get(groupPosition).getJunks().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so a child id is unique only within its group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        // A recycled group row carries its holder in the view tag; a new row is inflated and its
        // views are looked up once and cached there.
        GroupViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.clean_first_item, parent, false);
            holder = new GroupViewHolder();
            holder.layout = convertView.findViewById(R.id.clean_first_item_layout);
            holder.titleView = convertView.findViewById(R.id.clean_first_title_textview);
            holder.iconView = convertView.findViewById(R.id.clean_first_title_img);
            holder.sizeView = convertView.findViewById(R.id.clean_first_size_textview);
            holder.checkBox = convertView.findViewById(R.id.clean_first_item_checkbox);
            holder.progressBar = convertView.findViewById(R.id.clean_first_item_progressbar);
            holder.arrowIcon = convertView.findViewById(R.id.iv_clean_arrow);
            holder.lineTop = convertView.findViewById(R.id.line);
            holder.lineBottom = convertView.findViewById(R.id.line1);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Arrow and divider lines follow the list's own expanded state: expanded shows the open
        // arrow and the bottom line, collapsed shows the retract arrow and the top line.
        if (listView != null) {
            holder.arrowIcon.setImageResource(listView.isGroupExpanded(groupPosition) ?
                    R.mipmap.ic_junk_open : R.mipmap.ic_junk_retract);
            holder.lineTop.setVisibility(listView.isGroupExpanded(groupPosition) ? View.GONE : View.VISIBLE);
            holder.lineBottom.setVisibility(listView.isGroupExpanded(groupPosition) ? View.VISIBLE : View.GONE);
        }
        // For an index past the list only the arrow and lines are updated and the row is returned
        // as is.
        if (groupPosition >= junkTypes.size()) {
            return convertView;
        }

        JunkType junkType = junkTypes.get(groupPosition);
        // Groups of type 0 and 2 stay hidden, as do finished groups without items.
        boolean visible = junkType.getType() != 0
                && junkType.getType() != 2
                && (!junkType.isScanFinished() || junkType.getJunks().size() > 0);
        holder.layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The spinner shows only while the group has no items and isScanFinished() is false.
        holder.progressBar.setVisibility((junkType.getJunks().size() > 0 || junkType.isScanFinished()) ?
                View.GONE : View.VISIBLE);
        // titleIds and iconIds are indexed by the group's type, so each type must be a valid index
        // into both arrays.
        holder.titleView.setText(JunkType.titleIds[junkType.getType()]);
        holder.iconView.setBackgroundResource(JunkType.iconIds[junkType.getType()]);
        // Once anything has been freed, the freed size is shown as text after reset(); until then
        // the SizeTextView is given the group's total size through setSize.
        if (junkType.getFreedSize() > 0) {
            holder.sizeView.reset();
            holder.sizeView.setText(SizeFormatter.formatSize(junkType.getFreedSize()));
        } else {
            holder.sizeView.setSize(junkType.getTotalSize());
        }
        holder.checkBox.setVisibility(junkType.getJunks().size() > 0 ? View.VISIBLE : View.INVISIBLE);
        holder.arrowIcon.setVisibility(junkType.getJunks().size() > 0 ? View.VISIBLE : View.INVISIBLE);
        // The listener is removed before setState so that restoring the state on a recycled row
        // does not run onGroupChecked, then attached again for this row's group.
        holder.checkBox.setOnStateChangedListener(null);
        holder.checkBox.setState(junkType.computeChecked());
        holder.checkBox.setOnStateChangedListener((v, state) -> onGroupChecked(junkType, v, state));

        return convertView;
    }

    /**
     * Applies the state to the whole group through setChecked, reports the group's freed size
     * rather than its total, then redraws all rows so the child checkboxes match.
     */
    private void onGroupChecked(JunkType junkType, IndeterminateCheckBox v, Boolean state) {
        junkType.setChecked(state);
        if (groupListener != null) {
            groupListener.onGroupCheckedChanged(junkType.getFreedSize(), state);
        }

        notifyDataSetChanged();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // Checking the tag's type makes sure a recycled view really is a child row before its
        // holder is reused; anything else gets a fresh inflate.
        if (convertView == null || !(convertView.getTag() instanceof ChildViewHolder)) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.clean_second_item, parent, false);
            holder = new ChildViewHolder();
            holder.titleView = convertView.findViewById(R.id.clean_second_title_textview);
            holder.sizeView = convertView.findViewById(R.id.clean_second_size_textview);
            holder.checkBox = convertView.findViewById(R.id.clean_second_item_checkbox);
            holder.iconView = convertView.findViewById(R.id.clean_second_item_img);
            holder.itemLayout = convertView.findViewById(R.id.clean_second_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        if (groupPosition >= junkTypes.size()) {
            return convertView;
        }

        BaseJunk baseJunk = junkTypes.get(groupPosition).getJunks().get(childPosition);
        // Title and icon depend on the group position here, not on the group type: 0, 3 and 4 show
        // the summary with the item's icon, 1 shows the summary with the app icon looked up by
        // label, 2 and 5 show the path with a folder or file icon.
        switch (groupPosition) {
            case 0:
                holder.titleView.setText(baseJunk.getSummary());
                holder.iconView.setImageDrawable(baseJunk.getIcon());
                break;
            case 1:
                holder.titleView.setText(baseJunk.getSummary());
                holder.iconView.setImageDrawable(AppUtils
                        .getAppIcon(context.getPackageManager(), baseJunk.getLabel()));
                break;
            case 2:
                holder.titleView.setText(baseJunk.getPath());
                holder.iconView.setImageResource(R.drawable.clean_default_folder_ic);
                break;
            case 3:
            case 4:
                holder.titleView.setText(baseJunk.getSummary());
                holder.iconView.setImageDrawable(baseJunk.getIcon());
                break;
            case 5:
                holder.titleView.setText(baseJunk.getPath());
                holder.iconView.setImageResource(R.drawable.clean_default_file_ic);
                break;
            default:
                break;
        }
        holder.sizeView.setText(SizeFormatter.formatSize(baseJunk.getSize()));
        // Same order as for groups, remove listener, set state, attach listener, so binding a row
        // is not taken as a user check.
        holder.checkBox.setOnStateChangedListener(null);
        holder.checkBox.setChecked(baseJunk.isSelected());
        holder.checkBox.setOnStateChangedListener((v, state) ->
                onChildChecked(baseJunk, groupPosition, v, state));
        // Tapping anywhere on the row flips the checkbox, which fires its state listener and so
        // reaches onChildChecked.
        holder.itemLayout.setOnClickListener(v -> toggleChildCheckBox(holder, v));

        return convertView;
    }

    /**
     * Stores the child's selection, refreshes the floating header if it shows this group, redraws
     * every row so the group checkbox recomputes its tri-state, and finally reports the child's
     * size.
     */
    private void onChildChecked(BaseJunk baseJunk, int groupPosition, IndeterminateCheckBox v, Boolean state) {
        baseJunk.setSelected(state);
        // The bounds check keeps get() from being called on an empty or shorter list.
        if (!junkTypes.isEmpty() && junkTypes.size() > groupPosition) {
            refreshGroupView(junkTypes.get(groupPosition));
        }
        notifyDataSetChanged();
        if (childListener != null) {
            childListener.onChildCheckedChanged(baseJunk.getSize(), state);
        }
    }

    private static void toggleChildCheckBox(ChildViewHolder holder, View v) {
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * childPosition -1 means a group row, which gets 1 when collapsed; the last child of a group
     * gets 2; everything else gets 3. Example: with 4 children, child 3 gives 2 and children 0 to
     * 2 give 3. An expanded group with no children matches -1 == 0 - 1 and also gets 2.
     */
    @Override
    public int getItemType(int groupPosition, int childPosition) {
        if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
            return 1;
        } else if (childPosition == getChildrenCount(groupPosition) - 1) {
            return 2;
        }

        return 3;
    }

    /**
     * Binds the floating header and remembers it for refreshGroupView. It shows the checkbox,
     * hides the spinner, and for a valid position fills in the freed size and tri-state. Unlike
     * getGroupView, it indexes titleIds and iconIds by position.
     */
    public void setupGroupView(View groupView, int groupPosition) {
        this.groupView = groupView;
        this.groupPosition = groupPosition;
        TextView titleView = groupView.findViewById(R.id.clean_first_title_textview);
        ImageView iconView = groupView.findViewById(R.id.clean_first_title_img);
        IndeterminateCheckBox checkBox = this.groupView.findViewById(R.id.clean_first_item_checkbox);
        TextView sizeView = this.groupView.findViewById(R.id.clean_first_size_textview);

        checkBox.setVisibility(View.VISIBLE);
        groupView.findViewById(R.id.clean_first_item_progressbar).setVisibility(View.GONE);
        if (groupPosition < junkTypes.size()) {
            sizeView.setText(SizeFormatter.formatSize(junkTypes.get(groupPosition).getFreedSize()));
            checkBox.setState(junkTypes.get(groupPosition).computeChecked());
            titleView.setText(JunkType.titleIds[groupPosition]);
            iconView.setBackgroundResource(JunkType.iconIds[groupPosition]);
        }
    }

    /**
     * Does nothing unless a header is bound and the group's type equals the header's remembered
     * position; otherwise it rewrites the header's freed size and checkbox state.
     */
    private void refreshGroupView(JunkType junkType) {
        if (groupView == null || junkType.getType() != groupPosition) {
            return;
        }
        IndeterminateCheckBox checkBox = groupView.findViewById(R.id.clean_first_item_checkbox);
        TextView sizeView = groupView.findViewById(R.id.clean_first_size_textview);
        sizeView.setText(SizeFormatter.formatSize(junkType.getFreedSize()));
        checkBox.setState(junkType.computeChecked());
    }

    public void setGroupCheckedListener(OnGroupCheckedListener listener) {
        groupListener = listener;
    }

    public void setChildCheckedListener(OnChildCheckedListener listener) {
        childListener = listener;
    }

    /**
     * Views of one group row, stored in the row's tag so recycled rows skip findViewById.
     */
    private static class GroupViewHolder {
        RelativeLayout layout;
        TextView titleView;
        ImageView iconView;
        SizeTextView sizeView;
        IndeterminateCheckBox checkBox;
        CircularProgressView progressBar;
        ImageView arrowIcon;
        View lineTop;
        View lineBottom;
    }

    private static class ChildViewHolder {
        private TextView titleView;
        private TextView sizeView;
        private IndeterminateCheckBox checkBox;
        private ImageView iconView;
        private View itemLayout;
    }
}
