/*
 * Holds one group of the per-user settings that Gson fills from a JSON settings response, exposes
 * some of them through overrides of the implemented settings interfaces, and folds the whole
 * object into a hash code. Each private field is bound to one JSON key by @SerializedName and
 * marked @Expose, so a Gson instance that excludes unexposed fields still reads and writes it.
 * Because the class has a no-argument constructor, a key missing from the JSON leaves the field at
 * its initializer. The getters that read fields return them directly, a few under another name,
 * such as the frequency cap coming from inboxAdDelay. hashCode combines these fields with members
 * and getters declared elsewhere in the class in a fixed order, so reordering its steps changes
 * every resulting value.
 */
package com.renrofen.settings.model.response.user

import adsettings.AdSettingsProvider
import adtargeting.AdTargetingSettings
import android.util.Log
import appsflyer.AppsFlyerEventSource
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.ads.data.local.model.AdUnitId
import com.renrofen.ads.data.local.model.settings.AdsConversationSettings
import com.renrofen.ads.data.local.model.settings.OfferwallItemResponse
import com.renrofen.ads.data.local.model.settings.TollProviderConfig
import com.renrofen.ads.data.local.model.settings.video.VideoAdServerSettings
import com.renrofen.settings.model.response.app.AppSettingsResponse
import com.renrofen.settings.model.response.user.misc.GiphySettings
import com.renrofen.settings.model.response.user.misc.OverlayData
import com.renrofen.settings.model.response.user.misc.PollfishSettings
import com.renrofen.settings.model.response.user.misc.Promo
import com.renrofen.settings.model.response.user.misc.Referral
import com.renrofen.settings.model.response.user.misc.uiconfig.UIConfigResponse
import featureflags.FeatureFlags
import telephony.CallLogFilter
import videoads.VideoAdServerRequestMode
import voip.VoipSettings

// A group of the stored settings fields of SettingsResponse, some of its accessors,
// plus its hash code computation.
// Members used here that are declared elsewhere in the class:
//   animateAdsInInbox: Boolean
//   noMoreVideoDialogBehavior: String?
//   warmupMonetization: Boolean
//   phoneServiceMode: PhoneServiceMode
//   callStatisticsEnabled: Boolean
//   inboxAdDelay: Int
//   appsFlyerEvents: List<String>?
//   analytics: ArrayList<String>?
//   deeplink: String?
//   showAllProductsInStore: Boolean
//   adclickValueMaps: HashMap<String, HashMap<String, Float>>?
//   usesUntilPrompt: Int
//   emergencyServices: EmergencyCallSettings?
//   isAdmobEnabled(): Boolean
//   getInterstitialCappingPerHour(): HashMap<String, Int>?
//   getOfferwallItems4(): List<TMLPageResponse>?
//   getTopDiscussionRefreshNativeAds(): Int
//   getDiscussionNativeAds(): String?
//   isOfferwallEnabled(): Boolean
//   getOfferLayout(): TMLLayoutResponse?
//   getOfferwallList(): List<String>?
//   getSignatureText(): String?
//   isMessagingEnabled(): Boolean
//   isAdsEnabled(): Boolean
//   getAdSettings(): HashMap<String, AdSettings>?
//   getInboxRefreshNativeAds(): Int
//   getInboxNativeHouseAd(): HouseAdResponse?
//   getDualBottomAdRefresh(): Int
//   getInboxBottomCell2(): TMLLayoutResponse?
//   isNewChat(): Boolean
//   getInterstitialCapping(): HashMap<String, InterstitialCapSettings>?
//   getMonetizationIds(): MonetizationIds?
//   isNoAds(): Boolean
//   getAdLayout(): AdLayout?
//   getLookupCtaLayout2(): TMLLayoutResponse?
//   getAfEvents(): HashMap<String, AppsFlyerEvent>?
//   getAdclickValues(): HashMap<String, String>?
//   getAdServerSettings(): VideoAdServerSettings?
//   getMopubAdUnit(): String?
//   getConversationLayout(): TMLLayoutResponse?
//   getVoicemailCtaLayout(): TMLLayoutResponse?
//   isAvpfEnabled(): Boolean
//   isIceEnabled(): Boolean
//   isOpusEnabled(): Boolean
//   isRewardVideoEnabled(): Boolean
//   getMixpanelEventList(): List<String>?
//   getInviteLimit(): Int
//   getVideoAdServerRequestMode(): VideoAdServerRequestMode
//   getMopubTrackerUrls(): ArrayList<String>?
//   isPremiumBypass(): Boolean
//   hasNewColdStart(): Boolean
//   isEnableDualBottomAd(): Boolean
//   getAdSdkStatus(): AdSettingsProvider.AdSdkStatus
class SettingsResponse : AppSettingsResponse(), AdSettingsProvider, VoipSettings, FeatureFlags, AppsFlyerEventSource, AdTargetingSettings {

