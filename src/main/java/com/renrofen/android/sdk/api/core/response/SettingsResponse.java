/*
 * Gson fills this object from the settings JSON, which covers UI screens, offerwalls, ads,
 * invitations, VoIP transport and call or text options. Most getters return the raw field, so
 * absent keys leave objects null, numbers 0 and booleans false. A few getters derive values
 * instead. The UI list falls back to a bundled resource, the rating prompt count is parsed from a
 * string map, and the service shutdown delay is converted from minutes to milliseconds, with a
 * default supplied by the caller. Callers set the Context through setContext.
 */
package com.renrofen.android.sdk.api.core.response;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.api.util.AbstractApiResponse;
import com.renrofen.android.sdk.monetization.api.VideoAdServerResponse;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Response storing user's settings.
 */
public class SettingsResponse extends AbstractApiResponse {

    /**
     * List of user UI settings
     */
    @SerializedName("ui_config")
    List<String> uiSettings;

    /**
     * List of user offerwall config settings
     */
    @SerializedName("offerwall_items")
    List<String> offerwallItems;

    /**
     * The newer offerwall format, parsed into full OfferwallItemResponse objects rather than plain
     * strings.
     */
    @SerializedName("offerwall_items_v2")
    List<OfferwallItemResponse> offerwallItemResponses;

    /**
     * The offerwall mask to determine where to display the offerwall
     */
    @SerializedName("offerwall_mask")
    int offerwallMask;

    /**
     * List of user offerwall config settings
     */
    @SerializedName("offerwalls")
    List<String> offerwalls;

    /**
     * TextMe number of the user
     */
    @SerializedName("textme_number")
    String textmeNumber;

    /**
     * Id of the Aquto account to send requests to.
     */
    @SerializedName("data_reward_account_id")
    String aqutoAccountId = null;

    /**
     * Id of the Aquto campaign to send requests to.
     */
    @SerializedName("data_reward_campaign_id")
    String aqutoCampaignId = null;

    /**
     * Whether Fyber video mediation is enabled.
     */
    @SerializedName("fyber_video_mediation_enabled")
    boolean fyberVideoMediationEnabled;

    /**
     * Video ad servers, by key.
     */
    @SerializedName("video_ad_servers_v2")
    HashMap<String, VideoAdServerResponse> videoAdServers;

    /**
     * Ad unit ids used in the app
     */
    @SerializedName("adunit_id")
    BaseAdUnitId adUnitId;

    /**
     * If true, invite all contacts
     */
    @SerializedName("invite_all_contact")
    boolean inviteAllContacts;

    /**
     * If true, the invite button is readable
     */
    @SerializedName("invite_button_is_readable")
    boolean inviteButtonIsReadable;

    /**
     * If true, warn before sending invitations
     */
    @SerializedName("invite_warn_before_sending")
    boolean inviteWarnBeforeSending;

    /**
     * Server invitation type
     */
    @SerializedName("facebook_invitation_type")
    int facebookInviteType;

    /**
     * Reward enabled
     */
    @SerializedName("reward_enabled")
    boolean rewardEnabled;

    /**
     * Number of Credit granted
     */
    @SerializedName("credits")
    int credits;

    /**
     * The transport to use for the phone
     */
    @SerializedName("transport")
    String transport;

    /**
     * No Ads
     */
    @SerializedName("no_ads")
    boolean noAds;

    /**
     * Messages between native ads
     */
    @SerializedName("messages_between_native_ads")
    int messagesBetweenNativeAds;

    /**
     * Native ads type, which can be regular or reduced
     */
    @SerializedName("discussion_native_ads")
    String conversationNativeAdsType;

    /**
     * Inbox native ads refresh time
     */
    @SerializedName("inbox_refresh_native_ads")
    int inboxRefreshNativeAds;

    /**
     * App store rating
     */
    @SerializedName("appstore_rating")
    HashMap<String, String> appStoreRating;

    /**
     * Shutdown Phone service after this delay has elapsed (in minutes)
     */
    @SerializedName("shutdown_service_after_min")
    int shutdownServiceAfterMin = 0;

    /**
     * Voip proxy
     */
    @SerializedName("proxy")
    String proxy;

    /**
     * Enable AVPF ?
     */
    @SerializedName("avpf")
    boolean avpfEnabled;

    /**
     * Enable Early Media ?
     */
    @SerializedName("early_media")
    boolean mEarlyMedia;

    /**
     * Context object
     */
    private Context mContext;

    /**
     * Like the other primitive settings, this reads as 0 when the key is absent from the JSON.
     */
    @SerializedName("register_timeout")
    int registerTimeout;

    @SerializedName("stun_server")
    String stunServer;

    @SerializedName("ice")
    boolean iceEnabled;

    /**
     * can_text and can_call arrive as strings, not booleans, and are kept exactly as sent.
     */
    @SerializedName("can_text")
    String canText;

    @SerializedName("can_call")
    String canCall;

    /**
     * Number of in-app purchases
     */
    @SerializedName("in_app_purchase_count")
    int inAppPurchaseCount;

