/*
 * Lets the user pick either a default voicemail greeting or a custom recorded one, for the main
 * line or, when setPhoneNumber was given a number, for that number alone. onCreateView binds the
 * views, wires the recorder callbacks, checks the audio-recording permission and asks the backend
 * for the current voicemail URL. Requests are handed the API bus, and the @Subscribe methods
 * handle their response and error events by updating the radio buttons, the recorder's UI mode and
 * the shared flag IS_DEFAULT_VOICE_MAIL. Saving uploads the local file named by getVoiceMailPath,
 * and choosing default deletes the greeting on the server. currentMode, savedMode and hasChanged
 * together decide whether a back press first shows a confirmation dialog.
 */
package com.renrofen.textme3.ui.activity.main.preference.voicemail;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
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

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.otto.Subscribe;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.events.FlaggedEvent;
import com.renrofen.textme3.data.local.events.StringPairEvent;
import com.renrofen.textme3.data.local.entity.Downloader;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.entity.config.DetailFragmentToolbarConfiguration;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.textme3.data.local.entity.error.ChangeVoiceMailError;
import com.renrofen.textme3.data.local.entity.error.DeleteVoiceMailError;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.local.manager.common.FileDirectories;
import com.renrofen.textme3.data.local.manager.permission.PermissionManager;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.textme3.data.remote.retrofit.core.request.voicemail.ChangeMainVoiceMailRequest;
import com.renrofen.textme3.data.remote.retrofit.core.request.voicemail.ChangePhoneVoiceMailRequest;
import com.renrofen.textme3.data.remote.retrofit.core.request.voicemail.DeleteMainVoiceMailRequest;
import com.renrofen.textme3.data.remote.retrofit.core.request.voicemail.DeletePhoneVoiceMailRequest;
import com.renrofen.textme3.data.remote.retrofit.core.request.voicemail.GetMainVoiceMailRequest;
import com.renrofen.textme3.data.remote.retrofit.core.request.voicemail.GetPhoneVoiceMailRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.ChangeVoiceMailResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.DeleteVoiceMailResponse;
import com.renrofen.textme3.data.remote.retrofit.core.response.GetVoiceMailResponse;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;
import com.renrofen.textme3.ui.custom.view.RoundedCornerDrawable;
import com.renrofen.textme3.ui.custom.view.sound.SoundPlayerRecorder;
import com.renrofen.textme3.util.color.ColorUtils;
import com.renrofen.textme3.util.ui.DrawableUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import retrofit.mime.TypedFile;

