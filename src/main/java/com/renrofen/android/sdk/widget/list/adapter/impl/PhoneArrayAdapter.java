/*
 * Shows a list of PhoneNumber objects, one row each, with the internationalized number and a type
 * label. Rows are recycled through a holder stored in the view tag, so each row's views are looked
 * up only once.
 */
package com.renrofen.android.sdk.widget.list.adapter.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.model.PhoneNumber;

import java.util.List;

public class PhoneArrayAdapter extends ArrayAdapter {

    /**
     * The same list is handed to the superclass; getView reads items through getItem, not this
     * field.
     */
    List<PhoneNumber> mPhoneNumbers;

    private class ViewHolder {
        TextView textViewPhoneNumber;
        TextView textViewPhoneNumberType;
        ImageView icon;
    }

    public PhoneArrayAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);

        this.mPhoneNumbers = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        final ViewHolder holder;

        // Items are cast to PhoneNumber, so the list must hold only PhoneNumber objects.
        PhoneNumber phoneNumber = (PhoneNumber) getItem(position);

        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext()); // Get the layout inflater
            // Inflated only for a new row; reused rows get their cached holder from the tag.
            row = inflater.inflate(R.layout.list_phone_number_item, parent, false); // Inflate the layout
            // Get Components
            holder = new ViewHolder();

            holder.textViewPhoneNumber = (TextView) row.findViewById(R.id.textViewPhoneNumber);
            holder.textViewPhoneNumberType = (TextView) row.findViewById(R.id.textViewPhoneNumberLabel);
            holder.icon = (ImageView) row.findViewById(android.R.id.icon);

            row.setTag(holder);

        } else {
            holder = (ViewHolder) row.getTag();
        }
        // The number is shown in international form, and the label is always the fixed text
        // "Mobile" whatever the number's type.
        holder.textViewPhoneNumber.setText(phoneNumber.getInternationalizedPhoneNumber());
        holder.textViewPhoneNumberType.setText("Mobile");


        return row;

    }

}
