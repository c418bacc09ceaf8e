/*
 * Lets the user choose between the default greeting and a custom recorded one, for the main
 * account or for one phone number, and keeps that choice in step with the back end. The greeting
 * URL is requested through RequestQueue; its answer sets the radio buttons from a
 * shared-preference flag, and the recorder widget plays a local .m4a file downloaded from that
 * URL. Saving uploads the local file and deleting removes the server greeting; both open a
 * progress dialog that the matching @Subscribe success or error handler dismisses. onBackPressed
 * asks through a dialog before leaving with unsaved changes.
 */
package com.renrofen.textme3.fragment.preference.voicemail;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.renrofen.sdk.api.core.request.voicemail.ChangeMainVoiceMailRequest;
import com.renrofen.sdk.api.core.request.voicemail.ChangePhoneVoiceMailRequest;
import com.renrofen.sdk.api.core.request.voicemail.DeleteMainVoiceMailRequest;
import com.renrofen.sdk.api.core.request.voicemail.DeletePhoneVoiceMailRequest;
import com.renrofen.sdk.api.core.request.voicemail.GetMainVoiceMailRequest;
import com.renrofen.sdk.api.core.request.voicemail.GetPhoneVoiceMailRequest;
import com.renrofen.sdk.api.core.RequestQueue;
import com.renrofen.sdk.api.core.response.VoiceMailDeletedResponse;
import com.renrofen.sdk.api.core.response.VoiceMailSavedResponse;
import com.renrofen.sdk.api.core.response.VoiceMailUrlResponse;
import com.renrofen.sdk.api.core.error.SaveVoiceMailError;
import com.renrofen.sdk.api.core.error.DeleteVoiceMailError;
import com.renrofen.sdk.base.feature.permission.PermissionManager;
import com.renrofen.sdk.base.fragment.BaseSdkFragment;
import com.renrofen.sdk.ui.dialog.ProgressDialogConfig;
import com.renrofen.sdk.util.DrawableHelper;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.sdk.util.support.compat.ColorResolver;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.ToolbarEvent;
import com.renrofen.textme3.model.AnalyticsEvent;
import com.renrofen.textme3.model.AudioClip;
import com.renrofen.textme3.model.ScreenEvent;
import com.renrofen.textme3.database.gen.PhoneNumber;
import com.renrofen.textme3.util.DownloadManager;
import com.renrofen.textme3.util.StorageUtils;
import com.renrofen.textme3.widget.ProgressColorTint;
import com.renrofen.textme3.widget.SoundPlayerRecorder;

import java.io.File;
import java.io.IOException;
import java.util.List;

import retrofit.mime.TypedFile;

/**
 * State flows one way: server answers set voiceMailUrl, initialMode and the views, user actions
 * set voiceMailMode, customSelected and voiceMailChanged, and onBackPressed compares them to
 * decide whether to ask before leaving.
 */
public class VoiceMailPreferenceFragment extends BaseSdkFragment {

    /**
     * Also used as the id of every ProgressDialogConfig in this class, so the show and dismiss
     * configs share one key.
     */
    public static final String TAG = VoiceMailPreferenceFragment.class.getName();

    /**
     * voiceMailMode holds the selected value and initialMode the value found when the screen
     * loaded.
     */
    public enum VoiceMailMode {
        DEFAULT_VOICEMAIL,
        CUSTOM_VOICEMAIL
    }

    @Bind(com.facebook.ads.R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.loadingSpinner)
    protected ProgressBar mProgressBar;

    @Bind(R.id.custom_button)
    RadioButton customButton;

    @Bind(R.id.default_button)
    RadioButton defaultButton;

    @Bind(R.id.recording_layout)
    CardView recordingLayout;

    /**
     * Plays or records the greeting file given to it through setFile.
     */
    @Bind(R.id.sound_player_recorder)
    protected SoundPlayerRecorder mCustomVoiceMailPlayerRecorder;

    /**
     * Banner shown while the record-audio permission is missing.
     */
    @Bind(com.renrofen.freetone.R.id.permission_container)
    RelativeLayout mPermissionContainer;

    @Bind(com.renrofen.freetone.R.id.no_permission)
    LinearLayout mNoPermissionView;

    @Bind(com.renrofen.freetone.R.id.permission_explanation)
    TextView mPermissionExplanationTextView;

    @Bind(com.renrofen.freetone.R.id.permission_settings)
    TextView mPermissionSettingsTextView;