    /**
     * Raw string from the textme_number key, and the first member hashed, so a null here starts
     * the hash chain at 0.
     */
    @SerializedName("textme_number")
    @Expose
    private var textMeNumber: String? = null

    /**
     * Kept as a String rather than a Boolean, so whatever string the JSON carries is stored as-is
     * and hashed by its text; can_call below is handled the same way.
     */
    @SerializedName("can_text")
    @Expose
    private var canText: String? = null

    @SerializedName("can_call")
    @Expose
    private var canCall: String? = null

    /**
     * Count from in_app_purchase_count, added straight into the hash as an Int; it stays 0 when
     * the key is missing.
     */
    @SerializedName("in_app_purchase_count")
    @Expose
    private var inAppPurchaseCount: Int = 0

    /**
     * Transport string handed out unchanged by the getTransport override; null when the response
     * omits it.
     */
    @SerializedName("transport")
    @Expose
    private var transport: String? = null

    /**
     * Proxy value read back through getVoipProxy, which is also what hashCode calls instead of
     * reading this field.
     */
    @SerializedName("proxy")
    @Expose
    private var proxy: String? = null

    /**
     * Returned unchanged by the getStunServer override.
     */
    @SerializedName("stun_server")
    @Expose
    private var stunServer: String? = null

    /**
     * Returned as-is by getRegisterTimeout; a value of 0 cannot tell a missing key apart from an
     * explicit zero.
     */
    @SerializedName("register_timeout")
    @Expose
    private var registerTimeout: Int = 0

    @SerializedName("credits")
    @Expose
    private var credits: Int = 0

    @SerializedName("fyber_video_mediation_enabled")
    @Expose
    private var fyberVideoMediationEnabled: Boolean = false

    @SerializedName("invite_all_contact")
    @Expose
    private var inviteAllContact: Boolean = false

    @SerializedName("invite_warn_before_sending")
    @Expose
    private var inviteWarnBeforeSending: Boolean = false

    @SerializedName("invite_button_is_readable")
    @Expose
    private var inviteButtonIsReadable: Boolean = false

    /**
     * String-to-string map taken from appstore_rating; its hash is the sum of its entry hashes, so
     * key order in the JSON does not change it.
     */
    @SerializedName("appstore_rating")
    @Expose
    private var appstoreRating: HashMap<String, String>? = null

    @SerializedName("reward_enabled")
    @Expose
    private var rewardEnabled: Boolean = false

    /**
     * The offerwalls list and the single offerwall string below come from separate keys, and each
     * feeds the hash on its own.
     */
    @SerializedName("offerwalls")
    @Expose
    private var offerwalls: List<String>? = null

    @SerializedName("offerwall")
    @Expose
    private var offerwall: String? = null

    /**
     * Stored as a plain Int and added to the hash directly; no bits of it are interpreted in this
     * code.
     */
    @SerializedName("offerwall_mask")
    @Expose
    private var offerwallMask: Int = 0

    @SerializedName("video_call_enabled")
    @Expose
    private var videoCallEnabled: Boolean = false

    @SerializedName("facebook_invitation_type")
    @Expose
    private var facebookInvitationType: Int = 0

    /**
     * Parsed from avpf, but hashCode uses isAvpfEnabled(), declared elsewhere, rather than reading
     * this field.
     */
    @SerializedName("avpf")
    @Expose
    private var avpf: Boolean = false

    /**
     * Returned unchanged by the getEarlyMedia override and hashed directly as 1 or 0.
     */
    @SerializedName("early_media")
    @Expose
    private var earlyMedia: Boolean = false

    @SerializedName("ui_config")
    @Expose
    private var uiConfig: UIConfigResponse? = null

