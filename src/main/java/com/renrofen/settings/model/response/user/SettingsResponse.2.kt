/*
 * Holds the per-user settings payload that Gson fills from a server JSON object, with each
 * constructor property mapped to its key by @SerializedName. Most values stay private and are read
 * through the members the class overrides, such as kazooUrl, isAdMobEnabled and the TML layout
 * cells, so ad, analytics and feature code can depend on those supertypes rather than on this
 * class. The few methods derive values from stored maps and strings: native ad quality from
 * adSettings, a Uri from the deferred deeplink, and a keyword string from adUnitKeywords plus
 * defaultAdKeyword. updateUiConfig is the only method here that writes a field after construction;
 * it replaces uiConfig and reports whether the value changed.
 */
package com.renrofen.settings.model.response.user

import android.net.Uri
import android.text.TextUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.ads.data.local.model.AdLayout
import com.renrofen.ads.data.local.model.AdSettings
import com.renrofen.ads.data.local.model.AdUnitId
import com.renrofen.ads.data.local.model.MonetizationIds
import com.renrofen.ads.data.local.model.settings.AdsConversationSettings
import com.renrofen.ads.data.local.model.settings.HouseAdResponse
import com.renrofen.ads.data.local.model.settings.InterstitialCapSettings
import com.renrofen.ads.data.local.model.settings.OfferwallItemResponse
import com.renrofen.ads.data.local.model.settings.TollProviderConfig
import com.renrofen.ads.data.local.model.settings.video.VideoAdServerSettings
import com.renrofen.analytics.core.data.local.model.AppsFlyerEvent
import com.renrofen.settings.model.response.app.AppSettingsResponse
import com.renrofen.settings.model.response.user.misc.EmergencyCallSettings
import com.renrofen.settings.model.response.user.misc.GiphySettings
import com.renrofen.settings.model.response.user.misc.OverlayData
import com.renrofen.settings.model.response.user.misc.PollfishSettings
import com.renrofen.settings.model.response.user.misc.Promo
import com.renrofen.settings.model.response.user.misc.Referral
import com.renrofen.settings.model.response.user.misc.uiconfig.UIConfigResponse
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse
import com.renrofen.tml.data.local.model.page.TMLPageResponse
import phone.CallLogFilter
import phone.PhoneServiceMode
import analytics.AppsFlyerEventSource
import features.FeatureFlags
import adsettings.AdSettingsProvider
import targeting.AdTargetingSettings
import mediation.AdSettings2
import mediation.AdSettings2.AdSdkStatus
import videoads.VideoAdServerRequestMode
import timber.log.Timber

/**
 * Extends AppSettingsResponse and implements five interfaces, and each constructor property marked
 * override supplies a member of one of them. Being a data class, equals, hashCode and copy cover
 * every constructor property, private ones included, so two responses differing only in a hidden
 * flag are not equal.
 */
