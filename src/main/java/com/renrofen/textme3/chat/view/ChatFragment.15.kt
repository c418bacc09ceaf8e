package com.renrofen.textme3.chat.view

import android.animation.ValueAnimator
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.safedk.android.analytics.StartTimeStats
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import com.squareup.otto.Subscribe
import com.renrofen.sdk.api.core.response.AdSlotsResponse
import com.renrofen.sdk.base.fragment.BaseFragment2
import com.renrofen.sdk.util.device.DeviceUtils
import com.renrofen.sdk.util.support.display.DimensionUtil
import com.renrofen.textme.ads.TMMoPubView
import com.renrofen.textme3.R
import com.renrofen.textme3.activity.NewMainActivity
import com.renrofen.textme3.databinding.ChatCtaBinding
import com.renrofen.textme3.databinding.ChatFragmentBinding
import com.renrofen.textme3.databinding.DiscussionBannerBinding
import com.renrofen.textme3.listener.ChatEventListener
import com.renrofen.textme3.chat.viewmodel.ChatViewModel
import com.renrofen.textme3.event.ChatRefreshEvent
import com.renrofen.textme3.widget.AbstractComposerSelector
import com.renrofen.textme3.widget.SlidingUpPanelLayout

class ChatFragment : BaseFragment2(),
        ChatEventListener {

    companion object {
        private lateinit var tag: String

        fun newInstance(request: ChatFragmentRequest): ChatFragment {
            val fragment = ChatFragment()
            val bundle = Bundle()
            bundle.putParcelable(REQUEST_KEY, request)
            // The request is stored under REQUEST_KEY so it is kept when the fragment is
            // recreated.
            fragment?.arguments = bundle
            return fragment
        }
    }

    private var firstMenuItem: MenuItem? = null
    private var secondMenuItem: MenuItem? = null
    private var thirdMenuItem: MenuItem? = null
    private var fourthMenuItem: MenuItem? = null

    lateinit var binding: ChatFragmentBinding

    private var request: ChatFragmentRequest? = null

    private var bannerBinding: DiscussionBannerBinding? = null

    private var keyboardOpen = false
    //region Properties

    /**
     * Last keyboard height reported
     */
    private var keyboardAdHeight = 0
    private var compactLandscape = false

    //region Ads

    private var adLoadState = 0

    lateinit var viewmodel: ChatViewModel

    var adSettingsHelper: ChatCtaBinding? = null
        private set


    //endregion

    private fun loadAdIfIdle() {
        // A load is started only from the idle state 0; any other value skips it.
        if (adLoadState == 0) {
            if (binding.adView != null) {
                safedkLoadAd(binding.adView)
            }
        }
    }

    private fun loadAd2() {
        safedkLoadAd(binding.adView)
    }

    /**
     * Loads the banner directly when the response has no Amazon slot for the banner's ad unit,
     * otherwise requests an Amazon bid first and hands its keywords to the banner.
     */
    private fun loadBannerAds(response: AdSlotsResponse) {

        // The response maps a banner ad unit id to an Amazon slot id; a missing entry means no bid
        // is requested for this banner.
        val apsSlotIdForAdType = response.slotIds[safedkGetAdUnitId(binding.adView)]

        // Without an Amazon slot the banner loads at once, and the listener below is never
        // created.
        if (apsSlotIdForAdType == null) {
            loadAd2()

            return
        }

        val listener = object : DTBAdCallback {

            override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                // Appends the Amazon bid keywords after the banner's existing keywords,
                // comma-separated; a null on either side is concatenated as the text "null".
                safedkSetKeywords(binding.adView, safedkGetKeywords(binding.adView) + "," + safedkGetBidKeywords(dtbAdResponse))
                // Each successful bid lowers adLoadState by one, and loadAdIfIdle only loads while
                // the state is exactly 0.
                adLoadState--
                show()
            }

            override fun onFailure(adError: AdError) {
                Log.e("APP", "Failed to load the ad" + safedkGetErrorText(adError))

                failedToLoad()
            }

            fun safedkGetKeywords(view: TMMoPubView): String? {
                Logger.d("MoPub|SafeDK: Call> Lcom/renrofen/textme/ads/TMMoPubView;->getKeywords()Ljava/lang/String;")
                // When the ad SDK is disabled, the call falls back to an empty generated String
                // instead of reading the view.
                if (!DexBridge.isSDKEnabled("com.mopub")) {
                    return DexBridge.generateEmptyObject("Ljava/lang/String;") as String?
                }
                val instance = StartTimeStats.getInstance()
                // Start and stop measures bracket only the single SDK call, so the timing covers
                // nothing else.
                instance.startMeasure("com.mopub",
                        "Lcom/renrofen/textme/ads/TMMoPubView;->getKeywords()Ljava/lang/String;")
                val keywords = view.keywords
                instance.stopMeasure("Lcom/renrofen/textme/ads/TMMoPubView;->getKeywords()Ljava/lang/String;")
                return keywords
            }

            fun safedkSetKeywords(view: TMMoPubView, keywords: String?) {
                Logger.d("MoPub|SafeDK: Call> Lcom/renrofen/textme/ads/TMMoPubView;->setKeywords(Ljava/lang/String;)V")
                // When the ad SDK is disabled, the keywords are left unchanged and nothing is
                // measured.
                if (!DexBridge.isSDKEnabled("com.mopub")) {
                    return
                }
                val instance = StartTimeStats.getInstance()
                instance.startMeasure("com.mopub",
                        "Lcom/renrofen/textme/ads/TMMoPubView;->setKeywords(Ljava/lang/String;)V")
                view.setKeywords(keywords)
                instance.stopMeasure("Lcom/renrofen/textme/ads/TMMoPubView;->setKeywords(Ljava/lang/String;)V")
            }

            fun safedkGetErrorText(error: AdError): String? {
                Logger.d("AmazonAds|SafeDK: Call> Lcom/amazon/device/ads/a;->b()Ljava/lang/String;")
                if (!DexBridge.isSDKEnabled("com.amazon.device.ads")) {
                    return DexBridge.generateEmptyObject("Ljava/lang/String;") as String?
                }
                val instance = StartTimeStats.getInstance()
                instance.startMeasure("com.amazon.device.ads", "Lcom/amazon/device/ads/a;->b()Ljava/lang/String;")
                val text = error.b()
                instance.stopMeasure("Lcom/amazon/device/ads/a;->b()Ljava/lang/String;")
                return text
            }

            fun safedkGetBidKeywords(response: DTBAdResponse): String? {
                Logger.d("AmazonAds|SafeDK: Call> Lcom/amazon/device/ads/g;->e()Ljava/lang/String;")
                if (!DexBridge.isSDKEnabled("com.amazon.device.ads")) {
                    return DexBridge.generateEmptyObject("Ljava/lang/String;") as String?
                }
                val instance = StartTimeStats.getInstance()
                instance.startMeasure("com.amazon.device.ads", "Lcom/amazon/device/ads/g;->e()Ljava/lang/String;")
                val keywords = response.e()
                instance.stopMeasure("Lcom/amazon/device/ads/g;->e()Ljava/lang/String;")
                return keywords
            }
        }

        val dtbAdSlot = safedkNewAdRequest()

        // Only one 300x250 size is requested, keyed by the same slot id found above, so it is not
        // null here.
        val dtbAdSize = safedkNewAdSize(300, 250, response.slotIds[safedkGetAdUnitId(binding.adView)])

        safedkSetAdSizes(dtbAdSlot, arrayOf(dtbAdSize))

        // The banner load waits for the bid result, so the bid request is sent last, after its
        // size is set.
        safedkLoadAdRequest(dtbAdSlot, listener)
    }

    @Subscribe
    fun onInAppNotificationEvent(event: ChatRefreshEvent) {

        // On tablets in-app notification banners are never shown from this screen.
        if (DeviceUtils.isTablet()) {
            return;
        }

        if (event.notification != null) {
            // A banner is shown only while a conversation is loaded; ids are compared ignoring
            // case.
            if (viewmodel.conversation != null) {
                // No notification for the conversation that is already on screen
                if (!event.notification.conversationId.equals(viewmodel.conversation?.conversationId, true)) {
                    (activity as NewMainActivity).showInAppNotificationBanner(event)
                }

            }

        }

    }

    private fun applyAdVisibility(hideAds: Boolean?, hideAdsOverride: Boolean?) {
        // The landscape handler returns true when it has applied visibility, so the portrait path
        // runs only when it returns false.
        if (!applyLandscapeAdVisibility(hideAds, hideAdsOverride)) {
            // The override wins whenever it is set, even to false; hideAds counts only when the
            // override is null, and null for both shows ads.
            val shouldHideAds = hideAdsOverride ?: (hideAds ?: false)
            if (shouldHideAds) {
                binding.topAdView.hide()
                binding.aboveTopAdShadow.visibility = View.GONE

            } else if (!shouldHideAds) {
                binding.topAdView.show()
                binding.aboveTopAdShadow.visibility = View.VISIBLE

            }
        }
    }

    private fun applyLandscapeAdVisibility(hideAds: Boolean?, hideAdsOverride: Boolean?): Boolean {
        val dpi = activity?.resources?.displayMetrics?.densityDpi
        val adRules = viewmodel.adUnit

        // Only densities up to xxhdpi in landscape count as a compact landscape; denser screens
        // use the portrait rules.
        if (dpi != null && dpi <= DisplayMetrics.DENSITY_XXHIGH) {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                var shouldHideAds = hideAdsOverride ?: (hideAds ?: false)
                // Once set to true, compactLandscape is never reset to false in this class.
                compactLandscape = true

                if (shouldHideAds) {
                    if (adRules.hasTopAdContainer()) {
                        binding.topAdContainer.visibility = View.GONE
                    }

                    if (adRules.hasTopAdView()) {
                        binding.topAdView.hide()
                    }


                    if (adRules.hasBottomAdAlt()) {
                        binding.bottomAdAlt.visibility = View.GONE
                    }

                    // The panel anchor is raised only when hiding was forced by the override, not
                    // when hiding came from hideAds alone.
                    if (hideAdsOverride == true) {
                        updateSlidingPanelAnchor(true)
                    }

                } else if (!shouldHideAds) {

                    if (adRules.hasTopAdContainer()) {
                        binding.topAdContainer.visibility = View.VISIBLE
                    }

                    if (adRules.hasTopAdView()) {
                        binding.topAdView.show()
                    }


                    if (adRules.hasBottomAdAlt()) {
                        binding.bottomAdAlt.visibility = View.VISIBLE
                    }

                    // Showing ads in landscape always lowers the panel anchor.
                    updateSlidingPanelAnchor(false);
                }

                return true

            }
        }
        return false
    }

    private fun setupComposer() {

        with(binding.composerSelectorSmartphone) {
            // The !! throws if the request or its fromNotification flag is null, so arguments must
            // be set before the composer is set up.
            setAutoAddSignature(request?.fromNotification!!)
            setWindows(activity?.window)
            setPending(true)
            setListener(object : AbstractComposerSelector.ComposerListener {
                override fun onChanged() {
                    handleBackPress()
                }
            })
            findViewById<ImageButton>(R.id.buttonEmoji).setOnClickListener(object: View.OnClickListener {

                override fun onClick(view: View?) {

                    hideKeyboard()

                    showProperTabAttachmentOrEmoji()

                    // The keyboard is hidden before the panel is anchored, so the emoji tab opens
                    // in the space the keyboard frees.
                    binding.slidingUpPanelLayout.panelState = SlidingUpPanelLayout.PanelState.ANCHORED

                    // Page 0 of the pager is the tab shown when the emoji button is pressed.
                    binding.viewPager.setCurrentItem(0);
                }
            })
        }


    }

    private fun onKeyboardHeightChanged(height: Int) {
        // Heights below 100 px are not treated as an open keyboard
        if (height < 100) {
            return
        }
        // The height is stored before the badge check, so it updates even when the rest is
        // skipped.
        keyboardAdHeight = height
        // When badgeCount is 1 the height is still stored, but the panel, signature and attach
        // icon stay as they are.
        if (viewmodel.badgeCount.value != 1) {

            updateSlidingPanelAnchor(true)

            keyboardOpen = true
            binding.composerSelectorSmartphone.appendSignature()
            safedkLog("recyclerviewheight keyboard opened: params" + binding.recyclerView.layoutParams.height, arrayOf())
            val buttonOpenCloseAttachments = binding.composerSelectorSmartphone.findViewById<ImageButton>(R.id.buttonOpenCloseAttachments)
            setButtonIcon(buttonOpenCloseAttachments, R.drawable.ic_attach_file_grey_700_24dp)

        }
    }

    /**
     * Checks whether the tab layout is shown in place (not translated away)
     *
     * @return true if the tab layout is visible
     */
    private fun isTabVisible(): Boolean {
        // The tab layout counts as visible only at translationY 0; any partial slide counts as
        // hidden.
        return binding.tabLayout != null && binding.tabLayout.translationY == 0f
    }

    private fun isPanelVisible(): Boolean {
        // Every panel state other than COLLAPSED and HIDDEN, such as ANCHORED, counts as visible.
        return !(binding.slidingUpPanelLayout.panelState == SlidingUpPanelLayout.PanelState.COLLAPSED || binding.slidingUpPanelLayout.panelState == SlidingUpPanelLayout.PanelState.HIDDEN)
    }

    private fun isComposerTall(): Boolean {
        // The threshold is two 56 dp rows, for example 112 px at a density of 1.0 or 336 px at
        // 3.0.
        return binding.composerSelectorSmartphone?.height!! > DimensionUtil.dpToPx(56) + DimensionUtil.dpToPx(56)
    }

    private fun animateHeight(view: View, startHeight: Int, endHeight: Int) {
        val heightAnimator = ValueAnimator.ofInt(startHeight, endHeight)
                .apply {
                    addUpdateListener { animation ->
                        val layoutParams = view.layoutParams
                        // The layout params are reassigned on each frame so the view re-lays out
                        // at the new height.
                        layoutParams.height = animation.animatedValue as Int
                        view.layoutParams = layoutParams
                    }
                    // The height moves from start to end over 200 ms.
                    duration = 200
                }
        heightAnimator.start()
    }
}
