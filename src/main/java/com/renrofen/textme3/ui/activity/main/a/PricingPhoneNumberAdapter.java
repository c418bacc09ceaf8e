/*
 * Renders the entries of a PricingAdapter as clickable rows. Each row shows a number's label, a
 * phone icon tinted with that number's primary color, the formatted number and a price text.
 * Counts, ids and view types all come from the PricingAdapter, and updatePrices writes new rates
 * into it and redraws every row. A tap on a row hands that row's Pricing to the listener given at
 * construction.
 */
package com.renrofen.textme3.ui.activity.main.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.provider.PricingAdapter;
import com.renrofen.textme3.util.ui.DrawableUtils;

import java.util.HashMap;

public class PricingPhoneNumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "com.renrofen.textme3.ui.activity.main.a.a";

    private Context context;
    private OnItemClickListener listener;
    /**
     * The source of all row data; this adapter keeps no list of its own.
     */
    private PricingAdapter provider;

    public interface OnItemClickListener {
        void onItemClick(PricingAdapter.Pricing data);
    }

    public PricingPhoneNumberAdapter(Context context, OnItemClickListener listener, PricingAdapter adapter) {
        this.context = context;
        this.listener = listener;
        this.provider = adapter;
        // Stable ids let RecyclerView match rows across notifyDataSetChanged; getItemId takes them
        // from each entry's id, which must therefore be unique.
        setHasStableIds(true);
    }

    @Override
    public int getItemViewType(int position) {
        return provider.getEntry(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return provider.getEntryCount();
    }

    @Override
    public long getItemId(int position) {
        return provider.getEntry(position).getId();
    }

    /**
     * viewType is ignored: every entry gets the same item layout, whatever getItemViewType
     * returned.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View itemView;
        ViewHolder viewHolder;

        itemView = inflater.inflate(R.layout.pricing_phone_number_item, parent, false);
        viewHolder = new ViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // The cast assumes every entry is a Pricing; a null entry is reported with its
            // position instead of failing later.
            final PricingAdapter.Pricing pricing = (PricingAdapter.Pricing) provider.getEntry(position);

            if (pricing == null) {
                throw new IllegalStateException("Item at position " + position + " is null");
            }
            ViewHolder viewHolder = (ViewHolder) holder;

            // Set label
            viewHolder.labelView.setText(pricing.getPhoneNumber().getLabel());

            // Set icon
            viewHolder.iconView.setImageDrawable(
                    DrawableUtils.tint(
                            DrawableUtils.getDrawable(context, R.drawable.chat_icon_phone),
                            context.getResources().getColor(pricing.getPhoneNumber().getColorSet().getPrimaryColorId())
                    )
            );


            viewHolder.phoneNumberView.setText(pricing.getPhoneNumber().getFormattedNumber());

            // Set price
            String priceLabel = null;
            // Sentinel prices: -2 shows not covered and -1 shows loading; any other value is
            // formatted by mode.
            if (pricing.getPrice() == -2) {
                priceLabel = context.getResources().getString(R.string.not_covered);
            } else if (pricing.getPrice() == -1) {
                priceLabel = context.getResources().getString(com.renrofen.textme3.R.string.loading);
            } else if (pricing.getMode().equals(PricingAdapter.PricingMode.TEXT)) {
                if (pricing.getPrice() == 0) {
                    priceLabel = context.getResources().getString(R.string.FREE);
                } else {
                    // Prices are truncated to whole credits, both for the plural choice and for
                    // the number shown; for example, 1.5 becomes 1.
                    priceLabel = context.getResources().getQuantityString(R.plurals.text_price_credit_per_message, (int) pricing.getPrice(), (int) pricing.getPrice());
                }
            } else if (pricing.getMode().equals(PricingAdapter.PricingMode.CALL)) {
                if (pricing.getPrice() == 0) {
                    priceLabel = context.getResources().getString(R.string.FREE);
                } else if (pricing.getPrice() < 1) { // Number of min. per credit
                    // Prices under one credit are inverted and truncated to minutes per credit:
                    // 0.25 gives 4, and 0.3 gives 3.
                    priceLabel = context.getResources().getString(R.string.call_price_minutes_per_credit, (int) (1 / pricing.getPrice()));
                } else {
                    // One credit or more per minute is truncated, so 2.5 shows as 2 credits per
                    // minute.
                    priceLabel = context.getResources().getQuantityString(R.plurals.call_price_credit_per_minute, (int) pricing.getPrice(), (int) pricing.getPrice());
                }
            }
            // If mode matches neither TEXT nor CALL, priceLabel is still null here.
            viewHolder.priceView.setText(priceLabel);

            // Bind listener
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                // A new listener is set on each bind and captures this position's Pricing, so a
                // recycled row reports the entry it was last bound to.
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(pricing);
                    }
                }
            });
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layout;
        private final TextView labelView;
        private final TextView priceView;
        private final TextView phoneNumberView;
        private final ImageView iconView;

        public ViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.global_layout);
            labelView = itemView.findViewById(R.id.label);
            priceView = itemView.findViewById(R.id.price);
            phoneNumberView = itemView.findViewById(R.id.phone_number);
            iconView = itemView.findViewById(R.id.icon_call);


        }
    }


    /**
     * Passes the new rates to the provider, then redraws every row, since any row's price may
     * change.
     */
    public void updatePrices(HashMap<String, Float> prices) {
        provider.updatePrices(prices);
        notifyDataSetChanged();
    }
}
