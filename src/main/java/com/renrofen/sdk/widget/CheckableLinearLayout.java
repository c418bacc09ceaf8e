package com.renrofen.sdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * Implementation of {@link Checkable} as a Linear Layout and propagating to children
 *
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {

    /**
     * The extra drawable state merged in when checked; its single entry is why one extra slot is
     * reserved.
     */
    private final static int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    /**
     * Indicates whether the view is currently checked.
     */
    private boolean checked = false;

    public CheckableLinearLayout(Context context) {
        super(context);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("NewApi")
    public CheckableLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @return true if the view is currently checked.
     */
    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * Changes the current check state of this view and propagates it to checkable children
     *
     * @param checked true to check the view, false to uncheck it
     */
    @Override
    public void setChecked(boolean checked) {
        // The drawable state is refreshed before the children change, so selectors on this layout
        // update even when no child is Checkable.
        this.checked = checked;
        refreshDrawableState();
        int count = getChildCount();
        for (int x = 0; x < count; x++) {
            View v = getChildAt(x);
            if (v instanceof Checkable) {
                ((Checkable) v).setChecked(checked);
            }
        }

    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so CHECKED_STATE_SET can be merged without overflowing the
        // array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    /**
     * Change the checked state of the view to the inverse of its current state
     */
    @Override
    public void toggle() {
        // Delegates to setChecked so the drawable state is refreshed and the children are reached.
        setChecked(!checked);
    }

}
