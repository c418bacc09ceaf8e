/*
 * Runs the in-call screen for both directions of a voice call, working out the destination, the
 * user's origin number, the call direction and whether a call is already in progress. It reads
 * these from the launching intent extras, a third-party ACTION_CALL URI, or the current
 * LinphoneCall; whenever the core has a current call, its state overrides the extras. Setup waits
 * for PhoneService and CallManager to be ready, retrying once a second, and only then calls
 * setupComponents, which initialises the InCallFragment. Otto @Subscribe handlers on TextMeUp's
 * bus turn UI and deep-link events into CallManager calls. finish() removes pending retries and
 * stops the service in TRANSIENT mode.
 */
package com.renrofen.textme3.activity.incall;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.c.a.f;
import com.crashlytics.android.Crashlytics;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.renrofen.sdk.api.core.response.PhoneServiceMode;
import com.renrofen.sdk.applock.AppLockManager;
import com.renrofen.sdk.authentication.AccountSessionManager;
import com.renrofen.sdk.base.activity.BaseActivity;
import com.renrofen.sdk.base.activity.config.ActivityConfig;
import com.renrofen.sdk.base.feature.permission.PermissionManager;
import com.renrofen.sdk.base.feature.statusbar.StatusBarStyle;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.sdk.util.network.NetworkUtil;
import com.renrofen.textme3.AppInitializer;
import com.renrofen.textme3.ConversationNotifier;
import com.renrofen.textme3.DeepLinkHandler;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.activity.NewMainActivity;
import com.renrofen.textme3.adapter.PricingAction;
import com.renrofen.textme3.api.request.ApiRequestSender;
import com.renrofen.textme3.api.request.builder.CallRequestBuilder;
import com.renrofen.textme3.database.AppDatabase;
import com.renrofen.textme3.database.gen.Contact;
import com.renrofen.textme3.database.gen.ContactDao;
import com.renrofen.textme3.database.gen.Conversation;
import com.renrofen.textme3.database.gen.ConversationDao;
import com.renrofen.textme3.database.gen.ConversationParticipant;
import com.renrofen.textme3.database.gen.ConversationParticipantDao;
import com.renrofen.textme3.database.gen.PhoneNumber;
import com.renrofen.textme3.database.gen.PhoneNumberDao;
import com.renrofen.textme3.event.CallEndedEvent;
import com.renrofen.textme3.event.DeepLinkEvent;
import com.renrofen.textme3.event.DeepLinkStashedEvent;
import com.renrofen.textme3.event.OutboundCallEvent;
import com.renrofen.textme3.event.OutgoingCallEvent;
import com.renrofen.textme3.event.call.AnswerIncomingCallEvent;
import com.renrofen.textme3.event.call.RejectIncomingCallEvent;
import com.renrofen.textme3.event.call.RejectIncomingCallWithMessageEvent;
import com.renrofen.textme3.event.call.TerminateCallEvent;
import com.renrofen.textme3.fragment.InCallFragment;
import com.renrofen.textme3.fragment.PricingFragmentLauncher;
import com.renrofen.textme3.phone.CallManager;
import com.renrofen.textme3.phone.PhoneService;
import com.renrofen.textme3.util.BackNavigationHelper;
import com.renrofen.textme3.util.PhoneNumberFormatter;
import com.renrofen.textme3.widget.chatHeads.ChatHeadsHandler;

import java.util.ArrayList;
import java.util.List;

import org.linphone.core.CallDirection;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;

public class InCallActivity extends BaseActivity {

    private static final String TAG = InCallActivity.class.getSimpleName();

    /**
     * Counts consecutive readiness checks made by detachKeyboardHelper; setupComponents sets it
     * back to 0, so every new wait starts a fresh budget of tries.
     */
    private int retryCount = 0;

    /**
     * Created lazily on the first retry and reused; finish() removes retryRunnable from it so no
     * retry runs after the activity finishes.
     */
    private Handler retryHandler = null;
    /**
     * Built once and posted again on each retry, so at most one instance exists and
     * removeCallbacks in finish() can cancel it by identity.
     */
    private Runnable retryRunnable = null;

    /**
     * The call destination
     */
    private String destination;

    /**
     * The number of origin of the call
     */
    private PhoneNumber originNumber;

    /**
     * Indicates if the call is outbound or inbound
     */
    private boolean outboundCall = false;

    /**
     * Indicates if the call is currently in progress
     */
    private boolean inCall = false;

