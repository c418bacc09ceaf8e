/*
 * Shows the device's contacts in a RecyclerView once READ_CONTACTS is granted; otherwise it shows
 * a permission prompt and checks the permission again when the prompt's activity returns. Once
 * permission is granted, initContactsUI picks an adapter from the filter argument and observes the
 * activity-scoped ContactsViewModel2 for the contact list, the empty state, the sort toggle, the
 * search query and the selected contact. A selection arrives through vm.sharedElements, which this
 * fragment turns into a transaction to ContactDetailsFragment2 with a shared avatar transition.
 * The flow starts in onViewCreated, after the binding exists.
 */
package com.renrofen.textme3.ui.activity.main.contact2.list

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.transition.MaterialFade
import com.renrofen.features.contacts.data.local.provider.ContactProvider
import com.renrofen.features.contacts.ui.view.ContactAvatarView
import com.renrofen.freetone.R.id as ViewIds
import com.renrofen.push.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.event.ShowBottomBarEvent
import com.renrofen.android.sdk.util.device.Device
import com.renrofen.textme3.databinding.Contacts2ListViewBinding
import com.renrofen.textme3.ui.activity.main.MainActivity
import com.renrofen.textme3.ui.activity.main.contact2.ContactsViewModel2
import com.renrofen.textme3.ui.activity.main.contact2.details.ContactDetailsFragment2

import java.util.Locale

import timber.log.Timber

/**
 * Every observer here is tied to viewLifecycleOwner, so each one stops when the view is destroyed,
 * even though the view model outlives this fragment.
 */
class ContactList2Fragment : Fragment() {

    companion object {

        const val TAG = "ContactList2Fragment"
        /**
         * The request code that onActivityResult matches for the settings-link path.
         */
        const val CONTACTS_PERMISSION_REQUEST_CODE = 1234

        /**
         * The two filter values that newInstance stores and initContactsList reads back to pick an
         * adapter.
         */
        private const val FILTER_ALL = 0
        private const val FILTER_TEXTME = 1

        private const val BUNDLE_KEY_FILTER = "BUNDLE_KEY_FILTER"

        /**
         * Only FILTER_ALL and FILTER_TEXTME are stored. Any other value, say 5, leaves the bundle
         * empty, so initContactsList reads the default -1, matches no branch and creates no
         * adapter.
         */
        fun newInstance(filter: Int): ContactList2Fragment {
            return ContactList2Fragment().apply {
                arguments = Bundle().apply {
                    when (filter) {
                        FILTER_ALL -> putInt(BUNDLE_KEY_FILTER, FILTER_ALL)
                        FILTER_TEXTME -> putInt(BUNDLE_KEY_FILTER, FILTER_TEXTME)
                        else -> {}
                    }
                }
            }
        }
    }

    // Contacts view model
    private val vm: ContactsViewModel2 by activityViewModels()

    /**
     * Set in onCreateView. Reading it before then throws UninitializedPropertyAccessException,
     * which is why checkPermissions waits for onViewCreated.
     */
    private lateinit var binding: Contacts2ListViewBinding

