/*
 * Holds the user settings payload as one object that Gson fills from the JSON keys named in
 * @SerializedName, next to the fields it inherits from AppSettingsResponse. The class has a no-arg
 * constructor, so the field initializers run before Gson writes values, and a key missing from the
 * JSON leaves its field at the initializer (false, 0, null or the empty string). Its accessors
 * read these fields directly or with a fallback for null, and one derived refresh value prefers
 * the conversation ad settings over the "MPU" entry of the ad settings map. A few setters and the
 * needsRefresh flag let callers change the object after parsing. equals and hashCode cover both
 * this class's and inherited values, so changing a compared field can change the hash, which
 * matters if the object sits in a hash-based collection.
 */
package com.renrofen.settings.model.response.user

import android.util.Log
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.ads.data.local.model.AdSettings
import com.renrofen.ads.data.local.model.AdUnitId
import com.renrofen.ads.data.local.model.MonetizationIds
import com.renrofen.ads.data.local.model.settings.AdsConversationSettings
import com.renrofen.ads.data.local.model.settings.HouseAdResponse
import com.renrofen.ads.data.local.model.settings.OfferwallItemResponse
import com.renrofen.ads.data.local.model.settings.TollProviderConfig
import com.renrofen.ads.data.local.model.settings.video.VideoAdServerSettings
import com.renrofen.analytics.core.data.local.model.AppsFlyerEvent
import com.renrofen.settings.model.response.app.AppSettingsResponse
import com.renrofen.settings.model.response.user.misc.GiphySettings
import com.renrofen.settings.model.response.user.misc.OverlayData
import com.renrofen.settings.model.response.user.misc.PollfishSettings
import com.renrofen.settings.model.response.user.misc.Promo
import com.renrofen.settings.model.response.user.misc.Referral
import com.renrofen.settings.model.response.user.misc.uiconfig.UIConfigResponse
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse
import calllog.CallLogFilter
import appsflyer.AppsFlyerEventSource
import featureflags.FeatureFlags
import adsettings.AdSettings2
import adprovider.AdSettingsProvider
import adtargeting.AdTargetingSettings
import java.util.Locale

/**
 * Data object to hold settings response received from the backend
 */
class SettingsResponse: AppSettingsResponse(), AdSettings2, AppsFlyerEventSource, FeatureFlags, AdSettingsProvider, AdTargetingSettings {
    private var needsRefresh: Boolean = false


    /**
     * Stays null when the key is absent, and equals compares the text exactly.
     */
    @Expose
    @SerializedName("textme_number")
    private var textMeNumber: String? = null

    /**
     * Kept as the raw JSON string rather than parsed into a flag, so equality is exact text:
     * "true" and "TRUE" make two responses unequal.
     */
    @Expose
    @SerializedName("can_text")
    private var canText: String? = null

    /**
     * Uses the same raw-string handling as canText and is null when the backend sends no value.
     */
    @Expose
    @SerializedName("can_call")
    private var canCall: String? = null

    /**
     * A missing key and an explicit 0 both end up as 0, so callers can't tell them apart.
     */
    @Expose
    @SerializedName("in_app_purchase_count")
    private var inAppPurchaseCount: Int = 0

    /**
     * getRegisterTimeout returns this unchanged. It is 0 when the key is absent, and no range
     * check is applied here.
     */
    @Expose
    @SerializedName("register_timeout")
    private var registerTimeout: Int = 0

    /**
     * getCredits returns the parsed value as is, with no clamping, so a negative number from the
     * JSON passes through.
     */
    @Expose
    @SerializedName("credits")
    private var credits: Int = 0

    /**
     * Like the other Boolean flags with a false initializer, this stays false when its key is
     * missing from the JSON.
     */
    @Expose
    @SerializedName("fyber_video_mediation_enabled")
    private var fyberVideoMediationEnabled: Boolean = false

    @Expose
    @SerializedName("invite_all_contact")
    private var inviteAllContact: Boolean = false

    @Expose
    @SerializedName("invite_warn_before_sending")
    private var inviteWarnBeforeSending: Boolean = false

    @Expose
    @SerializedName("invite_button_is_readable")
    private var inviteButtonIsReadable: Boolean = false

