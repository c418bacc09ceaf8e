/*
 * A RelativeLayout that always measures itself as a square, giving its contents exact and equal
 * width and height taken from the incoming measure specs.
 */
package com.renrofen.textme3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Use the smaller available side for both dimensions to stay square; an unspecified side does not limit.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Worked example: width 400 and height 300, both bounded, gives 300 by 300, while width
        // 400 with an unspecified height gives 400 by 400. If both sides are unspecified, the
        // width size is used.
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? widthSize
                : MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? heightSize
                : Math.min(widthSize, heightSize);
        // Both specs are made EXACTLY, so the RelativeLayout measure pass cannot choose a
        // different size for either side.
        int width = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        super.onMeasure(width, height);
    }
}
