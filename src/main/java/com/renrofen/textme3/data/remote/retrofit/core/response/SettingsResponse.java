/*
 * Holds the settings the server returns. Gson maps them onto the annotated fields, and the class
 * extends AppSettingsResponse. Most methods are getters that supply a fallback when a key is
 * missing: URL lookups go through the urls map, ad layout lookups go through adLayout, and several
 * Boolean wrappers treat null in different ways. A few members keep local state or have side
 * effects: the lazily created default UI config, the per-instance deferred deeplink flag and the
 * Context stored by setContext. getCCPADoNotSell writes a privacy string to the default shared
 * preferences on every call, and setUiSettings posts UiConfigChangedEvent only when the config
 * really changes.
 */
package com.renrofen.textme3.data.remote.retrofit.core.response;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.ads.data.local.model.settings.HouseAdResponse;
import com.renrofen.ads.data.local.model.settings.OfferwallItemResponse;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ads.monetization.api.TollProviderConfig;
import com.renrofen.textme3.ads.monetization.settings.VideoAdServerRequestMode;
import com.renrofen.textme3.ads.monetization.settings.VideoAdServerSettings;
import com.renrofen.settings.model.response.user.misc.OverlayData;
import com.renrofen.textme3.data.local.events.UiConfigChangedEvent;
import com.renrofen.textme3.data.remote.retrofit.response.AppSettingsResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StorePageResponse;
import com.renrofen.settings.model.response.user.misc.GiphySettings;
import com.renrofen.settings.model.response.user.misc.PollfishSettings;
import com.renrofen.settings.model.response.user.misc.Referral;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

import telephony.PhoneServiceMode;

/**
 * Server-provided application settings.
 */
public class SettingsResponse extends AppSettingsResponse {

    /**
     * Keys into the urls map, read by the matching URL getters further down; each getter returns
     * null when the map or the key is absent.
     */
    public static final String KEY_HOTSPOT_ONBOARDING = "hotspot_onboarding";
    public static final String KEY_EXPORT_DISCUSSION = "export_discussion";
    public static final String KEY_PHONE_NUMBER_LIST = "phone_number_list";
    private static final String KEY_EVENTS_REPORTING_ENDPOINT = "events_reporting_endpoint";
    private static final String KEY_PHONE_NUMBER_WIZARD = "phone_number_wizard";
    public static final String NO_MORE_VIDEO_LEGACY = "legacy";
    public static final String NO_MORE_VIDEO_AUTO = "auto";
    public static final String NO_MORE_VIDEO_NO_LATER_BUTTON = "no_later_button";
    /**
     * Used only as the Timber tag when a deferred deeplink cannot be parsed.
     */
    private static final String TAG = SettingsResponse.class.getCanonicalName();

    @Expose
    @SerializedName("appsflyer_events")
    private List<String> appsFlyerEvents;

    @Expose
    @SerializedName("discussion_ads")
    private AdsConversationSettings adsConversationSettings;

    @Expose
    @SerializedName("can_text")
    String canText;

    @Expose
    @SerializedName("do_not_sell")
    Boolean ccpaDoNotSell;

    @Expose
    @SerializedName("can_call")
    String canCall;

    @Expose
    @SerializedName("credits")
    int credits;

    @Expose
    @SerializedName("in_app_purchase_count")
    int inAppPurchaseCount;

    @Expose
    @SerializedName("toll_providers")
    HashMap<String, TollProviderConfig> tollProviders;

    @Expose
    @SerializedName("proxy")
    String proxy;

    @Expose
    @SerializedName("avpf")
    boolean avpfEnabled;

    @Expose
    @SerializedName("fyber_video_mediation_enabled")
    boolean fyberVideoMediationEnabled;

    @Expose
    @SerializedName("early_media")
    boolean mEarlyMedia;

    private Context mContext;

    @Expose
    @SerializedName("offerwall")
    String offerwall;

    @Expose
    @SerializedName("facebook_invitation_type")
    int facebookInviteType;

    @Expose
    @SerializedName("register_timeout")
    int registerTimeout;

    @Expose
    @SerializedName("invite_warn_before_sending")
    boolean inviteWarnBeforeSending;

    @Expose
    @SerializedName("invite_all_contact")
    boolean inviteAllContacts;

