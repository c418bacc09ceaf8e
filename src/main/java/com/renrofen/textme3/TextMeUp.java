/*
 * Runs as the application object. It builds the app configuration and the user-agent string,
 * drives process startup, turns conversation-open responses into navigation or call events, and
 * exposes static accessors for the bus, contexts and bundle checks. onCreate checks for missing
 * splits, installs the logger and runs the base startup. It then queues bus registration and
 * rating-prompt setup on the main-thread executor and auth logging on the lightweight executor.
 * One static otto Bus, created lazily by getEventBus, backs getEventBus and the aliases that call
 * it; this object and apiService subscribe to it. A shared-preferences flag limits install
 * logging.
 */
package com.renrofen.textme3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.play.core.missingsplits.MissingSplitsManagerFactory;
import com.logging.debug.DebugLog;
import com.logging.debug.LogcatLogger;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.ConversationDao;
import com.renrofen.textme3.data.local.entity.BusProvider;
import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.android.sdk.base.application.config.ApplicationConfiguration;
import com.renrofen.textme3.data.local.entity.threading.DefaultExecutorSupplier;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.events.AdvertisingIdEvent;
import com.renrofen.textme3.data.local.events.BundleHolder;
import com.renrofen.textme3.data.local.events.OutboundCallEvent;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.local.manager.notification.NotificationHelper3;
import com.renrofen.textme3.data.local.manager.overlay.OverlayHolder;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.textme3.data.remote.retrofit.messaging.model.OutgoingMessage;
import com.renrofen.textme3.data.remote.retrofit.sync.GetConversationResponse;
import com.renrofen.textme3.ui.custom.view.rating.UserRatingPrompt;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.auth.LoginHelper;

import logging.Logger;

import de.greenrobot.dao.query.WhereCondition;

