/*
 * Shows the notification and sound settings screen as two lists whose rows are switches or
 * tappable items, each backed by a key in the app's default shared preferences. The outer fragment
 * owns the preferences object, the view model and both adapters, and the inner adapters and their
 * view holders read and write those same preferences directly. Rows differ by Android version:
 * from O onward only the notification list is shown, with five rows, while older versions show
 * seven notification rows and a second two-row sound list. After most preference changes the
 * notification helper singleton is asked to re-read the preferences. Results of the ringtone
 * picker and the overlay permission screen come back through onActivityResult and update the same
 * keys.
 */
package com.renrofen.textme3.ui.activity.main.preference;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.batch.android.Batch;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.events.FlaggedEvent;
import com.renrofen.textme3.data.local.entity.config.DetailFragmentToolbarConfiguration;
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration;
import com.renrofen.textme3.data.local.manager.notification.NotificationHelper;
import com.renrofen.textme3.data.local.manager.notification.NotificationHelper3;
import com.renrofen.textme3.data.local.manager.phone.PhoneRinger;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.textme3.data.remote.retrofit.core.request.UpdateSettingsRequest;
import com.renrofen.textme3.injection.Injectable;
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment;
import com.renrofen.textme3.ui.activity.base.fragment.WebViewFragment;
import com.renrofen.textme3.ui.activity.main.NewMainActivity;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.test.ColdStartChecker;
import com.renrofen.textme3.ui.custom.widget.chathead.ChatHeadDismissEvent;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.CustomTabsHelper;

import javax.inject.Inject;

/**
 * onCreate must run before onResume and before any adapter binds, since both read the preferences
 * field it sets.
 */
public class NotificationPreferencesFragment extends ExtendedFragment implements Injectable {

    public static final String TAG = NotificationPreferencesFragment.class.getSimpleName();

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Built in onCreateView from the injected factory and passed to each adapter; also drives the
     * contact-support observer and the push test.
     */
    private PreferenceViewModel viewModel;

    /**
     * Shared by every inner class here; all switches and the ringtone row read and write through
     * this one object.
     */
    private SharedPreferences preferences;

    /**
     * Created once on the first resume and kept, so later resumes reattach the same adapter
     * instead of building a new one.
     */
    NotificationPrefsAdapter notificationAdapter;
    /**
     * Only created below Android O; on O and newer it stays null and the sound list is never given
     * an adapter.
     */
    SoundPrefsAdapter soundAdapter;

    public static NotificationPreferencesFragment newInstance() {
        Log.d(TAG, "newInstance");
        NotificationPreferencesFragment notificationPreferencesFragment = new NotificationPreferencesFragment();
        return notificationPreferencesFragment;
    }

    /**
     * Request codes matched in onActivityResult; the ringtone picker and the overlay permission
     * screen each use their own value.
     */
    public static int REQUEST_RINGTONE_PICKER = 1800;
    public static int REQUEST_RESERVED = 1801;
    public static int REQUEST_OVERLAY_PERMISSION = 1802;

    @BindView(R.id.notification_recycler_view)
    RecyclerView notificationRecyclerView;

    @BindView(R.id.sound_recycler_view)
    RecyclerView soundRecyclerView;

    @BindView(R.id.sound_title)
    TextView soundTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private Preference selectedPreference = null;

    /**
     * Get the custom sound title to display in preference.
     *
     * @return the custom sound title
     */
    private String getCustomSoundTitle() {

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        String customSoundTitle = "";
        // The stored value is either a ringtone URI string or the marker NOTIFICATION_NONE that
        // onActivityResult writes when the picker returns no ringtone.
        String customSoundUri = preferences.getString(getString(R.string.preferences_key_notification_custom_sound), null);

        Ringtone customSound = null;
        if (customSoundUri != null) {
            customSound = RingtoneManager.getRingtone(getContext(), Uri.parse(customSoundUri));
        }

        // With nothing stored, or no ringtone for the stored URI, the phone ringer's default
        // setting is tried next.
        if (customSound == null) {
            String ringerDefault = PhoneRinger.getInstance().getDefaultRingtoneSetting();
            if (ringerDefault != null) {
                customSound = RingtoneManager.getRingtone(getContext(), Uri.parse(ringerDefault));
            } else {
                // No stored sound and no ringer default gives an empty subtitle.
                return customSoundTitle;
            }
        }

        // A ringer default exists but no ringtone could be loaded for it, so the row shows the
        // unknown label.
        if (customSound == null) {
            customSoundTitle = getResources().getString(R.string.unknown);
        } else {
            // The silent marker wins over the ringtone title so that the row reads silent rather
            // than a title for the marker URI.
            if ("NOTIFICATION_NONE".equals(customSoundUri)) {
                customSoundTitle = getResources().getString(R.string.silent);
            } else {
                customSoundTitle = customSound.getTitle(getContext());
            }
        }

        return customSoundTitle;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.notification_prefs_layout, container, false);
        // Fills the fields marked for view binding, so the toolbar and both lists can be used
        // below.
        ButterKnife.bind(this, root);

