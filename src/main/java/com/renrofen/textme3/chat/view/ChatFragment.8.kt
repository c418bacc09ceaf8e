package com.renrofen.textme3.chat.view

import android.util.Log
import android.view.MenuItem
import android.widget.Toast
import com.renrofen.sdk.base.fragment.BaseFragment2
import com.renrofen.textme3.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.api.request.builder.CallRequestBuilder
import com.renrofen.textme3.api.request.builder.CallRequestBuilder.CallRequestType
import com.renrofen.textme3.api.request.ApiRequestSender
import com.renrofen.textme3.databinding.ChatFragmentBinding
import com.renrofen.textme3.listener.ChatEventListener
import com.renrofen.textme3.chat.viewmodel.ChatViewModel
import com.renrofen.textme3.event.InviteFromConversationEvent
import com.renrofen.textme3.database.gen.Attachment
import com.renrofen.textme3.session.SessionManager

class ChatFragment : BaseFragment2(), ChatEventListener {

    private var pendingResponses= 0

    private var confirmed = false

    lateinit var viewModel: ChatViewModel
    lateinit var binding: ChatFragmentBinding
    private var attachMenuItem: MenuItem? = null
    private var adLayoutId = 0
    private var request:ChatFragmentRequest? = null

    private var wasKeyboardOpen = false
    companion object {

       lateinit var logTag: String
    }






    fun startConversation() {
        Log.d(logTag, "tryStartConversation")
        // The composer text is stored in recipientId, and fillRequest later sends it as the
        // message body.
        viewModel.recipientId = binding.composerSelector.mMessageEditText.text?.toString()
        // Only a text message with a blank composer and no attachment stops here; calls go ahead
        // with empty text.
        if (viewModel.messageType == CallRequestType.TEXT && viewModel.recipientId.isNullOrBlank() && viewModel.recipientId.isNullOrEmpty() && viewModel.attachment == null) {
            return
        }

        // request must be set by this point; the !! throws if it is null.
        val allowEdit = request?.allowEdit!!

        // When editing is allowed, the text goes out as an invite event and nothing is sent.
        if (allowEdit) {
            val recipientId = viewModel.recipientId
            onInviteFromConversationEvent(InviteFromConversationEvent(recipientId))
            return
        }

        if (viewModel.recipients.size > 0) {
            Log.d(logTag, "Start Conversation")

            // The self check runs before any conversation lookup, so no number dialog appears for
            // a self-addressed message.
            if ( viewModel.isRecipientSelf()) {
                    Toast.makeText(activity, R.string.you_cannot_converse_with_you_or_your_numbers, Toast.LENGTH_SHORT).show()
                    return
                }

            val conversation = viewModel.findConversation()
            // The dialog blocks the send when the conversation's number is withdrawn or expired,
            // or when it goes to PSTN and there are no own numbers. Setting confirmed skips it.
            if(conversation!=null) {
                // The number dialog is shown unless the user already confirmed
                if (((conversation.phoneNumber != null && conversation.phoneNumber.isWithdrawn())
                    || (conversation.phoneNumber != null && conversation.phoneNumber.isExpired())
                    || (conversation.isToPstn(TextMeUp.getCurrentUser())
                            && viewModel.phoneNumbers.isEmpty() ))
                    && !confirmed
                ) {
                    showNumberWithdrawnDialog()
                    return
                }
            }

            val adSettings = SessionManager.getInstance()?.settings?.discussionAds

            hideKeyboardAdAndLoad(null, adSettings)
            if (viewModel.messageType  == CallRequestType.TEXT && isComposerTall()) {
                 hideAttachmentPreview(viewModel.badgeCount.value != 3)
            }

            // With badge value 3 and several numbers, the picker replaces the send unless
            // noPlusNumbers holds. For a group, pendingResponses is primed with the recipient
            // count, for example 3 for three recipients.
            if (viewModel.badgeCount.value == 3) {
                if (viewModel.hasMultipleNumbers()) {
                    if (viewModel.noPlusNumbers()) {
                        // DO Nothing
                    } else {
                        showRecipientPicker()
                        if (viewModel.recipients.size > 1 && viewModel.badgeCount.value == 3) {
                            pendingResponses = viewModel.recipients.size
                        }
                        return
                    }
                }
            }


            val builder = CallRequestBuilder(activity, TextMeUp.getBus())
                .withMessageType(viewModel.messageType)
                .withRecipients(viewModel.recipientNumbers)
                .withTag(logTag)

            // The sender number is the conversation's own number first, then the first of
            // phoneNumbers, else none is set.
            if (!viewModel.noPlusNumbers()) {
                if (viewModel.findConversation()?.phoneNumber != null) {
                    builder.withPhoneNumber(viewModel.findConversation()?.phoneNumber)
                } else {
                    if (!viewModel.phoneNumbers.isEmpty()) {
                        builder.withPhoneNumber(viewModel.phoneNumbers.get(0))
                    }
                }

                // This group path hands off to startGroupConversation, so ads and fillRequest are
                // skipped for it.
                if (viewModel.recipients.size > 1 && viewModel.badgeCount.value == 3) {
                    pendingResponses = viewModel.recipients.size
                    if (!request?.allowEdit!!) {
                        startGroupConversation(builder)
                        return
                    }
                }
            }

            // Ads are applied before the request is filled and sent.
            applyConversationAds()
            fillRequest(builder)
        } else {
            Log.d(logTag, "Unable to start Conversation -> No recipients selected")


            Toast.makeText(activity, R.string.please_select_recipient, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Fills the request from the view model, then either sends the message directly
     * or passes the request to [ApiRequestSender].
     * @param builder
     */
    private fun fillRequest(builder: CallRequestBuilder) {

        // query the message type
        when (viewModel.messageType) {
            // Only CALL changes the builder; TEXT keeps its defaults.
            CallRequestType.CALL -> builder.setCall(true)
            CallRequestType.TEXT -> {
            }
        }

        if (viewModel.recipientId != null) {
            builder.setMessage(viewModel.recipientId)
        }
        if (viewModel.attachment != null) {
            builder.setAttachment(viewModel.attachment)
        }

        // Badge value 2 with TEXT sends directly. A sticker attachment drops the text; otherwise
        // the composer is cleared. Every other case goes to ApiRequestSender.
        if (viewModel.badgeCount.value == 2 && builder.messageType == CallRequestType.TEXT) {
            if (viewModel.attachment != null && viewModel.attachment?.isSticker()!!) {
                builder.setMessage(null)
            } else binding.composerSelector.mMessageEditText.setText("")

            val message: String? = builder.getMessage()
            val attachment: Attachment? = builder.getAttachment()
            val delay: Int? = builder.getDelay()
            sendMessage(message, attachment, delay)
            // The attachment is cleared only on the direct send path, so a second send here does
            // not repeat it.
            viewModel.attachment = null
        } else {
            ApiRequestSender.send(builder)
        }
    }


}
