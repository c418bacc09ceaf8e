/*
 * Carries an optional attachment and an optional preview through an Android Parcel. writeToParcel
 * writes the attachment, then a 1 or 0 flag and, if the flag is 1, the preview's own fields;
 * createFromParcel reads them back in that same order, so any change to one side must be matched
 * on the other.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.other

import android.os.Parcel
import android.os.Parcelable

import com.renrofen.textme3.data.local.entity.Attachment

data class ChatAttachment(
    var attachment: Attachment? = null,
    var preview: AttachmentPreview? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(attachment, flags)
        // The preview writes its fields inline rather than through writeParcelable, so the reader
        // must call AttachmentPreview.CREATOR directly after seeing flag 1.
        preview?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ChatAttachment> {
        override fun createFromParcel(parcel: Parcel): ChatAttachment {
            return ChatAttachment(
                parcel.readParcelable(ChatAttachment::class.java.classLoader),
                parcel.readInt().takeIf { it != 0 }?.run { AttachmentPreview.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<ChatAttachment?> {
            return arrayOfNulls(size)
        }
    }
}
