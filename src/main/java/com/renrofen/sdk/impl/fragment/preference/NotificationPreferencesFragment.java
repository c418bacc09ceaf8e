/*
 * Shows the notification and sound settings screen, storing each toggle in the default
 * SharedPreferences and pushing the stored set to ConversationNotifier after changes. onCreate
 * loads the preferences; onCreateView binds views and configures the toolbar for the tablet, phone
 * or other layout; onResume attaches a NotificationPrefsAdapter and, below Android O, a
 * SoundPrefsAdapter. Each row holder picks a legacy or modern switch listener by SDK level;
 * listeners write preferences and send analytics, and some rows also update server settings or a
 * Batch attribute. A suppressListener flag keeps binding from triggering them, and the sound
 * picker and overlay permission flows return through onActivityResult, keyed by request code.
 */
package com.renrofen.sdk.impl.fragment.preference;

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
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.Preference;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.batch.android.Batch;
import com.batch.android.BatchUserDataEditor;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.renrofen.sdk.api.core.request.HotspotOptInRequest;
import com.renrofen.sdk.api.core.RequestQueue;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.util.SdkSettings;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.activity.NewMainActivity;
import com.renrofen.textme3.event.ScreenEvent;
import com.renrofen.textme3.event.AnalyticsEvent2;
import com.renrofen.textme3.ToolbarEvent;
import com.renrofen.textme3.ConversationNotifier;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.phone.PhoneRingtoneSettings;
import com.renrofen.textme3.widget.chatHeads.ChatHeadsHandler;

/**
 * Methods called unqualified here, such as isTabletLayout, isPhoneLayout, getBus, attachToolbar
 * and handleBackPressed, come from BaseFragment2 or its supertypes.
 */
public class NotificationPreferencesFragment extends BaseFragment2 {

    /**
     * The simple class name serves as the log tag and as the screen id in the back ScreenEvent.
     */
    public static final String TAG = NotificationPreferencesFragment.class.getSimpleName();
    @Bind(com.facebook.ads.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.notification_recycler_view)
    RecyclerView notificationRecyclerView;
    /**
     * Created in the first onResume and reused on later resumes. It is also refreshed by the
     * overlay dialog and by onActivityResult.
     */
    NotificationPrefsAdapter notificationAdapter;

    @Bind(R.id.sound_recycler_view)
    RecyclerView soundRecyclerView;
    /**
     * Only created below Android O. On O and later it stays null, which is why onActivityResult
     * checks it before refreshing.
     */
    SoundPrefsAdapter soundAdapter;

    @Bind(R.id.sound_title)
    TextView soundTitle;

    /**
     * The activity's default SharedPreferences, set in onCreate. Every adapter and listener reads
     * and writes it, so it must be set before onCreateView and onResume run.
     */
    private SharedPreferences preferences;

    /**
     * onActivityResult uses these request codes to tell the ringtone picker result (1800) from the
     * overlay settings result (1802).
     */
    public static int RINGTONE_REQUEST_CODE = 1800;
    public static int RESERVED_REQUEST_CODE = 1801;
    public static int OVERLAY_REQUEST_CODE = 1802;

    private Preference preference = null;

    public NotificationPreferencesFragment() {
        // Required empty constructor
    }

    /**
     * @return A new instance of fragment NotificationPreferencesFragment.
     */
    public static NotificationPreferencesFragment newInstance() {
        Log.d(TAG, "newInstance");
        NotificationPreferencesFragment fragment = new NotificationPreferencesFragment();
        return fragment;
    }


