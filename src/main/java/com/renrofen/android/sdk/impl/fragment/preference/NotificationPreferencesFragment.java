/*
 * Shows the notification switches and keeps each one in step with the default SharedPreferences.
 * The factory method sets the preference XML and the notification manager. onCreate gets the
 * SharedPreferences (and, in a fragment the system recreated, the application's notification
 * manager), onPreferencesAttached finds each switch by key, makes this fragment its change
 * listener, and loads the saved values. After that, onPreferenceChange writes every toggle back
 * with commit(). The master switch enables or disables all the other switches. The preview
 * switch also posts a settings request on the core API bus. The chat-heads switch checks the
 * overlay permission on API 23 and later, then asks the notification manager to reread its
 * preferences.
 */
package com.renrofen.android.sdk.impl.fragment.preference;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.api.core.request.UpdateSettingsRequest;
import com.renrofen.android.sdk.base.application.AbstractBaseApplication;
import com.renrofen.android.sdk.base.feature.toolbar.ToolBarConfiguration;
import com.renrofen.android.sdk.base.fragment.config.FragmentConfiguration;
import com.renrofen.android.sdk.base.fragment.declaration.FragmentDeclaration;
import com.renrofen.android.sdk.base.fragment.preference.PreferenceDetailsFragment;
import com.renrofen.android.sdk.notification.AbstractNotificationManager;
import com.renrofen.android.sdk.util.device.Device;

/**
 * A {@link PreferenceDetailsFragment} subclass.
 */
public class NotificationPreferencesFragment extends PreferenceDetailsFragment {

    /** TAG **/
    public static final String TAG = NotificationPreferencesFragment.class.getSimpleName();

    /**
     * The server-side settings key sent with the preview value. It is not the local
     * SharedPreferences key, which comes from R.string.preferences_key_notification_preview.
     */
    private static final String NOTIFICATION_PREVIEW_KEY = "push.message.preview";

    /** Dependencies **/
    private SharedPreferences mSharedPreferences;
    /** This manager will receive the call back for the events related to preferences **/
    private AbstractNotificationManager mNotificationManager;
    /** Preferences **/
    private SwitchPreference mPreferenceNotificationsState = null;
    /**
     * The switches below are null until onPreferencesAttached assigns them, so onPreferenceChange
     * depends on that method having run first.
     */
    private SwitchPreference mPreferenceNotificationsVibrationState = null;
    private SwitchPreference mPreferenceNotificationsLEDState = null;
    private SwitchPreference mPreferenceNotificationsRingtoneState = null;
    private SwitchPreference mPreferenceNotificationsPreview = null;
    private SwitchPreference mPreferenceNotificationsAlertBanner = null;
    private SwitchPreference mPreferenceNotificationsChatHeads = null;

    /**
     * Every use is guarded by a null check, and nothing in this class assigns it.
     */
    private Preference mPreferenceNotificationCustomRingtone = null;



    /* FACTORY */
    /**
     * Get a new instance of this fragment
     * @param notificationManager The manager to notify about the modified user preferences related to the notification.
     */
    public static NotificationPreferencesFragment newInstance(AbstractNotificationManager notificationManager) {                    Log.d(TAG, "newInstance");
        // Chained calls such as forTablet() set up the rest of the state after this factory
        // returns.
        NotificationPreferencesFragment fragment = new NotificationPreferencesFragment();
        // The XML must declare SwitchPreferences under every key that onPreferencesAttached looks
        // up, because each lookup is cast and used without a null check.
        fragment.setPreferenceXml(R.xml.preferences_notification); // Setting for the notification fragment
        // The manager is stored straight into the field (after a recreation onCreate takes
        // the application's); onPreferenceChange calls it whenever the chat-heads switch changes.
        fragment.mNotificationManager = notificationManager;

        return fragment;
    }

    public NotificationPreferencesFragment forTablet() {
        // Sets the tablet flag that getToolBarConfiguration reads later.
        mIsForTablet = true;
        return this;
    }


    /* FRAGMENT LIFECYCLE */

