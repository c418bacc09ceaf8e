/*
 * Shows a list of carriers, each row with the carrier's name and a logo that Picasso loads from
 * its URL. getView reuses recycled row views and keeps their child views in a ViewHolder stored as
 * the view's tag, so the lookups by id happen only when a row is first inflated.
 */
package com.renrofen.android.sdk.widget.list.adapter.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.model.Carrier;

import java.util.List;

public class CarrierArrayAdapter extends ArrayAdapter<Carrier> {

    private static final String TAG = CarrierArrayAdapter.class.getName();

    public CarrierArrayAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        Carrier carrier = getItem(position);

        ViewHolder holder;

        // A null convertView means there is no row to reuse, so one is inflated using the parent
        // for its layout params without being attached.
        if (v == null) {
            LayoutInflater vi;
            vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.list_carrier_item, parent, false);

            holder = new ViewHolder();
            holder.textViewCarrierName = (TextView) v.findViewById(R.id.textViewCarrierName);
            holder.imageViewCarrierLogo = (ImageView) v.findViewById(R.id.imageViewCarrierLogo);

            v.setTag(holder);

        } else {

            holder = (ViewHolder) v.getTag();
        }

        holder.textViewCarrierName.setText(carrier.getName());
        // Picasso loads asynchronously, and a new load into the same ImageView of a recycled row
        // replaces the earlier request for it.
        Picasso.with(getContext()).load(carrier.getLogoUrl()).into(holder.imageViewCarrierLogo);

        return v;
    }

    private class ViewHolder {
        TextView textViewCarrierName;
        ImageView imageViewCarrierLogo;
    }

}
