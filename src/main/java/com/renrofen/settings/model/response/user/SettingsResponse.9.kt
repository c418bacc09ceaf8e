/*
 * Holds the per-user settings that Gson reads from a server response, on top of the app-level
 * settings it extends, and serves them through several ad, analytics and feature-flag interfaces.
 * JSON keys are bound to private fields by their @SerializedName annotations. Most accessors
 * return a stored field unchanged, and the URL properties look up fixed keys in the inherited urls
 * map. Many other members do no work: each logs an error and throws RuntimeException. The lateinit
 * fields throw if they are read before anything assigns them, so callers must not touch them on a
 * partly filled instance.
 */
package com.renrofen.settings.model.response.user

import android.content.Context
import android.util.Log

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.ads.data.local.model.AdLayout
import com.renrofen.ads.data.local.model.settings.AdsConversationSettings
import com.renrofen.ads.data.local.model.settings.OfferwallItemResponse
import com.renrofen.ads.data.local.model.settings.TollProviderConfig
import com.renrofen.analytics.core.data.local.model.AppsFlyerEvent
import com.renrofen.settings.model.response.app.AppSettingsResponse
import com.renrofen.settings.model.response.user.misc.EmergencyCallSettings
import com.renrofen.settings.model.response.user.misc.GiphySettings
import com.renrofen.settings.model.response.user.misc.OverlayData
import com.renrofen.settings.model.response.user.misc.Promo
import com.renrofen.settings.model.response.user.misc.uiconfig.UIConfigResponse
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse
import com.renrofen.tml.data.local.model.page.TMLPageResponse

import w4.AdSettings
import g5.AppsFlyerEventSource
import i9.FeatureFlags
import e8.AdSettingsProvider
import b8.AdTargetingSettings
import r4.Placement
import x4.VideoAdServerRequestMode
import f8.PhoneServiceMode

/**
 * Gson can build this class through its no-argument constructor, so the field initializers run
 * first. A key missing from the JSON then leaves a Boolean at false, an Int at 0 and a nullable
 * object at null, rather than an uninitialized slot.
 */
