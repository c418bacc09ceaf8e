/*
 * Holds the data rewards welcome row, which needs no bound data, so it only wraps the inflated
 * view.
 */
package com.renrofen.textme3.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DataRewardsWelcomeMessageViewHolder extends RecyclerView.ViewHolder {
    public DataRewardsWelcomeMessageViewHolder(View itemView) {
        super(itemView);
    }
}
