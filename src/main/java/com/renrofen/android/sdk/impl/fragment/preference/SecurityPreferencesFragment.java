/*
 * Shows the app-lock part of the preference screen and turns taps on it into numbered actions.
 * newInstance sets the preference XML, and the builder-style methods then configure the instance.
 * onCreate resolves the preference keys, onPreferencesAttached looks up the switch and the
 * change-PIN entry, and updatePreferences syncs both with the app lock manager when the
 * preferences attach and on every resume. Clicks and switch changes go through onActionSelected,
 * which hands the action to a listener if one is set and otherwise navigates to
 * ManagePinCodeFragment.
 */
package com.renrofen.android.sdk.impl.fragment.preference;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.support.annotation.NonNull;
import android.util.Log;

import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.applock.fragment.ManagePinCodeFragment;
import com.renrofen.android.sdk.base.application.AbstractBaseApplication;
import com.renrofen.android.sdk.base.feature.statusbar.StatusBarConfiguration;
import com.renrofen.android.sdk.base.feature.toolbar.ToolBarConfiguration;
import com.renrofen.android.sdk.base.fragment.config.FragmentConfiguration;
import com.renrofen.android.sdk.base.fragment.preference.PreferenceDetailsFragment;
import com.renrofen.android.sdk.navigation.request.SwitchToFragmentRequest;
import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.android.sdk.util.device.Device;

public class SecurityPreferencesFragment extends PreferenceDetailsFragment {

    public static final String TAG = SecurityPreferencesFragment.class.getSimpleName();
    /**
     * Action codes passed to onActionSelected and then to the listener or to
     * ManagePinCodeFragment; they are compared with ==, so each value must stay distinct.
     */
    public static final int ACTION_ACTIVATE_APP_LOCK = 0;
    public static final int ACTION_DEACTIVATE_APP_LOCK = 1;
    public static final int ACTION_CHANGE_PINCODE = 2;
    public static final int ACTION_CHANGE_TIMEOUT = 3;

    private SwitchPreference mPreferenceEnableDisableAppLock = null;
    private String mPreferenceKeyEnableDisableAppLock;

    private Preference mPreferenceChangePinCode = null;
    private String mPreferenceKeyChangePinCode;

    private String mPreferenceKeyChangeTimeout;

    private int mXmlToUse = R.layout.fragment_applock_pin_keyboard;

    /**
     * Colour set used for the tablet portrait toolbar background; it starts as the application
     * default and withColorSet replaces it.
     */
    private ColorSet mColorSet = AbstractBaseApplication.getDefaultColorSet();

    private SharedPreferences mSharedPreferences;

    // Propagates events to parent Activity/Fragment
    private SecurityPreferencesFragmentListener mListener;

    public static SecurityPreferencesFragment newInstance() {

        Log.d(TAG, "newInstance");

        SecurityPreferencesFragment f = new SecurityPreferencesFragment();
        f.setPreferenceXml(R.xml.preferences_security);

        return f;
    }

    /**
     * Returns this so the call can be chained after newInstance; the flag is declared in the base
     * class and switches the toolbar to the tablet layouts below.
     */
    public SecurityPreferencesFragment forTablet() {
        this.mIsForTablet = true;
        return this;
    }

    public SecurityPreferencesFragment withColorSet(final ColorSet colorSet) {
        this.mColorSet = colorSet;
        return this;
    }

    public SecurityPreferencesFragment withLayout(int layoutId) {
        Log.d(TAG, "withLayout " + layoutId);
        this.mXmlToUse = layoutId;
        return this;
    }

    /**
     * The listener must not be null, because it is logged through toString before it is stored.
     * Once set, it receives every action instead of the built-in navigation.
     */
    public SecurityPreferencesFragment withListener(SecurityPreferencesFragmentListener listener) {
        Log.d(TAG, "withListener -> " + listener.toString());
        mListener = listener;
        return this;
    }

    @NonNull
    @Override
    public FragmentConfiguration onConfigure(@NonNull Device.Screen.Orientation orientation) {
        return new FragmentConfiguration()
                .withToolBarConfiguration(getToolBarConfiguration(orientation));
    }

    /**
     * There are three layouts. Tablet landscape puts the title in the secondary toolbar on white
     * with no icon. Tablet portrait shows a white title on the mColorSet primary colour with a
     * back icon. Phones use the application default primary colour with a white title and a back
     * icon. A tablet in any other orientation gets the configuration with nothing added.
     */
    private ToolBarConfiguration getToolBarConfiguration(final Device.Screen.Orientation orientation) {

        ToolBarConfiguration configuration = new ToolBarConfiguration(this);

        if (mIsForTablet) {

            if (orientation == Device.Screen.Orientation.LANDSCAPE) {
                // The title colour here comes from ColorSet.getDefault(), not from mColorSet, so
                // withColorSet does not change this case.
                configuration.withSecondaryTitleId(R.string.fragment_preferences_security_title)
                        .withTitleColorId(ColorSet.getDefault().getPrimaryColorId())
                        .withSecondaryBackgroundColorId(R.color.white)
                        .withoutSecondaryToolbarIcon();
            }
            else if (orientation == Device.Screen.Orientation.PORTRAIT) {
                configuration
                        .withTitleId(R.string.fragment_preferences_security_title)
                        .withTitleColorId(R.color.white)
                        .withSecondaryBackgroundColorId(mColorSet.getPrimaryColorId())
                        .withBackIcon();
            }


        } else {
            configuration.withBackgroundColorId(AbstractBaseApplication.getDefaultColorSet().getPrimaryColorId())
                    .withTitleColorId(R.color.white)
                    .withTitle(getResources().getString(R.string.fragment_preferences_security_title))
                    .withBackIcon();
        }

        return configuration;
    }

