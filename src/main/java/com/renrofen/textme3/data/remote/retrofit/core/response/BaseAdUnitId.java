/*
 * Holds the ad unit ids the server sends for each ad slot and reports which slots have one. Gson
 * fills one string field per JSON key. getAdUnitId maps each AdUnitType to its field, but returns
 * null for every type while DeviceHelper.isFeatureEnabled() is true. getDefaultAdUnitId is a
 * static fallback for a few types. Some of the Exists checks test a field directly, while others
 * go through getAdUnitId, so only the latter follow the feature check and treat an empty id as
 * absent.
 */
package com.renrofen.textme3.data.remote.retrofit.core.response;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;

/**
 * <p/>
 * Base class to hold ad unit id
 */
public class BaseAdUnitId {

    /**
     * The different types of ad unit we have
     */
    public enum AdUnitType {
        /**
         * Every constant has its own case in getAdUnitId. Only INBOX, CONVERSATION, FULLSCREEN,
         * INCALL_FB, KEYBOARD and BOTTOM_BANNER get a value from getDefaultAdUnitId.
         */
        INBOX,
        CONVERSATION,
        FULLSCREEN,
        INCALL_FB,
        KEYBOARD,
        POST_SMS,
        POST_SMS_NONNAT,
        BOTTOM_BANNER,
        DISCUSSION_BANNER,
        TOP_DISCUSSION_NATIVE_AD,
        TOP_DISCUSSION_BANNER,
        INCALL_BANNER,
        CALL_LOG,
        INBOX_TOP_BANNER,
        DIALER_BANNER,
        INBOX_RECTANGLE,
        CALL_LOG_RECTANGLE,
        DISCUSSION_RECTANGLE,
        BACK_TO_INBOX
    }

    ;

    @SerializedName("inbox")
    @Expose
    String inboxId;

    @SerializedName("discussion")
    @Expose
    String conversationId;

    /**
     * Comes from the JSON key "interstitial" but is returned for AdUnitType.FULLSCREEN.
     */
    @SerializedName("interstitial")
    @Expose
    String fullscreenId;

    @SerializedName("incall_fb")
    @Expose
    String incallFBId;

    @SerializedName("keyboard")
    @Expose
    private String keyboardId;

    @SerializedName("post_sms")
    @Expose
    private String postSmsId;

    @SerializedName("post_sms_nonnat")
    @Expose
    private String postSmsNonNatId;

    @SerializedName("bottom_banner")
    @Expose
    private String bottomBannerId;

    @SerializedName("discussion_banner")
    @Expose
    private String discussionBannerId;

    @SerializedName("discussion_rect")
    @Expose
    private String discussionRectId;

    @SerializedName("incall_banner")
    @Expose
    private String incallBannerId;

    @SerializedName("back_to_inbox")
    @Expose
    private String backToInboxId;

    @SerializedName("top_discussion")
    @Expose
    private String topDiscussionNativeId;

    @SerializedName("top_discussion_banner")
    @Expose
    private String topDiscussionNonNativeBannerId;

    @SerializedName("call_log")
    @Expose
    private String callLogId;

    /**
     * Comes from the key "top_banner"; it backs INBOX_TOP_BANNER and inboxTopBannerExists.
     */
    @SerializedName("top_banner")
    @Expose
    private String inboxTopBanner;

    @SerializedName("dialer_banner")
    @Expose
    private String dialerBannerId;

    /**
     * Comes from the key "bottom_inbox_rect" and backs INBOX_RECTANGLE. The "bottom_calls_rect"
     * field below backs CALL_LOG_RECTANGLE.
     */
    @SerializedName("bottom_inbox_rect")
    @Expose
    private String bottomInboxRectId;

    @SerializedName("bottom_calls_rect")
    @Expose
    private String bottomCallsRectId;


    /**
     * Static fallback that reads app string resources for the four resource-backed types and
     * returns fixed literals for KEYBOARD and BOTTOM_BANNER. Every other type, such as POST_SMS,
     * returns null, and a null type makes the switch throw.
     */
    public static String getDefaultAdUnitId(Context context, AdUnitType disussionNativeAd) {
        String adUnitId = null;

        switch (disussionNativeAd) {
            case INBOX:
                adUnitId = context.getString(R.string.ad_unit_id_inbox);
                break;
            case CONVERSATION:
                adUnitId = context.getString(R.string.ad_unit_id_conversation);
                break;
            case FULLSCREEN:
                adUnitId = context.getString(R.string.ad_unit_id_fullscreen);
                break;
            case INCALL_FB:
                adUnitId = context.getString(R.string.ad_unit_id_incall_fb);
                break;
            case KEYBOARD:
                adUnitId = "YOUR_KEYBOARD_AD_UNIT_ID";
                break;
            case BOTTOM_BANNER:
                adUnitId = "YOUR_BOTTOM_BANNER_AD_UNIT_ID";
                break;
        }

        return adUnitId;
    }