    @SerializedName("giphy")
    @Expose
    private var giphy: GiphySettings? = null

    /**
     * Handed out by the getAdUnitId override; null when the response has no adunit_id.
     */
    @SerializedName("adunit_id")
    @Expose
    private var adUnitId: AdUnitId? = null

    /**
     * Integer from shutdown_service_after_min, hashed directly; no range check is applied to it
     * here.
     */
    @SerializedName("shutdown_service_after_min")
    @Expose
    private var shutdownServiceAfterMin: Int = 0

    /**
     * Parsed from ice, while hashCode uses isIceEnabled(), declared elsewhere, instead of this
     * field.
     */
    @SerializedName("ice")
    @Expose
    private var ice: Boolean = false

    @SerializedName("hotspot_service_enabled")
    @Expose
    private var hotspotServiceEnabled: Boolean = false

    /**
     * The data reward account and campaign identifiers are separate nullable strings, each hashed
     * on its own.
     */
    @SerializedName("data_reward_account_id")
    @Expose
    private var dataRewardAccountId: String? = null

    @SerializedName("data_reward_campaign_id")
    @Expose
    private var dataRewardCampaignId: String? = null

    /**
     * Map from a string key to TollProviderConfig; like appstoreRating, it hashes by its entries,
     * regardless of order.
     */
    @SerializedName("toll_providers")
    @Expose
    private var tollProviders: HashMap<String, TollProviderConfig>? = null

    @SerializedName("web_app_url")
    @Expose
    private var webAppUrl: String = ""

    @SerializedName("promo")
    @Expose
    private var promo: Promo? = null

    /**
     * Two parallel offerwall item lists under separate keys: offerwall_items holds plain strings,
     * while offerwall_items_v2 holds OfferwallItemResponse objects, and both are hashed.
     */
    @SerializedName("offerwall_items")
    @Expose
    private var offerwallItems: List<String>? = null

    @SerializedName("offerwall_items_v2")
    @Expose
    private var offerwallItemsV2: List<OfferwallItemResponse>? = null

    @SerializedName("pollfish")
    @Expose
    private var pollfish: PollfishSettings? = null

    @SerializedName("kazoo_url")
    @Expose
    private var kazooUrl: String? = null

    /**
     * Gson treats the dotted name as one literal key rather than a nested path, so the JSON must
     * carry a top-level key spelled exactly call.inbound.enabled.
     */
    @SerializedName("call.inbound.enabled")
    @Expose
    private var callInboundEnabled: Boolean = false

    /**
     * Nullable, unlike its inbound counterpart, which gives three states: true, false, or null
     * when the key is absent; getCallOutboundEnabled passes that null on to callers unchanged.
     */
    @SerializedName("call.outbound.enabled")
    @Expose
    private var callOutboundEnabled: Boolean? = null


    @SerializedName("call.block_spam_call.enabled")
    @Expose
    private var callBlockSpamCallEnabled: Boolean = false


    /**
     * Read by isPushMessagePreview just below; like the call.* keys, the dotted name is a single
     * literal JSON key.
     */
    @SerializedName("push.message.preview")
    @Expose
    private var pushMessagePreview: Boolean = false


    fun isPushMessagePreview() = pushMessagePreview

    /**
     * Referral
     */
    @SerializedName("referral")
    @Expose
    private var referral: Referral? = null

    /**
     * Toll
     */
    @SerializedName("toll")
    @Expose
    private var toll: OverlayData? = null

    /**
     * Discussion Ads
     */
    @SerializedName("discussion_ads")
    @Expose
    private var discussionAds: AdsConversationSettings? = null

    /**
     * Viewability
     */
    @SerializedName("viewability")
    @Expose
    private var viewability: Boolean = false

    /**
     * Signature
     */
    @SerializedName("signature")
    @Expose
    private var signature: String? = null

    /**
     * The enable flag is kept apart from the signature text above; both are hashed, and so is
     * getSignatureText(), which is declared elsewhere.
     */
    @SerializedName("signature_enabled")
    @Expose
    private var signatureEnabled: Boolean = false

    /**
     * Call Log Filters
     */
    @SerializedName("call_log_filters")
    @Expose
    private var callLogFilters: List<CallLogFilter>? = null

