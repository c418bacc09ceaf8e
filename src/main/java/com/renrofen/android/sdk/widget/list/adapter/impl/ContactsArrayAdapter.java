/*
 * Lists device contacts, each with a name that can be highlighted by the current filter text and a
 * circular avatar. getView recycles rows through a ViewHolder kept as the view's tag, and each
 * holder owns a Picasso Target. That Target shows the loaded bitmap or, before loading, a cached
 * or generated placeholder keyed by the displayed name. The base adapter supplies the
 * highlighting, the bitmap cache and the section headers, and getContacts returns the list the
 * adapter was built with.
 */
package com.renrofen.android.sdk.widget.list.adapter.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.model.contact.DeviceContact;
import com.renrofen.android.sdk.util.picasso.CircleTransformation;
import com.renrofen.android.sdk.widget.PlaceHolder;
import com.renrofen.android.sdk.widget.list.adapter.BaseArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContactsArrayAdapter extends BaseArrayAdapter {

    private static final String TAG = ContactsArrayAdapter.class.getName();
    private ArrayList<DeviceContact> mDeviceContacts;
    /**
     * Filter text used for highlighting; null or empty shows plain names.
     */
    private String mFilter;

    public ContactsArrayAdapter (@NonNull Context context, int resource, List objects) {
        super(context, resource, objects,true);

        // The cast requires the list passed in to be an ArrayList, and getContacts returns this
        // same reference.
        mDeviceContacts = (ArrayList<DeviceContact>) objects;
        
    }

    private class ViewHolder {
        private LinearLayout container;
        private TextView text1, text2;
        private ImageView icon; // Avatar
        private ImageView flag;

        /**
         * Picasso keeps only a weak reference to a Target, so holding it as a field of the holder,
         * which the row view keeps as its tag, keeps it alive until the bitmap arrives.
         */
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                icon.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                // Reads the name already set on text1, so getView must set the text before
                // starting the load; the name serves both as the cache key and as the input for
                // the generated placeholder.
                String displayName = String.valueOf(text1.getText());
                if(displayName != null ) {
                    Bitmap bitmap = getBitmapFromCache(displayName);

                    // fall back to a generated placeholder when nothing is cached
                    if ( bitmap == null ) {
                        bitmap = PlaceHolder.getInstance(getContext()).getBitmap(displayName);
                    }

                    // A placeholder is cached under the name, so a later row with the same name
                    // reuses it instead of generating a new one.
                    if ( bitmap != null ) {
                        addBitmapToCache(displayName, bitmap);
                        icon.setImageBitmap(bitmap);
                    } else {
                        Log.e(TAG, "Bitmap is null");
                    }
                } else {
                    Log.e(TAG, "DisplayName is null");
                }

            }
        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder;

        DeviceContact contact = (DeviceContact) this.getItem(position);

        if (view == null) {
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.list_contact_item, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.text1 = (TextView)view.findViewById(android.R.id.text1);
            viewHolder.text2 = (TextView)view.findViewById(android.R.id.text2);
            viewHolder.icon = (ImageView)view.findViewById(android.R.id.icon);
            viewHolder.flag = (ImageView)view.findViewById(R.id.destination_flag);
            viewHolder.container = (LinearLayout)view.findViewById(R.id.container);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Highlighting applies only for a non-empty filter; otherwise the plain display name is
        // shown.
        if (mFilter != null && !mFilter.isEmpty()) {
            viewHolder.text1.setText(highlightSearch(mFilter, contact.getDisplayName()));
        } else {
            viewHolder.text1.setText(contact.getDisplayName());
        }

        String deviceContactPictureUrl = contact.getPhotoUrl();


        // With no photo URL, any pending request for this row is cancelled and the placeholder is shown.
        if(deviceContactPictureUrl != null) {

            // The request is tagged with the contact, and the circle transformation is applied
            // before the bitmap reaches the holder's target.
            Picasso.with(getContext())
                    .load(deviceContactPictureUrl)
                    .tag(contact)
                    .transform(new CircleTransformation())
                    .into(viewHolder.target);
        } else {
            Picasso.with(getContext()).cancelRequest(viewHolder.target);
            viewHolder.target.onPrepareLoad(null);
        }

        // The base adapter's bindSectionHeader sets up the section header for this position on the
        // reused or new view.
        bindSectionHeader(view, position);

        return view;
    }

    public ArrayList<DeviceContact> getContacts() {
        return mDeviceContacts;
    }
}
