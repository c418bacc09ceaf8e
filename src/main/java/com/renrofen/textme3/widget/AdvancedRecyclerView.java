/*
 * A RecyclerView whose drag scrolling can be switched off. While scrolling is disabled, every
 * ACTION_MOVE event is rejected before normal dispatch, so drags do nothing while down and up
 * events still pass through. Scrolling starts enabled.
 */
package com.renrofen.textme3.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AdvancedRecyclerView extends RecyclerView {

    private boolean scrollEnabled = true;

    public AdvancedRecyclerView(Context context) {
        super(context);
    }

    public AdvancedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false reports the move as unhandled instead of passing it to the children or
        // the scroll logic.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && !scrollEnabled) {
            return false;
        }

        return super.dispatchTouchEvent(ev);
    }


}
