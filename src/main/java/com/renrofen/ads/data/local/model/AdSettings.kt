/*
 * Carries ad behaviour flags and numbers that are read from JSON and passed between Android
 * components in a Parcel. Parceling is written by hand: writeToParcel writes the eight fields in
 * constructor order, and CREATOR reads them back in the same order and passes them positionally to
 * the constructor. Any field that is added, removed or reordered must be changed in the
 * constructor, writeToParcel and createFromParcel together, or values will land in the wrong
 * fields.
 */
package com.renrofen.ads.data.local.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so the class can be built with no arguments.
 */
class AdSettings(

    @Expose
    @SerializedName("mediation_sequential_caching")
    var mediationSequentialCachingEnabled: Boolean = true,

    @Expose
    @SerializedName("fs_or_rv")
    var fsOrRv: Boolean = false,

    /**
     * Should the AD reload itself after being hidden?
     */
    @Expose
    @SerializedName("reload_after_ad_hidden")
    var reloadAfterAdHiddenEnabled: Boolean = false,

    /**
     * Where the initial ad load happens.
     */
    @Expose
    @SerializedName("initial_load_location")
    var initialLoadLocation: InitialLoadLocation = InitialLoadLocation.NOT_APPLICABLE,

    @Expose
    @SerializedName("selective_init")
    var selectiveInit: Boolean = false,

    @Expose
    @SerializedName("hack_enabled")
    var hackEnabled: Boolean = false,

    @Expose
    @SerializedName("reload_timeout")
    var reloadTimeout: Int = 0,

    @Expose
    @SerializedName("native_reset_index")
    var nativeResetIndex: Int = -1,


) : Parcelable{

    enum class InitialLoadLocation(alias: String) {
        @SerializedName("on_resume")
        ON_RESUME("on_resume"),

        @SerializedName("native_callback")
        NATIVE_CALLBACK("native_callback"),

        @SerializedName("not_applicable")
        NOT_APPLICABLE("not_applicable")
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
     * Parcelable lookup requires.
     */
    companion object CREATOR : Parcelable.Creator<AdSettings>{

        /** Video ad positions. */
        const val VIDEO_INTERSTITIAL = 0
        const val VIDEO_INBOX = 1
        const val VIDEO_REWARD_CALL = 2

        /**
         * Reads values back in exactly the order writeToParcel writes them. Boolean ints are
         * restored with != 0, so any nonzero value reads as true. valueOf throws if the string is
         * not an exact constant name, and !! throws if the string is null.
         */
        override fun createFromParcel(parcel: Parcel): AdSettings {

            return AdSettings(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                InitialLoadLocation.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AdSettings?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0
    }

    /**
     * Booleans are written as 1 or 0, and initialLoadLocation as its constant name, which valueOf
     * matches on read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeInt(if (mediationSequentialCachingEnabled) 1 else 0)
        out.writeInt(if (fsOrRv) 1 else 0)
        out.writeInt(if (reloadAfterAdHiddenEnabled) 1 else 0)
        out.writeString(initialLoadLocation.name)
        out.writeInt(if (selectiveInit) 1 else 0)
        out.writeInt(if (hackEnabled) 1 else 0)
        out.writeInt(reloadTimeout)
        out.writeInt(nativeResetIndex)

    }
}