public class VoiceMailPreferenceFragment extends ExtendedFragment {
    public static final String TAG = VoiceMailPreferenceFragment.class.getName();
    @BindView(R.id.recording_layout)
    CardView recordingLayout;
    @BindView(R.id.default_button)
    RadioButton defaultButton;
    @BindView(R.id.custom_button)
    RadioButton customButton;
    @BindView(R.id.sound_player_recorder)
    protected SoundPlayerRecorder mCustomVoiceMailPlayerRecorder;
    @BindView(R.id.loadingSpinner)
    protected ProgressBar mProgressBar;
    @BindView(R.id.no_permission)
    LinearLayout mNoPermissionView;
    @BindView(R.id.permission_container)
    RelativeLayout mPermissionContainer;
    @BindView(R.id.permission_settings)
    TextView mPermissionSettingsTextView;
    @BindView(R.id.permission_explanation)
    TextView mPermissionExplanationTextView;
    /**
     * When true, a successful delete response also removes the local recording file. It is set
     * true by explicit deletes (the recorder's delete, onPlayRequested in default mode, the
     * dialog's OK) and false by onDefaultButtonClicked, whose server delete keeps the file.
     */
    private boolean deleteRequested = false;
    /**
     * Mode last taken from the server-side state in onVoiceMailUrlReceived. handleBackPressed
     * compares it with currentMode to detect a switch from custom to default that has not been
     * confirmed yet.
     */
    private VoiceMailMode savedMode = VoiceMailMode.DEFAULT_VOICEMAIL;
    /**
     * Set after a new recording is saved locally and cleared only in onPlayRequested. While true
     * in custom mode, a back press asks whether to upload the recording.
     */
    private boolean hasChanged = false;
    /**
     * URL of the uploaded recording, or null before the first GetVoiceMailResponse and after a
     * delete. fetchVoiceMail downloads from it when set and otherwise requests it.
     */
    private String voiceMailUrl;
    /**
     * Null until the first response or radio-button click. onPlayRequested and handleBackPressed
     * call equals on it.
     */
    private VoiceMailMode currentMode;
    /**
     * Affects the file name only when phoneNumber is null: true gives custom_voicemail.m4a, false
     * gives voicemail.m4a.
     */
    private boolean customSelected;
    /**
     * When non-null, every get, change and delete request targets this number, and its digits
     * become part of the file name.
     */
    private PhoneNumber phoneNumber;
    /**
     * Read from EXTRA_USER_ID in onCreateView and used as the file-name prefix. It stays 0 until
     * then, and also when the key is absent.
     */
    private long userId;
    private boolean pendingPermission = false;
    private boolean pendingSave = false;
    /**
     * Set once the user answers the confirmation dialog. From then on handleBackPressed skips the
     * unsaved-change checks, so the next back press leaves the screen.
     */
    private boolean dialogDismissed = false;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * This is the permission request callback.
     */
    private PermissionManager.PermissionCallback permissionListener = new PermissionManager.PermissionCallback() {
        @Override
        public String getRationale(List<String> permissions) {
            return getString(R.string.permission_explanation_record_audio);
        }

        @Override
        public void onGranted(List<String> permissions) {
            if (!isDetached()) {
                mNoPermissionView.setVisibility(View.GONE);
                mPermissionContainer.setVisibility(View.GONE);
            }
        }

        @Override
        public void onDenied(List<String> permissions) {
            showNoPermissionView();
        }
    };

    /**
     * The arguments may carry EXTRA_USER_ID, EXTRA_TOOLBAR_COLOR and EXTRA_FROM_NUMBER_SETTINGS.
     * onCreateView and onStart read them.
     */
    public static VoiceMailPreferenceFragment newInstance(Bundle bundle) {
        VoiceMailPreferenceFragment voiceMailPreferenceFragment = new VoiceMailPreferenceFragment();
        voiceMailPreferenceFragment.setArguments(bundle);
        return voiceMailPreferenceFragment;
    }