    private StatusBarConfiguration getStatusBarConfiguration(int orientation) {
        StatusBarConfiguration configuration = new StatusBarConfiguration(this);
        // Orientation values: 1 = portrait, 2 = landscape
        if (mIsForTablet && orientation != 2 && orientation == 1) {
        }

        return configuration;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Used in onPreferenceChange to read the stored value of the switch.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        mPreferenceKeyEnableDisableAppLock = getString(R.string.preferences_key_security_enable_disable_applock);
        mPreferenceKeyChangePinCode = getString(R.string.preferences_key_security_change_pin_code);
        // The keys are resolved before super.onCreate so they are already set for any preference
        // lookup the base class performs during creation.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the lock state each time the screen returns, so changes made elsewhere while it
        // was paused show up on the switch.
        updatePreferences();
    }


    @Override
    public void onPreferencesAttached(PreferenceScreen root) {
        // The cast assumes this key resolves to a SwitchPreference in the preference XML; both
        // fields must be found here before updatePreferences can run.
        mPreferenceEnableDisableAppLock = (SwitchPreference) root.findPreference(mPreferenceKeyEnableDisableAppLock);
        mPreferenceChangePinCode = root.findPreference(mPreferenceKeyChangePinCode);
        updatePreferences();

    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Keys are compared ignoring case, and a click that matches neither key is ignored.
        // Returning false leaves the click unconsumed.
        if (preference.getKey().equalsIgnoreCase(mPreferenceKeyChangePinCode)) {
            onActionSelected(ACTION_CHANGE_PINCODE);
        }
        else if(preference.getKey().equalsIgnoreCase(mPreferenceKeyChangeTimeout)) {
            onActionSelected(ACTION_CHANGE_TIMEOUT);
        }
        return false;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {

        if (preference.getKey().equalsIgnoreCase(mPreferenceKeyEnableDisableAppLock)) {
            // This reads the value stored before the change, so a switch that is on maps to
            // deactivate and one that is off maps to activate. Returning false below rejects the
            // new value, so the switch keeps its old state until updatePreferences sets it from
            // the app lock manager.
            boolean isActivated = mSharedPreferences.getBoolean(getString(R.string.preferences_key_security_enable_disable_applock), false);
            onActionSelected(isActivated ? ACTION_DEACTIVATE_APP_LOCK : ACTION_ACTIVATE_APP_LOCK);
        }

        return false;
    }

    private void updatePreferences() {

        Log.d(TAG, "updatePreferences");

        // The app lock manager, not the shared preference, decides the state of the switch.
        boolean isAppLockActivated = AbstractBaseApplication.getAppLockManager().isAppLockActivated();

        Log.d(TAG, "AppLock is activated " + isAppLockActivated);

        mPreferenceEnableDisableAppLock.setChecked(isAppLockActivated);
        mPreferenceEnableDisableAppLock.setSummary(isAppLockActivated ? getString(R.string.preferences_summary_active) : getString(R.string.preferences_summary_inactive));
        // The change-PIN entry is only enabled while the lock is active.
        mPreferenceChangePinCode.setEnabled(isAppLockActivated);
    }

    public void onActionSelected(int action) {

        // A listener, if set, takes every action, including ACTION_CHANGE_TIMEOUT. Without a
        // listener, only the activate, deactivate and change-PIN actions navigate, and the timeout
        // action does nothing.
        if(mListener != null) {
            // Propagate reaction
            mListener.onActionSelected(action);
        } else if (action == ACTION_ACTIVATE_APP_LOCK || action == ACTION_DEACTIVATE_APP_LOCK || action == ACTION_CHANGE_PINCODE) {
            try {
                // Posts a navigation request on the bus, from this fragment to a new
                // ManagePinCodeFragment that carries the chosen action code. An
                // IllegalStateException from posting is only logged, so the user stays on this
                // screen.
                getBus().post(new SwitchToFragmentRequest(TAG, ManagePinCodeFragment.TAG)
                        .withFragment(ManagePinCodeFragment.newInstance()
                                .withLayout(R.layout.fragment_applock_manage_pincode)
                                .withAction(action)));
            } catch (IllegalStateException e) {
                Log.e(TAG, e.getMessage());
            }
        }

    }

    /**
     * Listener for security preference actions.
     * Activities or Fragments interested in having this interaction should
     * implements this Listener's interface.
     */
    public interface SecurityPreferencesFragmentListener {
        /**
         * Propagate the selected action to the parent Activity/Fragment
         */
        public void onActionSelected(int action);

    }

}
