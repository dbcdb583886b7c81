/*
 * Presenter for the cloud scan screen, adding no members to BasePresenter.
 */
package com.security.clean.antivirus.master.ui.cloudscan.mvp;

import com.totoro.base.ui.base.BasePresenter;

public class CloudScanPresenter extends BasePresenter {

}