    // Contacts Adapter
    private var adapter: ContactsAdapter? = null

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is created. The permission is checked again on every return, whatever
     * the result code, so the screen always matches the current grant state.
     */
    private val contactPermissionRegistry = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            Timber.d("Permissions granted.")
        }
        checkPermissions()
    }

    private fun checkPermissions() {
        Timber.d("checkPermissions")

        // The granted branch builds the list. Any other result hides the list and fills the
        // permission layout with its text and two click handlers.
        when (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.READ_CONTACTS)) {
            PackageManager.PERMISSION_GRANTED -> {
                initContactsUI()
                // Hiding the prompt keeps it from showing over the list after a grant that arrives
                // when the launcher returns.
                binding.contacts2PermissionLayout.root.isVisible = false
            }
            else -> {

                // With the list hidden, only the prompt shows until checkPermissions runs again
                // with the permission granted.
                binding.contacts2List.isVisible = false

                binding.contacts2PermissionLayout.root.isVisible = true
                binding.contacts2PermissionLayout.permissionExplanation.isVisible = true

                // Set permission text
                binding.contacts2PermissionLayout.permissionExplanation.text = resources.getString(R.string.permission_explanation_contacts)
                binding.contacts2PermissionLayout.permissionSettings.text = Html.fromHtml("<a href=\"\">" + resources.getString(R.string.enable_permission) + "</a>")

                // Tapping the image opens MainActivity with the contact-permission action through
                // the launcher.
                binding.contacts2PermissionLayout.emptyViewImage.setOnClickListener {

                    // Send request permission
                    Intent(activity, MainActivity::class.java).also {
                        it.action = "INTENT_ACTION_CONTACT_PERMISSION"
                        // The launcher callback logs when the result is RESULT_OK and checks the
                        // permission again, which sets up the list once it is granted.
                        contactPermissionRegistry.launch(it)
                    }
                }

                // This path uses the deprecated startActivityForResult with
                // CONTACTS_PERMISSION_REQUEST_CODE, so its result goes to onActivityResult and not
                // to the launcher callback.
                binding.contacts2PermissionLayout.permissionSettings.setOnClickListener {

                    Intent().also {
                        it.action = "INTENT_ACTION_CONTACT_PERMISSION"
                        startActivityForResult(it, CONTACTS_PERMISSION_REQUEST_CODE)
                    }
                }
            }
        }
    }

    /**
     * Turns a selection posted in vm.sharedElements into navigation. The transition name is built
     * from the clicked position, so list item and detail screen must format the same string
     * resource with that position.
     */
    private fun initContactSelectedListener() {

        Timber.d("initContactSelectedListener")

        vm.sharedElements.observe(viewLifecycleOwner) { viewTransition ->

            val transitionName = vm.getApplication<Application>().resources.getString(R.string.contact_item_transition, viewTransition.position)

            Timber.d("Contact selected: ${viewTransition.position}, transition: $transitionName")

            // The reset at the end posts a value with a null view. That triggers this observer
            // again, and the null check lets it pass without a second transaction.
            viewTransition.view?.let { sharedElement ->

                val clickedContact = adapter?.getContactAt(viewTransition.position)

                val args = Bundle().apply {
                    putString("shared_key", transitionName)
                    putParcelable("contact_key", clickedContact)
                }

                // Replace current fragment
                val replaceFragment = ContactDetailsFragment2().apply {
                    arguments = args
                }

                // Pick the container depending on the device type
                val placeHolderId = if (Device.isTablet(requireContext())) {
                    ViewIds.detail_container
                } else {
                    ViewIds.master_container
                }

                // Transition
                activity
                    ?.supportFragmentManager
                    ?.beginTransaction()
                    ?.setReorderingAllowed(true)
                    ?.addSharedElement(
                            sharedElement as ContactAvatarView,
                            transitionName
                    )
                    ?.replace(placeHolderId, replaceFragment)
                    ?.addToBackStack("ContactDetailsFragment")
                    ?.commit()

                // Reset the shared element
                vm.sharedElements.value = ContactsViewModel2.SharedTransitionView(view = null, position = RecyclerView.NO_POSITION)
            }
        }
    }

    /**
     * Sets up the empty-state prompt, picks the adapter from the filter argument and sends each
     * contact list from the view model into the adapter.
     */
    private fun initContactsList() {
        Timber.d("initContactsList")

        vm.apply {

            // Empty list dialog
            showEmptyListView.observe(viewLifecycleOwner) { show ->

                // If list is empty show the empty info box
                if (show &&
                        adapter?.currentList?.isEmpty() == true
                ) {
                    binding.contacts2EmptyListPrompt.isVisible = true
                } else {
                    binding.contacts2EmptyListPrompt.isVisible = false
                }
            }
        }

        // With no arguments, filter is null and the when block is skipped, so no adapter is
        // created.
        val filter = arguments?.getInt(BUNDLE_KEY_FILTER, -1)
        filter?.let { f ->

            when (f) {

                // Only this branch starts a load. The TextMe branch just waits for vm.contacts to
                // emit.
                FILTER_ALL -> {

                    // All contacts
                    adapter = ContactsAdapter(vm, false)

                    // Loading all of the contacts on the device ( No filter )
                    vm.loadContactsAsync()
                }

                // The TextMe adapter gets the TEXT_ME filter from ContactProvider before any data
                // arrives.
                FILTER_TEXTME -> {
                    adapter = ContactsAdapter(vm, true).apply {
                        setFilter(ContactProvider.FilterType.TEXT_ME)
                    }
                }
            }
        }

        // Setup the list view
        binding.contacts2List.apply {
            this.layoutManager = LinearLayoutManager(requireContext())
            // Clearing the adapter first drops any previous adapter and its views before the
            // current one is attached.
            this.adapter = null
            this.adapter = this@ContactList2Fragment.adapter
        }

        // The spinner made visible in initContactsUI stays up until the first contact list arrives
        // here.
        vm.contacts.observe(viewLifecycleOwner) { contactList ->
            Timber.d("Submitting contact list : ${contactList.size}")

            binding.contacts2ListProgressbar.isVisible = false
            adapter?.submitData(contactList, false)
        }
    }

    /**
     * initContactsList runs first because it creates the adapter. The other observers reach the
     * adapter through the nullable field and do nothing while it is null.
     */
    private fun initContactsUI() {
        Timber.d("initContactsUI")

        binding.contacts2List.isVisible = true
        binding.contacts2ListProgressbar.isVisible = true

        initContactsList()
        initContactSelectedListener()
        initMenuItemListeners()
        initUserInputSearch()
    }

    // Setup menu items listeners
    private fun initMenuItemListeners() {
        Timber.d("initMenuItemListeners")

        vm.apply {

            // When sort menu button clicked
            isSortButtonClicked.observe(viewLifecycleOwner) { sortClicked ->
                if (sortClicked) {
                    Timber.i("sort clicked")

                    adapter?.let { adapter ->
                        adapter.submitList(adapter.currentList?.let { it.reversed() })
                    }

                    isSortButtonClicked.value = false
                }
            }
        }
    }

    private fun initUserInputSearch() {
        Timber.d("initUserInputSearch")
        // Blank or null input removes the filter. Other input is trimmed and lowercased with
        // Locale.ROOT, so "  Anna " becomes "anna" before it reaches the adapter.
        vm.userInputQuery.observe(viewLifecycleOwner) { input ->
            when {
                input.isNullOrBlank() -> adapter?.resetFilter()
                else -> adapter?.setFilter(input.trim().lowercase(Locale.ROOT))
            }
        }
    }

    private fun initFastScrollerUI() {
        binding.contacts2List.apply {

            this.setOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Fetch highlighted character based on moving position
                    binding.contacts2List.findChildViewUnder(dx.toFloat(), dy.toFloat())?.also { highlightedTitle ->
                        val char = highlightedTitle.findViewById<TextView>(ViewIds.contact_title)?.text?.get(0)
                        Timber.d("Character: $char")
                    }

                    // Fetch first visible character
                    (binding.contacts2List.layoutManager as LinearLayoutManager?)?.also { manager ->
                        val firstVisibleItem = manager.findFirstCompletelyVisibleItemPosition()
                        val firstCharacter = this@ContactList2Fragment.adapter?.getContactAt(firstVisibleItem)?.displayName?.get(0)
                        Timber.d("Visible Character: $firstCharacter")


                        // Bubble
                        val shapeAppearanceModel = ShapeAppearanceModel.Builder()
                                .setTopLeftCornerSize(AbsoluteCornerSize(20f))
                                .setTopRightCornerSize(AbsoluteCornerSize(20f))
                                .setBottomLeftCornerSize(AbsoluteCornerSize(20f))
                                .build()

                        val drawable = MaterialShapeDrawable(shapeAppearanceModel)
                        drawable.setTint(ResourcesCompat.getColor(this@ContactList2Fragment.resources, R.color.colorSecondary, this@ContactList2Fragment.context?.theme))


                        val view  = TextView(requireContext()).apply {
                            text = firstCharacter?.toString()
                            textSize = 30f
                        }

                        val canvas = Canvas().apply {
                            translate(dx.toFloat(), dy.toFloat())
                        }
                        drawable.draw(canvas)

                        view.background = drawable
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

            })
        }
    }

    /**
     * Handles the result from the settings link, which only logs. The list is set up only by the
     * launcher callback or a later checkPermissions call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        @Suppress("DEPRECATION")
        when (requestCode) {
            CONTACTS_PERMISSION_REQUEST_CODE -> {
                Timber.d("successful permission request")
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // All four fragment transitions use MaterialFade, so entering, leaving and returning from
        // the details screen all fade.
        enterTransition = MaterialFade()
        returnTransition = MaterialFade()
        exitTransition = MaterialFade()
        reenterTransition = MaterialFade()

    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent. The binding is kept in the lateinit field that every other
        // method reads.
        binding = Contacts2ListViewBinding.inflate(inflater)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Posted on every resume, including a return from the details screen, so the bottom bar
        // shows again whenever this list is in front.
        TextMe.Companion.getBus().post(ShowBottomBarEvent("ContactList2Fragment"))
    }

    /**
     * The permission check needs the binding and viewLifecycleOwner, so it runs here, once the
     * view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup UI plus checking permission.
        checkPermissions()
    }
}
