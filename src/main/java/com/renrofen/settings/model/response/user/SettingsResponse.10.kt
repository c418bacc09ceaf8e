/*
 * Maps a settings response from JSON onto one Gson model object, each field tied to its JSON key
 * by @SerializedName and marked @Expose so it is kept when Gson is built to read only exposed
 * fields. Gson first runs the no-argument constructor, so the field initializers act as defaults
 * for any key the response leaves out. It then overwrites only the keys that are present. The
 * class implements several ad, tracking and feature-flag interfaces, and some of their members are
 * answered straight from these fields. toString builds one diagnostic line that reads some values
 * from fields and others through accessor calls.
 */
package com.renrofen.settings.model.response.user

import android.util.Log
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.ads.data.local.model.AdLayout
import com.renrofen.ads.data.local.model.AdUnitId
import com.renrofen.ads.data.local.model.settings.AdsConversationSettings
import com.renrofen.ads.data.local.model.settings.HouseAdResponse
import com.renrofen.ads.data.local.model.settings.OfferwallItemResponse
import com.renrofen.ads.data.local.model.settings.TollProviderConfig
import com.renrofen.settings.model.response.app.AppSettingsResponse
import com.renrofen.settings.model.response.user.misc.GiphySettings
import com.renrofen.settings.model.response.user.misc.OverlayData
import com.renrofen.settings.model.response.user.misc.PollfishSettings
import com.renrofen.settings.model.response.user.misc.Promo
import com.renrofen.settings.model.response.user.misc.Referral
import com.renrofen.settings.model.response.user.misc.uiconfig.UIConfigResponse
import tracking.AppsFlyerEventSource
import phone.CallLogFilter
import features.FeatureFlags
import adprovider.AdSettingsProvider
import adtargeting.AdTargetingSettings
import adsettings.AdSettings2
import videoads.VideoAdServerRequestMode

// This part of the settings response holds its backing fields, the toString override and a
// run of accessors, setters and component functions. Several of those were stripped from the
// build and only log and throw. The remaining members of the class are declared elsewhere.
// Used here, declared elsewhere:
// private var enableDualBottomAd: Boolean
// private var phoneServiceMode: PhoneServiceMode
// private var callStatisticsEnabled: Boolean
// private var appsFlyerEvents: List<String>?
// private var analytics: ArrayList<String>?
// private var deeplink: String?
// private var showAllProductsInStore: Boolean
// private var adclickValues: HashMap<String, HashMap<String, Float>>?
// private var usesUntilPrompt: Int
// private var emergencyServices: EmergencyCallSettings?
// fun isAdmobEnabled(): Boolean
// fun getInterstitialCappingPerHour(): HashMap<String, Int>?
// fun getOfferwallItems4(): List<TMLPageResponse>?
// fun getTopDiscussionRefreshNativeAds(): Int
// fun getDiscussionNativeAds(): String?
// fun isAdTargetingEnabled(): Boolean
// fun getVoicemailTranscriptUpsellCell(): TMLLayoutResponse?
// fun getAmplitudeEvents(): List<String>?
// fun getMoPubKeywords(): String?
// fun isNewService(): Boolean
// fun isScrollToInboxTopOnAdLoaded(): Boolean
// fun getAdSettings(): HashMap<String, AdSettings>?
// fun getInboxRefreshNativeAds(): Int
// fun getInboxNativeHouseAd(): HouseAdResponse?
// fun getDualBottomAdRefresh(): Int
// fun getInboxBottomCell2(): TMLLayoutResponse?
// fun isNewChat(): Boolean
// fun getInterstitialCapping(): HashMap<String, InterstitialCapSettings>?
// fun getMonetizationIds(): MonetizationIds?
// fun isNoAds(): Boolean
// fun getAdLayout(): AdLayout?
// fun getLookupCtaLayout2(): TMLLayoutResponse?
// fun getAfEvents(): HashMap<String, AppsFlyerEvent>?
// fun getAdUnitKeywords(): HashMap<String, String>?
// fun getVideoAdServerSettings(): VideoAdServerSettings?
// fun getRemoveAdDeeplink(): String?
// fun getInviteCtaLayout(): TMLLayoutResponse?
// fun getCallLogBottomCell(): TMLLayoutResponse?
// fun getAdUnitId(): AdUnitId?
// fun getEarlyMedia(): Boolean
// fun getRegisterTimeout(): Int
// fun getStunServer(): String?
// fun getTransport(): String?
// fun getVoipProxy(): String?
// fun getFirebaseEvents(): List<String>?
// fun getFrequencyCap(): Int
// fun isLegacyEnabled(): Boolean
// fun isAvpfEnabled(): Boolean
// fun isIceEnabled(): Boolean
// fun isOpusEnabled(): Boolean
// fun isMaxEnabled(): Boolean
// fun getMixpanelEvents(): List<String>?
// fun getMessagesBetweenNativeAds(): Int
// fun getVideoAdServerRequestMode(): VideoAdServerRequestMode
// fun getMopubTrackerUrls(): ArrayList<String>?
// fun isScrollToInboxTopOnResume(): Boolean
// fun getMediationState(): AdSettings2.AdSdkStatus

