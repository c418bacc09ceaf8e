/*
 * Drives the screen of one voice call inside InCallActivity: caller or callee details, status and
 * running duration, accept or reject, hang-up, and toggles for speaker, mute, Bluetooth and an
 * in-call dialpad. Linphone call-state callbacks are added to the core in onResume or
 * onPhoneServiceStartedEvent and removed in onPause. They flow through onCallStateChanged, which
 * starts the timer, the credit countdown and audio routing. setCallInfo must supply the call
 * details first; pricing arrives later through onPricingReceived. User actions leave as bus events
 * through busPost, and every third-party call goes through the static wrappers at the end, which
 * may skip the call and return a default.
 */
package com.renrofen.textme3.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.eyalbira.loadingdots.LoadingDots;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.b.Bus;
import com.squareup.b.Subscribe;
import com.renrofen.sdk.api.contact.ContactApi;
import com.renrofen.sdk.api.contact.event.ContactReceivedEvent;
import com.renrofen.sdk.api.contact.request.ContactRequest;
import com.renrofen.sdk.api.core.response.AdLayoutRules;
import com.renrofen.sdk.base.feature.permission.PermissionManager;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.util.ColorSet;
import com.renrofen.sdk.util.DrawableHelper;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.sdk.util.support.color.ColorResolver;
import com.renrofen.sdk.widget.PadButton;
import com.renrofen.sdk.widget.ProfilePictureImageView;
import com.renrofen.textme.ads.TMMoPubView;
import com.renrofen.textme3.DeepLinkHandler;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.account.SessionManager;
import com.renrofen.textme3.activity.incall.InCallActivity;
import com.renrofen.textme3.api.pricing.PricingApi;
import com.renrofen.textme3.api.pricing.request.PricingRequest;
import com.renrofen.textme3.api.pricing.response.PricingResponse;
import com.renrofen.textme3.database.AppDatabase;
import com.renrofen.textme3.database.gen.Contact;
import com.renrofen.textme3.database.gen.PhoneNumber;
import com.renrofen.textme3.helper.BackNavigationHelper;
import com.renrofen.textme3.model.AnalyticsEvent2;
import com.renrofen.textme3.model.CallEndedEvent;
import com.renrofen.textme3.model.DeviceHeadsetEvent;
import com.renrofen.textme3.model.call.AnswerIncomingCallEvent;
import com.renrofen.textme3.model.call.RejectIncomingCallEvent;
import com.renrofen.textme3.model.call.RejectIncomingCallWithMessageEvent;
import com.renrofen.textme3.phone.BluetoothManager;
import com.renrofen.textme3.phone.CallManager;
import com.renrofen.textme3.phone.PhoneService;
import com.renrofen.textme3.phone.event.PhoneServiceStartedEvent;
import com.renrofen.textme3.widget.ActionPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.linphone.core.CallDirection;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListenerBase;

public class InCallFragment extends BaseFragment2 {

    public static final String TAG = "InCallFragment";
    /**
     * Bundle keys under which onSaveInstanceState stores the toggle flags; onViewCreated reads the
     * speaker, dialpad, microphone and Bluetooth ones back when present.
     */
    private final String speakerStateKey = "speaker phone state";
    private final String dialpadStateKey = "dialpad state";
    private final String microphoneStateKey = "microphone state";
    private final String bluetoothStateKey = "bluetooth";
    private final String minutesRemainingKey = "minutes remaining";
    /**
     * Assigned in setupBottomSheet from the dialpad view; showDialpad checks it for null before
     * use, since it stays null until the sheet has been set up.
     */
    BottomSheetBehavior bottomSheetBehavior;
    @Bind(R.id.native_ad_choice)
    LinearLayout nativeAdChoice;
    @Bind(R.id.native_ad_view)
    View nativeAdView;
    @Bind(R.id.native_title)
    TextView nativeTitle;
    @Bind(R.id.native_text)
    TextView nativeText;
    @Bind(R.id.native_sponsored)
    View nativeSponsored;
    @Bind(R.id.native_cta)
    TextView nativeCTA;
    @Bind(R.id.native_icon)
    ImageView nativeIcon;
    @Bind(R.id.voice_call_duration_left_layout)
    View mCallDurationLeftLayout;

    @Bind(R.id.incall_adview)
    TMMoPubView incallAdView;
    @Bind(R.id.incall_adview_container)
    LinearLayout incallAdViewContainer;
    @Bind(R.id.textView_caller_number)
    TextView mCallDestinationTextView;
    /**
     * Contact name
     */
    @Bind(R.id.textView_caller_name)
    TextView mCallDestinationLabelTextView;
    /**
     * Contact profile picture
     */
    @Bind(R.id.imageView_caller_profile_picture)
    ProfilePictureImageView mCallDestinationProfilePictureImageView;
    /**
     * Call Status and Timer
     */
    @Bind(R.id.textView_call_status_duration)
    Chronometer mCallStatusAndDurationTextView;
    @Bind(R.id.accept_reject_layout)
    RelativeLayout mAcceptRejectLayout;


    @Bind(R.id.actions_panel)
    ActionPanel mActionsPanel;

    @Bind(R.id.actions_panel_container)
    RelativeLayout mActionsPanelContainer;

    /**
     * Call info layout
     */
    @Bind(R.id.top_layout)
    LinearLayout mCallInfoLayout;
    @Bind(R.id.voice_call_actions_layout)
    RelativeLayout mActionsLayout;
    @Bind(R.id.textView_call_origin_label)
    TextView mCallOriginLabelTextView;
    @Bind(R.id.call_ending_imageButton)
    FloatingActionButton mHangUpButton;
    @Bind(R.id.accept_call_button)
    FloatingActionButton acceptCallButton;
    @Bind(R.id.dialpad)
    RelativeLayout mDialpadView;
    @Bind(R.id.editTextPhoneNumber)
    EditText mEditTextPhoneNumber;
    @Bind(R.id.voice_call_duration_left_unit_textView)
    TextView mCallPricingUnit;
    @Bind(R.id.voice_call_duration_left_textView)
    TextView mCallPricingValue;
    @Bind(R.id.loading_dots)
    LoadingDots loadingDots;
    @Bind(R.id.incall_adview_remove_ad_btn)
    Button incallAdViewRemoveAdBtn;
    @Bind(R.id.button_star)
    PadButton buttonStar;
    @Bind(R.id.button_hash)
    PadButton buttonHash;
    @Bind(R.id.button1)
    PadButton button1;
    @Bind(R.id.button2)
    PadButton button2;
    @Bind(R.id.button3)
    PadButton button3;
    @Bind(R.id.button4)
    PadButton button4;
    @Bind(R.id.button5)
    PadButton button5;
    @Bind(R.id.button6)
    PadButton button6;
    @Bind(R.id.button7)
    PadButton button7;
    @Bind(R.id.button8)
    PadButton button8;
    @Bind(R.id.button9)
    PadButton button9;
    @Bind(R.id.button0)
    PadButton button0;
    @Bind(R.id.button_erase)
    ImageButton buttonErase;
    /**
     * Call details stored by setCallInfo. setCallUI, fetchPricing, onPricingReceived and
     * getColorSet all read them, so setCallInfo has to run before a pricing response can be
     * matched to the right destination.
     */
    private CallType callType;
    private PhoneNumber phoneNumber;
    private String callDestination;
    private Contact contact;
    /**
     * Linphone call shown here. It is taken from the core in setCallInfo and onResume, supplies
     * the timer base and the inbound layout choice, and is cleared in onPause when the activity is
     * finishing.
     */
    private LinphoneCall currentCall;
    /**
     * Passed in through setCallInfo; for an inbound call it lets setCallUI pick the in-call layout
     * instead of the accept/reject one.
     */
    private boolean isInCall;
    /**
     * Guard that lets startCallTimer reset the chronometer only once per call; setCallInfo clears
     * it so a new call starts its count again.
     */
    private boolean timerStarted;
    /**
     * Last visibility applied to the profile picture, set from whether loadProfilePicture
     * succeeded.
     */
    private int contactPhotoVisibility = View.VISIBLE;
    /**
     * UI-side toggle flags that are saved across recreation and re-applied by setupActionPanel.
     * dialpadVisible is also kept in step by the bottom sheet callback, and bluetoothOn by the
     * StreamsRunning branch.
     */
    private boolean speakerOn = false;
    private boolean dialpadVisible = false;
    private boolean micMuted = false;
    private boolean bluetoothOn = false;
    /**
     * Minutes left as last reported by the countdown's onTick. updatePricing uses it once as the
     * budget instead of the session credits, then resets it to 0.
     */
    private int minutesRemaining = 0;
    /**
     * Native ad currently bound to the views; loadNativeAd replaces it on each call, and
     * hideNativeAd acts only while it is non-null.
     */
    private NativeAd nativeAd;