    @Expose
    @SerializedName("no_ads")
    boolean noAds;

    @Expose
    @SerializedName("reward_enabled")
    boolean rewardEnabled;

    @Expose
    @SerializedName("offerwall_mask")
    int offerwallMask;

    @Expose
    @SerializedName("offerwalls")
    List<String> offerwalls;

    @Expose
    @SerializedName("invite_button_is_readable")
    boolean inviteButtonIsReadable;

    @Expose
    @SerializedName("textme_number")
    String textmeNumber;

    /**
     * Set that, if true, should use OPUS codec when calling.
     */
    @Expose
    @SerializedName("opus")
    boolean isOpusEnabled;


    @Expose
    @SerializedName("analytics")
    private ArrayList<String> analyticsDomains;

    /**
     * Starts as false, but the payload can still set it to null explicitly, which is why
     * isNewService() turns null back into false before returning.
     */
    @Expose
    @SerializedName("is_new_service")
    Boolean isNewService = false;

    @Expose
    @SerializedName("kazoo_url")
    String kazooUrl;

    @Expose
    @SerializedName("transport")
    String transport;

    @Expose
    @SerializedName("has_new_cold_start")
    boolean hasNewColdStart = true;

    /**
     * Shared lookup table for every URL getter (wizard, number list, hotspot onboarding, export,
     * GDPR, CCPA, privacy center, robocall upsell, events endpoint); a missing map makes all of
     * them return null.
     */
    @Expose
    @SerializedName("url")
    HashMap<String, String> urls;

    /**
     * Initializers such as this one act as defaults when the key is absent, because the instance
     * comes from the no-argument constructor before Gson fills in the keys that are present.
     */
    @Expose
    @SerializedName("dual_bottom_ad_refresh")
    int dualBottomAdRefresh = 10;

    /**
     * Allows to define a specific layout for inbox bottom cell.
     */
    @Expose
    @SerializedName("inbox_bottom_cell")
    StoreLayoutResponse inboxBottomCell;

    /**
     * Allows to define a specific layout for call log bottom cell.
     */
    @Expose
    @SerializedName("call_log_bottom_cell")
    StoreLayoutResponse callLogBottomCell = null;

    /**
     * Allows to define a specific layout for the voicemail transcript upsell cell.
     */
    @Expose
    @SerializedName("voicemail_transcript_upsell_cell")
    StoreLayoutResponse voicemailTranscriptUpsellCell = null;

    /**
     * Layout for Inbox native house Ads
     */
    @Expose
    @SerializedName("inbox_native_house_ad")
    HouseAdResponse inboxNativeHouseAd;

    @Expose
    @SerializedName("adlayout_id")
    AdLayout adLayout;

    @Expose
    @SerializedName("ui_config")
    UIConfigResponse uiConfig;

    @Expose
    @SerializedName("offerwall_items")
    List<String> offerwallItems;

    @Expose
    @SerializedName("offerwall_items_v2")
    List<OfferwallItemResponse> offerwallItemResponses;

    @Expose
    @SerializedName("offerwall_items_v4")
    List<StorePageResponse> storePageResponses = null;

    // The store's TML pages: kept in this stored copy, from which the settings module reads them (getStorePageResponses)
    @Expose
    @SerializedName("page_v4")
    List<com.renrofen.tml.data.local.model.page.TMLPageResponse> storePagesV4 = null;

    @Expose
    @SerializedName("invite_cta_layout")
    StoreLayoutResponse inviteCtaLayout;

    @Expose
    @SerializedName("lookup_cta_layout")
    StoreLayoutResponse lookupCtaLayout;

    @Expose
    @SerializedName("call.inbound.enabled")
    boolean inboundCallEnabled;

    /**
     * isOutboundCallEnabled treats null as enabled, so only an explicit false from the payload or
     * from setOutboundCallEnabled turns outbound calls off.
     */
    @Expose
    @SerializedName("call.outbound.enabled")
    Boolean outboundCallEnabled; //Must null by default

    @Expose
    @SerializedName("call.block_spam_call.enabled")
    boolean blockSpamCallEnabled = false;

    /**
     * This starts empty (the overlay class's null instance). It is set when "toll" is present in
     * the payload and cleared by resetTollOverlay().
     */
    @Expose
    @SerializedName("toll")
    OverlayData tollOverlay = OverlayData.Companion.nullInstance();

