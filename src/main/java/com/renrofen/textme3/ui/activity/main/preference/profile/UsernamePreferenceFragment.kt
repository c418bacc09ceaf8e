/*
 * Lets the user change their username. The entered name is checked locally for length, then
 * checked with the server for uniqueness through live data from the ProfileViewModel. If it
 * passes, the profile is saved with the new name, and the code stores the name locally, renames
 * the account and then requests a fresh auth token. Each failure in that chain ends in
 * onUpdateError, which shows an error and leaves. Only a new token leads to onUpdateSuccess, which
 * posts the new title on the bus and leaves.
 */
package com.renrofen.textme3.ui.activity.main.preference.profile

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.binding.FragmentEditUserNameBinding
import com.renrofen.textme3.data.local.entity.LiveDataWrapper
import com.renrofen.textme3.data.local.entity.config.DetailFragmentToolbarConfiguration
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration
import com.renrofen.textme3.data.local.entity.form.Validation
import com.renrofen.android.sdk.navigation.request.KeyboardConfiguration
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.local.events.TitledEvent
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager
import com.renrofen.textme3.data.local.manager.googleauth.GoogleAuthManager
import com.renrofen.textme3.data.local.manager.keyboard.KeyboardManager
import com.renrofen.textme3.data.remote.retrofit.authentication.AuthRequests
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.GetTextMeAuthTokenRequest
import com.renrofen.textme3.data.remote.retrofit.authentication.response.FieldEntry
import com.renrofen.textme3.data.remote.retrofit.authentication.response.LoginState
import com.renrofen.textme3.data.remote.retrofit.listener.CompletionListener
import com.renrofen.textme3.data.remote.retrofit.callback.ApiCallback
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError
import com.renrofen.textme3.data.remote.retrofit.core.response.base.UserProfileResponse
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback
import com.renrofen.textme3.injection.Injectable
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment
import com.renrofen.textme3.util.AppLogger
import javax.inject.Inject

/**
 * The view model factory is injected through Injectable. It must be set before onCreate runs,
 * because onCreate reads it.
 */
class UsernamePreferenceFragment : ExtendedFragment(), Injectable
{
    // Factory for ViewModels
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    // View Model instance
    private lateinit var viewModel: ProfileViewModel
    // Binding
    private lateinit var binding : FragmentEditUserNameBinding

