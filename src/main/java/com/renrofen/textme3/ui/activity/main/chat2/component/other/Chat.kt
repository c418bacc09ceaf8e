/*
 * Collects what the chat screen needs through fluent builders. Each setter stores one value and
 * returns the builder, and build() reads them all at once, so setters may be called in any order
 * and a later call overrides an earlier one. AttachmentBuilder turns a picked file or keyboard
 * content uri into an Attachment plus its preview, MessageBuilder assembles a ChatMessage with
 * participant addresses, and the Request builders fill a StartConversationRequest or
 * SendMessageRequest. The Request builders use the app context and bus from TextMe. No builder
 * shares state with another.
 */
package com.renrofen.textme3.ui.activity.main.chat2.component.other

import android.net.Uri
import com.renrofen.ads.data.local.model.AdUnitId
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.Attachment
import com.renrofen.textme3.data.local.entity.Contact
import com.renrofen.textme3.data.local.entity.ConversationParticipant
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.data.local.entity.PhoneNumber
import com.renrofen.textme3.data.local.entity.contact.DeviceContact
import com.renrofen.textme3.data.remote.retrofit.event.request.MessageContent
import com.renrofen.textme3.data.remote.retrofit.event.request.SendMessageRequest
import com.renrofen.textme3.data.remote.retrofit.event.request.StartConversationRequest
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2
import timber.log.Timber

/**
 * Builders of the chat screen: the attachment picked in the composer, the message being typed,
 * and the requests that start a conversation or send a message.
 */
object Chat {

    /**
     * Builds the composer's attachment from a picked file, sticker, GIF or location, with a preview
     * of the same type and path.
     */
    class AttachmentBuilder {
        /**
         * Every field stays null or false until its setter runs, and build() handles each one
         * unset.
         */
        private var type: String? = null
        private var path: String? = null
        private var name: String? = null
        private var metaData: String? = null
        private var uri: Uri? = null
        /**
         * isGif matters only together with a uri; setUri sets both.
         */
        private var isGif = false
        /**
         * giphy is read only by the log line in build().
         */
        private var giphy = false

        fun setType(type: String?) = apply { this.type = type }

        fun setPath(path: String?) = apply { this.path = path }

        fun setName(name: String?) = apply { this.name = name }

        fun setMetaData(metaData: String?) = apply { this.metaData = metaData }

        fun setGiphy(giphy: Boolean) = apply { this.giphy = giphy }

        /**
         * A content uri handed over by the keyboard (commit content); a GIF keeps it as its gif uri.
         */
        fun setUri(uri: Uri?, isGif: Boolean) = apply {
            this.uri = uri
            this.isGif = isGif
        }

        fun build(): ChatAttachment {
            val attachment = Attachment()
            attachment.type = type
            // Without a name, the file name is taken from the path: "/a/b/cat.png" gives
            // "cat.png", and a path with no slash is kept whole.
            attachment.name = name ?: path?.substringAfterLast('/')
            attachment.metadata = metaData
            // A keyboard uri stands in for the path when no path was set, so the attachment still
            // points at its content.
            attachment.path = path ?: uri?.toString()
            uri?.let {
                // Only a set uri marks the content uri as available and, for a GIF, fills the gif
                // uri.
                attachment.isContentUriAvailable = true
                if (isGif) attachment.gifUri = it
            }
            Timber.d("attachment built: type=$type, giphy=$giphy, gif=$isGif")
            // The preview keeps the raw name given to setName, not the one derived from the path,
            // so its name can be null while the attachment's name is not.
            val preview = AttachmentPreview(type, name, path ?: uri?.toString(), metaData)
            return ChatAttachment(attachment, preview)
        }
    }

