package com.module.wifi.ui;

import com.totoro.base.ui.base.BasePresenter;

/**
 * Presenter of the Wi-Fi check screen.
 */
public class WifiPresenter extends BasePresenter<ScanResultListener> {
}
