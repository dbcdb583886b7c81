/*
 * Marker view contract for the tools tab, with nothing beyond BaseView.
 */
package com.security.clean.antivirus.master.ui.main.tool;

import com.totoro.base.ui.base.view.BaseView;

public interface ToolView extends BaseView {
}