import com.renrofen.textme3.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TextMeUp extends AbstractBaseApplication {

	private static final String TAG = TextMeUp.class.getSimpleName();

    /**
     * Created on first use by getOverlayHolder and then kept for the rest of the process;
     * getOverlayManager hands back this same object.
     */
    private static OverlayHolder overlayHolder;

    /**
     * This and globalText are public mutable statics; nothing in this class reads or changes
     * either of them after its initial value.
     */
    public static Boolean globalFlag = false;

    public static String globalText = "";

    /** What shows the overlays of the running app (the same holder). */
    public static OverlayHolder getOverlayManager() {
        return getOverlayHolder();
    }

    /** The app's bundle id (the id it registers with on the API), read from its resources. */
    public static String getBundleID(Context context) {
        return context.getString(com.renrofen.freetone.R.string.bundle_id);
    }

    /**
     * Lazy creation without a lock: the first call builds the holder and every later call returns
     * that same one.
     */
    public static OverlayHolder getOverlayHolder() {
        if (overlayHolder == null) {
            overlayHolder = new OverlayHolder();
        }
        return overlayHolder;
    }

    @Override
    public ApplicationConfiguration buildConfiguration() {
        // Combines the app name and version with the platform release, manufacturer and model into
        // the app agent. For example, version 5.0 on Android 13 from maker X, model Y gives
        // "<name>/5.0 (Android 13; X Y;)". Unlike buildUserAgent, it carries no screen data or
        // user. The theme comes from this application's getTheme().
        return new ApplicationConfiguration(getString(R.string.app_name), getString(com.renrofen.freetone.R.string.account_type), false,
                new ColorSet(getString(com.renrofen.freetone.R.string.default_color_name)), getString(com.renrofen.freetone.R.string.app_auth_token_type), getResources().getStringArray(com.renrofen.freetone.R.array.account_token_types))
                .withAppAgent(String.format("%s/%s (Android %s; %s %s;)", getString(R.string.app_name), getVersionString(), Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL))
                .withTheme(getTheme());
    }

    /**
     * Order matters here. The split check comes before anything else, so a disabled install does
     * no work. The logger is set before super.onCreate, so DebugLog output from that point goes to
     * logcat. Bus registration and rating-prompt setup are handed to the main-thread executor
     * rather than run inline, while auth logging goes to the lightweight executor.
     */
    @Override
	public void onCreate() {
        // Skip startup when required splits are missing
        if (MissingSplitsManagerFactory.create(this).disableAppIfMissingRequiredSplits()) {
            // Returning here skips super.onCreate and every later step, so none of the app's
            // startup runs on an incomplete install.
            return;
        }

        // Passing false changes nothing either way, since configureStrictMode has an empty body.
        configureStrictMode(false);

        // Start debug
        initLogger();

        super.onCreate();

        // apiService must already be set (ApplicationFieldInjector.setCoreApiService) when this
        // queued task runs, because it is registered as a bus subscriber.
        DefaultExecutorSupplier.INSTANCE.getMainThreadExecutor().execute(this::registerBusListeners);

        // Log authentication status
        logAuthenticationAsync();

        DefaultExecutorSupplier.INSTANCE.getMainThreadExecutor().execute(this::initCustomViews);

        // Check if previous install was tracked
        trackInstallIfNeeded();

        // enable vector drawable support
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

    private void registerBusListeners() {
        // Register event bus callers
        getEventBus().register(apiService);
        getEventBus().register(this);
    }


    /**
     * Runs on every process start, so the rating prompt's stored display time is rewritten on each
     * launch.
     */
    private void initCustomViews() {

        // Initialize the UserRatingPrompt Class
        new UserRatingPrompt(getApplicationContext()).saveLastDisplayTime();
    }

	@Override
	public void onTerminate() {
		// Only calls through. The platform calls onTerminate in emulated environments, not on
		// production devices, so no cleanup can rely on it.
		super.onTerminate();
	}

    /**
     * Builds the user-agent string from several parts: app name and version, Android release,
     * manufacturer and model, display density and screen size in dp. When a user is stored, their
     * name and id follow, and a final parenthesis closes the string.
     */
    @Override
    public String buildUserAgent() {

        // Pixels divided by density give density-independent pixels; for example, 1080 px at
        // density 3.0 is 360 dp.
        float widthDp = (float) getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density;
        float heightDp = (float) getResources().getDisplayMetrics().heightPixels / getResources().getDisplayMetrics().density;

        // AppVersion + OsVersion + Brand + ModelNumber + Scale + Dimensions in DP

        boolean isPortrait = DeviceHelper.ScreenMetrics.Orientation.isPortrait(TextMeUp.getInstance().getApplicationContext());

        // Locale.US keeps the decimal separator a dot. The two size slots are swapped when not
        // portrait, so the short side comes first in both orientations. For example, 1080x2340 px
        // at density 3.0 gives "Scale/3.0; Size/360x780;", and landscape (2340x1080 px) still
        // gives "Size/360x780". The opening parenthesis stays open until the end of the method.
        String globalUserAgentString = String.format(Locale.US, "%s/%s (Android %s; %s %s; Scale/%.1f; Size/%.0fx%.0f;", getString(R.string.app_name), getVersionString(),
                Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL, getResources().getDisplayMetrics().density , isPortrait ? widthDp : heightDp, isPortrait ? heightDp : widthDp);

        // A failed or null user lookup is only logged; the string is still closed and returned,
        // just without the Username and UserId part.
        try {
            // Add name if needed
            User owner = User.getShared(this);

            if (owner != null) {
                // Appended inside the still-open parenthesis, giving for example "...
                // Size/360x780; Username/u; UserId/42)" once the closing parenthesis is added.
                globalUserAgentString += String.format(Locale.US, " Username/%s; UserId/%s", owner.getUsername(), owner.getUserIdAsString());
            } else {
                Log.e(TAG, "User is null");
            }

        } catch (Exception e) {
            Log.e(TAG, "Unable to retrieve user in database "+e);
        }

        // Finally seals the user agent with the closing parenthesis
        globalUserAgentString += ")";

        return globalUserAgentString;
    }

    private void logAuthenticationAsync() {
        // Moves refreshAuthState off the calling thread onto the lightweight executor; onCreate
        // does not wait for it.
        DefaultExecutorSupplier.INSTANCE.getLightweightExecutor().execute(this::logAuthenticationStatus);
    }

    private void logAuthenticationStatus() {
        // Only SIGNED_IN counts as authenticated; any other returned state logs the
        // not-authenticated line.
        if (LoginHelper.INSTANCE.refreshAuthState(this) == LoginHelper.AuthState.SIGNED_IN) {
            DebugLog.d("USER is AUTHENTICATED");
        } else {
            DebugLog.d("USER is NOT AUTHENTICATED");
        }
    }

    /**
     * When advertising info is already available, the install is logged right away. Otherwise
     * nothing happens here, and logging waits for an AdvertisingIdEvent, which reaches this object
     * only after registerBusListeners has run.
     */
    private void trackInstallIfNeeded() {
        // If the advertisement id is known, we log the installation immediately
        if (getAdvertisingInfo() != null) {
            // A null event is acceptable because the handler never reads its argument.
            onAdvertisingIdAvailabilityEvent(null);
        }
    }

    /**
     * Receives a GetConversationResponse from the bus and turns it into UI work. On error it shows
     * a toast. Otherwise it resolves the recipients to stored contacts and finds or creates the
     * local Conversation by server id. It then posts a BundleHolder for TEXT, or an
     * OutboundCallEvent for CALL and VIDEO.
     */
    @Subscribe
    public void onOpenConversationRequested(GetConversationResponse response) {

        Log.d(TAG, "onOpenConversationRequested");
        // Any of three conditions aborts: an error flag, no recipient list, or no conversation id.
        // An empty but non-null recipient list still passes.
        if (response.hasError() || response.getRecipients() == null || response.getConversationId() == null) {
            Logger.LOGGER.e(TAG, "Unable to start conversation " + response.getError());

            String errorMessage = getString(com.renrofen.freetone.R.string.error_unexpected);
            // The error code is matched ignoring case, so "e_unknown_user" also selects the
            // message naming the requested recipient; every other error keeps the generic
            // unexpected-error text.
            if ("E_UNKNOWN_USER".equalsIgnoreCase(response.getError())) {
                // Handle a username not being found more appropriately than default error message
                errorMessage = getString(com.renrofen.freetone.R.string.INVALID_RECIPIENT_USERNAME_FORMAT, response.getRecipient());
            }
            AppLogger.INSTANCE.logMessage("ConversationResponseError: " + response.toString());

            Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();

            return;
        }

        // Convert recipients to Contact model
        List<Contact> recipients = new ArrayList<Contact>();
        // Null entries are skipped, a contact that fails to resolve is only printed and dropped,
        // and duplicates are removed through contains (equals). For example, [A, null, A, B]
        // becomes [A, B] when both A entries resolve to equal contacts, keeping first-appearance
        // order.
        for (Contact contact : response.getRecipients()) {
            if (contact != null) {
                try {
                    Contact recipient = Contact.getOrCreate(DatabaseManager.getInstance(this).getContactDao(), this, contact);
                    if (!recipients.contains(recipient)) {
                        recipients.add(recipient);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Look up the existing conversation
        ConversationDao conversationDao = DatabaseManager.getInstance(this).getConversationDao();
        // Looks up by the server conversation id; unique() gives null when no row matches, which
        // selects the create branch below.
        Conversation conversation = conversationDao.queryBuilder().where(ConversationDao.Properties.ConversationId
                .eq(response.getConversationId()), new WhereCondition[0]).unique();

        // If the conversation doesn't exist, we create it
        if (conversation == null) {
            // A new conversation gets the resolved recipients, the response id and the phone
            // number; an existing one keeps its row and only has its recipients replaced.
            conversation = Conversation.createNew(this, recipients, response.getConversationId(), response.getPhoneNumber());
            conversation.setConversationId(response.getConversationId());
        } else {
            // Overwrite the recipients to avoid display problems
            conversation.updateRecipients(this, recipients);
        }

        // Define the action
        OutgoingMessage.MessageKind action = response.getAction();

        // Do the action rely to the user response
        if (action.equals(OutgoingMessage.MessageKind.TEXT)) {

            // Store the conversation identifier to be retrieved later and pick the right conversation when refreshing
            Bundle bundle = new Bundle();
            bundle.putString("conversation_id", conversation.getConversationId());
            bundle.putBoolean("auto_call", response.isAutoCall());
            bundle.putString("EXTRA_CONTACT_LOOKUP_KEY", response.getUuid());
            // The int stored under EXTRA_RECIPIENTS_COUNT is the response's pending status value,
            // and EXTRA_CONTACT_LOOKUP_KEY holds the response uuid.
            bundle.putInt("EXTRA_RECIPIENTS_COUNT", response.getPendingStatus());

            // The pending message and attachment keys are added only when present, so a receiver
            // sees a missing key rather than a null value.
            if (response.getPendingMessage() != null) {
                bundle.putString("EXTRA_PENDING_MESSAGE", response.getPendingMessage());
            }

            if (response.getPendingAttachment() != null) {
                bundle.putParcelable("EXTRA_PENDING_ATTACHMENT", response.getPendingAttachment());
            }

            // Launch the conversation
            TextMeUp.getEventBus().post(new BundleHolder(bundle));
        } else if (action.equals(OutgoingMessage.MessageKind.CALL)) {
            // initMemoryClass returns the same shared bus as getEventBus. A call carries the
            // conversation's phone number and the response target as source, while a video call
            // sets only the video flag. Any other action kind posts nothing.
            TextMeUp.initMemoryClass().post(new OutboundCallEvent(conversation).withPhoneNumber(conversation.getPhoneNumber()).withSource(response.getTarget()));
        } else if (action.equals(OutgoingMessage.MessageKind.VIDEO)) {
            TextMeUp.initMemoryClass().post(new OutboundCallEvent(conversation).withVideoEnabled(true));
        }
    }

    private static Bus bus = null;

    /**
     * The first call fetches the bus stored under the key "Event_Common_Bus" from BusProvider and
     * caches it in the static field; every later call returns that cached object.
     */
    public static Bus getEventBus() {
        if(bus == null) {
            bus = BusProvider.getInstance("Event_Common_Bus");
        }
        return bus;
    }

    /**
     * initMemoryClass, startSessionTracking and stopSessionTracking only return the shared bus;
     * they initialise, start or stop nothing.
     */
    public static Bus initMemoryClass() {
        return getEventBus();
    }

    public static Bus startSessionTracking() { return getEventBus(); }

    public static Bus stopSessionTracking() { return getEventBus(); }

    /**
     * getEventBus4 through getEventBus14 are plain aliases of getEventBus, and all of them return
     * the one cached bus.
     */
    public static Bus getEventBus4() {
        return getEventBus();
    }

    public static Bus getEventBus5() {
        return getEventBus();
    }

    public static Bus getEventBus6() {
        return getEventBus();
    }

    public static Bus getEventBus7() {
        return getEventBus();
    }

    public static Bus getEventBus8() {
        return getEventBus();
    }

    public static Bus getEventBus9() {
        return getEventBus();
    }

    public static Bus getEventBus10() {
        return getEventBus();
    }

    public static Bus getEventBus11() {
        return getEventBus();
    }

    public static Bus getEventBus12() {
        return getEventBus();
    }

    public static Bus getEventBus13() {
        return getEventBus();
    }

    public static Bus getEventBus14() {
        return getEventBus();
    }


    /**
     * The buses that callers name by purpose. Like the accessors above, each is the running
     * application's one shared bus (TextMe.getBus(), the same "Event_Common_Bus").
     */
    public static Bus analyticsBus() {
        return TextMe.getBus();
    }

    public static Bus eventBus() {
        return TextMe.getBus();
    }

    public static Bus getActionBus() {
        return TextMe.getBus();
    }

    public static Bus getActivityBus() {
        return TextMe.getBus();
    }

    public static Bus getAdBus() {
        return TextMe.getBus();
    }

    public static Bus getAdEventBus() {
        return TextMe.getBus();
    }

    public static Bus getAdsBus() {
        return TextMe.getBus();
    }

    public static Bus getAnalyticsBus() {
        return TextMe.getBus();
    }

    public static Bus getApiBus() {
        return TextMe.getBus();
    }

    public static Bus getAppBus() {
        return TextMe.getBus();
    }

    public static Bus getApplicationBus() {
        return TextMe.getBus();
    }

    public static Bus getAttachmentApiBus() {
        return TextMe.getBus();
    }

    public static Bus getBus() {
        return TextMe.getBus();
    }

    public static Bus getCallBus() {
        return TextMe.getBus();
    }

    public static Bus getChatHeadBus() {
        return TextMe.getBus();
    }

    public static Bus getChatHeadsBus() {
        return TextMe.getBus();
    }

    public static Bus getContactApiBus() {
        return TextMe.getBus();
    }

    public static Bus getContactBus() {
        return TextMe.getBus();
    }

    public static Bus getCoreApiBus() {
        return TextMe.getBus();
    }

    public static Bus getDataBus() {
        return TextMe.getBus();
    }

    public static Bus getDeviceEventBus() {
        return TextMe.getBus();
    }

    public static Bus getDialogBus() {
        return TextMe.getBus();
    }

    public static Bus getEventApiBus() {
        return TextMe.getBus();
    }

    public static Bus getFragmentBus() {
        return TextMe.getBus();
    }

    public static Bus getGhostBus() {
        return TextMe.getBus();
    }

    public static Bus getGlobalBus() {
        return TextMe.getBus();
    }

    public static Bus getLifecycleBus() {
        return TextMe.getBus();
    }

    public static Bus getLocalBus() {
        return TextMe.getBus();
    }

    public static Bus getMainBus() {
        return TextMe.getBus();
    }

    public static Bus getMessageBus() {
        return TextMe.getBus();
    }

    public static Bus getMessagingBus() {
        return TextMe.getBus();
    }

    public static Bus getMonetizationBus() {
        return TextMe.getBus();
    }

    public static Bus getNavigationBus() {
        return TextMe.getBus();
    }

    public static Bus getNetworkBus() {
        return TextMe.getBus();
    }

    public static Bus getNotificationBus() {
        return TextMe.getBus();
    }

    public static Bus getOfferBus() {
        return TextMe.getBus();
    }

    public static Bus getOverlayEventBus() {
        return TextMe.getBus();
    }

    public static Bus getPagesBus() {
        return TextMe.getBus();
    }

    public static Bus getPhoneNumberApiBus() {
        return TextMe.getBus();
    }

    public static Bus getPricingApiBus() {
        return TextMe.getBus();
    }

    public static Bus getPricingBus() {
        return TextMe.getBus();
    }

    public static Bus getRequestBus() {
        return TextMe.getBus();
    }

    public static Bus getResponseBus() {
        return TextMe.getBus();
    }

    public static Bus getScreenBus() {
        return TextMe.getBus();
    }

    public static Bus getServiceBus() {
        return TextMe.getBus();
    }

    public static Bus getSettingsBus() {
        return TextMe.getBus();
    }

    public static Bus getSharedBus() {
        return TextMe.getBus();
    }

    public static Bus getSignUpBus() {
        return TextMe.getBus();
    }

    public static Bus getStoreBus() {
        return TextMe.getBus();
    }

    public static Bus getTitleBus() {
        return TextMe.getBus();
    }

    public static Bus getToolbarBus() {
        return TextMe.getBus();
    }

    public static Bus getTrackingBus() {
        return TextMe.getBus();
    }

    public static Bus getUIBus() {
        return TextMe.getBus();
    }

    public static Bus getUiBus() {
        return TextMe.getBus();
    }

    public static Bus getUploadBus() {
        return TextMe.getBus();
    }

    /**
     * The running application, TextMe (the manifest's Application).
     */
    public static TextMe getShared() {
        return TextMe.getShared();
    }

    /**
     * Names that the ad code uses for the shared bus: each is TextMe.getBus(), the one
     * "Event_Common_Bus".
     */
    public static Bus nonNativeAdBus() {
        return TextMe.getBus();
    }

    public static Bus nativeAdShowBus() {
        return TextMe.getBus();
    }

    public static Bus nativeAdLoadBus() {
        return TextMe.getBus();
    }

    /**
     * The application context (getGlobalContext()).
     */
    public static Context getContextSilently() {
        return getGlobalContext();
    }

    /**
     * Opens deep links: the running application (TextMe.openDeepLink).
     */
    public static TextMe getDeepLinkHandler() {
        return TextMe.getShared();
    }

    public static String getAuthTokenType() {
        return TextMe.getAuthTokenType();
    }

    /**
     * Ad test scenario that the chat screens check ("testIfShowsTopAd", "testIfShowsKeyboardAd");
     * none is set unless a test sets one.
     */
    public static String adTestMode = "";

    /**
     * Device feature flag read through DeviceHelper.isFeatureEnabled(); off unless set.
     */
    public static boolean featureEnabled = false;

    /**
     * Whether the running application is TextMe or FreeTone, told by its bundle id.
     */
    /** Whether the store's billing service is on the device, so credits and plans can be bought. */
    public static boolean isBillingEnabled(Context context) {
        // A null context returns false without calling the billing library; otherwise the answer
        // comes from BillingProcessor.isIabServiceAvailable.
        return context != null && com.anjlab.android.iab.v3.BillingProcessor.isIabServiceAvailable(context);
    }

    public static boolean isTextMeOrFreeTone(Context context) {
        // The bundle id comes from resources and is compared, ignoring case, against two fixed
        // ids, so either one gives true; isTextMeBundle below checks only the first of them.
        String bundleId = context.getString(com.renrofen.freetone.R.string.bundle_id);
        return "com.renrofen.textme3.android".equalsIgnoreCase(bundleId) || "com.renrofen.freetone.android".equalsIgnoreCase(bundleId);
    }

    /**
     * The running application's context.
     */
    public static Context getGlobalContext() {
        return TextMe.getShared().getApplicationContext();
    }

    public static Context getContext() {
        return getGlobalContext();
    }

    /**
     * Checks whether the bundle id of the running application matches the main application bundle id.
     */
    public static boolean isTextMeBundle(Context context) {
        return "com.renrofen.textme3.android".equalsIgnoreCase(context.getString(com.renrofen.freetone.R.string.bundle_id));
    }

    /**
     * Unlike getGlobalContext, which dereferences TextMe.getShared() directly, this returns null
     * when getInstance() is null instead of failing.
     */
    public static Context getAppContext() {
        if (TextMeUp.getInstance() == null) {
            return null;
        }
        return TextMeUp.getInstance().getApplicationContext();
    }

    /**
     * Ignores its argument and applies nothing.
     */
    private void configureStrictMode(boolean enabled) {
        // No strict mode policies are applied.
    }

    /**
     * Runs both from the bus and directly from trackInstallIfNeeded with null; the event itself is
     * never read. The "already_logged_install" flag in default shared preferences limits
     * logNewInstall to one call. That limit lasts until the flag is removed, for example when app
     * data is cleared.
     */
    @Subscribe
    public void onAdvertisingIdAvailabilityEvent(AdvertisingIdEvent event) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Check if an install was not tracked on this device
        if (!prefs.getBoolean("already_logged_install", false)) {
            // Log device install on the server
            CoreApiService.logNewInstall(this);

            // Make sure we don't track install twice
            prefs.edit().putBoolean("already_logged_install", true).apply();
        }
    }

    /**
     * Installs the logcat logger for debug output.
     */
    private void initLogger() {
        DebugLog.setLogger(new LogcatLogger());
    }
}