    /**
     * equals compares this by content, so two separate parses with the same keys and values are
     * equal even though the maps are distinct objects.
     */
    @Expose
    @SerializedName("appstore_rating")
    private var appstoreRating : HashMap<String, String>? = null

    @Expose
    @SerializedName("reward_enabled")
    private var rewardEnabled : Boolean = false

    /**
     * Read from a different key than offerwall below. The two are stored independently, and
     * nothing here keeps them consistent.
     */
    @Expose
    @SerializedName("offerwalls")
    private var offerwalls : List<String>? = null

    @Expose
    @SerializedName("offerwall")
    private var offerwall : String? = null

    @Expose
    @SerializedName("offerwall_mask")
    private var offerwallMask : Int = 0

    @Expose
    @SerializedName("video_call_enabled")
    private var videoCallEnabled : Boolean = false

    /**
     * The JSON key has a version suffix that the field name lacks. getVideoAdServers hands this
     * object back as is, and it is null when absent.
     */
    @Expose
    @SerializedName("video_ad_servers_v2")
    private var videoAdServers: VideoAdServerSettings? = null

    @Expose
    @SerializedName("facebook_invitation_type")
    private var facebookInvitationType : Int = 0

    @Expose
    @SerializedName("avpf")
    private var avpf : Boolean = false

    @Expose
    @SerializedName("ui_config")
    private var uiConfig : UIConfigResponse? = null

    @Expose
    @SerializedName("giphy")
    private var giphy : GiphySettings? = null

    @Expose
    @SerializedName("adunit_id")
    private var adUnitId : AdUnitId? = null

    /**
     * Keyed by a string. getDualBottomAdRefresh looks up the entry "MPU" here only when the
     * conversation ad settings give no refresh value.
     */
    @Expose
    @SerializedName("ad_settings")
    private var adSettings : HashMap<String, AdSettings>? = null

    /**
     * getAdUnitKeywords returns this same map, so edits made through it change this object's
     * equality and hash.
     */
    @Expose
    @SerializedName("adunit_keywords")
    private var adUnitKeywords : HashMap<String, String>? = null

    /**
     * hashCode adds this Int directly, which is equal to its own hash code.
     */
    @Expose
    @SerializedName("shutdown_service_after_min")
    private var shutdownServiceAfterMin: Int = 0

    @Expose
    @SerializedName("ice")
    private var ice : Boolean = false

    @Expose
    @SerializedName("hotspot_service_enabled")
    private var hotspotServiceEnabled: Boolean = false

    @Expose
    @SerializedName("data_reward_account_id")
    private var dataRewardAccountId: String? = null

    @Expose
    @SerializedName("data_reward_campaign_id")
    private var dataRewardCampaignId: String? = null

    @Expose
    @SerializedName("toll_providers")
    private var tollProviders: HashMap<String, TollProviderConfig>? = null

    /**
     * Holds the empty string until Gson sets it, including when the backend omits the key or the
     * instance is built by hand.
     */
    @Expose
    @SerializedName("web_app_url")
    private var webAppUrl : String = ""
    /**
     * Returns true when the stored URL is the empty string, not the URL itself. It also returns
     * true when the field was never set.
     */
    fun getWebAppUrlValue() = webAppUrl.isEmpty()

    @Expose
    @SerializedName("promo")
    private var promo : Promo? = null

    /**
     * Separate from offerwall_items_v2 below: setOfferwallItems2 replaces this list, and
     * setOfferwallItemsV2 replaces the other.
     */
    @Expose
    @SerializedName("offerwall_items")
    private var offerwallItems : List<String>? = null

    @Expose
    @SerializedName("offerwall_items_v2")
    private var offerwallItemsV2 : List<OfferwallItemResponse>? = null

    @Expose
    @SerializedName("pollfish")
    private var pollfish : PollfishSettings? = null

    /**
     * Read and replaced through getKazooUrl and setKazooUrl.
     */
    @Expose
    @SerializedName("kazoo_url")
    private var kazooUrl: String? = null

    /**
     * Gson treats the dotted name as one literal key, not as a path into nested objects, so the
     * JSON must contain "call.inbound.enabled" at this level.
     */
    @Expose
    @SerializedName("call.inbound.enabled")
    private var callInboundEnabled: Boolean = false

