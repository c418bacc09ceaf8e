/*
 * Caps the height of a NestedScrollView: every measure pass swaps the parent's height spec for an
 * AT_MOST spec of maxHeight, so taller content scrolls instead of growing the view.
 */
package com.renrofen.textme3.ui.custom.view.chip.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.renrofen.freetone.R;
import com.renrofen.textme3.util.dimen.DimensionUtils;

public class ScrollViewMaxHeight extends NestedScrollView {

    private int maxHeight;
    /**
     * Width spec from the last onMeasure, reused by setMaxHeight; it is 0 before the first measure
     * pass.
     */
    private int widthMeasureSpec;

    public ScrollViewMaxHeight(Context context) {
        // With this constructor maxHeight stays 0 until setMaxHeight is called, so the view
        // measures with a height of at most 0.
        super(context);
    }

    public ScrollViewMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ScrollViewMaxHeight,
                0, 0);

        try {
            // Index 0 is the first attribute of the ScrollViewMaxHeight styleable; when it is
            // absent the cap is 300 dp converted to pixels.
            maxHeight = a.getDimensionPixelSize(0, DimensionUtils.dpToPx(300));
        } finally {
            a.recycle();
        }
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.widthMeasureSpec = widthMeasureSpec;
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