    /**
     * Logs enabled
     */
    @SerializedName("logs_enabled")
    @Expose
    private var logsEnabled: Boolean = false

    /**
     * Has premium
     */
    @SerializedName("has_premium")
    @Expose
    private var hasPremium: Boolean = false

    /**
     * Has export feature in discussion
     */
    @SerializedName("has_discussion_export")
    @Expose
    private var hasDiscussionExport: Boolean = false

    /**
     * is_proximity_sensor_disable
     */
    @SerializedName("is_proximity_sensor_disable")
    @Expose
    private var proximitySensorDisabled: Boolean = false

    /**
     * Read through isDontWaitToUploadEvents, a plain member rather than an interface override.
     */
    @SerializedName("dont_wait_to_upload_events")
    @Expose
    private var dontWaitToUploadEvents: Boolean = false

    @SerializedName("do_not_sell")
    @Expose
    private var doNotSell: Boolean = false

    @SerializedName("delete_account")
    @Expose
    private var deleteAccount: Boolean = false

    @SerializedName("max_enabled")
    @Expose
    private var maxEnabled: Boolean = false

    /**
     * List of event names returned by the getFirebaseEvents override; null when the key is absent.
     */
    @SerializedName("firebase_events")
    @Expose
    private var firebaseEvents: List<String>? = null

    override fun getStunServer(): String? {
        return stunServer
    }

    override fun getTransport(): String? {
        return transport
    }

    override fun getFirebaseEvents(): List<String>? {
        return firebaseEvents
    }

    override fun getVoipProxy(): String? {
        return proxy
    }

    override fun getAdUnitId(): AdUnitId? {
        return adUnitId
    }

    override fun getEarlyMedia(): Boolean {
        return earlyMedia
    }

    override fun getRegisterTimeout(): Int {
        return registerTimeout
    }

    /**
     * Reports inboxAdDelay, declared elsewhere, as the frequency cap; hashCode reaches that value
     * only through this getter.
     */
    override fun getFrequencyCap(): Int {
        return inboxAdDelay
    }

    /**
     * Answers from animateAdsInInbox, declared elsewhere, because no separate legacy field exists
     * in this group.
     */
    override fun isLegacyEnabled(): Boolean {
        return animateAdsInInbox
    }

    fun isDontWaitToUploadEvents(): Boolean {
        return dontWaitToUploadEvents
    }

    /**
     * Returns null rather than false when call.outbound.enabled was absent, so callers must handle
     * the null case themselves.
     */
    fun getCallOutboundEnabled(): Boolean? {
        return callOutboundEnabled
    }

    override fun setVideoAdServerRequestMode(mode: VideoAdServerRequestMode) {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setVideoAdServerRequestMode(com.renrofen.ads.data.local.model.settings.video.VideoAdServerRequestMode)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setVideoAdServerRequestMode(com.renrofen.ads.data.local.model.settings.video.VideoAdServerRequestMode)")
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
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String getDeferredDeeplink()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String getDeferredDeeplink()")
    }

    fun setReferral(referral: Referral?) {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setReferral(com.renrofen.settings.model.response.user.misc.Referral)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setReferral(com.renrofen.settings.model.response.user.misc.Referral)")
    }

    override fun setNewChat(newChat: Boolean) {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setNewChat(boolean)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setNewChat(boolean)")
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
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setRewardEnabled(boolean)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setRewardEnabled(boolean)")
    }

    fun component24(): Int {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int component24()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int component24()")
    }

