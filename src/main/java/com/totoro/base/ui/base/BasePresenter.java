package com.totoro.base.ui.base;

import com.totoro.base.ui.base.view.BaseView;

/**
 * Presenter of a screen whose view is a V.
 */
public abstract class BasePresenter<V extends BaseView> {
}