    /**
     * Price from the latest pricing response, -1 until one arrives. startCreditCountdown divides
     * the credits by it, so pricing must be received before the Connected state for the countdown
     * to make sense.
     */
    private float pricePerMinute = -1;
    /**
     * The single running countdown; startCountdown cancels it before creating a new one, so the
     * label has only one writer.
     */
    private CountDownTimer countDownTimer;
    /**
     * The one listener added to and removed from the Linphone core; it forwards every call-state
     * change to onCallStateChanged.
     */
    private LinphoneCoreListenerBase linphoneListener = new LinphoneCoreListenerBase() {

        @Override
        public void callState(LinphoneCore lc, final LinphoneCall call, final LinphoneCall.State state, String message) {
            onCallStateChanged(call, state, message);
        }
    };
    /**
     * Callback given to requestPermissionsWithCallback. A denial leads to showPermissionRationale
     * and a grant to onPermissionGranted, which does nothing.
     */
    private PermissionManager.PermissionCallback permissionListener = new PermissionManager.PermissionCallback() {

        @Override
        public String getRationale(List<String> permissions) {

            // The rationale is picked by the most specific match: camera plus microphone first,
            // then microphone alone, then phone state. Any other list yields the empty string.
            String rationale = "";
            if (permissions.contains(Manifest.permission.CAMERA) && permissions.contains(Manifest.permission.RECORD_AUDIO)) {
                rationale = getString(R.string.permission_explanation_microphone_camera_incall);
            } else if (permissions.contains(Manifest.permission.RECORD_AUDIO)) {
                rationale = getString(R.string.permission_explanation_microphone_incall);
            } else if (permissions.contains(Manifest.permission.READ_PHONE_STATE)) {
                rationale = getString(R.string.permission_explanation_access_phone_state);
            }
            return rationale;
        }

        @Override
        public void onPermissionGranted(List<String> permissions) {
            InCallFragment.this.onPermissionGranted(permissions);
        }

        @Override
        public void onPermissionDenied(List<String> permissions) {
            showPermissionRationale(permissions);
        }
    };

