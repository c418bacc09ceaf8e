/*
 * Shows the countries from a GetAvailableCountryListResponse as simple rows using the shared phone
 * number selector layout. Each row takes the country name as its label, and the detail text is
 * always hidden. The response's country list goes straight to ArrayListAdapter and is read back
 * through the inherited mItems.
 */
package com.renrofen.textme3.adapter.phoneNumber;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrofen.android.sdk.model.Country;
import com.renrofen.android.sdk.widget.list.adapter.ArrayListAdapter;
import com.renrofen.textme3.R;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.GetAvailableCountryListResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.NumberCountry;

public class PNCountryAdapter extends ArrayListAdapter <NumberCountry>{

    private static final String TAG = PNCountryAdapter.class.getName();

    private static final int VIEW_TYPE_PHONE_NUMBER_RADIO = 1;

    /**
     * Provide a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout mItemGloballayout;
        private final ImageView mIconImageView;
        private final TextView mLabelTextView;
        private final TextView mDetailTextView;

        public ViewHolder(View v) {
            super(v);

            mItemGloballayout = (RelativeLayout) v.findViewById(R.id.global_layout);
            mLabelTextView = (TextView) v.findViewById(R.id.label);
            mDetailTextView = (TextView) v.findViewById(R.id.detail);
            mIconImageView = (ImageView) v.findViewById(R.id.flag);

        }
    }

    /**
     * mContext and mItems are declared in ArrayListAdapter, since this class declares neither.
     */
    public PNCountryAdapter(Context context, GetAvailableCountryListResponse availableCountry) {

        super(context, availableCountry.getCountries());

        mContext = context;
    }


    /**
     * One constant type for every position means all rows share a single holder pool.
     */
    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_PHONE_NUMBER_RADIO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder matchingHolder;

        // Create a new view.
        View v = inflater.inflate(R.layout.item_phone_number_selector, parent, false);
        matchingHolder = new ViewHolder(v);

        return matchingHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder matchingHolder = (ViewHolder) holder;
        // The cast to Country holds because the items are NumberCountry, as the adapter's type
        // parameter fixes, and those are passed as Country elsewhere.
        final Country model = (Country) mItems.get(position);

        // A flag is loaded into every row, so no recycled row keeps a flag from another country.
        if (matchingHolder.mIconImageView != null) {
            model.loadFlagInto(mContext, matchingHolder.mIconImageView);
        }

        matchingHolder.mLabelTextView.setText(model.getName());

        // The detail view is hidden on every bind, so no recycled row can show a leftover detail
        // value.
        matchingHolder.mDetailTextView.setVisibility(View.GONE);

        matchingHolder.mItemGloballayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

}
