package com.renrofen.textme3.data.local.entity;

import android.accounts.Account;
import com.renrofen.settings.model.response.user.misc.OverlayData;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mopub.common.MoPub;
import com.mopub.common.util.DateAndTime;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ads.monetization.MediationManager;
import com.renrofen.textme3.data.local.callback.SessionCallback;
import com.renrofen.textme3.data.local.events.AdOrigin;
import com.renrofen.textme3.data.local.events.AdRequestContext;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.events.CodeHolder;
import com.renrofen.textme3.data.local.events.ExportConversationEvent;
import com.renrofen.textme3.data.local.events.FlagEvent;
import com.renrofen.textme3.data.local.events.InAppUpdatedEvent;
import com.renrofen.textme3.data.local.events.InputHolder;
import com.renrofen.textme3.data.local.events.LookupFromConversationEvent;
import com.renrofen.textme3.data.local.events.MPNativeShowEvent;
import com.renrofen.textme3.data.local.events.TextEvent;
import com.renrofen.textme3.data.local.events.UriHolder;
import com.renrofen.textme3.data.local.events.UriRequest;
import com.renrofen.textme3.data.local.events.UrlHolder;
import com.renrofen.textme3.data.local.events.ValueWithFlag;
import com.renrofen.textme3.data.local.events.account.LogoutEvent;
import com.renrofen.textme3.data.local.entity.ad.AdUnitId;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.util.connectivity.UriFileResolver;
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager;
import com.renrofen.textme3.data.local.manager.billing.BillingManager;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.local.manager.location.SingleShotLocationProvider;
import com.renrofen.textme3.data.local.service.phone.LinphoneService;
import com.renrofen.textme3.data.remote.repository.pushtest.PushTestRepository;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.textme3.data.remote.retrofit.core.request.UnlockPromotionRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId;
import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.PhoneNumberApi2;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.ReleaseNumberRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.UpdatePhoneNumberRequest;
import com.renrofen.textme3.data.remote.retrofit.pushtest.PushTestApiFactory;
import com.renrofen.textme3.data.remote.retrofit.pushtest.PushTestService;
import com.renrofen.textme3.data.remote.retrofit.store.response.StorePageResponse;
import com.renrofen.textme3.data.remote.retrofit.tml.request.TMLFragmentRequest;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationActivity;
import com.renrofen.textme3.ui.activity.main.NewMainActivity;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.chat.ChatFragmentRequest;
import com.renrofen.textme3.ui.activity.main.sponsoredData.SponsoredDataProductsFragment;
import com.renrofen.textme3.store.ShareBottomSheet;
import com.renrofen.textme3.ui.activity.test.ColdStartChecker;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.CallSurveyPrefs;
import com.renrofen.textme3.util.CustomTabsHelper;
import com.renrofen.textme3.util.api.ApiClient;
import com.renrofen.textme3.util.auth.TokenUtils;
import com.renrofen.textme3.util.billing.StoreUtils;
import com.renrofen.textme3.util.phone.PhoneNumberUtils2;

