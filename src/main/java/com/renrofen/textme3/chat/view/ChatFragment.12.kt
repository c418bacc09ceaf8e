package com.renrofen.textme3.chat.view

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.util.Log
import android.view.MenuItem
import android.view.View
import com.crashlytics.android.Crashlytics
import com.mopub.nativeads.FlurryNativeAdRenderer
import com.mopub.nativeads.FlurryViewBinder
import com.mopub.nativeads.MediaViewBinder
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.RequestParameters
import com.mopub.nativeads.ViewBinder
import com.renrofen.sdk.api.core.response.AdLayoutConfig
import com.renrofen.sdk.api.core.response.AdLayoutRules
import com.renrofen.sdk.base.fragment.BaseFragment2
import com.renrofen.sdk.monetization.MonetizationTracker
import com.renrofen.sdk.widget.list.adapter.contact.ContactAdapter
import com.renrofen.textme3.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.account.User
import com.renrofen.textme3.adapter.ChatPagerAdapter
import com.renrofen.textme3.listener.ChatEventListener
import com.renrofen.textme3.chat.viewmodel.ChatViewModel
import com.renrofen.textme3.database.gen.Conversation
import com.renrofen.textme3.model.AdEvent
import com.renrofen.textme3.widget.SlidingUpPanelLayout
import rx.m

class ChatFragment : BaseFragment2(), ChatEventListener {

    lateinit var viewmodel: ChatViewModel

    var request: ChatFragmentRequest? = null

    private var nativeNetworkListener: MoPubNative.MoPubNativeNetworkListener? = null

    private var adLoader: MoPubNative? = null

    var adPositions: IntArray? = null

    private var infoMenuItem: MenuItem? = null

    private var exportMenuItem: MenuItem? = null

    private var callMenuItem: MenuItem? = null

    private var subscription: m? = null

    private var chatPagerAdapter: ChatPagerAdapter? = null

    private var contactAdapter: ContactAdapter? = null

    private var adLayoutId = 0

    var isLoading = false

    var inSelectionMode = false

    private var discussionLoaded = false

    /**
     * Shows the Lookup CTA only for a PSTN conversation whose other participant has no cached
     * avatar, and only when the shared user, its settings and its credits all exist. If any of
     * these checks fails, it returns without doing anything.
     */
    private fun checkShowLookupCta() {
        val conversation: Conversation? = viewmodel.findConversation()
        val activity: FragmentActivity? = activity

        if(conversation != null && activity != null) {
            if (!conversation.isToPstn(activity)) {
                return
            }

            // This throws if a PSTN conversation has no other participant.
            val contact = conversation.findOtherParticipant(activity)!!
            if (contact.getCachedAvatar(activity) != null) {
                return
            }

            if (User.getShared() == null || User.getShared().settings == null) {
                return
            }

            if (User.getShared().settings.credits == null) {
                return
            }

            // Shows the Lookup CTA
            if(this != null) {
                showLookupCta()
            }

        }
    }

    /**
     * Observe badge count changes.
     */
    private fun observeBadgeCount() {
        if(this != null) {
            checkShowLookupCta()
        }
        // The observer is tied to this fragment's lifecycle. A value of 1 resets the ad view. A
        // value of 2 shows the shadow only when a top discussion banner placement exists. Any
        // other value, including null, also resets the ad view.
        viewmodel.badgeCount.observe(this, Observer<Int> { read ->
            if (read != null && read == 1) {
                binding.adView.reset()
            } else if (read != null && read == 2) {
                if (binding.adView.hasPlacement(AdLayoutRules.BannerPlacement.TOP_DISCUSSION_BANNER)) {
                    val shadow = binding.aboveTopAdShadow
                    shadow.visibility = View.VISIBLE
                }
            } else {
                binding.adView.reset()
            }
        })
    }

