/*
 * Holds optional per-network app id objects for fourteen ad networks, read from JSON through Gson
 * and passed between Android components as a Parcelable. Any slot may be null. writeToParcel
 * emits, for each slot in a fixed order, an int flag (0 absent, 1 present) followed by that
 * object's own parcel data. The Parcel constructor reads flags and objects back in exactly the
 * same order, so both lists must always be changed together. The CREATOR companion is how the
 * Android framework rebuilds instances from a Parcel.
 */
package com.renrofen.ads.data.local.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.ads.data.local.model.mediations.adcolony.AdColonyAppId
import com.renrofen.ads.data.local.model.mediations.amazon.AmazonAppId
import com.renrofen.ads.data.local.model.mediations.applovin.AppLovinAppId
import com.renrofen.ads.data.local.model.mediations.fyber.FyberAppId
import com.renrofen.ads.data.local.model.mediations.inmobi.InMobiAppid
import com.renrofen.ads.data.local.model.mediations.ironsource.IronSourceAppid
import com.renrofen.ads.data.local.model.mediations.mintegral.MintegralAppid
import com.renrofen.ads.data.local.model.mediations.nativex.NativeXAppId
import com.renrofen.ads.data.local.model.mediations.ogury.OguryAppId
import com.renrofen.ads.data.local.model.mediations.openx.OpenXAppId
import com.renrofen.ads.data.local.model.mediations.soomla.SoomlaAppId
import com.renrofen.ads.data.local.model.mediations.tapjoy.TapjoyAppId
import com.renrofen.ads.data.local.model.mediations.verizon.VerizonAppId
import com.renrofen.ads.data.local.model.mediations.vungle.VungleAppId

