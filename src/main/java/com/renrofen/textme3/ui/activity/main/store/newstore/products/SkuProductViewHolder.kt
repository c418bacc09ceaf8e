/*
 * Base holder for SKU-backed store rows. bind fills an optional content text from the title, shows
 * the separator according to its flag, and shows and wires the call-to-action when present. It
 * then sets or clears the row click from the deeplink. Every view is looked up by id and may be
 * absent from the layout, so each one is touched through a null-safe call. Subclasses such as
 * ProductValueViewHolder replace bind entirely.
 */
package com.renrofen.textme3.ui.activity.main.store.newstore.products

import android.view.View
import android.widget.TextView

import com.anjlab.android.iab.v3.SkuDetails
import com.renrofen.textme3.R
import com.renrofen.textme3.data.local.entity.DeepLink
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreCallToActionResponse
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse
import com.renrofen.textme3.data.remote.retrofit.store.response.section.ContentResponse
import com.renrofen.textme3.ui.activity.main.store.newstore.setStoreTextResponse

open class SkuProductViewHolder(view: View, private val skuDetails: SkuDetails?) : ProductViewHolder(view) {

    private val contentView = view.findViewById<TextView>(R.id.content)
    private val separatorView = view.findViewById<View>(com.renrofen.freetone.R.id.separator)
    private val ctaView = view.findViewById<TextView>(com.renrofen.freetone.R.id.cta)

    override fun bind(itemData: ContentResponse) {

        // The content view is optional in the layout; a missing title clears it.
        if (itemData.title != null && contentView != null) {
            // The SKU price text is passed along with the title data; it is null when the holder
            // was built without SkuDetails.
            contentView.setStoreTextResponse(itemData.title as StoreTextResponse, skuDetails?.priceText)
        } else {
            contentView?.text = null
        }

        // GONE rather than INVISIBLE, so a row without a separator takes no space for it.
        this@SkuProductViewHolder.separatorView?.visibility = if (itemData.isSeparator) View.VISIBLE else View.GONE

        this@SkuProductViewHolder.ctaView?.visibility = if (itemData.cta == null) View.GONE else View.VISIBLE
        if (itemData.cta != null) {
            this@SkuProductViewHolder.ctaView?.setStoreTextResponse(itemData.cta as StoreCallToActionResponse, skuDetails?.priceText)

            this@SkuProductViewHolder.ctaView?.setOnClickListener {
                // itemData.cta is read again when the click happens, so the deeplink can be null
                // here.
                DeepLink.openHelper(ctaView.context, itemData.cta?.deeplink)
            }
        }

        // The row click listener is set only when a deeplink exists and cleared otherwise, so a
        // recycled row does not keep an earlier listener.
        if (itemData.deeplink != null) {
            itemView.setClickable(true)
            itemView.setOnClickListener {
                DeepLink.openHelper(this@SkuProductViewHolder.itemView.context, itemData.deeplink)
            }
        } else {
            itemView.setOnClickListener(null)
            itemView.setClickable(false)
        }
    }

    /**
     * Appends the current content text, so a logged holder shows which row it is bound to.
     */
    override fun toString(): String {
        return "${super.toString()} '${contentView?.text}'"
    }

}
