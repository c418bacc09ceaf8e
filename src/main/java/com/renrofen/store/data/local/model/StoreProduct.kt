/*
 * StoreProduct holds one store catalog product: the billing fields that Productz requires, plus
 * catalog fields that Gson fills from JSON keys through @SerializedName. updateType works out the
 * billing type from productType and keywords in the SKU. getCreditAmount reads a quantity out of
 * the SKU for credit products, and getProductColor picks a color from the SKU hash that stays the
 * same for the same SKU. writeToParcel and ParcelCreator must handle the fields in exactly the
 * same order, and an int 0/1 marker comes before each nullable nested object.
 */
package com.renrofen.store.data.local.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.galterel.billingz.core.store.model.PricingInfo
import com.galterel.billingz.core.store.model.Productz
import timber.log.Timber
import java.util.Currency
import java.util.Locale
import java.util.regex.Pattern

/**
 * Concrete implementation of Product entity
 */
@Suppress("unused")
data class StoreProduct(

    private var id: Int,
    /**
     * SKU of the product, used to define native Native product as consumable,
     * renewable or non-renewable.
     */
    override var sku: String?,
    override var type: Productz.Type,

    /**
     * Formatted price of the product represented a String
     */
    override var price: String?,

    override var promotion: Productz.Promotion,
    /**
     * Confirmation that the product is google
     * product
     */
    private var isGoogleProduct: Boolean,
    /**
     * Confirmation that the product is amazon
     * product
     */
    private var isAmazonProduct: Boolean,

    /**
     * The pricing information
     */
    override val pricingInfo: PricingInfo?,


    /**
     * Type of product: credit, plan or premium.
     */
    @field:Expose
    @field:SerializedName(value = "type")
    private var productType: String?,

    /**
     * SKU Description.
     */
    @field:Expose
    @field:SerializedName(value = "description")
    override var description: String?,


    /**
     * Icon Url.
     */
    @field:Expose
    @field:SerializedName(value = "image_url")
    override var iconUrl: String?,

    /**
     * The title information about this store product
     */
    @field:Expose
    @field:SerializedName(value = "title")
    override val title: String?,

    /**
     * Subtitle.
     */
    @field:Expose
    @field:SerializedName(value = "subtitle")
    private var subtitle: String?,


    /**
     * Plan duration.
     */
    @field:Expose
    @field:SerializedName(value = "duration")
    private var expiration: Int,

    /**
     * Batch name.
     */
    @field:Expose
    @field:SerializedName(value = "batch")
    private var batchName: String?,

    /**
     * Product template name.
     */
    @field:Expose
    @field:SerializedName("product_template")
    private var productTemplate: String?,

    /**
     * Data reward information for plan.
     */
    @field:Expose
    @field:SerializedName(value = "data_reward")
    private var storeReward: StoreReward?,

    @field:Expose
    @field:SerializedName(value = "info")
    private var storeProductInfo: StoreProductInfo?

) : Productz, Parcelable {

    /**
     * Each kind holds the lowercase string that updateType and getCreditAmount compare against
     * productType, so a productType with different casing matches no kind.
     */
    enum class ProductKind(private val type: String) {
        CREDIT("credit"),
        PLAN("plan"),
        PREMIUM("premium");

        fun getType(): String {
            return this.type
        }
    }

    /**
     * List of color associated to product.
     */
    private val productColors =
        arrayOf(
            "PINK",
            "PURPLE",
            "DEEP_PURPLE",
            "LIGHT_BLUE",
            "CYAN",
            "TEAL",
            "GREEN",
            "LIGHT_GREEN",
            "LIME",
            "YELLOW",
            "AMBER",
            "ORANGE"
        )

    /**
     * Parse quantity from a store SKU.
     * SKU Examples:
     * - sku.renew.1x20
     * - sku.20
     * - sku.consumable.3x40
     * - sku.lifetime.4
     */
    private fun parseQuantityFromSku(): String {

        // A product with no SKU has quantity "0", and the pattern is never run.
        val productId = sku ?: return "0"

        // The whole SKU must match: letters, digits and dots, then a final dot, then an optional
        // "<digits>x" multiplier, then digits at the end; for example "sku.consumable.3x40" gives
        // group 2 "3" and group 3 "40", and "sku.20" leaves group 2 null.
        val p = Pattern.compile("[a-z0-9\\.]+\\.(([0-9]*)x)?([0-9]+)$", Pattern.CASE_INSENSITIVE)
        val m = p.matcher(productId)

        if (m.matches()) {
            var _multi = 1
            // Group 2 can match but be empty, as in "sku.x40"; toInt then throws and the method
            // returns "0" instead of a quantity.
            if (m.group(2) != null) {
                try {
                    val _multPart = m.group(2)
                    _multi = _multPart.toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                    return "0"
                }
            }
            val _valueStr = m.group(3)
            val _quantity = _valueStr.toInt()
            // The multiplier defaults to 1, so "sku.consumable.3x40" gives 3 * 40 = "120" and
            // "sku.20" gives 1 * 20 = "20".
            val _default = _multi * _quantity

            return _default.toString()
        }

        // A SKU that does not end in digits, such as "sku.renew", does not match and gives "0".
        return "0"

    }

    fun updateType() {
        Timber.d("updateType")

        // The first matching branch wins, so order matters. A "credit" productType always means
        // CONSUMABLE. "lifetime" in the SKU beats a "plan" productType. "plan" beats "renew" in
        // the SKU. For example, productType "premium" with SKU "sku.renew.1x20" becomes
        // SUBSCRIPTION through the renew branch. The SKU checks are case sensitive.
        val _type = when {
            productType == ProductKind.CREDIT.getType() -> Productz.Type.CONSUMABLE
            sku?.contains("consumable") == true -> Productz.Type.CONSUMABLE
            sku?.contains("lifetime") == true -> Productz.Type.NON_CONSUMABLE
            productType == ProductKind.PLAN.getType() -> Productz.Type.CONSUMABLE
            sku?.contains("renew") == true -> Productz.Type.SUBSCRIPTION
            productType == ProductKind.PREMIUM.getType() -> Productz.Type.SUBSCRIPTION
            else -> Productz.Type.UNKNOWN
        }

        // This replaces whatever type was passed to the constructor or read from a parcel, so call
        // it after productType and sku are set.
        type = _type
    }

    fun setProductType(productType: String?) {
        this.productType = productType
    }

    fun getProductType(): String? = productType

    fun getStoreProductInfo(): StoreProductInfo? {
        return this.storeProductInfo
    }

    fun setStoreProductInfo(storeProductInfo: StoreProductInfo?) {
        this.storeProductInfo = storeProductInfo
    }

    fun getSubtitle(): String? {
        return this.subtitle
    }

    /**
     * The result is true only when the info flags equal exactly "allow_assign"; missing info or
     * missing flags give false.
     */
    fun isChangeNumber(): Boolean {
        var changeNumber = false
        this.storeProductInfo?.flags?.let {
            val pFlags = it
            changeNumber = pFlags == "allow_assign"
        }

        return changeNumber

    }

    fun setSubtitle(subtitle: String?) {
        this.subtitle = subtitle
    }

    fun setBatchName(batchName: String?) {
        this.batchName = batchName
    }

    fun getExpiration(): Int {
        return this.expiration
    }

    fun setExpiration(expiration: Int) {
        this.expiration = expiration
    }

    fun getId(): Int {
        return this.id
    }

    fun setId(id: Int) {
        this.id = id
    }

    fun getProductTemplate(): String? {
        return productTemplate
    }

    fun setProductTemplate(productTemplate: String?) {
        this.productTemplate = productTemplate
    }

    fun getStoreReward(): StoreReward? {
        return storeReward
    }

    fun setStoreReward(storeReward: StoreReward?) {
        this.storeReward = storeReward
    }

    /**
     * Return a color for the product.
     */
    fun getProductColor(): String {


        // String.hashCode is deterministic, so the same SKU always gets the same color. For
        // example, a hash of 25 gives 25 % 12 = 1, which is "PURPLE". A null SKU hashes to 0 and
        // gets "PINK".
        val hashKey: Int = Math.abs(sku.hashCode()) % productColors.size

        return productColors[hashKey]
    }


    fun getBatchName(): String? {
        return this.batchName
    }

    fun getCreditAmount(): String? {
        // Products that are not credit return null rather than "0", so callers can tell "not a
        // credit product" apart from "credit with an unparsable SKU".
        return if (productType == ProductKind.CREDIT.getType()) parseQuantityFromSku() else null
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The currency comes from the device's default locale, not from price or pricingInfo.
     * Currency.getInstance throws IllegalArgumentException when that locale's country has no ISO
     * currency.
     */
    override fun getCurrency(): Currency {
        return Currency.getInstance(Locale.getDefault())
    }


    override fun isGoogle(): Boolean {
        return this.isGoogleProduct
    }

    override fun isAmazon(): Boolean {
        return this.isAmazonProduct
    }

    /**
     * The write order here is the read order in ParcelCreator.createFromParcel; adding or moving a
     * field means changing both places in the same way.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.id)
        out.writeString(this.sku)
        // Enums are written by name and read back with valueOf, so renaming a constant breaks any
        // parcel written before the rename.
        out.writeString(this.type.name)
        out.writeString(this.price)
        out.writeString(this.promotion.name)
        // Booleans are stored as ints; the reader treats any nonzero value as true.
        out.writeInt(if (this.isGoogleProduct) 1 else 0)
        out.writeInt(if (this.isAmazonProduct) 1 else 0)
        out.writeParcelable(this.pricingInfo, flags)
        out.writeString(this.productType)
        out.writeString(this.description)
        out.writeString(this.iconUrl)
        out.writeString(this.title)
        out.writeString(this.subtitle)
        out.writeInt(this.expiration)
        out.writeString(this.batchName)
        out.writeString(this.productTemplate)
        // The 0/1 marker tells the reader whether a nested StoreReward follows, so a null reward
        // takes up only one int.
        if (this.storeReward == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.storeReward?.writeToParcel(out, flags)
        }
        if (this.storeProductInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.storeProductInfo?.writeToParcel(out, flags)
        }
    }

    class ParcelCreator : Parcelable.Creator<StoreProduct> {
        /**
         * The arguments are read in the order writeToParcel wrote them. The !! makes a missing
         * type or promotion name throw instead of producing null.
         */
        override fun createFromParcel(parcel: Parcel): StoreProduct {
            return StoreProduct(
                parcel.readInt(), parcel.readString(),
                Productz.Type.valueOf(parcel.readString()!!),
                parcel.readString(),
                Productz.Promotion.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readParcelable<PricingInfo>(StoreProduct::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else StoreReward.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else StoreProductInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<StoreProduct?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreProduct> = ParcelCreator()
    }

}
