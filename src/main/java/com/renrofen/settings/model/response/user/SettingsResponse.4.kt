/*
 * Holds the per-user settings sent by the server and exposes them through the ads, premium, event
 * and feature settings interfaces the class implements. Gson fills the constructor properties by
 * their JSON key names, and the interface methods read those fields straight back, with nothing
 * cached or computed beyond one negation and one map lookup. Three answers come from the parent
 * settings class rather than from fields here: the premium check, the AdMob check and the urls
 * map. The public vars can be reassigned by any holder, and the getters that read them report the
 * new value from then on.
 */
package com.renrofen.settings.model.response.user

import android.content.Context
import android.util.Log

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.ads.data.local.model.AdLayout
import com.renrofen.ads.data.local.model.AdUnitId
import com.renrofen.ads.data.local.model.settings.AdsSettings
import com.renrofen.ads.data.local.model.settings.HouseAdResponse
import com.renrofen.ads.data.local.model.settings.InterstitialCapSettings
import com.renrofen.ads.data.local.model.settings.video.VideoAdServerSettings
import com.renrofen.settings.model.response.app.AppSettingsResponse
import com.renrofen.settings.model.response.user.misc.EmergencyCallSettings
import com.renrofen.settings.model.response.user.misc.GiphySettings
import com.renrofen.settings.model.response.user.misc.Promo
import com.renrofen.settings.model.response.user.misc.Referral
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse

import events.AppsFlyerEventSource
import events.EventSettings
import features.FeatureSettings
import premium.PremiumSettings
import java.util.HashMap

