/*
 * Maps a user settings JSON payload onto Kotlin properties through Gson and writes the whole
 * object into an Android Parcel. Gson fills each annotated private field by its JSON key.
 * writeToParcel then emits those fields and the class's other settings properties in one fixed
 * sequence, so any reader must take the values back in the same order and with the same types. A
 * few read-only properties and overrides do not store their answers. They derive them from flags
 * such as hasPremium or from methods such as isNoAds and getEarlyMedia.
 */
package com.renrofen.settings.model.response.user

import android.content.Context
import android.os.Parcel
import android.util.Log

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.ads.data.local.model.AdSettings
import com.renrofen.ads.data.local.model.AdUnitId
import com.renrofen.ads.data.local.model.settings.HouseAdResponse
import com.renrofen.ads.data.local.model.settings.InterstitialCapSettings
import com.renrofen.ads.data.local.model.settings.OfferwallItemResponse
import com.renrofen.ads.data.local.model.settings.TollProviderConfig
import com.renrofen.ads.data.local.model.settings.video.VideoAdServerSettings
import com.renrofen.settings.model.response.app.AppSettingsResponse
import com.renrofen.settings.model.response.user.misc.GiphySettings
import com.renrofen.settings.model.response.user.misc.PollfishSettings
import com.renrofen.settings.model.response.user.misc.Promo
import com.renrofen.settings.model.response.user.misc.Referral
import com.renrofen.settings.model.response.user.misc.uiconfig.UIConfigResponse

import tracking.AppsFlyerEventSource
import features.FeatureFlags
import adprovider.AdSettingsProvider
import adtargeting.AdTargetingSettings
import adconfig.AdSettings2

