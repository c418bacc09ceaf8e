/*
 * Holds per-user settings that Gson fills from a JSON response, extending the app-level settings
 * response and handing the same object out through several ad, tracking, feature-flag and
 * targeting interfaces. Each @Expose/@SerializedName field maps one JSON key. The class has a
 * no-argument constructor, so Gson runs the field initializers before filling fields, and a key
 * that is absent keeps its default of false, 0 or null. Interface properties marked override are
 * answered straight from the parsed fields. The other read-only properties either return a private
 * field unchanged or look up an entry in the inherited getUrls() result, and two setters let
 * callers overwrite state after parsing.
 */
package com.renrofen.settings.model.response.user

import adsettings.AdSettingsProvider
import android.util.Log
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.ads.data.local.model.AdLayout
import com.renrofen.ads.data.local.model.AdUnitId
import com.renrofen.ads.data.local.model.MonetizationIds
import com.renrofen.ads.data.local.model.settings.AdsConversationSettings
import com.renrofen.ads.data.local.model.settings.AdsSettings
import com.renrofen.ads.data.local.model.settings.HouseAdResponse
import com.renrofen.ads.data.local.model.settings.video.VideoAdServerRequestMode
import com.renrofen.ads.data.local.model.settings.video.VideoAdServerSettings
import com.renrofen.settings.model.response.app.AppSettingsResponse
import com.renrofen.settings.model.response.user.misc.CallLogFilter
import com.renrofen.settings.model.response.user.misc.EmergencyCallSettings
import com.renrofen.settings.model.response.user.misc.GiphySettings
import com.renrofen.settings.model.response.user.misc.OverlayData
import com.renrofen.settings.model.response.user.misc.PhoneServiceMode
import com.renrofen.settings.model.response.user.misc.PollfishSettings
import com.renrofen.settings.model.response.user.misc.Promo
import com.renrofen.settings.model.response.user.misc.Referral
import com.renrofen.settings.model.response.user.misc.uiconfig.UIConfigResponse
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse
import com.renrofen.tml.data.local.model.page.TMLPageResponse
import features.FeatureFlags
import targeting.AdTargetingSettings
import tracking.AppsFlyerEventSource

class SettingsResponse : AppSettingsResponse(), AdsSettings, AppsFlyerEventSource, FeatureFlags, AdSettingsProvider, AdTargetingSettings {

    private var isCanRefresh: Boolean = false

    /**
     * Enable/Disable video mediation.
     */
    @Expose
    @SerializedName("fyber_video_mediation_enabled")
    private var fyberVideoMediationEnabled: Boolean = false

    /**
     * True if the feature to invite all contacts is turned on
     */
    @Expose
    @SerializedName("invite_all_contact")
    private var isInviteAllContact: Boolean = false

    /**
     * True if the feature to warn before sending invites is turned on
     */
    @Expose
    @SerializedName("invite_warn_before_sending")
    private var isInviteWarningBeforeSending: Boolean = false

    /**
     * Map of string keys to string values taken as-is from the "appstore_rating" object; it stays
     * null when the key is absent or JSON null, so any reader must handle null rather than an
     * empty map.
     */
    @Expose
    @SerializedName("appstore_rating")
    private val appstoreRating: HashMap<String, String>? = null

    /**
     * Gson sets this from "reward_enabled". It is a val, but Gson still writes it through
     * reflection; because of the initializer, a response without the key reads as false.
     */
    @Expose
    @SerializedName("reward_enabled")
    private val isRewardEnabledFlag: Boolean = false

    /**
     * Backs conversationNativeAdsType, which returns this string unchanged with no parsing or
     * validation, so an unknown value sent by the server reaches callers as-is and a missing key
     * yields null.
     */
    @Expose
    @SerializedName("discussion_native_ads")
    private val discussionNativeAds: String? = null

    /**
     * Implements the interface property directly from JSON, so callers see the server's map
     * unchanged: string keys with per-hour integer caps, for example {"chat": 3} gives 3 for
     * "chat". The whole map is null when the key is absent. A value that is not a whole number
     * fails the Gson parse instead of being rounded.
     */
    @Expose
    @SerializedName("interstitial_capping_per_hour")
    override val interstitialCappingPerHour: HashMap<String, Int>? = null

