/*
 * Base holder for store product rows: each subclass fills its row view from one ContentResponse
 * when the adapter calls bind.
 */
package com.renrofen.textme3.ui.activity.main.store.newstore.products;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.textme3.data.remote.retrofit.store.response.section.ContentResponse;

public abstract class ProductViewHolder extends RecyclerView.ViewHolder {
    public ProductViewHolder(View view) {
        super(view);
    }

    public abstract void bind(ContentResponse itemData);
}
