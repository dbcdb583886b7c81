/*
 * Binds the language RecyclerView into the fragment's field, which fails when the id is missing or
 * the view has another type. unbind clears that field and works only once.
 */
package com.security.clean.antivirus.master.ui.setting.set;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.security.clean.antivirus.master.R;

public class LanguageSelectFragment_ViewBinding implements Unbinder {
  private LanguageSelectFragment target;

  @UiThread
  public LanguageSelectFragment_ViewBinding(LanguageSelectFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.language_recy, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageSelectFragment target = this.target;
    // A second unbind throws, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
