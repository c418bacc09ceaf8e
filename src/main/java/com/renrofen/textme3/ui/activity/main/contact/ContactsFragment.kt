/*
 * Shows a two-tab contact list in a ViewPager, where an inner FragmentPagerAdapter builds a
 * SimpleContactListFragment for each tab and records the live instance in pages by position.
 * Selecting a page refreshes that tab and posts an analytics event on the UI bus. onStart posts
 * the toolbar setup and, on tablet UI, a FlaggedEvent whose sticky and persistent flags depend on
 * isOpenedFromDrawer and isConnectedAndEnabled. A contact chosen in a tab, or received as a
 * ContactSlot bus event, goes through openContactDetails, which hides the keyboard and then shows
 * ContactDetailsFragment from a main-looper callback. viewModel is set in onCreate, so
 * onViewCreated and the adapter can read offScreenPageLimit and the tab title from it.
 */
package com.renrofen.textme3.ui.activity.main.contact

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.squareup.otto.Subscribe
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.binding.ContactsTabsFragmentBinding
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration
import com.renrofen.textme3.data.local.entity.contact.DeviceContact
import com.renrofen.android.sdk.navigation.request.SwitchToFragmentRequest
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.events.FlaggedEvent
import com.renrofen.textme3.data.local.manager.device.DeviceHelper
import com.renrofen.textme3.injection.Injectable
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment
import com.renrofen.textme3.ui.activity.main.NewMainActivity
import com.renrofen.textme3.ui.activity.main.NewMainActivity2
import com.renrofen.textme3.ui.activity.main.contact.appaccount.NoOpContactListener
import com.renrofen.textme3.util.AppLogger
import javax.inject.Inject

class ContactsFragment : ExtendedFragment(), Injectable {