import java.util.UUID;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeepLink {

    /**
     * Used as the log tag and as the origin label passed to AdOrigin when an interstitial is
     * loaded.
     */
    private static final String TAG = DeepLink.class.getCanonicalName();

    /**
     * Name of the query parameter read once in the constructor; its value selects the switch case
     * in openDeepLink and the answer of every classifier method.
     */
    private static final String ACTION_QUERY_PARAM = "action";
    /**
     * Compared against the action query parameter itself, so the share case runs only when action
     * equals this full platform action string; it also needs an intent supplied through setIntent.
     */
    public static final String ACTION_SEND = "android.intent.action.SEND";
    public static final String ACTION_VIEW = "android.intent.action.VIEW";
    /**
     * Each of the following constants is a possible value of the action query parameter; the
     * switch in openDeepLink and the three classifier methods compare the parameter against them
     * exactly and case-sensitively.
     */
    private static final String ACTION_REFILL = "refill";
    private static final String ACTION_BUY_CREDITS = "buy_credits";
    private static final String ACTION_VIDEO = "video";
    private static final String ACTION_VIDEO_PREMIUM = "video_premium";
    private static final String ACTION_OFFERWALL = "offerwall";
    private static final String ACTION_OFFERWALL_1 = "offerwall_1";
    private static final String ACTION_OFFERWALL_2 = "offerwall_2";
    private static final String ACTION_INAPP_UPDATED = "inapp_updated";
    private static final String ACTION_RATE_FINDER = "rate_finder";
    private final Uri uri;
    /**
     * Stays null when the URI has no action parameter or when reading it threw; openDeepLink and
     * the classifier methods then return false.
     */
    private String action = null;
    private static final String ACTION_STORE = "store";
    private static final String ACTION_SHARE = "share";
    private static final String ACTION_BURN = "burn";
    private static final String ACTION_CALL_FORWARD = "call_forward";
    private static final String ACTION_CHANGE_NUMBER_COLOR = "change_number_color";
    private static final String ACTION_CHANGE_NUMBER_LABEL = "change_number_label";
    private static final String ACTION_NUMBER_VOICEMAIL = "number_voicemail";
    private static final String ACTION_MUTE_NUMBER = "mute_number";
    private static final String ACTION_CALL_SURVEY = "call_survey";
    private static final String ACTION_UNLOCK = "unlock";
    public static final String ACTION_EDIT_PHONENUMBER = "edit_phonenumber";
    private static final String ACTION_EDIT_ACCOUNT = "edit_account";
    private static final String ACTION_INVITE = "invite";
    private static final String ACTION_EDIT_PHONENUMBERS = "edit_phonenumbers";
    public static final String ACTION_NEW_PHONENUMBER = "new_phonenumber";
    private static final String ACTION_MANAGE_SUBSCRIPTION = "manage_subscriptions";
    private static final String ACTION_CALL = "call";
    private static final String ACTION_DIALER = "dialer";
    private static final String ACTION_OPEN = "open";
    public static final String ACTION_NAVIGATE = "navigate";
    private static final String ACTION_INAPP_PURCHASE = "inapp_purchase";
    private static final String ACTION_INSTERSTITIAL_LOAD = "interstitial_load";
    private static final String ACTION_PLACEMENT_SHOW = "placement_show";
    private static final String ACTION_PLACEMENT_LOAD = "placement_load";
    private static final String ACTION_RELOAD_SETTINGS = "reload_settings";
    private static final String ACTION_CHOOSE_PHONE_NUMBER = "choose_phone_number";
    private static final String ACTION_HANGUP = "hangup";
    private static final String ACTION_DATA = "data";
    private static final String ACTION_CLOSE_OVERLAY = "closeoverlay";
    private static final String ACTION_OVERLAY = "overlay";
    private static final String ACTION_RELOAD_PHONENUMBERS = "reload_phonenumbers";
    private static final String ACTION_RECAP = "recap";
    private static final String ACTION_TML = "tml";
    public static final String ACTION_BACK = "back";
    public static final String ACTION_INVITE_FROM_CONVERSATION = "invite_from_conversation";
    public static final String ACTION_LOOKUP_FROM_CONVERSATION = "lookup_from_conversation";
    public static final String ACTION_GDPR_ACCEPT_CONSENT = "accept_gdpr_consent";
    public static final String ACTION_CLOSE_GDPR_CONSENT = "close_gdpr_consent";
    public static final String ACTION_CLOSE_CCPA_CONSENT = "close_ccpa_consent";
    public static final String ACTION_LOGIN = "login";
    public static final String ACTION_PN_WIZARD = "wizard";
    public static final String ACTION_EXPORT_CONVERSATION = "export_discussion";
    public static final String ACTION_LOGOUT = "logout";
    public static final String ACTION_INSTERSTITIAL_SHOW = "interstitial_show";
    public static final String ACTION_CCPA_OPT_OUT = "ccpa_opt_out";
    public static final String ACTION_CCPA_OPT_IN = "ccpa_opt_in";
    public static final String ACTION_PUSH_PING = "push_ping";
    private static final String ACTION_ACCEPT_EULA_HOTSPOT = "accept_eula_hotspot";
    private static final String ACTION_HOTSPOT_SERVICE_START = "hotspot_service_start";
    private static final String ENABLE_LOCATION = "enable_location";
    /**
     * Matched with startsWith against the incoming intent's MIME type, so "image/png" and
     * "image/jpeg" both select the image branch.
     */
    private static final String MIME_TYPE_TEXT = "text/";
    private static final String MIME_TYPE_MESSAGE = "message/";
    private static final String MIME_TYPE_AUDIO = "audio/";
    private static final String MIME_TYPE_VIDEO = "video/";
    private static final String MIME_TYPE_IMAGE = "image/";
    /**
     * Only stored and returned by its accessor pair below; nothing in this class reads it.
     */
    private boolean fromNewIntent = false;
    /**
     * Read only by the share case in openDeepLink; when it is null that case does nothing.
     */
    private Intent intent = null;

    /**
     * Query parameter names read by the push_ping case.
     */
    private static final String QUERY_PARAM_PUSH_PING_TIMESTAMP = "timestamp";
    private static final String QUERY_PARAM_PUSH_PING_SILENT = "silent";


    /**
     * Used for string resources, the account manager, toasts, preferences and the ad, overlay and
     * user calls that take a context.
     */
    private Context context;


    /**
     * Normalizes the URI before storing it. For example, "tel:+1 234 567" becomes a number of
     * "%2B1234567" and then "<app scheme>://?action=call&phone_number=%2B1234567", so phone_number
     * later reads "+1234567".
     */
    public DeepLink(Context context, Uri uri) {
        this.context = context;
        if(uri != null && uri.toString().startsWith("tel:")) {
            AppLogger.INSTANCE.log(Log.DEBUG, TAG, "tel: uri detected");
            try {
                // Spaces are dropped and "+" is percent-encoded because getQueryParameter decodes
                // a bare plus as a space, which would strip the country prefix from the number.
                String number = uri.toString().replace("tel:", "").replace(" ", "").replace("+", "%2B");
                uri = Uri.parse(context.getString(R.string.intent_filter_scheme_app) + "://?action="+ACTION_CALL+"&phone_number=" + number);

            }catch (Exception e){
                // If the rewrite fails, the original tel: URI is kept; its scheme differs from the
                // app scheme, so openDeepLink will treat it as an external link.
                AppLogger.INSTANCE.logException(e);
            }
        }

        if(uri != null && uri.toString().startsWith("SCHEME://")) {
            uri = Uri.parse(uri.toString().replace("SCHEME://", context.getString(R.string.intent_filter_scheme_app) + "://"));
        }
        this.uri = uri;
        try {
            // getQueryParameter throws on opaque URIs such as "mailto:x", and a null URI throws
            // too; the catch logs the URI and leaves action null.
            action = uri.getQueryParameter(ACTION_QUERY_PARAM);
        } catch (Exception e) {
            AppLogger.INSTANCE.log(String.valueOf(uri));
            AppLogger.INSTANCE.logException(e);
        }
    }

    /**
     * Returns the flag set through setFromNewIntent; false unless a caller set it.
     */
    public boolean isFromNewIntent() {
        return fromNewIntent;
    }

    public void setFromNewIntent(boolean fromNewIntent) {
        this.fromNewIntent = fromNewIntent;
    }

    /**
     * Returns this so it can be chained, as in new DeepLink(ctx,
     * uri).setIntent(i).openDeepLink(a).
     */
    public DeepLink setIntent(Intent i){
        intent = i;
        return this;
    }

    /**
     * Parses the string and runs the same normalization as the Uri constructor.
     */
    public DeepLink(Context context, String deepString) {
        this(context, Uri.parse(deepString));
    }

    /**
     * Without an activity, any action listed by actionRequiresActivity is posted to the bus rather
     * than run.
     */
    public boolean openDeepLink() {
        return openDeepLink(null);
    }

    /**
     * Returns true once the switch has run, even for an unknown action that only reaches default,
     * and also when login stops early with a toast; every redirect, deferral or missing action
     * returns false.
     */
    public boolean openDeepLink(Activity activity) {

        if (uri.getScheme() != null && !uri.getScheme().equals(TextMe.getShared().getApplicationContext().getString(R.string.intent_filter_scheme_app))) {

            if (activity == null) {
                Log.w(TAG, "Activity is required for " + uri.toString());
                // With no activity to open a tab, the URI is wrapped in a UriRequest and posted on
                // the event bus.
                TextMe.getBus().post(new UriRequest(uri));
                return false;
            }

            Log.d(TAG, "Opening " + uri);
            CustomTabsHelper.openUrl(activity, uri.toString());

            // Returns false even though the tab was opened, because no app action ran.
            return false;
        }

        // An app-scheme link without an action parameter has nothing to dispatch.
        if (action == null)
            return false;

        // interstitial_load is one of the actions that need an activity. This check must come
        // before the generic one below; otherwise that one would post a UriRequest instead of
        // stashing this object as the pending deep link and posting a UriHolder.
        if (activity == null && actionRequiresActivity() && action.equals(ACTION_INSTERSTITIAL_LOAD)) {
            Log.d(TAG, "stash it " + toString());
            TextMe.getShared().setPendingDeepLink(this);
            TextMe.getBus().post(new UriHolder(uri));
            return false;
        }

        if (activity == null && actionRequiresActivity()) {
            Log.w(TAG, "Activity is required for " + uri.toString());
            // The UriRequest also carries whether the action needs one of the main activities, as
            // opposed to any activity.
            TextMe.getBus().post(new UriRequest(uri, actionRequiresMainActivity()));
            return false;
        }

        // With batch=true, an analytics event named "deeplink_<action>" is posted, for example
        // "deeplink_store" for action=store&batch=true.
        if (uri.getBooleanQueryParameter("batch", false)) {
            TextMe.getBus().post(new AnalyticsEvent("deeplink_" + action, new ArrayList<String>(Arrays.asList("batch"))).setName(action));
        }

        // Independent of the batch flag: a source parameter posts a second event named
        // "deeplink.<action>" carrying that source, so one link can post both events.
        if (uri.getQueryParameter("source") != null) {
            TextMe.getBus().post(new AnalyticsEvent("deeplink." + action, new ArrayList<String>(Arrays.asList("deeplink"))).putParam("source", uri.getQueryParameter("source")));
        }

        // Many cases cast activity to NewMainActivity2 when ColdStartChecker.shouldShowColdStart()
        // is true and to NewMainActivity otherwise, so callers must pass an activity of the type
        // that matches the current cold-start answer.
        switch (action) {
            case ACTION_EDIT_PHONENUMBER:
                // The whole URI is handed to the activity, which reads its own parameters.
                if (ColdStartChecker.INSTANCE.shouldShowColdStart()) {
                    ((NewMainActivity2) activity).handleDeepLinkNumber(uri);
                } else {
                    ((NewMainActivity) activity).handleDeepLinkNumber(uri);
                }
                break;

            case ACTION_GDPR_ACCEPT_CONSENT:
                // The backend is told through the application context first; the consent manager
                // is updated afterwards, and any exception from it is only logged.
                CoreApiService.acceptGDPRConsent(TextMe.getShared().getApplicationContext());
                try {
                    MoPub.getPersonalInformationManager().grantConsent();
                } catch (Exception e) {
                    AppLogger.INSTANCE.logException(e);
                }

                break;

            case ACTION_CLOSE_CCPA_CONSENT:
            case ACTION_CLOSE_GDPR_CONSENT:
                // Unlike most cases this uses instanceof checks, so a null activity or any other
                // activity type makes the action a no-op.
                if (activity instanceof NewMainActivity) {
                    ((NewMainActivity) activity).popToTmlFragment();
                } else if (activity instanceof NewMainActivity2) {
                    ((NewMainActivity2) activity).popToTmlFragment();
                } else if (activity instanceof AuthenticationActivity) {
                    ((AuthenticationActivity) activity).removeTmlFragment();
                }
                break;

            case ACTION_EXPORT_CONVERSATION:
                // Posting the event is the whole action here; its handling lives with the bus
                // subscribers.
                TextMe.getBus().post(new ExportConversationEvent());
                break;

            case ACTION_LOGOUT:
                // Logout is also only signalled through the bus; no account state is changed in
                // this class.
                TextMe.getBus().post(new LogoutEvent());
                break;

            case ACTION_CCPA_OPT_OUT:
                // true sets the do-not-sell status on the backend and then revokes ad consent; the
                // opt-in case below mirrors this with false and grant.
                CoreApiService.ccpaDoNotSellStatus(activity, true);
                try {
                    MoPub.getPersonalInformationManager().revokeConsent();
                } catch (Exception e) {
                    AppLogger.INSTANCE.logException(e);
                }
                break;

            case ACTION_CCPA_OPT_IN:
                // false clears the do-not-sell status, then ad consent is granted, with failures
                // only logged.
                CoreApiService.ccpaDoNotSellStatus(activity, false);
                try {
                    MoPub.getPersonalInformationManager().grantConsent();
                } catch (Exception e) {
                    AppLogger.INSTANCE.logException(e);
                }
                break;

          // Share handling. Exactly one of the text, audio, video or image slots is filled, chosen
          // by the intent's MIME type prefix.
          case(ACTION_SEND): {
                    // Without an intent from setIntent there is nothing to read, so the case ends
                    // with no effect and openDeepLink still returns true.
                    if(intent == null) {
                        break;
                    }
                    String type = intent.getType();               //type returned is the type of the incoming intent
                    String phoneNumber = null;                    //text sent through the intent
                    Uri audioStream = null;                       //audio sent through the intent
                    Uri imageStream = null;                       //image sent through the intent
                    Uri videoStream = null;                       //video sent through the intent
                    Bundle extras = null;                         //extras

                    if(type != null) {
                        //Handle sent text or message
                        if (type.startsWith(MIME_TYPE_TEXT) || type.startsWith(MIME_TYPE_MESSAGE)) {
                            // The shared text goes into the variable named phoneNumber, which
                            // later becomes the request's phone number field.
                            phoneNumber = intent.getStringExtra(Intent.EXTRA_TEXT);
                        }
                        //Handle sent audio or music
                        else if (type.startsWith(MIME_TYPE_AUDIO)) {
                            audioStream = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
                        }
                        //Handle sent video
                        else if (type.startsWith(MIME_TYPE_VIDEO)) {
                            videoStream = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
                        }
                        //Handle sent image
                        else if (type.startsWith(MIME_TYPE_IMAGE)) {
                            imageStream = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
                            // On devices accepted by DeviceHelper.isAmazon(), an image share may
                            // also carry text, which is read into the same phone number slot.
                            if (DeviceHelper.isAmazon()) {
                                extras = intent.getExtras();
                                if (extras != null && extras.get(Intent.EXTRA_TEXT) != null) {
                                    phoneNumber = extras.getString(Intent.EXTRA_TEXT);
                                }
                            }
                        }
                    }

                    //Direct share from native conversation list
                    if(intent.getExtras().getString("EXTRA_DIRECT_SHARE_CONVERSATION_ID") != null){
                        if (ColdStartChecker.INSTANCE.shouldShowColdStart()) {
                            ((NewMainActivity2) activity).showChatFragment(new ChatFragmentRequest()
                                    .withType(2)
                                    .withMessage(intent.getExtras().getString("EXTRA_DIRECT_SHARE_CONVERSATION_ID"))
                                    .withPhoneNumber(phoneNumber)
                                    .withAddress(audioStream == null ? null : audioStream.toString())
                                    .withEmail(videoStream == null ? null : videoStream.toString())
                                    .withName(imageStream == null ? null : imageStream.toString()));
                        } else {
                            ((NewMainActivity) activity).showChatFragment(new ChatFragmentRequest()
                                                            .withType(2)
                                                            .withMessage(intent.getExtras().getString("EXTRA_DIRECT_SHARE_CONVERSATION_ID"))
                                                            .withPhoneNumber(phoneNumber)
                                                            .withAddress(audioStream == null ? null : audioStream.toString())
                                                            .withEmail(videoStream == null ? null : videoStream.toString())
                                                            .withName(imageStream == null ? null : imageStream.toString()));
                        }
                    }
                    //Any other share action: a new conversation, whose composer takes the shared text or image
                    else{
                        // For a new conversation, only an image becomes an attachment. Its path
                        // comes from UriFileResolver, and its name is a random UUID plus ".jpg"
                        // whatever the actual image subtype.
                        Attachment sharedImage = null;
                        if (imageStream != null) {
                            sharedImage = new Attachment();
                            sharedImage.setType(Attachment.TYPE_IMAGE);
                            sharedImage.setPath(UriFileResolver.getPath(context, imageStream));
                            sharedImage.setName(UUID.randomUUID().toString() + ".jpg");
                        }

                        // A type 1 request opens a new chat with the same field mapping as the
                        // direct-share branch plus the optional image attachment.
                        if (ColdStartChecker.INSTANCE.shouldShowColdStart()) {
                            ((NewMainActivity2) activity).openChat(new ChatFragmentRequest().withType(1)
                                    .withPhoneNumber(phoneNumber)
                                    .withAddress(audioStream == null ? null : audioStream.toString())
                                    .withEmail(videoStream == null ? null : videoStream.toString())
                                    .withName(imageStream == null ? null : imageStream.toString())
                                    .withAttachment(sharedImage));
                        } else {
                            ((NewMainActivity) activity).openChat(new ChatFragmentRequest().withType(1)
                                    .withPhoneNumber(phoneNumber)
                                    .withAddress(audioStream == null ? null : audioStream.toString())
                                    .withEmail(videoStream == null ? null : videoStream.toString())
                                    .withName(imageStream == null ? null : imageStream.toString())
                                    .withAttachment(sharedImage));
                        }
                    }
          }
            break;
            // Signs in with the token query parameter; when the parameter is absent, nothing
            // happens. The username is taken from the token's parsed credentials.
            case ACTION_LOGIN: {
                Account account = AuthenticationManager.getAccount();
                String accountType = this.context.getString(R.string.account_type);
                String token = uri.getQueryParameter("token");
                if (token != null) {
                    String username = TokenUtils.parseCredentials(token).getUsername();
                    AccountManager accountManager = AccountManager.get(this.context);
                    // If a different account is already on the device (names compared ignoring
                    // case), the user is told to log out first and the method returns true without
                    // touching accounts.
                    if (account != null && !username.equalsIgnoreCase(account.name)) {
                        Toast.makeText(this.context, R.string.logout_first, Toast.LENGTH_LONG).show();
                        return true;
                    }
                    // The same account already exists, so only its password and auth token are
                    // replaced.
                    if (account != null) {
                        accountManager.setPassword(account, "NOTMYPASSWORD");
                        accountManager.setAuthToken(account, "com.renrofen.textme", token);
                    } else {
                        // No account exists yet, so one is created under the app's account type
                        // and then given the token.
                        account = new Account(username, accountType);
                        accountManager.addAccountExplicitly(account, "NOTMYPASSWORD", null);
                        accountManager.setAuthToken(account, "com.renrofen.textme", token);
                    }
                }
            }
            break;
            // These four cases use string literals that equal the constants above. The color
            // parameter is passed through raw, and getPhoneNumber gives null when phone_number is
            // missing or empty.
            case "change_number_color":
                String color = uri.getQueryParameter("color");
                if (ColdStartChecker.INSTANCE.shouldShowColdStart()) {
                    ((NewMainActivity2) activity).showColorPicker(getPhoneNumber(uri.getQueryParameter("phone_number")), color);
                } else {
                    ((NewMainActivity) activity).showColorPicker(getPhoneNumber(uri.getQueryParameter("phone_number")), color);
                }
                break;
            // Opens the label dialog for the resolved number, which is null when the parameter is
            // absent.
            case "change_number_label":
                if (ColdStartChecker.INSTANCE.shouldShowColdStart()) {
                    ((NewMainActivity2) activity).showLabelDialog(getPhoneNumber(uri.getQueryParameter("phone_number")));
                } else {
                    ((NewMainActivity) activity).showLabelDialog(getPhoneNumber(uri.getQueryParameter("phone_number")));
                }
                break;
            // Shows voicemail for the resolved phone number.
            case "number_voicemail":
                if (ColdStartChecker.INSTANCE.shouldShowColdStart()) {
                    ((NewMainActivity2) activity).showVoiceMail(getPhoneNumber(uri.getQueryParameter("phone_number")));
                } else {
                    ((NewMainActivity) activity).showVoiceMail(getPhoneNumber(uri.getQueryParameter("phone_number")));
                }
                break;
            // The mute_number action calls showSurvey with the resolved number.
            case "mute_number":
                if (ColdStartChecker.INSTANCE.shouldShowColdStart()) {
                    ((NewMainActivity2) activity).showSurvey(getPhoneNumber(uri.getQueryParameter("phone_number")));
                } else {
                    ((NewMainActivity) activity).showSurvey(getPhoneNumber(uri.getQueryParameter("phone_number")));
                }
                break;
            // Shows call forwarding for the resolved number.
            case "call_forward":
                if (ColdStartChecker.INSTANCE.shouldShowColdStart()) {
                    ((NewMainActivity2) activity).showCallForward(getPhoneNumber(uri.getQueryParameter("phone_number")));
                } else {
                    ((NewMainActivity) activity).showCallForward(getPhoneNumber(uri.getQueryParameter("phone_number")));
                }
                break;
            // Both actions open a page fragment. The json parameter is parsed into store page
            // entries, and the first entry, re-serialized with Gson, becomes the header.
            case ACTION_PN_WIZARD:
            case ACTION_TML:
                String jsonTml = uri.getQueryParameter("json");

                List<StorePageResponse> listTml = StorePageResponse.listFromJson(jsonTml);

                boolean isHeader = uri.getBooleanQueryParameter("header", false);
                String header = null;
                if (listTml != null && listTml.size() > 0) {
                    header = new Gson().toJson(listTml.get(0));
                    // When json yields at least one entry, the header flag from the URL is
                    // overridden. For example, header=true with a first entry lacking a header
                    // gives false.
                    isHeader = listTml.get(0).getHeader() != null;
                }

                // Defaults to true when the parameter is absent, unlike the other flags here,
                // which default to false.
                boolean hideBottomNavigation = uri.getBooleanQueryParameter("hideBottomNavigation", true);

                boolean isRequired = uri.getBooleanQueryParameter("required", false);

                // required is passed negated, so required=true gives false for that constructor
                // argument; the optional clearbackstack flag defaults to false.
                TMLFragmentRequest request = new TMLFragmentRequest(uri.getQueryParameter("url"), !isRequired, true, isHeader, header, null, hideBottomNavigation);

                if (activity instanceof NewMainActivity) {
                    ((NewMainActivity) activity).showTmlFragment(request, uri.getBooleanQueryParameter("clearbackstack", false));
                } else if (activity instanceof NewMainActivity2) {
                    ((NewMainActivity2) activity).showTmlFragment(request, uri.getBooleanQueryParameter("clearbackstack", false));
                } else if (activity instanceof AuthenticationActivity) {
                    ((AuthenticationActivity) activity).showTmlFragment(request, uri.getBooleanQueryParameter("clearbackstack", false));
                }
                break;
            case ACTION_BACK:
                // Acts only when an activity was supplied.
                if (activity != null) activity.onBackPressed();
                break;
            case ACTION_RECAP:
                // The phone-confirmation handling reads the URI itself.
                if (ColdStartChecker.INSTANCE.shouldShowColdStart()) {
                    ((NewMainActivity2) activity).handlePhoneConfirmDeepLink(uri);
                } else {
                    ((NewMainActivity) activity).handlePhoneConfirmDeepLink(uri);
                }
                break;
            case "buy_credits":
                // The buy_credits literal opens the in-app store screen.
                if (ColdStartChecker.INSTANCE.shouldShowColdStart()) {
                    ((NewMainActivity2) activity).showInAppStore();
                } else {
                    ((NewMainActivity) activity).showInAppStore();
                }
                break;
            case ACTION_REFILL:
                // Refill opens the account store rather than the in-app store.
                if (ColdStartChecker.INSTANCE.shouldShowColdStart()) {
                    ((NewMainActivity2) activity).showAccountStore();
                } else {
                    ((NewMainActivity) activity).showAccountStore();
                }
                break;
            case ACTION_OPEN:
            case ACTION_NAVIGATE:
                // formatDeepLink wraps plain http(s) links in a navigate action, so web links
                // passed to openHelper arrive here with their URL in the url parameter.
                CustomTabsHelper.openUrl(activity, uri.getQueryParameter("url"));
                break;
            case ACTION_CLOSE_OVERLAY:
                // Closing the overlay is signalled by posting a FlagEvent on the bus.
                TextMe.getBus().post(new FlagEvent());
                break;
            case ACTION_DATA:
                // The sponsored-data fragment parses the URI on its own.
                SponsoredDataProductsFragment.handleDeepLink(context, uri);
                break;
            case ACTION_OVERLAY:
                // The json parameter is parsed into overlay data before being shown.
                TextMeUp.getOverlayManager().showOverlay(context, OverlayData.parse(uri.getQueryParameter("json")));
                break;
            // An optional json parameter becomes a mandatory overlay passed along with the load;
            // without placement_id nothing is loaded.
            case ACTION_PLACEMENT_LOAD: {
                String placementId = uri.getQueryParameter("placement_id");
                OverlayData mandatoryOverlay = null;
                if (uri.getQueryParameter("json") != null) {
                    mandatoryOverlay = OverlayData.parse(uri.getQueryParameter("json"));
                }
                if (placementId != null) {
                    MediationManager.getShared(null).loadPlacement(context, placementId, false, mandatoryOverlay);
                }
                break;
            }

            // Calls the same loadPlacement as placement_load but with true and no overlay.
            case ACTION_PLACEMENT_SHOW: {
                String placementId = uri.getQueryParameter("placement_id");

                if (placementId != null) {
                    MediationManager.getShared(null).loadPlacement(context, placementId, true);
                }
                break;
            }

            // An absent call_min_length stores -1 as the minimum call length for the post-call ad.
            // The branches then pick one target, in order: placement_id, adunit_id with nonnat,
            // adunit_id alone, the default interstitial when no INCALL_FB unit exists, and
            // otherwise that unit id.
            case ACTION_INSTERSTITIAL_LOAD:
                String minCallLengthStr = uri.getQueryParameter("call_min_length");
                int minCallLength = (minCallLengthStr != null) ? Integer.parseInt(minCallLengthStr) : -1;
                CallData.INSTANCE.setMinCallLengthForPostCallAd(minCallLength);
                if (uri.getQueryParameter("placement_id") != null) {
                    TextMe.getBus().post(new InputHolder(uri.getQueryParameter("placement_id")));
                } else if (uri.getQueryParameter("adunit_id") != null) {
                    if (uri.getBooleanQueryParameter("nonnat", false)) {
                        // With nonnat=true the unit is loaded directly with an AdOrigin tagged
                        // with this class; without it the unit id is only posted as a TextEvent.
                        TextMe.getShared().loadInterstitial(new AdOrigin(TAG, activity, uri.getQueryParameter("adunit_id")));
                    } else {
                        TextMe.getBus().post(new TextEvent(uri.getQueryParameter("adunit_id")));
                    }
                } else if (AdUnitId.getAdUnitId(context, BaseAdUnitId.AdUnitType.INCALL_FB) == null) {
                    TextMe.getShared().loadInterstitial(new AdOrigin(TAG, activity));
                } else {
                    TextMe.getBus().post(new InputHolder((AdUnitId.getAdUnitId(context, BaseAdUnitId.AdUnitType.INCALL_FB))));
                }
                break;

            // Same order of choices as interstitial_load. The presence of no_upgrade, with any
            // value, forces the default interstitial even when an INCALL_FB unit id exists.
            case ACTION_INSTERSTITIAL_SHOW:
                if (uri.getQueryParameter("placement_id") != null) {
                    TextMe.getBus().post(new ValueWithFlag(uri.getQueryParameter("placement_id")));
                } else if (uri.getQueryParameter("adunit_id") != null) {
                    if (uri.getBooleanQueryParameter("nonnat", false)) {
                        TextMe.getShared().showInterstitial(new AdRequestContext(activity, uri.getQueryParameter("adunit_id")));
                    } else {
                        TextMe.getBus().post(new MPNativeShowEvent(uri.getQueryParameter("adunit_id")));
                    }
                } else if (AdUnitId.getAdUnitId(context, BaseAdUnitId.AdUnitType.INCALL_FB) == null || uri.getQueryParameter("no_upgrade") != null) {
                    TextMe.getShared().showInterstitial(new AdRequestContext(activity));
                } else {
                    TextMe.getBus().post(new ValueWithFlag((AdUnitId.getAdUnitId(context, BaseAdUnitId.AdUnitType.INCALL_FB))));
                }

                break;

            case ACTION_INAPP_UPDATED:
                // The store cache is rebuilt before the update event is posted.
                StoreUtils.initStoreCache();
                TextMe.getBus().post(new InAppUpdatedEvent());
                break;

            case ACTION_RATE_FINDER:
                // Opens the rate finder on whichever main activity the cold-start check selects.
                if (ColdStartChecker.INSTANCE.shouldShowColdStart()) {
                    ((NewMainActivity2) activity).showRateFinder();
                } else {
                    ((NewMainActivity) activity).showRateFinder();
                }
                break;

            case ENABLE_LOCATION:
                // Asks the location provider for a location using the given activity, passing
                // true.
                SingleShotLocationProvider.askForLocation(activity, true);
                break;

            // Builds the store's subscription page address. The product_template alias wins over
            // product_id when BillingManager resolves it to a non-empty id; otherwise product_id
            // is used. With neither, the bare page opens.
            case ACTION_MANAGE_SUBSCRIPTION:
                String url = "https://play.google.com/store/account/subscriptions";

                if (!TextUtils.isEmpty(uri.getQueryParameter("product_id")) ||
                        !TextUtils.isEmpty(uri.getQueryParameter("product_template"))) {
                    String sku = uri.getQueryParameter("product_id");

                    if (!TextUtils.isEmpty(uri.getQueryParameter("product_template"))) {
                        String alias = uri.getQueryParameter("product_template");
                        String aliasedProdId = BillingManager.getInstance().getProductIdForAlias(alias);

                        if (!TextUtils.isEmpty(aliasedProdId)) {
                            sku = aliasedProdId;
                        }
                    }

                    // For example, a template resolving to "pro_month" appends
                    // "?sku=pro_month&package=" followed by the activity's package name.
                    if (!TextUtils.isEmpty(sku))
                        url = url + "?sku=" + sku + "&package=" + activity.getPackageName();
                }

                CustomTabsHelper.openUrl(activity, url);
                break;
            case ACTION_INVITE:
                // Opens the referral screen.
                if (ColdStartChecker.INSTANCE.shouldShowColdStart()) {
                    ((NewMainActivity2) activity).showReferFragment();
                } else {
                    ((NewMainActivity) activity).showReferFragment();
                }
                break;

            case ACTION_EDIT_PHONENUMBERS:
                // false here and true in the new_phonenumber case select the two modes of the same
                // numbers list.
                if (ColdStartChecker.INSTANCE.shouldShowColdStart()) {
                    ((NewMainActivity2) activity).showNumbersList(false);
                } else {
                    ((NewMainActivity) activity).showNumbersList(false);
                }
                break;

            case ACTION_EDIT_ACCOUNT:
                // Opens preferences on the selected main activity.
                if (ColdStartChecker.INSTANCE.shouldShowColdStart()) {
                    ((NewMainActivity2) activity).showPreferences();
                } else {
                    ((NewMainActivity) activity).showPreferences();
                }
                break;

            case ACTION_CALL_SURVEY:
                // Only stores the survey trigger flag in preferences; no screen is opened here.
                CallSurveyPrefs.INSTANCE.putBoolean(this.context,
                        "CALL_SURVEY_TRIGGER_KEY", true);
                break;

            case ACTION_UNLOCK:
                String promotionId = uri.getQueryParameter("promo_id");
                String hash = uri.getQueryParameter("h");
                // Missing parameters are only logged; the unlock request is still posted, carrying
                // the null values.
                if (hash == null || promotionId == null) {
                    AppLogger.INSTANCE.log(Log.ERROR, TAG, "hash and promotion Id are required");
                }
                TextMe.getBus().post(new UnlockPromotionRequest(activity, TextMe.getBus())
                        .setPromotionId(promotionId).setHash(hash));
                break;

            case ACTION_CALL:
            case ACTION_DIALER:
                // The call URI built from tel: links in the constructor ends here; the number and
                // iso_code are passed raw to the dialpad.
                String phoneNumber = uri.getQueryParameter("phone_number");
                String isoCode = uri.getQueryParameter("iso_code");
                if (ColdStartChecker.INSTANCE.shouldShowColdStart()) {
                    ((NewMainActivity2) activity).showDialpad(isoCode, phoneNumber, true);
                } else {
                    ((NewMainActivity) activity).showDialpad(isoCode, phoneNumber, true);
                }
                break;

            case ACTION_HANGUP:
                // Hang-up is handled by starting the phone service with this object's context.
                LinphoneService.start(this.context);
                break;

            case ACTION_BURN:
                // Burning a number is delegated with the full URI.
                if (ColdStartChecker.INSTANCE.shouldShowColdStart()) {
                    ((NewMainActivity2) activity).handleBurnNumberDeepLink(uri);
                } else {
                    ((NewMainActivity) activity).handleBurnNumberDeepLink(uri);
                }
                break;

            case ACTION_INVITE_FROM_CONVERSATION:
                // The msg parameter, which may be null, is posted as a CodeHolder.
                String msg = uri.getQueryParameter("msg");
                TextMe.getBus().post(new CodeHolder(msg));
                break;

            case ACTION_LOOKUP_FROM_CONVERSATION:
                // Posts a LookupFromConversationEvent on the bus.
                TextMe.getBus().post(new LookupFromConversationEvent());
                break;

            case ACTION_RELOAD_PHONENUMBERS:
                // Fetches the user's phone number list; the request is bound to the activity and
                // the event bus.
                PhoneNumberApi2.getMyPhoneNumberList(new ReleaseNumberRequest(activity, TextMe.getBus()));
                break;

            case ACTION_PUSH_PING:
                try {
                    // Fallback text used when the link has no timestamp, stamped with the local
                    // time at which the push arrived.
                    String notification_data = "Null timestamp - push received @ " + DateAndTime.now().toLocaleString();
                    String timeStamp = uri.getQueryParameter(QUERY_PARAM_PUSH_PING_TIMESTAMP) != null ? uri.getQueryParameter(QUERY_PARAM_PUSH_PING_TIMESTAMP) : notification_data;
                    Boolean isSilent = uri.getBooleanQueryParameter(QUERY_PARAM_PUSH_PING_SILENT, false);

                    // A repository is built for every ping from the base URL, user-agent
                    // interceptor and JWT header, and the timestamp or fallback text is sent back;
                    // any exception is only logged.
                    PushTestRepository repository = new PushTestRepository(new PushTestService(PushTestApiFactory.companion.createPushTestApi(context, ApiClient.getBaseUrl(context), ApiClient.createUserAgentInterceptor(context)), ApiClient.getJwtHeader(context)));
                    repository.sendResponse(timeStamp);

                } catch (Exception e) {
                    AppLogger.INSTANCE.logException(e);
                }
                break;

            case ACTION_ACCEPT_EULA_HOTSPOT: {
                try {
                    // Only a present next_url is posted on the bus as a UrlHolder; the catch
                    // covers UnsatisfiedLinkError, the error raised when native code cannot be
                    // linked.
                    String nextUrl = uri.getQueryParameter("next_url");
                    if (nextUrl != null) {
                        UrlHolder urlHolder = new UrlHolder(nextUrl);
                        TextMe.getBus().post(urlHolder);
                    }
                } catch (UnsatisfiedLinkError e) {
                    Log.e(TAG, "Failed to initialize DeviceScape " + e.getMessage());
                }
                break;
            }
            case ACTION_HOTSPOT_SERVICE_START: {
                // Needs an activity; with one, the hotspot service setting is enabled first, a
                // failure there being printed and ignored, and the URI is then delegated.
                if (activity != null) {
                    try {
                        User.getShared().getSettings().setHotSpotServiceEnabled(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (ColdStartChecker.INSTANCE.shouldShowColdStart()) {
                        ((NewMainActivity2) activity).handleRemovedDeepLink(uri);
                    } else {
                        ((NewMainActivity) activity).handleRemovedDeepLink(uri);
                    }
                }
                break;
            }
            case ACTION_VIDEO:
            case ACTION_VIDEO_PREMIUM: {
                // Both video actions play a video for the current user's username.
                MediationManager.getShared(null).playVideo(activity, null, User.getShared(activity).getUsername());
                break;
            }
            case ACTION_OFFERWALL_1:
                // Shows the first available offerwall for the current user.
                MediationManager.getShared(null).showFirstAvailableOfferwall(activity, User.getShared(activity).getUsername());
                break;

            case ACTION_STORE:
                // The json parameter, which may be absent, is passed through to the store tab.
                if (ColdStartChecker.INSTANCE.shouldShowColdStart()) {
                    ((NewMainActivity2) activity).showStoreTab(uri.getQueryParameter("json"));
                } else {
                    ((NewMainActivity) activity).showStoreTab(uri.getQueryParameter("json"));
                }
                break;

            case ACTION_OFFERWALL: {
                // Does nothing when there is no shared user; otherwise onStart is called before
                // showOfferwall.
                User shared = User.getShared(activity);
                if (shared != null) {
                    MediationManager.getShared(ApiClient.getBaseUrl(activity)).onStart(activity, null);
                    MediationManager.getShared(ApiClient.getBaseUrl(activity)).showOfferwall(activity, shared.getUsername());
                }
                break;
            }
            case ACTION_SHARE:
                // Shows the share sheet with the data text; invite defaults to false.
                new ShareBottomSheet(activity).setShareText(uri.getQueryParameter("data")).setInvite(uri.getBooleanQueryParameter("invite", false))
                        .show();
                break;

            case ACTION_INAPP_PURCHASE:
                // Acts only with an activity: buy=true goes to the store purchase flow, anything
                // else to the product screen.
                if (activity != null) {
                    if (uri.getBooleanQueryParameter("buy", false)) {
                        if (ColdStartChecker.INSTANCE.shouldShowColdStart()) {
                            ((NewMainActivity2) activity).handleStoreDeepLink(uri);
                        } else {
                            ((NewMainActivity) activity).handleStoreDeepLink(uri);
                        }
                    } else {
                        if (ColdStartChecker.INSTANCE.shouldShowColdStart()) {
                            ((NewMainActivity2) activity).handleProductDeepLink(uri);
                        } else {
                            ((NewMainActivity) activity).handleProductDeepLink(uri);
                        }
                    }
                }

                break;

            case ACTION_NEW_PHONENUMBER:
                if (ColdStartChecker.INSTANCE.shouldShowColdStart()) {
                    ((NewMainActivity2) activity).showNumbersList(true);
                } else {
                    ((NewMainActivity) activity).showNumbersList(true);
                }
                break;

            case ACTION_CHOOSE_PHONE_NUMBER:
                String reference = uri.getQueryParameter("phone_number");
                // A "+" is always prepended, so phone_number must come without it; "15550100"
                // becomes "+15550100", from which the iso code is derived.
                String formattedNumber = "+" + reference;
                String nextUrl = uri.getQueryParameter("next");
                // Uses the application context rather than the activity, with 0 and the optional
                // next parameter passed through to the request.
                PhoneNumberApi2.choosePhoneNumber(new UpdatePhoneNumberRequest(
                        TextMe.getShared().getApplicationContext(),
                        TextMe.getBus(),
                        PhoneNumberUtils2.INSTANCE.getIsoCode(context, formattedNumber),
                        formattedNumber,
                        0, nextUrl
                ));
                break;

            case ACTION_RELOAD_SETTINGS:
                // Settings are requested only when a shared user exists, and the callback ignores
                // all three outcomes.
                if (User.getShared(this.context) != null) {
                    User.getShared(this.context).getSettingsFromBackend(this.context, new SessionCallback() {

                        @Override
                        public void onSessionStarted(SettingsResponse settingsResponse) {
                        }

                        @Override
                        public void onErrorStartingSession(SettingsResponse settingsResponse) {

                        }

                        @Override
                        public void onSessionStartedWithoutNetwork(SettingsResponse settingsResponse) {

                        }
                    });
                }
                // reloading settings also refreshes the store cache
                StoreUtils.initStoreCache();
                // The cache rebuild and the update event happen whether or not a user exists,
                // without waiting for the settings callback.
                TextMe.getBus().post(new InAppUpdatedEvent());
                break;


            // Unknown actions end here and openDeepLink still returns true.
            default:
                break;

        }

        return true;
    }

    /**
     * Returns true only for actions that also need an activity and that need one of the main
     * activities; "back" needs an activity but not a main one, so it returns false.
     */
    public boolean actionRequiresMainActivity() {

        if (!actionRequiresActivity())
            return false;

        if (action == null)
            return false;

        switch (action) {
            case ACTION_TML:
            case ACTION_PN_WIZARD:
            case ACTION_INVITE_FROM_CONVERSATION:
            case ACTION_LOOKUP_FROM_CONVERSATION:
            case ACTION_DIALER:
            case ACTION_CALL:
            case ACTION_NEW_PHONENUMBER:
            case ACTION_EDIT_PHONENUMBER:
            case ACTION_EDIT_PHONENUMBERS:
            case ACTION_BUY_CREDITS:
            case ACTION_OPEN:
            case ACTION_NAVIGATE:
            case ACTION_RECAP:
            case ACTION_REFILL:
            case ACTION_INAPP_PURCHASE:
            case ACTION_RATE_FINDER:
            case ACTION_EDIT_ACCOUNT:
            case ACTION_INVITE:
            case ACTION_STORE:
            case ACTION_SHARE:
            case ACTION_CALL_FORWARD:
            case ACTION_MUTE_NUMBER:
            case ACTION_CHANGE_NUMBER_COLOR:
            case ACTION_CHANGE_NUMBER_LABEL:
            case ACTION_NUMBER_VOICEMAIL:
            case ACTION_HOTSPOT_SERVICE_START:
            case ACTION_ACCEPT_EULA_HOTSPOT:
            case ACTION_BURN:
            case ACTION_RELOAD_PHONENUMBERS:
            case ACTION_CLOSE_GDPR_CONSENT:
            case ACTION_CCPA_OPT_OUT:
            case ACTION_CCPA_OPT_IN:
            case ACTION_CLOSE_CCPA_CONSENT:
            case ACTION_EXPORT_CONVERSATION:
                return true;
        }
        return false;
    }

    /**
     * Lists the actions accepted while in the background; call and dialer are listed even though
     * they also need an activity. Unlisted or null actions give false.
     */
    public boolean backgroundOk() {
        if (action == null)
            return false;

        switch (this.action) {

            case ACTION_RELOAD_PHONENUMBERS:
            case ACTION_INAPP_UPDATED:
            case ACTION_CLOSE_OVERLAY:
            case ACTION_HANGUP:
            case ACTION_CALL:
            case ACTION_DIALER:
            case ACTION_PLACEMENT_LOAD:
            case ACTION_INSTERSTITIAL_LOAD:

            case ACTION_RELOAD_SETTINGS:
            case ACTION_CHOOSE_PHONE_NUMBER:
            case ACTION_PUSH_PING:
                return true;
        }

        return false;
    }

    /**
     * A deeplink that requires an activity to work.
     *
     * @return true if requires an activity, false otherwise.
     */
    private boolean actionRequiresActivity() {
        // Checked in openDeepLink before the switch; true makes a call with a null activity post
        // the URI instead of running it.
        if (action == null)
            return false;

        switch (this.action) {
            case ACTION_LOGOUT:
            case ACTION_RELOAD_PHONENUMBERS:
            case ACTION_BURN:
            case ACTION_INSTERSTITIAL_SHOW:
            case ACTION_INSTERSTITIAL_LOAD:
            case ACTION_CCPA_OPT_OUT:
            case ACTION_CCPA_OPT_IN:
            case ACTION_EXPORT_CONVERSATION:
            case ACTION_RECAP:
            case ACTION_CALL:
            case ACTION_DIALER:
            case ACTION_BUY_CREDITS:
            case ACTION_REFILL:
            case ENABLE_LOCATION:
            case ACTION_RATE_FINDER:
            case ACTION_VIDEO:
            case ACTION_VIDEO_PREMIUM:
            case ACTION_OFFERWALL:
            case ACTION_OFFERWALL_1:
            case ACTION_OPEN:
            case ACTION_NAVIGATE:
            case ACTION_INVITE_FROM_CONVERSATION:
            case ACTION_LOOKUP_FROM_CONVERSATION:
            case ACTION_NEW_PHONENUMBER:
            case ACTION_EDIT_PHONENUMBERS:
            case ACTION_CLOSE_GDPR_CONSENT:
            case ACTION_CLOSE_CCPA_CONSENT:
            case ACTION_EDIT_PHONENUMBER:
            case ACTION_INAPP_PURCHASE:
            case ACTION_EDIT_ACCOUNT:
            case ACTION_UNLOCK:
            case ACTION_INVITE:
            case ACTION_STORE:
            case ACTION_MANAGE_SUBSCRIPTION:
            case ACTION_TML:
            case ACTION_PN_WIZARD:
            case ACTION_CHANGE_NUMBER_COLOR:
            case ACTION_CHANGE_NUMBER_LABEL:
            case ACTION_BACK:
            case ACTION_CALL_FORWARD:
            case ACTION_NUMBER_VOICEMAIL:
            case ACTION_MUTE_NUMBER:
            case ACTION_ACCEPT_EULA_HOTSPOT:
            case ACTION_HOTSPOT_SERVICE_START:
            case ACTION_SHARE:
                return true;

            // These need no activity and fall through to false, as does every unlisted action,
            // such as hangup or the share action.
            case ACTION_CLOSE_OVERLAY:
            case ACTION_DATA:
            case ACTION_OVERLAY:
            case ACTION_PLACEMENT_LOAD:
            case ACTION_PLACEMENT_SHOW:
            case ACTION_GDPR_ACCEPT_CONSENT:
            case ACTION_RELOAD_SETTINGS:
            case ACTION_LOGIN:
            case ACTION_INAPP_UPDATED:
            case ACTION_PUSH_PING:
        }

        return false;
    }

    private PhoneNumber getPhoneNumber(String phoneNumber) {
        // Empty or null input gives null, otherwise the number is looked up through the
        // application context.
        return phoneNumber != null && !phoneNumber.isEmpty() ? PhoneNumber.retrieve(TextMe.getShared().getApplicationContext(), phoneNumber) : null;
    }

    public static void openHelper(Context context, String src) {
        // A null source is ignored; otherwise the link is formatted and opened with no activity,
        // so activity-bound actions go to the bus.
        if (src == null) return;
        String deeplink = formatDeepLink(context, src);
        new DeepLink(context, deeplink).openDeepLink();
    }

    public static String formatDeepLink(Context context, String src) {

        String deeplink = src;

        if (src.startsWith("http://") || src.startsWith("https://")) {
            deeplink = context.getString(R.string.intent_filter_scheme_app) + "://?action="+ACTION_NAVIGATE+"&url=" + Uri.encode(src);
        } else if (src.startsWith(context.getString(R.string.intent_filter_scheme_app))) {
            deeplink = src;
        } else if (src.toLowerCase().startsWith("SCHEME://".toLowerCase())) {
            // The (?i) flag makes the match ignore case, and the prefix test above ensures the
            // first match is at the start.
            deeplink = src.replaceFirst("(?i)SCHEME", context.getString(R.string.intent_filter_scheme_app));
        } else {

            if (!src.startsWith("?")) {
                src = "?" + src;
            }

            if (!src.startsWith(context.getString(R.string.intent_filter_scheme_app) + "://")) {
                deeplink = context.getString(R.string.intent_filter_scheme_app) + "://" + src;
            } else {
                deeplink = src;
            }
        }
        return deeplink;
    }

    /**
     * Returns true if the input url is a deeplink, false otherwise.
     *
     * @param url the url is a string
     * @return true if the input url is a deeplink, false otherwise.
     */
    public static boolean isDeeplink(String url) {
        // The context is fetched before the empty check; an empty or null URL returns false.
        Context context = TextMe.getShared().getApplicationContext();
        if (TextUtils.isEmpty(url))
            return false;

        // Accepts the literal upper-case placeholder, a bare "://" or "?" start, or the app scheme
        // prefix; plain http links give false.
        return (url.startsWith("SCHEME://") ||
                url.startsWith("://") ||
                url.startsWith("?") ||
                url.startsWith(context.getString(R.string.intent_filter_scheme_app)));
    }

    /**
     * @return true if the link has as query parameter: ?action=interstitial_show
     */
    public boolean isInterstitialShow() {
        // Compares ignoring case, unlike the case-sensitive switch in openDeepLink; a null action
        // gives false.
        return ACTION_INSTERSTITIAL_SHOW.equalsIgnoreCase(action);
    }

    @Override
    public String toString() {
        // Returns the normalized URI, which is what the stash log in openDeepLink prints.
        if (uri != null) {
            return uri.toString();
        } else {
            return super.toString();
        }
    }

    public boolean isTestPush() {
        // Exact, case-sensitive match; false when action is null.
        return ACTION_PUSH_PING.equals(this.action);
    }
}
