/*
 * A LinearLayout that inflates topup_product_value and drives three text views: the amount, a
 * struck-through original amount, and the currency. setAmount reformats integer amounts with
 * locale digit grouping. setTheme colours the container through getBackgroundRes, a static mapping
 * that the card class also uses to look up amount colours by index.
 */
package com.renrofen.textme3.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrofen.textme3.R;

import java.text.NumberFormat;

public class TopupProductValueView extends LinearLayout {

    /**
     * Amount layout
     */
    private final TextView amountView;
    private final TextView originalAmountView;
    private final TextView currencyView;
    /**
     * Holds a colour resource id, not a resolved colour. setTheme updates it, and
     * getAmountContainerBackgroundColor returns it.
     */
    private int amountBackgroundRes = R.color.topup_product_background_0;

    public TopupProductValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.topup_product_value, this, true);
        Typeface medium = null;

        if (!isInEditMode()) { // custom fonts are not loaded in edit mode
            medium = Typeface.createFromAsset(getResources().getAssets(), "bebasneuebook.ttf");
        }

        // The views are looked up right after inflation, so topup_product_value must define
        // amount, promo_original_local_amount and currency.
        amountView = (TextView) findViewById(R.id.amount);
        originalAmountView = (TextView) findViewById(R.id.promo_original_local_amount);
        currencyView = (TextView) findViewById(R.id.currency);

        if (medium != null) {
            amountView.setTypeface(medium);
            originalAmountView.setTypeface(medium);
        }
    }

    public void setAmount(String value) {
        try {
            // Integer strings are reformatted with the default locale's grouping, so "10000"
            // becomes "10,000" in a US locale. Non-integer text such as "1.5", values outside int
            // range, and null fail to parse, so the raw value is shown instead.
            value = NumberFormat.getInstance().format(Integer.parseInt(value));
        } catch (Exception e) {
            // don't care if failed to parse
        }
        amountView.setText(value);
    }

    public void setCurrency(String currency) {
        currencyView.setText(currency);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Apply a theme to a card.
     *
     * @param theme to apply
     * @return this, allow easy call chaining
     */
    public TopupProductValueView setTheme(TopupProductCardContentView.ProductTheme theme) {

        // THEME10 has no case in getBackgroundRes, so it falls to the default and gets
        // background_0.
        this.amountBackgroundRes = getBackgroundRes(theme);
        // Requires a view with id container in the inflated layout. Otherwise the next line fails
        // on null.
        final View amountContainer = findViewById(R.id.container);
        amountContainer.setBackgroundResource(amountBackgroundRes);

        return this;
    }

    /**
     * A non-null value is shown with a strike-through. Null hides the view with GONE, so it takes
     * no space.
     */
    public void setPromotion(String localOriginalAmount) {
        if (localOriginalAmount != null) {
            originalAmountView.setText(localOriginalAmount);
            originalAmountView.setPaintFlags(originalAmountView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            originalAmountView.setVisibility(View.VISIBLE);
        } else {
            originalAmountView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the resource id stored by setTheme, which is background_0 until setTheme runs.
     */
    public int getAmountContainerBackgroundColor() {
        return this.amountBackgroundRes;
    }

    /**
     * Because this switches on an enum, a null theme throws a NullPointerException.
     */
    public static int getBackgroundRes(TopupProductCardContentView.ProductTheme theme) {
        switch (theme) {
            case MAIN_PRODUCT_THEME:
                return R.color.topup_product_background_0;
            case THEME1:
                return R.color.topup_product_background_1;
            case THEME2:
                return R.color.topup_product_background_2;
            case THEME3:
                return R.color.topup_product_background_3;
            case THEME4:
                return R.color.topup_product_background_4;
            case THEME5:
                return R.color.topup_product_background_5;
            case THEME6:
                return R.color.topup_product_background_6;
            case THEME7:
                return R.color.topup_product_background_7;
            case THEME8:
                return R.color.topup_product_background_8;
            case THEME9:
                return R.color.topup_product_background_9;
            default:
                return R.color.topup_product_background_0;
        }
    }
}
