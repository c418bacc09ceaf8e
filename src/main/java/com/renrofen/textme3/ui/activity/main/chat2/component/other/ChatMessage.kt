/*
 * Holds the state of a chat draft and turns it into a Message entity ready to send. createMessage
 * builds the body, adding the signature when one is set, and gives the message a new UUID and
 * SENDING status. isValid accepts non-blank text or any attachment. Parcelling writes fields in a
 * fixed order, storing enums by name and putting a 1 or 0 flag before the optional ad unit type;
 * Creator reads them back in that same order.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.other

import android.os.Parcel
import android.os.Parcelable

import com.renrofen.ads.data.local.model.AdUnitId
import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2

import java.util.ArrayList
import java.util.UUID

import timber.log.Timber

data class ChatMessage(
    var conversationID: String = "",
    var type: ChatViewModel2.ChatType = ChatViewModel2.ChatType.NEW,
    var message: String? = null,
    var attachment: Attachment? = null,
    var participants: List<String> = ArrayList(),
    var isInviteMode: Boolean = false,
    var lastAdUnitTypeShown: AdUnitId.AdUnitType? = null,
    var isEveryoneUsingTextMe: Boolean = false,
    var signature: String? = null

) : Parcelable {
    companion object {
        const val   EXTRA_CHAT_MESSAGE_KEY = "EXTRA_CHAT_MESSAGE_KEY"
        private const val TAG = "ChatMessage"

        @JvmField
        val CREATOR: Parcelable.Creator<ChatMessage> = Creator()
    }
    fun createMessage(conversationId: Long): Message {
        val msg = Message()
        // A null or blank signature leaves the body exactly equal to message, including null.
        if (signature.isNullOrBlank()) {
            msg.body = message
        } else {
            Timber.d("Signature added: $signature")
            // Signature is appended after a space-newline-space separator; a null message yields
            // the signature alone.
            msg.body = if (message == null) signature else message + " \n " + signature
        }
        msg.conversationId = conversationId
        // Each call generates a new UUID, so two calls on the same ChatMessage produce two
        // distinct messages.
        msg.uuid = UUID.randomUUID().toString()
        msg.status = Message.MessageStatus.SENDING.ordinal
        // With no attachment, attachments keeps whatever default Message gives it.
        attachment?.let {
            msg.attachments = listOf(it)
        }
        Timber.d("New Message created: $msg")
        return msg
    }

    private fun isMediaAttached(): Boolean {
        return attachment != null
    }

    private fun isTextMessageValid(): Boolean {
        return !message.isNullOrBlank()
    }

    /**
     * For example, message "  " with no attachment is invalid, while an empty message with an
     * attachment is valid.
     */
    fun isValid(): Boolean {
        return isTextMessageValid() || isMediaAttached()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(conversationID)
        // The enum is stored by name, and enumValueOf on the read side throws if the name matches
        // no constant.
        parcel.writeString(type.name)
        parcel.writeString(message)
        parcel.writeParcelable(attachment, flags)
        parcel.writeStringList(participants)
        parcel.writeInt(if (isInviteMode) 1 else 0)
        // Writes flag 1 and then the enum name; otherwise only 0 is written and no string follows.
        lastAdUnitTypeShown?.run {
            parcel.writeInt(1)
            parcel.writeString(lastAdUnitTypeShown?.name)
        } ?: run {
            parcel.writeInt(0)
        }

        parcel.writeInt(if (isEveryoneUsingTextMe) 1 else 0)
        parcel.writeString(signature)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ChatMessage> {
        /**
         * Each read consumes the next value in write order, so fields must be read in exactly the
         * order writeToParcel writes them.
         */
        override fun createFromParcel(parcel: Parcel): ChatMessage {
            return ChatMessage(
                parcel.readString()!!,
                enumValueOf<ChatViewModel2.ChatType>(parcel.readString()!!),
                parcel.readString(),
                parcel.readParcelable(ChatMessage::class.java.classLoader),
                parcel.createStringArrayList()!!,
                parcel.readInt() != 0,
                 parcel.readInt().takeIf { it != 0 }?.run { enumValueOf<AdUnitId.AdUnitType>(parcel.readString()!!) },
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ChatMessage?> {
            return arrayOfNulls(size)
        }
    }
}
