/*
 * Builds a screen from base_bar_activity. After the base class has created it, onCreate copies the
 * inherited fragment manager, asks for a presenter, and then makes the toolbar the action bar,
 * with the subclass's title and an up arrow. Subclasses supply getTitleText() and may swap the
 * layout, container id, presenter or view setup. A layout swapped in must still hold base_top_bar,
 * since initView looks it up.
 */
package com.totoro.comm.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.security.clean.antivirus.master.R;
import com.totoro.base.ui.base.BasePresenter;
import com.totoro.basemodule.base.BaseActivity;

/**
 * A screen with a top bar (title and up arrow) over a fragment container. onCreate runs
 * initPresenter() and then initView().
 */
public abstract class BaseBarActivity extends BaseActivity {
    /** The top bar. */
    protected View mTopView;
    protected FragmentManager mFragmentManager;
    private BasePresenter presenter;

    protected abstract String getTitleText();

    @Override
    protected int getLayoutId() {
        return R.layout.base_bar_activity;
    }

    protected int getContainerId() {
        return R.id.base_container;
    }

    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Returns null unless a subclass overrides it, so presenter stays null by default.
     */
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentManager = fragmentManager;
        presenter = initPresenter();
        initView();
    }

    /** Sets up the top bar. */
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.base_top_bar);
        mTopView = toolbar;
        toolbar.setTitle(getTitleText());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
