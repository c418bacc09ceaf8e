/*
 * Minimal RecyclerView holder that keeps only the inflated item view, with no child views looked
 * up or cached.
 */
package com.renrofen.textme3.ui.activity.main.inbox.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class InboxViewHolder extends RecyclerView.ViewHolder {

    public InboxViewHolder(View itemView) {
        super(itemView);
    }

}
