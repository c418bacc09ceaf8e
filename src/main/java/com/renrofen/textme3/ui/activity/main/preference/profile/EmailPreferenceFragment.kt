/*
 * Lets the user change their account email by typing it twice and saving it remotely.
 * onViewCreated wires both fields so any edit clears their error, and the keyboard's Done or Enter
 * on the second field submits, just as the confirm menu item does through onOptionsItemSelected.
 * validateEmails checks the input locally and then asks the view model to check uniqueness. A
 * later FieldEntry event, received by the Otto subscriber, starts saveValues, whose callback
 * reports the outcome, dismisses the progress dialog, leaves the screen and clears both fields.
 * viewModel must be set in onCreate before onCreateView runs, because the margin logic reads it.
 */
package com.renrofen.textme3.ui.activity.main.preference.profile

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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

import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.squareup.otto.Subscribe
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.binding.FragmentEditEmailBinding
import com.renrofen.textme3.data.local.entity.config.DetailFragmentToolbarConfiguration
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration
import com.renrofen.textme3.data.local.entity.form.Validation
import com.renrofen.android.sdk.navigation.request.KeyboardConfiguration
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration
import com.renrofen.textme3.data.local.manager.keyboard.KeyboardManager
import com.renrofen.textme3.data.remote.retrofit.authentication.response.FieldEntry
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError
import com.renrofen.textme3.data.remote.retrofit.core.response.base.UserProfileResponse
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback
import com.renrofen.textme3.injection.Injectable
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment
import com.renrofen.textme3.util.ui.StringUtils

import javax.inject.Inject

class EmailPreferenceFragment : ExtendedFragment(), Injectable {
    /**
     * Set in onCreate and read by nearly every other method, including applyLayoutMargins during
     * onCreateView, so onCreate must run first.
     */
    private lateinit var viewModel : ProfileViewModel
    private lateinit var binding: FragmentEditEmailBinding

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    companion object ProfileFragmentLauncher {

        /**
         * The fully qualified class name serves as the log tag and as the progress dialog key, so
         * the dialog shown before saving and the one dismissed afterwards use the same key.
         */
        val TAG = EmailPreferenceFragment::class.java.name

        /**
         * Returns the same value as getFragmentTag.
         */
        fun getTag() : String = TAG

        /** The tag the profile screens switch to this fragment by. */
        fun getFragmentTag(): String = TAG

        fun newInstance() = EmailPreferenceFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider is scoped to this fragment, so the ProfileViewModel lives with this
        // fragment instance and is built by the injected factory.
        viewModel = ViewModelProvider(
            this,
            viewModelFactory
        ).get(ProfileViewModel::class.java)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_preference_email, container, false)

        // Must run before the view is returned, and only after onCreate, since it queries
        // viewModel.isFullscreen().
        applyLayoutMargins(binding.root)