    /**
     * Asks for READ_PHONE_STATE alone with request code 106; the answer arrives on
     * permissionListener.
     */
    public void requestPhoneStatePermission() {
        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE
        };
        Log.d(TAG, "Request permissions -> " + Arrays.toString(permissions));
        this.requestPermissionsWithCallback(permissionListener, 106, permissions);
    }

    /**
     * Shows the settings dialog only when canRequestAgain returns false for the denied permission.
     * Microphone is checked before phone state, so a list holding both gets the microphone message
     * only.
     */
    private void showPermissionRationale(List<String> permissions) {


        if (permissions.contains(Manifest.permission.RECORD_AUDIO)) {
            boolean checkAgainAllowed = PermissionManager.getInstance().canRequestAgain(getActivity(), Manifest.permission.RECORD_AUDIO);

            if (!checkAgainAllowed) {
                final String message = getString(R.string.permission_explanation_microphone_incall);
                if (this != null) {
                    showPermissionDialog(message);
                }

            }
        } else if (permissions.contains(Manifest.permission.READ_PHONE_STATE)) {
            boolean checkAgainAllowed = PermissionManager.getInstance().canRequestAgain(getActivity(), Manifest.permission.READ_PHONE_STATE);

            if (!checkAgainAllowed) {
                final String message = getString(R.string.permission_explanation_access_phone_state);
                if (this != null) {
                    showPermissionDialog(message);
                }

            }
        }


    }

    /**
     * Both buttons recognise the microphone case by comparing the message with the microphone
     * rationale string. In that case they end the current call through InCallActivity and finish
     * the activity. Only the positive button then opens the app's details page in system settings,
     * whatever the message.
     */
    public void showPermissionDialog(final String message){
        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        alertDialog.setTitle(getContext().getResources().getString(R.string.enable_permission));
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getContext().getString(R.string.OK),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (message.equals(getString(R.string.permission_explanation_microphone_incall))) {
                            final InCallActivity activity = (InCallActivity) InCallFragment.this.getActivity();
                            activity.terminateCurrentCall(null);
                            activity.finish();
                        }
                        // The intent addresses this package's details page. NEW_TASK, NO_HISTORY
                        // and EXCLUDE_FROM_RECENTS start it in its own task and keep it out of
                        // history and the recents list.
                        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", InCallFragment.this.getActivity().getPackageName(), null));
                        intentAddFlags(i, Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentAddFlags(i, Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intentAddFlags(i, Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        FragmentActivityStartActivity(InCallFragment.this.getActivity(), i);
                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getContext().getString(R.string.No),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (message.equals(getString(R.string.permission_explanation_microphone_incall))) {
                            final InCallActivity activity = (InCallActivity) InCallFragment.this.getActivity();
                            activity.terminateCurrentCall(null);
                            activity.finish();
                        }
                    }
                });
        alertDialog.show();
    }

    /**
     * Inflates the call layout, binds the views and starts BluetoothManager if it is not running.
     * setRetainInstance(true) keeps this instance, with its call fields and toggle flags, across
     * activity recreation. A fresh start without saved state hides the erase button. Both paths
     * then run setupActionPanel before setupBottomSheet; the sheet callback calls into
     * mActionsPanel, which must already hold its actions.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (this != null) {
            setRetainInstance(true);
        }

        View rootViewLayout = inflater.inflate(R.layout.fragment_incall, container, false);

        if (rootViewLayout != null) {
            butterKnifeBind(this, rootViewLayout);
            l1: {
                if (savedInstanceState == null) {
                    buttonErase.setVisibility(View.GONE);
                    if (this == null) {
                        setupBottomSheet();
                        break l1;
                    }

                }
                setupActionPanel();
                if (this != null) {
                    setupBottomSheet();
                }

            }

            // Start the Bluetooth manager if not already started
            if (!BluetoothManager.getInstance().isStarted()) {
                BluetoothManager.getInstance().start();
            }

            // The separator's bottom margin is only read for the debug log; the layout is left
            // unchanged.
            View dialerSeparator = rootViewLayout.findViewById(R.id.dialer_separator);
            if (dialerSeparator != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dialerSeparator.getLayoutParams();
                int bottomMargin = layoutParams.bottomMargin;

                Log.d(TAG, "Dialpad margin between separator and keys -> " + bottomMargin);
            }
        }

        return rootViewLayout;
    }

    /**
     * Runs the base onStart and then onStarted from BaseFragment2, in that order.
     */
    @Override
    public void onStart() {

        if (this != null) {
            super.onStart();
            if (this == null) {
                return;
            }
        }

        onStarted();
    }

    /**
     * Installs the four actions and the click listener, then re-applies the toggles from the
     * flags. The numbers follow createActionList and handleAction: 0 speaker, 1 dialpad, 2 mute, 3
     * Bluetooth. The mute action is explicitly enabled so that handleAction does not refuse it as
     * disabled.
     */
    private void setupActionPanel() {

        mActionsPanel.setActions(createActionList());
        mActionsPanel.setListener(createActionListener());

        if (speakerOn) {
            mActionsPanel.activateAction(0);
        }

        if (dialpadVisible) {
            mActionsPanel.activateAction(1);
        }

        if (bluetoothOn) {
            mActionsPanel.activateAction(3);
        }

        if (micMuted) {
            mActionsPanel.activateAction(2);
        }

        mActionsPanel.setActionEnabled(2, true);

    }

    /**
     * A peek height of 0 makes the collapsed dialpad fully hidden, so showDialpad only has to
     * switch between collapsed and expanded.
     */
    private void setupBottomSheet() {

        bottomSheetBehavior = BottomSheetBehavior.from(mDialpadView);
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            // dialpadVisible really changes only here. Dragging, settling and expanded all count
            // as open: the native ad is hidden and BackNavigationHelper is deactivated. Collapsed
            // and hidden count as closed: it is activated again and the native ad reloaded. Other
            // states leave the flag alone.
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                Log.d(TAG, "onStateChanged " + stateName(newState));
                switch (newState) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                    case BottomSheetBehavior.STATE_DRAGGING:
                    case BottomSheetBehavior.STATE_SETTLING:

                        // Enable dialPad
                        dialpadVisible = true;

                        hideNativeAd();

                        BackNavigationHelper.getInstance(getActivity()).deactivate();

                        break;


                    case BottomSheetBehavior.STATE_COLLAPSED:
                    case BottomSheetBehavior.STATE_HIDDEN:

                        // Disable dialpad
                        dialpadVisible = false;

                        BackNavigationHelper.getInstance(getActivity()).activate();

                        loadNativeAd();


                        break;
                }

                // Hideable is switched off after every state change, so a swipe cannot move the
                // sheet into the hidden state.
                bottomSheetBehavior.setHideable(false);

                // Brings the dialpad action's highlight into line with the sheet, which undoes the
                // blind icon toggle in showDialpad whenever the two disagree.
                mActionsPanel.setActionActivated(1, dialpadVisible);
                Log.d(TAG, "onStateChanged : dialpadEnabled " + dialpadVisible);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    /**
     * Panel listener: clicks go to handleAction, and panel state changes are ignored.
     */
    private ActionPanel.ActionPanelListener createActionListener() {
        return new ActionPanel.ActionPanelListener() {
            @Override
            public void onActionClicked(ActionPanel.Action action) {
                handleAction(action);
            }

            @Override
            public void onStateChanged(ActionPanel.PanelState state) {
            }
        };
    }

    /**
     * Dispatches on the action id from createActionList. Disabled actions are refused with an
     * error log, and an unknown id falls through the switch with no effect.
     */
    private void handleAction(ActionPanel.Action action) {

        if (action.isDisabled()) {
            Log.e(TAG, "Action disabled -> cancel");
            return;
        }

        switch (action.getId()) {
            case 0:
                toggleSpeaker(action);
                break;
            case 1:
                showDialpad();
                break;

            case 2:
                // The activated flag is passed on, but toggleMute decides from the core's own mute
                // state.
                final boolean activated = action.isActivated();
                if (this != null) {
                    toggleMute(activated);
                }
                break;
            case 3:
                toggleBluetooth(action);
                break;
        }
    }

    /**
     * The panel action is toggled first, and its activated flag then picks the route. Activated
     * routes audio to the speaker and deactivates BackNavigationHelper; otherwise audio goes back
     * to the receiver and the helper is activated. Without a Linphone core only the icon and
     * speakerOn change.
     */
    private void toggleSpeaker(ActionPanel.Action action) {

        mActionsPanel.toggleAction(0);

        speakerOn = !speakerOn;
        Boolean activated = action.isActivated();
        if (activated) {
            if (CallManager.getCoreIfAvailable() != null) {
                CallManager.getInstance().routeAudioToSpeaker();
                BackNavigationHelper.getInstance(getActivity()).deactivate();

            }

        } else {
            if (CallManager.getCoreIfAvailable() != null) {
                CallManager.getInstance().routeAudioToReceiver();
                BackNavigationHelper.getInstance(getActivity()).activate();

            }

        }

    }

    /**
     * Toggles the icon and asks the sheet for the opposite of dialpadVisible. The flag itself
     * changes only when the sheet callback reports the new state. If bottomSheetBehavior is null,
     * the icon has already toggled and nothing else happens.
     */
    private void showDialpad() {

        mActionsPanel.toggleAction(1);

        if (bottomSheetBehavior != null) {

            Log.d(TAG, "dialpadEnabled " + dialpadVisible);

            if (dialpadVisible) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        } else {
            Log.e(TAG, "Behavior is null");
        }
    }

    /**
     * Reads the core's mute state and writes its inverse, so micMuted always follows the core.
     * Example: the core reports false, micMuted becomes true and muteMic(true) is called. Without
     * a core neither the icon nor the state changes.
     */
    private void toggleMute(boolean activated) {

        if (CallManager.getCoreIfAvailable() != null) {
            Log.d(TAG, "MUTED " + CallManager.getCore().isMicMuted());

            mActionsPanel.toggleAction(2);
            micMuted = !CallManager.getCore().isMicMuted();
            CallManager.getCore().muteMic(micMuted);

            Log.d(TAG, "MUTED " + CallManager.getCore().isMicMuted());
        }

    }

    /**
     * Activation tries BluetoothManager routing. When that returns false, a Snackbar reports that
     * no headset is present and the action is toggled back, leaving the icon off. Deactivation
     * routes audio back to the receiver when a core exists.
     */
    private void toggleBluetooth(ActionPanel.Action action) {
        mActionsPanel.toggleAction(3);
        Boolean activated = action.isActivated();
        if (activated) {
            if (!BluetoothManager.getInstance().routeAudioToBluetooth()) {
                Snackbar.make(mActionsPanel, getString(R.string.no_bluetooth_headset), Snackbar.LENGTH_LONG).show();
                mActionsPanel.toggleAction(3);
            }
        } else {
            if (CallManager.getCoreIfAvailable() != null) {
                CallManager.getInstance().routeAudioToReceiver();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        if (this != null) {
            super.onViewCreated(view, savedInstanceState);
        }

        // On recreation the action area is shown, offset down by its current height, and each of
        // the four toggle flags is read back if its key is present. Missing keys keep the field's
        // current value.
        if (savedInstanceState != null) {

            mActionsPanel.setVisibility(View.VISIBLE);
            mActionsLayout.setTranslationY(mActionsLayout.getHeight());
            mActionsLayout.setVisibility(View.VISIBLE);

            /**
             * Get saved states
             */
            if (savedInstanceState.containsKey(speakerStateKey)) {
                speakerOn = savedInstanceState.getBoolean(speakerStateKey);
            }

            if (savedInstanceState.containsKey(dialpadStateKey)) {
                dialpadVisible = savedInstanceState.getBoolean(dialpadStateKey);
            }

            if (savedInstanceState.containsKey(microphoneStateKey)) {
                micMuted = savedInstanceState.getBoolean(microphoneStateKey);
            }

            if (savedInstanceState.containsKey(bluetoothStateKey)) {
                bluetoothOn = savedInstanceState.getBoolean(bluetoothStateKey);
            }
        }
    }

    /**
     * Hides the ad view only when loadNativeAd has bound an ad; otherwise the view keeps its
     * current visibility.
     */
    private void hideNativeAd() {
        if (nativeAd != null) {
            nativeAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the shared NativeAd from the TextMeUp application. With no ad, an ad that has not
     * loaded, or the ads SDK reported disabled by the wrapper, both the ad view and the sponsored
     * label are hidden. Otherwise title, call to action and icon are filled and registered as the
     * clickable parts, and an AdChoicesView and the body text are added. Runs when the dialpad
     * closes and on StreamsRunning.
     */
    private void loadNativeAd() {

        nativeAd = null;
        if (getActivity() != null) {
            nativeAd = ((TextMeUp) getActivity().getApplication()).getNativeAd();
        }

        if (nativeAd == null || !nativeAdIsLoaded(nativeAd)) {
            nativeAdView.setVisibility(View.GONE);
            nativeSponsored.setVisibility(View.GONE);
            return;
        }

        List<View> clickableViews = new ArrayList<>(3);
        nativeTitle.setText(nativeAdGetTitle(nativeAd));

        nativeCTA.setText(nativeAdGetCallToAction(nativeAd));

        nativeAdDownloadAndDisplayImage(nativeAdGetIcon(nativeAd), nativeIcon);

        clickableViews.add(nativeTitle);
        clickableViews.add(nativeCTA);
        clickableViews.add(nativeIcon);

        nativeAdView.setVisibility(View.VISIBLE);

        nativeAdRegisterViewForInteraction(nativeAd,nativeAdView, clickableViews);

        // Add adChoices icon
        AdChoicesView adChoicesView = new AdChoicesView(getContext(), nativeAd, true);
        nativeAdChoice.removeAllViews();
        nativeAdChoice.addView(adChoicesView);
        nativeSponsored.setVisibility(View.VISIBLE);
        nativeText.setText(nativeAdGetBody(nativeAd));

    }

    /**
     * Entry point through which the host describes the call. The fields are stored before
     * setCallUI because it reads isInCall, currentCall and callDestination. The Linphone current
     * call is taken only if none is held yet. timerStarted is cleared so the next StreamsRunning
     * restarts the chronometer. The contact lookup runs last and also recolours the screen.
     */
    public void setCallInfo(CallType type, PhoneNumber number, String destination, boolean isInCall) {

        timerStarted = false;

        this.isInCall = isInCall;
        this.phoneNumber = number;
        this.callDestination = destination;
        callType = type;

        if (currentCall == null && CallManager.getCoreIfAvailable() != null) {
            currentCall = CallManager.getCore().getCurrentCall();
        }

        setCallUI(type, number);

        if (this != null) {
            updateContactInfo(destination);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (this != null) {
            super.onSaveInstanceState(savedInstanceState);
        }

        // The four flags use the same keys that onViewCreated reads; minutesRemaining is stored as
        // an int under its own key.
        savedInstanceState.putBoolean(speakerStateKey, speakerOn);
        savedInstanceState.putBoolean(dialpadStateKey, dialpadVisible);
        savedInstanceState.putBoolean(microphoneStateKey, micMuted);
        savedInstanceState.putBoolean(bluetoothStateKey, bluetoothOn);

        savedInstanceState.putInt(minutesRemainingKey, minutesRemaining);

    }

    /**
     * @return the actions of the bottom action panel
     */
    private List<ActionPanel.Action> createActionList() {
        // Every action starts inactive with a black icon and a white active icon. The ids 0 to 3
        // are the same numbers passed to activateAction, toggleAction and setActionActivated
        // elsewhere in this class.
        List<ActionPanel.Action> actions = new ArrayList<>();
        actions.add(new ActionPanel.Action(0, DrawableHelper.getDrawable(getActivity(), R.drawable.ic_volume_up_black_24dp))
                .setActiveIcon(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_volume_up_white_24dp))
                .setActivated(false));
        actions.add(new ActionPanel.Action(1, DrawableHelper.getDrawable(getActivity(), R.drawable.ic_dialpad_black_24dp))
                .setActiveIcon(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_dialpad_white_24dp))
                .setActivated(false));
        actions.add(new ActionPanel.Action(2, DrawableHelper.getDrawable(getActivity(), R.drawable.ic_mic_off_black_24dp))
                .setActiveIcon(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_mic_off_white_24dp))
                .setActivated(false));
        actions.add(new ActionPanel.Action(3, DrawableHelper.getDrawable(getActivity(), R.drawable.ic_bluetooth_black_24dp))
                .setActiveIcon(DrawableHelper.getDrawable(getActivity(), R.drawable.ic_bluetooth_white_24dp))
                .setActivated(false));
        return actions;
    }

    /**
     * With a core running, the current call is fetched again and updateCall is tried to refresh
     * it; any exception goes to Crashlytics and is otherwise ignored. The listener is then added
     * and the present state replayed through updateCallState, so the UI catches up with states
     * reached while paused. Without a core, PhoneService is started, the status shows connecting
     * with animated dots and the accept/reject layout is hidden; onPhoneServiceStartedEvent adds
     * the listener later. The banner is set up on both paths.
     */
    @Override
    public void onResume() {
        if (this != null) {
            super.onResume();
        }

        if (CallManager.getCoreIfAvailable() != null) {

            /**
             * Retrieving the call
             */
            currentCall = CallManager.getCore().getCurrentCall();

            // Refresh the current call
            try {
                CallManager.getCore().updateCall(CallManager.getCore().getCurrentCall(), null);
            } catch (Exception ex) {
                crashlyticsLogException(ex);
            }

            CallManager.getCore().addListener(linphoneListener);



            /**
             * Show call information
             */
            if (this != null && currentCall != null) {
                updateCallState(currentCall);
            }
        } else {

            // Start the phone service
            PhoneService.start(getActivity());

            /**
             * Call Status and Timer
             */
            if (mCallStatusAndDurationTextView != null) {
                mCallStatusAndDurationTextView.setText(R.string.connecting2);
            }

            if (loadingDots != null) {
                loadingDots.setVisibility(View.VISIBLE);
                loadingDots.b();
                loadingDots.setDotsColor(ColorResolver.getColor(getActivity(), getColorSet().getAccentColor()));
                loadingDots.a();
            }

            if (mAcceptRejectLayout != null) {
                mAcceptRejectLayout.setVisibility(View.GONE);
                if (this == null) {
                    return;
                }
            }

        }
        loadBannerAd();
    }

    /**
     * Every state whose value is above Connected is treated as StreamsRunning. This relies on
     * Linphone's ordering of state values, so a screen resumed during a call runs the
     * StreamsRunning branch (timer, native ad, Bluetooth) instead of skipping a later state it
     * does not list.
     */
    private void updateCallState(final LinphoneCall call) {

        /**
         * States past Connected are handled as StreamsRunning
         */
        LinphoneCall.State lState;
        lState = call.getState();
        if (lState.value() > LinphoneCall.State.Connected.value()) {
            lState = LinphoneCall.State.StreamsRunning;
        }
        LinphoneCall.State state = lState;
        if (this != null) {
            onCallStateChanged(call, state, "");
        }
    }

    /**
     * A banner is shown only with a current session whose settings enable banners; an exception
     * while reading them counts as disabled. An empty ad unit id for INCALL_BANNER hides the
     * banner. The listener is installed and loadAd called only while the view has no listener yet,
     * so later resumes update the unit id, keywords and autorefresh without starting another load.
     */
    private void loadBannerAd() {

        if (SessionManager.getCurrent() == null) {
            return;
        }

        boolean showBannerAd;
        try {
            showBannerAd = SessionManager.getCurrent().getSettings().isBannerAdEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            crashlyticsLogException(e);
            showBannerAd = false;
        }

        if (showBannerAd) {
            tmMoPubSetAutorefreshEnabled(incallAdView, true);
            String layoutId = SessionManager.getCurrent().getSettings().getAdUnits().getAdUnitId(AdLayoutRules.BannerPlacement.INCALL_BANNER);
            if (!TextUtils.isEmpty(layoutId)) {

                // Init Mopub banner with Unit ID from the settings
                tmMoPubSetAdUnitId(incallAdView, layoutId);

                String keywords = SessionManager.getCurrent().getSettings().getKeywords(layoutId);
                if (!TextUtils.isEmpty(keywords)) {
                    tmMoPubSetKeywords(incallAdView, keywords);
                }

                // When the MoPub SDK is reported disabled this getter returns null, so the branch
                // is entered every time. The wrapped calls inside then do nothing, while the
                // container itself is still made visible.
                if (tmMoPubGetBannerAdListener(incallAdView) == null) {
                    tmMoPubSetBannerAdListener(incallAdView, new MoPubView.BannerAdListener() {

                        @Override
                        public void onBannerLoaded(MoPubView banner) {
                            // A loaded banner is shown only while autorefresh is on; a failure
                            // logs the MoPub error text and hides the container.
                            if (tmMoPubGetAutorefreshEnabled(incallAdView)) {
                                tmMoPubSetVisibility(incallAdView, View.VISIBLE);
                                incallAdViewContainer.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                            Log.d(TAG, moPubErrorCodeToString(errorCode));
                            incallAdViewContainer.setVisibility(View.GONE);
                        }

                        @Override
                        public void onBannerClicked(MoPubView banner) {
                        }

                        @Override
                        public void onBannerExpanded(MoPubView banner) {
                        }

                        @Override
                        public void onBannerCollapsed(MoPubView banner) {
                        }
                    });


                    tmMoPubSetVisibility(incallAdView, View.VISIBLE);

                    incallAdViewContainer.setVisibility(View.VISIBLE);

                    // Load the ad
                    tmMoPubLoadAd(incallAdView);
                }
            } else {
                tmMoPubSetVisibility(incallAdView, View.GONE);
                incallAdViewContainer.setVisibility(View.GONE);
            }


        } else {
            tmMoPubSetVisibility(incallAdView, View.GONE);
            incallAdViewContainer.setVisibility(View.GONE);
        }


    }

    /**
     * Adds the call listener once PhoneService reports that it has started, covering the onResume
     * path that found no core.
     */
    @Subscribe
    public void onPhoneServiceStartedEvent(PhoneServiceStartedEvent event) {
        CallManager.getCore().addListener(linphoneListener);
    }

    @Override
    public void onPause() {

        // Removes the listener added in onResume, so callbacks stop while the screen is not in the
        // foreground.
        if (CallManager.getCoreIfAvailable() != null) {
            CallManager.getCoreIfAvailable().removeListener(linphoneListener);
        }

        /**
         * If finish, clear the current call for the view
         */
        if (getActivity().isFinishing()) {
            // Dropping the call when finishing keeps a retained instance from showing a stale call
            // if it is reused.
            currentCall = null;
            if (this == null) {
                return;
            }
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {

        // Stops the chronometer and destroys the banner. An exception from the destroy is
        // swallowed so that super.onDestroy still runs.
        mCallStatusAndDurationTextView.stop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        try {
            tmMoPubDestroy(incallAdView);
            if (this == null) {
                return;
            }
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    /**
     * Starts the duration display once per call; it is synchronized and guarded by timerStarted.
     * The base is moved back by Linphone's duration, so a screen opened mid-call keeps counting: a
     * duration of 42 gives base = now - 42000, and the first tick shows 00:42.
     */
    private synchronized void startCallTimer() {

        if (timerStarted) {
            return;
        }

        timerStarted = true;
        loadingDots.setVisibility(View.GONE);

        mCallStatusAndDurationTextView.stop();
        mCallStatusAndDurationTextView.setText(R.string.zero_counter);

        int elapsedTime = 0;
        if (currentCall != null) {
            elapsedTime = currentCall.getDuration() * 1000; // LinPhone counts in seconds
        }

        mCallStatusAndDurationTextView.setBase(SystemClock.elapsedRealtime() - elapsedTime);

        mCallStatusAndDurationTextView.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {

                // Formats the elapsed time by hand and adds an hours part only from one hour on.
                // Example: 3,725,000 ms gives 1 hour with 125,000 left, then 2 minutes with 5,000
                // left, then 5 seconds, shown as 1:02:05; 65,000 ms shows 01:05.
                long elapsedMillis = SystemClock.elapsedRealtime() - chronometer.getBase();

                int hours = (int) (elapsedMillis / 3600000);
                long remainingMillis = elapsedMillis - (hours * 3600000);

                int minutes = (int) remainingMillis / 60000;
                remainingMillis = remainingMillis - (minutes * 60000);

                int seconds = (int) remainingMillis / 1000;

                String hoursString = hours > 0 ? hours + ":" : "";

                String duration = String.format(Locale.getDefault(), "%s%02d:%02d", hoursString, minutes, seconds);

                chronometer.setText(duration);
            }
        });

        mCallStatusAndDurationTextView.start();
        mCallStatusAndDurationTextView.setVisibility(View.VISIBLE);

    }

    /**
     * Reacts to Linphone states on the UI thread, because every branch touches views. Connected
     * starts the credit countdown for outgoing calls and notifies InCallActivity. OutgoingInit and
     * the ringing or early-media states update the status text. StreamsRunning shows the native
     * ad, starts the timer and applies Bluetooth. CallEnd and Error reset the audio route. It
     * needs a core for the first log and an attached activity when called.
     */
    private void onCallStateChanged(final LinphoneCall call, final LinphoneCall.State state, final String message) {

        Log.i(TAG, "onCallStateChanged -> " + state);
        Log.d(TAG, "MUTED " + CallManager.getCore().isMicMuted());

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (state.value() == LinphoneCall.State.Connected.value()) {

                    if (call.getDirection() == CallDirection.Outgoing) {
                        // Outgoing calls only. The countdown divides credits by pricePerMinute, so
                        // it depends on a pricing response having arrived first.
                        startCreditCountdown();
                    }

                    if (getActivity() != null) {
                        ((InCallActivity) getActivity()).onCallConnected();
                    }

                } else if (state.value() == LinphoneCall.State.OutgoingInit.value()) {
                    if (call.getDirection() == CallDirection.Outgoing) {
                        mCallStatusAndDurationTextView.setText(R.string.dialing);

                        BackNavigationHelper.getInstance(getActivity()).activate();


                    }

                } else if (state.value() == LinphoneCall.State.OutgoingEarlyMedia.value() || state.value() == LinphoneCall.State.OutgoingRinging.value()) {

                    if (call.getDirection() == CallDirection.Outgoing) {
                        loadingDots.setVisibility(View.GONE);
                        mCallStatusAndDurationTextView.setText(R.string.ringing);
                    }

                } else if (state.value() == LinphoneCall.State.StreamsRunning.value()) {

                    loadNativeAd();

                    startCallTimer();

                    // When BackNavigationHelper reports Bluetooth active, routing is applied now
                    // and again 500 ms later, and the panel icon and bluetoothOn are set.
                    // Otherwise both are cleared.
                    if (BackNavigationHelper.getInstance(getActivity()).isBluetoothActive()) {
                        BluetoothManager.getInstance().routeAudioToBluetooth();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BluetoothManager.getInstance().routeAudioToBluetooth();
                            }
                        }, 500);
                        mActionsPanel.setActionActivated(3, true);
                        bluetoothOn = true;

                    } else {
                        mActionsPanel.setActionActivated(3, false);
                        bluetoothOn = false;
                    }

                } else if (state.value() == LinphoneCall.State.Resuming.value() || state.value() == LinphoneCall.State.CallUpdatedByRemote.value() || state.value() == LinphoneCall.State.CallUpdating.value()) {
                    /**
                     * Normal behavior
                     */
                } else if (state.value() == LinphoneCall.State.CallEnd.value()) {
                    Log.i(TAG, message);
                    resetAudioRoute();
                } else if (state.value() == LinphoneCall.State.Error.value()) {
                    Log.e(TAG, "Call error: " + message);
                    resetAudioRoute();
                }
            }
        });

    }

    /**
     * Deactivates and then releases BackNavigationHelper; called when the call ends or fails.
     */
    private void resetAudioRoute() {
        BackNavigationHelper.getInstance(getActivity()).deactivate();
        BackNavigationHelper.getInstance(getActivity()).release();
    }

    /**
     * Builds a global, non-detailed pricing request. from holds the user's own number, or is empty
     * when it is unknown; to holds only the destination. The answer comes back as the
     * PricingResponse handled in onPricingReceived.
     */
    private void fetchPricing(String number, String destination) {

        PricingRequest pricingRequest = new PricingRequest(getActivity(), TextMeUp.getPricingBus());

        /**
         * Set From and To
         */

        List<String> from = new ArrayList<String>();
        if (number != null) {
            from.add(number);
        }
        pricingRequest.setFrom(from);

        List<String> to = new ArrayList<String>(Collections.singletonList(destination));
        pricingRequest.setTo(to);

        pricingRequest.setGlobal(true);
        pricingRequest.setDetailed(false);

        PricingApi.getPricing(pricingRequest);
    }

    /**
     * Looks the destination up among the stored contacts to fill in the name and photo; the
     * photo's visibility follows whether loadProfilePicture succeeds. An unknown destination
     * starting with "#" is requested from the back end, with the result handled in
     * onContactReceived. Any other unknown one shows the raw number as the name. A null number
     * only logs. In every case, while the fragment is attached, the top area and panels get the
     * primary colour of getColorSet and the texts its accent colour.
     */
    public void updateContactInfo(String number) {

        if (number != null) {

            if (mCallDestinationTextView != null) {
                mCallDestinationTextView.setVisibility(View.INVISIBLE);
            }

            /**
             * Retrieve the contact name (if any)
             */
            contact = Contact.findByDestination(AppDatabase.getInstance(getActivity()).getDaoSession(), number);

            if (contact != null) {
                if (mCallDestinationLabelTextView != null) {
                    mCallDestinationLabelTextView.setText(contact.getDisplayName(getActivity()));
                }

                if (mCallDestinationProfilePictureImageView != null) {

                    FragmentActivity ctx = getActivity();
                    if (ctx != null) {
                        if (!contact.loadProfilePicture(ctx, mCallDestinationProfilePictureImageView)) {
                            contactPhotoVisibility = View.GONE;
                        } else {
                            contactPhotoVisibility = View.VISIBLE;
                        }
                        mCallDestinationProfilePictureImageView.setVisibility(contactPhotoVisibility);
                    } else {
                        Log.e(TAG, "Unable to load Contact picture -> context is null");
                    }

                } else {
                    Log.e(TAG, "Unable to load Contact picture -> imageView is null ");
                }

            } else {

                Log.i(TAG, "No countact found in database for " + number);

                // If number starts with # then the destination is a TextMe userId.
                if (number.startsWith("#")){
                    // Every "#" is removed, not only the first one: "#12345" becomes "12345".
                    String userId = number.replace("#", "");
                    Log.d(TAG, "Contact unknown locally, Try retrieve contact on back-end for userId: " + userId);
                    number = number.replace("#", "");
                    ContactApi.getContact(new ContactRequest(getActivity(), TextMeUp.getContactBus(), number));
                } else {

                    // Since the contact is unknown, display the call destination at the name.
                    if (mCallDestinationLabelTextView != null) {
                        mCallDestinationLabelTextView.setText(number);
                    }

                }
            }

        } else {
            Log.e(TAG, "Destination is null");
        }

        if (!isDetached()) {
            if (mCallInfoLayout != null) {
                mCallInfoLayout.setBackgroundColor(ColorResolver.getColor(getActivity(), getColorSet().getPrimaryColor()));
            }
            if (mActionsPanel != null) {
                mActionsPanel.setBackgroundColor(ColorResolver.getColor(getActivity(), getColorSet().getPrimaryColor()));
            }
            if (mActionsPanelContainer != null) {
                mActionsPanelContainer.setBackgroundColor(ColorResolver.getColor(getActivity(), getColorSet().getPrimaryColor()));
            }

            int textColor = resolveColor(getColorSet().getAccentColor());
            if (this != null) {
                setTextColor(textColor);
            }
        }

    }

    /**
     * Builds a Contact from the back-end event and fills in name and photo the same way
     * updateContactInfo does. The result is kept in a local variable, so the contact field keeps
     * its earlier value; a null result changes nothing.
     */
    @Subscribe
    public void onContactReceived(ContactReceivedEvent event) {

        Contact contact = Contact.createFromEvent(AppDatabase.getInstance(getActivity()).getDaoSession(), event);

        if (contact != null) {

            if (mCallDestinationLabelTextView != null) {
                mCallDestinationLabelTextView.setText(contact.getDisplayName(getActivity()));
            }

            if (mCallDestinationProfilePictureImageView != null) {

                FragmentActivity context = getActivity();
                if (context != null) {
                    if (!contact.loadProfilePicture(context, mCallDestinationProfilePictureImageView)) {
                        contactPhotoVisibility = View.GONE;
                    } else {
                        contactPhotoVisibility = View.VISIBLE;
                    }
                    mCallDestinationProfilePictureImageView.setVisibility(contactPhotoVisibility);
                } else {
                    Log.e(TAG, "unable to load contact picture -> context is null");
                }
            } else {
                Log.e(TAG, "unable to load contact picture -> imageView is null");
            }
        }
    }

    /**
     * Chooses between the pending layout with accept/reject buttons and the in-call layout, and
     * fills in the origin label. Inbound shows the in-call layout only when isInCall is set and
     * the held call has moved past IncomingReceived. Outbound always shows the in-call layout and
     * requests pricing from the user's number to callDestination. A null type changes nothing but
     * the log.
     */
    public void setCallUI(CallType type, PhoneNumber phoneNumber) {
        Log.d(TAG, "setCallUI : " + type + " - Is in call : " + isInCall);

        String callOrigin = null;

        if (type != null) {

            if (phoneNumber != null) {
                // Call origin
                if (type == CallType.INBOUND) {
                    // The wording depends on direction: inbound uses on_phone_label and outbound
                    // from_phone_label, both with the user's formatted number. That number's
                    // accent colour is then applied to the texts.
                    callOrigin = getString(R.string.on_phone_label, phoneNumber.getFormattedNumber());
                } else {
                    callOrigin = getString(R.string.from_phone_label, phoneNumber.getFormattedNumber());
                }

                int textColor = resolveColor(phoneNumber.getColorSet().getAccentColor());
                if (this != null) {
                    setTextColor(textColor);
                }
            }

            if (type == CallType.INBOUND) {

                mCallStatusAndDurationTextView.setText(R.string.incoming_call);

                // Accept button icon
                acceptCallButton.setImageResource(R.drawable.ic_phone_white_24dp);


                if (isInCall && currentCall != null && currentCall.getState() != LinphoneCall.State.IncomingReceived) {
                    /**
                     * When user is already in inbound call
                     */
                    if (this != null) {
                        showInCallUI();
                    }
                } else {
                    showPendingCallUI();
                }

            } else if (type == CallType.OUTBOUND) {

                mCallStatusAndDurationTextView.setText(R.string.outgoing_call);

                if (this != null) {
                    showInCallUI();
                }
            }

            // Without a phone number there is no origin text, so the label is hidden. Otherwise
            // the label is filled and the loading dots are hidden.
            if (callOrigin != null) {
                mCallOriginLabelTextView.setText(callOrigin);

                loadingDots.b();
                loadingDots.setVisibility(View.GONE);

            } else {
                mCallOriginLabelTextView.setVisibility(View.GONE);
            }
            // Pricing if any available
        }
        if (type == CallType.OUTBOUND) {
            String number = null;
            if (phoneNumber != null && phoneNumber.getNumber() != null) {
                number = phoneNumber.getNumber();
            }
            String destination = callDestination;

            if (this != null) {
                fetchPricing(number, destination);
            }
        }
    }

    /**
     * In-call layout: action panel, actions and the remaining-time area are shown, and
     * accept/reject is hidden.
     */
    private void showInCallUI() {
        Log.d(TAG, "setInCallUI");
        mActionsPanel.setVisibility(View.VISIBLE);
        mActionsLayout.setVisibility(View.VISIBLE);
        mAcceptRejectLayout.setVisibility(View.GONE);
        mCallDurationLeftLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Pending layout for an unanswered inbound call: actions are made invisible but keep their
     * space, the native ad and remaining time are removed, and accept/reject is shown.
     */
    private void showPendingCallUI() {
        Log.d(TAG, "setPendingCallUI");
        mActionsPanel.setVisibility(View.INVISIBLE);
        mActionsLayout.setVisibility(View.INVISIBLE);
        nativeAdView.setVisibility(View.GONE);
        mAcceptRejectLayout.setVisibility(View.VISIBLE);
        mCallDurationLeftLayout.setVisibility(View.GONE);
    }

    /**
     * Falls back to ColorSet.createEmpty when no number has been set, so colouring never
     * dereferences a null phoneNumber.
     */
    private ColorSet getColorSet() {
        return phoneNumber == null ? ColorSet.createEmpty() : phoneNumber.getColorSet();
    }

    /**
     * Slides the actions layout in from the bottom, making it visible at the start only for the
     * accept button. The event matching the view id (answer, reject or reject with message) is
     * posted on the call bus only when the animation ends, so answering follows the visual
     * transition.
     */
    private void animateAcceptCall(final View view) {

        mActionsLayout.setTranslationY(0.0f);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Show the actions layout
                if (view.getId() == R.id.accept_call_button) {
                    mActionsLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Post the event matching the clicked view
                if (view.getId() == R.id.reject_call_button) {
                    busPost(TextMeUp.getCallBus(), new RejectIncomingCallEvent());
                } else if (view.getId() == R.id.reject_with_message_layout) {
                    busPost(TextMeUp.getCallBus(), new RejectIncomingCallWithMessageEvent());
                } else if (view.getId() == R.id.accept_call_button) {
                    busPost(TextMeUp.getCallBus(), new AnswerIncomingCallEvent());
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mActionsLayout.startAnimation(animation);
    }

    /**
     * Posts a remove_ad_clicked analytics event from the banner and opens the upsell's remove-ads
     * link. It does nothing without an activity, a session, an upsell or a non-empty link.
     */
    @OnClick({R.id.incall_adview_remove_ad_btn})
    public void removeAdButtonClicked() {
        if (getActivity() != null && SessionManager.getCurrent() != null && SessionManager.getCurrent().getUpsell(getActivity()) != null) {
            String link = SessionManager.getCurrent().getUpsell(getActivity()).getRemoveAdsLink();
            if (!TextUtils.isEmpty(link)) {
                busPost(TextMeUp.getEventBus(),
                        new AnalyticsEvent2("remove_ad_clicked")
                                .addParam("from", "banner")
                );
                DeepLinkHandler.open(getActivity(), link);
            }
        }
    }


    @OnClick({R.id.button0, R.id.button1, R.id.button2, R.id.button3,
            R.id.button4, R.id.button5, R.id.button6, R.id.button7,
            R.id.button8, R.id.button9, R.id.button_hash, R.id.button_star})
    public void onDialpadClick(View view) {

        // Each digit button maps to its character code, so the cast to char yields the key itself:
        // 49 becomes '1', 35 becomes '#' and 42 becomes '*'.
        int keyCode = 97; // fallback for any other view, no DTMF digit is appended

        switch (view.getId()) {
            case R.id.button0:
                keyCode = 48;
                break;
            case R.id.button1:
                keyCode = 49;
                break;
            case R.id.button2:
                keyCode = 50;
                break;
            case R.id.button3:
                keyCode = 51;
                break;
            case R.id.button4:
                keyCode = 52;
                break;
            case R.id.button5:
                keyCode = 53;
                break;
            case R.id.button6:
                keyCode = 54;
                break;
            case R.id.button7:
                keyCode = 55;
                break;
            case R.id.button8:
                keyCode = 56;
                break;
            case R.id.button9:
                keyCode = 57;
                break;
            case R.id.button_hash:
                keyCode = 35;
                break;
            case R.id.button_star:
                keyCode = 42;
                break;
        }


        // Vibrates for 20 ms only when both keypad vibration and haptic feedback are enabled on
        // the device.
        if (DeviceUtils.isKeypadVibrationEnabled(getActivity()) && DeviceUtils.isHapticFeedbackEnabled(Objects.requireNonNull(getActivity()))) {
            Vibrator vibrator = DeviceUtils.getVibrator(getActivity());
            if (vibrator != null) {
                vibrator.vibrate(20);
            }
        }

        // The tone is played locally only when both tone settings allow it, while the DTMF is sent
        // into the call whenever a core exists.
        if (CallManager.getCoreIfAvailable() != null) {
            if (DeviceUtils.isKeypadToneEnabled(getActivity()) && DeviceUtils.isDtmfToneEnabled(Objects.requireNonNull(getActivity()))) {
                CallManager.getCore().playDtmf((char) keyCode, 700);
            }
            CallManager.getCore().sendDtmf((char) keyCode);
        }

        // The key is appended to the typed digits: "12" followed by button5 (53) becomes "125".
        String currentString = mEditTextPhoneNumber.getText().toString();

        if (keyCode != 97) {
            mEditTextPhoneNumber
                    .setText(
                            String.format(Locale.getDefault()
                                    , "%s%s"
                                    , currentString
                                    , (char) keyCode));
        }
    }

    /**
     * The hang-up button only posts CallEndedEvent on the event bus; ending the call is left to
     * its subscribers.
     */
    @OnClick(R.id.call_ending_imageButton)
    public void onDialNumberClick(View dialNumber) {
        busPost(TextMeUp.getEventBus(), new CallEndedEvent());
    }

    /**
     * When the user's own number is known, the price is looked up from that number to
     * callDestination. Otherwise the first price listed for callDestination is used. Any failure,
     * such as a missing entry, a null value or an empty map, is caught and logged, and the pricing
     * labels stay as they were.
     */
    @Subscribe
    public void onPricingReceived(PricingResponse p) {

        Log.d(TAG, "onPricingReceived");
        if (p.getPricing() != null) {

            try {

                float value;
                if (phoneNumber != null && phoneNumber.getNumber() != null) {
                    value = (Float) p.getPricingFrom(phoneNumber.getNumber()).get(callDestination);
                } else {
                    value = (Float) p.getPricingTo(callDestination).values().toArray()[0];
                }


                updatePricing(value);
            } catch (Exception e) {
                Log.e(TAG, "unable to get pricing for " + callDestination);
            }
        }
    }

    /**
     * Update pricing
     */
    private void updatePricing(float value) {
        // Stores the price for startCreditCountdown. A price of 0 shows FREE per call. A price of
        // 1 or more shows minutes left, taken from minutesRemaining when the countdown has set it
        // (then reset to 0) or else from session credits: 500 credits at 2.0 give 250. Prices
        // between 0 and 1, or negative, are stored but leave the labels unchanged.
        pricePerMinute = value;
        if (value == 0) {

            mCallPricingValue.setText(R.string.FREE);
            mCallPricingUnit.setText(R.string.call);

        } else if (value >= 1) {

            int minutes = 0;
            if (minutesRemaining != 0) {
                minutes = minutesRemaining;
                minutesRemaining = 0;
            } else {
                SessionManager session = SessionManager.get(getActivity());
                if (session != null) {
                    int creditCents = session.getCredits();
                    minutes = (int) (creditCents / value);
                } else {
                    Log.e(TAG, "unable to setPricing -> User is null");
                }
            }

            mCallPricingValue.setText(String.format(Locale.getDefault(), "%d", minutes));
            mCallPricingUnit.setText(R.string.min_left);

        }
    }

    /**
     * Converts credits into whole minutes at pricePerMinute and counts down from there, one tick
     * per minute. Example: 500 credits at 2.0 give 250 minutes, so 15,000,000 ms. Without a
     * session it only logs.
     */
    private synchronized void startCreditCountdown() {

        SessionManager session = SessionManager.get(getActivity());
        if (session != null) {

            int creditCents = session.getCredits();
            int minutes = (int) (creditCents / pricePerMinute);
            long millisInFuture = minutes * 60L * 1000;

            if (this != null) {
                startCountdown(millisInFuture, 60 * 1000);
            }
        } else {
            Log.e(TAG, "Unable to startCallCreditCountdown -> user is null");
        }
    }

    /**
     * Cancels any running countdown first, so only one timer writes to the pricing label.
     */
    private synchronized void startCountdown(long millisInFuture, long millisInterval) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(millisInFuture, millisInterval) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Remaining minutes
                int minutes = (int) (millisUntilFinished / (60 * 1000));

                minutesRemaining = minutes;

                mCallPricingValue.setText(String.format(Locale.getDefault(), "%d", minutes));

            }

            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();
    }



   /**
    * Re-routes audio when the headset state changes. A wired headset sends audio to the receiver
    * with the speaker and Bluetooth icons off. A Bluetooth headset gets routing now and again 500
    * ms later, with its icon on. Otherwise audio returns to the receiver with the speaker icon
    * off. With no core it only logs at error priority, and runtime exceptions are logged, not
    * rethrown.
    */
   @Subscribe
    public void onDeviceHeadsetEvent(DeviceHeadsetEvent event) {
        if(CallManager.getCoreIfAvailable() == null) {
            crashlyticsLog(6, TAG, "PhoneManager already destroyed, aborting...");
            return;
        }

       try {
           if (event.isWiredHeadsetPlugged()) {
               CallManager.getInstance().routeAudioToReceiver();

               mActionsPanel.setActionActivated(0, false);
               mActionsPanel.setActionActivated(3, false);

               BackNavigationHelper.getInstance(getActivity()).deactivate();

           } else if (event.isBluetoothConnected()) {
               BluetoothManager.getInstance().routeAudioToBluetooth();
               new Handler().postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       BluetoothManager.getInstance().routeAudioToBluetooth();
                   }
               }, 500);
               mActionsPanel.setActionActivated(0, false);
               mActionsPanel.setActionActivated(3, true);

               BackNavigationHelper.getInstance(getActivity()).deactivate();

           } else {
               CallManager.getInstance().routeAudioToReceiver();
               mActionsPanel.setActionActivated(0, false);

               BackNavigationHelper.getInstance(getActivity()).activate();

           }
       } catch (RuntimeException e) {
           crashlyticsLogException(e);
           crashlyticsLog(6, TAG, e.getMessage());
       }
   }


    /**
     * Shows the panel and hides accept/reject at once. Accept posts its event after the slide-in
     * animation, while reject posts RejectIncomingCallEvent immediately.
     */
    @OnClick({R.id.accept_call_button, R.id.reject_call_button})
    public void acceptRejectCallButtonClicked(final View v) {

        mActionsPanel.setVisibility(View.VISIBLE);
        mAcceptRejectLayout.setVisibility(View.GONE);

        if (v.getId() == R.id.accept_call_button) {
            if (this != null) {
                animateAcceptCall(v);
            }
        } else {
            busPost(TextMeUp.getCallBus(), new RejectIncomingCallEvent());
        }
    }

    /**
     * If in call switch audio selection to be in the call
     */
    public void setAudioRouteActive(boolean inCall) {
        // Activates only for a live call in a running core, and inCall false always deactivates.
        // inCall true with no current call does nothing.
        if (inCall && CallManager.getCoreIfAvailable() != null && CallManager.getCoreIfAvailable().getCurrentCall() != null) {
            BackNavigationHelper.getInstance(getActivity()).activate();

        }
        if (!inCall) {
            BackNavigationHelper.getInstance(getActivity()).deactivate();

        }
    }

    /**
     * Target of the permission-granted callback; there is nothing to do on a grant.
     */
    private void onPermissionGranted(List<String> permissions) {
    }

    /**
     * Readable name of a bottom sheet state, for logging
     */
    private String stateName(int state) {

        // Values outside the five listed states are logged as UNKNOW.
        String stateName;

        switch (state) {
            case BottomSheetBehavior.STATE_DRAGGING:
                stateName = "STATE_DRAGGING";
                break;
            case BottomSheetBehavior.STATE_SETTLING:
                stateName = "STATE_SETTLING";
                break;
            case BottomSheetBehavior.STATE_EXPANDED:
                stateName = "STATE_EXPANDED";
                break;
            case BottomSheetBehavior.STATE_COLLAPSED:
                stateName = "STATE_COLLAPSED";
                break;
            case BottomSheetBehavior.STATE_HIDDEN:
                stateName = "STATE_HIDDEN";
                break;
            default:
                stateName = "UNKNOW";
                break;
        }

        return stateName;

    }

    // SafeDK-instrumented wrappers around third-party SDK calls

    public static void FragmentActivityStartActivity(FragmentActivity activity, Intent intent) {
        // Logs the call and starts the activity. A null intent is dropped, and unlike most
        // wrappers below there is no SDK-enabled check.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/support/v4/app/FragmentActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Adds the flags and returns the intent, with no SDK-enabled check. A null intent yields the
     * object from DexBridge.generateEmptyObject instead; showPermissionDialog ignores the return
     * value and keeps using its own intent.
     */
    public static Intent intentAddFlags(Intent intent, int flags) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->addFlags(I)Landroid/content/Intent;");
        if (intent == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return intent.addFlags(flags);
    }

    public static void butterKnifeBind(Object target, View source) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, source);
        stats.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    /**
     * Sends the throwable to Crashlytics when that SDK is enabled; otherwise it is dropped without
     * a trace.
     */
    public static void crashlyticsLogException(Throwable throwable) {
        Logger.d("Crashlytics|SafeDK: Call> Lcom/crashlytics/android/Crashlytics;->logException(Ljava/lang/Throwable;)V");
        if (!DexBridge.isSDKEnabled("com.crashlytics")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.crashlytics", "Lcom/crashlytics/android/Crashlytics;->logException(Ljava/lang/Throwable;)V");
        Crashlytics.logException(throwable);
        stats.stopMeasure("Lcom/crashlytics/android/Crashlytics;->logException(Ljava/lang/Throwable;)V");
    }

    /**
     * Writes a Crashlytics log line with the given priority and tag; dropped when the SDK is
     * disabled.
     */
    public static void crashlyticsLog(int priority, String tag, String message) {
        Logger.d("Crashlytics|SafeDK: Call> Lcom/crashlytics/android/Crashlytics;->log(ILjava/lang/String;Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.crashlytics")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.crashlytics", "Lcom/crashlytics/android/Crashlytics;->log(ILjava/lang/String;Ljava/lang/String;)V");
        Crashlytics.log(priority, tag, message);
        stats.stopMeasure("Lcom/crashlytics/android/Crashlytics;->log(ILjava/lang/String;Ljava/lang/String;)V");
    }

    /**
     * Loads the ad image into the view; when the ads SDK is disabled the view is left untouched.
     */
    public static void nativeAdDownloadAndDisplayImage(NativeAd.Image image, ImageView imageView) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/NativeAd;->downloadAndDisplayImage(Lcom/facebook/ads/NativeAd$Image;Landroid/widget/ImageView;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.ads", "Lcom/facebook/ads/NativeAd;->downloadAndDisplayImage(Lcom/facebook/ads/NativeAd$Image;Landroid/widget/ImageView;)V");
        NativeAd.downloadAndDisplayImage(image, imageView);
        stats.stopMeasure("Lcom/facebook/ads/NativeAd;->downloadAndDisplayImage(Lcom/facebook/ads/NativeAd$Image;Landroid/widget/ImageView;)V");
    }

    /**
     * Returns the ad body, or the DexBridge empty-object result when the ads SDK is disabled.
     */
    public static String nativeAdGetBody(NativeAd ad) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/NativeAd;->getAdBody()Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.ads", "Lcom/facebook/ads/NativeAd;->getAdBody()Ljava/lang/String;");
        String body = ad.getAdBody();
        stats.stopMeasure("Lcom/facebook/ads/NativeAd;->getAdBody()Ljava/lang/String;");
        return body;
    }

    /**
     * Returns the call-to-action text, or the DexBridge empty-object result when the ads SDK is
     * disabled.
     */
    public static String nativeAdGetCallToAction(NativeAd ad) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/NativeAd;->getAdCallToAction()Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.ads", "Lcom/facebook/ads/NativeAd;->getAdCallToAction()Ljava/lang/String;");
        String callToAction = ad.getAdCallToAction();
        stats.stopMeasure("Lcom/facebook/ads/NativeAd;->getAdCallToAction()Ljava/lang/String;");
        return callToAction;
    }

    /**
     * Returns null when the SDK is disabled. In that case nativeAdDownloadAndDisplayImage also
     * returns early, so the null never reaches the SDK.
     */
    public static NativeAd.Image nativeAdGetIcon(NativeAd ad) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/NativeAd;->getAdIcon()Lcom/facebook/ads/NativeAd$Image;");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            return null;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.ads", "Lcom/facebook/ads/NativeAd;->getAdIcon()Lcom/facebook/ads/NativeAd$Image;");
        NativeAd.Image icon = ad.getAdIcon();
        stats.stopMeasure("Lcom/facebook/ads/NativeAd;->getAdIcon()Lcom/facebook/ads/NativeAd$Image;");
        return icon;
    }

    /**
     * Returns the ad title, or the DexBridge empty-object result when the ads SDK is disabled.
     */
    public static String nativeAdGetTitle(NativeAd ad) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/NativeAd;->getAdTitle()Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.ads", "Lcom/facebook/ads/NativeAd;->getAdTitle()Ljava/lang/String;");
        String title = ad.getAdTitle();
        stats.stopMeasure("Lcom/facebook/ads/NativeAd;->getAdTitle()Ljava/lang/String;");
        return title;
    }

    /**
     * Returns false when the SDK is disabled, which makes loadNativeAd hide the ad before any
     * other wrapper is used.
     */
    public static boolean nativeAdIsLoaded(NativeAd ad) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/NativeAd;->isAdLoaded()Z");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            return false;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.ads", "Lcom/facebook/ads/NativeAd;->isAdLoaded()Z");
        boolean loaded = ad.isAdLoaded();
        stats.stopMeasure("Lcom/facebook/ads/NativeAd;->isAdLoaded()Z");
        return loaded;
    }

    /**
     * Registers the container and the listed views for ad clicks; the list is passed on unchanged,
     * and nothing is registered when the SDK is disabled.
     */
    public static void nativeAdRegisterViewForInteraction(NativeAd ad, View view, List clickableViews) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Call> Lcom/facebook/ads/NativeAd;->registerViewForInteraction(Landroid/view/View;Ljava/util/List;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.ads", "Lcom/facebook/ads/NativeAd;->registerViewForInteraction(Landroid/view/View;Ljava/util/List;)V");
        ad.registerViewForInteraction(view, clickableViews);
        stats.stopMeasure("Lcom/facebook/ads/NativeAd;->registerViewForInteraction(Landroid/view/View;Ljava/util/List;)V");
    }

    /**
     * Text of the MoPub error for the failure log, or the DexBridge empty-object result when MoPub
     * is disabled.
     */
    public static String moPubErrorCodeToString(MoPubErrorCode errorCode) {
        Logger.d("MoPub|SafeDK: Call> Lcom/mopub/mobileads/MoPubErrorCode;->toString()Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.mopub")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.mopub", "Lcom/mopub/mobileads/MoPubErrorCode;->toString()Ljava/lang/String;");
        String text = errorCode.toString();
        stats.stopMeasure("Lcom/mopub/mobileads/MoPubErrorCode;->toString()Ljava/lang/String;");
        return text;
    }

    /**
     * Returns false when MoPub is disabled, so onBannerLoaded would then keep the banner hidden.
     */
    public static boolean tmMoPubGetAutorefreshEnabled(TMMoPubView view) {
        Logger.d("MoPub|SafeDK: Call> Lcom/renrofen/textme/ads/TMMoPubView;->getAutorefreshEnabled()Z");
        if (!DexBridge.isSDKEnabled("com.mopub")) {
            return false;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.mopub", "Lcom/renrofen/textme/ads/TMMoPubView;->getAutorefreshEnabled()Z");
        boolean enabled = view.getAutorefreshEnabled();
        stats.stopMeasure("Lcom/renrofen/textme/ads/TMMoPubView;->getAutorefreshEnabled()Z");
        return enabled;
    }

    /**
     * Destroys the banner view when MoPub is enabled; onDestroy also swallows any exception thrown
     * here.
     */
    public static void tmMoPubDestroy(TMMoPubView view) {
        Logger.d("MoPub|SafeDK: Call> Lcom/renrofen/textme/ads/TMMoPubView;->destroy()V");
        if (!DexBridge.isSDKEnabled("com.mopub")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.mopub", "Lcom/renrofen/textme/ads/TMMoPubView;->destroy()V");
        view.destroy();
        stats.stopMeasure("Lcom/renrofen/textme/ads/TMMoPubView;->destroy()V");
    }

    /**
     * Returns null when MoPub is disabled, which loadBannerAd treats as a view without a listener.
     */
    public static MoPubView.BannerAdListener tmMoPubGetBannerAdListener(TMMoPubView view) {
        Logger.d("MoPub|SafeDK: Call> Lcom/renrofen/textme/ads/TMMoPubView;->getBannerAdListener()Lcom/mopub/mobileads/MoPubView$BannerAdListener;");
        if (!DexBridge.isSDKEnabled("com.mopub")) {
            return null;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.mopub", "Lcom/renrofen/textme/ads/TMMoPubView;->getBannerAdListener()Lcom/mopub/mobileads/MoPubView$BannerAdListener;");
        MoPubView.BannerAdListener listener = view.getBannerAdListener();
        stats.stopMeasure("Lcom/renrofen/textme/ads/TMMoPubView;->getBannerAdListener()Lcom/mopub/mobileads/MoPubView$BannerAdListener;");
        return listener;
    }

    /**
     * Starts the banner load; loadBannerAd calls it only while installing the first listener.
     */
    public static void tmMoPubLoadAd(TMMoPubView view) {
        Logger.d("MoPub|SafeDK: Call> Lcom/renrofen/textme/ads/TMMoPubView;->loadAd()V");
        if (!DexBridge.isSDKEnabled("com.mopub")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.mopub", "Lcom/renrofen/textme/ads/TMMoPubView;->loadAd()V");
        view.loadAd();
        stats.stopMeasure("Lcom/renrofen/textme/ads/TMMoPubView;->loadAd()V");
    }

    /**
     * Sets the ad unit id taken from the session settings; skipped when MoPub is disabled.
     */
    public static void tmMoPubSetAdUnitId(TMMoPubView view, String adUnitId) {
        Logger.d("MoPub|SafeDK: Call> Lcom/renrofen/textme/ads/TMMoPubView;->setAdUnitId(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.mopub")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.mopub", "Lcom/renrofen/textme/ads/TMMoPubView;->setAdUnitId(Ljava/lang/String;)V");
        view.setAdUnitId(adUnitId);
        stats.stopMeasure("Lcom/renrofen/textme/ads/TMMoPubView;->setAdUnitId(Ljava/lang/String;)V");
    }

    /**
     * Turns automatic refresh on or off; onBannerLoaded reads the flag back to decide visibility.
     */
    public static void tmMoPubSetAutorefreshEnabled(TMMoPubView view, boolean enabled) {
        Logger.d("MoPub|SafeDK: Call> Lcom/renrofen/textme/ads/TMMoPubView;->setAutorefreshEnabled(Z)V");
        if (!DexBridge.isSDKEnabled("com.mopub")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.mopub", "Lcom/renrofen/textme/ads/TMMoPubView;->setAutorefreshEnabled(Z)V");
        view.setAutorefreshEnabled(enabled);
        stats.stopMeasure("Lcom/renrofen/textme/ads/TMMoPubView;->setAutorefreshEnabled(Z)V");
    }

    /**
     * Installs the banner listener; while MoPub is disabled nothing is installed, so the getter
     * keeps returning null.
     */
    public static void tmMoPubSetBannerAdListener(TMMoPubView view, MoPubView.BannerAdListener listener) {
        Logger.d("MoPub|SafeDK: Call> Lcom/renrofen/textme/ads/TMMoPubView;->setBannerAdListener(Lcom/mopub/mobileads/MoPubView$BannerAdListener;)V");
        if (!DexBridge.isSDKEnabled("com.mopub")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.mopub", "Lcom/renrofen/textme/ads/TMMoPubView;->setBannerAdListener(Lcom/mopub/mobileads/MoPubView$BannerAdListener;)V");
        view.setBannerAdListener(listener);
        stats.stopMeasure("Lcom/renrofen/textme/ads/TMMoPubView;->setBannerAdListener(Lcom/mopub/mobileads/MoPubView$BannerAdListener;)V");
    }

    /**
     * Passes the keyword string for the ad unit; skipped when MoPub is disabled.
     */
    public static void tmMoPubSetKeywords(TMMoPubView view, String keywords) {
        Logger.d("MoPub|SafeDK: Call> Lcom/renrofen/textme/ads/TMMoPubView;->setKeywords(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.mopub")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.mopub", "Lcom/renrofen/textme/ads/TMMoPubView;->setKeywords(Ljava/lang/String;)V");
        view.setKeywords(keywords);
        stats.stopMeasure("Lcom/renrofen/textme/ads/TMMoPubView;->setKeywords(Ljava/lang/String;)V");
    }

    /**
     * Sets the banner's own visibility. With MoPub disabled only the container's visibility
     * changes in loadBannerAd.
     */
    public static void tmMoPubSetVisibility(TMMoPubView view, int visibility) {
        Logger.d("MoPub|SafeDK: Call> Lcom/renrofen/textme/ads/TMMoPubView;->setVisibility(I)V");
        if (!DexBridge.isSDKEnabled("com.mopub")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.mopub", "Lcom/renrofen/textme/ads/TMMoPubView;->setVisibility(I)V");
        view.setVisibility(visibility);
        stats.stopMeasure("Lcom/renrofen/textme/ads/TMMoPubView;->setVisibility(I)V");
    }

    /**
     * Hands the event to c on the given Bus only when the otto key is enabled. While it is
     * disabled, accept, reject, hang-up and analytics events are not delivered.
     */
    public static void busPost(Bus bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.c(event);
        stats.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }

    /**
     * Direction of the call as given to setCallInfo. INBOUND selects the accept/reject path and
     * the on-phone label; OUTBOUND selects the in-call layout, the from-phone label and a pricing
     * request.
     */
    public enum CallType {
        INBOUND,
        OUTBOUND
    }
}
