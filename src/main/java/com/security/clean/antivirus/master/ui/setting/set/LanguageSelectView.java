/*
 * Marker view interface for the language list, adding nothing to BaseView.
 */
package com.security.clean.antivirus.master.ui.setting.set;

import com.totoro.base.ui.base.view.BaseView;

public interface LanguageSelectView extends BaseView {

}