    // Booleans contribute 1 or 0 to the hash.
    override fun hashCode(): Int {
        // Seeds the chain with the hash of textMeNumber; each later step multiplies the running
        // value by 31 and adds the next member's hash, and a null member adds 0. For example, with
        // textMeNumber and canCall null and canText "1", whose hash is 49, the value goes 0, then
        // 31*0+49 = 49, then 49*31 = 1519.
        var result = textMeNumber?.hashCode() ?: 0
        result = 31 * result + (canText?.hashCode() ?: 0)
        result = 31 * result + (canCall?.hashCode() ?: 0)
        // Continuing that example, isNoAds() true gives 1519*31+1 = 47090. Int arithmetic wraps
        // silently on overflow, which is expected once many steps have run.
        result = 31 * result + (if (isNoAds()) 1 else 0)
        result = 31 * result + inAppPurchaseCount
        result = 31 * result + (transport?.hashCode() ?: 0)
        // Calls the getter instead of reading the proxy field; the getter shown returns that
        // field, so the value added is the same.
        result = 31 * result + (getVoipProxy()?.hashCode() ?: 0)
        result = 31 * result + (stunServer?.hashCode() ?: 0)
        result = 31 * result + registerTimeout
        result = 31 * result + credits
        result = 31 * result + (if (fyberVideoMediationEnabled) 1 else 0)
        result = 31 * result + (if (inviteAllContact) 1 else 0)
        result = 31 * result + (if (inviteWarnBeforeSending) 1 else 0)
        result = 31 * result + (if (inviteButtonIsReadable) 1 else 0)
        // A HashMap hash is the sum of its entry hashes, so this contribution does not depend on
        // insertion order.
        result = 31 * result + (appstoreRating?.hashCode() ?: 0)
        result = 31 * result + (if (rewardEnabled) 1 else 0)
        // A List hash depends on element order, so the same names in a different order give a
        // different result.
        result = 31 * result + (offerwalls?.hashCode() ?: 0)
        result = 31 * result + (offerwall?.hashCode() ?: 0)
        result = 31 * result + offerwallMask
        result = 31 * result + (getInboxNativeHouseAd()?.hashCode() ?: 0)
        result = 31 * result + (if (videoCallEnabled) 1 else 0)
        result = 31 * result + (getAdServerSettings()?.hashCode() ?: 0)
        result = 31 * result + (if (isEnableDualBottomAd()) 1 else 0)
        result = 31 * result + getDualBottomAdRefresh()
        result = 31 * result + (if (isMessagingEnabled()) 1 else 0)
        result = 31 * result + (if (hasNewColdStart()) 1 else 0)
        result = 31 * result + (if (isNewChat()) 1 else 0)
        result = 31 * result + facebookInvitationType
        result = 31 * result + getInviteLimit()
        result = 31 * result + getInboxRefreshNativeAds()
        result = 31 * result + (if (isAvpfEnabled()) 1 else 0)
        result = 31 * result + (if (earlyMedia) 1 else 0)
        result = 31 * result + (getDiscussionNativeAds()?.hashCode() ?: 0)
        result = 31 * result + (uiConfig?.hashCode() ?: 0)
        result = 31 * result + (giphy?.hashCode() ?: 0)
        result = 31 * result + (adUnitId?.hashCode() ?: 0)
        result = 31 * result + (getInterstitialCappingPerHour()?.hashCode() ?: 0)
        result = 31 * result + (getInterstitialCapping()?.hashCode() ?: 0)
        result = 31 * result + (getAdSettings()?.hashCode() ?: 0)
        result = 31 * result + (getAdclickValues()?.hashCode() ?: 0)
        result = 31 * result + shutdownServiceAfterMin
        result = 31 * result + (if (isIceEnabled()) 1 else 0)
        result = 31 * result + (if (hotspotServiceEnabled) 1 else 0)
        result = 31 * result + (if (isOpusEnabled()) 1 else 0)
        result = 31 * result + (dataRewardAccountId?.hashCode() ?: 0)
        result = 31 * result + (dataRewardCampaignId?.hashCode() ?: 0)
        result = 31 * result + (tollProviders?.hashCode() ?: 0)
        result = 31 * result + (webAppUrl?.hashCode() ?: 0)
        result = 31 * result + (promo?.hashCode() ?: 0)
        result = 31 * result + (offerwallItems?.hashCode() ?: 0)
        result = 31 * result + (offerwallItemsV2?.hashCode() ?: 0)
        result = 31 * result + (pollfish?.hashCode() ?: 0)
        result = 31 * result + (kazooUrl?.hashCode() ?: 0)
        result = 31 * result + (if (callInboundEnabled) 1 else 0)
        // The nullable Boolean goes through Boolean.hashCode, which on the JVM yields 1231 for
        // true and 1237 for false, unlike the 1 or 0 used for the plain flags; null adds 0.
        result = 31 * result + (callOutboundEnabled?.hashCode() ?: 0)
        result = 31 * result + (if (callBlockSpamCallEnabled) 1 else 0)
        result = 31 * result + (if (pushMessagePreview) 1 else 0)
        result = 31 * result + (referral?.hashCode() ?: 0)
        result = 31 * result + (toll?.hashCode() ?: 0)
        result = 31 * result + (getMopubAdUnit()?.hashCode() ?: 0)
        result = 31 * result + (getMopubTrackerUrls()?.hashCode()?:0)
        result = 31 * result + (discussionAds?.hashCode()?:0)
        result = 31 * result + (if (viewability) 1 else 0)
        result = 31 * result + (signature?.hashCode() ?: 0)
        result = 31 * result + (if (signatureEnabled) 1 else 0)
        result = 31 * result + (callLogFilters?.hashCode() ?: 0)
        result = 31 * result + (if (logsEnabled) 1 else 0)
        result = 31 * result + (if (hasPremium) 1 else 0)
        result = 31 * result + (if (hasDiscussionExport) 1 else 0)
        result = 31 * result + (if (proximitySensorDisabled) 1 else 0)
        result = 31 * result + (if (dontWaitToUploadEvents) 1 else 0)
        result = 31 * result + (if (doNotSell) 1 else 0)
        result = 31 * result + (if (deleteAccount) 1 else 0)
        // Reaches animateAdsInInbox through isLegacyEnabled.
        result = 31 * result + (if (isLegacyEnabled()) 1 else 0)
        result = 31 * result + (noMoreVideoDialogBehavior?.hashCode() ?: 0)
        result = 31 * result + (getAdLayout()?.hashCode() ?: 0)
        result = 31 * result + (if (warmupMonetization) 1 else 0)
        // Called without a null check, so getVideoAdServerRequestMode() and phoneServiceMode on
        // the next line must be non-null whenever hashCode runs, as their declared types require.
        result = 31 * result + getVideoAdServerRequestMode().hashCode()
        result = 31 * result + phoneServiceMode.hashCode()
        result = 31 * result + (if (callStatisticsEnabled) 1 else 0)
        result = 31 * result + getFrequencyCap()
        result = 31 * result + getTopDiscussionRefreshNativeAds()
        result = 31 * result + (getSignatureText()?.hashCode() ?: 0)
        result = 31 * result + (if (isPremiumBypass()) 1 else 0)
        result = 31 * result + (if (isAdsEnabled()) 1 else 0)
        result = 31 * result + (appsFlyerEvents?.hashCode() ?: 0)
        result = 31 * result + (analytics?.hashCode() ?: 0)
        result = 31 * result + (deeplink?.hashCode() ?: 0)
        result = 31 * result + (if (showAllProductsInStore) 1 else 0)
        result = 31 * result + (adclickValueMaps?.hashCode() ?: 0)
        result = 31 * result + usesUntilPrompt
        result = 31 * result + (getMonetizationIds()?.hashCode() ?: 0)
        result = 31 * result + (if (isAdmobEnabled()) 1 else 0)
        result = 31 * result + (if (isRewardVideoEnabled()) 1 else 0)
        // getAdSdkStatus() is likewise non-null by its declared type and is hashed without a null
        // check.
        result = 31 * result + getAdSdkStatus().hashCode()
        result = 31 * result + (getOfferwallList()?.hashCode() ?: 0)
        result = 31 * result + (getMixpanelEventList()?.hashCode() ?: 0)
        result = 31 * result + (getAfEvents()?.hashCode() ?: 0)
        result = 31 * result + (firebaseEvents?.hashCode() ?: 0)
        result = 31 * result + (emergencyServices?.hashCode() ?: 0)
        result = 31 * result + (getOfferwallItems4()?.hashCode() ?: 0)
        result = 31 * result + (getInboxBottomCell2()?.hashCode() ?: 0)
        result = 31 * result + (getConversationLayout()?.hashCode() ?: 0)
        result = 31 * result + (getLookupCtaLayout2()?.hashCode() ?: 0)
        result = 31 * result + (getVoicemailCtaLayout()?.hashCode() ?: 0)
        result = 31 * result + (getOfferLayout()?.hashCode() ?: 0)
        result = 31 * result + (if (isOfferwallEnabled()) 1 else 0)
        // Nothing is cached, so the value is recomputed from the current contents on each call.
        // Instances that compare equal must produce the same value, so a member added to or
        // removed from the equality check has to be matched in this chain.
        return result
    }

}
