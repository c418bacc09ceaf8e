/*
 * Shows one row per app account, with a check mark on the accounts the user picked. Selection
 * lives in a list owned by the adapter. Tapping a row toggles its account in that list and calls
 * notifyDataSetChanged, so getView redraws the rows and shows or hides the tinted icon.
 * getSelectedAccounts returns that live list, not a copy.
 */
package com.renrofen.textme3.ui.activity.main.contact.appaccount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.entity.contact.AppContact;
import com.renrofen.textme3.ui.custom.behavior.list.adapter.HeaderedArrayAdapter;
import com.renrofen.textme3.util.ui.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists application accounts and lets the user select some of them.
 */
public class AppAccountAdapter extends HeaderedArrayAdapter {

    private final static String TAG = "com.renrofen.textme3.ui.activity.main.contact.a.a";
    /**
     * Toggling relies on contains and remove, and therefore on AppContact equality; the list
     * starts empty.
     */
    List<AppContact> selectedAccounts;
    private Context context;

    public AppAccountAdapter(Context context, List<AppContact> accounts) {
        super(context, 0, accounts, false);
        this.context = context;
        this.selectedAccounts = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final AppContact appContact = (AppContact) getItem(position);
        ViewHolder holder;

        // Recycled rows reuse the holder stored in the tag, so views are looked up only on first
        // inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_appaccount, parent, false);

            holder = new ViewHolder();
            holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            holder.accountName = (TextView) convertView.findViewById(R.id.textViewAccountName);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.checkbox);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener is set on every bind so it captures this position's account, not the one a
        // recycled row showed before.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedAccounts.contains(appContact)) {
                    selectedAccounts.remove(appContact);
                } else {
                    selectedAccounts.add(appContact);
                }

                notifyDataSetChanged();
            }
        });

        // Unselected rows use INVISIBLE rather than GONE, so the row keeps the icon's space.
        if (selectedAccounts.contains(appContact)) {
            holder.checkBox.setImageDrawable(DrawableUtils.tint(DrawableUtils.getDrawable(context, R.drawable.ic_check_white_24dp), context.getResources().getColor(R.color.colorPrimary)));
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.INVISIBLE);
        }

        // Shows the phone number when the user name is null.
        holder.accountName.setText(appContact.getUserName() == null ? appContact.getPhoneNumber() : appContact.getUserName());

        return convertView;
    }

    public List<AppContact> getSelectedAccounts() {
        return selectedAccounts;
    }

    private class ViewHolder {
        RelativeLayout container;
        TextView accountName;
        ImageView checkBox;
    }
}
