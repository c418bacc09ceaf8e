/*
 * Lets the user edit the first and last name of the profile held in ProfileViewModel and send them
 * to the server. onViewCreated fills the fields from viewModel.user. The confirm menu item closes
 * the keyboard, shows a progress dialog keyed by TAG and calls saveValues, which sends the edited
 * names together with the user's other fields unchanged. On a non-null response the names are also
 * written to the local database; in every outcome the dialog is dismissed, a Snackbar is shown and
 * the screen goes back. The toolbar and menu setup depend on whether the fragment sits in a detail
 * container.
 */
package com.renrofen.textme3.ui.activity.main.preference.profile

import android.content.Context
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
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.databinding.FragmentPreferenceDisplayNameBinding
import com.renrofen.textme3.data.local.entity.config.DetailFragmentToolbarConfiguration
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration
import com.renrofen.android.sdk.navigation.request.KeyboardConfiguration
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError
import com.renrofen.textme3.data.remote.retrofit.core.response.base.UserProfileResponse
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback
import com.renrofen.textme3.injection.Injectable
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment
import javax.inject.Inject

/**
 * A fragment for updating display name
 */
class DisplayNamePreferenceFragment() : ExtendedFragment(), Injectable {

    /**
     * Both tag and getFragmentTag return TAG, the fully qualified class name.
     */
    companion object ProfileFragmentLauncher {

        val TAG = DisplayNamePreferenceFragment::class.java.name

        val tag: String
            get() = TAG

        /** The tag the profile screens switch to this fragment by. */
        fun getFragmentTag(): String = TAG

        fun newInstance(): DisplayNamePreferenceFragment {
            return DisplayNamePreferenceFragment()
        }
    }

