/*
 * Bundles a conversation, a message, an attachment and an optional section title into one
 * Parcelable. The three parts are written as nested Parcelables, then the title, and Creator reads
 * them back in exactly that order.
 */
package com.renrofen.textme3.data.local.entity

import android.os.Parcel
import android.os.Parcelable

data class Voicemail (
        var conversation : Conversation,
        var message: Message,
        var attachment : Attachment,
        var sectionTitle : String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reordering these writes without changing createFromParcel would hand each value to the wrong
     * reader.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(conversation, flags)
        out.writeParcelable(message, flags)
        out.writeParcelable(attachment, flags)
        out.writeString(sectionTitle)
    }

    class Creator : Parcelable.Creator<Voicemail> {
        override fun newArray(size: Int): Array<Voicemail?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): Voicemail {
            // Each part is loaded with Voicemail's class loader. The !! turns a missing nested
            // object into an immediate exception, since the properties are non-null.
            return Voicemail(parcel.readParcelable<Conversation>(Voicemail::class.java.classLoader)!!, parcel.readParcelable<Message>(Voicemail::class.java.classLoader)!!,
                    parcel.readParcelable<Attachment>(Voicemail::class.java.classLoader)!!, parcel.readString())
        }
    }

    /**
     * CREATOR must be a static field for Android's Parcel machinery to find it.
     */
    companion object {
        /**
         * Parcelable creator which reads and creates itself object from [Parcel]
         */
        @JvmField val CREATOR: Parcelable.Creator<Voicemail> = Voicemail.Creator()
    }


}
