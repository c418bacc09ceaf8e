/*
 * Declares, without implementing them, the ad configuration values the app reads and writes. They
 * cover which ad SDKs and services are switched on, ad unit ids and their keywords, and how native
 * ads are spaced and refreshed in the inbox and in conversations. They also cover interstitial
 * capping, ad layouts per placement, video ad servers, and a few account and screen flags. Many
 * values come as a getter and setter pair. Some questions have two readers, such as
 * isAdmobEnabled() and isAdmobEnabledFor(context), and the interface alone does not fix how the
 * two relate.
 */
package adsettings

import android.content.Context
import com.renrofen.ads.data.local.model.AdLayout
import com.renrofen.textme3.data.remote.retrofit.core.response.AdLayout.Placement
import com.renrofen.ads.data.local.model.AdSettings
import com.renrofen.ads.data.local.model.AdUnitId
import com.renrofen.ads.data.local.model.MonetizationIds
import com.renrofen.ads.data.local.model.settings.HouseAdResponse
import com.renrofen.ads.data.local.model.settings.InterstitialCapSettings
import com.renrofen.ads.data.local.model.settings.video.VideoAdServerSettings
import com.renrofen.settings.model.response.user.misc.OverlayData
import com.renrofen.textme3.ads.monetization.settings.VideoAdServerRequestMode

/**
 * The ad settings read from the settings.
 */
interface AdSettings2 {

