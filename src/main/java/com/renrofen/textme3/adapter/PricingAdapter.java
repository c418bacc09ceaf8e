/*
 * Shows one row per phone number with its label, its number, a call icon tinted with the number's
 * primary color, and a price text derived from the rate in a PricingDataProvider. The provider
 * owns the items, and the adapter reads counts, ids and view types from it. setRates rebuilds the
 * provider's items and then redraws every row. A tap on a row hands that row's Pricing to the
 * PricingListener.
 */
package com.renrofen.textme3.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrofen.android.sdk.util.DrawableUtil;
import com.renrofen.textme3.R;

import java.util.HashMap;

public class PricingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = PricingAdapter.class.getName();
    private Context mContext;
    private PricingListener mListener;

    private PricingDataProvider mProvider;

    public PricingAdapter(Context context, PricingListener listener, PricingDataProvider dataProvider) {
        mContext = context;
        mListener = listener;
        mProvider = dataProvider;
        // Stable ids come from each Pricing's id, which is its index in the phone number list, so
        // a row keeps its id when setRates rebuilds the items.
        setHasStableIds(true);
    }

    @Override
    public int getItemViewType(int position) {
        // Every Pricing reports view type 0, so a single holder type serves all rows.
        return mProvider.getItem(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return mProvider.getCount();
    }

    @Override
    public long getItemId(int position) {
        return mProvider.getItem(position).getId();
    }

    public interface PricingListener {
        void onPricingSelected(PricingDataProvider.Pricing pricing);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate the layout according to the view type
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is ignored; every row uses the phone number pricing layout.
        return new ViewHolder(inflater.inflate(R.layout.pricing_phone_number_item, parent, false));

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            // The cast assumes every item from the provider is a Pricing.
            final PricingDataProvider.Pricing pricing = (PricingDataProvider.Pricing) mProvider.getItem(position);

            if (pricing == null) {
                throw new IllegalStateException("Item at position " + position + " is null");
            }

            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.mLabelTextView.setText(pricing.getPhoneNumber().getLabel());
            viewHolder.mCallIcon.setImageDrawable(DrawableUtil.getDrawableColoredCopy(DrawableUtil.getDrawable(mContext, R.drawable.ic_call_white_24dp), mContext.getResources().getColor(pricing.getPhoneNumber().getColorSet().getPrimaryColorId())));
            viewHolder.mPhoneNumberTextView.setText(pricing.getPhoneNumber().getFormattedNumber());

            String price = null;

            // Negative prices are markers set by PricingDataProvider. A price of -2 means the
            // number has no rate in the map and shows as not covered. A price of -1 means no rate
            // map was given yet and shows as loading.
            if (pricing.getPrice() == -2f) {
                price = mContext.getResources().getString(R.string.not_covered);
            } else if (pricing.getPrice() == -1f) {
                price = mContext.getResources().getString(R.string.loading);
            } else if (pricing.getMode().equals(PricingDataProvider.Mode.TEXT)) {

                if (pricing.getPrice() == 0f) {
                    price = mContext.getResources().getString(R.string.FREE);
                } else {
                    // The price is cut to a whole number of credits, which also picks the plural
                    // form; for example 2.0 shows as 2 credits per message and 1.7 as 1.
                    price = mContext.getResources().getQuantityString(R.plurals.text_price_credit_per_message, (int) pricing.getPrice(), (int) pricing.getPrice());
                }

            } else if (pricing.getMode().equals(PricingDataProvider.Mode.CALL)) {

                if (pricing.getPrice() == 0f) {

                    price = mContext.getResources().getString(R.string.FREE);

                } else if (pricing.getPrice() < 1f) {

                    // Below one credit per minute, the rate is shown inverted as minutes per
                    // credit and rounded down; for example 0.25 gives 4 and 0.3 gives 3.
                    price = mContext.getResources().getString(R.string.call_price_minutes_per_credit, (int) (1 / pricing.getPrice()));

                } else {

                    // At one credit per minute or more, the price is cut to an int, so 1.5 shows
                    // as 1 credit per minute.
                    price = mContext.getResources().getQuantityString(R.plurals.call_price_credit_per_minute, (int) pricing.getPrice(), (int) pricing.getPrice());

                }
            }

            viewHolder.mPriceTextView.setText(price);

            // The listener is set on each bind so a recycled row reports the Pricing it currently
            // shows; with a null listener, taps do nothing.
            viewHolder.mGlobalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onPricingSelected(pricing);
                    }
                }
            });
        }
    }

    /**
     * Passing null marks every row as loading, and a map that lacks a row's number marks that row
     * as not covered.
     */
    public void setRates(HashMap<String, Float> rates) {
        mProvider.setRates(rates);
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views once at creation, so binding does no view lookups.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mGlobalLayout;
        private final TextView mLabelTextView;
        private final TextView mPriceTextView;
        private final TextView mPhoneNumberTextView;
        private final ImageView mCallIcon;

        public ViewHolder(View view) {
            super(view);

            mGlobalLayout = (RelativeLayout) view.findViewById(R.id.global_layout);
            mLabelTextView = (TextView) view.findViewById(R.id.label);
            mPriceTextView = (TextView) view.findViewById(R.id.price);
            mPhoneNumberTextView = (TextView) view.findViewById(R.id.phone_number);
            mCallIcon = (ImageView) view.findViewById(R.id.icon_call);
        }
    }

}