    /**
     * Builds the subtitle of the custom sound row from the stored sound key, with a fallback to
     * the phone ringtone setting. A stored NOTIFICATION_NONE gives the silent string, and a stored
     * URI that RingtoneManager resolves gives that ringtone's title. With nothing stored and
     * PhoneRingtoneSettings returning null, the result is an empty string. If the fallback URI
     * resolves to no Ringtone, the result is the unknown string.
     */
    private String getSoundTitle() {

        Uri defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The value is null when no sound was ever picked. The equalsIgnoreCase check below
        // returns false for a null argument, so it needs no null guard.
        String soundUrlString = preferences.getString(getString(R.string.preferences_key_notification_custom_sound), null);
        Ringtone ringtone = null;
        // A stored value of "NOTIFICATION_NONE" means the user picked no sound, shown as silent.
        if ("NOTIFICATION_NONE".equalsIgnoreCase(soundUrlString)) {
            return getResources().getString(R.string.silent);
        }
        // A stored URI that no longer resolves leaves ringtone null, so it falls through to the
        // same fallback as having no stored key.
        if (soundUrlString != null) {
            ringtone = RingtoneManager.getRingtone(getContext(), Uri.parse(soundUrlString));
        }

        if (ringtone == null) {
            // The empty title is returned only when there is neither a usable stored sound nor a
            // phone ringtone URI.
            String defaultSound = PhoneRingtoneSettings.getInstance().getRingtoneUri();
            if (defaultSound == null) {
                return "";
            } else {
                ringtone = RingtoneManager.getRingtone(getContext(), Uri.parse(defaultSound));
            }
        }

        if (ringtone == null) {
            return getResources().getString(R.string.unknown);
        } else if (ringtone.getTitle(getContext()).equals("RINGTONE_NONE")) {
            return getResources().getString(R.string.silent);
        } else {
            return ringtone.getTitle(getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound before the toolbar branch, because the branch reads the
        // toolbar field.
        final View v = inflater.inflate(R.layout.notification_prefs_layout, container, false);
        bindViews(this, v);

        // The tablet layout posts a bare toolbar event. The phone layout also adds the title, up
        // button and back arrow. Both then attach the toolbar with a null second argument.
        if (isTabletLayout()) {
            postEvent(getBus(), new ToolbarEvent(new ToolbarBuilder().withToolbar(toolbar)));
            attachToolbar(toolbar, null);
        } else if (isPhoneLayout()) {
            postEvent(getBus(), new ToolbarEvent(new ToolbarBuilder().withToolbar(toolbar).withTitle(R.string.preferences_sound_notification_notification_title).withUpButton()
                    .withNavigationIcon(R.drawable.ic_arrow_back)));
            attachToolbar(toolbar, null);
        } else {
            // In the remaining layout, the builder itself is posted on the UI bus, and
            // attachToolbar is not called.
            postEvent(TextMeUp.getUiBus(), new ToolbarBuilder().withToolbar(toolbar).withTitle(R.string.preferences_sound_notification_notification_title).withUpButton()
                    .withNavigationIcon(R.drawable.ic_arrow_back));

        }

        // From Android O the sound section header is hidden. This matches onResume, which only
        // fills the sound list below O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            soundTitle.setVisibility(View.GONE);
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The layout manager is recreated on every resume while the adapter instance is kept, so
        // rows rebind their state from preferences each time.
        notificationRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        if (notificationAdapter == null) {
            notificationAdapter = new NotificationPrefsAdapter();
        }
        notificationRecyclerView.setAdapter(notificationAdapter);

        // Only below O does the sound list get a layout manager and adapter; on later versions
        // soundAdapter is never created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            soundRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            if (soundAdapter == null) {
                soundAdapter = new SoundPrefsAdapter();
            }
            soundRecyclerView.setAdapter(soundAdapter);
        }

        // Reapplies the stored preferences on each resume so the notifier matches them whenever
        // this screen returns to the foreground.
        ConversationNotifier conversationNotifier = ConversationNotifier.getInstance(getContext());
        conversationNotifier.applyPreferences(getActivity(), preferences);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView and onResume, which both read preferences.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    @Override
    public boolean handleBackPressed() {
        // Only the phone layout consumes back, by posting a back ScreenEvent. Other layouts defer
        // to the base class result.
        if (isPhoneLayout()) {
            postEvent(getBus(), new ScreenEvent(TAG).back());
            return true;
        }

        return super.handleBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Asks for the draw-over permission that chat heads need from Marshmallow on. OK opens the
     * system overlay settings page for this package, and its result returns under
     * OVERLAY_REQUEST_CODE. Cancel and dismissal both store chat heads as off, rebind the list and
     * reapply notifier preferences.
     */
    private void showOverlayPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(getContext().getString(R.string.need_permission))
                .setMessage(getContext().getString(R.string.permission_explanation_draw_over))
                .setPositiveButton(getContext().getString(com.tapjoy.android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Request Drawn over permission settings page.
                        startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getContext().getPackageName())), OVERLAY_REQUEST_CODE);
                    }
                })
                .setNegativeButton(getContext().getString(com.tapjoy.android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Writing false and rebinding all rows makes the chat heads switch, which
                        // the listener left checked on screen, redraw unchecked while
                        // suppressListener is set.
                        preferences.edit().putBoolean(getString(R.string.preferences_key_notification_enable_disable_chatheads), false).commit();
                        notificationAdapter.notifyDataSetChanged();
                        ConversationNotifier conversationNotifier = ConversationNotifier.getInstance(getContext());
                        conversationNotifier.applyPreferences(getActivity(), preferences);

                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // AlertDialog buttons also dismiss the dialog, so this runs after OK as
                        // well. The preference then stays false until onActivityResult rewrites it
                        // from canDrawOverlays.
                        preferences.edit().putBoolean(getString(R.string.preferences_key_notification_enable_disable_chatheads), false).commit();
                        notificationAdapter.notifyDataSetChanged();
                        ConversationNotifier conversationNotifier = ConversationNotifier.getInstance(getContext());
                        conversationNotifier.applyPreferences(getActivity(), preferences);
                    }
                });

        builder.create().show();
    }

    /**
     * Handles the two request codes. Then, for any code, it reapplies notifier preferences and
     * calls super, unless a ringtone result arrives without data, which returns before both.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RINGTONE_REQUEST_CODE) {
            if (data == null) {
                return;
            }

            // The picker returns a null picked URI when silence is chosen. That case is stored as
            // the NOTIFICATION_NONE key, which getSoundTitle and the picker launch both read.
            Uri uri = (Uri) readParcelableExtra(data, RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

            if (uri == null) {
                preferences.edit().putString(getString(R.string.preferences_key_notification_custom_sound), "NOTIFICATION_NONE").commit();
            } else {
                preferences.edit().putString(getString(R.string.preferences_key_notification_custom_sound), uri.toString()).commit();
            }
            // The analytics tone value is none for silence, or otherwise the full URI string.
            postEvent(TextMeUp.getAnalyticsBus(), new AnalyticsEvent2("text_tone").putString("tone", uri == null ? "none" : uri.toString()));
            // Null on Android O and later, where the sound list is never set up.
            if (this.soundAdapter != null){
                soundAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == OVERLAY_REQUEST_CODE) {
            // Overlay request result

            if (Settings.canDrawOverlays(getContext())) {
                // The preference follows the actual permission state, not resultCode. Returning
                // from settings with permission granted turns chat heads on, and without
                // permission turns them off.
                preferences.edit().putBoolean(getString(R.string.preferences_key_notification_enable_disable_chatheads), true).commit();
            } else {
                preferences.edit().putBoolean(getString(R.string.preferences_key_notification_enable_disable_chatheads), false).commit();
            }
            if (this.notificationAdapter != null) {
                notificationAdapter.notifyDataSetChanged();
            }
        }
        // Runs for every request code, including codes this fragment did not start.
        ConversationNotifier conversationNotifier = ConversationNotifier.getInstance(getContext());
        conversationNotifier.applyPreferences(getActivity(), preferences);

        super.onActivityResult(requestCode, resultCode, data);
    }

    // SafeDK instrumented call: skipped when the SDK is disabled.
    public static void bindViews(Object target, View source) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        // When this returns early, no ButterKnife binding happens and the @Bind fields stay
        // unassigned.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        // ButterKnife.bind locates the generated ViewBinder for the target's class and runs its
        // bind. Only that call falls inside the measurement.
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, source);
        instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    // SafeDK instrumented call: returns an empty object for a null intent.
    public static Parcelable readParcelableExtra(Intent intent, String name) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getParcelableExtra(Ljava/lang/String;)Landroid/os/Parcelable;");
        if (intent == null) {
            return (Parcelable) DexBridge.generateEmptyObject("Landroid/os/Parcelable;");
        }
        // Unlike the other helpers, this one has no SDK flag check; only a null intent changes the
        // path. onActivityResult casts the result to Uri.
        return intent.getParcelableExtra(name);
    }

    // SafeDK instrumented call: skipped when the SDK is disabled.
    public static void postEvent(Bus bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        // Toolbar, screen and analytics events posted from the fragment pass through this check.
        // When the otto flag is off, the event is dropped without error.
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.c(event);
        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }

    /**
     * Backs the main notification list. getItemViewType maps positions to row codes, bindHolder
     * fills each row from preferences by code, and the holder's listener writes back using the
     * same codes.
     */
    public class NotificationPrefsAdapter extends RecyclerView.Adapter {

        /**
         * The holders' switch listeners return at once while this is true, so setChecked calls
         * during binding write no preferences and send no analytics. Each adapter instance has its
         * own flag, and a holder reads the flag of the adapter that created it.
         */
        boolean suppressListener = false;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((NotificationPrefsViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Every row uses the same material_preference_item layout, whatever the viewType.
         * onCreateViewHolder goes through this method so SoundPrefsAdapter can replace it.
         */
        public NotificationPrefsViewHolder createHolder(ViewGroup parent, int viewType) {
            return new NotificationPrefsViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.material_preference_item, parent, false));
        }


        /**
         * The flag is set before any setChecked call. From O on, bindHolderModern fills rows by
         * position and returns early, which skips the enabled-state rule at the end.
         */
        public void bindHolder(NotificationPrefsViewHolder holder, int position) {
            suppressListener = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                bindHolderModern(holder, position);
                // Cleared before the early return as well, so the flag never stays true after a
                // modern bind.
                suppressListener = false;
                return;
            }

            // Type codes below O: 999 for the master switch at position 0; 1 to 4 for vibration,
            // LED, preview and reminder; 1000 for the alert banner; and 1001 for chat heads.
            switch (getItemViewType(position)) {

                case 1:
                    holder.title.setText(getString(R.string.preferences_notification_vibration_title));
                    holder.subTitle.setText(getString(R.string.preferences_notification_vibration_summary));
                    holder.enableSwitch.setVisibility(View.VISIBLE);
                    // Missing keys default to false here and for LED, alert banner and chat heads,
                    // and to true for reminder and the master switch. Preview uses
                    // SdkSettings.defaultPreviewEnabled.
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
                    if (preferences.getBoolean(getString(R.string.preferences_key_notification_preview), SdkSettings.defaultPreviewEnabled())) {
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

                case 999:
                    holder.title.setText(getString(R.string.preferences_sound_notification_notification_title));
                    // The master row reads the enable key twice: once for the active or inactive
                    // subtitle and once for the switch.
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

            // Send notification switch depends on the Enable/Disable notifications
            if (preferences.getBoolean(getString(R.string.preferences_key_notification_enable_disable),  true)) {
                // With the master key on or missing, every switch on this list is enabled.
                holder.enableSwitch.setEnabled(true);
            } else {

                // exclude Send Notification for disable
                if (position != 0) {
                    // With the master key off, every row except position 0 (the master itself,
                    // type 999) is greyed out, so the master can still be turned back on.
                    holder.enableSwitch.setEnabled(false);
                }
            }

            suppressListener = false;
        }


        @Override
        public int getItemCount() {
            // Below Lollipop there are 7 rows, positions 0 to 6, with position 5 being the alert
            // banner. From Lollipop until O there are 6 rows and no banner. From O on there are 4
            // rows, filled by bindHolderModern.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return 7;
            } else {
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 4 : 6;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // From O on the type equals the position, 0 to 3, which is what the modern listener
            // compares against.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return position;
            }

            switch (position) {
                case 0:
                    return 999;
                // Position 5 is the alert banner only below Lollipop; on later versions the list
                // ends there with chat heads. Position 6 exists only below Lollipop, and positions
                // 1 to 4 map to themselves.
                case 5:
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        return 1000;
                    } else {
                        return 1001;
                    }
                case 6:
                    return 1001;
            }
            return position;
        }

        /**
         * Rows on O and later: 0 is preview, 1 is reminder, 2 is chat heads, and 3 is a row
         * without a switch that calls openNotificationSettings on the host activity.
         */
        private void bindHolderModern(NotificationPrefsViewHolder holder, int position) {
            switch (position) {

                case 0:
                    holder.title.setText(getString(R.string.preferences_notification_preview_title));
                    holder.subTitle.setText(getString(R.string.preferences_notification_preview_summary));
                    holder.enableSwitch.setVisibility(View.VISIBLE);
                    if (preferences.getBoolean(getString(R.string.preferences_key_notification_preview), SdkSettings.defaultPreviewEnabled())) {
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
                    holder.enableSwitch.setVisibility(View.GONE);
                    // Only row 3 gets a click listener and a hidden separator. The cast requires
                    // the host activity to be a NewMainActivity.
                    holder.view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((NewMainActivity) getActivity()).openNotificationSettings((String) null);
                        }
                    });
                    holder.separator.setVisibility(View.GONE);
                    break;

            }
        }

        /**
         * The listener chosen at construction must match the adapter's code scheme: legacy codes
         * below O, positions from O on.
         */
        public class NotificationPrefsViewHolder extends RecyclerView.ViewHolder {

            @Bind(com.loopme.R.id.title)
            TextView title;
            @Bind(R.id.subtitle)
            TextView subTitle;
            @Bind(R.id.enableSwitch)
            SwitchCompat enableSwitch;

            @Bind(R.id.root)
            RelativeLayout view;

            @Bind(com.renrofen.freetone.R.id.separator)
            View separator;

            public NotificationPrefsViewHolder(View itemView) {
                super(itemView);
                bindViews(this, itemView);

                // This is the same SDK test that bindHolder and getItemViewType use, so a holder's
                // listener and its row codes always agree.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    attachLegacyListener();
                } else {
                    attachModernListener();
                }

            }

            /**
             * Branches on the holder's current view type, which on O and later equals its
             * position. Every change that passes the flag ends with
             * ConversationNotifier.applyPreferences.
             */
            private void attachModernListener() {
                enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if (suppressListener) {
                            return;
                        }

// Push Notification Preview
                        if (getItemViewType() == 0) {
                            preferences.edit().putBoolean(getString(R.string.preferences_key_notification_preview), isChecked).commit();
                            // Preview is also sent to the server through RequestQueue as the
                            // push.message.preview setting, carrying the new value.
                            RequestQueue.updateSettings(new HotspotOptInRequest(getActivity(), null, null).withKey("push.message.preview").withValue(isChecked));
                            postEvent(TextMeUp.getAnalyticsBus(), new AnalyticsEvent2("message_preview")
                                    .putBoolean("enabled", isChecked));
                        }

// On Item Selected Reminder
                        if (getItemViewType() == 1) {
                            preferences.edit().putBoolean(getString(R.string.preferences_key_notification_reminder), isChecked).commit();
                            postEvent(TextMeUp.getAnalyticsBus(), new AnalyticsEvent2("unread_reminder")
                                    .putBoolean("enabled", isChecked));
                        }

// On Item Selected Chat Heads
                        if (getItemViewType() == 2) {
                            if (isChecked) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    // for API level >= Marshmallow, go through overlay permission.
                                    if (!Settings.canDrawOverlays(getContext())) {
                                        // Without overlay permission nothing is written here.
                                        // isChecked becomes false for the Batch attribute and
                                        // analytics below, and the dialog or onActivityResult
                                        // later decides the stored value.
                                        isChecked = false;
                                        showOverlayPermissionDialog();
                                    } else {
                                        preferences.edit().putBoolean(getString(R.string.preferences_key_notification_enable_disable_chatheads), isChecked).commit();
                                    }
                                } else {
                                    // Below Marshmallow no overlay permission is asked for.
                                    preferences.edit().putBoolean(getString(R.string.preferences_key_notification_enable_disable_chatheads), isChecked).commit();
                                }
                            } else {
                                // Turning chat heads off also posts a new ChatHeadsHandler on the
                                // chat heads bus.
                                preferences.edit().putBoolean(getString(R.string.preferences_key_notification_enable_disable_chatheads), isChecked).commit();
                                postEvent(TextMeUp.getChatHeadsBus(), new ChatHeadsHandler());
                            }

                            // Each of the three Batch helpers returns early or null when the
                            // com.batch flag is off. Because all three check the same flag, a null
                            // from one step reaches only a step that also returns before using it.
                            saveUserData(setUserAttribute(batchUserEditor(), "has_chat_heads", isChecked));
                            postEvent(TextMeUp.getAnalyticsBus(), new AnalyticsEvent2("chat_heads")
                                    .putBoolean("enabled", isChecked));
                        }

                        // Runs after every switch change that passes the flag, including types
                        // that matched no branch.
                        ConversationNotifier conversationNotifier = ConversationNotifier.getInstance(getContext());
                        conversationNotifier.applyPreferences(getActivity(), preferences);
                    }

                    // Returns null when Batch is disabled; otherwise it returns the Batch user
                    // editor, with the call timed.
                    public BatchUserDataEditor batchUserEditor() {
                        Logger.d("Batch|SafeDK: Call> Lcom/batch/android/Batch$User;->editor()Lcom/batch/android/BatchUserDataEditor;");
                        if (!DexBridge.isSDKEnabled("com.batch")) {
                            return null;
                        }
                        StartTimeStats instance = StartTimeStats.getInstance();
                        instance.startMeasure("com.batch",
                                "Lcom/batch/android/Batch$User;->editor()Lcom/batch/android/BatchUserDataEditor;");
                        BatchUserDataEditor editor = Batch.User.editor();
                        instance.stopMeasure("Lcom/batch/android/Batch$User;->editor()Lcom/batch/android/BatchUserDataEditor;");
                        return editor;
                    }

                    // Saves the editor's pending attribute changes, timed; it returns without
                    // touching the editor when Batch is disabled.
                    public void saveUserData(BatchUserDataEditor editor) {
                        Logger.d("Batch|SafeDK: Call> Lcom/batch/android/BatchUserDataEditor;->save()V");
                        if (!DexBridge.isSDKEnabled("com.batch")) {
                            return;
                        }
                        StartTimeStats instance = StartTimeStats.getInstance();
                        instance.startMeasure("com.batch", "Lcom/batch/android/BatchUserDataEditor;->save()V");
                        editor.save();
                        instance.stopMeasure("Lcom/batch/android/BatchUserDataEditor;->save()V");
                    }

                    // Sets one boolean attribute and returns the editor Batch hands back, which
                    // saveUserData then receives.
                    public BatchUserDataEditor setUserAttribute(BatchUserDataEditor editor, String key, boolean value) {
                        Logger.d("Batch|SafeDK: Call> Lcom/batch/android/BatchUserDataEditor;->setAttribute(Ljava/lang/String;Z)Lcom/batch/android/BatchUserDataEditor;");
                        if (!DexBridge.isSDKEnabled("com.batch")) {
                            return null;
                        }
                        StartTimeStats instance = StartTimeStats.getInstance();
                        instance.startMeasure("com.batch",
                                "Lcom/batch/android/BatchUserDataEditor;->setAttribute(Ljava/lang/String;Z)Lcom/batch/android/BatchUserDataEditor;");
                        BatchUserDataEditor result = editor.setAttribute(key, value);
                        instance.stopMeasure("Lcom/batch/android/BatchUserDataEditor;->setAttribute(Ljava/lang/String;Z)Lcom/batch/android/BatchUserDataEditor;");
                        return result;
                    }

                    // A copy of the fragment's postEvent inside the listener, with the same otto
                    // flag check and timing.
                    public void postEvent(Bus bus, Object event) {
                        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
                        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
                            return;
                        }
                        StartTimeStats instance = StartTimeStats.getInstance();
                        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
                        bus.c(event);
                        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
                    }
                });
            }

            /**
             * Handles type codes 999, 1 to 4, 1000, 1001 and 1003. Code 1003 comes from sound
             * rows, because SoundPrefsAdapter holders also get this listener below O.
             */
            private void attachLegacyListener() {
                enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if (suppressListener) {
                            return;
                        }

// Send Notification Preferences
                        if (getItemViewType() == 999) {
                            // The master switch also changes the enabled state of every other
                            // switch, which the refresh further down applies.
                            preferences.edit().putBoolean(getString(R.string.preferences_key_notification_enable_disable), isChecked).commit();
                            postEvent(TextMeUp.getAnalyticsBus(), new AnalyticsEvent2("notification")
                                    .putBoolean("enabled", isChecked));
                        }

// On Item Selected Vibration
                        if (getItemViewType() == 1) {
                            preferences.edit().putBoolean(getString(R.string.preferences_key_notification_vibration), isChecked).commit();
                            postEvent(TextMeUp.getAnalyticsBus(), new AnalyticsEvent2("notification_vibrate")
                                    .putBoolean("enabled", isChecked));
                        }

// On Item Selected LED
                        if (getItemViewType() == 2) {
                            preferences.edit().putBoolean(getString(R.string.preferences_key_notification_phone_led), isChecked).commit();
                            postEvent(TextMeUp.getAnalyticsBus(), new AnalyticsEvent2("notification_led")
                                    .putBoolean("enabled", isChecked));
                        }

// Push Notification Preview
                        if (getItemViewType() == 3) {
                            // Handled the same way as preview in the modern listener, including
                            // the server setting.
                            preferences.edit().putBoolean(getString(R.string.preferences_key_notification_preview), isChecked).commit();
                            RequestQueue.updateSettings(new HotspotOptInRequest(getActivity(), null, null).withKey("push.message.preview").withValue(isChecked));
                            postEvent(TextMeUp.getAnalyticsBus(), new AnalyticsEvent2("message_preview")
                                    .putBoolean("enabled", isChecked));
                        }

// On Item Selected Reminder
                        if (getItemViewType() == 4) {
                            preferences.edit().putBoolean(getString(R.string.preferences_key_notification_reminder), isChecked).commit();
                            postEvent(TextMeUp.getAnalyticsBus(), new AnalyticsEvent2("unread_reminder")
                                    .putBoolean("enabled", isChecked));
                        }

// On Item Selected Alert Banner
                        if (getItemViewType() == 1000) {
                            // The alert banner only writes its preference; no analytics event is
                            // sent.
                            preferences.edit().putBoolean(getString(R.string.preferences_key_notification_alert_banner), isChecked).commit();
                        }

// On Item Selected Chat Heads
                        if (getItemViewType() == 1001) {
                            if (isChecked) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    // for API level >= Marshmallow, go through overlay permission.
                                    if (!Settings.canDrawOverlays(getContext())) {

                                        // Same permission path as the modern listener: nothing is
                                        // stored here, and the dialog or onActivityResult writes
                                        // the final value.
                                        isChecked = false;
                                        showOverlayPermissionDialog();


                                    } else {
                                        preferences.edit().putBoolean(getString(R.string.preferences_key_notification_enable_disable_chatheads), isChecked).commit();
                                    }
                                } else {
                                    // Below Marshmallow no overlay permission is asked for.
                                    preferences.edit().putBoolean(getString(R.string.preferences_key_notification_enable_disable_chatheads), isChecked).commit();
                                }
                            } else {
                                preferences.edit().putBoolean(getString(R.string.preferences_key_notification_enable_disable_chatheads), isChecked).commit();
                                postEvent(TextMeUp.getChatHeadsBus(), new ChatHeadsHandler());
                            }

                            saveUserData(setUserAttribute(batchUserEditor(), "has_chat_heads", isChecked));
                            postEvent(TextMeUp.getAnalyticsBus(), new AnalyticsEvent2("chat_heads")
                                    .putBoolean("enabled", isChecked));
                        }