    /**
     * These three states are the values adState holds, and the type that
     * AdTargetingSettings.getCcpaChoice returns.
     */
    enum class AdSdkStatus { UNKNOWN, UPDATE, ALL_AVAILABLE }
    /**
     * Because this is a var, JVM callers see it as getAdState and setAdState.
     */
    var adState: AdSdkStatus
    fun getAppstoreUsesUntilPrompt(): Int
    fun getAdUnitKeyword(adUnitId: String?): String?
    fun setVideoAdServerSettings(settings: VideoAdServerSettings?)
    fun setMopubTrackerUrls(urls: ArrayList<String>?)
    /**
     * This is a read-only property, so its JVM getter is getConversationNativeAdsType and the
     * separate setConversationNativeAdsType function does not clash with a generated setter.
     */
    val conversationNativeAdsType: String?
    fun setConversationNativeAdsType(type: String?)
    fun setMessagesBetweenNativeAds(count: Int)
    fun setAdUnitId(adUnits: AdUnitId?)
    fun getMopubKeywords(): String?
    fun isNewServiceEnabled(): Boolean
    fun isAdmobEnabledFor(context: Context?): Boolean
    fun isScrollToInboxTopOnAdLoaded(): Boolean
    fun setInterstitialCapping(interstitialCapping: HashMap<String, InterstitialCapSettings>?)
    fun setAdLayout(layout: AdLayout?)
    fun setTopDiscussionAdDelay(delayMs: Int)
    fun getAdSettings(): HashMap<String, AdSettings>?
    fun getAdClickValue(adUnitId: String, network: String?): Float?
    fun getInboxRefreshNativeAds(): Int
    fun setHasNewColdStart(hasNewColdStart: Boolean)
    fun isNoAds(): Boolean
    fun getDualBottomAdRefresh(): Int
    fun isInboxNativeAdOnly(): Boolean
    fun getInboxAdEveryNthPosition(): Int
    fun isNewChat(): Boolean
    fun getDiscussionNativeAds(): String?
    fun getAdsCapping(): HashMap<String, Int>?
    fun isDualAdUnitEnabled(): Boolean
    fun getInterstitialCapping(): HashMap<String, InterstitialCapSettings>?
    fun getAdLayout(): AdLayout?
    fun getAdLayoutResourceIdForAdmob(placement: Placement?): Int
    fun getInboxAdDelay(): Int
    fun shouldScrollToInboxTopOnResume(): Boolean
    /**
     * Declared alongside isScrollToInboxTopOnAdLoaded. setScrollToInboxTopOnAdLoaded is the only
     * setter for that flag.
     */
    fun shouldScrollToInboxTopOnAdLoaded(): Boolean
    fun isMessagePreviewEnabled(): Boolean
    fun getInboxNativeHouseAd(): HouseAdResponse?
    fun getMonetizationIds(): MonetizationIds?
    fun setAdSettings(adSettings: HashMap<String, AdSettings>?)
    fun setScrollToInboxTopOnResume(scrollToInboxTopOnResume: Boolean)
    fun getAdUnitKeywords(): HashMap<String, String>?
    fun setAdUnitKeywords(adUnitKeywords: HashMap<String, String>?)
    fun setMonetizationIds(ids: MonetizationIds?)
    /**
     * The result is nullable, unlike getVideoAdServerSettings, which declares a non-null
     * VideoAdServerSettings.
     */
    fun getVideoAdServers(): VideoAdServerSettings?
    fun setDualBottomAdRefresh(dualBottomAdRefresh: Int)
    fun getRemoveAdDeeplink(): String?
    fun conversationNativeAdsAreCondensed(): Boolean
    fun animateAdsInInbox(): Boolean
    /**
     * The map is keyed by String with Int values, the same shape getAdsCapping returns. It is
     * distinct from the InterstitialCapSettings map taken by setInterstitialCapping.
     */
    fun setInterstitialCappingPerHour(map: HashMap<String, Int>?)
    fun getFrequencyCap(): Int
    fun setFrequencyCap(frequencyCap: Int)
    fun isDeleteAccountPending(): Boolean
    fun getAdclickValues(): HashMap<String, HashMap<String, Float>>
    fun getUsesUntilPrompt(): Int
    fun isAdmobEnabled(): Boolean
    fun isDataRewardEnabled(): Boolean
    fun offerwallItemIds(): List<String>?
    fun getAdUnitId(): AdUnitId?
    fun setVideoAdServerRequestMode(mode: VideoAdServerRequestMode)
    fun setNewChat(newChat: Boolean)
    fun isMaxEnabled(): Boolean
    fun getMessagesBetweenNativeAds(): Int
    fun setMaxEnabled(enabled: Boolean)
    fun setNewService(enabled: Boolean)
    fun getVideoAdServerRequestMode(): VideoAdServerRequestMode
    fun setAnimateAdsInInbox(enabled: Boolean)
    fun getMopubTrackerUrls(): ArrayList<String>?
    fun getAdLayoutResourceIdForFB(placement: Placement?): Int
    /**
     * Declared alongside shouldScrollToInboxTopOnResume. setScrollToInboxTopOnResume is the setter
     * for that flag.
     */
    fun getScrollToInboxTopOnResume(): Boolean
    fun getLogsEnabled(): Boolean
    fun isMaxEnabledFor(context: Context?): Boolean
    fun getAdLayoutId(placement: Placement?): String
    fun setNoAds(enabled: Boolean)
    fun setAdMobEnabled(enabled: Boolean)
    fun hasNewColdStart(): Boolean
    fun setInboxRefreshNativeAds(inboxRefreshNativeAds: Int)
    fun setEnableDualBottomAd(enableDualBottomAd: Boolean)
    fun setInboxNativeHouseAd(response: HouseAdResponse?)
    fun isEnableDualBottomAd(): Boolean
    fun setMoPubKeywords(mopubKeywords: String?)
    fun setScrollToInboxTopOnAdLoaded(bool: Boolean)
    fun setRemoveAdDeeplink(removeAdDeeplink: String?)
    fun isVideoAdServerEnabled(): Boolean
    fun getVideoAdServerSettings(): VideoAdServerSettings
    /**
     * The position is a plain Int, not a TextMeAd.Position.
     */
    fun isVideoAdsEnabled(position: Int): Boolean
    /**
     * The result is nullable, unlike the Int of getInboxAdEveryNthPosition.
     */
    fun getInboxAdRepeatValue(): Int?
    fun isFacebookPromoEnabled(): Boolean
    fun isFacebookFeedback(): Boolean
    fun getOverlayData(): OverlayData?
    fun setCallLogFiltersEnabled(enabled: Boolean)
    fun isCallLogFiltersEnabled(): Boolean
    fun getAdLayoutResourceId(placement: Placement?): Int
    fun setInboxAdDelay(delay: Int)
}
