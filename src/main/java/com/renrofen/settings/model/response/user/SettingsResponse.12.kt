/*
 * Holds a user's settings as returned by the server and as passed between Android components, and
 * exposes them through several ad, feature-flag and tracking interfaces. Gson fills the annotated
 * fields from JSON, while ParcelCreator rebuilds a whole instance from a Parcel by reading every
 * value in a fixed order and passing them positionally to the constructor. Most interface methods
 * read nested objects held in killSwitch or appSettings through safe calls and fall back to false,
 * null or a disabled default when a level is absent. The one setter shown writes into killSwitch,
 * so what it stores is seen by the matching getter on the same instance only while killSwitch is
 * non-null.
 */
package com.renrofen.settings.model.response.user

import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.ads.data.local.model.AdLayout
import com.renrofen.ads.data.local.model.AdSettings
import com.renrofen.ads.data.local.model.AdUnitId
import com.renrofen.ads.data.local.model.MonetizationIds
import com.renrofen.ads.data.local.model.settings.AdsConversationSettings
import com.renrofen.ads.data.local.model.settings.HouseAdResponse
import com.renrofen.ads.data.local.model.settings.OfferwallItemResponse
import com.renrofen.ads.data.local.model.settings.video.VideoAdServerSettings
import com.renrofen.settings.model.response.app.AppSettingsResponse
import com.renrofen.settings.model.response.user.misc.EmergencyCallSettings
import com.renrofen.settings.model.response.user.misc.GiphySettings
import com.renrofen.settings.model.response.user.misc.OverlayData
import com.renrofen.settings.model.response.user.misc.PollfishSettings
import com.renrofen.settings.model.response.user.misc.Promo
import com.renrofen.settings.model.response.user.misc.Referral
import com.renrofen.settings.model.response.user.misc.uiconfig.UIConfigResponse
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse

import g5.AppsFlyerEventSource
import w4.AdSettings2
import r4.Placement
import f8.CallLogFilter
import f8.PhoneServiceMode
import i9.FeatureFlags
import e8.AdSettingsProvider
import b8.AdTargetingSettings
import x4.VideoAdServerRequestMode

import java.util.ArrayList
import java.util.HashMap

/**
 * A single object serves as the settings response, the ad settings (getAdSettings returns this)
 * and the source of feature flags, so callers holding any of these interfaces see the same state.
 */
class SettingsResponse : AppSettingsResponse, AdSettings2, AppsFlyerEventSource, FeatureFlags, AdSettingsProvider, AdTargetingSettings {

    @Expose
    @SerializedName("can_call")
    private var canCall: String? = null
    /**
     * If the JSON has no "register_timeout" key the field stays 0; since 0 is also the JVM default
     * for an Int, the result is the same whether or not this initializer runs before Gson sets
     * fields.
     */
    @Expose
    @SerializedName("register_timeout")
    private var registerTimeout = 0

    /**
     * Same rule as registerTimeout: an absent "credits" key leaves 0, which matches the JVM
     * default.
     */
    @Expose
    @SerializedName("credits")
    private var credits:Int = 0
    /**
     * Stays null when the key is absent or its JSON value is null, so readers must handle null.
     */
    @Expose
    @SerializedName("remove_ad_deeplink")
    private var removeAdDeeplink: String? = null
    /**
     * Absent in JSON means false, which is also the JVM default for a Boolean field.
     */
    @Expose
    @SerializedName("show_all_products_in_store")
    private var showAllProductsInStore = false

    /**
     * Starts at UNKNOWN, so getCcpaChoice returns a status instead of throwing.
     */
    private var adState: AdSettings2.AdSdkStatus = AdSettings2.AdSdkStatus.UNKNOWN

    // List of Amplitude events
    @Expose
    @SerializedName("amplitude_events")
    private var amplitudeEvents: List<String>? = null

    /**
     * Gson builds this nested TMLLayoutResponse from the JSON object under the key; a missing key
     * or a JSON null leaves it null.
     */
    @Expose
    @SerializedName("voicemail_transcript_upsell_cell")
    private var voicemailTranscriptUpsellCell: TMLLayoutResponse? = null

    /**
     * The static CREATOR field is what Android looks up when it unparcels this class, so it must
     * stay public and static.
     */
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SettingsResponse> = ParcelCreator()

        @JvmStatic
        fun decode(json: String?): SettingsResponse? {
            Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse\$Companion: com.renrofen.settings.model.response.user.SettingsResponse decode(java.lang.String)")
            throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse\$Companion: com.renrofen.settings.model.response.user.SettingsResponse decode(java.lang.String)")
        }

