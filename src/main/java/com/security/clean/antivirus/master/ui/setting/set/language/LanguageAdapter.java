/*
 * Shows a list of LanguageItem rows, with one LanguageItemDelegate registered on the base adapter
 * to lay out and fill every row.
 */
package com.security.clean.antivirus.master.ui.setting.set.language;

import java.util.ArrayList;

import com.totoro.base.ui.adapter.base.DelegateAdapter;
import com.totoro.comm.model.LanguageItem;

public class LanguageAdapter extends DelegateAdapter<LanguageItem> {

    public LanguageAdapter(ArrayList<LanguageItem> dataset) {
        super(dataset);
        addItemDelegate(new LanguageItemDelegate());
    }

}
