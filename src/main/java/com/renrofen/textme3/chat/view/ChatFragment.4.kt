package com.renrofen.textme3.chat.view

import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.view.ActionMode
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.Toast
import com.mopub.nativeads.ReportingEnabledMoPubRecyclerAdapter
import com.safedk.android.analytics.StartTimeStats
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import com.squareup.otto.Subscribe
import com.renrofen.sdk.api.core.response.DiscussionAds
import com.renrofen.sdk.base.fragment.BaseFragment2
import com.renrofen.sdk.events.WallpaperChangedEvent
import com.renrofen.sdk.util.bitmap.BitmapGenerator
import com.renrofen.sdk.util.device.DeviceUtils
import com.renrofen.sdk.widget.keyboard.KeyboardStateObserver
import com.renrofen.textme3.ConversationNotifier
import com.renrofen.textme3.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.activity.NewMainActivity
import com.renrofen.textme3.adapter.PricingAction
import com.renrofen.textme3.api.calls.requests.CallRequestBuilder
import com.renrofen.textme3.chat.viewmodel.ChatViewModel
import com.renrofen.textme3.databinding.ChatCtaBinding
import com.renrofen.textme3.databinding.ChatFragmentBinding
import com.renrofen.textme3.events.CloseDetailEvent
import com.renrofen.textme3.events.ScreenEvent
import com.renrofen.textme3.fragment.PricingFragmentLauncher
import com.renrofen.textme3.listeners.ChatEventListener
import com.renrofen.textme3.push.NotificationEvent
import com.renrofen.textme3.session.SessionManager
import com.renrofen.textme3.widget.SlidingUpPanelLayout

class ChatFragment : BaseFragment2(), ChatEventListener {

    // View Model (MVVM)
    lateinit var viewmodel: ChatViewModel
    lateinit var binding: ChatFragmentBinding
    lateinit var recyclerViewlayoutManager: WrapContentLinearLayoutManager

    // Menu items
    private var callMenuItem: MenuItem? = null
    private var clearMenuItem: MenuItem? = null

    private var currentPage: Int = 0

    private var keyboardOpen = false
    private var request: ChatFragmentRequest? = null
    private var destroyed: Boolean = false

    private var actionMode: ActionMode? = null
    private var keyboardAdHeight = 0
    private var adSettingsHelper: ChatCtaBinding? = null
    private var compactLandscape: Boolean = false
    private var wasKeyboardOpen: Boolean = false
    private var inSelectionMode = false
    private var adLoaded = false
    private var adPositions: IntArray? = null
    private val adReloadRunnable: Runnable


