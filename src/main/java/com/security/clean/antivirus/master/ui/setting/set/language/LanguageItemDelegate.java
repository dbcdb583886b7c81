/*
 * Draws one language row: the name, a text color that marks the selected entry, and a check mark
 * shown only on the selected row.
 */
package com.security.clean.antivirus.master.ui.setting.set.language;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.security.clean.antivirus.master.R;
import com.totoro.base.ui.adapter.delegate.ItemDelegate;
import com.totoro.base.ui.adapter.holder.CommonViewHolder;
import com.totoro.comm.model.LanguageItem;

public class LanguageItemDelegate implements ItemDelegate<LanguageItem> {

    @Override
    public int getItemLayoutId() {
        return R.layout.item_language;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    /**
     * Returning true for every item makes this delegate handle all rows.
     */
    @Override
    public boolean isForViewType(LanguageItem item, int position) {
        return true;
    }

    /**
     * Color and check-mark visibility are both set on each call, so a recycled row never keeps the
     * selected look of an earlier item.
     */
    @Override
    public void convert(CommonViewHolder holder, LanguageItem item, int position) {
        // 文字
        ((TextView) holder.getView(R.id.language_name)).setText(item.getName());
        // 颜色
        ((TextView) holder.getView(R.id.language_name)).setTextColor(Color.parseColor(item.isSelected() ? "#14b464" : "#333333"));
        // 对勾
        holder.getView(R.id.language_sel).setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
    }
}