        // Without this the fragment never gets onCreateOptionsMenu, and the confirm action would
        // not appear.
        setHasOptionsMenu(true)

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Clears any error that validateEmails set on this field as soon as its text changes, so a
        // stale message never stays beside edited input.
        binding.editTextEmail1.addTextChangedListener(object :TextWatcher {
            override fun afterTextChanged(s: Editable) {
                binding.editTextEmail1.error = null
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        binding.editTextEmail2.addTextChangedListener(object  : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                binding.editTextEmail2.error = null
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        // Only the second field submits from the keyboard; the first field has no editor action
        // handling.
        binding.editTextEmail2.setOnEditorActionListener { v, actionId, event ->
            var handled = false

            // The Done action or releasing Enter submits the form; pressing Enter is only consumed
            val hasPressedEnter = event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
            val hasReleasedEnter = hasPressedEnter && event?.action == KeyEvent.ACTION_UP
            val hasTouchedEnter = hasPressedEnter && event?.action == KeyEvent.ACTION_DOWN

            // A hardware Enter press arrives as ACTION_DOWN and then ACTION_UP. DOWN is consumed
            // without submitting and UP submits, so one press validates once rather than twice.
            if (actionId == EditorInfo.IME_ACTION_DONE || hasReleasedEnter) {
                handled = true
                // The Boolean result is ignored here, and the keyboard is hidden whether or not
                // validation passed.
                validateEmails()
                KeyboardManager.INSTANCE.hideSoftInput(activity)

            } else if (hasTouchedEnter) {
                handled = true
            }
            handled
        }

        // Only the dark theme swaps in the dark gray rounded background; otherwise each field
        // keeps the background from the layout.
        if (viewModel.isDarkThemeEnabled(context)) {
            binding.editTextEmail1.background = ResourcesCompat.getDrawable(resources, R.drawable.rounded_corners_dark_gray, requireContext().theme)
            binding.editTextEmail2.background = ResourcesCompat.getDrawable(resources, R.drawable.rounded_corners_dark_gray, requireContext().theme)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // In a detail container the confirm menu goes onto the fragment's own toolbar through
        // setupToolbar; otherwise it is inflated into the host's options menu.
        if (isInDetailContainer()) {
            val parentToolbar = binding.toolbarView.toolbar
            this.setupToolbar(parentToolbar, R.menu.menu_confimation)
        } else {
            inflater.inflate(R.menu.menu_confimation, menu)
        }
    }

    override fun onResume() {
        super.onResume()

        /**
         * Toolbar configuration
         */
        val parentToolbar = binding.toolbarView.toolbar
        if (isInDetailContainer()) {
            // In a detail container the toolbar is wrapped in a DetailFragmentToolbarConfiguration
            // and gets no back button. Otherwise the plain configuration adds one. Both are posted
            // on the bus from TextMeUp.getUiBus() on every resume.
            TextMeUp.getUiBus().post(DetailFragmentToolbarConfiguration(ToolbarConfiguration().withToolbar(parentToolbar)
                .withTitle(R.string.email)))
        } else {
            TextMeUp.getUiBus().post(ToolbarConfiguration().withToolbar(parentToolbar)
                .withTitle(R.string.email)
                .withBackButton()
                .withBackButtonDrawableResourceId(R.drawable.ic_arrow_back))
        }
    }

    private fun applyLayoutMargins(
        view: View
    ) {
        // Margins are set only when not fullscreen. The values are raw pixels, because layout
        // params take pixels. The casts require global_layout to be a LinearLayout whose parent
        // uses FrameLayout params, or they throw ClassCastException.
        if (!viewModel.isFullscreen()) {
            val layout_global = view.findViewById<View>(R.id.global_layout) as LinearLayout
            val params = layout_global.layoutParams as FrameLayout.LayoutParams
            params.leftMargin = 64
            params.rightMargin = 64
            params.topMargin = 64
            params.bottomMargin = 64
            layout_global.layoutParams = params
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns validateEmails' result, which is true on every path, so a confirm click is
        // always reported as handled even when validation fails.
        return if (item.itemId == R.id.menu_confirm) {
            Log.d(TAG, "onOptionsItemSelected")
            /**
             * Check the validity of given field
             */
            validateEmails()
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun validateEmails() : Boolean {

        val email1 = binding.editTextEmail1.text.toString()
        val email2 = binding.editTextEmail2.text.toString()

        if (email1.isBlank()) {
            binding.editTextEmail1.error = getString(R.string.entered_email_is_blank)
            return true
        }

        if (email2.isBlank()) {
            binding.editTextEmail2.error = getString(R.string.entered_email_is_blank)
            return true
        }

        if (email1 != email2) {
            binding.editTextEmail1.error = getString(R.string.entered_emails_do_not_match)
            return true
        }

        if (!StringUtils.isValidEmail(email1)) {
            binding.editTextEmail1.error = getString(R.string.error_email_invalid)
            return true
        }


        // Close the keyboard
        configureKeyboard(KeyboardConfiguration(activity).withKeyboardClosed())

        /**
         * Check validity of field on remote server
         */
        viewModel.isUnique(activity, Validation.FieldType.email, binding.editTextEmail1.text.toString(), binding.editTextEmail1)

        return true
    }

    /**
     * The event's contents are not read; any FieldEntry received shows the saving dialog and
     * starts the save.
     */
    @Subscribe
    fun onCheckFieldResponseEvent(event: FieldEntry) {

        /**
         * Show saving dialog
         */
        showProgressDialog(ProgressDialogConfiguration(TAG).withMessageId(R.string.saving_information))

        /**
         * Save the values
         */
        saveValues()
    }

    /**
     * Try to save the configuration remotely
     */
    private fun saveValues() {

        Log.d(TAG, "saveValues")

        // The not-null assertion throws if there is no user or no userId. Every other profile
        // field is passed from the current user, with only the email taken from the first field.
        viewModel.saveValues(activity, viewModel.getUser()?.userId!!, viewModel.getUser()?.username, binding.editTextEmail1.text.toString(), viewModel.getUser()?.firstName, viewModel.getUser()?.lastName, viewModel.getUser()?.phone, object: CoreApiCallback<UserProfileResponse> {
            override fun onSuccess(response: UserProfileResponse?) {
                // A null response is treated as a failure, just like onFailure.
                if (response != null) {

                    // Store in local database
                    viewModel.saveUserEmailToDb(context, binding.editTextEmail1.text.toString())

                    // Set managed account name
                    viewModel.setAccountName(activity, binding.editTextEmail1.text.toString(), null)
                    Log.d(TAG, "Post result")
                    showSaveSuccess()
                } else {
                    showSaveError()
                }

                /**
                 * Dismiss dialog
                 */
                showProgressDialog(ProgressDialogConfiguration(TAG).dismiss())

                // Runs on both outcomes after handleBackPressed, so the fields are emptied whether
                // or not the save succeeded.
                clearFields()
            }

            // The network error is logged with its kind and message, then the user gets the same
            // error path as a null response.
            override fun onFailure(error: ApiError) {
                Log.e(TAG, "Error in saving values : " + error.kind + " " + error.message)

                /**
                 * Dismiss dialog
                 */
                showProgressDialog(ProgressDialogConfiguration(TAG).dismiss())

                showSaveError()

                clearFields()
            }
        })

    }

    /**
     * Clearing the text also fires both TextWatchers, which removes any error left on the fields.
     */
    private fun clearFields() {
        binding.editTextEmail1.text?.clear()
        binding.editTextEmail2.text?.clear()
    }

    private fun showMessageValueSaved() {
        Log.d(TAG, "showMessageValueSaved")
        Snackbar.make(binding.root, R.string.values_saved, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Shows the failure snackbar and then leaves the screen, so the user does not stay on the form
     * to retry.
     */
    fun showSaveError() {
        Log.d(TAG, "onEmailUpdateError")
        showMessageUnableToSaveValues()
        this.handleBackPressed()
    }

    /**
     * Shows the saved snackbar on binding.root and then leaves the screen through
     * handleBackPressed.
     */
    fun showSaveSuccess() {
        Log.d(TAG, "onEmailUpdated")
        showMessageValueSaved()
        this.handleBackPressed()
    }

    private fun showMessageUnableToSaveValues() {
        Log.d(TAG, "showMessageUnableToSaveValues")
        Snackbar.make(binding.root, R.string.unable_saving_values, Snackbar.LENGTH_LONG).show()
    }

}
