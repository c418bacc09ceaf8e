/*
 * Shows the app-lock security settings as a RecyclerView list: one row turns the lock on or off
 * and, while the lock is enabled, a second row changes the PIN. onCreate reads the default shared
 * preferences and the preference keys. onCreateView inflates the layout, binds views and posts a
 * toolbar setup whose content depends on whether the screen is embedded, a dual-pane tablet or
 * neither, and onResume attaches a fresh adapter each time. Row taps and switch changes in
 * SecurityPrefsViewHolder store the switch state and open an AppLockFragment in the detail or
 * master container, added to the back stack. Static helpers wrap ButterKnife binding, fragment
 * replacement and bus posting with DexBridge checks and StartTimeStats timing.
 */
package com.renrofen.sdk.impl.fragment.preference;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.renrofen.sdk.applock.AppLockManager;
import com.renrofen.sdk.applock.fragment.AppLockFragment;
import com.renrofen.sdk.base.application.AbstractBaseApplication;
import com.renrofen.sdk.base.fragment.BaseFragment2;
import com.renrofen.sdk.util.ColorSet;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.model.ScreenEvent;
import com.renrofen.textme3.ToolbarEvent;
import com.renrofen.textme3.ToolbarBuilder;

public class SecurityPreferencesFragment extends BaseFragment2 {


    /**
     * Serves as the log tag and as the identifier in the ScreenEvent posted when back is pressed
     * on a dual-pane tablet.
     */
    public static final String TAG = "SecurityPreferencesFragment";
    /**
     * RecyclerView where to stack items of the menu
     */
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(com.facebook.ads.R.id.toolbar) Toolbar toolbar;
    /**
     * Set in onCreate from the activity's default SharedPreferences, and written by applyLockState
     * under enableKey.
     */
    private SharedPreferences preferences;
    /**
     * Resolved from a string resource in onCreate, so it stays null until that runs.
     */
    private String enableKey;
    private String changePinKey;
    private SwitchPreference applockSwitchPreference = null;
    private Preference changePinPreference = null;
    /**
     * Read from the application once, when the fragment instance is created.
     */
    private ColorSet colorSet = AbstractBaseApplication.getColorSet();

    /**
     * Takes no arguments; all setup happens in the lifecycle methods.
     */
    public static SecurityPreferencesFragment newInstance() {
        Log.d(TAG, "newInstance");

        SecurityPreferencesFragment frag = new SecurityPreferencesFragment();
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The preferences and keys are resolved before super.onCreate runs, and applyLockState
        // needs them once the switch changes.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        enableKey = getString(R.string.preferences_key_security_enable_disable_applock);
        changePinKey = getString(R.string.preferences_key_security_change_pin_code);

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_security_prefs, container, false);

        // Binds toolbar and recyclerView to this fragment; if the butterknife SDK is disabled,
        // bindViews returns without binding anything.
        bindViews(this, view);

        // Three cases: an embedded screen posts only the toolbar on the fragment's bus; a
        // dual-pane tablet adds a title, back navigation and arrow icon on that bus; any other
        // device posts the builder on TextMeUp's event bus without calling setupToolbar.
        if(isEmbedded()) {
            postOnBus(getBus(), new ToolbarEvent(new ToolbarBuilder()
                    .withToolbar(toolbar)));
            setupToolbar(toolbar, null);
        } else if (DeviceUtils.isTablet(getContext()) && DeviceUtils.hasDualPane()) {
            postOnBus(getBus(), new ToolbarEvent(new ToolbarBuilder().withToolbar(toolbar).withTitle(R.string.fragment_preferences_security_title).withBackNavigation().withNavigationIcon(R.drawable.ic_arrow_back)));
            setupToolbar(toolbar, null);
        } else {
            // Here the ToolbarBuilder itself is posted, not wrapped in a ToolbarEvent.
            postOnBus(TextMeUp.getEventBus(), new ToolbarBuilder()
                    .withToolbar(toolbar)
                    .withTitle(R.string.fragment_preferences_security_title)
                    .withBackNavigation()
                    .withNavigationIcon(R.drawable.ic_arrow_back));
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so a new adapter rebinds the rows with the current lock state
        // after returning from the AppLockFragment.
        setupRecyclerView();
    }

    @Override
    public boolean onBackPressed() {
        // On dual-pane tablets the back press is consumed and a close ScreenEvent is posted;
        // returning true stops further handling.
        if (DeviceUtils.isTablet(getContext()) && DeviceUtils.hasDualPane()) {
            postOnBus(getBus(), new ScreenEvent(TAG).close());
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    private void setupRecyclerView() {
        // LinearLayoutManager stacks the rows vertically, which is its default orientation.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new SecurityPrefsAdapter());
    }

    /**
     * mode is passed unchanged to AppLockFragment.setMode; this class passes 2 from the change-PIN
     * row and 0 or 1 from applyLockState.
     */
    private void openPage(int mode) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        AppLockFragment appLockFragment = AppLockFragment.create().setMode(mode);

        // When the layout has a detail container the lock page goes there; otherwise it replaces
        // the master list.
        if (hasDetailContainer()) {
            replaceFragment(transaction, R.id.detail_container, appLockFragment);
        } else {
            replaceFragment(transaction, R.id.master_container, appLockFragment);
        }
        // Adding to the back stack under BACK_STACK_TAG lets the back button return to this list.
        transaction.addToBackStack(AppLockFragment.BACK_STACK_TAG).commit();

    }

    // Binds the views only while the ButterKnife SDK is enabled, timing the call.
    public static void bindViews(Object target, View view) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        // One StartTimeStats instance is used for both the start and the stop of this measurement.
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, view);
        instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    // Leaves the transaction unchanged when there is no fragment to show.
    public static FragmentTransaction replaceFragment(FragmentTransaction transaction, int containerId, Fragment fragment) {
        // The call is logged even when the fragment is null and replace is skipped.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/support/v4/app/FragmentTransaction;->replace(ILandroid/support/v4/app/Fragment;)Landroid/support/v4/app/FragmentTransaction;");
        if (fragment == null) {
            return transaction;
        }
        // openPage ignores this return value and goes on using its own transaction reference.
        return transaction.replace(containerId, fragment);
    }

