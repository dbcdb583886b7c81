/*
 * Marker view interface for the settings activity, adding nothing to BaseView.
 */
package com.security.clean.antivirus.master.ui.setting.set;

import com.totoro.base.ui.base.view.BaseView;

public interface SettingActivityView extends BaseView {

}
