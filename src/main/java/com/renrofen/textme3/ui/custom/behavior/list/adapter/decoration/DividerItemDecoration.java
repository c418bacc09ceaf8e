package com.renrofen.textme3.ui.custom.behavior.list.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the given drawable under each row of a vertical list. With overlap the divider is drawn
 * over the bottom of the row; without it each row gets room below it for the divider.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int height;
    private final boolean overlap;

    public DividerItemDecoration(Drawable divider, boolean overlap) {
        this.divider = divider;
        this.height = divider != null ? Math.max(divider.getIntrinsicHeight(), 1) : 0;
        this.overlap = overlap;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, overlap ? 0 : height);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int bottom = child.getBottom() + (int) child.getTranslationY() + (overlap ? 0 : height);
            divider.setAlpha((int) (child.getAlpha() * 255));
            divider.setBounds(left, bottom - height, right, bottom);
            divider.draw(c);
        }
    }
}