class SettingsResponse : AppSettingsResponse(), AdSettings2, AppsFlyerEventSource,
    FeatureFlags, AdSettingsProvider, AdTargetingSettings {

    /**
     * Printed by toString under the label "textmeNumber", with a lower-case m, so a log search for
     * "textMeNumber" will not match it.
     */
    @SerializedName("textme_number")
    @Expose
    private var textMeNumber: String? = null

    /**
     * Kept as a String rather than a Boolean, so callers must compare text. toString prints the
     * value without quotes, which means an absent key and the literal text "null" look the same in
     * a log.
     */
    @SerializedName("can_text")
    @Expose
    private var canText: String? = null

    /**
     * Same String handling as canText. An absent "can_call" key leaves this null, not false.
     */
    @SerializedName("can_call")
    @Expose
    private var canCall: String? = null

    /**
     * Primitive with default 0, so a response without "in_app_purchase_count" and one that sends 0
     * are indistinguishable here.
     */
    @SerializedName("in_app_purchase_count")
    @Expose
    private var inAppPurchaseCount: Int = 0

    /**
     * toString does not read this field directly. It prints getRegisterTimeout() under the
     * "registerTimeout" label.
     */
    @SerializedName("register_timeout")
    @Expose
    private var registerTimeout: Int = 0

    /**
     * Defaults to 0 when "credits" is missing.
     */
    @SerializedName("credits")
    @Expose
    private var credits: Int = 0

    /**
     * Defaults to false. Only a response that sends true for this key turns it on.
     */
    @SerializedName("fyber_video_mediation_enabled")
    @Expose
    private var fyberVideoMediationEnabled: Boolean = false

    /**
     * The field name is singular, but the key "invite_all_contact" and the toString label
     * "inviteAllContacts" differ from it, so match on the key when tracing server data.
     */
    @SerializedName("invite_all_contact")
    @Expose
    private var inviteAllContact: Boolean = false

    /**
     * Defaults to false when the key is absent.
     */
    @SerializedName("invite_warn_before_sending")
    @Expose
    private var inviteWarnBeforeSending: Boolean = false

    /**
     * Defaults to false when the key is absent.
     */
    @SerializedName("invite_button_is_readable")
    @Expose
    private var inviteButtonIsReadable: Boolean = false

    /**
     * A JSON object of string values becomes this map. An absent key leaves null, while "{}"
     * yields an empty map, so callers have to handle both cases.
     */
    @SerializedName("appstore_rating")
    @Expose
    private var appstoreRating: HashMap<String, String>? = null

    @SerializedName("reward_enabled")
    @Expose
    private var rewardEnabled: Boolean = false

    /**
     * Parsed separately from "offerwall", "offerwall_items" and "offerwall_items_v2". Nothing in
     * this class reconciles these keys, so each can be present or absent on its own.
     */
    @SerializedName("offerwalls")
    @Expose
    private var offerwalls: List<String>? = null

    /**
     * A single string under its own key, independent of the offerwalls list above.
     */
    @SerializedName("offerwall")
    @Expose
    private var offerwall: String? = null

    /**
     * Stored as a plain Int with default 0. Any bit meaning is applied by readers, not here.
     */
    @SerializedName("offerwall_mask")
    @Expose
    private var offerwallMask: Int = 0

    /**
     * Defaults to false when the key is absent.
     */
    @SerializedName("video_call_enabled")
    @Expose
    private var videoCallEnabled: Boolean = false

    /**
     * Read back through the hasNewColdStart() override below. An absent key leaves false.
     */
    @SerializedName("has_new_cold_start")
    @Expose
    private var hasNewColdStart: Boolean = false

    /**
     * The key is "facebook_invitation_type", not "facebook_invite_type", and an absent key leaves
     * 0.
     */
    @SerializedName("facebook_invitation_type")
    @Expose
    private var facebookInviteType: Int = 0

    /**
     * toString prints isAvpfEnabled() under "isAvpfEnabled" rather than this field, so the log
     * shows the accessor's answer.
     */
    @SerializedName("avpf")
    @Expose
    private var avpf: Boolean = false

    /**
     * A nested JSON object is parsed into a UIConfigResponse, and an absent key leaves null.
     * toString prints it through that type's own toString.
     */
    @SerializedName("ui_config")
    @Expose
    private var uiConfig: UIConfigResponse? = null

    /**
     * Printed by toString under the label "giphySettings".
     */
    @SerializedName("giphy")
    @Expose
    private var giphy: GiphySettings? = null

    /**
     * toString reports getAdUnitId() rather than this field.
     */
    @SerializedName("adunit_id")
    @Expose
    private var adUnitId: AdUnitId? = null

    /**
     * Defaults to 0 when "shutdown_service_after_min" is missing.
     */
    @SerializedName("shutdown_service_after_min")
    @Expose
    private var shutdownServiceAfterMin: Int = 0

    /**
     * Like avpf, toString reports isIceEnabled() instead of reading this field.
     */
    @SerializedName("ice")
    @Expose
    private var ice: Boolean = false

    /**
     * Printed by toString as "isHotSpotServiceEnabled", with a capital S in the label.
     */
    @SerializedName("hotspot_service_enabled")
    @Expose
    private var hotspotServiceEnabled: Boolean = false

    /**
     * Pairs with dataRewardCampaignId below. The two are parsed independently, so either one can
     * be null without the other.
     */
    @SerializedName("data_reward_account_id")
    @Expose
    private var dataRewardAccountId: String? = null

    /**
     * Printed by toString under "aqutoCampaignId", a label that matches neither the field nor the
     * key.
     */
    @SerializedName("data_reward_campaign_id")
    @Expose
    private var dataRewardCampaignId: String? = null

    /**
     * Each entry maps a string key from the JSON object to a TollProviderConfig parsed by Gson. An
     * absent key leaves null rather than an empty map.
     */
    @SerializedName("toll_providers")
    @Expose
    private var tollProviders: HashMap<String, TollProviderConfig>? = null

    /**
     * This is lateinit with no default, so a response without "web_app_url" leaves it unassigned.
     * Any direct read then throws UninitializedPropertyAccessException instead of yielding null.
     * toString checks it first and prints null in that case.
     */
    @SerializedName("web_app_url")
    @Expose
    private lateinit var webAppUrl: String

    /**
     * Null when "promo" is absent.
     */
    @SerializedName("promo")
    @Expose
    private var promo: Promo? = null

    /**
     * Holds plain strings, while offerwallItemsV2 below holds typed objects from a separate key. A
     * response may fill either list, both or neither.
     */
    @SerializedName("offerwall_items")
    @Expose
    private var offerwallItems: List<String>? = null

    /**
     * Each array element is parsed into an OfferwallItemResponse. Null when the key is absent.
     */
    @SerializedName("offerwall_items_v2")
    @Expose
    private var offerwallItemsV2: List<OfferwallItemResponse>? = null

    /**
     * Printed by toString as "pollfishSettings".
     */
    @SerializedName("pollfish")
    @Expose
    private var pollfish: PollfishSettings? = null

    /**
     * Null when "kazoo_url" is absent.
     */
    @SerializedName("kazoo_url")
    @Expose
    private var kazooUrl: String? = null

    /**
     * The dotted key is one literal top-level name. A nested {"call":{"inbound":{"enabled":true}}}
     * would not set it and would leave the default false.
     */
    @SerializedName("call.inbound.enabled")
    @Expose
    private var callInboundEnabled: Boolean = false

    /**
     * Unlike callInboundEnabled, this is a nullable Boolean, so it has three states. Example: no
     * key gives null and toString prints "outboundCallEnabled=null", true prints true, and false
     * prints false. Readers must decide what null means.
     */
    @SerializedName("call.outbound.enabled")
    @Expose
    private var callOutboundEnabled: Boolean? = null

    /**
     * Another literal dotted key. Defaults to false, and toString labels it
     * "isBlockSpamCallEnabled".
     */
    @SerializedName("call.block_spam_call.enabled")
    @Expose
    private var callBlockSpamCallEnabled: Boolean = false

    /**
     * Literal dotted key, printed as "isMessagePreviewEnabled", and false when absent.
     */
    @SerializedName("push.message.preview")
    @Expose
    private var pushMessagePreview: Boolean = false

    /**
     * Null when "referral" is absent.
     */
    @SerializedName("referral")
    @Expose
    private var referral: Referral? = null

    /**
     * Parsed as OverlayData and printed under the label "tollOverlay".
     */
    @SerializedName("toll")
    @Expose
    private var toll: OverlayData? = null

    /**
     * Printed by toString as "adsConversationSettings", not under its field name or key.
     */
    @SerializedName("discussion_ads")
    @Expose
    private var discussionAds: AdsConversationSettings? = null

    /**
     * Printed as "isViewabilityEnabled". Defaults to false.
     */
    @SerializedName("viewability")
    @Expose
    private var viewability: Boolean = false

    /**
     * The text and the signatureEnabled flag are separate keys. This class does not tie one to the
     * other, so a signature can be present while the flag is false.
     */
    @SerializedName("signature")
    @Expose
    private var signature: String? = null

    /**
     * Defaults to false when "signature_enabled" is absent.
     */
    @SerializedName("signature_enabled")
    @Expose
    private var signatureEnabled: Boolean = false

    /**
     * Each element is parsed into a CallLogFilter, and the list is null when the key is absent.
     */
    @SerializedName("call_log_filters")
    @Expose
    private var callLogFilters: List<CallLogFilter>? = null

    /**
     * Defaults to false when "logs_enabled" is absent.
     */
    @SerializedName("logs_enabled")
    @Expose
    private var logsEnabled: Boolean = false

    /**
     * Defaults to false when "has_premium" is absent.
     */
    @SerializedName("has_premium")
    @Expose
    private var hasPremium: Boolean = false

    /**
     * Printed by toString as "hasConversationExport".
     */
    @SerializedName("has_discussion_export")
    @Expose
    private var hasDiscussionExport: Boolean = false

    /**
     * Negative sense: true means the sensor is disabled. The key is "is_proximity_sensor_disable",
     * and a missing key leaves the sensor enabled (false).
     */
    @SerializedName("is_proximity_sensor_disable")
    @Expose
    private var proximitySensorDisabled: Boolean = false

    /**
     * Defaults to false when the key is absent.
     */
    @SerializedName("dont_wait_to_upload_events")
    @Expose
    private var dontWaitToUploadEvents: Boolean = false

    /**
     * Defaults to false when "do_not_sell" is absent.
     */
    @SerializedName("do_not_sell")
    @Expose
    private var doNotSell: Boolean = false

    /**
     * Printed by toString as "isDeleteAccountEnabled". False when absent.
     */
    @SerializedName("delete_account")
    @Expose
    private var deleteAccount: Boolean = false

    /**
     * Specify behavior of the "No More Video" Dialog.
     */
    @SerializedName("no_more_video_dialog_behavior")
    @Expose
    private var noMoreVideoDialogBehavior: String? = null

    /**
     * The key is "adlayout_id", but Gson parses it into an AdLayout object, so the JSON must match
     * that type's shape. toString reports getAdLayout() rather than this field.
     */
    @SerializedName("adlayout_id")
    @Expose
    private var adLayout: AdLayout? = null

    /**
     * Printed as "isWarmupMonetization". Defaults to false.
     */
    @SerializedName("warmup_monetization")
    @Expose
    private var warmupMonetization: Boolean = false

    /**
     * Like webAppUrl, this is lateinit with no default, so a response without the key leaves it
     * unassigned and a direct read throws. Nothing in this class checks isInitialized for it.
     */
    @SerializedName("video_ad_server_request_mode")
    @Expose
    private lateinit var videoAdServerRequestMode: VideoAdServerRequestMode

    /**
     * Returns the value parsed from "has_new_cold_start", or false if the response lacked that
     * key.
     */
    override fun hasNewColdStart(): Boolean {
        return hasNewColdStart
    }

    override fun setInboxRefreshNativeAds(inboxRefreshNativeAds: Int) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setInboxRefreshNativeAds(int)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setInboxRefreshNativeAds(int)")
    }

    fun component32(): Boolean {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component32()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component32()")
    }

    fun component8(): String? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component8()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component8()")
    }

    fun getInviteAllContacts(): Boolean {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean getInviteAllContacts()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean getInviteAllContacts()")
    }

    fun setAnalyticsDomains(analyticsDomains: ArrayList<String>?) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setAnalyticsDomains(java.util.ArrayList)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setAnalyticsDomains(java.util.ArrayList)")
    }

    fun setViewabilityEnabled(viewabilityEnabled: Boolean) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setViewabilityEnabled(boolean)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setViewabilityEnabled(boolean)")
    }

    override fun setEnableDualBottomAd(enableDualBottomAd: Boolean) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setEnableDualBottomAd(boolean)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setEnableDualBottomAd(boolean)")
    }

    fun component33(): String? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component33()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component33()")
    }

    fun component80(): Boolean {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component80()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component80()")
    }

    fun getInviteButtonIsReadable(): Boolean {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean getInviteButtonIsReadable()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean getInviteButtonIsReadable()")
    }

    fun setAppStoreRating(appstoreRating: HashMap<String, String>?) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setAppStoreRating(java.util.HashMap)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setAppStoreRating(java.util.HashMap)")
    }

    fun setWarmupMonetization(warmupMonetization: Boolean) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setWarmupMonetization(boolean)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setWarmupMonetization(boolean)")
    }

    override fun setAvpfEnabled(avpfEnabled: Boolean) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setAvpfEnabled(boolean)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setAvpfEnabled(boolean)")
    }

    override fun setEarlyMedia(isEarlyMedia: Boolean) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setEarlyMedia(boolean)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setEarlyMedia(boolean)")
    }

    override fun setIceEnabled(iceEnabled: Boolean) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setIceEnabled(boolean)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setIceEnabled(boolean)")
    }

    override fun setOpusEnabled(opusEnabled: Boolean) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setOpusEnabled(boolean)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setOpusEnabled(boolean)")
    }

    override fun setRegisterTimeout(registerTimeout: Int) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setRegisterTimeout(int)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setRegisterTimeout(int)")
    }

    override fun setStunServer(stunServer: String?) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setStunServer(java.lang.String)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setStunServer(java.lang.String)")
    }

    override fun setTransport(transport: String?) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setTransport(java.lang.String)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setTransport(java.lang.String)")
    }

    override fun setVoipProxy(voipProxy: String?) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setVoipProxy(java.lang.String)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setVoipProxy(java.lang.String)")
    }

    override fun setInboxNativeHouseAd(response: HouseAdResponse?) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setInboxNativeHouseAd(com.renrofen.ads.data.local.model.settings.HouseAdResponse)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setInboxNativeHouseAd(com.renrofen.ads.data.local.model.settings.HouseAdResponse)")
    }

    fun component34(): UIConfigResponse? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.settings.model.response.user.misc.uiconfig.UIConfigResponse component34()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.settings.model.response.user.misc.uiconfig.UIConfigResponse component34()")
    }

    fun component81(): Int {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int component81()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int component81()")
    }

    fun getInviteWarnBeforeSending(): Boolean {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean getInviteWarnBeforeSending()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean getInviteWarnBeforeSending()")
    }

    fun setAppsFlyerEvents(appsFlyerEvents: List<String>?) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setAppsFlyerEvents(java.util.List)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setAppsFlyerEvents(java.util.List)")
    }

    fun setWebAppUrl(webAppUrl: String) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setWebAppUrl(java.lang.String)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setWebAppUrl(java.lang.String)")
    }

    /**
     * The labels here do not always match the field or JSON names: dataRewardAccountId prints as
     * "aqutoAccountId", doNotSell as "ccpaDoNotSell", isLegacyEnabled() as "animateAdsInInbox",
     * getFrequencyCap() as "inboxAdDelay", and getOfferwallItems4() as "storePageResponses".
     * Search logs by these labels, not by the field names. An unassigned webAppUrl prints as null.
     * Every getter it calls runs as well, so a getter that throws also makes toString throw.
     */
    override fun toString(): String {
        // Built as one concatenated expression that mixes direct field reads with accessor calls,
        // in a fixed order starting at textmeNumber and ending at isAdTargetingEnabled. Labels not
        // covered above also differ: analytics prints as analyticsDomains, deeplink as
        // deferredDeeplink, adclickValues as adClickValues, usesUntilPrompt as
        // appStoreRatingUsesUntilPrompt, getDiscussionNativeAds() as conversationNativeAdsType,
        // and getTopDiscussionRefreshNativeAds() as topDiscussionAdDelay. Null fields print as
        // "null", and maps and lists print through their own toString.
        return "SettingsResponse(" +
                "textmeNumber=$textMeNumber, " +
                "canText=$canText, " +
                "canCall=$canCall, " +
                "noAds=${isNoAds()}, " +
                "inAppPurchaseCount=$inAppPurchaseCount, " +
                "transport=${getTransport()}, " +
                "voipProxy=${getVoipProxy()}, " +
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
                "isEnableDualBottomAd=${isEnableDualBottomAd()}, " +
                "dualBottomAdRefresh=${getDualBottomAdRefresh()}, " +
                "isNewService=${isNewService()}, " +
                "hasNewColdStart=${hasNewColdStart()}, " +
                "isNewChat=${isNewChat()}, " +
                "facebookInviteType=$facebookInviteType, " +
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
                "webAppUrl=${if (::webAppUrl.isInitialized) webAppUrl else null}, " +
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
                "moPubKeywords=${getMoPubKeywords()}, " +
                "scrollToInboxTopOnResume=${isScrollToInboxTopOnResume()}, " +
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
                "mediationState=${getMediationState()}, " +
                "amplitudeEvents=${getAmplitudeEvents()}, " +
                "mixPanelEvents=${getMixpanelEvents()}, " +
                "afEvents=${getAfEvents()}, " +
                "firebaseEvents=${getFirebaseEvents()}, " +
                "emergencyServicesSettings=$emergencyServices, " +
                "storePageResponses=${getOfferwallItems4()}, " +
                "inboxBottomCell=${getInboxBottomCell2()}, " +
                "inviteCtaLayout=${getInviteCtaLayout()}, " +
                "lookupCtaLayout=${getLookupCtaLayout2()}, " +
                "callLogBottomCell=${getCallLogBottomCell()}, " +
                "voicemailTranscriptUpsellCell=${getVoicemailTranscriptUpsellCell()}, " +
                "isAdTargetingEnabled=${isAdTargetingEnabled()})"
    }

    /**
     * Returns the enableDualBottomAd field directly. toString prints this accessor under
     * "isEnableDualBottomAd".
     */
    override fun isEnableDualBottomAd(): Boolean {
        return enableDualBottomAd
    }

    fun component35(): GiphySettings? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.settings.model.response.user.misc.GiphySettings component35()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.settings.model.response.user.misc.GiphySettings component35()")
    }
}
