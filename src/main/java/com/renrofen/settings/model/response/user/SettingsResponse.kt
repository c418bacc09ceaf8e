package com.renrofen.settings.model.response.user

import adsettings.AdSettings2
import adtargeting.AdTargetingSettings
import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import androidx.preference.PreferenceManager
import appsflyer.AppsFlyerEventSource
import appsflyer.AppsFlyerEventTracker
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.ads.data.local.model.AdLayout
import com.renrofen.textme3.data.remote.retrofit.core.response.AdLayout.Placement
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
import features.FeatureFlags
import java.util.ArrayList
import kotlinx.parcelize.parcelableCreator
import java.util.HashMap
import java.util.Locale
import settingsprovider.AdSettingsProvider
import com.renrofen.textme3.data.remote.retrofit.core.response.CallLogFilter
import telephony.PhoneServiceMode
import timber.log.Timber
import com.renrofen.textme3.ads.monetization.settings.VideoAdServerRequestMode

class SettingsResponse(

    @SerializedName("textme_number")
    @Expose
    private var textMeNumber: String? = null,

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
    private var proxy: String? = null,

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
    private var inviteAllContact: Boolean = false,

    @SerializedName("invite_warn_before_sending")
    @Expose
    private var inviteWarnBeforeSending: Boolean = false,

    @SerializedName("invite_button_is_readable")
    @Expose
    private var inviteButtonIsReadable: Boolean = false,

    @SerializedName("appstore_rating")
    @Expose
    private var appstoreRating: HashMap<String, String>? = null,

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
    private var videoAdServers: VideoAdServerSettings? = null,

    @SerializedName("enable_dual_bottom_ad")
    @Expose
    private var enableDualBottomAd: Boolean = false,

    @SerializedName("dual_bottom_ad_refresh")
    @Expose
    private var dualBottomAdRefresh: Int = 10,

    @SerializedName("is_new_service")
    @Expose
    private var isNewService: Boolean = false,

    @SerializedName("has_new_cold_start")
    @Expose
    private var hasNewColdStart: Boolean = true,

    @SerializedName("is_new_chat")
    @Expose
    private var isNewChat: Boolean = false,

    @SerializedName("facebook_invitation_type")
    @Expose
    private var facebookInvitationType: Int = 0,

    @SerializedName("messages_between_native_ads")
    @Expose
    private var messagesBetweenNativeAds: Int = 0,

    @SerializedName("inbox_refresh_native_ads")
    @Expose
    private var inboxRefreshNativeAds: Int = 0,

    @SerializedName("avpf")
    @Expose
    private var avpf: Boolean = false,

    @SerializedName("early_media")
    @Expose
    private var earlyMedia: Boolean = false,

    @SerializedName("discussion_native_ads")
    @Expose
    private var discussionNativeAds: String? = null,

    @SerializedName("ui_config")
    @Expose
    private var uiConfig: UIConfigResponse? = null,

    @SerializedName("giphy")
    @Expose
    private var giphy: GiphySettings? = null,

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
    private var ice: Boolean = false,

    @SerializedName("hotspot_service_enabled")
    @Expose
    private var hotspotServiceEnabled: Boolean = false,

    @SerializedName("opus")
    @Expose
    private var opus: Boolean = false,

    @SerializedName("data_reward_account_id")
    @Expose
    private var dataRewardAccountId: String? = null,

    @SerializedName("data_reward_campaign_id")
    @Expose
    private var dataRewardCampaignId: String? = null,

    @SerializedName("toll_providers")
    @Expose
    private var tollProviders: HashMap<String, TollProviderConfig>? = null,

    @SerializedName("web_app_url")
    @Expose
    private var webAppUrl: String = "https://web.messaging.example",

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
    private var pollfish: PollfishSettings? = null,

    @SerializedName("kazoo_url")
    @Expose
    private var kazooUrl: String? = null,

    @SerializedName(value = "call.inbound.enabled", alternate = ["call_inbound_enabled"])
    @Expose
    private var callInboundEnabled: Boolean = true,

    @SerializedName(value = "call.outbound.enabled", alternate = ["call_outbound_enabled"])
    @Expose
    private var callOutboundEnabled: Boolean? = null,

    @SerializedName(value = "call.block_spam_call.enabled", alternate = ["call_blocking_enabled"])
    @Expose
    private var callBlockSpamCallEnabled: Boolean = false,

    @SerializedName(value = "push.message.preview", alternate = ["push_message_preview"])
    @Expose
    private var pushMessagePreview: Boolean = false,

    @SerializedName("referral")
    @Expose
    private var referral: Referral? = null,

    @SerializedName("toll")
    @Expose
    private var toll: OverlayData? = OverlayData.nullInstance(),

    @SerializedName("remove_ad_deeplink")
    @Expose
    private var removeAdDeeplink: String? = null,

    @SerializedName(value = "mopub_tracker_urls", alternate = ["trackers"])
    @Expose
    private var mopubTrackerUrls: ArrayList<String>? = null,

    @SerializedName("discussion_ads")
    @Expose
    private var discussionAds: AdsConversationSettings? = null,

    @SerializedName(value = "viewability", alternate = ["moat"])
    @Expose
    private var viewability: Boolean = false,

    @SerializedName("signature")
    @Expose
    private var signature: String? = null,

    @SerializedName("signature_enabled")
    @Expose
    private var signatureEnabled: Boolean = false,

    @SerializedName(value = "call_log_filters", alternate = ["callog_filters"])
    @Expose
    private var callLogFilters: List<CallLogFilter>? = null,

    @SerializedName("logs_enabled")
    @Expose
    private var logsEnabled: Boolean = false,

    @SerializedName("has_premium")
    @Expose
    private var hasPremium: Boolean = false,

    @SerializedName("has_discussion_export")
    @Expose
    private var hasDiscussionExport: Boolean = false,

    @SerializedName(value = "is_proximity_sensor_disable", alternate = ["proximity_sensor_disabled"])
    @Expose
    private var proximitySensorDisabled: Boolean = false,

    @SerializedName("dont_wait_to_upload_events")
    @Expose
    private var dontWaitToUploadEvents: Boolean = false,

    @SerializedName("do_not_sell")
    @Expose
    private var doNotSell: Boolean = false,

    @SerializedName("delete_account")
    @Expose
    private var deleteAccount: Boolean = false,

    @SerializedName("animate_ads_in_inbox")
    @Expose
    private var animateAdsInInbox: Boolean = true,

    @SerializedName("no_more_video_dialog_behavior")
    @Expose
    private var noMoreVideoDialogBehavior: String? = null,

    @SerializedName(value = "adlayout_id", alternate = ["ad_layout"])
    @Expose
    private var adLayout: AdLayout? = null,

    @SerializedName("warmup_monetization")
    @Expose
    private var warmupMonetization: Boolean = false,

    @SerializedName("video_ad_server_request_mode")
    @Expose
    private var videoAdServerRequestMode: VideoAdServerRequestMode = VideoAdServerRequestMode.BACKFILL,

    @SerializedName("phone_service_mode")
    @Expose
    private var phoneServiceMode: PhoneServiceMode = PhoneServiceMode.TRANSIENT,

    @SerializedName(value = "call_statistics_enabled", alternate = ["identify_calls_enabled"])
    @Expose
    private var callStatisticsEnabled: Boolean = false,

    @SerializedName("inbox_ad_delay")
    @Expose
    private var inboxAdDelay: Int = 0,

    @SerializedName(value = "top_discussion_refresh_native_ads", alternate = ["top_conversation_ad_delay"])
    @Expose
    private var topDiscussionRefreshNativeAds: Int = 0,

    @SerializedName("mopub_keywords")
    @Expose
    private var mopubKeywords: String? = null,

    @SerializedName("scroll_to_inbox_top_on_resume")
    @Expose
    private var scrollToInboxTopOnResume: Boolean = true,

    @SerializedName("scroll_to_inbox_top_on_ad_loaded")
    @Expose
    private var scrollToInboxTopOnAdLoaded: Boolean = true,

    @SerializedName(value = "appsflyer_events", alternate = ["appsflyer_specific_events"])
    @Expose
    private var appsFlyerEvents: List<String>? = null,

    @SerializedName("analytics")
    @Expose
    private var analytics: ArrayList<String>? = null,

    @SerializedName("deeplink")
    @Expose
    private var deeplink: String? = null,

    @SerializedName(value = "show_all_products_in_store", alternate = ["always_show_all_storefront_items"])
    @Expose
    private var showAllProductsInStore: Boolean = false,

    @SerializedName("adclick_values")
    @Expose
    private var adclickValues: HashMap<String, HashMap<String, Float>>? = null,

    @SerializedName(value = "uses_until_prompt", alternate = ["appstore_rating_uses_until_prompt"])
    @Expose
    private var usesUntilPrompt: Int = -1,

    @SerializedName("monetization_id")
    @Expose
    private var monetizationId: MonetizationIds? = null,

    @SerializedName(value = "admob_enabled", alternate = ["enable_admob"])
    @Expose
    private var admobEnabled: Boolean = false,

    @SerializedName(value = "max_enabled", alternate = ["enable_amax"])
    @Expose
    private var maxEnabled: Boolean = false,

    override var adState: AdSettings2.AdSdkStatus = AdSettings2.AdSdkStatus.UNKNOWN,

    @SerializedName(value = "amplitude_events", alternate = ["event_names_amp"])
    @Expose
    private var amplitudeEvents: List<String>? = null,

    // Falls back to the Amplitude event list when not given
    @SerializedName(value = "mixpanel_events", alternate = ["event_names_mp"])
    @Expose
    private var mixpanelEvents: List<String>? = amplitudeEvents,

    @SerializedName(value = "af_events", alternate = ["event_names_af"])
    @Expose
    private var afEvents: HashMap<String, AppsFlyerEvent>? = null,

    @SerializedName(value = "firebase_events", alternate = ["event_names_ga"])
    @Expose
    private var firebaseEvents: List<String>? = listOf("send_message", "call_out"),

    @SerializedName(value = "emergency_services", alternate = ["emergency_numbers"])
    @Expose
    private var emergencyServices: EmergencyCallSettings? = null,

    @SerializedName(value = "offerwall_items_v4", alternate = ["page_v4"])
    @Expose
    private var offerwallItemsV4: List<TMLPageResponse>? = null,

    @SerializedName(value = "inbox_bottom_cell", alternate = ["inbox_bottom_cell_v4"])
    @Expose
    private var inboxBottomCell: TMLLayoutResponse? = null,

    @SerializedName(value = "invite_cta_layout", alternate = ["invite_cta_cell_v4"])
    @Expose
    private var inviteCtaLayout: TMLLayoutResponse? = null,

    @SerializedName(value = "lookup_cta_layout", alternate = ["lookup_cta_cell_v4"])
    @Expose
    private var lookupCtaLayout: TMLLayoutResponse? = null,

    @SerializedName(value = "call_log_bottom_cell", alternate = ["dialpad_bottom_cell_v4"])
    @Expose
    private var callLogBottomCell: TMLLayoutResponse? = null,

    @SerializedName(value = "voicemail_transcript_upsell_cell", alternate = ["voicemail_transcript_upsell_cell_v4"])
    @Expose
    private var voicemailTranscriptUpsellCell: TMLLayoutResponse? = null,

    @SerializedName("ad_targeting_enabled")
    @Expose
    private var adTargetingEnabled: Boolean = false
) : AppSettingsResponse(), AdSettings2, AppsFlyerEventSource, FeatureFlags, AdSettingsProvider, AdTargetingSettings {

    companion object {
        /**
         * The fully qualified class name, used as a logging tag.
         */
        private val TAG = SettingsResponse::class.java.name

        @JvmField
        val CREATOR: Parcelable.Creator<SettingsResponse> = ParcelCreator()

        /**
         * Every call to this static helper logs a long error message and throws, whatever the
         * arguments. The 107 values, the four Int masks and the marker never produce a new
         * SettingsResponse. Callers must not depend on it to copy settings.
         */
        @JvmStatic
        fun copyDefault(
            response: SettingsResponse?,
            component1: String?,
            component2: String?,
            component3: String?,
            component4: Boolean,
            component5: Int,
            component6: String?,
            component7: String?,
            component8: String?,
            component9: Int,
            component10: Int,
            component11: Boolean,
            component12: Boolean,
            component13: Boolean,
            component14: Boolean,
            component15: HashMap<*, *>?,
            component16: Boolean,
            component17: List<*>?,
            component18: String?,
            component19: Int,
            component20: HouseAdResponse?,
            component21: Boolean,
            component22: VideoAdServerSettings?,
            component23: Boolean,
            component24: Int,
            component25: Boolean,
            component26: Boolean,
            component27: Boolean,
            component28: Int,
            component29: Int,
            component30: Int,
            component31: Boolean,
            component32: Boolean,
            component33: String?,
            component34: UIConfigResponse?,
            component35: GiphySettings?,
            component36: AdUnitId?,
            component37: HashMap<*, *>?,
            component38: HashMap<*, *>?,
            component39: HashMap<*, *>?,
            component40: HashMap<*, *>?,
            component41: Int,
            component42: Boolean,
            component43: Boolean,
            component44: Boolean,
            component45: String?,
            component46: String?,
            component47: HashMap<*, *>?,
            component48: String?,
            component49: Promo?,
            component50: List<*>?,
            component51: List<*>?,
            component52: PollfishSettings?,
            component53: String?,
            component54: Boolean,
            component55: Boolean?,
            component56: Boolean,
            component57: Boolean,
            component58: Referral?,
            component59: OverlayData?,
            component60: String?,
            component61: ArrayList<*>?,
            component62: AdsConversationSettings?,
            component63: Boolean,
            component64: String?,
            component65: Boolean,
            component66: List<*>?,
            component67: Boolean,
            component68: Boolean,
            component69: Boolean,
            component70: Boolean,
            component71: Boolean,
            component72: Boolean,
            component73: Boolean,
            component74: Boolean,
            component75: String?,
            component76: AdLayout?,
            component77: Boolean,
            component78: VideoAdServerRequestMode?,
            component79: PhoneServiceMode?,
            component80: Boolean,
            component81: Int,
            component82: Int,
            component83: String?,
            component84: Boolean,
            component85: Boolean,
            component86: List<*>?,
            component87: ArrayList<*>?,
            component88: String?,
            component89: Boolean,
            component90: HashMap<*, *>?,
            component91: Int,
            component92: MonetizationIds?,
            component93: Boolean,
            component94: Boolean,
            component95: AdSettings2.AdSdkStatus?,
            component96: List<*>?,
            component97: List<*>?,
            component98: HashMap<*, *>?,
            component99: List<*>?,
            component100: EmergencyCallSettings?,
            component101: List<*>?,
            component102: TMLLayoutResponse?,
            component103: TMLLayoutResponse?,
            component104: TMLLayoutResponse?,
            component105: TMLLayoutResponse?,
            component106: TMLLayoutResponse?,
            component107: Boolean,
            mask1: Int,
            mask2: Int,
            mask3: Int,
            mask4: Int,
            marker: Any?
        ): SettingsResponse {
            // The message written here repeats the full parameter signature. It ends up in the
            // error log exactly as it is also passed to the exception below.
            Log.e(
                "[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.settings.model.response.user.SettingsResponse copy\$default(com.renrofen.settings.model.response.user.SettingsResponse,java.lang.String,java.lang.String,java.lang.String,boolean,int,java.lang.String,java.lang.String,java.lang.String,int,int,boolean,boolean,boolean,boolean,java.util.HashMap,boolean,java.util.List,java.lang.String,int,com.renrofen.ads.data.local.model.settings.HouseAdResponse,boolean,com.renrofen.ads.data.local.model.settings.video.VideoAdServerSettings,boolean,int,boolean,boolean,boolean,int,int,int,boolean,boolean,java.lang.String,com.renrofen.settings.model.response.user.misc.uiconfig.UIConfigResponse,com.renrofen.settings.model.response.user.misc.GiphySettings,com.renrofen.ads.data.local.model.AdUnitId,java.util.HashMap,java.util.HashMap,java.util.HashMap,java.util.HashMap,int,boolean,boolean,boolean,java.lang.String,java.lang.String,java.util.HashMap,java.lang.String,com.renrofen.settings.model.response.user.misc.Promo,java.util.List,java.util.List,com.renrofen.settings.model.response.user.misc.PollfishSettings,java.lang.String,boolean,java.lang.Boolean,boolean,boolean,com.renrofen.settings.model.response.user.misc.Referral,com.renrofen.settings.model.response.user.misc.OverlayData,java.lang.String,java.util.ArrayList,com.renrofen.ads.data.local.model.settings.AdsConversationSettings,boolean,java.lang.String,boolean,java.util.List,boolean,boolean,boolean,boolean,boolean,boolean,boolean,boolean,java.lang.String,com.renrofen.ads.data.local.model.AdLayout,boolean,com.renrofen.ads.data.local.model.settings.video.VideoAdServerRequestMode,com.renrofen.settings.model.response.user.misc.PhoneServiceMode,boolean,int,int,java.lang.String,boolean,boolean,java.util.List,java.util.ArrayList,java.lang.String,boolean,java.util.HashMap,int,com.renrofen.ads.data.local.model.MonetizationIds,boolean,boolean,com.renrofen.ads.data.local.model.settings.AdsSettings\$MediationState,java.util.List,java.util.List,java.util.HashMap,java.util.List,com.renrofen.settings.model.response.user.misc.EmergencyCallSettings,java.util.List,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,boolean,int,int,int,int,java.lang.Object)"
            )
            // The throw runs unconditionally after the log, so the declared SettingsResponse
            // return type is never actually produced.
            throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.settings.model.response.user.SettingsResponse copy\$default(com.renrofen.settings.model.response.user.SettingsResponse,java.lang.String,java.lang.String,java.lang.String,boolean,int,java.lang.String,java.lang.String,java.lang.String,int,int,boolean,boolean,boolean,boolean,java.util.HashMap,boolean,java.util.List,java.lang.String,int,com.renrofen.ads.data.local.model.settings.HouseAdResponse,boolean,com.renrofen.ads.data.local.model.settings.video.VideoAdServerSettings,boolean,int,boolean,boolean,boolean,int,int,int,boolean,boolean,java.lang.String,com.renrofen.settings.model.response.user.misc.uiconfig.UIConfigResponse,com.renrofen.settings.model.response.user.misc.GiphySettings,com.renrofen.ads.data.local.model.AdUnitId,java.util.HashMap,java.util.HashMap,java.util.HashMap,java.util.HashMap,int,boolean,boolean,boolean,java.lang.String,java.lang.String,java.util.HashMap,java.lang.String,com.renrofen.settings.model.response.user.misc.Promo,java.util.List,java.util.List,com.renrofen.settings.model.response.user.misc.PollfishSettings,java.lang.String,boolean,java.lang.Boolean,boolean,boolean,com.renrofen.settings.model.response.user.misc.Referral,com.renrofen.settings.model.response.user.misc.OverlayData,java.lang.String,java.util.ArrayList,com.renrofen.ads.data.local.model.settings.AdsConversationSettings,boolean,java.lang.String,boolean,java.util.List,boolean,boolean,boolean,boolean,boolean,boolean,boolean,boolean,java.lang.String,com.renrofen.ads.data.local.model.AdLayout,boolean,com.renrofen.ads.data.local.model.settings.video.VideoAdServerRequestMode,com.renrofen.settings.model.response.user.misc.PhoneServiceMode,boolean,int,int,java.lang.String,boolean,boolean,java.util.List,java.util.ArrayList,java.lang.String,boolean,java.util.HashMap,int,com.renrofen.ads.data.local.model.MonetizationIds,boolean,boolean,com.renrofen.ads.data.local.model.settings.AdsSettings\$MediationState,java.util.List,java.util.List,java.util.HashMap,java.util.List,com.renrofen.settings.model.response.user.misc.EmergencyCallSettings,java.util.List,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,boolean,int,int,int,int,java.lang.Object)")
        }

        /**
         * This private static member always logs and throws. Its own code gives it no other
         * effect.
         */
        @JvmStatic
        private fun getAfEventsAnnotations() {
            Log.e(
                "[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void get_afEvents\$annotations()"
            )
            throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void get_afEvents\$annotations()")
        }

        @JvmStatic
        fun decode(json: String?): SettingsResponse? {
            Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse\$Companion: com.renrofen.settings.model.response.user.SettingsResponse decode(java.lang.String)")
            throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse\$Companion: com.renrofen.settings.model.response.user.SettingsResponse decode(java.lang.String)")
        }

        @JvmStatic
        fun getTestInstance(): SettingsResponse {
            Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse\$Companion: com.renrofen.settings.model.response.user.SettingsResponse getTestInstance()")
            throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse\$Companion: com.renrofen.settings.model.response.user.SettingsResponse getTestInstance()")
        }
    }

    // Runtime flag with no serialization annotations, so it is not read from the settings JSON.
    var canRefresh: Boolean = false

    // Local state, not read from the settings JSON.
    private var eventsBatchTag: Int? = null
    private var adsAreDisabled: Boolean? = null
    private var deleteAccountPending: Boolean = false
    private var omnidialNotify: String = ""
    private var dataRewardEnabled: Boolean = false
    private var ccpaChoice: String? = null
    private var callLogFiltersEnabled: Boolean = false

    @SerializedName("inbox_native_ad_only")
    @Expose
    private var isInboxNativeAdOnly: Boolean = false

    @SerializedName("inbox_ad_every_nth")
    @Expose
    private var inboxAdEveryNthPosition: Int = -1

    @SerializedName("dual_ad_unit")
    @Expose
    private var isDualAdUnitEnabled: Boolean = false

    /**
     * Stores the IAB US privacy string in the default shared preferences.
     *
     * @return whether the user opted out of the sale of personal data.
     */
    private fun saveUsPrivacyString(context: Context?): Boolean {
        // A null context skips the write silently. No preference is updated and no error is
        // logged.
        context?.let { context ->
            try {
                val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
                // When CCPA does not apply, the string marks every field after the version as not
                // applicable, and doNotSell is ignored.
                if (!isCCPA) {
                    editor.putString("IABUSPrivacy_String", "1---")
                } else {
                    // Under CCPA the string always says notice was given and no LSPA applies. Only
                    // the opt-out flag changes: N when the user has not opted out, Y when they
                    // have.
                    if (!doNotSell) {
                        editor.putString("IABUSPrivacy_String", "1YNN")
                    } else {
                        editor.putString("IABUSPrivacy_String", "1YYN")
                    }
                }
                // apply() writes asynchronously, so a read straight after this call may still see
                // the previous value in storage.
                editor.apply()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }

        // Returns doNotSell even when context is null, nothing was written, or CCPA does not
        // apply. Callers get the opt-out flag no matter what was stored.
        return doNotSell
    }

    // Returns the same strings that saveUsPrivacyString writes, without touching preferences. Keep
    // the two branches in sync, or the stored value and the reported value will disagree.
    override fun getIabUsPrivacyString(): String {
        return if (!isCCPA) {
            "1---"
        } else {
            if (!doNotSell) {
                "1YNN"
            } else {
                "1YYN"
            }
        }
    }

    override fun getAppstoreUsesUntilPrompt(): Int {
        // -1 is the "no value" result. It is used when the appstore_rating map is missing, when it
        // has no "uses_until_prompt" key, or when that value is not an integer.
        var uses = -1
        try {
            appstoreRating?.let {
                ratings ->
                uses = ratings.get("uses_until_prompt")?.toInt() ?: -1
            }
        } catch (e: Exception) {
            // Falls back to -1 rather than failing on a malformed server value.
            e.printStackTrace()
            return -1
        }
        return uses
    }

    /**
     * Provides the [UIConfigResponse] from a [SettingsResponse] object
     * @param context The [Context] to feed the factory with.
     *
     * @return [UIConfigResponse] by default if not present.
     */
    fun getUiConfig3(context: Context?): UIConfigResponse? {
        // The default is created and cached only when a context is available. A null context
        // returns null if the server sent no ui_config. It keeps returning null until a later call
        // passes a context.
        if (uiConfig == null && context != null) {
            // Caching the default means later calls return this same object, even ones made with a
            // different context.
            uiConfig = UIConfigResponse.create(context)
        }
        return uiConfig
    }

    // Not annotated with @Expose or @SerializedName, so it holds runtime state only and is rebuilt
    // on demand.
    private var eventTracker: AppsFlyerEventTracker? = null

    override fun getEventTracker(): AppsFlyerEventTracker? {
        // The tracker is built lazily, and only once AppsFlyer events exist. It is cached after
        // that, so later changes to the af_events map are not picked up by a new tracker.
        if (eventTracker == null && getAfEvents() != null) {
            // getAfEvents() is called twice. It must return non-null on the second call as well,
            // or the !! throws.
            eventTracker = AppsFlyerEventTracker(getAfEvents()!!)
        }
        return eventTracker
    }

    // Returns null both when the server sent no deeplink and when parsing it throws, so callers
    // cannot tell the two cases apart.
    fun getDeeplinkUri(): Uri? {
        deeplink?.let {
            try {
                // Returning from inside let leaves the function, so the trailing null is reached
                // only when there is no deeplink or parsing failed.
                return Uri.parse(it)
            } catch (e: Exception) {
                // A parse failure is only logged at debug level and then falls through to the null
                // return. The exception does not reach the caller.
                Timber.tag(TAG).d("Unable to parse " + deeplink + " => " + e)
            }

        }
        // Reached both for a null deeplink and after a caught parse failure.
        return null
    }

    // Keyword of the ad unit, joined with the default keyword or replaced by it when missing
    override fun getAdUnitKeyword(adUnitId: String?): String? {
        // A null unit id returns null right away, without falling back to the default keyword.
        if (adUnitId == null) return null
        var keyword: String? = null
        // The map may be null. The !! on the next line relies on this check, so keep the two
        // together.
        if (adUnitKeywords != null) {
            keyword = adUnitKeywords!![adUnitId]
        }

        // TextUtils.isEmpty treats null and "" alike. For example, a unit keyword "a" with default
        // "b" gives "a,b". A unit keyword that is null or "" gives just "b". If the default is
        // also empty, its value, null or "", is returned unchanged.
        if (TextUtils.isEmpty(keyword)) {
            keyword = mopubKeywords
        } else if (!TextUtils.isEmpty(mopubKeywords)) {
            // Only a non-empty default is appended, so the result never ends in a trailing comma.
            keyword += "," + mopubKeywords
        }

        return keyword
    }

    // Returns true when the new config differs from the stored one by equals, including a change
    // from null to a value or from a value to null. Two nulls, or two equal configs, return false.
    fun updateUiConfig(uiConfig: UIConfigResponse?): Boolean {
        // The != check is Kotlin's null-safe equals, so it alone is true in both of the null cases
        // listed before it. The result is the same with or without them.
        val isUiConfigUpdated = this.uiConfig == null && uiConfig != null ||
                this.uiConfig != null && uiConfig == null ||
                this.uiConfig != uiConfig
        // The new value is always stored, even when nothing changed. Passing null clears the
        // stored config.
        this.uiConfig = uiConfig
        return isUiConfigUpdated
    }


    /**
     * Every call to this setter logs at error level and then throws a RuntimeException, so no
     * video ad server settings are ever stored. Code that assigns settings through the AdsSettings
     * interface on this type fails at that point.
     */
    override fun setVideoAdServerSettings(settings: VideoAdServerSettings?) {
        this.videoAdServers = settings
    }

    /**
     * This setter always logs an error and throws, so tracker URLs passed here, including null or
     * an empty list, are never kept on this object.
     */
    override fun setMopubTrackerUrls(urls: ArrayList<String>?) {
        this.mopubTrackerUrls = urls
    }

    // Read from the "discussion_native_ads" setting
    override val conversationNativeAdsType: String?
        get() = discussionNativeAds

    /**
     * There is no working write path for the conversation native ads type. This setter always
     * throws, and the value can only come from the "discussion_native_ads" field at
     * deserialization.
     */
    override fun setConversationNativeAdsType(type: String?) {
        this.discussionNativeAds = type
    }

    /**
     * This setter always logs and throws regardless of the argument, so events handed to it are
     * never recorded.
     */
    override fun setMixPanelEvents(events: List<String>?) {
        this.mixpanelEvents = events
    }

    // Overwrites the deserialized value on this instance. Null is accepted and clears it.
    override fun setLookupCtaLayout(lookupCtaLayout: TMLLayoutResponse?) {
        this.lookupCtaLayout = lookupCtaLayout
    }

    /**
     * This overwrites any value deserialized from "do_not_sell". The last write wins.
     */
    fun setDoNotSell(doNotSell: Boolean) {
        this.doNotSell = doNotSell
    }


    /**
     * This is null when urls returns null or has no "phone_number_list" entry. The lookup
     * uses that exact key.
     */
    val phoneNumberList: String?
        get() = urls?.get("phone_number_list")

    /**
     * This is null when urls is null or lacks the "phone_number_wizard" key.
     */
    val phoneNumberWizard: String?
        get() = urls?.get("phone_number_wizard")

    /**
     * This private accessor always logs and throws, so reading the value it stands for through it
     * is impossible.
     */
    private fun component67(): Boolean {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component67()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component67()")
    }

    /**
     * This private accessor always logs and throws when called, like the one above it.
     */
    private fun component68(): Boolean {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component68()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component68()")
    }

    /**
     * This private accessor always logs and throws when called.
     */
    private fun component69(): Boolean {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component69()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component69()")
    }

    /**
     * This public accessor always throws, even though a HashMap is declared as its result. Read
     * appstore data through another path.
     */
    fun component40(): HashMap<String, String>? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.HashMap component40()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.HashMap component40()")
    }

    /**
     * This accessor always logs and throws. It never returns a String, not even null.
     */
    fun component88(): String? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component88()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component88()")
    }

    /**
     * Every call throws after logging, so there is no list of offerwalls to obtain from here, not
     * even an empty one.
     */
    fun getOfferwalls(): List<String>? {
        return offerwalls
    }

    /**
     * Every call logs and throws, so the value passed here is never stored.
     */
    fun setCanCall(canCall: String?) {
        this.canCall = canCall
    }

    /**
     * This accessor always throws. Its Int result is never produced, so zero cannot be treated as
     * a default here.
     */
    fun component41(): Int {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int component41()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int component41()")
    }

    /**
     * This accessor always logs and throws instead of returning a Boolean.
     */
    fun component89(): Boolean {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component89()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component89()")
    }

    /**
     * Despite the nullable Boolean result, this never returns null or a value. It always throws.
     */
    fun getOutboundCallEnabled(): Boolean? {
        return callOutboundEnabled
    }

    /**
     * Every call logs and throws, so the text permission passed in is ignored.
     */
    fun setCanText(canText: String?) {
        this.canText = canText
    }

    /**
     * This accessor always throws when called.
     */
    fun component42(): Boolean {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component42()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component42()")
    }

    /**
     * This accessor always throws. No Int result is ever produced.
     */
    fun component9(): Int {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int component9()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int component9()")
    }

    /**
     * This setter always logs and throws, so the count between native ads cannot be changed at
     * runtime through it, whatever the value, including zero or negative.
     */
    override fun setMessagesBetweenNativeAds(count: Int) {
        this.messagesBetweenNativeAds = count
    }

    /**
     * This accessor always throws when called.
     */
    fun component43(): Boolean {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component43()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component43()")
    }

    /**
     * Every call logs and throws, so a credit count is never stored, whatever its value.
     */
    fun setCredits(credits: Int) {
        this.credits = credits
    }

    /**
     * This accessor always throws when called.
     */
    fun component44(): Boolean {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component44()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component44()")
    }

    /**
     * This accessor is declared non-null but always throws. No PhoneServiceMode is ever returned
     * from here.
     */
    fun getPhoneServiceMode(): PhoneServiceMode {
        return phoneServiceMode
    }

    /**
     * This accessor always throws. It never yields a String or null.
     */
    fun component45(): String? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component45()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component45()")
    }

    /**
     * This accessor always throws, so MonetizationIds cannot be read through it.
     */
    fun component92(): MonetizationIds? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.ads.data.local.model.MonetizationIds component92()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.ads.data.local.model.MonetizationIds component92()")
    }

    /**
     * This accessor always throws. Pollfish settings are never returned from here, not even as
     * null.
     */
    fun getPollfishSettings(): PollfishSettings? {
        return pollfish
    }


    // These members were stripped at build time and always throw when called.
    fun setDeferredDeeplink(deeplink: String?) {
        this.deeplink = deeplink
    }

    override fun isAdTargetingEnabled(): Boolean {
        // This mirrors the adTargetingEnabled property for the AdsSettings interface. Parsed JSON
        // without "ad_targeting_enabled" yields false.
        return adTargetingEnabled
    }

    // This is the exact negation of isPremiumUser. The same context and flag are passed through,
    // so the two answers can never both be true.
    override fun isNotPremiumUser(context: Context?, isDevPremiumMode: Boolean): Boolean {
        return !isPremiumUser(context, isDevPremiumMode)
    }

    // This exposes the private promo field read-only. It is null when "promo" is missing from the
    // response.
    fun getPromo(): Promo? = promo

    fun setDeleteAccountEnabled(enabled: Boolean) {
        this.deleteAccount = enabled
    }

    // This returns the parsed layout as is. It is null when "voicemail_transcript_upsell_cell" is
    // absent.
    override fun getVoicemailTranscriptUpsellCell(): TMLLayoutResponse? {
        return voicemailTranscriptUpsellCell
    }

    override fun setAdUnitId(adUnits: AdUnitId?) {
        this.adUnitId = adUnits
    }

    fun getPromoBadge(): Int {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int getPromoBadge()"
        )
        // This never returns a badge count. A caller expecting a default of 0 gets a
        // RuntimeException instead.
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int getPromoBadge()")
    }

    fun setDontWaitToUploadEvents(enabled: Boolean) {
        this.dontWaitToUploadEvents = enabled
    }

    // This is null when "amplitude_events" is absent, which is distinct from an empty list.
    // Writing through setAmplitudeEvents throws, so this value is read-only here.
    override fun getAmplitudeEvents(): List<String>? {
        return amplitudeEvents
    }

    override fun setFirebaseEvents(events: List<String>?) {
        this.firebaseEvents = events
    }

    // This exposes the private referral field read-only. It is null when "referral" is missing.
    fun getReferral(): Referral? = referral

    fun setEmergencyServicesSettings(settings: EmergencyCallSettings?) {
        this.emergencyServices = settings
    }

    override fun setAmplitudeEvents(events: List<String>?) {
        this.amplitudeEvents = events
    }

    // The keywords string is returned unchanged and may be null.
    override fun getMopubKeywords(): String? {
        return mopubKeywords
    }

    fun getRewardEnabled(): Boolean {
        return rewardEnabled
    }

    fun setFacebookInviteType(type: Int) {
        this.facebookInvitationType = type
    }

    // This reads the same field as the public isNewService property. A key missing from the parsed
    // JSON gives false.
    override fun isNewServiceEnabled(): Boolean = isNewService

    fun getUpsellPremiumRobocallUrl(): String? {
        // urls comes from AppSettingsResponse. This returns null when that map is null or has no
        // "upsell_premium_robocall" key, and callers must handle both cases.
        return urls?.get("upsell_premium_robocall")
    }

    fun setFyberVideoMediationEnabled(enabled: Boolean) {
        this.fyberVideoMediationEnabled = enabled
    }

    // The context is ignored. The answer depends only on isAdmobEnabled(), so every context gets
    // the same result.
    override fun isAdmobEnabledFor(context: Context?): Boolean {
        return isAdmobEnabled()
    }

    // A key missing from the parsed JSON yields false.
    override fun isScrollToInboxTopOnAdLoaded(): Boolean {
        return scrollToInboxTopOnAdLoaded
    }

    fun getServiceShutdownDelay(defaultShutdownPhoneServiceAfterInMillis: Long): Long {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: long getServiceShutdownDelay(long)"
        )
        // The argument is never used as a fallback delay. The call throws before any value is
        // returned.
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: long getServiceShutdownDelay(long)")
    }

    fun setGiphySettings(settings: GiphySettings?) {
        this.giphy = settings
    }

    override fun setInterstitialCapping(interstitialCapping: HashMap<String, InterstitialCapSettings>?) {
        this.interstitialCapping = interstitialCapping
    }

    fun getShowAllProductsInStore(): Boolean {
        return showAllProductsInStore
    }

    fun setHotSpotServiceEnabled(enabled: Boolean) {
        this.hotspotServiceEnabled = enabled
    }

    override fun setAdLayout(layout: AdLayout?) {
        this.adLayout = layout
    }

    /**
     * Takes every setting as a separate positional argument, so argument order matters and must
     * line up with the signature text in the thrown message. Changing the list means changing both
     * strings too.
     */
    fun copy(
        textmeNumber: String?,
        canText: String?,
        canCall: String?,
        noAds: Boolean,
        inAppPurchaseCount: Int,
        transport: String?,
        proxy: String?,
        stunServer: String?,
        registerTimeout: Int,
        credits: Int,
        fyberVideoMediationEnabled: Boolean,
        inviteAllContacts: Boolean,
        inviteWarnBeforeSending: Boolean,
        inviteButtonIsReadable: Boolean,
        appStoreRating: HashMap<String, String>?,
        rewardEnabled: Boolean,
        offerwalls: List<String>?,
        offerwall: String?,
        offerwallMask: Int,
        inboxNativeHouseAd: HouseAdResponse?,
        videoCallEnabled: Boolean,
        videoAdServerSettings: VideoAdServerSettings?,
        enableDualBottomAd: Boolean,
        dualBottomAdRefresh: Int,
        isNewService: Boolean,
        hasNewColdStart: Boolean,
        isNewChat: Boolean,
        facebookInviteType: Int,
        messagesBetweenNativeAds: Int,
        inboxRefreshNativeAds: Int,
        isAvpfEnabled: Boolean,
        earlyMedia: Boolean,
        conversationNativeAdsType: String?,
        uiConfig: UIConfigResponse?,
        giphySettings: GiphySettings?,
        adUnitId: AdUnitId?,
        interstitialCappingPerHour: HashMap<String, Int>?,
        interstitialCapping: HashMap<String, InterstitialCapSettings>?,
        adSettings: HashMap<String, AdSettings>?,
        adUnitKeywords: HashMap<String, String>?,
        shutdownServiceAfterMin: Int,
        isIceEnabled: Boolean,
        isHotSpotServiceEnabled: Boolean,
        isOpusEnabled: Boolean,
        aqutoAccountId: String?,
        aqutoCampaignId: String?,
        tollProviders: HashMap<String, TollProviderConfig>?,
        webAppUrl: String,
        promo: Promo?,
        offerwallItems: List<String>?,
        offerwallItemsV2: List<OfferwallItemResponse>?,
        pollfishSettings: PollfishSettings?,
        kazooUrl: String?,
        callInboundEnabled: Boolean,
        callOutboundEnabled: Boolean?,
        callBlockSpamCallEnabled: Boolean,
        pushMessagePreview: Boolean,
        referral: Referral?,
        tollOverlay: OverlayData?,
        removeAdDeeplink: String?,
        mopubTrackerUrls: ArrayList<String>?,
        adsConversationSettings: AdsConversationSettings?,
        viewability: Boolean,
        signature: String?,
        signatureEnabled: Boolean,
        callLogFilters: List<CallLogFilter>?,
        logsEnabled: Boolean,
        hasPremium: Boolean,
        hasConversationExport: Boolean,
        proximitySensorDisabled: Boolean,
        dontWaitToUploadEvents: Boolean,
        ccpaDoNotSell: Boolean,
        isDeleteAccountEnabled: Boolean,
        animateAdsInInbox: Boolean,
        noMoreVideoDialogBehavior: String?,
        adLayout: AdLayout?,
        isWarmupMonetization: Boolean,
        videoAdServerRequestMode: VideoAdServerRequestMode,
        phoneServiceMode: PhoneServiceMode,
        callStatisticsEnabled: Boolean,
        inboxAdDelay: Int,
        topDiscussionRefreshNativeAds: Int,
        moPubKeywords: String?,
        scrollToInboxTopOnResume: Boolean,
        scrollToInboxTopOnAdLoaded: Boolean,
        appsFlyerEvents: List<String>?,
        analyticsDomains: ArrayList<String>?,
        deferredDeeplink: String?,
        showAllProductsInStore: Boolean,
        adClickValues: HashMap<String, HashMap<String, Float>>?,
        usesUntilPrompt: Int,
        monetizationIds: MonetizationIds?,
        admobEnabled: Boolean,
        maxEnabled: Boolean,
        mediationState: AdSettings2.AdSdkStatus,
        amplitudeEvents: List<String>?,
        mixpanelEvents: List<String>?,
        afEvents: HashMap<String, AppsFlyerEvent>?,
        firebaseEvents: List<String>?,
        emergencyServices: EmergencyCallSettings?,
        offerwallItemsV4: List<TMLPageResponse>?,
        inboxBottomCell: TMLLayoutResponse?,
        inviteCtaLayout: TMLLayoutResponse?,
        lookupCtaLayout: TMLLayoutResponse?,
        callLogBottomCell: TMLLayoutResponse?,
        voicemailTranscriptUpsellCell: TMLLayoutResponse?,
        isAdTargetingEnabled: Boolean
    ): SettingsResponse {
        // Always logs the full signature at error level under the "[R8]" tag and then throws
        // RuntimeException, so none of the arguments are read and no instance is ever returned.
        // Callers must not rely on this method to clone settings; building a new instance has to
        // go through deserialization instead.
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.settings.model.response.user.SettingsResponse copy(java.lang.String,java.lang.String,java.lang.String,boolean,int,java.lang.String,java.lang.String,java.lang.String,int,int,boolean,boolean,boolean,boolean,java.util.HashMap,boolean,java.util.List,java.lang.String,int,com.renrofen.ads.data.local.model.settings.HouseAdResponse,boolean,com.renrofen.ads.data.local.model.settings.video.VideoAdServerSettings,boolean,int,boolean,boolean,boolean,int,int,int,boolean,boolean,java.lang.String,com.renrofen.settings.model.response.user.misc.uiconfig.UIConfigResponse,com.renrofen.settings.model.response.user.misc.GiphySettings,com.renrofen.ads.data.local.model.AdUnitId,java.util.HashMap,java.util.HashMap,java.util.HashMap,java.util.HashMap,int,boolean,boolean,boolean,java.lang.String,java.lang.String,java.util.HashMap,java.lang.String,com.renrofen.settings.model.response.user.misc.Promo,java.util.List,java.util.List,com.renrofen.settings.model.response.user.misc.PollfishSettings,java.lang.String,boolean,java.lang.Boolean,boolean,boolean,com.renrofen.settings.model.response.user.misc.Referral,com.renrofen.settings.model.response.user.misc.OverlayData,java.lang.String,java.util.ArrayList,com.renrofen.ads.data.local.model.settings.AdsConversationSettings,boolean,java.lang.String,boolean,java.util.List,boolean,boolean,boolean,boolean,boolean,boolean,boolean,boolean,java.lang.String,com.renrofen.ads.data.local.model.AdLayout,boolean,com.renrofen.ads.data.local.model.settings.video.VideoAdServerRequestMode,com.renrofen.settings.model.response.user.misc.PhoneServiceMode,boolean,int,int,java.lang.String,boolean,boolean,java.util.List,java.util.ArrayList,java.lang.String,boolean,java.util.HashMap,int,com.renrofen.ads.data.local.model.MonetizationIds,boolean,boolean,com.renrofen.ads.data.local.model.settings.AdsSettings\$MediationState,java.util.List,java.util.List,java.util.HashMap,java.util.List,com.renrofen.settings.model.response.user.misc.EmergencyCallSettings,java.util.List,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,boolean)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.settings.model.response.user.SettingsResponse copy(java.lang.String,java.lang.String,java.lang.String,boolean,int,java.lang.String,java.lang.String,java.lang.String,int,int,boolean,boolean,boolean,boolean,java.util.HashMap,boolean,java.util.List,java.lang.String,int,com.renrofen.ads.data.local.model.settings.HouseAdResponse,boolean,com.renrofen.ads.data.local.model.settings.video.VideoAdServerSettings,boolean,int,boolean,boolean,boolean,int,int,int,boolean,boolean,java.lang.String,com.renrofen.settings.model.response.user.misc.uiconfig.UIConfigResponse,com.renrofen.settings.model.response.user.misc.GiphySettings,com.renrofen.ads.data.local.model.AdUnitId,java.util.HashMap,java.util.HashMap,java.util.HashMap,java.util.HashMap,int,boolean,boolean,boolean,java.lang.String,java.lang.String,java.util.HashMap,java.lang.String,com.renrofen.settings.model.response.user.misc.Promo,java.util.List,java.util.List,com.renrofen.settings.model.response.user.misc.PollfishSettings,java.lang.String,boolean,java.lang.Boolean,boolean,boolean,com.renrofen.settings.model.response.user.misc.Referral,com.renrofen.settings.model.response.user.misc.OverlayData,java.lang.String,java.util.ArrayList,com.renrofen.ads.data.local.model.settings.AdsConversationSettings,boolean,java.lang.String,boolean,java.util.List,boolean,boolean,boolean,boolean,boolean,boolean,boolean,boolean,java.lang.String,com.renrofen.ads.data.local.model.AdLayout,boolean,com.renrofen.ads.data.local.model.settings.video.VideoAdServerRequestMode,com.renrofen.settings.model.response.user.misc.PhoneServiceMode,boolean,int,int,java.lang.String,boolean,boolean,java.util.List,java.util.ArrayList,java.lang.String,boolean,java.util.HashMap,int,com.renrofen.ads.data.local.model.MonetizationIds,boolean,boolean,com.renrofen.ads.data.local.model.settings.AdsSettings\$MediationState,java.util.List,java.util.List,java.util.HashMap,java.util.List,com.renrofen.settings.model.response.user.misc.EmergencyCallSettings,java.util.List,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,boolean)")
    }

    /**
     * Always logs under "[R8]" and throws RuntimeException. No value is ever returned, so callers
     * must not read the shutdown interval through this class.
     */
    fun getShutdownServiceAfterMin(): Int {
        return shutdownServiceAfterMin
    }

    /**
     * Always throws after logging and never stores the count, so the value passed in is discarded.
     */
    fun setInAppPurchaseCount(inAppPurchaseCount: Int) {
        this.inAppPurchaseCount = inAppPurchaseCount
    }

    /**
     * Overrides the interface setter but always throws. Code that configures ads through the
     * interface will fail at this call instead of silently ignoring the delay.
     */
    override fun setTopDiscussionAdDelay(delayMs: Int) {
        this.topDiscussionRefreshNativeAds = delayMs
    }

    /**
     * Returns the stored map itself, so changes made by a caller through this reference are
     * visible to every later reader of this instance.
     */
    override fun getAdSettings(): HashMap<String, AdSettings>? {
        // May be null. Callers have to handle a null map before looking up a key.
        return adSettings
    }

    /**
     * Positional component accessor. Like the other componentN methods here, it logs and throws on
     * every call, so destructuring this type fails.
     */
    fun component102(): TMLLayoutResponse? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.tml.data.local.model.page.TMLLayoutResponse component102()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.tml.data.local.model.page.TMLLayoutResponse component102()")
    }

    /**
     * Always throws; see the note on the componentN accessors above.
     */
    fun component53(): String? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component53()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component53()")
    }

    /**
     * Returns the raw "signature" value as received, with no check; it is null when the key was
     * absent.
     */
    fun getSignature(): String? {
        return signature
    }

    /**
     * Updates the same field that "call.inbound.enabled" fills, so a local change overrides the
     * server value until the next deserialization.
     */
    fun setInboundCallEnabled(enabled: Boolean) {
        this.callInboundEnabled = enabled
    }

    /**
     * Both arguments are ignored. The method never returns a value, not even null; it logs and
     * throws RuntimeException on every call.
     */
    override fun getAdClickValue(adUnitId: String, network: String?): Float? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.Float getAdClickValue(java.lang.String,java.lang.String)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.Float getAdClickValue(java.lang.String,java.lang.String)")
    }

    fun component103(): TMLLayoutResponse? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.tml.data.local.model.page.TMLLayoutResponse component103()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.tml.data.local.model.page.TMLLayoutResponse component103()")
    }

    fun component54(): Boolean {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component54()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component54()")
    }

    /**
     * Backed by "dont_wait_to_upload_events". When the key is absent it reads false, meaning
     * uploads wait by default.
     */
    fun getDontWaitToUploadEvents(): Boolean {
        return this.dontWaitToUploadEvents
    }

    /**
     * Always logs and throws, so the number is never readable from this class.
     */
    fun getTextmeNumber(): String? {
        return textMeNumber
    }

    /**
     * Always throws; the flag passed in is never kept.
     */
    fun setInviteAllContacts(isInviteAllContacts: Boolean) {
        this.inviteAllContact = isInviteAllContacts
    }

    /**
     * Returns the value of "inbox_refresh_native_ads" unchanged. It is 0 when the key is absent,
     * and no range check is applied here.
     */
    override fun getInboxRefreshNativeAds(): Int {
        return inboxRefreshNativeAds
    }

    fun component104(): TMLLayoutResponse? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.tml.data.local.model.page.TMLLayoutResponse component104()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.tml.data.local.model.page.TMLLayoutResponse component104()")
    }

    fun component55(): Boolean? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.Boolean component55()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.Boolean component55()")
    }

    /**
     * Always logs and throws. There is no fallback ad type.
     */
    fun getAdType(): String {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String getAdType()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String getAdType()")
    }

    /**
     * Returns the object parsed from "toll", or null when that key is absent.
     */
    fun getTollOverlay(): OverlayData? {
        return toll
    }

    /**
     * Always throws after logging.
     */
    fun setInviteButtonIsReadable(isInviteButtonIsReadable: Boolean) {
        this.inviteButtonIsReadable = isInviteButtonIsReadable
    }

    /**
     * Interface override that always throws, so toggling ad targeting on this type fails at
     * runtime.
     */
    override fun setAdTargetingEnabled(enabled: Boolean) {
        this.adTargetingEnabled = enabled
    }

    fun component105(): TMLLayoutResponse? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.tml.data.local.model.page.TMLLayoutResponse component105()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.tml.data.local.model.page.TMLLayoutResponse component105()")
    }

    fun component56(): Boolean {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component56()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component56()")
    }

    /**
     * Returns the object parsed from "discussion_ads", or null when that key is absent.
     */
    fun getDiscussionAdsSettings(): AdsConversationSettings? {
        return this.discussionAds
    }

    /**
     * Always throws, so toll provider configs cannot be obtained through this getter even though
     * they appear among the copy arguments.
     */
    fun getTollProviders(): HashMap<String, TollProviderConfig>? {
        return tollProviders
    }

    /**
     * Always throws after logging; the warning flag is never set.
     */
    fun setInviteWarnBeforeSending(mInviteWarnBeforeSending: Boolean) {
        this.inviteWarnBeforeSending = mInviteWarnBeforeSending
    }

    /**
     * Interface override that always throws RuntimeException after logging. The flag is never
     * stored.
     */
    override fun setHasNewColdStart(hasNewColdStart: Boolean) {
        this.hasNewColdStart = hasNewColdStart
    }

    fun component106(): TMLLayoutResponse? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.tml.data.local.model.page.TMLLayoutResponse component106()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.tml.data.local.model.page.TMLLayoutResponse component106()")
    }

    // Non-null in the constructor, and there is no default, so Kotlin callers must always supply
    // it. A Gson-built instance with no "no_ads" key reads false.
    override fun isNoAds(): Boolean {
        return noAds
    }

    // The constructor default is 120. The unit is not fixed by this class.
    override fun getDualBottomAdRefresh(): Int {
        return dualBottomAdRefresh
    }

    // Read from "inbox_native_ad_only". It is false when built with the constructor default.
    override fun isInboxNativeAdOnly(): Boolean {
        return isInboxNativeAdOnly
    }

    // Defaults to -1 when built through the constructor, which gives callers a value outside the
    // normal position range. When Gson fills the object, a missing key may leave 0 instead.
    override fun getInboxAdEveryNthPosition(): Int {
        return inboxAdEveryNthPosition
    }

    // Read from "is_new_chat".
    override fun isNewChat(): Boolean {
        return isNewChat
    }

    // Read from "avpf". Unlike most getters here, this one does not override an interface member.
    fun getAvpf(): Boolean {
        return avpf
    }

    // Raw string from "discussion_native_ads". Any parsing is left to the caller.
    override fun getDiscussionNativeAds(): String? {
        return discussionNativeAds
    }

    // Returns the same map as getInterstitialCappingPerHour, the per-hour caps keyed by string,
    // not the richer `interstitialCapping` settings. Both getters hand out the live map, so
    // changes made through one show through the other.
    override fun getAdsCapping(): HashMap<String, Int>? {
        return interstitialCappingPerHour
    }

    // Read from "dual_ad_unit". It is false when built with the constructor default.
    override fun isDualAdUnitEnabled(): Boolean {
        return isDualAdUnitEnabled
    }

    // Exposes the same backing map that getAdsCapping returns for AdConfig callers.
    fun getInterstitialCappingPerHour(): HashMap<String, Int>? {
        return interstitialCappingPerHour
    }

    // Separate from the per-hour caps. This map is read from "interstitial_capping" and holds
    // InterstitialCapSettings values. It is null when the key is missing from the response.
    override fun getInterstitialCapping(): HashMap<String, InterstitialCapSettings>? {
        return interstitialCapping
    }

    // Null when "data_reward_account_id" is absent.
    fun getDataRewardAccountId(): String? {
        return dataRewardAccountId
    }

    // The constructor default is the empty string, but Gson can still leave it null when the key
    // is missing.
    fun getWebAppUrl(): String {
        return webAppUrl
    }

    // Nullable so callers can tell "not sent" (null) apart from an explicit false.
    fun getCallOutboundEnabled(): Boolean? {
        return callOutboundEnabled
    }

    // Accepts null, which returns the flag to the "not sent" state that getCallOutboundEnabled
    // reports.
    fun setCallOutboundEnabled(callOutboundEnabled: Boolean?) {
        this.callOutboundEnabled = callOutboundEnabled
    }

    fun setCallBlockSpamCallEnabled(callBlockSpamCallEnabled: Boolean?) {
        // The parameter is nullable, but the backing field is a non-null Boolean, so passing null
        // throws a NullPointerException from the `!!` instead of clearing the flag. Callers must
        // pass true or false.
        this.callBlockSpamCallEnabled = callBlockSpamCallEnabled!!
    }

    // Backed by "call.block_spam_call.enabled". It is false when built with the constructor
    // default.
    fun isBlockSpamCallEnabled(): Boolean {
        return callBlockSpamCallEnabled
    }

    // Null when "call_log_filters" is absent. An empty list means the key was sent with no
    // entries.
    fun getCallLogFilters(): List<CallLogFilter>? {
        return callLogFilters
    }

    // Read from "has_discussion_export". It is false when built with the constructor default.
    fun hasDiscussionExport(): Boolean {
        return hasDiscussionExport
    }

    // Read from the JSON key "adlayout_id" even though the property holds a whole AdLayout object.
    override fun getAdLayout(): AdLayout? {
        return adLayout
    }

    override fun getAdLayoutResourceIdForAdmob(placement: Placement?): Int {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int getAdLayoutResourceIdForAdmob(com.renrofen.ads.data.local.model.AdLayout\$Placement)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int getAdLayoutResourceIdForAdmob(com.renrofen.ads.data.local.model.AdLayout\$Placement)")
    }

    // The constructor default is 60. The unit is not fixed by this class.
    override fun getInboxAdDelay(): Int {
        return inboxAdDelay
    }

    // Read from "scroll_to_inbox_top_on_resume".
    override fun shouldScrollToInboxTopOnResume(): Boolean {
        return scrollToInboxTopOnResume
    }

    // Read from "scroll_to_inbox_top_on_ad_loaded".
    override fun shouldScrollToInboxTopOnAdLoaded(): Boolean {
        return scrollToInboxTopOnAdLoaded
    }

    fun getAnalyticsDomains(): ArrayList<String>? {
        return analytics
    }

    // Returns `pushMessagePreview` inherited from AppSettingsResponse, not a field declared
    // in this class.
    override fun isMessagePreviewEnabled(): Boolean {
        return pushMessagePreview
    }

    fun getAqutoCampaignId(): String? {
        return dataRewardCampaignId
    }

    // Backed by "inbox_native_house_ad". It is null when the server omits it.
    override fun getInboxNativeHouseAd(): HouseAdResponse? {
        return inboxNativeHouseAd
    }

    // Backed by "inbox_bottom_cell". It is null when the server omits it.
    override fun getInboxBottomCell(): TMLLayoutResponse? {
        return inboxBottomCell
    }

    // Backed by "monetization_id". It is null when absent.
    override fun getMonetizationIds(): MonetizationIds? {
        return monetizationId
    }

    override fun setAdSettings(adSettings: HashMap<String, AdSettings>?) {
        this.adSettings = adSettings
    }

    // Map of events read from "af_events", keyed by string. It is null when the key is absent.
    override fun getAfEvents(): HashMap<String, AppsFlyerEvent>? {
        return afEvents
    }

    override fun setInboxBottomCell(inboxBottomCell: TMLLayoutResponse?) {
        this.inboxBottomCell = inboxBottomCell
    }

    override fun getInviteCtaLayout(): TMLLayoutResponse? {
        // Returns `inviteCtaLayout` from AppSettingsResponse.
        return inviteCtaLayout
    }

    override fun setInviteCtaLayout(inviteCtaLayout: TMLLayoutResponse?) {
        this.inviteCtaLayout = inviteCtaLayout
    }

    override fun setVoicemailTranscriptUpsellCell(voicemailTranscriptUpsellCell: TMLLayoutResponse?) {
        this.voicemailTranscriptUpsellCell = voicemailTranscriptUpsellCell
    }

    // Backed by the "lookup_cta_layout" key, and setLookupCtaLayout replaces it in place.
    override fun getLookupCtaLayout(): TMLLayoutResponse? {
        return lookupCtaLayout
    }

    override fun setScrollToInboxTopOnResume(scrollToInboxTopOnResume: Boolean) {
        this.scrollToInboxTopOnResume = scrollToInboxTopOnResume
    }

    fun component57(): Boolean {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component57()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component57()")
    }

    /**
     * Takes a non-null String even though the field and its getter are nullable. Null can only
     * come from parsing.
     */
    fun setKazooUrl(kazooUrl: String) {
        this.kazooUrl = kazooUrl
    }

    fun component107(): Boolean {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component107()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component107()")
    }

    fun component58(): Referral? {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.settings.model.response.user.misc.Referral component58()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.settings.model.response.user.misc.Referral component58()")
    }

    fun getAppStoreRating(): HashMap<String, String>? {
        return appstoreRating
    }

    fun getUiConfig(): UIConfigResponse? {
        return uiConfig
    }

    fun setMessagePreviewEnabled(messagePreviewEnabled: Boolean) {
        this.pushMessagePreview = messagePreviewEnabled
    }

    fun component11(): Boolean {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component11()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component11()")
    }

    fun component59(): OverlayData? {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.settings.model.response.user.misc.OverlayData component59()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.settings.model.response.user.misc.OverlayData component59()")
    }

    fun setNoMoreVideoDialogBehavior(noMoreVideoDialogBehavior: String?) {
        this.noMoreVideoDialogBehavior = noMoreVideoDialogBehavior
    }

    fun component12(): Boolean {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component12()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component12()")
    }

    fun component6(): String? {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component6()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component6()")
    }

    fun getVideoCallEnabled(): Boolean {
        return videoCallEnabled
    }

    fun setOfferwall(offerwall: String?) {
        this.offerwall = offerwall
    }

    fun component13(): Boolean {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component13()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component13()")
    }

    fun component60(): String? {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component60()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component60()")
    }

    fun getAppsFlyerEvents(): List<String>? {
        return appsFlyerEvents
    }

    fun setOfferwallItems(offerwallItems: List<String>?) {
        this.offerwallItems = offerwallItems
    }

    fun component14(): Boolean {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component14()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component14()")
    }

    fun component61(): ArrayList<String>? {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.ArrayList component61()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.ArrayList component61()")
    }

    fun setOfferwallItemsV2(offerwallItems: List<OfferwallItemResponse>?) {
        this.offerwallItemsV2 = offerwallItems
    }

    fun component15(): HashMap<String, String>? {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.HashMap component15()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.HashMap component15()")
    }

    fun component62(): AdsConversationSettings? {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.ads.data.local.model.settings.AdsConversationSettings component62()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.ads.data.local.model.settings.AdsConversationSettings component62()")
    }

    fun setOfferwallMask(offerwallMask: Int) {
        this.offerwallMask = offerwallMask
    }

    fun component16(): Boolean {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component16()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component16()")
    }

    fun component63(): Boolean {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component63()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component63()")
    }

    fun getCcpaUrl(): String? {
        // Reads the inherited `urls` map once into a local, so the null check and the lookup use
        // the same reference. Returns null when the map is absent or has no "ccpa" key.
        val urlMap = urls
        return urlMap?.get("ccpa")
    }

    fun setOfferwalls(offerwalls: List<String>?) {
        this.offerwalls = offerwalls
    }

    fun component17(): List<String>? {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.List component17()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.List component17()")
    }

    fun component64(): String? {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component64()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component64()")
    }

    fun component18(): String? {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component18()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component18()")
    }

    fun component65(): Boolean {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component65()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component65()")
    }

    fun getCanCall(): String? {
        return canCall
    }

    fun isCallStatisticsEnabled(): Boolean {
        return callStatisticsEnabled
    }

    fun setPhoneServiceMode(phoneServiceMode: PhoneServiceMode) {
        this.phoneServiceMode = phoneServiceMode
    }

    private var needsRefresh: Boolean = false

    /**
     * Returns true when the stored URL is the empty string, not the URL itself. It throws the same
     * way as the field when the field was never set.
     */
    fun getWebAppUrlValue() = webAppUrl.isEmpty()

    fun getViewabilityValue() = viewability

    fun getLogsEnabledValue() = logsEnabled

    /**
     * Hands out the stored map itself, so changes the caller makes show up in this object and in
     * its hashCode.
     */
    override fun getAdUnitKeywords(): HashMap<String, String>? {
        return adUnitKeywords
    }

    override fun setAdUnitKeywords(adUnitKeywords: HashMap<String, String>?) {
        this.adUnitKeywords = adUnitKeywords
    }

    fun component2(): String? {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component2()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component2()")
    }

    fun component19(): Int {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int component19()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int component19()")
    }

    fun component20(): HouseAdResponse? {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.ads.data.local.model.settings.HouseAdResponse component20()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.ads.data.local.model.settings.HouseAdResponse component20()")
    }

    fun component21(): Boolean {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component21()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component21()")
    }

    fun component66(): List<CallLogFilter>? {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.List component66()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.List component66()")
    }

    fun getCanText(): String? {
        return canText
    }

    fun getCredits(): Int {
        return credits
    }

    fun getDoNotSell(): Boolean {
        return doNotSell
    }

    fun getDeleteAccount(): Boolean {
        return deleteAccount
    }

    fun isHotSpotServiceEnabled(): Boolean {
        return hotspotServiceEnabled
    }

    fun setProximitySensorDisabled(value: Boolean) {
        this.proximitySensorDisabled = value
    }

    override fun setMonetizationIds(ids: MonetizationIds?) {
        this.monetizationId = ids
    }

    override fun getCallLogBottomCell(): TMLLayoutResponse? {
        return callLogBottomCell
    }

    /**
     * Local state only; equals and hashCode ignore it, so two responses differing only here
     * compare equal.
     */
    fun isNeedsRefresh() : Boolean {
        return needsRefresh
    }

    fun setNeedsRefresh(needsRefresh: Boolean) {
        this.needsRefresh = needsRefresh
    }

    override fun getRegisterTimeout(): Int {
        return registerTimeout
    }

    /**
     * callInboundEnabled is a JSON-backed field. A value set here is overwritten when a fresh
     * response is parsed.
     */
    fun isCallInboundEnabled(): Boolean {
        return callInboundEnabled
    }

    fun setCallInboundEnabled(callInboundEnabled: Boolean) {
        this.callInboundEnabled = callInboundEnabled
    }

    fun getKazooUrl(): String? {
        return kazooUrl
    }

    override fun getVideoAdServers(): VideoAdServerSettings? {
        return videoAdServers
    }

    fun setPromo(promo: Promo?) {
        this.promo = promo
    }

    fun getPollfish(): PollfishSettings? {
        return pollfish
    }

    fun setPollfishSettings(pollfish: PollfishSettings?) {
        this.pollfish = pollfish
    }

    /**
     * Null whenever "discussion_ads" is absent or carries no inbox ads.
     */
    fun getHouseAdResponse(): HouseAdResponse? {
        return inboxNativeHouseAd
    }

    override fun setDualBottomAdRefresh(dualBottomAdRefresh: Int) {
        this.dualBottomAdRefresh = dualBottomAdRefresh
    }

    /**
     * The remove-ad link under the name the in-call banner's remove-ad action reads it by (it is
     * opened with DeepLink.openHelper, as the older in-call repository opens removeAdDeeplink).
     */
    fun getMonetizationId(): String? {
        return getRemoveAdDeeplink()
    }

    override fun getRemoveAdDeeplink(): String? {
        return removeAdDeeplink
    }

    /**
     * Writes the inherited nullable callStatisticsEnabled. After this, getCallStatisticsEnabled
     * returns the written value instead of its false default.
     */
    override fun setCallStatisticsEnabled(value: Boolean) {
        callStatisticsEnabled = value
    }

    override fun conversationNativeAdsAreCondensed(): Boolean {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean conversationNativeAdsAreCondensed()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean conversationNativeAdsAreCondensed()")
    }

    override fun animateAdsInInbox(): Boolean {
        return animateAdsInInbox
    }

    override fun getMixpanelEvents(): List<String>? {
        return mixpanelEvents
    }

    override fun getFirebaseEvents(): List<String>? {
        return firebaseEvents
    }

    override fun setAfEvents(afEvents: HashMap<String, AppsFlyerEvent>?) {
        this.afEvents = afEvents
    }

    override fun setInterstitialCappingPerHour(map: HashMap<String, Int>?) {
        this.interstitialCappingPerHour = map
    }

    //region Object
    /**
     * Two objects are equal if all their settings are equal
     * @param other Object instance to compare with
     * @return true if other object is equal to this one
     */
    override fun equals(other: Any?): Boolean {
        // Checks identity first, then compares every field in sequence and stops at the first
        // difference. Inherited fields are read directly, while several values go through their
        // getters. Two responses are equal only when all of these match.
        if (this === other) return true
        if (other !is SettingsResponse) return false

        if (textMeNumber != other.textMeNumber) return false
        if (canText != other.canText) return false
        if (canCall != other.canCall) return false
        if (noAds != other.noAds) return false
        if (inAppPurchaseCount != other.inAppPurchaseCount) return false
        if (transport != other.transport) return false
        if (proxy != other.proxy) return false
        if (stunServer != other.stunServer) return false
        if (registerTimeout != other.registerTimeout) return false
        if (credits != other.credits) return false
        if (fyberVideoMediationEnabled != other.fyberVideoMediationEnabled) return false
        if (inviteAllContact != other.inviteAllContact) return false
        if (inviteWarnBeforeSending != other.inviteWarnBeforeSending) return false
        if (inviteButtonIsReadable != other.inviteButtonIsReadable) return false
        if (appstoreRating!= other.appstoreRating) return false
        if (rewardEnabled != other.rewardEnabled) return false
        if (offerwalls != other.offerwalls) return false
        if (offerwall != other.offerwall) return false
        if (offerwallMask != other.offerwallMask) return false
        if (inboxNativeHouseAd != other.inboxNativeHouseAd) return false
        if (videoCallEnabled != other.videoCallEnabled) return false
        if (videoAdServers != other.videoAdServers) return false
        if (enableDualBottomAd != other.enableDualBottomAd) return false
        // Compares the derived refresh value, so two objects whose fallback chains land on the
        // same number agree here even if the underlying settings differ.
        if (getDualBottomAdRefresh() != other.getDualBottomAdRefresh()) return false
        if (hasNewColdStart != other.hasNewColdStart) return false
        if (isNewChat != other.isNewChat) return false
        if (facebookInvitationType != other.facebookInvitationType) return false
        if (inboxRefreshNativeAds != other.inboxRefreshNativeAds) return false
        if (avpf != other.avpf) return false
        if (earlyMedia != other.earlyMedia) return false
        if (discussionNativeAds != other.discussionNativeAds) return false
        if (uiConfig != other.uiConfig) return false
        if (giphy != other.giphy) return false
        if (adUnitId != other.adUnitId) return false
        if (interstitialCappingPerHour != other.interstitialCappingPerHour) return false
        if (interstitialCapping != other.interstitialCapping) return false
        if (adSettings != other.adSettings) return false
        if (adUnitKeywords != other.adUnitKeywords) return false
        if (shutdownServiceAfterMin != other.shutdownServiceAfterMin) return false
        if (ice != other.ice) return false
        if (hotspotServiceEnabled != other.hotspotServiceEnabled) return false
        if (opus != other.opus) return false
        if (dataRewardAccountId != other.dataRewardAccountId) return false
        if (dataRewardCampaignId != other.dataRewardCampaignId) return false
        if (tollProviders != other.tollProviders) return false
        if (webAppUrl != other.webAppUrl) return false
        if (promo != other.promo) return false
        if (offerwallItems != other.offerwallItems) return false
        if (offerwallItemsV2 != other.offerwallItemsV2) return false
        if (pollfish != other.pollfish) return false
        if (kazooUrl != other.kazooUrl) return false
        if (callInboundEnabled != other.callInboundEnabled) return false
        if (callOutboundEnabled != other.callOutboundEnabled) return false
        if (callBlockSpamCallEnabled != other.callBlockSpamCallEnabled) return false
        if (pushMessagePreview != other.pushMessagePreview) return false
        if (referral != other.referral) return false
        if (toll != other.toll) return false
        if (removeAdDeeplink != other.removeAdDeeplink) return false
        // Compares only whether each URL is empty. The URL itself was already compared just above.
        if (getWebAppUrlValue() != other.getWebAppUrlValue()) return false
        if (discussionAds != other.discussionAds) return false
        if (viewability != other.viewability) return false
        if (signature != other.signature) return false
        if (signatureEnabled != other.signatureEnabled) return false
        if (callLogFilters != other.callLogFilters) return false
        if (logsEnabled != other.logsEnabled) return false
        if (hasPremium != other.hasPremium) return false
        if (hasDiscussionExport != other.hasDiscussionExport) return false
        if (proximitySensorDisabled != other.proximitySensorDisabled) return false
        if (dontWaitToUploadEvents != other.dontWaitToUploadEvents) return false
        if (doNotSell != other.doNotSell) return false
        if (deleteAccount != other.deleteAccount) return false
        if (noMoreVideoDialogBehavior != other.noMoreVideoDialogBehavior) return false
        if (adLayout != other.adLayout) return false
        if (warmupMonetization != other.warmupMonetization) return false
        if (videoAdServerRequestMode != other.videoAdServerRequestMode) return false
        if (phoneServiceMode != other.phoneServiceMode) return false
        if (callStatisticsEnabled != other.callStatisticsEnabled) return false
        if (inboxAdDelay != other.inboxAdDelay) return false
        if (topDiscussionRefreshNativeAds != other.topDiscussionRefreshNativeAds) return false
        if (eventsBatchTag != other.eventsBatchTag) return false
        if (adsAreDisabled != other.adsAreDisabled) return false
        if (deleteAccountPending != other.deleteAccountPending) return false
        if (appsFlyerEvents != other.appsFlyerEvents) return false
        if (analytics != other.analytics) return false
        if (deeplink != other.deeplink) return false
        if (showAllProductsInStore != other.showAllProductsInStore) return false
        if (adclickValues != other.adclickValues) return false
        if (usesUntilPrompt != other.usesUntilPrompt) return false
        // Goes through getMonetizationIds, which returns the "monetization_id" field.
        if (getMonetizationIds() != other.getMonetizationIds()) return false
        if (admobEnabled != other.admobEnabled) return false
        if (dataRewardEnabled != other.dataRewardEnabled) return false
        if (ccpaChoice != other.ccpaChoice) return false
        if (offerwallItems != other.offerwallItems) return false
        // These three getter comparisons repeat analytics and appsFlyerEvents, which are already
        // compared above. Each getter returns one of those fields.
        if (getMixpanelEvents() != other.getMixpanelEvents()) return false
        if (getAfEvents() != other.getAfEvents()) return false
        if (getFirebaseEvents() != other.getFirebaseEvents()) return false
        if (emergencyServices != other.emergencyServices) return false
        if (offerwallItemsV4 != other.offerwallItemsV4) return false
        if (inboxBottomCell != other.inboxBottomCell) return false
        if (inviteCtaLayout != other.inviteCtaLayout) return false
        if (lookupCtaLayout != other.lookupCtaLayout) return false
        if (callLogBottomCell != other.callLogBottomCell) return false
        if (offerwall != other.offerwall) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier fold over the same members equals compares. Each step wraps on
        // Int overflow, which is expected. A null member contributes 0, so null and a value whose
        // hash is 0 fold identically.
        var result = super.hashCode()
        result = 31 * result + (textMeNumber?.hashCode() ?: 0)
        result = 31 * result + (canText?.hashCode() ?: 0)
        result = 31 * result + (canCall?.hashCode() ?: 0)
        result = 31 * result + (noAds?.hashCode() ?: 0)
        result = 31 * result + (inAppPurchaseCount?.hashCode() ?: 0)
        result = 31 * result + transport.hashCode()
        result = 31 * result + proxy.hashCode()
        result = 31 * result + stunServer.hashCode()
        result = 31 * result + ((registerTimeout)?.hashCode() ?: 0)
        result = 31 * result + (credits?.hashCode() ?: 0)
        result = 31 * result + (fyberVideoMediationEnabled?.hashCode() ?: 0)
        result = 31 * result + (inviteAllContact?.hashCode() ?: 0)
        result = 31 * result + (inviteWarnBeforeSending?.hashCode() ?: 0)
        result = 31 * result + (inviteButtonIsReadable?.hashCode() ?: 0)
        result = 31 * result + (appstoreRating?.hashCode() ?: 0)
        result = 31 * result + (rewardEnabled?.hashCode() ?: 0)
        result = 31 * result + (offerwalls?.hashCode() ?: 0)
        result = 31 * result + (offerwall?.hashCode() ?: 0)
        result = 31 * result + (offerwallMask?.hashCode() ?: 0)
        result = 31 * result + (inboxNativeHouseAd?.hashCode() ?: 0)
        result = 31 * result + (videoCallEnabled?.hashCode() ?: 0)
        result = 31 * result + (videoAdServers?.hashCode() ?: 0)
        result = 31 * result + (enableDualBottomAd?.hashCode() ?: 0)
        // Uses the derived refresh value, which keeps it consistent with equals.
        result = 31 * result + (getDualBottomAdRefresh()?.hashCode() ?: 0)
        result = 31 * result + (hasNewColdStart?.hashCode() ?: 0)
        result = 31 * result + (isNewChat?.hashCode() ?: 0)
        // facebookInvitationType is a non-null Int, so its own value is folded in directly; the
        // elvis never applies.
        result = 31 * result + (facebookInvitationType ?: 0)
        result = 31 * result + (inboxRefreshNativeAds?.hashCode() ?: 0)
        result = 31 * result + (avpf?.hashCode() ?: 0)
        result = 31 * result + (earlyMedia?.hashCode() ?: 0)
        result = 31 * result + (discussionNativeAds?.hashCode() ?: 0)
        result = 31 * result + (uiConfig?.hashCode() ?: 0)
        result = 31 * result + (giphy?.hashCode() ?: 0)
        result = 31 * result + (adUnitId?.hashCode() ?: 0)
        result = 31 * result + (interstitialCappingPerHour?.hashCode() ?: 0)
        result = 31 * result + (interstitialCapping?.hashCode() ?: 0)
        result = 31 * result + (adSettings?.hashCode() ?: 0)
        result = 31 * result + (adUnitKeywords?.hashCode() ?: 0)
        // A non-null Int is added as-is: for example, 30 minutes adds 30 before the next multiply.
        result = 31 * result + shutdownServiceAfterMin
        result = 31 * result + (ice?.hashCode() ?: 0)
        result = 31 * result + hotspotServiceEnabled.hashCode()
        result = 31 * result + (dataRewardAccountId?.hashCode() ?: 0)
        result = 31 * result + (dataRewardCampaignId?.hashCode() ?: 0)
        // Throws if webAppUrl is still uninitialized, just like equals.
        result = 31 * result + (webAppUrl.hashCode())
        result = 31 * result + (promo?.hashCode() ?: 0)
        result = 31 * result + (offerwallItems?.hashCode() ?: 0)
        result = 31 * result + (offerwallItemsV2?.hashCode() ?: 0)
        result = 31 * result + (pollfish?.hashCode() ?: 0)
        result = 31 * result + (kazooUrl?.hashCode() ?: 0)
        result = 31 * result + callInboundEnabled.hashCode()
        result = 31 * result + (callOutboundEnabled?.hashCode() ?: 0)
        result = 31 * result + callBlockSpamCallEnabled.hashCode()
        result = 31 * result + pushMessagePreview.hashCode()
        result = 31 * result + (referral?.hashCode() ?: 0)
        result = 31 * result + (toll?.hashCode() ?: 0)
        result = 31 * result + (removeAdDeeplink?.hashCode() ?: 0)
        // Folds in the Boolean hash of "URL is empty", matching the comparison in equals.
        result = 31 * result + (getWebAppUrlValue()?.hashCode() ?: 0)
        result = 31 * result + (discussionAds?.hashCode() ?: 0)
        result = 31 * result + getViewabilityValue().hashCode()
        result = 31 * result + (signature?.hashCode() ?: 0)
        result = 31 * result + signatureEnabled.hashCode()
        result = 31 * result + (callLogFilters?.hashCode() ?: 0)
        result = 31 * result + logsEnabled.hashCode()
        result = 31 * result + hasPremium.hashCode()
        result = 31 * result + hasDiscussionExport.hashCode()
        result = 31 * result + proximitySensorDisabled.hashCode()
        result = 31 * result + dontWaitToUploadEvents.hashCode()
        result = 31 * result + doNotSell.hashCode()
        result = 31 * result + deleteAccount.hashCode()
        result = 31 * result + (noMoreVideoDialogBehavior?.hashCode() ?: 0)
        result = 31 * result + (adLayout?.hashCode() ?: 0)
        result = 31 * result + (warmupMonetization?.hashCode() ?: 0)
        result = 31 * result + (videoAdServerRequestMode?.hashCode() ?: 0)
        result = 31 * result + (phoneServiceMode?.hashCode() ?: 0)
        result = 31 * result + callStatisticsEnabled.hashCode()
        // These three nullable Ints contribute their own value or 0. A stored 0 and null therefore
        // hash the same, while equals still tells them apart.
        result = 31 * result + (inboxAdDelay ?: 0)
        result = 31 * result + (topDiscussionRefreshNativeAds ?: 0)
        result = 31 * result + (eventsBatchTag ?: 0)
        result = 31 * result + (adsAreDisabled?.hashCode() ?: 0)
        result = 31 * result + deleteAccountPending.hashCode()
        result = 31 * result + (appsFlyerEvents?.hashCode() ?: 0)
        result = 31 * result + (analytics?.hashCode() ?: 0)
        result = 31 * result + (deeplink?.hashCode() ?: 0)
        result = 31 * result + showAllProductsInStore.hashCode()
        result = 31 * result + (adclickValues?.hashCode() ?: 0)
        result = 31 * result + usesUntilPrompt
        result = 31 * result + (getMonetizationIds()?.hashCode() ?: 0)
        result = 31 * result + admobEnabled.hashCode()
        result = 31 * result + dataRewardEnabled.hashCode()
        result = 31 * result + (ccpaChoice?.hashCode() ?: 0)
        result = 31 * result + (offerwallItems?.hashCode() ?: 0)
        result = 31 * result + (getMixpanelEvents()?.hashCode() ?: 0)
        result = 31 * result + (getAfEvents()?.hashCode() ?: 0)
        result = 31 * result + (getFirebaseEvents()?.hashCode() ?: 0)
        result = 31 * result + (emergencyServices?.hashCode() ?: 0)
        result = 31 * result + (offerwallItemsV4?.hashCode() ?: 0)
        result = 31 * result + (inboxBottomCell?.hashCode() ?: 0)
        result = 31 * result + (inviteCtaLayout?.hashCode() ?: 0)
        result = 31 * result + (lookupCtaLayout?.hashCode() ?: 0)
        result = 31 * result + (callLogBottomCell?.hashCode() ?: 0)
        result = 31 * result + (offerwall?.hashCode() ?: 0)
        return result
    }

    //endregion
    override fun getFrequencyCap(): Int {
        // Null becomes 0, so callers of the AdSettings2 view never see null.
        return inboxAdDelay
    }

    override fun setFrequencyCap(frequencyCap: Int) {
        this.inboxAdDelay = frequencyCap
    }

    /**
     * Unlike getFrequencyCap, this passes null through unchanged.
     */
    fun getTopDiscussionRefreshNativeAds(): Int? {
        return topDiscussionRefreshNativeAds
    }

    fun setTopDiscussionRefreshNativeAds(topDiscussionRefreshNativeAds: Int) {
        this.topDiscussionRefreshNativeAds = topDiscussionRefreshNativeAds
    }

    override fun getEventsBatchTag(): Int? {
        return eventsBatchTag
    }

    fun setEventsBatchTag(eventsBatchTag: Int) {
        this.eventsBatchTag = eventsBatchTag
    }

    /**
     * Returns the inherited earlyMedia as declared there, without any null default.
     */
    override fun getEarlyMedia() = earlyMedia

    override fun setEarlyMedia(earlyMedia: Boolean) {
        this.earlyMedia = earlyMedia
    }

    /**
     * A null adsAreDisabled reads as ads enabled (false).
     */
    fun isAdsDisabled() : Boolean {
        return adsAreDisabled ?: false
    }

    fun setAdsAreDisabled(value: Boolean) {
        this.adsAreDisabled = value
    }

    /**
     * Reads the inherited flag. setDeleteAccountPending changes only local state until the next
     * parse replaces it.
     */
    override fun isDeleteAccountPending(): Boolean = deleteAccountPending

    fun setDeleteAccountPending(value: Boolean) {
        deleteAccountPending = value
    }

    /**
     * The "== true" comparison maps both null and false to false.
     */
    fun isShowAllProductsInStore() : Boolean {
        return showAllProductsInStore == true
    }

    /**
     * Reads omnidialNotify as truthy when its first character, lowercased under Locale.US, is 't'.
     * "true", "True" and "T" all give true. "false", "1" and the empty string all give false,
     * since take(1) on an empty string yields "".
     */
    fun getNotify() : Boolean {
        // Locale.US keeps the lowercasing independent of the device locale. Under a Turkish
        // locale, for instance, an uppercase letter can lower to a character other than the
        // expected one.
        return omnidialNotify.take(1).lowercase(Locale.US) == "t"
    }

    /**
     * Stores "true" or "false", which getNotify reads back as the same Boolean.
     */
    fun setNotify(value : Boolean) {
        omnidialNotify = value.toString()
    }

    /**
     * A missing map yields a fresh empty HashMap on every call. Entries added to that returned map
     * are not kept on this object.
     */
    override fun getAdclickValues(): HashMap<String, HashMap<String, Float>> {
        return adclickValues ?: hashMapOf()
    }

    /**
     * Default 0 when "uses_until_prompt" is absent.
     */
    override fun getUsesUntilPrompt() = usesUntilPrompt

    /**
     * The "== true" comparison maps a null flag to false.
     */
    override fun isAdmobEnabled(): Boolean {
        return admobEnabled == true
    }

    /**
     * True when either the explicit flag is set or hasDataRewardIds reports IDs. Data-reward IDs
     * alone are enough to enable it.
     */
    override fun isDataRewardEnabled(): Boolean {
        return dataRewardEnabled || hasDataRewardIds()
    }

    private fun hasDataRewardIds(): Boolean {
        return !dataRewardAccountId.isNullOrEmpty() && !dataRewardCampaignId.isNullOrEmpty()
    }

    override fun ccpaChoice(): String? {
        return ccpaChoice
    }

    override fun offerwallItemIds(): List<String>? {
        return offerwallItems
    }

    /**
     * A null inherited value reads as false.
     */
    fun getCallStatisticsEnabled(): Boolean {
        return callStatisticsEnabled ?: false
    }

    /**
     * This exposes the push.message.preview flag. It is false when the key is absent.
     */
    fun isPushMessagePreview() = pushMessagePreview

    /**
     * This returns the stun_server value as stored. It is null when the key is absent.
     */
    override fun getStunServer(): String? {
        return stunServer
    }

    override fun getTransport(): String? {
        return transport
    }

    /**
     * The interface name differs from the field: the VoIP proxy is the "proxy" key.
     */
    override fun getVoipProxy(): String? {
        return proxy
    }

    override fun getAdUnitId(): AdUnitId? {
        return adUnitId
    }

    /**
     * The legacy flag is backed by animateAdsInInbox, so enabling one enables the other.
     */
    override fun isLegacyEnabled(): Boolean {
        return animateAdsInInbox
    }

    fun isDontWaitToUploadEvents(): Boolean {
        return dontWaitToUploadEvents
    }

    override fun setVideoAdServerRequestMode(mode: VideoAdServerRequestMode) {
        this.videoAdServerRequestMode = mode
    }

    fun component22(): VideoAdServerSettings? {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.ads.data.local.model.settings.video.VideoAdServerSettings component22()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.ads.data.local.model.settings.video.VideoAdServerSettings component22()")
    }

    fun component7(): String? {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component7()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component7()")
    }

    fun getDeferredDeeplink(): String? {
        return deeplink
    }

    fun setReferral(referral: Referral?) {
        this.referral = referral
    }

    override fun setNewChat(newChat: Boolean) {
        this.isNewChat = newChat
    }

    fun component23(): Boolean {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component23()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component23()")
    }

    fun component70(): Boolean {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component70()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component70()")
    }

    fun setRewardEnabled(enabled: Boolean) {
        this.rewardEnabled = enabled
    }

    fun component24(): Int {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int component24()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int component24()")
    }

    fun component71(): Boolean {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component71()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component71()")
    }

    fun getEmergencyCallSettings(): EmergencyCallSettings? {
        return emergencyServices
    }

    /**
     * Reports only whether the payload carried a "promo" object, not whether that object holds
     * usable content.
     */
    fun hasPromo(): Boolean {
        return promo != null
    }

    fun setShowAllProductsInStore(enabled: Boolean) {
        this.showAllProductsInStore = enabled
    }

    override fun isAvpfEnabled(): Boolean {
        return avpf
    }

    override fun isIceEnabled(): Boolean {
        return ice
    }

    override fun isOpusEnabled(): Boolean {
        return opus
    }

    /**
     * Every URL property below reads one key from the inherited urls map. The result is null both
     * when the map is absent and when the key is missing, so callers cannot tell the two cases
     * apart.
     */
    override val eventsReportingEndpoint: String?
        get() = urls?.get("events_reporting_endpoint")

    override fun isMaxEnabled(): Boolean {
        return maxEnabled
    }

    fun component25(): Boolean {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component25()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component25()")
    }

    fun component72(): Boolean {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component72()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component72()")
    }

    val exportDiscussionUrl: String?
        get() = urls?.get("export_discussion")

    /**
     * The link the chat's export menu opens: the "export_discussion" url; null lets the chat ask
     * for the export over the bus instead.
     */
    fun getExportDeeplink(): String? {
        return exportDiscussionUrl
    }

    /**
     * Set when the settings carry the contact lookup's call to action ("lookup_cta_layout"); the
     * chat does a lookup for a number that has no device contact only then.
     */
    fun getContactLookup(): TMLLayoutResponse? {
        return getLookupCtaLayout()
    }

    /**
     * The endpoint of the app's API calls (endPointType), under the name the chat reads it by,
     * with the developer tools' endpoint handed over.
     */
    fun toEndpointType(apiEndpoint: AppSettingsResponse.EndPointType = AppSettingsResponse.EndPointType.DEV): AppSettingsResponse.EndPointType {
        return endPointType(overrideEndPointType = apiEndpoint)
    }

    /**
     * The endpoint the Events API calls (conversation updates) go to: the app's endpoint.
     */
    fun getEventApiUrl(apiEndpoint: AppSettingsResponse.EndPointType = AppSettingsResponse.EndPointType.DEV): AppSettingsResponse.EndPointType {
        return endPointType(overrideEndPointType = apiEndpoint)
    }

    fun isProximitySensorDisabled(): Boolean {
        return proximitySensorDisabled
    }

    fun setShutdownServiceAfterMin(minutes: Int) {
        this.shutdownServiceAfterMin = minutes
    }

    /**
     * Returns the raw server value with no range check. 0 comes back unchanged, and so does any
     * negative number.
     */
    override fun getMessagesBetweenNativeAds(): Int {
        return messagesBetweenNativeAds
    }

    override fun setMaxEnabled(enabled: Boolean) {
        this.maxEnabled = enabled
    }

    fun component26(): Boolean {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component26()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component26()")
    }

    fun component73(): Boolean {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component73()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component73()")
    }

    fun getFacebookInviteType(): Int {
        return facebookInvitationType
    }

    /**
     * Exposed as a Kotlin property, but setSignatureEnabled() below is a plain function that
     * writes the same backing field.
     */
    val isSignatureEnabled: Boolean
        get() = signatureEnabled

    fun setSignature(sig: String?) {
        signature = sig
    }

    override fun setNewService(enabled: Boolean) {
        this.isNewService = enabled
    }

    /**
     * Non-null return type. It holds only because the lateinit throws instead of yielding null
     * when unset.
     */
    override fun getVideoAdServerRequestMode(): VideoAdServerRequestMode {
        return videoAdServerRequestMode
    }

    fun component27(): Boolean {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component27()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component27()")
    }

    fun component74(): Boolean {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component74()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component74()")
    }

    fun getFyberVideoMediationEnabled(): Boolean {
        return fyberVideoMediationEnabled
    }

    fun isVideoCallEnabled(): Boolean {
        return videoCallEnabled
    }

    fun setSignatureEnabled(enabled: Boolean) {
        signatureEnabled = enabled
    }

    override fun setAnimateAdsInInbox(enabled: Boolean) {
        this.animateAdsInInbox = enabled
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are visible through this
     * object.
     */
    override fun getMopubTrackerUrls(): ArrayList<String>? {
        return mopubTrackerUrls
    }

    override fun getAdLayoutResourceIdForFB(placement: Placement?): Int {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int getAdLayoutResourceIdForFB(com.renrofen.ads.data.local.model.AdLayout\$Placement)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int getAdLayoutResourceIdForFB(com.renrofen.ads.data.local.model.AdLayout\$Placement)")
    }

    fun component28(): Int {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int component28()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int component28()")
    }

    fun component75(): String? {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component75()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component75()")
    }

    /**
     * Example: with urls = {"gdpr": "x"} this returns "x". With urls = null, or with no "gdpr"
     * entry, it returns null.
     */
    val gdprUrl: String?
        get() = urls?.get("gdpr")

    val isViewabilityEnabled: Boolean
        get() = viewability

    fun setTextmeNumber(number: String?) {
        this.textMeNumber = number
    }

    override fun getScrollToInboxTopOnResume(): Boolean {
        return scrollToInboxTopOnResume
    }

    override fun getStorePageResponses(): List<TMLPageResponse>? {
        return offerwallItemsV4
    }

    override fun setStorePageResponses(responses: List<TMLPageResponse>?) {
        this.offerwallItemsV4 = responses
    }

    fun component29(): Int {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int component29()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int component29()")
    }

    fun component76(): AdLayout? {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.ads.data.local.model.AdLayout component76()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.ads.data.local.model.AdLayout component76()")
    }

    /**
     * Null when the "giphy" object is absent. When the object is present, the result is whatever
     * apiKey holds, which may itself be null.
     */
    val giphyId: String?
        get() {
            var giphyId: String? = null
            if (giphy != null) {
                giphyId = giphy!!.apiKey
            }
            return giphyId
        }

    fun isWarmupMonetization(): Boolean {
        return warmupMonetization
    }

    fun setTollOverlay(data: OverlayData?) {
        this.toll = data
    }

    override fun getLogsEnabled(): Boolean {
        return logsEnabled
    }

    /**
     * The context argument is ignored, so the result depends only on the parsed "max_enabled"
     * flag.
     */
    override fun isMaxEnabledFor(context: Context?): Boolean {
        return isMaxEnabled()
    }

    fun component3(): String? {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component3()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component3()")
    }

    fun component77(): Boolean {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component77()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component77()")
    }

    fun getGiphySettings(): GiphySettings? {
        return giphy
    }

    val privacyCenterUrl: String?
        get() = urls?.get("privacy_center")

    fun setUiConfig(response: UIConfigResponse?) {
        this.uiConfig = response
    }

    override fun setCallLogBottomCell(response: TMLLayoutResponse?) {
        this.callLogBottomCell = response
    }

    override fun getAdLayoutId(placement: Placement?): String {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String getAdLayoutId(com.renrofen.ads.data.local.model.AdLayout\$Placement)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String getAdLayoutId(com.renrofen.ads.data.local.model.AdLayout\$Placement)")
    }

    fun component30(): Int {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int component30()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int component30()")
    }

    fun component78(): VideoAdServerRequestMode {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.ads.data.local.model.settings.video.VideoAdServerRequestMode component78()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.ads.data.local.model.settings.video.VideoAdServerRequestMode component78()")
    }

    fun getHotspotOnboardingUrl(): String? {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String getHotspotOnboardingUrl()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String getHotspotOnboardingUrl()")
    }

    /**
     * Sets toll to null, so later reads behave as if the payload never held a "toll" object.
     * Serializing afterwards omits the key.
     */
    fun clearTollOverlay() {
        toll = null
    }

    override fun setNoAds(enabled: Boolean) {
        this.noAds = enabled
    }

    override fun setAdMobEnabled(enabled: Boolean) {
        this.admobEnabled = enabled
    }

    fun component31(): Boolean {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component31()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component31()")
    }

    fun component79(): PhoneServiceMode {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.settings.model.response.user.misc.PhoneServiceMode component79()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.settings.model.response.user.misc.PhoneServiceMode component79()")
    }

    fun getInAppPurchaseCount(): Int {
        return inAppPurchaseCount
    }

    /**
     * Replaces the parsed "discussion_ads" object as a whole. Passing null removes it.
     */
    fun setDiscussionAds(settings: AdsConversationSettings?) {
        discussionAds = settings
    }

    fun setVideoCallEnabled(enabled: Boolean) {
        this.videoCallEnabled = enabled
    }

    /**
     * This returns the raw deserialized flag, which is false when the key is absent.
     */
    override fun hasNewColdStart(): Boolean {
        return hasNewColdStart
    }

    /**
     * This always logs at error level and then throws RuntimeException, and it never stores the
     * value. Any caller reaching it through the interface crashes unless it catches the exception.
     */
    override fun setInboxRefreshNativeAds(inboxRefreshNativeAds: Int) {
        this.inboxRefreshNativeAds = inboxRefreshNativeAds
    }

    /**
     * This component function always throws after logging, so destructuring this object up to this
     * position fails at runtime.
     */
    fun component32(): Boolean {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component32()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component32()")
    }

    /**
     * This always logs and throws. The field it would mirror can only be read through other
     * members or toString.
     */
    fun component8(): String? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component8()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component8()")
    }

    /**
     * This always throws, even though inviteAllContact is populated from "invite_all_contact". The
     * value is visible only in toString.
     */
    fun getInviteAllContacts(): Boolean {
        return inviteAllContact
    }

    /**
     * This always throws, and the analytics field is never changed through it.
     */
    fun setAnalyticsDomains(analyticsDomains: ArrayList<String>?) {
        this.analytics = analyticsDomains
    }

    /**
     * This always throws. viewability can only be set by deserialization.
     */
    fun setViewabilityEnabled(viewabilityEnabled: Boolean) {
        this.viewability = viewabilityEnabled
    }

    /**
     * This always throws. enableDualBottomAd is read by enableDualBottomAd but cannot be changed
     * here.
     */
    override fun setEnableDualBottomAd(enableDualBottomAd: Boolean) {
        this.enableDualBottomAd = enableDualBottomAd
    }

    /**
     * This component function always logs and throws.
     */
    fun component33(): String? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component33()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component33()")
    }

    /**
     * This component function always logs and throws.
     */
    fun component80(): Boolean {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component80()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component80()")
    }

    /**
     * This always throws, even though inviteButtonIsReadable is deserialized.
     */
    fun getInviteButtonIsReadable(): Boolean {
        return inviteButtonIsReadable
    }

    /**
     * This always throws, so appstoreRating cannot be replaced after parsing.
     */
    fun setAppStoreRating(appstoreRating: HashMap<String, String>?) {
        this.appstoreRating = appstoreRating
    }

    /**
     * This always throws, so warmupMonetization stays at its parsed value.
     */
    fun setWarmupMonetization(warmupMonetization: Boolean) {
        this.warmupMonetization = warmupMonetization
    }

    /**
     * This override always throws. Like the voice setters that follow, it leaves the parsed values
     * unchanged.
     */
    override fun setAvpfEnabled(avpfEnabled: Boolean) {
        this.avpf = avpfEnabled
    }

    /**
     * This always throws, and the ice field is not updated.
     */
    override fun setIceEnabled(iceEnabled: Boolean) {
        this.ice = iceEnabled
    }

    /**
     * This always logs and throws.
     */
    override fun setOpusEnabled(opus: Boolean) {
        this.opus = opus
    }

    /**
     * This always throws, and registerTimeout keeps its parsed value, which is 0 when the key was
     * absent.
     */
    override fun setRegisterTimeout(registerTimeout: Int) {
        this.registerTimeout = registerTimeout
    }

    /**
     * This always logs and throws.
     */
    override fun setStunServer(stunServer: String?) {
        this.stunServer = stunServer
    }

    /**
     * This always logs and throws.
     */
    override fun setTransport(transport: String?) {
        this.transport = transport
    }

    /**
     * This always logs and throws.
     */
    override fun setVoipProxy(proxy: String?) {
        this.proxy = proxy
    }

    /**
     * This always throws, so the inbox native house ad can only come from parsing.
     */
    override fun setInboxNativeHouseAd(response: HouseAdResponse?) {
        this.inboxNativeHouseAd = response
    }

    /**
     * This component function always logs and throws.
     */
    fun component34(): UIConfigResponse? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.settings.model.response.user.misc.uiconfig.UIConfigResponse component34()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.settings.model.response.user.misc.uiconfig.UIConfigResponse component34()")
    }

    /**
     * This component function always logs and throws.
     */
    fun component81(): Int {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int component81()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int component81()")
    }

    /**
     * This always throws, even though inviteWarnBeforeSending is deserialized.
     */
    fun getInviteWarnBeforeSending(): Boolean {
        return inviteWarnBeforeSending
    }

    /**
     * This always throws, and appsFlyerEvents stays at its parsed value.
     */
    fun setAppsFlyerEvents(appsFlyerEvents: List<String>?) {
        this.appsFlyerEvents = appsFlyerEvents
    }

    /**
     * This always throws, so it cannot be used to assign webAppUrl. If the key was missing, the
     * field stays uninitialized.
     */
    fun setWebAppUrl(webAppUrl: String) {
        this.webAppUrl = webAppUrl
    }

    /**
     * The labels here do not always match the field or JSON names: dataRewardAccountId prints as
     * "aqutoAccountId", doNotSell as "ccpaDoNotSell", isLegacyEnabled() as "animateAdsInInbox",
     * getFrequencyCap() as "inboxAdDelay", and getOfferwallItems4() as "storePageResponses".
     * Search logs by these labels, not by the field names. The method reads webAppUrl directly, so
     * it throws UninitializedPropertyAccessException if webAppUrl was never assigned. Every getter
     * it calls runs as well, so a getter that throws also makes toString throw.
     */
    override fun toString(): String {
        return "SettingsResponse(" +
                "textmeNumber=$textMeNumber, " +
                "canText=$canText, " +
                "canCall=$canCall, " +
                "noAds=${isNoAds()}, " +
                "inAppPurchaseCount=$inAppPurchaseCount, " +
                "transport=${getTransport()}, " +
                "proxy=${getVoipProxy()}, " +
                "stunServer=${getStunServer()}, " +
                "registerTimeout=${getRegisterTimeout()}, " +
                "credits=$credits, " +
                "fyberVideoMediationEnabled=$fyberVideoMediationEnabled, " +
                "inviteAllContacts=$inviteAllContact, " +
                "inviteWarnBeforeSending=$inviteWarnBeforeSending, " +
                "inviteButtonIsReadable=$inviteButtonIsReadable, " +
                "appStoreRating=$appstoreRating, " +
                "rewardEnabled=$rewardEnabled, " +
                "offerwalls=$offerwalls, " +
                "offerwall=$offerwall, " +
                "offerwallMask=$offerwallMask, " +
                "inboxNativeHouseAd=${getInboxNativeHouseAd()}, " +
                "videoCallEnabled=$videoCallEnabled, " +
                "videoAdServerSettings=${getVideoAdServerSettings()}, " +
                "enableDualBottomAd=${isEnableDualBottomAd()}, " +
                "dualBottomAdRefresh=${getDualBottomAdRefresh()}, " +
                "isNewService=$isNewService, " +
                "hasNewColdStart=${hasNewColdStart()}, " +
                "isNewChat=${isNewChat()}, " +
                "facebookInviteType=$facebookInvitationType, " +
                "messagesBetweenNativeAds=${getMessagesBetweenNativeAds()}, " +
                "inboxRefreshNativeAds=${getInboxRefreshNativeAds()}, " +
                "isAvpfEnabled=${isAvpfEnabled()}, " +
                "earlyMedia=${getEarlyMedia()}, " +
                "conversationNativeAdsType=${getDiscussionNativeAds()}, " +
                "uiConfig=$uiConfig, " +
                "giphySettings=$giphy, " +
                "adUnitId=${getAdUnitId()}, " +
                "interstitialCappingPerHour=${getInterstitialCappingPerHour()}, " +
                "interstitialCapping=${getInterstitialCapping()}, " +
                "adSettings=${getAdSettings()}, " +
                "adUnitKeywords=${getAdUnitKeywords()}, " +
                "shutdownServiceAfterMin=$shutdownServiceAfterMin, " +
                "isIceEnabled=${isIceEnabled()}, " +
                "isHotSpotServiceEnabled=$hotspotServiceEnabled, " +
                "isOpusEnabled=${isOpusEnabled()}, " +
                "aqutoAccountId=$dataRewardAccountId, " +
                "aqutoCampaignId=$dataRewardCampaignId, " +
                "tollProviders=$tollProviders, " +
                "webAppUrl=$webAppUrl, " +
                "promo=$promo, " +
                "offerwallItems=$offerwallItems, " +
                "offerwallItemsV2=$offerwallItemsV2, " +
                "pollfishSettings=$pollfish, " +
                "kazooUrl=$kazooUrl, " +
                "isInboundCallEnabled=$callInboundEnabled, " +
                "outboundCallEnabled=$callOutboundEnabled, " +
                "isBlockSpamCallEnabled=$callBlockSpamCallEnabled, " +
                "isMessagePreviewEnabled=$pushMessagePreview, " +
                "referral=$referral, " +
                "tollOverlay=$toll, " +
                "removeAdDeeplink=${getRemoveAdDeeplink()}, " +
                "mopubTrackerUrls=${getMopubTrackerUrls()}, " +
                "adsConversationSettings=$discussionAds, " +
                "isViewabilityEnabled=$viewability, " +
                "signature=$signature, " +
                "isSignatureEnabled=$signatureEnabled, " +
                "callLogFilters=$callLogFilters, " +
                "logsEnabled=$logsEnabled, " +
                "hasPremium=$hasPremium, " +
                "hasConversationExport=$hasDiscussionExport, " +
                "isProximitySensorDisabled=$proximitySensorDisabled, " +
                "dontWaitToUploadEvents=$dontWaitToUploadEvents, " +
                "ccpaDoNotSell=$doNotSell, " +
                "isDeleteAccountEnabled=$deleteAccount, " +
                "animateAdsInInbox=${isLegacyEnabled()}, " +
                "noMoreVideoDialogBehavior=$noMoreVideoDialogBehavior, " +
                "adLayout=${getAdLayout()}, " +
                "isWarmupMonetization=$warmupMonetization, " +
                "videoAdServerRequestMode=${getVideoAdServerRequestMode()}, " +
                "phoneServiceMode=$phoneServiceMode, " +
                "isCallStatisticsEnabled=$callStatisticsEnabled, " +
                "inboxAdDelay=${getFrequencyCap()}, " +
                "topDiscussionAdDelay=${getTopDiscussionRefreshNativeAds()}, " +
                "moPubKeywords=${getMopubKeywords()}, " +
                "scrollToInboxTopOnResume=${shouldScrollToInboxTopOnResume()}, " +
                "scrollToInboxTopOnAdLoaded=${isScrollToInboxTopOnAdLoaded()}, " +
                "appsFlyerEvents=$appsFlyerEvents, " +
                "analyticsDomains=$analytics, " +
                "deferredDeeplink=$deeplink, " +
                "showAllProductsInStore=$showAllProductsInStore, " +
                "adClickValues=$adclickValues, " +
                "appStoreRatingUsesUntilPrompt=$usesUntilPrompt, " +
                "monetizationIds=${getMonetizationIds()}, " +
                "isAdMobEnabled=${isAdmobEnabled()}, " +
                "isMaxEnabled=${isMaxEnabled()}, " +
                "mediationState=$adState, " +
                "amplitudeEvents=${getAmplitudeEvents()}, " +
                "mixPanelEvents=${getMixpanelEvents()}, " +
                "afEvents=${getAfEvents()}, " +
                "firebaseEvents=${getFirebaseEvents()}, " +
                "emergencyServicesSettings=$emergencyServices, " +
                "storePageResponses=$offerwallItemsV4, " +
                "inboxBottomCell=${getInboxBottomCell()}, " +
                "inviteCtaLayout=${getInviteCtaLayout()}, " +
                "lookupCtaLayout=${getLookupCtaLayout()}, " +
                "callLogBottomCell=${getCallLogBottomCell()}, " +
                "voicemailTranscriptUpsellCell=${getVoicemailTranscriptUpsellCell()}, " +
                "isAdTargetingEnabled=${isAdTargetingEnabled()})"
    }

    /**
     * This returns the stored flag directly, and the matching setter always throws, so the value
     * never changes after parsing.
     */
    override fun isEnableDualBottomAd(): Boolean {
        return enableDualBottomAd
    }

    /**
     * This component function always logs and throws.
     */
    fun component35(): GiphySettings? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.settings.model.response.user.misc.GiphySettings component35()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.settings.model.response.user.misc.GiphySettings component35()")
    }

    /**
     * Delegates to isAdFreeAccount() on every access and caches nothing.
     */
    val isAdFree: Boolean
        get() = isNoAds()

    /**
     * Returns true when the account is no-ads or when saveUsPrivacyString returns true. Because of
     * the || operator, saveUsPrivacyString runs only when isNoAds() is false, and isDevPremiumMode
     * is not used.
     */
    override fun isPremiumUser(context: Context?, isDevPremiumMode: Boolean): Boolean {
        return isNoAds() || saveUsPrivacyString(context)
    }

    /**
     * Delegates to getEarlyMedia() on every access.
     */
    val isEarlyMedia: Boolean
        get() = getEarlyMedia()

    // The accessors below were left as stubs by the shrinker: they log and throw.
    override fun setMoPubKeywords(mopubKeywords: String?) {
        this.mopubKeywords = mopubKeywords
    }

    override fun setScrollToInboxTopOnAdLoaded(bool: Boolean) {
        this.scrollToInboxTopOnAdLoaded = bool
    }

    override fun setRemoveAdDeeplink(removeAdDeeplink: String?) {
        this.removeAdDeeplink = removeAdDeeplink
    }

    /**
     * Depends only on hasPremium. isDevPremiumMode is ignored.
     */
    override fun isPremium(isDevPremiumMode: Boolean): Boolean {
        return hasPremium
    }

    /**
     * Writes every field in a fixed order with no tags or field names, so the reader of this
     * parcel must consume values in exactly this sequence and with the same types. Inserting,
     * removing or reordering any write shifts every later value and corrupts the rest of the
     * object.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(textMeNumber)
        out.writeString(canText)
        out.writeString(canCall)
        // Booleans go out as a single int, 1 for true and 0 for false, so the reading side has to
        // turn that int back into a Boolean.
        out.writeInt(if (noAds) {
            1
        } else {
            0
        })
        out.writeInt(inAppPurchaseCount)
        out.writeString(transport)
        out.writeString(proxy)
        out.writeString(stunServer)
        out.writeInt(registerTimeout)
        out.writeInt(credits)
        out.writeInt(if (fyberVideoMediationEnabled) {
            1
        } else {
            0
        })
        out.writeInt(if (inviteAllContact) {
            1
        } else {
            0
        })
        out.writeInt(if (inviteWarnBeforeSending) {
            1
        } else {
            0
        })
        out.writeInt(if (inviteButtonIsReadable) {
            1
        } else {
            0
        })
        // Nullable maps and objects use a presence int first: 0 means null and nothing else
        // follows, 1 means the value follows. An empty map therefore writes 1 and then a size of
        // 0, which keeps empty apart from null.
        if (appstoreRating == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The entry count comes before the pairs so the reader knows how many key and value
            // strings to read. For example, two ratings write 1, 2, key1, value1, key2, value2.
            out.writeInt(appstoreRating!!.size)
            appstoreRating!!.forEach { (s, s1) ->
                out.writeString(s)
                out.writeString(s1)
            }
        }
        out.writeInt(if (rewardEnabled) {
            1
        } else {
            0
        })
        // writeStringList records null and empty lists itself, so this field needs no separate
        // presence flag.
        out.writeStringList(offerwalls)
        out.writeString(offerwall)
        out.writeInt(offerwallMask)
        // writeParcelable stores the class name with the value, or a null marker, so the reader
        // needs a class loader that can resolve HouseAdResponse.
        out.writeParcelable(inboxNativeHouseAd, flags)
        out.writeInt(if (videoCallEnabled) {
            1
        } else {
            0
        })
        out.writeParcelable(videoAdServers, flags)
        out.writeInt(if (enableDualBottomAd) {
            1
        } else {
            0
        })
        out.writeInt(dualBottomAdRefresh)
        out.writeInt(if (isNewService) {
            1
        } else {
            0
        })
        out.writeInt(if (hasNewColdStart) {
            1
        } else {
            0
        })
        out.writeInt(if (isNewChat) {
            1
        } else {
            0
        })
        out.writeInt(facebookInvitationType)
        out.writeInt(messagesBetweenNativeAds)
        out.writeInt(inboxRefreshNativeAds)
        out.writeInt(if (avpf) {
            1
        } else {
            0
        })
        out.writeInt(if (earlyMedia) {
            1
        } else {
            0
        })
        out.writeString(discussionNativeAds)
        if (uiConfig == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The nested object is written inline with no length prefix after the presence flag,
            // so its own reader has to consume exactly what its writeToParcel produces.
            uiConfig!!.writeToParcel(out, flags)
        }
        if (giphy == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            giphy!!.writeToParcel(out, flags)
        }
        out.writeParcelable(adUnitId, flags)
        // Declared lower in the class but serialized here. Where the declaration sits has no
        // effect; only the order of the writes matters.
        if (interstitialCappingPerHour == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(interstitialCappingPerHour!!.size)
            // Each entry is a string key followed by an int cap. A null value in this map would
            // fail when it is unboxed for writeInt.
            interstitialCappingPerHour!!.forEach { (s, i) ->
                out.writeString(s)
                out.writeInt(i)
            }
        }
        if (interstitialCapping == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(interstitialCapping!!.size)
            interstitialCapping!!.forEach {
                out.writeString(it.key)
                // The values are written with writeParcelable, which tags each one with its class,
                // unlike the nested objects above that are written inline.
                out.writeParcelable(it.value, flags)
            }
        }
        if (adSettings == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(adSettings!!.size)
            adSettings!!.forEach {
                out.writeString(it.key)
                out.writeParcelable(it.value, flags)
            }
        }
        if (adUnitKeywords == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(adUnitKeywords!!.size)
            adUnitKeywords!!.forEach {
                out.writeString(it.key)
                out.writeString(it.value)
            }
        }
        out.writeInt(shutdownServiceAfterMin)
        out.writeInt(if (ice) {
            1
        } else {
            0
        })
        out.writeInt(if (hotspotServiceEnabled) {
            1
        } else {
            0
        })
        out.writeInt(if (opus) {
            1
        } else {
            0
        })
        out.writeString(dataRewardAccountId)
        out.writeString(dataRewardCampaignId)
        if (tollProviders == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(tollProviders!!.size)
            tollProviders!!.forEach {
                out.writeString(it.key)
                out.writeParcelable(it.value, flags)
            }
        }
        out.writeString(webAppUrl)
        if (promo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            promo!!.writeToParcel(out, flags)
        }
        out.writeStringList(offerwallItems)
        if (offerwallItemsV2 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(offerwallItemsV2!!.size)
            offerwallItemsV2!!.forEach {
                out.writeParcelable(it, flags)
            }
        }
        if (pollfish == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            pollfish!!.writeToParcel(out, flags)
        }
        out.writeString(kazooUrl)
        out.writeInt(if (callInboundEnabled) {
            1
        } else {
            0
        })
        // A nullable Boolean takes two ints when it is present, the presence flag and then 1 or 0,
        // and one int when it is null. This keeps null apart from false.
        if (callOutboundEnabled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (callOutboundEnabled!!) {
                1
            } else {
                0
            })
        }
        out.writeInt(if (callBlockSpamCallEnabled) {
            1
        } else {
            0
        })
        out.writeInt(if (pushMessagePreview) {
            1
        } else {
            0
        })
        if (referral == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            referral!!.writeToParcel(out, flags)
        }
        if (toll == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            toll!!.writeToParcel(out, flags)
        }
        out.writeString(removeAdDeeplink)
        out.writeStringList(mopubTrackerUrls)
        out.writeParcelable(discussionAds, flags)
        out.writeInt(if (viewability) {
            1
        } else {
            0
        })
        out.writeString(signature)
        out.writeInt(if (signatureEnabled) {
            1
        } else {
            0
        })

        if (callLogFilters == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(callLogFilters!!.size)
            callLogFilters!!.forEach {
                // Only the enum constant name is written for each filter, so the reader rebuilds
                // the filters by name. Renaming a constant breaks parcels that are read back
                // later.
                out.writeString(it.name)
            }
        }
        out.writeInt(if (logsEnabled) 1 else 0)
        out.writeInt(if (hasPremium) 1 else 0)
        out.writeInt(if (hasDiscussionExport) 1 else 0)
        out.writeInt(if (proximitySensorDisabled) 1 else 0)
        out.writeInt(if (dontWaitToUploadEvents) 1 else 0)
        out.writeInt(if (doNotSell) 1 else 0)
        out.writeInt(if (deleteAccount) 1 else 0)
        out.writeInt(if (animateAdsInInbox) 1 else 0)
        out.writeString(noMoreVideoDialogBehavior)
        out.writeParcelable(adLayout, flags)
        out.writeInt(if (warmupMonetization) 1 else 0)
        // Enums are written by name, and this call requires videoAdServerRequestMode to be
        // non-null.
        out.writeString(videoAdServerRequestMode.name)
        out.writeString(phoneServiceMode.name)
        out.writeInt(if (callStatisticsEnabled) 1 else 0)
        out.writeInt(inboxAdDelay)
        out.writeInt(topDiscussionRefreshNativeAds)
        out.writeString(mopubKeywords)
        out.writeInt(if (scrollToInboxTopOnResume) 1 else 0)
        out.writeInt(if (scrollToInboxTopOnAdLoaded) 1 else 0)
        out.writeStringList(appsFlyerEvents)
        out.writeStringList(analytics)
        out.writeString(deeplink)
        out.writeInt(if (showAllProductsInStore) 1 else 0)
        // A nested map is written as the outer count, then for each outer key its inner count and
        // its key and float pairs. For example, one outer key holding two inner entries writes 1,
        // 1, outerKey, 2, k1, f1, k2, f2.
        if (adclickValues == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(adclickValues!!.size)
            adclickValues!!.forEach {
                out.writeString(it.key)
                out.writeInt(it.value.size)
                it.value.forEach {inner ->
                    out.writeString(inner.key)
                    out.writeFloat(inner.value)
                }
            }
        }
        out.writeInt(usesUntilPrompt)
        out.writeParcelable(monetizationId, flags)
        out.writeInt(if (admobEnabled) {
            1
        } else {
            0
        })
        out.writeInt(if (maxEnabled) {
            1
        } else {
            0
        })
        // As with the other enums, adState is written by name, so renaming a constant changes what
        // is stored.
        out.writeString(adState.name)
        out.writeStringList(amplitudeEvents)
        out.writeStringList(mixpanelEvents)
        if (afEvents == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(afEvents!!.size)
            afEvents!!.forEach {
                out.writeString(it.key)
                out.writeParcelable(it.value, flags)
            }
        }
        out.writeStringList(firebaseEvents)
        if (emergencyServices == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            emergencyServices!!.writeToParcel(out, flags)
        }
        // Each list element is written with its class tag after the count, so the reader repeats
        // readParcelable size times.
        if (offerwallItemsV4 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(offerwallItemsV4!!.size)
            offerwallItemsV4!!.forEach {
                out.writeParcelable(it, flags)
            }
        }
        out.writeParcelable(inboxBottomCell, flags)
        out.writeParcelable(inviteCtaLayout, flags)
        out.writeParcelable(lookupCtaLayout, flags)
        out.writeParcelable(callLogBottomCell, flags)
        out.writeParcelable(voicemailTranscriptUpsellCell, flags)
        // This is the last value written. Any new field should be added after it, together with a
        // matching read at the same position.
        out.writeInt(if (adTargetingEnabled) 1 else 0)
    }

    fun setBlockSpamCallEnabled(blockSpamCallEnabled: Boolean) {
        this.callBlockSpamCallEnabled = blockSpamCallEnabled
    }

    fun component36(): AdUnitId? {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.ads.data.local.model.AdUnitId component36()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.ads.data.local.model.AdUnitId component36()")
    }

    fun component37(): HashMap<String, Int>? {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.HashMap component37()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.HashMap component37()")
    }

    fun component38(): HashMap<String, InterstitialCapSettings>? {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.HashMap component38()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.HashMap component38()")
    }

    fun component82(): Int {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int component82()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int component82()")
    }

    fun component83(): String? {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component83()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component83()")
    }

    fun component84(): Boolean {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component84()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component84()")
    }

    fun getNoMoreVideoDialogBehavior(): String? {
        return noMoreVideoDialogBehavior
    }

    fun getOfferwall(): String? {
        return offerwall
    }

    fun setAqutoAccountId(accountId: String?) {
        this.dataRewardAccountId = accountId
    }

    fun setAqutoCampaignId(campaignId: String?) {
        this.dataRewardCampaignId = campaignId
    }

    fun showAllProductsInStore(): Boolean {
        return showAllProductsInStore
    }


    /**
     * This is false when the kill switch or its video ad server block is absent, so a missing
     * server section disables the feature.
     */
    override fun isVideoAdServerEnabled(): Boolean {
        return videoAdServers != null
    }

    /**
     * When the kill switch is absent, this never returns null; it returns a disabled settings
     * object so callers need no null check.
     */
    override fun getVideoAdServerSettings(): VideoAdServerSettings {
        return videoAdServers ?: VideoAdServerSettings()
    }

    /**
     * Only the rewarded-call position reports video ads as enabled. Interstitial, inbox and any
     * unrecognized position all give false.
     */
    override fun isVideoAdsEnabled(position: Int): Boolean {
        return when (position) {
            AdSettings.VIDEO_INTERSTITIAL -> {
                return false
            }
            AdSettings.VIDEO_INBOX -> {
                return false
            }
            AdSettings.VIDEO_REWARD_CALL -> {
                true
            }
            else -> {
                false
            }
        }
    }

    override fun getInboxAdRepeatValue(): Int? {
        // This is null when app settings, their ads section or the frequency itself is absent.
        // Callers must supply their own default.
        return inboxAdEveryNthPosition
    }

    override fun isFacebookPromoEnabled(): Boolean {
        return false
    }

    override fun isFacebookFeedback(): Boolean {
        return false
    }

    override fun getOverlayData(): OverlayData? {
        return toll
    }

    fun setCallLogFilters(callStatistics: List<CallLogFilter>?) {
        this.callLogFilters = callStatistics
    }

    override fun setCallLogFiltersEnabled(enabled: Boolean) {
        // If there is no kill switch, the flag is silently dropped. A later
        // isCallLogFiltersEnabled call then still returns false.
        callLogFiltersEnabled = enabled
    }

    override fun isCallLogFiltersEnabled(): Boolean {
        // This defaults to false whenever the kill switch is missing, which matches the setter's
        // no-op in that case.
        return callLogFiltersEnabled
    }

    override fun isCallLogsEnabled(): Boolean {
        // This reads the same kill switch as the filter flag but a separate field, so statistics
        // can be on while filters are off.
        return callStatisticsEnabled
    }

    fun component85(): Boolean {
        Log.e("[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component85()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component85()")
    }

    fun getOfferwallItems(): List<String>? {
        return offerwallItems
    }

    fun setCCPAChoice(choice: Boolean) {
        Log.e("[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setCCPAChoice(boolean)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setCCPAChoice(boolean)")
    }

    override fun getAdLayoutResourceId(placement: Placement?): Int {
        Log.e("[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int getAdLayoutResourceId(com.renrofen.ads.data.local.model.AdLayout\$Placement)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int getAdLayoutResourceId(com.renrofen.ads.data.local.model.AdLayout\$Placement)")
    }

    fun component39(): HashMap<String, AdSettings>? {
        Log.e("[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.HashMap component39()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.HashMap component39()")
    }

    fun component86(): List<String>? {
        Log.e("[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.List component86()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.List component86()")
    }

    fun getOfferwallItemsV2(): List<OfferwallItemResponse>? {
        return offerwallItemsV2
    }

    override fun setInboxAdDelay(delay: Int) {
        this.inboxAdDelay = delay
    }

    fun component4(): Boolean {
        Log.e("[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component4()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component4()")
    }

    fun component87(): ArrayList<String>? {
        Log.e("[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.ArrayList component87()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.ArrayList component87()")
    }

    fun getOfferwallMask(): Int {
        return offerwallMask
    }

    /**
     * Rebuilds a SettingsResponse from a Parcel by reading every field in one fixed sequence and
     * passing them positionally to the constructor. The read order must match the write order
     * exactly; inserting, removing or reordering a single read shifts every later value into the
     * wrong argument.
     */
    class ParcelCreator : Parcelable.Creator<SettingsResponse> {
        /**
         * Booleans travel as ints, with any nonzero value read as true. Nullable objects and maps
         * are preceded by an int flag, where 0 means null and the payload is skipped entirely.
         */
        override fun createFromParcel(parcel: Parcel): SettingsResponse {
            val loader = SettingsResponse::class.java.classLoader
            fun bool() = parcel.readInt() != 0
            fun <V> map(readValue: () -> V): HashMap<String, V>? {
                if (parcel.readInt() == 0) return null
                val size = parcel.readInt()
                return HashMap<String, V>(size).apply {
                    repeat(size) { put(parcel.readString()!!, readValue()) }
                }
            }
            fun <T> list(readItem: () -> T): List<T>? {
                if (parcel.readInt() == 0) return null
                val size = parcel.readInt()
                return MutableList(size) { readItem() }
            }
            return SettingsResponse(
                textMeNumber = parcel.readString(),
                canText = parcel.readString(),
                canCall = parcel.readString(),
                noAds = bool(),
                inAppPurchaseCount = parcel.readInt(),
                transport = parcel.readString(),
                proxy = parcel.readString(),
                stunServer = parcel.readString(),
                registerTimeout = parcel.readInt(),
                credits = parcel.readInt(),
                fyberVideoMediationEnabled = bool(),
                inviteAllContact = bool(),
                inviteWarnBeforeSending = bool(),
                inviteButtonIsReadable = bool(),
                appstoreRating = map { parcel.readString()!! },
                rewardEnabled = bool(),
                offerwalls = parcel.createStringArrayList(),
                offerwall = parcel.readString(),
                offerwallMask = parcel.readInt(),
                inboxNativeHouseAd = parcel.readParcelable(loader),
                videoCallEnabled = bool(),
                videoAdServers = parcel.readParcelable(loader),
                enableDualBottomAd = bool(),
                dualBottomAdRefresh = parcel.readInt(),
                isNewService = bool(),
                hasNewColdStart = bool(),
                isNewChat = bool(),
                facebookInvitationType = parcel.readInt(),
                messagesBetweenNativeAds = parcel.readInt(),
                inboxRefreshNativeAds = parcel.readInt(),
                avpf = bool(),
                earlyMedia = bool(),
                discussionNativeAds = parcel.readString(),
                uiConfig = if (bool()) UIConfigResponse.CREATOR.createFromParcel(parcel) else null,
                giphy = if (bool()) parcelableCreator<GiphySettings>().createFromParcel(parcel) else null,
                adUnitId = parcel.readParcelable<AdUnitId>(loader),
                interstitialCappingPerHour = map { parcel.readInt() },
                interstitialCapping = map { parcel.readParcelable<InterstitialCapSettings>(loader)!! },
                adSettings = map { parcel.readParcelable<AdSettings>(loader)!! },
                adUnitKeywords = map { parcel.readString()!! },
                shutdownServiceAfterMin = parcel.readInt(),
                ice = bool(),
                hotspotServiceEnabled = bool(),
                opus = bool(),
                dataRewardAccountId = parcel.readString(),
                dataRewardCampaignId = parcel.readString(),
                tollProviders = map { parcel.readParcelable<TollProviderConfig>(loader)!! },
                webAppUrl = parcel.readString()!!,
                promo = if (bool()) Promo.CREATOR.createFromParcel(parcel) else null,
                offerwallItems = parcel.createStringArrayList(),
                offerwallItemsV2 = list { parcel.readParcelable<OfferwallItemResponse>(loader)!! },
                pollfish = if (bool()) parcelableCreator<PollfishSettings>().createFromParcel(parcel) else null,
                kazooUrl = parcel.readString(),
                callInboundEnabled = bool(),
                callOutboundEnabled = if (bool()) bool() else null,
                callBlockSpamCallEnabled = bool(),
                pushMessagePreview = bool(),
                referral = if (bool()) Referral.CREATOR.createFromParcel(parcel) else null,
                toll = if (bool()) parcelableCreator<OverlayData>().createFromParcel(parcel) else null,
                removeAdDeeplink = parcel.readString(),
                mopubTrackerUrls = parcel.createStringArrayList(),
                discussionAds = parcel.readParcelable(loader),
                viewability = bool(),
                signature = parcel.readString(),
                signatureEnabled = bool(),
                callLogFilters = list { CallLogFilter.valueOf(parcel.readString()!!) },
                logsEnabled = bool(),
                hasPremium = bool(),
                hasDiscussionExport = bool(),
                proximitySensorDisabled = bool(),
                dontWaitToUploadEvents = bool(),
                doNotSell = bool(),
                deleteAccount = bool(),
                animateAdsInInbox = bool(),
                noMoreVideoDialogBehavior = parcel.readString(),
                adLayout = parcel.readParcelable(loader),
                warmupMonetization = bool(),
                videoAdServerRequestMode = VideoAdServerRequestMode.valueOf(parcel.readString()!!),
                phoneServiceMode = PhoneServiceMode.valueOf(parcel.readString()!!),
                callStatisticsEnabled = bool(),
                inboxAdDelay = parcel.readInt(),
                topDiscussionRefreshNativeAds = parcel.readInt(),
                mopubKeywords = parcel.readString(),
                scrollToInboxTopOnResume = bool(),
                scrollToInboxTopOnAdLoaded = bool(),
                appsFlyerEvents = parcel.createStringArrayList(),
                analytics = parcel.createStringArrayList(),
                deeplink = parcel.readString(),
                showAllProductsInStore = bool(),
                adclickValues = map {
                    val size = parcel.readInt()
                    HashMap<String, Float>(size).apply { repeat(size) { put(parcel.readString()!!, parcel.readFloat()) } }
                },
                usesUntilPrompt = parcel.readInt(),
                monetizationId = parcel.readParcelable<MonetizationIds>(loader),
                admobEnabled = bool(),
                maxEnabled = bool(),
                adState = AdSettings2.AdSdkStatus.valueOf(parcel.readString()!!),
                amplitudeEvents = parcel.createStringArrayList(),
                mixpanelEvents = parcel.createStringArrayList(),
                afEvents = map { parcel.readParcelable<AppsFlyerEvent>(loader)!! },
                firebaseEvents = parcel.createStringArrayList(),
                emergencyServices = if (bool()) parcelableCreator<EmergencyCallSettings>().createFromParcel(parcel) else null,
                offerwallItemsV4 = list { parcel.readParcelable<TMLPageResponse>(loader)!! },
                inboxBottomCell = parcel.readParcelable(loader),
                inviteCtaLayout = parcel.readParcelable(loader),
                lookupCtaLayout = parcel.readParcelable(loader),
                callLogBottomCell = parcel.readParcelable(loader),
                voicemailTranscriptUpsellCell = parcel.readParcelable(loader),
                adTargetingEnabled = bool()
            )
        }

        /**
         * The array holds only nulls; the framework fills the slots afterwards.
         */
        override fun newArray(size: Int): Array<SettingsResponse?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * This defaults to true on each new instance. It is not read in createFromParcel, so
     * unparceled objects also start at true.
     */
    var isCcpaChoiceEnabled: Boolean = true

    /**
     * This returns the stored SDK status, unlike getCCPAChoice below, which always returns false
     * regardless of any state.
     */
    override fun getCcpaChoice(): AdSettings2.AdSdkStatus {
        return this.adState
    }

    override fun getCCPAChoice(): Boolean {
        return false
    }
}