    /**
     * Read in onCreate, so injection must run before then, or the lateinit read throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    private lateinit var viewModel: ContactViewModel

    private lateinit var binding: ContactsTabsFragmentBinding

    /**
     * Two slots, indexed by pager position, to match getCount. instantiateItem fills them and
     * onPageSelected reads them.
     */
    val pages = arrayOfNulls<SimpleContactListFragment>(2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment's ViewModelStore, so the same instance is returned while that
        // store lives.
        viewModel =
            ViewModelProvider(this, vmFactory)[ContactViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is lateinit. onViewCreated and onStart both read it, so they rely on this having
        // run first.
        binding = ContactsTabsFragmentBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached inside setupViewPager before setupWithViewPager, so the tabs can
        // be built from getPageTitle.
        setupViewPager(binding.pager)
        binding.tabs.setupWithViewPager(binding.pager)
    }

    private fun setupViewPager(pager: ViewPager) {

        // The limit from the view model sets how many neighbouring pages the pager keeps
        // instantiated.
        pager.offscreenPageLimit = viewModel.offScreenPageLimit

        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Safe-call because a page whose fragment was never instantiated by the adapter
                // leaves its pages slot null.
                pages.get(position)?.refreshFirstContact()
                // Position 0 maps to "all" and any other position, here only 1, maps to "textme".
                // The name and the action param carry the same value.
                val value = if (position == 0) "all" else "textme"
                val action = if (position == 0) "all" else "textme"
                TextMeUp.getUiBus().post(
                    AnalyticsEvent("addressbook_selector")
                        .setName(value)
                        .putParam("action", action)
                )
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // childFragmentManager makes the tab fragments children of this fragment rather than of
        // the activity.
        val adapter = ContactsPagerAdapter(childFragmentManager)
        pager.adapter = adapter
    }

    inner class ContactsPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {
        /**
         * Return the Fragment associated with a specified position.
         *
         * @param position
         */
        override fun getItem(position: Int): Fragment {

            // Positions 0 and 1 get list fragments built with different integer arguments, the
            // shared contactSelectListener and selection enabled. Any other position gets a bare
            // fragment, though getCount only ever asks for 0 and 1.
            return when (position) {
                0 -> {
                    // pages[] is filled by instantiateItem, both for a fragment built here and for
                    // one the pager restores from state, where getItem is not called.
                    (SimpleContactListFragment.newInstance(455).withContactListener(contactSelectListener)).withSelectionEnabled()
                }
                1 -> {
                    (SimpleContactListFragment.newInstance(460).withContactListener(contactSelectListener)).withSelectionEnabled()
                }
                else -> SimpleContactListFragment()
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = super.instantiateItem(container, position)
            // position must be 0 or 1 to fit the two-slot pages array. The cast requires the
            // adapter to hold only SimpleContactListFragment items.
            pages[position] = item as SimpleContactListFragment
            return item
        }

        /**
         * Logs the item, then defers to the default, which for PagerAdapter is POSITION_UNCHANGED,
         * so pages are not recreated on notifyDataSetChanged.
         */
        override fun getItemPosition(`object`: Any): Int {
            Log.d(TAG, "getItemPosition -> ${`object`}")
            return super.getItemPosition(`object`)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            when (position) {
                // The first title comes from the view model. The second is the app name string.
                0 -> return viewModel.getTitleTab1()
                1 -> return getString(com.renrofen.textme3.R.string.app_name)
                else -> return null
            }
        }

        override fun getCount(): Int {
            // Must stay equal to the size of pages.
            return 2
        }

    }

    override fun onStart() {
        super.onStart()

        // Set up the toolbar
        val toolBarConfig = ToolbarConfiguration()
        // Posted on every onStart, wiring this fragment's toolbar with a drawer and the contacts
        // title.
        TextMeUp.getUiBus().post(
            toolBarConfig.withToolbar(binding.toolbar)
                .withDrawer().withTitle(resources.getString(R.string.contacts))
        )

        // On tablet UI only: opened from the drawer gives a sticky flag. Otherwise, connected and
        // enabled gives sticky and persistent, and anything else gives persistent only.
        if (DeviceHelper.isTabletUI(context)) {
            if (isOpenedFromDrawer) {
                bus.post(FlaggedEvent(TAG).markSticky())
            } else {
                if (isConnectedAndEnabled) {
                    bus.post(FlaggedEvent(TAG).markSticky().markPersistent())
                } else {
                    bus.post(FlaggedEvent(TAG).markPersistent())
                }
            }
        }
    }

    /*
     * ##############################################################
     * Subscribers
     * ##############################################################
     */
    /**
     * Handles a fragment switch request; clears the back stack when the
     * request asks for it.
     *
     * @param item
     */
    @Subscribe
    fun switchFragment(item: SwitchToFragmentRequest) {
        // This is the parent fragment manager. When it is null, transaction is null too and every
        // later call on it is skipped.
        val fragmentManager = fragmentManager

        val transaction = fragmentManager?.beginTransaction()

        // Argument order is enter, exit, popEnter, popExit.
        transaction?.setCustomAnimations(
            R.anim.slide_in_bottom,
            R.anim.fade_out, R.anim.fade_in,
            R.anim.slide_out_bottom
        )

        val action = item.action
        // With a null action nothing is committed, even though a transaction was begun.
        if (action != null) {
            if (action.equals(
                    "action_clear_back_stack",
                    ignoreCase = true
                )
            ) {
                // Popping the first entry inclusively empties the whole back stack.
                // executePendingTransactions applies that pop before the commit below.
                if (fragmentManager != null && fragmentManager!!.backStackEntryCount > 0) {
                    val first = fragmentManager!!.getBackStackEntryAt(0)
                    fragmentManager!!.popBackStack(first.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    fragmentManager!!.executePendingTransactions()
                }
            }

            // If the transaction is not null, commit it
            transaction?.commit()
        }
    }

    @Subscribe
    fun onContactSelectedEvent(contactSelectedEvent: ContactSlot) {
        // This is the bus route into the same details flow that the tab listener uses.
        openContactDetails(contactSelectedEvent.contact)
    }

    private fun openContactDetails(contact: DeviceContact?) {

        // Posted before the null check, so it is also sent when contact is null.
        TextMeUp.getUiBus().post(AnalyticsEvent("addressbook_contact_select"))

        // Hide keyboard
        val view = activity?.currentFocus
        if (view != null) {
            // The focused view's window token is what hideSoftInputFromWindow needs to close the
            // keyboard for that window.
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        if (contact != null) {
            // Runs after the current callback returns, so activity is checked again inside.
            Handler(Looper.getMainLooper()).post {
                // When connected and enabled, the details replace detail_container in tablet mode.
                // Otherwise they are added over master_container with animations and the details
                // TAG.
                if (isConnectedAndEnabled) {
                    activity?.supportFragmentManager?.beginTransaction()
                        ?.replace(
                            R.id.detail_container,
                            ContactDetailsFragment.newInstance(contact.lookUpKey).enableTabletMode()
                        )
                        ?.commit()
                } else {
                    if (activity == null) {
                        // Leaves only this posted lambda, not openContactDetails.
                        return@post
                    }
                    val transaction = activity?.supportFragmentManager?.beginTransaction()
                        ?.setCustomAnimations(
                            R.anim.slide_in_bottom,
                            R.anim.fade_out, R.anim.fade_in,
                            R.anim.slide_out_bottom
                        )
                        ?.add(
                            R.id.master_container,
                            ContactDetailsFragment.newInstance(contact.lookUpKey),
                            ContactDetailsFragment.TAG
                        )

                    if (transaction != null) {
                        // Only these two activity types commit the transaction. Under any other
                        // host activity it is built but never committed.
                        if(activity is NewMainActivity){
                            (activity as NewMainActivity).commitTransactionSafely(transaction)
                        } else if(activity is NewMainActivity2){
                            (activity as NewMainActivity2).commitTransactionSafely(transaction)
                        }
                    }
                }
            }
        } else {
            // A null contact shows a generic error toast and logs a warning instead of opening
            // details.
            Toast.makeText(activity, resources.getString(R.string.error_unexpected), Toast.LENGTH_SHORT).show()
            AppLogger.w("Cannot start ContactDetails because contact object was null")
        }
    }

    /**
     * Initialized when this fragment is constructed, so it is already set when getItem passes it
     * to the tabs. Only onContactSelected is overridden.
     */
    private val contactSelectListener = object : NoOpContactListener() {
        override fun onContactSelected(contact: DeviceContact) {
            openContactDetails(contact)
        }
    }

    companion object {
        /**
         * The simple class name is the key for the FlaggedEvent posts in onStart. tag returns the
         * same value.
         */
        val TAG = ContactsFragment::class.java.simpleName
        val tag: String
            get() = TAG

        fun newInstance(): ContactsFragment {
            return ContactsFragment()
        }
    }

}
