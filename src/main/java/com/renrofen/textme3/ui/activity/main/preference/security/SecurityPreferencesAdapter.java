/*
 * Drives a RecyclerView of security settings rows whose number and kind follow the view model.
 * While app lock is off there is one app-lock switch row; while it is on there are three rows: the
 * switch, a change PIN row and a biometrics switch. Every row inflates the same preference item
 * layout, and the view type picks both the holder class and how onBindViewHolder fills it in.
 * Holders do not change settings themselves; they post integer action codes to the view model's
 * actions LiveData. A shared-preferences listener copies the stored app-lock flag back into the
 * view model, and the biometrics switch checks device support and shows a dialog or snackbar when
 * it cannot be turned on.
 */
package com.renrofen.textme3.ui.activity.main.preference.security;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.biometric.BiometricManager;
import androidx.core.content.res.ResourcesCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.renrofen.freetone.R;
import com.renrofen.textme3.databinding.MaterialPreferenceItemBinding;
import com.renrofen.textme3.ui.activity.main.inbox.adapter.InboxViewHolder;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SecurityPreferencesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Lazy inflaterLazy;
    private final SecurityPreferencesViewModel viewModel;
    /**
     * Context of the last parent passed to onCreateViewHolder; it is null until a holder has been
     * created, and the PIN-required dialog reads it.
     */
    private Context hostContext;
    /**
     * When the app-lock key changes, the stored flag is copied into the view model. The view
     * model's current value is the default, so a removed key leaves the flag unchanged.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener appLockPreferenceListener = (preferences, key) -> {
        if (Objects.equals(key, getViewModel().getPreferenceKeyEnableDisableAppLock())) {
            getViewModel().setAppLockActivated(preferences.getBoolean(key, getViewModel().isAppLockActivated()));
        }
    };

    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private final LayoutInflater getInflater() {
        return (LayoutInflater) this.inflaterLazy.getValue();
    }

    public final SecurityPreferencesViewModel getViewModel() {
        return this.viewModel;
    }

    /**
     * Holder for view types 0 (the app-lock switch) and 1 (the change PIN row); the type a holder
     * was created with decides whether a row click posts action 2.
     */
    public final class SwitchViewHolder extends RecyclerView.ViewHolder {
        private MaterialPreferenceItemBinding binding;
        private final boolean tablet;

        public final MaterialPreferenceItemBinding getBinding() {
            return this.binding;
        }

        /**
         * Resets the switch to the stored app-lock flag, sets the matching subtitle, then posts 1
         * if app lock is on and 0 if it is off. Example: turning the switch on while the flag is
         * false resets it to off, shows the inactive summary and posts 0.
         */
        private final void updateViewState() {
            this.binding.enableSwitch.setChecked(SecurityPreferencesAdapter.this.getViewModel().isAppLockActivated());
            if (this.binding.enableSwitch.isChecked()) {
                this.binding.subtitle.setText(SecurityPreferencesAdapter.this.getViewModel().getApplication().getString(R.string.preferences_summary_active));
            } else {
                this.binding.subtitle.setText(SecurityPreferencesAdapter.this.getViewModel().getApplication().getString(R.string.preferences_summary_inactive));
            }
            postAction(SecurityPreferencesAdapter.this.getViewModel().isAppLockActivated() ? 1 : 0);
        }

        private final void postAction(int action) {
            // LiveData.postValue hands the value to the main thread; if several values are posted
            // before that runs, observers see only the last one.
            SecurityPreferencesAdapter.this.getViewModel().getActionsLiveData().postValue(action);
        }

        public SwitchViewHolder(MaterialPreferenceItemBinding materialPreferenceItemBinding, boolean tablet) {
            super(materialPreferenceItemBinding.root.getRootView());
            this.binding = materialPreferenceItemBinding;
            this.tablet = tablet;
            // Only react when the switch state differs from the stored app lock state
            materialPreferenceItemBinding.enableSwitch.setOnCheckedChangeListener((button, isChecked) -> {
                // When updateViewState resets the switch, this listener fires again with the
                // stored value. That value now matches the flag, so nothing more happens and the
                // calls do not loop.
                if (isChecked) {
                    if (!SecurityPreferencesAdapter.this.getViewModel().isAppLockActivated()) {
                        updateViewState();
                    }
                } else if (SecurityPreferencesAdapter.this.getViewModel().isAppLockActivated()) {
                    updateViewState();
                }
            });
            this.binding.root.setOnClickListener(view -> {
                // On a holder, getItemViewType returns the type it was created with, so only the
                // change PIN row reacts to row clicks.
                if (getItemViewType() == 1) {
                    postAction(2);
                }
            });
        }
    }

    /**
     * Holder for the biometrics row, view type 2, which exists only at position 2 and so only
     * while app lock is on.
     */
    public final class BiometricViewHolder extends RecyclerView.ViewHolder {
        private MaterialPreferenceItemBinding binding;
        private final Lazy biometricManagerLazy;

        public final MaterialPreferenceItemBinding getBinding() {
            return this.binding;
        }

        /**
         * Turning the switch on runs the biometric check only when app lock is on and
         * isPatternType is false. If app lock is off it shows the PIN-required dialog, and with
         * app lock on and isPatternType true nothing is posted. Turning it off posts 4.
         */
        private final void onSwitchChanged(boolean isChecked) {
            if (isChecked) {
                if (SecurityPreferencesAdapter.this.getViewModel().isAppLockActivated()) {
                    if (!SecurityPreferencesAdapter.this.getViewModel().getAppLockManager().isPatternType()) {
                        checkBiometrics();
                    }
                } else {
                    showPinRequiredDialog();
                }
            } else {
                postAction(4);
            }
            // The switch is read again here because checkBiometrics may have turned it off in the
            // meantime, so a failed check ends with the inactive summary.
            if (this.binding.enableSwitch.isChecked()) {
                this.binding.subtitle.setText(SecurityPreferencesAdapter.this.getViewModel().getApplication().getString(R.string.preferences_summary_active));
                return;
            }
            this.binding.subtitle.setText(SecurityPreferencesAdapter.this.getViewModel().getApplication().getString(R.string.preferences_summary_inactive));
        }

        private final void showPinRequiredDialog() {
            // The dialog is built on the context of the list that shows the row, with the
            // AlertDialogStyle theme.
            AlertDialog dialog = new AlertDialog.Builder(hostContext, R.style.AlertDialogStyle).create();
            dialog.setTitle("Pin Code Required");
            dialog.setMessage("Pin Code must be enabled before activating Biometrics in order to provide a fallback method when biometrics fails");
            // The single OK button only closes the dialog; the biometrics switch is not turned
            // back off here, so its subtitle reads active.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", DismissClickListener.INSTANCE);
            dialog.show();
        }

        private final void postAction(int action) {
            SecurityPreferencesAdapter.this.getViewModel().getActionsLiveData().postValue(action);
        }

        private final void checkBiometrics() {
            // BIOMETRIC_SUCCESS means biometrics can be used. The three errors below each show
            // their own snackbar, and any other failure is only logged.
            int result = getBiometricManager().canAuthenticate();
            boolean available = true;
            if (result != BiometricManager.BIOMETRIC_SUCCESS) {
                if (result == BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE) {
                    Log.e("SecurityPrefsAdapter", "Biometric features are currently unavailable.");
                    Snackbar.make(this.binding.root.getRootView(), SecurityPreferencesAdapter.this.getViewModel().getApplication().getString(R.string.preferences_biometrics_unavailable), Snackbar.LENGTH_SHORT).show();
                } else if (result == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
                    Log.e("SecurityPrefsAdapter", "The user hasn't associated any biometric credentials with their account.");
                    Snackbar.make(this.binding.root.getRootView(), SecurityPreferencesAdapter.this.getViewModel().getApplication().getString(R.string.preferences_biometrics_not_enrolled), Snackbar.LENGTH_SHORT).show();
                } else if (result != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE) {
                    Log.e("SecurityPrefsAdapter", "Unknown.");
                } else {
                    Log.e("SecurityPrefsAdapter", "No biometric features available on this device.");
                    Snackbar.make(this.binding.root.getRootView(), SecurityPreferencesAdapter.this.getViewModel().getApplication().getString(R.string.preferences_biometrics_unsupported), Snackbar.LENGTH_SHORT).show();
                }
                available = false;
            } else {
                Log.d("SecurityPrefsAdapter", "App can authenticate using biometrics.");
                postAction(3);
            }
            // On failure this turns the switch off, which reruns onSwitchChanged with false and
            // posts action 4. On success the switch is already on, so no further change event
            // fires and action 3 is the only action posted.
            this.binding.enableSwitch.setChecked(available);
        }

        private final BiometricManager getBiometricManager() {
            return (BiometricManager) this.biometricManagerLazy.getValue();
        }

        public BiometricViewHolder(MaterialPreferenceItemBinding materialPreferenceItemBinding) {
            super(materialPreferenceItemBinding.root.getRootView());
            this.binding = materialPreferenceItemBinding;
            // The BiometricManager is looked up from the application only when the first biometric
            // check runs.
            this.biometricManagerLazy = LazyKt.lazy(() -> BiometricManager.from(SecurityPreferencesAdapter.this.getViewModel().getApplication()));
            this.binding.enableSwitch.setOnCheckedChangeListener((button, isChecked) -> onSwitchChanged(isChecked));
        }
    }

    public SecurityPreferencesAdapter(SecurityPreferencesViewModel securityPreferencesViewModel) {
        this.viewModel = securityPreferencesViewModel;
        // The inflater is created on the first getInflater call from the application context, then
        // reused for every holder.
        this.inflaterLazy = LazyKt.lazy(() -> LayoutInflater.from(getViewModel().getApplication()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // This is overwritten on every holder creation, so the dialog is built on the context of
        // the list that last created a row.
        hostContext = viewGroup.getContext();
        // Types 0 and 1 share one holder class; onBindViewHolder and the row click listener tell
        // them apart. Any type other than 0, 1 or 2 gets the empty layout.
        if (viewType == 0) {
            return new SwitchViewHolder(MaterialPreferenceItemBinding.inflate(getInflater()), getViewModel().isTablet());
        } else if (viewType == 1) {
            return new SwitchViewHolder(MaterialPreferenceItemBinding.inflate(getInflater()), getViewModel().isTablet());
        } else if (viewType != 2) {
            return new InboxViewHolder(getInflater().inflate(R.layout.empty_view, viewGroup, false));
        } else {
            return new BiometricViewHolder(MaterialPreferenceItemBinding.inflate(getInflater()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BiometricViewHolder) {
            BiometricViewHolder biometricViewHolder = (BiometricViewHolder) holder;
            biometricViewHolder.getBinding().enableSwitch.setVisibility(View.VISIBLE);
            // Changing the checked state here fires the listener set in the holder's constructor.
            // A bind that turns the switch off posts action 4; one that turns it on posts nothing,
            // because isPatternType is then true.
            biometricViewHolder.getBinding().enableSwitch.setChecked(getViewModel().getAppLockManager().isPatternType());
            biometricViewHolder.getBinding().title.setText(getViewModel().getApplication().getString(R.string.preferences_biometrics_title));
            if (!getViewModel().getAppLockManager().isPatternType()) {
                biometricViewHolder.getBinding().subtitle.setText(getViewModel().getApplication().getString(R.string.preferences_summary_inactive));
            } else {
                biometricViewHolder.getBinding().subtitle.setText(getViewModel().getApplication().getString(R.string.preferences_summary_active));
            }
            // In dark mode the title and subtitle are coloured white and the row gets the dark
            // security background.
            if (getViewModel().isDarkModeEnabled()) {
                biometricViewHolder.getBinding().title.setTextColor(ResourcesCompat.getColor(getViewModel().getApplication().getResources(), com.mopub.mobileads.R.color.white, getViewModel().getApplication().getTheme()));
                biometricViewHolder.getBinding().subtitle.setTextColor(ResourcesCompat.getColor(getViewModel().getApplication().getResources(), com.mopub.mobileads.R.color.white, getViewModel().getApplication().getTheme()));
                biometricViewHolder.getBinding().root.setBackgroundColor(ResourcesCompat.getColor(getViewModel().getApplication().getResources(), R.color.security_viewholder_dark, getViewModel().getApplication().getTheme()));
            }
            // The biometrics row is the last of the three, so its separator is hidden while still
            // keeping its space.
            biometricViewHolder.getBinding().separator.setVisibility(View.INVISIBLE);
        } else if (holder instanceof SwitchViewHolder) {
            SwitchViewHolder switchViewHolder = (SwitchViewHolder) holder;
            // Setting the stored flag here cannot run updateViewState, since that listener acts
            // only when the switch differs from the flag.
            switchViewHolder.getBinding().enableSwitch.setChecked(getViewModel().isAppLockActivated());
            // Keeps the view model in sync when the app lock preference changes
            PreferenceManager.getDefaultSharedPreferences(getViewModel().getApplication()).registerOnSharedPreferenceChangeListener(appLockPreferenceListener);
            // Position 0 is the app-lock switch row. Position 1 is the change PIN row, whose
            // switch is hidden with INVISIBLE so it keeps its layout space, and the row responds
            // to clicks instead.
            if (getItemViewType(position) == 0) {
                switchViewHolder.getBinding().enableSwitch.setVisibility(View.VISIBLE);
                switchViewHolder.getBinding().enableSwitch.setChecked(getViewModel().isAppLockActivated());
                switchViewHolder.getBinding().title.setText(getViewModel().getApplication().getString(R.string.preferences_security_title));
                if (!getViewModel().isAppLockActivated()) {
                    switchViewHolder.getBinding().subtitle.setText(getViewModel().getApplication().getString(R.string.preferences_summary_inactive));
                } else {
                    Application application = getViewModel().getApplication();
                    switchViewHolder.getBinding().subtitle.setText(application != null ? application.getString(R.string.preferences_summary_active) : null);
                }
                // The separator under the switch shows only while app lock is on, that is, when
                // the other two rows follow it.
                if (getViewModel().isAppLockActivated()) {
                    switchViewHolder.getBinding().separator.setVisibility(View.VISIBLE);
                } else {
                    switchViewHolder.getBinding().separator.setVisibility(View.INVISIBLE);
                }
            } else {
                switchViewHolder.getBinding().enableSwitch.setVisibility(View.INVISIBLE);
                switchViewHolder.getBinding().title.setText(getViewModel().getApplication().getString(R.string.preferences_security_change_pin_code_title));
                switchViewHolder.getBinding().subtitle.setText(getViewModel().getApplication().getString(R.string.preferences_security_change_pin_code_summary));
            }
            if (getViewModel().isDarkModeEnabled()) {
                switchViewHolder.getBinding().title.setTextColor(ResourcesCompat.getColor(getViewModel().getApplication().getResources(), com.mopub.mobileads.R.color.white, getViewModel().getApplication().getTheme()));
                switchViewHolder.getBinding().subtitle.setTextColor(ResourcesCompat.getColor(getViewModel().getApplication().getResources(), com.mopub.mobileads.R.color.white, getViewModel().getApplication().getTheme()));
                switchViewHolder.getBinding().root.setBackgroundColor(ResourcesCompat.getColor(getViewModel().getApplication().getResources(), R.color.security_viewholder_dark, getViewModel().getApplication().getTheme()));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: with app lock on the list has positions 0 to 2 (switch, change PIN,
        // biometrics); with it off there is only position 0.
        return getViewModel().isAppLockActivated() ? 3 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type equals the position for positions 0 to 2; any other position gives -1,
        // which onCreateViewHolder turns into the empty layout.
        if (position == 0) {
            return 0;
        }
        if (position == 1) {
            return 1;
        }
        return position != 2 ? -1 : 2;
    }
}