data class MonetizationIds(
        @Expose

        @SerializedName("tapjoy")
        var tapjoyAppId: TapjoyAppId? = null,

        @Expose

        @SerializedName("fyber")
        var fyberAppId: FyberAppId? = null,

        @Expose

        @SerializedName("nativex")
        var nativeXAppId: NativeXAppId? = null,

        @Expose

        @SerializedName("openx")
        var openXAppId: OpenXAppId? = null,

        @Expose

        @SerializedName("ogury")
        var oguryAppId: OguryAppId? = null,

        @Expose

        @SerializedName("soomla")
        var soomlaAppId: SoomlaAppId? = null,

        @Expose

        @SerializedName("vungle")
        var vungleAppId: VungleAppId? = null,

        @Expose

        @SerializedName("adcolony")
        var adColonyAppId: AdColonyAppId? = null,

        @Expose

        @SerializedName("verizon")
        var verizonAppId: VerizonAppId? = null,

        @Expose

        @SerializedName("inmobi")
        var inMobiAppid: InMobiAppid? = null,

        @Expose

        @SerializedName("mintegral")
        var mintegralAppid: MintegralAppid? = null,

        @Expose

        @SerializedName("ironsource")
        var ironSourceAppid: IronSourceAppid? = null,

        @Expose

        @SerializedName("amazon")
        var amazonAppId: AmazonAppId? = null,

        @Expose

        @SerializedName("applovin")
        var appLovinAppId: AppLovinAppId? = null

) : Parcelable {

    /**
     * Each argument reads a flag int. Zero gives null, and any other value reads the nested object
     * through its creator. Example: if only vungle was written, the stream is six 0 flags, then 1
     * plus the vungle data, then seven 0 flags. This yields an object with only vungleAppId set.
     * Argument order must match writeToParcel exactly, or every later slot reads misaligned bytes.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else com.renrofen.ads.data.local.model.mediations.tapjoy.TapjoyAppId.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else com.renrofen.ads.data.local.model.mediations.fyber.FyberAppId.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else com.renrofen.ads.data.local.model.mediations.nativex.NativeXAppId.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else com.renrofen.ads.data.local.model.mediations.openx.OpenXAppId.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else com.renrofen.ads.data.local.model.mediations.ogury.OguryAppId.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else com.renrofen.ads.data.local.model.mediations.soomla.SoomlaAppId.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else com.renrofen.ads.data.local.model.mediations.vungle.VungleAppId.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcelableCreator<com.renrofen.ads.data.local.model.mediations.adcolony.AdColonyAppId>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else com.renrofen.ads.data.local.model.mediations.verizon.VerizonAppId.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else com.renrofen.ads.data.local.model.mediations.inmobi.InMobiAppid.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else com.renrofen.ads.data.local.model.mediations.mintegral.MintegralAppid.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else com.renrofen.ads.data.local.model.mediations.ironsource.IronSourceAppid.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else com.renrofen.ads.data.local.model.mediations.amazon.AmazonAppId.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else com.renrofen.ads.data.local.model.mediations.applovin.AppLovinAppId.CREATOR.createFromParcel(parcel)
    ) {
    }

    // Removed by the code shrinker; calling it always fails.
    fun getAmazonDebug(isDebug: Boolean): AmazonAppId? {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.ads.data.local.model.MonetizationIds: com.renrofen.ads.data.local.model.mediations.amazon.AmazonAppId getAmazonDebug(boolean)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.ads.data.local.model.MonetizationIds: com.renrofen.ads.data.local.model.mediations.amazon.AmazonAppId getAmazonDebug(boolean)")
    }


    /**
     * The caller's flags are passed unchanged to every nested writeToParcel. Null slots cost one
     * int each, so a fully empty instance writes fourteen zero ints.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // Copying the mutable var into a local val lets Kotlin smart-cast it to non-null in the
        // else branch. A property that can change cannot be smart-cast this way.
        val tapjoyAppId = this.tapjoyAppId
        if (tapjoyAppId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            tapjoyAppId.writeToParcel(parcel, flags)
        }

        val fyberAppId = this.fyberAppId
        if (fyberAppId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            fyberAppId.writeToParcel(parcel, flags)
        }

        val nativeXAppId = this.nativeXAppId
        if (nativeXAppId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            nativeXAppId.writeToParcel(parcel, flags)
        }

        val openXAppId = this.openXAppId
        if (openXAppId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            openXAppId.writeToParcel(parcel, flags)
        }

        val oguryAppId = this.oguryAppId
        if (oguryAppId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            oguryAppId.writeToParcel(parcel, flags)
        }

        val soomlaAppId = this.soomlaAppId
        if (soomlaAppId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            soomlaAppId.writeToParcel(parcel, flags)
        }

        val vungleAppId = this.vungleAppId
        if (vungleAppId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            vungleAppId.writeToParcel(parcel, flags)
        }

        // On the read side this slot is rebuilt through kotlinx.parcelize's parcelableCreator
        // rather than a CREATOR field. The layout still matches only while that creator reads
        // exactly what AdColonyAppId.writeToParcel writes here.
        val adColonyAppId = this.adColonyAppId
        if (adColonyAppId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            adColonyAppId.writeToParcel(parcel, flags)
        }

        val verizonAppId = this.verizonAppId
        if (verizonAppId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            verizonAppId.writeToParcel(parcel, flags)
        }


        val inMobiAppid = this.inMobiAppid
        if (inMobiAppid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            inMobiAppid.writeToParcel(parcel, flags)
        }


        val mintegralAppid = this.mintegralAppid
        if (mintegralAppid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            mintegralAppid.writeToParcel(parcel, flags)
        }

        val ironSourceAppid = this.ironSourceAppid
        if (ironSourceAppid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            ironSourceAppid.writeToParcel(parcel, flags)
        }

        val amazonAppId = this.amazonAppId
        if (amazonAppId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            amazonAppId.writeToParcel(parcel, flags)
        }

        // This is the last slot and the last value the constructor reads. Any new network must be
        // appended both here and as the final constructor argument, with the same 0/1 flag
        // convention.
        val appLovinAppId = this.appLovinAppId
        if (appLovinAppId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            appLovinAppId.writeToParcel(parcel, flags)
        }

    }

    /**
     * Returning 0 declares that no file descriptors are carried. The nested objects' own
     * describeContents results are not consulted.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion object CREATOR makes Kotlin emit a static CREATOR field on
     * MonetizationIds. That field is what Parcel looks up when it unmarshals this type.
     */
    companion object CREATOR : Parcelable.Creator<MonetizationIds> {
        override fun createFromParcel(parcel: Parcel): MonetizationIds {
            return MonetizationIds(parcel)
        }

        /**
         * Returns an array of the requested length with every element null. The framework uses
         * this when reading typed arrays of MonetizationIds; a size of 0 gives an empty array.
         */
        override fun newArray(size: Int): Array<MonetizationIds?> {
            return arrayOfNulls(size)
        }
    }
}
