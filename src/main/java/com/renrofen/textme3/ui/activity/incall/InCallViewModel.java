/*
 * Keeps the call screen's state across configuration changes and builds it from raw inputs.
 * getCallData reads the launching intent: its extras, or a tel: URI from another app.
 * getStateFromService later refines the direction, remote number, local line and inCall from the
 * running linphone Call. Pricing answers set minutesRemaining, which startCallCreditCountDown
 * lowers once a minute on the main looper until onCleared stops it. Panel commands and dialpad
 * keys leave through MutableLiveData observed by the screen, while the service's own LiveData
 * objects are swapped in through the setters. The panel toggles round-trip through
 * getFragmentState and restoreFragmentState.
 */
package com.renrofen.textme3.ui.activity.incall;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.renrofen.ads.data.repository.AdsRepository;
import com.renrofen.freetone.R;
import com.renrofen.settings.model.response.user.SettingsResponse;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.dialpad.DialpadEvent;
import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.DeepLink;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.entity.constant.PhoneCommand;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.events.OutgoingCallEvent;
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager;
import com.renrofen.textme3.data.local.manager.linphone.LinphoneCoreManager;
import com.renrofen.textme3.data.local.manager.phone.InCallManager;
import com.renrofen.textme3.data.local.preferences.LinphonePrefs;
import com.renrofen.textme3.data.remote.repository.contact.ContactRepository;
import com.renrofen.textme3.data.remote.repository.conversation.ConversationRepository;
import com.renrofen.textme3.data.remote.repository.incall.InCallRepository;
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository;
import com.renrofen.textme3.data.remote.retrofit.contact.response.UserInfoResponse;
import com.renrofen.textme3.data.remote.retrofit.pricing.response.GetPricingResponse;
import com.renrofen.textme3.data.remote.retrofit.pricing2.PricingResponse;
import com.renrofen.textme3.data.repository.settings.SettingsRepo;

import org.linphone.core.Call;
import org.linphone.core.CallParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * State of the call screen (InCallActivity / NewInCallActivity and their InCallFragment): who is
 * called from which number, whether the call is inbound or outbound and already running, the
 * action panel toggles (speaker, dialpad, mute, bluetooth, debug), the minutes left on the user's
 * credit, and the phone service's LiveData (timer, credit countdown, bluetooth, call state, call
 * quality) once the service is ready. Phone commands and dialpad keys are handed to the activity
 * through LiveData, which forwards them to the phone service.
 */
public class InCallViewModel extends AndroidViewModel {

    /**
     * Set from outBoundCall at the end of getCallData and in setOutboundCallState; null until one
     * of them runs.
     */
    public enum CallType {
        INBOUND, OUTBOUND
    }

    public enum CallDirection {
        INBOUND, OUTBOUND
    }

    /**
     * These are the keys of the Bundle built by getFragmentState, and restoreFragmentState reads
     * the same keys back. Renaming one loses that toggle on restore.
     */
    private static final String STATE_SPEAKER = "speaker_enabled";
    private static final String STATE_DIALER = "dialer_enabled";
    private static final String STATE_MUTE = "mute_enabled";
    private static final String STATE_BLUETOOTH = "bluetooth_enabled";
    private static final String STATE_DEBUG = "debug_enabled";
    private static final String STATE_TIMER_STARTED = "timer_started";

    /** Prefix of a destination that is a user id rather than a phone number. */
    private static final String USER_ID_PREFIX = "#";

    /**
     * Delay between countdown ticks: 60,000 ms.
     */
    private static final long ONE_MINUTE = 60 * 1000L;

    private final InCallRepository callRepository;
    private final SettingsRepository userRepository;
    private final ContactRepository contactRepository;
    private final ConversationRepository conversationRepository;
    private final LinphonePrefs preferencesStore;

    // ---------- Call data ---------- //
    private String remoteNumber;
    /**
     * The user's own number the call goes through. It stays null when the extras, the conversation
     * and the implicit-call rules all fail to give one.
     */
    private PhoneNumber localNumber;
    private CallType callType;
    /**
     * True for a call this user places. getCallData and setOutboundCallState both overwrite it, so
     * whichever runs later wins.
     */
    private boolean outBoundCall;
    /**
     * Computed only by getStateFromService; false until then.
     */
    private boolean inCall;
    private Call currentCall;
    private Conversation conversation;
    private Contact contact;
    private OutgoingCallEvent outgoingCallEvent;

