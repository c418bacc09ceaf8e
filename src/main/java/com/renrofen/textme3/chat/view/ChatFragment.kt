package com.renrofen.textme3.chat.view

import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.view.ActionMode
import android.view.MenuItem
import com.crashlytics.android.Crashlytics
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.ReportingEnabledMoPubRecyclerAdapter
import com.renrofen.sdk.api.core.response.AdLayoutRules
import com.renrofen.sdk.base.fragment.BaseFragment2
import com.renrofen.sdk.model.contact.ContactsRepository
import com.renrofen.sdk.util.device.DeviceUtils
import com.renrofen.sdk.widget.list.adapter.contact.ContactAdapter
import com.renrofen.textme3.R
import com.renrofen.textme3.ToolbarBuilder
import com.renrofen.textme3.adapter.ViewTypeCounter
import com.renrofen.textme3.adapter.message.MessageAdapter
import com.renrofen.textme3.chat.viewmodel.ChatViewModel
import com.renrofen.textme3.databinding.ChatCtaBinding
import com.renrofen.textme3.databinding.ChatFragmentBinding
import com.renrofen.textme3.databinding.DiscussionBannerBinding
import com.renrofen.textme3.fragment.attachment.AttachmentLibraryFragment
import com.renrofen.textme3.listener.ChatEventListener
import com.renrofen.textme3.widget.SlidingUpPanelLayout
import javax.inject.Inject
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ChatFragment : BaseFragment2(), ChatEventListener {

    companion object {

        /**
         * Changing this key breaks reading the request back from arguments that were saved
         * earlier.
         */
        var requestBundleKey = "EXTRA_FRAGMENT_REQUEST"

        /**
         * Prefix of the shared preferences key used for the invitation CTA of a conversation
         */
        var prefsDisplayInvitationCTAKey = "dismiss_invitation_cta_from_conversation_"

        /**
         * Prefix of the shared preferences key used for the lookup CTA of a conversation
         */
        var prefsDisplayLookupCTAKey = "dismiss_lookup_cta_from_conversation_"

        @JvmField
        var logTag = "ChatFragment"

        /**
         * The request is passed in the arguments bundle under requestBundleKey, so it is restored
         * along with the fragment when the system recreates it.
         */
        fun newInstance(request: ChatFragmentRequest): ChatFragment {

            val fragment = ChatFragment();

            val b = Bundle()
            b.putParcelable(requestBundleKey, request)
            fragment.arguments = b

            return fragment
        }

    }


    var attachMenuItem: MenuItem? = null
    var infoMenuItem: MenuItem? = null
    var exportMenuItem: MenuItem? = null
    var callMenuItem: MenuItem? = null
    var request: ChatFragmentRequest? = null
    var clearMenuItem: MenuItem? = null
    var actionMenuItem: MenuItem? = null

    private var confirmed = false
    private var layoutHeight = 0
    private var panelSlideOffset = 0f
    private var isLoading = false
    private var contactsLoaded = false
    private var discussionLoaded = false

    var pagerAdapter: ViewTypeCounter? = null

    private var adLoadState = 0

    private var destroyed = false

    private var lastAdType: AdLayoutRules.BannerPlacement? = null

    /**
     * Action mode when selection is enable
     */
    private var actionMode: ActionMode? = null

    private var panelState: SlidingUpPanelLayout.PanelState? = null

    private var inSelectionMode = false

    private var keyboardVisible = false
    private var firstVisiblePosition = 0
    private var scrolledToBottom = false

    private var adPosition = 0
    private var adsPaused = false
    private var adReloadScheduled = false
    private var adsEnabled = false
    var nativeAd: NativeAd? = null
    private var nativeNetworkListener: MoPubNative.MoPubNativeNetworkListener? = null
    private var moPubNative: MoPubNative? = null
    private var adRetryCount = 0
    private var adRequested = false

    private var itemThreshold = 5

    /**
     * Tablets use a threshold of 4 items, every other device uses 5.
     */
    init {
        if (DeviceUtils.isTablet()) {
            itemThreshold = 4
        }
    }

    var firstLoad = true

    val actionModeCallback = ActionModeCallback()

    var conversationHelper = ToolbarBuilder()

    /**
     * Contacts adapter for in app contact lookup
     */
    var contactsAdapter: ContactAdapter? = null


    /**
     * Listener that monitor in app contact selection
     */
    val contactListListener: ContactAdapter.OnContactClickListener = object : ContactAdapter.OnContactClickListener {
        /**
         * Listen to contact selection in the contacts list
         */
        override fun onContactClick(position: Int) {

            // The click only counts while the recycler view is showing the contacts adapter.
            // Otherwise the position would refer to a different list.
            if (binding.recyclerView.adapter is ContactAdapter && contactsAdapter != null) {
                val cursor = contactsAdapter!!.getCursor()

                // If the cursor cannot move to the clicked position, for example because the data
                // changed since the click, the click is ignored.
                if (cursor.moveToPosition(position)) {
                    // Contact selected

                    // Create contact from cursor
                    var contact = contactFromCursor(cursor)

                    // The lookup by number runs on the io scheduler and the result comes back on
                    // the main thread, because the chips input and the adapter may only be touched
                    // from the UI thread.
                    Observable.fromCallable {
                        findContactByNumber(contact?.sourceId) != null
                    }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // A contact that is not found in the repository is added as a new
                                // recipient after the adapter refresh. A known one only gets a
                                // chip with its display name.
                                if (!it) {


                                    // Reload contacts manually
                                    contactsAdapter?.refresh()

                                    // Not in the list, add it as recipient
                                    addRecipient(contact!!)
                                } else {
                                    // Already inside
                                    binding.chipsInput.addChip(contact?.displayName)
                                }


                                // Runs after either branch, so the badge count is set whenever the
                                // first recipient is in place, whether it was newly added or
                                // already known.
                                if (viewmodel.recipients.size == 1) viewmodel.setBadgeCount(3)
                            }, { it.printStackTrace() })


                }
            }
        }
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {

            // Page 2 holds the attachment library. Its attachments are refreshed each time that
            // page becomes the selected one.
            if (binding.viewPager.currentItem == 2 && findPageFragment(2) != null) {
                var fragment = findPageFragment(2) as AttachmentLibraryFragment
                fragment?.refreshAttachments()
            }
        }
    }

    private var nativeAdLayout = R.layout.top_conversation_native_ad_1

    // Reloads the native ad when the chat is displayed and ads are not paused
    private val adReloadRunnable = Runnable {
        // The flag is cleared before anything else so a new reload can be scheduled even when this
        // run does nothing.
        adReloadScheduled = false
        if (!adsPaused) {
            Crashlytics.log(3, logTag, "Ad reload fired")
            val value = viewmodel.displayMode.value
            // Reloads only when the display mode is 2. A null mode or any other mode skips the
            // reload.
            if (value != null && value == 2) {
                // Posting to the recycler view defers the reload until after the current layout
                // pass.
                binding.recyclerView.post { reloadAd() }
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var contactsData : ContactsRepository
    lateinit var binding: ChatFragmentBinding
    lateinit var viewmodel: ChatViewModel
    lateinit var recyclerViewlayoutManager: WrapContentLinearLayoutManager
    private var currentPage = 0

    var subscription: Subscription? = null
    var invitationBanner: DiscussionBannerBinding? = null
    var lookupBanner: DiscussionBannerBinding? = null
    var messageAdapter: MessageAdapter? = null
    private var adAdapter: ReportingEnabledMoPubRecyclerAdapter? = null
    private var scrollOffset = 0
    var itemPositions: IntArray? = null
    var adSettingsHelper: ChatCtaBinding? = null

    fun updateAttachmentLibrary(enabled: Boolean) {
        // The flag only reaches the library while page 2 is showing and its fragment exists. On
        // any other page the call has no effect.
        if (binding.viewPager.currentItem == 2 && findPageFragment(2) != null) {
            var fragment = findPageFragment(2) as AttachmentLibraryFragment
            fragment?.setAttachmentsEnabled(enabled)
        }
    }

}
