package com.totoro.basemodule.base;

/**
 * The same base fragment as com.totoro.base.ui.base.BaseFragment.
 */
public abstract class BaseFragment extends com.totoro.base.ui.base.BaseFragment {
}
