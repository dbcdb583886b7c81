/*
 * Routes BaseFragment's initView() hook to initViews(), an empty default that subclasses override.
 */
package com.totoro.base.ui.base;

/**
 * BaseFragment whose view hook is called initViews().
 */
public abstract class BaseMvpFragment extends BaseFragment {

    @Override
    protected void initView() {
        initViews();
    }

    protected void initViews() {
    }
}
