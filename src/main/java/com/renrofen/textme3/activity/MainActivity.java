/*
 * Runs the app's main screen. On creation it either migrates an older account, or it authenticates
 * in the background. Once the database session has started it builds the tablet or smartphone
 * container fragment and sends any deep-link or chathead intent to it. After that it mostly
 * subscribes to the event bus, handling sync results, message status patches, stickers, calls,
 * attachment uploads, analytics and interstitial ads, writing results to the local database and
 * posting reload events. The state shared by these paths is the static analytics manager, the
 * migration and readiness flags, and a map of messages waiting on an attachment upload.
 * onUserAuthenticated must open the database before any profile work, and onDatabaseSessionStarted
 * sets the readiness flag that onNewIntent checks.
 */
package com.renrofen.textme3.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.InitializationException;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.MobileAnalyticsManager;
import com.apsalar.sdk.Apsalar;
import com.squareup.otto.Subscribe;
import com.tapjoy.Tapjoy;
import com.renrofen.android.sdk.api.authentication.response.GetAuthTokenResponse;
import com.renrofen.android.sdk.api.core.request.UpdateSettingsRequest;
import com.renrofen.android.sdk.api.core.response.BaseAdUnitId;
import com.renrofen.android.sdk.api.core.response.base.UserProfileResponse;
import com.renrofen.android.sdk.api.core.response.callback.CoreApiCallback;
import com.renrofen.android.sdk.api.util.AbstractApiError;
import com.renrofen.android.sdk.api.util.ApiCallback;
import com.renrofen.android.sdk.authentication.AuthenticationManager;
import com.renrofen.android.sdk.authentication.model.AuthenticationToken;
import com.renrofen.android.sdk.authentication.util.TokenUtil;
import com.renrofen.android.sdk.base.activity.declaration.ActivityDeclaration;
import com.renrofen.android.sdk.base.application.AbstractBaseApplication;
import com.renrofen.android.sdk.base.feature.drawer.DrawerManager;
import com.renrofen.android.sdk.base.feature.statusbar.StatusBarConfiguration;
import com.renrofen.android.sdk.base.fragment.BaseContainerFragment;
import com.renrofen.android.sdk.model.contact.sync.SyncService;
import com.renrofen.android.sdk.monetization.event.MonetizationVideoPlayedEvent;
import com.renrofen.android.sdk.navigation.request.FABConfiguration;
import com.renrofen.android.sdk.navigation.request.KeyboardConfiguration;
import com.renrofen.android.sdk.navigation.request.PopBackStackRequest;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.android.sdk.navigation.request.SwitchToFragmentRequest;
import com.renrofen.android.sdk.util.AnalyticsUtil;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.textme.ads.Interstitial;
import com.renrofen.textme3.AdUnitId;
import com.renrofen.textme3.MismatchingConversationException;
import com.renrofen.textme3.NotificationManager;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.remote.retrofit.attachment.request.RenderLinkRequest;
import com.renrofen.textme3.data.remote.retrofit.event.EventApiService;
import com.renrofen.textme3.data.remote.retrofit.event.request.QueueMessageRequest;
import com.renrofen.textme3.data.remote.retrofit.event.request.SendMessageRequest;
import com.renrofen.textme3.data.remote.retrofit.sync.ConversationResponse;
import com.renrofen.textme3.data.remote.retrofit.event.response.PatchEventResponse;
import com.renrofen.textme3.data.remote.retrofit.event.response.PostEventResponse;
import com.renrofen.textme3.data.remote.retrofit.event.response.SendMessageResponseError;
import com.renrofen.textme3.data.remote.retrofit.event.response.SyncEventResponse;
import com.renrofen.textme3.billing.BillingManager;
import com.renrofen.textme3.database.Database;
import com.renrofen.textme3.database.gen.Attachment;
import com.renrofen.textme3.database.gen.Contact;
import com.renrofen.textme3.database.gen.Conversation;
import com.renrofen.textme3.database.gen.ConversationParticipant;
import com.renrofen.textme3.database.gen.MessageDao;
import com.renrofen.textme3.database.gen.Stickers;
import com.renrofen.textme3.database.gen.StickersPackage;
import com.renrofen.textme3.event.AnalyticsEvent;
import com.renrofen.textme3.event.AttachmentUploadedEvent;
import com.renrofen.textme3.event.InboundMessageReceived;
import com.renrofen.textme3.event.InterstitialLoadEvent;
import com.renrofen.textme3.event.InterstitialShowEvent;
import com.renrofen.textme3.event.OutboundCallEvent;
import com.renrofen.textme3.event.ReloadConversationsEvent;
import com.renrofen.textme3.event.StickersPackagesRefreshedEvent;
import com.renrofen.textme3.event.StickersRefreshedEvent;
import com.renrofen.textme3.event.SyncErrorEvent;
import com.renrofen.textme3.fragment.MainSmartPhoneFragment;
import com.renrofen.textme3.fragment.MainTabletFragment;
import com.renrofen.textme3.fragment.drawerFragments.inbox.InboxTabletFragment;
import com.renrofen.textme3.fragment.profile.SetupAccountContainerFragment;
import com.renrofen.textme3.intent.IntentDataExtractor;
import com.renrofen.textme3.intent.data.AbstractIntentData;
import com.renrofen.textme3.model.User;
import com.renrofen.textme3.phone.PhoneService;
import com.renrofen.textme3.push.NotificationEvent;
import com.renrofen.textme3.sync.SyncManager;
import com.renrofen.textme3.util.MigrationHelper;
import com.renrofen.textme3.widget.AppRatingDialog;
import com.renrofen.textme3.widget.chatHeads.HideChatHeadsEvent;
import com.renrofen.textme3.widget.chatHeads.ShowChatHeadsEvent;