    @Override
    public @NonNull
    FragmentDeclaration onInit(@NonNull Device.Screen.Orientation orientation) {
        // Return necessary information about the layout of the view
        FragmentDeclaration fragmentDeclaration = new FragmentDeclaration()
                .withLayoutId(R.layout.preference_list_content);

        return fragmentDeclaration;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The preference XML binds to the same default SharedPreferences, so the values read and
        // written here match what the switches show.
        this.mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // A fragment the system recreated did not go through newInstance, so it takes the
        // application's manager, the one NotificationPreferencesContainerFragment passes.
        if (this.mNotificationManager == null) {
            this.mNotificationManager = AbstractBaseApplication.getNotificationManager();
        }

    }


    @Override
    public @NonNull
    FragmentConfiguration onConfigure(@NonNull Device.Screen.Orientation orientation) {
        // The toolbar configuration is built each time this is called, so it follows the tablet
        // flag as it stands at that point.
        FragmentConfiguration configuration = new FragmentConfiguration()
                .withToolBarConfiguration(getToolBarConfiguration());
        return configuration;
    }

    private ToolBarConfiguration getToolBarConfiguration() {
        ToolBarConfiguration toolBarConfiguration = new ToolBarConfiguration(this);

        // On a tablet the title goes in the secondary toolbar on a white background with no icon,
        // and the container has hidden its own toolbar.
        if (mIsForTablet) {
            toolBarConfiguration.withSecondaryTitleId(R.string.fragment_preferences_sound_notification_title)
                    .withSecondaryBackgroundColorId(R.color.white)
                    .withoutSecondaryToolbarIcon();
        } else {
            // On a phone the main toolbar shows a white title and a back icon.
            toolBarConfiguration.withTitleId(R.string.fragment_preferences_sound_notification_title)
                    .withTitleColorId(R.color.white)
                    .withBackIcon();

        }
        return toolBarConfiguration;

    }
    /* PREFERENCES */