        viewModel = new ViewModelProvider(this, viewModelFactory).get(PreferenceViewModel.class);

        // Setup the Toolbar
        if (isConnectedAndEnabled()) {
            getBus().post(new DetailFragmentToolbarConfiguration(new ToolbarConfiguration()
                    .withToolbar(toolbar)));
            setupToolbar(toolbar, null);

        } else if (isAlternateNetworkActive()) {
            getBus().post(new DetailFragmentToolbarConfiguration(new ToolbarConfiguration()
                    .withToolbar(toolbar)
                    .withTitle(R.string.preferences_sound_notification_notification_title)
                    .withBackButton()
                    .withBackButtonDrawableResourceId(R.drawable.ic_arrow_back)));
            setupToolbar(toolbar, null);
        } else {
            TextMeUp.getUIBus().post(new ToolbarConfiguration()
                    .withToolbar(toolbar)
                    .withTitle(R.string.preferences_sound_notification_notification_title)
                    .withBackButton()
                    .withBackButtonDrawableResourceId(R.drawable.ic_arrow_back));
        }

        // From O onward the sound list gets no adapter in onResume, so its header is hidden to
        // match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            soundTitle.setVisibility(View.GONE);
        }

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The layout manager is set on every resume; the adapter is reused if it already exists.
        notificationRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        if (notificationAdapter == null) {
            notificationAdapter = new NotificationPrefsAdapter(viewModel);
        }
        notificationRecyclerView.setAdapter(notificationAdapter);

        // Below O only; on newer versions sound settings are not shown in this screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            soundRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            if (soundAdapter == null) {
                soundAdapter = new SoundPrefsAdapter(viewModel);
            }
            soundRecyclerView.setAdapter(soundAdapter);
        }

        NotificationHelper notificationHelper = NotificationHelper3.getInstance(getContext());
        // Lets the notification helper pick up values that may have changed while the fragment was
        // paused.
        notificationHelper.readPreferences(getActivity(), preferences);

        // Re-registers the contact-support observer on every resume, see the method below.
        observeContactSupportRequests();
    }

    /**
     * Observes with the fragment as owner, and this runs on every resume. Earlier observers for
     * this owner are removed first, so only one observer is active at a time.
     */
    private void observeContactSupportRequests() {
        viewModel.isContactSupportRequestedLiveData().removeObservers(this);
        viewModel.isContactSupportRequestedLiveData().observe(this, isContactSupportRequested -> handleContactSupportRequest(isContactSupportRequested));
    }

    private void handleContactSupportRequest(Boolean isContactSupportRequested) {
        // Only a true value opens the FAQ; false is the value showFaq posts back after handling a
        // request.
        if (isContactSupportRequested) {
            showFaq();
        }
    }

    /**
     * Opens the FAQ URL in a custom tab, and falls back to an in-app web view fragment if
     * launching the tab throws.
     */
    public void showFaq() {
        // Without an attached activity there is no context for the tab or fragment transaction, so
        // the request is left unconsumed.
        if (getActivity() == null) {
            return;
        }

        // Consume the request
        viewModel.isContactSupportRequestedLiveData().postValue(false);

        boolean tabsSession = true;

        // Create the intent
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        // The tab uses the app primary color, fade animations both ways and shows the page title.
        builder.setToolbarColor(getResources().getColor(R.color.colorPrimary));
        builder.setStartAnimations(getActivity(), R.anim.fade_in, R.anim.fade_out);
        builder.setExitAnimations(getActivity(), R.anim.fade_in, R.anim.fade_out);
        builder.setShowTitle(tabsSession);
        CustomTabsIntent customTabsIntent = builder.build();
        String webFaqUrl = viewModel.getFAQUrl(getActivity());
        // The helper prepares the intent before launch, using the same URL that launchUrl opens.
        CustomTabsHelper.prepareIntent(getActivity(), customTabsIntent, webFaqUrl);
        try {
            customTabsIntent.launchUrl(getActivity(), Uri.parse(webFaqUrl));
        } catch (Exception e) {
            AppLogger.Companion.e("Chrome Not Available Error - defaulting to webView");
            Fragment fragment = new WebViewFragment();
            Bundle args = new Bundle();
            // The web view fragment reads the URL from its arguments under this exact key,
            // including its spelling.
            args.putString("WebViewActivity.URl", webFaqUrl);
            fragment.setArguments(args);
            if (getActivity() != null) {
                // The fragment is added on top of the activity container and put on the back
                // stack, so back returns to this screen.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, fragment, WebViewFragment.TAG)
                        .addToBackStack(WebViewFragment.TAG)
                        .commit();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView and onResume, because both adapters and
        // getCustomSoundTitle use it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    @Override
    public boolean handleBackPressed() {
        // On the alternate network, back is consumed and a sticky flagged event with this
        // fragment's tag is posted instead of the default back handling.
        if (isAlternateNetworkActive()) {
            getBus().post(new FlaggedEvent(TAG).markSticky());
            return true;
        } else {
            return super.handleBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Asks the user to allow drawing over other apps before chat heads can be enabled; the
     * positive button opens the system overlay permission screen for this package.
     */
    private void showOverlayPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogStyle)
                .setTitle(getContext().getString(R.string.need_permission))
                .setMessage(getContext().getString(R.string.permission_explanation_draw_over))
                .setPositiveButton(getContext().getString(com.tapjoy.android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getContext().getPackageName()));
                        // The outcome of the settings screen is checked in onActivityResult under
                        // REQUEST_OVERLAY_PERMISSION.
                        startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION);
                    }
                }).setNegativeButton(getContext().getString(com.tapjoy.android.R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel stores chat heads as off, redraws the list so the switch follows,
                        // and refreshes the notification helper.
                        preferences.edit().putBoolean(getString(R.string.preferences_key_notification_enable_disable_chatheads), false).apply();
                        notificationAdapter.notifyDataSetChanged();
                        NotificationHelper notificationHelper = NotificationHelper3.getInstance(getContext());
                        notificationHelper.readPreferences(getActivity(), preferences);
                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        // Dismissing the dialog stores chat heads as off in the same way as
                        // cancel.
                        preferences.edit().putBoolean(getString(R.string.preferences_key_notification_enable_disable_chatheads), false).apply();
                        notificationAdapter.notifyDataSetChanged();
                        NotificationHelper notificationHelper = NotificationHelper3.getInstance(getContext());
                        notificationHelper.readPreferences(getActivity(), preferences);
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_RINGTONE_PICKER) {
            // A cancelled picker returns no data; nothing is saved and the helper refresh and
            // super call below are skipped.
            if (data == null) return;
            Uri ringtone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            // The picker gives a null URI when silent is chosen, which is stored as the
            // NOTIFICATION_NONE marker read back by getCustomSoundTitle.
            if (ringtone == null) {
                preferences.edit().putString(getString(R.string.preferences_key_notification_custom_sound), "NOTIFICATION_NONE").apply();
            } else {
                preferences.edit().putString(getString(R.string.preferences_key_notification_custom_sound), ringtone.toString()).apply();
            }

            // The analytics tone parameter is "none" for silent, otherwise the chosen URI string.
            TextMeUp.getAnalyticsBus().post(new AnalyticsEvent("text_tone").putParam("tone", ringtone == null ? "none" : ringtone.toString()));

            if (soundAdapter != null) {
                // soundAdapter is null from O onward, hence the check.
                soundAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_OVERLAY_PERMISSION) {
            // The stored chat-heads flag follows whether the permission is granted after
            // returning, not what the user tapped in the dialog.
            if (Settings.canDrawOverlays(getContext())) {
                preferences.edit().putBoolean(getString(R.string.preferences_key_notification_enable_disable_chatheads), true).apply();
            } else {
                preferences.edit().putBoolean(getString(R.string.preferences_key_notification_enable_disable_chatheads), false).apply();
            }
            if (notificationAdapter != null) {
                notificationAdapter.notifyDataSetChanged();
            }
        }
        // Runs for every request code, including ones this fragment did not start.
        NotificationHelper notificationHelper = NotificationHelper3.getInstance(getContext());
        notificationHelper.readPreferences(getActivity(), preferences);

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lists the notification switches; on older versions it is also the base of SoundPrefsAdapter,
     * which reuses its view holder and binding flag.
     */
    public class NotificationPrefsAdapter extends RecyclerView.Adapter<NotificationPrefsAdapter.NotificationPrefsViewHolder> {

        /**
         * Keeps its own reference to the view model, used only for push test requests.
         */
        private PreferenceViewModel viewModel;

        public NotificationPrefsAdapter(PreferenceViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public NotificationPrefsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            NotificationPreferencesFragment.NotificationPrefsAdapter.NotificationPrefsViewHolder vh = new NotificationPreferencesFragment.NotificationPrefsAdapter.NotificationPrefsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.material_preference_item, parent, false));
            return vh;
        }

        /**
         * True while onBindViewHolder sets switch states, so the checked-change listeners ignore
         * those programmatic changes instead of writing them back as user edits. Each adapter
         * instance has its own flag.
         */
        boolean binding = false;

        @Override
        public void onBindViewHolder(NotificationPrefsViewHolder holder, int position) {

            binding = true;

            // From O onward rows are bound by position only, and the master enable state below is
            // not applied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                bindViewHolderModern(holder, position);
                binding = false;
                return;
            }

            // Below O the view type from getItemViewType picks the row; for example position 5
            // gives 1001, the chat-heads row.
            switch (getItemViewType(position)) {
                case 999:
                    holder.title.setText(getString(R.string.preferences_sound_notification_notification_title));
                    // The master notifications switch defaults to on when the key was never
                    // written.
                    if (preferences.getBoolean(getString(R.string.preferences_key_notification_enable_disable), true)) {
                        holder.subTitle.setText(getString(R.string.preferences_summary_active));
                    } else {
                        holder.subTitle.setText(getString(R.string.preferences_summary_inactive));
                    }
                    holder.enableSwitch.setVisibility(View.VISIBLE);
                    if (preferences.getBoolean(getString(R.string.preferences_key_notification_enable_disable), true)) {
                        holder.enableSwitch.setChecked(true);
                    } else {
                        holder.enableSwitch.setChecked(false);
                    }
                    break;
                case 1:
                    holder.title.setText(getString(R.string.preferences_notification_vibration_title));
                    holder.subTitle.setText(getString(R.string.preferences_notification_vibration_summary));
                    holder.enableSwitch.setVisibility(View.VISIBLE);
                    if (preferences.getBoolean(getString(R.string.preferences_key_notification_vibration), false)) {
                        holder.enableSwitch.setChecked(true);
                    } else {
                        holder.enableSwitch.setChecked(false);
                    }
                    break;
                case 2:
                    holder.title.setText(getString(R.string.preferences_notification_phone_led_title));
                    holder.subTitle.setText(getString(R.string.preferences_notification_phone_led_summary));
                    holder.enableSwitch.setVisibility(View.VISIBLE);
                    if (preferences.getBoolean(getString(R.string.preferences_key_notification_phone_led), false)) {
                        holder.enableSwitch.setChecked(true);
                    } else {
                        holder.enableSwitch.setChecked(false);
                    }
                    break;
                case 3:
                    holder.title.setText(getString(R.string.preferences_notification_preview_title));
                    holder.subTitle.setText(getString(R.string.preferences_notification_preview_summary));
                    holder.enableSwitch.setVisibility(View.VISIBLE);
                    // With no stored preview value, the switch starts from the helper's current
                    // content visibility.
                    if (preferences.getBoolean(getString(R.string.preferences_key_notification_preview), NotificationHelper.isContentVisible())) {
                        holder.enableSwitch.setChecked(true);
                    } else {
                        holder.enableSwitch.setChecked(false);
                    }
                    break;
                case 4:
                    holder.title.setText(getString(R.string.preferences_notification_reminder_title));
                    holder.subTitle.setText(getString(R.string.preferences_notification_reminder_summary));
                    holder.enableSwitch.setVisibility(View.VISIBLE);
                    if (preferences.getBoolean(getString(R.string.preferences_key_notification_reminder), true)) {
                        holder.enableSwitch.setChecked(true);
                    } else {
                        holder.enableSwitch.setChecked(false);
                    }
                    break;
                case 1004:
                    holder.title.setText(getString(R.string.preferences_notification_push_test_title));
                    holder.subTitle.setText(getString(R.string.preferences_notification_push_test_subtitle));

                    holder.enableSwitch.setVisibility(View.INVISIBLE);
                    // The push test row has no usable switch; it stays invisible to keep the
                    // layout, and the whole row takes the tap.
                    holder.view.setOnClickListener(this::onPushTestClick);
                    break;
                case 1000:
                    holder.title.setText(getString(R.string.preferences_notification_alert_banner_title));
                    holder.subTitle.setText(getString(R.string.preferences_notification_alert_banner_summary));
                    holder.enableSwitch.setVisibility(View.VISIBLE);
                    if (preferences.getBoolean(getString(R.string.preferences_key_notification_alert_banner), false)) {
                        holder.enableSwitch.setChecked(true);
                    } else {
                        holder.enableSwitch.setChecked(false);

                    }
                    break;
                case 1001:
                    holder.title.setText(getString(R.string.preferences_notification_chat_heads_title));
                    holder.subTitle.setText(getString(R.string.preferences_notification_chat_heads_summary));
                    holder.enableSwitch.setVisibility(View.VISIBLE);
                    if (preferences.getBoolean(getString(R.string.preferences_key_notification_enable_disable_chatheads), false)) {
                        holder.enableSwitch.setChecked(true);
                    } else {
                        holder.enableSwitch.setChecked(false);

                    }
                    break;
            }

            // With notifications off, every switch except the master one at position 0 is
            // disabled; for example row 1 (vibration) becomes disabled but keeps its checked
            // state.
            if (preferences.getBoolean(getString(R.string.preferences_key_notification_enable_disable), true)) {
                holder.enableSwitch.setEnabled(true);
            } else {
                if (position != 0) {
                    holder.enableSwitch.setEnabled(false);
                }
            }

            binding = false;
        }

        @Override
        public int getItemCount() {
            // Five rows from O onward, seven below; these counts must match the positions handled
            // in the bind methods and getItemViewType.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return 5;
            }
            return 7;
        }

        @Override
        public int getItemViewType(int position) {
            // Below O positions 0 to 6 map to 999, 1, 2, 3, 4, 1001 and 1004; from O onward the
            // type equals the position, 0 to 4.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                switch (position) {
                    case 0:
                        return 999;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        return position;
                    case 5:
                        return 1001;
                    case 6:
                        return 1004;
                }
            }
            return position;
        }

        /**
         * Row view holder; its listeners use the view type to know which preference a switch
         * controls.
         */
        public class NotificationPrefsViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.root)
            ConstraintLayout view;
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.subtitle)
            TextView subTitle;
            @BindView(R.id.enableSwitch)
            Switch enableSwitch;
            @BindView(R.id.separator)
            View separator;

            /**
             * The listener set is chosen by SDK level so that its view type checks match the types
             * this adapter assigns on that version.
             */
            public NotificationPrefsViewHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    setupLegacySwitchListener();
                } else {
                    setupModernSwitchListener();
                }
            }

            private void setupModernSwitchListener() {
                enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // Ignores changes made by onBindViewHolder through setChecked.
                        if (binding) {
                            return;
                        }
                        // Message preview
                        if (getItemViewType() == 0) {
                            preferences.edit().putBoolean(getString(R.string.preferences_key_notification_preview), isChecked).apply();
                            CoreApiService.updateSettings(new UpdateSettingsRequest(getActivity(), null, null).setKey("push.message.preview").setValue(isChecked));

                            TextMeUp.getAnalyticsBus().post(new AnalyticsEvent("message_preview").putParam("enabled", isChecked));
                        }

                        // Unread reminder
                        if (getItemViewType() == 1) {
                            preferences.edit().putBoolean(getString(R.string.preferences_key_notification_reminder), isChecked).apply();

                            TextMeUp.getAnalyticsBus().post(new AnalyticsEvent("unread_reminder").putParam("enabled", isChecked));
                        }

                        // Chat heads
                        if (getItemViewType() == 2) {

                            boolean toggle = isChecked;

                            if (isChecked) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (!Settings.canDrawOverlays(getContext())) {
                                        // The reported value becomes false, so the Batch attribute
                                        // and analytics record chat heads as off until permission
                                        // is granted.
                                        toggle = false;
                                        showOverlayPermissionDialog();
                                    } else {
                                        preferences.edit().putBoolean(getString(R.string.preferences_key_notification_enable_disable_chatheads), toggle).apply();
                                    }
                                } else {
                                    preferences.edit().putBoolean(getString(R.string.preferences_key_notification_enable_disable_chatheads), toggle).apply();
                                }
                            } else {
                                preferences.edit().putBoolean(getString(R.string.preferences_key_notification_enable_disable_chatheads), toggle).apply();
                                // Turning chat heads off also posts a dismiss event on the app
                                // event bus.
                                TextMeUp.getEventBus().post(new ChatHeadDismissEvent());
                            }


                            Batch.User.editor().setAttribute("has_chat_heads", toggle).save();
                            TextMeUp.getAnalyticsBus().post(new AnalyticsEvent("chat_heads").putParam("enabled", toggle));
                        }

                        NotificationHelper notificationHelper = NotificationHelper3.getInstance(getContext());
                        // Every switch change, including ignored types, ends with the helper
                        // re-reading preferences.
                        notificationHelper.readPreferences(getActivity(), preferences);
                    }
                });
            }

            /**
             * Used below O by both adapters, so it handles types from the notification list (999,
             * 1 to 4, 1000, 1001) and from the sound list (1003).
             */
            private void setupLegacySwitchListener() {
                enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (binding) {
                            return;
                        }
                        // Notifications enable / disable
                        if (getItemViewType() == 999) {
                            preferences.edit().putBoolean(getString(R.string.preferences_key_notification_enable_disable), isChecked).apply();
                            TextMeUp.getAnalyticsBus().post(new AnalyticsEvent("notification").putParam("enabled", isChecked));
                        }

                        // Vibrate
                        if (getItemViewType() == 1) {
                            preferences.edit().putBoolean(getString(R.string.preferences_key_notification_vibration), isChecked).apply();
                            TextMeUp.getAnalyticsBus().post(new AnalyticsEvent("notification_vibrate").putParam("enabled", isChecked));
                        }

                        // Phone LED
                        if (getItemViewType() == 2) {
                            preferences.edit().putBoolean(getString(R.string.preferences_key_notification_phone_led), isChecked).apply();
                            TextMeUp.getAnalyticsBus().post(new AnalyticsEvent("notification_led").putParam("enabled", isChecked));
                        }

                        // Message preview
                        if (getItemViewType() == 3) {
                            preferences.edit().putBoolean(getString(R.string.preferences_key_notification_preview), isChecked).apply();
                            CoreApiService.updateSettings(new UpdateSettingsRequest(getActivity(), null, null).setKey("push.message.preview").setValue(isChecked));

                            TextMeUp.getAnalyticsBus().post(new AnalyticsEvent("message_preview").putParam("enabled", isChecked));
                        }

                        // Unread reminder
                        if (getItemViewType() == 4) {
                            preferences.edit().putBoolean(getString(R.string.preferences_key_notification_reminder), isChecked).apply();

                            TextMeUp.getAnalyticsBus().post(new AnalyticsEvent("unread_reminder").putParam("enabled", isChecked));
                        }

                        // Show in Alert bar enable / disable
                        if (getItemViewType() == 1000) {
                            preferences.edit().putBoolean(getString(R.string.preferences_key_notification_alert_banner), isChecked).apply();
                        }

                        // Chat heads
                        if (getItemViewType() == 1001) {

                            // Same permission flow as the modern listener; see the chat-heads
                            // branch there.
                            boolean toggle = isChecked;

                            if (isChecked) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (!Settings.canDrawOverlays(getContext())) {
                                        toggle = false;
                                        showOverlayPermissionDialog();
                                    } else {
                                        preferences.edit().putBoolean(getString(R.string.preferences_key_notification_enable_disable_chatheads), toggle).apply();
                                    }
                                } else {
                                    preferences.edit().putBoolean(getString(R.string.preferences_key_notification_enable_disable_chatheads), toggle).apply();
                                }
                            } else {
                                preferences.edit().putBoolean(getString(R.string.preferences_key_notification_enable_disable_chatheads), toggle).apply();
                                TextMeUp.getEventBus().post(new ChatHeadDismissEvent());
                            }


                            Batch.User.editor().setAttribute("has_chat_heads", toggle).save();
                            TextMeUp.getAnalyticsBus().post(new AnalyticsEvent("chat_heads").putParam("enabled", toggle));
                        }

                        // Notification Sound status
                        if (getItemViewType() == 1003) {
                            preferences.edit().putBoolean(getString(R.string.preferences_key_notification_enable_disable_ringtone), isChecked).apply();
                            TextMeUp.getAnalyticsBus().post(new AnalyticsEvent("notification_sound").putParam("enabled", isChecked));
                        }

                        if (getItemViewType() == 999) {
                            // Notify main and sounds prefs to update
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    notifyItemRangeChanged(0, getItemCount());
                                    soundAdapter.notifyItemRangeChanged(0, soundAdapter.getItemCount());
                                }
                            });
                        } else {
                            // The view type is passed as the position; for types 1 to 4 the two
                            // are the same.
                            notifyItemChanged(getItemViewType());
                        }

                        NotificationHelper notificationHelper = NotificationHelper3.getInstance(getContext());
                        notificationHelper.readPreferences(getActivity(), preferences);
                    }
                });
            }
        }

        /**
         * Both push test rows send the request through the view model with the current activity.
         */
        private void onPushTestClick(View view) {
            viewModel.requestPushTest(getActivity());
        }

        /**
         * Binds the five O-and-newer rows by position: preview, unread reminder, chat heads, more
         * settings and push test.
         */
        private void bindViewHolderModern(NotificationPrefsViewHolder holder, int position) {
            switch (position) {
                case 0:
                    holder.title.setText(getString(R.string.preferences_notification_preview_title));
                    holder.subTitle.setText(getString(R.string.preferences_notification_preview_summary));
                    holder.enableSwitch.setVisibility(View.VISIBLE);
                    // Preview falls back to the helper's content visibility when no value is
                    // stored, as in the legacy row.
                    if (preferences.getBoolean(getString(R.string.preferences_key_notification_preview), NotificationHelper.isContentVisible())) {
                        holder.enableSwitch.setChecked(true);
                    } else {
                        holder.enableSwitch.setChecked(false);
                    }
                    break;
                case 1:
                    holder.title.setText(getString(R.string.preferences_notification_reminder_title));
                    holder.subTitle.setText(getString(R.string.preferences_notification_reminder_summary));
                    holder.enableSwitch.setVisibility(View.VISIBLE);
                    if (preferences.getBoolean(getString(R.string.preferences_key_notification_reminder), true)) {
                        holder.enableSwitch.setChecked(true);
                    } else {
                        holder.enableSwitch.setChecked(false);
                    }
                    break;
                case 2:
                    holder.title.setText(getString(R.string.preferences_notification_chat_heads_title));
                    holder.subTitle.setText(getString(R.string.preferences_notification_chat_heads_summary));
                    holder.enableSwitch.setVisibility(View.VISIBLE);
                    if (preferences.getBoolean(getString(R.string.preferences_key_notification_enable_disable_chatheads), false)) {
                        holder.enableSwitch.setChecked(true);
                    } else {
                        holder.enableSwitch.setChecked(false);
                    }
                    break;
                case 3:
                    holder.title.setText(getString(R.string.preferences_notification_more_settings));
                    holder.subTitle.setText(getString(R.string.preferences_notification_more_settings_summary));
                    // The more-settings row has no switch and no reserved space; tapping it opens
                    // the system-level notification settings through the host activity.
                    holder.enableSwitch.setVisibility(View.GONE);
                    holder.view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The cold-start check decides which activity class the host is cast
                            // to; the cast must match the activity actually hosting this fragment.
                            if (ColdStartChecker.INSTANCE.shouldShowColdStart()) {
                                ((NewMainActivity2) getActivity()).openNotificationSettings(null);
                            } else {
                                ((NewMainActivity) getActivity()).openNotificationSettings(null);
                            }
                        }
                    });

                    // This row hides its separator.
                    holder.separator.setVisibility(View.GONE);
                    break;
                case 4:
                    holder.title.setText(getString(R.string.preferences_notification_push_test_title));
                    holder.subTitle.setText(getString(R.string.preferences_notification_push_test_subtitle));
                    holder.enableSwitch.setVisibility(View.INVISIBLE);
                    // Like the legacy push test row, the switch stays invisible and the row takes
                    // the tap.
                    holder.view.setOnClickListener(this::onPushTestTapped);
                    break;
            }
        }

        private void onPushTestTapped(View view) {
            viewModel.requestPushTest(getActivity());
        }
    }

    /**
     * Two-row sound list below O: a sound on or off switch and a custom-sound picker row. It
     * inherits the legacy listener and its own binding flag from NotificationPrefsAdapter.
     */
    public class SoundPrefsAdapter extends NotificationPrefsAdapter {

        public SoundPrefsAdapter(PreferenceViewModel viewModel) {
            super(viewModel);
        }

        @Override
        public NotificationPrefsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The holder is created with this adapter as outer instance, so its listener reads
            // this adapter's binding flag and notifies this adapter.
            SoundPrefsAdapter.NotificationPrefsViewHolder vh = new SoundPrefsAdapter.NotificationPrefsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.material_preference_item, parent, false));
            return vh;
        }

        // Replace the contents of a view (invoked by the layout manager)

        @Override
        public void onBindViewHolder(NotificationPrefsViewHolder holder, int position) {

            binding = true;

            // Type 1003 is the sound switch, off by default; type 1002 opens the ringtone picker.
            switch (getItemViewType(position)) {

                case 1003:
                    holder.title.setText(getString(R.string.preferences_notification_ringtone_title));
                    holder.subTitle.setText(getString(R.string.preferences_notification_ringtone_summary));
                    holder.enableSwitch.setVisibility(View.VISIBLE);
                    if (preferences.getBoolean(getString(R.string.preferences_key_notification_enable_disable_ringtone), false)) {
                        holder.enableSwitch.setChecked(true);
                    } else {
                        holder.enableSwitch.setChecked(false);
                    }
                    break;
                case 1002:
                    holder.title.setText(getString(R.string.preferences_notification_custom_sound_title));
                    // The subtitle shows the stored or default ringtone title, the silent label,
                    // the unknown label or nothing; see getCustomSoundTitle.
                    holder.subTitle.setText(getCustomSoundTitle());
                    holder.enableSwitch.setVisibility(View.GONE);
                    holder.view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                            // The picker is preselected with the stored URI, with nothing for the
                            // silent marker, or with the system default notification sound when
                            // nothing is stored.
                            String currentRingtoneSetting = preferences.getString(getString(R.string.preferences_key_notification_custom_sound), null);
                            Uri currentlySelected = null;
                            if (currentRingtoneSetting != null) {
                                if (!currentRingtoneSetting.equalsIgnoreCase("NOTIFICATION_NONE")) {
                                    currentlySelected = Uri.parse(currentRingtoneSetting);
                                }
                            } else {
                                currentlySelected = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            }

                            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, currentlySelected);
                            // The picked URI is saved in onActivityResult under
                            // REQUEST_RINGTONE_PICKER.
                            startActivityForResult(intent, REQUEST_RINGTONE_PICKER);
                        }
                    });

                    break;

            }

            // Unlike the notification list, both rows here are disabled when notifications are
            // off; row 1002 has no visible switch, so this only affects the sound switch.
            if (preferences.getBoolean(getString(R.string.preferences_key_notification_enable_disable), true)) {
                holder.enableSwitch.setEnabled(true);
            } else {
                holder.enableSwitch.setEnabled(false);
            }

            binding = false;

        }

        @Override
        public int getItemCount() {
            // Fixed at two rows, matching the two types handled in onBindViewHolder.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 maps to 1003 and position 1 to 1002; any other position would return
            // itself and bind nothing.
            switch (position) {
                case 0:
                    return 1003;
                case 1:
                    return 1002;
                default:
                    return position;
            }
        }
    }

}
