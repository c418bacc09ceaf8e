/*
 * Shows a list of area code strings in a RecyclerView, one row per code, using the shared phone
 * number selector row layout. The base ArrayListAdapter is given the same list. onCreateViewHolder
 * inflates the row and wraps it in the local ViewHolder, and onBindViewHolder then writes the area
 * code into that row's detail text.
 */
package com.renrofen.textme3.adapter.phoneNumber;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrofen.android.sdk.widget.list.adapter.ArrayListAdapter;
import com.renrofen.textme3.R;

import java.util.List;

public class AreaCodeSelectorAdapter extends ArrayListAdapter<String> {

    private static final String TAG = AreaCodeSelectorAdapter.class.getName();

    /**
     * Holds the same list reference that is passed to the superclass, and onBindViewHolder reads
     * its rows from it by position.
     */
    private List<String> mItems;
    private Drawable mFlag;
    private String mIsoCode;

    private static final int VIEW_TYPE_PHONE_NUMBER_RADIO = 1;

    /**
     * Provide a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout mItemGlobalLayout;
        private final ImageView mIconImageView;
        private final TextView mLabelTextView;
        private final TextView mDetailTextView;

        public ViewHolder(View v) {
            super(v);

            mItemGlobalLayout = (RelativeLayout) v.findViewById(R.id.global_layout);
            mLabelTextView = (TextView) v.findViewById(R.id.label);
            mIconImageView = (ImageView) v.findViewById(R.id.flag);
            mDetailTextView = (TextView) v.findViewById(R.id.detail);
        }
    }

    /**
     * mContext is not declared in this class, so the assignment below sets the field inherited
     * from ArrayListAdapter.
     */
    public AreaCodeSelectorAdapter(@NonNull Context context, List<String> areaCodes, String isoCode) {
        super(context, areaCodes);

        this.mItems = areaCodes;
        this.mIsoCode = isoCode;
        this.mContext = context;

    }

    /**
     * Every position returns the same constant, so RecyclerView keeps a single pool and can rebind
     * any recycled row at any position.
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

        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder matchingHolder = (ViewHolder) holder;

        // position indexes mItems directly, so it has to lie in [0, mItems.size()).
        final String areaCode = mItems.get(position);

        // The label is cleared on every bind, so a recycled row never keeps text from an earlier
        // item, and the area code appears only in the detail view.
        if (matchingHolder.mIconImageView != null) {
            matchingHolder.mLabelTextView.setText("");
        }

        matchingHolder.mDetailTextView.setText(areaCode);

        matchingHolder.mItemGlobalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

}
