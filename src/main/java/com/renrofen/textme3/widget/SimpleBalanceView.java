/*
 * A balance widget variant that only supplies its own layout. Taps do nothing, user updates go
 * straight to the parent's handler, and showing the balance is left to the parent class.
 */
package com.renrofen.textme3.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.squareup.otto.Subscribe;
import com.renrofen.sdk.event.user.UserUpdateEvent;
import com.renrofen.textme3.R;

public class SimpleBalanceView extends BalanceView {

    public SimpleBalanceView(Context context) {
        super(context);
    }

    public SimpleBalanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SimpleBalanceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SimpleBalanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Subscribe
    @Override
    public void onUserUpdated(UserUpdateEvent event) {
        // Redeclared only so that @Subscribe is on this class's method; it just delegates.
        super.onUserUpdated(event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_simple_balance;
    }

    @Override
    public void onClick() {

    }
}
