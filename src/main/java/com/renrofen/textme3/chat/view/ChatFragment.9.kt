package com.renrofen.textme3.chat.view

import android.os.Bundle
import android.support.v7.view.ActionMode
import android.view.View
import android.widget.Toast
import com.mopub.nativeads.FlurryNativeAdRenderer
import com.mopub.nativeads.FlurryViewBinder
import com.mopub.nativeads.MediaViewBinder
import com.mopub.nativeads.MoPubNativeAdLoadedListener
import com.mopub.nativeads.MoPubNativeAdPositioning
import com.mopub.nativeads.MoPubRecyclerAdapter
import com.mopub.nativeads.ReportingEnabledFacebookAdRenderer
import com.mopub.nativeads.ReportingEnabledGooglePlayServicesAdRenderer
import com.mopub.nativeads.ReportingEnabledMoPubRecyclerAdapter
import com.mopub.nativeads.ReportingEnabledMoPubStaticNativeAdRenderer
import com.mopub.nativeads.TextMeMoPubVideoNativeAdRenderer
import com.mopub.nativeads.ViewBinder
import com.squareup.otto.Subscribe
import com.renrofen.sdk.api.core.response.AdLayoutConfig
import com.renrofen.sdk.api.core.response.AdLayoutRules
import com.renrofen.sdk.base.fragment.BaseFragment2
import com.renrofen.sdk.model.contact.DeviceContact
import com.renrofen.sdk.util.ColorSet
import com.renrofen.sdk.util.device.DeviceUtils
import com.renrofen.sdk.widget.list.adapter.contact.ContactAdapter
import com.renrofen.textme3.AdUnitHelper
import com.renrofen.textme3.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.ToolbarBuilder
import com.renrofen.textme3.adapter.chat.MessageAdapter
import com.renrofen.textme3.api.event.ApiRequestSender
import com.renrofen.textme3.api.event.request.ConversationReadRequest
import com.renrofen.textme3.api.event.response.ConversationUpdatedOnBackendEvent
import com.renrofen.textme3.databinding.ChatCtaBinding
import com.renrofen.textme3.databinding.ChatFragmentBinding
import com.renrofen.textme3.listener.ChatEventListener
import com.renrofen.textme3.chat.viewmodel.ChatViewModel
import com.renrofen.textme3.event.ReloadConversationEvent
import com.renrofen.textme3.database.Database
import com.renrofen.textme3.database.gen.Conversation
import com.renrofen.textme3.database.gen.Message.MessageStatus
import com.renrofen.textme3.model.User
import rx.Subscription

// This excerpt is one part of the ChatFragment class. It covers building the conversation
// view (message adapter, native ad renderers and ad loading), and the handlers that refresh
// the conversation when it is updated on the backend or reloaded.
//
// Members used here that other parts declare:
//   getRequestExtraKey(): String
//   getDismissLookupCtaKeyPrefix(): String
//   getScrollPosition(ChatFragment): Int
//   setScrolledToAd(ChatFragment, Boolean)
//   addRecipient(DeviceContact)
//   buildRequestParameters(String): RequestParameters
//   sendConversationRequest()
//   refreshConversationAds()
//   updateMenu()
//   onHideKeyboardAdEvent(Any?)
class ChatFragment : BaseFragment2(), ChatEventListener {

    companion object {
        fun getRequestKey(): String {
            return ChatFragment.getRequestExtraKey()
        }

        fun getLookupCtaKeyPrefix(): String {
            return ChatFragment.getDismissLookupCtaKeyPrefix()
        }

        fun newInstance(request: ChatFragmentRequest): ChatFragment {
            val chatFragment = ChatFragment()
            val bundle = Bundle()
            bundle.putParcelable(getRequestKey(), request)
            // The bundle holds the request under getRequestKey(), which is where the fragment's
            // arguments are expected to carry it.
            chatFragment?.arguments = bundle
            return chatFragment
        }
    }

