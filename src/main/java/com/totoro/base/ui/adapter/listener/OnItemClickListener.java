/*
 * Click callbacks for DelegateAdapter rows; a long click that returns true is consumed.
 */
package com.totoro.base.ui.adapter.listener;

import android.view.View;

import com.totoro.base.ui.adapter.holder.BaseViewHolder;

public interface OnItemClickListener {
    void onItemClick(View itemView, BaseViewHolder viewHolder, int position);

    boolean onItemLongClick(View itemView, BaseViewHolder viewHolder, int position);
}
