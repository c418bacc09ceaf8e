/*
 * Holds per-user settings that Gson fills from a JSON response. Each annotated key is mapped onto
 * a private field, and a few of those fields are exposed through plain getters and interface
 * overrides. The class extends AppSettingsResponse and implements five settings interfaces, so
 * code that holds it as any of those types reaches the same instance and the same fields. Fields
 * with initializers start at false, 0 or null and keep that value when their key is absent. Only
 * the six field getters and setInboundCallEnabled touch state; every other method writes an error
 * log entry and then throws RuntimeException without reading any field.
 */
package com.renrofen.settings.model.response.user

import adsprovider.AdSettingsProvider
import adssettings.AdsSettings
import android.util.Log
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
import events.AppsFlyerEventSource
import features.FeatureFlags
import java.util.ArrayList
import java.util.HashMap
import phone.CallLogFilter
import phone.PhoneServiceMode
import targeting.AdTargetingSettings
import videoads.VideoAdServerRequestMode

/**
 * Every property here has an initializer except one lateinit, so Kotlin generates a no-arg
 * constructor. When Gson builds the object through it, the initializers run first and JSON values
 * then overwrite only the keys that are present. Because the class implements five interfaces, any
 * override below answers for whichever of them declares it, and one call through any of those
 * types lands on this same object.
 */
