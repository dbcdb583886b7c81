package com.totoro.base.ui.base.view;

/**
 * View side of a presenter; the screens' own view contracts extend it.
 */
public interface BaseView {
}