    /**
     * Returns this for chaining. It must be called before onCreateView, because loadVoiceMailUrl
     * runs there and picks the per-number or main-line request from this field.
     */
    public VoiceMailPreferenceFragment setPhoneNumber(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    /**
     * When the permission is already held, the no-permission views are hidden directly and no
     * request is made. Otherwise PermissionManager prompts and reports back through
     * permissionListener.
     */
    private void requestRecordPermission() {
        if (PermissionManager.hasPermission(getActivity(), Manifest.permission.RECORD_AUDIO)) {
            if (!isDetached()) {
                mNoPermissionView.setVisibility(View.GONE);
                mPermissionContainer.setVisibility(View.GONE);
            }
        } else {
            PermissionManager.getInstance().requestPermissions(getActivity(), new String[]{android.Manifest.permission.RECORD_AUDIO},
                    1, permissionListener);
        }
    }

    /**
     * The link label follows the same test as the touch handler in onCreateView. If the system can
     * still prompt, the label offers to enable the permission; otherwise it points to the settings
     * screen. The null checks let this run after the view is gone.
     */
    private void showNoPermissionView() {
        if (mPermissionSettingsTextView != null && getContext() != null) {
            if (PermissionManager.getInstance().canRequestPermission(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                mPermissionSettingsTextView.setText(Html.fromHtml("<a href=\"\">" + getString(R.string.enable_permission) + "</a>"));
            } else {
                mPermissionSettingsTextView.setText(Html.fromHtml("<a href=\"\">" + getString(R.string.link_settings) + "</a>"));
            }
        }

        if (mNoPermissionView != null) {
            mNoPermissionView.setVisibility(View.VISIBLE);
        }
        if (mPermissionContainer != null) {
            mPermissionContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voicemail_selection, container, false);
        // Binding must come before any use of the annotated fields below.
        ButterKnife.bind(this, view);
        mCustomVoiceMailPlayerRecorder.setRecordProgressColorId(R.color.red_A200);
        mCustomVoiceMailPlayerRecorder.setPlayProgressColorId(R.color.colorPrimary);
        mCustomVoiceMailPlayerRecorder.setAllowDelete(false);
        // The recorder reports record, delete, save and play actions here. Each one either
        // fetches, uploads or deletes the greeting, or marks an unsaved change.
        mCustomVoiceMailPlayerRecorder.setListener(new SoundPlayerRecorder.RecordingListener() {
            @Override
            public void onRecordRequested() {
                Log.d(VoiceMailPreferenceFragment.TAG, "onPlayRequested");
                // Downloads the existing recording when its URL is known, and otherwise requests
                // the URL first.
                fetchVoiceMail();
            }

            @Override
            public void onRecordingDeleted() {
                Log.d(VoiceMailPreferenceFragment.TAG, "onDeleteRecordRequested");
                // Setting the flag first makes onVoiceMailDeletedOnBackEnd also remove the local
                // file.
                deleteRequested = true;
                deleteVoiceMail(true);
            }

            @Override
            public void onRecordingSaved(StringPairEvent p) {
                Log.d(VoiceMailPreferenceFragment.TAG, "onSoundRecorded " + p.getBody());
                // Points the recorder at the freshly written file and marks the change as unsaved,
                // so a later play or back press can upload it.
                mCustomVoiceMailPlayerRecorder.applyUiMode(SoundPlayerRecorder.UiMode.RECORDER_STOPPED);
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    mCustomVoiceMailPlayerRecorder.setFile(new File(getVoiceMailPath(activity)), false);
                }
                hasChanged = true;
            }

            @Override
            public void onPlayRequested() {
                Log.d(VoiceMailPreferenceFragment.TAG, "onOptionsItemSelected - VoiceMail Has Changed ? " + hasChanged);
                // A pending change is sent before playback: an upload in custom mode, a server
                // delete in default mode. The flag is then reset so the same change is not sent
                // twice.
                if (hasChanged) {
                    if (currentMode.equals(VoiceMailMode.CUSTOM_VOICEMAIL)) {
                        saveVoiceMail(true);
                    } else if (currentMode.equals(VoiceMailMode.DEFAULT_VOICEMAIL)) {
                        deleteRequested = true;
                        deleteVoiceMail(true);
                    }
                    hasChanged = false;
                    mCustomVoiceMailPlayerRecorder.applyUiMode(SoundPlayerRecorder.UiMode.HAS_RECORDING);
                }
            }
        });
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Gives the recorder a light grey rounded-corner background.
            int colorId = ColorUtils.getColor(activity, R.color.grey_very_light);
            RoundedCornerDrawable background = new RoundedCornerDrawable(colorId);
            DrawableUtils.setBackground(mCustomVoiceMailPlayerRecorder, background);
        }
        // Starts the URL request as soon as the view exists. Its response sets the initial mode
        // and hides the spinner.
        loadVoiceMailUrl();
        mPermissionExplanationTextView.setText(getString(R.string.permission_explanation_record_audio));
        if(mPermissionSettingsTextView != null) {
            // When the system can still show the permission prompt, the request is repeated.
            // Otherwise this opens the app's details page in system settings, built from a package
            // URI. Returning false leaves the touch unconsumed.
            mPermissionSettingsTextView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (PermissionManager.getInstance().canRequestPermission(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                        PermissionManager.getInstance().requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO},
                                1, permissionListener);
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        intent.setData(uri);
                        // A new task, no history and exclusion from recents keep the settings
                        // screen out of this app's back stack and recent-apps list.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        getActivity().startActivity(intent);
                    }
                    return false;
                }
            });
        }
        requestRecordPermission();
        // Only the tablet layout sets up its own toolbar here.
        if (DeviceHelper.isTabletUI(getContext())) {
            setupToolbar(toolbar, null);
        }
        // Fragment arguments take precedence. savedInstanceState is read only when no arguments
        // were set.
        Bundle arguments = savedInstanceState;
        if (getArguments() != null) {
            arguments = getArguments();
        }
        if (arguments != null) {
            userId = arguments.getLong("EXTRA_USER_ID");
            if (arguments.containsKey("EXTRA_TOOLBAR_COLOR")) {
                // EXTRA_TOOLBAR_COLOR holds a color resource id, which is resolved to a color
                // before being applied.
                toolbar.setBackgroundColor(ColorUtils.getColor(getContext(), arguments.getInt("EXTRA_TOOLBAR_COLOR")));
            }
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // ColorStateList uses the first state set that matches. Disabled buttons match the
        // -state_enabled entry and draw light grey, while enabled ones draw in the primary color.
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_enabled}, // disabled
                new int[] { android.R.attr.state_enabled}  // enabled
        };
        int[] colors = new int[] {
                getResources().getColor(R.color.light_gray), // disabled
                getResources().getColor(R.color.colorPrimary)  // enabled
        };
        ColorStateList myList = new ColorStateList(states, colors);
        customButton.setButtonTintList(myList);
        defaultButton.setButtonTintList(myList);

        // If the URL from onCreateView's request has not arrived yet, fetchVoiceMail issues a
        // second URL request rather than a download.
        fetchVoiceMail();

        // Picks the toolbar setup. Opened from number settings while connected, it gets a back
        // arrow and title. Connected otherwise, it gets the toolbar alone. On an alternate network
        // it gets a title and back arrow. In any other case a plain ToolbarConfiguration is
        // posted, not wrapped in DetailFragmentToolbarConfiguration.
        if(getArguments() != null && getArguments().getBoolean("EXTRA_FROM_NUMBER_SETTINGS", false) && isConnectedAndEnabled())
        {
            getBus().post(new DetailFragmentToolbarConfiguration(new ToolbarConfiguration()
                    .withToolbar(toolbar)
                    .withBackButton()
                    .withBackButtonDrawableResourceId(R.drawable.ic_arrow_back)
                    .withTitle(R.string.fragment_title_voicemail)));
        }
        else if (isConnectedAndEnabled()) {
            getBus().post(new DetailFragmentToolbarConfiguration(new ToolbarConfiguration().withToolbar(toolbar)));
        } else if(isAlternateNetworkActive())
        {
            getBus().post(new DetailFragmentToolbarConfiguration(new ToolbarConfiguration()
                    .withToolbar(toolbar).withTitle(R.string.fragment_title_voicemail)
                    .withBackButtonDrawableResourceId(R.drawable.ic_arrow_back)
                    .withBackButton()));
        }
        else
        {
            getBus().post(new ToolbarConfiguration()
                    .withToolbar(toolbar)
                    .withBackButton()
                    .withBackButtonDrawableResourceId(R.drawable.ic_arrow_back)
                    .withTitle(R.string.fragment_title_voicemail));
        }
    }

    /**
     * No request is sent while the fragment has no activity. The answer arrives as a
     * GetVoiceMailResponse in onVoiceMailUrlReceived.
     */
    private void loadVoiceMailUrl() {
        Log.d(TAG, "getVoiceMailUrl");
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (phoneNumber != null) {
                CoreApiService.getPhoneVoiceMail(new GetPhoneVoiceMailRequest(activity, TextMeUp.getApiBus(), null, phoneNumber.getNumber()));
            } else {
                CoreApiService.getMainVoiceMail(new GetMainVoiceMailRequest(activity, TextMeUp.getApiBus(), null));
            }
        }
    }

    /**
     * The response supplies only the URL. The mode comes from the local IS_DEFAULT_VOICE_MAIL
     * flag, which reads true when never written and is one flag for the main line and every number
     * alike.
     */
    @Subscribe
    public void onVoiceMailUrlReceived(GetVoiceMailResponse response) {
        Log.d(TAG, "onVoiceMailUrlReceived");
        voiceMailUrl = response.getUrl();
        SharedPreferences preferences = TextMeUp.getInstance().getSharedPreferences("IS_DEFAULT_VOICE_MAIL", Context.MODE_PRIVATE);
        boolean isDefaultVoiceMail = preferences.getBoolean("IS_DEFAULT_VOICE_MAIL", true);
        if (!isDefaultVoiceMail) {
            Log.d(TAG, "User has custom voicemail");
            currentMode = VoiceMailMode.CUSTOM_VOICEMAIL;
            // Setting currentMode and savedMode together means a back press right after loading
            // finds no unsaved change.
            savedMode = VoiceMailMode.CUSTOM_VOICEMAIL;
            customSelected = true;
            customButton.setChecked(true);
            defaultButton.setChecked(false);
            recordingLayout.setVisibility(View.VISIBLE);
            mCustomVoiceMailPlayerRecorder.applyUiMode(SoundPlayerRecorder.UiMode.HAS_RECORDING);
            // customSelected is set above so that, for the main line, the path resolves to the
            // custom file name.
            mCustomVoiceMailPlayerRecorder.setFile(new File(getVoiceMailPath(getContext())), false);
        } else {
            Log.d(TAG, "User don't have custom voicemail");
            savedMode = VoiceMailMode.DEFAULT_VOICEMAIL;
            customSelected = false;
            currentMode = VoiceMailMode.DEFAULT_VOICEMAIL;
            defaultButton.setChecked(true);
            customButton.setChecked(false);
            recordingLayout.setVisibility(View.GONE);
            mCustomVoiceMailPlayerRecorder.applyUiMode(SoundPlayerRecorder.UiMode.NO_RECORDING);
        }
        // The spinner is hidden only here, so it stays visible until the first URL response
        // arrives.
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * The path is worked out when the call is made, so it depends on the current customSelected
     * and phoneNumber. The file goes up as a TypedFile. Either ChangeVoiceMailResponse or
     * ChangeVoiceMailError closes the progress dialog keyed by TAG.
     */
    public void saveVoiceMail(boolean showDialog) {
        Log.d(TAG, "saveVoiceMail");
        if (showDialog) {
            showProgressDialog(new ProgressDialogConfiguration(TAG).withMessageId(R.string.saving_voicemail));
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (phoneNumber != null) {
                CoreApiService.changePhoneVoiceMail(new ChangePhoneVoiceMailRequest(activity, TextMeUp.getApiBus(), null, new TypedFile("sound", new File(getVoiceMailPath(activity))), phoneNumber.getNumber()));
            } else {
                CoreApiService.changeMainVoiceMail(new ChangeMainVoiceMailRequest(activity, TextMeUp.getApiBus(), null, new TypedFile("sound", new File(getVoiceMailPath(activity)))));
            }
        }
    }

    /**
     * Sends the per-number or main-line delete. The outcome arrives as DeleteVoiceMailResponse or
     * DeleteVoiceMailError, and both dismiss the dialog keyed by TAG.
     */
    public void deleteVoiceMail(boolean showDialog) {
        Log.d(TAG, "deleteVoiceMail");
        if (showDialog) {
            showProgressDialog(new ProgressDialogConfiguration(TAG)
                    .withMessageId(R.string.deleteing_voicemail));
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (phoneNumber != null) {
                CoreApiService.deletePhoneVoiceMail(new DeletePhoneVoiceMailRequest(activity, TextMeUp.getApiBus(), null, phoneNumber.getNumber()));
            } else {
                CoreApiService.deleteMainVoiceMail(new DeleteMainVoiceMailRequest(activity, TextMeUp.getApiBus(), null));
            }
        }
    }

    /**
     * Does nothing when the mode is already current. For example, the delete sent by
     * onDefaultButtonClicked succeeds and calls switchMode(DEFAULT) while currentMode is already
     * DEFAULT, so no second delete starts. The CUSTOM case falls into default, which only breaks.
     */
    private void switchMode(VoiceMailMode mode) {
        if (currentMode == null || mode != currentMode) {
            Log.d(TAG, "switchMode " + mode);
            if (savedMode == null) {
                savedMode = mode;
            }
            switch (mode) {
                case DEFAULT_VOICEMAIL:
                    onDefaultButtonClicked();
                    break;
                case CUSTOM_VOICEMAIL:
                    onCustomButtonClicked();
                default:
                    break;
            }
        }
    }

    /**
     * Writes the file to getVoiceMailPath, and a failure is only logged. OkHttp runs onResponse
     * off the main thread, so the recorder update is posted to the view. The activity and detach
     * check then skips the update if the screen has gone away meanwhile.
     */
    private void downloadVoiceMail(String url) {
        Log.d(TAG, "downloadVoiceMail at " + url);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Downloader.getShared().download(activity, url, getVoiceMailPath(activity), false, new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.e(TAG, "Fail to download VoiceMail File");
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    Log.d(TAG, "VoiceMail File downloaded");
                    mCustomVoiceMailPlayerRecorder.post(new Runnable() {
                        @Override
                        public void run() {
                            FragmentActivity activity = getActivity();
                            if (activity != null && !isDetached()) {
                                // If recording is under way when the download finishes, the file
                                // is set and the re-record action runs again. Otherwise the file
                                // is set with the flag true.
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
     * The URL and the IS_DEFAULT_VOICE_MAIL=false flag are stored at once. The recorder update and
     * the progress-dialog dismissal wait 10000 ms on the main looper, so after a successful upload
     * the dialog stays up about ten seconds.
     */
    @Subscribe
    public void onVoiceMailSavedOnBackEnd(ChangeVoiceMailResponse response) {
        Log.d(TAG, "onVoiceMailSavedOnBackEnd ");
        voiceMailUrl = response.getUrl();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                if (activity != null && !isDetached()) {
                    mCustomVoiceMailPlayerRecorder.setUiMode(SoundPlayerRecorder.UiMode.HAS_RECORDING);
                    mCustomVoiceMailPlayerRecorder.setFile(new File(getVoiceMailPath(activity)), false);
                    showProgressDialog(new ProgressDialogConfiguration(TAG).dismiss());
                }
            }
        }, 10000);

        SharedPreferences preferences = TextMeUp.getInstance().getSharedPreferences("IS_DEFAULT_VOICE_MAIL", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("IS_DEFAULT_VOICE_MAIL", false).apply();
    }

    /**
     * The dialog is always dismissed, but the snackbar appears only when the error carries a body
     * and the view still exists.
     */
    @Subscribe
    public void onSaveVoiceMailError(ChangeVoiceMailError error) {
        Log.d(TAG, "onSaveVoiceMailError ");
        showProgressDialog(new ProgressDialogConfiguration(TAG).dismiss());
        View view = getView();
        if (view != null && error.getBody() != null) {
            Snackbar.make(view, "unable to save the voiceMail", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * The local file is removed only when deleteRequested is set. Example for the main line:
     * tapping delete in custom mode removes userId_custom_voicemail.m4a, then switchMode(DEFAULT)
     * runs onDefaultButtonClicked. Without an activity nothing here runs, not even the dialog
     * dismissal.
     */
    @Subscribe
    public void onVoiceMailDeletedOnBackEnd(DeleteVoiceMailResponse response) {
        Log.d(TAG, "onDeleteVoiceMailSucceed ");
        FragmentActivity activity = getActivity();
        if (activity != null) {
            File voiceMailFile = new File(getVoiceMailPath(activity));
            if (voiceMailFile.exists()) {
                if (deleteRequested) {
                    boolean deleted = voiceMailFile.delete();
                    if (deleted) {
                        Log.d(TAG, "Voice mail File deleted");
                    } else {
                        Log.e(TAG, "Unable to delete voice mail file");
                    }
                }
            }
            voiceMailUrl = null;
            if (mCustomVoiceMailPlayerRecorder != null) {
                mCustomVoiceMailPlayerRecorder.setFile(new File(getVoiceMailPath(activity)), false);
            }
            switchMode(VoiceMailMode.DEFAULT_VOICEMAIL);
            showProgressDialog(new ProgressDialogConfiguration(TAG).dismiss());
        }
    }

    @Subscribe
    public void onDeleteVoiceMailError(DeleteVoiceMailError error) {
        Log.e(TAG, "onDeleteVoiceMailError");
        showProgressDialog(new ProgressDialogConfiguration(TAG).dismiss());
        View view = getView();
        if (view != null && error.getBody() != null) {
            Snackbar.make(view, "unable to delete the voiceMail", Snackbar.LENGTH_SHORT).show();
        }

    }

    /**
     * Example with userId 42: number "5551234" gives <dir>/42_5551234_voicemail.m4a. With no
     * number, custom gives <dir>/42_custom_voicemail.m4a and default gives <dir>/42_voicemail.m4a.
     * The per-number name ignores customSelected.
     */
    public String getVoiceMailPath(Context context) {
        if (phoneNumber != null) {
            return FileDirectories.getVoicemailsDirectoryPath(context) + "/" + userId + "_" + phoneNumber.getNumber() + "_voicemail.m4a";
        } else {
            if (customSelected) {
                return FileDirectories.getVoicemailsDirectoryPath(context) + "/" + userId + "_" + "custom_voicemail.m4a";
            } else {
                return FileDirectories.getVoicemailsDirectoryPath(context) + "/" + userId + "_" + "voicemail.m4a";
            }
        }
    }

    /**
     * Returning true consumes the back press. The dialog appears for an unsaved recording in
     * custom mode, or after a switch from saved custom to default while the local file still
     * exists. In portrait on a tablet, a sticky FlaggedEvent tagged with TAG is posted in place of
     * the normal back handling.
     */
    @Override
    public boolean handleBackPressed() {
        Log.d(TAG, "onBackPressed - VoiceMail Has Changed ? " + hasChanged);
        boolean userReceiveAlert = false;
        if (!dialogDismissed) {
            if (hasChanged && currentMode.equals(VoiceMailMode.CUSTOM_VOICEMAIL)) {
                Log.d(TAG, "The User selected custom VoiceMail and recorded a voicemail");
                showVoiceMailChangedDialog();
                userReceiveAlert = true;
            } else if (savedMode.equals(VoiceMailMode.CUSTOM_VOICEMAIL) && currentMode.equals(VoiceMailMode.DEFAULT_VOICEMAIL)) {
                Log.d(TAG, "The User selected default VoiceMail");
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    File voiceMailFile = new File(getVoiceMailPath(activity));
                    if (voiceMailFile.exists()) {
                        Log.d(TAG, "The User didn't delete the VoiceMail previously");
                        showVoiceMailChangedDialog();
                        userReceiveAlert = true;
                    }
                }
            }

            if (userReceiveAlert) {
                return true;
            }
        }

        if (DeviceHelper.isPortrait() && DeviceHelper.isTabletUI(getContext())) {
            getBus().post(new FlaggedEvent(VoiceMailPreferenceFragment.TAG).markSticky());
            return true;
        }

        return super.handleBackPressed();
    }

    /**
     * OK uploads when a recording is unsaved, or deletes on the server after a switch from custom
     * to default, and stays on the screen. No reruns handleBackPressed, which now skips the checks
     * and leaves.
     */
    public void showVoiceMailChangedDialog() {
        Log.d(TAG, "showVoiceMailChangedDialog");
        Activity activity = getActivity();
        if (activity != null) {

            AlertDialog alertDialog = new AlertDialog.Builder(activity,
                    R.style.AlertDialogStyle).create();
            alertDialog.setTitle(activity.getResources().getString(R.string.preference_voicemail_dialog_save_title));
            alertDialog.setMessage(activity.getResources().getString(R.string.preference_voicemail_dialog_save_message));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.OK),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            dialogDismissed = true;
                            if (hasChanged) {
                                saveVoiceMail(true);
                            } else if (savedMode.equals(VoiceMailMode.CUSTOM_VOICEMAIL) && currentMode.equals(VoiceMailMode.DEFAULT_VOICEMAIL)) {
                                deleteRequested = true;
                                deleteVoiceMail(true);
                            }
                        }
                    });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(R.string.No),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            dialogDismissed = true;
                            handleBackPressed();
                        }
                    });

            alertDialog.show();
        }

    }

    /**
     * An existing local file is uploaded again right away, with the progress dialog shown. The
     * recorder is given the file path in either case.
     */
    @OnClick(R.id.custom_button)
    public void onCustomButtonClicked() {
        customSelected = true;
        currentMode = VoiceMailMode.CUSTOM_VOICEMAIL;
        customButton.setChecked(true);
        defaultButton.setChecked(false);
        recordingLayout.setVisibility(View.VISIBLE);
        File soundFile = new File(getVoiceMailPath(getContext()));
        if (soundFile.exists()) {
            mCustomVoiceMailPlayerRecorder.setUiMode(SoundPlayerRecorder.UiMode.HAS_RECORDING);
            saveVoiceMail(true);
        }
        mCustomVoiceMailPlayerRecorder.setFile(soundFile, false);
    }

    /**
     * The server delete is sent without a dialog, and deleteRequested=false keeps the local file.
     * The flag is set to true before the server answers, and the voicemail_setup analytics event
     * is posted with default=true.
     */
    @OnClick(R.id.default_button)
    public void onDefaultButtonClicked() {
        customSelected = false;
        currentMode = VoiceMailMode.DEFAULT_VOICEMAIL;
        defaultButton.setChecked(true);
        customButton.setChecked(false);
        recordingLayout.setVisibility(View.GONE);
        mCustomVoiceMailPlayerRecorder.applyUiMode(SoundPlayerRecorder.UiMode.NO_RECORDING);
        mCustomVoiceMailPlayerRecorder.setFile(new File(getVoiceMailPath(getContext())), false);
        deleteRequested = false;
        deleteVoiceMail(false);
        SharedPreferences preferences = TextMeUp.getInstance().getSharedPreferences("IS_DEFAULT_VOICE_MAIL", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("IS_DEFAULT_VOICE_MAIL", true).apply();
        // Log the voicemail setup event
        TextMeUp.getEventBus().post(new AnalyticsEvent("voicemail_setup").putParam("default", true));
    }

    /**
     * Downloads when the URL is known. Otherwise it requests the URL, whose response sets the mode
     * but does not start a download.
     */
    private void fetchVoiceMail() {
        if (voiceMailUrl != null) {
            downloadVoiceMail(voiceMailUrl);
        } else {
            loadVoiceMailUrl();
        }
    }

    /**
     * The arguments bundle goes to the superclass in place of outState, so nothing is added to
     * outState here. onCreateView reads the arguments before any saved state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(getArguments());
    }

    /**
     * DEFAULT_VOICEMAIL means no uploaded greeting is in use. CUSTOM_VOICEMAIL means the recorded
     * file is the greeting.
     */
    public enum VoiceMailMode {
        DEFAULT_VOICEMAIL,
        CUSTOM_VOICEMAIL
    }
}