    @Expose
    @SerializedName("push.message.preview")
    boolean messagePreviewEnabled;

    @Expose
    @SerializedName("delete_account")
    boolean deleteAccountEnabled = false;

    /**
     * Info about if ads in inbox should animate or not when they appear/disappear
     */
    @Expose
    @SerializedName("animate_ads_in_inbox")
    boolean animateAdsInInbox = true;

    /**
     * Set a shutdown value explicitly
     */
    @Expose
    @SerializedName("shutdown_service_after_min")
    int shutdownServiceAfterMin = 0;

    /**
     * Changed locally through setHotSpotServiceEnabled as well as by the payload.
     */
    @Expose
    @SerializedName("hotspot_service_enabled")
    private boolean hotSpotServiceEnabled = false;

    /**
     * Reward Aquto Data settings
     */
    @Expose
    @SerializedName("data_reward_account_id")
    String aqutoAccountId = null;

    @Expose
    @SerializedName("data_reward_campaign_id")
    String aqutoCampaignId = null;

    /**
     * Pollfish Settings
     */
    @Expose
    @SerializedName("pollfish")
    PollfishSettings pollfishSettings;

    @Expose
    @SerializedName("web_app_url")
    String webAppUrl = "https://web.messaging.example";

    @Expose
    @SerializedName("warmup_monetization")
    boolean warmupMonetization = false;

    @Expose
    @SerializedName("promo")
    Promo promo = null;

    public Promo getPromo() {
        return promo;
    }

    public boolean isPromoLive() {
        // Live here only means a promo object is present; its start and end dates are not checked.
        return promo != null;
    }

    public int getPromoBadge() {

        if (isPromoLive()) {
            // An unknown or missing promo type gives 0, meaning no badge drawable.
            if ("x2".equals(promo.getType())) {
                // For example, a promo of type "x2" gets R.drawable.x2 and a promo of type "50%"
                // gets R.drawable.off; the type strings are compared case-sensitively.
                return R.drawable.x2;
            } else if ("50%".equals(promo.getType())) {
                return R.drawable.off;
            } else {
                return 0;
            }
        }
        // With no promo at all, the result is the same 0 as for an unknown type, so callers can
        // check for 0 alone.
        return 0;
    }

    @Expose
    @SerializedName("no_more_video_dialog_behavior")
    String noMoreVideoDialogBehavior;

    @Expose
    @SerializedName("adunit_id")
    BaseAdUnitId adUnitId;

    @Expose
    @SerializedName("adunit_keywords")
    Map<String, String> adUnitKeywords;

    @Expose
    @SerializedName("appstore_rating")
    HashMap<String, String> appStoreRating;

    @Expose
    @SerializedName("stun_server")
    String stunServer;

    @Expose
    @SerializedName("ice")
    boolean iceEnabled;

    @Expose
    @SerializedName("mopub_keywords")
    private String moPubKeywords = null;

    @Expose
    @SerializedName("inbox_ad_delay")
    int inboxAdDelay = 0;

    @Expose
    @SerializedName("scroll_to_inbox_top_on_resume")
    private boolean scrollToInboxTopOnResume = true;

    @Expose
    @SerializedName("scroll_to_inbox_top_on_ad_loaded")
    private boolean scrollToInboxTopOnAdLoaded = true;

    @Expose
    @SerializedName("deeplink")
    String deferredDeeplink;

    private boolean deferredDeeplinkOpened = false;

    @Expose
    @SerializedName("show_all_products_in_store")
    private boolean showAllProductsInStore = false;

    @Expose
    @SerializedName("monetization_id")
    MonetizationAppIdResponse monetizationAppIdResponse;

    @Expose
    @SerializedName("pinning_enabled")
    private boolean certificatePinningEnabled = false;

    @Expose
    @SerializedName("remove_ad_deeplink")
    private String removeAdDeeplink;

    @Expose
    @SerializedName("mopub_tracker_urls")
    private ArrayList<String> mopubTrackerUrls = null;

    @Expose
    @SerializedName("discussion_native_ads")
    String conversationNativeAdsType;

    @Expose
    @SerializedName("messages_between_native_ads")
    int messagesBetweenNativeAds;

