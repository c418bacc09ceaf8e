/*
 * Handles each PIN typed on the app-lock screen according to an action type read from the fragment
 * arguments: set a new PIN, turn the lock off, or change the PIN. Setting a PIN needs the same
 * code twice, and the first entry is held in unverifiedPasscode between calls. Turning off and
 * changing first check the entry against the stored PIN. On success it stores or clears the lock,
 * posts an analytics event and replaces the screen with the security preferences.
 */
package com.renrofen.textme3.ui.activity.main.preference.applock

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.manager.applock.TMAppLock
import com.renrofen.textme3.data.local.manager.device.Device
import com.renrofen.textme3.ui.activity.main.preference.security.SecurityPreferencesFragment
import javax.inject.Inject

class ManagePinCodeFragment : Hilt_ManagePinCodeFragment() {

    companion object {

        val TAG: String = ManagePinCodeFragment::class.java.simpleName

        const val KEY_ACTION_TYPE: String = "KEY_ACTION_TYPE"

        /**
         * mType stays -1 here, so no branch of onPinLockInserted matches until arguments carrying
         * "BUNDLE_KEY_APPLOCK" are set before onCreate.
         */
        fun newInstance(): ManagePinCodeFragment {
            val fragment = ManagePinCodeFragment()
            fragment.unverifiedPasscode = null
            return fragment
        }

    }


    /**
     * First entry of a new PIN, kept until the second entry confirms it. Null means the next entry
     * is taken as the first one.
     */
    private var unverifiedPasscode: String? = null

    /**
     * 0 sets a new PIN, 1 turns the lock off and 2 changes the PIN. A verified change switches
     * this to 0, so the rest of a change runs the two-entry setting flow.
     */
    private var mType: Int = -1

    @Inject
    lateinit var appLockManager: TMAppLock

    override fun onPinLockInserted(passcode: String?) {
        when (mType) {
            // Enable passcode: the code is typed twice before it is saved
            0 -> {
                if (this.unverifiedPasscode == null) {
                    (view?.findViewById<View>(R.id.top_message) as TextView).setText(com.renrofen.push.R.string.passcode_re_enter_passcode)
                    this.unverifiedPasscode = passcode
                    reset()
                } else if (!passcode.isNullOrBlank() && passcode == this.unverifiedPasscode) {
                    appLockManager.enablePinCode(passcode)
                    reset()
                    TextMeUp.getAnalyticsBus().post(AnalyticsEvent("passcode").putParam("enabled", true))
                    navigateToSecurityPreferencesScreen()
                } else {
                    this.unverifiedPasscode = null
                    topMessage.setText(com.renrofen.push.R.string.passcode_enter_passcode)
                    showPasswordError()
                    reset()
                }

            }

            // Disable passcode
            1 -> {
                // In order to disable PIN lock, requires user to type the previous code
                if (appLockManager.isPinCodeVerified(passcode)) {
                    appLockManager.reset()
                    reset()
                    TextMeUp.getAnalyticsBus().post(AnalyticsEvent("passcode").putParam("enabled", false))
                    navigateToSecurityPreferencesScreen()
                } else {
                    showPasswordError()
                    reset()
                }
            }

            // Change passcode: once the current code is verified, continue as enabling a new one
            2 -> {
                if (appLockManager.isPinCodeVerified(passcode)) {
                    topMessage.setText(com.renrofen.push.R.string.passcode_enter_passcode)
                    // unverifiedPasscode is still null here, so the next entry counts as the first
                    // entry of the new PIN.
                    mType = 0
                    reset()
                } else {
                    showPasswordError()
                    reset()
                }
            }

        }


    }

    private fun navigateToSecurityPreferencesScreen() {
        // Tablets use the detail pane and phones use the master container.
        val viewID = if (Device.isTablet()) R.id.detail_container else R.id.master_container

        activity?.apply {
            supportFragmentManager?.beginTransaction()?.replace(
                viewID,
                SecurityPreferencesFragment.factory.newInstance()
            )?.commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the type stays -1.
        mType = arguments?.getInt("BUNDLE_KEY_APPLOCK") ?: -1
    }

}
