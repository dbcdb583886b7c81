/*
 * Adds a mixed state to CheckBox by keeping its own indeterminate flag beside the checked state
 * and adding a custom drawable state while that flag is set. All changes go through setState,
 * which tells the listener only when the three-way value actually changes.
 */
package com.security.clean.antivirus.master.clean.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.security.clean.antivirus.master.R;

/**
 * A check box with a third, mixed state (null). A click on a mixed box checks it. The listener
 * hears every change, whether it comes from a click, setChecked or setState.
 */
public class IndeterminateCheckBox extends CheckBox {
    private static final int[] STATE_INDETERMINATE = {R.attr.state_indeterminate};
    private boolean indeterminate;
    private OnStateChangedListener listener;

    public IndeterminateCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnStateChangedListener {
        void onStateChanged(IndeterminateCheckBox view, Boolean state);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // A click toggles through here, so a mixed box, whose checked flag is false, becomes
        // checked.
        setState(checked);
    }

    /**
     * true checked, false unchecked, null mixed.
     */
    public void setState(Boolean state) {
        // Example: going from mixed to false is a change because the mixed flag flips; going from
        // false to false is not.
        boolean changed = indeterminate != (state == null)
                || (state != null && state != isChecked());
        indeterminate = state == null;
        super.setChecked(Boolean.TRUE.equals(state));
        refreshDrawableState();
        if (changed && listener != null) {
            listener.onStateChanged(this, state);
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot for the mixed state merged in below.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (indeterminate) {
            mergeDrawableStates(state, STATE_INDETERMINATE);
        }
        return state;
    }
}
