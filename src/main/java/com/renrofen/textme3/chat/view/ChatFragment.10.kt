package com.renrofen.textme3.chat.view

import android.app.AlertDialog
import android.os.Bundle
import android.support.v7.view.ActionMode
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.crashlytics.android.Crashlytics
import com.mopub.nativeads.ReportingEnabledMoPubRecyclerAdapter
import com.squareup.otto.Subscribe
import com.renrofen.sdk.api.core.response.AdLayoutRules
import com.renrofen.sdk.base.fragment.BaseFragment2
import com.renrofen.sdk.util.device.DeviceUtils
import com.renrofen.sdk.widget.keyboard.util.KeyboardUtils
import com.renrofen.sdk.widget.list.adapter.contact.ContactAdapter
import com.renrofen.textme3.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.ToolbarBuilder
import com.renrofen.textme3.account.SessionManager
import com.renrofen.textme3.activity.NewMainActivity
import com.renrofen.textme3.adapter.chat.MessageAdapter
import com.renrofen.textme3.api.service.ApiRequestSender
import com.renrofen.textme3.api.service.request.CallRequestBuilder
import com.renrofen.textme3.api.service.request.ConversationSyncRequest
import com.renrofen.textme3.api.service.response.ConversationResponse
import com.renrofen.textme3.chat.viewmodel.ChatViewModel
import com.renrofen.textme3.database.Database
import com.renrofen.textme3.database.gen.Attachment
import com.renrofen.textme3.database.gen.Contact
import com.renrofen.textme3.database.gen.Conversation
import com.renrofen.textme3.database.gen.PhoneNumber
import com.renrofen.textme3.databinding.ChatCtaBinding
import com.renrofen.textme3.databinding.ChatFragmentBinding
import com.renrofen.textme3.event.AnalyticsEvent2
import com.renrofen.textme3.event.CallLogEvent
import com.renrofen.textme3.event.ConversationItemClickEvent
import com.renrofen.textme3.event.MessageResendEvent
import com.renrofen.textme3.event.MessageSentEvent
import com.renrofen.textme3.event.StickerDownloadEvent
import com.renrofen.textme3.listener.ChatEventListener
import com.renrofen.textme3.widget.SlidingUpPanelLayout
import java.util.ArrayList

class ChatFragment : BaseFragment2(), ChatEventListener {

    private var callMenuItem: MenuItem? = null
    private var videoMenuItem: MenuItem? = null
    private var chatFragmentRequest: ChatFragmentRequest? = null
    // Outstanding conversation requests; the conversation is ready when it reaches zero
    private var pendingRequestCount = 0
    private var conversationRequested = false
    private var actionMode: ActionMode? = null
    private var compactLandscape = false
    private var lastAdType: AdLayoutRules.BannerPlacement? = null
    lateinit var binding: ChatFragmentBinding
    lateinit var viewmodel: ChatViewModel
    lateinit var recyclerViewlayoutManager: WrapContentLinearLayoutManager
    private var adSettingsHelper: ChatCtaBinding? = null
    private var chatAdapter: MessageAdapter? = null
    private var moPubAdapter: ReportingEnabledMoPubRecyclerAdapter? = null
    private var adCount = 0
    private var contactsAdapter: ContactAdapter? = null
    private lateinit var conversationHelper: ToolbarBuilder
    private var adLayoutId = 0

    companion object {
        @JvmField
        var logTag: String = ChatFragment::class.java.simpleName
        val requestKey: String = "${ChatFragment::class.java.name}.REQUEST"
        val tagKey: String = "${ChatFragment::class.java.name}.TAG"
        /**
         * The request is stored as a Parcelable argument under requestKey, so it is kept when the
         * system recreates the fragment.
         */
        fun newInstance(request: ChatFragmentRequest): ChatFragment {
            val fragment = ChatFragment()
            val args = Bundle()
            args.putParcelable(ChatFragment.requestKey, request)
            fragment.arguments = args
            return fragment
        }
    }