    // Calls placed by another app (ACTION_CALL)
    private boolean callStartedFromImplicitIntent;
    /**
     * Set by readImplicitCall when the tel: number is one of the user's own numbers.
     */
    private boolean shouldCancelActivity;
    /**
     * Set when the user has several numbers and no existing conversation picks one of them.
     */
    private boolean shouldShowPricingFragment;
    /**
     * Set when the user's only number cannot make calls.
     */
    private boolean notVoiceCapable;
    /**
     * For an implicit call, a one-element list holding the cleaned tel: number.
     */
    private ArrayList<String> destinations = new ArrayList<>();
    private ArrayList<PhoneNumber> textMePhoneNumbers = new ArrayList<>();

    // ---------- Screen flow ---------- //
    private int retries = 0;
    private boolean startingCallAlready = false;
    private boolean attemptingToStartFragment = false;
    private boolean timerStarted = false;
    /**
     * Starts as View.GONE. The screen stores its choice here so it survives activity recreation.
     */
    private int profilePictureVisibility = View.GONE;
    private DisplayMetrics displayMetrics;

    // ---------- Action panel ---------- //
    private boolean speakerEnabled;
    private boolean dialerEnabled;
    private boolean muteEnabled;
    private boolean bluetoothEnabled;
    private boolean debugEnabled;

    /**
     * Written with postValue, so commands may come from any thread. Two posts made before the main
     * thread dispatches can collapse into the latest one.
     */
    private final MutableLiveData<PhoneCommand> actionPanelCommandLiveData = new MutableLiveData<>();
    /**
     * Written with setValue from onClick, so only on the main thread.
     */
    private final MutableLiveData<DialpadEvent> dialPadEventLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> dialerEnabledLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> audioMixerRequestedLiveData = new MutableLiveData<>();
    /**
     * Fed by applyVoiceRates through postValue and by the countdown through setValue on the main
     * looper.
     */
    private final MutableLiveData<Integer> minutesRemainingLiveData = new MutableLiveData<>();

    // ---------- Phone service LiveData, handed over once the service is ready ---------- //
    private LiveData<Boolean> callBluetoothLiveData = new MutableLiveData<>();
    private LiveData<Boolean> callCreditLiveData = new MutableLiveData<>();
    private LiveData<Boolean> callTimerLiveData = new MutableLiveData<>();
    private LiveData<Call.State> callStateLiveData = new MutableLiveData<>();
    private LiveData<Float> callQualityLiveData = new MutableLiveData<>();

    // ---------- Credit countdown ---------- //
    private final Handler countdownHandler = new Handler(Looper.getMainLooper());
    private Runnable countdownRunnable;
    /**
     * Whole minutes of credit left; 0 until a positive rate arrives.
     */
    private int minutesRemaining = 0;

    public InCallViewModel(Application application, InCallRepository callRepository,
                           SettingsRepository userRepository, ContactRepository contactRepository,
                           ConversationRepository conversationRepository, LinphonePrefs preferencesStore) {
        super(application);
        this.callRepository = callRepository;
        this.userRepository = userRepository;
        this.contactRepository = contactRepository;
        this.conversationRepository = conversationRepository;
        this.preferencesStore = preferencesStore;
    }

    // ---------- Intent ---------- //

    /**
     * Reads who is called from which number out of the screen's intent: the extras set by the
     * app's own call buttons, the phone service and the notifications, or a tel: URI from another
     * app (ACTION_CALL).
     */
    public void getCallData(Intent intent) {
        if (intent == null) {
            return;
        }
        Application context = getApplication();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // A missing key leaves remoteNumber as it was, so a repeated call keeps the earlier
            // destination.
            if (extras.containsKey(InCallActivity.KEY_EXTRA_DESTINATION)) {
                remoteNumber = extras.getString(InCallActivity.KEY_EXTRA_DESTINATION);
                // A user id arrives with its "#" encoded.
                if (remoteNumber != null && remoteNumber.startsWith("%23")) {
                    remoteNumber = remoteNumber.replace("%23", USER_ID_PREFIX);
                }
            }
            if (extras.containsKey(InCallActivity.KEY_EXTRA_ORIGIN_NUMBER)) {
                // The extra may hold a PhoneNumber, or its number as a String looked up in the
                // repository. Any other type leaves localNumber unchanged.
                Object origin = extras.get(InCallActivity.KEY_EXTRA_ORIGIN_NUMBER);
                if (origin instanceof PhoneNumber) {
                    localNumber = (PhoneNumber) origin;
                } else if (origin instanceof String) {
                    localNumber = callRepository.getPhoneNumber((String) origin);
                }
            }
            // The inbound flag is read second, so it wins when both flags are true.
            outBoundCall = extras.getBoolean(InCallActivity.KEY_EXTRA_OUTBOUND_CALL, false);
            if (extras.getBoolean(InCallActivity.KEY_EXTRA_INBOUND_CALL, false)) {
                outBoundCall = false;
            }
            String conversationId = extras.getString(InCallActivity.KEY_EXTRA_CONVERSATION_ID);
            if (conversationId != null) {
                conversation = conversationRepository.findConversation(conversationId);
            }
        }

