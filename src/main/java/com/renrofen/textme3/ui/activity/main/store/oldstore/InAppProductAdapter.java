/*
 * Feeds a RecyclerView with one row per SkuDetails entry, in list order. Each row gets its title,
 * HTML description and price from the billing details. When a map of server-side InAppProduct
 * records keyed by product id is given, the matching record also fills in credits, the data-reward
 * badge, badge colors, the image and the section headers. getItemViewType keeps a separate
 * data-rewards view type for the position equal to the SKU count, and onCreateViewHolder picks the
 * layout from that type. Section headers require SKUs of the same product type to sit next to each
 * other.
 */
package com.renrofen.textme3.ui.activity.main.store.oldstore;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.SkuDetails;
import com.bumptech.glide.Glide;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.color.ColorMD;
import com.renrofen.textme3.data.remote.retrofit.store.response.InAppProduct.InAppProduct;
import com.renrofen.textme3.ui.activity.main.phone.phoneNumber.AvailablePurchaseViewHolder;
import com.renrofen.textme3.util.billing.StoreUtils;

import java.text.NumberFormat;
import java.util.List;
import java.util.Map;

/**
 * Adapter to display list of In-App Products
 *
 */
public class InAppProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Distinct from ITEM_PRODUCT so onCreateViewHolder and onBindViewHolder can tell the two row
     * kinds apart.
     */
    private final static int ITEM_DATA_REWARDS = 10;

    private final static int ITEM_PRODUCT = 20;

    private Context context;

    /**
     * Its order sets the row order and its size sets getItemCount.
     */
    private List<SkuDetails> skuDetails;

    /**
     * Null when the three-argument constructor is used, so only title, description and price get
     * bound.
     */
    private Map<String, InAppProduct> productsById;

    /**
     * The inflated layout must provide productTitle, productDescription and productPrice, since
     * those holder views are used without null checks; the other holder views are optional.
     */
    private int itemLayoutId = R.layout.available_purchase_item;

    private boolean showDataRewards = false;

    private boolean showSections = false;

    /**
     * Leaves skuDetails null, so getItemCount reports 0.
     */
    protected InAppProductAdapter() {
    }

    /**
     * This version of the constructor handle layout with prices and icons.
     */
    public InAppProductAdapter(Context context, List<SkuDetails> skuDetails, Map<String, InAppProduct> productsById, boolean showDataRewards, boolean showSections) {
        this.context = context;
        this.skuDetails = skuDetails;
        this.productsById = productsById;
        this.showDataRewards = showDataRewards;
        this.showSections = showSections;
    }

    /**
     * This version is for layout without icon
     */
    public InAppProductAdapter(Context context, List<SkuDetails> skuDetails, boolean showDataRewards) {
        this.context = context;
        this.skuDetails = skuDetails;
        // With no product records, onBindViewHolder skips the credits, badge, image and section
        // bindings; showSections keeps its false default.
        this.productsById = null;
        this.showDataRewards = showDataRewards;
    }

    /**
     * Set the item layout id
     */
    public void setItemLayoutId(int itemLayoutId) {
        // Only holders created after this call use the new layout; holders that already exist keep
        // theirs.
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;
        // Data-rewards rows always use their own fixed layout, whatever itemLayoutId is set to.
        if (viewType == ITEM_DATA_REWARDS) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.inapp_product_item_data_rewards, parent, false);
            vh = new DataRewardsViewHolder(v);

        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(itemLayoutId, parent, false);
            vh = new AvailablePurchaseViewHolder(v);
        }

        return vh;
    }

    @Override
    public int getItemViewType(int position) {

        // Example: with 3 SKUs and showDataRewards set, position 3 is ITEM_DATA_REWARDS and
        // positions 0 to 2 are products.
        if (position == this.skuDetails.size() && this.showDataRewards) {
            return ITEM_DATA_REWARDS;
        }

        return ITEM_PRODUCT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        // Data-rewards holders get no binding; their content comes entirely from their layout.
        if (viewType != ITEM_DATA_REWARDS) {

            SkuDetails productDetail = skuDetails.get(position);
            AvailablePurchaseViewHolder productHolder = (AvailablePurchaseViewHolder) holder;

            productHolder.productTitle.setText(StoreUtils.getSkuTitle(productDetail));
            // The description is parsed as HTML, so markup in the store text shows as styled text.
            productHolder.productDescription.setText(Html.fromHtml(productDetail.description));

            productHolder.productPrice.setText(productDetail.priceText);

            // SKUs without a matching record only get title, description and price.
            if (this.productsById != null && this.productsById.get(productDetail.productId) != null) {

                // Set the product badge with value from the returned data
                InAppProduct product = this.productsById.get(productDetail.productId);

                // Sets the displayed product credit if a view has been specified in the holder.
                if (productHolder.productValue != null && product != null) {
                    // Credits arrive as a string, are parsed to an int and formatted with the
                    // default locale's grouping, e.g. "1500" shows as "1,500" in US English; a
                    // non-numeric value throws NumberFormatException.
                    productHolder.productValue.setText(NumberFormat.getInstance().format(Integer.parseInt(product.getCredits())));
                }

                if (productHolder.dataRewardsBadge != null && product != null) {
                    productHolder.dataRewardsBadge.setVisibility(product.hasDataReward() ? View.VISIBLE : View.GONE);
                }

                if (productHolder.productBadge != null && productHolder.badgeContainer != null && product != null) {
                    // The card and the badge get the same primary color, resolved from the
                    // record's color name.
                    productHolder.badgeContainer.setCardBackgroundColor(ColorMD.getPrimaryColorId(TextMeUp.getAppContext(), product.getColorName()));
                    productHolder.productBadge.setBackgroundColor(ColorMD.getPrimaryColorId(TextMeUp.getAppContext(), product.getColorName()));
                }

                // Glide the image of the product
                if (productHolder.productImage != null && this.productsById.get(productDetail.productId).getImageUrl() != null && product != null) {
                    // The image is loaded with the application context, not the adapter's context.
                    Glide.with(TextMeUp.getAppContext())
                            .load(product.getImageUrl()).into(productHolder.productImage);
                }

                // Set the section title
                if (productHolder.sectionContainer != null) {

                    if (showSections) {

                        // A header shows when the item is first or its type differs, ignoring
                        // case, from the previous SKU's type; e.g. types credit, credit, plan give
                        // headers at positions 0 and 2. The previous SKU must also have a record
                        // in productsById.
                        if (position == 0 || !this.productsById.get(productDetail.productId).getType().equalsIgnoreCase(this.productsById.get(this.skuDetails.get(position - 1).productId).getType())) {
                            // This item is the first show the container
                            productHolder.sectionContainer.setVisibility(View.VISIBLE);

                            if (productHolder.sectionTitle != null) {
                                productHolder.sectionTitle.setText(getSectionTitleResId(this.productsById.get(productDetail.productId).getType()));
                            }

                        } else {
                            productHolder.sectionContainer.setVisibility(View.GONE);
                        }
                    } else {
                        productHolder.sectionContainer.setVisibility(View.GONE);
                    }

                }
            }
        }

    }

    /**
     * Maps a product type to a section title string; matching is case-sensitive, unlike the type
     * comparison used to place headers.
     */
    private int getSectionTitleResId(String type) {


        switch (type) {
            case "plan":
                return R.string.subscriptions;
            case "account":
            // "account" and "noad" share the ad-removal title.
            case "noad":
                return R.string.ad_removal;
            case "credit":
                return R.string.credit_packs;
        }

        // Any type not listed gets the unknown title.
        return R.string.unknown;

    }

    @Override
    public int getItemCount() {
        // A null list yields an empty adapter.
        return skuDetails != null ? skuDetails.size() : 0;
    }
}
