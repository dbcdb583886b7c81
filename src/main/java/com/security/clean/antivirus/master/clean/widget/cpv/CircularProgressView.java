/*
 * A ProgressBar subclass that only passes the context and XML attributes to its parent and adds no
 * behaviour of its own.
 */
package com.security.clean.antivirus.master.clean.widget.cpv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The round, indeterminate spinner of a junk group that is still being scanned.
 */
public class CircularProgressView extends ProgressBar {
    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