        // Checked after the extras, so an ACTION_CALL with a tel: URI sets its own destination and
        // marks the call outbound whatever the extras said.
        if (Intent.ACTION_CALL.equals(intent.getAction()) && intent.getData() != null) {
            readImplicitCall(context, intent.getData());
        }

        // Decided only after the implicit-call step, which may have changed outBoundCall.
        callType = outBoundCall ? CallType.OUTBOUND : CallType.INBOUND;

        // Falls back to a search among the valid numbers when no conversation id came or the id
        // found nothing.
        if (conversation == null && remoteNumber != null) {
            conversation = conversationRepository.findConversationForDestination(context, remoteNumber,
                    callRepository.getValidPhoneNumbers(context));
        }
        // The conversation's number is the last source for the calling line.
        if (localNumber == null && conversation != null) {
            localNumber = conversation.getPhoneNumber();
        }
    }

    /**
     * A call asked for by another app: the destination is the tel: URI's number. Calling one of
     * the user's own numbers cancels the screen; with several numbers of the user, the one of an
     * existing conversation with the destination is used, else the user picks one on the pricing
     * page; a single number is used if it can make calls.
     */
    private void readImplicitCall(Context context, Uri data) {
        callStartedFromImplicitIntent = true;
        outBoundCall = true;
        // Example: tel:+1%20555-123-4567 decodes to "+1 555-123-4567", and the filter below leaves
        // "+15551234567".
        remoteNumber = Uri.decode(data.getEncodedSchemeSpecificPart());
        if (remoteNumber != null) {
            // Keeps only digits, +, # and *. The comparison with the user's numbers below uses
            // this cleaned form.
            remoteNumber = remoteNumber.replaceAll("[^0-9+#*]", "");
        }

        List<PhoneNumber> numbers = callRepository.getValidPhoneNumbers(context);
        textMePhoneNumbers = new ArrayList<>(numbers);
        destinations = new ArrayList<>();
        // The list is filled before the self-call check, so it is set even when the screen is
        // cancelled.
        destinations.add(remoteNumber);

        for (PhoneNumber phoneNumber : numbers) {
            // Exact string match against getNumber(). A self-call returns at once and skips the
            // choice of line.
            if (remoteNumber != null && remoteNumber.equals(phoneNumber.getNumber())) {
                shouldCancelActivity = true;
                return;
            }
        }

        // With no valid number neither branch runs, and localNumber is left as the extras set it.
        if (numbers.size() > 1) {
            conversation = conversationRepository.findConversationForDestination(context, remoteNumber, numbers);
            if (conversation != null) {
                localNumber = conversation.getPhoneNumber();
            } else {
                shouldShowPricingFragment = true;
            }
        } else if (numbers.size() == 1) {
            // A single line that cannot make calls is flagged instead of being used.
            if (!numbers.get(0).isVoiceCapable()) {
                notVoiceCapable = true;
            } else {
                localNumber = numbers.get(0);
            }
        }
    }

    /**
     * Takes the running call from the phone service's core: its direction, the remote number and
     * the TextMe number that was called (X-Called_number header of an inbound call).
     */
    public void setOutboundCallState(LinphoneCoreManager coreManager) {
        if (coreManager == null) {
            return;
        }
        // currentCall is replaced even by null, so a missing call clears it before the early
        // return.
        Call call = coreManager.getCall();
        currentCall = call;
        if (call == null) {
            return;
        }
        // The direction comes from the core and replaces the intent's flag.
        outBoundCall = call.getDir() == Call.Dir.Outgoing;
        callType = outBoundCall ? CallType.OUTBOUND : CallType.INBOUND;
        if (call.getRemoteAddress() != null && call.getRemoteAddress().getUsername() != null) {
            remoteNumber = call.getRemoteAddress().getUsername();
        }
        CallParams params = call.getRemoteParams();
        if (params != null) {
            // The called line is read from this header. A header naming no known number leaves
            // localNumber unchanged.
            String calledNumber = params.getCustomHeader("X-Called_number");
            if (calledNumber != null) {
                // Example: "%2B15551234567" becomes "+15551234567", and "15551234567" gets a
                // leading + as well.
                calledNumber = calledNumber.replace("%2B", "+");
                if (!calledNumber.startsWith("+")) {
                    calledNumber = "+" + calledNumber;
                }
                PhoneNumber called = callRepository.getPhoneNumber(calledNumber);
                if (called != null) {
                    localNumber = called;
                }
            }
        }
    }

    /**
     * Reads the call state from the phone service once it is ready: a call counts as running when
     * it is outgoing, or incoming and at least connected.
     */
    public void getStateFromService(InCallManager callManager) {
        if (callManager == null) {
            return;
        }
        // Refreshes currentCall first, so the state below is read from the call the core holds
        // now.
        setOutboundCallState(callManager.getLinphoneCoreManager());
        Call call = currentCall;
        if (call != null) {
            Call.State state = call.getState();
            // Ended states are excluded first, as their ordinals could pass the ordinal test
            // below.
            boolean ended = state == Call.State.End || state == Call.State.Released || state == Call.State.Error;
            // An outgoing call that has not ended counts as running. An incoming one counts only
            // from Connected on, in Call.State's declaration order, with IncomingEarlyMedia ruled
            // out by name.
            inCall = !ended && (call.getDir() == Call.Dir.Outgoing
                    || (state.ordinal() >= Call.State.Connected.ordinal()
                    && state != Call.State.IncomingEarlyMedia));
        } else {
            inCall = false;
        }
    }

    /** Opens the deep link stashed while the call screen was shown, if any. */
    public void handleDeepLink(Activity activity) {
        // Nothing is opened when consumeStashedDeeplink returns null.
        DeepLink stashed = TextMe.getShared().consumeStashedDeeplink();
        if (stashed != null) {
            stashed.openDeepLink(activity);
        }
    }

    public void setDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills the metrics from the activity's default display. isScreenDensityLow answers false
        // until this has run.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        displayMetrics = metrics;
    }

    /** True on screens of medium density or less, where the dialpad shows fewer views. */
    public boolean isScreenDensityLow() {
        // DENSITY_MEDIUM is 160 dpi, so a 160 dpi screen counts as low and a 240 dpi one does not.
        return displayMetrics != null && displayMetrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM;
    }

    public boolean isKindleDevice() {
        // Case-insensitive match on the manufacturer string only.
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public boolean isAuthTokenAlive() {
        // Only checks that a token is present.
        return AuthenticationManager.getAuthToken(getApplication()) != null;
    }

    public boolean isNetworkAvailable() {
        return callRepository.isNetworkAvailable(getApplication());
    }

    public boolean isPermissionGranted(Context context) {
        // Checks only RECORD_AUDIO, against the given context.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    // ---------- Commands ---------- //

    public void postPhoneCommand(PhoneCommand command) {
        actionPanelCommandLiveData.postValue(command);
    }

    /** Rejects the incoming call; the caller can then be answered by message from the inbox. */
    public void handleRejectCallWithMessageClick() {
        postPhoneCommand(PhoneCommand.REJECT_CALL);
    }

    /** A dialpad key was pressed: its digit goes to the phone service as a tone. */
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        TextView numberView = view.findViewById(R.id.numberTextView);
        // A key without a numberTextView, or with empty text, sends nothing.
        if (numberView == null || numberView.getText() == null || numberView.getText().length() == 0) {
            return;
        }
        // Only the first character is sent; for example, a key labelled "5" sends '5'.
        char key = numberView.getText().charAt(0);
        // Defaults to 1 when the setting is absent, so vibration is on unless the system setting
        // is 0.
        boolean vibrate = Settings.System.getInt(getApplication().getContentResolver(),
                Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) != 0;
        dialPadEventLiveData.setValue(new DialpadEvent(key, vibrate));
    }

    // ---------- Contact, colours and pricing ---------- //

    public Contact getContact(String destination) {
        // The call repository is asked first and the contact repository second. The cached contact
        // changes only when one of them finds a match.
        Contact found = callRepository.getContact(getApplication(), destination);
        if (found == null) {
            found = contactRepository.findContact(destination);
        }
        if (found != null) {
            contact = found;
        }
        return found;
    }

    /** The destination is a user id ("#..."): the contact is asked from the back end. */
    public void formatRemoteNumberAndGetContact(String destination) {
        if (destination == null) {
            return;
        }
        // Every # is removed, not just the prefix, so "#abc" is requested as "abc".
        callRepository.requestContact(getApplication(), destination.replace(USER_ID_PREFIX, ""));
    }

    /** Stores the contact that the back end returned for the remote user. */
    public void getOrCreateContact(UserInfoResponse response) {
        DatabaseManager databaseManager = DatabaseManager.getInstance(getApplication());
        // A null response or a null database leaves the cached contact unchanged.
        if (response == null || databaseManager == null) {
            return;
        }
        contact = Contact.getOrCreate(databaseManager.getContactDao(), response);
    }

    public LiveData<Integer> getCustomColorSetting(Conversation conversation) {
        if (conversation == null) {
            // Without a conversation, the colour LiveData holds 0.
            return new MutableLiveData<>(0);
        }
        return conversationRepository.getPrimaryColorId(getApplication(), conversation);
    }

    public int getDefaultColor(Context context) {
        // Falls back to the application context when none is given.
        return ContextCompat.getColor(context != null ? context : getApplication(), R.color.colorPrimary);
    }

    public void setStatusBarColor(Activity activity, int color) {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    public boolean isDarkThemeOn() {
        // Masks uiMode to its night bits; only UI_MODE_NIGHT_YES counts as dark.
        int mode = getApplication().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Asks the price of a call from the given TextMe number to the destination. */
    public void handlePricing(String number, String destination) {
        callRepository.requestPricing(getApplication(), number, destination);
    }

    /**
     * The price per minute of this call came: the minutes left are the user's credits divided by
     * it (none for a free call).
     */
    public void handlePricingReceived(GetPricingResponse response) {
        // With no remote number there is no key to look rates up with, so nothing changes.
        if (response == null || remoteNumber == null) {
            return;
        }
        applyVoiceRates(response.getVoiceRateForPhoneNumber(remoteNumber));
    }

    /** Same, from the pricing service's answer: its voice rates to the called number. */
    public void handlePricingReceived(PricingResponse response) {
        if (response == null || remoteNumber == null) {
            return;
        }
        applyVoiceRates(response.getVoiceRatesForCode(remoteNumber));
    }

    /** The rates to the called number, by calling number: the one of this call's line, else any. */
    private void applyVoiceRates(HashMap<String, Float> rates) {
        Float price = null;
        if (rates != null && !rates.isEmpty()) {
            // Prefers the rate for this call's own line. Otherwise it takes the first value the
            // HashMap iterates, whose order is unspecified.
            if (localNumber != null && rates.containsKey(localNumber.getNumber())) {
                price = rates.get(localNumber.getNumber());
            } else {
                price = rates.values().iterator().next();
            }
        }
        // A missing, zero or negative price is treated as free: minutesRemaining keeps its value
        // and nothing is posted.
        if (price == null || price <= 0) {
            return;
        }
        User user = getUser();
        Integer credits = user != null ? user.getCredits() : null;
        if (credits == null) {
            Timber.e("Unable to compute the minutes left: no user credits");
            return;
        }
        // Float division, then truncation: 300 credits at 1.5 per minute gives 200, and 10 credits
        // at 3 gives 3.
        minutesRemaining = (int) (credits / price);
        minutesRemainingLiveData.postValue(minutesRemaining);
    }

    /** Counts the minutes left down once a minute while the service reports a paid call. */
    public void startCallCreditCountDown() {
        // A start while a runnable exists is ignored, so only one chain of ticks runs.
        if (countdownRunnable != null) {
            return;
        }
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                // Example: from 3, the ticks give 2, 1 and 0 one minute apart, and the last tick
                // schedules nothing more. From 0, the first tick changes nothing and stops.
                if (minutesRemaining > 0) {
                    minutesRemaining -= 1;
                    minutesRemainingLiveData.setValue(minutesRemaining);
                }
                if (minutesRemaining > 0) {
                    countdownHandler.postDelayed(this, ONE_MINUTE);
                }
            }
        };
        // The first tick comes one minute after the start, not immediately.
        countdownHandler.postDelayed(countdownRunnable, ONE_MINUTE);
    }

    // ---------- Fragment state ---------- //

    public Bundle getFragmentState() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(STATE_SPEAKER, speakerEnabled);
        bundle.putBoolean(STATE_DIALER, dialerEnabled);
        bundle.putBoolean(STATE_MUTE, muteEnabled);
        bundle.putBoolean(STATE_BLUETOOTH, bluetoothEnabled);
        bundle.putBoolean(STATE_DEBUG, debugEnabled);
        bundle.putBoolean(STATE_TIMER_STARTED, timerStarted);
        return bundle;
    }

    /** Restores what getFragmentState saved under "fragment_state". */
    public void restoreFragmentState(Bundle savedInstanceState) {
        // Expects the Bundle from getFragmentState nested under "fragment_state". With no saved
        // state or no such bundle, the current values stay.
        Bundle bundle = savedInstanceState != null ? savedInstanceState.getBundle("fragment_state") : null;
        if (bundle == null) {
            return;
        }
        // Each default is the current value, so a missing key keeps that toggle as it is.
        speakerEnabled = bundle.getBoolean(STATE_SPEAKER, speakerEnabled);
        dialerEnabled = bundle.getBoolean(STATE_DIALER, dialerEnabled);
        muteEnabled = bundle.getBoolean(STATE_MUTE, muteEnabled);
        bluetoothEnabled = bundle.getBoolean(STATE_BLUETOOTH, bluetoothEnabled);
        debugEnabled = bundle.getBoolean(STATE_DEBUG, debugEnabled);
        timerStarted = bundle.getBoolean(STATE_TIMER_STARTED, timerStarted);
    }

    /** Shows the dialpad again if it was open when the screen went away. */
    public void resumeActionPanelState() {
        // Only a true value is pushed; a closed dialpad sends nothing.
        if (dialerEnabled) {
            dialerEnabledLiveData.setValue(true);
        }
    }

    @Override
    protected void onCleared() {
        // Drops pending ticks so the main-looper handler no longer holds this ViewModel once it is
        // cleared.
        countdownHandler.removeCallbacksAndMessages(null);
        countdownRunnable = null;
        super.onCleared();
    }

    // ---------- Accessors ---------- //

    public User getUser() {
        return callRepository.getCurrentUser();
    }

    public SettingsRepository getUserRepository() {
        return userRepository;
    }

    public LinphonePrefs getPreferencesStore() {
        return preferencesStore;
    }

    /** The app's ad rules, for the call screen's banner. */
    public AdsRepository getAdsRepository() {
        // Read from the application singleton rather than from the constructor's repositories.
        return TextMe.getShared().getAdRepository();
    }

    /** The user's settings (ad network switches). */
    public SettingsResponse getSettings() {
        SettingsRepo settingsRepo = TextMe.getShared().getSettingsRepository();
        // Null when the app holds no settings repository.
        return settingsRepo != null ? settingsRepo.getSettings(false) : null;
    }

    public String getRemoteNumber() {
        return remoteNumber;
    }

    public PhoneNumber getLocalNumber() {
        return localNumber;
    }

    public CallType getCallType() {
        return callType;
    }

    public boolean isOutBoundCall() {
        return outBoundCall;
    }

    public boolean isInCall() {
        return inCall;
    }

    public Call getCurrentCall() {
        return currentCall;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public Contact getContact() {
        return contact;
    }

    public OutgoingCallEvent getOutgoingCallEvent() {
        return outgoingCallEvent;
    }

    public void setOutgoingCallEvent(OutgoingCallEvent outgoingCallEvent) {
        this.outgoingCallEvent = outgoingCallEvent;
    }

    public boolean isCallStartedFromImplicitIntent() {
        return callStartedFromImplicitIntent;
    }

    public boolean getShouldCancelActivity() {
        return shouldCancelActivity;
    }

    public boolean getShouldShowPricingFragment() {
        return shouldShowPricingFragment;
    }

    public boolean isNotVoiceCapable() {
        return notVoiceCapable;
    }

    public ArrayList<String> getDestinations() {
        return destinations;
    }

    public ArrayList<PhoneNumber> getTextMePhoneNumbers() {
        return textMePhoneNumbers;
    }

    public int getRetries() {
        return retries;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public boolean isStartingCallAlready() {
        return startingCallAlready;
    }

    public void setStartingCallAlready(boolean startingCallAlready) {
        this.startingCallAlready = startingCallAlready;
    }

    public boolean isAttemptingToStartFragment() {
        return attemptingToStartFragment;
    }

    public void setAttemptingToStartFragment(boolean attemptingToStartFragment) {
        this.attemptingToStartFragment = attemptingToStartFragment;
    }

    public boolean isTimerStarted() {
        return timerStarted;
    }

    public void setTimerStarted(boolean timerStarted) {
        this.timerStarted = timerStarted;
    }

    public int getProfilePictureVisibility() {
        return profilePictureVisibility;
    }

    public void setProfilePictureVisibility(int profilePictureVisibility) {
        this.profilePictureVisibility = profilePictureVisibility;
    }

    public boolean isSpeakerEnabled() {
        return speakerEnabled;
    }

    public void setSpeakerEnabled(boolean speakerEnabled) {
        this.speakerEnabled = speakerEnabled;
    }

    public boolean isDialerEnabled() {
        return dialerEnabled;
    }

    public void setDialerEnabled(boolean dialerEnabled) {
        this.dialerEnabled = dialerEnabled;
    }

    public boolean isMuteEnabled() {
        return muteEnabled;
    }

    public void setMuteEnabled(boolean muteEnabled) {
        this.muteEnabled = muteEnabled;
    }

    public boolean isBluetoothEnabled() {
        return bluetoothEnabled;
    }

    public void setBluetoothEnabled(boolean bluetoothEnabled) {
        this.bluetoothEnabled = bluetoothEnabled;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public MutableLiveData<PhoneCommand> getActionPanelCommandLiveData() {
        return actionPanelCommandLiveData;
    }

    public MutableLiveData<DialpadEvent> getDialPadEventLiveData() {
        return dialPadEventLiveData;
    }

    /**
     * Returned as MutableLiveData, so the screen can write to it too; within this class, only
     * resumeActionPanelState sets it.
     */
    public MutableLiveData<Boolean> isDialerEnabledLiveData() {
        return dialerEnabledLiveData;
    }

    public MutableLiveData<Boolean> isAudioMixerRequestedLiveData() {
        return audioMixerRequestedLiveData;
    }

    public LiveData<Integer> getMinutesRemainingLiveData() {
        return minutesRemainingLiveData;
    }

    /**
     * Reads the field at call time, so it returns whatever object setCallTimerLiveData last
     * stored.
     */
    public LiveData<Boolean> isTimerActive() {
        return callTimerLiveData;
    }

    public LiveData<Boolean> isCallCreditCountdownActive() {
        return callCreditLiveData;
    }

    /**
     * Returns the same object as getCallBluetoothLiveData.
     */
    public LiveData<Boolean> isBluetoothActive() {
        return callBluetoothLiveData;
    }

    public LiveData<Boolean> getCallBluetoothLiveData() {
        return callBluetoothLiveData;
    }

    /**
     * Replaces the object; observers of the previous one are not moved over.
     */
    public void setCallBluetoothLiveData(LiveData<Boolean> callBluetoothLiveData) {
        this.callBluetoothLiveData = callBluetoothLiveData;
    }

    public LiveData<Boolean> getCallCreditLiveData() {
        return callCreditLiveData;
    }

    public void setCallCreditLiveData(LiveData<Boolean> callCreditLiveData) {
        this.callCreditLiveData = callCreditLiveData;
    }

    public LiveData<Boolean> getCallTimerLiveData() {
        return callTimerLiveData;
    }

    /**
     * Observers should attach after this runs, since the previous object no longer receives the
     * service's updates through this ViewModel.
     */
    public void setCallTimerLiveData(LiveData<Boolean> callTimerLiveData) {
        this.callTimerLiveData = callTimerLiveData;
    }

    public LiveData<Call.State> getCallStateLiveData() {
        return callStateLiveData;
    }

    public void setCallStateLiveData(LiveData<Call.State> callStateLiveData) {
        this.callStateLiveData = callStateLiveData;
    }

    public LiveData<Float> getCallQualityLiveData() {
        return callQualityLiveData;
    }

    public void setCallQualityLiveData(LiveData<Float> callQualityLiveData) {
        this.callQualityLiveData = callQualityLiveData;
    }
}
