/*
 * Draws the children of a FrameLayout clipped to the largest circle centred in the view. The clip
 * is rebuilt on every draw, so it follows size changes.
 */
package com.totoro.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children are clipped to the largest circle centred in it.
 */
public class CircleFrameLayout extends FrameLayout {
    private final Path circle = new Path();

    public CircleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        circle.reset();
        // The radius is half the shorter side: a 200 by 100 view gets a circle at (100, 50) with
        // radius 50.
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Saving and restoring around the clip keeps it from affecting drawing done on the canvas
        // after the children.
        canvas.save();
        canvas.clipPath(circle);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