    /**
     * Nullable, unlike its inbound counterpart, so null records that the key was absent, which
     * false alone can't express.
     */
    @Expose
    @SerializedName("call.outbound.enabled")
    private var callOutboundEnabled: Boolean? = null

    @Expose
    @SerializedName("call.block_spam_call.enabled")
    private var callBlockSpamCallEnabled: Boolean = false

    @Expose
    @SerializedName("push.message.preview")
    private var pushMessagePreview: Boolean = false

    @Expose
    @SerializedName("referral")
    private var referral: Referral? = null

    @Expose
    @SerializedName("toll")
    private var toll: OverlayData? = null

    @Expose
    @SerializedName("remove_ad_deeplink")
    private var removeAdDeeplink: String? = null

    /**
     * First source for both getHouseAdResponse and getDualBottomAdRefresh. When it is null, both
     * fall back as described at those methods.
     */
    @Expose
    @SerializedName("discussion_ads")
    private var discussionAds: AdsConversationSettings? = null

    /**
     * hashCode reads this through getViewabilityValue while equals reads the field, so both see
     * the same value.
     */
    @Expose
    @SerializedName("viewability")
    private var viewability: Boolean = false
    fun getViewabilityValue() = viewability

    /**
     * Stored separately from signatureEnabled, and nothing in this class clears the text when the
     * flag is false.
     */
    @Expose
    @SerializedName("signature")
    private var signature : String? = null

    @Expose
    @SerializedName("signature_enabled")
    private var signatureEnabled : Boolean = false

    @Expose
    @SerializedName("call_log_filters")
    private var callLogFilters : List<CallLogFilter>? = null

    /**
     * Read directly by equals and hashCode and through getLogsEnabledValue by other callers. It is
     * false when the key is absent.
     */
    @Expose
    @SerializedName("logs_enabled")
    private var logsEnabled: Boolean = false
    fun getLogsEnabledValue() = logsEnabled

    @Expose
    @SerializedName("has_premium")
    private var hasPremium: Boolean = false

    /**
     * getDoNotSell returns this unchanged. It is false when the key is missing.
     */
    @Expose
    @SerializedName("do_not_sell")
    private var doNotSell: Boolean = false

    @Expose
    @SerializedName("delete_account")
    private var deleteAccount: Boolean = false

    /**
     * A nested map from a string to a map of string to Float. getAdclickValues never hands out
     * null for it.
     */
    @Expose
    @SerializedName("adclick_values")
    private var adclickValues: HashMap<String, HashMap<String, Float>>? = null

    @Expose
    @SerializedName("uses_until_prompt")
    private var usesUntilPrompt: Int = 0

    /**
     * The JSON key is singular while the getter is named getMonetizationIds. That getter returns
     * this field unchanged, and equals and hashCode reach it through the getter.
     */
    @Expose
    @SerializedName("monetization_id")
    private var monetizationId: MonetizationIds? = null

    /**
     * Returns the stored map itself, or null when the key was absent.
     */
    override fun getAdUnitKeywords(): HashMap<String, String>? {
        return adUnitKeywords
    }

    override fun setAdUnitKeywords(adUnitKeywords: HashMap<String, String>?) {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setAdUnitKeywords(java.util.HashMap)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setAdUnitKeywords(java.util.HashMap)")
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
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String getCanText()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String getCanText()")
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
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean isHotSpotServiceEnabled()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean isHotSpotServiceEnabled()")
    }

    fun setProximitySensorDisabled(value: Boolean) {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setProximitySensorDisabled(boolean)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setProximitySensorDisabled(boolean)")
    }

    override fun setMonetizationIds(ids: MonetizationIds?) {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setMonetizationIds(com.renrofen.ads.data.local.model.MonetizationIds)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setMonetizationIds(com.renrofen.ads.data.local.model.MonetizationIds)")
    }

    /**
     * Returns the inherited layout unchanged, or null when it is not set.
     */
    override fun getInviteCtaLayout(): TMLLayoutResponse? {
        return inviteCtaLayout
    }

    override fun getCallLogBottomCell(): TMLLayoutResponse? {
        return callLogBottomCell
    }

    /**
     * Reports the flag written by setNeedsRefresh. It is false until a caller sets it, since
     * parsing never touches it.
     */
    fun isNeedsRefresh() : Boolean {
        return needsRefresh
    }

