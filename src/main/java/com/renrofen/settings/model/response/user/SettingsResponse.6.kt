/*
 * Carries a user settings payload parsed from JSON. Each constructor property is bound to a JSON
 * key by @SerializedName and marked @Expose for Gson. The class extends AppSettingsResponse and
 * implements AdConfig, AppsFlyerEventSource, FeatureFlags, AdSettingsProvider and
 * AdTargetingSettings. Most methods return one stored property as is, so code holding only one of
 * those types still reads the same parsed object. Of the private properties, only
 * callOutboundEnabled, callBlockSpamCallEnabled and lookupCtaLayout are changed by methods here.
 * Getters return stored collections themselves, not copies, so mutating a returned map or list
 * changes what every later reader sees.
 */
package com.renrofen.settings.model.response.user

import adconfig.AdConfig
import adlayout.Placement
import adsettings.AdSettingsProvider
import adtargeting.AdTargetingSettings
import android.util.Log
import appsflyer.AppsFlyerEventSource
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
import com.renrofen.analytics.core.data.local.model.AppsFlyerEvent
import com.renrofen.settings.model.response.app.AppSettingsResponse
import com.renrofen.settings.model.response.user.misc.OverlayData
import com.renrofen.settings.model.response.user.misc.Referral
import com.renrofen.settings.model.response.user.misc.uiconfig.UIConfigResponse
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse
import features.FeatureFlags
import telephony.CallLogFilter
import telephony.PhoneServiceMode
import java.util.ArrayList
import java.util.HashMap

/**
 * When the class is built in Kotlin, parameters with no default must be passed. These are isNoAds
 * and showAllProductsInStore as non-null Booleans, plus uiConfig, adUnitId,
 * interstitialCappingPerHour, interstitialCapping, dataRewardAccountId, callOutboundEnabled,
 * callLogFilters, adLayout, appsFlyerEvents, analyticsDomains, deeplink, monetizationIds,
 * afEvents, inboxBottomCell and lookupCtaLayout, which may be null but cannot be omitted. Default
 * expressions are evaluated per construction, so subChannels gets a fresh list holding "google"
 * for each instance that omits it. An append on one instance never reaches another.
 */
