/*
 * Builds the contacts screen: a toolbar, a search field, a two-tab pager and a floating action
 * button. Search text and sort taps go into the activity-scoped view model, not to the pages
 * directly. On resume, tablets post a master/detail visibility event to the bus. The button is
 * shown after resume and hidden on pause, each after a short delay. Everything goes through
 * `binding`, so it must be set in onCreateView before any other lifecycle method here uses it.
 */
package com.renrofen.textme3.ui.activity.main.contact2

import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels

import com.google.android.material.tabs.TabLayoutMediator
import com.renrofen.textme3.R
import com.renrofen.freetone.R.id as ViewIds
import com.renrofen.textme3.data.local.event.MasterDetailVisibilityEvent
import com.renrofen.android.sdk.util.device.Device
import com.renrofen.textme3.databinding.FragmentContacts3Binding
import com.renrofen.textme3.ui.activity.base.fragment.BaseFragment
import com.renrofen.textme3.ui.activity.main.MainActivity
import com.renrofen.textme3.ui.activity.main.contact.ContactsFragment
import com.renrofen.textme3.ui.activity.main.contact2.list.ContactsPagerAdapter2

import dagger.hilt.android.AndroidEntryPoint

import timber.log.Timber

@AndroidEntryPoint
class ContactsFragment2 : BaseFragment() {

    /**
     * Created through activityViewModels, so every fragment of the same activity shares this
     * instance and sees the query and sort values written below.
     */
    private val vm: ContactsViewModel2 by activityViewModels()
    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentContacts3Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment would not receive options-menu callbacks such as
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentContacts3Binding.inflate(inflater)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        // The hide runs on the button's message queue after the platform's medium animation
        // duration, not at once.
        binding.contacts2Fab.postDelayed(
            { binding.contacts2Fab.hide() },
            resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
        )
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Phones post nothing. On tablets there are three cases: opened from the drawer shows only
        // the master, tablet landscape shows master and detail, and any other case shows only the
        // master.
        if (Device.isTablet(context)) {
            if (wasOpenedFromDrawer()) {
                bus.post(
                    MasterDetailVisibilityEvent(ContactsFragment.TAG).showMaster()
                )
            } else {
                if (isInTabletLandscapeMode) {
                    bus.post(
                        MasterDetailVisibilityEvent(ContactsFragment.TAG).showMaster().showDetail()
                    )
                } else {
                    bus.post(
                        MasterDetailVisibilityEvent(ContactsFragment.TAG).showMaster()
                    )
                }
            }
        }
        // Uses the same medium-animation delay as the hide in onPause.
        binding.contacts2Fab.postDelayed(
            { binding.contacts2Fab.show() },
            resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    private fun initUI() {
        val white = ResourcesCompat.getColor(resources, R.color.white, context?.theme)
        binding.contactsToolbar.menu.findItem(ViewIds.contacts2_menu_sort).icon?.setTint(white)
        binding.contactsToolbar.navigationIcon?.setTint(white)
        // Opens the drawer of the host MainActivity; nothing happens when the fragment has no
        // activity.
        binding.contactsToolbar.setNavigationOnClickListener {
            activity?.let { activity ->
                (activity as MainActivity).binding.drawerLayout.open()
            }
        }
        binding.contactsViewpager.adapter = ContactsPagerAdapter2(this)
        // Tab 0 gets the "all" string and tab 1 the app name, both in upper case; any other
        // position gets no label.
        TabLayoutMediator(binding.contactsTabs, binding.contactsViewpager, TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            when (position) {
                0 -> tab.setText(resources.getString(com.renrofen.textme3.R.string.all).uppercase())
                1 -> tab.setText(resources.getString(com.renrofen.textme3.R.string.app_name).uppercase())
            }
        }).attach()
        // The sort item sets the shared flag to true and consumes the click; any other item goes
        // to the default handling.
        binding.contactsToolbar.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == ViewIds.contacts2_menu_sort) {
                vm.isSortButtonClicked.value = true
                true
            } else {
                super.onOptionsItemSelected(menuItem)
            }
        }
        binding.contacts2Fab.setOnClickListener {
            Timber.d("FAB clicked")
            Toast.makeText(requireContext(), "TODO", Toast.LENGTH_SHORT).show()
        }
        // When the field loses focus, its end icon and drawable state are redrawn.
        binding.contactsTil.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                binding.contactsTil.refreshEndIconDrawableState()
                binding.contactsTil.refreshDrawableState()
            }
        }
        binding.contactsTil.addOnEditTextAttachedListener {

        }
        binding.contactsEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                Timber.d("Query: ${s?.toString()}")
                // A null Editable is stored as an empty string, so the shared query is never null.
                vm.userInputQuery.value = s?.toString() ?: ""
                // Clearing the field redraws the end icon and drawable state, as losing focus
                // does.
                if (s.isNullOrBlank()) {
                    binding.contactsTil.refreshEndIconDrawableState()
                    binding.contactsTil.refreshDrawableState()
                }
            }
        })
    }

    /**
     * Builds an insert-contact intent with the given name and email. It is started only if some
     * activity can resolve it; otherwise nothing happens, which avoids ActivityNotFoundException.
     */
    private fun insertContact(name: String?, email: String?) {
        val intent = Intent(ContactsContract.Intents.Insert.ACTION).apply {
            type = ContactsContract.Contacts.CONTENT_TYPE
            putExtra(ContactsContract.Intents.Insert.NAME, name)
            putExtra(ContactsContract.Intents.Insert.EMAIL, email)
        }
        val packageManager = context?.packageManager
        if (packageManager != null && intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    companion object {
        /**
         * Tag string that identifies this fragment.
         */
        const val TAG = "ContactsFragment2"
    }

}