    // The view model is created here, before onCreateView runs. That order matters because
    // applyFormMargins, called from onCreateView, reads viewModel.isFullscreen.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // View model creation
        viewModel = ViewModelProvider(this, viewModelFactory).get(ProfileViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Add action in toolbar for this fragment
        setHasOptionsMenu(true)
        // Binding
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_preference_username, container, false)
        // Margins are adjusted on the freshly inflated root, before it is returned and attached.
        this.applyFormMargins(binding.root)
        return binding.root
    }

    // Detail containers have no host toolbar for this screen, so the confirm menu is put on the
    // fragment's own toolbar. Otherwise it is inflated into the menu the host supplies.
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (this.isInDetailContainer) {
            val toolbar: Toolbar = binding.toolbarView.toolbar
            this.setupToolbar(toolbar, R.menu.menu_confirm)
        } else {
            inflater.inflate(R.menu.menu_confirm, menu)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set displayed values
        if(viewModel.user != null) {
            // Prefills the field with the current username, if the view model has a user.
            binding.editTextUserName.setText(viewModel.user?.username)
        }

        // Submits on the keyboard Done action or on a hardware Enter release. For a hardware
        // Enter, the down event only returns true so that the key is consumed, and the release
        // then triggers a single submit.
        binding.editTextUserName.setOnEditorActionListener { v, actionId, event ->
            val enterKeyPressed = event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
            val enterKeyReleased = enterKeyPressed && event.action == KeyEvent.ACTION_UP
            val enterKeyDown = enterKeyPressed && event.action == KeyEvent.ACTION_DOWN
            var consumed = enterKeyDown
            // A Done action arrives with event null. In that case enterKeyPressed is false, and
            // only actionId decides.
            if (actionId == EditorInfo.IME_ACTION_DONE || enterKeyReleased) {
                validateAndSubmit()
                // Hide keyboard
                KeyboardManager.INSTANCE.hideSoftInput(activity)
                consumed = true
            }
            consumed
        }

        // The dark theme swaps the field background for a dark drawable loaded with the current
        // theme.
        if(viewModel.isDarkThemeEnabled(context)) {
            binding.editTextUserName.background = ResourcesCompat.getDrawable(resources, R.drawable.rounded_corners_dark_gray, requireContext().theme)
        }
    }

    // The toolbar title is posted again each time the fragment resumes. This way the host applies
    // this screen's toolbar again after returning from another screen.
    override fun onResume() {
        super.onResume()

        // Set toolbar configuration
        val toolbar: Toolbar = binding.toolbarView.toolbar

        if (this.isInDetailContainer) {
            // In a detail container the configuration is wrapped so that it targets the detail
            // pane, and no back button is added.
            TextMeUp.getBus().post(DetailFragmentToolbarConfiguration(ToolbarConfiguration().withToolbar(toolbar).withTitle(R.string.username)))
        } else {
            // As a standalone screen, the toolbar gets a back button that uses a clear icon.
            TextMeUp.getBus().post(ToolbarConfiguration().withToolbar(toolbar).withTitle(R.string.username).withBackButton().withBackButtonDrawableResourceId(R.drawable.abc_ic_clear_mtrl_alpha))
        }
    }

    private fun applyFormMargins(view: View) {
        // Non-fullscreen layouts inset the form by 64 on every side. FrameLayout margins are given
        // in pixels. This relies on the global_layout parent being a FrameLayout, or the cast
        // fails.
        if (!viewModel.isFullscreen) {
            val globalLayout = view.findViewById<LinearLayout>(R.id.global_layout)!!
            val frameLayoutParams = globalLayout.layoutParams as FrameLayout.LayoutParams
            frameLayoutParams.leftMargin = 64
            frameLayoutParams.rightMargin = 64
            frameLayoutParams.topMargin = 64
            frameLayoutParams.bottomMargin = 64
            globalLayout.layoutParams = frameLayoutParams
        }
    }

    // The confirm item runs the same submit path as the keyboard and returns true to mark the item
    // as handled. Every other item is passed to the superclass.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_confirm) {
            this.validateAndSubmit()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun validateAndSubmit() {
        Log.d(logTag, "onOptionsItemSelected")
        // Check value here
        val userName = binding.editTextUserName.text?.toString()

        // The name is rejected if it is blank or shorter than 6 characters. For example, "bob" (3
        // characters) or eight spaces both show the too-short error, and no request is made.
        if (userName == null || userName.isBlank() || userName.length < 6) {
            binding.editTextUserName.error = resources.getString(R.string.error_new_username_too_short)
            return
        }

        // Names longer than 30 characters are rejected, so accepted lengths run from 6 to 30
        // inclusive.
        if (userName.length > 30) {
            binding.editTextUserName.error = resources.getString(R.string.error_username_too_long)
            return
        }

        // A name that matches the current one, ignoring case, is treated as unchanged. For
        // example, "JohnDoe" against "johndoe" closes the screen without any network call.
        if (userName.equals(User.getShared().username, ignoreCase = true)) {
            // No need to save
            this.showProgressDialog(ProgressDialogConfiguration(logTag).dismiss())
            this.handleBackPressed()
            return
        }

        // Check if username not already taken or invalid
        viewModel.isRequestedFieldUniqueLiveData(activity, Validation.FieldType.username, binding.editTextUserName.text.toString(), binding.editTextUserName)
                .observe(viewLifecycleOwner, object : Observer<LiveDataWrapper<FieldEntry>> {

                    // The observer is tied to viewLifecycleOwner, so its callbacks stop once the
                    // fragment's view is destroyed. LOADING shows the saving dialog, SUCCESS moves
                    // on to saving, and ERROR logs and aborts.
                    override fun onChanged(t: LiveDataWrapper<FieldEntry>) {

                        when (t.status) {
                            LiveDataWrapper.Status.SUCCESS -> {
                                saveValues()
                            }
                            LiveDataWrapper.Status.ERROR -> {
                                AppLogger.logWriter.log("CheckFieldRequest Failure: " + t.msg)
                                onUpdateError()
                            }
                            LiveDataWrapper.Status.LOADING -> {
                                showProgressDialog(ProgressDialogConfiguration(logTag).withMessageId(R.string.saving_information))
                            }
                            else -> {

                            }
                        }
                    }
                })

        // Hide keyboard after click
        configureKeyboard(KeyboardConfiguration(activity).withKeyboardClosed())
    }

    private fun saveValues() {
        Log.d(logTag, "saveValues")

        // Get those values
        viewModel.user?.let {
            // Retrieve those needed values
            val userId = it.id as Long
            // Only the username comes from the field. Email, names and phone are copied from the
            // current user, so the save request leaves those values unchanged.
            val userName = binding.editTextUserName.text.toString()
            val userFirstEmail = it.email
            val userFirstName = it.firstName
            val userLastName = it.lastName
            val userPhone = it.phone

            // Nothing is saved if the view model has no user.
            viewModel.saveValues(activity, userId, userName, userFirstEmail, userFirstName, userLastName, userPhone, object : CoreApiCallback<UserProfileResponse> {
                    override fun onSuccess(data: UserProfileResponse?) {
                        // A success that carries no response data is treated as a failure.
                        if (data != null) {
                            // Save the username in the database
                            viewModel.saveUserNameToDb(context, binding.editTextUserName.text.toString())

                            // Update the account name in the Android Account Manager
                            viewModel.setAccountName(activity, binding.editTextUserName.text.toString(), createAuthCallback())

                            Log.d(logTag, "Post result");

                            // Credentials are saved right after the rename is started, without
                            // waiting for the token request to finish.
                            GoogleAuthManager.getInstance(activity).saveCredentials(activity, AuthenticationManager.getPassword2(activity))
                        } else {

                            onUpdateError()
                        }
                    }

                    override fun onFailure(error: ApiError) {
                        AppLogger.logWriter.log(Log.ERROR, logTag, "Error in saving values : " + error.kind + " " + error.message)
                        onUpdateError()
                    }

                })
        }
    }

    private fun createAuthCallback() : CompletionListener {
        return object : CompletionListener {
            /**
             * Runs after the account rename completes. It reads the account's name at that point
             * and asks for a new auth token with it and the stored password.
             */
            override fun onComplete() {

                // Create new Auth Token to match new username
                val account = AuthenticationManager.getAccount()

                val request = GetTextMeAuthTokenRequest(context, null, account.name, AuthenticationManager.getPassword2(context), object : ApiCallback<LoginState> {
                    override fun onFailure(error: ApiError) {
                        AppLogger.logWriter.log("Failure")
                        onUpdateError()
                    }

                    // Only a response that carries a token counts as success. A null response or a
                    // null token both go to onUpdateError.
                    override fun onSuccess(data: LoginState?) {
                        // A success with no token is handled as a failure.
                        if (data?.token == null) {
                            onUpdateError()
                            return
                        }
                        // Store the new auth token
                        AuthenticationManager.setAuthToken2(context, TextMeUp.getAuthTokenType(), data?.token)
                        AppLogger.logWriter.log("Success")

                        onUpdateSuccess()
                    }

                })

                AuthRequests.requestAuthToken(request)
            }
        }
    }

    private fun showSaveError() {
        Log.d(logTag, "showMessageUnableToSaveValues")
        // Show error message
        Snackbar.make(binding.root, R.string.unable_saving_values, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Called when updating the username failed
     */
    private fun onUpdateError() {
        // Every failure path in the save chain ends here. The dialog is dismissed, a snackbar is
        // shown and the screen closes.
        Log.d(logTag, "onUserNameUpdateError")

        // Dismiss Loader
        this.showProgressDialog(ProgressDialogConfiguration(logTag).dismiss())

        // Add message - something went wrong
        this.showSaveError()

        // Leave quietly
        this.handleBackPressed()
    }

    /**
     * Called when the username was updated successfully; posts the new username
     */
    private fun onUpdateSuccess() {
        Log.d(logTag, "onUserNameUpdated")

        // Dismiss Loader
        this.showProgressDialog(ProgressDialogConfiguration(logTag).dismiss())

        // Notify that the username changed
        val titledEvent = TitledEvent()
        // The posted event's title is taken from the view model's user, and it is null when there
        // is no user.
        titledEvent.title = viewModel.user?.username

        TextMeUp.getBus().post(titledEvent)

        // Add message - Values Saved!
        this.showSavedMessage()

        // Leave quietly
        this.handleBackPressed()
    }

    /**
     * Shows message about values have been saved successfully
     */
    private fun showSavedMessage() {
        Log.d(logTag, "showMessageValueSaved")
        // Show message
        Snackbar.make(binding.root, R.string.values_saved, Snackbar.LENGTH_LONG).show()
    }

    // logTag doubles as the fragment tag, so logs and fragment lookups share the class name.
    companion object ProfileFragmentLauncher {
        /**
         * Tag used for logging
         */
        val logTag = UsernamePreferenceFragment::class.java.name
        /**
         * Creates a new instance of this fragment
         */
        /** The tag the profile screens switch to this fragment by. */
        fun getFragmentTag(): String = logTag

        /**
         * Takes no arguments. The fragment gets all its data from the view model and the shared
         * user.
         */
        fun newInstance(): UsernamePreferenceFragment {
            val fragment = UsernamePreferenceFragment()
            return fragment
        }
    }
}
