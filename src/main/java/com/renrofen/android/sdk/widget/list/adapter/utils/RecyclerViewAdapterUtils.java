/*
 * Walks up a view's parent chain to find the RecyclerView holding it and the item view that is
 * that RecyclerView's direct child, then asks the RecyclerView for that child's holder. Every
 * method returns null rather than throwing when the view is null or not inside a RecyclerView.
 */
package com.renrofen.android.sdk.widget.list.adapter.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

/**
 * A utility class for finding the RecyclerView and view holder owning a view.
 */
public class RecyclerViewAdapterUtils {

    private RecyclerViewAdapterUtils() {
    }

    /**
     * Recursive: stops at the first RecyclerView ancestor, or returns null when the chain ends or
     * reaches a parent that is not a View.
     */
    public static RecyclerView getParentRecyclerView(View v) {
        if (v == null) {
            return null;
        }

        ViewParent parent = v.getParent();

        if (parent == null) {
            return null;
        }

        if (parent instanceof RecyclerView) {
            return (RecyclerView) parent;
        } else if (parent instanceof View) {
            return getParentRecyclerView((View) parent);
        } else {
            return null;
        }
    }

    /**
     * Returns the ancestor, or v itself, whose direct parent is a RecyclerView; a null parent
     * fails both instanceof tests and yields null.
     */
    public static View getParentViewHolderItemView(View v) {
        if (v == null) {
            return null;
        }

        ViewParent parent = v.getParent();

        if (parent instanceof RecyclerView) {
            return v;
        } else if (parent instanceof View) {
            return getParentViewHolderItemView((View) parent);
        } else {
            return null;
        }
    }

    public static RecyclerView.ViewHolder getViewHolder(View v) {
        RecyclerView rv = getParentRecyclerView(v);
        View itemView = getParentViewHolderItemView(v);

        if (rv != null && itemView != null) {
            return rv.getChildViewHolder(itemView);
        } else {
            return null;
        }
    }
}
