/*
 * Base RecyclerView adapter that holds its items either as a List or as a generic Collection,
 * depending on which constructor was used. getItemCount reports the size of whichever was given,
 * preferring the Collection, and returns zero when the constructor got null.
 */
package com.renrofen.android.sdk.widget.list.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.Collection;
import java.util.List;

public abstract class ArrayListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	protected boolean mDataValid;
	protected List<T> mItems;
	protected Collection<T> mCollectionItems;
	protected Context mContext;

	public ArrayListAdapter(Context context, List<T> items) {
		mContext = context;
		mItems = items;
		mDataValid = (items != null);
	}

	public ArrayListAdapter(Context context, Collection<T> items) {
		mContext = context;
		mCollectionItems = items;
		mDataValid = (items != null);
	}

	@Override
	public int getItemCount() {
		if (mDataValid) {
			if (mCollectionItems != null) {
				return mCollectionItems.size();
			} else if (mItems != null) {
				return mItems.size();
			} else {
				return 0;
			}
		} else {
			return 0;
		}
	}

	/**
	 * Indexes the Collection when the Collection constructor was used, otherwise mItems.
	 */
	public Object getItem(int position) {
		if (mCollectionItems != null) {
			return mCollectionItems.toArray()[position];
		}
		return mItems.get(position);
	}


}
