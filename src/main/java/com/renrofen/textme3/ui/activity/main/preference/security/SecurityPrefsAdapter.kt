/*
 * Drives the app lock settings list: the row count and row types come from the view model's lock
 * state, and each switch or row click becomes an integer action code posted to vm.actionsLiveData
 * for the screen to act on. The toggle and change-PIN rows share one holder type, while the
 * biometrics row has its own holder that first asks BiometricManager whether the device can
 * authenticate. Each bind reads fresh state from the view model and its appLockManager, and a
 * shared-preferences listener copies the stored lock flag back into the view model.
 * onCreateViewHolder must run before the PIN-required dialog can appear, because it captures the
 * host context that dialog needs.
 */
package com.renrofen.textme3.ui.activity.main.preference.security

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricManager
import androidx.core.content.res.ResourcesCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.renrofen.push.R
import com.renrofen.textme3.databinding.MaterialPreferenceItemBinding
import com.renrofen.textme3.ui.activity.main.inbox.adapter.EmptyViewHolder

/**
 * Shows app lock rows. Row 0 is the on/off switch, and rows 1 and 2 (change PIN, biometrics) exist
 * only while app lock is on. Actions go out through vm.actionsLiveData as codes: 0 turns the lock
 * on, 1 turns it off, 2 changes the PIN, 3 turns biometrics on and 4 turns them off.
 */
