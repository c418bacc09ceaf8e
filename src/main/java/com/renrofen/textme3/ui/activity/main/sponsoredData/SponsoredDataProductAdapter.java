/*
 * Feeds a RecyclerView a list whose first row is a header with the user's credit balance and
 * carrier branding, and whose other rows are product cards, one per product. Rows are offset by
 * one, so position p greater than zero shows products.get(p - 1). Tapping a card posts a
 * SponsoredDataItem on the app's UI bus. The item carries the product, a price and background
 * color pair derived from the product's hash code, the card's transition name on Lollipop and
 * later, and the tapped view. The user is fetched once at construction, and its credits are read
 * each time the header binds.
 */
package com.renrofen.textme3.ui.activity.main.sponsoredData;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.remote.retrofit.sponsoredData.response.SponsoredDataProduct;
import com.renrofen.textme3.ui.activity.main.sponsoredData.item.SponsoredDataItem;
import com.renrofen.textme3.ui.custom.view.topup.TopupProductCardContentView;
import com.renrofen.textme3.ui.custom.view.topup.TopupProductCardView;
import com.renrofen.textme3.util.CollectionUtils;

import java.util.List;

public class SponsoredDataProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = SponsoredDataProductAdapter.class.getCanonicalName();
    Context context;
    /**
     * May be null, in which case the list has no rows at all, not even the header.
     */
    List<SponsoredDataProduct> products;
    private final User user;
    final int VIEW_TYPE_DEFAULT = 0;
    final int VIEW_TYPE_PRODUCT = 1;
    final int VIEW_TYPE_INFO = 2;

    public SponsoredDataProductAdapter(Context context, List<SponsoredDataProduct> products) {
        this.context = context;
        this.products = products;
        this.user = User.getShared(context);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        if (products != null) {
            // The extra row is the header; for example, 3 products give 4 rows, the header at 0
            // and cards at 1 to 3, and an empty list still gives the header alone.
            return products.size() + 1;
        }
        return 0;
    }

    /**
     * Returns null when CollectionUtils reports the list empty, so the header then binds credits
     * but no branding.
     */
    public SponsoredDataProduct getFirstProduct() {
        if (!CollectionUtils.isEmpty(products)) {
            return products.get(0);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Every view type other than the info type gets a product card built in code rather than
        // inflated from a layout.
        if (viewType == VIEW_TYPE_INFO) {
            LayoutInflater inflater = LayoutInflater.from(context);
            holder = new SponsoredDataInfoViewHolder(inflater.inflate(R.layout.sponsored_data_info_view, parent, false));
        } else {
            TopupProductCardView cardView = new TopupProductCardView(context, null);
            ProductCardViewHolder vi = new ProductCardViewHolder(cardView);
            holder = vi;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Position 0 is always the info row and takes the first product; with an empty list it
        // shows no branding.
        if (position == 0) {
            SponsoredDataInfoViewHolder infoViewHolder = ((SponsoredDataInfoViewHolder) viewHolder);
            infoViewHolder.bindCredits(user.getCredits());
            SponsoredDataProduct firstProduct = getFirstProduct();
            if (firstProduct != null) {
                infoViewHolder.bindProduct(firstProduct);
            }
        } else {
            // Subtracting one skips the header row, so position 1 shows the product at index 0.
            final SponsoredDataProduct product = products.get(position - 1);
            final ProductCardViewHolder cardViewHolder = (ProductCardViewHolder) viewHolder;
            cardViewHolder.getCardView().bindProduct(product);
            // The card theme comes from the product's hash code, and the click handler derives its
            // posted colors from the same hash code, so the posted colors match the card's theme.
            cardViewHolder.getCardView().setThemeIndex(product.hashCode());

            // Consecutive cards alternate padding sides: positions 1 and 3 get start padding, and
            // positions 2 and 4 get end padding.
            if(position % 2 == 1) {
                cardViewHolder.getCardView().addStartPadding();
            } else {
                cardViewHolder.getCardView().addEndPadding();
            }

            if (DeviceHelper.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                // The name embeds the adapter position, for example "transition2", so each row's
                // card carries a distinct name.
                String transitionName = "transition" + viewHolder.getAdapterPosition();
                cardViewHolder.getCardView().setTransitionName(transitionName);
            }

            // A new listener is set on every bind, which replaces the one left by the product a
            // recycled holder showed before; the final product it captures is the one bound now.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Pair<Integer, Integer> colors = new Pair<Integer, Integer>(TopupProductCardContentView.getPriceColorForIndex(product.hashCode()), TopupProductCardContentView.getBackgroundColorForIndex(product.hashCode()));
                    // Below Lollipop no transition name was set on the card, so null is posted
                    // instead.
                    TextMeUp.getUiBus().post(new SponsoredDataItem(product, colors, DeviceHelper.isSdkAtLeast((Build.VERSION_CODES.LOLLIPOP)) ? cardViewHolder.getCardView().getTransitionName() : null, view));
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_INFO;
        } else {
            return VIEW_TYPE_PRODUCT;
        }
    }

    public class ProductCardViewHolder extends RecyclerView.ViewHolder {

        TopupProductCardView cardView;

        public ProductCardViewHolder(TopupProductCardView cardView) {
            super(cardView);
            this.cardView = cardView;
            ButterKnife.bind(this, cardView);
        }

        public TopupProductCardView getCardView() {
            return cardView;
        }

    }

    /**
     * The three annotated fields are filled by the generated binding when ButterKnife.bind runs in
     * the constructor.
     */
    public class SponsoredDataInfoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.branding_title)
        TextView titleTextView;

        @BindView(R.id.data_balance)
        TextView balanceTextView;

        @BindView(R.id.gift_icon)
        ImageView giftIcon;

        public SponsoredDataInfoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindCredits(Integer credits) {
            // The plural form is chosen by the credit count, which is also the format argument;
            // credits must be non-null because it is unboxed to int. The resulting string is
            // parsed as HTML, so it may carry markup.
            String dataBalance = balanceTextView.getContext().getResources().getQuantityString(R.plurals.convert_credits_to_data_balance, credits, credits);
            balanceTextView.setText(Html.fromHtml(dataBalance));
        }

        public void bindProduct(SponsoredDataProduct product) {
            titleTextView.setText(titleTextView.getContext().getString(R.string.exclusive_for_carrier_customers, product.getCarrier()));
            titleTextView.setTextColor(product.getColorValue());
            // SRC_IN keeps the icon's shape and alpha but paints it entirely in the product color,
            // matching the title text.
            giftIcon.setColorFilter(product.getColorValue(), PorterDuff.Mode.SRC_IN);
        }
    }
}
