// Stand-in for the product model interface of the in-app billing helper library (com.galterel.billingz),
// which the registry does not serve. Written from its callers (the store's StoreProduct implements it,
// the TML store cells read it): a product's sku, kind, price texts, promotion and store of origin.
package com.galterel.billingz.core.store.model

import java.util.Currency

interface Productz {
    var sku: String?
    var type: Type
    var price: String?
    var promotion: Promotion
    val pricingInfo: PricingInfo?
    var description: String?
    var iconUrl: String?
    val title: String?

    fun getCurrency(): Currency

    fun isGoogle(): Boolean

    fun isAmazon(): Boolean

    /** How the store bills the product. */
    enum class Type {
        CONSUMABLE,
        NON_CONSUMABLE,
        SUBSCRIPTION,
        UNKNOWN
    }

    /** The price offer running on the product, if any. */
    enum class Promotion {
        NONE,
        INTRO_PRICE,
        FREE_TRIAL
    }
}