// This file is one excerpt of the SettingsResponse class: the part that holds
// the first settings fields, the parcel writer and a set of accessors, with their stubs.
// Members declared in other parts that this code uses:
//   var callOutboundEnabled: Boolean?
//   var callBlockSpamCallEnabled: Boolean
//   var toll: OverlayData?
//   var removeAdDeeplink: String?
//   var mopubTrackerUrls: ArrayList<String>?
//   var discussionAds: AdsConversationSettings?
//   var viewability: Boolean
//   var signature: String?
//   var signatureEnabled: Boolean
//   var callLogFilters: List<CallLogFilter>?
//   var logsEnabled: Boolean
//   var hasPremium: Boolean
//   var hasDiscussionExport: Boolean
//   var proximitySensorDisabled: Boolean
//   var dontWaitToUploadEvents: Boolean
//   var doNotSell: Boolean
//   var deleteAccount: Boolean
//   var animateAdsInInbox: Boolean
//   var noMoreVideoDialogBehavior: String?
//   var adLayout: AdLayout?
//   var warmupMonetization: Boolean
//   var videoAdServerRequestMode: VideoAdServerRequestMode
//   var phoneServiceMode: PhoneServiceMode
//   var callStatisticsEnabled: Boolean
//   var inboxAdDelay: Int
//   var topDiscussionRefreshNativeAds: Int
//   var mopubKeywords: String?
//   var scrollToInboxTopOnResume: Boolean
//   var scrollToInboxTopOnAdLoaded: Boolean
//   var appsFlyerEvents: List<String>?
//   var analytics: ArrayList<String>?
//   var deeplink: String?
//   var showAllProductsInStore: Boolean
//   var adclickValues: HashMap<String, HashMap<String, Float>>?
//   var usesUntilPrompt: Int
//   var monetizationId: MonetizationIds?
//   var admobEnabled: Boolean
//   var maxEnabled: Boolean
//   var adState: AdSdkStatus
//   var amplitudeEvents: List<String>?
//   var mixpanelEvents: List<String>?
//   var afEvents: HashMap<String, AppsFlyerEvent>?
//   var firebaseEvents: List<String>?
//   var emergencyServices: EmergencyCallSettings?
//   var offerwallItemsV4: List<TMLPageResponse>?
//   var inboxBottomCell: TMLLayoutResponse?
//   var inviteCtaLayout: TMLLayoutResponse?
//   var lookupCtaLayout: TMLLayoutResponse?
//   var callLogBottomCell: TMLLayoutResponse?
//   var voicemailTranscriptUpsellCell: TMLLayoutResponse?
//   var adTargetingEnabled: Boolean
//   fun isNoAds(): Boolean
//   private fun saveUsPrivacyString(context: Context?): Boolean
//   fun getEarlyMedia(): Boolean
//   fun isAdFreeAccount(): Boolean
class SettingsResponse: AppSettingsResponse(), AdSettings2,
        AppsFlyerEventSource, FeatureFlags, AdSettingsProvider, AdTargetingSettings {

    @Expose
    @SerializedName("textme_number")
    private var textMeNumber: String? = null

    /**
     * Kept as a nullable string rather than a boolean, so whatever text the payload carries is
     * stored as is and later written with writeString.
     */
    @Expose
    @SerializedName("can_text")
    private var canText: String? = null

    @Expose
    @SerializedName("can_call")
    private var canCall: String? = null

    /**
     * Stays false when the key is absent. In the parcel it becomes the int 1 or 0 rather than a
     * boolean primitive.
     */
    @Expose
    @SerializedName("no_ads")
    private var noAds: Boolean = false

    @Expose
    @SerializedName("in_app_purchase_count")
    private var inAppPurchaseCount: Int = 0

    @Expose
    @SerializedName("transport")
    private var transport: String? = null

    @Expose
    @SerializedName("proxy")
    private var proxy: String? = null

    @Expose
    @SerializedName("stun_server")
    private var stunServer: String? = null

    @Expose
    @SerializedName("register_timeout")
    private var registerTimeout: Int = 0

    @Expose
    @SerializedName("credits")
    private var credits: Int = 0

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
     * String-to-string map. A null map and an empty map stay distinct through the parcel, because
     * writeToParcel writes a presence flag before the size.
     */
    @Expose
    @SerializedName("appstore_rating")
    private var appstoreRating: HashMap<String, String>? = null

    @Expose
    @SerializedName("reward_enabled")
    private var rewardEnabled: Boolean = false

    @Expose
    @SerializedName("offerwalls")
    private var offerwalls: List<String>? = null

    @Expose
    @SerializedName("offerwall")
    private var offerwall: String? = null

    @Expose
    @SerializedName("offerwall_mask")
    private var offerwallMask: Int = 0

    @Expose
    @SerializedName("inbox_native_house_ad")
    private var inboxNativeHouseAd: HouseAdResponse? = null

    @Expose
    @SerializedName("video_call_enabled")
    private var videoCallEnabled: Boolean = false

    @Expose
    @SerializedName("video_ad_servers_v2")
    private var videoAdServers: VideoAdServerSettings? = null

    @Expose
    @SerializedName("enable_dual_bottom_ad")
    private var enableDualBottomAd: Boolean = false

    @Expose
    @SerializedName("dual_bottom_ad_refresh")
    private var dualBottomAdRefresh: Int = 0

    @Expose
    @SerializedName("is_new_service")
    private var isNewService: Boolean = false

    @Expose
    @SerializedName("has_new_cold_start")
    private var hasNewColdStart: Boolean = false

    @Expose
    @SerializedName("is_new_chat")
    private var isNewChat: Boolean = false

    @Expose
    @SerializedName("facebook_invitation_type")
    private var facebookInvitationType: Int = 0

    @Expose
    @SerializedName("messages_between_native_ads")
    private var messagesBetweenNativeAds: Int = 0

    @Expose
    @SerializedName("inbox_refresh_native_ads")
    private var inboxRefreshNativeAds: Int = 0

    @Expose
    @SerializedName("avpf")
    private var avpf: Boolean = false

    @Expose
    @SerializedName("early_media")
    private var earlyMedia: Boolean = false

    @Expose
    @SerializedName("discussion_native_ads")
    private var discussionNativeAds: String? = null

    @Expose
    @SerializedName("ui_config")
    private var uiConfig: UIConfigResponse? = null

    @Expose
    @SerializedName("giphy")
    private var giphy: GiphySettings? = null

    @Expose
    @SerializedName("adunit_id")
    private var adUnitId: AdUnitId? = null

    /**
     * Per-key ad settings. Each value is written with writeParcelable, so AdSettings must itself
     * be Parcelable for the parcel to be built.
     */
    @Expose
    @SerializedName("ad_settings")
    private var adSettings: HashMap<String, AdSettings>? = null

    @Expose
    @SerializedName("adunit_keywords")
    private var adUnitKeywords: HashMap<String, String>? = null

    @Expose
    @SerializedName("shutdown_service_after_min")
    private var shutdownServiceAfterMin: Int = 0

    @Expose
    @SerializedName("ice")
    private var ice: Boolean = false

    @Expose
    @SerializedName("hotspot_service_enabled")
    private var hotspotServiceEnabled: Boolean = false

    @Expose
    @SerializedName("opus")
    private var opus: Boolean = false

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
     * Unlike the other string fields above, this one is declared non-null with an empty default,
     * so Kotlin code reading it needs no null check when the key is absent.
     */
    @Expose
    @SerializedName("web_app_url")
    private var webAppUrl: String = ""

    @Expose
    @SerializedName("promo")
    private var promo: Promo? = null

    /**
     * Plain string items, parceled with writeStringList. offerwallItemsV2 below holds structured
     * items and is parceled entry by entry with writeParcelable.
     */
    @Expose
    @SerializedName("offerwall_items")
    private var offerwallItems: List<String>? = null

    @Expose
    @SerializedName("offerwall_items_v2")
    private var offerwallItemsV2: List<OfferwallItemResponse>? = null

    @Expose
    @SerializedName("pollfish")
    private var pollfish: PollfishSettings? = null

    @Expose
    @SerializedName("kazoo_url")
    private var kazooUrl: String? = null

    /**
     * Custom getter with no backing field, so isAdFreeAccount() is called again on every read and
     * the value follows any change in the state that method uses.
     */
    val isAdFree: Boolean
        get() = isAdFreeAccount()

    /**
     * The || short-circuits, so saveUsPrivacyString(context) runs only when isNoAds() returns
     * false, and whatever it does happens only on that path. The isDevPremiumMode argument is not
     * consulted.
     */
    override fun isPremiumUser(context: Context?, isDevPremiumMode: Boolean): Boolean {
        return isNoAds() || saveUsPrivacyString(context)
    }

    /**
     * Delegates each read to getEarlyMedia(), so it reports that method's result instead of
     * holding its own copy.
     */
    val isEarlyMedia: Boolean
        get() = getEarlyMedia()

    /**
     * The dots are part of one literal JSON key. Gson does not treat them as a path into nested
     * objects, so the payload must carry a top-level key spelled exactly call.inbound.enabled.
     */
    @Expose
    @SerializedName("call.inbound.enabled")
    private var callInboundEnabled: Boolean = false

    /**
     * Same flat dotted-key rule as callInboundEnabled: one top-level key, not a nested path.
     */
    @Expose
    @SerializedName("push.message.preview")
    private var pushMessagePreview: Boolean = false

    /**
     * Nested object. writeToParcel stores it behind a 0/1 flag and then calls its own
     * writeToParcel, not writeParcelable.
     */
    @Expose
    @SerializedName("referral")
    private var referral: Referral? = null

    // The accessors below were left as stubs by the shrinker: they log and throw.
    override fun setMoPubKeywords(mopubKeywords: String?) {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setMoPubKeywords(java.lang.String)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setMoPubKeywords(java.lang.String)")
    }

    override fun setScrollToInboxTopOnAdLoaded(bool: Boolean) {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setScrollToInboxTopOnAdLoaded(boolean)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setScrollToInboxTopOnAdLoaded(boolean)")
    }

    override fun setRemoveAdDeeplink(removeAdDeeplink: String?) {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setRemoveAdDeeplink(java.lang.String)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setRemoveAdDeeplink(java.lang.String)")
    }

    /**
     * Answers from the hasPremium flag alone. The isDevPremiumMode argument is ignored, so passing
     * true changes nothing here.
     */
    override fun isPremium(isDevPremiumMode: Boolean): Boolean {
        return hasPremium
    }

    /**
     * Writes a flat sequence with no field names or tags. The reading side must consume exactly
     * the same values, in the same order and of the same types, or every value after the first
     * mismatch shifts. Adding, removing or reordering a write here needs the same change on the
     * reading side. The flags argument is passed unchanged to each nested writer.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeString accepts null, so nullable strings need no presence flag of their own.
        out.writeString(textMeNumber)
        out.writeString(canText)
        out.writeString(canCall)
        // Booleans go out as the int 1 or 0, so the reading side must read an int at this
        // position.
        out.writeInt(if (noAds) {
            1
        } else {
            0
        })
        out.writeInt(inAppPurchaseCount)
        out.writeString(transport)
        out.writeString(proxy)
        out.writeString(stunServer)
        out.writeInt(registerTimeout)
        out.writeInt(credits)
        out.writeInt(if (fyberVideoMediationEnabled) {
            1
        } else {
            0
        })
        out.writeInt(if (inviteAllContact) {
            1
        } else {
            0
        })
        out.writeInt(if (inviteWarnBeforeSending) {
            1
        } else {
            0
        })
        out.writeInt(if (inviteButtonIsReadable) {
            1
        } else {
            0
        })
        // Nullable map encoding: 0 for null; otherwise 1, the size, then key and value for each
        // entry. For example, {"a"="b", "c"="d"} writes 1, 2, "a", "b", "c", "d", with pairs in
        // HashMap iteration order. An empty map writes 1, 0.
        if (appstoreRating == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The !! is needed because Kotlin will not smart-cast a mutable property after a null
            // check. The check just above is what keeps these calls from throwing while the object
            // is not changed concurrently.
            out.writeInt(appstoreRating!!.size)
            appstoreRating!!.forEach { (s, s1) ->
                out.writeString(s)
                out.writeString(s1)
            }
        }
        out.writeInt(if (rewardEnabled) {
            1
        } else {
            0
        })
        // writeStringList writes a length of -1 for a null list, so null and empty lists stay
        // distinct without an extra flag.
        out.writeStringList(offerwalls)
        out.writeString(offerwall)
        out.writeInt(offerwallMask)
        // writeParcelable writes the class name before the object and a null marker for null, so
        // unlike the flagged objects below it needs no presence int.
        out.writeParcelable(inboxNativeHouseAd, flags)
        out.writeInt(if (videoCallEnabled) {
            1
        } else {
            0
        })
        out.writeParcelable(videoAdServers, flags)
        out.writeInt(if (enableDualBottomAd) {
            1
        } else {
            0
        })
        out.writeInt(dualBottomAdRefresh)
        out.writeInt(if (isNewService) {
            1
        } else {
            0
        })
        out.writeInt(if (hasNewColdStart) {
            1
        } else {
            0
        })
        out.writeInt(if (isNewChat) {
            1
        } else {
            0
        })
        out.writeInt(facebookInvitationType)
        out.writeInt(messagesBetweenNativeAds)
        out.writeInt(inboxRefreshNativeAds)
        out.writeInt(if (avpf) {
            1
        } else {
            0
        })
        out.writeInt(if (earlyMedia) {
            1
        } else {
            0
        })
        out.writeString(discussionNativeAds)
        // Presence flag, then the object writes its own fields directly with no class name. The
        // reading side must therefore know the concrete type at this position.
        if (uiConfig == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            uiConfig!!.writeToParcel(out, flags)
        }
        if (giphy == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            giphy!!.writeToParcel(out, flags)
        }
        out.writeParcelable(adUnitId, flags)
        // Per-key hourly caps written as a string key and an int value, in the same flag, size and
        // pairs layout as appstoreRating.
        if (interstitialCappingPerHour == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(interstitialCappingPerHour!!.size)
            interstitialCappingPerHour!!.forEach { (s, i) ->
                out.writeString(s)
                out.writeInt(i)
            }
        }
        // Same layout, but each value goes through writeParcelable, so every value also carries
        // its class name.
        if (interstitialCapping == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(interstitialCapping!!.size)
            interstitialCapping!!.forEach {
                out.writeString(it.key)
                out.writeParcelable(it.value, flags)
            }
        }
        if (adSettings == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(adSettings!!.size)
            adSettings!!.forEach {
                out.writeString(it.key)
                out.writeParcelable(it.value, flags)
            }
        }
        if (adUnitKeywords == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(adUnitKeywords!!.size)
            adUnitKeywords!!.forEach {
                out.writeString(it.key)
                out.writeString(it.value)
            }
        }
        out.writeInt(shutdownServiceAfterMin)
        out.writeInt(if (ice) {
            1
        } else {
            0
        })
        out.writeInt(if (hotspotServiceEnabled) {
            1
        } else {
            0
        })
        out.writeInt(if (opus) {
            1
        } else {
            0
        })
        out.writeString(dataRewardAccountId)
        out.writeString(dataRewardCampaignId)
        if (tollProviders == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(tollProviders!!.size)
            tollProviders!!.forEach {
                out.writeString(it.key)
                out.writeParcelable(it.value, flags)
            }
        }
        out.writeString(webAppUrl)
        if (promo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            promo!!.writeToParcel(out, flags)
        }
        out.writeStringList(offerwallItems)
        // List encoding: flag, element count, then each element through writeParcelable. A
        // two-item list writes 1, 2, item, item, and null writes only 0.
        if (offerwallItemsV2 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(offerwallItemsV2!!.size)
            offerwallItemsV2!!.forEach {
                out.writeParcelable(it, flags)
            }
        }
        if (pollfish == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            pollfish!!.writeToParcel(out, flags)
        }
        out.writeString(kazooUrl)
        out.writeInt(if (callInboundEnabled) {
            1
        } else {
            0
        })
        // Tri-state Boolean?: null writes 0, true writes 1, 1 and false writes 1, 0. A single int
        // would lose the difference between false and null.
        if (callOutboundEnabled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (callOutboundEnabled!!) {
                1
            } else {
                0
            })
        }
        out.writeInt(if (callBlockSpamCallEnabled) {
            1
        } else {
            0
        })
        out.writeInt(if (pushMessagePreview) {
            1
        } else {
            0
        })
        if (referral == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            referral!!.writeToParcel(out, flags)
        }
        if (toll == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            toll!!.writeToParcel(out, flags)
        }
        out.writeString(removeAdDeeplink)
        out.writeStringList(mopubTrackerUrls)
        out.writeParcelable(discussionAds, flags)
        out.writeInt(if (viewability) {
            1
        } else {
            0
        })
        out.writeString(signature)
        out.writeInt(if (signatureEnabled) {
            1
        } else {
            0
        })

        // Each filter is reduced to its name string, so the reading side must map those strings
        // back to filters. A null list writes only 0, and an empty one writes 1, 0.
        if (callLogFilters == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(callLogFilters!!.size)
            callLogFilters!!.forEach {
                out.writeString(it.name)
            }
        }
        // Shorter if-expressions with the same 1/0 encoding as the block forms above.
        out.writeInt(if (logsEnabled) 1 else 0)
        out.writeInt(if (hasPremium) 1 else 0)
        out.writeInt(if (hasDiscussionExport) 1 else 0)
        out.writeInt(if (proximitySensorDisabled) 1 else 0)
        out.writeInt(if (dontWaitToUploadEvents) 1 else 0)
        out.writeInt(if (doNotSell) 1 else 0)
        out.writeInt(if (deleteAccount) 1 else 0)
        out.writeInt(if (animateAdsInInbox) 1 else 0)
        out.writeString(noMoreVideoDialogBehavior)
        out.writeParcelable(adLayout, flags)
        out.writeInt(if (warmupMonetization) 1 else 0)
        // Both modes are stored as their name strings. These properties are non-null, so no flag
        // precedes them, and the reader must turn the same strings back into values.
        out.writeString(videoAdServerRequestMode.name)
        out.writeString(phoneServiceMode.name)
        out.writeInt(if (callStatisticsEnabled) 1 else 0)
        out.writeInt(inboxAdDelay)
        out.writeInt(topDiscussionRefreshNativeAds)
        out.writeString(mopubKeywords)
        out.writeInt(if (scrollToInboxTopOnResume) 1 else 0)
        out.writeInt(if (scrollToInboxTopOnAdLoaded) 1 else 0)
        out.writeStringList(appsFlyerEvents)
        out.writeStringList(analytics)
        out.writeString(deeplink)
        out.writeInt(if (showAllProductsInStore) 1 else 0)
        // Nested map: outer flag and size, then for each outer key its inner map's size followed
        // by string/float pairs. {"k"={"x"=0.5}} writes 1, 1, "k", 1, "x", 0.5f. Inner maps get no
        // null flag because the declared value type does not allow null.
        if (adclickValues == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(adclickValues!!.size)
            adclickValues!!.forEach {
                out.writeString(it.key)
                out.writeInt(it.value.size)
                it.value.forEach {inner ->
                    out.writeString(inner.key)
                    out.writeFloat(inner.value)
                }
            }
        }
        out.writeInt(usesUntilPrompt)
        out.writeParcelable(monetizationId, flags)
        out.writeInt(if (admobEnabled) {
            1
        } else {
            0
        })
        out.writeInt(if (maxEnabled) {
            1
        } else {
            0
        })
        // adState is non-null and written by name, like the modes above.
        out.writeString(adState.name)
        out.writeStringList(amplitudeEvents)
        out.writeStringList(mixpanelEvents)
        // String keys with parcelable values, in the same flag, size and pairs layout as
        // adSettings.
        if (afEvents == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(afEvents!!.size)
            afEvents!!.forEach {
                out.writeString(it.key)
                out.writeParcelable(it.value, flags)
            }
        }
        out.writeStringList(firebaseEvents)
        // Flagged like uiConfig: 0, or 1 followed by the object's own writeToParcel output.
        if (emergencyServices == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            emergencyServices!!.writeToParcel(out, flags)
        }
        // Same flag, count and per-item writeParcelable layout as offerwallItemsV2.
        if (offerwallItemsV4 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(offerwallItemsV4!!.size)
            offerwallItemsV4!!.forEach {
                out.writeParcelable(it, flags)
            }
        }
        // Five layout cells in a fixed order, each written by writeParcelable, which handles null
        // itself.
        out.writeParcelable(inboxBottomCell, flags)
        out.writeParcelable(inviteCtaLayout, flags)
        out.writeParcelable(lookupCtaLayout, flags)
        out.writeParcelable(callLogBottomCell, flags)
        out.writeParcelable(voicemailTranscriptUpsellCell, flags)
        // Last value in the sequence. Any field appended to the parcel goes after this, with a
        // matching read added at the end of the reading side.
        out.writeInt(if (adTargetingEnabled) 1 else 0)
    }

    fun setBlockSpamCallEnabled(blockSpamCallEnabled: Boolean) {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setBlockSpamCallEnabled(boolean)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setBlockSpamCallEnabled(boolean)")
    }

    fun component36(): AdUnitId? {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.ads.data.local.model.AdUnitId component36()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: com.renrofen.ads.data.local.model.AdUnitId component36()")
    }

    fun component37(): HashMap<String, Int>? {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.HashMap component37()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.HashMap component37()")
    }

    fun component38(): HashMap<String, InterstitialCapSettings>? {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.HashMap component38()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.HashMap component38()")
    }

    fun component82(): Int {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int component82()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int component82()")
    }

    fun component83(): String? {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component83()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String component83()")
    }

    fun component84(): Boolean {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component84()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component84()")
    }

    fun getKazooUrl(): String? {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String getKazooUrl()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String getKazooUrl()")
    }

    fun getNoMoreVideoDialogBehavior(): String? {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String getNoMoreVideoDialogBehavior()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String getNoMoreVideoDialogBehavior()")
    }

    fun getOfferwall(): String? {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String getOfferwall()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.lang.String getOfferwall()")
    }

    fun setAqutoAccountId(accountId: String?) {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setAqutoAccountId(java.lang.String)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setAqutoAccountId(java.lang.String)")
    }

    fun setAqutoCampaignId(campaignId: String?) {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setAqutoCampaignId(java.lang.String)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setAqutoCampaignId(java.lang.String)")
    }

    fun showAllProductsInStore(): Boolean {
        Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean showAllProductsInStore()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean showAllProductsInStore()")
    }

    /**
     * A CAP for interstitials
     * Prevent users to see the ad more than CAP/hour
     */
    @Expose
    @SerializedName("interstitial_capping_per_hour")
    private var interstitialCappingPerHour : HashMap<String, Int>? = null

    /**
     * Per-key cap settings objects, parceled right after interstitialCappingPerHour, with each
     * value written by writeParcelable.
     */
    @Expose
    @SerializedName("interstitial_capping")
    private var interstitialCapping: HashMap<String, InterstitialCapSettings>? = null

}
