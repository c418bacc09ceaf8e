/*
 * Shows the signed-in user's email and username under a collapsing app bar, and routes each button
 * to cancel, log out or a profile-editing screen. The view model is scoped to the host activity,
 * so the user data and the logout call come from state shared with the activity. On phones the
 * edit buttons post a SwitchToFragmentFromLogoutRequest on the app bus and then pop this fragment;
 * on tablets they only pop it. The binding is created in onCreateView, and onViewCreated, onResume
 * and every click handler rely on it.
 */
package com.renrofen.textme3.ui.activity.main.preference.logout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.appbar.AppBarLayout
import com.renrofen.push.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration
import com.renrofen.textme3.data.local.entity.navigation.SwitchToFragmentFromLogoutRequest
import com.renrofen.textme3.data.local.manager.device.Device
import com.renrofen.textme3.binding.LogoutFragmentBinding
import com.renrofen.textme3.ui.activity.main.preference.profile.EmailPreferenceFragment
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileEditorFragment
import com.renrofen.textme3.ui.activity.main.preference.profile.UsernamePreferenceFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LogoutFragment : Hilt_LogoutFragment() {

    companion object {
        @JvmField
        val TAG = LogoutFragment::class.java.name
        @JvmStatic
        fun newInstance(): Fragment {
            val fragment = LogoutFragment()
            return fragment
        }
    }

    private lateinit var binding : LogoutFragmentBinding
    /**
     * activityViewModels gives the instance owned by the host activity, so it outlives this
     * fragment and is shared with other fragments of that activity.
     */
    private val vm : LogoutViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = LogoutFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {

            // Holds the app bar's total scroll range, read once on the first callback; -1 means it
            // has not been read yet.
            var scrollRange = -1

            // Tracks whether the collapsed title is showing, so the title is cleared only once
            // when the bar starts expanding again.
            var isShow = false

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.totalScrollRange
                }
                // The bar is fully collapsed when the offset equals minus the range, e.g. a range
                // of 300 and an offset of -300 sum to 0, and only then is the title shown.
                if (scrollRange + verticalOffset == 0) {
                    binding.collapsingToolbar.title = getString(R.string.Logout)
                    isShow = true
                } else if (isShow) {
                    // A single space blanks the title while the bar is expanded; this branch runs
                    // only when the title was showing.
                    binding.collapsingToolbar.title = " "
                    isShow = false
                }
            }
        })

        // getUser may return null, in which case the safe calls leave both fields empty.
        binding.email.text = vm.getUser()?.email
        binding.username.text = vm.getUser()?.username
        // The real password is never shown, only a fixed string resource.
        binding.password.setText(R.string.password_bullets)

        initButtons()
    }

    private fun initButtons() {
        binding.cancelButton.setOnClickListener { onCancelClicked() }
        binding.logoutButton.setOnClickListener { onLogoutClicked() }
        binding.buttonVerify.setOnClickListener { onVerifyEmailClicked() }
        binding.buttonChangeUsername.setOnClickListener { onChangeUsernameClicked() }
        binding.buttonChangePassword.setOnClickListener { onChangePasswordClicked() }
    }

    /**
     * On phones, asks for the [com.renrofen.textme3.ui.activity.main.preference.profile.ProfileEditorFragment]
     *  to be shown to handle the password change, then pops this fragment from the back stack.
     */
    private fun onChangePasswordClicked() {
        if (!Device.isTablet(activity)) {
            TextMe.Companion.getBus().post(SwitchToFragmentFromLogoutRequest(ProfileEditorFragment.TAG))
        }
        // The pop happens on both phones and tablets, after any switch request is posted.
        activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * On phones, asks for the [com.renrofen.textme3.ui.activity.main.preference.profile.UsernamePreferenceFragment]
     *  to be shown to handle the username change, then pops this fragment from the back stack.
     */
    private fun onChangeUsernameClicked() {
        if (!Device.isTablet(activity)) {
            // Not a tablet, change to the new fragment
            TextMe.Companion.getBus().post(SwitchToFragmentFromLogoutRequest(UsernamePreferenceFragment.TAG))
        }
        activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * On phones, asks for the [com.renrofen.textme3.ui.activity.main.preference.profile.EmailPreferenceFragment]
     *  to be shown to handle the email verification, then pops this fragment from the back stack.
     */
    private fun onVerifyEmailClicked() {
        if (!Device.isTablet(activity)) {
            TextMe.Companion.getBus().post(SwitchToFragmentFromLogoutRequest(EmailPreferenceFragment.TAG))
        }
        activity?.supportFragmentManager?.popBackStack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Posted on every resume, so the host sets up this toolbar with a back button again
        // whenever the fragment returns to the foreground.
        TextMe.Companion.getBus().post(ToolbarConfiguration().withToolbar(binding.toolbar).withBackButton())
    }

    private fun onCancelClicked() {
        // Unlike the edit handlers, this pops synchronously, so the back stack has already changed
        // when it returns.
        activity?.supportFragmentManager?.popBackStackImmediate()
    }

    /**
     * Public so the host can forward back presses, which then behave the same as the cancel
     * button.
     */
    fun onBackPressed() {
        onCancelClicked()
    }

    private fun onLogoutClicked() {
        // activity may be null if the fragment is detached; it is passed to logout unchanged.
        vm.logout(activity)
    }
}
