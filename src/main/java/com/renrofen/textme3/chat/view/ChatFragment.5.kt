package com.renrofen.textme3.chat.view

import android.os.Bundle
import android.support.v7.view.ActionMode
import android.view.MenuItem
import android.view.View
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.ReportingEnabledMoPubRecyclerAdapter
import com.renrofen.sdk.base.fragment.BaseFragment2
import com.renrofen.sdk.model.contact.ContactsData
import com.renrofen.sdk.widget.list.adapter.contact.ContactAdapter
import com.renrofen.textme3.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.account.SessionManager
import com.renrofen.textme3.activity.NewMainActivity
import com.renrofen.textme3.adapter.ChatPagerAdapter
import com.renrofen.textme3.adapter.message.MessageAdapter
import com.renrofen.textme3.chat.viewmodel.ChatViewModel
import com.renrofen.textme3.databinding.ChatFragmentBinding
import com.renrofen.textme3.databinding.DiscussionBannerBinding
import com.renrofen.textme3.listener.ChatEventListener
import com.renrofen.textme3.phone.PhoneManager
import com.renrofen.textme3.widget.SlidingUpPanelLayout
import javax.inject.Inject
import rx.Subscription

class ChatFragment : BaseFragment2(), ChatEventListener {

    // Menu Item
    var callMenuItem: MenuItem? = null
    var clearMenuItem: MenuItem? = null
    var actionMenuItem: MenuItem? = null
    var infoMenuItem: MenuItem? = null
    var exportMenuItem: MenuItem? = null
    var request: ChatFragmentRequest? = null
    var bannerBinding: DiscussionBannerBinding? = null
    var actionMode: ActionMode? = null
    var lastPanelState: SlidingUpPanelLayout.PanelSlideListener? = null
    var wasKeyboardOpen = false
    var nativeAd: NativeAd? = null
    var nativeNetworkListener: MoPubNative.MoPubNativeNetworkListener? = null

    // MoPub
    var adLoader: MoPubNative? = null

    @Inject
    lateinit var contactsData: ContactsData


    lateinit var binding: ChatFragmentBinding

    lateinit var viewModel: ChatViewModel

    var subscription: Subscription? = null

    private var chatAdapter: MessageAdapter? = null
    private var moPubAdapter: ReportingEnabledMoPubRecyclerAdapter? = null
    private var pagerAdapter: ChatPagerAdapter? = null

    val contactListener: ContactAdapter.ContactListener

