/*
 * A screen for setting a new password: the user types it twice, the confirm menu item checks both
 * entries locally, and a change request is then sent with the UI event bus attached. The outcome
 * comes back on that bus as either a StringValue or a ChangePasswordError, handled by the two
 * @Subscribe methods; Otto only delivers these while the fragment is registered on the bus. The
 * view model must be created in onCreate before onCreateView, because the margin logic reads it.
 * The binding is shared by every later step: menu setup, the toolbar, validation, reading the
 * values and clearing the fields.
 */
package com.renrofen.textme3.ui.activity.main.preference.profile

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.snackbar.Snackbar
import com.squareup.otto.Subscribe
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.databinding.FragmentPreferencePasswordBinding
import com.renrofen.textme3.data.local.entity.config.DetailFragmentToolbarConfiguration
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration
import com.renrofen.textme3.data.local.entity.error.auth.ChangePasswordError
import com.renrofen.android.sdk.navigation.request.KeyboardConfiguration
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager
import com.renrofen.textme3.data.local.manager.googleauth.GoogleAuthManager
import com.renrofen.textme3.data.remote.retrofit.authentication.AuthRequests
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.CredentialsRequest
import com.renrofen.textme3.data.remote.retrofit.authentication.response.StringValue
import com.renrofen.textme3.injection.Injectable
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment
import javax.inject.Inject

class ProfileEditorFragment : ExtendedFragment(), Injectable {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: ProfileViewModel
    private lateinit var binding: FragmentPreferencePasswordBinding

