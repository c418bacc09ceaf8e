/*
 * Runs the call screen for calls placed or received through PhoneManager and its LinphoneCore,
 * either incoming or outgoing. Intent extras arriving in onCreate or onNewIntent are parsed into
 * fields and then pushed into the InCallFragment. A tel: ACTION_CALL from another app is handled
 * differently: it is resolved to an origin number and turned into a start-conversation request or
 * a pricing picker. For inbound calls, onResume refreshes the destination, video flag and origin
 * number from the live call. Otto events on the event API bus drive answering, rejecting, hanging
 * up and dialing, and a CallEndEvent closes the activity.
 */
package com.renrofen.textme3.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.base.activity.BaseActivity;
import com.renrofen.android.sdk.base.activity.declaration.ActivityDeclaration;
import com.renrofen.android.sdk.base.feature.statusbar.StatusBarConfiguration;
import com.renrofen.textme3.NotificationManager;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.adapter.PricingDataProvider;
import com.renrofen.textme3.data.remote.retrofit.event.EventApiService;
import com.renrofen.textme3.data.remote.retrofit.event.request.StartConversationRequest;
import com.renrofen.textme3.database.Database;
import com.renrofen.textme3.database.gen.Contact;
import com.renrofen.textme3.database.gen.ContactDao;
import com.renrofen.textme3.database.gen.Conversation;
import com.renrofen.textme3.database.gen.ConversationDao;
import com.renrofen.textme3.database.gen.ConversationParticipant;
import com.renrofen.textme3.database.gen.ConversationParticipantDao;
import com.renrofen.textme3.database.gen.PhoneNumber;
import com.renrofen.textme3.database.gen.PhoneNumberDao;
import com.renrofen.textme3.event.CallEndEvent;
import com.renrofen.textme3.event.OutboundCallEvent;
import com.renrofen.textme3.event.OutgoingCallEvent;
import com.renrofen.textme3.event.incall.AnswerIncomingCallEvent;
import com.renrofen.textme3.event.incall.RejectIncomingCallEvent;
import com.renrofen.textme3.event.incall.RejectIncomingCallWithMessageEvent;
import com.renrofen.textme3.event.incall.TerminateCurrentCallEvent;
import com.renrofen.textme3.fragment.InCallFragment;
import com.renrofen.textme3.fragment.PricingFragment;
import com.renrofen.textme3.phone.PhoneManager;
import com.renrofen.textme3.phone.PhoneService;
import com.renrofen.textme3.data.local.manager.device.Device;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;

/**
 * Handles call received or made from the App.
 */
public class InCallActivity extends BaseActivity {

    /**
     * Used both as the log tag and as the target name set on StartConversationRequest.
     */
    private final static String TAG = InCallActivity.class.getSimpleName();

    /**
     * Keys read by adjustInCallFragmentWithExtras. The source-marker keys (push to register,
     * in-call notification, phone service) only pick the label printed by logIntentValues.
     * KEY_EXTRA_FROM_USER_ACTION also decides whether an outgoing call is dialed at once.
     */
    public static final String KEY_EXTRA_IS_IN_CALL = "KEY_EXTRA_IS_IN_CALL";

    public static final String KEY_EXTRA_FROM_USER_ACTION = "EXTRA_FROM_USER_ACTION";

    public static final String KEY_EXTRA_FROM_PUSH_TO_REGISTER = "EXTRA_FROM_PUSH_TO_REG";

    public static final String KEY_EXTRA_FROM_IN_CALL_NOTIFICATION = "EXTRA_FROM_IN_CALL_NOTIFICATION";

    public static final String KEY_EXTRA_FROM_PHONE_SERVICE = "EXTRA_FROM_PHONE_SERVICE";

    public static final String KEY_EXTRA_DESTINATION = "EXTRA_DESTINATION";

    public static final String KEY_EXTRA_ORIGIN_NUMBER = "EXTRA_ORIGIN_NUMBER";

    public static final String KEY_EXTRA_OUTBOUND_CALL = "EXTRA_OUTBOUND_CALL";

    public static final String KEY_EXTRA_VIDEO_ENABLED = "EXTRA_VIDEO_ENABLED";

    public static final String KEY_EXTRA_WAS_IN_BACKGROUND = "EXTRA_WAS_IN_BACKGROUND";

    public static final int PHONE_SERVICE_READY_CHECK_START_DELAY = 0;

    public static final int PHONE_SERVICE_READY_CHECK_INTERVAL = 200;


    /**
     * For outbound calls this is the callee; for inbound calls onResume overwrites it with the
     * remote user name. A leading "%23" is always rewritten to "#" before storing.
     */
    private String mDestination;

