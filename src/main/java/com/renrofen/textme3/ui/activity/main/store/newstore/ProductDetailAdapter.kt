/*
 * Turns a list of ContentResponse items into RecyclerView rows, picking one of three holder kinds
 * for each item. getItemViewType uses each item's layout enum ordinal as the view type.
 * onCreateViewHolder maps that ordinal back to a layout resource and holder class, and
 * onBindViewHolder passes the item to the holder's bind. Every holder receives the same
 * SkuDetails, which may be null.
 */
package com.renrofen.textme3.ui.activity.main.store.newstore

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.anjlab.android.iab.v3.SkuDetails
import com.renrofen.freetone.R
import com.renrofen.textme3.data.remote.retrofit.store.response.section.ContentResponse
import com.renrofen.textme3.ui.activity.main.store.newstore.products.ProductValueViewHolder
import com.renrofen.textme3.ui.activity.main.store.newstore.products.ProductViewHolder
import com.renrofen.textme3.ui.activity.main.store.newstore.products.RelatedProductsViewHolder
import com.renrofen.textme3.ui.activity.main.store.newstore.products.SkuProductViewHolder

class ProductDetailAdapter(inappProductDetailItems: List<ContentResponse>,
                           private val skuDetails: SkuDetails?) : RecyclerView.Adapter<ProductViewHolder>() {

    private val items = inappProductDetailItems

    override fun getItemViewType(position: Int): Int {
        // The layout must be non-null or this throws; its ordinal is the view type that
        // onCreateViewHolder matches against the enum constants.
        return items[position].layout!!.ordinal
    }


    override fun onBindViewHolder(viewHolder: ProductViewHolder, position: Int) {
        viewHolder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return when (viewType) {
            ContentResponse.ContentLayoutType.CONTENT_LAYOUT_TYPE_RELATED_PRODUCTS.ordinal -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_inapp_product_detail_related_products, parent, false)
                RelatedProductsViewHolder(view, skuDetails)
            }
            ContentResponse.ContentLayoutType.CONTENT_LAYOUT_TYPE_TITLE_A.ordinal -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_inapp_product_detail_title, parent, false)
                ProductValueViewHolder(view, skuDetails)
            }
            else -> {
                // Any layout other than related products or title A, including every other enum
                // constant, falls back to the generic item row.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_inapp_product_detail_item, parent, false)
                SkuProductViewHolder(view, skuDetails)
            }
        }


    }

    override fun getItemCount(): Int {
        return items.size
    }
}
