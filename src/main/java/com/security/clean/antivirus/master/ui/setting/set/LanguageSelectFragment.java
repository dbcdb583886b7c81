/*
 * Lists the languages from a LanguageManager in a RecyclerView. Tapping a row stores that
 * language's code under "language_code" in CommPrefs and applies it to the row's context. It then
 * posts a LanguageChangeEvent, the event type that SettingNewActivity's languageChange handler
 * takes, and rebinds the list.
 */
package com.security.clean.antivirus.master.ui.setting.set;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.ui.setting.set.language.LanguageAdapter;
import com.totoro.base.bus.BusProvider;
import com.totoro.base.ui.adapter.holder.BaseViewHolder;
import com.totoro.base.ui.adapter.listener.OnItemClickListener;
import com.totoro.base.ui.base.BaseFragment;
import com.totoro.base.ui.base.BasePresenter;
import com.totoro.comm.event.LanguageChangeEvent;
import com.totoro.comm.language.LanguageItem;
import com.totoro.comm.language.LanguageManager;
import com.totoro.comm.prefs.CommPrefs;

public class LanguageSelectFragment extends BaseFragment implements LanguageSelectView {

  @BindView(R.id.language_recy)
  RecyclerView mRecyclerView;
  private LanguageManager languageManager;
  private LanguageAdapter languageAdapter;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_language_select;
  }

  @Override
  protected BasePresenter initPresenter() {
    return createPresenter();
  }

  @Override
  protected void initView() {

    mHandler = new Handler();

    languageManager = new LanguageManager();
    // The adapter shows the list returned here, and the click handler maps a position back through
    // a fresh getLanguages call. Both depend on the manager returning the same order each time.
    languageAdapter = new LanguageAdapter(languageManager.getLanguages());

    mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    mRecyclerView.setAdapter(languageAdapter);

    languageAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(View itemView, BaseViewHolder viewHolder, int position) {
        // Store the chosen language, apply it and tell listeners it changed
        CommPrefs.getInstance().getEditor().putString("language_code", ((LanguageItem) languageManager.getLanguages().get(position)).getCode()).apply();
        // The code is written before applyLanguage runs, so the stored preference already holds
        // the new choice when the language is applied.
        languageManager.applyLanguage(viewHolder.itemView.getContext());
        BusProvider.getInstance().post(new LanguageChangeEvent());
        // Rebinds every row after the stored code has changed.
        languageAdapter.notifyDataSetChanged();
      }


      @Override
      public boolean onItemLongClick(View item, BaseViewHolder viewHolder, int position) {
        // Returning false leaves long presses unhandled.
        return false;
      }
    });

  }

  /**
   * Only delegates to the base class.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  protected LanguageSelectPresenter createPresenter() {
    return new LanguageSelectPresenter();
  }
}
