/*
 * Shows the user's credit balance in an inflated layout and opens the credit store when the
 * container is tapped. The two-argument constructor inflates the layout from getLayoutId, binds
 * the views, reads the shared user's settings to show a promo badge, and writes the first balance.
 * While the view is attached to a window it is registered on the bus, so each UserHolder event
 * rewrites the balance through setBalanceValue. Subclasses override setBalanceValue, the layout
 * and the click action.
 */
package com.renrofen.textme3.ui.custom.view.balance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.events.EventPoster;
import com.renrofen.textme3.data.local.contact.UserHolder;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse;
import com.renrofen.textme3.util.ui.TypefaceCache;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Balance view
 */
public class BalanceView extends RelativeLayout {

    int layoutResId = R.layout.view_balance;

    private static final String TAG = BalanceView.class.getName();

    @BindView(R.id.balance_view_balance_value)
    TextView balanceTextView;

    @Nullable
    @BindView(R.id.credit_label)
    TextView crediLabelTextView;

    @BindView(R.id.container)
    ViewGroup containerLayout;

    @Nullable
    @BindView(R.id.offer_badge)
    ImageView offerBadgeImageView;

    private final Context context;

    public BalanceView(Context context) {
        super(context);
        this.context = context;
    }

    public BalanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // getLayoutId is called while the object is still being constructed, so an override must
        // return its value without relying on its own subclass fields.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        ButterKnife.bind(this, view);

        balanceTextView.setTypeface(TypefaceCache.getTypeface(context, "BebasNeue-Book"));

        // User data is read only outside edit mode and only when a shared user exists. With no
        // user outside edit mode, this code leaves the balance text unset.
        if (!isInEditMode() && User.getShared(context) != null) {

            User user = User.getShared(context);
            SettingsResponse settings = user.getSettings(context);
            if (settings != null) {
                if (settings.isPromoLive() && offerBadgeImageView != null) {

                    // With the badge shown, the container's right padding becomes 0 while the
                    // other three sides keep their current values.
                    final int padding = 0;
                    containerLayout.setPadding(containerLayout.getPaddingLeft(), containerLayout.getPaddingTop(), padding, containerLayout.getPaddingBottom());

                    String promo = settings.getPromo().getType();

                    // Only the types x2 and 50% change the badge image; any other type leaves the
                    // image unchanged but still makes the badge visible.
                    if ("x2".equals(promo)) {
                        offerBadgeImageView.setImageResource(R.drawable.promo_credit_btn_double);
                    } else if ("50%".equals(promo)) {
                        offerBadgeImageView.setImageResource(R.drawable.promo_credit_btn_50percent);
                    }

                    offerBadgeImageView.setVisibility(View.VISIBLE);
                }
            }

            setBalanceValue(user.getCredits());
        } else if (this.isInEditMode()) {
            // In edit mode no user data is read and the fixed text 1.42 is shown.
            balanceTextView.setText("1" + "." + "42");
        }
    }

    public BalanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister on detach, so the bus stops delivering UserHolder events once
        // the view leaves the window.
        TextMeUp.getBus().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TextMeUp.getBus().unregister(this);
    }

    /**
     * The balance is unboxed, so it must be non-null. For example, 5 shows the text 5 with the
     * label visible, 0 shows earn_credits with the label gone, and -2 shows -2 with the label
     * gone.
     */
    protected void setBalanceValue(Integer balance) {

        if (balance > 0) {
            crediLabelTextView.setVisibility(VISIBLE);
        } else {
            crediLabelTextView.setVisibility(GONE);
        }

        if (balance == 0) {
            this.balanceTextView.setText(R.string.earn_credits);
        } else {
            this.balanceTextView.setText(String.valueOf(balance));
        }
    }

    /**
     * Use the Bus to update when a profile has been update
     */
    @Subscribe
    public void onUserUpdated(UserHolder userHolder) {
        // Setting the user if exists
        if (userHolder.getUser() != null) {
            setBalanceValue(userHolder.getUser().getCredits());
        }
    }

    @OnClick(R.id.container)
    public void onClick() {
        // Open the Credit store
        AnalyticsEvent creditStoreEvent = new AnalyticsEvent("credit_start",
                new ArrayList<String>(Arrays.asList("batch", "views"))
        ).setName("from_inbox_balance").putParam("from", "inbox_balance");
        // The analytics event travels inside the EventPoster with code 113 on the event bus.
        TextMeUp.getEventBus().post(new EventPoster(113).setEvent(creditStoreEvent));
    }

    protected int getLayoutId() {
        return R.layout.view_balance;
    }
}
