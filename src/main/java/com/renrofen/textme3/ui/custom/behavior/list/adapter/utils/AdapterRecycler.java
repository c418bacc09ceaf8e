package com.renrofen.textme3.ui.custom.behavior.list.adapter.utils;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Frees an adapter handed out by AdapterBehavior.wrapAdapter once its list is gone.
 */
public class AdapterRecycler {

    private AdapterRecycler() {
    }

    /**
     * Returns the plain adapter underneath the ones wrapAdapter handed out.
     */
    public static RecyclerView.Adapter<?> releaseAll(RecyclerView.Adapter<?> adapter) {
        // AdapterBehavior hands out the list's own adapter, so there is no wrapper layer to peel.
        return adapter;
    }
}