    fun setNeedsRefresh(needsRefresh: Boolean) {
        this.needsRefresh = needsRefresh
    }

    /**
     * Returns the parsed value with no fallback, so an absent key reads as 0.
     */
    override fun getRegisterTimeout(): Int {
        return registerTimeout
    }

    fun isCallInboundEnabled(): Boolean {
        return callInboundEnabled
    }

    /**
     * Overrides the parsed inbound-call flag after parsing. The new value takes part in equals and
     * hashCode.
     */
    fun setCallInboundEnabled(callInboundEnabled: Boolean) {
        this.callInboundEnabled = callInboundEnabled
    }

    fun getKazooUrl(): String? {
        return kazooUrl
    }

    /**
     * Takes a non-null String, so this setter can replace the URL but can't reset it to null.
     */
    fun setKazooUrl(kazooUrl: String) {
        this.kazooUrl = kazooUrl
    }

    override fun getVideoAdServers(): VideoAdServerSettings? {
        return videoAdServers
    }

    fun getPromo(): Promo? {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.settings.model.response.user.misc.Promo setPromo()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.settings.model.response.user.misc.Promo setPromo()")
    }

    fun setPromo(promo: Promo?) {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setPromo(com.renrofen.settings.model.response.user.misc.Promo)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setPromo(com.renrofen.settings.model.response.user.misc.Promo)")
    }

    /**
     * Replaces the list read from offerwall_items, not the one from offerwall_items_v2.
     */
    fun setOfferwallItems2(offerwallItems: List<String>?) {
        this.offerwallItems = offerwallItems
    }

    /**
     * Replaces the list read from offerwall_items_v2. The parameter name matches the other setter,
     * but the target field differs.
     */
    fun setOfferwallItemsV2(offerwallItems: List<OfferwallItemResponse>?) {
        this.offerwallItemsV2 = offerwallItems
    }

    fun getPollfish(): PollfishSettings? {
        return pollfish
    }

    fun setPollfishSettings(pollfish: PollfishSettings?) {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setPollfishSettings(com.renrofen.settings.model.response.user.misc.PollfishSettings)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setPollfishSettings(com.renrofen.settings.model.response.user.misc.PollfishSettings)")
    }

    /**
     * Returns the inbox ads held by discussionAds. It is null when discussionAds is absent or
     * carries no inbox ads.
     */
    fun getHouseAdResponse(): HouseAdResponse? {
        return this.discussionAds?.inboxAds
    }

    override fun setDualBottomAdRefresh(dualBottomAdRefresh: Int) {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setDualBottomAdRefresh(int)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setDualBottomAdRefresh(int)")
    }

    override fun getRemoveAdDeeplink(): String? {
        return removeAdDeeplink
    }

    /**
     * Writes the inherited field that getCallStatisticsEnabled reads and that equals and hashCode
     * compare.
     */
    override fun setCallStatisticsEnabled(value: Boolean) {
        callStatisticsEnabled = value
    }

    override fun conversationNativeAdsAreCondensed(): Boolean {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean conversationNativeAdsAreCondensed()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean conversationNativeAdsAreCondensed()")
    }

    override fun animateAdsInInbox(): Boolean {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean animateAdsInInbox()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean animateAdsInInbox()")
    }

    /**
     * Returns the same inherited map as getAppsFlyerEvents, so the two getters can't disagree.
     */
    override fun getAfEvents(): HashMap<String, AppsFlyerEvent>? {
        return this.appsFlyerEvents
    }

    /**
     * Returns the inherited analytics list, which is the same reference getFirebaseEvents returns,
     * so the two event lists are always identical.
     */
    override fun getMixpanelEvents(): List<String>? {
        return analytics
    }

    override fun getFirebaseEvents(): List<String>? {
        return analytics
    }

    override fun setAfEvents(afEvents: HashMap<String, AppsFlyerEvent>?) {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setAfEvents(java.util.HashMap)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setAfEvents(java.util.HashMap)")
    }

    override fun setInterstitialCappingPerHour(map: HashMap<String, Int>?) {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setInterstitialCappingPerHour(java.util.HashMap)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setInterstitialCappingPerHour(java.util.HashMap)")
    }