import hugo.weaving.DebugLog;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AbstractTextMeActivity {

    /**
     * Extra to open this activity from chathead
     */
    public final static String EXTRA_OPENED_FROM_CHATHEAD = "EXTRA_OPENED_FROM_CHATHEAD";
    /**
     * Holds the conversation UUID that initOrResetFragments reads, but only when
     * EXTRA_OPENED_FROM_CHATHEAD is true in the same intent.
     */
    public final static String EXTRA_OPENED_FROM_CHATHEAD_CONVERSATION_ID = "EXTRA_OPENED_FROM_CHATHEAD_CONVERSATION_ID";
    /**
     * Optional draft text for the chathead conversation; when it is null or empty, the
     * conversation opens through the one-argument onConversationSelected overload.
     */
    public final static String EXTRA_CHATHEAD_DRAFT_TEXT = "EXTRA_CHATHEAD_DRAFT_TEXT";

    /**
     * Static, so the value outlives a single activity instance. It is written on a background
     * thread in prepareActivityAsync and read on the UI thread by lifecycle and bus methods. It
     * stays null if initialization throws, which is why every use checks for null first.
     */
    private static MobileAnalyticsManager analytics = null;

    /**
     * Debug tag
     */
    private final static String TAG = MainActivity.class.getSimpleName();

    /**
     * the video interstitial wrapper
     */
    private Interstitial interstitial = null;

    /**
     * tells if a migration process is started
     */
    private boolean mMigrationInProgress;

    /**
     * tells if the activity is ready
     */
    private boolean mIsActivityReady = false;

    /**
     * Messages waiting for their attachment upload, keyed by attachment name. A second request
     * with the same name replaces the first, so only the latest is sent. Created in onCreate, and
     * both queueMessageWaitingForUpload and attachmentUploaded assume it exists.
     */
    private HashMap<String, SendMessageRequest> mQueuedMessages;

    /**
     * Both layouts are declared with the same drawer id and the same default content container id,
     * so later code can use R.id.content_container whatever the device type.
     */
    @Override
    @DebugLog
    protected ActivityDeclaration onInit() {
        // Manage the configuration for tablet / smartphone
        return new ActivityDeclaration(Device.isTablet(this) ? R.layout.activity_main_tablet : R.layout.activity_main_smartphone, R.id.drawer_layout)
                .withDefaultFragmentContainerId(R.id.content_container);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tapjoy gets start after super.onStart and stop before super.onStop, so its calls sit
        // inside the platform's start/stop pair.
        Tapjoy.onActivityStart(this);
    }

    @Override
    public void onStop() {
        Tapjoy.onActivityStop(this);
        super.onStop();
    }

    @Override
    @DebugLog
    protected void onCreate(Bundle savedInstanceState) {

        // Keep native behavior
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate -> intent:" + getIntent());
        // Created before migrateAccount is called, so the map exists before any callback or bus
        // event can touch it.
        mQueuedMessages = new HashMap<>();

        // check if we need to migrate previous versions account
        mMigrationInProgress = MigrationHelper.migrateAccount(this, new ApiCallback<GetAuthTokenResponse>() {
            @Override
            @DebugLog
            public void onSuccess(GetAuthTokenResponse response) {
                Log.d(TAG, "Auth Token successfully fetched");

                // User already logged, we take the token and save it in System
                final String authToken = response.getToken();

                // store the token into the account
                Account currentAccount = AuthenticationManager.getAccount(MainActivity.this);
                // With no system account the token is not stored anywhere, but the flow still
                // carries on, using the token held in this closure to refresh the profile.
                if(currentAccount != null) {
                    Log.d(TAG, "setting new token into system account " + currentAccount.name);
                    AuthenticationManager.setAuthToken(MainActivity.this, TextMeUp.getAuthTokenType(), authToken);
                } else {
                    Log.e(TAG, "No account found! unable to set token");
                }

                Log.d(TAG, "refreshing user profile...");
                // refresh user profile to make sure the app still authenticated
                refreshUserProfile(authToken, false, new CoreApiCallback<UserProfileResponse>() {
                    @Override
                    public void onSuccess(Object response) {
                        Log.d(TAG, "User profile successfully refreshed");
                        // Save new profile
                        final UserProfileResponse profile = (UserProfileResponse) response;

                        Log.d(TAG, "onReceiveUserProfile");

                        // stop progress bar
                        configureProgressDialog(new ProgressDialogConfiguration(TAG).disMiss());

                        // mark the user as logged in
                        profile.setLoggedIn(true);

                        // Store in Local database
                        Log.d(TAG, "Save profile into local database");
                        // The profile is saved as logged in before the database migration runs, so
                        // onUserAuthenticated can find a shared user afterwards.
                        User.saveToDb(profile, MainActivity.this);

                        Log.d(TAG, " Stating migration of data");
                        // The magic happen there, will handle all migration process
                        MigrationHelper.migrateDatabase(MainActivity.this, new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message message) {

                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // initialize  couple of elements
                                        onUserAuthenticated(authToken, false, true, false);

                                        // init services for sync
                                        SyncService.init(MainActivity.this, true);
                                    }
                                });

                                // Returning true tells the Handler.Callback contract that the
                                // message was handled.
                                return true;
                            }
                        });
                    }

                    @Override
                    public void onFailure(AbstractApiError error) {
                        // On this path no database session is started and the fragments are not
                        // built; the user sees only the toast.
                        Log.e(TAG, "Unable to refresh user profile " + error.getMessage());
                        Toast.makeText(MainActivity.this, "Check your connection", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            @DebugLog
            public void onFailure(AbstractApiError error) {
                Log.d(TAG,"onFailure");
                // A migration failure logs the user out and clears the stored auth token for the
                // account, so the next start cannot reuse a stale token.
                AuthenticationManager.logout(MainActivity.this, AbstractBaseApplication.getAuthTokenType());
                AccountManager.get(MainActivity.this).setAuthToken(AuthenticationManager.getAccount(MainActivity.this),
                                                                   AbstractBaseApplication.getAuthTokenType(),
                                                                   null);
                Log.d(TAG,"restartApplication");
                // The activity finishes and restarts with its own intent. The new instance runs
                // onCreate again, including migrateAccount and prepareActivityAsync.
                finish();
                startActivity(getIntent());
            }
        });

        // prepare the application with all other edge feature,
        // like : logging, tracking, etc.
        prepareActivityAsync(mMigrationInProgress);
    }

    /**
     * Prepare the application asynchronously in a background process to avoid
     * UI lock.
     */
    @DebugLog
    private void prepareActivityAsync(final boolean mMigrationInProgress) {
        Log.d(TAG, "prepareActivityAsync");

        // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
        // queueing on the default serial executor.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Log.d(TAG, "ActivityAsync onPostExecute");
            }

            @Override
            protected Void doInBackground(Void... params) {

                Log.d(TAG, "ActivityAsync doInBackground");

                // check device configuration
                Device.configureActivitiesForDevice(MainActivity.this);

                try {
                    //Mobile Analytics
                    analytics = MobileAnalyticsManager.getOrCreateInstance(
                            MainActivity.this.getApplicationContext(),
                            "YOUR_MOBILE_ANALYTICS_APP_ID", //Amazon Mobile Analytics App ID
                            "YOUR_COGNITO_IDENTITY_POOL_ID" //Amazon Cognito Identity Pool ID
                    );

                    User user = User.getShared(MainActivity.this);

                    // Global attributes are attached to every event recorded later. They are
                    // skipped when no local user exists yet, so onAnalyticsEvent sets them again
                    // on every event.
                    if(user != null && analytics != null) {
                        analytics.getEventClient()
                                .addGlobalAttribute("user_id",
                                        String.valueOf(user.getUserId()));
                        analytics.getEventClient()
                                .addGlobalAttribute("device_id",
                                        Device.getAndroidId(MainActivity.this));
                    }


                } catch (InitializationException ex) {
                    Log.e(this.getClass().getName(), "Failed to initialize Amazon Mobile Analytics", ex);
                }

                // This runs even when the try block threw. Because the field is static, a manager
                // created by an earlier instance still gets its session resumed.
                if(analytics != null) {
                    analytics.getSessionClient().resumeSession();
                }

                // Without a migration, authentication starts here on the background thread with
                // false. onNewIntent calls the same method with true.
                if(!mMigrationInProgress) {
                    // ask for authentication
                    authenticateUser(false);
                }

                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    @DebugLog
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @DebugLog
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets the next initOrResetFragments read the new deep link or
        // chathead extras.
        setIntent(intent);

        // Before the first database session this only stores the intent, and the pending startup
        // flow reads it later through getIntent. After that point, a new intent triggers
        // authentication again.
        if(mIsActivityReady)
            authenticateUser(true);
    }

    @Override
    @DebugLog
    protected void onPause() {
        // The shutdown date is updated with false on pause and with true on resume, bracketing
        // each time the screen is in the foreground.
        PhoneService.updateShutdownDate(MainActivity.this, false);
        super.onPause();
        if(analytics != null) {
            analytics.getSessionClient().pauseSession();
            // Recorded events are flushed each time the activity leaves the foreground, as well as
            // the session being paused.
            analytics.getEventClient().submitEvents();
        }

        // commit writes synchronously. KEY_APP_IS_OPEN is false while paused and true while
        // resumed, and chat heads are shown while paused and hidden in onResume, so the two always
        // change together.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("KEY_APP_IS_OPEN", false).commit();
        TextMeUp.getEventApiBus().post(new ShowChatHeadsEvent());
    }

    @Override
    @DebugLog
    protected void onResume() {
        super.onResume();
        if(analytics != null){
            analytics.getSessionClient().resumeSession();
        }


        // Any exception from the rating dialog is caught and printed, so onResume still updates
        // the shutdown date, the open flag and the chat heads.
        try {
            AppRatingDialog appRatingDialog = new AppRatingDialog(this);
            appRatingDialog.showRateDialogIfNeeded();
        } catch (Exception e) {
            e.printStackTrace();
        }

        PhoneService.updateShutdownDate(MainActivity.this, true);

        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("KEY_APP_IS_OPEN", true).commit();
        TextMeUp.getEventApiBus().post(new HideChatHeadsEvent());
    }

    @Override
    @DebugLog
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    @DebugLog
    void onUserAuthenticated(@NonNull String authToken, final boolean isASignUp, boolean isALocalAuthentication, boolean isResumed) {

        // A null result means the token could not be parsed. In that case nothing below runs
        // except the error log.
        final AuthenticationToken authenticationToken = TokenUtil.extractAuthenticationToken(authToken);
        if (authenticationToken != null) {
            // Enable in app lock
            enableInAppLock(authenticationToken.getUserId());

            // Init Database or open the already existing one
            Database.init(this, authenticationToken.getUserId());

            // The local branch needs both a local authentication and a cached user. Otherwise the
            // profile is fetched in full with getUserProfile.
            if (isALocalAuthentication && User.getShared(this) != null) {

                // load user profile locally
                try {
                    // The sign-up argument here is always false, whatever isASignUp is. A failure
                    // is printed, and the cloud refresh below still runs.
                    startDatabaseSession(false, isResumed);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // update user profile from cloud
                refreshUserProfile(authToken, isASignUp);

            } else {

                // Fetch the user profile
                getUserProfile(authToken, isASignUp);
            }

            // Send list of installed competitors
            sendInstalledCompetitorsToBackend();


            return;
        }
        Log.e(TAG, "Problem extracting authenticationToken");
    }

    @DebugLog
    private void initActivity(boolean isASignUp) {
        Log.i(TAG, "initActivity : isASignUp ? " + isASignUp);
        // View changes are posted to the main looper so they run on the UI thread whichever thread
        // calls initActivity.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                setContentUnderStatusBar();
                // The content container is made visible only here, once the database session has
                // started for the first time.
                findViewById(R.id.content_container).setVisibility(View.VISIBLE);
            }
        });

        // Init notification manager
        TextMeUp.getNotificationManager().init(this, PreferenceManager.getDefaultSharedPreferences(this));
        PhoneService.start(this);

        StickersPackage.refreshPackages(this);


        Apsalar.setFBAppId(MainActivity.this.getString(R.string.facebook_app_id));
        // The session starts only after the app id has been set, matching the order of these two
        // calls.
        Apsalar.startSession( MainActivity.this, "YOUR_APSALAR_API_KEY", "YOUR_APSALAR_SECRET" );
    }

    private void initOrResetFragments(boolean isASignUp) {
        Log.d(TAG, "initOrResetFragments -> isASignUp: " + isASignUp + " intent:" + getIntent());
        // analyzing deep linking
        AbstractIntentData data = IntentDataExtractor.extractData(this, getIntent());

        // Used to retrieve information about displaying a conversation directly
        Intent chathead_intent = getIntent(); // get intent before setting it to null
        // Clearing the intent stops a later call, for example after onNewIntent, from opening the
        // same conversation again; chathead_intent keeps the reference for use below.
        setIntent(null); // Destroy intent to avoid trying to display again the same conversation

        if (Device.isTablet(this)) {
            Fragment fragment = findFragmentByTag(MainTabletFragment.TAG);
            // A missing fragment means first startup. If one already exists it only receives new
            // intent data, and the sign-up flag is ignored.
            if (fragment == null) {
                // Very first startup, initialize navigation
                addFragment(MainTabletFragment.getInstance().withIntentData(data), MainTabletFragment.TAG);

                // On tablets a sign-up stacks the setup fragment on top, and it pops itself once
                // the profile is configured. Smartphones pass the flag through forSignUp instead.
                if (isASignUp) {
                    // Specific case for a new sign up
                    addFragment(SetupAccountContainerFragment.newInstance().withListener(new SetupAccountContainerFragment.SetupAccountFragmentContainerListener() {
                        @Override
                        public void onUserProfileConfigured() {
                            popBackStack(false);
                        }
                    }), SetupAccountContainerFragment.TAG);
                }
            } else {
                // BackStack already exits
                if (data != null) {
                    // Looks up the same tag as the fragment variable above, cast to the concrete
                    // type so setIntentData can be called.
                    MainTabletFragment mainTabletFragment = (MainTabletFragment) findFragmentByTag(MainTabletFragment.TAG);
                    if (mainTabletFragment != null) {
                        // Intent data exist and a tag is initialized
                        mainTabletFragment.setIntentData(data);
                    } else {
                        Log.wtf(TAG, "No tablet fragment ?!?");
                    }
                }
            }
        } else {
            Fragment fragment = findFragmentByTag(MainSmartPhoneFragment.TAG);
            if (fragment == null) {
                // Very first startup, initialize navigation
                Log.d(TAG, "add MainSmartPhoneFragment");
                // The smartphone container receives both the intent data, which may be null, and
                // the sign-up flag at creation.
                addFragment(MainSmartPhoneFragment.getInstance().withIntentData(data).forSignUp(isASignUp), MainSmartPhoneFragment.TAG);
            } else {
                // else, we have a fragment
                if (data != null) {
                    MainSmartPhoneFragment mainSmartPhoneFragment = (MainSmartPhoneFragment) findFragmentByTag(MainSmartPhoneFragment.TAG);
                    if (mainSmartPhoneFragment != null) {
                        // Intent data exist and a tag is initialized
                        Log.d(TAG, "setIntentData in MainSmartPhoneFragment");
                        mainSmartPhoneFragment.setIntentData(data);
                    } else {
                        Log.wtf(TAG, "No smartphone fragment ?!?");
                    }
                }
            }
        }

        // Check if there is an extra specifying a given conversation to display
        if (chathead_intent != null && chathead_intent.getExtras() != null && chathead_intent.getExtras().getBoolean(EXTRA_OPENED_FROM_CHATHEAD)) {
            String conversationUUID = chathead_intent.getStringExtra(EXTRA_OPENED_FROM_CHATHEAD_CONVERSATION_ID);
            String draftText = chathead_intent.getStringExtra(EXTRA_CHATHEAD_DRAFT_TEXT);

            if (Device.isTablet(this)) {
                MainTabletFragment mainTabletFragment = (MainTabletFragment) findFragmentByTag(MainTabletFragment.TAG);
                // If the inbox is not the top tab, the tablet switches to it, so the inbox
                // fragment can be found and told to select the conversation.
                if (!mainTabletFragment.getTopBackStackEntryTag().equals(InboxTabletFragment.TAG)) {
                    // Force using the inbox tab
                    mainTabletFragment.switchToFragment(new SwitchToFragmentRequest(MainTabletFragment.TAG, InboxTabletFragment.TAG));
                }

                InboxTabletFragment inboxTabletFragment = (InboxTabletFragment) mainTabletFragment.findFragmentByTag(InboxTabletFragment.TAG);

                // A null or empty draft opens the conversation plainly; otherwise the draft is
                // passed along to prefill it.
                if (TextUtils.isEmpty(draftText)) {
                    inboxTabletFragment.onConversationSelected(conversationUUID);
                } else {
                    inboxTabletFragment.onConversationSelected(conversationUUID, draftText);
                }
            } else {
                MainSmartPhoneFragment mainSmartPhoneFragment = (MainSmartPhoneFragment) findFragmentByTag(MainSmartPhoneFragment.TAG);

                if (TextUtils.isEmpty(draftText)) {
                    mainSmartPhoneFragment.onConversationSelected(conversationUUID);
                } else {
                    mainSmartPhoneFragment.onConversationSelected(conversationUUID, draftText);
                }

            }
        }
    }

    @DebugLog
    private void resumeActivity() {
        Log.d(TAG, "resumeActivity");
        // remove any pending notification with the message notifier number
        NotificationManager.cancelNotification(3000);
    }

    @Override
    @DebugLog
    void onDatabaseSessionStarted(boolean isASignUp, boolean isResumed) {

        Log.d(TAG, "onDatabaseSessionStarted");

        // A resumed session skips the one-time setup (notification manager, phone service,
        // stickers, Apsalar), but the fragments and the readiness flag are still refreshed.
        if(!isResumed) {
            initActivity(isASignUp);
        }

        // Set before the fragments are built. From here on, onNewIntent authenticates again
        // instead of only storing the intent.
        mIsActivityReady = true;

        initOrResetFragments(isASignUp);

        resumeActivity();
    }

    //
    //  Activity Events
    //

    @Override
    @DebugLog
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 4321 is checked first. The same result is still passed to the billing
        // manager afterwards.
        if (requestCode == 4321) {
            // a video has been watched, notify the monetization bus
            AbstractBaseApplication.getMonetizationBus().post(new MonetizationVideoPlayedEvent());
        }
        // forward to other modules
        if (!BillingManager.getInstance(this).handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    //
    //  Event Bus
    //

    @Subscribe
    public void onSyncDone(SyncEventResponse messageSync) {
        Log.d(TAG, "onSyncDone");
        // On success the data is saved first and the reload event is posted after, so listeners
        // read updated rows. It carries the lazy-loading flag, the next message UUID and the
        // messages grouped by conversation.
        if(messageSync.isSuccess()) {
            // sync done properly we can save the updated conversation to
            // the database

            try {
                messageSync.saveToDatabase(this,false,true);
                TextMeUp.getEventApiBus().post(new ReloadConversationsEvent(messageSync.isLazyLoading(), messageSync.getNextMessageUUID())
                        .setMessagesByConversations(messageSync.getMessagesByConversations()));
            } catch (MismatchingConversationException e) {
                e.printStackTrace();
                TextMeUp.getEventApiBus().post(new SyncErrorEvent());
            }
        } else {
            // fire a failed sync event
            TextMeUp.getEventApiBus().post(new SyncErrorEvent());
        }
    }

    @Override
    public void onBackPressed() {
        DrawerManager drawerManager = getDrawerManager();
        // An open drawer takes the back press, so no navigation happens until it is closed.
        if (drawerManager != null && drawerManager.isDrawerOpen()) {
            // if drawer exists and is open
            drawerManager.closeDrawer();
        } else {
            // let the top container fragment handle back navigation,
            // or move the task to back
            if (haveFragmentInStack()) {
                Fragment top = getTopBackStackEntryFragment();
                if (top instanceof BaseContainerFragment) {
                    if (top instanceof MainSmartPhoneFragment) {
                        // false means the container did not consume the back press. The task is
                        // then moved to the back instead of finishing, so the activity stays
                        // alive.
                        if (!((MainSmartPhoneFragment) top).onBackPressed()) {

                            Log.i(TAG, "Leave smartPhone application");
                            moveTaskToBack(true);

                        }
                    } else if (top instanceof MainTabletFragment) {
                        if (!((MainTabletFragment) top).onBackPressed()) {

                            Log.i(TAG, "Leave tablet application");
                            moveTaskToBack(true);

                        }
                    } else if (top instanceof SetupAccountContainerFragment) {
                        if (!((SetupAccountContainerFragment) top).onBackPressed()) {

                            Log.i(TAG, "Leave tablet application");
                            moveTaskToBack(true);

                        }
                    }
                }
            }
        }
    }

    @Subscribe
    public void onNotificationReceived(NotificationEvent event) {
        // show notification only when there a fragment on the stack
        if (getTopBackStackEntryTag() != null) {
            NotificationManager.notify(3000, event.getNotification());
        }
    }

    @Subscribe
    public void onMessageSent(PostEventResponse response) {
        // Saves the server's response to a sent message into the local database.
        response.saveToDatabase(this);
    }

    @Subscribe
    public void onMessageSendingError(SendMessageResponseError error) {
        // A send error updates the affected local messages instead of being ignored.
        error.updateMessages(this);
    }

    @Subscribe
    public void newInboundMessage(InboundMessageReceived message) {
        // Every inbound message event starts a message sync.
        SyncManager.startMessageSync(this);
    }

    /**
     * These four subscribers pass bus requests on to the base activity's configure methods, so
     * fragments can change the UI without holding the activity.
     */
    @Subscribe
    public void onConfigureProgressDialogRequested(ProgressDialogConfiguration configuration) {
        configureProgressDialog(configuration);
    }

    @Subscribe
    public void onConfigureKeyboardRequested(KeyboardConfiguration configuration) {
        configureKeyboard(configuration);
    }

    @Subscribe
    public void onConfigureFloatingActionButtonRequested(FABConfiguration configuration) {
        configureFloatingActionButton(configuration);
    }

    @Subscribe
    public void onStatusBarConfigurationRequested(StatusBarConfiguration configuration) {
        configureStatusBar(configuration);
    }

    @Subscribe
    public void onMessagesStatusUpdated(PatchEventResponse patchEventResponse) {
        // compareTo equal to 0 on the status enum means the same constant. Statuses other than
        // DELETED and READ are ignored.
        if (patchEventResponse.getStatus().compareTo(com.renrofen.textme3.database.gen.Message.MessageStatus.DELETED) == 0) {
            // if is delete type and conversation knowned
            if (patchEventResponse.getUpdateType() == 1 && patchEventResponse.getConversation() != null) {
                // delete conversation
                patchEventResponse.getConversation().delete();
                TextMeUp.getEventApiBus().post(new ReloadConversationsEvent().setConversation(patchEventResponse.getConversation()));

            } else {

                MessageDao messageDao = Database.getShared(this).getMessageDao();
                // UUIDs with no local row simply do not match, so only messages already stored are
                // deleted and reported.
                List<com.renrofen.textme3.database.gen.Message> messages = messageDao.queryBuilder().where(MessageDao.Properties.Uuid.in(patchEventResponse.getMessages().keySet())).list();
                messageDao.deleteInTx(messages);

                if (patchEventResponse.getConversation() != null) {
                    // After deleting, the conversation's last message is recalculated from what
                    // remains.
                    patchEventResponse.getConversation().updateLastMessage(true);
                }

                // The reload event carries the deleted message list with update type 2, unlike the
                // conversation-level reload above.
                TextMeUp.getEventApiBus().post(new ReloadConversationsEvent().setMessages(messages).setUpdateType(2));
            }

        } else if (patchEventResponse.getStatus().compareTo(com.renrofen.textme3.database.gen.Message.MessageStatus.READ) == 0) {
            // A READ patch is applied only when the conversation is known; otherwise it is
            // ignored.
            if (patchEventResponse.getConversation() != null) {
                MessageDao messageDao = Database.getShared(this).getMessageDao();
                List<com.renrofen.textme3.database.gen.Message> messages = messageDao.queryBuilder().where(MessageDao.Properties.Uuid.in(patchEventResponse.getMessages().keySet())).list();
                for (com.renrofen.textme3.database.gen.Message m : messages) {
                    m.updateStatus(com.renrofen.textme3.database.gen.Message.MessageStatus.READ);
                }
                // All status changes are written in one transaction after updating the objects in
                // memory.
                messageDao.updateInTx(messages);

                TextMeUp.getEventApiBus().post(new ReloadConversationsEvent().setMessages(messages));
            }
        }

    }

    @Subscribe
    public void onConversationUpdatedOnBackEnd(ConversationResponse response) {
        // Merges a conversation changed on the back end into the local store through the shared
        // DAO session.
        Conversation.createOrUpdatewithResponse(this, Database.getShared(this).getDaoSession(), response);

    }

    @Subscribe
    public void onStickersPackagesRefreshed(StickersPackagesRefreshedEvent event) {
        // Applies the refreshed sticker packages to local storage in one batch.
        StickersPackage.batchUpdate(this, event.getStickersPackages());
    }

    @Subscribe
    public void onStickersRefreshed(StickersRefreshedEvent event) {
        // Applies the refreshed stickers in one batch, using the package the event names.
        Stickers.batchUpdate(this, event.getStickers(), event.getStickersPackage());
    }

    @Subscribe
    public void onRenderLinkRequest(RenderLinkRequest request) {
        // try extract the metadata
        Attachment.attachmentMetadataFetcher(this, request.getMessage());
    }

    @Subscribe
    public void onNewOutboundCall(OutboundCallEvent event) {
        Log.d(TAG, "onNewOutboundCall");
        Conversation conversation = event.getConversation();
        Contact candidate = event.getCallee();

        // A missing conversation throws on the thread that delivers the bus event.
        if (conversation == null) {
            throw new InvalidParameterException("conversation must be specified");
        }

        if (candidate == null) {
            // we need to guess the candidate
            for (ConversationParticipant c : conversation.getConversationParticipantList()) {
                if (!c.getContact().isCurrentUser(this)) {
                    candidate = c.getContact();
                }
            }
        }

        // A call starts only if a callee has a phone number or a username. The destination uses
        // the phone number when present, and the formatted remote id otherwise.
        if (candidate != null && (candidate.getPhoneNumber() != null || candidate.getUsername() != null)) {
            Intent incall = new Intent(this, InCallActivity.class);
            incall.putExtra("EXTRA_FROM_USER_ACTION", true);
            incall.putExtra("EXTRA_OUTBOUND_CALL", true);
            incall.putExtra("EXTRA_DESTINATION", candidate.getPhoneNumber() != null ? candidate.getPhoneNumber() : candidate.getFormattedRemoteId());
            incall.putExtra("EXTRA_VIDEO_ENABLED", event.isVideoEnabled());

            // The origin number is added only when the conversation has one.
            if (conversation.getPhoneNumber() != null) {
                incall.putExtra("EXTRA_ORIGIN_NUMBER", conversation.getPhoneNumber());
            }

            // FLAG_ACTIVITY_NEW_TASK starts the call screen in its own task.
            incall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Log.d(TAG, "Start InCallActivity");
            startActivity(incall);
        }
    }

    @Subscribe
    public void queueMessageWaitingForUpload(QueueMessageRequest request){
        // Only requests with an attachment are queued; any other request is ignored by this
        // handler.
        if(request.getSendMessageRequest().getContent().hasAttachment()) {
            mQueuedMessages.put(request.getSendMessageRequest().getContent().getAttachmentName(),
                                        request.getSendMessageRequest());
        }
    }

    @Subscribe
    public void attachmentUploaded(AttachmentUploadedEvent event) {
        Attachment attachment = event.getAttachment();
        // The request is matched by attachment name, sent, then removed, so each queued message is
        // sent at most once. Uploads with no queued entry are ignored.
        if (mQueuedMessages.get(attachment.getName()) != null) {
            EventApiService.sendMessage(mQueuedMessages.get(attachment.getName()));
            mQueuedMessages.remove(attachment.getName());
        }
    }

    @Subscribe
    public void onPopBackStackRequested(PopBackStackRequest request) {
        Log.d(TAG, "onPopBackStackRequested by " + request.getRequesterTag());
        // The requester's resume-top-fragment choice is passed straight through to popBackStack.
        popBackStack(request.isResumeTopFragmentRequested());
    }

    /**
     * Publish an event to Mobile Analytics.
     */
    @Subscribe
    public void onAnalyticsEvent(AnalyticsEvent e) {
        // if current user is not empty, always set the global Id
        User user = User.getShared(this);
        // The user and device ids are set again on every event, so they are present once a user
        // exists even if startup ran without one.
        if(user != null && analytics != null) {
            analytics.getEventClient()
                    .addGlobalAttribute("user_id",
                            String.valueOf(user.getUserId()));
            analytics.getEventClient()
                    .addGlobalAttribute("device_id",
                            Device.getAndroidId(this));
        }

        // If analytics is properly initialized, we can sum a record
        if (analytics != null) {

            // If analytics never initialized, the event is dropped. Otherwise every attribute from
            // the bus event is copied before recording.
            com.amazonaws.mobileconnectors.amazonmobileanalytics.AnalyticsEvent event = analytics.getEventClient().createEvent(e.getEventName());
            // add all attributes related to this event
            for (final Map.Entry<String, String> attribute : e.getAllAttributes().entrySet()) {
                event.addAttribute(attribute.getKey(), attribute.getValue());
            }

            analytics.getEventClient().recordEvent(event);

        }

    }

    @DebugLog
    private void sendInstalledCompetitorsToBackend() {
        // A plain thread keeps the installed-apps scan off the caller's thread. The result is
        // posted as a settings update under key "apps".
        new Thread() {
            @Override
            public void run() {
                super.run();
                String mask = AnalyticsUtil.getInstalledCompetitorsMask(MainActivity.this);
                Log.d(TAG, mask);
                TextMeUp.getCoreApiBus().post(new UpdateSettingsRequest(MainActivity.this, null, null).setKey("apps").setValue(mask));
            }

        }.start();
    }


    /**
     * Created lazily on the first call and reused afterwards. Since it comes from a constructor it
     * is never null once created, so the load and show handlers always reach it.
     */
    public Interstitial getInterstitial() {
        if (interstitial == null) {
            // Uses the ad unit id of the FULLSCREEN type for this context.
            interstitial = new Interstitial(this, AdUnitId.getAdUnitId(this, BaseAdUnitId.AdUnitType.FULLSCREEN));
        }

        return interstitial;
    }

    @Subscribe
    public void onInterstitialLoadEvent(InterstitialLoadEvent event) {
        if (getInterstitial() != null) {
            getInterstitial().load();
        }
    }

    @Subscribe
    public void onInterstitialShowEvent(InterstitialShowEvent event) {
        if (getInterstitial() != null) {
            getInterstitial().show();
        }
    }

    @Override
    public String toString() {
        // The identity hash tells activity instances apart in logs, next to the migration and
        // readiness flags.
        return "\n MainActivity { " + System.identityHashCode(this) +
                "\n MigrationInProgress = " + mMigrationInProgress +
                "\n IsActivityReady = " + mIsActivityReady +
                "\n10";
    }
}