    /**
     * Click values per network and ad format.
     */

    @Expose
    @SerializedName("adclick_values")
    private HashMap<String, HashMap<String, Float>> adClickValues;

    @Expose
    @SerializedName("enable_dual_bottom_ad")
    boolean enableDualBottomAd;

    @Expose
    @SerializedName("video_call_enabled")
    Boolean videoCallEnabled;

    @Expose
    @SerializedName("viewability")
    private boolean viewabilityEnabled = false;

    @Expose
    @SerializedName("signature")
    private String signature = "";

    @Expose
    @SerializedName("signature_enabled")
    private boolean signatureEnabled = false;

    @Expose
    @SerializedName("call_log_filters")
    private List<CallLogFilter> callLogFilters = null;

    @Expose
    @SerializedName("logs_enabled")
    private boolean logsEnabled = false;

    @Expose
    @SerializedName("has_premium")
    private boolean hasPremium = false;

    @Expose
    @SerializedName("has_discussion_export")
    private boolean hasConversationExport = false;

    @Expose
    @SerializedName("giphy")
    GiphySettings giphySettings;

    @Expose
    @SerializedName("inbox_refresh_native_ads")
    int inboxRefreshNativeAds = 0;

    @Expose
    @SerializedName("video_ad_servers_v2")
    VideoAdServerSettings videoAdServerSettings;

    /**
     * BACKFILL is the mode used when the payload omits the key.
     */
    @Expose
    @SerializedName("video_ad_server_request_mode")
    VideoAdServerRequestMode videoAdServerRequestMode = VideoAdServerRequestMode.BACKFILL;

    @Expose
    @SerializedName("uses_until_prompt")
    private int appStoreRatingUsesUntilPrompt;

    @Expose
    @SerializedName("top_discussion_refresh_native_ads")
    int topDiscussionAdDelay = 0;

    @Expose
    @SerializedName("referral")
    Referral referral;

    /**
     * TRANSIENT is the mode used when the payload omits the key.
     */
    @Expose
    @SerializedName("phone_service_mode")
    PhoneServiceMode phoneServiceMode = PhoneServiceMode.TRANSIENT;

    @Expose
    @SerializedName("is_proximity_sensor_disable")
    private boolean isProximitySensorDisabled = false;

    @Expose
    @SerializedName("call_statistics_enabled")
    boolean callStatisticsEnabled = false;

    /**
     * Public as well as exposed through dontWaitToUploadEvents(), so callers may read it either
     * way.
     */
    @Expose
    @SerializedName("dont_wait_to_upload_events")
    public boolean dontWaitToUploadEvents = false;

    /** The chat the shell opens (ABSwitch.isNewChat): kept in the stored settings that the settings repository reads. */
    @Expose
    @SerializedName("is_new_chat")
    boolean isNewChat = false;

    /** The ad network of the ad slots (ABSwitch.isAdMob): kept in the stored settings that the settings repository reads. */
    @Expose
    @SerializedName("admob_enabled")
    boolean admobEnabled = false;

    /**
     * Private, so instances come only from getTestInstance, the parcel constructor or reflective
     * creation by Gson; all of these start from the field initializers.
     */
    private SettingsResponse() {
    }

    protected SettingsResponse(Parcel in) {
        // Delegates entirely to the superclass parcel constructor; no field of this class is read
        // here, so each one keeps its initializer value.
        super(in);
    }

    public int getDualBottomAdRefresh() {
        return dualBottomAdRefresh;
    }

    public HouseAdResponse getInboxNativeHouseAd() {
        return inboxNativeHouseAd;
    }

    public String getGiphyApiKey() {
        // Returns null when that settings object is missing, so callers must handle a missing key.
        return giphySettings != null ? giphySettings.getApiKey() : null;
    }

    public StoreLayoutResponse getInboxBottomCell() {
        return inboxBottomCell;
    }

    /**
     * @return A test instance of {@link SettingsResponse}.
     */
    public static SettingsResponse getTestInstance() {

        // Every field keeps its initializer: for example outbound calls count as enabled,
        // dualBottomAdRefresh is 10 and uiConfig is null until getUiConfig fills it.
        return new SettingsResponse();

    }

