/*
 * Shows a list of countries, each with its name, calling code and flag, on top of the section
 * headers provided by HeaderedArrayAdapter. Countries whose name begins with headerPrefix have
 * that prefix removed from the displayed name, and their section header is replaced by a tinted
 * icon with blank text. getView binds the row and then calls updateHeader, which lets the base
 * class lay out the header before the icon replacement is applied.
 */
package com.renrofen.textme3.ui.custom.behavior.list.adapter.picker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.entity.Country;
import com.renrofen.textme3.ui.custom.behavior.list.adapter.HeaderedArrayAdapter;

import java.util.List;
import java.util.Locale;

public class CountryAdapter extends HeaderedArrayAdapter {

    /**
     * Class implementation Tag for easyLogging
     */
    private final static String TAG = "com.renrofen.textme3.ui.custom.behavior.list.adapter.g.b";

    /**
     * Marker found at the start of some country names; null turns off both the name stripping and
     * the header icon.
     */
    private final String headerPrefix;
    /**
     * Kept so updateHeader can check that a position is within the list before reading its item.
     */
    private final List<Country> countries;

    public CountryAdapter(Context context, int layoutResource,
                          List<Country> objects, String headerPrefix) {
        super(context, layoutResource, objects, true);
        this.countries = objects;
        this.headerPrefix = headerPrefix;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        CountryViewHolder viewHolder;
        // A row is inflated only when there is no view to reuse; a reused view carries its holder
        // in its tag.
        if (convertView == null) {

            // Inflate layout in list
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.list_country_item, parent,
                    false);

            viewHolder = new CountryViewHolder();
            viewHolder.container = (LinearLayout) convertView.findViewById(com.batch.android.R.id.container);
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.textViewCountryName);
            viewHolder.codeView = (TextView) convertView.findViewById(R.id.textViewCountryCode);
            viewHolder.flagView = (ImageView) convertView.findViewById(R.id.destination_flag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CountryViewHolder) convertView
                    .getTag();

        }

        // Country item
        Country item = (Country) getItem(position);
        String itemName = item.getName();

        if (headerPrefix != null) {
            // replace removes every occurrence of the prefix in the name, not only the leading
            // one.
            itemName = itemName.replace(headerPrefix, "");
        }
        viewHolder.nameView.setText(itemName);
        // The calling code is shown with a plus sign, so 33 appears as "+33".
        viewHolder.codeView.setText(String.format(Locale.getDefault(), "+%d", item.getCountryCode()));

        if (viewHolder.flagView != null) {
            item.loadFlagInto(getContext(), viewHolder.flagView);
        }


        // Text colors are set on every bind so a reused view always gets the theme color.
        viewHolder.nameView.setTextColor(getContext().getResources().getColor(R.color.black87_or_white));
        viewHolder.codeView.setTextColor(getContext().getResources().getColor(R.color.black87_or_white));

        viewHolder.flagView.setAlpha(1.0f);

        // Style header according to it's content
        updateHeader(convertView, position);

        return convertView;
    }


    @Override
    protected void updateHeader(View convertView, int position) {

        // Call base implementation
        super.updateHeader(convertView, position);

        // Add a tinted icon to the header of countries whose name starts with the prefix
        if (headerPrefix != null && countries != null && position < countries.size() && ((Country) getItem(position)).getName().startsWith(headerPrefix)) {
            TextView headerTextView = (TextView) convertView.findViewById(R.id.header_text);

            // Blank header text
            headerTextView.setText(" ");
            // The icon is added only when the base class has left the header visible.
            if(headerTextView.getVisibility() == View.VISIBLE) {

                // Get the header icon drawable
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_country_list_header);

                // Change color
                DrawableCompat.setTint(drawable, getContext().getResources().getColor(R.color.colorPrimary));

                // Use the drawable
                headerTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            }
        }

    }

    /**
     * Caches the row's views so getView does not search the layout again for a reused view.
     */
    private class CountryViewHolder {
        LinearLayout container;
        TextView nameView;
        TextView codeView;
        ImageView flagView;

    }

}
