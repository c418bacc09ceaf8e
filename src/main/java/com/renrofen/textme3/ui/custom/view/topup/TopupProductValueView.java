/*
 * Shows the amount and currency of a top-up product, with an optional struck-through original
 * amount and a themed background. The constructor inflates the layout, finds the three text views
 * once and applies the display font outside edit mode. The card view calls setAmount, setCurrency
 * and setTheme, and setTheme stores the chosen background resource for
 * getAmountContainerBackgroundColor.
 */
package com.renrofen.textme3.ui.custom.view.topup;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrofen.freetone.R;

import java.text.NumberFormat;

public class TopupProductValueView extends LinearLayout {

    /**
     * Found once in the constructor after inflation and never reassigned.
     */
    private final TextView amountView;
    private final TextView originalAmountView;
    private final TextView currencyView;
    /**
     * Background resource id set by setTheme; before any setTheme call it is background colour 0.
     */
    private int backgroundColorRes = R.color.topup_product_background_0;

    public TopupProductValueView(Context context, AttributeSet attr) {
        super(context, attr);

        LayoutInflater.from(context).inflate(R.layout.topup_product_value, this, true);

        Typeface tf = null;
        if (!isInEditMode()) {
            tf = Typeface.createFromAsset(getResources().getAssets(), "bebasneuebook.ttf");
        }

        amountView = (TextView) findViewById(R.id.amount);
        originalAmountView = (TextView) findViewById(R.id.promo_original_local_amount);
        currencyView = (TextView) findViewById(R.id.currency);

        if (tf != null) {
            amountView.setTypeface(tf);
        }

        if (tf != null) {
            originalAmountView.setTypeface(tf);
        }
    }

    public void setAmount(String amount) {
        try {
            // Whole numbers are reformatted with the default locale's grouping, so "1000" becomes
            // "1,000" in a US locale. Input such as "1.5", or null, throws during parsing, is
            // caught, and is shown as given.
            amount = NumberFormat.getInstance().format(Integer.parseInt(amount));
        } catch (Exception e) {
            // not a whole number: shown as given
        }
        amountView.setText(amount);
    }

    public void setCurrency(String currency) {
        currencyView.setText(currency);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    /**
     * Looks up the theme's background resource, keeps it, and paints the container found by an id
     * from another package's R class. If the inflated layout has no view with that id,
     * findViewById returns null and this call throws.
     */
    public TopupProductValueView setTheme(TopupProductCardContentView.TopupProductTheme theme) {

        backgroundColorRes = getBackgroundColor(theme);

        View localAmountContainer = findViewById(com.batch.android.R.id.container);
        localAmountContainer.setBackgroundResource(backgroundColorRes);

        return this;
    }

    public void setPromotion(String originalLocalAmount) {

        // A non-null value is shown with strike-through added to the existing paint flags; null
        // hides the view with GONE so it takes no space.
        if (originalLocalAmount != null) {
            originalAmountView.setText(originalLocalAmount);
            originalAmountView.setPaintFlags(originalAmountView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            originalAmountView.setVisibility(VISIBLE);
        } else {
            originalAmountView.setVisibility(GONE);
        }
    }

    /**
     * THEME10 has no case of its own, so it reaches the default branch and gets background colour
     * 0.
     */
    public static int getBackgroundColor(TopupProductCardContentView.TopupProductTheme theme) {
        switch (theme) {
            default:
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
        }
    }



    /**
     * Returns the stored resource id, not a resolved colour value, so callers must resolve it
     * through the resources.
     */
    public int getAmountContainerBackgroundColor() {
        return backgroundColorRes;
    }
}
