/*
 * Shows a list of AppContact user names with a tap-to-toggle check mark, and keeps the chosen
 * contacts in a list that callers read back through getSelectedContacts. Each getView call binds
 * one row through a cached ViewHolder. It attaches a click listener that adds or removes that
 * row's contact and then asks the list to redraw. It shows the tinted check icon only for contacts
 * that are currently in the selection.
 */
package com.renrofen.textme3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrofen.android.sdk.model.contact.AppContact;
import com.renrofen.android.sdk.util.DrawableUtil;
import com.renrofen.android.sdk.widget.list.adapter.BaseArrayAdapter;
import com.renrofen.textme3.R;

import java.util.ArrayList;
import java.util.List;

public class AppContactArrayAdapter extends BaseArrayAdapter {

    private static final String TAG = AppContactArrayAdapter.class.getName();

    private Context mContext;

    /**
     * Selected contacts in tap order. Membership uses AppContact equality through contains and
     * remove, so two equal contacts count as one selection.
     */
    List<AppContact> mSelectedItems;

    public AppContactArrayAdapter(Context context, List<AppContact> contacts) {
        super(context, 0, contacts, false);
        mContext = context;
        mSelectedItems = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        // The cast assumes every item passed to the constructor is an AppContact.
        final AppContact contact = (AppContact) getItem(position);

        ViewHolder mHolder;

        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_appaccount, parent, false);

            mHolder = new ViewHolder();
            mHolder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            mHolder.textViewAccountName = (TextView) convertView.findViewById(R.id.textViewAccountName);
            mHolder.checkbox = (ImageView) convertView.findViewById(R.id.checkbox);

            // Cache the viewHolder object inside the fresh view
            convertView.setTag(mHolder);

        } else {
            // View is being recycled, retrieve the viewHolder object from tag
            mHolder = (ViewHolder) convertView.getTag();
        }

        // The listener is replaced on every bind because a recycled row may have shown a different
        // contact; the final contact captured here is the one this row now displays.
        mHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedItems.contains(contact)) {
                    mSelectedItems.remove(contact);
                } else {
                    mSelectedItems.add(contact);
                }
                // Redrawing runs getView again for the visible rows, which is what moves the check
                // mark after a toggle.
                notifyDataSetChanged();
            }
        });

        // Feed data to view
        if (mSelectedItems.contains(contact)) {
            mHolder.checkbox.setImageDrawable(DrawableUtil.getDrawableColoredCopy(DrawableUtil.getDrawable(mContext, R.drawable.ic_check_white_24dp), mContext.getResources().getColor(R.color.colorPrimary)));
            mHolder.checkbox.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space reserved, so the row's layout
            // stays the same whether or not the contact is selected.
            mHolder.checkbox.setVisibility(View.INVISIBLE);
        }

        mHolder.textViewAccountName.setText(contact.getUserName());

        // Return the completed view to render on screen
        return convertView;
    }

    /**
     * Returns the live selection list, not a copy, so later taps change what the caller holds, and
     * changes made by the caller affect which rows show a check.
     */
    public List<AppContact> getSelectedContacts() {
        return mSelectedItems;
    }

    private class ViewHolder {

        RelativeLayout container;
        ImageView checkbox;
        TextView textViewAccountName;

    }
}
