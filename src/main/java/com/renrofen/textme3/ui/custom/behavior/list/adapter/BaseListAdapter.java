/*
 * Base RecyclerView adapter that holds a context and an item list and reports the item count,
 * taking it from a collection when one is set and otherwise from the list.
 */
package com.renrofen.textme3.ui.custom.behavior.list.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Collection<T> collection;
    protected List<T> list;
    protected Context context;
    protected boolean hasList;

    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        hasList = list != null;
    }


    @Override
    public int getItemCount() {
        // hasList is fixed at construction, so an adapter built with a null list reports 0 even if
        // list is assigned later.
        if (hasList) {
            if (collection != null) {
                return collection.size();
            } else if (this.list != null) {
                return this.list.size();
            }
        }
        return 0;
    }
}
