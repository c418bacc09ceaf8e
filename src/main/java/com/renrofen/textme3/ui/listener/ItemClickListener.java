package com.renrofen.textme3.ui.listener;

import android.view.View;

/**
 * An item click listener that pass to the listener the position that was clicked
 * Use it like this:
 * <pre>{@code
 * this.myView.setOnClickListener(new ItemClickListener(this, this.position));
 * }
 * </pre>
 */
public final class ItemClickListener implements View.OnClickListener {

    /**
     * Fixed when the object is built, so a recycled view needs a new listener to report a new
     * position.
     */
    final Listener listener;

    final int position;

    public ItemClickListener(Listener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Passes on the stored position, not the one the view holds when it is clicked.
        this.listener.onItemClick(this.position, v);
    }

    public interface Listener {

        void onItemClick(int position, View v);
    }
}
