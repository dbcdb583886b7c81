/*
 * One kind of row: its layout, whether its rows respond to clicks, which items it accepts, and how
 * it fills a holder with an item.
 */
package com.totoro.base.ui.adapter.delegate;

import com.totoro.base.ui.adapter.holder.CommonViewHolder;

/**
 * One kind of row of a DelegateAdapter.
 */
public interface ItemDelegate<T> {
    int getItemLayoutId();

    boolean isClickable();

    boolean isForViewType(T item, int position);

    void convert(CommonViewHolder holder, T item, int position);
}
