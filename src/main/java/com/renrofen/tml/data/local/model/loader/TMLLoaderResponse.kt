/*
 * Holds a loader's message, identifier and error, filled from JSON through Gson's SerializedName
 * and Expose annotations, and moves the same three values across an Android Parcel. writeToParcel
 * writes a presence flag before each optional text and the identifier's enum name between them.
 * The private Parcel constructor reads them back in that exact order, so both sides must change
 * together.
 */
package com.renrofen.tml.data.local.model.loader

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.tml.data.local.model.text.TMLTextResponse

data class TMLLoaderResponse(
        @SerializedName("message")
        @Expose
        var message: TMLTextResponse? = null,

        @SerializedName("loader_id")
        @Expose
        var loaderId : TMLLoaderResponse.LoaderId = LoaderId.UNKNOWN,

        @SerializedName("error")
        @Expose
        var error: TMLTextResponse? = null
) : Parcelable {

    companion object {
        /**
         * Parcelable Creator
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TMLLoaderResponse> = LoaderResponseCreator()
    }

    /**
     * UNKNOWN has no serialized name and is the default for loaderId; the other three map from the
     * JSON strings offerwall, video and demo.
     */
    enum class LoaderId {
        UNKNOWN,

        @SerializedName("offerwall")
        @Expose
        LOADER_ID_OFFERWALL,

        @SerializedName("video")
        @Expose
        LOADER_ID_VIDEO,

        @SerializedName("demo")
        @Expose
        LOADER_ID_DEMO

    }

    private constructor(source: Parcel) : this(
            source.readInt().let { hasMessage ->
                if (hasMessage == 0) {
                    null
                } else {
                    TMLTextResponse.CREATOR.createFromParcel(source)
                }
            },
            source.readString().let {
                // valueOf throws if the string is not one of the four constant names, and !!
                // throws on null; writeToParcel always writes a name, so its own output reads
                // back.
                LoaderId.valueOf(it!!)
            },
            source.readInt().let { hasError ->
                if (hasError != 0) {
                    TMLTextResponse.CREATOR.createFromParcel(source)
                } else {
                    null
                }
            }
    )


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            val message = this@TMLLoaderResponse.message
            if (message == null) {
                writeInt(0)
            } else {
                writeInt(1)
                message.writeToParcel(out, flags)
            }
            // The cast to a nullable type lets the Elvis fall back to UNKNOWN when Gson has stored
            // null in the non-null field, for example for a JSON null.
            writeString((loaderId as LoaderId?)?.name ?: LoaderId.UNKNOWN.name)
            val error = this@TMLLoaderResponse.error
            if (error == null) {
                writeInt(0)
            } else {
                writeInt(1)
                error.writeToParcel(out, flags)
            }
        }
    }


    /**
     * Create a new instance from a Parcel
     */
    class LoaderResponseCreator : Parcelable.Creator<TMLLoaderResponse> {

        override fun newArray(size: Int): Array<TMLLoaderResponse?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): TMLLoaderResponse {
            return TMLLoaderResponse(parcel)
        }
    }

}