    /**
     * Nested object parsed by Gson into AdsConversationSettings using that type's own field
     * mappings; null when "discussion_ads" is absent.
     */
    @Expose
    @SerializedName("discussion_ads")
    private val discussionAds: AdsConversationSettings? = null

    /**
     * Signature text and its on/off flag come from two separate keys and are parsed independently,
     * so the text can be present while the flag is false, or the other way round.
     */
    @Expose
    @SerializedName("signature")
    private val signature: String? = null

    @Expose
    @SerializedName("signature_enabled")
    private val isSignatureEnabledFlag: Boolean = false

    /**
     * Each element of the "call_log_filters" array becomes one CallLogFilter in array order; an
     * empty JSON array gives an empty list and a missing key gives null.
     */
    @Expose
    @SerializedName("call_log_filters")
    private val callLogFilters: List<CallLogFilter>? = null

    /**
     * Defaults to false when the response omits "logs_enabled".
     */
    @Expose
    @SerializedName("logs_enabled")
    private val isLogsEnabled: Boolean = false

    /**
     * A var so it can be changed after parsing: Gson writes the server value first, and any later
     * setDoNotSell call overwrites it on this instance only.
     */
    @Expose
    @SerializedName("do_not_sell")
    private var isDoNotSell: Boolean = false

    /**
     * Interface property answered straight from JSON; when the key is absent it reads as 0, the
     * initializer value.
     */
    @Expose
    @SerializedName("top_discussion_refresh_native_ads")
    override val topDiscussionRefreshNativeAds: Int = 0

    /**
     * Interface property answered straight from JSON; false unless the response sends true for
     * "admob_enabled".
     */
    @Expose
    @SerializedName("admob_enabled")
    override val isAdmobEnabled: Boolean = false

    /**
     * Read from the key with the "_v4" suffix; other offerwall keys in the response are not mapped
     * to this property. Each array element is parsed into one TMLPageResponse.
     */
    @Expose
    @SerializedName("offerwall_items_v4")
    override val offerwallItems4: List<TMLPageResponse>? = null

