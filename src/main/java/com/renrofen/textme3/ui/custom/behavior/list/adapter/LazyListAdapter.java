package com.renrofen.textme3.ui.custom.behavior.list.adapter;

import java.util.List;

import de.greenrobot.dao.query.LazyList;

/**
 * A list adapter over a database LazyList: the entity list adapter (its copy of the rows, its
 * filter), with the rows read as its items.
 */
public abstract class LazyListAdapter<T> extends EntityListAdapter<T> {

    public LazyListAdapter(LazyList<T> items) {
        super(items);
    }

    /** The rows the adapter shows (the filtered copy of the list), or null before any list. */
    public List<T> getItems() {
        return getResults();
    }
}