    /**
     * Builds the message being composed: its text and attachment, the conversation it belongs to
     * and the recipients taken from the chips (new chat) or the conversation's participants.
     */
    class MessageBuilder {
        private var conversationID: String? = null
        /**
         * A builder whose chat type is never set builds a NEW chat.
         */
        private var chatType: ChatViewModel2.ChatType = ChatViewModel2.ChatType.NEW
        private var message: String? = null
        private var attachment: Attachment? = null
        private var inviteMode = false
        private var postSendAd: AdUnitId.AdUnitType? = null
        private var newParticipants: List<DeviceContact>? = null
        private var oldParticipants: List<ConversationParticipant>? = null

        fun setConversationID(conversationID: String?) = apply { this.conversationID = conversationID }

        fun setChatType(chatType: ChatViewModel2.ChatType) = apply { this.chatType = chatType }

        fun setMessage(message: String?) = apply { this.message = message }

        fun setAttachment(attachment: Attachment?) = apply { this.attachment = attachment }

        fun setInviteMode(inviteMode: Boolean) = apply { this.inviteMode = inviteMode }

        fun setPostSendAd(postSendAd: AdUnitId.AdUnitType?) = apply { this.postSendAd = postSendAd }

        fun setNewParticipants(participants: List<DeviceContact>?) = apply { this.newParticipants = participants }

        fun setOldParticipants(participants: List<ConversationParticipant>?) = apply { this.oldParticipants = participants }

        fun build(): ChatMessage {
            // Participant addresses are collected in order: chip contacts first, then the
            // conversation's existing participants.
            val participants = ArrayList<String>()
            var everyoneUsingTextMe = true
            // Each chip contact adds its phone number when it has one. Any chip at all clears
            // everyoneUsingTextMe, even one without a number.
            newParticipants?.forEach { contact ->
                contact.phoneNumber?.let { participants.add(it) }
                // A chip holds a device contact, reached by phone number.
                everyoneUsingTextMe = false
            }
            val context = TextMe.getContext()
            // Existing participants without a contact are skipped, and so is the current user. A
            // contact with a username or remote id is addressed as "#" plus its remote id; any
            // other contact is addressed by phone number.
            oldParticipants?.mapNotNull { it.contact }?.filter { !it.isCurrentUser(context) }?.forEach { contact ->
                if (contact.username != null || contact.remoteId != null) {
                    participants.add("#" + contact.remoteId)
                } else {
                    participants.add(contact.phoneNumber)
                }
                // The flag survives only if no chips were given and every remaining old
                // participant has a username.
                if (contact.username == null) everyoneUsingTextMe = false
            }
            // No recipient at all never counts as everyone on TextMe. Example: chips A (with a
            // number) and B (without) give participants [A's number] and the flag false.
            if (participants.isEmpty()) everyoneUsingTextMe = false
            // A missing conversation id is passed on as an empty string.
            return ChatMessage(
                conversationID = conversationID ?: "",
                type = chatType,
                message = message,
                attachment = attachment,
                participants = participants,
                isInviteMode = inviteMode,
                lastAdUnitTypeShown = postSendAd,
                isEveryoneUsingTextMe = everyoneUsingTextMe
            )
        }
    }

    /**
     * Builders of the requests the chat hands to the API.
     */
    object Request {

        /**
         * Builds the request that starts (or finds) the conversation with the recipients.
         */
        class ConversationBuilder {
            private var action: StartConversationRequest.Action? = null
            private var message: String? = null
            private var attachment: Attachment? = null
            private var activeNumber: PhoneNumber? = null
            private var phoneNumbers: List<PhoneNumber>? = null
            /**
             * Stays -1 until setChatType is called.
             */
            private var chatType: Int = -1
            private var recipients: List<String>? = null
            private var contacts: List<Contact>? = null

            fun createTextRequest() = apply { this.action = StartConversationRequest.Action.TEXT }

            fun setMessage(message: String?) = apply { this.message = message }

            fun setAttachment(attachment: Attachment?) = apply { this.attachment = attachment }

            fun setActiveNumber(activeNumber: PhoneNumber?) = apply { this.activeNumber = activeNumber }

