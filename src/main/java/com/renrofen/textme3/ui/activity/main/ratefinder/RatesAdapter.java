/*
 * Shows one row per phone number, with that number's call price and text price. onBindViewHolder
 * asks the pricing adapter for the row's pricings and number, styles the row for expiry, and shows
 * a coloured label only when there are several numbers. It then wires the click listeners and
 * hands each price to bindPriceInfo, which turns the float into text. Negative prices act as
 * markers: -1 shows loading and -2 shows not covered, and the adapter builds such placeholder
 * Pricing values itself for missing data. Row count and stable ids both come from the pricing
 * adapter's phone number list, so that list and getPricingsFor must index positions the same way.
 */
package com.renrofen.textme3.ui.activity.main.ratefinder;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.provider.PricingAdapter;
import com.renrofen.textme3.data.local.provider.PricingAdapter.Pricing;
import com.renrofen.textme3.data.local.provider.PricingAdapter.PricingMode;
import com.renrofen.textme3.ui.activity.main.preference.account.AccountInfoView;
import com.renrofen.textme3.util.color.ColorUtils;

import java.util.List;

public class RatesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "RatesAdapter";

    private final PriceClickListener priceClickListener;
    private final Context context;
    private final PricingAdapter pricingDataProvider;

    public RatesAdapter(Context context, PriceClickListener priceClickListener, PricingAdapter pricingDataProvider) {
        this.context = context;
        this.priceClickListener = priceClickListener;
        this.pricingDataProvider = pricingDataProvider;
        // Stable ids let RecyclerView match rows across updates by number id, which getItemId
        // supplies.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RateViewHolder viewHolder;
        // Inflating against the parent without attaching gives the row the parent's layout params
        // while leaving the attaching to RecyclerView.
        viewHolder = new RateViewHolder(inflater.inflate(R.layout.layout_rate_for_number, parent, false));
        // Hide the subtitles
        viewHolder.callPriceView.subtitleTextView.setVisibility(View.GONE);
        viewHolder.textPriceView.subtitleTextView.setVisibility(View.GONE);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RateViewHolder) {
            RateViewHolder viewHolder = (RateViewHolder) holder;
            // Null and an empty list are handled alike below.
            List<Pricing> pricings = pricingDataProvider.getPricingsFor(position);
            // With no pricing for this number both prices show as loading, the click listeners
            // are cleared and the number label is hidden.
            if (pricings == null || pricings.size() == 0) {
                // A -1 placeholder makes bindPriceInfo show loading, because the price markers are
                // checked before the mode.
                bindPriceInfo(new Pricing(11, PricingMode.CALL, null, -1f), viewHolder.callPriceView);
                bindPriceInfo(new Pricing(11, PricingMode.TEXT, null, -1f), viewHolder.textPriceView);
                viewHolder.callPriceView.setOnClickListener(null);
                viewHolder.textPriceView.setOnClickListener(null);
                viewHolder.numberLabel.setVisibility(View.GONE);
                return;
            }

            // Looked up only after the empty check, so a position with no pricing never reads its
            // number.
            PhoneNumber phoneNumber = pricingDataProvider.getPhoneNumber(position);

            // Expired styling is reset for a non-expired number, so a recycled holder does not
            // keep it.
            if (phoneNumber.isExpired()) {
                viewHolder.callPriceView.setExpiredTextViewVisibility(true);
                viewHolder.textPriceView.setExpiredTextViewVisibility(true);

                viewHolder.callPriceView.setTitleTextColor(ContextCompat.getColor(context, R.color.black26_or_white));
                viewHolder.textPriceView.setTitleTextColor(ContextCompat.getColor(context, R.color.black26_or_white));

                viewHolder.callPriceView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSurface));
                viewHolder.textPriceView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSurface));
            } else {
                viewHolder.callPriceView.setExpiredTextViewVisibility(false);
                viewHolder.textPriceView.setExpiredTextViewVisibility(false);

                viewHolder.callPriceView.setTitleTextColor(ContextCompat.getColor(context, R.color.black87_or_white));
                viewHolder.textPriceView.setTitleTextColor(ContextCompat.getColor(context, R.color.black87_or_white));

                viewHolder.callPriceView.setBackground(null);
                viewHolder.textPriceView.setBackground(null);
            }

            // The number label appears only when the user has more than one number; one alone
            // needs no label, and it is hidden.
            if (pricingDataProvider.getPhoneNumbers().size() > 1) {

                // The int returned for the number's primary colour goes into the label's format
                // string and also becomes the action text colour of both price views.
                int callColorId = ColorUtils.getColor(context, (phoneNumber.getColorSet().getPrimaryColorId()));
                String number = context.getString(R.string.number_label,
                        callColorId,
                        phoneNumber.getLabel(),
                        "(" + phoneNumber.getFormattedNumber() + ")");
                // The formatted label is parsed as HTML, so markup in the string resource takes
                // effect.
                viewHolder.numberLabel.setText(Html.fromHtml(number));

                viewHolder.callPriceView.setActionTextColor(callColorId);
                viewHolder.textPriceView.setActionTextColor(callColorId);
                viewHolder.numberLabel.setVisibility(View.VISIBLE);
            } else {
                viewHolder.numberLabel.setVisibility(View.GONE);
            }

            // The listener captures this bind's position and phone number and re-checks expiry at
            // click time, so clicks on an expired number do nothing.
            viewHolder.callPriceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (phoneNumber.isExpired()) {
                        return;
                    }

                    priceClickListener.onCallClicked(position);
                }
            });
            viewHolder.textPriceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (phoneNumber.isExpired()) {
                        return;
                    }

                    priceClickListener.onTextClicked(position);
                }
            });

            // Bind the pricings
            for (Pricing pricing : pricings) {
                AccountInfoView priceView;

                // Any mode other than CALL fills the text view; if two entries share a mode, the
                // later one wins.
                if (pricing.getMode().equals(PricingMode.CALL)) {
                    priceView = viewHolder.callPriceView;
                } else {
                    priceView = viewHolder.textPriceView;
                }

                bindPriceInfo(pricing, priceView);
            }
            // With exactly one pricing, the other cell would otherwise keep what a recycled holder
            // showed, so it is explicitly set to not covered.
            if (pricings.size() == 1) {

                if (pricings.get(0).getMode().equals(PricingMode.CALL)) {
                    // Price is a call, we must add the "not covered" for the text part
                    bindPriceInfo(new Pricing(11, PricingMode.TEXT, null, -2f), viewHolder.textPriceView);
                } else {
                    // Price is a text, we must add the "not covered" for the call part
                    bindPriceInfo(new Pricing(11, PricingMode.CALL, null, -2f), viewHolder.callPriceView);
                }
            }
        }

    }

    /**
     * Markers are checked first, then the mode. Exact float comparison works because the markers
     * are literal values. If the mode is neither TEXT nor CALL and the price is not a marker,
     * price stays null and the title is set to null.
     */
    private void bindPriceInfo(Pricing pricing, AccountInfoView priceView) {
        String price = null;
        if (pricing.getPrice() == -2f) {
            price = context.getResources().getString(R.string.not_covered);
        } else if (pricing.getPrice() == -1f) {
            price = context.getResources().getString(com.renrofen.textme3.R.string.loading);
        } else if (pricing.getMode().equals(PricingMode.TEXT)) {
            if (pricing.getPrice() == 0f) {
                price = context.getResources().getString(R.string.FREE);

            } else {
                // The price is truncated to int for both the plural choice and the number shown;
                // for example, 2.7 shows as 2 credits per message.
                price = context.getResources().getQuantityString(R.plurals.text_price_credit_per_message, (int) pricing.getPrice(), (int) pricing.getPrice());
            }
        } else if (pricing.getMode().equals(PricingMode.CALL)) {
            if (pricing.getPrice() == 0f) {
                price = context.getResources().getString(R.string.FREE);
            } else {
                // Below one credit per minute the price is shown inverted as minutes per credit:
                // 0.25 gives 1 / 0.25 = 4, and 0.3 gives 3.33, truncated to 3. At one or more the
                // price is truncated instead, so 1.5 shows as 1 credit per minute.
                if (pricing.getPrice() < 1f) {
                    int inversePrice = (int) (1f / pricing.getPrice());
                    price = context.getResources().getString(R.string.call_price_minutes_per_credit, inversePrice);
                } else {
                    // One credit or more per minute
                    price = context.getResources().getQuantityString(R.plurals.call_price_credit_per_minute, (int) pricing.getPrice(), (int) pricing.getPrice());
                }
            }
        }
        // Every bind replaces the view's title, so no text from an earlier row survives.
        priceView.setTitle(price);
    }

    @Override
    public int getItemCount() {
        // One row per phone number, including numbers whose pricing is still missing.
        return this.pricingDataProvider.getPhoneNumbers().size();
    }

    @Override
    public long getItemId(int position) {
        // The ids must be unique across numbers for stable ids to work.
        return pricingDataProvider.getPhoneNumbers().get(position).getId();
    }

    /**
     * Receives the row position, not the phone number; the caller must resolve the number itself.
     */
    public interface PriceClickListener {
        void onCallClicked(int position);

        void onTextClicked(int position);
    }

    /**
     * Inner rather than static, so each holder keeps a reference to its adapter.
     */
    public class RateViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.call_price_view)
        AccountInfoView callPriceView;
        @BindView(R.id.text_price_view)
        AccountInfoView textPriceView;
        @BindView(R.id.number_label_text_view)
        TextView numberLabel;

        public RateViewHolder(View v) {
            super(v);
            // Fills the three annotated fields from the row view; onCreateViewHolder uses them
            // right after construction.
            ButterKnife.bind(this, v);
        }
    }
}