class SettingsResponse() : AppSettingsResponse(),
        AdSettings,
        AppsFlyerEventSource,
        FeatureFlags,
        AdSettingsProvider,
        AdTargetingSettings {

    /**
     * Stays null when textme_number is absent. setTextmeNumber does not write this field; it
     * throws.
     */
    @Expose
    @SerializedName("textme_number")
    private var textMeNumber: String? = null

    @Expose
    @SerializedName("video_call_enabled")
    private var videoCallEnabled: Boolean = false

    /**
     * Returned unchanged by getMessagesBetweenNativeAds. No range check is made, so a missing key
     * yields 0 and a negative server value is passed through as is.
     */
    @Expose
    @SerializedName("messages_between_native_ads")
    private var messagesBetweenNativeAds: Int = 0

    /**
     * Together with ice and opus, this holds a call-related flag that is read back by its matching
     * is...Enabled override and defaults to false.
     */
    @Expose
    @SerializedName("avpf")
    private var avpf: Boolean = false

    /**
     * Nested object whose apiKey is read by the giphyId property. getGiphySettings does not return
     * it; it throws.
     */
    @Expose
    @SerializedName("giphy")
    private var giphy: GiphySettings? = null

    @Expose
    @SerializedName("ice")
    private var ice: Boolean = false

    @Expose
    @SerializedName("opus")
    private var opus: Boolean = false

    @Expose
    @SerializedName("data_reward_account_id")
    private var dataRewardAccountId: String? = null

    @Expose
    @SerializedName("data_reward_campaign_id")
    private var dataRewardCampaignId: String? = null

    /**
     * Keyed by the string keys of the toll_providers JSON object. The map is null when the key is
     * absent and empty when the server sends {}.
     */
    @Expose
    @SerializedName("toll_providers")
    private var tollProviders: HashMap<String, TollProviderConfig>? = null

    /**
     * lateinit, so if web_app_url is absent or null in the JSON this field is never assigned. Any
     * later read throws UninitializedPropertyAccessException.
     */
    @Expose
    @SerializedName("web_app_url")
    private lateinit var webAppUrl: String

    @Expose
    @SerializedName("promo")
    private var promo: Promo? = null

    /**
     * offerwall_items, offerwall_items_v2 and offerwall_items_v4 bind to three separate fields
     * with different element types. Each one is null unless its own key is present.
     */
    @Expose
    @SerializedName("offerwall_items")
    private var offerwallItems: List<String>? = null

    @Expose
    @SerializedName("offerwall_items_v2")
    private var offerwallItemsV2: List<OfferwallItemResponse>? = null

    /**
     * Cleared by clearTollOverlay. setTollOverlay does not assign it; it throws.
     */
    @Expose
    @SerializedName("toll")
    private var toll: OverlayData? = null

    @Expose
    @SerializedName("mopub_tracker_urls")
    private var mopubTrackerUrls: ArrayList<String>? = null

    @Expose
    @SerializedName("discussion_ads")
    private var discussionAds: AdsConversationSettings? = null

    @Expose
    @SerializedName("viewability")
    private var viewability: Boolean = false

    /**
     * Gson can fill this field, and setSignature can overwrite it later. It is independent of
     * signatureEnabled, so a signature may be present while the flag is false.
     */
    @Expose
    @SerializedName("signature")
    private var signature: String? = null

    @Expose
    @SerializedName("signature_enabled")
    private var signatureEnabled: Boolean = false

    @Expose
    @SerializedName("logs_enabled")
    private var logsEnabled: Boolean = false

    /**
     * getDeleteAccount does not read this field directly; it returns isDeleteAccountEnabled().
     */
    @Expose
    @SerializedName("delete_account")
    private var deleteAccount: Boolean = false

    /**
     * lateinit and of an enum-like type. If the key is missing, or its value is one Gson cannot
     * map, the field stays unset and getVideoAdServerRequestMode throws.
     */
    @Expose
    @SerializedName("video_ad_server_request_mode")
    private lateinit var videoAdServerRequestMode: VideoAdServerRequestMode

    @Expose
    @SerializedName("scroll_to_inbox_top_on_resume")
    private var scrollToInboxTopOnResume: Boolean = false

    /**
     * Read through isMaxEnabled and through isMaxEnabledFor. setMaxEnabled throws instead of
     * assigning it, so the value from the JSON is the only one this class holds.
     */
    @Expose
    @SerializedName("max_enabled")
    private var maxEnabled: Boolean = false

    private lateinit var adState: AdSettings.AdSdkStatus

    @Expose
    @SerializedName("mixpanel_events")
    private var mixpanelEvents: List<String>? = null

    /**
     * Keyed by the string keys of the af_events JSON object. It is null when that key is absent.
     */
    @Expose
    @SerializedName("af_events")
    private var afEvents: HashMap<String, AppsFlyerEvent>? = null

    @Expose
    @SerializedName("firebase_events")
    private var firebaseEvents: List<String>? = null

    @Expose
    @SerializedName("emergency_services")
    private var emergencyServices: EmergencyCallSettings? = null

    /**
     * The fourth offerwall variant, holding whole TML page responses rather than strings or item
     * responses.
     */
    @Expose
    @SerializedName("offerwall_items_v4")
    private var offerwallItemsV4: List<TMLPageResponse>? = null

    /**
     * The three TML layout fields below are independent nullable slots, each filled only from its
     * own key.
     */
    @Expose
    @SerializedName("inbox_bottom_cell")
    private var inboxBottomCell: TMLLayoutResponse? = null

    @Expose
    @SerializedName("invite_cta_layout")
    private var inviteCtaLayout: TMLLayoutResponse? = null

    @Expose
    @SerializedName("lookup_cta_layout")
    private var lookupCtaLayout: TMLLayoutResponse? = null

    /**
     * Declared to return Boolean but never returns. It logs an error and then always throws
     * RuntimeException, so any caller fails at the call site.
     */
    fun component71(): Boolean {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component71()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component71()")
    }

    /**
     * Returns the emergency_services object as parsed, or null when the key was absent or null.
     */
    fun getEmergencyCallSettings(): EmergencyCallSettings? {
        return emergencyServices
    }

    /**
     * True only when a promo object was bound. Both a missing "promo" key and "promo": null give
     * false.
     */
    fun hasPromo(): Boolean {
        return promo != null
    }

    /**
     * Throws RuntimeException after logging; no store setting is changed.
     */
    fun setShowAllProductsInStore(enabled: Boolean) {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setShowAllProductsInStore(boolean)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setShowAllProductsInStore(boolean)")
    }

    /**
     * Returns the avpf field, which is false unless the JSON set it to true.
     */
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
     * Safe-call lookup in the inherited urls map: the result is null when the map is null, and
     * also when it lacks "events_reporting_endpoint". With a matching entry, that mapped string is
     * returned.
     */
    override val eventsReportingEndpoint: String?
        get() = urls?.get("events_reporting_endpoint")

    override fun isMaxEnabled(): Boolean {
        return maxEnabled
    }

    /**
     * Returns the mixpanel_events list, or null when that key was absent.
     */
    override fun getMixpanelEvents(): List<String>? {
        return mixpanelEvents
    }

    /**
     * Like the other component stubs, this one logs and then throws RuntimeException without
     * returning a value.
     */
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

    /**
     * Same lookup as eventsReportingEndpoint, using the key "export_discussion".
     */
    val exportDiscussionUrl: String?
        get() = urls?.get("export_discussion")

    /**
     * Throws RuntimeException, so nothing can read a proximity-sensor value through this method.
     */
    fun isProximitySensorDisabled(): Boolean {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean isProximitySensorDisabled()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean isProximitySensorDisabled()")
    }

    /**
     * The minutes argument is ignored; the method logs and throws.
     */
    fun setShutdownServiceAfterMin(minutes: Int) {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setShutdownServiceAfterMin(int)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setShutdownServiceAfterMin(int)")
    }

    /**
     * Interface override that passes the raw field through, for example 5 from
     * "messages_between_native_ads": 5.
     */
    override fun getMessagesBetweenNativeAds(): Int {
        return messagesBetweenNativeAds
    }

    /**
     * Delegates to isDeleteAccountEnabled(), so this getter gives the same answer as that method.
     */
    override fun getDeleteAccount(): Boolean {
        return isDeleteAccountEnabled()
    }

    /**
     * Overrides the interface setter but only logs and throws. isMaxEnabled keeps returning the
     * deserialized value.
     */
    override fun setMaxEnabled(enabled: Boolean) {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setMaxEnabled(boolean)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setMaxEnabled(boolean)")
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

    /**
     * Declared to return Int; it logs and throws instead.
     */
    fun getFacebookInviteType(): Int {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int getFacebookInviteType()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int getFacebookInviteType()")
    }

    /**
     * Reads signatureEnabled each time, so it reflects any earlier setSignatureEnabled call.
     */
    val isSignatureEnabled: Boolean
        get() = signatureEnabled

    /**
     * Replaces the stored signature in memory; null clears it. The separate enabled flag is left
     * unchanged.
     */
    fun setSignature(sig: String?) {
        signature = sig
    }

    /**
     * Interface override that logs and throws RuntimeException.
     */
    override fun setNewService(enabled: Boolean) {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setNewService(boolean)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setNewService(boolean)")
    }

    /**
     * Reading the lateinit field makes this throw UninitializedPropertyAccessException when
     * video_ad_server_request_mode was never bound.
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

    /**
     * Logs and throws; it never reports a Boolean.
     */
    fun getFyberVideoMediationEnabled(): Boolean {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean getFyberVideoMediationEnabled()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean getFyberVideoMediationEnabled()")
    }

    /**
     * Returns the deserialized flag. setVideoCallEnabled cannot change it, because that setter
     * throws.
     */
    fun isVideoCallEnabled(): Boolean {
        return videoCallEnabled
    }

    /**
     * Overwrites the flag that isSignatureEnabled reports.
     */
    fun setSignatureEnabled(enabled: Boolean) {
        signatureEnabled = enabled
    }

    /**
     * Interface setter that logs and throws; no state is touched.
     */
    override fun setAnimateAdsInInbox(enabled: Boolean) {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setAnimateAdsInInbox(boolean)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setAnimateAdsInInbox(boolean)")
    }

    /**
     * Returns the field as stored, null when mopub_tracker_urls was absent.
     */
    override fun getMopubTrackerUrls(): ArrayList<String>? {
        return mopubTrackerUrls
    }

    /**
     * Accepts a nullable placement but never reads it: it logs and throws before any lookup.
     */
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
     * Lookup in the inherited urls map under the key "gdpr"; null when the map or the entry is
     * missing.
     */
    val gdprUrl: String?
        get() = urls?.get("gdpr")

    /**
     * Reflects the viewability field, false by default.
     */
    val isViewabilityEnabled: Boolean
        get() = viewability

    /**
     * Does not assign textMeNumber; it logs and throws.
     */
    fun setTextmeNumber(number: String?) {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setTextmeNumber(java.lang.String)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setTextmeNumber(java.lang.String)")
    }

    /**
     * Returns the deserialized flag, false when the key is absent.
     */
    override fun getScrollToInboxTopOnResume(): Boolean {
        return scrollToInboxTopOnResume
    }

    /**
     * The list argument is discarded because the method throws. offerwallItemsV4 is not updated
     * here.
     */
    override fun setStorePageResponses(responses: List<TMLPageResponse>?) {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setStorePageResponses(java.util.List)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setStorePageResponses(java.util.List)")
    }

    fun component29(): Int {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int component29()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int component29()")
    }

    /**
     * Declared to return a nullable AdLayout but throws instead.
     */
    fun component76(): AdLayout? {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.ads.data.local.model.AdLayout component76()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.ads.data.local.model.AdLayout component76()")
    }

    /**
     * The explicit null check plus !! is used because giphy is a mutable var, and Kotlin will not
     * smart-cast such a property. A missing "giphy" returns null; otherwise the nested apiKey is
     * returned as is.
     */
    val giphyId: String?
        get() {
            var giphyId: String? = null
            if (giphy != null) {
                giphyId = giphy!!.apiKey
            }
            return giphyId
        }

    /**
     * Logs and throws RuntimeException.
     */
    fun isWarmupMonetization(): Boolean {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean isWarmupMonetization()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean isWarmupMonetization()")
    }

    /**
     * The overlay argument is ignored; only clearTollOverlay changes toll in this class.
     */
    fun setTollOverlay(data: OverlayData?) {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setTollOverlay(com.renrofen.settings.model.response.user.misc.OverlayData)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setTollOverlay(com.renrofen.settings.model.response.user.misc.OverlayData)")
    }

    /**
     * Returns the logs_enabled flag, false by default.
     */
    override fun getLogsEnabled(): Boolean {
        return logsEnabled
    }

    /**
     * The context is never used, so every context, including null, gives the same answer as
     * isMaxEnabled().
     */
    override fun isMaxEnabledFor(context: Context?): Boolean {
        return isMaxEnabled()
    }

    /**
     * The only assignment to the lateinit adState in this class. It must run before anything reads
     * that field.
     */
    override fun setAdState(adState: AdSettings.AdSdkStatus) {
        this.adState = adState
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

    /**
     * Throws rather than returning the giphy field. Use giphyId to reach the api key.
     */
    fun getGiphySettings(): GiphySettings? {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.settings.model.response.user.misc.GiphySettings getGiphySettings()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.settings.model.response.user.misc.GiphySettings getGiphySettings()")
    }

    /**
     * Lookup in the inherited urls map under the key "privacy_center".
     */
    val privacyCenterUrl: String?
        get() = urls?.get("privacy_center")

    /**
     * Logs and throws; the UI config response is not stored.
     */
    fun setUiConfig(response: UIConfigResponse?) {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setUiConfig(com.renrofen.settings.model.response.user.misc.uiconfig.UIConfigResponse)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setUiConfig(com.renrofen.settings.model.response.user.misc.uiconfig.UIConfigResponse)")
    }

    /**
     * Interface override that logs and throws; the layout argument is dropped.
     */
    override fun setCallLogBottomCell(response: TMLLayoutResponse?) {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setCallLogBottomCell(com.renrofen.tml.data.local.model.page.TMLLayoutResponse)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setCallLogBottomCell(com.renrofen.tml.data.local.model.page.TMLLayoutResponse)")
    }

    /**
     * Declared to return a non-null String but always throws, so callers never receive an id.
     */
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

    /**
     * Throws rather than returning videoAdServerRequestMode. getVideoAdServerRequestMode is the
     * accessor that reads that field.
     */
    fun component78(): VideoAdServerRequestMode {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.ads.data.local.model.settings.video.VideoAdServerRequestMode component78()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.ads.data.local.model.settings.video.VideoAdServerRequestMode component78()")
    }

    /**
     * Logs and throws; no URL lookup is made.
     */
    fun getHotspotOnboardingUrl(): String? {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String getHotspotOnboardingUrl()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String getHotspotOnboardingUrl()")
    }

    /**
     * Sets toll to null and leaves every other field untouched. Calling it again has no further
     * effect.
     */
    fun clearTollOverlay() {
        toll = null
    }

    /**
     * Both this and setAdMobEnabled are interface setters that log and throw without changing any
     * field.
     */
    override fun setNoAds(enabled: Boolean) {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setNoAds(boolean)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setNoAds(boolean)")
    }

    override fun setAdMobEnabled(enabled: Boolean) {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setAdMobEnabled(boolean)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setAdMobEnabled(boolean)")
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

    /**
     * Declared to return Int; it logs and throws.
     */
    fun getInAppPurchaseCount(): Int {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int getInAppPurchaseCount()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int getInAppPurchaseCount()")
    }

    /**
     * Replaces the discussion-ads settings object; passing null removes it.
     */
    fun setDiscussionAds(settings: AdsConversationSettings?) {
        discussionAds = settings
    }

    /**
     * Throws, so the videoCallEnabled value from the JSON is the one isVideoCallEnabled keeps
     * returning.
     */
    fun setVideoCallEnabled(enabled: Boolean) {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setVideoCallEnabled(boolean)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setVideoCallEnabled(boolean)")
    }

}
