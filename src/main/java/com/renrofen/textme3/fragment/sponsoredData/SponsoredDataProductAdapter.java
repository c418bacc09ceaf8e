/*
 * Lists sponsored data products under one header row: position 0 is an info row showing the user's
 * credits balance and carrier branding, and each later position shows one product as a card. The
 * header is inflated from a layout and bound through SponsoredDataInfoViewHolder, with credits
 * read from the SessionManager at bind time and branding taken from the first product. Product
 * cards are built in code, styled by row parity and given a transition name; on click they post a
 * ProductDetailEvent on the app event bus carrying the product and the shared transition names.
 */
package com.renrofen.textme3.fragment.sponsoredData;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.account.SessionManager;
import com.renrofen.textme3.api.sponsoredData.response.SponsoredDataProduct;
import com.renrofen.textme3.fragment.sponsoredData.event.ProductDetailEvent;
import com.renrofen.textme3.util.CollectionUtils;
import com.renrofen.textme3.widget.TopupProductCardContentView;
import com.renrofen.textme3.widget.TopupProductCardView;

import java.util.List;

/**
 * Adapter showing the sponsored data products, preceded by a header with the credits balance.
 */
public class SponsoredDataProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String CLASS_NAME = "com.renrofen.textme3.fragment.sponsoredData.SponsoredDataProductAdapter";
    Context context;
    List<SponsoredDataProduct> products;
    final int VIEW_TYPE_NONE = 0;
    final int VIEW_TYPE_PRODUCT = 1;
    final int VIEW_TYPE_INFO = 2;
    /**
     * Source of the credits shown in the header; it is read again on every header bind.
     */
    private final SessionManager creditsManager;

    public SponsoredDataProductAdapter(Context context, List<SponsoredDataProduct> products) {
        this.context = context;
        this.products = products;
        creditsManager = SessionManager.getInstance(context);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: three products give four rows, while a null list gives
        // none, not even the header.
        return products != null ? products.size() + 1 : 0;
    }

    public SponsoredDataProduct getFirstProduct() {
        // Used for the header's branding; returns null when CollectionUtils reports no products.
        if (!CollectionUtils.isEmpty(products)) {
            return products.get(0);
        }

        return null;
    }

    @Override
    public int getItemViewType(int position) {

        // Position alone decides the type, so only row 0 is ever the info row, matching the
        // position test in onBindViewHolder.
        if (position == 0) {
            // To show the balance
            return VIEW_TYPE_INFO;
        } else {
            // Products
            return VIEW_TYPE_PRODUCT;
        }
    }

    public class ProductCardViewHolder extends RecyclerView.ViewHolder {

        TopupProductCardView cardView;

        public ProductCardViewHolder(TopupProductCardView view) {
            super(view);
            this.cardView = view;
            // cardView is set from the constructor argument, not by ButterKnife.
            ButterKnife.bind(this, view);
        }

        public TopupProductCardView getCardView() {
            return cardView;
        }
    }

    public class SponsoredDataInfoViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.branding_title)
        TextView titleTextView;

        @Bind(R.id.data_balance)
        TextView balanceTextView;

        @Bind(R.id.gift_icon)
        ImageView giftIcon;

        public SponsoredDataInfoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindCreditsBalance(Integer credits) {
            // credits serves both as the plural quantity and as the format argument; the result is
            // parsed as HTML so markup in the string is rendered.
            String quantityString = balanceTextView.getContext().getResources().getQuantityString(R.plurals.convert_credits_to_data_balance, credits, credits);
            balanceTextView.setText(Html.fromHtml(quantityString));
        }

        public void bindProduct(SponsoredDataProduct product) {
            // Set carrier title
            titleTextView.setText(titleTextView.getContext().getString(R.string.exclusive_for_carrier_customers, product.getCarrier()));

            // Set color
            titleTextView.setTextColor(product.getColor());
            // SRC_IN paints the product color over the icon while keeping the icon's own shape
            // from its alpha.
            giftIcon.setColorFilter(product.getColor(), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_INFO) {
            // Inflating the layout
            LayoutInflater mInflater = LayoutInflater.from(context);
            // Passing parent with false gives the layout its parent's layout params without
            // attaching it; RecyclerView adds the row itself.
            return new SponsoredDataInfoViewHolder(mInflater.inflate(R.layout.sponsored_data_info_view, parent, false));
        } else {
            // Creating the product card
            TopupProductCardView view = new TopupProductCardView(context, null);
            return new ProductCardViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // See the type of view
        if (position == 0) {
            // This is the information view for the credits balance
            // and the carrier branding.
            SponsoredDataInfoViewHolder sponsoredDataInfoViewHolder = (SponsoredDataInfoViewHolder) holder;
            Integer credits = creditsManager.getCredits();
            sponsoredDataInfoViewHolder.bindCreditsBalance(credits);
            // The header takes carrier branding from the first product; with an empty list the
            // header still counts as a row and shows no branding.
            SponsoredDataProduct firstProduct = getFirstProduct();
            if (firstProduct != null) {
                sponsoredDataInfoViewHolder.bindProduct(firstProduct);
            }
        } else {
            // Getting the item, -1 because we already did count the first one as being a header
            final SponsoredDataProduct product = products.get(position - 1);

            final ProductCardViewHolder viewHolder = (ProductCardViewHolder) holder;

            viewHolder.getCardView().setProduct(product);
            // The same hashCode serves as the card's key here and, in the click handler, as the
            // input for both transition names.
            viewHolder.getCardView().setProductKey((int) product.hashCode());

            // Row parity picks the style: the first product sits at position 1 and gets the odd
            // style, the second at position 2 gets the even one.
            if (position % 2 == 1) {
                viewHolder.getCardView().applyOddRowStyle();
            } else {
                viewHolder.getCardView().applyEvenRowStyle();
            }

            // Transition name
            if (DeviceUtils.hasApiLevel(21)) {
                // Transition names exist only from API 21; the adapter position keeps each card's
                // name distinct, for example transition3 for the third product.
                viewHolder.getCardView().setTransitionName("transition" + holder.getAdapterPosition());
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    Pair contentPair = new Pair<>(TopupProductCardContentView.getPrimaryTransitionName((int) product.hashCode()), TopupProductCardContentView.getSecondaryTransitionName((int) product.hashCode()));

                    // Below API 21 the card has no transition name, so null is sent instead; the
                    // clicked view goes with the event.
                    TextMeUp.getEventBus().post(new ProductDetailEvent(product, contentPair, DeviceUtils.hasApiLevel(21) ? viewHolder.getCardView().getTransitionName() : null, v));
                }
            });
        }
    }
}
