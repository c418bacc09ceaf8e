/*
 * Base class for adapters with separate group and child holder types. It makes the plain
 * RecyclerView.Adapter methods final with constant results: no view holder, RecyclerView.NO_ID,
 * view type 0, item count 0 and an empty bind. Subclasses cannot override those methods and
 * implement only the ExpandableItemAdapter methods. The expand and collapse hooks default to true.
 */
package com.renrofen.android.sdk.widget.list.adapter.utils;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renrofen.android.sdk.widget.list.adapter.expand.ExpandableItemAdapter;

/**
 * AbstractExpandableItemAdapter.<br />
 */
public abstract class AbstractExpandableItemAdapter <GVH extends RecyclerView.ViewHolder,CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ExpandableItemAdapter<GVH, CVH> {
    // NOTE#D :AbstractExpandableItemAdapter implements common code for RecyclerView.Adapter

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {return null;}
    @Override
    public final long getItemId(int position) {return RecyclerView.NO_ID;}
    @Override
    public final int getItemViewType(int position) {return 0;}
    @Override
    public final int getItemCount() {return 0;}
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}

    @Override
    public boolean onHookGroupExpand(int groupPosition, boolean fromUser) {
        return true;
    }

    @Override
    public boolean onHookGroupCollapse(int groupPosition, boolean fromUser) {
        return true;
    }

}
