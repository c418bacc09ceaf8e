/*
 * A LinearLayout that shows a top-up product card. The constructor inflates the layout chosen by
 * getLayoutResourceId, binds the child views, sets fonts and applies an optional price attribute.
 * setProduct chains setPrice, setCurrency and setAmount to fill the price text and the nested
 * TopupProductValueView. setTheme stores the theme, colours the price container, and passes the
 * theme down to the amount view. onFinishInflate passes it down again after inflation.
 */
package com.renrofen.textme3.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrofen.textme3.R;
import com.renrofen.textme3.api.sponsoredData.response.SponsoredDataProduct;

public class TopupProductCardContentView extends LinearLayout {

    @Bind(R.id.localAmount)
    TopupProductValueView mLocalAmountView;

    @Bind(R.id.price)
    TextView mPriceView;

    @Bind(R.id.promo_original_bundled_price)
    TextView mOriginalBundledPrice;

    /**
     * Starts as MAIN_PRODUCT_THEME, and onFinishInflate pushes this value to the amount view.
     */
    ProductTheme theme = ProductTheme.MAIN_PRODUCT_THEME;

    /**
     * The declaration order matters because the int overloads index values() modulo its 11
     * entries. For example, index 12 gives 12 % 11 = 1, which is THEME1.
     */
    public enum ProductTheme {
        MAIN_PRODUCT_THEME,
        THEME1,
        THEME2,
        THEME3,
        THEME4,
        THEME5,
        THEME6,
        THEME7,
        THEME8,
        THEME9,
        THEME10
    }


    /**
     * Holds the colour resource that setTheme last applied to the price container.
     */
    private int priceBackgroundRes = R.color.topup_product_price_0;

    public TopupProductCardContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls the overridable getLayoutResourceId from the constructor, so a subclass's layout
        // is inflated. This runs before the subclass constructor body, so an override must not
        // rely on subclass fields.
        LayoutInflater.from(context).inflate(getLayoutResourceId(), this, true);
        // Binding has to follow inflation, because the bound views exist only after inflate
        // returns.
        ButterKnife.bind(this);
        // In edit mode both typefaces stay null, so the text views keep their layout fonts.
        Typeface medium = null, regular = null;

        if (!isInEditMode()) { // custom fonts are not loaded in edit mode
            medium = Typeface.createFromAsset(context.getResources().getAssets(), "bebasneuebook.ttf");
            regular = Typeface.createFromAsset(context.getResources().getAssets(), "roboto_medium.ttf");
        }
        if (medium != null) {
            mOriginalBundledPrice.setTypeface(medium);
        }
        if (medium != null) {
            mPriceView.setTypeface(regular);
        }

        // get attrs
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.productPrice, 0, 0);
        // set attrs
        String price = a.getString(0);
        // The price attribute is optional. It is applied only when present, so a missing attribute
        // never reaches setPrice's free-price branch.
        if (price != null) {
            setPrice(price);
        }

        // finish
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Guarded because the bound field may be null here. When it is set, the current theme
        // reaches the amount view even if setTheme was never called.
        if (mLocalAmountView != null) {
            mLocalAmountView.setTheme(this.theme);
        }
    }

    /**
     * Hook that subclasses override to inflate a different card layout with the same view ids.
     */
    protected int getLayoutResourceId() {
        return R.layout.topup_product_card_content;
    }

    /**
     * A null price shows the price_free string. Otherwise, with no currency the price goes through
     * the topup_price format string, and with a currency it becomes "price currency". For example,
     * "4.99" and "USD" give "4.99 USD". Returns this so calls can be chained.
     */
    public TopupProductCardContentView setPrice(String price, String currency) {

        if (mPriceView != null && price == null) {
            mPriceView.setText(R.string.price_free);
        } else {
            if (currency == null) {
                mPriceView.setText(getResources().getString(R.string.topup_price, price));
            } else {
                mPriceView.setText(String.format("%s %s", price, currency));
            }
        }

        return this;
    }


    /**
     * Passes a null currency, so the price is always rendered through the topup_price string
     * resource.
     */
    public TopupProductCardContentView setPrice(String price) {
        return setPrice(price, null);
    }

    public TopupProductCardContentView setAmount(String value) {
        if (mLocalAmountView != null) {
            mLocalAmountView.setAmount(value);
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
     * The product must be non-null because it is dereferenced immediately. It sets the price, then
     * the reward unit as the currency, then the reward amount.
     */
    public TopupProductCardContentView setProduct(SponsoredDataProduct product) {
        setPrice(product.getPriceText())
                .setCurrency(product.getRewardUnit()).setAmount(product.getRewardAmount())
                .onProductSet(product);
        return this;
    }

    /**
     * Apply the theme at the given index, wrapping around the number of themes.
     * @param theme index of the theme
     * @return this, allow easy call chain
     */
    public TopupProductCardContentView setTheme(int theme) {
        // The index must be non-negative, because Java's % keeps the sign and a negative index
        // would fall outside values(). For example, 13 % 11 = 2 selects THEME2.
        return this.setTheme(ProductTheme.values()[theme % ProductTheme.values().length]);
    }


    public TopupProductCardContentView setTheme(ProductTheme theme) {
        this.theme = theme;

        this.priceBackgroundRes = R.color.topup_product_price_0;
        // The inflated layout must contain price_container, or the setBackgroundResource call
        // below fails on null.
        final View priceContainer = findViewById(R.id.price_container);
        priceBackgroundRes = getPriceBackgroundRes(theme);
        if (mLocalAmountView != null) {
            mLocalAmountView.setTheme(this.theme);
        }
        priceContainer.setBackgroundResource(priceBackgroundRes);
        return this;
    }

    public static int getPriceBackgroundRes(int index) {
        ProductTheme theme = ProductTheme.values()[index % ProductTheme.values().length];
        return getPriceBackgroundRes(theme);
    }

    /**
     * Wraps the index the same way as getPriceBackgroundRes, but uses the amount view's colour
     * mapping.
     */
    public static int getAmountBackgroundRes(int index) {
        ProductTheme theme = ProductTheme.values()[index % ProductTheme.values().length];
        return TopupProductValueView.getBackgroundRes(theme);
    }

    /**
     * Maps each theme to its own topup_product_price colour, with MAIN_PRODUCT_THEME using index
     * 0.
     */
    public static int getPriceBackgroundRes(ProductTheme theme) {
        switch (theme) {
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

            default:
                return R.color.topup_product_price_0;

        }
    }

    public ProductTheme getTheme() {
        return theme;
    }

    /**
     * Configure the views once the product is set
     *
     * @param product to be configured
     * @return this, allow easy call chain
     */
    private TopupProductCardContentView onProductSet(SponsoredDataProduct product) {
        return this;
    }
}
