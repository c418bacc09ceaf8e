/*
 * Holds final references to the product detail screen's views. These are a header with toolbar,
 * picture, title and subtitle, and a title row with a price card. There is also a subscription
 * info line, a data rewards block with title, message, terms text and badge, and a description
 * text with a RecyclerView. The constructor stores each reference that a subclass located and
 * passes the local field count to ViewDataBinding. Subclasses must pass views in the constructor's
 * parameter order, which is alphabetical by field name rather than layout order.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProductDetailBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout dataRewards;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView dataRewardsBadge;
    /**
     * dataRewardsMessage is filled from the data_rewards_message_content id in
     * ProductDetailBindingImpl, so its name differs from that id.
     */
    @NonNull
    public final android.widget.TextView dataRewardsMessage;
    @NonNull
    public final android.widget.TextView dataRewardsTc;
    @NonNull
    public final android.widget.TextView dataRewardsTitle;
    @NonNull
    public final androidx.cardview.widget.CardView priceContainer;
    @NonNull
    public final android.widget.TextView productDescription;
    /**
     * This list sits beside productDescription, so the description area has both plain text and a
     * RecyclerView.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView productDescriptionRecyclerView;
    @NonNull
    public final android.widget.RelativeLayout productDetailHeader;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView productHeaderPicture;
    @NonNull
    public final android.widget.TextView productHeaderSubtitle;
    @NonNull
    public final android.widget.TextView productHeaderTitle;
    @NonNull
    public final android.widget.TextView productPrice;
    @NonNull
    public final android.widget.TextView productTitle;
    @NonNull
    public final android.widget.RelativeLayout productTitleHeader;
    /**
     * separator is typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final android.view.View separator;
    @NonNull
    public final android.widget.TextView subscriptionInfo;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    protected ProductDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
                                   , android.widget.RelativeLayout dataRewards
                                   , androidx.appcompat.widget.AppCompatImageView dataRewardsBadge
                                   , android.widget.TextView dataRewardsMessage
                                   , android.widget.TextView dataRewardsTc
                                   , android.widget.TextView dataRewardsTitle
                                   , androidx.cardview.widget.CardView priceContainer
                                   , android.widget.TextView productDescription
                                   , androidx.recyclerview.widget.RecyclerView productDescriptionRecyclerView
                                   , android.widget.RelativeLayout productDetailHeader
                                   , androidx.appcompat.widget.AppCompatImageView productHeaderPicture
                                   , android.widget.TextView productHeaderSubtitle
                                   , android.widget.TextView productHeaderTitle
                                   , android.widget.TextView productPrice
                                   , android.widget.TextView productTitle
                                   , android.widget.RelativeLayout productTitleHeader
                                   , android.view.View separator
                                   , android.widget.TextView subscriptionInfo
                                   , androidx.appcompat.widget.Toolbar toolbar
    ) {
        // ViewDataBinding stores the binding component, root and local field count before the
        // eighteen view fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.dataRewards = dataRewards;
        this.dataRewardsBadge = dataRewardsBadge;
        this.dataRewardsMessage = dataRewardsMessage;
        this.dataRewardsTc = dataRewardsTc;
        this.dataRewardsTitle = dataRewardsTitle;
        this.priceContainer = priceContainer;
        this.productDescription = productDescription;
        this.productDescriptionRecyclerView = productDescriptionRecyclerView;
        this.productDetailHeader = productDetailHeader;
        this.productHeaderPicture = productHeaderPicture;
        this.productHeaderSubtitle = productHeaderSubtitle;
        this.productHeaderTitle = productHeaderTitle;
        this.productPrice = productPrice;
        this.productTitle = productTitle;
        this.productTitleHeader = productTitleHeader;
        this.separator = separator;
        this.subscriptionInfo = subscriptionInfo;
        this.toolbar = toolbar;
    }
}
