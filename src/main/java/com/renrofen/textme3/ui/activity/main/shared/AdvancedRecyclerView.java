/*
 * Lets drag scrolling be switched off while other touches still work. When scrollEnabled is false,
 * dispatchTouchEvent drops ACTION_MOVE events before RecyclerView handles them, so down and up
 * events still reach the list and its children.
 */
package com.renrofen.textme3.ui.activity.main.shared;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class AdvancedRecyclerView extends RecyclerView {

    private boolean scrollEnabled = true;

    public AdvancedRecyclerView(Context context) {
        super(context);
    }

    public AdvancedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Only move events are refused; returning false reports the event as not handled.
        if (event.getAction() == MotionEvent.ACTION_MOVE && !scrollEnabled) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }
}
