/*
 * Holds the ad unit ids configured for each screen slot and resolves them by ad unit type; Gson
 * fills the fields from the JSON keys named in the annotations. Callers describe a slot by
 * placement, position and ad kind. findAdUnitId and getAdUnitType scan AdUnitType in declaration
 * order, keep the entries matching those three, skip entries without an id (unless debugging) and
 * pick by alias, while getAdUnitId maps each type to its field. The companion turns a placement,
 * position and banner type into a default AdUnitType, and maps a type back to the banner type that
 * displays it. Instances pass between Android components as a Parcelable, which writes and reads
 * the twenty ids in one fixed order.
 */
package com.renrofen.ads.data.local.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renrofen.ads.data.local.model.ad.Banner
import com.renrofen.ads.data.local.model.ad.TextMeAd

/**
 * Every id is nullable and, except postCallFsId, defaults to null, so keys absent from the JSON
 * leave their fields null. Because this is a data class, equals, hashCode and copy cover all
 * twenty constructor properties. The constructor order is also the order the Parcel reader relies
 * on.
 */
data class AdUnitId(
        @Expose
        @SerializedName("discussion")
        private var conversationId: String? = null,
        @Expose
        @SerializedName("keyboard")
        private var keyboardId: String? = null,
        @Expose
        @SerializedName("post_sms")
        private var postSmsId: String? = null,
        @Expose
        @SerializedName("post_sms_nonnat")
        private var postSmsNonNatId: String? = null,
        @Expose
        @SerializedName("discussion_banner")
        private var discussionBannerId: String? = null,
        @Expose
        @SerializedName("top_discussion")
        private var topDiscussionNativeId: String? = null,
        @Expose
        @SerializedName("discussion_rect")
        private var discussionRectId: String? = null,
        @Expose
        @SerializedName("top_discussion_banner")
        private var topDiscussionNonNativeBannerId: String? = null,
        @Expose
        @SerializedName("bottom_banner")
        private var mainBottomBannerId: String? = null,
        @Expose
        @SerializedName("dialer_banner")
        private var dialerBannerId: String? = null,
        @Expose
        @SerializedName("inbox")
        private var inboxId: String? = null,
        @Expose
        @SerializedName("top_banner")
        private var inboxTopBanner: String? = null,
        @Expose
        @SerializedName("bottom_inbox_rect")
        private var bottomInboxRectId: String? = null,
        @Expose
        @SerializedName("back_to_inbox")
        private var backToInboxId: String? = null,
        @Expose
        @SerializedName("interstitial")
        private var fullscreenId: String? = null,
        @Expose
        @SerializedName("bottom_calls_rect")
        private var bottomCallsRectId: String? = null,
        @Expose
        @SerializedName("incall_banner")
        private var incallBannerId: String? = null,
        @Expose
        @SerializedName("call_log")
        private var callLogId: String? = null,
        @Expose
        @SerializedName("post_call_fs")
        private var postCallFsId: String? = "YOUR_POST_CALL_AD_UNIT_ID",
        @Expose
        @SerializedName("rewarded_video")
        private var rewardedVideoId: String? = null
) : Parcelable {
        /**
         * @param type the ad unit type to look up
         * @return the configured ad unit id for the given ad unit type, or null if there is none
         */
        fun getAdUnitId(type: AdUnitType?): String? {
                // Logs each lookup, so callers that call this twice per entry, like findAdUnitId,
                // log twice.
                timber.log.Timber.d("Looking for adunit id for $type")
                // Types without a branch, such as UNKNOWN_BANNER, and a null type reach the else
                // branch and give null.
                return when (type) {
                        AdUnitType.INBOX_INLINE_NATIVE -> inboxId
                        AdUnitType.INBOX_TOP_BANNER -> inboxTopBanner
                        AdUnitType.INBOX_RECTANGLE -> bottomInboxRectId
                        AdUnitType.CHAT_INLINE_NATIVE -> conversationId
                        AdUnitType.FULLSCREEN_INTERSTITIAL -> fullscreenId
                        AdUnitType.KEYBOARD -> keyboardId
                        AdUnitType.POST_SMS -> postSmsId
                        AdUnitType.POST_SMS_NONNAT -> postSmsNonNatId
                        AdUnitType.MAIN_BOTTOM_BANNER -> mainBottomBannerId
                        AdUnitType.CHAT_BOTTOM_BANNER -> discussionBannerId
                        AdUnitType.CHAT_TOP_NATIVE -> topDiscussionNativeId
                        AdUnitType.CHAT_TOP_BANNER -> topDiscussionNonNativeBannerId
                        AdUnitType.INCALL_TOP_BANNER -> incallBannerId
                        AdUnitType.CALLS_RECTANGLE -> bottomCallsRectId
                        // The call log slot falls back to the inbox inline id only when callLogId
                        // is null. An empty callLogId is returned as is, and findAdUnitId then
                        // treats it as blank.
                        AdUnitType.CALLS_INLINE_NATIVE -> if (callLogId == null) inboxId else callLogId
                        AdUnitType.DIALER_BOTTOM_BANNER -> dialerBannerId
                        AdUnitType.CHAT_RECTANGLE -> discussionRectId
                        AdUnitType.INBOX_INTERSTITIAL -> backToInboxId
                        // The two TML inline banner types return fixed strings rather than
                        // configured fields. They are never null or blank, so they always pass the
                        // blank checks in findAdUnitId and getAdUnitType.
                        AdUnitType.TML_INLINE_BANNER -> "tml_banner"
                        AdUnitType.TML_INLINE_RECTANGLE ->  "tml_rectangle"
                        AdUnitType.TML_REWARDED_AD ->  rewardedVideoId
                        else -> null
                }
        }

        // Returns the id of the first AdUnitType, in enum declaration order, whose placement,
        // position and type match and whose id is non-blank. With a non-blank alias, that entry
        // must also carry exactly that alias; otherwise the scan goes on and may end in null.
        // Several entries share a triple, so order decides. For example, CHAT, BOTTOM, BANNER with
        // no alias yields the CHAT_BOTTOM_BANNER id if it is set, else the CHAT_RECTANGLE id.
        fun findAdUnitId(placement: TextMeAd.Placement, position: TextMeAd.Position, adType: TextMeAd.Type, alias: String? = null): String? {
                AdUnitType.values()
                        .filter { it.placement == placement && it.position == position && it.type == adType }
                        .forEach {
                                // Entries without an id are skipped rather than returned, so a
                                // later entry with the same triple can still match.
                                if (getAdUnitId(it).isNullOrBlank()) {
                                        timber.log.Timber.w("$it: null/blank ad unit ID.")
                                } else {
                                        val foundAdUnitId = getAdUnitId(it)
                                        // The alias comparison is exact and case sensitive.
                                        // Entries whose alias is empty can never match a non-blank
                                        // alias.
                                        if (!alias.isNullOrBlank() && alias == it.alias) {
                                                timber.log.Timber.d("$it: ad unit ID for $placement/$position/$alias found. $foundAdUnitId")
                                                return foundAdUnitId
                                        } else if (alias.isNullOrBlank()) {
                                                timber.log.Timber.d("$it: ad unit ID for $placement/$position found. $foundAdUnitId")
                                                return foundAdUnitId
                                        }
                                }
                        }
                // Reached when no entry matched, when every match had a blank id, or when a given
                // alias belonged to none of them.
                return null
        }

        // Uses the same scan and alias rules as findAdUnitId, but returns the enum entry rather
        // than its id. With isDebug true the blank id check is skipped, so the first triple or
        // alias match is returned even when nothing is configured. For example, INBOX, FULLSCREEN,
        // INTERSTITIAL with no alias then always gives INBOX_INTERSTITIAL, which is declared
        // before FULLSCREEN_INTERSTITIAL.
        fun getAdUnitType(placement: TextMeAd.Placement, position: TextMeAd.Position, type: TextMeAd.Type, alias: String? = null, isDebug: Boolean = false): AdUnitType? {
                AdUnitType.values()
                        .filter { it.placement == placement && it.position == position && it.type == type }
                        .forEach {
                                // Outside debug, an entry whose id is null or blank is logged and
                                // passed over.
                                if (!isDebug && getAdUnitId(it).isNullOrBlank()) {
                                        timber.log.Timber.w("$it: null/blank ad unit ID in settings.")
                                } else {
                                        if (!alias.isNullOrBlank() && alias == it.alias) {
                                                timber.log.Timber.d("$it: ad unit type found for alias: $alias.")
                                                return it
                                        } else if (alias.isNullOrBlank()) {
                                                timber.log.Timber.d("$it: ad unit type found.")
                                                return it
                                        }
                                }

                        }
                // Null when no entry fits; callers must handle it.
                return null
        }

        fun getInboxId(): String? {
                return inboxId
        }

        // Besides INBOX_INLINE_NATIVE, this value also serves CALLS_INLINE_NATIVE whenever
        // callLogId is null.
        fun setInboxId(inboxId: String?) {
                this.inboxId = inboxId
        }

        fun getConversationId(): String? {
                return conversationId
        }

        fun setConversationId(conversationId: String?) {
                this.conversationId = conversationId
        }

        fun getFullscreenId(): String? {
                return fullscreenId
        }

        fun setFullscreenId(fullscreenId: String?) {
                this.fullscreenId = fullscreenId
        }

        fun getBottomInboxRectId(): String? {
                return bottomInboxRectId
        }

        fun setBottomInboxRectId(bottomInboxRectId: String?) {
                this.bottomInboxRectId = bottomInboxRectId
        }

        // No file descriptors are written, so the contents flags are zero.
        override fun describeContents(): Int {
                return 0
        }

        // Writes the twenty ids in constructor parameter order, and createFromParcel reads them
        // back positionally. Adding, removing or reordering a field must change both places the
        // same way, or ids land in the wrong slots.
        override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(conversationId)
                out.writeString(keyboardId)
                out.writeString(postSmsId)
                out.writeString(postSmsNonNatId)
                out.writeString(discussionBannerId)
                out.writeString(topDiscussionNativeId)
                out.writeString(discussionRectId)
                out.writeString(topDiscussionNonNativeBannerId)
                out.writeString(mainBottomBannerId)
                out.writeString(dialerBannerId)
                out.writeString(inboxId)
                out.writeString(inboxTopBanner)
                out.writeString(bottomInboxRectId)
                out.writeString(backToInboxId)
                out.writeString(fullscreenId)
                out.writeString(bottomCallsRectId)
                out.writeString(incallBannerId)
                out.writeString(callLogId)
                out.writeString(postCallFsId)
                out.writeString(rewardedVideoId)
        }

        // The null checks here and in backToInboxExists and mainBottomBannerExists treat an empty
        // string as present. topNonNativeAdExists and chatRectangleExists use TextUtils.isEmpty
        // instead and treat an empty string as absent.
        fun topDiscussionNativeExists(): Boolean {
                return topDiscussionNativeId != null
        }

        // Checks inboxTopBanner, the field that getAdUnitId returns for INBOX_TOP_BANNER.
        fun topInboxNativeAdExists(): Boolean {
                return inboxTopBanner != null
        }

        fun topNonNativeAdExists(): Boolean {
                return !TextUtils.isEmpty(topDiscussionNonNativeBannerId)
        }

        fun backToInboxExists(): Boolean {
                return backToInboxId != null
        }

        // Goes through getAdUnitId, so it reads discussionRectId and also logs a lookup.
        fun chatRectangleExists(): Boolean {
                return !TextUtils.isEmpty(getAdUnitId(AdUnitType.CHAT_RECTANGLE))
        }

        fun mainBottomBannerExists(): Boolean {
                return mainBottomBannerId != null
        }

        /**
         * Ad unit types known to the app, each bound to a placement, position, ad type and alias
         */
        enum class AdUnitType(val placement: TextMeAd.Placement, val position: TextMeAd.Position, val type: TextMeAd.Type, val alias: String) {
                /**
                 * Declaration order matters: findAdUnitId and getAdUnitType return the first
                 * eligible entry, so moving an entry can change which id or type a slot gets.
                 */
                INBOX_INLINE_NATIVE(TextMeAd.Placement.INBOX, TextMeAd.Position.INLINE, TextMeAd.Type.NATIVE, "InboxVideoAB"),
                INBOX_RECTANGLE(TextMeAd.Placement.INBOX, TextMeAd.Position.BOTTOM, TextMeAd.Type.BANNER, "MRInboxAB"),
                KEYBOARD(TextMeAd.Placement.CHAT, TextMeAd.Position.KEYBOARD, TextMeAd.Type.BANNER, "KYAB"),
                INBOX_TOP_BANNER(TextMeAd.Placement.INBOX, TextMeAd.Position.TOP, TextMeAd.Type.BANNER, "TopInboxAB"),
                INBOX_INTERSTITIAL(TextMeAd.Placement.INBOX, TextMeAd.Position.FULLSCREEN, TextMeAd.Type.INTERSTITIAL, "FSNonNatB2IAB"),
                CHAT_INLINE_NATIVE(TextMeAd.Placement.CHAT, TextMeAd.Position.INLINE, TextMeAd.Type.NATIVE, "DiscusAB"),
                CHAT_BOTTOM_BANNER(TextMeAd.Placement.CHAT, TextMeAd.Position.BOTTOM, TextMeAd.Type.BANNER, "RMBDiscusAB"),
                /**
                 * Shares CHAT, BOTTOM, BANNER with CHAT_BOTTOM_BANNER above. The lookups pick this
                 * entry only by its alias or when the earlier entry's id is blank.
                 */
                CHAT_RECTANGLE(TextMeAd.Placement.CHAT, TextMeAd.Position.BOTTOM, TextMeAd.Type.BANNER, "MRDiscusAB"),
                CHAT_TOP_NATIVE(TextMeAd.Placement.CHAT, TextMeAd.Position.TOP, TextMeAd.Type.NATIVE, ""),
                CHAT_TOP_BANNER(TextMeAd.Placement.CHAT, TextMeAd.Position.TOP, TextMeAd.Type.BANNER, "TopDiscusAB"),
                /**
                 * Shares its triple with INBOX_INTERSTITIAL, declared earlier, so it is reached by
                 * alias or when backToInboxId is blank.
                 */
                FULLSCREEN_INTERSTITIAL(TextMeAd.Placement.INBOX, TextMeAd.Position.FULLSCREEN, TextMeAd.Type.INTERSTITIAL, "FSNonNatAB"),
                MAIN_BOTTOM_BANNER(TextMeAd.Placement.MAIN, TextMeAd.Position.BOTTOM, TextMeAd.Type.BANNER, "RMBAB"),
                INCALL_TOP_BANNER(TextMeAd.Placement.IN_CALL, TextMeAd.Position.TOP, TextMeAd.Type.BANNER, "RMBCallAB"),
                CALLS_INLINE_NATIVE(TextMeAd.Placement.CALL_LOGS, TextMeAd.Position.INLINE, TextMeAd.Type.NATIVE, ""),
                CALLS_RECTANGLE(TextMeAd.Placement.CALL_LOGS, TextMeAd.Position.BOTTOM, TextMeAd.Type.BANNER, "MRCallAB"),
                DIALER_BOTTOM_BANNER(TextMeAd.Placement.DIALER, TextMeAd.Position.BOTTOM, TextMeAd.Type.BANNER, "RMBDialerAB"),
                /**
                 * POST_SMS and POST_SMS_NONNAT share CHAT, BOTTOM, NATIVE, so without an alias the
                 * POST_SMS id wins whenever it is set.
                 */
                POST_SMS(TextMeAd.Placement.CHAT, TextMeAd.Position.BOTTOM, TextMeAd.Type.NATIVE, "FSPostSMS"),
                POST_SMS_NONNAT(TextMeAd.Placement.CHAT, TextMeAd.Position.BOTTOM, TextMeAd.Type.NATIVE, "FSNonNatPostSMS"),
                TML_REWARDED_AD(TextMeAd.Placement.TML, TextMeAd.Position.FULLSCREEN, TextMeAd.Type.REWARDED, "RVideoAB"),
                /**
                 * Its alias is empty, so of the two TML inline banner entries only
                 * TML_INLINE_RECTANGLE can be reached with a non-blank alias. Without an alias,
                 * this entry wins because its id is never blank.
                 */
                TML_INLINE_BANNER(TextMeAd.Placement.TML, TextMeAd.Position.INLINE, TextMeAd.Type.BANNER, ""),
                TML_INLINE_RECTANGLE(TextMeAd.Placement.TML, TextMeAd.Position.INLINE, TextMeAd.Type.BANNER, "MRNFAB"),
                /**
                 * getAdUnitId has no branch for this entry, so its id is always null and, outside
                 * debug, getAdUnitType never returns it.
                 */
                UNKNOWN_BANNER(TextMeAd.Placement.UNKNOWN, TextMeAd.Position.UNKNOWN, TextMeAd.Type.BANNER, "unknown")
        }


        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<AdUnitId> = object : Parcelable.Creator<AdUnitId> {
                        override fun createFromParcel(parcel: Parcel): AdUnitId {
                                // Twenty readString calls fill the constructor parameters
                                // positionally, matching the order writeToParcel uses.
                                return AdUnitId(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                                        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                                        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                                        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
                        }

                        override fun newArray(size: Int): Array<AdUnitId?> {
                                return arrayOfNulls(size)
                        }
                }

                /**
                 * Chooses a default AdUnitType from placement, position and banner type,
                 * independently of which ids are configured; every path returns a type, never
                 * null. For example, INBOX with BOTTOM gives INBOX_RECTANGLE only for
                 * MED_RECT_BANNER and INBOX_INLINE_NATIVE for any other banner type. CHAT with TOP
                 * gives CHAT_TOP_BANNER for ANCHORED_BANNER, CHAT_TOP_NATIVE for NATIVE and
                 * CHAT_INLINE_NATIVE otherwise.
                 */
                fun getDefaultAdUnitType(placement: TextMeAd.Placement, position: TextMeAd.Position, bannerType: Banner.Type): AdUnitType {
                        return when (placement) {
                                TextMeAd.Placement.INBOX -> when (position) {
                                        // Both banner type branches give INBOX_TOP_BANNER, so the
                                        // banner type does not change the result for INBOX and
                                        // TOP.
                                        TextMeAd.Position.TOP -> {
                                                when (bannerType) {
                                                        Banner.Type.ANCHORED_BANNER -> AdUnitType.INBOX_TOP_BANNER
                                                        else -> AdUnitType.INBOX_TOP_BANNER
                                                }
                                        }
                                        TextMeAd.Position.BOTTOM -> {
                                                when (bannerType) {
                                                        Banner.Type.MED_RECT_BANNER -> AdUnitType.INBOX_RECTANGLE
                                                        else -> AdUnitType.INBOX_INLINE_NATIVE
                                                }
                                        }
                                        TextMeAd.Position.INLINE -> AdUnitType.INBOX_INLINE_NATIVE
                                        TextMeAd.Position.FULLSCREEN -> AdUnitType.INBOX_INTERSTITIAL
                                        else -> AdUnitType.INBOX_INLINE_NATIVE
                                }
                                TextMeAd.Placement.CHAT -> {
                                        when (position) {
                                                TextMeAd.Position.TOP -> {
                                                        when (bannerType) {
                                                                Banner.Type.ANCHORED_BANNER -> AdUnitType.CHAT_TOP_BANNER
                                                                Banner.Type.NATIVE -> AdUnitType.CHAT_TOP_NATIVE
                                                                else -> AdUnitType.CHAT_INLINE_NATIVE
                                                        }
                                                }
                                                // At the chat bottom, MED_RECT_BANNER maps to
                                                // CHAT_RECTANGLE and NATIVE maps to
                                                // CHAT_INLINE_NATIVE. Anything else, ANCHORED_BANNER
                                                // included, gives CHAT_BOTTOM_BANNER. The post SMS
                                                // types that share this slot are never chosen here.
                                                TextMeAd.Position.BOTTOM -> {
                                                        when (bannerType) {
                                                                Banner.Type.MED_RECT_BANNER -> AdUnitType.CHAT_RECTANGLE
                                                                Banner.Type.NATIVE -> AdUnitType.CHAT_INLINE_NATIVE
                                                                else -> AdUnitType.CHAT_BOTTOM_BANNER
                                                        }
                                                }
                                                TextMeAd.Position.INLINE -> AdUnitType.CHAT_INLINE_NATIVE
                                                else -> AdUnitType.CHAT_INLINE_NATIVE
                                        }
                                }
                                TextMeAd.Placement.CALL_LOGS -> {
                                        when (position) {
                                                TextMeAd.Position.BOTTOM -> {
                                                        when (bannerType) {
                                                                Banner.Type.MED_RECT_BANNER -> AdUnitType.CALLS_RECTANGLE
                                                                else -> AdUnitType.CALLS_INLINE_NATIVE
                                                        }
                                                }
                                                TextMeAd.Position.INLINE -> AdUnitType.CALLS_INLINE_NATIVE
                                                else -> AdUnitType.CALLS_INLINE_NATIVE
                                        }
                                }
                                // The in call, main and dialer placements each resolve to a single
                                // type, whatever the position and banner type.
                                TextMeAd.Placement.IN_CALL -> {
                                        when (position) {
                                                TextMeAd.Position.TOP -> {
                                                        when (bannerType) {
                                                                Banner.Type.ANCHORED_BANNER -> AdUnitType.INCALL_TOP_BANNER
                                                                else -> AdUnitType.INCALL_TOP_BANNER
                                                        }
                                                }
                                                else -> AdUnitType.INCALL_TOP_BANNER
                                        }
                                }
                                TextMeAd.Placement.MAIN -> {
                                        when (position) {
                                                TextMeAd.Position.BOTTOM -> {
                                                        when (bannerType) {
                                                                Banner.Type.ANCHORED_BANNER -> AdUnitType.MAIN_BOTTOM_BANNER
                                                                else -> AdUnitType.MAIN_BOTTOM_BANNER
                                                        }
                                                }
                                                TextMeAd.Position.INLINE -> AdUnitType.MAIN_BOTTOM_BANNER
                                                else -> AdUnitType.MAIN_BOTTOM_BANNER
                                        }
                                }

                                TextMeAd.Placement.UNKNOWN -> AdUnitType.UNKNOWN_BANNER
                                TextMeAd.Placement.DIALER -> {
                                        AdUnitType.DIALER_BOTTOM_BANNER
                                }
                                // For TML, an inline MED_RECT_BANNER gives TML_INLINE_RECTANGLE,
                                // and FULLSCREEN always gives the rewarded type. Any other inline
                                // or non-fullscreen request gives TML_INLINE_BANNER. The return
                                // statements leave the function directly instead of yielding a
                                // when value, with the same result.
                                TextMeAd.Placement.TML -> {
                                        when (position) {
                                                TextMeAd.Position.INLINE -> {
                                                        when(bannerType) {
                                                                Banner.Type.ANCHORED_BANNER -> return AdUnitType.TML_INLINE_BANNER
                                                                Banner.Type.MED_RECT_BANNER -> return AdUnitType.TML_INLINE_RECTANGLE
                                                                else -> return AdUnitType.TML_INLINE_BANNER
                                                        }
                                                }
                                                TextMeAd.Position.FULLSCREEN -> {
                                                        return AdUnitType.TML_REWARDED_AD
                                                }
                                                else -> {
                                                return AdUnitType.TML_INLINE_BANNER
                                                }
                                        }
                                }
                                else -> {
                                        // Any placement not handled above falls back to the inbox
                                        // types: the interstitial for FULLSCREEN, the inline
                                        // native otherwise.
                                        when(position) {
                                                TextMeAd.Position.INLINE -> return AdUnitType.INBOX_INLINE_NATIVE
                                                TextMeAd.Position.FULLSCREEN -> return AdUnitType.INBOX_INTERSTITIAL
                                                else -> return AdUnitType.INBOX_INLINE_NATIVE
                                        }
                                }
                        }
                }

                fun getDefaultAdUnitId(context: Context, type: AdUnitType?): String? {
                        return null
                }

                /**
                 * @param type the ad unit type
                 * @return the banner type used to display the given ad unit type
                 */
                fun getBannerType(type: AdUnitType) :
                Banner.Type {
                        // Only the ten types listed below have an explicit banner type. The rest,
                        // including CHAT_BOTTOM_BANNER, INCALL_TOP_BANNER, the native,
                        // interstitial and rewarded types and UNKNOWN_BANNER, take the else branch
                        // and get ANCHORED_BANNER with a warning.
                        timber.log.Timber.d("getBannerType: $type")

                        // Round trip example: CHAT_RECTANGLE maps to MED_RECT_BANNER, and
                        // getDefaultAdUnitType with CHAT, BOTTOM and MED_RECT_BANNER gives
                        // CHAT_RECTANGLE back. KEYBOARD also maps to MED_RECT_BANNER, but CHAT
                        // with KEYBOARD position resolves to CHAT_INLINE_NATIVE there, so that
                        // pair does not round trip.
                        return when(type) {
                                AdUnitType.INBOX_TOP_BANNER -> Banner.Type.ANCHORED_BANNER
                                AdUnitType.INBOX_RECTANGLE -> Banner.Type.MED_RECT_BANNER
                                AdUnitType.KEYBOARD -> Banner.Type.MED_RECT_BANNER
                                AdUnitType.CHAT_RECTANGLE -> Banner.Type.MED_RECT_BANNER
                                AdUnitType.CHAT_TOP_BANNER -> Banner.Type.ANCHORED_BANNER
                                AdUnitType.MAIN_BOTTOM_BANNER -> Banner.Type.ANCHORED_BANNER
                                AdUnitType.CALLS_RECTANGLE -> Banner.Type.MED_RECT_BANNER
                                AdUnitType.DIALER_BOTTOM_BANNER -> Banner.Type.ANCHORED_BANNER
                                AdUnitType.TML_INLINE_BANNER -> Banner.Type.ANCHORED_BANNER
                                AdUnitType.TML_INLINE_RECTANGLE -> Banner.Type.MED_RECT_BANNER
                                else -> {
                                        timber.log.Timber.w("Unhandled type: $type. Returning default banner type")
                                        Banner.Type.ANCHORED_BANNER
                                }
                        }
                }
        }
}