class SettingsResponse(
    
    @SerializedName("oauth2_enabled")
    @Expose
    private var isOauth2Enabled: Boolean? = null,

    @SerializedName("no_ads")
    @Expose
    private var isNoAds: Boolean,

    @SerializedName("red")
    @Expose
    val isAdsConfirmed: Boolean? = null,

    @SerializedName("channels")
    @Expose
    override var channels: ArrayList<String>? = null,

    @SerializedName("sub_channels")
    @Expose
    override var subChannels: ArrayList<String> = arrayListOf("google"),

    @SerializedName("inbox_native_house_ad")
    @Expose
    private var inboxNativeHouseAd: HouseAdResponse? = null,

    @SerializedName("inbox_native_ad_only")
    @Expose
    private val isInboxNativeAdOnly: Boolean = false,

    @SerializedName("inbox_ad_every_nth")
    @Expose
    private val inboxAdEveryNthPosition: Int = -1,

    @SerializedName("dual_ad_unit")
    @Expose
    private val isDualAdUnitEnabled: Boolean = false,

    @SerializedName("dual_bottom_ad_refresh")
    @Expose
    private var dualBottomAdRefresh: Int = 120,

    @SerializedName("ad_on_star")
    @Expose
    val isAdOnStar: Boolean? = null,

    @SerializedName("ad_on_star_max_last")
    @Expose
    val adOnStarMaxLast: Int? = null,

    @SerializedName("star_limit")
    @Expose
    val starLimit: Int? = null,

    @SerializedName("star_dialog")
    @Expose
    val starDialog: String? = null,

    @SerializedName("qonversion_applied")
    @Expose
    val qonversionApplied: String? = null,

    @SerializedName("qonversion_dismissed")
    @Expose
    val qonversionDismissed: String? = null,

    @SerializedName("accelerate")
    @Expose
    val isAccelerateEnabled: Boolean? = null,

    @SerializedName("accelerate_base_url")
    @Expose
    val accelerateBaseUrl: String? = null,

    @SerializedName("staging")
    @Expose
    val isStaging: Int? = null,

    @SerializedName("native_share")
    @Expose
    val isNativeShare: Int? = null,

    @SerializedName("name_upfront")
    @Expose
    var isNameUpfront: Boolean? = null,

    @SerializedName("contact_update_delay")
    @Expose
    val contactUpdateDelay: Int? = null,

    @SerializedName("gcm_delay")
    @Expose
    val gcmDelay: Int? = null,

    @SerializedName("numerify")
    @Expose
    val numerifySettings: NumerifySettings? = null,

    @SerializedName("dashboard_preview")
    @Expose
    val isDashboardPreview: Int? = null,

    @SerializedName("subscription_delay")
    @Expose
    val isSubscriptionDelayNeeded: Int? = null,

    // Multiline option
    @SerializedName("max_multiline")
    @Expose
    val multiline: Int? = null,

    // In app reviews
    @SerializedName("in_app_review_text")
    @Expose
    val inAppReviewsText: HashMap<String, String>? = null,

    @SerializedName("is_new_chat")
    @Expose
    private var isNewChat: Boolean = false,

    @SerializedName("avpf")
    @Expose
    private var avpf: Boolean = false,

    @SerializedName("discussion_native_ads")
    @Expose
    private var discussionNativeAds: String? = null,

    @SerializedName("ui_config")
    @Expose
    private var uiConfig: UIConfigResponse?,

    @SerializedName("adunit_id")
    @Expose
    var adUnitId: AdUnitId?,

    @SerializedName("interstitial_capping_per_hour")
    @Expose
    private var interstitialCappingPerHour: HashMap<String, Int>?,

    @SerializedName("interstitial_capping")
    @Expose
    private var interstitialCapping: HashMap<String, InterstitialCapSettings>?,

    @SerializedName("data_reward_account_id")
    @Expose
    private var dataRewardAccountId: String?,

    @SerializedName("web_app_url")
    @Expose
    private var webAppUrl: String = "",

    @SerializedName("call.outbound.enabled")
    @Expose
    private var callOutboundEnabled: Boolean?,

    @SerializedName("call.block_spam_call.enabled")
    @Expose
    private var callBlockSpamCallEnabled: Boolean = false,

    @SerializedName("call_log_filters")
    @Expose
    private var callLogFilters: List<CallLogFilter>?,

    @SerializedName("has_discussion_export")
    @Expose
    private var hasDiscussionExport: Boolean = false,

    @SerializedName("adlayout_id")
    @Expose
    private var adLayout: AdLayout?,

    @SerializedName("inbox_ad_delay")
    @Expose
    private var inboxAdDelay: Int = 60,

    @SerializedName("scroll_to_inbox_top_on_resume")
    @Expose
    private var shouldScrollToInboxTopOnResume: Boolean = false,

    @SerializedName("scroll_to_inbox_top_on_ad_loaded")
    @Expose
    private var shouldScrollToInboxTopOnAdLoaded: Boolean = false,

    @SerializedName("appsflyer_events")
    @Expose
    private var appsFlyerEvents: List<String>?,

    @SerializedName("analytics")
    @Expose
    private var analyticsDomains: ArrayList<String>?,

    @SerializedName("deeplink")
    @Expose
    var deeplink: String?,

    @SerializedName("show_all_products_in_store")
    @Expose
    var showAllProductsInStore: Boolean,

    @SerializedName("monetization_id")
    @Expose
    private var monetizationIds: MonetizationIds?,

    @SerializedName("af_events")
    @Expose
    private var afEvents: HashMap<String, AppsFlyerEvent>?,

    @SerializedName("inbox_bottom_cell")
    @Expose
    private var inboxBottomCell: TMLLayoutResponse?,

    @SerializedName("lookup_cta_layout")
    @Expose
    private var lookupCtaLayout: TMLLayoutResponse?

) : AppSettingsResponse(), AdConfig, AppsFlyerEventSource, FeatureFlags, AdSettingsProvider, AdTargetingSettings {

    // Implements the no_ads flag for the interfaces. Unlike isAdsConfirmed or isAdOnStar, this
    // value is a non-null Boolean, so callers get true or false with no null case to handle.
    override fun isNoAds(): Boolean {
        return isNoAds
    }

    // Returns dual_bottom_ad_refresh as stored, with no clamping. A Kotlin-built instance that
    // omits the argument reports 120, while a parsed value such as 0 or -5 is passed through
    // unchanged.
    override fun getDualBottomAdRefresh(): Int {
        return dualBottomAdRefresh
    }

    // Value from inbox_native_ad_only. It is a read-only val, so it keeps its constructed value
    // for the object's lifetime, and it is false when the constructor argument is omitted.
    override fun isInboxNativeAdOnly(): Boolean {
        return isInboxNativeAdOnly
    }

    // Returns inbox_ad_every_nth unchanged. The default is -1 when the argument is omitted, so
    // readers get a negative number rather than null in that case, and any value, including 0, is
    // passed through without validation.
    override fun getInboxAdEveryNthPosition(): Int {
        return inboxAdEveryNthPosition
    }

    // Reads the is_new_chat flag. It is a private var, but no method here writes it, so it keeps
    // the value it was built or parsed with.
    override fun isNewChat(): Boolean {
        return isNewChat
    }

    // avpf is not part of any override, unlike the neighbouring getters, so it is reachable only
    // through a SettingsResponse reference. It is false when the argument is omitted.
    fun getAvpf(): Boolean {
        return avpf
    }

    // Returns the raw discussion_native_ads string with no parsing or splitting. It is null when
    // the key is absent.
    override fun getDiscussionNativeAds(): String? {
        return discussionNativeAds
    }

    // Serves the interface's capping query from interstitial_capping_per_hour, the same map
    // getInterstitialCappingPerHour returns. Both calls yield one shared HashMap, so an entry
    // added through either is seen by the other.
    override fun getAdsCapping(): HashMap<String, Int>? {
        return interstitialCappingPerHour
    }

    // dual_ad_unit flag. It is a val, fixed at construction, and false when the argument is
    // omitted.
    override fun isDualAdUnitEnabled(): Boolean {
        return isDualAdUnitEnabled
    }

    // Second access path to interstitialCappingPerHour for callers holding the concrete class. It
    // returns null when the key is missing rather than an empty map.
    fun getInterstitialCappingPerHour(): HashMap<String, Int>? {
        return interstitialCappingPerHour
    }

    // Returns the map of InterstitialCapSettings from interstitial_capping. This is a separate map
    // from the per-hour Int map returned above, though both are keyed by String.
    override fun getInterstitialCapping(): HashMap<String, InterstitialCapSettings>? {
        return interstitialCapping
    }

    // Returns the data_reward_account_id string as parsed, with no trimming or format check. It is
    // null when absent.
    fun getDataRewardAccountId(): String? {
        return dataRewardAccountId
    }

    // Returns the web_app_url value as stored. The property is declared non-null, so Kotlin
    // callers are not asked for a null check.
    fun getWebAppUrl(): String {
        return webAppUrl
    }

    // Tri-state: true, false, or null when call.outbound.enabled was not supplied. Unlike
    // callBlockSpamCallEnabled there is no default, so callers must choose how to treat null.
    fun getCallOutboundEnabled(): Boolean? {
        return callOutboundEnabled
    }

    // Overwrites the parsed flag in place. Passing null returns it to the absent state, after
    // which getCallOutboundEnabled returns null.
    fun setCallOutboundEnabled(callOutboundEnabled: Boolean?) {
        this.callOutboundEnabled = callOutboundEnabled
    }

    // Accepts a nullable Boolean but stores into a non-null property, so callers must pass true or
    // false.
    fun setCallBlockSpamCallEnabled(callBlockSpamCallEnabled: Boolean?) {
        // The !! unwraps before the assignment, so a null argument throws NullPointerException and
        // the previous value stays in place. For example, after set(true) then set(null),
        // isBlockSpamCallEnabled still returns true.
        this.callBlockSpamCallEnabled = callBlockSpamCallEnabled!!
    }

    // Reads the value last stored by setCallBlockSpamCallEnabled. If the setter was never called,
    // it reads the parsed call.block_spam_call.enabled flag, which is false when the argument is
    // omitted.
    fun isBlockSpamCallEnabled(): Boolean {
        return callBlockSpamCallEnabled
    }

    // Returns the parsed call_log_filters list itself. It is null when the key is absent, while an
    // empty JSON array gives an empty list rather than null.
    fun getCallLogFilters(): List<CallLogFilter>? {
        return callLogFilters
    }

    // has_discussion_export flag, false when the argument is omitted.
    fun hasDiscussionExport(): Boolean {
        return hasDiscussionExport
    }

    // Returns the AdLayout object bound to adlayout_id, or null when the key is absent.
    override fun getAdLayout(): AdLayout? {
        return adLayout
    }

    override fun getAdLayoutResourceIdForAdmob(placement: Placement?): Int {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int getAdLayoutResourceIdForAdmob(com.renrofen.ads.data.local.model.AdLayout\$Placement)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int getAdLayoutResourceIdForAdmob(com.renrofen.ads.data.local.model.AdLayout\$Placement)")
    }

    // Returns inbox_ad_delay unchanged. It is 60 when the argument is omitted, and no lower or
    // upper bound is applied here.
    override fun getInboxAdDelay(): Int {
        return inboxAdDelay
    }

    // scroll_to_inbox_top_on_resume as stored, false when the argument is omitted.
    override fun shouldScrollToInboxTopOnResume(): Boolean {
        return shouldScrollToInboxTopOnResume
    }

    // Companion to the on-resume flag. The two are stored separately, so both, either or neither
    // may be true at once.
    override fun shouldScrollToInboxTopOnAdLoaded(): Boolean {
        return shouldScrollToInboxTopOnAdLoaded
    }

    fun getAnalyticsDomains(): ArrayList<String>? {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.ArrayList getAnalyticsDomains()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.ArrayList getAnalyticsDomains()")
    }

    override fun isMessagePreviewEnabled(): Boolean {
        return isMessagePreviewEnabled
    }

    fun getAqutoCampaignId(): String? {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String getAqutoCampaignId()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String getAqutoCampaignId()")
    }

    // Returns the HouseAdResponse from inbox_native_house_ad, or null when absent. It is not
    // checked against isInboxNativeAdOnly here, so callers combine the two themselves.
    override fun getInboxNativeHouseAd(): HouseAdResponse? {
        return inboxNativeHouseAd
    }

    // Returns the TML layout parsed from inbox_bottom_cell, or null when the key is missing.
    override fun getInboxBottomCell(): TMLLayoutResponse? {
        return inboxBottomCell
    }

    // Returns the MonetizationIds object from monetization_id as stored, or null when the key is
    // missing.
    override fun getMonetizationIds(): MonetizationIds? {
        return monetizationIds
    }

    override fun setAdSettings(adSettings: HashMap<String, AdSettings>?) {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setAdSettings(java.util.HashMap)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setAdSettings(java.util.HashMap)")
    }

    // Returns the af_events map of AppsFlyerEvent values keyed by String. It is a separate
    // property from appsFlyerEvents, the List<String> bound to appsflyer_events.
    override fun getAfEvents(): HashMap<String, AppsFlyerEvent>? {
        return afEvents
    }

    override fun setInboxBottomCell(inboxBottomCell: TMLLayoutResponse?) {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setInboxBottomCell(com.renrofen.tml.data.local.model.page.TMLLayoutResponse)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setInboxBottomCell(com.renrofen.tml.data.local.model.page.TMLLayoutResponse)")
    }

    override fun getInviteCtaLayout(): TMLLayoutResponse? {
        return inviteCtaLayout
    }

    override fun setInviteCtaLayout(inviteCtaLayout: TMLLayoutResponse?) {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setInviteCtaLayout(com.renrofen.tml.data.local.model.page.TMLLayoutResponse)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setInviteCtaLayout(com.renrofen.tml.data.local.model.page.TMLLayoutResponse)")
    }

    override fun getVoicemailTranscriptUpsellCell(): TMLLayoutResponse? {
        return voicemailTranscriptUpsellCell
    }

    override fun setVoicemailTranscriptUpsellCell(voicemailTranscriptUpsellCell: TMLLayoutResponse?) {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setVoicemailTranscriptUpsellCell(com.renrofen.tml.data.local.model.page.TMLLayoutResponse)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setVoicemailTranscriptUpsellCell(com.renrofen.tml.data.local.model.page.TMLLayoutResponse)")
    }

    // Returns the layout parsed from lookup_cta_layout, or whatever setLookupCtaLayout last
    // stored.
    override fun getLookupCtaLayout(): TMLLayoutResponse? {
        return lookupCtaLayout
    }

    // Replaces the stored layout reference. Passing null clears it, so the next getLookupCtaLayout
    // call returns null.
    override fun setLookupCtaLayout(lookupCtaLayout: TMLLayoutResponse?) {
        this.lookupCtaLayout = lookupCtaLayout
    }

    override fun setScrollToInboxTopOnResume(scrollToInboxTopOnResume: Boolean) {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setScrollToInboxTopOnResume(boolean)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setScrollToInboxTopOnResume(boolean)")
    }

    fun component57(): Boolean {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component57()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component57()")
    }

    fun setKazooUrl(kazooUrl: String?) {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setKazooUrl(java.lang.String)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setKazooUrl(java.lang.String)")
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
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.HashMap getAppStoreRating()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.HashMap getAppStoreRating()")
    }

    fun getUiConfig(): UIConfigResponse? {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.settings.model.response.user.misc.uiconfig.UIConfigResponse getUiConfig()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.settings.model.response.user.misc.uiconfig.UIConfigResponse getUiConfig()")
    }

    fun setMessagePreviewEnabled(messagePreviewEnabled: Boolean) {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setMessagePreviewEnabled(boolean)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setMessagePreviewEnabled(boolean)")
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
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setNoMoreVideoDialogBehavior(java.lang.String)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setNoMoreVideoDialogBehavior(java.lang.String)")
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
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean getVideoCallEnabled()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean getVideoCallEnabled()")
    }

    fun setOfferwall(offerwall: String?) {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setOfferwall(java.lang.String)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setOfferwall(java.lang.String)")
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
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.List getAppsFlyerEvents()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.List getAppsFlyerEvents()")
    }

    fun setOfferwallItems(offerwallItems: List<String>?) {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setOfferwallItems(java.util.List)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setOfferwallItems(java.util.List)")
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
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setOfferwallItemsV2(java.util.List)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setOfferwallItemsV2(java.util.List)")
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
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setOfferwallMask(int)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setOfferwallMask(int)")
    }

    fun component16(): Boolean {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component16()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component16()")
    }

    fun component63(): Boolean {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component63()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component63()")
    }

    // Looks up the "ccpa" entry in urls. A null map, a missing "ccpa" key or a null value all give
    // null; for example, a map holding only a "terms" key returns null.
    fun getCcpaUrl(): String? {
        // Copies the property into a local first, so the null check and the lookup use the same
        // map reference even if urls is reassigned in between.
        val urlMap = urls
        // The safe call returns null when the map is null, and get returns null for a missing key,
        // so neither case throws.
        return urlMap?.get("ccpa")
    }

    fun setOfferwalls(offerwalls: List<String>?) {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setOfferwalls(java.util.List)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setOfferwalls(java.util.List)")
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
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String getCanCall()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String getCanCall()")
    }

    fun isCallStatisticsEnabled(): Boolean {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean isCallStatisticsEnabled()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean isCallStatisticsEnabled()")
    }

    fun setPhoneServiceMode(phoneServiceMode: PhoneServiceMode) {
        Log.e("[R8]", "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setPhoneServiceMode(com.renrofen.settings.model.response.user.misc.PhoneServiceMode)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setPhoneServiceMode(com.renrofen.settings.model.response.user.misc.PhoneServiceMode)")
    }
}
