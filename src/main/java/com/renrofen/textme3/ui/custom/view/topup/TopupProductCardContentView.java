/*
 * Shows a top-up product card. The constructor inflates a layout, binds the price and amount
 * views, loads fonts when not in edit mode and applies any price given in XML. Callers then fill
 * it through bindProduct or the chained setters. setPrice writes the price text itself. Currency
 * and amount go to the nested TopupProductValueView. setTheme or setThemeIndex picks a theme,
 * which sets the price container colour and passes the same theme to the value view for its
 * background.
 */
package com.renrofen.textme3.ui.custom.view.topup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.sponsoredData.response.SponsoredDataProduct;

public class TopupProductCardContentView extends LinearLayout {

    /**
     * Current theme. It starts as the main theme, setTheme replaces it, and onFinishInflate passes
     * it on to the amount view.
     */
    TopupProductTheme theme = TopupProductTheme.MAIN_PRODUCT_THEME;
    @BindView(R.id.localAmount)
    TopupProductValueView mLocalAmountView;
    @BindView(R.id.price)
    TextView mPriceView;
    @BindView(R.id.promo_original_bundled_price)
    TextView mOriginalBundledPrice;
    private int priceColorRes = R.color.topup_product_price_0;


    /**
     * The layout is inflated into this view before ButterKnife.bind runs, because bind looks up
     * the required views among the children that inflate just attached; binding first would fail
     * on them.
     */
    public TopupProductCardContentView(Context context, AttributeSet attr) {
        super(context, attr);

        LayoutInflater.from(context).inflate(getLayoutResourceId(), this, true);

        ButterKnife.bind(this);

        Typeface tf = null;
        Typeface tfPriceView = null;
        // Font assets load only at runtime; in the layout editor's edit mode both typefaces stay
        // null and the default fonts remain.
        if (!isInEditMode()) {
            tf = Typeface.createFromAsset(context.getResources().getAssets(), "bebasneuebook.ttf");
            tfPriceView = Typeface.createFromAsset(context.getResources().getAssets(), "roboto_medium.ttf");
        }

        if (tf != null) {
            mOriginalBundledPrice.setTypeface(tf);
        }
        
        if (tf != null) {
            mPriceView.setTypeface(tfPriceView);
        }

        // Reads the optional price attribute, index 0 of the productPrice styleable, from the XML
        // tag. A missing attribute leaves the price text untouched, and recycle must come after
        // the read.
        TypedArray productPriceAttr = context.obtainStyledAttributes(attr, R.styleable.productPrice, 0, 0);
        String price = productPriceAttr.getString(0);
        if (price != null) {
            setPrice(price);
        }
        productPriceAttr.recycle();

    }

    /**
     * Called from the constructor, so a subclass override runs before the subclass's own fields
     * are set and should return a constant, as TopupProductCardView does.
     */
    protected int getLayoutResourceId() {
        return R.layout.topup_product_card_content;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Applies the current theme, the main one unless changed, so the amount background matches
        // the default price colour.
        if (mLocalAmountView != null) {
            mLocalAmountView.setTheme(theme);
        }
    }

    /**
     * Wraps the index over the theme list: with eleven themes, index 13 gives 13 % 11 = 2, which
     * is THEME2. A negative index keeps its sign under % and causes an array index exception.
     */
    public static int getPriceColorForIndex(int index) {
        return getPriceColor(TopupProductTheme.values()[index % TopupProductTheme.values().length]);
    }

    public static int getBackgroundColorForIndex(int index) {
        return TopupProductValueView.getBackgroundColor(TopupProductTheme.values()[index % TopupProductTheme.values().length]);
    }

    /**
     * A null price shows the free label and ignores unit. With no unit, the price is passed
     * through the topup_price string resource; otherwise it is joined to the unit with a space, so
     * "2.99" and "EUR" give "2.99 EUR".
     */
    public TopupProductCardContentView setPrice(String price, String unit) {
        if (mPriceView != null && price == null) {
            mPriceView.setText(R.string.price_free);
            return this;
        }

        if (unit == null) {
            mPriceView.setText(getResources().getString(R.string.topup_price, price));
        } else {
            mPriceView.setText(String.format("%s %s", price, unit));
        }
        return this;
    }

    public TopupProductCardContentView setPrice(String price) {
        return setPrice(price, null);
    }

    public TopupProductCardContentView setAmount(String amount) {
        if (mLocalAmountView != null) {
            mLocalAmountView.setAmount(amount);
        }
        return this;
    }

    public TopupProductCardContentView setCurrency(String currency) {
        if (mLocalAmountView != null) {
            mLocalAmountView.setCurrency(currency);
        }
        return this;
    }

    /**
     * Copies the product's price string, unit and amount text in that order, with the unit
     * becoming the amount view's currency label. A null product throws on the first getter.
     */
    public TopupProductCardContentView bindProduct(SponsoredDataProduct product) {

        setPrice(product.getTmPriceString()).setCurrency(product.getUnit()).setAmount(product.getAmountText()).applyProduct(product);

        return this;
    }


    private TopupProductCardContentView applyProduct(SponsoredDataProduct product) {
        return this;
    }

    /**
     * Uses the same modulo wrap as getPriceColorForIndex, so index 11 comes back to
     * MAIN_PRODUCT_THEME.
     */
    public TopupProductCardContentView setThemeIndex(int index) {
        return setTheme(TopupProductTheme.values()[index % TopupProductTheme.values().length]);
    }

    /**
     * Stores the theme, colours the price container with the matching price colour and themes the
     * amount view. findViewById runs on every call, so the layout must contain price_container or
     * this throws.
     */
    public TopupProductCardContentView setTheme(TopupProductTheme theme) {

        this.theme = theme;
        priceColorRes = R.color.topup_product_price_0;

        View priceContainerView = findViewById(R.id.price_container);

        priceColorRes = getPriceColor(theme);

        if (mLocalAmountView != null) {
            mLocalAmountView.setTheme(theme);
        }

        priceContainerView.setBackgroundResource(priceColorRes);

        return this;
    }

    /**
     * The default label sits above MAIN_PRODUCT_THEME, so any unmatched constant falls through to
     * colour 0. A null theme throws NullPointerException when the switch reads it.
     */
    public static int getPriceColor(TopupProductTheme theme) {

        switch (theme) {
            default:
            case MAIN_PRODUCT_THEME:
                return R.color.topup_product_price_0;
            case THEME1:
                return R.color.topup_product_price_1;
            case THEME2:
                return R.color.topup_product_price_2;
            case THEME3:
                return R.color.topup_product_price_3;
            case THEME4:
                return R.color.topup_product_price_4;
            case THEME5:
                return R.color.topup_product_price_5;
            case THEME6:
                return R.color.topup_product_price_6;
            case THEME7:
                return R.color.topup_product_price_7;
            case THEME8:
                return R.color.topup_product_price_8;
            case THEME9:
                return R.color.topup_product_price_9;
            case THEME10:
                return R.color.topup_product_price_10;
        }
    }

    public TopupProductTheme getTheme() {
        return theme;
    }

    /**
     * The index-based lookups depend on declaration order, so reordering or adding constants
     * changes which colour a given index gets.
     */
    public enum TopupProductTheme {

        MAIN_PRODUCT_THEME, // same as 0
        THEME1,
        THEME2,
        THEME3,
        THEME4,
        THEME5,
        THEME6,
        THEME7,
        THEME8,
        THEME9,
        THEME10;

    }
}