    /**
     * Last greeting URL from the server, or null if none is known, in which case loadVoiceMail
     * fetches it instead of downloading. Set by the URL and save answers and cleared by a delete
     * answer.
     */
    private String voiceMailUrl;

    /**
     * Chooses the main-account file name in getVoiceMailPath, so it must be updated before any
     * path is built after a mode change.
     */
    private boolean customSelected;

    /**
     * Prefix of every local greeting file name; read from EXTRA_USER_ID in onCreateView and 0
     * until then.
     */
    private long userId;

    /**
     * Whether the next delete success should also remove the local file: true for explicit
     * deletions, false for a plain switch to default.
     */
    private boolean deleteRequested = false;

    /**
     * Currently selected mode; null until the URL answer or a button click sets it.
     */
    private VoiceMailMode voiceMailMode;

    /**
     * Mode reported when the screen loaded; onBackPressed compares it with voiceMailMode to detect
     * a switch from custom to default.
     */
    private VoiceMailMode initialMode = VoiceMailMode.DEFAULT_VOICEMAIL;

    /**
     * True after a new recording until it is committed from the recorder's options item.
     */
    private boolean voiceMailChanged = false;

    private boolean hasPendingLoad = false;

    private boolean hasPendingDownload = false;

    /**
     * When set, every request targets this number's greeting and the file name includes the
     * number; when null, the main account's greeting is used.
     */
    private PhoneNumber phoneNumber;

    /**
     * Set once either dialog button is pressed, after which back presses skip the unsaved-change
     * check.
     */
    private boolean dialogConfirmed = false;