    //region Object
    /**
     * Two objects are equal if all their settings are equal
     * @param other Object instance to compare with
     * @return true if other object is equal to this one
     */
    override fun equals(other: Any?): Boolean {
        // Identity short-circuit: comparing an instance with itself skips all the field checks
        // below.
        if (this === other) return true
        // Uses an is check, so an instance of a subclass can compare equal to a SettingsResponse.
        if (other !is SettingsResponse) return false

        // Each check returns false at the first difference. Because == on maps and lists compares
        // contents, two separately parsed responses with the same values are equal.
        if (textMeNumber != other.textMeNumber) return false
        if (canText != other.canText) return false
        if (canCall != other.canCall) return false
        if (isNoAds != other.isNoAds) return false
        if (inAppPurchaseCount != other.inAppPurchaseCount) return false
        if (transport != other.transport) return false
        if (voipProxy != other.voipProxy) return false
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
        if (isEnableDualBottomAd != other.isEnableDualBottomAd) return false
        // Compares the value derived by getDualBottomAdRefresh rather than a stored field, so it
        // depends on discussionAds and adSettings.
        if (getDualBottomAdRefresh() != other.getDualBottomAdRefresh()) return false
        if (payPageDelays != other.payPageDelays) return false
        if (hasNewColdStart != other.hasNewColdStart) return false
        if (isNewChat != other.isNewChat) return false
        if (facebookInvitationType != other.facebookInvitationType) return false
        if (absoluteBottomArea != other.absoluteBottomArea) return false
        if (inboxRefreshNativeAds != other.inboxRefreshNativeAds) return false
        if (avpf != other.avpf) return false
        if (earlyMedia != other.earlyMedia) return false
        if (discussionNativeAds != other.discussionNativeAds) return false
        if (uiConfig != other.uiConfig) return false
        if (giphy != other.giphy) return false
        if (adUnitId != other.adUnitId) return false
        if (interstitiaCappingPerHour != other.interstitiaCappingPerHour) return false
        if (interstitialCapping != other.interstitialCapping) return false
        if (adSettings != other.adSettings) return false
        if (adUnitKeywords != other.adUnitKeywords) return false
        if (shutdownServiceAfterMin != other.shutdownServiceAfterMin) return false
        if (ice != other.ice) return false
        if (hotspotServiceEnabled != other.hotspotServiceEnabled) return false
        if (opusEnabled != other.opusEnabled) return false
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
        if (legacyVideo != other.legacyVideo) return false
        if (noMoreVideoDialogBehavior != other.noMoreVideoDialogBehavior) return false
        if (adLayout != other.adLayout) return false
        if (warmupMonetization != other.warmupMonetization) return false
        if (videoAdServerRequestMode != other.videoAdServerRequestMode) return false
        if (phoneServiceMode != other.phoneServiceMode) return false
        if (callStatisticsEnabled != other.callStatisticsEnabled) return false
        if (frequencyCap != other.frequencyCap) return false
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
        if (getMonetizationIds() != other.getMonetizationIds()) return false
        if (isAdmobEnabled != other.isAdmobEnabled) return false
        if (isDataRewardEnabled != other.isDataRewardEnabled) return false
        if (ccpaChoice != other.ccpaChoice) return false
        if (offerwallItemIds != other.offerwallItemIds) return false
        if (getMixpanelEvents() != other.getMixpanelEvents()) return false
        if (getAfEvents() != other.getAfEvents()) return false
        if (getFirebaseEvents() != other.getFirebaseEvents()) return false
        if (emergencyServices != other.emergencyServices) return false
        if (offerwallItems4 != other.offerwallItems4) return false
        if (inboxBottomCell2 != other.inboxBottomCell2) return false
        if (inviteCtaLayout != other.inviteCtaLayout) return false
        if (lookupCtaLayout2 != other.lookupCtaLayout2) return false
        if (callLogBottomCell != other.callLogBottomCell) return false
        if (offerwall2 != other.offerwall2) return false
        if (isOfferwallEnabled != other.isOfferwallEnabled) return false

        // Reached only when every listed value matches. needsRefresh is not among them.
        return true
    }

