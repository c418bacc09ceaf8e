/*
 * A deprecated balance view that only swaps in the simple layout through getLayoutId, which
 * BalanceView's constructor uses when inflating. Offer badge handling, number formatting and click
 * events come unchanged from BalanceView and depend on which view ids that layout contains.
 */
package com.renrofen.legacy.ui.view.balance;

import android.content.Context;
import android.util.AttributeSet;

import com.renrofen.legacy.R;

@Deprecated
public class SimpleBalanceView extends BalanceView {

    public SimpleBalanceView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_simple_balance;
    }

    public SimpleBalanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SimpleBalanceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(missingMethod("Shaking error: Missing method in com.renrofen.legacy.ui.view.balance.SimpleBalanceView: void <init>(android.content.Context,android.util.AttributeSet,int,int)"));
    }

    public SimpleBalanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
