package com.totoro.base.ui.base;

/**
 * The same base screen as com.totoro.basemodule.base.BaseActivity.
 */
public abstract class BaseActivity extends com.totoro.basemodule.base.BaseActivity {
}