    /**
     * Returns null when any step throws, for example when the shared user or its settings are
     * missing. The error is logged and not rethrown.
     */
    private fun getPlacementAdUnit(placement: AdLayoutRules.BannerPlacement): String? {
        var adUnit: String? = null
        try {
            // In this test mode the CONVERSATION ad unit is used whatever placement is asked for.
            if (TextMeUp.adTestMode == "testIfShowsTopAd") {
                adUnit = AdLayoutRules.getAdUnit(getContext(), AdLayoutRules.BannerPlacement.CONVERSATION)
            } else {
                adUnit = User.getShared().settings.getAdunitId().getBannerAdUnit(placement)
            }

        } catch (e: Exception) {
            Log.e(logTag, e.message)
        }

        return adUnit
    }

    /**
     * The checks run in a fixed order. Ad-free users and a missing ad unit both get the invite CTA
     * instead of an ad. A layout id of 0 stops silently, because the view binders below need a
     * real layout.
     */
    private fun loadTopAd() {
        if(this != null) {
            checkShowLookupCta()
        }
        val adUnit: String? = getPlacementAdUnit(AdLayoutRules.BannerPlacement.TOP_DISCUSSION_NATIVE_AD)

        if (User.getShared().isAdFree(getActivity())) {
            if(this != null) {
                showInviteCta()
            }
            return
        }

        if (adUnit == null) {
            if(this != null) {
                showInviteCta()
            }
            return
        }

        if (adLayoutId == 0) {
            return
        }

        // The listener is created once and reused by every later call.
        if (nativeNetworkListener == null) {
            nativeNetworkListener = object : MoPubNative.MoPubNativeNetworkListener {
                override fun onNativeLoad(ad: NativeAd?) {
                    Crashlytics.log(Log.DEBUG, logTag, " Ad loading for Conversation")
                    // The previous ad is destroyed on every load. This happens even when the new
                    // ad is then dropped because the fragment is not resumed.
                    nativeAd?.destroy()

                    if (!isAdLoaded()) {
                        Crashlytics.log(Log.DEBUG, logTag, " Ad received, but fragment is paused/not resumed")
                        return
                    }

                    ad?.setMoPubNativeEventListener(object : NativeAd.MoPubNativeEventListener {
                        override fun onImpression(view: View?) {
                            try {

                                // Tracking errors are caught here so they do not escape into the
                                // ad SDK's impression callback.
                                MonetizationTracker.track(ad!!)

                                TextMeUp.getBus().c(
                                        AdEvent("impression", AdLayoutConfig.AdLayoutSlot.TOP_CONVERSATION).withAdUnit(adUnit)
                                )
                            } catch (ex: Exception) {
                                a.a.a_2.c(ex.message)
                            }

                        }

                        override fun onClick(view: View?) {
                            // Each click posts two events: a plain click and a revenue click that
                            // also carries the monetization category.
                            TextMeUp.getBus().c(
                                    AdEvent("click", AdLayoutConfig.AdLayoutSlot.TOP_CONVERSATION).withAdUnit(adUnit).withAdClass(ad!!.baseNativeAd.javaClass.canonicalName)
                            )
                            TextMeUp.getBus().c(
                                    AdEvent("revenue.click", AdLayoutConfig.AdLayoutSlot.TOP_CONVERSATION, adUnit, ad!!.baseNativeAd.javaClass.canonicalName, "monetization")
                            )
                        }
                    })
                    nativeAd = ad
                    // A first ad is not applied while the panel is being dragged. An ad that is
                    // already showing is replaced regardless of the panel state.
                    if(binding.topAdContainer!!.childCount == 0) {
                        if (binding.slidingUpPanelLayout.panelState != SlidingUpPanelLayout.PanelState.DRAGGING) {
                            applyTopAd(ad)
                        }
                    } else {
                        applyTopAd(ad)
                    }
                }

                // On failure the top ad is hidden and the sliding panel anchor is turned off, so
                // the panel does not leave room for an ad.
                override fun onNativeFail(errorCode: NativeErrorCode) {
                    Crashlytics.log("$logTag Failed to load ad for top of conversation")
                    hideTopAd()
                    updateSlidingPanelAnchor(false)
                }
            }
        }

        // The loader is built only once and needs a context. The ad unit and layout id from that
        // first call stay fixed for the loader's life. Renderers are registered in this order.
        if (adLoader == null && context != null) {
            adLoader = MoPubNative(context!!, adUnit, nativeNetworkListener!!)
            // Configure the view renderer to render a static native ad
            val streamViewBinder = ViewBinder.Builder(adLayoutId)
                    .titleId(R.id.native_title)
                    .textId(R.id.native_text)
                    .iconImageId(R.id.native_icon_image)
                    .mainImageId(R.id.native_main_image)
                    .callToActionId(R.id.native_cta)
                    .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                    .build()

            // Configure the view renderer to render a video native ad.
            val videoViewBinder = MediaViewBinder.Builder(adLayoutId)
                    .mediaLayoutId(R.id.native_ad_media_layout)
                    .iconImageId(R.id.native_icon_image)
                    .titleId(R.id.native_title)
                    .textId(R.id.native_text)
                    .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                    .callToActionId(R.id.native_cta)
                    .build()

            adLoader?.registerAdRenderer(ReportingEnabledGooglePlayServicesAdRenderer(videoViewBinder, AdLayoutConfig.AdLayoutSlot.TOP_CONVERSATION))
            adLoader?.registerAdRenderer(FlurryNativeAdRenderer(FlurryViewBinder.Builder(streamViewBinder).videoViewId(R.id.native_ad_media_layout).build()))
            adLoader?.registerAdRenderer(ReportingEnabledFacebookAdRenderer(streamViewBinder, AdLayoutConfig.AdLayoutSlot.TOP_CONVERSATION))
            adLoader?.registerAdRenderer(ReportingEnabledMoPubStaticNativeAdRenderer(streamViewBinder, AdLayoutConfig.AdLayoutSlot.TOP_CONVERSATION))
            adLoader?.registerAdRenderer(TextMeMoPubVideoNativeAdRenderer(videoViewBinder))
        }

        // In selection mode no request is made now; a reload is scheduled instead.
        if (!inSelectionMode) {
            Crashlytics.log(Log.DEBUG, logTag, "Reloading Ad")

            val requestParameters: RequestParameters? = null
            var builder: RequestParameters.Builder? = null
            val session = User.getShared()
            val settings = session?.loadSettings(activity)
            val keywords = settings?.getAdunitKeywords(adUnit)
            // An empty keyword string is treated the same as no keywords.
            if (keywords != null && keywords.isNotEmpty()) {
                builder = RequestParameters.Builder().keywords(keywords)
            }

            // Without keywords no request parameters are sent
            adLoader?.makeRequest(if (builder != null) builder.build() else requestParameters)
            // A request event is posted for every request, before its result is known.
            TextMeUp.getBus().c(
                    AdEvent("request", AdLayoutConfig.AdLayoutSlot.TOP_CONVERSATION).withAdUnit(adUnit)
            )
        } else {
            scheduleAdReload()
        }
    }

    /**
     * These lateinit values must be assigned before any accessor or newInstance runs. Otherwise
     * Kotlin throws UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var logTag: String
        private lateinit var requestExtraKey: String
        private lateinit var dismissLookupCtaKeyPrefix: String
        fun getRequestKey(): String {
            return requestExtraKey
        }

        fun getTagKey(): String {
            return dismissLookupCtaKeyPrefix
        }

        fun newInstance(request: ChatFragmentRequest): ChatFragment {
            val fragment = ChatFragment()
            val bundle = Bundle()
            // The request is stored under the same key that getRequestKey returns, so readers must
            // use that key.
            bundle.putParcelable(getRequestKey(), request)
            fragment.arguments = bundle
            return fragment
        }
    }
}
