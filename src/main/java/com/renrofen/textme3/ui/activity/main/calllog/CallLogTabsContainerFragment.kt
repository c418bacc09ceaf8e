/*
 * Hosts the call log screen: a toolbar, a balance view, a tabbed ViewPager with "all", "missed"
 * and voicemail pages, a floating button that opens the dialer, and a bottom banner ad.
 * onViewCreated builds the balance view, tabs and ad in that order, all from the binding inflated
 * in onCreateView. onStart, onResume and resumeAdapters each post a ToolbarConfiguration on the
 * bus so the host can attach this toolbar and the drawer. The "Clear history" item's visibility
 * comes from bus events gated by menuCanBeVisible, and the item is forced hidden while the
 * voicemail page is current; confirming it hands deletion to the view model.
 */
package com.renrofen.textme3.ui.activity.main.calllog

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import com.google.android.material.appbar.AppBarLayout
import com.squareup.otto.Subscribe
import com.renrofen.ads.data.local.model.AdUnitId
import com.renrofen.ads.data.local.model.admob.controller.AdMobBannerController
import com.renrofen.ads.data.local.model.max.controller.MaxBannerController
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.Call
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration
import com.renrofen.textme3.data.local.event.DrawerItemClickEvent
import com.renrofen.textme3.data.local.event.navigation.UserUpdateEvent
import com.renrofen.textme3.databinding.FragmentCallLogTabHostBinding
import com.renrofen.textme3.ui.activity.main.MainActivity
import com.renrofen.textme3.ui.activity.main.voicemaillog.VoicemailLogFragment
import com.renrofen.textme3.ui.activity.test.ABSwitch
import dagger.hilt.android.AndroidEntryPoint
import ads.Ad
import ads.BannerAd
import s4.BannerController
import ads.DefaultBannerAd
import timber.log.Timber
import androidx.viewpager.widget.ViewPager

@AndroidEntryPoint
class CallLogTabsContainerFragment : Hilt_CallLogTabsContainerFragment() {

    private val vm: CallLogViewModel by viewModels()

    /**
     * Assigned only when the adapter builds page 0; being lateinit, reading it before that throws.
     */
    private lateinit var firstCallLogFragment: CallLogFragment

    private lateinit var binding: FragmentCallLogTabHostBinding

    private var toolbarMenu: Menu? = null

    /**
     * resumeAdapters applies this to the tab layout's scroll flags; at its initial 0 no scroll
     * behaviour is set, so the tabs stay pinned.
     */
    private var scrollFlags: Int = 0

    /**
     * ANDed with each requested visibility in toggleOverflowMenuVisibility; onResume and
     * resumeAdapters set it back to true.
     */
    private var menuCanBeVisible = true
    /**
     * Both stay null when the medium rectangle is disabled or neither ABSwitch branch in
     * initAdView matches.
     */
    private var bannerController: BannerController? = null
    private var banner: BannerAd? = null

    companion object {
        var TAG: String = "javaClass"

        @JvmStatic
        fun newInstance(): CallLogTabsContainerFragment {
            return CallLogTabsContainerFragment()
        }

        /**
         * Page positions: getItem and getPageTitle map them to pages and titles, and
         * CALL_LOG_VOICEMAIL also hides the clear-history item.
         */
        private const val CALL_LOG_ALL = 0
        private const val CALL_LOG_MISSED = 1
        private const val CALL_LOG_VOICEMAIL = 2
    }

    /**
     * Sent when the "Clear history" option should be hidden or shown
     * depending on its given [ToggleClearHistoryMenuItemVisibilityEvent.visibility].
     */
    class ToggleClearHistoryMenuItemVisibilityEvent(var visibility: Boolean)