    override fun hashCode(): Int {
        // Seeds with the base class hash and folds in each value as 31 * result + hash, letting
        // Int overflow wrap. Example: a seed of 7 with textMeNumber null gives 217, then canText
        // "a" (hash 97) gives 217 * 31 + 97 = 6824.
        var result = super.hashCode()
        result = 31 * result + (textMeNumber?.hashCode() ?: 0)
        result = 31 * result + (canText?.hashCode() ?: 0)
        result = 31 * result + (canCall?.hashCode() ?: 0)
        result = 31 * result + (isNoAds?.hashCode() ?: 0)
        result = 31 * result + (inAppPurchaseCount?.hashCode() ?: 0)
        result = 31 * result + transport.hashCode()
        result = 31 * result + voipProxy.hashCode()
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
        result = 31 * result + (isEnableDualBottomAd?.hashCode() ?: 0)
        result = 31 * result + (getDualBottomAdRefresh()?.hashCode() ?: 0)
        result = 31 * result + (payPageDelays?.hashCode() ?: 0)
        result = 31 * result + (hasNewColdStart?.hashCode() ?: 0)
        result = 31 * result + (isNewChat?.hashCode() ?: 0)
        // Adds the Int itself, which is the same as its hash code.
        result = 31 * result + (facebookInvitationType ?: 0)
        result = 31 * result + (absoluteBottomArea?.hashCode() ?: 0)
        result = 31 * result + (inboxRefreshNativeAds?.hashCode() ?: 0)
        result = 31 * result + (avpf?.hashCode() ?: 0)
        result = 31 * result + (earlyMedia?.hashCode() ?: 0)
        result = 31 * result + (discussionNativeAds?.hashCode() ?: 0)
        result = 31 * result + (uiConfig?.hashCode() ?: 0)
        result = 31 * result + (giphy?.hashCode() ?: 0)
        result = 31 * result + (adUnitId?.hashCode() ?: 0)
        result = 31 * result + (interstitiaCappingPerHour?.hashCode() ?: 0)
        result = 31 * result + (interstitialCapping?.hashCode() ?: 0)
        result = 31 * result + (adSettings?.hashCode() ?: 0)
        result = 31 * result + (adUnitKeywords?.hashCode() ?: 0)
        result = 31 * result + shutdownServiceAfterMin
        result = 31 * result + (ice?.hashCode() ?: 0)
        result = 31 * result + hotspotServiceEnabled.hashCode()
        result = 31 * result + (dataRewardAccountId?.hashCode() ?: 0)
        result = 31 * result + (dataRewardCampaignId?.hashCode() ?: 0)
        // Folds in the URL's own hash, matching the comparison in equals.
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
        // Adds the Boolean from getWebAppUrlValue, whose hash on the JVM is 1231 for true and 1237
        // for false.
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
        result = 31 * result + (legacyVideo?.hashCode() ?: 0)
        result = 31 * result + (noMoreVideoDialogBehavior?.hashCode() ?: 0)
        result = 31 * result + (adLayout?.hashCode() ?: 0)
        result = 31 * result + (warmupMonetization?.hashCode() ?: 0)
        result = 31 * result + (videoAdServerRequestMode?.hashCode() ?: 0)
        result = 31 * result + (phoneServiceMode?.hashCode() ?: 0)
        result = 31 * result + callStatisticsEnabled.hashCode()
        // A null value and a value of 0 both add 0 here, even though equals treats them as
        // different. Equal hashes for unequal objects are allowed.
        result = 31 * result + (frequencyCap ?: 0)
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
        result = 31 * result + isAdmobEnabled.hashCode()
        result = 31 * result + isDataRewardEnabled.hashCode()
        result = 31 * result + (ccpaChoice?.hashCode() ?: 0)
        result = 31 * result + (offerwallItemIds?.hashCode() ?: 0)
        result = 31 * result + (getMixpanelEvents()?.hashCode() ?: 0)
        result = 31 * result + (getAfEvents()?.hashCode() ?: 0)
        result = 31 * result + (getFirebaseEvents()?.hashCode() ?: 0)
        result = 31 * result + (emergencyServices?.hashCode() ?: 0)
        result = 31 * result + (offerwallItems4?.hashCode() ?: 0)
        result = 31 * result + (inboxBottomCell2?.hashCode() ?: 0)
        result = 31 * result + (inviteCtaLayout?.hashCode() ?: 0)
        result = 31 * result + (lookupCtaLayout2?.hashCode() ?: 0)
        result = 31 * result + (callLogBottomCell?.hashCode() ?: 0)
        result = 31 * result + (offerwall2?.hashCode() ?: 0)
        result = 31 * result + isOfferwallEnabled.hashCode()
        return result
    }
    //endregion

