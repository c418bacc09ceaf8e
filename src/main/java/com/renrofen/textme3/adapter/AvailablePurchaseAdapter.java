/*
 * Feeds a RecyclerView with store products described by SkuDetails, optionally enriched by
 * InAppProduct entries keyed by product id. getItemViewType treats the position just past the last
 * SKU as a data rewards welcome row when rewards are available, and onCreateViewHolder picks the
 * matching holder. onBindViewHolder fills product rows with title, description and price. When a
 * matching InAppProduct exists, it also fills in the value, badges, colors and image. Product rows
 * use the layout set through setLayout, so that call must come before holders are created to take
 * effect.
 */
package com.renrofen.textme3.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.anjlab.android.iab.v3.SkuDetails;
import com.squareup.picasso.Picasso;
import com.renrofen.android.sdk.util.ColorMD;
import com.renrofen.textme3.R;
import com.renrofen.textme3.api.store.response.InAppProduct.InAppProduct;
import com.renrofen.textme3.store.StoreFragment;

import java.text.NumberFormat;
import java.util.List;
import java.util.Map;

/**
 * Adapter to print a list of available IAB purchase action
 */
public class AvailablePurchaseAdapter extends RecyclerView.Adapter {

    private final Context context;

    /**
     * Product rows, bound by position; may be null, in which case getItemCount reports zero.
     */
    private final List<SkuDetails> SKUs;

    /**
     * Extra product data keyed by SkuDetails.productId. It is null when the three-argument
     * constructor is used, which skips every optional field in onBindViewHolder.
     */
    private final Map<String, InAppProduct> inAppProducts;

    private final boolean dataRewardsAvailable;

    /**
     * View type ids; any value other than DATA_REWARDS_WELCOME_MESSAGE gets a product holder.
     */
    private static final int DATA_REWARDS_WELCOME_MESSAGE = 10;

    private static final int PRODUCT_ITEM = 20;

    /**
     * Layout for product rows; the optional views in AvailablePurchaseViewHolder are bound only
     * when this layout contains them.
     */
    private int layoutId = R.layout.available_purchase_item;

    public AvailablePurchaseAdapter(Context context, List<SkuDetails> SKUs, Map<String, InAppProduct> inAppProducts, boolean dataRewardsAvailable) {
        this.context = context;
        this.SKUs = SKUs;
        this.inAppProducts = inAppProducts;
        this.dataRewardsAvailable = dataRewardsAvailable;
    }

    public AvailablePurchaseAdapter(Context context, List<SkuDetails> SKUs, boolean dataRewardsAvailable) {
        this.context = context;
        this.SKUs = SKUs;
        this.inAppProducts = null;
        this.dataRewardsAvailable = dataRewardsAvailable;
    }

    /**
     * Affects only holders created after the call; existing holders keep the layout they were
     * inflated with.
     */
    public void setLayout(int layoutId) {
        this.layoutId = layoutId;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == DATA_REWARDS_WELCOME_MESSAGE) {
            return new DataRewardsWelcomeMessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.inapp_product_item_data_rewards, parent, false));
        } else {
            return new AvailablePurchaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {

        // For example, with 3 SKUs and rewards available, positions 0 to 2 are products and
        // position 3 is the welcome message.
        if (position == SKUs.size() && dataRewardsAvailable) {
            return DATA_REWARDS_WELCOME_MESSAGE;
        } else {
            return PRODUCT_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == DATA_REWARDS_WELCOME_MESSAGE) {
            // We don't have to do anything for the welcome message
        } else {
            // Position indexes SKUs directly, so product rows must come before the welcome row.
            SkuDetails details = SKUs.get(position);
            AvailablePurchaseViewHolder viewHolder = ((AvailablePurchaseViewHolder) holder);

            viewHolder.productTitle.setText(StoreFragment.getCleanTitle(details));
            viewHolder.productDescription.setText(details.description);
            viewHolder.productPrice.setText(details.priceText);

            if (inAppProducts != null && inAppProducts.get(details.productId) != null) {

                InAppProduct p = inAppProducts.get(details.productId);

                if (viewHolder.productValue != null) {
                    // The value string must parse as an int, or parseInt throws
                    // NumberFormatException. It is then shown with the locale's digit grouping,
                    // for example 1500 as 1,500 in an English locale.
                    viewHolder.productValue.setText(NumberFormat.getInstance().format(Integer.parseInt(p.getValue())));
                }

                if (viewHolder.dataRewardsBadge != null) {
                    viewHolder.dataRewardsBadge.setVisibility(p.isDataRewardsAvailable() ? View.VISIBLE : View.GONE);
                }

                // The card and the badge get the same color from the product color code. The
                // layout must contain product_badge_container whenever it contains product_badge.
                if (viewHolder.productBadge != null) {
                    viewHolder.badgeContainer.setCardBackgroundColor(ColorMD.getPrimaryColorId(this.context, p.getProductColorCode()));
                    viewHolder.productBadge.setBackgroundColor(ColorMD.getPrimaryColorId(this.context, p.getProductColorCode()));
                }

                // Picasso loads the image asynchronously into the row's ImageView.
                if (viewHolder.productImage != null && inAppProducts.get(details.productId).getImageUrl() != null) {
                    Picasso.with(this.context).load(p.getImageUrl()).into(viewHolder.productImage);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return SKUs != null ? SKUs.size() : 0;
    }
}