class SecurityPrefsAdapter(val vm: SecurityPreferencesViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The three view-type values equal the row positions 0 to 2, so getItemViewType is a direct
     * position lookup.
     */
    companion object {
        private const val VIEW_TYPE_ENABLE_DISABLE = 0
        private const val VIEW_TYPE_CHANGE_PIN = 1
        private const val VIEW_TYPE_BIOMETRIC_AUTH = 2
        const val BUNDLE_KEY_APPLOCK = "BUNDLE_KEY_APPLOCK"
        private const val TAG = "SecurityPrefsAdapter"
    }

    /**
     * Built lazily from the application held by the view model, not from the host activity.
     */
    private val inflater by lazy { LayoutInflater.from(vm.getApplication<Application>()) }

    /**
     * Captured from the RecyclerView parent on every onCreateViewHolder call, because the dialog
     * in showPinCodeRequiredDialog needs an activity context; while it is still null that method
     * returns without showing anything.
     */
    private var hostContext: Context? = null

    /**
     * Copies the stored lock flag into the view model when that key changes, using the current
     * view model value as the default if the key is missing.
     */
    private val lockPreferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, s ->
        if (s == vm.preferenceKeyEnableDisableAppLock) {
            vm.isAppLockActivated = sharedPreferences.getBoolean(s, vm.isAppLockActivated)
        }
    }

    /**
     * Any position past 2 maps to -1, which onCreateViewHolder turns into an empty view holder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> VIEW_TYPE_ENABLE_DISABLE
            1 -> VIEW_TYPE_CHANGE_PIN
            2 -> VIEW_TYPE_BIOMETRIC_AUTH
            else -> -1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        hostContext = parent.context
        return when (viewType) {
            VIEW_TYPE_ENABLE_DISABLE -> {
                SecurityPrefsViewHolder(MaterialPreferenceItemBinding.inflate(inflater), vm.isTablet)
            }
            VIEW_TYPE_CHANGE_PIN -> {
                SecurityPrefsViewHolder(MaterialPreferenceItemBinding.inflate(inflater), vm.isTablet)
            }
            VIEW_TYPE_BIOMETRIC_AUTH -> {
                BiometricAuthViewHolder(MaterialPreferenceItemBinding.inflate(inflater))
            }
            else -> {
                // Only this fallback row inflates against the parent, passing attachToRoot false
                // as RecyclerView requires.
                val view = inflater.inflate(com.renrofen.freetone.R.layout.empty_view, parent, false)
                EmptyViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SecurityPrefsViewHolder) {
            // Switch
            holder.binding.enableSwitch.isChecked = vm.isAppLockActivated

            val sharedPreference = PreferenceManager.getDefaultSharedPreferences(vm.getApplication<Application>())

            // Runs on every bind of the toggle or change-PIN row, always with the same listener
            // object.
            sharedPreference.registerOnSharedPreferenceChangeListener(lockPreferenceListener)

            // With the lock on, position 1 also uses SecurityPrefsViewHolder but falls to the else
            // branch and is shown as the change-PIN row with its switch hidden.
            if (getItemViewType(position) == VIEW_TYPE_ENABLE_DISABLE) {
                holder.binding.enableSwitch.visibility = View.VISIBLE
                holder.binding.enableSwitch.isChecked = vm.isAppLockActivated
                holder.binding.title.text = vm.getApplication<Application>().getString(R.string.preferences_security_title)
                holder.binding.subtitle.text = if (!vm.isAppLockActivated) vm.getApplication<Application>().getString(R.string.preferences_summary_inactive) else vm.getApplication<Application>()?.getString(R.string.preferences_summary_active)
                // The separator appears only when rows 1 and 2 exist below it; INVISIBLE rather
                // than GONE keeps the row height unchanged.
                if (vm.isAppLockActivated) holder.binding.separator.visibility = View.VISIBLE else holder.binding.separator.visibility = View.INVISIBLE

            } else {
                holder.binding.enableSwitch.visibility = View.INVISIBLE

                holder.binding.title.text = vm.getApplication<Application>().getString(R.string.preferences_security_change_pin_code_title)
                holder.binding.subtitle.text = vm.getApplication<Application>().getString(R.string.preferences_security_change_pin_code_summary)
            }

            // Dark colours are applied only when dark mode is on; nothing here sets them back
            // otherwise.
            if (vm.isDarkModeEnabled) {
                holder.binding.title.setTextColor(ResourcesCompat.getColor(vm.getApplication<Application>().resources, com.mbridge.msdk.R.color.white, vm.getApplication<Application>().theme))
                holder.binding.subtitle.setTextColor(ResourcesCompat.getColor(vm.getApplication<Application>().resources, com.mbridge.msdk.R.color.white, vm.getApplication<Application>().theme))
                holder.binding.root.setBackgroundColor(ResourcesCompat.getColor(vm.getApplication<Application>().resources, R.color.security_viewholder_dark, vm.getApplication<Application>().theme))
            }
        } else if (holder is BiometricAuthViewHolder) {
            holder.binding.enableSwitch.visibility = View.VISIBLE
            // The biometric switch and its subtitle both follow appLockManager.isPatternType().
            holder.binding.enableSwitch.isChecked = vm.appLockManager.isPatternType()
            holder.binding.title.text = vm.getApplication<Application>().getString(R.string.preferences_biometrics_title)

            if (vm.appLockManager.isPatternType()) {
                holder.binding.subtitle.text = vm.getApplication<Application>().getString(R.string.preferences_summary_active)
            } else {
                holder.binding.subtitle.text = vm.getApplication<Application>().getString(R.string.preferences_summary_inactive)
            }

            if (vm.isDarkModeEnabled) {
                holder.binding.title.setTextColor(ResourcesCompat.getColor(vm.getApplication<Application>().resources, com.mbridge.msdk.R.color.white, vm.getApplication<Application>().theme))
                holder.binding.subtitle.setTextColor(ResourcesCompat.getColor(vm.getApplication<Application>().resources, com.mbridge.msdk.R.color.white, vm.getApplication<Application>().theme))
                holder.binding.root.setBackgroundColor(ResourcesCompat.getColor(vm.getApplication<Application>().resources, R.color.security_viewholder_dark, vm.getApplication<Application>().theme))
            }

            holder.binding.separator.visibility = View.INVISIBLE
        }
    }

    override fun getItemCount(): Int {
        // Example: lock on gives 3 rows (toggle, change PIN, biometrics); lock off gives only the
        // toggle row.
        return if (vm.isAppLockActivated) 3 else 1
    }

    /**
     * Shared by the toggle row and the change-PIN row; itemViewType tells them apart at click
     * time.
     */
    inner class SecurityPrefsViewHolder(var binding: MaterialPreferenceItemBinding, private val isTablet: Boolean) : RecyclerView.ViewHolder(binding.root.rootView) {
        init {

            // The guards stop a loop: with the lock off, checking the switch calls
            // onSwitchToggled, which sets the switch back to false; that fires this listener again
            // with false, and since the lock is still off nothing more happens, so only code 0 is
            // posted.
            this.binding.enableSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    // Switch is ON
                    if (!vm.isAppLockActivated) {
                        onSwitchToggled()
                    }
                } else {
                    // Switch is OFF
                    if (vm.isAppLockActivated) {
                        onSwitchToggled()
                    }
                }
            }

            // Only the change-PIN row reacts to a click; on the toggle row the click does nothing
            // and the switch handles input.
            this.binding.root.setOnClickListener { _ ->
                if (this.itemViewType == VIEW_TYPE_CHANGE_PIN) {
                    navigateToManagePinCodeFragment(2)
                }
            }
        }

        private fun onSwitchToggled() {
            // The switch is reset to the current lock state instead of the requested one, so it
            // changes only once the lock state itself changes.
            this.binding?.enableSwitch?.isChecked = vm.isAppLockActivated

            if (this.binding?.enableSwitch?.isChecked == true) {
                this.binding.subtitle.text = vm.getApplication<Application>().getString(R.string.preferences_summary_active)
            } else {
                this.binding.subtitle.text = vm.getApplication<Application>().getString(R.string.preferences_summary_inactive)
            }

            // The code asks for the opposite of the current state: lock on posts 1 to turn it off,
            // lock off posts 0 to turn it on.
            var subCode = 1
            if (vm.isAppLockActivated) {
                subCode = 1
            } else {
                subCode = 0
            }

            navigateToManagePinCodeFragment(subCode);

        }

        private fun navigateToManagePinCodeFragment(subCode: Int) {
            // postValue hands the code to the main thread; if several codes are posted before it
            // runs, observers see only the last one.
            vm.actionsLiveData.postValue(subCode)
        }
    }

    inner class BiometricAuthViewHolder(var binding: MaterialPreferenceItemBinding) : RecyclerView.ViewHolder(binding.root.rootView) {

        private val biometricManager by lazy {
            BiometricManager.from(vm.getApplication<Application>())
        }

        init {
            // This listener also fires when code sets isChecked to a new value, as
            // validateBiometricAuthSupport does.
            this.binding.enableSwitch.setOnCheckedChangeListener { _, isChecked ->
                onSwitchToggled(isChecked)
            }
        }

        /**
         * Turning the switch on with the lock on and pattern type not yet set starts the support
         * check; with pattern type already set nothing is posted; with the lock off the dialog is
         * shown and the switch stays checked. Turning it off always posts code 4.
         */
        private fun onSwitchToggled(isChecked: Boolean) {
            if (isChecked) {
                // Switch is turned ON
                if (vm.isAppLockActivated) {
                    if (!vm.appLockManager.isPatternType()) {
                        // Enable Biometric API from Here
                        validateBiometricAuthSupport()
                    }
                } else {
                    showPinCodeRequiredDialog()
                }
            } else {
                launchBiometricsScreen(4)
            }

            // Runs after any change made by validateBiometricAuthSupport, so the subtitle matches
            // the switch's final state.
            if (binding?.enableSwitch?.isChecked == true) {
                binding.subtitle.text = vm.getApplication<Application>().getString(R.string.preferences_summary_active)
            } else {
                binding.subtitle.text = vm.getApplication<Application>().getString(R.string.preferences_summary_inactive)
            }
        }

        private fun showPinCodeRequiredDialog() {
            // Use the Builder class for convenient dialog construction
            val context = hostContext ?: return
            // The dialog is created first and its title, message and button are then set on the
            // dialog itself, with English text written out here.
            val d = AlertDialog.Builder(context, com.renrofen.freetone.R.style.AlertDialogStyle).create()
            d.setTitle("Pin Code Required")
            d.setMessage("Pin Code must be enabled before activating Biometrics in order to provide a fallback method when biometrics fails")
            d.setButton(DialogInterface.BUTTON_POSITIVE, "OK") { dialog, _ ->
                dialog.dismiss()
            }

            // Display the alert dialog on interface
            d.show()

        }

        private fun validateBiometricAuthSupport() {
            var enabled = false
            // Only BIOMETRIC_SUCCESS posts code 3; the three known error cases show a Snackbar and
            // log, and any other status only logs.
            when (biometricManager.canAuthenticate()) {
                BiometricManager.BIOMETRIC_SUCCESS -> {
                    enabled = true

                    launchBiometricsScreen(3)

                }
                BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                    Log.e(TAG, "No biometric features available on this device.")
                    enabled = false
                    Snackbar.make(binding.root.rootView, vm.getApplication<Application>().getString(R.string.preferences_biometrics_unsupported), Snackbar.LENGTH_SHORT).show()
                }
                BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                    Log.e(TAG, "Biometric features are currently unavailable.")
                    enabled = false
                    Snackbar.make(binding.root.rootView, vm.getApplication<Application>().getString(R.string.preferences_biometrics_unavailable), Snackbar.LENGTH_SHORT).show()

                }
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                    Log.e(TAG, "The user hasn't associated " + "any biometric credentials with their account.")
                    enabled = false
                    Snackbar.make(binding.root.rootView, vm.getApplication<Application>().getString(R.string.preferences_biometrics_not_enrolled), Snackbar.LENGTH_SHORT).show()
                }
                else -> {
                    Log.e(TAG, "Unknown.")
                }
            }

            // When enabled is false this unchecks the switch, which re-enters onSwitchToggled with
            // false and posts code 4; on success the switch is already checked, so no listener
            // call follows.
            binding.enableSwitch.isChecked = enabled
        }

        private fun launchBiometricsScreen(subCode: Int) {
            // Sends code 3 or 4 through the same LiveData as the lock codes, so one observer
            // handles every row's actions.
            vm.actionsLiveData.postValue(subCode)
        }
    }
}