    /**
     * Builds the window and bus configuration before the layout is set, and first wakes the screen
     * on devices that DeviceUtils flags.
     */
    @Override
    protected ActivityConfig createConfig() {

        // Acquiring a wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on at once, so
        // releasing it right away is enough to light the display; the window flags below keep it
        // on.
        if (DeviceUtils.shouldWakeScreen() == true) {
            //noinspection ResourceType
            PowerManager.WakeLock displayWakeLock = ((PowerManager) this.getSystemService(POWER_SERVICE)).newWakeLock(
                    PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TempWakeLock");
            displayWakeLock.acquire();
            displayWakeLock.release();
        }

        // The flags let the call screen show over the lock screen, dismiss a non-secure keyguard,
        // turn the screen on and keep it on for the whole call; the bus passed here is the one
        // that the @Subscribe handlers in this class expect events from.
        return (new ActivityConfig(R.layout.activity_in_call, R.id.drawer_layout))
                .setBuses(new Bus[]{TextMeUp.getBus()})
                .setDrawerLayoutId(R.id.drawer_layout)
                .setWindowType(2007)
                .setWindowFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                );
    }

    /**
     * Checks authentication before touching the phone service, then either sets up the call UI at
     * once or starts the readiness retry loop.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        f.a(new com.c.a.a_2());

        AppInitializer.onActivityCreated((Activity) this);

        Log.d(TAG, "bind to PhoneService");
        butterknife.ButterKnife.bind(this);

        TextMeUp.getBus().c(new ChatHeadsHandler());

        // finishIfNotAuthenticated only schedules finish(), so returning here is what stops the
        // rest of onCreate from starting the phone service.
        if (finishIfNotAuthenticated()) {
            return;
        }

        // Verify if the core service is consistent
        if (PhoneService.isRunning() && CallManager.getCoreOrNull() == null) {

            // A running service whose core is null cannot place or answer calls, so it is stopped
            // before startIfNeeded is called.
            Crashlytics.log("Core is null, let's stop the phone service");
            PhoneService.getInstance().stop();

        }

        Crashlytics.log("Starting phone service if needed");
        PhoneService.startIfNeeded(this);
        Crashlytics.log("PhoneService started");

        // Both checks are needed: the service may be running while CallManager is still not ready,
        // and in that case setupComponents must wait.
        if (PhoneService.isRunning() && CallManager.getInstance().isReady()) {

            Crashlytics.log("Phone Service is ready");
            setupComponents();

        } else {

            Crashlytics.log("Phone Service is not yet ready - delay init");
            detachKeyboardHelper();

        }
    }

    /**
     * Deferred events, and links whose handler asks to wait, are stashed on TextMeUp; the rest are
     * handled against this activity right away, and any exception is printed and ignored.
     */
    @Subscribe
    public void onDeepLinkEvent(DeepLinkEvent event) {
        try {

            DeepLinkHandler handler = new DeepLinkHandler(this, event.getLink());
            if (event.isDeferred()) {
                TextMeUp.getInstance().deferDeepLink(handler);
            } else {

                if (handler.shouldDefer()) {
                    TextMeUp.getInstance().deferDeepLink(handler);
                } else {
                    handler.handle(this);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retries the initialization until the phone service is ready,
     * up to 20 times with a one second delay between tries.
     */
    private void detachKeyboardHelper() {
        // Incremented before the limit check: the first call makes it 1, calls 1 to 19 each post
        // one delayed recheck, and the 20th call shows the unable-to-connect toast and finishes,
        // so at most 19 rechecks one second apart are made.
        retryCount++;

        // Checked on every try, so losing the network at any point during the wait ends the
        // activity at once.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Even while the service is not ready, the fragment is initialised from the extras so the
        // screen shows the call details during the wait.
        InCallFragment callFragment = (InCallFragment) findFragmentByTag2(InCallFragment.TAG);
        if (callFragment != null) {

            readIntentExtras();

            InCallFragment.CallType callType = outboundCall ? InCallFragment.CallType.OUTBOUND : InCallFragment.CallType.INBOUND;
            callFragment.init(callType, originNumber, destination, inCall);
        }

        if (retryCount < 20) {

            Crashlytics.log("delayAdjustInCallFragmentWithExtras try #" + retryCount);

            Log.d(TAG, "delayAdjustInCallFragmentWithExtras try #" + retryCount);
            if (retryHandler == null) {
                retryHandler = new Handler();
            }

          // The runnable repeats the readiness test from onCreate and either completes setup or
          // calls this method again, which counts the next try.
          if (retryRunnable == null) {
            retryRunnable = new Runnable() {
              @Override
              public void run() {

                // Test again
                if (PhoneService.isRunning() && CallManager.getInstance().isReady()) {
                  Crashlytics.log("Phone Service is ready");
                  setupComponents();
                } else {
                  Crashlytics.log("Phone Service is not yet ready - delay init");
                  detachKeyboardHelper();
                }

              }
            };
          }

            // Delay is in milliseconds, so each try waits one second on the main thread's looper.
            retryHandler.postDelayed(retryRunnable, 1000);


        } else {
            Toast.makeText(this, R.string.unable_to_connect_call, Toast.LENGTH_LONG).show();
            finish();
        }

    }

    /**
     * Stores the new intent so that readIntentExtras and setupComponents read its extras rather
     * than those of the first launch.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);


        // Unlike onCreate, only checks that the service is running, not that CallManager is ready.
        if (PhoneService.isRunning()) {

            Crashlytics.log("Phone Service is ready");
            setupComponents();

        } else {

            Crashlytics.log("Phone Service is not yet ready - delay init");
            detachKeyboardHelper();

        }
    }

    /**
     * Works out the call direction and the origin number from the intent or the core, starts an
     * outgoing call where needed, then initialises the InCallFragment with the result. Nothing is
     * done when the intent has no extras.
     */
    private void setupComponents() {

        if (finishIfNotAuthenticated()) {
            return;
        }

        // Reset the retry count
        retryCount = 0;

        // A third-party ACTION_CALL intent usually has its number in the data URI, not in extras,
        // so the ACTION_CALL branch below is reached only when that intent also carries some
        // extras.
        Bundle args = getIntent().getExtras();
        String action = getIntent().getAction();

        if (args != null) {

            readIntentExtras();
            // Retrieve Origin number
            if (!inCall) {

                /**
                 * Handle Phone TextMe Activity Intents
                 */
                if (args.containsKey("EXTRA_FROM_USER_ACTION")) {
                    // True means the user started the call from inside the app; false means the
                    // activity was opened for an incoming call, which needs no further work here.
                    if (getIntent().getBooleanExtra("EXTRA_FROM_USER_ACTION", false)) {

                        // Get origin phone number from args (if specified)
                        String originNumberValue = null;
                        Log.i(TAG, "This is an Outgoing call from our App");

                        // Only the number string of the parcelled PhoneNumber is passed on, as the
                        // origin of the OutgoingCallEvent.
                        if (getIntent().hasExtra("EXTRA_ORIGIN_NUMBER")) {
                            originNumberValue = ((PhoneNumber) getIntent().getParcelableExtra("EXTRA_ORIGIN_NUMBER")).getNumber();
                        }

                        // Goes through the same path as bus events; startCallWithPermission places
                        // the call only when outboundCall has been set to true by the extras or
                        // the core.
                        onNewOutgoingCall(new OutgoingCallEvent(destination, false, originNumberValue));

                    } else {
                        Log.i(TAG, "Created for incomingCall");
                    }
                } else if (action != null && action.equals(Intent.ACTION_CALL)) {

                    /**
                     * Handle external intent, 3rd party application etc. Use default behavior: Try to find matching conversation or start SelectPricing.
                     */
                    Log.i(TAG, "This is an Outgoing call from a third-Party App");

                    // For a URI such as tel:+15550100 the encoded scheme-specific part is
                    // +15550100; it is still percent-encoded at this point, which the clean call
                    // below is given.
                    Uri data = getIntent().getData();
                    destination = data.getEncodedSchemeSpecificPart();

                    // Normalize the destination
                    destination = PhoneNumberFormatter.clean(this, destination);

                    // Set before any call is placed so that startCallWithPermission and onResume
                    // treat this as an outgoing call.
                    outboundCall = true;

                    // The user's own numbers are used twice: to reject calls to the user's own
                    // number, and to choose the origin number.
                    final List<PhoneNumber> numbers = PhoneNumber.getUserNumbers(this);

                    // Check destination does not match any phone number of the user
                    for (PhoneNumber phoneNumber : numbers) {
                        // Compares with the normalized form of each user number, so the cleaned
                        // destination must be in that same form for a self-call to be caught.
                        if (destination.equals(phoneNumber.getNormalizedNumber())) {
                            finish();
                            return;
                        }
                    }

                    // A single-item recipient list, because placeCall and the pricing launcher
                    // both take a list of numbers.
                    ArrayList<String> contactNumbers = new ArrayList<>();
                    contactNumbers.add(destination);

                    // If there is more than 1 phone number, proceed with default behavior: find matching conversation or start Pricing
                    if (numbers.size() > 1) {

                        // With several user numbers the origin is ambiguous, so an existing
                        // one-to-one conversation with this destination decides it; otherwise the
                        // user chooses in the pricing screen.
                        Conversation conversation = findExistingConversation(this, destination, numbers);

                        // Try to find existing conversation
                        if (conversation != null) {
                            originNumber = conversation.getPhoneNumber();
                            Log.i(TAG, "We already have a conversation between " + destination + " and " + originNumber.getNumber() + " in the local database");
                            // placeCall sends a CALL request through ApiRequestSender on
                            // TextMeUp's bus with the recipients, the origin number and
                            // setStartCall(true), tagged with TAG; with zero user numbers none of
                            // these branches runs and no call is placed.
                            placeCall(contactNumbers, originNumber);
                        } else {

                            Log.d(TAG, "Start select pricing fragment");

                            PricingFragmentLauncher.start(this, contactNumbers, numbers, PricingAction.PricingActionType.CALL);
                        }

                    } else if (numbers.size() == 1) {

                        // Only call if the single number supports calling
                        if (!numbers.get(0).isCallEnabled()) {
                            Toast.makeText(this, getString(R.string.this_number_doesnt_support_calling), Toast.LENGTH_LONG).show();
                        } else {
                            // With exactly one user number that supports calling, it becomes the
                            // origin without asking the user.
                            placeCall(contactNumbers, numbers.get(0));
                        }


                    }

                } else if (!outboundCall) {
                    // For an incoming call the number the caller dialled travels in the
                    // X-Called_number custom header, and it is mapped back to one of the user's
                    // stored PhoneNumber rows.
                    LinphoneCore core = CallManager.getCore();
                    if (core != null && core.getCurrentCall() != null) {
                        LinphoneCallParams params = core.getCurrentCall().getRemoteParams();
                        if (params != null) {
                            String calledNumber = params.getCustomHeader("X-Called_number");
                            if (calledNumber != null) {
                                // Reverses the percent-encoding of '+', then adds a leading '+' if
                                // missing, so "%2B15550100" and "15550100" both become
                                // "+15550100", the form used in the PhoneNumberDao lookup.
                                calledNumber = calledNumber.replace("%2B", "+");
                                if (!calledNumber.startsWith("+")) {
                                    calledNumber = "+" + calledNumber;
                                }

                                try {
                                    // A failed lookup only prints the exception, leaving
                                    // originNumber as it was, possibly null.
                                    originNumber = AppDatabase.getInstance(this).getPhoneNumberDao().e().a(PhoneNumberDao.Properties.Number.a(calledNumber)).d();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }

                }

            } else {

                try {
                    // When a call is already in progress the direction comes from the core; if the
                    // core or current call is missing, the method returns without initialising the
                    // fragment.
                    outboundCall = CallManager.getCore().getCurrentCall().getDirection() == CallDirection.Outgoing;

                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }

            // Runs for every branch above except the early returns, so the fragment always
            // receives the latest direction, origin, destination and in-call state.
            InCallFragment callFragment = (InCallFragment) findFragmentByTag2(InCallFragment.TAG);
            if (callFragment != null) {
                InCallFragment.CallType callType = outboundCall ? InCallFragment.CallType.OUTBOUND : InCallFragment.CallType.INBOUND;
                callFragment.init(callType, originNumber, destination, inCall);
            } else {
                Log.e(TAG, "Unable to init InCallFragment -> fragment not found");
            }


        }
    }

    /**
     * Reads the current call state from the core
     */
    private void refreshCallStateFromCore() {

        // Overwrites destination, direction, origin and in-call state with the core's view of the
        // current call; it does nothing when there is no core or no current call.
        LinphoneCore core = CallManager.getCoreOrNull();
        if (core != null && core.getCurrentCall() != null) {

            LinphoneCallParams params = core.getCurrentCall().getRemoteParams();
            outboundCall = core.getCurrentCall().getDirection() == CallDirection.Outgoing;
            // The remote user name is the other party's number in both directions, which is why it
            // is used as the destination.
            destination = core.getCurrentCall().getRemoteAddress().getUserName();

            if (!TextUtils.isEmpty(destination)) {
                // Every "%23" is turned back into '#', so short codes such as "%2321%23" read
                // "#21#".
                destination = destination.replace("%23", "#");
            }

            // Update the phone number of the origin if possible
            // Check if we're on the outbound or inbound mode
            String calledNumber = !outboundCall ?  params.getCustomHeader("X-Called_number") : CallManager.getInstance().getLocalNumber();

            // For an inbound call the called number comes from the remote header; for an outbound
            // call it is CallManager's local number. Either way a missing '+' is added so it
            // matches the stored form.
            if (calledNumber != null && !calledNumber.startsWith("+")) {
                calledNumber = "+" + calledNumber;
            }

            if (calledNumber != null) {
                // Only replaced when a called number exists, so otherwise the origin read from the
                // extras is kept.
                originNumber = AppDatabase.getInstance(this).getPhoneNumberDao().e().a(PhoneNumberDao.Properties.Number.a(calledNumber)).d();
            }

            // Read last, so the core's in-call flag wins over KEY_EXTRA_IS_IN_CALL or the value
            // derived from the call state.
            inCall = core.isIncall();
        }
    }

    /**
     * Copies the known extras into the fields, keeping the current value of any field whose key is
     * absent, then lets the core's current call override them through refreshCallStateFromCore.
     */
    private void readIntentExtras() {
        Bundle args = getIntent().getExtras();
        if (args == null) {
            return;
        }
        if (args.containsKey("EXTRA_DESTINATION")) {
            destination = args.getString("EXTRA_DESTINATION");

            // Unlike refreshCallStateFromCore, decoding happens only when the destination starts
            // with "%23", and then every "%23" in it is replaced.
            if (destination != null && destination.startsWith("%23")) {
                destination = destination.replace("%23", "#");
            }
        }
        // Stored as the parcelled PhoneNumber object, not just its number string.
        if (args.containsKey("EXTRA_ORIGIN_NUMBER")) {
            originNumber = args.getParcelable("EXTRA_ORIGIN_NUMBER");
        }
        if (args.containsKey("EXTRA_OUTBOUND_CALL")) {
            outboundCall = args.getBoolean("EXTRA_OUTBOUND_CALL", false);
        }
        // Without this extra, an outgoing current call always counts as in progress, while an
        // incoming one counts only once its state's numeric value is at least Connected's, so a
        // ringing call is not in progress.
        if (args.containsKey("KEY_EXTRA_IS_IN_CALL")) {
            inCall = args.getBoolean("KEY_EXTRA_IS_IN_CALL", false);
        } else {
            try {
                LinphoneCall currCall = CallManager.getCore().getCurrentCall();
                // outgoing call
                if (currCall != null && (currCall.getDirection() == CallDirection.Outgoing || (currCall
                        .getDirection() == CallDirection.Incoming && currCall.getState().value() >= LinphoneCall.State.Connected
                        .value()))) {
                    inCall = true;
                }
            } catch (Exception e) {
                // leave inCall unchanged
            }
        }

        // Makes the core the source of truth whenever a current call exists, so stale extras from
        // an old intent cannot misdescribe the live call.
        if (CallManager.getCoreOrNull() != null && CallManager.getCore().getCurrentCall() != null) {
            refreshCallStateFromCore();
        }
    }

    /**
     * Removes the call extras from the current intent so a later readIntentExtras or
     * setupComponents, for example after onNewIntent or a retry, does not start the same call
     * again; KEY_EXTRA_IS_IN_CALL and EXTRA_FROM_USER_ACTION are not removed.
     */
    public void attachKeyboardHelper() {
        // Extras are consumed, clear them
        getIntent().removeExtra("EXTRA_DESTINATION");
        getIntent().removeExtra(Intent.EXTRA_PHONE_NUMBER);
        getIntent().removeExtra("EXTRA_ORIGIN_NUMBER");
        getIntent().removeExtra("EXTRA_OUTBOUND_CALL");
    }


    /**
     * Places an outgoing call
     */
    private void placeCall(ArrayList<String> contactNumbers, PhoneNumber originNumber) {

        // Dispatch the Call Request
        ApiRequestSender.send(new CallRequestBuilder(this, TextMeUp.getBus())
                .setType(CallRequestBuilder.CallRequestType.CALL)
                .setRecipients(contactNumbers)
                .setOriginNumber(originNumber)
                .setStartCall(true)
                .setTag(TAG));

    }


    /**
     * Returns the first one-to-one conversation linking the destination's contact with one of the
     * user's numbers, or null if there is no contact, no participation or no such conversation.
     */
    private Conversation findExistingConversation(Context context, String destinationNumber, List<PhoneNumber> myNumbers) {

        Conversation existingLocalConversation = null;

        // Load the contact
        Contact contact = AppDatabase.getInstance(context).getContactDao().e().a(ContactDao.Properties.PhoneNumber.a(destinationNumber)).d();

        // The contact is matched on the exact destination string, so a number stored in another
        // format finds no contact and the caller falls back to the pricing screen.
        if (contact != null) {

            Log.i(TAG, "Contact found for " + destinationNumber);

            // Linked to existing Conversations
            List<ConversationParticipant> participations = AppDatabase.getInstance(context).getConversationParticipantDao().e().a(ConversationParticipantDao.Properties.ContactId.a(contact.getId())).c();
            // Each participation row links the contact to one conversation, and they are checked
            // in the order the query returns them.
            if (participations != null && participations.size() > 0) {

                Log.i(TAG, participations.size() + " conversation participation(s) found for " + contact);

                for (ConversationParticipant participation : participations) {
                    Log.i(TAG, "Participation: " + participation);

                    // Load the conversation
                    Conversation conversation = AppDatabase.getInstance(context).getConversationDao().e().a(ConversationDao.Properties.Id.a(participation.getConversationId())).d();

                    // A participation whose conversation row is missing is logged and skipped, not
                    // treated as an error.
                    if (conversation != null) {

                        Log.i(TAG, "Linked with conversation : " + conversation);

                        // Not a group, and its number is one of the user's numbers
                        if (!conversation.isGroup() && conversation.getPhoneNumber() != null && myNumbers.contains(conversation.getPhoneNumber())) {
                            existingLocalConversation = conversation;
                            break;
                        }

                    } else {
                        Log.e(TAG, "Participation not linked with a conversation");
                    }
                }
            }
        }

        return existingLocalConversation;
    }

    /**
     * AppInitializer is told before super.onPause, the reverse of the start and resume hooks,
     * which call it after super.
     */
    @Override
    protected void onPause() {

        AppInitializer.onActivityPaused(this);
        super.onPause();
    }


    @Override
    protected void onStart() {
        super.onStart();
        AppInitializer.onActivityStarted(this);
    }

    /**
     * For an incoming call, refreshes the destination and origin from the core and asks for the
     * microphone permission; outgoing calls are handled elsewhere and return early.
     */
    @Override
    protected void onResume() {
        super.onResume();

        AppLockManager.getInstance().onActivityResumed();

        AppInitializer.onActivityResumed(this);

        Log.d(TAG, "onResume");

        if (finishIfNotAuthenticated()) {
            return;
        }

        // Outgoing calls are started from setupComponents or bus events, so resuming must not
        // start another one.
        if (outboundCall) {
            return;
        }

        // The final startCallWithPermission(null) passes no event, and outboundCall is false here,
        // so only the microphone permission request can happen for an incoming call; startCall
        // itself returns at once on null.
        if (CallManager.getCoreOrNull() != null) {
            Log.d(TAG, "It's an incoming call");

            // If we still have in-call, we are probably creating from an incoming call
            if ((CallManager.getCore().isIncall() || CallManager.getCore().isInComingInvitePending()) && CallManager.getCore().getCurrentCall() != null) {
                // Both a connected call and a pending incoming invite give the caller's number as
                // the remote user name.
                destination = CallManager.getCore().getCurrentCall().getRemoteAddress().getUserName();

                if (destination != null && destination.startsWith("%23")) {
                    destination = destination.replace("%23", "#");
                }

                LinphoneCore core = CallManager.getCore();

                if (core != null) {

                    LinphoneCall currentCall = core.getCurrentCall();

                    if (currentCall != null) {
                        LinphoneCallParams params = currentCall.getRemoteParams();


                        if (params != null) {
                            String calledNumber = params.getCustomHeader("X-Called_number");
                            if (calledNumber != null) {
                                if (!calledNumber.startsWith("+")) {
                                    calledNumber = "+" + calledNumber;
                                }

                                // Same mapping from the X-Called_number header to a stored user
                                // number as in setupComponents, but without decoding "%2B" or
                                // catching a failed lookup.
                                originNumber = AppDatabase.getInstance(this).getPhoneNumberDao().e().a(PhoneNumberDao.Properties.Number.a(calledNumber)).d();

                            } else {
                                Log.e(TAG, "CalledNumber is null in remoteParams of the current call");
                            }
                        } else {
                            Log.e(TAG, "Unable to access call params in current call");
                        }
                    } else {
                        Log.d(TAG, "No current call running");
                    }
                } else {
                    Log.e(TAG, "LinphoneCore isn't accessible");
                }

            }

            // Start the call if the permission allows it
            startCallWithPermission(null);
        }
    }

    /**
     * Handles a deep link stashed while the app was elsewhere, unless it needs the main activity.
     */
    @Override
    protected void onPostResume() {

        Log.d(TAG, "onPostResume");

        super.onPostResume();

        DeepLinkHandler handler = TextMeUp.getInstance().getDeferredDeepLink();
        if (handler != null) {
            // A link that needs NewMainActivity is stashed again so that activity can take it;
            // handling it here would run it in the wrong context.
            if (handler.requiresMainActivity()) {

                Log.d(TAG, "deferred deeplink required a NewMainActivity " + handler.toString());
                TextMeUp.getInstance().deferDeepLink(handler);

            } else {

                Log.d(TAG, "deferred deeplink " + handler.toString());
                handler.handle(this);

            }
        }

    }


    /**
     * Handles the stashed deep link at once when another component reports that one was stored.
     */
    @Subscribe
    public void onDeepLinkStashedEvent(DeepLinkStashedEvent event) {

        DeepLinkHandler handler = TextMeUp.getInstance().getDeferredDeepLink();
        if (handler != null) {
            Log.d(TAG, "deeplink " + handler.toString());
            handler.handle(this);
        }
    }

    /**
     * super.onBackPressed is not called, so back never finishes the activity; the task is moved to
     * the background, and with false this happens only if this activity is the root of its task.
     */
    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");

        BackNavigationHelper.getInstance(this).handleBack();
        moveTaskToBack(false);
    }

    @Subscribe
    public void rejectIncomingCallWithMessage(RejectIncomingCallWithMessageEvent rcwme) {
    }

    /**
     * Ends the call in CallManager if the core still exists, schedules a conversation
     * notification, then hands the current extras to NewMainActivity and closes this screen.
     */
    @Subscribe
    public void onCallEnded(CallEndedEvent cee) {

        if (CallManager.getCoreOrNull() != null) {
            CallManager.getInstance().terminateCall();
        }

        // The delay gives the call's end time to be recorded before conversations are refreshed;
        // the unit of 2000 is defined by ConversationNotifier.
        ConversationNotifier.notifyDelayed(2000);

        Intent returnIntent = new Intent(this, NewMainActivity.class);

        // Carries over whatever extras remain, including any not cleared by attachKeyboardHelper.
        if (getIntent() != null && getIntent().getExtras() != null) {
            returnIntent.putExtras(getIntent().getExtras());
        }

        startActivity(returnIntent);
        finish();
    }

    /**
     * Every exit path goes through this override, so cleanup here covers the network, retry,
     * authentication and call-end cases alike.
     */
    @Override
    public void finish() {
        super.finish();

        // Clean up the callbacks
        if (retryHandler != null) {
            // Cancels a pending readiness retry so it cannot run setupComponents or post again
            // after the activity has finished.
            retryHandler.removeCallbacks(retryRunnable);
        }

        // Stop phone service if mode is TRANSIENT
        try{
            // In TRANSIENT mode the service exists only for the call, so it is stopped with the
            // call screen; any exception is printed and ignored so finishing is not blocked.
            if(PhoneService.getMode(this) == PhoneServiceMode.TRANSIENT && PhoneService.isRunning()) {
                PhoneService.getInstance().stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks CallManager to hang up only while the core exists and logs whether it did.
     */
    @Subscribe
    public void terminateCurrentCall(TerminateCallEvent tce) {
        if (CallManager.getCoreOrNull() != null) {
            boolean callTerminated = CallManager.getInstance().terminateCall();
            Log.i(TAG, "Call terminated: " + callTerminated);
        }
    }

    /**
     * If the phone service has already gone there is nothing to answer, so the screen is closed;
     * errors from acceptCall are only printed.
     */
    @Subscribe
    public void answerIncomingCall(AnswerIncomingCallEvent aice) {

        if (CallManager.getCoreOrNull() == null) {
            Crashlytics.log(Log.DEBUG, TAG, "answerIncomingCall called but phone service already gone");
            finish();
        } else {
            try {
                if (false) {
                    throw (LinphoneCoreException) null;
                }
                CallManager.getInstance().acceptCall();
            } catch (LinphoneCoreException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same handling as answerIncomingCall, but declines the call.
     */
    @Subscribe
    public void rejectIncomingCall(RejectIncomingCallEvent ricev) {

        if (CallManager.getCoreOrNull() == null) {
            Crashlytics.log(Log.DEBUG, TAG, "rejectIncomingCall called but phone service already gone");
            finish();
        } else {
            try {
                if (false) {
                    throw (LinphoneCoreException) null;
                }
                CallManager.getInstance().declineCall();
            } catch (LinphoneCoreException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts an outgoing call from a conversation, using its callee's number as the destination
     * and the conversation's phone number as the origin; it only logs when the conversation or the
     * callee is missing.
     */
    @Subscribe
    public void onOutboundCallEvent(OutboundCallEvent oce) {

        Conversation conversation = oce.getConversation();

        if (conversation != null) {
            Contact callee = conversation.getCallee(this);
            if (callee != null) {
                onNewOutgoingCall(new OutgoingCallEvent(callee.getPhoneNumber(), false, conversation.getPhoneNumber()));
                return;
            }
        }

        Log.e(TAG, "Unable to process onOutboundCall -> callee is null");
    }

    /**
     * Every outgoing call, whether from a bus event or from setupComponents, goes through the
     * permission check below.
     */
    @Subscribe
    public void onNewOutgoingCall(final OutgoingCallEvent oce) {
        startCallWithPermission(oce);
    }

    /**
     * Acts only once the InCallFragment is attached, so events that arrive earlier are dropped.
     * The call starts only when outboundCall is true, and that flag is read when the permission
     * result arrives, not when it is requested.
     */
    private void startCallWithPermission(final OutgoingCallEvent oce) {

        // Ask for the microphone permission if needed
        if (getSupportFragmentManager().findFragmentByTag(InCallFragment.TAG) != null) {

            if (!PermissionManager.hasPermission((Context) this, Manifest.permission.RECORD_AUDIO)) {

                // 106 is the request code that identifies this request's result; the callback
                // below decides what happens next.
                requestPermissionsWithCallback(new String[]{Manifest.permission.RECORD_AUDIO}, 106, new PermissionManager.PermissionCallback() {

                    @Override
                    public String getRationale(List<String> deniedPermissionList) {
                        return getString(R.string.permission_explanation_microphone_incall);
                    }

                    @Override
                    public void onPermissionsGranted(List<String> permissionList) {
                        if (outboundCall) {
                            startCall(oce);
                        }
                    }

                    @Override
                    public void onPermissionsDenied(List<String> deniedPermissionList) {
                        handleMicPermissionResult(deniedPermissionList);
                    }
                });

            } else {


                if (outboundCall) {
                    startCall(oce);
                }


            }
        }
    }

    /**
     * Rechecks the permission, because the denied list alone does not say whether RECORD_AUDIO is
     * now held; without it the fragment shows the microphone explanation.
     */
    private void handleMicPermissionResult(List<String> deniedPermissionList) {

        boolean isGranted = PermissionManager.getInstance().isGranted(this, Manifest.permission.RECORD_AUDIO);

        if (!isGranted) {

            if (getSupportFragmentManager().findFragmentByTag(InCallFragment.TAG) != null) {

                InCallFragment inCallFragment = (InCallFragment) getSupportFragmentManager().findFragmentByTag(InCallFragment.TAG);

                String explanation = getString(R.string.permission_explanation_microphone_incall);

                if (inCallFragment != null) {
                    inCallFragment.showPermissionExplanation(explanation);
                }

            }
        } else {
            finish();
        }
    }

    /**
     * Clears the fragment's previous call state and asks CallManager to dial the event's
     * destination from its origin number, showing the destination as both display name and
     * address.
     */
    private void startCall(final OutgoingCallEvent oce) {

        // onResume passes null for incoming calls, so this guard is what keeps it from dialling.
        if (oce == null) {
            return;
        }

        // Reset the call fragment
        resetCallFragment(oce);

        CallManager.CallDisplayNames callDisplayNames = new CallManager.CallDisplayNames() {
            @Override
            public CharSequence getDisplayName() {
                return oce.getDestination();
            }

            @Override
            public String getAddress() {
                return oce.getDestination();
            }
        };

        // The core may vanish while a permission prompt is open, so it is checked again just
        // before dialling; if it is gone the activity finishes.
        if (CallManager.getCoreOrNull() != null) {
            CallManager.getInstance().startCall(this, callDisplayNames, false, oce.getOrigin());
        } else {
            Crashlytics.log(Log.DEBUG, TAG, "startCall called but phone service already gone");
            finish();
        }
    }

    /**
     * Resets only an attached InCallFragment; with none attached this does nothing.
     */
    private void resetCallFragment(OutgoingCallEvent oce) {

        if (getSupportFragmentManager().findFragmentByTag(InCallFragment.TAG) != null) {
            InCallFragment inCallFragment = (InCallFragment) getSupportFragmentManager().findFragmentByTag(InCallFragment.TAG);
            if (inCallFragment != null) {
                inCallFragment.reset();
            }
        }
    }

    /**
     * Applies any status bar style posted on the bus to this activity.
     */
    @Subscribe
    public void onStatusBarConfigurationRequested(StatusBarStyle style) {
        applyStatusBarStyle(style);
    }

    /**
     * @return true if not authenticated
     */
    private boolean finishIfNotAuthenticated() {
        // No current user has been found
        if (AccountSessionManager.getAuthToken(this) == null) {

            // A missing auth token means no signed-in user; the phone service is stopped and the
            // activity finished.
            Crashlytics.log(Log.ERROR, TAG, "auth token is null");

            // The finally block ensures finish() runs even if stopping the service throws; that
            // exception goes to Crashlytics.
            try {
                // Stop the phone service if it is running
                if (PhoneService.getInstance() != null) {
                    PhoneService.getInstance().stop();
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            } finally {
                Crashlytics.log(Log.ERROR, TAG, "Finishing InCallActivity");
                finish();
            }

            // finish() does not stop the calling method, so every caller returns at once when this
            // is true.
            return true;
        }

        return false;
    }

    /**
     * Multi-line dump of the call fields, prefixed with the identity hash so log lines from
     * separate instances can be told apart.
     */
    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append(this.getClass().getSimpleName());
        sb.append(" { ");
        sb.append(System.identityHashCode(this));
        sb.append("\n");
        sb.append("Destination = ").append(destination);
        sb.append("\n");
        sb.append("OriginNumber = ").append(originNumber);
        sb.append("\n");
        sb.append("IsOutBoundCall = ").append(outboundCall);
        sb.append("\n");
        sb.append("IsInCall = ").append(inCall);
        sb.append("\n");
        sb.append("}");

        return sb.toString();
    }

    /**
     * Passes every focus change to the InCallFragment if it is attached, so the fragment knows
     * whether its window is focused.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d(TAG, "onWindowFocusChanged -> " + hasFocus);

        if (findFragmentByTag2(InCallFragment.TAG) != null) {
            InCallFragment f = (InCallFragment) findFragmentByTag2(InCallFragment.TAG);
            if (f != null) {
                f.setWindowFocused(hasFocus);
            }
        }

    }
}