    /**
     * Injected before onCreate runs, because onCreate uses it to build the view model.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: FragmentPreferenceDisplayNameBinding

    private lateinit var viewModel: ProfileViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here so that applyMargins in onCreateView and the field setup in onViewCreated
        // can already read it.
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(ProfileViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // onResume, onCreateOptionsMenu and the save callbacks read binding, so they rely on the
        // view having been created.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_preference_display_name, container, false)
        var layout: View = binding.root
        applyMargins(layout)
        // Without this call the host never calls onCreateOptionsMenu and the confirm item is not
        // shown.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Load first and last name in text fields
        if (viewModel.user != null) {
            binding.editTextFirstName.setText(viewModel.user?.firstName ?: "")
            binding.editTextLastName.setText(viewModel.user?.lastName ?: "")
        }

        // Only the dark theme swaps the field backgrounds; in other cases the backgrounds from the
        // layout stay.
        if (viewModel.isDarkThemeEnabled(context)) {

            binding.editTextFirstName.background = ResourcesCompat.getDrawable(resources, R.drawable.rounded_corners_dark_gray, requireContext().getTheme())
            binding.editTextLastName.background = ResourcesCompat.getDrawable(resources, R.drawable.rounded_corners_dark_gray, requireContext().getTheme())
        }
    }

    override fun onResume() {
        super.onResume()
        // Connect the toolbar to TextMeUp
        val toolbar = binding.toolbarView.toolbar
        // Adapt toolbar depending on embedded mode
        if (isInDetailContainer()) {
            TextMeUp.getUiBus().post(DetailFragmentToolbarConfiguration(ToolbarConfiguration().withToolbar(toolbar).withTitle(resources.getString(R.string.display_name))))
        } else {
            TextMeUp.getUiBus().post(ToolbarConfiguration().withToolbar(toolbar).withTitle(resources.getString(R.string.display_name)).withBackButton().withBackButtonDrawableResourceId(R.drawable.ic_cancel_medium))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // In a detail pane the confirm menu goes on the fragment's own toolbar; otherwise it is
        // inflated into the menu supplied by the host.
        if (isInDetailContainer()) {
            val toolbar = binding.toolbarView.toolbar
            setupToolbar(toolbar, R.menu.menu_confimation)
        } else {
            inflater.inflate(R.menu.menu_confimation, menu)
        }
    }

    private fun applyMargins(view: View) {
        // The 64 values are raw pixels set directly on the layout params, and the cast requires
        // global_layout's parent to be a FrameLayout.
        if (!viewModel.isFullscreen) {
            val globalLayout = view.findViewById<View>(R.id.global_layout) as LinearLayout
            val globalLayoutParams = globalLayout.layoutParams as FrameLayout.LayoutParams
            globalLayoutParams.leftMargin = 64
            globalLayoutParams.rightMargin = 64
            globalLayoutParams.topMargin = 64
            globalLayoutParams.bottomMargin = 64
            globalLayout.layoutParams = globalLayoutParams
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_confirm -> {
                // Returning true consumes the confirm item; any other item is passed to the
                // superclass.
                Log.d(TAG, "onOptionsItemSelected")
                // Close the soft keyboard if opened
                configureKeyboard(KeyboardConfiguration(activity).withKeyboardClosed())
                // Update the display name
                showProgressDialog(ProgressDialogConfiguration(TAG).withMessageId(R.string.saving_information))
                // The progress dialog shown above is dismissed on every path through saveValues.
                saveValues()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Saves the entered display name.
     */
    private fun saveValues() {

        Log.d(TAG, "saveValues")

        // Without a loaded user there is nothing to send, and the progress dialog shown by the
        // confirm action is dismissed.
        if (viewModel.user == null) {
            showProgressDialog(ProgressDialogConfiguration(TAG).dismiss())
            return
        }

        val context = activity as Context?
        val userId = viewModel.user?.userId as Long
        val username = viewModel.user?.username
        val email = viewModel.user?.email
        // The names are sent as typed, untrimmed, while username, email and phone come unchanged
        // from the loaded user.
        val firstName = binding.editTextFirstName.getText().toString()
        val lastName = binding.editTextLastName.getText().toString()
        val phone = viewModel.user?.phone
        viewModel.saveValues(context, userId, username, email, firstName, lastName, phone, object : CoreApiCallback<UserProfileResponse> {

            override fun onSuccess(o: UserProfileResponse?) {

                // A null result counts as a failure, and the dialog is dismissed on that path,
                // as on success and on onFailure.
                if (o != null) {

                    // The names are read from the fields again when the response arrives, not
                    // taken from the values sent.
                    viewModel.saveUserDisplayNameToDb(this@DisplayNamePreferenceFragment.getContext(), binding.editTextFirstName.getText().toString(), binding.editTextLastName.getText().toString())
                    showProgressDialog(ProgressDialogConfiguration(TAG).dismiss())
                    onDisplayNameUpdated()

                } else {
                    showProgressDialog(ProgressDialogConfiguration(TAG).dismiss())
                    onDisplayNameUpdateError()
                }
            }

            override fun onFailure(error: ApiError) {
                Log.e(TAG, "Error in saving values : " + error.kind + " " + error.message)
                showProgressDialog(ProgressDialogConfiguration(TAG).dismiss())
                onDisplayNameUpdateError()
            }
        })
    }

    /**
     * Action performed after a successful display name update.
     */
    fun onDisplayNameUpdated() {
        Log.d(TAG, "onDisplayNameUpdated")
        showSaveSuccess()
        // Both success and error end with handleBackPressed, so the screen closes either way.
        handleBackPressed()
    }


    /**
     * Action performed after a failure in display name update.
     */
    fun onDisplayNameUpdateError() {
        Log.d(TAG, "onDisplayNameUpdateError")
        showSaveError()
        handleBackPressed()
    }


    /**
     * Show an error message
     */
    private fun showSaveError() {
        Log.d(TAG, "showMessageUnableToSaveValues")
        // A response can arrive after the fragment is detached, when resources would throw, so the
        // message is skipped then.
        if (!isAdded) return
        Snackbar.make(binding.root, resources.getString(R.string.unable_saving_values), Snackbar.LENGTH_LONG)
            .show()
    }


    /**
     * Show a success message
     */
    private fun showSaveSuccess() {
        Log.d(TAG, "showMessageValueSaved")
        if (!isAdded) return
        Snackbar.make(binding.root, resources.getString(R.string.values_saved), Snackbar.LENGTH_LONG)
            .show()
    }


}