    /**
     * Checks DeviceHelper.isFeatureEnabled() first, and while it reports true every type yields
     * null whatever the parsed fields hold. Otherwise it returns the field for the type, which is
     * null when the server omitted that key.
     */
    public String getAdUnitId(AdUnitType disussionNativeAd) {

        if (DeviceHelper.isFeatureEnabled()) {
            return null;
        }

        String adUnitId = null;

        switch (disussionNativeAd) {
            case INBOX:
                adUnitId = inboxId;
                break;
            case CONVERSATION:
                adUnitId = conversationId;
                break;
            case FULLSCREEN:
                adUnitId = fullscreenId;
                break;
            case INCALL_FB:
                adUnitId = incallFBId;
                break;
            case KEYBOARD:
                adUnitId = keyboardId;
                break;
            case BOTTOM_BANNER:
                adUnitId = bottomBannerId;
                break;
            case POST_SMS:
                adUnitId = postSmsId;
                break;
            case POST_SMS_NONNAT:
                adUnitId = postSmsNonNatId;
                break;
            case DISCUSSION_BANNER:
                adUnitId = discussionBannerId;
                break;
            case TOP_DISCUSSION_NATIVE_AD:
                adUnitId = topDiscussionNativeId;
                break;
            case TOP_DISCUSSION_BANNER:
                adUnitId = topDiscussionNonNativeBannerId;
                break;
            case INCALL_BANNER:
                adUnitId = incallBannerId;
                break;
            case CALL_LOG:
                // CALL_LOG is the only type with a fallback. With no "call_log" key it reuses
                // inboxId, so an inbox id "X" and no call_log id gives "X".
                adUnitId = callLogId != null ? callLogId : inboxId;
                break;
            case INBOX_TOP_BANNER:
                adUnitId = inboxTopBanner;
                break;
            case DIALER_BANNER:
                adUnitId = dialerBannerId;
                break;
            case INBOX_RECTANGLE:
                adUnitId = bottomInboxRectId;
                break;
            case CALL_LOG_RECTANGLE:
                adUnitId = bottomCallsRectId;
                break;
            case DISCUSSION_RECTANGLE:
                adUnitId = discussionRectId;
                break;
            case BACK_TO_INBOX:
                adUnitId = backToInboxId;
                break;
        }

        return adUnitId;
    }

    /**
     * This check and the next four read their fields directly, so they skip the DeviceHelper check
     * and count an empty string as present. This one tests inboxId.
     */
    public boolean topInboxNativeAdExists() {
        return inboxId != null;
    }

    public boolean topDiscussionNativeAdExists() {
        return topDiscussionNativeId != null;
    }

    public boolean topNonNativeAdExists() {
        return topDiscussionNonNativeBannerId != null;
    }

    public boolean inboxTopBannerExists() {
        return inboxTopBanner != null;
    }

    public boolean bottomBannerExists() {
        return bottomBannerId != null;
    }


    /**
     * @return true if the call log medium ad exists
     */
    public boolean callLogMediumRectExists() {
        // Goes through getAdUnitId, so it returns false while the DeviceHelper check is on, and
        // TextUtils.isEmpty also treats an empty id as missing.
        return !TextUtils.isEmpty(getAdUnitId(AdUnitType.CALL_LOG_RECTANGLE));
    }

    /**
     * @return true if the inbox medium rectangle ad exists
     */
    public boolean inboxMediumRectExists() {
        // Same rule as callLogMediumRectExists, applied to the "bottom_inbox_rect" id.
        return !TextUtils.isEmpty(getAdUnitId(AdUnitType.INBOX_RECTANGLE));
    }

    /**
     * @return <code>true</code> if a discussion rectangle ad exists
     */
    public boolean discussionRectangleExists() {
        return !TextUtils.isEmpty(getAdUnitId(AdUnitType.DISCUSSION_RECTANGLE));
    }

    /**
     * @return <code>true</code> if a back to inbox ad exists
     */
    public boolean backToInboxExists() {
        // Same rule as the rectangle checks, applied to the "back_to_inbox" id.
        return !TextUtils.isEmpty(getAdUnitId(AdUnitType.BACK_TO_INBOX));
    }
}
