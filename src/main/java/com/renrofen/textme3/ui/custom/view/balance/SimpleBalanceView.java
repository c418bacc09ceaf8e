/*
 * Balance view with its own simple layout and a click action that does nothing. The value display
 * and bus updates come unchanged from BalanceView.
 */
package com.renrofen.textme3.ui.custom.view.balance;

import android.content.Context;
import android.util.AttributeSet;

import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.contact.UserHolder;

/**
 * Balance view
 */
public class SimpleBalanceView extends BalanceView {

    public SimpleBalanceView(Context context) {
        super(context);
    }

    public SimpleBalanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SimpleBalanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only forwards to the base handler; the annotation declares the subscriber on this class.
     */
    @Override
    @Subscribe
    public void onUserUpdated(UserHolder userHolder) {
        super.onUserUpdated(userHolder);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_simple_balance;
    }

    /**
     * Left empty, so taps on the container open nothing and post no event.
     */
    @Override
    public void onClick() {
    }
}
