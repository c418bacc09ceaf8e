/*
 * Shows countries in a list row with name, "+code" dial prefix and flag, and greys out countries
 * whose prefix is not among the enabled ones. Rows are recycled through a holder kept in the view
 * tag, and section headers are bound by the base adapter for each row.
 */
package com.renrofen.android.sdk.widget.list.adapter.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.model.Country;
import com.renrofen.android.sdk.widget.list.adapter.BaseArrayAdapter;

import java.util.List;
import java.util.Locale;

public class CountryArrayAdapter extends BaseArrayAdapter {

    private static final String TAG = CountryArrayAdapter.class.getName();

    /**
     * Entries are compared as "+" followed by the country code, such as "+33"; null or empty
     * enables every country.
     */
    private List<String> mEnabledPrefixes;

    public CountryArrayAdapter(Context context, int resource, List<String> enabledPrefixes, List objects) {
        super(context, resource, objects, true);
        this.mEnabledPrefixes = enabledPrefixes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        final ViewHolder holder;

        // A new row is inflated only when none is recycled; its looked-up views are cached in the
        // tag so reused rows skip findViewById.
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext()); // Get the layout inflater
            row = inflater.inflate(R.layout.list_country_item, parent, false); // Inflate the layout
            // Get Components
            holder = new ViewHolder();

            holder.container = (LinearLayout) row.findViewById(R.id.container);
            holder.textViewCountryName = (TextView) row.findViewById(R.id.textViewCountryName);
            holder.textViewCountryCode = (TextView) row.findViewById(R.id.textViewCountryCode);
            holder.flag = (ImageView) row.findViewById(R.id.destination_flag);

            row.setTag(holder);

        } else {
            holder = (ViewHolder) row.getTag();
        }

        Country country = (Country) getItem(position); // Get the item
        holder.textViewCountryName.setText(country.getName());
        // A country code of 44 is shown as "+44".
        holder.textViewCountryCode.setText(String.format(Locale.getDefault(), "+%d", country.getCountryCode()));


        if (holder.flag != null) {
            country.loadFlagInto(getContext(), holder.flag);
        }

        // Both branches set colors and alpha because a recycled row may carry the styling of a
        // previous country.
        if(!isSupported(country)) {
            holder.textViewCountryName.setTextColor(getContext().getResources().getColor(R.color.gray));
            holder.textViewCountryCode.setTextColor(getContext().getResources().getColor(R.color.gray));
            holder.flag.setAlpha(0.5f);
        }
        else {
            holder.textViewCountryName.setTextColor(getContext().getResources().getColor(R.color.black_light));
            holder.textViewCountryCode.setTextColor(getContext().getResources().getColor(R.color.black_light));
            holder.flag.setAlpha(1.0f);
        }


        // The section header for this position is bound by the base adapter after the row content
        // is set.
        bindSectionHeader(row, position);

        return row;

    }


    /**
     * With prefixes ["+1", "+44"], a country with code 44 is supported and one with code 33 is
     * not.
     */
    public boolean isSupported(Country country) {
        return (mEnabledPrefixes == null || mEnabledPrefixes.size() == 0 || mEnabledPrefixes.contains("+"+ country.getCountryCode()));
    }

    private class ViewHolder {
        LinearLayout container;
        TextView textViewCountryName;
        TextView textViewCountryCode;
        ImageView flag;

    }

}
