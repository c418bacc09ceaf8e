/*
 * Handles each PIN entered on this screen according to an app lock mode read from the fragment
 * arguments. Mode 0 sets a PIN by requiring the same entry twice, mode 1 removes the lock once the
 * current PIN verifies, and mode 2 verifies the current PIN and then switches itself to mode 0 so
 * the next two entries set the new one. Between calls, firstPin holds the first entry of the pair.
 * Success goes through appLockManager, posts a passcode analytics event and swaps in
 * SecurityPreferencesFragment; a failed check shows an error and clears the entry.
 */
package com.renrofen.textme3.ui.activity.main.preference.pincode

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.manager.applock.AppLockManager2
import com.renrofen.textme3.data.local.manager.device.DeviceHelper
import com.renrofen.textme3.injection.Injectable
import com.renrofen.textme3.ui.activity.main.preference.security.SecurityPreferencesFragment
import javax.inject.Inject

class ManagePinCodeFragment : PinEntryBaseFragment(), Injectable {
    companion object {
        private val TAG = ManagePinCodeFragment::class.java.simpleName

        fun newInstance(): ManagePinCodeFragment {
            val f: ManagePinCodeFragment = ManagePinCodeFragment()
            f.firstPin = null
            return f
        }
    }

    @Inject
    lateinit var appLockManager: AppLockManager2

    /**
     * First entry of the enable pair; null means the next entry is taken as the first of a new
     * pair.
     */
    private var firstPin : String? = null

    /**
     * With -1 no branch in onPinEntered matches, so entered PINs are ignored.
     */
    private var appLockMode = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gives -1 only when there are no arguments at all; Bundle.getInt returns 0 for a missing
        // key, which selects the enable flow.
        appLockMode = arguments?.getInt("BUNDLE_KEY_APPLOCK") ?: -1
    }

    override fun onPinEntered(pinCode: String?) {
        when(appLockMode) {

            // Enable: enter the pin twice
            0 -> {

                // The first entry is only remembered; nothing is stored until it is confirmed.
                if (firstPin == null){
                    // ask for re typing
                    (view?.findViewById<View>(R.id.top_message) as TextView).setText(R.string.passcode_re_enter_passcode)
                    firstPin = pinCode
                    resetPinEntry()

                }else{
                    // Check First and enable
                    if (!pinCode.isNullOrBlank() && pinCode == firstPin) {
                        appLockManager.setPinCode(pinCode)
                        resetPinEntry()
                        TextMeUp.getAnalyticsBus().post(AnalyticsEvent("passcode").putParam("enabled", true))
                        navigateToSecurity()

                    } else {
                        // Dropping the first entry makes the user start the pair again rather than
                        // retry only the confirmation.
                        firstPin = null
                        messageView.setText(R.string.passcode_enter_passcode)
                        showPinError()
                        resetPinEntry()
                    }

                }

            }

            // Disable: check the current pin and reset the lock
            1 -> {
                if (appLockManager.verifyPin(pinCode)){
                    appLockManager.resetLock()
                    resetPinEntry()
                    TextMeUp.getAnalyticsBus().post(AnalyticsEvent("passcode").putParam("enabled", false))
                    navigateToSecurity()
                }else{
                    showPinError()
                    resetPinEntry()
                }

            }

            // Replace: check the current pin, then ask for a new one
            2 -> {
                if (appLockManager.verifyPin(pinCode)){
                    messageView.setText(R.string.passcode_enter_passcode)
                    // firstPin is still null here, so the next two entries run the enable flow and
                    // set the replacement PIN.
                    appLockMode = 0
                    resetPinEntry()
                }else{
                    showPinError()
                    resetPinEntry()
                }

            }

        }

    }

    private fun navigateToSecurity(){

        // On tablets the security screen goes into the detail pane; otherwise it replaces the
        // master pane.
        val container = if (DeviceHelper.isTablet()) R.id.detail_container else R.id.master_container
        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(container, SecurityPreferencesFragment.factory.newInstance())?.commit()

    }

}
