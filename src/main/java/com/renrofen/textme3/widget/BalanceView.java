/*
 * Shows the account's credit balance inside a RelativeLayout, with an optional promo badge. The
 * attribute-set constructor inflates the layout, binds views through the generated binder and
 * applies the font, then seeds the balance and badge from the session; the other constructors do
 * none of this. While attached, the view listens on the bus for user updates and redraws the
 * balance through setBalanceValue. A tap on the container posts an analytics-tagged action event.
 */
package com.renrofen.textme3.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.renrofen.sdk.api.core.response.SettingsResponse;
import com.renrofen.sdk.event.user.UserUpdateEvent;
import com.renrofen.sdk.util.FontLoader;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.account.SessionManager;
import com.renrofen.textme3.model.ActionEvent;
import com.renrofen.textme3.model.AnalyticsEvent2;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Display balance for current account
 */
public class BalanceView extends RelativeLayout {

    private static final String CLASS_NAME = BalanceView.class.getCanonicalName();
    private final Context context;
    @Nullable
    @Bind(android.support.design.R.id.container)
    ViewGroup containerLayout;
    @Bind(R.id.balance_view_balance_value)
    TextView balanceTextView;
    @Nullable
    @Bind(R.id.credit_label)
    TextView crediLabelTextView;
    @Nullable
    @Bind(R.id.offer_badge)
    ImageView offerBadgeImageView;

    int layoutResId = R.layout.view_balance;

    public BalanceView(Context context) {
        super(context);
        this.context = context;
    }

    public BalanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // load layout first
        View layoutView = View.inflate(context, getLayoutId(), this);
        // Binding must follow inflation because the lookups search the inflated children, and
        // every later line in this constructor uses the bound fields.
        ButterKnife.bind(this, layoutView);

        balanceTextView.setTypeface(FontLoader.getTypeface(context, "BebasNeue-Book"));
        // In edit mode (layout preview) the session is not touched, and the else branch shows a
        // fixed sample value instead.
        if (!isInEditMode() && SessionManager.getInstance(context) != null) {
            SessionManager c = SessionManager.getInstance(context);
            SettingsResponse settingsResponse = c.getSettings(context);
            if (settingsResponse != null && settingsResponse.hasPromo() && offerBadgeImageView != null) {
                // With an active promo, only the container's right padding is set to zero; left,
                // top and bottom keep their current values.
                containerLayout.setPadding(containerLayout.getPaddingLeft(), containerLayout.getPaddingTop(), 0, containerLayout.getPaddingBottom());
                String offerType = settingsResponse.getPromo().getType();
                // Only the types "x2" and "50%" choose a drawable; any other type keeps the
                // layout's own image, yet the badge is still made visible.
                if(offerType.equals("x2")) {
                    offerBadgeImageView.setImageResource(R.drawable.promo_credit_btn_double);
                } else if(offerType.equals("50%")) {
                    offerBadgeImageView.setImageResource(R.drawable.promo_credit_btn_50percent);
                }
                offerBadgeImageView.setVisibility(VISIBLE);
            }

            setBalanceValue(c.getBalance());
        } else if (isInEditMode()) {
            balanceTextView.setText("1.42");
        }
    }

    public BalanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public BalanceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here is paired with unregistration on detach, so onUserUpdated is only
        // delivered while the view is attached to a window.
        TextMeUp.getBus().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TextMeUp.getBus().unregister(this);
    }

    /**
     * Zero credits shows the earn-credits text with the label hidden. A positive count such as 7
     * shows "7" with the label visible. A negative count shows its number with the label hidden.
     */
    protected void setBalanceValue(Integer credits) {
        crediLabelTextView.setVisibility(credits > 0 ? VISIBLE : GONE);

        if (credits == 0) {
            balanceTextView.setText(R.string.earn_credits);
        } else {
            balanceTextView.setText(String.valueOf(credits));
        }
    }

    @Subscribe
    public void onUserUpdated(UserUpdateEvent event) {
        // Events without an account are ignored, leaving the shown balance as it was.
        if (event.getAccount() != null) {
            setBalanceValue(event.getAccount().getBalance());
        }
    }

    @OnClick(R.id.container)
    public void onClick() {
        // Posts on getEventBus, a different accessor from the getBus used for registration, with a
        // credit_start analytics record labelled as coming from the inbox balance.
        TextMeUp.getEventBus().post(new ActionEvent(113)
                .setAnalytics(new AnalyticsEvent2("credit_start", new ArrayList<String>(Arrays.asList("batch", "views")))
                        .setLabel("from_inbox_balance").addParam("from", "inbox_balance")));
    }

    /**
     * Subclasses may override this to inflate another layout, which must still contain the balance
     * value view because binding requires it.
     */
    protected int getLayoutId() {
        return R.layout.view_balance;
    }
}
