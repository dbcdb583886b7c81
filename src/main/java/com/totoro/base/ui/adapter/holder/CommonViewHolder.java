/*
 * Looks up a child view of the row by id once and keeps it in a SparseArray for later calls.
 */
package com.totoro.base.ui.adapter.holder;

import android.util.SparseArray;
import android.view.View;

/**
 * Caches the row's views by id.
 */
public class CommonViewHolder extends BaseViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = views.get(id);
        // An id that is missing from the row gives null, and it is looked up again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
