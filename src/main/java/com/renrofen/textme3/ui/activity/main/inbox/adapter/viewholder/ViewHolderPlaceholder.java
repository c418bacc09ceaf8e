package com.renrofen.textme3.ui.activity.main.inbox.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An empty view holder for the placeholder cell
 */

public class ViewHolderPlaceholder extends RecyclerView.ViewHolder {

    /**
     * Holds no views and does no binding; the row shows only its inflated layout.
     */
    public ViewHolderPlaceholder(View itemView) {
        super(itemView);
    }
}