    /**
     * The phone number is not part of the arguments, so callers chain setPhoneNumber on the
     * returned fragment.
     */
    public static VoiceMailPreferenceFragment newInstance(Bundle args) {
        VoiceMailPreferenceFragment fragment = new VoiceMailPreferenceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shared by requestRecordPermission and the settings link: a grant hides the banner, and a
     * denial shows it again with the link text chosen by updatePermissionViews.
     */
    private PermissionManager.PermissionCallback permissionCallback = new PermissionManager.PermissionCallback() {
        @Override
        public void onPermissionsGranted(List<String> permissionsGranted) {
            // Skips the view updates once the fragment has been detached.
            if(!isDetached()) {
                mNoPermissionView.setVisibility(View.GONE);
                mPermissionContainer.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPermissionsDenied(List<String> permissionsDenied) {
            updatePermissionViews();
        }

        @Override
        public String getPermissionExplanation(List<String> permissionsDenied) {
            return getString(R.string.permission_explanation_record_audio);
        }
    };

    /**
     * Called from onCreateView. If the permission is already held it only hides the banner;
     * otherwise it asks through PermissionManager with request code 1 and leaves the outcome to
     * permissionCallback.
     */
    private void requestRecordPermission() {
        Context context = getActivity();
        if (PermissionManager.hasPermission(context, Manifest.permission.RECORD_AUDIO)) {
            if(!isDetached()) {
                mNoPermissionView.setVisibility(View.GONE);
                mPermissionContainer.setVisibility(View.GONE);
            }
        } else {
            PermissionManager.getInstance().requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 1, permissionCallback);
        }
    }

    /**
     * Shows the banner. When the system would still show a rationale, the link offers to ask
     * again; otherwise it points to settings, which matches what the touch listener does on a tap.
     * Each view is null-checked because the callback can run when views are not bound.
     */
    private void updatePermissionViews(){
        if(mPermissionSettingsTextView != null) {
            if(PermissionManager.getInstance().shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                mPermissionSettingsTextView.setText(Html.fromHtml( "<a href=\"\">" + getString(R.string.enable_permission) + "</a>"));
            } else {
                mPermissionSettingsTextView.setText(Html.fromHtml( "<a href=\"\">" + getString(R.string.link_settings) + "</a>"));
            }
        }
        if (mNoPermissionView != null) mNoPermissionView.setVisibility(View.VISIBLE);
        if(mPermissionContainer != null) mPermissionContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public VoiceMailPreferenceFragment setPhoneNumber(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the bind call then fills the @Bind fields that every later
        // line uses.
        View view = inflater.inflate(R.layout.fragment_voicemail_selection, container, false);
        safedk_ButterKnife_bind(this, view);

        mCustomVoiceMailPlayerRecorder.setRecordProgressColorId(R.color.red_A200);
        mCustomVoiceMailPlayerRecorder.setPlayProgressColorId(R.color.colorPrimary);
        mCustomVoiceMailPlayerRecorder.setAllowDelete(false);

        // The recorder reports user actions here, and all server work goes through loadVoiceMail,
        // saveVoiceMail and deleteVoiceMail.
        mCustomVoiceMailPlayerRecorder.setListener(new SoundPlayerRecorder.RecorderListener() {
            @Override
            public void onPlayRequested() {
                Log.d(TAG, "onPlayRequested");
                // Playback needs the local file, so this downloads it when the URL is known or
                // fetches the URL first.
                loadVoiceMail();
            }

            @Override
            public void onDeleteRecordRequested() {
                Log.d(TAG, "onDeleteRecordRequested");
                // An explicit deletion, so the delete success handler also removes the local file.
                deleteRequested = true;
                deleteVoiceMail(true);
            }

            @Override
            public void onSoundRecorded(AudioClip audioClip) {
                Log.d(TAG, "onSoundRecorded " + audioClip.getPath());
                // Change status of the recorder
                mCustomVoiceMailPlayerRecorder.setUiMode(SoundPlayerRecorder.UiMode.RECORDER_STOPPED);
                // Update Views
                Activity activity = getActivity();
                // Reloads the widget from the greeting path for the current mode; the new
                // recording stays unsaved on the server until it is committed.
                if (activity != null) mCustomVoiceMailPlayerRecorder.setFile(new File(getVoiceMailPath(activity)), false);
                // Marks an unsaved change, which onOptionsItemSelected, onBackPressed and the
                // dialog all check.
                voiceMailChanged = true;
            }

            @Override
            public void onOptionsItemSelected() {
                Log.d(TAG, "onOptionsItemSelected - VoiceMail Has Changed ? " + voiceMailChanged);
                // Commits only when a recording is pending; the flag is cleared as soon as the
                // request is sent, before the server answers.
                if(voiceMailChanged) {
                    // The current voiceMail mode is custom voice Mail
                    if (voiceMailMode.equals(VoiceMailMode.CUSTOM_VOICEMAIL)) {
                        saveVoiceMail(true);
                    }
                    // The current voice mail is default voice Mail
                    else if (voiceMailMode.equals(VoiceMailMode.DEFAULT_VOICEMAIL)) {
                        deleteRequested = true;
                        deleteVoiceMail(true);
                    }

                    voiceMailChanged = false;
                    mCustomVoiceMailPlayerRecorder.setUiMode(SoundPlayerRecorder.UiMode.HAS_RECORDING);
                }
            }
        });
        // The tint is applied only when an activity exists; the URL is fetched in both branches.
        if (getActivity() != null) {
            DrawableHelper.apply(mCustomVoiceMailPlayerRecorder, new ProgressColorTint(ColorResolver.getColor(getActivity(), R.color.grey_very_light)));
            fetchVoiceMailUrl();
        }else{
            fetchVoiceMailUrl();
        }

        mPermissionExplanationTextView.setText(getString(R.string.permission_explanation_record_audio));

        if(mPermissionSettingsTextView != null) {

            // Decides when touched: while a rationale is still allowed it asks for the permission
            // again; otherwise it opens this app's system settings page. Returning false leaves
            // the touch event unconsumed.
            mPermissionSettingsTextView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (PermissionManager.getInstance().shouldShowRequestPermissionRationale(VoiceMailPreferenceFragment.this.getActivity(), Manifest.permission.RECORD_AUDIO)) {
                        PermissionManager.getInstance().requestPermissions(VoiceMailPreferenceFragment.this.getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 1, permissionCallback);
                    } else {
                        final Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", VoiceMailPreferenceFragment.this.getActivity().getPackageName(), null));
                        // The flags open settings as a new task that leaves no history and no
                        // recents entry.
                        safedk_Intent_addFlags(i, Intent.FLAG_ACTIVITY_NEW_TASK);
                        safedk_Intent_addFlags(i, Intent.FLAG_ACTIVITY_NO_HISTORY);
                        safedk_Intent_addFlags(i, Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        safedk_FragmentActivity_startActivity(VoiceMailPreferenceFragment.this.getActivity(), i);
                    }
                    return false;

                }
            });
        }

        requestRecordPermission();

        // Edge-to-edge setup is done only on tablets.
        if (DeviceUtils.isTablet(getContext())) {
            setupEdgeToEdge(toolbar, null);
        }

        // Arguments take priority over saved state; with neither, userId stays 0 and the toolbar
        // keeps its colour.
        Bundle args = savedInstanceState;
        if (null != getArguments()) {
            args = getArguments();
        }
        if (args != null) {
            // Bundle.getInt gives 0 when the key is absent; the int is widened into the long
            // field.
            userId = args.getInt("EXTRA_USER_ID");

            if (args.containsKey("EXTRA_TOOLBAR_COLOR")) {
                // The extra holds a colour resource id, resolved here to a colour value.
                toolbar.setBackgroundColor(ColorResolver.getColor(getContext(), args.getInt("EXTRA_TOOLBAR_COLOR")));
            }
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start reloads: it downloads the greeting when the URL is known and otherwise
        // fetches the URL, so coming back to the screen refreshes the local file.
        loadVoiceMail();
        // The toolbar setup depends on the host: opened from number settings inside the main
        // activity gives a back button and title, the main activity otherwise gives a bare
        // toolbar, and the settings activity gives a title and back button.
        if (getArguments() != null && getArguments().getBoolean("EXTRA_FROM_NUMBER_SETTINGS", false) && isAttachedToMainActivity()) {
            safedk_Bus_post(getBus(), new ToolbarEvent(new ToolbarBuilder().setToolbar(toolbar).showBackButton().setNavigationIcon(R.drawable.ic_arrow_back).setTitle(R.string.fragment_title_voicemail)));
        } else if (isAttachedToMainActivity()) {
            safedk_Bus_post(getBus(), new ToolbarEvent(new ToolbarBuilder().setToolbar(toolbar)));
        } else if (isAttachedToSettingsActivity()) {
            safedk_Bus_post(getBus(), new ToolbarEvent(new ToolbarBuilder().setToolbar(toolbar).setTitle(R.string.fragment_title_voicemail).setNavigationIcon(R.drawable.ic_arrow_back).showBackButton()));
        }else{
            safedk_Bus_post(getBus(), new ToolbarBuilder().setToolbar(toolbar).showBackButton().setNavigationIcon(R.drawable.ic_arrow_back).setTitle(R.string.fragment_title_voicemail));
        }
    }

    /**
     * Fetch the Url of the current VoiceMail Greeting
     */
    private void fetchVoiceMailUrl() {
        Log.d(TAG, "getVoiceMailUrl");

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // A set phone number selects the per-number endpoint; otherwise the main account's
            // greeting is requested. The answer comes back as a VoiceMailUrlResponse to the
            // handler below.
            if (phoneNumber != null) {
                RequestQueue.getPhoneVoiceMail(new GetPhoneVoiceMailRequest(getActivity(),
                        TextMeUp.getApiBus(), null, phoneNumber.getNumber()));
            } else {
                RequestQueue.getMainVoiceMail(new GetMainVoiceMailRequest(getActivity(),
                        TextMeUp.getApiBus(), null));
            }
        }

    }

    /**
     * Called whenever we have an voicemail url.
     *
     * @param voiceMailUrlResponse voiceMail url content
     */
    @Subscribe
    public void onVoiceMailUrlReceived(VoiceMailUrlResponse voiceMailUrlResponse) {
        Log.d(TAG, "onVoiceMailUrlReceived");
        voiceMailUrl = voiceMailUrlResponse.getUrl();
        Context context = TextMeUp.getInstance();
        // The default/custom choice comes from a local flag rather than from the response; with no
        // stored value it counts as default. One key serves both the main and the per-number
        // greetings.
        boolean isDefault = context.getSharedPreferences("IS_DEFAULT_VOICE_MAIL", Context.MODE_PRIVATE).getBoolean("IS_DEFAULT_VOICE_MAIL", true);
        if (!isDefault) {
            Log.d(TAG, "User has custom voicemail");
            voiceMailMode = VoiceMailMode.CUSTOM_VOICEMAIL;
            initialMode = VoiceMailMode.CUSTOM_VOICEMAIL;
            // Must be true before getVoiceMailPath below so that, without a phone number, the
            // custom file name is used.
            customSelected = true;
            customButton.setChecked(true);
            defaultButton.setChecked(false);
            recordingLayout.setVisibility(View.VISIBLE);

            mCustomVoiceMailPlayerRecorder.setUiMode(SoundPlayerRecorder.UiMode.HAS_RECORDING);

            mCustomVoiceMailPlayerRecorder.setFile(new File(getVoiceMailPath(getContext())), false);

        } else {
            Log.d(TAG, "User don't have custom voicemail");
            // The default UI is set directly, so no delete request or setup event is sent just
            // for showing the screen.
            initialMode = VoiceMailMode.DEFAULT_VOICEMAIL;
            showDefaultMode();
        }

        // The spinner is hidden in both branches.
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Save current custom voiceMail
     */
    public void saveVoiceMail(boolean pleaseWait) {
        // Uploads the local file at getVoiceMailPath as a "sound" TypedFile. The answer arrives at
        // onVoiceMailSavedOnBackEnd or onSaveVoiceMailError, and both dismiss the dialog opened
        // here.
        Log.d(TAG, "saveVoiceMail");
        if (pleaseWait) {
            ProgressDialogConfig config = new ProgressDialogConfig(TAG)
                    .setMessage(R.string.saving_voicemail);
            updateProgressDialog(config);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (phoneNumber != null) {
                RequestQueue.changePhoneVoiceMail(new ChangePhoneVoiceMailRequest(getActivity(), TextMeUp.getApiBus(), null, safedk_TypedFile_init("sound", new File(getVoiceMailPath(activity))), phoneNumber.getNumber()));
            } else {
                RequestQueue.changeMainVoiceMail(new ChangeMainVoiceMailRequest(getActivity(), TextMeUp.getApiBus(), null, safedk_TypedFile_init("sound", new File(getVoiceMailPath(activity)))));
            }

        }

    }

    /**
     * Delete current custom voiceMail to replace it with default one
     */
    public void deleteVoiceMail(boolean pleaseWait) {
        // Removes the server greeting. The answer arrives at onVoiceMailDeletedOnBackEnd or
        // onDeleteVoiceMailError, and deleteRequested, set by the caller, decides whether the
        // local file goes too.
        Log.d(TAG, "deleteVoiceMail");
        if (pleaseWait) {
            ProgressDialogConfig config = new ProgressDialogConfig(TAG)
                    .setMessage(R.string.deleteing_voicemail);
            updateProgressDialog(config);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (phoneNumber != null) {
                RequestQueue.deletePhoneVoiceMail(new DeletePhoneVoiceMailRequest(getActivity(), TextMeUp.getApiBus(), null, phoneNumber.getNumber()));
            } else {
                RequestQueue.deleteMainVoiceMail(new DeleteMainVoiceMailRequest(getActivity(), TextMeUp.getApiBus(), null));
            }
        }
    }

    /**
     * Switch either voiceMailMode
     *
     * @param mode DEFAULT_VOICEMAIL or CUSTOM_VOICEMAIL
     */
    private void switchMode(VoiceMailMode mode) {

        // Acts only when the mode changes, delegating to the click handlers so that the switch
        // also reaches the server. From the delete handler, a screen still in custom mode leads to
        // onDefaultButtonClicked sending a second delete with deleteRequested false; that second
        // answer finds the mode already default and stops here.
        if (voiceMailMode == null || mode != voiceMailMode) {
            Log.d(TAG, "switchMode " + mode);
            if (initialMode == null) {
                initialMode = mode;
            }

            switch (mode) {
                case DEFAULT_VOICEMAIL:
                    onDefaultButtonClicked();
                    break;
                case CUSTOM_VOICEMAIL:
                    onCustomButtonClicked();
                    break;
            }
        }
    }

    /**
     * Download the VoiceMail from the given Url
     *
     * @param url to download the voiceMail from
     */
    private void downloadVoiceMail(String url) {
        // Writes the download to the greeting path for the current mode and then hands the file to
        // the recorder.
        Log.d(TAG, "downloadVoiceMail at " + url);
        Activity activity = getActivity();
        if (activity != null) {
            DownloadManager.getInstance().download(activity, url, getVoiceMailPath(activity), false, new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // A failure is only logged, so the widget keeps whatever file it had.
                    Log.e(TAG, "Fail to download VoiceMail File");
                }

                @Override
                public void onResponse(final Response response) throws IOException {
                    Log.d(TAG, "VoiceMail File downloaded");
                    // Posting to the widget moves the UI work onto the main thread; the activity
                    // and isDetached checks cover a fragment that went away during the download.
                    mCustomVoiceMailPlayerRecorder.post(new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = getActivity();
                            if (activity != null && !isDetached()) {
                                // If the user is recording when the download ends, the file is set
                                // without the true flag and the widget's re-record action is
                                // triggered; otherwise the file is set with true.
                                if (mCustomVoiceMailPlayerRecorder.getmUiMode().equals(SoundPlayerRecorder.UiMode.RECORDER_RECORDING)) {
                                    mCustomVoiceMailPlayerRecorder.setFile(new File(getVoiceMailPath(activity)), false);
                                    mCustomVoiceMailPlayerRecorder.onRerecordButtonClicked();
                                } else {
                                    mCustomVoiceMailPlayerRecorder.setFile(new File(getVoiceMailPath(activity)), true);
                                }
                            }
                        }
                    });
                }
            });
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Handler called when the VoiceMailSavedResponse is received
     *
     * @param receivedSavedVoiceMail received voicemail infos
     */
    @Subscribe
    public void onVoiceMailSavedOnBackEnd(VoiceMailSavedResponse receivedSavedVoiceMail) {
        Log.d(TAG, "onVoiceMailSavedOnBackEnd ");
        // Stored at once, so a later loadVoiceMail downloads the new greeting.
        voiceMailUrl = receivedSavedVoiceMail.getUrl();

        // Wait 10s before notifying the User
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 10000 ms later on the main looper; the progress dialog stays up until then,
                // and the UI updates are skipped if the fragment has left in the meantime.
                Activity activity = getActivity();
                if (activity != null && !isDetached()) {
                    mCustomVoiceMailPlayerRecorder.updateUiMode(SoundPlayerRecorder.UiMode.HAS_RECORDING);
                    mCustomVoiceMailPlayerRecorder.setFile(new File(getVoiceMailPath(activity)), false);
                    ProgressDialogConfig config = new ProgressDialogConfig(TAG)
                            .setDismiss();
                    updateProgressDialog(config);
                }
            }
        }, 10000);


        Context context = TextMeUp.getInstance();
        // Written at once rather than after the delay, so a reload within those 10 seconds already
        // reports a custom greeting.
        context.getSharedPreferences("IS_DEFAULT_VOICE_MAIL", Context.MODE_PRIVATE).edit().putBoolean("IS_DEFAULT_VOICE_MAIL", false).apply();
    }

    /**
     * Handles an error when saving the voicemail
     *
     * @param savedVoiceMailError error event
     */
    @Subscribe
    public void onSaveVoiceMailError(SaveVoiceMailError savedVoiceMailError) {
        Log.d(TAG, "onSaveVoiceMailError ");
        // The dialog is always dismissed; the snackbar needs both a non-null error and an existing
        // view.
        ProgressDialogConfig config = new ProgressDialogConfig(TAG)
                .setDismiss();
        updateProgressDialog(config);

        View view = getView();
        if (view != null) {
            if (savedVoiceMailError.getError() != null) {
                Snackbar.make(view, "unable to save the voiceMail", Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Handler called when the DeleteVoiceMailSucceed is received
     *
     * @param deleteVoiceMail succeed response
     */
    @Subscribe
    public void onVoiceMailDeletedOnBackEnd(VoiceMailDeletedResponse deleteVoiceMail) {
        Log.d(TAG, "onDeleteVoiceMailSucceed ");
        FragmentActivity activity = getActivity();

        if (activity != null) {

            // Delete the VoiceMail File
            File voiceMailFile = new File(getVoiceMailPath(activity));

            // The local file is removed only for explicit deletions; a plain switch to default
            // keeps it, and that kept file is what onBackPressed later finds on disk.
            if (voiceMailFile.exists() && deleteRequested) {
                if (voiceMailFile.delete()) Log.d(TAG, "Voice mail File deleted");
                else Log.e(TAG, "Unable to delete voice mail file");
            }
            // Clearing the URL makes the next loadVoiceMail fetch again instead of downloading the
            // deleted greeting.
            voiceMailUrl = null;

           if (mCustomVoiceMailPlayerRecorder != null) mCustomVoiceMailPlayerRecorder.setFile(new File(getVoiceMailPath(activity)), false);

            // Update views
            VoiceMailMode mode = VoiceMailMode.DEFAULT_VOICEMAIL;
            // Leaves the mode unchanged if it is already default; see switchMode for the custom
            // case.
            switchMode(mode);

            ProgressDialogConfig config = new ProgressDialogConfig(TAG)
                    .setDismiss();
            updateProgressDialog(config);
        }
    }

    /**
     * Handles an error when deleting the voicemail
     *
     * @param deleteVoiceMailError error event
     */
    @Subscribe
    public void onDeleteVoiceMailError(DeleteVoiceMailError deleteVoiceMailError) {
        Log.e(TAG, "onDeleteVoiceMailError");
        // Same handling as a save error: dismiss the dialog, and show a snackbar only for a
        // non-null error.
        ProgressDialogConfig config = new ProgressDialogConfig(TAG)
                .setDismiss();
        updateProgressDialog(config);
        View view = getView();
        if (view != null) {
            if (deleteVoiceMailError.getError() != null) {
                Snackbar.make(view, "unable to delete the voiceMail", Snackbar.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * @return the voicemail path based on current user
     */
    public String getVoiceMailPath(Context context) {
        // With userId 42 and phone number 5550100 this gives <audio dir>/42_5550100_voicemail.m4a
        // in either mode. With no phone number it gives 42_custom_voicemail.m4a while
        // customSelected is true and 42_voicemail.m4a otherwise, so one call names different files
        // before and after a mode change.
        if (phoneNumber != null) {
            return StorageUtils.getAudioDirectory(context) + "/" + userId + "_" + phoneNumber.getNumber() + "_voicemail.m4a";
        } else {
            if (customSelected) {
                return StorageUtils.getAudioDirectory(context) + "/" + userId + "_custom_voicemail.m4a";
            }
        }
        return StorageUtils.getAudioDirectory(context) + "/" + userId + "_voicemail.m4a";

    }

    @Override
    public boolean onBackPressed() {
        // At this point the recorded voiceMail have NOT been saved
        Log.d(TAG, "onBackPressed - VoiceMail Has Changed ? " + voiceMailChanged);

        // Note : if the user confirmed the dialog and the preference fragment have been forced to close,
        // just ignore the onBackPressed to prevent the second alertDialog from appearing.
        if (!dialogConfirmed) {
            // Returning true consumes the back press while a dialog is shown or a tablet close
            // event has been posted; otherwise the base fragment handles it.
            boolean shouldShowDialog = false;

            if (voiceMailChanged && voiceMailMode.equals(VoiceMailMode.CUSTOM_VOICEMAIL)) {
                Log.d(TAG, "The User selected custom VoiceMail and recorded a voicemail");
                shouldShowDialog = true;
                showVoiceMailChangedDialog();
            } else if (initialMode.equals(VoiceMailMode.CUSTOM_VOICEMAIL) && voiceMailMode.equals(VoiceMailMode.DEFAULT_VOICEMAIL)) {
                Log.d(TAG, "The User selected default VoiceMail");

                Activity activity = getActivity();
                if (activity != null && new File(getVoiceMailPath(activity)).exists()) {
                    Log.d(TAG, "The User didn't delete the VoiceMail previously");
                    shouldShowDialog = true;
                    showVoiceMailChangedDialog();
                }
            }

            if (shouldShowDialog) {
                return true;
            }
        }

        // On supported tablets the screen is closed through a ScreenEvent on the bus instead of
        // the normal back handling.
        if (DeviceUtils.isTabletSupported() && DeviceUtils.isTablet(getContext())) {
            safedk_Bus_post(this.getBus(), new ScreenEvent(TAG).close());
            return true;
        }

        return super.onBackPressed();

    }

    /**
     * Will display an alert dialog if there is voiceMail changed or existing
     */
    public void showVoiceMailChangedDialog() {
        Log.d(TAG, "showVoiceMailChangedDialog");
        Activity activity = getActivity();
        if (activity != null) {
            // The screen is not left here: OK starts the save or delete, and No leaves through a
            // second onBackPressed.
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();

            alertDialog.setTitle(activity.getResources().getString(R.string.preference_voicemail_dialog_save_title));
            alertDialog.setMessage(activity.getResources().getString(R.string.preference_voicemail_dialog_save_message));

            // Setting Positive "Yes" Button
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.OK),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Set before the save or delete starts, so any later back press skips
                            // the check.
                            dialogConfirmed = true;
                            // A custom voiceMail have been recorded
                            if (voiceMailChanged) {
                                // Unlike onBackPressed, this test does not look at the mode, so a
                                // pending recording is uploaded whichever button is selected.
                                saveVoiceMail(true);
                            }
                            // The user had previously custom voiceMail and choose Default voicemail
                            else if (initialMode.equals(VoiceMailMode.CUSTOM_VOICEMAIL)
                                    && voiceMailMode.equals(VoiceMailMode.DEFAULT_VOICEMAIL)) {
                                deleteRequested = true;
                                deleteVoiceMail(true);
                            }
                        }
                    });


            // Setting Negative "No" Button
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(R.string.No),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            dialogConfirmed = true;
                            // Re-entering with dialogConfirmed true skips both checks, so this
                            // press leaves the screen without saving.
                            onBackPressed();
                        }
                    });

            alertDialog.show();
        }
    }



    /**
     * Allow to record a custom voicemail
     */
    @OnClick(R.id.custom_button)
    public void onCustomButtonClicked() {
        // customSelected is set first so that the path below uses the custom file name for the
        // main account. An existing file is uploaded again at once; with no file, the widget is
        // given the empty path.
        customSelected = true;
        voiceMailMode = VoiceMailMode.CUSTOM_VOICEMAIL;
        customButton.setChecked(true);
        defaultButton.setChecked(false);
        recordingLayout.setVisibility(View.VISIBLE);


        File voiceMailFile = new File(getVoiceMailPath(getContext()));
        if (voiceMailFile.exists()) {
            mCustomVoiceMailPlayerRecorder.updateUiMode(SoundPlayerRecorder.UiMode.HAS_RECORDING);
            saveVoiceMail(true);
        }

        mCustomVoiceMailPlayerRecorder.setFile(voiceMailFile, false);
    }

    /**
     * Switch back to default voicemail
     */
    @OnClick(R.id.default_button)
    public void onDefaultButtonClicked() {
        // showDefaultMode must run first because it clears customSelected, so the path below is
        // the non-custom file. The server greeting is then deleted without a wait dialog and
        // without removing the local file, the local flag is set to default, and an analytics
        // event is posted.
        showDefaultMode();
        mCustomVoiceMailPlayerRecorder.setFile(new File(getVoiceMailPath(getContext())), false);

        deleteRequested = false;
        deleteVoiceMail(false);

        Context context = TextMeUp.getInstance();
        context.getSharedPreferences("IS_DEFAULT_VOICE_MAIL", Context.MODE_PRIVATE).edit().putBoolean("IS_DEFAULT_VOICE_MAIL", true).apply();

        safedk_Bus_post(TextMeUp.getBus(), new AnalyticsEvent("voicemail_setup").put("default", true));
    }

    /**
     * Shows the default mode: the default button checked and the recording hidden.
     */
    private void showDefaultMode() {
        // Updates only local state and views and sends nothing to the server, which is why the URL
        // handler uses it rather than onDefaultButtonClicked.
        customSelected = false;
        voiceMailMode = VoiceMailMode.DEFAULT_VOICEMAIL;
        defaultButton.setChecked(true);
        customButton.setChecked(false);
        recordingLayout.setVisibility(View.GONE);
        mCustomVoiceMailPlayerRecorder.setUiMode(SoundPlayerRecorder.UiMode.NO_RECORDING);
    }

    /**
     * if the voicemail name is not null, download the url.
     * Else request for the current VoiceMail
     */
    private void loadVoiceMail() {

        // Called from onStart and on a play request: a known URL is downloaded, otherwise a new
        // URL fetch starts.
        if (voiceMailUrl != null) {

            downloadVoiceMail(voiceMailUrl);
        } else {
            fetchVoiceMailUrl();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The superclass receives the arguments bundle in place of the framework's outState.
        outState = getArguments();
        super.onSaveInstanceState(outState);
    }

    public static void safedk_ButterKnife_bind(Object target, View view) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, view);
        stats.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    /**
     * Returns null when the "retrofit2" SDK is disabled, and that null is passed into the save
     * request as it is.
     */
    public static TypedFile safedk_TypedFile_init(String mimeType, File file) {
        Logger.d("Retrofit|SafeDK: Call> Lretrofit/mime/TypedFile;-><init>(Ljava/lang/String;Ljava/io/File;)V");
        if (!DexBridge.isSDKEnabled("retrofit2")) {
            return null;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("retrofit2", "Lretrofit/mime/TypedFile;-><init>(Ljava/lang/String;Ljava/io/File;)V");
        TypedFile typedFile = new TypedFile(mimeType, file);
        stats.stopMeasure("Lretrofit/mime/TypedFile;-><init>(Ljava/lang/String;Ljava/io/File;)V");
        return typedFile;
    }

    /**
     * When Otto is disabled the event is dropped without notice; otherwise it is posted to the
     * given bus between the timing calls.
     */
    public static void safedk_Bus_post(Bus bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.post(event);
        stats.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }

    /**
     * Skips a null intent and otherwise starts the activity directly, without a timing
     * measurement.
     */
    public static void safedk_FragmentActivity_startActivity(FragmentActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/support/v4/app/FragmentActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Intent.addFlags returns the same intent, so the three calls in the settings link add up on
     * one Intent; a null intent yields an empty Intent from DexBridge instead.
     */
    public static Intent safedk_Intent_addFlags(Intent intent, int flags) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->addFlags(I)Landroid/content/Intent;");
        if (intent == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return intent.addFlags(flags);
    }
}