    /**
     * TAG is used both as the log tag and as the tag of the progress dialog shown and dismissed
     * around the request.
     */
    companion object ProfileFragmentLauncher {
        val TAG: String = ProfileEditorFragment::class.java.name
        fun getTag() = TAG
        /** The tag the profile screens switch to this fragment by. */
        fun getFragmentTag(): String = TAG

        fun newInstance(): ProfileEditorFragment {
            return ProfileEditorFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This has to run before onCreateView, since applyLayoutMargins reads
        // viewModel.isFullscreen.
        viewModel = ViewModelProvider(this, viewModelFactory).get(ProfileViewModel::class.java)
        GoogleAuthManager.getInstance(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_preference_password, container, false)
        val view = binding.root
        applyLayoutMargins(view)
        // Without this flag the options-menu callbacks are not called, and the confirm action
        // never appears.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the dark theme replaces the two password fields' backgrounds; otherwise the
        // layout's own backgrounds stay.
        if (viewModel.isDarkThemeEnabled(context)) {
            val context = requireContext()
            binding.editTextNewPassword1.background = ResourcesCompat.getDrawable(resources, R.drawable.rounded_corners_dark_gray, context.theme)
            binding.editTextNewPassword2.background = ResourcesCompat.getDrawable(resources, R.drawable.rounded_corners_dark_gray, context.theme)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Inside a detail container the confirm menu goes onto the fragment's own toolbar through
        // setupToolbar; standalone, it is inflated into the host's menu. Either way it is the same
        // menu resource.
        if (isInDetailContainer) {
            setupToolbar(binding.toolbarView.toolbar, R.menu.menu_confimation);
        } else {
            inflater.inflate(R.menu.menu_confimation, menu)
        }
    }

    override fun onResume() {
        super.onResume()
        // The toolbar configuration is posted again on every resume.
        configureToolbar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_confirm) {
            Log.d(TAG, "onOptionsItemSelected")
            validateInputs()
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private fun configureToolbar() {
        val toolbar = binding.toolbarView.toolbar

        // The detail-container variant has a title and no back button; the standalone variant adds
        // a back arrow.
        val toolbarConfiguration = if (isInDetailContainer) {
            DetailFragmentToolbarConfiguration(ToolbarConfiguration().withToolbar(toolbar).withTitle(R.string.password_reset_title))
        } else {
            ToolbarConfiguration().withToolbar(toolbar).withTitle(R.string.password_reset_title).withBackButton().withBackButtonDrawableResourceId(R.drawable.ic_arrow_back)
        }
        TextMeUp.getUiBus().post(toolbarConfiguration)

    }

    private fun applyLayoutMargins(view: View) {
        // Margins are added only when the screen is not fullscreen. The 64 values are raw pixels,
        // not dp. The cast throws unless global_layout sits in a FrameLayout.
        if (!viewModel.isFullscreen) {
            val layout: LinearLayout = view.findViewById<LinearLayout>(R.id.global_layout)!!
            val params: FrameLayout.LayoutParams = layout.layoutParams as FrameLayout.LayoutParams
            params.leftMargin = 64
            params.rightMargin = 64
            params.topMargin = 64
            params.bottomMargin = 64
            layout.layoutParams = params
        }
    }

    /**
     * Checks run in order, and the first failure puts its error on one field and stops. Blank
     * input, including whitespace only, and input under 6 characters share the too-short message.
     * Valid lengths are 6 to 40 inclusive. For example, "abc" in the first field fails as too
     * short on that field. A first field of 8 characters with a second of 45 fails as too long on
     * the second field. "secret12" against "secret13" fails as not matching, shown on the second
     * field.
     */
    private fun validateInputs() {
        if (binding.editTextNewPassword1.text.isNullOrBlank()) {
            binding.editTextNewPassword1.error = getString(R.string.error_new_password_too_short)
        } else if (binding.editTextNewPassword1.text?.length!! < 6) {
            binding.editTextNewPassword1.error = getString(R.string.error_new_password_too_short)
        } else if (binding.editTextNewPassword2.text.isNullOrBlank()) {
            binding.editTextNewPassword2.error = getString(R.string.error_new_password_too_short)
        } else if (binding.editTextNewPassword2.text?.length!! < 6) {
            binding.editTextNewPassword2.error = getString(R.string.error_new_password_too_short)
        } else if (binding.editTextNewPassword1.text?.length!! > 40) {
            binding.editTextNewPassword1.error = getString(R.string.error_new_password_too_long)
        } else if (binding.editTextNewPassword2.text?.length!! > 40) {
            binding.editTextNewPassword2.error = getString(R.string.error_new_password_too_long)
        } else if (binding.editTextNewPassword1.text.toString() != binding.editTextNewPassword2.text.toString()) {
            binding.editTextNewPassword2.error = getString(R.string.error_new_password_not_matching)
        } else {
            savePassword()
        }
    }

    private fun savePassword() {
        Log.d(TAG, "saveValues")
        val activity = this.activity
        // The keyboard is closed before the progress dialog covers the screen.
        val keyboardConfiguration: KeyboardConfiguration = KeyboardConfiguration(activity).withKeyboardClosed()
        configureKeyboard(keyboardConfiguration)
        showProgressDialog(ProgressDialogConfiguration(TAG).withMessageId(R.string.saving_password))
        val bus = TextMeUp.getUiBus()
        // The current password comes from AuthenticationManager, not from an input field.
        val requestOld = AuthenticationManager.getPassword2(activity)
        val requestNew = binding.editTextNewPassword1.text.toString()
        val requestConfirm = binding.editTextNewPassword2.text.toString()
        // The bus is passed with the request so its result can be posted back to the @Subscribe
        // handlers below.
        val credentialsRequest = CredentialsRequest(activity, bus, requestOld, requestNew, requestConfirm)
        AuthRequests.changePassword2(credentialsRequest)
    }

    /**
     * On success the dialog is dismissed and the fragment navigates back before the returned value
     * is saved through GoogleAuthManager.
     */
    @Subscribe
    fun onPasswordChanged(response: StringValue) {
        showProgressDialog(ProgressDialogConfiguration(TAG).dismiss())
        handleBackPressed()

        val authManager = GoogleAuthManager.getInstance(activity)
        authManager.saveCredentials(activity, response.getValue())

    }

    /**
     * On failure both fields are cleared, so the user must retype the new password twice.
     */
    @Subscribe
    fun onPasswordChangeError(error: ChangePasswordError) {
        showSaveError()
        clearPasswordFields()
        showProgressDialog(ProgressDialogConfiguration(TAG).dismiss())
    }

    private fun clearPasswordFields() {
        binding.editTextNewPassword1.setText("")
        binding.editTextNewPassword2.setText("")
    }

    private fun showSaveError() {
        Log.d(TAG, "showMessageUnableToSaveValues")
        // The message is attached to the binding root and shown for Snackbar.LENGTH_LONG.
        Snackbar.make(binding.root, R.string.unable_saving_values, Snackbar.LENGTH_LONG).show()
    }
}