    /**
     * Inner so it can read vm and getString; with this behaviour only the visible page reaches
     * RESUMED, and the other pages stop at STARTED.
     */
    inner class ViewPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            // Falls back to 3 when settings or its filter list is null; with 2 filters only the
            // all and missed pages exist, and with 4 the extra page is an unfiltered
            // CallLogFragment titled "?".
            return vm.settings?.getCallLogFilters()?.size ?: 3
        }

        override fun getItem(position: Int): Fragment {

            var fragment: Fragment

            when (position) {
                CALL_LOG_ALL -> {
                    // FragmentPagerAdapter calls getItem only when no fragment is stored for this
                    // position, so after a restore the existing page is reused and this field may
                    // stay unassigned.
                    firstCallLogFragment = CallLogFragment.newInstance()
                    fragment = firstCallLogFragment
                }
                CALL_LOG_MISSED -> fragment = CallLogFragment.newInstance(Call.TYPE_MISSED)
                CALL_LOG_VOICEMAIL -> fragment = VoicemailLogFragment.createFragment()
                else -> fragment = CallLogFragment.newInstance()
            }
            return fragment
        }

        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                CALL_LOG_ALL -> getString(R.string.all)
                CALL_LOG_MISSED -> getString(R.string.missed)
                CALL_LOG_VOICEMAIL -> {
                    getString(R.string.voicemail)
                }
                else -> "?"
            }
        }
    }

    /**
     * With the voicemail page current the item is hidden whatever is requested; otherwise it shows
     * only if both visible and menuCanBeVisible are true, so visible=true with the flag false
     * still hides it.
     */
    private fun toggleOverflowMenuVisibility(visible: Boolean) {
        // Bus events can arrive before onCreateView, so the pager is only read once the binding
        // exists.
        if (this::binding.isInitialized) {
            if (binding.tabanimViewpager.childCount > 0) {
                // Voice mail log is currently open, hide "Clear history" option
                if (binding.tabanimViewpager.currentItem == CALL_LOG_VOICEMAIL) {
                    toolbarMenu?.findItem(R.id.menu_clear_call_history)?.isVisible = false
                    return
                }
            }
        }
        // Does nothing until onCreateOptionsMenu has stored the menu.
        toolbarMenu?.findItem(R.id.menu_clear_call_history)?.isVisible = visible && menuCanBeVisible
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's onCreateOptionsMenu is never called and no clear-history
        // item exists.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_call_log, menu)
        // Kept so later bus events can toggle the item after creation.
        toolbarMenu = menu
        toggleOverflowMenuVisibility(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FragmentCallLogTabHostBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        Timber.d("onDestroyView")
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_clear_call_history -> {
                confirmClearCallHistory()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        resetStatusBarColor()
        bus.post(ToolbarConfiguration().withToolbar(binding.toolbar).withDrawer())
        menuCanBeVisible = true
        // Shows the button again after the platform's medium animation time; this undoes the hide
        // done in the button's click listener when the screen resumes.
        binding.floatingActionButton.postDelayed(
                { binding.floatingActionButton.show() },
                (resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
        )
    }

    override fun onStart() {
        super.onStart()
        bus.post(ToolbarConfiguration().withToolbar(binding.toolbar).withDrawer())
    }

    @Subscribe
    fun onToggleOverflowMenuVisibilityEvent(event: ToggleClearHistoryMenuItemVisibilityEvent) {
        // The bus may deliver while the fragment is detached; getString or view access would fail
        // then.
        if (!isAdded) {
            return
        }

        toggleOverflowMenuVisibility(event.visibility)
    }

    @Subscribe
    fun onUserUpdatedEvent(e: UserUpdateEvent) {
        if (!isAdded) return

        // The user can update before the view is inflated; skipping is fine because
        // initBalanceView reads the current credits later.
        if (this::binding.isInitialized) {
            binding.balanceView.setBalanceValue(e.user.credits)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These steps need the binding, so they run here and not in onCreate.
        initBalanceView()
        initTabLayout()
        initAdView()
        binding.floatingActionButton.setOnClickListener {
            binding.floatingActionButton.hide()
            // Outside MainActivity the button only hides and no dialer opens.
            if (activity is MainActivity) {
                (activity as MainActivity).showDialer(null, null, true)
            }
        }
    }


    /**
     * Initializes the advertisement view for display.
     */
    private fun initAdView() {
        val section = Ad.Section.CALL_LOGS
        val position = Ad.Position.BOTTOM
        val viewType = Ad.AdViewType.BANNER
        val fallback = AdUnitId.AdUnitType.CALLS_RECTANGLE.alias
        banner = DefaultBannerAd(section, position, viewType, binding.callLogsBottomAdview, fallback)
        // Max is checked before AdMob, so if both switches match, only the Max controller is
        // attached.
        if (vm.isMediumRectEnabled(banner)) {
            if (ABSwitch.isMax(vm.settings)) {
                bannerController = MaxBannerController(TextMe.getBus(), vm.settings, vm.adsRepository)
                banner?.attach(activity, bannerController!!)
                // The controller is registered as a lifecycle observer so it follows this
                // fragment's view lifecycle.
                viewLifecycleOwner.lifecycle.addObserver(bannerController as MaxBannerController)
            } else if (ABSwitch.isAdMob(vm.settings)) {
                // The AdMob banner is created without the ad unit alias
                banner =
                    DefaultBannerAd(section, position, viewType, binding.callLogsBottomAdview)
                // Replaces the first banner, which carried the fallback alias, before attaching;
                // the observer keeps the controller tied to the view lifecycle.
                bannerController = AdMobBannerController(TextMe.getBus(), vm.settings, vm.adsRepository)
                banner?.attach(activity, bannerController!!)
                viewLifecycleOwner.lifecycle.addObserver(bannerController as AdMobBannerController)

            }
        }
    }

    /**
     * Initializes the balance view.
     */
    private fun initBalanceView() {
        // Defaults are 0 credits, no promo and a null promo type when user or settings are
        // missing.
        binding.balanceView.updateBalance(vm.user?.credits ?: 0, vm.settings?.hasPromo()
            ?: false, vm.settings?.getPromo()?.type)
        binding.balanceView.clickObservable.observe(viewLifecycleOwner) { isClicked ->
            if (isClicked) {
                // Posts a drawer click event with the fixed id 113, handled by whoever subscribes
                // to DrawerItemClickEvent.
                TextMe.getBus().post(DrawerItemClickEvent(113))
            }
        }
    }

    /**
     * Initializes the Tab Layout.
     */
    private fun initTabLayout() {
        // The adapter must be set before the tab layout is linked, because setupWithViewPager
        // builds tabs from the adapter's page titles.
        setupViewPager(binding.tabanimViewpager)

        // Change Tab selection when swipe ViewPager
        binding.tabanimTabs.setupWithViewPager(binding.tabanimViewpager)
    }

    private fun setupViewPager(viewPager: ViewPager) {
        // childFragmentManager nests the pages under this fragment, so they are destroyed with it.
        val adapter = ViewPagerAdapter(childFragmentManager)
        viewPager.adapter = adapter
    }

    private fun confirmClearCallHistory() {
        val myAlertDialog = AlertDialog.Builder(activity, R.style.AlertDialogStyle).create()
        myAlertDialog.setTitle(R.string.clear_call_history)
        myAlertDialog.setMessage(getString(R.string.clear_call_history_confirmation_message))
        // Only the positive button clears; the negative handler is empty, and the dialog just
        // closes.
        myAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.clear_call_history)) { dialog, whichButton -> vm.clearCallHistory() }
        myAlertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel)) { dialog, whichButton -> }

        myAlertDialog.show()
    }

    /**
     * Restores the tabs, toolbar, menu flag and button, expands the app bar with animation, and
     * re-posts the toolbar config; calling it before onCreateView throws because binding is
     * lateinit.
     */
    fun resumeAdapters() {
        binding.tabanimTabs.visibility = View.VISIBLE
        binding.toolbar.visibility = View.VISIBLE

        menuCanBeVisible = true

        binding.floatingActionButton.show()

        (binding.tabanimTabs.layoutParams as AppBarLayout.LayoutParams).scrollFlags = scrollFlags

        binding.appBarLayout.setExpanded(true, true)

        bus.post(ToolbarConfiguration().withToolbar(binding.toolbar).withDrawer())
    }
}