    private int appStoreRatingUsesUntilPrompt;

    /**
     * The JSON key contains dots, so it is matched as one literal name, not as a nested object.
     */
    @SerializedName("push.message.preview")
    boolean messagePreviewEnabled;

    @SerializedName("call.inbound.enabled")
    boolean inboundCallEnabled;

    /**
     * This no-argument constructor lets Gson create the instance, and every field keeps its
     * declared default until deserialization assigns it.
     */
    public SettingsResponse() {
    }

    /**
     * The context is needed only for the fallback path, which reads the bundled default_ui_config
     * array. A non-empty server list is returned as the same list object.
     */
    public List<String> getUiSettings(final Context context) {
        /**
         * If the UIConfig setting is null or empty, display ALL screens
         */
        if (uiSettings == null || uiSettings.size() == 0) {
            // Arrays.asList gives a fixed-size list backed by the resource array, so callers
            // cannot add entries to or remove them from this default.
            return Arrays.asList(context.getResources().getStringArray(R.array.default_ui_config));
        } else {
            return uiSettings;
        }
    }

    /**
     * Setting the list to null or to an empty list makes getUiSettings fall back to the default
     * again.
     */
    public void setUiSettings(List<String> uiSettings) {
        this.uiSettings = uiSettings;
    }

    public List<String> getOfferwallItems() {
        return offerwallItems;
    }

    public List<OfferwallItemResponse> getOfferwallItemsV2() {
        return offerwallItemResponses;
    }

    public int getOfferwallMask() {
        return offerwallMask;
    }

    public List<String> getOfferwalls() {
        return offerwalls;
    }

    public HashMap<String, VideoAdServerResponse> getVideoAdServers() {
        return videoAdServers;
    }

    /**
     * Returns whatever setContext last stored, or null if it was never called.
     */
    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public HashMap<String, String> getAppStoreRating() {
        return appStoreRating;
    }

    public int getCredits() {
        return credits;
    }

    public String getVoipProxy() {
        return proxy;
    }

    public boolean isAvpfEnabled() {
        return avpfEnabled;
    }

    public boolean useEarlyMedia() {
        return mEarlyMedia;
    }

    /**
     * Overwrites the value read from no_ads; adsEnabled and noAdsEnabled then report the new
     * value.
     */
    public void setNoAds(boolean isNoAds) {
        this.noAds = isNoAds;
    }

    public boolean noAdsEnabled() {
        return noAds;
    }

    /**
     * Derived only from noAds, so setNoAds(true) makes this return false.
     */
    public boolean adsEnabled() {
        return !noAdsEnabled();
    }

    public int getMessagesBetweenNativeAds() {
        return messagesBetweenNativeAds;
    }

    /**
     * Only the string reduced, in any letter case, counts. Null or any other value, such as
     * regular, gives false, because equalsIgnoreCase(null) returns false.
     */
    public boolean conversationNativeAdsAreCondensed() {
        return "reduced".equalsIgnoreCase(conversationNativeAdsType);
    }

    /**
     * Reads uses_until_prompt from the appstore_rating map as a string and parses it, so a value
     * of 5 gives 5.
     */
    public int getAppStoreRatingUsesUntilPrompt() {
        try {
            int appStoreRatingUsesUntilPrompt = Integer.parseInt(getAppStoreRating().get("uses_until_prompt"));
            return appStoreRatingUsesUntilPrompt;
        } catch(Exception e) {
            e.printStackTrace();
            // Any failure returns -1. A missing map throws NullPointerException, a missing key
            // passes null to parseInt, and text like soon fails to parse; each is caught here.
            return -1;
        }
    }

    public BaseAdUnitId getAdUnitId() {
        return adUnitId;
    }

    public boolean isInboundCallEnabled() {
        return inboundCallEnabled;
    }

    public boolean isMessagePreviewEnabled() {
        return messagePreviewEnabled;
    }

    /**
     * Get the initially assigned Shutdown Service delay
     * @param defaultShutdownPhoneServiceAfterInMillis Default shutdown delay
     * @return User shutdown Delay from the settings, otherwise the default value.
     */
    public long getServiceShutdownDelay(long defaultShutdownPhoneServiceAfterInMillis) {
        // A positive minute count wins, so 5 gives 5 * 60 * 1000 = 300000 ms. Zero, which is the
        // declared default when the key is absent, or a negative value returns the argument
        // instead.
        return shutdownServiceAfterMin > 0 ? shutdownServiceAfterMin * 60 * 1000 : defaultShutdownPhoneServiceAfterInMillis;
    }

    public String getStunServer() {
        return stunServer;
    }

    public boolean isIceEnabled() {
        return iceEnabled;
    }

    /**
     * Stays null unless the JSON holds data_reward_account_id, matching its explicit initializer.
     */
    public String getAqutoAccountId() {
        return this.aqutoAccountId;
    }

    public String getAqutoCampaignId() {
        return this.aqutoCampaignId;
    }
}
