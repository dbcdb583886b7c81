/*
 * Presenter typed to ToolView that adds nothing to BasePresenter.
 */
package com.security.clean.antivirus.master.ui.main.tool;

import com.totoro.base.ui.base.BasePresenter;

public class ToolPresenter extends BasePresenter<ToolView> {
}
