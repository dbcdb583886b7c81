/*
 * Empty presenter typed to the settings activity view.
 */
package com.security.clean.antivirus.master.ui.setting.set;

import com.totoro.base.ui.base.BasePresenter;

public class SettingActivityPresenter extends BasePresenter<SettingActivityView> {

}
