/*
 * Draws an extra title view over the top of the list after the rows and takes touches that land on
 * it. Every dispatchDraw recomputes, from the first visible row and the adapter's
 * ItemTypeProvider, whether the title shows, for which group, and how far it is shifted up. The
 * listener fills in the title only when it appears or its group changes.
 */
package com.security.clean.antivirus.master.clean.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that pins the title of the group at the top while its children scroll
 * under it. The adapter tells the row types through ItemTypeProvider; the title's last child pushes
 * the title up as it leaves. A tap on the pinned title collapses its group.
 */
public class FloatTitleExpandableListView extends ExpandableListView {
    /** Row types: a collapsed group row, the last child of a group, any other row. */
    private static final int TYPE_COLLAPSED_GROUP = 1;
    private static final int TYPE_LAST_CHILD = 2;

    private View titleView;
    private OnFloatTitleListener titleListener;
    private ItemTypeProvider typeProvider;
    private int titleGroup = -1;
    private boolean titleVisible;
    /**
     * Zero or negative: how far the title is pushed up.
     */
    private int titleOffset;

    public FloatTitleExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ItemTypeProvider {
        int getItemType(int groupPosition, int childPosition);
    }

    public interface OnFloatTitleListener {
        void onFloatTitle(View titleView, int groupPosition, boolean isVisible);
    }

    public void setFloatTitleView(View titleView, OnFloatTitleListener listener) {
        this.titleView = titleView;
        this.titleListener = listener;
        invalidate();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // With an adapter that isn't an ItemTypeProvider, the title never shows.
        typeProvider = adapter instanceof ItemTypeProvider ? (ItemTypeProvider) adapter : null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The title is drawn after the rows so it covers them.
        super.dispatchDraw(canvas);
        updateTitle();
        if (titleVisible) {
            canvas.save();
            canvas.translate(0, titleOffset);
            titleView.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Shows the title while the top row is an expanded group or one of its children, and pushes it
     * up by the part of the group's last child that has already left the screen.
     */
    private void updateTitle() {
        int first = getFirstVisiblePosition();
        long packed = getExpandableListPosition(first);
        int group = getPackedPositionGroup(packed);
        int child = getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD
                ? getPackedPositionChild(packed) : -1;
        // The title needs a title view, a type provider, at least one row on screen and a valid
        // packed position; a collapsed group at the top hides it.
        boolean visible = titleView != null && typeProvider != null && getChildCount() > 0
                && getPackedPositionType(packed) != PACKED_POSITION_TYPE_NULL
                && typeProvider.getItemType(group, child) != TYPE_COLLAPSED_GROUP;
        if (visible && (!titleVisible || group != titleGroup) && titleListener != null) {
            titleListener.onFloatTitle(titleView, group, true);
        }
        titleVisible = visible;
        titleGroup = group;
        // The title is measured at the list's width and its natural height, then laid out at the
        // top-left, and again whenever it asks for layout or the width changes.
        if (visible && (titleView.isLayoutRequested() || titleView.getWidth() != getWidth())) {
            titleView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            titleView.layout(0, 0, titleView.getMeasuredWidth(), titleView.getMeasuredHeight());
        }
        titleOffset = 0;
        if (visible && typeProvider.getItemType(group, child) == TYPE_LAST_CHILD) {
            // Example: with a title 60 px high, a last child whose bottom is at 40 px gives an
            // offset of -20, so the title slides up 20 px; a bottom at 80 px gives 0.
            titleOffset = Math.min(0, getChildAt(0).getBottom() - titleView.getHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The touch area follows the shifted title: with offset -20 and height 60, only touches
        // above 40 px are taken. Every event there is consumed, and only the up event collapses
        // the group and scrolls to it.
        if (titleVisible && ev.getY() < titleView.getHeight() + titleOffset) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                collapseGroup(titleGroup);
                setSelectedGroup(titleGroup);
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
