package com.renrofen.settings.model.response.user

import android.content.Context
import android.os.Parcelable
import androidx.preference.PreferenceManager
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
import appsflyer.AppsFlyerEventSource
import appsflyer.AppsFlyerEventTracker
import adsettings.AdSettings2
import features.FeatureFlags
import settingsprovider.AdSettingsProvider
import adtargeting.AdTargetingSettings
import telephony.CallLogFilter
import telephony.PhoneServiceMode
import videoads.VideoAdServerRequestMode
import timber.log.Timber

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
    private var offerwallItemsV2: List<OfferwallItemResponse?>? = null,

    @SerializedName("pollfish")
    @Expose
    private var pollfish: PollfishSettings? = null,

    @SerializedName("kazoo_url")
    @Expose
    private var kazooUrl: String? = null,

    @SerializedName("call.inbound.enabled")
    @Expose
    private var callInboundEnabled: Boolean = true,

    @SerializedName("call.outbound.enabled")
    @Expose
    private var callOutboundEnabled: Boolean? = null,

    @SerializedName("call.block_spam_call.enabled")
    @Expose
    private var callBlockSpamCallEnabled: Boolean = false,

    @SerializedName("push.message.preview")
    @Expose
    private var pushMessagePreview: Boolean = false,

    @SerializedName("referral")
    @Expose
    private var referral: Referral? = null,

    @SerializedName("toll")
    @Expose
    private var toll: OverlayData? = OverlayData.createDefault(),

    @SerializedName("remove_ad_deeplink")
    @Expose
    private var removeAdDeeplink: String? = null,

    @SerializedName("mopub_tracker_urls")
    @Expose
    private var mopubTrackerUrls: ArrayList<String>? = null,

    @SerializedName("discussion_ads")
    @Expose
    private var discussionAds: AdsConversationSettings? = null,

    @SerializedName("viewability")
    @Expose
    private var viewability: Boolean = false,

    @SerializedName("signature")
    @Expose
    private var signature: String? = null,

    @SerializedName("signature_enabled")
    @Expose
    private var signatureEnabled: Boolean = false,

    @SerializedName("call_log_filters")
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

    @SerializedName("is_proximity_sensor_disable")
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

    @SerializedName("adlayout_id")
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

    @SerializedName("call_statistics_enabled")
    @Expose
    private var callStatisticsEnabled: Boolean = false,

    @SerializedName("inbox_ad_delay")
    @Expose
    private var inboxAdDelay: Int = 0,

    @SerializedName("top_discussion_refresh_native_ads")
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

    @SerializedName("appsflyer_events")
    @Expose
    private var appsFlyerEvents: List<String>? = null,

    @SerializedName("analytics")
    @Expose
    private var analytics: ArrayList<String>? = null,

    @SerializedName("deeplink")
    @Expose
    private var deeplink: String? = null,

    @SerializedName("show_all_products_in_store")
    @Expose
    private var showAllProductsInStore: Boolean = false,

    @SerializedName("adclick_values")
    @Expose
    private var adclickValues: HashMap<String, HashMap<String, Float?>?>? = null,

    @SerializedName("uses_until_prompt")
    @Expose
    private var usesUntilPrompt: Int = -1,

    @SerializedName("monetization_id")
    @Expose
    private var monetizationId: MonetizationIds? = null,

    @SerializedName("admob_enabled")
    @Expose
    private var admobEnabled: Boolean = false,

    @SerializedName("max_enabled")
    @Expose
    private var maxEnabled: Boolean = false,

    override var adState: AdSettings2.AdSdkStatus = AdSettings2.AdSdkStatus.UNKNOWN,

    @SerializedName("amplitude_events")
    @Expose
    private var amplitudeEvents: List<String>? = null,

    // Falls back to the Amplitude event list when not given
    @SerializedName("mixpanel_events")
    @Expose
    private var mixpanelEvents: List<String>? = amplitudeEvents,

    @SerializedName("af_events")
    @Expose
    private var afEvents: HashMap<String, AppsFlyerEvent>? = null,

    @SerializedName("firebase_events")
    @Expose
    private var firebaseEvents: List<String>? = listOf("send_message", "call_out"),

    @SerializedName("emergency_services")
    @Expose
    private var emergencyServices: EmergencyCallSettings? = null,

    @SerializedName("offerwall_items_v4")
    @Expose
    private var offerwallItemsV4: List<TMLPageResponse>? = null,

    @SerializedName("inbox_bottom_cell")
    @Expose
    private var inboxBottomCell: TMLLayoutResponse? = null,

    @SerializedName("invite_cta_layout")
    @Expose
    private var inviteCtaLayout: TMLLayoutResponse? = null,

    @SerializedName("lookup_cta_layout")
    @Expose
    private var lookupCtaLayout: TMLLayoutResponse? = null,

    @SerializedName("call_log_bottom_cell")
    @Expose
    private var callLogBottomCell: TMLLayoutResponse? = null,

    @SerializedName("voicemail_transcript_upsell_cell")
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
    }

    // Runtime flag with no serialization annotations, so it is not read from the settings JSON.
    var canRefresh: Boolean = false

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
                if (!getCcpa()) {
                    editor.putString("IABUSPrivacy_String", "1---")
                } else {
                    // Under CCPA the string always says notice was given and no LSPA applies. Only
                    // the opt-out flag changes: N when the user has not opted out, Y when they
                    // have.
                    if (!doNotSell) {
                        editor.putString("IABUSPrivacy_String", "1YNN")
                    } else {
                        editor.putString("IABUSPrivacy_String", "1YYY")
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
        return if (!getCcpa()) {
            "1---"
        } else {
            if (!doNotSell) {
                "1YNN"
            } else {
                "1YYY"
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
            uiConfig = UIConfigResponse.factory.createDefault(context)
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


}