    /*
    Update Menu
     */
    private fun updateMenu() {

        // A chat type of 0 leaves the menu exactly as it is and skips the title update.
        if (viewModel.chatType.value == 0) {
            return
        }

        try {
            viewModel.findConversation()?.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.toolbar.menu.setGroupVisible(R.id.group_new_conversation, false)

        // This is read after the delete attempt above, so it reflects whatever findConversation
        // returns afterwards. Later checks call findConversation again instead of reusing this
        // value.
        val conversation = viewModel.findConversation()

        // A chat type of 1 takes the empty, new-conversation branch below. Any other non-zero type
        // is treated as an existing conversation.
        if (viewModel.chatType.value != 1) {
            setConversationMenuVisible(false)

            // Group chats with more than one recipient never show call or clear, whatever the call
            // state or settings.
            if (viewModel.recipients.size > 1) {
                // Group
                callMenuItem?.isVisible = false
                clearMenuItem?.isVisible = false
            } else {
                if (PhoneManager.isInitialized()
                        && PhoneManager.getInstance().isCallInProgress) {
                    // Call in progress
                    callMenuItem?.isVisible = false
                    clearMenuItem?.isVisible = false
                } else {
                    if (viewModel.findConversation() == null) {
                        // No conversation
                        callMenuItem?.isVisible = true
                    } else if (viewModel.isLoading || viewModel.findConversation()?.isToPstn(TextMeUp.getAppContext()) == true) {
                        // Call
                        if (conversation?.phoneNumber != null && conversation.phoneNumber.isActive || conversation?.phoneNumber == null) {
                            callMenuItem?.isVisible = true
                        }
                    }

                    if (viewModel.isLoading || viewModel.findConversation()?.isToPstn(TextMeUp.getAppContext()) == false) {
                        // Clear for chat only
                        clearMenuItem?.apply {
                            // If the session or its settings are missing, this falls back to
                            // visible.
                            isVisible = SessionManager.getInstance()?.settings?.isVideoCallEnabled
                                    ?: true
                        }
                    } else {
                        clearMenuItem?.isVisible = false
                    }
                }

                // When the session or settings are null, export visibility keeps its previous
                // value.
                val session = SessionManager.getInstance()
                if (session != null) {
                    val settings = session.settings
                    if (settings != null) {
                        exportMenuItem?.isVisible = settings.hasDiscussionExport()
                    }
                }
            }

            // Only chat type 2 reveals the old-conversation group. Other types leave that group's
            // visibility as it was.
            if (viewModel.chatType.value == 2) {
                binding.toolbar.menu.setGroupVisible(R.id.group_old_conversation, true)
            }

            val session = SessionManager.getInstance()
            if (session != null) {
                val settings = session.settings
                if (settings != null) {
                    exportMenuItem?.isVisible = settings.hasDiscussionExport()
                }
            }

            val blockMenuItem = binding.toolbar.menu.findItem(R.id.menu_conversation_block)
            val muteMenuItem = binding.toolbar.menu.findItem(R.id.menu_conversation_mute)

            if (blockMenuItem != null) {
                // A null conversation counts as not blocked, so the title reads "block".
                if (conversation?.isBlocked == true) {
                    blockMenuItem.title = getString(R.string.unblock)
                } else {
                    blockMenuItem.title = getString(R.string.block)
                }
            }

            if (muteMenuItem != null) {
                // A null conversation counts as not muted, so the title reads "mute".
                if (conversation?.isTemporarilyMuted == true) {
                    muteMenuItem.title = getString(R.string.unmute)
                } else {
                    muteMenuItem.title = getString(R.string.mute)
                }
            }

        } else {
            // Empty Conversation
            exportMenuItem?.isVisible = false
            callMenuItem?.isVisible = false
            clearMenuItem?.isVisible = false
            binding.toolbar.menu.setGroupVisible(R.id.group_new_conversation, true)
            // New Conversation
            if (request?.allowEdit!!) {
                // When notify is true, the action item is hidden and the info item is shown. When
                // notify is false, the opposite happens.
                setConversationToggle(!request!!.notify)
            } else {
                setConversationMenuVisible(false)
            }
        }
        updateTitle()

    }

    /**
     * Keeps the action and info items mutually exclusive: exactly one of the two is visible.
     */
    private fun setConversationToggle(show: Boolean) {
        actionMenuItem?.isVisible = show
        infoMenuItem?.isVisible = !show
    }

    /**
     * Unlike setConversationToggle, this sets both items to the same visibility.
     */
    private fun setConversationMenuVisible(visible: Boolean) {
        actionMenuItem?.isVisible = visible
        infoMenuItem?.isVisible = visible
    }

    companion object {
        lateinit var requestBundleKey: String
    }


    /*
    Save instance state
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // chatType must hold a value here, because the !! operator throws on null.
        request?.withSourceType(viewModel.chatType.value!!)
        request?.withAttachment(viewModel.attachment)
        request?.withContacts(viewModel.recipients)

        // This cast assumes the host activity is a NewMainActivity. Any other host throws a
        // ClassCastException.
        request?.withShowKeyboard((activity as NewMainActivity).detailFragmentContainer.visibility == View.VISIBLE)

        // requestBundleKey is lateinit, so it must be assigned before the first save or this line
        // throws.
        outState.putParcelable(requestBundleKey, request)
        outState.putBoolean("was_keyboard_open", wasKeyboardOpen)
        super.onSaveInstanceState(outState)
    }

    /*
    Release
     */
    override fun release() {
        // Each reference is set to null right after it is destroyed, so a repeated release skips
        // it through the ?.let guard.
        moPubAdapter?.let { safedk_ReportingEnabledMoPubRecyclerAdapter_destroy_20370de0a6104041989222f86cd4f0c2(it) }
        moPubAdapter = null

        // Release ads
        bannerBinding?.banner?.destroyAdView()
        // binding is lateinit and is used without a guard, so release must run only after binding
        // is assigned.
        binding.adBanner.destroyAdView()
        nativeAd?.let { safedk_NativeAd_destroy_c5d350ddb899583676cf78b46e80dbef(it) }
        nativeAd = null

        chatAdapter?.release()
        chatAdapter = null

        pagerAdapter?.fragments = null
        pagerAdapter = null
        bannerBinding = null

        actionMode = null
        lastPanelState = null
        nativeNetworkListener = null

        adLoader?.let { safedk_MoPubNative_destroy_a8240620d14597fc87a44de6a77cd597(it) }
        adLoader = null

        // The view is passed from binding on every call, with no null reset like the adapters and
        // loaders get.
        safedk_TMMoPubView_destroy_7b33f9fa254f80844dde8bb21f645d8d(binding.mopubView)

        contactsData.release()

        // The subscription is unsubscribed but keeps its reference.
        subscription?.unsubscribe()
    }

}