class SettingsResponse : AppSettingsResponse(), AdsSettings, AppsFlyerEventSource,
    FeatureFlags, AdSettingsProvider, AdTargetingSettings {
    /**
     * Filled from is_new_service and left false when that key is missing or the response omits it.
     */
    @SerializedName("is_new_service")
    @Expose
    private var isNewService: Boolean = false
    /**
     * Holds the integer under facebook_invitation_type and stays 0 when absent.
     */
    @SerializedName("facebook_invitation_type")
    @Expose
    private var facebookInvitationType: Int = 0

    /**
     * Takes messages_between_native_ads as a plain count with no bounds check, so negative or zero
     * values are stored as sent.
     */
    @SerializedName("messages_between_native_ads")
    @Expose
    private var messagesBetweenNativeAds: Int = 0

    /**
     * Filled from inbox_refresh_native_ads and handed out unchanged by getInboxRefreshNativeAds,
     * which reports 0 when the key is missing.
     */
    @SerializedName("inbox_refresh_native_ads")
    @Expose
    private var inboxRefreshNativeAdsInterval: Int = 0
    /**
     * Map from string keys to AdSettings, built by Gson from the ad_settings object. It is null
     * when the key is absent or sent as JSON null. getAdSettings returns this exact map rather
     * than a copy, so entries a caller adds or removes change what every later reader of this
     * object sees.
     */
    @SerializedName("ad_settings")
    @Expose
    private var adSettingsMap: HashMap<String, AdSettings>? = null

    /**
     * The dots are part of the key, not a path. Gson matches a top-level member literally named
     * call.inbound.enabled and does not look for nested call and inbound objects. After parsing,
     * setInboundCallEnabled can overwrite whatever was read here.
     */
    @SerializedName("call.inbound.enabled")
    @Expose
    private var callInboundEnabled: Boolean = false
    /**
     * Parsed from the toll key, but getTollOverlay is the only way out. Callers must use that
     * getter name to reach this value.
     */
    @SerializedName("toll")
    @Expose
    private var toll: OverlayData? = null

    /**
     * Parsed from discussion_ads and exposed unchanged by getDiscussionAdsSettings; null when the
     * response carries no such member.
     */
    @SerializedName("discussion_ads")
    @Expose
    private var discussionAdsSettings: AdsConversationSettings? = null

    /**
     * Filled from the signature key; getSignature returns it as is, including null when the key is
     * missing.
     */
    @SerializedName("signature")
    @Expose
    private var signatureValue: String? = null

    /**
     * Read from dont_wait_to_upload_events and returned unchanged by getDontWaitToUploadEvents; a
     * missing key leaves false.
     */
    @SerializedName("dont_wait_to_upload_events")
    @Expose
    private var dontWaitToUpload: Boolean = false

    /**
     * Gson maps the adlayout_id member into an AdLayout object, so the JSON value must match that
     * type's shape for parsing to succeed.
     */
    @SerializedName("adlayout_id")
    @Expose
    private var adLayout: AdLayout? = null

    /**
     * Holds warmup_monetization, defaulting to false when the response omits it.
     */
    @SerializedName("warmup_monetization")
    @Expose
    private var warmupMonetization: Boolean = false

    /**
     * Has no initializer, so it stays unassigned until Gson writes video_ad_server_request_mode
     * into it by reflection. If the response lacks that key, any Kotlin read of this property
     * throws UninitializedPropertyAccessException instead of yielding a default.
     */
    @SerializedName("video_ad_server_request_mode")
    @Expose
    private lateinit var videoAdServerRequestMode: VideoAdServerRequestMode

    /**
     * Takes one argument per setting, but none of them is read or stored, and no new instance is
     * created. The body always ends in a thrown exception, so no call returns a SettingsResponse.
     * The parameter order is the same as the type list written in the log text below.
     */
    fun copy(
        textmeNumber: String?,
        canText: String?,
        canCall: String?,
        noAds: Boolean,
        inAppPurchaseCount: Int,
        transport: String?,
        voipProxy: String?,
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
        isEnableDualBottomAd: Boolean,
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
        isInboundCallEnabled: Boolean,
        outboundCallEnabled: Boolean?,
        isBlockSpamCallEnabled: Boolean,
        isMessagePreviewEnabled: Boolean,
        referral: Referral?,
        tollOverlay: OverlayData?,
        removeAdDeeplink: String?,
        mopubTrackerUrls: ArrayList<String>?,
        adsConversationSettings: AdsConversationSettings?,
        isViewabilityEnabled: Boolean,
        signature: String?,
        isSignatureEnabled: Boolean,
        callLogFilters: List<CallLogFilter>?,
        logsEnabled: Boolean,
        hasPremium: Boolean,
        hasConversationExport: Boolean,
        isProximitySensorDisabled: Boolean,
        dontWaitToUploadEvents: Boolean,
        ccpaDoNotSell: Boolean,
        isDeleteAccountEnabled: Boolean,
        animateAdsInInbox: Boolean,
        noMoreVideoDialogBehavior: String?,
        adLayout: AdLayout?,
        isWarmupMonetization: Boolean,
        videoAdServerRequestMode: VideoAdServerRequestMode,
        phoneServiceMode: PhoneServiceMode,
        isCallStatisticsEnabled: Boolean,
        inboxAdDelay: Int,
        topDiscussionAdDelay: Int,
        moPubKeywords: String?,
        scrollToInboxTopOnResume: Boolean,
        scrollToInboxTopOnAdLoaded: Boolean,
        appsFlyerEvents: List<String>?,
        analyticsDomains: ArrayList<String>?,
        deferredDeeplink: String?,
        showAllProductsInStore: Boolean,
        adClickValues: HashMap<String, HashMap<String, Float>>?,
        appStoreRatingUsesUntilPrompt: Int,
        monetizationIds: MonetizationIds?,
        isAdMobEnabled: Boolean,
        isMaxEnabled: Boolean,
        mediationState: AdsSettings.MediationState,
        amplitudeEvents: List<String>?,
        mixPanelEvents: List<String>?,
        afEvents: HashMap<String, AppsFlyerEvent>?,
        firebaseEvents: List<String>?,
        emergencyServicesSettings: EmergencyCallSettings?,
        storePageResponses: List<TMLPageResponse>?,
        inboxBottomCell: TMLLayoutResponse?,
        inviteCtaLayout: TMLLayoutResponse?,
        lookupCtaLayout: TMLLayoutResponse?,
        callLogBottomCell: TMLLayoutResponse?,
        voicemailTranscriptUpsellCell: TMLLayoutResponse?,
        isAdTargetingEnabled: Boolean
    ): SettingsResponse {
        // The error is logged before the throw, so the entry reaches the log even when a caller
        // catches the exception.
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.settings.model.response.user.SettingsResponse copy(java.lang.String,java.lang.String,java.lang.String,boolean,int,java.lang.String,java.lang.String,java.lang.String,int,int,boolean,boolean,boolean,boolean,java.util.HashMap,boolean,java.util.List,java.lang.String,int,com.renrofen.ads.data.local.model.settings.HouseAdResponse,boolean,com.renrofen.ads.data.local.model.settings.video.VideoAdServerSettings,boolean,int,boolean,boolean,boolean,int,int,int,boolean,boolean,java.lang.String,com.renrofen.settings.model.response.user.misc.uiconfig.UIConfigResponse,com.renrofen.settings.model.response.user.misc.GiphySettings,com.renrofen.ads.data.local.model.AdUnitId,java.util.HashMap,java.util.HashMap,java.util.HashMap,java.util.HashMap,int,boolean,boolean,boolean,java.lang.String,java.lang.String,java.util.HashMap,java.lang.String,com.renrofen.settings.model.response.user.misc.Promo,java.util.List,java.util.List,com.renrofen.settings.model.response.user.misc.PollfishSettings,java.lang.String,boolean,java.lang.Boolean,boolean,boolean,com.renrofen.settings.model.response.user.misc.Referral,com.renrofen.settings.model.response.user.misc.OverlayData,java.lang.String,java.util.ArrayList,com.renrofen.ads.data.local.model.settings.AdsConversationSettings,boolean,java.lang.String,boolean,java.util.List,boolean,boolean,boolean,boolean,boolean,boolean,boolean,boolean,java.lang.String,com.renrofen.ads.data.local.model.AdLayout,boolean,com.renrofen.ads.data.local.model.settings.video.VideoAdServerRequestMode,com.renrofen.settings.model.response.user.misc.PhoneServiceMode,boolean,int,int,java.lang.String,boolean,boolean,java.util.List,java.util.ArrayList,java.lang.String,boolean,java.util.HashMap,int,com.renrofen.ads.data.local.model.MonetizationIds,boolean,boolean,com.renrofen.ads.data.local.model.settings.AdsSettings\$MediationState,java.util.List,java.util.List,java.util.HashMap,java.util.List,com.renrofen.settings.model.response.user.misc.EmergencyCallSettings,java.util.List,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,boolean)"
        )
        // Thrown unconditionally; this object is left exactly as it was before the call.
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.settings.model.response.user.SettingsResponse copy(java.lang.String,java.lang.String,java.lang.String,boolean,int,java.lang.String,java.lang.String,java.lang.String,int,int,boolean,boolean,boolean,boolean,java.util.HashMap,boolean,java.util.List,java.lang.String,int,com.renrofen.ads.data.local.model.settings.HouseAdResponse,boolean,com.renrofen.ads.data.local.model.settings.video.VideoAdServerSettings,boolean,int,boolean,boolean,boolean,int,int,int,boolean,boolean,java.lang.String,com.renrofen.settings.model.response.user.misc.uiconfig.UIConfigResponse,com.renrofen.settings.model.response.user.misc.GiphySettings,com.renrofen.ads.data.local.model.AdUnitId,java.util.HashMap,java.util.HashMap,java.util.HashMap,java.util.HashMap,int,boolean,boolean,boolean,java.lang.String,java.lang.String,java.util.HashMap,java.lang.String,com.renrofen.settings.model.response.user.misc.Promo,java.util.List,java.util.List,com.renrofen.settings.model.response.user.misc.PollfishSettings,java.lang.String,boolean,java.lang.Boolean,boolean,boolean,com.renrofen.settings.model.response.user.misc.Referral,com.renrofen.settings.model.response.user.misc.OverlayData,java.lang.String,java.util.ArrayList,com.renrofen.ads.data.local.model.settings.AdsConversationSettings,boolean,java.lang.String,boolean,java.util.List,boolean,boolean,boolean,boolean,boolean,boolean,boolean,boolean,java.lang.String,com.renrofen.ads.data.local.model.AdLayout,boolean,com.renrofen.ads.data.local.model.settings.video.VideoAdServerRequestMode,com.renrofen.settings.model.response.user.misc.PhoneServiceMode,boolean,int,int,java.lang.String,boolean,boolean,java.util.List,java.util.ArrayList,java.lang.String,boolean,java.util.HashMap,int,com.renrofen.ads.data.local.model.MonetizationIds,boolean,boolean,com.renrofen.ads.data.local.model.settings.AdsSettings\$MediationState,java.util.List,java.util.List,java.util.HashMap,java.util.List,com.renrofen.settings.model.response.user.misc.EmergencyCallSettings,java.util.List,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,boolean)")
    }

    /**
     * No field backs this getter. Each call logs and throws rather than returning a number of
     * minutes.
     */
    fun getShutdownServiceAfterMin(): Int {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int getShutdownServiceAfterMin()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int getShutdownServiceAfterMin()")
    }

    /**
     * The argument is discarded and no stored count changes; the call logs and throws.
     */
    fun setInAppPurchaseCount(inAppPurchaseCount: Int) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setInAppPurchaseCount(int)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setInAppPurchaseCount(int)")
    }

    /**
     * As an override, it is what callers reach when they set the delay through the interface type.
     * The argument is ignored, and those callers receive the RuntimeException.
     */
    override fun setTopDiscussionAdDelay(delayMs: Int) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setTopDiscussionAdDelay(int)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setTopDiscussionAdDelay(int)")
    }

    /**
     * Returns the field reference directly. Two calls yield the same map object, or null both
     * times when ad_settings was absent.
     */
    override fun getAdSettings(): HashMap<String, AdSettings>? {
        return adSettingsMap
    }

    /**
     * Declared to return a nullable layout, yet every call logs and throws, so neither null nor a
     * layout ever comes back.
     */
    fun component102(): TMLLayoutResponse? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.tml.data.local.model.page.TMLLayoutResponse component102()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.tml.data.local.model.page.TMLLayoutResponse component102()")
    }

    /**
     * No field is read; the method logs and throws on each call.
     */
    fun component53(): String? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component53()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component53()")
    }

    /**
     * Exposes the value parsed from the signature key, without trimming or validation.
     */
    fun getSignature(): String? {
        return signatureValue
    }

    /**
     * The only method that writes state after parsing. It replaces the value Gson read from
     * call.inbound.enabled, and later readers of that field see this argument instead.
     */
    fun setInboundCallEnabled(enabled: Boolean) {
        this.callInboundEnabled = enabled
    }

    /**
     * Neither adUnitId nor network is used. The method never returns a value, not even null; it
     * always logs and throws.
     */
    override fun getAdClickValue(adUnitId: String, network: String?): Float? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.Float getAdClickValue(java.lang.String,java.lang.String)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.Float getAdClickValue(java.lang.String,java.lang.String)")
    }

    /**
     * Behaves like the other componentN methods here: an error log entry, then RuntimeException.
     */
    fun component103(): TMLLayoutResponse? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.tml.data.local.model.page.TMLLayoutResponse component103()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.tml.data.local.model.page.TMLLayoutResponse component103()")
    }

    /**
     * Declared with a non-null Boolean result, but no path returns one.
     */
    fun component54(): Boolean {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component54()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component54()")
    }

    /**
     * Returns the flag parsed from dont_wait_to_upload_events, false when that key was absent.
     */
    fun getDontWaitToUploadEvents(): Boolean {
        return this.dontWaitToUpload
    }

    /**
     * Has no backing field in this class and never returns; each call logs and throws.
     */
    fun getTextmeNumber(): String? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String getTextmeNumber()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String getTextmeNumber()")
    }

    /**
     * The flag passed in is dropped and nothing is stored.
     */
    fun setInviteAllContacts(isInviteAllContacts: Boolean) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setInviteAllContacts(boolean)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setInviteAllContacts(boolean)")
    }

    /**
     * Satisfies an inherited declaration with the value from inbox_refresh_native_ads. For
     * example, a response carrying 30 under that key yields 30 here, and a response without it
     * yields 0.
     */
    override fun getInboxRefreshNativeAds(): Int {
        return inboxRefreshNativeAdsInterval
    }

    /**
     * Logs and throws; no layout is read or returned.
     */
    fun component104(): TMLLayoutResponse? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.tml.data.local.model.page.TMLLayoutResponse component104()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.tml.data.local.model.page.TMLLayoutResponse component104()")
    }

    /**
     * Declared to return a nullable Boolean, but the body only logs and throws.
     */
    fun component55(): Boolean? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.Boolean component55()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.Boolean component55()")
    }

    /**
     * The non-null String return type cannot be met by any value, because the only path through
     * the body throws.
     */
    fun getAdType(): String {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String getAdType()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String getAdType()")
    }

    /**
     * Returns the OverlayData parsed from the toll key, or null when the response had none.
     */
    fun getTollOverlay(): OverlayData? {
        return toll
    }

    /**
     * The parameter is not stored anywhere; the call logs and throws.
     */
    fun setInviteButtonIsReadable(isInviteButtonIsReadable: Boolean) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setInviteButtonIsReadable(boolean)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setInviteButtonIsReadable(boolean)")
    }

    /**
     * Interface callers toggling targeting through this override get a RuntimeException, and no
     * flag in this object changes.
     */
    override fun setAdTargetingEnabled(enabled: Boolean) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setAdTargetingEnabled(boolean)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setAdTargetingEnabled(boolean)")
    }

    /**
     * Logs and throws on every call, with no field access.
     */
    fun component105(): TMLLayoutResponse? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.tml.data.local.model.page.TMLLayoutResponse component105()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.tml.data.local.model.page.TMLLayoutResponse component105()")
    }

    /**
     * No stored Boolean is consulted; the call always ends in the thrown exception.
     */
    fun component56(): Boolean {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component56()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component56()")
    }

    /**
     * Returns the object parsed from discussion_ads by reference. Changes made to it through the
     * result are visible to every holder of this SettingsResponse.
     */
    fun getDiscussionAdsSettings(): AdsConversationSettings? {
        return this.discussionAdsSettings
    }

    /**
     * There is no map field behind this getter, and callers never receive a map or null because
     * the body throws.
     */
    fun getTollProviders(): HashMap<String, TollProviderConfig>? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.HashMap getTollProviders()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.HashMap getTollProviders()")
    }

    /**
     * The warning flag passed in is ignored; the method only logs and throws.
     */
    fun setInviteWarnBeforeSending(mInviteWarnBeforeSending: Boolean) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setInviteWarnBeforeSending(boolean)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setInviteWarnBeforeSending(boolean)")
    }

    /**
     * Reached through the interface type as well. Any caller setting the cold-start flag that way
     * gets the exception, and no state is updated.
     */
    override fun setHasNewColdStart(hasNewColdStart: Boolean) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setHasNewColdStart(boolean)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setHasNewColdStart(boolean)")
    }

    /**
     * Like the other componentN methods in this class, it writes the error entry and throws, so no
     * layout is ever produced.
     */
    fun component106(): TMLLayoutResponse? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.tml.data.local.model.page.TMLLayoutResponse component106()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.tml.data.local.model.page.TMLLayoutResponse component106()")
    }

}