// Notification sound
                        if (getItemViewType() == 1003) {
                            // The ringtone toggle from the sound list; SoundPrefsAdapter binds its
                            // checked state from the same key.
                            preferences.edit().putBoolean(getString(R.string.preferences_key_notification_enable_disable_ringtone), isChecked).commit();
                            postEvent(TextMeUp.getAnalyticsBus(), new AnalyticsEvent2("notification_sound")
                                    .putBoolean("enabled", isChecked));
                        }


                        // Notify Sound too
                        if (getItemViewType() == 999) {
                            // Posting to the main looper runs the refresh after this callback
                            // returns. Both lists are refreshed because each greys out its
                            // switches based on the master key.
                            Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                            mainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    NotificationPrefsAdapter.this.notifyItemRangeChanged(0, NotificationPrefsAdapter.this.getItemCount());
                                    // soundAdapter is non-null here because the legacy listener
                                    // and soundAdapter both exist only below O, and onResume
                                    // creates soundAdapter before the lists are laid out.
                                    soundAdapter.notifyItemRangeChanged(0, soundAdapter.getItemCount());
                                }
                            });
                        } else {
                            notifyItemChanged(getItemViewType());
                        }
                        ConversationNotifier conversationNotifier = ConversationNotifier.getInstance(getContext());
                        conversationNotifier.applyPreferences(getActivity(), preferences);



                    }

                    // Same Batch editor helper as in the modern listener, returning null when the
                    // com.batch flag is off.
                    public BatchUserDataEditor batchUserEditor() {
                        Logger.d("Batch|SafeDK: Call> Lcom/batch/android/Batch$User;->editor()Lcom/batch/android/BatchUserDataEditor;");
                        if (!DexBridge.isSDKEnabled("com.batch")) {
                            return null;
                        }
                        StartTimeStats instance = StartTimeStats.getInstance();
                        instance.startMeasure("com.batch",
                                "Lcom/batch/android/Batch$User;->editor()Lcom/batch/android/BatchUserDataEditor;");
                        BatchUserDataEditor editor = Batch.User.editor();
                        instance.stopMeasure("Lcom/batch/android/Batch$User;->editor()Lcom/batch/android/BatchUserDataEditor;");
                        return editor;
                    }

                    // Saves pending Batch attribute changes, or returns at once when Batch is
                    // disabled.
                    public void saveUserData(BatchUserDataEditor editor) {
                        Logger.d("Batch|SafeDK: Call> Lcom/batch/android/BatchUserDataEditor;->save()V");
                        if (!DexBridge.isSDKEnabled("com.batch")) {
                            return;
                        }
                        StartTimeStats instance = StartTimeStats.getInstance();
                        instance.startMeasure("com.batch", "Lcom/batch/android/BatchUserDataEditor;->save()V");
                        editor.save();
                        instance.stopMeasure("Lcom/batch/android/BatchUserDataEditor;->save()V");
                    }

                    // Sets the boolean attribute and returns the editor from Batch for the save
                    // step.
                    public BatchUserDataEditor setUserAttribute(BatchUserDataEditor editor, String key, boolean value) {
                        Logger.d("Batch|SafeDK: Call> Lcom/batch/android/BatchUserDataEditor;->setAttribute(Ljava/lang/String;Z)Lcom/batch/android/BatchUserDataEditor;");
                        if (!DexBridge.isSDKEnabled("com.batch")) {
                            return null;
                        }
                        StartTimeStats instance = StartTimeStats.getInstance();
                        instance.startMeasure("com.batch",
                                "Lcom/batch/android/BatchUserDataEditor;->setAttribute(Ljava/lang/String;Z)Lcom/batch/android/BatchUserDataEditor;");
                        BatchUserDataEditor result = editor.setAttribute(key, value);
                        instance.stopMeasure("Lcom/batch/android/BatchUserDataEditor;->setAttribute(Ljava/lang/String;Z)Lcom/batch/android/BatchUserDataEditor;");
                        return result;
                    }

                    // The same otto-gated, timed event post as in the modern listener.
                    public void postEvent(Bus bus, Object event) {
                        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
                        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
                            return;
                        }
                        StartTimeStats instance = StartTimeStats.getInstance();
                        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
                        bus.c(event);
                        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
                    }
                });
            }

            // SafeDK instrumented call: skipped when the SDK is disabled.
            public void bindViews(Object target, View source) {
                // Binds the holder's own @Bind fields under the same butterknife check as the
                // fragment's bindViews, before the constructor attaches a listener to
                // enableSwitch.
                Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
                if (!DexBridge.isSDKEnabled("butterknife")) {
                    return;
                }
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("butterknife",
                        "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
                ButterKnife.bind(target, source);
                instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
            }

        }
    }


    /**
     * The sound list used below O has two rows: the 1003 ringtone switch at position 0 and the
     * 1002 custom sound picker at position 1. It reuses the parent's holder, so the legacy
     * listener handles the ringtone switch.
     */
    public class SoundPrefsAdapter extends NotificationPrefsAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public NotificationPrefsViewHolder createHolder(ViewGroup parent, int viewType) {
            return new NotificationPrefsViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.material_preference_item, parent, false));
        }

        /**
         * Unlike the parent, this greys out every switch when the master key is off, with no
         * exemption for position 0. The picker row has no visible switch anyway.
         */
        @Override
        public void bindHolder(NotificationPrefsViewHolder holder, int position) {
            suppressListener = true;
            switch (getItemViewType(position)) {

                case 1003:

                    holder.title.setText(getString(R.string.preferences_notification_ringtone_title));

                    holder.subTitle.setText(getString(R.string.preferences_notification_ringtone_summary));

                    holder.enableSwitch.setVisibility(View.VISIBLE);
                    // The ringtone switch defaults to off when its key is missing.
                    if (preferences.getBoolean(getString(R.string.preferences_key_notification_enable_disable_ringtone), false)) {
                        holder.enableSwitch.setChecked(true);
                    } else {
                        holder.enableSwitch.setChecked(false);
                    }
                    break;

                case 1002:
                    holder.title.setText(getString(R.string.preferences_notification_custom_sound_title));
                    // The subtitle is recomputed on each bind, so the notifyDataSetChanged call
                    // after a pick shows the new title.
                    holder.subTitle.setText(getSoundTitle());

                    holder.enableSwitch.setVisibility(View.GONE);

                    // Opens the system ringtone picker for notification sounds, preselecting the
                    // current choice. The result comes back in onActivityResult under
                    // RINGTONE_REQUEST_CODE.
                    holder.view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                            putIntExtra(intent, RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                            String soundUrlString = preferences.getString(getString(R.string.preferences_key_notification_custom_sound), null);
                            Uri pickedUri = null;
                            // Preselection: a stored URI is passed as is, the NOTIFICATION_NONE
                            // key passes null so silence is preselected, and a missing key passes
                            // the default notification URI.
                            if (soundUrlString != null) {
                                if (!soundUrlString.equalsIgnoreCase("NOTIFICATION_NONE")) {
                                    pickedUri = Uri.parse(soundUrlString);
                                }
                            } else {
                                pickedUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            }

                            putParcelableExtra(intent, RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, pickedUri);
                            startActivityForResult(intent, RINGTONE_REQUEST_CODE);
                        }

                        // Both intent helpers return a generated Intent for a null intent and
                        // otherwise call putExtra. The click handler ignores their return value
                        // and keeps using its own intent.
                        public Intent putParcelableExtra(Intent intent, String name, Parcelable value) {
                            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtra(Ljava/lang/String;Landroid/os/Parcelable;)Landroid/content/Intent;");
                            if (intent == null) {
                                return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
                            }
                            return intent.putExtra(name, value);
                        }

                        public Intent putIntExtra(Intent intent, String name, int value) {
                            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtra(Ljava/lang/String;I)Landroid/content/Intent;");
                            if (intent == null) {
                                return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
                            }
                            return intent.putExtra(name, value);
                        }
                    });
                    break;

            }

            // The master key's default of true matches the parent adapter, so a missing key leaves
            // both lists enabled.
            if (preferences.getBoolean(getString(R.string.preferences_key_notification_enable_disable), true)) {
                holder.enableSwitch.setEnabled(true);

            } else {
                holder.enableSwitch.setEnabled(false);

            }

            suppressListener = false;
        }


        @Override
        public int getItemCount() {
            // Fixed at two rows. getItemViewType maps positions 0 and 1 to the two sound codes;
            // any other position would return itself and bind nothing.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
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
