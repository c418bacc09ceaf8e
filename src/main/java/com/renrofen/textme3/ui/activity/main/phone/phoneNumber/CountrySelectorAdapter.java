/*
 * Lists the countries a number can be chosen from, with the local country first when the response
 * includes one, followed by the international ones. Each row shows a flag, the name, and "free" or
 * "try it for free" where that applies. Header titles appear only on the first rows. A tap goes to
 * the listener, or to the global bus when there is no listener.
 */
package com.renrofen.textme3.ui.activity.main.phone.phoneNumber;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.Country;
import com.renrofen.textme3.data.local.events.CountryHolder;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.CountryListResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.NumberCountry;
import com.renrofen.textme3.ui.custom.behavior.list.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CountrySelectorAdapter extends BaseListAdapter<NumberCountry> {


    private static final String TAG = CountrySelectorAdapter.class.getName();
    private CountrySelectionListener mListener;
    private Context context;
    /**
     * True when the first list item is the local country, which changes the headers on rows 0 and
     * 1.
     */
    private boolean hasLocalNumber = false;

    public interface CountrySelectionListener {
        void onCountrySelected(Country country);
    }

    /**
     * Private, so instances are built through create, which works out the local flag from the
     * response.
     */
    private CountrySelectorAdapter(Context context, List<NumberCountry> countries, boolean isLocalIncluded, CountrySelectionListener listener) {
        super(context, countries);
        this.context = context;
        this.hasLocalNumber = isLocalIncluded;
        this.mListener = listener;
    }

    /**
     * Example: a local country plus 3 international ones gives 4 items with the local flag set;
     * without a local country, the international list is used directly and the flag is cleared.
     */
    public static CountrySelectorAdapter create(Context context, CountryListResponse countryList, CountrySelectionListener listener) {

        boolean isLocalIncluded;
        List<NumberCountry> list = new ArrayList<>();

        if (countryList.getLocal() != null) {
            list.add(countryList.getLocal());
            list.addAll(countryList.getInternational());
            isLocalIncluded = true;
        } else {
            list = countryList.getInternational();
            isLocalIncluded = false;
        }

        return new CountrySelectorAdapter(context, list, isLocalIncluded, listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_number_selector, parent, false);
        ViewHolderItem holder = new ViewHolderItem(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int position) {

        // The list is held by BaseListAdapter and was set through the constructor.
        final NumberCountry country = list.get(position);
        ViewHolderItem holder = (ViewHolderItem) genericHolder;


        // A missing flag view is logged, and the rest of the row is still bound.
        if (holder.mIconImageView != null) {
            country.loadFlagInto(context, holder.mIconImageView);
        } else {
            Log.e(TAG, "unable to load flag -> imageView is null");
        }

        holder.mLabelTextView.setText(country.getName());


        // When a country is both free and a trial, "free" wins; when it is neither, the price view
        // is hidden.
        String desc = null;
        if (country.isFree()) {
            desc = context.getString(R.string.free);
        } else if (country.isTrial()) {
            desc = context.getString(R.string.try_it_for_free);
        }
        if (desc != null) {
            holder.mPriceTextView.setText(desc);
            holder.mPriceTextView.setVisibility(View.VISIBLE);
        } else {
            holder.mPriceTextView.setVisibility(View.GONE);
        }

        holder.mItemGloballayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a listener, the selection is posted on the global bus as a
                // CountryHolder.
                if (mListener != null) {
                    mListener.onCountrySelected(country);
                } else {
                    TextMeUp.getGlobalBus().post(new CountryHolder(country));  // Fire global event
                }
            }
        });




        // Example with a local country: row 0 gets the local header and a separator, row 1 gets
        // the international header, and later rows lose the separator and the title. Without a
        // local country: row 0 gets the international header with no separator, and later rows
        // show no title.
        if (position != 0) {
            holder.mSeparator.setVisibility(View.GONE);
        }
        if (position == 0) {
            if (hasLocalNumber) {
                holder.mItemTitle.setText(R.string.local_number);
                holder.mSeparator.setVisibility(View.VISIBLE);
            } else {
                holder.mItemTitle.setText(R.string.international_number);
                holder.mSeparator.setVisibility(View.GONE);
            }
        } else if (position == 1) {
            // Show international header on first item, if the list has a local number
            if (hasLocalNumber) {
                holder.mItemTitle.setText(R.string.international_number);
            } else {
                holder.mItemTitle.setVisibility(View.GONE);
            }
        } else {
            holder.mItemTitle.setVisibility(View.GONE);
        }

    }


    /**
     * Rows 0, 1 and all later rows get separate view types, so RecyclerView recycles a holder only
     * among rows of the same kind, and a title hidden for a later row is never reused on row 0 or
     * 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Bound by ButterKnife; all six fields are required to exist in item_phone_number_selector.
     */
    static class ViewHolderItem extends RecyclerView.ViewHolder {

        @BindView(R.id.separator)
        View mSeparator;

        @BindView(R.id.label)
        TextView mLabelTextView;

        @BindView(R.id.detail)
        TextView mPriceTextView;

        @BindView(R.id.flag)
        ImageView mIconImageView;


        @BindView(R.id.title)
        TextView mItemTitle;

        @BindView(R.id.global_layout)
        RelativeLayout mItemGloballayout;

        public ViewHolderItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
