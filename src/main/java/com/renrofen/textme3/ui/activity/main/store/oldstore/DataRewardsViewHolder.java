package com.renrofen.textme3.ui.activity.main.store.oldstore;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder for the data rewards item
 *
 */
public class DataRewardsViewHolder extends RecyclerView.ViewHolder {


    /**
     * The row has no dynamic content, so no views are looked up.
     */
    public DataRewardsViewHolder(View view) {
        super(view);

    }


}
