/*
 * Binds a store content row that shows an icon, a title, a description and a value text, using the
 * SKU price given at construction. When the value names a product id, the billing lookup runs on
 * an io thread and the value text is set again on the main thread when it returns. The value is
 * also set straight away, so it shows before the lookup finishes. Title and description are
 * cleared when absent, and the row click opens the content deeplink or is removed. bind overrides
 * SkuProductViewHolder.bind without calling super, so the parent's content, separator and
 * call-to-action handling does not run for this row.
 */
package com.renrofen.textme3.ui.activity.main.store.newstore.products

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.renrofen.textme3.R

import com.anjlab.android.iab.v3.SkuDetails
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.data.local.entity.DeepLink
import com.renrofen.textme3.data.local.manager.billing.BillingManager
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreValueResponse
import com.renrofen.textme3.data.remote.retrofit.store.response.section.ContentResponse
import com.renrofen.textme3.ui.activity.main.store.newstore.setStoreTextResponse

import java.util.concurrent.Callable

import rx.android.schedulers.AndroidSchedulers
import rx.Observable
import rx.schedulers.Schedulers

class ProductValueViewHolder(view: View, private val productSkuDetails: SkuDetails?) : SkuProductViewHolder(view, productSkuDetails) {

    /**
     * Each lookup may return null when the layout lacks that id, which is why every use below goes
     * through a null-safe call.
     */
    private var titleView = view.findViewById<TextView>(R.id.title)
    private var descriptionView = view.findViewById<TextView>(com.renrofen.freetone.R.id.description)
    private var iconView = view.findViewById<ImageView>(R.id.icon)
    private var separatorView = view.findViewById<View>(com.renrofen.freetone.R.id.separator)
    private var valueView = view.findViewById<TextView>(com.renrofen.freetone.R.id.value)

    override fun bind(itemData: ContentResponse) {

        // The icon is loaded with the application context rather than the view's context.
        itemData.icon?.loadImage(TextMeUp.getShared().applicationContext, iconView)

        // With no value, nothing on the value view is changed.
        if (itemData.value != null) {
            if (itemData.value?.productId != null) {
                // Look up the product on a background thread, then refresh the value on the main thread
                Observable.fromCallable(Callable {
                    // The lookup runs off the main thread; any error it throws reaches the error
                    // callback and is only logged.
                    BillingManager.getInstance().getSkuDetails(itemData.value?.productId)
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ skuDetails ->
                            valueView?.setStoreTextResponse(
                                    itemData.value as StoreValueResponse,
                                    productSkuDetails?.priceText)
                        }, { throwable ->
                            timber.log.Timber.e("Error getting product details: %s", throwable.message)
                        })

            }
            // This synchronous set shows the value before the background lookup completes. The
            // price text is null when the holder was built without SkuDetails.
            if (valueView != null) {
                valueView?.setStoreTextResponse(itemData.value as StoreValueResponse, productSkuDetails?.priceText)
            }
        }

        // A missing title or missing view clears the text, so a recycled row does not keep earlier
        // text.
        if (itemData.title != null && titleView != null) {
            titleView?.setStoreTextResponse(itemData.title as StoreTextResponse, productSkuDetails?.priceText)
        } else {
            titleView?.text = null
        }

        if (itemData.description != null && descriptionView != null) {
            descriptionView?.setStoreTextResponse(itemData.description as StoreTextResponse, productSkuDetails?.priceText)
        } else {
            descriptionView?.text = null
        }

        // The click listener is set only when a deeplink exists; otherwise any earlier listener is
        // cleared.
        if (itemData.deeplink != null) {
            itemView.setClickable(true)
            itemView.setOnClickListener {
                DeepLink.openHelper(itemView.getContext(), itemData.deeplink)
            }
        } else {
            itemView.setOnClickListener(null)
            itemView.setClickable(false)
        }
    }
}