        @JvmStatic
        fun getTestInstance(): SettingsResponse {
            Log.e("[R8]",
                "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse\$Companion: com.renrofen.settings.model.response.user.SettingsResponse getTestInstance()")
            throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse\$Companion: com.renrofen.settings.model.response.user.SettingsResponse getTestInstance()")
        }
    }

    /**
     * Each safe call stops at the first null, so a missing killSwitch or missing videoAdServer
     * gives false rather than throwing.
     */
    override fun isVideoAdServerEnabled(): Boolean {
        return killSwitch?.videoAdServer?.isEnabled ?: false
    }

    /**
     * Never returns null: with no server settings it returns a new VideoAdServerSettings built
     * with isEnabled = false, which agrees with isVideoAdServerEnabled returning false in the same
     * case.
     */
    override fun getVideoAdServerSettings(): VideoAdServerSettings {
        return killSwitch?.videoAdServer ?: VideoAdServerSettings(isEnabled = false)
    }

    /**
     * The result depends only on the position constant, not on any server data; for example
     * VIDEO_REWARD_CALL gives true, while VIDEO_INTERSTITIAL, VIDEO_INBOX or any other value gives
     * false.
     */
    override fun isVideoAdsEnabled(position: Int): Boolean {
        return when (position) {
            // The return inside this branch leaves the function directly with false, the same
            // result the when expression would have produced.
            AdSettings.VIDEO_INTERSTITIAL -> {
                return false
            }
            AdSettings.VIDEO_INBOX -> {
                return false
            }
            AdSettings.VIDEO_REWARD_CALL -> {
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Null means that appSettings, its ads object or the frequency itself is absent, so callers
     * must pick their own default.
     */
    override fun getInboxAdRepeatValue(): Int? {
        return appSettings?.ads?.inboxAdFrequency
    }

    /**
     * Returns this object, because the class implements AdSettings2 itself; it is therefore never
     * null here despite the nullable type.
     */
    override fun getAdSettings(): AdSettings2? {
        return this
    }

    /**
     * Fixed at false regardless of what the server sent.
     */
    override fun isFacebookPromoEnabled(): Boolean {
        return false
    }

    /**
     * Fixed at false regardless of what the server sent.
     */
    override fun isFacebookFeedback(): Boolean {
        return false
    }

    /**
     * Returns the stored value unchanged, which may be null.
     */
    override fun getOverlayData(): OverlayData? {
        return overlayData
    }

    fun setCallLogFilters(callStatistics: List<CallLogFilter>?) {
        Log.e("[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setCallLogFilters(java.util.List)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setCallLogFilters(java.util.List)")
    }

    /**
     * When killSwitch is null the safe call skips the assignment, so the value is lost and
     * isCallLogFiltersEnabled keeps returning false.
     */
    override fun setCallLogFiltersEnabled(enabled: Boolean) {
        killSwitch?.isCallStatisticsFiltersEnabled = enabled
    }

    /**
     * Reads the same flag that setCallLogFiltersEnabled writes; false when killSwitch is null.
     */
    override fun isCallLogFiltersEnabled(): Boolean {
        return killSwitch?.isCallStatisticsFiltersEnabled ?: false
    }

    /**
     * Returns the list held in killSwitch as is, or null when killSwitch or the list is absent.
     */
    override fun getCallLogFilters(): List<CallLogFilter>? {
        return killSwitch?.callStatisticsFilters
    }

    fun setCallStatisticsEnabled(enabled: Boolean) {
        Log.e("[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setCallStatisticsEnabled(boolean)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setCallStatisticsEnabled(boolean)")
    }

    /**
     * Reads isCallStatisticsEnabled, a separate flag from isCallStatisticsFiltersEnabled used by
     * isCallLogFiltersEnabled, so call logs can be on while their filters are off.
     */
    override fun isCallLogsEnabled(): Boolean {
        return killSwitch?.isCallStatisticsEnabled ?: false
    }

    fun component85(): Boolean {
        Log.e("[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component85()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component85()")
    }

    fun getOfferwallItems(): List<String>? {
        Log.e("[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.List getOfferwallItems()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.List getOfferwallItems()")
    }

    fun setCCPAChoice(choice: Boolean) {
        Log.e("[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setCCPAChoice(boolean)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setCCPAChoice(boolean)")
    }

    override fun getAdLayoutResourceId(placement: Placement?): Int {
        Log.e("[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int getAdLayoutResourceId(com.renrofen.ads.data.local.model.AdLayout\$Placement)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int getAdLayoutResourceId(com.renrofen.ads.data.local.model.AdLayout\$Placement)")
    }

    fun component39(): HashMap<String, AdSettings>? {
        Log.e("[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.HashMap component39()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.HashMap component39()")
    }

    fun component86(): List<String>? {
        Log.e("[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.List component86()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.List component86()")
    }

    fun getOfferwallItemsV2(): List<OfferwallItemResponse>? {
        Log.e("[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.List getOfferwallItemsV2()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.List getOfferwallItemsV2()")
    }

    override fun setInboxAdDelay(delay: Int) {
        Log.e("[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setInboxAdDelay(int)")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: void setInboxAdDelay(int)")
    }

    fun component4(): Boolean {
        Log.e("[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component4()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: boolean component4()")
    }

    fun component87(): ArrayList<String>? {
        Log.e("[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.ArrayList component87()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: java.util.ArrayList component87()")
    }

    fun getOfferwallMask(): Int {
        Log.e("[R8]",
            "Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int getOfferwallMask()")
        throw RuntimeException("Shaking error: Missing method in com.renrofen.settings.model.response.user.SettingsResponse: int getOfferwallMask()")
    }

    /**
     * Reads use a few fixed encodings: a Boolean is an Int where any non-zero value means true, a
     * nullable object or collection is preceded by an Int marker where 0 means null, and a map is
     * the marker, a size, then that many key and value pairs. For example a String map {"a": "b"}
     * is read as 1, 1, "a", "b", and a null map as a single 0.
     */
    class ParcelCreator : Parcelable.Creator<SettingsResponse> {
        /**
         * Arguments are positional, so the reads here must follow exactly the order and types in
         * which the values were written; adding, removing or reordering one read shifts every
         * later value into the wrong parameter.
         */
        override fun createFromParcel(parcel: Parcel): SettingsResponse {
            return SettingsResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) {
                    // A marker of 0 means the map was written as null, and no size or entries
                    // follow.
                    null
                } else {
                    // The size passed to HashMap is only its initial capacity; the loop below
                    // decides how many entries are read.
                    val size = parcel.readInt()
                    HashMap<String, String>(size).apply {
                        for (i in 0 until size) {
                            // The !! makes a null key or value string throw NullPointerException,
                            // so writers must not put nulls into this map.
                            put(parcel.readString()!!, parcel.readString()!!)
                        }
                    }
                },
                parcel.readInt() != 0,
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readParcelable(SettingsResponse::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readParcelable(SettingsResponse::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),

                if (parcel.readInt() == 0) null else UIConfigResponse.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else GiphySettings.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(SettingsResponse::class.java.classLoader),

                if (parcel.readInt() == 0) {
                    // A zero marker yields null instead of an empty map.
                    null
                } else {
                    val size = parcel.readInt()
                    HashMap<String, Int>(size).apply {
                        for (i in 0 until size) {
                            // Each entry is a String key followed by an Int value, read in that
                            // order.
                            put(parcel.readString()!!, parcel.readInt())
                        }
                    }
                },

                if (parcel.readInt() == 0) {
                    // A zero marker yields null instead of an empty map.
                    null
                } else {
                    val size = parcel.readInt()
                    HashMap<String, TMLLayoutResponse>(size).apply {
                        for (i in 0 until size) {
                            // Each value is read as a Parcelable with this class's class loader,
                            // so its concrete class must be visible to that loader.
                            put(parcel.readString()!!, parcel.readParcelable(SettingsResponse::class.java.classLoader))
                        }
                    }
                },

                if (parcel.readInt() == 0) {
                    // A zero marker yields null instead of an empty map.
                    null
                } else {
                    val size = parcel.readInt()
                    HashMap<String, AdsConversationSettings>(size).apply {
                        for (i in 0 until size) {
                            put(parcel.readString()!!, parcel.readParcelable(SettingsResponse::class.java.classLoader))
                        }
                    }
                },

                if (parcel.readInt() == 0) {
                    // A zero marker yields null instead of an empty map.
                    null
                } else {
                    val size = parcel.readInt()
                    HashMap<String, String>(size).apply {
                        for (i in 0 until size) {
                            // Key and value are both strings, and the !! makes a null one throw.
                            put(parcel.readString()!!, parcel.readString()!!)
                        }
                    }
                },

                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),

                if (parcel.readInt() == 0) {
                    // A zero marker yields null instead of an empty map.
                    null
                } else {
                    val size = parcel.readInt()
                    HashMap<String, AppVersion>(size).apply {
                        for (i in 0 until size) {
                            // Each entry is a String key followed by a parcelable AppVersion.
                            put(parcel.readString()!!, parcel.readParcelable(SettingsResponse::class.java.classLoader))
                        }
                    }
                },

                parcel.readString(),
                if (parcel.readInt() == 0) null else Promo.CREATOR.createFromParcel(parcel),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) {
                    // A zero marker yields null; otherwise a size and then that many parcelable
                    // items follow.
                    null
                } else {
                    val size = parcel.readInt()
                    // Elements are added in the order read, so the list keeps the order in which
                    // it was written.
                    val dataList = mutableListOf<OfferwallItemResponse>()
                    for (i in 0 until size) {
                        dataList.add(
                            parcel.readParcelable(SettingsResponse::class.java.classLoader)
                        )
                    }
                    dataList
                },
                if (parcel.readInt() == 0) null else PollfishSettings.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else Referral.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else OverlayData.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readParcelable(SettingsResponse::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) {
                    // A zero marker yields null; a present list with size 0 yields an empty list
                    // instead.
                    null
                } else {
                    val size: Int = parcel.readInt()

                    val dataList: MutableList<CallLogFilter> = mutableListOf()

                    if (size > 0) {
                        for (index in 0 until size) {
                            // Each filter is stored by its enum constant name, so valueOf throws
                            // IllegalArgumentException if the written name no longer matches a
                            // CallLogFilter constant, for example after a rename.
                            dataList.add(
                                CallLogFilter.valueOf(
                                    parcel.readString()!!
                                )
                            )
                        }
                    }

                    dataList
                },
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),

                parcel.readParcelable(SettingsResponse::class.java.classLoader),
                parcel.readInt() != 0,
                VideoAdServerRequestMode.valueOf(parcel.readString()!!),
                PhoneServiceMode.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),


                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.readString(),

                parcel.readInt() != 0,
                if (parcel.readInt() == 0) {
                    // A zero marker yields null for the whole nested map.
                    null
                } else {
                    val size = parcel.readInt()
                    // Each outer entry is a String key, then an inner size with no null marker,
                    // then that many String and Float pairs; for example {"x": {"a": 1.5}} is read
                    // as 1, 1, "x", 1, "a", 1.5.
                    HashMap<String, HashMap<String, Float>>(size).apply {
                        for (i in 0 until size) {
                            put(
                                parcel.readString()!!,
                                parcel.readInt().let { innerSize ->
                                    HashMap<String, Float>(innerSize).apply {
                                        // The inner map cannot be null, because its size is read
                                        // directly without a marker.
                                        for (j in 0 until innerSize) {
                                            put(parcel.readString()!!, parcel.readFloat())
                                        }
                                    }
                                }
                            )
                        }
                    }
                },
                parcel.readInt(),
                parcel.readParcelable(SettingsResponse::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                AdSettings2.AdSdkStatus.valueOf(parcel.readString()!!),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) {
                    // A zero marker yields null instead of an empty map.
                    null
                } else {
                    val size = parcel.readInt()
                    HashMap<String, AdNetworkInfo>(size).apply {
                        for (i in 0 until size) {
                            // Each value is a parcelable AdNetworkInfo, keyed by a non-null
                            // String.
                            put(parcel.readString()!!, parcel.readParcelable(SettingsResponse::class.java.classLoader))
                        }
                    }
                },
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else EmergencyCallSettings.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) {
                    // A zero marker yields null; otherwise a size and then that many parcelable
                    // items follow.
                    null
                } else {
                    val size = parcel.readInt()
                    // Items are appended in the order they were written.
                    val dataList = mutableListOf<DarkChatInfo>()
                    for (i in 0 until size) {
                        dataList.add(
                            parcel.readParcelable(SettingsResponse::class.java.classLoader)
                        )
                    }
                    dataList
                },
                parcel.readParcelable(SettingsResponse::class.java.classLoader),
                parcel.readParcelable(SettingsResponse::class.java.classLoader),
                parcel.readParcelable(SettingsResponse::class.java.classLoader),
                parcel.readParcelable(SettingsResponse::class.java.classLoader),
                parcel.readParcelable(SettingsResponse::class.java.classLoader),
                parcel.readInt() != 0
            )
        }

        /**
         * Required by Parcelable.Creator for unparceling arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<SettingsResponse?> {
            return arrayOfNulls(size)
        }

    }

    var isCcpaChoiceEnabled: Boolean = true

    /**
     * Returns the stored SDK status, which is separate from the Boolean returned by getCCPAChoice.
     */
    override fun getCcpaChoice(): AdSettings2.AdSdkStatus {
        return this.adState
    }

    /**
     * Always false; it does not read adState or isCcpaChoiceEnabled.
     */
    override fun getCCPAChoice(): Boolean {
        return false
    }
}