    // region properties
    private var isLoading = false
    private var destroyed = false
    private var actionMode: ActionMode? = null
    private var wasKeyboardOpen = false
    private var contactsLoaded = false
    private var inSelectionMode = false
    private var adReloadScheduled = false
    lateinit var binding: ChatFragmentBinding
    lateinit var viewmodel: ChatViewModel
    lateinit var recyclerViewlayoutManager: WrapContentLinearLayoutManager
    private var currentPage: Int = 0
    // endregion
    private var subscription: Subscription? = null
    private var adSettingsHelper: ChatCtaBinding? = null
    private var chatAdapter: MessageAdapter? = null
    private var moPubAdapter: ReportingEnabledMoPubRecyclerAdapter? = null
    private var adPositions: IntArray? = null
    private var contactsAdapter: ContactAdapter? = null
    private lateinit var conversationHelper: ToolbarBuilder

    // region private methods
    private fun bindConversation() {
        val conversation = viewmodel.findConversation()

        if (conversation != null) {

            // Creating an adapter
            chatAdapter = MessageAdapter(activity, viewmodel.loadMessages(conversation.rowId), conversation)

            // Apply the conversation's color set to the adapter
            if (conversation.phoneNumber != null) {
                chatAdapter?.colorSet = conversation.phoneNumber.colorSet
            } else {
                chatAdapter?.colorSet = ColorSet.createEmpty() // create default color
            }

            // region keyboard ad
            val sessionManager = User.getInstance(activity)

            val title = conversation.getDisplayTitle(TextMeUp.getGlobalContext())
            conversationHelper.setTitle(title)

            // This check applies only when the group recipient view is hidden and the conversation
            // goes to PSTN.
            if (binding.groupRecipientView.visibility == View.GONE) {
                val conversation = viewmodel.findConversation()
                if (conversation != null && conversation.isToPstn(activity)) {
                    // Treats a keyboard ad that is not showing as a hide event; otherwise the
                    // alternate bottom ad is hidden while the keyboard ad stays visible.
                    if (binding.keyboardAdview.visibility != View.VISIBLE) {
                        // emulate a hide event
                        onHideKeyboardAdEvent(null)
                    } else {
                        binding.bottomAdAlt.visibility = View.GONE
                    }
                }
            }

            // Recipients are rebuilt from the participant list every time, so they are cleared
            // first to avoid duplicates.
            viewmodel.getRecipients().clear()

            val participants = conversation.conversationParticipantList

            val validParticipants = participants.map { it ->
                it.contact
            }

            for (validContact in validParticipants) {
                if (validContact == null)
                    continue

                // let's prevent to add the current user in the recipients list
                if (validContact.phoneNumber != User.getShared().getContact(TextMeUp.getGlobalContext()).phoneNumber) {

                    var displayName = validContact.displayName
                    if (displayName == null)
                        // With no display name, the phone number prefixed with "#" is used, e.g.
                        // "#5551234".
                        displayName = "#" + validContact.phoneNumber

                    val recipient = DeviceContact(
                            displayName, /* display name */
                            validContact.getFirstName(TextMeUp.getGlobalContext()), /* first name */
                            validContact.getLastName(TextMeUp.getGlobalContext()), /* last name */
                            -1 /* no id */
                    )

                    addRecipient(recipient)

                    // Disable the input if recipient's phone_number is blank/null
                    val hasNumber = !(validContact.phoneNumber == null || validContact.phoneNumber.isEmpty())

                    // Called once per recipient, so the last recipient processed decides the value
                    // passed.
                    viewmodel.setLoading(hasNumber)
                }
            }

            sendConversationRequest()

            // region configure ads
            if (sessionManager != null) {
                var layout: Int
                if (sessionManager.getSettings(TextMeUp.getGlobalContext()) != null) {
                    layout = sessionManager.getSettings(TextMeUp.getGlobalContext())!!.getAdlayoutInt(AdLayoutConfig.AdLayoutSlot.CONVERSATION)
                    // fallback on instore layout resource
                    if (layout <= 0) {
                        // A zero or negative configured layout id is treated as unset, so the
                        // bundled native ad layout is used instead.
                        layout = R.layout.conversation_native_ad
                    }
                } else {
                    layout = R.layout.conversation_native_ad
                }

                // region Mopub Ads
                val viewBinder = ViewBinder.Builder(layout)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                        .build()

                val mediaViewBinder = MediaViewBinder.Builder(layout)
                        .mediaLayoutId(R.id.native_ad_media_layout)
                        .iconImageId(R.id.native_icon_image)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                        .build()

                // endregion

                // Create an Adapter
                val clientPositioning = MoPubNativeAdPositioning.MoPubClientPositioning()
                // The first ad slot is currentPage; when settings exist, further ads repeat every
                // messagesBetweenNativeAds items after it.
                clientPositioning.addFixedPosition(currentPage)

                if (sessionManager.getSettings(activity) != null) {
                    clientPositioning.enableRepeatingPositions(sessionManager.getSettings(activity)!!.messagesBetweenNativeAds)
                }

                // The ad adapter wraps chatAdapter, so chatAdapter must already be built above;
                // the double-bang throws if the fragment is detached and activity is null.
                moPubAdapter = ReportingEnabledMoPubRecyclerAdapter(activity!!, chatAdapter!!, clientPositioning, AdLayoutConfig.AdLayoutSlot.CONVERSATION)

                // Register the native ad renderers and attach to adapter
                // Note: ads will not load if a renderer is not registered.

                if (moPubAdapter != null) {
                    val googlePlayServicesViewBinder = ReportingEnabledGooglePlayServicesAdRenderer(mediaViewBinder, AdLayoutConfig.AdLayoutSlot.CONVERSATION)
                    moPubAdapter?.registerAdRenderer(googlePlayServicesViewBinder)
                }
                if (moPubAdapter != null) {
                    val flurryBinder = FlurryViewBinder.Builder(viewBinder)
                            .videoViewId(R.id.native_ad_media_layout)
                            .build()
                    val flurryAdRenderer = FlurryNativeAdRenderer(flurryBinder)
                    moPubAdapter?.registerAdRenderer(flurryAdRenderer)
                }
                if (moPubAdapter != null) {
                    // register the static native ads
                    val moPubAdRenderer = ReportingEnabledMoPubStaticNativeAdRenderer(viewBinder, AdLayoutConfig.AdLayoutSlot.CONVERSATION)
                    moPubAdapter?.registerAdRenderer(moPubAdRenderer)
                }
                if (moPubAdapter != null) {
                    // register the video
                    val moPubAdVideoRenderer = TextMeMoPubVideoNativeAdRenderer(mediaViewBinder)
                    moPubAdapter?.registerAdRenderer(moPubAdVideoRenderer)
                }
                if (moPubAdapter != null) {
                    // and also Facebook ads
                    val mMoPubFacebookAdRenderer = ReportingEnabledFacebookAdRenderer(viewBinder, AdLayoutConfig.AdLayoutSlot.CONVERSATION)
                    moPubAdapter?.registerAdRenderer(mMoPubFacebookAdRenderer)
                }
                if (moPubAdapter != null) {
                    // Ads keep their place relative to the surrounding messages when content is
                    // inserted or removed, instead of holding fixed list indexes.
                    moPubAdapter?.setContentChangeStrategy(MoPubRecyclerAdapter.ContentChangeStrategy.MOVE_ALL_ADS_WITH_CONTENT)
                }

                // Request the ads, if the current user is not a guest
                if (!sessionManager.isGuest(activity)) {
                    val adUnitId = AdUnitHelper.getAdUnitId(activity, AdLayoutRules.BannerPlacement.CONVERSATION)

                    if (adUnitId != null) {
                        // Ads are requested only for non-guest users who have an ad unit id for
                        // the conversation placement; otherwise the adapter is swapped in without
                        // ads.
                        moPubAdapter?.loadAds(adUnitId, buildRequestParameters(adUnitId))
                        moPubAdapter?.setAdLoadedListener(object : MoPubNativeAdLoadedListener {
                            override fun onAdRemoved(position: Int) {
                            }

                            override fun onAdLoaded(position: Int) {

                                // Only an ad landing exactly at the saved scroll position moves
                                // the list; ads loaded elsewhere leave the scroll untouched.
                                if (position == getScrollPosition(this@ChatFragment)) {
                                    recyclerViewlayoutManager.scrollToPosition(getScrollPosition(this@ChatFragment))
                                    setScrolledToAd(this@ChatFragment, true)
                                }
                            }
                        })
                    }
                }

                // swap in the ads adapter
                binding.recyclerView.swapAdapter(moPubAdapter, false)
            }

            // endregion

            recyclerViewlayoutManager.reverseLayout = true
            binding.recyclerView.layoutManager = recyclerViewlayoutManager
        }
    }

