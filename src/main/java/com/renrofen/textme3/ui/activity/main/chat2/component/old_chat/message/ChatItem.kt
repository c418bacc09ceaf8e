/*
 * Bundles one chat row's data: immutable nested records for the message, its sender and an
 * optional attachment, plus mutable selection, color and combo fields.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.old_chat.message

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import java.util.Date

/**
 * As a data class, equality and copy cover every constructor field, including the var ones;
 * textColor has no default, while isSelected starts false, backgroundColor white and combo 1.
 */
data class ChatItem(
        val index: Int,
        var isSelected:Boolean = false,
        val conversationId: String,

        val isGroupChat: Boolean,
        val isOutgoingMessage: Boolean,

        val message: ChatMessageItem,

        val sender: ChatContactItem,
        val attachment: ChatAttachmentItem?,

        var textColor : Int,
        var backgroundColor: Int = Color.WHITE,
        var combo: Int = 1
){

    enum class Type{
        TEXT, CALL, IMG, GIF, VIDEO, AUDIO, URL, LOCATION, VOICEMAIL
    }

    /**
     * If no id is given, it is -1; color defaults to white.
     */
    data class ChatContactItem (
            val id:Long = -1,
            val displayName: String?,
            val avatarName: String?,
            val username: String?,
            val phoneNumber: String?,
            val isTextMeUser: Boolean,
            val avatarUrl: String?,
            val color: Int = Color.WHITE,
    )

    data class ChatMessageItem(
            val id: Long,
            val uuid: String,
            val body: String?,
            val date: Date?,
            val status: Int,
            val location: String?
    )

    /**
     * Here type is a plain String rather than the Type enum, and uri, path and bitmap may each be
     * null.
     */
    data class ChatAttachmentItem(
            val id: Long,
            val type: String ,
            val uri: Uri?,
            val path: String?,
            val bitmap: Bitmap?,
    )
}