data class SettingsResponse(
        @Expose
        @SerializedName("transport")
        val transport: String? = null,

        @Expose
        @SerializedName("fyber_video_mediation_enabled")
        private var fyberVideoMediationEnabled: Boolean = false,

        @Expose
        @SerializedName("offerwalls")
        val offerwalls: List<String>? = null,

        @Expose
        @SerializedName("offerwall")
        val offerwall: String? = "",

        @Expose
        @SerializedName("offerwall_mask")
        val offerwallMask: Int,

        @Expose
        @SerializedName("inbox_native_house_ad")
        val inboxNativeHouseAd: HouseAdResponse? = null,

        @Expose
        @SerializedName("video_call_enabled")
        private var videoCallEnabled: Boolean = false,

        @Expose
        @SerializedName("video_ad_servers_v2")
        val videoAdServers: VideoAdServerSettings? = null,

        @Expose
        @SerializedName("is_new_service")
        var isNewService: Boolean = false,

        @Expose
        @SerializedName("promo")
        private var promo: Promo? = null,

        @Expose
        @SerializedName("referral")
        private var referral: Referral? = null,

        @Expose
        @SerializedName("has_premium")
        var hasPremium: Boolean = false,

        @Expose
        @SerializedName("has_discussion_export")
        var hasDiscussionExport: Boolean = false,

        @Expose
        @SerializedName("is_proximity_sensor_disable")
        var proximitySensorDisabled: Boolean = false,

        @Expose
        @SerializedName("dont_wait_to_upload_events")
        private var dontWaitToUploadEvents : Boolean = false,

        @Expose
        @SerializedName("delete_account")
        var deleteAccount : Boolean = false,

        @Expose
        @SerializedName("animate_ads_in_inbox")
        var animateAdsInInbox : Boolean = false,

        @Expose
        @SerializedName("no_more_video_dialog_behavior")
        var noMoreVideoDialogBehavior : String? = null,

        @Expose
        @SerializedName("mopub_keywords")
        private var mopubKeywords : String? = null,

        @Expose
        @SerializedName("scroll_to_inbox_top_on_ad_loaded")
        var scrollToInboxTopOnAdLoaded : Boolean = false,

        @Expose
        @SerializedName("amplitude_events")
        private var amplitudeEvents : List<String>? = null,

        @Expose
        @SerializedName("voicemail_transcript_upsell_cell")
        private var voicemailTranscriptUpsellCell : TMLLayoutResponse? = null,

        @Expose
        @SerializedName("ad_targeting_enabled")
        var adTargetingEnabled: Boolean = false,

        ) : AppSettingsResponse(), AdsSettings, AppsFlyerEventSource,
        PremiumSettings,
        EventSettings,
        FeatureSettings {

    // These members were stripped at build time and always throw when called.
    fun setDeferredDeeplink(deeplink: String?) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setDeferredDeeplink(java.lang.String)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setDeferredDeeplink(java.lang.String)")
    }

    // Reads the ad_targeting_enabled flag directly, and the field stays false when the key is
    // absent. The public adTargetingEnabled var gets its own generated getter,
    // getAdTargetingEnabled, so that name does not clash with this one.
    override fun isAdTargetingEnabled(): Boolean {
        return adTargetingEnabled
    }

    // Defined only as the negation of isPremiumUser with the same two arguments, so the two
    // methods always give opposite answers. For example, if isPremiumUser(context, false) returns
    // true, this returns false. Any change to the premium rules belongs in isPremiumUser, not
    // here.
    override fun isNotPremiumUser(context: Context?, isDevPremiumMode: Boolean): Boolean {
        return !isPremiumUser(context, isDevPremiumMode)
    }

    // Written out by hand because promo is a private property, and Kotlin generates no public
    // accessor for it. It returns null when the response carried no promo object.
    fun getPromo(): Promo? = promo

    fun setDeleteAccountEnabled(enabled: Boolean) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setDeleteAccountEnabled(boolean)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setDeleteAccountEnabled(boolean)")
    }

    // Returns the layout parsed from voicemail_transcript_upsell_cell as it is, or null if the
    // server sent none. Callers must handle the null case themselves.
    override fun getVoicemailTranscriptUpsellCell(): TMLLayoutResponse? {
        return voicemailTranscriptUpsellCell
    }

    override fun setAdUnitId(adUnits: AdUnitId?) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setAdUnitId(com.renrofen.ads.data.local.model.AdUnitId)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setAdUnitId(com.renrofen.ads.data.local.model.AdUnitId)")
    }

    fun getPromoBadge(): Int {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int getPromoBadge()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int getPromoBadge()")
    }

    fun setDontWaitToUploadEvents(enabled: Boolean) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setDontWaitToUploadEvents(boolean)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setDontWaitToUploadEvents(boolean)")
    }

    // Returns the same list instance that Gson parsed from amplitude_events. Null means the key
    // was missing or null, and callers may need to tell that apart from an empty list.
    override fun getAmplitudeEvents(): List<String>? {
        return amplitudeEvents
    }

    override fun setFirebaseEvents(events: List<String>?) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setFirebaseEvents(java.util.List)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setFirebaseEvents(java.util.List)")
    }

    // Like getPromo, this is the only public path to the private referral property, and it returns
    // null when the response had no referral object.
    fun getReferral(): Referral? = referral

    fun setEmergencyServicesSettings(settings: EmergencyCallSettings?) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setEmergencyServicesSettings(com.renrofen.settings.model.response.user.misc.EmergencyCallSettings)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setEmergencyServicesSettings(com.renrofen.settings.model.response.user.misc.EmergencyCallSettings)")
    }

    override fun setAmplitudeEvents(events: List<String>?) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setAmplitudeEvents(java.util.List)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setAmplitudeEvents(java.util.List)")
    }

    // Passes the raw mopub_keywords string through unchanged. No splitting, trimming or validation
    // happens here.
    override fun getMopubKeywords(): String? {
        return mopubKeywords
    }

    fun getRewardEnabled(): Boolean {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean getRewardEnabled()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean getRewardEnabled()")
    }

    fun setFacebookInviteType(type: Int) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setFacebookInviteType(int)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setFacebookInviteType(int)")
    }

    // Mirrors the public isNewService var, which is filled from is_new_service. A later assignment
    // to that var changes what this method reports.
    override fun isNewServiceEnabled(): Boolean = isNewService

    // Looks up the upsell_premium_robocall entry in the urls map. The safe call yields null both
    // when the map itself is null and when the key is absent, so callers cannot tell those two
    // cases apart.
    fun getUpsellPremiumRobocallUrl(): String? {
        return urls?.get("upsell_premium_robocall")
    }

    fun setFyberVideoMediationEnabled(enabled: Boolean) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setFyberVideoMediationEnabled(boolean)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setFyberVideoMediationEnabled(boolean)")
    }

    // The context argument is ignored, and the answer comes only from isAdmobEnabled(). The result
    // is therefore the same for every context, including null.
    override fun isAdmobEnabledFor(context: Context?): Boolean {
        return isAdmobEnabled()
    }

    // Returns the scroll_to_inbox_top_on_ad_loaded flag, and it is false when the key was not
    // sent. Because scrollToInboxTopOnAdLoaded is a public var, a later assignment changes this
    // result too.
    override fun isScrollToInboxTopOnAdLoaded(): Boolean {
        return scrollToInboxTopOnAdLoaded
    }

    fun getServiceShutdownDelay(defaultShutdownPhoneServiceAfterInMillis: Long): Long {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: long getServiceShutdownDelay(long)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: long getServiceShutdownDelay(long)")
    }

    fun setGiphySettings(settings: GiphySettings?) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setGiphySettings(com.renrofen.settings.model.response.user.misc.GiphySettings)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setGiphySettings(com.renrofen.settings.model.response.user.misc.GiphySettings)")
    }

    override fun setInterstitialCapping(interstitialCapping: HashMap<String, InterstitialCapSettings>?) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setInterstitialCapping(java.util.HashMap)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setInterstitialCapping(java.util.HashMap)")
    }

    fun getShowAllProductsInStore(): Boolean {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean getShowAllProductsInStore()"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean getShowAllProductsInStore()")
    }

    fun setHotSpotServiceEnabled(enabled: Boolean) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setHotSpotServiceEnabled(boolean)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setHotSpotServiceEnabled(boolean)")
    }

    override fun setAdLayout(layout: AdLayout?) {
        Log.e(
            "[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setAdLayout(com.renrofen.ads.data.local.model.AdLayout)"
        )
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setAdLayout(com.renrofen.ads.data.local.model.AdLayout)")
    }
}
