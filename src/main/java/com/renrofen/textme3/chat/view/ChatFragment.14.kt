package com.renrofen.textme3.chat.view

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView
import com.mopub.nativeads.ReportingEnabledMoPubRecyclerAdapter
import com.mopub.nativeads.RequestParameters
import com.squareup.otto.Subscribe
import com.renrofen.sdk.api.core.response.AdLayoutRules
import com.renrofen.sdk.api.core.response.DiscussionAds
import com.renrofen.sdk.api.core.response.SettingsResponse
import com.renrofen.sdk.base.fragment.BaseFragment2
import com.renrofen.sdk.core.helper.ActivityHelper
import com.renrofen.sdk.util.support.display.DimensionUtil
import com.renrofen.sdk.widget.keyboard.KeyboardHelper
import com.renrofen.sdk.widget.list.adapter.contact.ContactAdapter
import com.renrofen.textme.ads.InterstitialManager
import com.renrofen.textme3.AdUnitIds
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.ToolbarBuilder
import com.renrofen.textme3.account.SessionManager
import com.renrofen.textme3.databinding.ChatCtaBinding
import com.renrofen.textme3.databinding.ChatFragmentBinding
import com.renrofen.textme3.databinding.DiscussionBannerBinding
import com.renrofen.textme3.listener.ChatEventListener
import com.renrofen.textme3.chat.viewmodel.ChatViewModel
import com.renrofen.textme3.event.HideKeyboardAdEvent
import com.renrofen.textme3.event.ShowPostSmsAdEvent
import com.renrofen.textme3.event.ShowPostSmsNonNatAdEvent
import com.renrofen.textme3.widget.SlidingUpPanelLayout
import rx.m

