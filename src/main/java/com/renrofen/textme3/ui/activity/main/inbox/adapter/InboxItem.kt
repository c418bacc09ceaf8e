/*
 * Holds the data for one inbox row (the conversation, its last message, an optional attachment,
 * call and sender, spam, mute and block flags, and display strings) and makes it Parcelable.
 * writeToParcel writes the fields in constructor order, and Creator.createFromParcel reads them
 * back in that same order, so the two must always change together.
 */
package com.renrofen.textme3.ui.activity.main.inbox.adapter

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.ColorRes

import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.data.local.entity.Call
import com.renrofen.textme3.data.local.entity.Contact
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.data.local.entity.PhoneNumber

/**
 * Because this is a data class, equals and hashCode include the var properties isRead,
 * isActionMode and query, so changing one after construction changes the item's equality.
 */
data class InboxItem(
        val phoneNumber: PhoneNumber?,
        val isSpam: Boolean,
        val isMaybeSpam: Boolean,
        val definitelyNotASpam: Boolean,
        val isMuted: Boolean,
        val isGroup: Boolean,
        val isBlocked : Boolean,
        val lastMessage: Message,
        val attachment: Attachment?,
        val call: Call?,
        val lastSender: Contact?,
        val avatarUri: String?,
        val displayName : String,
        val conversation: Conversation,
        val conversationId: String,
        val title : String,
        @ColorRes val colorRes : Int,
        val isOutgoing: Boolean,
        var isRead : Boolean,
        var isActionMode : Boolean,
        var query : String?

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(phoneNumber, flags)
        // Each Boolean is written as the int 1 or 0, and the reader turns it back into a Boolean
        // with a != 0 check.
        parcel.writeInt(if (isSpam) 1 else 0)
        parcel.writeInt(if (isMaybeSpam) 1 else 0)
        parcel.writeInt(if (definitelyNotASpam) 1 else 0)
        parcel.writeInt(if (isMuted) 1 else 0)
        parcel.writeInt(if (isGroup) 1 else 0)
        parcel.writeInt(if (isBlocked) 1 else 0)
        parcel.writeParcelable(lastMessage, flags)
        parcel.writeParcelable(attachment, flags)
        parcel.writeParcelable(call, flags)
        // lastSender goes through Java serialization rather than as a Parcelable, so the reader
        // must use readSerializable and a cast.
        parcel.writeSerializable(lastSender)
        parcel.writeString(avatarUri)
        parcel.writeString(displayName)
        parcel.writeParcelable(conversation, flags)
        parcel.writeString(conversationId)
        parcel.writeString(title)
        parcel.writeInt(colorRes)
        parcel.writeInt(if (isOutgoing) 1 else 0)
        parcel.writeInt(if (isRead) 1 else 0)
        parcel.writeInt(if (isActionMode) 1 else 0)
        parcel.writeString(query)
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<InboxItem> {
        /**
         * The !! on lastMessage, displayName, conversation, conversationId and title throws
         * NullPointerException if the parcel holds null in any of those positions.
         */
        override fun createFromParcel(parcel: Parcel): InboxItem {
            return InboxItem(
                parcel.readParcelable(InboxItem::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readParcelable(InboxItem::class.java.classLoader)!!,
                parcel.readParcelable(InboxItem::class.java.classLoader),
                parcel.readParcelable(InboxItem::class.java.classLoader),
                parcel.readSerializable() as Contact?,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readParcelable(InboxItem::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        /**
         * Android calls this to size typed arrays, so newArray(3) gives [null, null, null].
         */
        override fun newArray(size: Int): Array<InboxItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InboxItem> = Creator()
    }


}