            fun setPhoneNumbers(phoneNumbers: List<PhoneNumber>?) = apply { this.phoneNumbers = phoneNumbers }

            fun setChatType(chatType: Int) = apply { this.chatType = chatType }

            fun setRecipients(recipients: List<String>?) = apply { this.recipients = recipients }

            fun setContacts(contacts: List<Contact>?) = apply { this.contacts = contacts }

            /**
             * The recipients go in as a fresh ArrayList copy, so later changes to the caller's
             * list do not reach the request; the count comes from the same list and is 0 when it
             * is null.
             */
            fun build(): StartConversationRequest {
                val request = StartConversationRequest(TextMe.getContext(), TextMe.getBus())
                        .setAction(action)
                        .setRecipients(ArrayList(recipients.orEmpty()))
                        .setPhoneNumber(activeNumber)
                        .setUnexpiredNumbers(phoneNumbers)
                        .setRecipientsCount(recipients?.size ?: 0)
                        .setTarget("ChatFragment2")
                        .setChatType(chatType)
                        .setRecipientsAsContacts(contacts)
                // The lookup key is set only when exactly one contact was given and it has a key;
                // with none or several it is left unset.
                contacts?.singleOrNull()?.lookUpKey?.let { request.setContactLookUpKey(it) }
                // Message and attachment are set on the request as pending values, even when null.
                request.setPendingMessage(message)
                request.setPendingAttachment(attachment)
                // Only the chat type and the recipient count are logged.
                Timber.d("text request: chatType=$chatType, recipients=${recipients?.size}")
                return request
            }
        }

        /**
         * Builds the request that sends a message of an existing conversation.
         */
        class MessageBuilder {
            private var message: Message? = null
            private var conversationId: String? = null
            private var recipients: List<String>? = null
            /**
             * Participants serve only as a fallback for the recipient count.
             */
            private var participants: List<ConversationParticipant>? = null
            private var phoneNumber: PhoneNumber? = null
            private var lastPostSendAd: AdUnitId.AdUnitType? = null
            private var tokens: List<String>? = null
            private var deviceId: String? = null

            fun setMessage(message: Message?) = apply { this.message = message }

            fun setConversationId(conversationId: String?) = apply { this.conversationId = conversationId }

            fun setRecipients(recipients: List<String>?) = apply { this.recipients = recipients }

            fun setParticipants(participants: List<ConversationParticipant>?) = apply { this.participants = participants }

            fun setPhoneNumber(phoneNumber: PhoneNumber?) = apply { this.phoneNumber = phoneNumber }

            fun setLastPostSendAd(lastPostSendAd: AdUnitId.AdUnitType?) = apply { this.lastPostSendAd = lastPostSendAd }

            fun setTokens(tokens: List<String>?) = apply { this.tokens = tokens }

            fun setDeviceId(deviceId: String?) = apply { this.deviceId = deviceId }

            fun build(): SendMessageRequest {
                val request = SendMessageRequest(TextMe.getContext(), TextMe.getBus())
                val content = MessageContent()
                // The content carries the body and only the message's first attachment; any
                // further attachments are left out.
                content.body = message?.body
                message?.attachments?.firstOrNull()?.let { content.setAttachment(it) }
                request.content = content
                request.deviceUid = deviceId
                // The conversation id and the message uuid are each wrapped in a one-element list;
                // when either is null, that request field is not set here.
                conversationId?.let { request.conversationId = listOf(it) }
                request.recipients = recipients
                message?.uuid?.let { request.messageIds = listOf(it) }
                request.tokens = tokens
                request.setFromPhoneNumber(phoneNumber)
                // The explicit recipients win, then the participants, then 0. For example, null
                // recipients and 3 participants give 3, while an empty recipients list gives 0.
                request.recipientsCount = recipients?.size ?: participants?.size ?: 0
                // lastPostSendAd is only logged and is not put on the request.
                Timber.d("send request: lastPostSendAd=$lastPostSendAd")
                return request
            }
        }
    }
}
