/*
 * View type for WifiPresenter; showResult asks it to open the result page.
 */
package com.module.wifi.ui;

import com.totoro.base.ui.base.view.BaseView;

/**
 * View side of the Wi-Fi check screen: shows the result page when the check ends.
 */
public interface ScanResultListener extends BaseView {
    void showResult();
}
