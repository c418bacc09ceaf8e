/*
 * A card variant of the product view that uses the card layout and can widen its start or end
 * padding by 4dp.
 */
package com.renrofen.textme3.ui.custom.view.topup;

import android.content.Context;
import android.util.AttributeSet;

import com.renrofen.freetone.R;

public class TopupProductCardView extends TopupProductCardContentView {

    public TopupProductCardView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * Converts 4dp to pixels with rounding: density 2.0 gives 4*2+0.5 = 8.5, which truncates to 8.
     * Each call adds to the current padding, so repeated calls keep widening it.
     */
    public void addEndPadding() {
        final float scale = getResources().getDisplayMetrics().density;
        int px = (int) (4 * scale + 0.5f);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + px, getPaddingBottom());
    }

    public void addStartPadding() {
        final float scale = getResources().getDisplayMetrics().density;
        int px = (int) (4 * scale + 0.5f);
        // Uses the same 4dp conversion as addEndPadding, added to the left padding instead.
        setPadding(getPaddingLeft() + px, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.topup_product_card;
    }
}
