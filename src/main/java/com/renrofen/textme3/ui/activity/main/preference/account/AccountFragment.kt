/*
 * Shows the signed-in user's account screen. It has display-name, username, email, masked-password
 * and avatar rows, a logout button and a delete-account menu entry, and each row opens its editing
 * fragment in the master container. Row text comes from AccountViewModel's user. The avatar row
 * hands off to an injected AvatarSelector, whose results come back through onActivityResult and as
 * AvatarChangedEvent posts on the bus that redraw the image through setAvatar. The delete-account
 * overlay is fetched through CoreApiService once, arrives as an OverlayResponse on the bus and is
 * cached for later taps.
 */
package com.renrofen.textme3.ui.activity.main.preference.account

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.MediaStoreSignature
import com.squareup.otto.Subscribe
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.freetone.R
import com.renrofen.settings.model.response.user.misc.OverlayData
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration
import com.renrofen.textme3.data.local.event.MasterDetailVisibilityEvent
import com.renrofen.textme3.data.local.event.OverlayClosedEvent
import com.renrofen.textme3.data.local.event.profile.AvatarChangedEvent
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager
import com.renrofen.textme3.data.local.manager.profile.ProfileManager
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService
import com.renrofen.textme3.data.remote.retrofit.core.request.GetDeleteAccountOverlayRequest
import com.renrofen.textme3.databinding.FragmentAccountBinding
import com.renrofen.textme3.ui.activity.main.preference.account.avatar_selector.AvatarSelector
import com.renrofen.textme3.ui.activity.main.preference.logout.LogoutFragment
import com.renrofen.textme3.ui.activity.main.preference.profile.DisplayNamePreferenceFragment
import com.renrofen.textme3.ui.activity.main.preference.profile.EmailPreferenceFragment
import com.renrofen.textme3.ui.activity.main.preference.profile.ProfileEditorFragment
import com.renrofen.textme3.ui.activity.main.preference.profile.UsernamePreferenceFragment
import dagger.hilt.android.AndroidEntryPoint
import overlay.OverlayResponse
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class AccountFragment : Hilt_AccountFragment() {

    /**
     * Set in onCreateView; the bus handlers can run before that, so they test
     * ::binding.isInitialized first.
     */
    private lateinit var binding: FragmentAccountBinding

    companion object {

        const val TAG = "AccountFragment"

        const val PROFILE_PIC_LAST_UPDATED = "PROFILE_PIC_LAST_UPDATED"

        /**
         * Bundle key for the camera file path, written in onSaveInstanceState and read back into
         * vm.cameraFilePath in onCreate.
         */
        private val CAMERA_PICTURE_URI = "CAMERA_PICTURE_URI"

        /**
         * Always builds a new fragment and attaches args as given, so null args leave arguments
         * null.
         */
        fun newInstance(args: Bundle?): AccountFragment? {
            val fragment = AccountFragment()
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var avatarSelector: AvatarSelector

    private val vm: AccountViewModel by viewModels()

    /**
     * Holds the overlay from the last OverlayResponse; while null, the first menu tap starts a
     * fetch, and later taps reuse the stored value.
     */
    private var deleteAccountOverlay: OverlayData? = null

    /**
     * Removing before adding keeps one registration across repeated taps, and re-adding makes the
     * observer receive the lifecycle states up to the current one again.
     */
    private fun initAvatarSelector() {
        lifecycle.removeObserver(avatarSelector)
        lifecycle.addObserver(avatarSelector)
        avatarSelector.start(this)
    }

    private fun initButtonListeners() {
        binding.logoutButton.setOnClickListener {
            onLogoutRequested(true)
        }
        binding.displayNameInfoView.setOnClickListener {
            Timber.d("DisplayNamePreferenceFragment")
            launchFragment(DisplayNamePreferenceFragment.newInstance(), DisplayNamePreferenceFragment.TAG)
        }
        binding.usernameInfoView.setOnClickListener {
            Timber.d("UsernamePreferenceFragment")
            launchFragment(UsernamePreferenceFragment.newInstance(), UsernamePreferenceFragment.TAG)
        }
        binding.emailInfoView.setOnClickListener {
            Timber.d("EmailPreferenceFragment")
            launchFragment(EmailPreferenceFragment.newInstance(), EmailPreferenceFragment.TAG)
        }
        binding.passwordInfoView.setOnClickListener {
            Timber.d("ProfileEditorFragment")
            launchFragment(ProfileEditorFragment.newInstance(), ProfileEditorFragment.TAG)
        }
        // The tap does nothing until the view model has a user.
        binding.avatarInfoView.setOnClickListener {
            vm.user?.let {
                initAvatarSelector()
            }
        }
    }

    /**
     * Hides the row's text views so the row shows only the image, then draws the initial avatar as
     * a final draw, neither loading nor canceled.
     */
    private fun initImageView() {
        binding.avatarInfoView.titleTextView.visibility = View.GONE
        binding.avatarInfoView.subtitleTextView.visibility = View.GONE
        binding.avatarInfoView.avatarImageView.visibility = View.VISIBLE

        setAvatar(vm.userRepository.getLocalProfilePicturePath(context), vm.user?.profilePictureUrl, false, false)
    }

    /**
     * Each screen goes on the back stack under its key so Back returns here; with no activity the
     * safe-call chain does nothing.
     */
    private fun launchFragment(fragment: Fragment, key: String) {
        activity?.supportFragmentManager?.beginTransaction()
                ?.replace(R.id.master_container, fragment)
                ?.addToBackStack(key)
                ?.commit()
    }

    private fun onLogoutRequested(animate: Boolean) {
        ProfileManager.getInstance(activity).saveCredentialsToSmartLock(activity, AuthenticationManager.getPassword(activity))
        // The tag lookup stops a second LogoutFragment from stacking when the button is tapped
        // while one is already showing.
        val logoutFragment = activity?.supportFragmentManager?.findFragmentByTag(LogoutFragment.TAG)
        if (logoutFragment == null) {
            val transaction = activity?.supportFragmentManager?.beginTransaction()
            if (animate) {
                transaction?.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
            }
            transaction?.replace(R.id.master_container, LogoutFragment.newInstance(), LogoutFragment.TAG)
            transaction?.addToBackStack(LogoutFragment.TAG)
            transaction?.commit()
        }
    }

    /**
     * Loading and cancel flags only toggle the progress bar and return early. For example, an
     * event with isLoading true shows the spinner, and a later event with both flags false hides
     * it and loads the image.
     */
    private fun setAvatar(localProfilePicturePath: String?, profileUrl: String?, isLoading: Boolean, isCanceled: Boolean) {
        if (!::binding.isInitialized)
            return

        if (binding.root.context == null)
            return

        if (isCanceled) {
            binding.avatarInfoView.avatarProgressBar.visibility = View.GONE
            return
        } else if (isLoading) {
            binding.avatarInfoView.avatarProgressBar.visibility = View.VISIBLE
            return
        }
        // The same timestamp is stored through the view model and used as the signature, so every
        // final draw gets a new cache key.
        val timestamp = System.currentTimeMillis()
        vm.saveAvatarTimeStamp(activity, timestamp)

        // A local file path takes priority over the remote URL; when both are null, the load has
        // no model.
        val mediaKey = localProfilePicturePath ?: profileUrl

        binding.avatarInfoView.avatarProgressBar.visibility = View.GONE
        // The timestamp signature makes Glide skip any cached copy of an older avatar
        Glide.with(binding.avatarInfoView.avatarImageView)
                .load(mediaKey)
                .diskCacheStrategy(DiskCacheStrategy.b)
                .j()
                .signature(MediaStoreSignature("image/*", timestamp, 0))
                .v0(resources.getDrawable(R.drawable.ic_default_avatar))
                .w(resources.getDrawable(R.drawable.ic_default_avatar))
                .into(binding.avatarInfoView.avatarImageView)
    }

    /**
     * Uses the cached overlay when present. Otherwise it sends a request whose response lands in
     * onDeleteAccountOverlayResponse, which stores the overlay and calls back here.
     */
    private fun showDeleteAccountOverlay() {
        if (deleteAccountOverlay != null) {
            TextMe.component.overlayManager?.setPendingOverlay(context, deleteAccountOverlay)
        } else {
            // Fetch the overlay; onDeleteAccountOverlayResponse shows it once it arrives
            CoreApiService.getDeleteAccountOverlay(GetDeleteAccountOverlayRequest(activity, TextMe.component.accountId, false))
        }
    }

    /**
     * Codes 102 and 103 restart the selector flow with this fragment. Results for 1250 go to the
     * selector together with the context and are dropped when the fragment has no context. Every
     * other code goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            102 -> avatarSelector.start(this)
            103 -> avatarSelector.start(this)
            1250 -> context?.let { context ->
                avatarSelector.onActivityResult(context, requestCode, resultCode, data)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Subscribe
    fun onAvatarChangedEvent(event: AvatarChangedEvent) {
        if (!isAdded) {
            return
        }

        if (!::binding.isInitialized)
            return

        setAvatar(event.profilePicturePath, event.profilePictureUrl, event.isLoading, event.isCanceled)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // The camera path is restored only when the fragment is being recreated, so a first
        // creation keeps the view model's own value.
        if (savedInstanceState != null) {
            vm.cameraFilePath = savedInstanceState.getString(CAMERA_PICTURE_URI, null)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_account, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAccountBinding.inflate(inflater)
        return binding.root
    }

    @Subscribe
    fun onDeleteAccountOverlayResponse(response: OverlayResponse?) {
        if (!isAdded) {
            return
        }

        if (!::binding.isInitialized)
            return

        deleteAccountOverlay = response?.overlay
        if (response?.isEmpty() == false)
            showDeleteAccountOverlay()
    }

    /**
     * Returns super's result, so the delete item is not reported as consumed here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_delete_account -> showDeleteAccountOverlay()
        }
        return super.onOptionsItemSelected(item)
    }

    @Subscribe
    fun onOverlayClosed(event: OverlayClosedEvent?) {
        if (!isAdded) {
            return
        }

        if (!::binding.isInitialized)
            return

        bus.post(
            ToolbarConfiguration().withToolbar(binding.toolbar).withBackButton().withTitle(com.renrofen.push.R.string.my_account)
        )
    }

    override fun onResume() {
        super.onResume()
        bus.post(
            ToolbarConfiguration().withToolbar(binding.toolbar).withBackButton().withTitle(com.renrofen.push.R.string.my_account)
        )

        // Always show master when this fragment is open
        bus.post(MasterDetailVisibilityEvent(AccountFragment.TAG).showMaster())
        binding.displayNameInfoView.setTitle(if (vm.user == null) "" else vm.user?.fullName)
        binding.usernameInfoView.setTitle(if (vm.user == null) "" else "@" + vm.user?.username)
        binding.usernameInfoView.hideDivider()
        binding.emailInfoView.setTitle(if (vm.user == null) "" else vm.user?.email)
        binding.passwordInfoView.setTitle("**********")
        binding.passwordInfoView.hideDivider()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Reads the path straight from the selector's camera so a pending capture survives
        // recreation.
        outState.putString(CAMERA_PICTURE_URI, avatarSelector.camera.filePath)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The avatar is drawn before the listeners are attached, and both steps need the binding
        // that onCreateView has already set.
        initImageView()
        initButtonListeners()
    }

    override fun onStart() {
        super.onStart()
    }
}