    @Subscribe
    fun resendMessage(messageResendEvent: MessageResendEvent) {
        val conversation = viewmodel.findConversation()

        val message = conversation?.showBlockDialog(
                activity,
                messageResendEvent.messageId
        )

        // Whether the list is at position 0 is read before the update, so the view stays on the
        // newest item only if it was already there.
        val isScrollingToTop = recyclerViewlayoutManager.findFirstVisibleItemPosition() == 0

        chatAdapter?.updateMessage(message)
        if (isScrollingToTop) {
            recyclerViewlayoutManager.scrollToPosition(0)
        }
    }


    private fun showNumberWithdrawnDialog() {
        // Tablets never see this dialog.
        if (DeviceUtils.isTablet()) {
            return
        }
        val dialogBuilder = AlertDialog.Builder(activity)
        val layoutInflater = LayoutInflater.from(activity)
        val layout = layoutInflater.inflate(R.layout.dialog_number_withdrawn, null)
        val dialog = dialogBuilder.setView(layout).create()

        val isText = viewmodel.messageType === CallRequestBuilder.CallRequestType.TEXT
        var isNewFreeNumberAvailable = false
        // This throws if no conversation is loaded. Callers must only open the dialog for an
        // existing conversation.
        val conversationId = viewmodel.findConversation()!!
        val contact = conversationId.findOtherParticipant(activity!!)
        var title = ""
        if (contact != null) {
            val context = activity
            title = if (isText) {
                if (context != null) {
                    getString(R.string.number_withdrawn_texting,
                            conversationId.phoneNumber?.number ?: "", contact.getDisplayName(context))
                } else {
                    Log.e(logTag, "Context is null")
                    ""
                }
            } else {
                // The calling title also needs the conversation's phone number. Without it the
                // title stays empty.
                if (context != null && conversationId.phoneNumber != null) {
                    getString(R.string.number_withdrawn_calling,
                            conversationId.phoneNumber!!.number ?: "", contact.getDisplayName(context))
                } else {
                    Log.e(logTag, "Context is null")
                    ""
                }
            }
        }

        val titleTextView = layout.findViewById(R.id.title) as TextView
        titleTextView.text = title

        var button1Title: String? = null
        var button2Title: String? = null

        val sessionManager = SessionManager.getInstance(activity)
        val button1 = layout.findViewById(R.id.button1) as Button
        val button2 = layout.findViewById(R.id.button2) as Button
        if (sessionManager != null) {
            // Outside US, GB and CA, both options are offered and the second button starts a
            // conversation with a free number instead of opening the store.
            if (!"US".equals(sessionManager.getCountryCode(), ignoreCase = true)
                    && !"GB".equals(sessionManager.getCountryCode(), ignoreCase = true)
                    && !"CA".equals(sessionManager.getCountryCode(), ignoreCase = true)) {
                button1Title = getString(R.string.getting_a_new_number)
                button2Title = getString(R.string.using_a_free_number)
                isNewFreeNumberAvailable = true
            } else {
                // In US, GB and CA with no stored numbers, button2Title stays null, so the second
                // button is hidden below.
                if (PhoneNumber.getAll(activity).size > 0) {
                    button1Title = getString(R.string.getting_a_new_number)
                    button2Title = getString(R.string.using_another_number)
                } else {
                    button1Title = if (viewmodel.findConversation() != null && viewmodel.findConversation()?.phoneNumber != null
                            && viewmodel.findConversation()?.phoneNumber?.isExtendable == true) {
                        getString(R.string.extend_current_number)
                    } else {
                        getString(R.string.getting_a_new_free_number)
                    }
                }
            }

            button1.text = button1Title

            if (button2Title == null) {
                button2.visibility = View.GONE
            } else {
                button2.text = button2Title
            }

        }

        button1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The click is ignored once the fragment is detached or hidden, so a stale dialog
                // cannot call into a missing activity.
                if (isAdded && isVisible) {
                    dialog.dismiss()
                    // The action is chosen by comparing the button text with the extend string, so
                    // the two must come from the same resource.
                    if (button1Title != null && button1Title == getString(R.string.extend_current_number)) {
                        (activity as NewMainActivity).extendNumber(viewmodel.findConversation()?.phoneNumber)
                    } else {
                        (activity as NewMainActivity).showGetNewNumber(true)
                    }
                }
            }
        })
        // A listener is only attached when the second button is shown.
        if (button2.visibility != View.GONE) {
            // The flag is copied into a val so the listener keeps its value at build time.
            val finalIsNewFreeNumberAvailable = isNewFreeNumberAvailable
            button2.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    dialog.dismiss()
                    if (finalIsNewFreeNumberAvailable) {
                        setConversationMenuVisible(true)
                        startConversation()
                    } else {
                        openStore()
                    }
                }
            })
        }
        dialog.show()
    }

    @Subscribe
    fun onConversationReceived(response: ConversationResponse) {
        val contacts = ArrayList<Contact>()
        val participants = response.participants
        if (participants != null) {
            for (participant in participants) {
                if (participant != null) {
                    // A participant that fails to resolve is logged and skipped. The rest of the
                    // conversation still loads.
                    try {
                        val database = Database.getShared(context)
                        val contact = Contact.getOrCreate(
                                database.contactDao,
                                context!!,
                                participant
                        )
                        // The list is kept free of duplicates when participants repeat.
                        if (!contacts.contains(contact)) {
                            contacts.add(contact)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        binding.composerSelectorSmartphone.mMessageEditText.setText("")
        viewmodel.attachment = null
        // Call and video requests skip message handling and go straight to onConversationReady.
        if (viewmodel.messageType != CallRequestBuilder.CallRequestType.CALL
                && viewmodel.messageType != CallRequestBuilder.CallRequestType.VIDEO) {
            contactsAdapter?.clear()
            // With no conversation id the handler stops here. The composer is already cleared, but
            // no conversation is loaded or created.
            if (response.conversationId == null) {
                Crashlytics.log("ConversationId is null")
                postEvent(TextMeUp.getAnalyticsBus(), AnalyticsEvent2("conversation_id_is_null"))
                return
            }
            chatFragmentRequest?.conversationId = response.conversationId
            viewmodel.loadConversation(response.conversationId)
            val conversation = viewmodel.findConversation()
            // A conversation missing locally is created from the response. An existing one has its
            // participant list replaced.
            if (conversation == null) {
                Conversation.create(activity, contacts, response.conversationId, response.fromNumber)!!
                        .conversationId = response.conversationId
            } else {
                conversation.updateParticipants(context, contacts)
            }
            // Group conversation: send right away and wait for the remaining requests
            if (viewmodel.participants.size > 1 && !viewmodel.isGroupChat && !viewmodel.isGroupMms) {
                // Sends for one conversation are serialized on the fragment.
                synchronized(this) {
                    viewmodel.findConversation()?.sendMessage(activity, response.messageText, response.attachment,
                            lastAdType, response.messageCount)
                }
                // The counter reaches zero only after the last outstanding response. The early
                // return skips updateState and addSentMessage for these sends.
                pendingRequestCount--
                if (pendingRequestCount == 0) {
                    onConversationReady()
                }
                return
            }
            viewmodel.updateState(2)
            addSentMessage(response.messageText, response.attachment, response.messageCount)
        } else {
            onConversationReady()
        }
        logDebug("Conversation with ${response.conversationId} started")
    }

    private fun addSentMessage(text: String?, attachment: Attachment?, count: Int?) {
        // A missing count is sent as 1.
        val message = viewmodel.findConversation()?.sendMessage(activity, text, attachment, lastAdType, count ?: 1)
        // The ad placement is cleared so it is attached to a single message only.
        lastAdType = null
        viewmodel.attachment?.cleanUp(activity)
        val isScrolledToTop = recyclerViewlayoutManager.findFirstVisibleItemPosition() == 0
        val messages = chatAdapter?.messages
        if (messages != null) {
            // The message is not added again if the adapter already holds it, for example after a
            // sent event.
            if (!messages.contains(message)) {
                chatAdapter?.addMessage(message)
            }
        } else {
            chatAdapter?.addMessage(message)
        }
        if (isScrolledToTop) {
            recyclerViewlayoutManager.scrollToPosition(0)
        }
        onMessageAdded()
        val keyboardState = KeyboardUtils.getKeyboardState(activity)
        // The composer focus is reset only when the keyboard state equals 2.
        if (keyboardState != null && keyboardState == 2) {
            resetComposerFocus()
        }
    }

    private fun sendConversationRequest() {
        val conversation = viewmodel.findConversation()
        // conversationRequested makes this a single sync request per fragment instance. It needs a
        // loaded conversation with a server id.
        if (conversation != null && !conversationRequested && conversation.conversationId != null) {
            conversationRequested = true
            val request = ConversationSyncRequest(activity, TextMeUp.getRequestBus())
            request.setConversationId(conversation.conversationId)
            request.setSyncKey(conversation.syncKey)
            // The request asks for a refresh and carries the conversation's sync key.
            request.setRefresh(true)
            ApiRequestSender.send(request)
        }
    }

    @Subscribe
    fun onMessageSent(event: MessageSentEvent) {
        // Sent events are ignored in the multi-recipient, non-group case, matching the separate
        // sends made in onConversationReceived.
        if (viewmodel.participants.size > 1 && !viewmodel.isGroupChat && !viewmodel.isGroupMms) {
            return
        }
        val conversation = event.conversation
        // Only messages of the shown conversation update the list. The message field is re-enabled
        // in either case.
        if (conversation.id == viewmodel.findConversation()?.id) {
            chatAdapter?.updateMessage(event.message)
            recyclerViewlayoutManager.scrollToPosition(0)
        }
        binding.composerSelectorSmartphone.mMessageEditText.isEnabled = true
    }

    @Subscribe
    fun onStickerDownloaded(event: StickerDownloadEvent) {
        if (event.isSuccess && event.attachment != null) {
            // The message is sent only when the finished download is the attachment currently
            // pending and it reports as downloaded.
            if (event.attachment == viewmodel.attachment) {
                if (viewmodel.attachment!!.isDownloaded) {
                    sendCurrentMessage()
                    onAttachmentChanged(null)
                }
            }
        }
        // The loading flag is cleared on every event, including failures and unrelated stickers.
        viewmodel.stickerLoading.value = false
    }

    fun logCall() {
        viewmodel.findConversation()?.also { pConversation ->
            postEvent(TextMeUp.getCallAnalytics(), CallLogEvent(pConversation, "call_log"))
        }

    }

    @Subscribe
    fun conversationItemClicked(event: ConversationItemClickEvent) {
        // Remap position if we have ads inside
        event.position = if (moPubAdapter != null) moPubAdapter!!.getOriginalPosition(event.position) else -1

        if (actionMode != null) {
            // In action mode the remapped position is passed on even when it is negative.
            updateSelectionState(event.position)
        } else if (event.position >= 0) {
            val conversation = viewmodel.findConversation()
            // Messages are reloaded from the view model, and this throws if loadMessages returns
            // null.
            val messages = viewmodel.loadMessages(conversation?.id)!!
            // Positions past the end of the list are logged instead of opened.
            if (event.position < messages.size) {
                val message = messages[event.position]
                if (message.hasAttachment()) {
                    // Close keyboard and reduce panel
                    setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
                    resetComposerFocus()
                }

                event.withMessage(message).open(activity)
            } else {
                Log.e(logTag, "Wrong position : Messages size ${messages.size} - Requested position: ${event.position}")
            }
        } else {
            Log.e(logTag, "Wrong event position ${event}")
        }
    }

}