class ChatFragment()
: BaseFragment2(), ChatEventListener {

    companion object {

        private lateinit var invitePrefix: String
        private lateinit var dismissLookupCtaKeyPrefix: String
        lateinit var logTag: String

        // Request key for the request of the fragment
        val REQUEST_KEY: String
            get() = ChatFragment.getRequestExtraKey()

        // Request key for the tag of the fragment
        val TAG_KEY: String
            get() = ChatFragment.getDismissLookupCtaKeyPrefix()

        fun newInstance(request: ChatFragmentRequest): ChatFragment {
            val chatFragment = ChatFragment()
            val bundle = Bundle()
            // The request is stored in the arguments under REQUEST_KEY, where the fragment expects
            // to read it.
            bundle.putParcelable(REQUEST_KEY, request)
            chatFragment.arguments = bundle
            return chatFragment
        }
    }

    private var subscription: m? = null

    private var lastAdType: AdLayoutRules.BannerPlacement? = null

    private var adSettingsHelper: ChatCtaBinding? = null

    private var keyboardAdHeight: Int = 0
    private var contactsLoaded: Boolean = false
    private val adReloadRunnable: Runnable
    private var moPubAdapter: ReportingEnabledMoPubRecyclerAdapter? = null
    private var inviteShown: Boolean = false
    private var bannerBinding: DiscussionBannerBinding? = null

    lateinit var viewModel: ChatViewModel
    lateinit var binding: ChatFragmentBinding
    private var contactsAdapter: ContactAdapter? = null

    private var adLoadState: Int = 0

    private var adReloadDelay: Int = 0

    private var adReloadScheduled: Boolean = false

    private var adPositions: IntArray? = null

    private var callMenuItem: MenuItem? = null
    private var actionMenuItem: MenuItem? = null
    private lateinit var conversationHelper: ToolbarBuilder

    init {


        // Reloads run only while the last applied placement is not KEYBOARD, because a keyboard ad
        // stays on screen until it is hidden.
        adReloadRunnable = Runnable {
            if (lastAdType != AdLayoutRules.BannerPlacement.KEYBOARD) {

                // The flag is cleared before reloading so that scheduleAdReload can post a new run
                // if this one ends up rescheduling.
                adReloadScheduled = false
                logCrash(Log.DEBUG, logTag, "Execute reload")

                // Make sure application is running when the runnable is processed.
                if (activity?.isFinishing == false) {
                    // If the activity is null or finishing, the ads are not applied and the reload
                    // is posted again through scheduleAdReload.
                    applyConversationAds()
                } else {
                    // Try again later.
                    scheduleAdReload()
                }
            }
        }
    }

    /**
     * Update the sliding panel state, by applying the anchor point computed for the panel.
     * @param onStartup If true, the anchor point is always applied.
     */
    fun updateSlidingPanelAnchor(onStartup: Boolean) {

        // Posted to the root layout so the panel work runs on a later pass of the main thread,
        // after the pending layout.
        binding.rootLayout.post {

            ChatFragment.updateSlidingPanelState(this@ChatFragment)

            // Apply the slidingPanelPosition
            val keyboardState = ChatFragment.getKeyboardState(this@ChatFragment) / ChatFragment.getScrollFraction(this@ChatFragment)

            // Only fractions strictly between 0 and 1 become an anchor point. 0, 1 and anything
            // outside that range leave the panel untouched.
            if (keyboardState > 0 && keyboardState < 1) {

                // On startup the anchor is always applied. Later it is re-applied only when the
                // panel is already ANCHORED at a different point, so a panel the user moved
                // elsewhere is not pulled back.
                if ((onStartup || (binding.slidingUpPanelLayout.panelState == SlidingUpPanelLayout.PanelState.ANCHORED && binding.slidingUpPanelLayout.anchorPoint != keyboardState))) {
                    // Set to anchored.
                    binding.slidingUpPanelLayout.anchorPoint = keyboardState
                    binding.slidingUpPanelLayout.slideToAnchor(keyboardState)
                }

                if (!onStartup && ChatFragment.hasContacts(this@ChatFragment)) {
                    // After startup, when there are contacts, the panel is moved to an anchor of
                    // 0.001, which is almost fully collapsed. This overrides the anchor set just
                    // above.
                    binding.slidingUpPanelLayout.anchorPoint = 0.001f
                    binding.slidingUpPanelLayout.slideToAnchor(0.001f)
                }
            }
        }
    }

    /**
     * Focus the input field and show the keyboard.
     */
    private fun focusKeyboardAd() {
        // Posted so that focus is requested and the keyboard shown after the input field has been
        // handled by the view queue.
        binding.inputBar.inputEditText.post {
            binding.inputBar.inputEditText.requestFocus()
            KeyboardHelper.showKeyboard(context)
        }
    }


    /**
     * Synchronized so that two callers cannot both see adReloadScheduled as false and post the
     * runnable twice. A delay of zero or less turns reloading off, and only one delayed run is
     * pending at a time.
     */
    @Synchronized
    private fun scheduleAdReload() {
        if (adReloadDelay > 0) {
            if (adReloadScheduled) {
                logCrash(Log.DEBUG, logTag, "Reload already scheduled")
            } else {
                adReloadScheduled = true
                logCrash(Log.DEBUG, logTag, "Schedule ad reload")
                // The runnable is posted on the fragment's view, so nothing is posted while the
                // view is null.
                view?.postDelayed(adReloadRunnable, adReloadDelay.toLong())
            }
        }
    }

    /**
     * Apply conversations ads during the discussion.
     */
    private fun applyConversationAds() {
        // The placements are tried in the order of adTypes, and the first one that can be shown
        // wins. Nothing later in the list is tried after that.
        if (SessionManager.getShared()?.settings != null
                && SessionManager.getShared()?.settings?.discussionAds != null) {
            val settingsResponse = SessionManager.getShared().getSettings()
            val lastSettings = settingsResponse.discussionAds
            // Use the first placement that can be shown
            for (widgetLocationName in lastSettings.adTypes) {
                if (AdLayoutRules.BannerPlacement.KEYBOARD.name.equals(widgetLocationName, ignoreCase = true)) {
                    // Show this ad if the conversation is ready.
                    if (showKeyboardAdIfReady()) {
                        lastAdType = AdLayoutRules.BannerPlacement.KEYBOARD
                        break
                    }
                } else if (AdLayoutRules.BannerPlacement.POST_SMS.name.equals(widgetLocationName, ignoreCase = true)) {
                    val adUnitId = AdUnitIds.getAdUnitId(activity, AdLayoutRules.BannerPlacement.POST_SMS)

                    if ((TextMeUp.getInstance() as TextMeUp).isPostSmsAvailable(adUnitId)) {
                        lastAdType = AdLayoutRules.BannerPlacement.POST_SMS
                        break
                    }

                } else if (AdLayoutRules.BannerPlacement.POST_SMS_NONNAT.name.equals(widgetLocationName, ignoreCase = true)) {
                    val adUnitId = AdUnitIds.getAdUnitId(activity, AdLayoutRules.BannerPlacement.POST_SMS_NONNAT)
                    if (InterstitialManager.getInstance().show(activity, adUnitId, adUnitId, false)) {
                        lastAdType = AdLayoutRules.BannerPlacement.POST_SMS_NONNAT
                        break
                    }
                }
            }

            // No placement was applied
            if (lastAdType == null) {
                // A null event counts as one that should be handled, so this starts the
                // hide-and-load path for each configured placement.
                this.onHideKeyboardAdEvent(null)
            }
        } else {
            // Without discussion ad settings, only the keyboard placement is tried.
            showKeyboardAdIfReady()
        }
    }

    /**
     * Build ad request parameters with keywords.
     * @param adUnitId The adUnitId that should have related keywords.
     * @return The request parameters, or null if there are no keywords for the ad unit.
     */
    fun buildRequestParameters(adUnitId: String): RequestParameters? {

        if (SessionManager.getShared() != null && SessionManager.getShared().settings != null) {

            var keywords = SessionManager.getShared().settings.getAdunitKeywords(adUnitId)
            // Both null and empty keywords give null parameters, so the ad is requested without
            // keywords.
            if (TextUtils.isEmpty(keywords)) {
                return null
            }

            return buildRequest(withKeywords(newRequestBuilder(), keywords))
        }

        return null
    }
    /**
     * Show the keyboard ad if it is loaded and the discussion is reachable, and return true if it succeed, false otherwise.
     */
    private fun showKeyboardAdIfReady(): Boolean {


        // Guests don't get the keyboard ad.
        if (SessionManager.getShared() != null && !SessionManager.getShared().isGuest(activity)) {
                // Is the current discussion allowed to be responded?
                if (viewModel.isReachable(activity)) {
                    // contactsLoaded is set by the keyboard banner listener in
                    // hideKeyboardAdAndLoad. Here it means a keyboard banner has finished loading.
                    if (contactsLoaded) {
                        val delegate = ActivityHelper(activity).setup()
                        configureActivity(delegate)

                        binding.bottomAdAlt.visibility = View.GONE
                        // INVISIBLE rather than GONE keeps the pager's space in the layout while
                        // the ad covers it.
                        binding.viewPager.visibility = View.INVISIBLE
                        setAdViewVisibility(binding.keyboardAdview, View.VISIBLE)
                        logAdEvent("Keyboard Ad made visible")

                        // The height is raised to at least 280dp and never lowered. For example,
                        // 200dp becomes 280dp, converted to pixels for the current density.
                        if (keyboardAdHeight < DimensionUtil.dpToPx(280)) {
                            // The keyboard ad needs at least 280dp.
                            keyboardAdHeight = DimensionUtil.dpToPx(280)
                        }

                        if (SessionManager.getShared() != null
                                && SessionManager.getShared().settings != null
                                && SessionManager.getShared().settings.isLogsEnabled()) {
                            // The provider toast appears only when logs are enabled in the
                            // settings.
                            Toast.makeText(context,  getProviderName(binding.keyboardAdview), Toast.LENGTH_LONG).show()
                        }


                        requestAdViewFocus(binding.keyboardAdview)

                        // Reset after the showing.
                        contactsLoaded = false

                        // Don't allow touching when the keyboard ad is shown.
                        binding.slidingUpPanelLayout.setTouchEnabled(false)

                        updateTabLayoutOffset(false)

                        return true
                    }
                    // The discussion is reachable but no banner is loaded, so hide the ad and
                    // start a load.
                    this.onHideKeyboardAdEvent(null)
                }
        }

        return false
    }


    /**
     * Refresh the native ads of the conversation.
     */
    private fun refreshConversationAds() {
        val shared = SessionManager.getSharedFor(activity) ?: return

        if (shared.getSettings(activity) != null && shared.getSettings(activity).isNativeAdsEnabled) {
            if (moPubAdapter != null) {

                // This checks whether an ad sits at the slot just before the interval. For
                // example, with messagesBetweenNativeAds = 5, it checks position 4.
                val adPlaced = moPubAdapter?.isAd(shared.getSettings(activity).messagesBetweenNativeAds - 1)

                // Ads are refreshed when that slot holds an ad or the invite is not shown.
                // inviteShown is then reset to false either way.
                if (adPlaced!! || !inviteShown) {
                    inviteShown = false

                    val adUnitId = AdUnitIds.getAdUnitId(activity, AdLayoutRules.BannerPlacement.CONVERSATION)

                    if (adUnitId != null) {
                        moPubAdapter?.refreshAds(adUnitId, buildRequestParameters(adUnitId))
                    }
                }
            }
        }
    }

    @Subscribe
    fun onHideKeyboardAdEvent(event: HideKeyboardAdEvent?) {

        // Without discussion ad settings, the keyboard ad is hidden but no placement is loaded.
        // The banner is still updated.
        if (SessionManager.getShared() == null || SessionManager.getShared().settings == null || SessionManager.getShared().settings.discussionAds == null) {
            // Hide only keyboard by default.
            this.hideKeyboardAd(event)

            showDiscussionBanner()
            return
        }

        val lastSettings = SessionManager.getShared().settings.discussionAds

        // Unlike applyConversationAds, this loop does not stop at the first match. Every
        // configured placement gets its load step.
        for (widgetLocationName in lastSettings.adTypes) {
            if (AdLayoutRules.BannerPlacement.KEYBOARD.name.equals(widgetLocationName, ignoreCase = true)) {
                hideKeyboardAdAndLoad(event, SessionManager.getShared().settings.discussionAds)
            } else if (AdLayoutRules.BannerPlacement.POST_SMS.name.equals(widgetLocationName, ignoreCase = true)) {
                loadPostSmsAd(event, SessionManager.getShared().settings.discussionAds)
            } else if (AdLayoutRules.BannerPlacement.POST_SMS_NONNAT.name.equals(widgetLocationName, ignoreCase = true)) {
                loadPostSmsNonNatAd(event, SessionManager.getShared().settings.discussionAds)
            }
        }

        // Hide or refresh it if needed.
        showDiscussionBanner()
    }

    private fun loadPostSmsNonNatAd(event: HideKeyboardAdEvent?, discussionAds: DiscussionAds) {

        if (SessionManager.getShared().isGuest(activity)) {
            return
        }

        // Get the conversation related to the discussion.
        val conversation = viewModel.findConversation()

        val override = discussionAds.isOverride

        // && binds tighter than ||. The condition is (a PSTN conversation or override), and then
        // the event must be null or want handling.
        if ((conversation != null && conversation.isToPstn(activity) || override)
                && (event == null || event.shouldHandle())) {
            // Load now
            val adUnitId = AdUnitIds.getAdUnitId(activity, AdLayoutRules.BannerPlacement.POST_SMS_NONNAT)
            if (adUnitId != null) {
                // The non-native post-SMS ad goes to the general event bus, tagged with logTag.
                // The native post-SMS ad goes to the ad event bus.
                TextMeUp.getEventBus().post(ShowPostSmsNonNatAdEvent(logTag, adUnitId))
            }
        }

    }

    private fun loadPostSmsAd(event: HideKeyboardAdEvent?, discussionAds: DiscussionAds) {

        if (SessionManager.getShared().isGuest(activity)) {
            return
        }

        // Get the conversation related to the discussion.
        val conversation = viewModel.findConversation()

        val override = discussionAds.isOverride

        if ((conversation != null && conversation.isToPstn(activity) || override)
                && (event == null || event.shouldHandle())) {
            // Load now
            val adUnitId = AdUnitIds.getAdUnitId(activity, AdLayoutRules.BannerPlacement.POST_SMS)
            if (adUnitId != null) {
                TextMeUp.getAdEventBus().post(ShowPostSmsAdEvent(adUnitId))
            }
        }
    }

    private fun hideKeyboardAd(event: HideKeyboardAdEvent?) {
        hideKeyboardAdAndLoad(event, null)
    }

    private fun hideKeyboardAdAndLoad(event: HideKeyboardAdEvent?, discussionAds: DiscussionAds?) {
        // The ad is hidden and touch and the pager are restored before any guard, so every path
        // leaves the chat usable.
        setAdViewVisibility(binding.keyboardAdview, View.GONE)
        logAdEvent("Keyboard Ad Hidden")

        binding.slidingUpPanelLayout.setTouchEnabled(true)
        binding.viewPager.visibility = View.VISIBLE

        if (SessionManager.getShared() == null || SessionManager.getShared().isGuest(activity)) {
            // Don't load anything
            return
        }

        // A null conversation does not block loading. An unreachable conversation blocks it unless
        // discussion ads set override.
        if (viewModel.conversation != null
                && !viewModel.isReachable(activity)
                && (discussionAds == null || !discussionAds.isOverride)) {
            return
        }

        if (event != null && !event.shouldHandle()) {
            // Don't load anything
            return
        }

        // adLoadState counts the alternate loads started below. If it is still 0, the view falls
        // back to its own loadAd.
        adLoadState = 0

        val adUnitId: String?
        if (TextMeUp.adTestMode == "testIfShowsKeyboardAd") {
            adUnitId = AdLayoutRules.getAdUnitId(context, AdLayoutRules.BannerPlacement.KEYBOARD)
        } else {
            adUnitId = AdUnitIds.getAdUnitId(activity, AdLayoutRules.BannerPlacement.KEYBOARD)
        }
        // No new load starts while a loaded banner is still waiting to be shown.
        if (!contactsLoaded && adUnitId != null) {

            binding.keyboardAdview.let {

                if (isLoadingInProgress(binding.keyboardAdview)) {
                    // A load is already in progress.
                    return
                }

                setAdUnitId(binding.keyboardAdview, adUnitId)

                // Autorefresh is off, so new keyboard ads come only from the load calls in this
                // class.
                setAutorefreshEnabled(binding.keyboardAdview, false)

                val response = SessionManager.getShared()?.settings

                val keywords = response?.getAdunitKeywords(adUnitId)

                if (!TextUtils.isEmpty(keywords)) {
                    setKeywords(binding.keyboardAdview, keywords)
                }

                setBannerAdListener(binding.keyboardAdview, object : MoPubView.BannerAdListener {

                    override fun onBannerLoaded(banner: MoPubView) {
                        // This marks the banner as ready for showKeyboardAdIfReady. A failure
                        // clears the mark again.
                        contactsLoaded = true
                    }

                    override fun onBannerFailed(banner: MoPubView, errorCode: MoPubErrorCode) {
                        contactsLoaded = false
                    }

                    override fun onBannerClicked(banner: MoPubView) {

                    }

                    override fun onBannerCollapsed(banner: MoPubView) {

                    }

                    override fun onBannerExpanded(banner: MoPubView) {

                    }
                })


                val response1: SettingsResponse? =  SessionManager.getShared()?.settings

                if (response1?.monetizationId != null) {

                    val monetizationId = response1.monetizationId

                    val responseId = monetizationId.appIdResponse

                    if (responseId != null) {
                        adLoadState++
                        loadBannerAds(responseId)
                    }
                }

                if (adLoadState == 0) {
                    loadAd(binding.keyboardAdview)
                }
            }
        }
    }

}
