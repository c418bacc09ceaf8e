package com.renrofen.textme3.adapter.phoneNumber;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Bus;
import com.renrofen.sdk.model.Country;
import com.renrofen.sdk.widget.list.adapter.BaseListAdapter;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.api.phoneNumber.response.AvailableCountriesEvent;
import com.renrofen.textme3.api.phoneNumber.response.NumberCountry;
import com.renrofen.textme3.model.CountrySelectedEvent;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Adapter to show a list of countries with their flag, etc...
 *
 */
public class CountrySelectorAdapter extends BaseListAdapter<NumberCountry> {

    private static final String TAG = CountrySelectorAdapter.class.getName();

    /**
     * Listener on country selected
     */
    private CountrySelectedListener listener;

    /**
     * Context used to load flags and strings
     */
    private Context context;

    /**
     * Flag to show local country row or not
     */
    private boolean hasLocalCountry;

    /**
     * Creates the adapter from the available countries, with the local country first when there is one
     */
    public static CountrySelectorAdapter create(Context context, AvailableCountriesEvent availableCountries, CountrySelectedListener listener) {
        // A fresh list is built only when the local country must be put first, so the list from
        // the event is not changed by the insert.
        List<NumberCountry> countries = new ArrayList<NumberCountry>();

        // Support for local number option
        boolean hasLocalCountry = false;
        if (availableCountries.getLocalCountry() != null) {
            countries.add(availableCountries.getLocalCountry());
            // The local country sits at index 0 and every available country follows it, which is
            // the layout onBindViewHolder's position 0 and 1 titles expect.
            countries.addAll(availableCountries.getCountries());

            hasLocalCountry = true;
        } else {
            // We have only international number here
            countries = availableCountries.getCountries();
        }

        CountrySelectorAdapter adapter = new CountrySelectorAdapter(context, countries, hasLocalCountry, listener);
        return adapter;
    }

    private CountrySelectorAdapter(Context context, List<NumberCountry> countries, boolean hasLocalCountry, CountrySelectedListener listener) {
        super(context, countries);

        this.context = context;
        this.hasLocalCountry = hasLocalCountry;
        this.listener = listener;
    }

    public interface CountrySelectedListener {
        public void onCountrySelected(Country country);
    }

    /*
    Create the view holder of an item
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_phone_number_selector, parent, false);
        ViewHolderItem vh = new ViewHolderItem(v);
        return vh;
    }

    /**
     * Override to bind each item with clicks and actions
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Get the data model based on position
        final NumberCountry numberCountry = this.items.get(position);

        ViewHolderItem itemHolder = (ViewHolderItem) holder;

        if (itemHolder.mIconImageView != null) {
            numberCountry.loadFlag(context, itemHolder.mIconImageView);
        } else {
            Log.e(TAG, "unable to load flag -> imageView is null");
        }

        itemHolder.mLabelTextView.setText(numberCountry.getName());

        // Free takes priority over trial; when neither holds the detail view is hidden rather than
        // left with text from a recycled row.
        String detailText = null;

        if (numberCountry.isFree()) {
            detailText = context.getString(R.string.free);
        } else if (numberCountry.isTrial()) {
            detailText = context.getString(R.string.try_it_for_free);
        }
        if (detailText != null) {
            itemHolder.mPriceTextView.setText(detailText);
            itemHolder.mPriceTextView.setVisibility(View.VISIBLE);
        } else {
            itemHolder.mPriceTextView.setVisibility(View.GONE);
        }

        itemHolder.mItemGloballayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A listener given at creation wins; without one the selection goes out on the
                // app's bus instead.
                if (listener != null) {
                    // Send to the given listener
                    listener.onCountrySelected(numberCountry);
                } else {
                    // Send through event bus
                    Bus bus = TextMeUp.getBus();
                    bus.c(new CountrySelectedEvent(numberCountry));
                }
            }
        });

        // Hide separator when not first item
        if (position != 0) {
            itemHolder.mSeparator.setVisibility(View.GONE);
        }

        // Setup the item title related to its position in the list
        if (position == 0) {
            if (hasLocalCountry) {
                // Set text to local numbers
                itemHolder.mItemTitle.setText(R.string.local_number);
                itemHolder.mSeparator.setVisibility(View.VISIBLE);
            } else {
                // Set text to international numbers
                itemHolder.mItemTitle.setText(R.string.international_number);
                itemHolder.mSeparator.setVisibility(View.GONE);
            }
        } else if (position == 1) {
            // Only this branch shows a title on the second row.
            if (hasLocalCountry) {
                // Set text to international numbers
                itemHolder.mItemTitle.setText(R.string.international_number);
            } else {
                // Hide title when second item without local when looking for international
                itemHolder.mItemTitle.setVisibility(View.GONE);
            }
        } else {
            // Remove title, not one of the first two cells of the list
            itemHolder.mItemTitle.setVisibility(View.GONE);
        }

    }


    /**
     * Positions 0, 1 and the rest get separate view types so a row holding a title is not recycled
     * into a row without one, and the reverse, since the bind code hides titles but never shows
     * them again.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 0;
        if (position == 1) return 1;
        return 2;
    }


    static class ViewHolderItem extends RecyclerView.ViewHolder {

        @Bind(R.id.global_layout)
        RelativeLayout mItemGloballayout;

        @Bind(R.id.label)
        TextView mLabelTextView;

        @Bind(R.id.detail)
        TextView mPriceTextView;

        @Bind(R.id.flag)
        ImageView mIconImageView;

        @Bind(R.id.title)
        TextView mItemTitle;

        /**
         * This id comes from a different R class than the other bindings, so the layout must still
         * hold a view with it.
         */
        @Bind(com.renrofen.freetone.R.id.separator)
        View mSeparator;

        public ViewHolderItem(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

    }

}
