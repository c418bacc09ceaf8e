/*
 * Balance view for the dialer that always shows the label and the raw number, using its own layout
 * and click action. It inherits the inflation, promo badge and bus updates from BalanceView and
 * replaces only the value rendering, the layout and what a tap posts.
 */
package com.renrofen.textme3.ui.custom.view.balance;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.events.EventPoster;
import com.renrofen.textme3.data.local.contact.UserHolder;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Balance View for the in call / reload case. i.e. dialer
 */
public class ReloadBalanceView extends BalanceView {

    public ReloadBalanceView(Context context) {
        super(context);
    }

    public ReloadBalanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ReloadBalanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * We don't change the view visibility according to the case.
     */
    @Override
    protected void setBalanceValue(Integer balance) {
        // Unlike the base version, zero and negative balances are shown as numbers too, so 0 shows
        // the text 0 with the label visible. The label is not null-checked here, so this layout
        // must contain it.
        crediLabelTextView.setVisibility(VISIBLE);
        this.balanceTextView.setText(String.valueOf(balance));
    }

    @Override
    @Subscribe
    public void onUserUpdated(UserHolder userHolder) {
        super.onUserUpdated(userHolder);
    }


    @Override
    @OnClick(R.id.container)
    public void onClick() {
        // Open the Credit store
        AnalyticsEvent creditStoreEvent = new AnalyticsEvent("credit_start",
                new ArrayList<String>(Arrays.asList("batch", "views"))
        ).setName("from_dialer").putParam("from", "dialer");

        // Here the EventPoster carries no event; the analytics event goes out separately on the
        // analytics bus.
        TextMeUp.getEventBus().post(new EventPoster(113));
        TextMeUp.getAnalyticsBus().post(creditStoreEvent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_reload_balance;
    }
}