    // Posts the event only while the Otto SDK is enabled, timing the call.
    public static void postOnBus(Bus bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        // When the Otto SDK is disabled the event is dropped, so toolbar and screen events from
        // this fragment are not posted.
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.c(event);
        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }


    /**
     * A non-static inner class, so its handlers call the fragment's openPage, preferences,
     * enableKey and getString directly.
     */
    class SecurityPrefsViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.root)
        RelativeLayout root;

        @Bind(com.loopme.R.id.title)
        TextView titleTextView;

        @Bind(R.id.subtitle)
        TextView subtitleTextView;

        @Bind(R.id.enableSwitch)
        SwitchCompat enableSwitch;

        public SecurityPrefsViewHolder(View itemView) {
            super(itemView);

            // Views must be bound before the listeners below are attached, because enableSwitch
            // and root are used right after.
            bindViews(this, itemView);

            // bindItem's setChecked also fires this listener when it changes the checked state, so
            // binding a row can reach onSwitchChanged.
            enableSwitch.setOnCheckedChangeListener((button, isChecked) -> onSwitchChanged(button, isChecked));

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the change-PIN row (view type 1) reacts to a tap, opening mode 2; taps
                    // on the enable row do nothing here.
                    if (getItemViewType() == 1)
                        openPage(2);
                }
            });
        }

        /**
         * Acts only when the new switch state differs from the lock manager's state. Example:
         * bindItem calling setChecked(true) while the manager reports enabled gives handleAppLock
         * true and isEnabled true, so nothing happens; a user checking the switch while the lock
         * is disabled calls applyLockState.
         */
        private void onSwitchChanged(CompoundButton button, boolean handleAppLock) {
           if (handleAppLock) {
               if (!TextMeUp.getAppLockManager().isEnabled()) {
                   applyLockState();
               }
           } else if (TextMeUp.getAppLockManager().isEnabled()) {
               applyLockState();
           }
        }

        private void applyLockState() {
            // apply writes the switch state under enableKey without waiting for the disk write;
            // the subtitle then follows the same checked state.
            preferences.edit().putBoolean(enableKey, enableSwitch.isChecked()).apply();
            if (enableSwitch.isChecked()) {
                subtitleTextView.setText(getString(R.string.preferences_summary_active));
            } else {
                subtitleTextView.setText(getString(R.string.preferences_summary_inactive));
            }

            // Reads AppLockManager.getInstance() rather than TextMeUp.getAppLockManager(), giving
            // mode 1 when enabled and 0 otherwise.
            int mode = AppLockManager.getInstance().isEnabled() ? 1 : 0;
            openPage(mode);
        }
    }

    /**
     * The row count follows the lock state, and each row's view type equals its position.
     */
    public class SecurityPrefsAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because every holder comes from createItemViewHolder.
            bindItem((SecurityPrefsViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public SecurityPrefsViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // Both row types inflate the same item layout; bindItem hides the switch on the
            // change-PIN row.
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.material_preference_item, parent, false);
            SecurityPrefsViewHolder viewHolder = new SecurityPrefsViewHolder(root);

            return viewHolder;
        }

        public void bindItem(SecurityPrefsViewHolder holder, int position) {
            // The lock state is read once per bind and drives both the switch and the subtitle.
            boolean active = TextMeUp.getAppLockManager().isEnabled();

            // Bind the cell according to the position
            int viewType = getItemViewType(position);

            if (viewType == 0) { // Security

                holder.enableSwitch.setVisibility(View.VISIBLE);
                holder.enableSwitch.setChecked(active);
                holder.titleTextView.setText(getString(R.string.preferences_security_title));

                if (!active) {
                    holder.subtitleTextView.setText(getString(R.string.preferences_summary_inactive));
                } else {
                    holder.subtitleTextView.setText(getString(R.string.preferences_summary_active));
                }

            } else { // Change PIN Code
                // INVISIBLE hides the switch but keeps its space in the row layout.
                holder.enableSwitch.setVisibility(View.INVISIBLE);

                holder.titleTextView.setText(getString(R.string.preferences_security_change_pin_code_title));
                holder.subtitleTextView.setText(getString(R.string.preferences_security_change_pin_code_summary));
            }
        }

        @Override
        public int getItemCount() {
            // Example: an enabled lock gives 2, so positions 0 and 1 map to types 0 and 1; a
            // disabled lock gives 1 and shows only the enable row.
            if (TextMeUp.getAppLockManager().isEnabled()) {
                return 2;
            } else {
                return 1;
            }
        }

        @Override
        public int getItemViewType(int position) {

            switch (position) {
                case 0:
                    return 0; // Enable/Disable AppLock
                case 1:
                    return 1; // Change PIN Code
                // getItemCount returns at most 2, so only positions 0 and 1 are requested from
                // this adapter.
                default:
                    return -1;
            }
        }
    }

}
