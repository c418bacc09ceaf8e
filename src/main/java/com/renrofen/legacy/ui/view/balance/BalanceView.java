/*
 * A balance widget that inflates a layout chosen by getLayoutId into itself and looks up an
 * optional container, value text, credit label and offer badge, null-checking each before use.
 * updateBalance switches the offer badge and right padding, then setBalanceValue formats the
 * number. A click on the container posts true to a LiveData and detaching from the window posts
 * false, so observers of getClickObservable see both. Subclasses change the layout or the
 * formatting by overriding getLayoutId or setBalanceValue.
 */
package com.renrofen.legacy.ui.view.balance;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.renrofen.legacy.R;

import com.renrofen.android.sdk.util.FontUtil;
import timber.log.Timber;

public class BalanceView extends RelativeLayout {

    private static final String TAG = BalanceView.class.getName();

    /**
     * Package-private so subclasses can read the inflated views; any of them may be null if the
     * layout does not contain that id.
     */
    ViewGroup container;
    TextView balanceValueView;
    TextView creditLabel;
    ImageView offerBadge;

    /**
     * Observers receive true on a container click and false when the view leaves the window.
     */
    private final MutableLiveData<Boolean> clickEvents = new MutableLiveData<>();

    /**
     * Null means no padding has been saved yet; it holds the container's right padding as it was
     * before the first offer was shown.
     */
    private Integer savedPaddingRight;

    public BalanceView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public void updateBalance(final int balance, final boolean showOffer, String offer) {
        if (!isInEditMode()) {

            if (showOffer && container != null) {
                // Saved only once, so showing offers repeatedly does not overwrite the original
                // value with the zero set below.
                if (savedPaddingRight == null)
                    savedPaddingRight = container.getPaddingRight();
                container.setPadding(container.getPaddingLeft(), container.getPaddingTop(), 0, container.getPaddingBottom());

                if (offerBadge != null && offer != null) {
                    // Only "x2" and "50%" choose an image; any other text keeps the badge's
                    // previous image but still makes it visible, and a null offer leaves the badge
                    // untouched.
                    if (offer.equals("x2")) {
                        offerBadge.setImageResource(R.drawable.promo_credit_btn_double);
                    } else if (offer.equals("50%")) {
                        offerBadge.setImageResource(R.drawable.promo_credit_btn_50percent);
                    }
                    offerBadge.setVisibility(View.VISIBLE);
                }
            } else if (!showOffer && savedPaddingRight != null) {
                container.setPadding(container.getPaddingLeft(), container.getPaddingTop(), savedPaddingRight, container.getPaddingBottom());
                if (offerBadge != null)
                    offerBadge.setVisibility(View.GONE);
            }
            Timber.tag(TAG).d("User Credits: %s", balance);
            setBalanceValue(balance);
        } else if (isInEditMode()) {
            // Placeholder value for the layout preview
            if (balanceValueView != null)
                balanceValueView.setText("1.42");
        }
    }

    /**
     * Called from the constructor through inflateLayout, so overrides must not depend on subclass
     * fields, which are not yet initialized then.
     */
    protected int getLayoutId() {
        return R.layout.view_balance;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void notifyClicked() {
        Timber.tag(TAG).d("BalanceView clicked");
        // postValue hands the value to the main thread; if several posts happen before delivery,
        // observers get only the latest.
        clickEvents.postValue(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clickEvents.postValue(false);
    }

    public void setBalanceValue(Integer balance) {

        // Unboxes balance, so a null argument throws here; zero and negative values hide the
        // label.
        if (creditLabel != null)
            creditLabel.setVisibility(balance>0 ? VISIBLE : GONE);

        // Zero shows the earn_credits string instead of a number; 7 shows "7" with the label
        // visible, and -3 shows "-3" with the label hidden.
        if (balance == 0) {
            if (balanceValueView != null)
                balanceValueView.setText(R.string.earn_credits);
        } else {
            if (balanceValueView != null)
                balanceValueView.setText(String.valueOf(balance));
        }
    }

    public BalanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    public BalanceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(missingMethod("Shaking error: Missing method in com.renrofen.legacy.ui.view.balance.BalanceView: void <init>(android.content.Context,android.util.AttributeSet,int,int)"));
    }

    /**
     * Logs the message and throws, so that a constructor fails before its superclass constructor runs.
     */
    static Context missingMethod(String message) {
        Log.e("[R8]", message);
        throw new RuntimeException(message);
    }

    /**
     * Inflates the layout given by {@link BalanceView#getLayoutId()} into this view.
     */
    public BalanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // With attachToRoot true, inflate returns the root, which is this view, so the cast holds.
        BalanceView view = (BalanceView) layoutInflater.inflate(getLayoutId(), this, true);

        container = view.findViewById(R.id.container);
        balanceValueView = view.findViewById(R.id.balance_view_balance_value);
        creditLabel = view.findViewById(R.id.credit_label);
        offerBadge = view.findViewById(R.id.offer_badge);

        if (balanceValueView != null) {
            balanceValueView.setTypeface(FontUtil.getFont(context, FontUtil.FONT_BEBASNEUE_BOOK));
        }

        if (container != null) {
            // Only the inner container is clickable through this listener; a missing container
            // means no click events at all.
            container.setOnClickListener(this::onClick);
        }
    }

    private void onClick(View view) {
        notifyClicked();
    }

    public MutableLiveData<Boolean> getClickObservable() {
        return clickEvents;
    }
}