    public StoreLayoutResponse getInviteCtaLayout() {
        return inviteCtaLayout;
    }

    public StoreLayoutResponse getLookupCtaLayout() {
        return lookupCtaLayout;
    }

    public StoreLayoutResponse getCallLogBottomCell() {
        return callLogBottomCell;
    }

    /**
     * @return The configuration for the voicemail transcript upsell cell.
     */
    public StoreLayoutResponse getVoicemailTranscriptUpsellCell() {
        return voicemailTranscriptUpsellCell;
    }

    public boolean isOpusEnabled() {
        return isOpusEnabled;
    }

    public String getPhoneNumberWizardUrl() {
        return urls != null ? urls.get(KEY_PHONE_NUMBER_WIZARD) : null;
    }

    public String getPhoneNumberListUrl() {
        return urls != null ? urls.get(KEY_PHONE_NUMBER_LIST) : null;
    }

    private Promo setPromo() {

        try {
            // Builds a fixed promo of type "x2" with two targets and assigns it to promo. The
            // assignment happens only after the whole chain succeeds, so a ParseException leaves
            // the previous promo untouched while the method returns null.
            return promo = new Promo()
                    .setEnd(new SimpleDateFormat("MM/dd/yyyy").parse("11/25/2016"))
                    .setMessage("This is a test")
                    .setStart(new SimpleDateFormat("MM/dd/yyyy").parse("11/21/2016"))
                    .setTargets(Arrays.asList("inapp", "survey"))
                    .setType("x2");
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getWebAppUrl() {
        return webAppUrl;
    }


    public UIConfigResponse getUiConfig(Context context) {
        // The default is cached in the field, so later calls return the same object and a
        // following setUiSettings compares against this default rather than against null.
        if (uiConfig == null) {
            // generate default
            uiConfig = UIConfigResponse.defaultUIConfigResponse(context);
        }
        return uiConfig;
    }

    /**
     * Update UI config and notify listeners when it changed.
     *
     * @param uiConfig the new UI config
     */
    public void setUiSettings(final UIConfigResponse uiConfig) {

        // True when exactly one side is null. For example, old null and new non-null gives true,
        // and old null and new null gives false.
        boolean changed = (this.uiConfig == null) != (uiConfig == null);
        // When both are non-null, equals decides whether they differ. Two equal configs leave
        // changed false, so no event is posted.
        changed = changed || (this.uiConfig != null && !this.uiConfig.equals(uiConfig));
        this.uiConfig = uiConfig;
        if (changed) {
            // Posted after the field is updated, so listeners that read the config see the new
            // value.
            TextMeUp.getBus().post(new UiConfigChangedEvent());
        }

    }

    public List<String> getOfferwallItems() {
        return offerwallItems;
    }

    public List<StorePageResponse> getStorePageResponses() {
        return storePageResponses;
    }

    public String getKazooUrl() {
        return kazooUrl;
    }

    public OverlayData getTollOverlay() {
        return tollOverlay;
    }

    public void resetTollOverlay() {
        // After this, getTollOverlay returns null rather than the empty instance the field starts
        // with, so callers must handle both.
        tollOverlay = null;
    }

    public int getInboxRefreshNativeAds() {
        return inboxRefreshNativeAds;
    }

    public boolean isWarmupMonetization() {
        return warmupMonetization;
    }

    public VideoAdServerRequestMode getVideoAdServerRequestMode() {
        return videoAdServerRequestMode;
    }

    public int getTopDiscussionAdDelay() {
        return topDiscussionAdDelay;
    }

    public boolean shouldScrollToInboxTopOnResume() {
        return scrollToInboxTopOnResume;
    }

    public boolean shouldScrollToInboxTopOnAdLoaded() {
        return scrollToInboxTopOnAdLoaded;
    }

    public List<String> _getAppsFlyerEvents() {
        return appsFlyerEvents;
    }

    public ArrayList<String> getAnalyticsDomains() {
        return analyticsDomains;
    }

    public PhoneServiceMode getPhoneServiceMode() {
        return phoneServiceMode;
    }

    public Uri getDeferredDeeplink() {
        // The string is parsed again on each call, so every call returns a new Uri.
        if (deferredDeeplink != null) {
            try {
                return Uri.parse(deferredDeeplink);
            } catch (Exception e) {
                // Any parse failure is logged and reported as null, the same result as an absent
                // link.
                Timber.tag(TAG).e("Unable to parse " + deferredDeeplink + " => " + e);
                return null;
            }
        }
        return null;
    }

    public boolean isDeleteAccountEnabled() {
        return deleteAccountEnabled;
    }

    public List<OfferwallItemResponse> getOfferwallItemsV2() {
        return offerwallItemResponses;
    }

    public boolean showAllProductsInStore() {
        return showAllProductsInStore;
    }

    public Float getAdClickValue(String network, String format) {
        // Example with {"net": {"banner": 0.5, "default": 0.1}}: ("net", "banner") gives 0.5,
        // ("net", "video") or ("net", null) gives 0.1, and ("other", anything) gives 0f.
        if (adClickValues != null && adClickValues.containsKey(network)) {
            if (format != null && adClickValues.get(network).containsKey(format)) {
                return adClickValues.get(network).get(format);
            } else {
                // If the network has no "default" entry either, this returns null rather than 0f,
                // so callers must handle a null Float.
                return adClickValues.get(network).get("default");
            }
        }

        return 0f;
    }

    public boolean isEnableDualBottomAd() {
        return enableDualBottomAd;
    }

    public Boolean isVideoCallEnabled() {
        // Unlike outbound calling, a missing video_call_enabled counts as disabled.
        return videoCallEnabled != null ? videoCallEnabled : false;
    }

    public boolean isCertificatePinningEnabled() {
        return certificatePinningEnabled;
    }

    public String getRemoveAdDeeplink() {
        return removeAdDeeplink;
    }

    public ArrayList<String> getMopubTrackerUrls() {
        return this.mopubTrackerUrls;
    }

    public AdsConversationSettings getAdsConversationSettings() {
        return adsConversationSettings;
    }

    public boolean isViewabilityEnabled() {
        return viewabilityEnabled;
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

    public List<CallLogFilter> getCallLogFilters() {
        return callLogFilters;
    }

    public boolean areLogsEnabled() {
        return logsEnabled;
    }

    public boolean hasPremium() {
        return hasPremium;
    }

    public boolean hasConversationExport() {
        return hasConversationExport;
    }

    public boolean isProximitySensorDisabled() {
        return isProximitySensorDisabled;
    }

    public void setProximitySensorDisabled(boolean isProximitySensorDisabled) {
        this.isProximitySensorDisabled = isProximitySensorDisabled;
    }

    public boolean dontWaitToUploadEvents() {
        return dontWaitToUploadEvents;
    }

    public int getOfferwallMask() {
        return offerwallMask;
    }

    public List<String> getOfferwalls() {
        return offerwalls;
    }

    public VideoAdServerSettings getVideoAdServerSettings() {
        return videoAdServerSettings;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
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

    public void setNoAds(boolean noAds) {
        this.noAds = noAds;
    }

    public boolean adsEnabled() {
        // Inverts noAdsEnabled, which also calls getCCPADoNotSell, so every check here also
        // rewrites the stored privacy string.
        return !noAdsEnabled();
    }

    public int getMessagesBetweenNativeAds() {
        return messagesBetweenNativeAds;
    }

    public boolean conversationNativeAdsAreCondensed() {
        // Case-insensitive, so "Reduced" also matches; a null type gives false.
        return "reduced".equalsIgnoreCase(conversationNativeAdsType);
    }

    public int getAppStoreRatingUsesUntilPrompt() {
        try {
            // Parses the "uses_until_prompt" entry of the appStoreRating map, not the
            // appStoreRatingUsesUntilPrompt field.
            return Integer.parseInt(getAppStoreRating().get("uses_until_prompt"));
        } catch (Exception e) {
            e.printStackTrace();
            // A null map, a missing entry or a non-numeric value all end here, and -1 is returned.
            return -1;
        }
    }

    /**
     * Keywords for the given ad unit, combined with the global MoPub keywords.
     */
    public String getAdUnitKeywords(String key) {
        // Looks up the ad unit's own keywords first; a null map is treated the same as a missing
        // entry.
        String keywords = adUnitKeywords == null ? null : adUnitKeywords.get(key);
        if (TextUtils.isEmpty(keywords)) {
            // With no unit keywords, the global keywords are returned as they are, which may be
            // null.
            return moPubKeywords;
        }
        if (TextUtils.isEmpty(moPubKeywords)) {
            return keywords;
        }
        // Example: unit keywords "a,b" and global keywords "g" give "a,b,g"; the global part
        // always comes last.
        return keywords + "," + moPubKeywords;
    }

    public BaseAdUnitId getAdUnitId() {
        return adUnitId;
    }

    public boolean isInboundCallEnabled() {
        return inboundCallEnabled;
    }

    public boolean isOutboundCallEnabled() {
        // Null counts as enabled, so a payload without "call.outbound.enabled" leaves outbound
        // calling on.
        return outboundCallEnabled == null || outboundCallEnabled;
    }

    public boolean isBlockSpamCallEnabled() {
        return blockSpamCallEnabled;
    }

    public boolean isMessagePreviewEnabled() {
        return messagePreviewEnabled;
    }

    public long getServiceShutdownDelay(long defaultDelay) {
        // Minutes are turned into milliseconds: 5 gives 5 * 60 * 1000 = 300000. A value of 0 or
        // below falls back to defaultDelay. The product is computed in int arithmetic before it is
        // widened to long.
        return shutdownServiceAfterMin > 0 ? shutdownServiceAfterMin * 60 * 1000 : defaultDelay;
    }

    public String getStunServer() {
        return stunServer;
    }

    public boolean isIceEnabled() {
        return iceEnabled;
    }

    public String getAqutoAccountId() {
        return aqutoAccountId;
    }

    public String getAqutoCampaignId() {
        return aqutoCampaignId;
    }

    public PollfishSettings getPollfishSettings() {
        return pollfishSettings;
    }

    public HashMap<String, TollProviderConfig> getTollProviders() {
        return tollProviders;
    }

    public Referral getReferral() {
        return referral;
    }

    public boolean animateAdsInInbox() {
        return animateAdsInInbox;
    }

    public MonetizationAppIdResponse getMonetizationAppIdResponse() {
        return monetizationAppIdResponse;
    }

    public String getNoMoreVideoDialogBehavior() {
        return noMoreVideoDialogBehavior;
    }

    public String getAdLayoutId(AdLayout.Placement placement) {
        // Without an adLayout the backend id is "default", while the resource id getters below
        // return 0.
        return adLayout != null ? adLayout.getLayoutBackendId(placement) : "default";
    }

    public int getAdLayoutResourceId(AdLayout.Placement placement) {
        return adLayout != null ? adLayout.getLayoutResourceId(placement) : 0;
    }

    public int getAdLayoutResourceIdForFB(AdLayout.Placement placement) {
        return adLayout != null ? adLayout.getLayoutResourceIdForFB(placement) : 0;
    }

    public int getAdLayoutResourceIdForAdmob(AdLayout.Placement placement) {
        return adLayout != null ? adLayout.getLayoutResourceIdForAdmob(placement) : 0;
    }

    public int getInboxAdDelay() {
        return inboxAdDelay;
    }

    /**
     * Opens the deferred deeplink once, unless the previous settings already opened the same one.
     */
    public void openDeferredDeeplink(Context context, SettingsResponse response) {
        // Nothing to open when this settings object has no parseable link.
        if (getDeferredDeeplink() == null) {
            return;
        }
        // Uri.compareTo compares the string forms. If the previous settings carried the same link
        // and already opened it, this instance returns without opening it, and its own flag stays
        // false.
        if (response != null && response.getDeferredDeeplink() != null
                && response.getDeferredDeeplink().compareTo(getDeferredDeeplink()) == 0
                && response.deferredDeeplinkHasBeenOpened()) {
            return;
        }
        // The local flag stops a second call on this same instance from opening the link again.
        if (getDeferredDeeplink() != null && !deferredDeeplinkOpened) {
            // The link is passed on in string form, even though it was parsed into a Uri for the
            // comparison above.
            TextMeUp.getDeepLinkHandler().openDeepLink(context, getDeferredDeeplink().toString());
            deferredDeeplinkOpened = true;
        }
    }

    private boolean deferredDeeplinkHasBeenOpened() {
        return deferredDeeplinkOpened;
    }

    public boolean isCallStatisticsEnabled() {
        return callStatisticsEnabled;
    }

    public String getMoPubKeywords() {
        return moPubKeywords;
    }

    public void setAdsConversationSettings(AdsConversationSettings adsConversationSettings) {
        this.adsConversationSettings = adsConversationSettings;
    }

    public boolean isHotSpotServiceEnabled() {
        return hotSpotServiceEnabled;
    }

    public void setHotSpotServiceEnabled(boolean hotSpotServiceEnabled) {
        this.hotSpotServiceEnabled = hotSpotServiceEnabled;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getHotspotOnboardingUrl() {
        return urls != null ? urls.get(KEY_HOTSPOT_ONBOARDING) : null;
    }

    public String getExportConversationDeeplink() {
        return urls != null ? urls.get(KEY_EXPORT_DISCUSSION) : null;
    }

    /**
     * The user's settings carry the GDPR consent link among their urls, in place of the app
     * settings' own field.
     */
    @Override
    public String getGdprConsentDeeplink() {
        // Read from the urls map under "gdpr"; with no urls map the result is null.
        return urls != null ? urls.get("gdpr") : null;
    }

    public void setOutboundCallEnabled(boolean enabled) {
        outboundCallEnabled = enabled;
    }

    public void setInboundCallEnabled(boolean inboundCallEnabled) {
        this.inboundCallEnabled = inboundCallEnabled;
    }

    public void setBlockSpamCallEnabled(boolean blockSpamCallEnabled) {
        this.blockSpamCallEnabled = blockSpamCallEnabled;
    }

    public boolean isNewService() {
        // Writes the normalized false back into the field, so later reads and any serialization
        // see false rather than null.
        if (isNewService == null) {
            isNewService = false;
        }
        return isNewService;
    }

    public void setNewService(boolean newService) {
        isNewService = newService;
    }

    public String getEventsReportingEndpoint() {
        return urls != null ? urls.get(KEY_EVENTS_REPORTING_ENDPOINT) : null;
    }

    public boolean noAdsEnabled() {
        // Ads are off when either the payload's no_ads flag or setNoAds says so, or when the
        // do-not-sell flag is set; the second check also writes the preference.
        return noAds || getCCPADoNotSell();
    }

    /**
     * Stores the IAB US privacy string in the default preferences and returns the do-not-sell flag.
     */
    public boolean getCCPADoNotSell() {
        // Without an application context, the preference is not written, but the do-not-sell
        // result below is still returned.
        if (TextMeUp.getAppContext() != null) {
            try {
                // Writes to the app's default shared preferences under "IABUSPrivacy_String",
                // overwriting that key on every call.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(TextMeUp.getAppContext()).edit();
                // isCCPA() is checked before ccpaDoNotSell is read. If the flag was never set, it
                // counts as "may sell", as in the returned value.
                if (!isCCPA()) {
                    // When isCCPA() is false, "1---" is stored, whatever the ccpaDoNotSell flag
                    // holds.
                    editor.putString("IABUSPrivacy_String", "1---");
                } else if (this.ccpaDoNotSell == null || !this.ccpaDoNotSell) {
                    // "1YNN" covers both a null flag and an explicit false.
                    editor.putString("IABUSPrivacy_String", "1YNN");
                } else {
                    // "1YYN" is stored only for an explicit true.
                    editor.putString("IABUSPrivacy_String", "1YYN");
                }
                // apply() writes asynchronously; any exception in this block is swallowed, so a
                // failed write still lets the method return the flag.
                editor.apply();
            } catch (Exception e) {
            }
        }
        // Null counts as false, the same reading the preference branch above uses.
        return ccpaDoNotSell != null && ccpaDoNotSell;
    }

    public void setCCPADoNotSell(boolean doNotSell) {
        ccpaDoNotSell = doNotSell;
    }

    public String getCCPAConsentDeeplink() {
        return urls != null ? urls.get("ccpa") : null;
    }

    public String privacyCenterUrl() {
        return urls != null ? urls.get("privacy_center") : null;
    }

    public String getRobocallPremiumUpsell() {
        return urls != null ? urls.get("upsell_premium_robocall") : null;
    }

    public String getAdType() {
        return "amazon";
    }

    public boolean hasNewColdStart() {
        return true;
    }

}
