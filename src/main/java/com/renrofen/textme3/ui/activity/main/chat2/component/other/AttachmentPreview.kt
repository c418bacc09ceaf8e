package com.renrofen.textme3.ui.activity.main.chat2.component.other

import android.os.Parcel
import android.os.Parcelable

/**
 * What the composer shows of a pending attachment: its type ("image", "sound", "location"...), its
 * name, the uri or path to show it from and its metadata (a location's coordinates).
 */
data class AttachmentPreview(
    var type: String? = null,
    var name: String? = null,
    var uri: String? = null,
    var metadata: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(name)
        parcel.writeString(uri)
        parcel.writeString(metadata)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AttachmentPreview> {
        override fun createFromParcel(parcel: Parcel): AttachmentPreview {
            return AttachmentPreview(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<AttachmentPreview?> {
            return arrayOfNulls(size)
        }
    }
}