    private fun markMessagesAsRead() {
        val conversation = viewmodel.findConversation()

        conversation?.let {
            // reflect the change immediatly
            val messages = it.getUnreadMessages(activity)
            // Maps each unread message uuid to the conversation id for the read request; statuses
            // are set to READ locally first so the view updates without waiting for the server.
            val messageMap = HashMap<String, String>(messages.size)
            for (message in messages) {
                messageMap.put(message.uuid, it.getConversationId())
                message.status = MessageStatus.READ
            }
            // apply the changes to server only if need to
            if (messageMap.size > 0) {
                val conversationReadRequest = ConversationReadRequest(activity, TextMeUp.getPlatformKey())
                conversationReadRequest.deviceId = DeviceUtils.getDeviceId(activity)
                conversationReadRequest.messages = messageMap
                conversationReadRequest.status = MessageStatus.READ
                ApiRequestSender.send(conversationReadRequest)
            }

            it.resetUnreadCount()
        }
    }

    // endregion

    // region event bus events

    /**
     * Persists the conversation received from the backend and refreshes the title and menu.
     * @param response
     *
     */
    @Subscribe
    fun onConversationUpdatedOnBackEnd(response: ConversationUpdatedOnBackendEvent) {

        // Persist the response
        Conversation.createOrUpdateFromApi(activity, Database.getShared(activity).database, response)

        // reset conversation
        viewmodel.setConversation(null)

        // Update the title
        val conversation = viewmodel.findConversation()
        conversationHelper.setTitle(conversation?.getDisplayTitle(TextMeUp.getGlobalContext()))
        updateMenu()

        // The destroyed flag is cleared here and the unmuted toast is shown once for it.
        if (destroyed) {
            destroyed = false
            Toast.makeText(activity, getString(R.string.conversation_was_unmuted), Toast.LENGTH_SHORT).show()
        }
    }