    @Override
    public void onPreferencesAttached(PreferenceScreen preferenceScreen) {

        // Each switch is looked up by its string key and cast straight to SwitchPreference; a
        // missing key or a different preference type would fail here.
        mPreferenceNotificationsState = (SwitchPreference) preferenceScreen
                .findPreference(getString(R.string.preferences_key_notification_enable_disable));
        // Every switch reports to this fragment, so all changes go through onPreferenceChange.
        mPreferenceNotificationsState.setOnPreferenceChangeListener(this);

        mPreferenceNotificationsVibrationState = (SwitchPreference) preferenceScreen
                .findPreference(getString(R.string.preferences_key_notification_vibration));
        mPreferenceNotificationsVibrationState.setOnPreferenceChangeListener(this);

        mPreferenceNotificationsLEDState = (SwitchPreference) preferenceScreen
                .findPreference(getString(R.string.preferences_key_notification_phone_led));
        mPreferenceNotificationsLEDState.setOnPreferenceChangeListener(this);

        mPreferenceNotificationsRingtoneState = (SwitchPreference) preferenceScreen
                .findPreference(getString(R.string.preferences_key_notification_enable_disable_ringtone));
        mPreferenceNotificationsRingtoneState.setOnPreferenceChangeListener(this);

        mPreferenceNotificationsPreview = (SwitchPreference) preferenceScreen
                .findPreference(getString(R.string.preferences_key_notification_preview));
        mPreferenceNotificationsPreview.setOnPreferenceChangeListener(this);
        mPreferenceNotificationsAlertBanner = (SwitchPreference) preferenceScreen
                .findPreference(getString(R.string.preferences_key_notification_alert_banner));
        mPreferenceNotificationsAlertBanner.setOnPreferenceChangeListener(this);
        mPreferenceNotificationsChatHeads = (SwitchPreference) preferenceScreen
                .findPreference(getResources().getString(R.string.preferences_key_notification_enable_disable_chatheads));
        mPreferenceNotificationsChatHeads.setOnPreferenceChangeListener(this);

        // Get notifications preferences state from the Shared Preferences
        // NOTIFICATIONS
        Boolean notificationsAreActivated = mSharedPreferences.getBoolean(getString(R.string.preferences_key_notification_enable_disable), true);
        // Notifications default to enabled when nothing has been saved yet. For example, on a
        // fresh install the switch is checked and the summary reads active.
        mPreferenceNotificationsState.setChecked(notificationsAreActivated);
        mPreferenceNotificationsState.setSummary(
                notificationsAreActivated ?
                        getString(R.string.preferences_summary_active)
                        : getString(R.string.preferences_summary_inactive));

        // VIBRATION
        mPreferenceNotificationsVibrationState.setEnabled(notificationsAreActivated);
        // Each dependent switch is enabled only while the master switch is on, but it keeps its
        // own saved value either way. The default here is true.
        mPreferenceNotificationsVibrationState.setChecked(
                mSharedPreferences.getBoolean(getString(R.string.preferences_key_notification_vibration), true));

        // LED
        mPreferenceNotificationsLEDState.setEnabled(notificationsAreActivated);
        // The LED switch defaults to on and follows the master switch's enabled state.
        mPreferenceNotificationsLEDState.setChecked(
                mSharedPreferences.getBoolean(getString(R.string.preferences_key_notification_phone_led), true));

        // RINGTONE
        mPreferenceNotificationsRingtoneState.setEnabled(notificationsAreActivated);
        // The ringtone switch defaults to on and follows the master switch's enabled state.
        mPreferenceNotificationsRingtoneState.setChecked(
                mSharedPreferences.getBoolean(getString(R.string.preferences_key_notification_enable_disable_ringtone), true));

        // PREVIEW
        mPreferenceNotificationsPreview.setEnabled(notificationsAreActivated);
        // The preview switch defaults to on. Loading it here does not post the server request;
        // only a user change does.
        mPreferenceNotificationsPreview.setChecked(
                mSharedPreferences.getBoolean(getString(R.string.preferences_key_notification_preview), true));

        // ALERT BANNER
        mPreferenceNotificationsAlertBanner.setEnabled(notificationsAreActivated);
        // The alert banner switch defaults to on and follows the master switch's enabled state.
        mPreferenceNotificationsAlertBanner.setChecked(
                mSharedPreferences.getBoolean(getString(R.string.preferences_key_notification_alert_banner), true));

        // ALERT CHAT HEADS
        mPreferenceNotificationsChatHeads.setEnabled(notificationsAreActivated);
        // Chat heads are the only switch that defaults to off, since turning them on can need the
        // overlay permission.
        mPreferenceNotificationsChatHeads.setChecked(
                mSharedPreferences.getBoolean(getResources().getString(R.string.preferences_key_notification_enable_disable_chatheads), false));

    }


    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {

        // Keys are compared without regard to case against each resource string, and a key that
        // matches no branch does nothing but return true.
        String preferenceKey = preference.getKey();

        /**
         * NOTIFICATIONS
         */
        if (preferenceKey.equalsIgnoreCase(getString(R.string.preferences_key_notification_enable_disable))) {

            // Update shared preferences
            mSharedPreferences.edit().putBoolean(getString(R.string.preferences_key_notification_enable_disable), (Boolean) newValue).commit();

            // Update preference
            ((SwitchPreference) preference).setChecked((Boolean) newValue);
            // The summary follows the new master value right away. For example, turning it off
            // shows the inactive summary and disables the six dependent switches.
            mPreferenceNotificationsState.setSummary(
                    ((Boolean) newValue) ?
                            getString(R.string.preferences_summary_active)
                            : getString(R.string.preferences_summary_inactive));

            // Update other preferences state dependently
            mPreferenceNotificationsVibrationState.setEnabled((Boolean) newValue);
            // The dependent switches are disabled, not unchecked, so their saved values come back
            // unchanged when notifications are turned on again.
            mPreferenceNotificationsLEDState.setEnabled((Boolean) newValue);
            mPreferenceNotificationsRingtoneState.setEnabled((Boolean) newValue);
            mPreferenceNotificationsPreview.setEnabled((Boolean) newValue);
            mPreferenceNotificationsAlertBanner.setEnabled((Boolean) newValue);
            mPreferenceNotificationsChatHeads.setEnabled((Boolean) newValue);
            // Null is checked because this preference is not looked up in onPreferencesAttached.
            if(mPreferenceNotificationCustomRingtone != null) {
                mPreferenceNotificationCustomRingtone.setEnabled((Boolean) newValue);
            }

            /**
             * VIBRATION
             */
        } else if (preferenceKey.equalsIgnoreCase(getString(R.string.preferences_key_notification_vibration))) {

            // Save new state
            mSharedPreferences.edit().putBoolean(preferenceKey, (Boolean) newValue).commit();

            // Update the preference state
            ((SwitchPreference) preference).setChecked((Boolean) newValue);

            /**
             * LED
             */
        } else if (preferenceKey.equalsIgnoreCase(getString(R.string.preferences_key_notification_phone_led))) {
            // Save new state
            mSharedPreferences.edit().putBoolean(preferenceKey, (Boolean) newValue).commit();

            // Update the preference state
            ((SwitchPreference) preference).setChecked((Boolean) newValue);

            /**
             * RINGTONE
             */
        } else if (preferenceKey.equalsIgnoreCase(getString(R.string.preferences_key_notification_enable_disable_ringtone))) {
            // Save new state
            mSharedPreferences.edit().putBoolean(preferenceKey, (Boolean) newValue).commit();

            // Update the preference state
            ((SwitchPreference) preference).setChecked((Boolean) newValue);

            // The custom ringtone entry also follows the ringtone switch, guarded against null in
            // the same way.
            if(mPreferenceNotificationCustomRingtone != null) {
                mPreferenceNotificationCustomRingtone.setEnabled((Boolean) newValue);
            }

            /**
             * PREVIEW
             */
        } else if (preferenceKey.equalsIgnoreCase(getString(R.string.preferences_key_notification_preview))) {
            // Save new state
            mSharedPreferences.edit().putBoolean(preferenceKey, (Boolean) newValue).commit();

            // Update the preference state
            ((SwitchPreference) preference).setChecked((Boolean) newValue);

            // Besides the local save, the new preview value is posted to the core API bus as an
            // UpdateSettingsRequest under NOTIFICATION_PREVIEW_KEY; null is passed for the other
            // two constructor arguments.
            AbstractBaseApplication.getCoreApiBus().post(
                    new UpdateSettingsRequest(getActivity(), null, null)
                            .setKey(NOTIFICATION_PREVIEW_KEY).setValue(((Boolean) newValue).booleanValue()));

            /**
             * ALERT BANNER
             */
        } else if (preferenceKey.equalsIgnoreCase(getString(R.string.preferences_key_notification_alert_banner))) {
            // Save new state
            mSharedPreferences.edit().putBoolean(preferenceKey, (Boolean) newValue).commit();

            // Update the preference state
            ((SwitchPreference) preference).setChecked((Boolean) newValue);

            /**
             * CHAT HEADS
             */
        } else if (preferenceKey.equalsIgnoreCase(getResources().getString(R.string.preferences_key_notification_enable_disable_chatheads))) {

            // Stays true unless turning the switch on needs a permission the app does not have.
            boolean toContinue = true;

            // Chat heads need the draw over other apps permission
            if(Boolean.valueOf(newValue.equals(Boolean.valueOf(true))) && Build.VERSION.SDK_INT >= 23) {
                // Settings.canDrawOverlays only exists from API 23 on, and that is why the SDK
                // check comes first; below 23 the switch is saved with no permission check.
                if(!Settings.canDrawOverlays(getContext())) {
                    // Without the permission the new value is not saved and the switch is set to
                    // unchecked, while the dialog sends the user to system settings.
                    toContinue = false;
                    requestDrawOverPermission();
                }
            }

            // Turning chat heads off always gets here, because the permission check only applies
            // when the new value is true.
            if (toContinue) {
                // Save new state
                mSharedPreferences.edit().putBoolean(preferenceKey, (Boolean) newValue).commit();
                // Update the preference state
                ((SwitchPreference) preference).setChecked((Boolean) newValue);
            } else {
                ((SwitchPreference) preference).setChecked(false);
            }

            // Notify the notification manager to modify the behavior according the modified preference
            this.mNotificationManager.updateUserPreferences(getActivity(), mSharedPreferences);
            return toContinue;
        }

        // Returning true here accepts the change, so the Preference framework also applies the new
        // value.
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Clicks need no handling here; they are all reported as handled.
        return true;
    }

    private void requestDrawOverPermission() {

        // The dialog only explains the need; the permission itself is granted on the system
        // overlay settings screen, and the switch must be toggled again afterwards.
        new AlertDialog.Builder(getContext())
                .setTitle(getContext().getString(R.string.need_permission))
                .setMessage(getContext().getString(R.string.permission_explanation_draw_over))
                .setPositiveButton(getContext().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Starts the system overlay permission screen, which exists from
                                // API 23 on, matching the only path that shows this dialog.
                                getContext().startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
                            }
                        })
                .setNegativeButton(getContext().getString(R.string.cancel), null)
                .create().show();

    }
}
