/*
 * Holds the app settings returned by the server. Gson fills the annotated fields from their JSON
 * keys, and the getters mostly hand them back, some adding fallbacks for absent values such as ad
 * keywords, ad click values, layout ids and outbound calling. A few values are changed on the
 * client through setters. Replacing the UI config posts a change event through
 * postOnBusWithSafeDk, and handleDeeplink posts a DeepLinkHandler on the main bus at most once per
 * instance. Several URL getters share the url map and look up their own key in it.
 */
package com.renrofen.sdk.api.core.response;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.renrofen.sdk.monetization.api.TollProviderConfig;
import com.renrofen.sdk.monetization.video.VideoAdRequestMode;
import com.renrofen.sdk.monetization.video.VideoAdServers;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.event.UiConfigChangedEvent;
import com.renrofen.textme3.DeepLinkHandler;
import com.renrofen.textme3.fragment.reversesignup.AppSettingsResponse;
import com.renrofen.textme3.overlay.OverlayData;
import com.renrofen.textme3.store.model.ContactInfo;
import com.renrofen.textme3.store.model.StoreItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingsResponse extends AppSettingsResponse {

    /**
     * Log tag used when a deeplink string fails to parse.
     */
    private static final String TAG = SettingsResponse.class.getCanonicalName();

    public InboxNativeHouseAd getInboxNativeHouseAd() {
        return inboxNativeHouseAd;
    }

    public StoreItem getInboxBottomCell() {
        return inboxBottomCell;
    }

    public StoreItem getInviteCtaLayout() {
        return inviteCtaLayout;
    }

    public StoreItem getLookupCtaLayout() {
        return lookupCtaLayout;
    }

    public StoreItem getCallLogBottomCell() {
        return callLogBottomCell;
    }

    public boolean isOpusEnabled() {
        return opus;
    }

    /**
     * Get the phone number wizard URL
     *
     * @return phone number wizard as a string
     */
    public String getPhoneNumberWizardUrl() {
        // Returns null either when the server sent no url map or when the map lacks the
        // "phone_number_wizard" key.
        if (url != null) {
            return url.get("phone_number_wizard");
        }
        return null;
    }

    /**
     * Get the phone number list URL
     *
     * @return phone number list as a string
     */
    public String getPhoneNumberListUrl() {
        if (url != null) {
            return url.get("phone_number_list");
        }
        return null;
    }


    public String getWebAppUrl() {
        return webAppUrl;
    }

    public UIConfigResponse getUiConfig(Context context) {
        // Lazily builds a default config from the context when the server sent none. The default
        // is stored, so later calls return the same object and setUiConfig compares against it.
        if (uiConfig == null) {
            uiConfig = UIConfigResponse.createDefault(context);
        }
        return uiConfig;
    }

    public void setUiConfig(UIConfigResponse newConfig) {
        // Counts as changed when exactly one of the old and new configs is null. For example, old
        // null with new set gives true, while both null gives false.
        boolean changed = this.uiConfig == null && newConfig != null || this.uiConfig != null && newConfig == null;
        if (!changed) {
            // Reached only when both are null or both are set. With both set, the change is
            // decided by equals.
            changed = this.uiConfig != null && !this.uiConfig.equals(newConfig);
        }
        // Stored before the event is posted, so a subscriber reading this instance during delivery
        // sees the new config.
        this.uiConfig = newConfig;

        if (changed) {
            // The event carries no data, so subscribers must read the config back. Posting goes
            // through the SafeDK wrapper, so nothing is sent when the Otto SDK is reported
            // disabled.
            postOnBusWithSafeDk(TextMeUp.getBus(), new UiConfigChangedEvent());
        }
    }

    public List<String> getOfferwallItems() {
        return offerwallItems;
    }

    public List<ContactInfo> getOfferwallItemsV4() {
        return offerwallItemsV4;
    }

    public String getKazooUrl() {
        return kazooUrl;
    }

    public OverlayData getToll() {
        return toll;
    }

    /**
     * Drops the overlay data, so getToll returns null afterwards.
     */
    public void clearToll() { toll = null; }

    public int getInboxRefreshNativeAds() {
        return inboxRefreshNativeAds;
    }

    public boolean isWarmupMonetization() {
        return warmupMonetization;
    }

    public VideoAdRequestMode getVideoAdServerRequestMode() {
        return videoAdServerRequestMode;
    }

    public int getTopDiscussionRefreshNativeAds() { return topDiscussionRefreshNativeAds; }

    public boolean isScrollToInboxTopOnResume() {
        return scrollToInboxTopOnResume;
    }

    public boolean isScrollToInboxTopOnAdLoaded() {
        return scrollToInboxTopOnAdLoaded;
    }

    public ArrayList<String> getAnalytics() {
        return analytics;
    }

    public PhoneServiceMode getPhoneServiceMode() {
        return phoneServiceMode;
    }

    public Uri getDeeplink() {
        // The deeplink string is parsed again on every call. A parse failure is logged and yields
        // null, just like an absent deeplink.
        if (deeplink != null) {
            try {
                return Uri.parse(deeplink);
            } catch (Exception e) {
                Log.e(TAG, "Unable to parse " + deeplink + " => " + e.toString());
                return null;
            }
        }
        return null;
    }

    public boolean isDeleteAccount() {
        return deleteAccount;
    }

    public List<CreditItem> getOfferwallItemsV2() {
        return offerwallItemsV2;
    }

    public boolean isShowAllProductsInStore() {
        return showAllProductsInStore;
    }

    public Float getAdClickValue(String adUnit, String key) {
        // Looks up by ad unit first. With adclick_values {"CONVERSATION_1": {"default":
        // 0.00080707422}}, the call ("CONVERSATION_1", "other") returns 0.00080707422.
        if (adclickValues != null && adclickValues.containsKey(adUnit)) {
            // A null key or an unknown key falls back to the unit's "default" entry. If that entry
            // is missing too, the result is null rather than 0.
            if (key != null && adclickValues.get(adUnit).containsKey(key)) {
                return adclickValues.get(adUnit).get(key);
            } else {
                return adclickValues.get(adUnit).get("default");
            }
        } else {
            // An absent map or an unknown ad unit gives 0.0f.
            return 0.0f;
        }
    }

    public Boolean isVideoCallEnabled() {
        // The server value is boxed, so an absent flag stays null here and reads as false. The
        // returned Boolean is therefore never null.
        return videoCallEnabled != null && videoCallEnabled;
    }

    public boolean isPinningEnabled() {
        return pinningEnabled;
    }

    public String getRemoveAdDeeplink() {
        return removeAdDeeplink;
    }

    public ArrayList<String> getMopubTrackerUrls() {
        return mopubTrackerUrls;
    }

    public DiscussionAds getDiscussionAds() {
        return discussionAds;
    }

    public boolean isViewability() {
        return viewability;
    }

    public String getSignature() {
        return signature;
    }

    public boolean isSignatureEnabled() {
        return signatureEnabled;
    }

    public void setSignatureEnabled(boolean enabled) {
        signatureEnabled = enabled;
    }

    public boolean isNodleEnabled() {
        return nodleEnabled;
    }

    public List<CallLogFilter> getCallLogFilters() {
        return callLogFilters;
    }

    public boolean isLogsEnabled() {
        return logsEnabled;
    }

    public boolean hasPremium() {
        return hasPremium;
    }

    public boolean hasDiscussionExport() {
        return hasDiscussionExport;
    }

    public boolean isDontWaitToUploadEvents() {
        return dontWaitToUploadEvents;
    }

    public List<String> getOfferwalls() {
        return offerwalls;
    }

    public VideoAdServers getVideoAdServersV2() {
        return videoAdServersV2;
    }

    public HashMap<String, String> getAppstoreRating() {
        return appstoreRating;
    }

    public int getCredits() {
        return credits;
    }

    public String getProxy() {return proxy;}

    public boolean isAvpf() { return avpf; }

    public boolean isEarlyMedia() { return earlyMedia; }

    public void setNoAds(final boolean noAds) {
        this.noAds = noAds;
    }

    public boolean isNoAds() {
        return noAds;
    }

    /**
     * Always the inverse of the no_ads flag, which setNoAds can override locally.
     */
    public boolean isAdsEnabled() {
        return !isNoAds();
    }

    public int getMessagesBetweenNativeAds() { return messagesBetweenNativeAds; }

    public int getUsesUntilPrompt() {
        try {
            // Reads "uses_until_prompt" from the appstore_rating map. A value of "5" gives 5. A
            // missing map, a missing key or a non-numeric value throws, and the catch turns that
            // into -1.
            return Integer.parseInt(getAppstoreRating().get("uses_until_prompt"));
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public String getAdUnitKeywords(String adUnitKey) {
        String adUnitKeywords = adunitKeywords == null ? null : adunitKeywords.get(adUnitKey);
        // An empty or null per-unit entry yields the global mopub keywords, which may themselves
        // be null.
        if (TextUtils.isEmpty(adUnitKeywords)) {
            return mopubKeywords;
        } else if (TextUtils.isEmpty(mopubKeywords)) {
            return adUnitKeywords;
        } else {
            // With both present, the per-unit keywords come first. For example, "a,b" with global
            // "c" gives "a,b,c".
            return String.format("%s,%s", adUnitKeywords, mopubKeywords);
        }
    }

    public AdLayoutRules getAdunitId() {
        return adunitId;
    }

    public boolean isCallInboundEnabled() { return callInboundEnabled; }

    /**
     * The flag is boxed so that an absent JSON key stays null. Absent counts as enabled, while an
     * explicit false from the server or the setter disables outbound calls.
     */
    public boolean isCallOutboundEnabled() { return (callOutboundEnabled == null) ? true : callOutboundEnabled; }

    public boolean isPushMessagePreview() { return pushMessagePreview; }
    public String getStunServer() { return stunServer; }
    public boolean isIce() { return ice; }

    public String getDataRewardAccountId() { return dataRewardAccountId; }

    public PollfishConfig getPollfish() {
        return pollfish;
    }

    public HashMap<String, TollProviderConfig> getTollProviders() {
        return tollProviders;
    }

    public ReferralConfig getReferral() {
        return referral;
    }

    public boolean isAnimateAdsInInbox() {
        return animateAdsInInbox;
    }

    public MonetizationId getMonetizationId() {
        return monetizationId;
    }

    public String getNoMoreVideoDialogBehavior() {
        return noMoreVideoDialogBehavior;
    }

    public String getAdLayoutId(AdLayoutConfig.AdLayoutSlot adLayoutSlot) {
        if (adlayoutId != null) {
            return adlayoutId.getLayoutId(adLayoutSlot);
        }
        // Without an ad layout config, every slot uses the layout id "default".
        return "default";
    }

    /**
     * Integer setting of the ad layout config for a slot
     *
     * @param adLayoutSlot the current ad layout
     * @return the slot's value, 0 without an ad layout config
     */
    public int getAdLayoutSlotValue(AdLayoutConfig.AdLayoutSlot adLayoutSlot) {
        if (adlayoutId != null) {
            return adlayoutId.getSlotValue(adLayoutSlot);
        }
        return 0;
    }

    public PromoInfo getPromo() {
        return promo;
    }

    public boolean hasPromo() {
        return (promo != null);
    }

    public int getPromoBadgeResId() {
        if (hasPromo()) {
            // Only the badge texts "x2" and "50%" map to drawables. No promo, or any other badge
            // text, yields 0.
            if (promo.getBadge().equals("x2")) {
                return R.drawable.promo_badge_double;
            } else if (promo.getBadge().equals("50%")) {
                return R.drawable.promo_badge_50percent;
            }
        }
        return 0;
    }

    public int getInboxAdDelay() { return inboxAdDelay; }

    /**
     * Compares against another SettingsResponse. When that one holds the same deeplink and has
     * already handled it, nothing happens again. A null dataSettings skips the comparison.
     */
    public void handleDeeplink(Context context, SettingsResponse dataSettings) {
        // nothing to handle without a deeplink
        if(getDeeplink() == null) {
            return;
        }
        // don't handle deeplink if same and already handled
        if(dataSettings != null
                && dataSettings.getDeeplink() != null
                && dataSettings.getDeeplink().compareTo(getDeeplink()) == 0
                && dataSettings.isDeeplinkHandled()) {
            // Uri.compareTo compares the string forms, so an equal text means the same deeplink.
            return;
        }
        // The flag of this instance makes a second call on the same object do nothing.
        if(getDeeplink() != null && !deeplinkHandled) {
            // Posts straight on the main bus, not through postOnBusWithSafeDk. getDeeplink parses
            // the string afresh for this call.
            TextMeUp.getMainBus().post(new DeepLinkHandler(context, getDeeplink()));
            // Set only after the post, and read by a later instance's handleDeeplink through
            // isDeeplinkHandled.
            deeplinkHandled = true;
        }
    }

    /**
     * Local state with no JSON mapping. It starts false and only handleDeeplink sets it.
     */
    private boolean deeplinkHandled;

    private boolean isDeeplinkHandled() {
        return this.deeplinkHandled;
    }

    public boolean isCallStatisticsEnabled() {
        return callStatisticsEnabled;
    }

    @SerializedName("promo")
    @Expose
    PromoInfo promo;

    @SerializedName("offerwall_items")
    @Expose
    List<String> offerwallItems;

    @SerializedName("offerwall_items_v2")
    @Expose
    List<CreditItem> offerwallItemsV2;

    @SerializedName("offerwall_items_v4")
    @Expose
    List<ContactInfo> offerwallItemsV4;

    @SerializedName("monetization_id")
    @Expose
    MonetizationId monetizationId;

    @SerializedName("pollfish")
    @Expose
    PollfishConfig pollfish;

    @SerializedName("kazoo_url")
    @Expose
    String kazooUrl;

    /**
     * The JSON key contains dots and is matched literally as one key.
     */
    @SerializedName("call.inbound.enabled")
    @Expose
    boolean callInboundEnabled;

    /**
     * Boxed so that absence can be told apart from false; see isCallOutboundEnabled.
     */
    @SerializedName("call.outbound.enabled")
    @Expose
    Boolean callOutboundEnabled;

    @SerializedName("push.message.preview")
    @Expose
    boolean pushMessagePreview;

    @SerializedName("referral")
    @Expose
    ReferralConfig referral;

    @SerializedName("toll")
    @Expose
    OverlayData toll;

    @SerializedName("delete_account")
    @Expose
    boolean deleteAccount;

    @SerializedName("animate_ads_in_inbox")
    @Expose
    boolean animateAdsInInbox;

    @SerializedName("no_more_video_dialog_behavior")
    @Expose
    String noMoreVideoDialogBehavior;

    @SerializedName("adlayout_id")
    @Expose
    AdLayoutConfig adlayoutId;

    @SerializedName("warmup_monetization")
    @Expose
    boolean warmupMonetization;

    @SerializedName("video_ad_server_request_mode")
    @Expose
    VideoAdRequestMode videoAdServerRequestMode;

    @SerializedName("phone_service_mode")
    @Expose
    PhoneServiceMode phoneServiceMode;

    @SerializedName("call_statistics_enabled")
    @Expose
    boolean callStatisticsEnabled;

    @SerializedName("inbox_ad_delay")
    @Expose
    int inboxAdDelay;

    @SerializedName("top_discussion_refresh_native_ads")
    @Expose
    int topDiscussionRefreshNativeAds;

    @SerializedName("deeplink")
    @Expose
    String deeplink;

    @SerializedName("dont_wait_to_upload_events")
    @Expose
    public boolean dontWaitToUploadEvents;

    /**
     * Can be overridden locally by setNoAds. isAdsEnabled returns its inverse.
     */
    @SerializedName("no_ads")
    @Expose
    boolean noAds;

    @SerializedName("nodle_enabled")
    @Expose
    private boolean nodleEnabled;

    @SerializedName("call_log_filters")
    @Expose
    private List<CallLogFilter> callLogFilters;

    @SerializedName("logs_enabled")
    @Expose
    private boolean logsEnabled;

    @SerializedName("has_premium")
    @Expose
    private boolean hasPremium;

    @SerializedName("has_discussion_export")
    @Expose
    private boolean hasDiscussionExport;

    @SerializedName("hotspot_service_enabled")
    @Expose
    private boolean hotspotServiceEnabled;

    public void setDiscussionAds(final DiscussionAds discussionAds) {
        this.discussionAds = discussionAds;
    }

    public boolean isHotspotServiceEnabled() {
        return hotspotServiceEnabled;
    }

    public void setHotspotServiceEnabled(boolean hotspotServiceEnabled) {
        this.hotspotServiceEnabled = hotspotServiceEnabled;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Nullable
    public String getHotspotOnboardingUrl() {
        // Same url map as the phone number URLs, under the "hotspot_onboarding" key. Returns null
        // when either the map or the key is absent.
        return url != null ? url.get("hotspot_onboarding") : null;
    }

    @Nullable
    public String getExportDiscussionUrl() {
        return url != null ? url.get("export_discussion") : null;
    }

    @Nullable
    public String getGdprUrl() {
        return url != null ? url.get("gdpr") : null;
    }

    /**
     * Makes the flag non-null, so the absent-means-enabled default no longer applies.
     */
    public void setCallOutboundEnabled(boolean enabled) {
        callOutboundEnabled = enabled;
    }

    /**
     * Global keywords that getAdUnitKeywords appends after any per-unit keywords.
     */
    @SerializedName("mopub_keywords")
    @Expose
    private String mopubKeywords;

    @SerializedName("scroll_to_inbox_top_on_resume")
    @Expose
    private boolean scrollToInboxTopOnResume;

    @SerializedName("scroll_to_inbox_top_on_ad_loaded")
    @Expose
    private boolean scrollToInboxTopOnAdLoaded;

    @SerializedName("analytics")
    @Expose
    private ArrayList<String> analytics;

    /**
     * Show all products by default in store
     */
    @SerializedName("show_all_products_in_store")
    @Expose
    private boolean showAllProductsInStore;

    /**
     * adclick_values{ "CONVERSATION_1": { "default": 0.00080707422 } }
     */
    @SerializedName("adclick_values")
    @Expose
    private HashMap<String, HashMap<String, Float>> adclickValues;

    /**
     * User ability to pin discussion is controlled by the server
     */
    @SerializedName("pinning_enabled")
    @Expose
    private boolean pinningEnabled;

    @SerializedName("remove_ad_deeplink")
    @Expose
    private String removeAdDeeplink;

    /**
     * MoPub event tracking urls
     */
    @SerializedName("mopub_tracker_urls")
    @Expose
    private ArrayList<String> mopubTrackerUrls;

    /**
     * Discussion ads configuration
     */
    @SerializedName("discussion_ads")
    @Expose
    private DiscussionAds discussionAds;

    @SerializedName("viewability")
    @Expose
    private boolean viewability;

    /**
     * Signature text
     */
    @SerializedName("signature")
    @Expose
    private String signature;

    /**
     * Signature status which can be toggled by the user
     */
    @SerializedName("signature_enabled")
    @Expose
    private boolean signatureEnabled;

    /**
     * Proxy address, e.g. "203.0.113.10:5060"
     */
    @SerializedName("proxy")
    @Expose
    String proxy;

    /**
     * STUN server
     */
    @SerializedName("stun_server")
    @Expose
    String stunServer;

    /**
     * Credits balance shown to the user
     */
    @SerializedName("credits")
    @Expose
    int credits;

    /**
     * App store rating prompt settings
     */
    @SerializedName("appstore_rating")
    @Expose
    HashMap<String, String> appstoreRating;
    /**
     * Offerwall names; may be null
     */
    @SerializedName("offerwalls")
    @Expose
    List<String> offerwalls;

    /**
     * Inbox Native House Ad
     */
    @SerializedName("inbox_native_house_ad")
    @Expose
    InboxNativeHouseAd inboxNativeHouseAd;

    /**
     * Video calling flag
     */
    @SerializedName("video_call_enabled")
    @Expose
    Boolean videoCallEnabled;

    /**
     * Video ad servers
     */
    @SerializedName("video_ad_servers_v2")
    @Expose
    VideoAdServers videoAdServersV2;


    @SerializedName("messages_between_native_ads")
    @Expose
    int messagesBetweenNativeAds;

    /**
     * Inbox native ads refresh rate
     */
    @SerializedName("inbox_refresh_native_ads")
    @Expose
    int inboxRefreshNativeAds;

    @SerializedName("avpf")
    @Expose
    boolean avpf;

    @SerializedName("early_media")
    @Expose
    boolean earlyMedia;

    @SerializedName("ui_config")
    @Expose
    UIConfigResponse uiConfig;

    @SerializedName("inbox_bottom_cell")
    @Expose
    StoreItem inboxBottomCell;

    @SerializedName("invite_cta_layout")
    @Expose
    StoreItem inviteCtaLayout;

    @SerializedName("lookup_cta_layout")
    @Expose
    StoreItem lookupCtaLayout;

    @SerializedName("call_log_bottom_cell")
    @Expose
    StoreItem callLogBottomCell;

    /**
     * Shared lookup for the wizard, list, hotspot onboarding, discussion export and gdpr URL
     * getters.
     */
    @SerializedName("url")
    @Expose
    HashMap<String, String> url;

    @SerializedName("adunit_id")
    @Expose
    AdLayoutRules adunitId;

    /**
     * Per-ad-unit keywords, merged with mopubKeywords in getAdUnitKeywords.
     */
    @SerializedName("adunit_keywords")
    @Expose
    Map<String, String> adunitKeywords;

    @SerializedName("ice")
    @Expose
    boolean ice;

    @SerializedName("opus")
    @Expose
    boolean opus;

    @SerializedName("data_reward_account_id")
    @Expose
    String dataRewardAccountId;

    @SerializedName("toll_providers")
    @Expose
    HashMap<String, TollProviderConfig> tollProviders;

    @SerializedName("web_app_url")
    @Expose
    String webAppUrl;

    /**
     * Passes null to the superclass constructor. Every field keeps its Java default until it is
     * filled or set.
     */
    protected SettingsResponse() {
        super(null);
    }

    /**
     * SafeDK-instrumented post on the bus; skipped when the Otto SDK is disabled
     */
    public static void postOnBusWithSafeDk(Bus bus, Object event) {
        // The log line is written before the enabled check, so it appears even when the call is
        // skipped.
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        // When the "com.squareup.otto" SDK is reported disabled, the event is dropped silently.
        // setUiConfig listeners then get no notification.
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        // Timing starts just before the call and stops right after it. Both sides use the same
        // method signature string.
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.c(event);
        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }
}