    companion object {
        lateinit var logTag: String

        fun getRequestKey() = getRequestExtraKey()

        fun getTagKey() = getDismissLookupCtaKeyPrefix()

        /**
         * The request is stored in the arguments bundle so it survives fragment recreation.
         */
        fun newInstance(request: ChatFragmentRequest): ChatFragment {
            val fragment = ChatFragment()
            val bundle = Bundle()
            bundle.putParcelable(getRequestKey(), request)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun onPause() {
        // Keyboard state is captured before the pause so it can be restored when the chat returns.
        wasKeyboardOpen = KeyboardStateObserver.getState() == KeyboardStateObserver.KeyboardState.OPEN

        inSelectionMode = true

        adLoaded = false
        // The pending ad reload is cancelled so it cannot fire while paused; the ad is marked
        // unloaded to force a fresh load.
        this.view?.removeCallbacks(adReloadRunnable)

        super.onPause()
    }

    override fun onStop() {
        binding.slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
        resetComposerFocus()

        crashlyticsLog(Log.DEBUG, logTag, "ChatFragment stopped")
        super.onStop()


    }

    override fun onDestroyView() {

        release()
        super.onDestroyView()
    }

    /**
     * Handle back navigation within the chat fragment.
     * Returns true if the back press was consumed here.
     */
    fun handleBackPress(): Boolean {
        // An open action mode takes priority: closing it consumes the back press and nothing else
        // is undone.
        actionMode?.let {
            it.finish()
            actionMode = null
            return true
        }
        // With the keyboard open, the keyboard and panel are dismissed first; the badge count then
        // decides whether the press stops here.
        if (KeyboardStateObserver.getLastState() == KeyboardStateObserver.KeyboardState.OPEN) {
            resetComposerFocus()
            binding.slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
            keyboardOpen = false
            // Restore default mode and badge
            when (viewmodel.getBadgeCount().value) {
                // A badge count of 3 falls back to 1 for a non-group chat and ends there; for a
                // group it continues to the steps below. The group check throws if no request is
                // set.
                3 -> {
                    if (!request?.isGroup!!) {
                        viewmodel.setBadgeCount(1)
                        return true
                    }
                }
                // A count of 1 continues to the steps below; any other count ends the back press
                // after the keyboard is closed.
                1 -> {
                }
                else -> return true
            }
        }
        (activity as NewMainActivity).exitContactMode()
        // Contact mode is always exited before this point, so a visible panel only needs
        // collapsing.
        if (isPanelVisible()) {
            binding.slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
            // In compact landscape the ad is shown again once the panel collapses.
            if (compactLandscape) applyAdVisibility(null, false)
            return true
        }
        onBackNavigation()

        // On tablets a visible detail pane is closed through the bus rather than leaving the
        // screen.
        if (DeviceUtils.isTablet() && activity != null) {
            if ((activity as NewMainActivity).detailFragmentContainer.visibility == View.VISIBLE) {
                busPost(getBus(), ScreenEvent(logTag).close())
                busPost(TextMeUp.getApplicationBus(), CloseDetailEvent())
                return true
            }
        }
        return false
    }

    @Subscribe
    fun onNotificationReceived(event: NotificationEvent) {
        if (event.conversation != null) {
            // A notification is shown only for a conversation other than the one on screen, and
            // only while this chat has a conversation.
            if (viewmodel.findConversation() != null &&
                !event.conversation.conversationId.equals(
                    viewmodel.findConversation()?.conversationId,
                    ignoreCase = true
                )
            ) {
                // Below Lollipop the legacy notification is shown in addition to the standard one.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                    ConversationNotifier.showLegacyNotification(activity, event.title, event.message, event.senderName, event.avatar)
                ConversationNotifier.showNotification(3000, event.notification)
            }
        }
    }

    fun resetRecycler(position: Int?) {
        // Returns early only when all three hold: not added, not visible and detached; any one of
        // them failing lets the reset go ahead.
        if (!isAdded && !isVisible && isDetached) return
        recyclerViewlayoutManager = WrapContentLinearLayoutManager()
        binding.recyclerView.layoutManager = recyclerViewlayoutManager
        // Clearing the adapter before the new one is set makes the recycler drop its old view
        // holders against the fresh layout manager.
        binding.recyclerView.adapter = null
        activity?.runOnUiThread {
            with(binding.recyclerView) {
                adapter = moPubAdapter
                adapter?.notifyDataSetChanged()
                position?.let {
                    // A null position keeps the list where the new adapter leaves it; only a given
                    // position scrolls.
                    binding.recyclerView.smoothScrollToPosition(position)
                }
            }
        }
    }


    @Subscribe
    fun wallpaperChanged(event: WallpaperChangedEvent) {
        updateWallpaper()
    }

    private fun updateWallpaper() {
        viewmodel.findConversation()?.let { conversation ->
            val file = conversation.getExportFile(TextMeUp.getGlobalContext())
            if (file != null && file.exists()) {

                val deviceUtils = DeviceUtils.getInstance(activity?.applicationContext)

                if (deviceUtils.canLoadWallpaper()) {
                    // The bitmap is sized to the recycler's current height and width, so a call
                    // before layout passes zero dimensions.
                    val bitmapResult = BitmapGenerator.generate(
                        file.path, binding.recyclerView.height, binding.recyclerView.width, conversation.conversationId
                    )

                    bitmapResult.bitmap?.let { wallpaper ->
                        binding.chatRootLayout.post(object : Runnable {
                            override fun run() {
                                binding.chatRootLayout?.background = BitmapDrawable(TextMeUp.getGlobalContext().resources, wallpaper)
                                binding.recyclerView.setBackgroundColor(
                                    resolveColor(
                                        R.color.transparent
                                    )
                                )

                                // Allows a notifyDataSetChanged on the adapter
                                moPubAdapter?.let { adapterNotifyDataSetChanged(it) }
                            }

                            // Forwards the call only while the MoPub SDK is enabled, measuring its duration
                            fun adapterNotifyDataSetChanged(adapter: ReportingEnabledMoPubRecyclerAdapter) {
                                Logger.d("MoPub|SafeDK: Call> Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->notifyDataSetChanged()V")
                                // When the "com.mopub" SDK is disabled the refresh is skipped
                                // entirely, so the adapter is not notified and the list keeps its
                                // old binding under the new wallpaper.
                                if (!DexBridge.isSDKEnabled("com.mopub")) {
                                    return
                                }
                                // The start and stop measures bracket only the adapter call, so
                                // the recorded time covers the notify and nothing else.
                                val instance = StartTimeStats.getInstance()
                                instance.startMeasure("com.mopub",
                                        "Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->notifyDataSetChanged()V")
                                adapter.notifyDataSetChanged()
                                instance.stopMeasure("Lcom/mopub/nativeads/ReportingEnabledMoPubRecyclerAdapter;->notifyDataSetChanged()V")
                            }
                        })

                    }
                }
            }
        }
    }

    private fun sendRequest() {
        var discussionAds: DiscussionAds? = null
        // Without recipients nothing is sent and the user is asked to pick one; with recipients
        // the badge moves to 3, the value the back handler resets.
        if (viewmodel.getRecipients().size > 0) {
            viewmodel.setBadgeCount(3)
            val sessionManager = SessionManager.getInstance()
            discussionAds = sessionManager?.settings?.discussionAds
            hideKeyboardAdAndLoad(null, discussionAds)
            discussionAds = sessionManager?.settings?.discussionAds
            hideKeyboardAdAndLoad(null, discussionAds)
        } else {
            val toast = Toast.makeText(activity, R.string.please_select_recipient_or_commit, Toast.LENGTH_LONG)
            toast.show()
        }
    }

    private fun setButtonIcon(button: ImageButton, drawable: Int) {
        // The tag caches the drawable resource id last applied, so repeating the same icon skips
        // reloading the drawable.
        if (button.tag == drawable) {
            return
        }
        button.setImageDrawable(ContextCompat.getDrawable(TextMeUp.getGlobalContext(), drawable))
        button.tag = drawable
    }

    private fun popBackStackIfNeeded() {
        if (!isTwoPaneLayout()) {
            // Throws if the fragment has no activity; the back stack is only cleared in
            // single-pane layouts.
            if (activity?.supportFragmentManager?.backStackEntryCount!! > 0)
                (activity as NewMainActivity).clearBackStack(null)
        }
    }

    private fun showRecipientPicker() {
        // The panel and composer focus are reset before the pricing screen opens over this chat.
        collapsePanelIfExpanded(SlidingUpPanelLayout.PanelState.COLLAPSED)
        resetComposerFocus()

        PricingFragmentLauncher.launch(activity,
                recipientNumbers = viewmodel.getRecipientNumbers(),
                phoneNumbers = viewmodel.getPhoneNumbers(),
                pricingType = if (viewmodel.getMessageType() == CallRequestBuilder.CallRequestType.CALL)
                    PricingAction.PricingActionType.CALL
                else
                    PricingAction.PricingActionType.TEXT,
                recipientId = viewmodel.getRecipientId(),
                attachment = viewmodel.getAttachment())
    }

}
