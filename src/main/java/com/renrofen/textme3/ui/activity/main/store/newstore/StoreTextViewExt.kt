@file:JvmName("StoreTextViewExt")

package com.renrofen.textme3.ui.activity.main.store.newstore

import android.widget.TextView
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse

/**
 * Kotlin form of [StoreTextViewKt.setStoreTextResponse] for the store's view holders: the price
 * defaults to none and the selected state to false, as the Java entry point's default mask does.
 */
fun TextView.setStoreTextResponse(storeTextResponse: StoreTextResponse, price: String? = null, selected: Boolean? = false) {
    StoreTextViewKt.setStoreTextResponse(this, storeTextResponse, price, selected)
}