    /**
     * Selects the CallType given to the fragment, and stops onResume from reading the live call
     * when true.
     */
    private boolean mIsOutBoundCall = false;

    private boolean mIsVideoEnabled = false;

    /**
     * Read from the extras; in the shown code it only appears in toString.
     */
    private boolean mWasInBackGround = false;

    // Indicate if the call is ongoing or not
    private boolean mIsInCall = false;

    // Phone Number from which the call has been established
    private PhoneNumber mOriginNumber;

    @Override
    protected ActivityDeclaration onInit() {
        return new ActivityDeclaration(R.layout.activity_in_call, R.id.drawer_layout)
                .withBus(TextMeUp.getEventApiBus())
                .withDefaultFragmentContainerId(R.id.drawer_layout)
                .withWindowsType(WindowManager.LayoutParams.TYPE_PRIORITY_PHONE)
                .withFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    /**
     * PhoneService is started before the launching intent's extras are applied, so the
     * outgoing-call branch runs after the service start has been requested.
     */
    @Override
    @DebugLog
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "bind to PhoneService");
        PhoneService.start(this);
        adjustInCallFragmentWithExtras();
    }

    @DebugLog
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // adjustInCallFragmentWithExtras reads getIntent(), so without setIntent the previous
        // intent's extras would be parsed again.
        setIntent(intent);
        adjustInCallFragmentWithExtras();
    }

    /**
     * Each field changes only when its key is present, so values from an earlier intent survive a
     * later one that omits them. With no extras at all, nothing happens, not even the fragment
     * update, unless the intent is an ACTION_CALL request, which is given an empty bundle.
     */
    @DebugLog
    private void adjustInCallFragmentWithExtras() {

        if (getIntent().getExtras() == null && Intent.ACTION_CALL.equals(getIntent().getAction())) {
            getIntent().putExtras(new Bundle());
        }
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            if (extras.containsKey(KEY_EXTRA_DESTINATION)) {
                mDestination = extras.getString(KEY_EXTRA_DESTINATION);
                // Decode an URL-encoded leading # (e.g. when called by an external Dialer)
                if (mDestination != null && mDestination.startsWith("%23")) {
                    mDestination = mDestination.replace("%23", "#");
                }
            }

            if (extras.containsKey(KEY_EXTRA_ORIGIN_NUMBER)) {
                mOriginNumber = extras.getParcelable(KEY_EXTRA_ORIGIN_NUMBER);
            }

            if (extras.containsKey(KEY_EXTRA_OUTBOUND_CALL)) {
                mIsOutBoundCall = extras.getBoolean(KEY_EXTRA_OUTBOUND_CALL, false);
            }

            if (extras.containsKey(KEY_EXTRA_VIDEO_ENABLED)) {
                mIsVideoEnabled = extras.getBoolean(KEY_EXTRA_VIDEO_ENABLED, false);
            }

            if (extras.containsKey(KEY_EXTRA_WAS_IN_BACKGROUND)) {
                mWasInBackGround = extras.getBoolean(KEY_EXTRA_WAS_IN_BACKGROUND, false);
            }

            if (extras.containsKey(KEY_EXTRA_IS_IN_CALL)) {
                mIsInCall = extras.getBoolean(KEY_EXTRA_IS_IN_CALL, false);
            }

            // A true flag means the call was started inside the app, and it is dialed immediately
            // through onNewOutgoingCall. False means the activity was opened for an incoming call,
            // and nothing is dialed.
            if (extras.containsKey(KEY_EXTRA_FROM_USER_ACTION)) {
                boolean outgoing = getIntent().getBooleanExtra(KEY_EXTRA_FROM_USER_ACTION, false);
                if (outgoing) {
                    Log.i(TAG, "This is an Outgoing call from our App");
                    String phoneNumber = null;
                    if (getIntent().hasExtra(KEY_EXTRA_ORIGIN_NUMBER)) {
                        phoneNumber = ((PhoneNumber) getIntent().getParcelableExtra(KEY_EXTRA_ORIGIN_NUMBER)).getNumber();
                    }
                    onNewOutgoingCall(new OutgoingCallEvent(mDestination, mIsVideoEnabled, phoneNumber));
                } else {
                    Log.i(TAG, "Created for incomingCall");
                }
            } else if (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_CALL)) {

                Log.i(TAG, "This is an Outgoing call from a third-Party App");
                // Handle case when Intent is an outgoing call from an another application (tel:ANY-NUMBER)
                String number = getIntent().getData().getEncodedSchemeSpecificPart();
                // The scheme-specific part of the tel: URI is still percent-encoded at this point.
                // The formatted result is later compared with each of the user's formatted
                // numbers.
                mDestination = com.renrofen.textme3.util.PhoneNumber.formatUrlEncoded(this, number);
                mIsOutBoundCall = true;

                // Calling one of the user's own numbers closes the screen. The early return also
                // skips the extra removal and the fragment update below.
                List<PhoneNumber> possiblePhoneNumbers = PhoneNumber.getValidPhoneNumbers(this);
                for (PhoneNumber possiblePhoneNumber : possiblePhoneNumbers) {
                    if (mDestination.equals(possiblePhoneNumber.getFormattedNumber())) {
                        // The destination is one of the user's own numbers -> finish Activity
                        finish();
                        return;
                    }
                }

                // Put the destination in a list
                ArrayList<String> recipients = new ArrayList<String>();
                recipients.add(mDestination);

                // Origin choice: with several user numbers, reuse the origin of an existing
                // one-to-one conversation, or else let the user choose in PricingFragment. With
                // exactly one, use it. With none, no conversation is started and mOriginNumber
                // keeps whatever it held.
                if (possiblePhoneNumbers.size() > 1) {
                    // Check if there is a conversation for the given destination phone number and one of the origin possibilities
                    Conversation conversation = getExistingConversationWithPhoneNumber(this, mDestination, possiblePhoneNumbers);

                    if (conversation != null) {
                        // There is a conversation already
                        mOriginNumber = conversation.getPhoneNumber();
                        Log.i(TAG, "We already have a conversation between " + mDestination + " and " + mOriginNumber.getNumber() + " in the local database");
                        // Auto-call is set in startConversation, so the request is meant to lead
                        // straight to dialing.
                        startConversation(recipients, mOriginNumber);
                    } else {
                        // There is no conversation between origin and destination,
                        // display pricing fragment to allow the user to chose the origin number to use
                        Log.d(TAG, "Start select pricing fragment");
                        PricingFragment.showOnActivity(this, recipients, possiblePhoneNumbers, PricingDataProvider.Mode.CALL);
                    }

                } else if (possiblePhoneNumbers.size() == 1) {
                    startConversation(recipients, possiblePhoneNumbers.get(0));
                }

            }

            // Runs after parsing, so it prints the values just taken from this intent.
            logIntentValues(getIntent());
            // Remove the consumed extras from the intent
            getIntent().removeExtra(KEY_EXTRA_DESTINATION);
            // Removing the consumed extras keeps a later re-parse of the same intent from
            // re-applying them. The in-call, background and source-marker extras stay in the
            // intent.
            getIntent().removeExtra(Intent.EXTRA_PHONE_NUMBER);
            getIntent().removeExtra(KEY_EXTRA_ORIGIN_NUMBER);
            getIntent().removeExtra(KEY_EXTRA_OUTBOUND_CALL);
            getIntent().removeExtra(KEY_EXTRA_VIDEO_ENABLED);

            // Init InCallFragment with the values supplied by the intent
            InCallFragment inCallFragment = (InCallFragment) findFragmentByTag(InCallFragment.TAG);
            // The fragment is looked up by tag and must already be attached; if it is missing, the
            // parsed values are only logged and not shown.
            if (inCallFragment != null) {
                inCallFragment.initWithValues(mIsOutBoundCall ? InCallFragment.CallType.OUTBOUND : InCallFragment.CallType.INBOUND, mOriginNumber, mDestination, mIsInCall, mIsVideoEnabled, false);
            } else {
                Log.e(TAG, "Unable to init InCallFragment -> fragment not found");
            }
        }
    }

    /**
     * Start a call conversation with {@link com.renrofen.textme3.data.remote.retrofit.event.EventApiService}
     *
     * @param recipients  destination numbers
     * @param phoneNumber origin phone number
     */
    @DebugLog
    private void startConversation(ArrayList<String> recipients, PhoneNumber phoneNumber) {
        // The request asks for a call-type conversation with the given recipients from the given
        // origin number, with auto-call on and this activity's TAG as target.
        StartConversationRequest startConversationRequest = new StartConversationRequest(this, TextMeUp.getEventApiBus())
                .setAction(StartConversationRequest.Action.CALL)
                .setRecipients(recipients)
                .setPhoneNumber(phoneNumber)
                .setAutoCall(true)
                .setTarget(TAG);
        EventApiService.startConversation(startConversationRequest);
    }

    /**
     * Seek for a non-group conversation between destinationPhoneNumber and one of the originPhoneNumberPossibilities
     *
     * @return the conversation found, or null
     */
    @DebugLog
    private Conversation getExistingConversationWithPhoneNumber(Context context, String destinationPhoneNumber, List<PhoneNumber> originPhoneNumberPossibilities) {

        // The destination contact is matched by exact string equality on its phone number. No
        // contact means no conversation, so null is returned.
        Contact destinationContact = Database.getShared(context).getContactsDao().queryBuilder().where(ContactDao.Properties.PhoneNumber.eq(destinationPhoneNumber)).unique();

        if (destinationContact != null) {
            Log.i(TAG, "Contact found for " + destinationPhoneNumber);
            // Path: contact, then its participations, then each participation's conversation. The
            // first conversation that is not a group, has an origin number, and whose number is
            // among the candidates wins, following the participant list order.
            List<ConversationParticipant> participantList = Database.getShared(context).getConversationParticipantDao().queryBuilder()
                    .where(ConversationParticipantDao.Properties.ContactId.eq(destinationContact.getId())).list();
            if (participantList != null && participantList.size() > 0) {
                Log.i(TAG, participantList.size() + " conversation participation(s) found for " + destinationContact);

                for (ConversationParticipant participant : participantList) {
                    Log.i(TAG, "Participation: " + participant);
                    Conversation conversation = Database.getShared(context).getConversationDao().queryBuilder()
                            .where(ConversationDao.Properties.Id.eq(participant.getConversationId())).unique();

                    if (conversation != null) {
                        Log.i(TAG, "Linked with conversation : " + conversation);
                        if (!conversation.isGroup() && conversation.getPhoneNumber() != null) {

                            if (originPhoneNumberPossibilities.contains(conversation.getPhoneNumber())) {
                                return conversation;
                            }

                        }

                    } else {
                        Log.e(TAG, "Participation not linked with a conversation");
                    }

                }


            }
        }
        return null;
    }

    /**
     * Only the first matching source key is named, in the order checked. If none match, the label
     * ends after "coming from ".
     */
    private void logIntentValues(Intent intent) {
        Bundle extras = intent.getExtras();

        String fromSource = "New Intent coming from ";

        if (extras.containsKey(KEY_EXTRA_FROM_PUSH_TO_REGISTER)) {
            fromSource += "Push to register";
        } else if (extras.containsKey(KEY_EXTRA_FROM_USER_ACTION)) {
            fromSource += "User action (inside App)";
        } else if (extras.containsKey(KEY_EXTRA_FROM_IN_CALL_NOTIFICATION)) {
            fromSource += "InCall Notification";
        } else if (extras.containsKey(KEY_EXTRA_FROM_PHONE_SERVICE)) {
            fromSource += "Phone Service";
        } else if (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_CALL)) {
            fromSource += "Third Party App (call request)";
        }

        Log.d(TAG, "********** " + fromSource + " **********");
        Log.d(TAG, "Destination : " + mDestination);
        Log.d(TAG, "Origin number : " + mOriginNumber);
        Log.d(TAG, "Video enabled -> " + mIsVideoEnabled);
        Log.d(TAG, "Is an outbound call -> " + mIsOutBoundCall);
        Log.d(TAG, "Is in call -> " + mIsInCall);
        Log.d(TAG, "******************************");
    }


    @DebugLog
    @Override
    protected void onPause() {
        // Pairs with onResume: the shutdown date is updated with false when leaving the foreground
        // and with true on returning.
        PhoneService.updateShutdownDate(this, false);
        super.onPause();
    }


    @Override
    @DebugLog
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

        // Check if incoming call
        if (!mIsOutBoundCall && PhoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
            Log.d(TAG, "It's an incoming call");
            if (PhoneManager.getLc().isIncall() || PhoneManager.getLc().isInComingInvitePending()) {

                if (PhoneManager.getLc().getCurrentCall() != null) {
                    mDestination = PhoneManager.getLc().getCurrentCall().getRemoteAddress().getUserName();
                }
                if (mDestination != null && mDestination.startsWith("%23")) {
                    // Decode an URL-encoded leading #
                    mDestination = mDestination.replace("%23", "#");
                }

                LinphoneCore linphoneCore = PhoneManager.getLc();
                if (linphoneCore != null) {
                    LinphoneCall call = linphoneCore.getCurrentCall();
                    if (call != null) {
                        LinphoneCallParams remoteParams = call.getRemoteParams();
                        if (remoteParams != null) {
                            mIsVideoEnabled = remoteParams.getVideoEnabled();
                            // The called number comes from the custom header and is normalized to
                            // a leading "+", e.g. "15551234567" becomes "+15551234567". It is then
                            // matched exactly against PhoneNumberDao's Number column. With no
                            // matching row, mOriginNumber becomes null.
                            String calledNumber = remoteParams.getCustomHeader("X-Called_number");
                            if (calledNumber != null) {
                                if (!calledNumber.startsWith("+")) {
                                    calledNumber = "+" + calledNumber;
                                }
                                mOriginNumber = Database.getShared(this).getPhoneNumberDao().queryBuilder().where(PhoneNumberDao.Properties.Number.eq(calledNumber)).unique();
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
            } // in call
        }


        PhoneService.updateShutdownDate(this, true);
    }

    @DebugLog
    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");
        // Disable the proximity sensor behavior for the phone call
        Device.getShared(this).disableProximitySensorBehaviorForPhoneCall();
        // Simulate Home Press
        moveTaskToBack(false);
    }

    /* ---------------------------
     * Otto Events              *
     ---------------------------*/


    @Subscribe
    @DebugLog
    public void onCallEnded(CallEndEvent callEndEvent) {
        // Ends the call in PhoneManager, removes the in-call notification and closes the screen.
        // This handler is the only place the activity finishes because a call ended.
        PhoneManager.getInstance().terminateCall();
        // In-call notification id
        NotificationManager.cancelNotification(2000);
        finish();
    }

    @Subscribe
    @DebugLog
    public void terminateCurrentCall(TerminateCurrentCallEvent event) {
        // The activity stays open here; it closes only when a CallEndEvent arrives.
        boolean terminate = PhoneManager.getInstance().terminateCall();
        Log.i(TAG, "Call terminated: " + terminate);
    }

    @Subscribe
    @DebugLog
    public void answerIncomingCall(AnswerIncomingCallEvent event) {
        try {
            // A LinphoneCoreException is only printed and not rethrown, so a failed accept leaves
            // the screen as it is.
            PhoneManager.getInstance().acceptCallIfIncomingPending();
        } catch (LinphoneCoreException e) {
            e.printStackTrace();
        }
    }


    @Subscribe
    @DebugLog
    public void rejectIncomingCall(RejectIncomingCallEvent event) {
        try {
            // As with answering, a failure is only printed and no event is sent from here.
            PhoneManager.getInstance().rejectCallIfIncomingPending();
        } catch (LinphoneCoreException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    @DebugLog
    public void rejectIncomingCallWithMessage(RejectIncomingCallWithMessageEvent event) {

    }


    @Subscribe
    @DebugLog
    public void onOutboundCallEvent(OutboundCallEvent event) {
        // The callee is the conversation's other participant, and the conversation's own number is
        // used as origin. Video is always off for calls started this way.
        Conversation conversation = event.getConversation();
        Contact callee = conversation.getOtherParticipant(this);
        if (callee != null) {
            onNewOutgoingCall(new OutgoingCallEvent(callee.getPhoneNumber(), false, conversation.getPhoneNumber()));
        } else {
            Log.e(TAG, "Unable to process onOutboundCall -> callee is null");
        }
    }

    @Subscribe
    @DebugLog
    public void onNewOutgoingCall(final OutgoingCallEvent event) {
        // PhoneManager reads the destination through this adapter. The setters do nothing, and
        // both the text and the displayed name return the event's destination.
        PhoneManager.AddressType addressType = new PhoneManager.AddressType() {
            @Override
            public void setText(CharSequence text) {
            }

            @Override
            public CharSequence getText() {
                return event.getDestination();
            }

            @Override
            public void setDisplayedName(String displayName) {
            }

            @Override
            public String getDisplayedName() {
                return event.getDestination();
            }
        };
        // Video flag and origin number are taken from the event as given; for third-party
        // dial-outs those values come from the conversation flow.
        PhoneManager.getInstance().newOutgoingCall(addressType, event.getVideoEnabled(), event.getOriginNumber());
    }

    @Subscribe
    public void onStatusBarConfigurationRequested(StatusBarConfiguration configuration) {
        // Lets any bus poster change this activity's status bar through the base class.
        configureStatusBar(configuration);
    }


    @Override
    public String toString() {
        // identityHashCode tells instances apart when several appear in the logs.
        return "\nInCallActivity { " + System.identityHashCode(this) + "\n" +
                "Destination = " + mDestination + "\n" +
                "OriginNumber = " + mOriginNumber + "\n" +
                "IsOutBoundCall = " + mIsOutBoundCall + "\n" +
                "IsVideoEnabled = " + mIsVideoEnabled + "\n" +
                "WasInBackGround = " + mWasInBackGround + "\n" +
                "IsInCall = " + mIsInCall + "\n" +
                "}";
    }


}