data class SettingsResponse
constructor(
        @SerializedName("textme_number")
        @Expose
        private var textmeNumber: String? = null,
        @SerializedName("can_text")
        @Expose
        private var canText: String? = null,
        @SerializedName("can_call")
        @Expose
        private var canCall: String? = null,
        @SerializedName("no_ads")
        @Expose
        private var noAds: Boolean = false,
        @SerializedName("in_app_purchase_count")
        @Expose
        private var inAppPurchaseCount: Int = 0,
        @SerializedName("transport")
        @Expose
        private var transport: String? = null,
        @SerializedName("proxy")
        @Expose
        private var voipProxy: String? = null,
        @SerializedName("stun_server")
        @Expose
        private var stunServer: String? = null,
        @SerializedName("register_timeout")
        @Expose
        private var registerTimeout: Int = 0,
        @SerializedName("credits")
        @Expose
        private var credits: Int = 0,
        @SerializedName("fyber_video_mediation_enabled")
        @Expose
        private var fyberVideoMediationEnabled: Boolean = false,
        @SerializedName("invite_all_contact")
        @Expose
        private var inviteAllContacts: Boolean = false,
        @SerializedName("invite_warn_before_sending")
        @Expose
        private var inviteWarnBeforeSending: Boolean = false,
        @SerializedName("invite_button_is_readable")
        @Expose
        private var inviteButtonIsReadable: Boolean = false,
        @SerializedName("appstore_rating")
        @Expose
        private var appStoreRating: HashMap<String, String>? = null,
        @SerializedName("reward_enabled")
        @Expose
        private var rewardEnabled: Boolean = false,
        @SerializedName("offerwalls")
        @Expose
        private var offerwalls: List<String>? = null,
        @SerializedName("offerwall")
        @Expose
        private var offerwall: String? = null,
        @SerializedName("offerwall_mask")
        @Expose
        private var offerwallMask: Int = 0,
        @SerializedName("inbox_native_house_ad")
        @Expose
        private var inboxNativeHouseAd: HouseAdResponse? = null,
        @SerializedName("video_call_enabled")
        @Expose
        private var videoCallEnabled: Boolean = false,
        @SerializedName("video_ad_servers_v2")
        @Expose
        private var videoAdServerSettings: VideoAdServerSettings? = null,
        @SerializedName("enable_dual_bottom_ad")
        @Expose
        private var isEnableDualBottomAd: Boolean = false,
        @SerializedName("dual_bottom_ad_refresh")
        @Expose
        private var dualBottomAdRefresh: Int = 0,
        @SerializedName("is_new_service")
        @Expose
        private var isNewService: Boolean = false,
        @SerializedName("has_new_cold_start")
        @Expose
        private var hasNewColdStart: Boolean = false,
        @SerializedName("is_new_chat")
        @Expose
        private var isNewChat: Boolean = false,
        @SerializedName("facebook_invitation_type")
        @Expose
        private var facebookInviteType: Int = 0,
        @SerializedName("messages_between_native_ads")
        @Expose
        private var messagesBetweenNativeAds: Int = 0,
        @SerializedName("inbox_refresh_native_ads")
        @Expose
        private var inboxRefreshNativeAds: Int = 0,
        @SerializedName("avpf")
        @Expose
        private var isAvpfEnabled: Boolean = false,
        @SerializedName("early_media")
        @Expose
        private var earlyMedia: Boolean = false,
        @SerializedName("discussion_native_ads")
        @Expose
        private var conversationNativeAdsType: String? = null,
        @SerializedName("ui_config")
        @Expose
        private var uiConfig: UIConfigResponse? = null,
        @SerializedName("giphy")
        @Expose
        private var giphySettings: GiphySettings? = null,
        @SerializedName("adunit_id")
        @Expose
        private var adUnitId: AdUnitId? = null,
        @SerializedName("interstitial_capping_per_hour")
        @Expose
        private var interstitialCappingPerHour: HashMap<String, Int>? = null,
        @SerializedName("interstitial_capping")
        @Expose
        private var interstitialCapping: HashMap<String, InterstitialCapSettings>? = null,
        @SerializedName("ad_settings")
        @Expose
        private var adSettings: HashMap<String, AdSettings>? = null,
        @SerializedName("adunit_keywords")
        @Expose
        private var adUnitKeywords: HashMap<String, String>? = null,
        @SerializedName("shutdown_service_after_min")
        @Expose
        private var shutdownServiceAfterMin: Int = 0,
        @SerializedName("ice")
        @Expose
        private var isIceEnabled: Boolean = false,
        @SerializedName("hotspot_service_enabled")
        @Expose
        private var isHotSpotServiceEnabled: Boolean = false,
        @SerializedName("opus")
        @Expose
        private var isOpusEnabled: Boolean = false,
        @SerializedName("data_reward_account_id")
        @Expose
        private var aqutoAccountId: String? = null,
        @SerializedName("data_reward_campaign_id")
        @Expose
        private var aqutoCampaignId: String? = null,
        @SerializedName("toll_providers")
        @Expose
        private var tollProviders: HashMap<String, TollProviderConfig>? = null,
        @SerializedName("web_app_url")
        @Expose
        private var webAppUrl: String = "",
        @SerializedName("promo")
        @Expose
        private var promo: Promo? = null,
        @SerializedName("offerwall_items")
        @Expose
        private var offerwallItems: List<String>? = null,
        @SerializedName("offerwall_items_v2")
        @Expose
        private var offerwallItemsV2: List<OfferwallItemResponse>? = null,
        @SerializedName("pollfish")
        @Expose
        private var pollfishSettings: PollfishSettings? = null,
        @SerializedName("kazoo_url")
        @Expose
        override var kazooUrl: String? = null,
        @SerializedName("call_inbound_enabled")
        @Expose
        private var isInboundCallEnabled: Boolean = false,
        @SerializedName("call_outbound_enabled")
        @Expose
        private var outboundCallEnabled: Boolean? = null,
        @SerializedName("call_blocking_enabled")
        @Expose
        private var isBlockSpamCallEnabled: Boolean = false,
        @SerializedName("push_message_preview")
        @Expose
        private var isMessagePreviewEnabled: Boolean = false,
        @SerializedName("referral")
        @Expose
        private var referral: Referral? = null,
        @SerializedName("toll")
        @Expose
        private var tollOverlay: OverlayData? = null,
        @SerializedName("remove_ad_deeplink")
        @Expose
        private var removeAdDeeplink: String? = null,
        @SerializedName("trackers")
        @Expose
        private var mopubTrackerUrls: ArrayList<String>? = null,
        @SerializedName("discussion_ads")
        @Expose
        private var adsConversationSettings: AdsConversationSettings? = null,
        @SerializedName("moat")
        @Expose
        override var isViewabilityEnabled: Boolean = false,
        @SerializedName("signature")
        @Expose
        private var signature: String? = null,
        @SerializedName("signature_enabled")
        @Expose
        private var isSignatureEnabled: Boolean = false,
        @SerializedName("callog_filters")
        @Expose
        private var callLogFilters: List<CallLogFilter>? = ArrayList(),
        @SerializedName("logs_enabled")
        @Expose
        private var logsEnabled: Boolean = false,
        @SerializedName("has_premium")
        @Expose
        private var hasPremium: Boolean = false,
        @SerializedName("has_discussion_export")
        @Expose
        private var hasConversationExport: Boolean = false,
        @SerializedName("proximity_sensor_disabled")
        @Expose
        private var isProximitySensorDisabled: Boolean = false,
        @SerializedName("dont_wait_to_upload_events")
        @Expose
        private var dontWaitToUploadEvents: Boolean = false,
        @SerializedName("do_not_sell")
        @Expose
        private var ccpaDoNotSell: Boolean = false,
        @SerializedName("delete_account")
        @Expose
        private var isDeleteAccountEnabled: Boolean = false,
        @SerializedName("animate_ads_in_inbox")
        @Expose
        private var animateAdsInInbox: Boolean = false,
        @SerializedName("no_more_video_dialog_behavior")
        @Expose
        private var noMoreVideoDialogBehavior: String? = null,
        @SerializedName("ad_layout")
        @Expose
        private var adLayout: AdLayout? = null,
        @SerializedName("warmup_monetization")
        @Expose
        private var isWarmupMonetization: Boolean = false,
        @SerializedName("video_ad_server_request_mode")
        @Expose
        private var videoAdServerRequestMode: VideoAdServerRequestMode = VideoAdServerRequestMode.DEFAULT,
        @SerializedName("phone_service_mode")
        @Expose
        private var phoneServiceMode: PhoneServiceMode = PhoneServiceMode.DEFAULT,
        @SerializedName("identify_calls_enabled")
        @Expose
        private var isCallStatisticsEnabled: Boolean = false,
        @SerializedName("inbox_ad_delay")
        @Expose
        private var inboxAdDelay: Int = 0,
        @SerializedName("top_conversation_ad_delay")
        @Expose
        private var topDiscussionAdDelay: Int = 0,
        @SerializedName("mopub_keywords")
        @Expose
        private var moPubKeywords: String? = null,
        @SerializedName("scroll_to_inbox_top_on_resume")
        @Expose
        override var scrollToInboxTopOnResume: Boolean = false,
        @SerializedName("scroll_to_inbox_top_on_ad_loaded")
        @Expose
        override var scrollToInboxTopOnAdLoaded: Boolean = false,
        @SerializedName("appsflyer_specific_events")
        @Expose
        private var appsFlyerEvents: List<String>? = null,
        @SerializedName("analytics")
        @Expose
        private var analyticsDomains: ArrayList<String>? = null,
        @SerializedName("deeplink")
        @Expose
        private var deferredDeeplink: String? = null,
        @SerializedName("always_show_all_storefront_items")
        @Expose
        override var showAllProductsInStore: Boolean = false,
        @SerializedName("adclick_values")
        @Expose
        private var adClickValues: HashMap<String, HashMap<String, Float>>? = null,
        @SerializedName("appstore_rating_uses_until_prompt")
        @Expose
        private var appStoreRatingUsesUntilPrompt: Int = 0,
        @SerializedName("monetization_id")
        @Expose
        private var monetizationIds: MonetizationIds? = null,
        @SerializedName("enable_admob")
        @Expose
        override var isAdMobEnabled: Boolean = false,
        @SerializedName("enable_amax")
        @Expose
        override var isMaxEnabled: Boolean = false,
        override var mediationState: AdSdkStatus = AdSdkStatus.ALL_AVAILABLE,
        @SerializedName("event_names_amp")
        @Expose
        private var amplitudeEvents: List<String>? = null,
        @SerializedName("event_names_mp")
        @Expose
        private var mixPanelEvents: List<String>? = null,
        @SerializedName("event_names_af")
        @Expose
        private var afEvents: HashMap<String, AppsFlyerEvent>? = null,
        @SerializedName("event_names_ga")
        @Expose
        private var firebaseEvents: List<String>? = null,
        @SerializedName("emergency_numbers")
        @Expose
        private var emergencyServicesSettings: EmergencyCallSettings? = null,
        @SerializedName("page_v4")
        @Expose
        override var storePageResponses: List<TMLPageResponse>? = null,
        @SerializedName("inbox_bottom_cell_v4")
        @Expose
        override val inboxBottomCell: TMLLayoutResponse? = null,
        @SerializedName("invite_cta_cell_v4")
        @Expose
        override val inviteCtaLayout: TMLLayoutResponse? = null,
        @SerializedName("lookup_cta_cell_v4")
        @Expose
        override val lookupCtaLayout: TMLLayoutResponse? = null,
        @SerializedName("dialpad_bottom_cell_v4")
        @Expose
        override val callLogBottomCell: TMLLayoutResponse? = null,
        @SerializedName("voicemail_transcript_upsell_cell_v4")
        @Expose
        override val voicemailTranscriptUpsellCell: TMLLayoutResponse? = null,
        @SerializedName("ad_targeting_enabled")
        @Expose
        override var isAdTargetingEnabled: Boolean = false
) : AppSettingsResponse(), AdSettings2, AppsFlyerEventSource, FeatureFlags, AdSettingsProvider, AdTargetingSettings {

    companion object {
        /**
         * Fully qualified class name, used as the Timber tag when a deeplink fails to parse.
         */
        private val TAG = SettingsResponse::class.java.name
    }

    // Builds the adSettings key from the flag: true reads "native_gallery_rwd" and casts the entry
    // to RewardedVideoNativeGallerySettings, while false reads "native_gallery_standard" and casts
    // it to StandardNativeGallerySettings. A null map or a missing key yields 3.0. An entry of
    // another AdSettings subtype makes the cast throw ClassCastException instead of falling back.
    override fun googleNaticeGalleryQuality(isRewarded: Boolean) = adSettings?.get("native_gallery_${if (isRewarded) "rwd" else "standard"}")?.let { technicalSettings ->
        if (isRewarded) (technicalSettings as AdSettings.RewardedVideoNativeGallerySettings).galleryQuality
        else (technicalSettings as AdSettings.StandardNativeGallerySettings).galleryQuality
    } ?: 3.0

    // Works like the gallery lookup but with "native_carousel_rwd" or "native_carousel_standard",
    // casting to the matching carousel settings type and reading its galleryQuality. It also falls
    // back to 3.0 when the map or the entry is missing.
    override fun googleNativeCarouselQuality(isRewarded: Boolean) = adSettings?.get("native_carousel_${if (isRewarded) "rwd" else "standard"}")?.let { technicalSettings ->
        if (isRewarded) (technicalSettings as AdSettings.RewardedVideoNativeCarouselSettings).galleryQuality
        else (technicalSettings as AdSettings.StandardNativeCarouselSettings).galleryQuality
    } ?: 3.0

    // Converts the stored deferred deeplink string into a Uri on each call. The result is not
    // cached, so every call parses the string again.
    fun getDeeplinkUri(): Uri? {
        // The block runs only when a deeplink was received. Because let is inline, the return
        // inside it leaves getDeeplinkUri directly with the parsed Uri.
        deferredDeeplink?.let {
            try {
                return Uri.parse(it)
            } catch (e: Exception) {
                // Any exception from parsing is caught and logged at debug level together with the
                // raw string, so a malformed value never propagates to the caller.
                Timber.tag(TAG).d("Unable to parse " + deferredDeeplink + " => " + e)
            }

        }
        // Reached when no deeplink was sent or when parsing threw, so callers must handle null in
        // both cases.
        return null
    }

    // Keyword of the ad unit, joined with the default keyword or replaced by it when missing
    override fun getAdUnitKeyword(adUnitId: String?): String? {
        // A null id returns null at once, without falling back to defaultAdKeyword, unlike an id
        // that is merely absent from the map.
        if (adUnitId == null) return null
        var keyword: String? = null
        // When the keywords map was not in the payload, keyword stays null, and the empty check
        // below then substitutes the default.
        if (adUnitKeywords != null) {
            keyword = adUnitKeywords!![adUnitId]
        }

        // TextUtils.isEmpty treats null and an empty string alike. For example, with
        // adUnitKeywords {"a1": "sports"} and defaultAdKeyword "news", id "b2" finds nothing here
        // and returns "news".
        if (TextUtils.isEmpty(keyword)) {
            keyword = defaultAdKeyword
        } else if (!TextUtils.isEmpty(defaultAdKeyword)) {
            // Reached only when the unit has its own non-empty keyword. With the same example, id
            // "a1" yields "sports,news", and if defaultAdKeyword is empty the result stays
            // "sports".
            keyword += "," + defaultAdKeyword
        }

        // Can be null when neither the unit keyword nor defaultAdKeyword is set.
        return keyword
    }

    // Replaces the stored UI configuration and returns true when the new value differs from the
    // old one, so the caller can decide whether to refresh anything built from it.
    fun updateUiConfig(uiConfig: UIConfigResponse?): Boolean {
        // Taken together, the three clauses are true exactly when the old and new values are not
        // equal under equals, which includes one side being null and the other not. Two nulls, or
        // two equal configs, give false.
        val isUiConfigUpdated = this.uiConfig == null && uiConfig != null ||
                this.uiConfig != null && uiConfig == null ||
                this.uiConfig != uiConfig
        // The field is assigned even when the result is false, so an equal but distinct instance
        // still replaces the old reference.
        this.uiConfig = uiConfig
        // The flag is computed before the assignment, because comparing afterwards would always
        // see equal values.
        return isUiConfigUpdated
    }
}
