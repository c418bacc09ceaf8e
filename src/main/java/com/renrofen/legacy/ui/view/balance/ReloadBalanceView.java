/*
 * A balance view that inflates the reload layout and shows the raw number with the credit label
 * always visible. BalanceView's constructor picks up the layout through getLayoutId, and
 * updateBalance reaches this formatting through the setBalanceValue override.
 */
package com.renrofen.legacy.ui.view.balance;

import android.content.Context;
import android.util.AttributeSet;

import com.renrofen.legacy.R;

public class ReloadBalanceView extends BalanceView {

    public ReloadBalanceView(Context context) {
        super(context);
    }

    @Override
    public void setBalanceValue(Integer balance) {
        if (creditLabel != null)
            creditLabel.setVisibility(VISIBLE);

        // Unlike the parent, zero shows "0" rather than a prompt string; since an Integer goes to
        // String.valueOf(Object), null shows "null" instead of throwing.
        if (balanceValueView != null)
            balanceValueView.setText(String.valueOf(balance));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_reload_balance;
    }

    public ReloadBalanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ReloadBalanceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(missingMethod("Shaking error: Missing method in com.renrofen.legacy.ui.view.balance.ReloadBalanceView: void <init>(android.content.Context,android.util.AttributeSet,int,int)"));
    }

    public ReloadBalanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
