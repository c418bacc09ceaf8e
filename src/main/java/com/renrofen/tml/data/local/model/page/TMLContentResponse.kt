/*
 * Carries a page's optional title and description, filled from JSON through Gson annotations, and
 * moves them across an Android Parcel. writeToParcel writes a 0 or 1 flag before each text and,
 * after a 1, the text's own parcel data. The private constructor reads title then description in
 * that same order, so a change to one side must be matched on the other. CREATOR delegates to
 * ContentResponseCreator, which calls that constructor.
 */
package com.renrofen.tml.data.local.model.page

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.tml.data.local.model.text.TMLTextResponse

data class TMLContentResponse(
        @SerializedName("title")
        @Expose
        var title : TMLTextResponse? = null,
        @SerializedName("description")
        @Expose
        var description : TMLTextResponse? = null
) : Parcelable {

    companion object {
        /**
         * Parcelable Creator
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TMLContentResponse> = ContentResponseCreator()
    }


    /**
     * Each read takes one int flag and, only when it is non-zero, a full TMLTextResponse; for
     * example, a null title with a description present reads as 0, then 1 and the description's
     * fields.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readInt().let { hasTitle ->
                if (hasTitle == 0) {
                    null
                } else {
                    TMLTextResponse.CREATOR.createFromParcel(parcel)
                }
            },
            parcel.readInt().let { hasDescription ->
                if (hasDescription == 0) {
                    null
                } else {
                    TMLTextResponse.CREATOR.createFromParcel(parcel)
                }
            }
    )


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            val title = this@TMLContentResponse.title
            if (title == null) {
                writeInt(0)
            } else {
                writeInt(1)
                title.writeToParcel(out, flags)
            }

            val description = this@TMLContentResponse.description
            if (description == null) {
                writeInt(0)
            } else {
                writeInt(1)
                description.writeToParcel(out, flags)
            }
        }
    }


    /**
     * Create a new instance from a Parcel
     */
    class ContentResponseCreator : Parcelable.Creator<TMLContentResponse> {

        override fun newArray(size: Int): Array<TMLContentResponse?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): TMLContentResponse {
            return TMLContentResponse(parcel)
        }
    }
}