    @Subscribe
    fun reloadConversation(event: ReloadConversationEvent) {
        var messages = event.messages
        val conversation = viewmodel.findConversation()

        // use the found/created messages
        if (event.messagesByConversation != null && event.messagesByConversation.containsKey(conversation?.getRowId())) {
            messages = event.messagesByConversation.get(conversation?.getRowId())
        }

        // Captured before the adapter changes, so it reflects whether the user had scrolled away
        // from the newest message.
        val needsScrollToTop = recyclerViewlayoutManager.findFirstVisibleItemPosition() != 0

        // 2: full reload of the messages
        if (event.reloadMethod == 2) {
            chatAdapter?.clear()
            actionMode?.finish()
            chatAdapter?.setMessages(messages)

        } else if (messages != null) {
            for (message in messages) {
                if (message.conversationId == conversation?.rowId) {
                    chatAdapter?.updateMessage(message, event.isIncoming)
                }
            }
        }

        // scroll back to the newest message
        if (needsScrollToTop) {
            // Jumps back to position 0, the newest message under the reverse layout; messages are
            // marked read in both branches.
            recyclerViewlayoutManager.scrollToPosition(0)
            markMessagesAsRead()
        } else {
            markMessagesAsRead()
        }

        if (event.isIncoming) {
            isLoading = false
            // An incoming message whose subtitle matches the conversation's, ignoring case, clears
            // the stored subtitle and refreshes the conversation.
            if (conversation?.subtitle != null && event.subtitle != null && conversation?.subtitle.equals(event.subtitle, true)) {
                conversation?.subtitle = null
                conversation?.refresh()
            }
        }

        refreshConversationAds()

        // update the menu
        updateMenu()
    }

    // endregion

}
