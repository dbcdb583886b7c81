/*
 * View contract for the cloud scan screen, adding no methods to BaseView.
 */
package com.security.clean.antivirus.master.ui.cloudscan.mvp;

import com.totoro.base.ui.base.view.BaseView;

public interface CloudScanView extends BaseView {

}