    override fun setVideoAdServerSettings(settings: VideoAdServerSettings?) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setVideoAdServerSettings(com.renrofen.ads.data.local.model.settings.video.VideoAdServerSettings)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setVideoAdServerSettings(com.renrofen.ads.data.local.model.settings.video.VideoAdServerSettings)")
    }

    override fun setMopubTrackerUrls(urls: ArrayList<String>?) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setMopubTrackerUrls(java.util.ArrayList)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setMopubTrackerUrls(java.util.ArrayList)")
    }

    // Read from the "discussion_native_ads" setting
    override val conversationNativeAdsType: String?
        get() = discussionNativeAds

    override fun setConversationNativeAdsType(type: String?) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setConversationNativeAdsType(java.lang.String)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setConversationNativeAdsType(java.lang.String)")
    }

    override fun setMixPanelEvents(events: List<String>?) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setMixPanelEvents(java.util.List)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setMixPanelEvents(java.util.List)")
    }

    override fun setLookupCtaLayout(layout: TMLLayoutResponse?) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setLookupCtaLayout(com.renrofen.tml.data.local.model.page.TMLLayoutResponse)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setLookupCtaLayout(com.renrofen.tml.data.local.model.page.TMLLayoutResponse)")
    }

    /**
     * A var parsed from "viewability", false when the key is absent.
     */
    @Expose
    @SerializedName("viewability")
    private var isViewabilityFlag: Boolean = false

    /**
     * Replaces the value Gson parsed from "do_not_sell" on this object; a newly parsed response
     * starts again from the server value, so the override has to be applied again to each new
     * instance.
     */
    fun setDoNotSell(u: Boolean) {
        this.isDoNotSell = u
    }

    /**
     * The only place isCanRefresh is assigned; nothing in the JSON mapping touches it.
     */
    fun setCanRefresh(canRefresh: Boolean) {
        this.isCanRefresh = canRefresh
    }

    /**
     * Looks up the "phone_number_list" entry in the inherited getUrls() result. The safe call
     * gives null when getUrls() is null, and the lookup gives null when the key is missing; for
     * example, urls holding "phone_number_list" mapped to some URL return that URL unchanged.
     */
    val phoneNumberList: String?
        get() = getUrls()?.get("phone_number_list")

    /**
     * Same lookup as phoneNumberList but for the "phone_number_wizard" key; null when the URL data
     * or the entry is absent.
     */
    val phoneNumberWizard: String?
        get() = getUrls()?.get("phone_number_wizard")

    private fun component67(): Boolean {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component67()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component67()")
    }

    private fun component68(): Boolean {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component68()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component68()")
    }

    private fun component69(): Boolean {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component69()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component69()")
    }

    fun component40(): HashMap<String, String>? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.HashMap component40()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.HashMap component40()")
    }

    fun component88(): String? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component88()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component88()")
    }

    fun getOfferwalls(): List<String>? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.List getOfferwalls()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.List getOfferwalls()")
    }

    fun setCanCall(canCall: String?) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setCanCall(java.lang.String)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setCanCall(java.lang.String)")
    }

    fun component41(): Int {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int component41()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int component41()")
    }

    fun component89(): Boolean {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component89()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component89()")
    }

    fun getOutboundCallEnabled(): Boolean? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.Boolean getOutboundCallEnabled()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.Boolean getOutboundCallEnabled()")
    }

    fun setCanText(canText: String?) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setCanText(java.lang.String)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setCanText(java.lang.String)")
    }

    fun component42(): Boolean {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component42()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component42()")
    }

    fun component9(): Int {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int component9()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int component9()")
    }

    override fun setMessagesBetweenNativeAds(count: Int) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setMessagesBetweenNativeAds(int)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setMessagesBetweenNativeAds(int)")
    }

    fun component43(): Boolean {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component43()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component43()")
    }

    fun setCredits(credits: Int) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setCredits(int)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setCredits(int)")
    }

    fun component44(): Boolean {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component44()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component44()")
    }

    fun getPhoneServiceMode(): PhoneServiceMode {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.settings.model.response.user.misc.PhoneServiceMode getPhoneServiceMode()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.settings.model.response.user.misc.PhoneServiceMode getPhoneServiceMode()")
    }

    fun component45(): String? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component45()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component45()")
    }

    fun component92(): MonetizationIds? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.ads.data.local.model.MonetizationIds component92()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.ads.data.local.model.MonetizationIds component92()")
    }

    fun getPollfishSettings(): PollfishSettings? {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.settings.model.response.user.misc.PollfishSettings getPollfishSettings()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.settings.model.response.user.misc.PollfishSettings getPollfishSettings()")
    }

    companion object {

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
            component95: AdsSettings.MediationState?,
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
            Log.e(
                "[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.settings.model.response.user.SettingsResponse copy\$default(com.renrofen.settings.model.response.user.SettingsResponse,java.lang.String,java.lang.String,java.lang.String,boolean,int,java.lang.String,java.lang.String,java.lang.String,int,int,boolean,boolean,boolean,boolean,java.util.HashMap,boolean,java.util.List,java.lang.String,int,com.renrofen.ads.data.local.model.settings.HouseAdResponse,boolean,com.renrofen.ads.data.local.model.settings.video.VideoAdServerSettings,boolean,int,boolean,boolean,boolean,int,int,int,boolean,boolean,java.lang.String,com.renrofen.settings.model.response.user.misc.uiconfig.UIConfigResponse,com.renrofen.settings.model.response.user.misc.GiphySettings,com.renrofen.ads.data.local.model.AdUnitId,java.util.HashMap,java.util.HashMap,java.util.HashMap,java.util.HashMap,int,boolean,boolean,boolean,java.lang.String,java.lang.String,java.util.HashMap,java.lang.String,com.renrofen.settings.model.response.user.misc.Promo,java.util.List,java.util.List,com.renrofen.settings.model.response.user.misc.PollfishSettings,java.lang.String,boolean,java.lang.Boolean,boolean,boolean,com.renrofen.settings.model.response.user.misc.Referral,com.renrofen.settings.model.response.user.misc.OverlayData,java.lang.String,java.util.ArrayList,com.renrofen.ads.data.local.model.settings.AdsConversationSettings,boolean,java.lang.String,boolean,java.util.List,boolean,boolean,boolean,boolean,boolean,boolean,boolean,boolean,java.lang.String,com.renrofen.ads.data.local.model.AdLayout,boolean,com.renrofen.ads.data.local.model.settings.video.VideoAdServerRequestMode,com.renrofen.settings.model.response.user.misc.PhoneServiceMode,boolean,int,int,java.lang.String,boolean,boolean,java.util.List,java.util.ArrayList,java.lang.String,boolean,java.util.HashMap,int,com.renrofen.ads.data.local.model.MonetizationIds,boolean,boolean,com.renrofen.ads.data.local.model.settings.AdsSettings\$MediationState,java.util.List,java.util.List,java.util.HashMap,java.util.List,com.renrofen.settings.model.response.user.misc.EmergencyCallSettings,java.util.List,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,boolean,int,int,int,int,java.lang.Object)"
            )
            throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.settings.model.response.user.SettingsResponse copy\$default(com.renrofen.settings.model.response.user.SettingsResponse,java.lang.String,java.lang.String,java.lang.String,boolean,int,java.lang.String,java.lang.String,java.lang.String,int,int,boolean,boolean,boolean,boolean,java.util.HashMap,boolean,java.util.List,java.lang.String,int,com.renrofen.ads.data.local.model.settings.HouseAdResponse,boolean,com.renrofen.ads.data.local.model.settings.video.VideoAdServerSettings,boolean,int,boolean,boolean,boolean,int,int,int,boolean,boolean,java.lang.String,com.renrofen.settings.model.response.user.misc.uiconfig.UIConfigResponse,com.renrofen.settings.model.response.user.misc.GiphySettings,com.renrofen.ads.data.local.model.AdUnitId,java.util.HashMap,java.util.HashMap,java.util.HashMap,java.util.HashMap,int,boolean,boolean,boolean,java.lang.String,java.lang.String,java.util.HashMap,java.lang.String,com.renrofen.settings.model.response.user.misc.Promo,java.util.List,java.util.List,com.renrofen.settings.model.response.user.misc.PollfishSettings,java.lang.String,boolean,java.lang.Boolean,boolean,boolean,com.renrofen.settings.model.response.user.misc.Referral,com.renrofen.settings.model.response.user.misc.OverlayData,java.lang.String,java.util.ArrayList,com.renrofen.ads.data.local.model.settings.AdsConversationSettings,boolean,java.lang.String,boolean,java.util.List,boolean,boolean,boolean,boolean,boolean,boolean,boolean,boolean,java.lang.String,com.renrofen.ads.data.local.model.AdLayout,boolean,com.renrofen.ads.data.local.model.settings.video.VideoAdServerRequestMode,com.renrofen.settings.model.response.user.misc.PhoneServiceMode,boolean,int,int,java.lang.String,boolean,boolean,java.util.List,java.util.ArrayList,java.lang.String,boolean,java.util.HashMap,int,com.renrofen.ads.data.local.model.MonetizationIds,boolean,boolean,com.renrofen.ads.data.local.model.settings.AdsSettings\$MediationState,java.util.List,java.util.List,java.util.HashMap,java.util.List,com.renrofen.settings.model.response.user.misc.EmergencyCallSettings,java.util.List,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,com.renrofen.tml.data.local.model.page.TMLLayoutResponse,boolean,int,int,int,int,java.lang.Object)")
        }

        @JvmStatic
        private fun getAfEventsAnnotations() {
            Log.e(
                "[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void get_afEvents\$annotations()"
            )
            throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void get_afEvents\$annotations()")
        }
    }
}