    override fun getFrequencyCap(): Int {
        // Maps an unset cap to 0, so through this getter callers can't tell a missing cap from a
        // cap of 0.
        return frequencyCap ?: 0
    }

    override fun setFrequencyCap(frequencyCap: Int) {
        this.frequencyCap = frequencyCap
    }

    /**
     * Unlike getFrequencyCap, returns null as is when the value is unset.
     */
    fun getTopDiscussionRefreshNativeAds(): Int? {
        return topDiscussionRefreshNativeAds
    }

    fun setTopDiscussionRefreshNativeAds(topDiscussionRefreshNativeAds: Int) {
        this.topDiscussionRefreshNativeAds = topDiscussionRefreshNativeAds
    }

    /**
     * Also returns null as is when unset, with no fallback.
     */
    override fun getEventsBatchTag(): Int? {
        return eventsBatchTag
    }

    fun setEventsBatchTag(eventsBatchTag: Int) {
        this.eventsBatchTag = eventsBatchTag
    }

    /**
     * Returns the inherited value unchanged.
     */
    override fun getEarlyMedia() = earlyMedia

    override fun setEarlyMedia(earlyMedia: Boolean) {
        this.earlyMedia = earlyMedia
    }

    override fun getDualBottomAdRefresh(): Int {
        // Tries the inbox ads' value first, then the "MPU" entry of adSettings, then 0. Example:
        // with discussionAds null and adSettings holding "MPU" with 30, the first step yields null
        // and the result is 30. With both absent, the result is 0.
        return discussionAds?.inboxAds?.dualBottomAdRefresh ?: adSettings?.get("MPU")?.dualBottomAdRefresh ?: 0
    }

    fun isAdsDisabled() : Boolean {
        // Treats an unset value as false, so this reports false until a value is set.
        return adsAreDisabled ?: false
    }

    fun setAdsAreDisabled(value: Boolean) {
        this.adsAreDisabled = value
    }

    /**
     * Returns the inherited flag unchanged. setDeleteAccountPending changes it after parsing.
     */
    override fun isDeleteAccountPending(): Boolean = deleteAccountPending

    fun setDeleteAccountPending(value: Boolean) {
        deleteAccountPending = value
    }

    fun isShowAllProductsInStore() : Boolean {
        // Comparing with true maps both null and false to false.
        return showAllProductsInStore == true
    }

    override fun getAppsFlyerEvents(): HashMap<String, AppsFlyerEvent>? {
        return appsFlyerEvents
    }

    fun getNotify() : Boolean {
        // Looks only at the first character, lower-cased under Locale.US so the device locale
        // can't change the result. "true" and "True" give true, while "false", "yes" and the empty
        // string give false.
        return omnidialNotify.take(1).toLowerCase(Locale.US) == "t"
    }

    fun setNotify(value : Boolean) {
        // Stores "true" or "false", which getNotify reads back as the same Boolean.
        omnidialNotify = value.toString()
    }

    override fun getAdclickValues(): HashMap<String, HashMap<String, Float>> {
        // Hands out a fresh empty map when the field is unset. That map isn't stored, so entries
        // added to it are lost.
        return adclickValues ?: hashMapOf()
    }

    override fun getUsesUntilPrompt() = usesUntilPrompt

    override fun getMonetizationIds(): MonetizationIds? {
        return monetizationId
    }

    override fun isAdmobEnabled(): Boolean {
        // Comparing with true makes a null value count as false.
        return isAdmobEnabled == true
    }

    override fun isDataRewardEnabled(): Boolean {
        // Returns true when the inherited flag is set. Only when that flag is false is
        // hasDataRewardIds called, and its answer decides the result.
        return isDataRewardEnabled || hasDataRewardIds()
    }

    override fun ccpaChoice(): String? {
        return ccpaChoice
    }

    override fun offerwallItemIds(): List<String>? {
        return offerwallItemIds
    }

    fun getCallStatisticsEnabled(): Boolean {
        // Maps an unset value to false, matching how isAdsDisabled treats its flag.
        return callStatisticsEnabled ?: false
    }
}
