/*
 * A card variant that inflates topup_product_card instead of the content layout, and can add 4dp
 * of extra padding on either side.
 */
package com.renrofen.textme3.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renrofen.textme3.R;

public class TopupProductCardView extends TopupProductCardContentView {


    public TopupProductCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addRightPadding() {
        // Converts 4dp to pixels, rounding to the nearest integer. For example, density 2.625
        // gives 10.5 + 0.5 = 11px. Each call adds to the existing padding, so repeated calls
        // accumulate.
        int px = (int) (getResources().getDisplayMetrics().density * 4.0F + 0.5F);

        this.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + px, getPaddingBottom());

    }

    public void addLeftPadding() {
        int px = (int) (getResources().getDisplayMetrics().density * 4.0F + 0.5F);

        this.setPadding(getPaddingLeft() + px, getPaddingTop(), getPaddingRight(), getPaddingBottom());

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.topup_product_card;
    }

}
