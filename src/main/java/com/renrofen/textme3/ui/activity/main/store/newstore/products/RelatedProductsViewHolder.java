/*
 * Shows a nested horizontal list of related products inside one store row, plus an optional
 * separator below it. The SKU details go to the parent holder, and the two views are looked up
 * once in the constructor. The holder also registers itself on the app event bus when it is built.
 * Each bind call replaces the layout manager and adapter with fresh ones built from the row's
 * product list.
 */
package com.renrofen.textme3.ui.activity.main.store.newstore.products;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.SkuDetails;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.remote.retrofit.store.response.section.ContentResponse;
import com.renrofen.textme3.ui.activity.main.store.newstore.RelatedProductsAdapter;

public final class RelatedProductsViewHolder extends SkuProductViewHolder {
    private RecyclerView relatedList;
    private final View separator;

    public RelatedProductsViewHolder(View view, SkuDetails skuDetails) {
        super(view, skuDetails);

        this.relatedList = view.findViewById(R.id.related_products_list);
        separator = view.findViewById(R.id.separator);

        // Register subscriber to the bus
        try {
            // A failed registration is only logged at debug level, so the holder is still built
            // and can still bind rows.
            TextMeUp.getEventBus().register(this);
        }
        catch (Exception e) {
            Log.d("RelatedProductsViewHldr", "register: " + e.getMessage());
        }
    }

    @Override
    public void bind(ContentResponse itemData) {
        // A new horizontal LinearLayoutManager and adapter are made on every bind, so a recycled
        // holder never shows the previous row's products.
        relatedList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        relatedList.setAdapter(new RelatedProductsAdapter(itemData.getProducts()));
        // Turning off nested scrolling leaves vertical scrolling to the outer list while this
        // inner list scrolls sideways.
        relatedList.setNestedScrollingEnabled(false);
        // GONE rather than INVISIBLE, so a row without a separator takes up no space for it.
        separator.setVisibility(itemData.isSeparator() ? View.VISIBLE : View.GONE);
    }
}
