/*
 * Empty presenter typed to the language-list view, returned by the fragment.
 */
package com.security.clean.antivirus.master.ui.setting.set;

import com.totoro.base.ui.base.BasePresenter;

public class LanguageSelectPresenter extends BasePresenter<LanguageSelectView> {


}
