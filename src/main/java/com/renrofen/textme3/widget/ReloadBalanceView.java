/*
 * A balance widget variant that shows the credit label together with the balance number, and
 * answers a tap on its container by posting an action event and a credit_start analytics event on
 * the app's two buses.
 */
package com.renrofen.textme3.widget;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.renrofen.sdk.event.user.UserUpdateEvent;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.model.ActionEvent;
import com.renrofen.textme3.model.AnalyticsEvent2;

import java.util.ArrayList;
import java.util.Arrays;

public class ReloadBalanceView extends BalanceView {

    public ReloadBalanceView(Context context) {
        super(context);
    }

    public ReloadBalanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ReloadBalanceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ReloadBalanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setBalanceValue(Integer balance) {
        // The credit label is made visible on every update. A null balance is shown as the text
        // "null", because String.valueOf takes the Object overload here.
        crediLabelTextView.setVisibility(VISIBLE);
        balanceTextView.setText(String.valueOf(balance));
    }

    @Override
    @Subscribe
    public void onUserUpdated(UserUpdateEvent event) {
        // Redeclared here so that @Subscribe sits on this class's own method. The update handling
        // is done by the parent.
        super.onUserUpdated(event);
    }

    @OnClick(R.id.container)
    @Override
    public void onClick() {
        TextMeUp.getEventBus().post(new ActionEvent(113));
        // The analytics event carries two group names, the action from_dialer and an attribute
        // from=dialer.
        TextMeUp.getAnalyticsBus().post(new AnalyticsEvent2("credit_start", new ArrayList<String>(Arrays.asList("batch", "views")))
                .setAction("from_dialer")
                .addAttribute("from", "dialer"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_reload_balance;
    }
}
