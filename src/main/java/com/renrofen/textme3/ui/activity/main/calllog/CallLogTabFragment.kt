/*
 * Hosts the call log as a tabbed pager whose page count and titles come from the user's call-log
 * filter list, with a toolbar, a button that opens the dialpad, an ad view and a clear-history
 * menu item. The view model is fetched from the activity's scope, so it requires an attached
 * activity. The toolbar configuration is posted to the bus on start, on resume and when
 * showCallLogTab restores the tabs. Whether the clear-history item shows depends on the requested
 * visibility, the current page and clearHistoryEnabled.
 */
package com.renrofen.textme3.ui.activity.main.calllog

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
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
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.squareup.otto.Subscribe
import com.renrofen.freetone.R
import com.renrofen.textme3.ads.refactor.non_native.adapter.NonNativeAdViewAdapter
import com.renrofen.textme3.binding.CallLogTabHostBinding
import com.renrofen.textme3.data.local.entity.Call
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.remote.retrofit.core.response.CallLogFilter
import com.renrofen.textme3.injection.Injectable
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment
import com.renrofen.textme3.ui.activity.main.NewMainActivity2
import com.renrofen.textme3.ui.activity.main.voicemaillog.VoicemailLogFragment
import com.renrofen.textme3.ui.custom.view.AppBarStateListener
import javax.inject.Inject

class CallLogTabFragment : ExtendedFragment(), Injectable {

    /**
     * Carries the requested visibility for the clear-history item, applied by
     * onToggleOverflowMenuVisibilityEvent.
     */
    class OverflowMenuVisibilityEvent(val visible: Boolean)

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: CallLogTabHostBinding
    private lateinit var viewModel: CallLogViewModel
    /**
     * Tab scroll flags captured in onViewCreated so showCallLogTab can restore them.
     */
    private var scrollFlags: Int = 0
    private var menu: Menu? = null
    private lateinit var firstCallLogFragment: CallLogFragment
    /**
     * Gates the clear-history item together with the requested visibility, and is set back to true
     * on each resume and in showCallLogTab.
     */
    private var clearHistoryEnabled = true

    companion object {
        var javaClassName = "javaClass"

        @JvmStatic
        fun newInstance(): CallLogTabFragment {
            return CallLogTabFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The !! throws if the fragment has no activity at this point.
        viewModel = activity?.let { ViewModelProvider(it, viewModelFactory).get(CallLogViewModel::class.java) }!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CallLogTabHostBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tabanimViewpager.offscreenPageLimit = 1

        binding.tabanimViewpager.setupViewPager()
        binding.tabanimTabs.setupWithViewPager(binding.tabanimViewpager)
        // Saved before anything below changes the toolbar's flags, so the original tab behaviour
        // can be restored later.
        scrollFlags = (binding.tabanimTabs.layoutParams as AppBarLayout.LayoutParams).scrollFlags

        // A null or empty filter list hides the tabs and sets the toolbar's scroll flags to 0, so
        // it stays pinned; a null user or settings leaves both untouched.
        viewModel.user?.settings?.let { settings ->
            if (settings.callLogFilters == null ||
                    settings.callLogFilters != null && settings.callLogFilters?.size == 0) {
                binding.tabanimTabs.visibility = View.GONE
                (binding.toolbar.layoutParams as AppBarLayout.LayoutParams).scrollFlags = 0
            }
        }

        binding.floatingActionButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The button stays hidden until the next onResume shows it again; only a
                // NewMainActivity2 host opens the dialpad.
                binding.floatingActionButton.hide()
                if (activity is NewMainActivity2) {
                    (activity as NewMainActivity2).showDialpad(null, null, true)
                }
            }
        })


    }

    override fun onStart() {
        super.onStart()
        bus.post(ToolbarConfiguration().withToolbar(binding.toolbar).withDrawer())
    }

    override fun onResume() {
        super.onResume()
        showDefaultErrorDialog()
        bus.post(ToolbarConfiguration().withToolbar(binding.toolbar).withDrawer())
        clearHistoryEnabled = true

        // Waits one platform medium animation time before showing the button.
        binding.floatingActionButton.postDelayed(object : Runnable {
            override fun run() {
                binding.floatingActionButton.show()
            }
        }, resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
        // Runs on every resume, so the ad view is registered as a lifecycle observer and given a
        // new adapter each time.
        setupAdView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_call_log, menu)
        this.menu = menu
        // Applies the current state once a menu exists; before this, menu is null and updates do
        // nothing.
        updateClearHistoryItem()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_clear_call_history) {
            showClearHistoryDialog()
        }

        // Still defers to super, even after the clear-history item has been handled.
        return super.onOptionsItemSelected(item)
    }

    private fun setupAdView() {
        val user = User.getShared()
        // Prefers the bottom medium-rectangle ad; without one it is hidden and the top ad view is
        // used instead.
        if (user.settings.adUnitId.callLogMediumRectExists()) {
            lifecycle.addObserver(binding.bottomMediumRectangleAd)
            binding.bottomMediumRectangleAd.setAdapter(NonNativeAdViewAdapter(viewModel.getApplication<Application>(), viewModel.userRepository))
        } else {
            binding.bottomMediumRectangleAd.hide()
            lifecycle.addObserver(binding.topAdview)
            binding.topAdview.setAdapter(NonNativeAdViewAdapter(viewModel.getApplication<Application>(), viewModel.userRepository))
        }
    }

    private fun ViewPager.setupViewPager() {
        // Uses childFragmentManager so the pages are nested inside this fragment.
        adapter = CallLogPagerAdapter(childFragmentManager)
    }

    inner class CallLogPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * Each position maps to a fixed fragment whatever the filter order: 0 is the full log, 1
         * is missed calls, 2 is voicemail, and any other position is the full log.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    firstCallLogFragment = CallLogFragment.newInstance()
                    firstCallLogFragment
                }
                1 -> {
                    CallLogFragment.newInstance(Call.TYPE_MISSED)
                }
                2 -> {
                    VoicemailLogFragment.createFragment()
                }
                else -> {
                    CallLogFragment.newInstance()
                }
            }
        }

        /**
         * The page count is the size of the filter list, so an empty list gives 0 pages; a missing
         * user, settings or list gives 1.
         */
        override fun getCount(): Int {
            val settings = viewModel.user?.settings
            if (settings != null) {
                val callLogFilters = settings.callLogFilters
                if (callLogFilters != null) return callLogFilters.size
            }
            return 1
        }

        /**
         * The title comes from the filter at the same index, and with no filter list it is empty.
         */
        override fun getPageTitle(position: Int): CharSequence {
            val settings = viewModel.user?.settings
            settings?.callLogFilters?.let {
                return getFilterTitle(it[position])
            }
            return ""
        }
    }

    /**
     * The item is visible only if the request is true, the pager is not on page 2, and
     * clearHistoryEnabled is set; for example, visible=true while on page 2 still hides it.
     */
    private fun updateClearHistoryItem(newVisible: Boolean = true) {
        var visible = newVisible

        // no clear action on the voicemail tab
        if (binding.tabanimViewpager != null &&
            binding.tabanimViewpager.childCount > 0 &&
            binding.tabanimViewpager.currentItem == 2
        ) {
            visible = false
        }

        menu?.findItem(R.id.menu_clear_call_history)?.isVisible = visible && clearHistoryEnabled
    }

    /**
     * Called by the Otto bus when an OverflowMenuVisibilityEvent is posted.
     */
    @Subscribe
    fun onToggleOverflowMenuVisibilityEvent(event: OverflowMenuVisibilityEvent) {
        updateClearHistoryItem(event.visible)
    }

    private fun showClearHistoryDialog() {
        val alertDialog = AlertDialog.Builder(activity, R.style.AlertDialogStyle).create()
        alertDialog.setTitle(R.string.clear_call_history)
        alertDialog.setMessage(getString(R.string.clear_call_history_confirmation_message))
        // Only the positive button clears the history, through the view model.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.clear_call_history), object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface?, i: Int) {
                viewModel.clearCallHistory()
            }
        })
        // The negative button's listener does nothing, so the dialog simply closes.
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(com.renrofen.textme3.R.string.cancel), ClearHistoryListener)
        alertDialog.show()
    }

    /**
     * Shows the tabs and toolbar again, restores the saved tab scroll flags, expands the app bar
     * with animation and attaches the listener that hides the tabs when the bar collapses.
     */
    fun showCallLogTab() {
        binding.tabanimTabs.visibility = View.VISIBLE
        binding.toolbar.visibility = View.VISIBLE
        clearHistoryEnabled = true
        binding.floatingActionButton.show()
        (binding.tabanimTabs.layoutParams as AppBarLayout.LayoutParams).scrollFlags = scrollFlags
        binding.appBarLayout.setExpanded(true, true)
        binding.appBarLayout.addOnOffsetChangedListener(offsetChangedListener)
        bus.post(ToolbarConfiguration().withToolbar(binding.toolbar).withDrawer())
    }


    private fun getFilterTitle(filter: CallLogFilter): CharSequence {
        // The when covers each of the three filter values and needs no else branch.
        return when (filter) {
            CallLogFilter.CALL_LOG_FILTER_ALL -> getString(R.string.all)
            CallLogFilter.CALL_LOG_FILTER_MISSED -> getString(R.string.missed)
            CallLogFilter.CALL_LOG_FILTER_VOICEMAIL -> getString(R.string.voicemail)
        }
    }

    /**
     * Shows the tabs when the app bar is fully expanded and hides them when it is collapsed; any
     * in-between state leaves them as they are.
     */
    private val offsetChangedListener = object : AppBarStateListener() {
        override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateListener.AppBarState) {
            when (state) {
                AppBarStateListener.AppBarState.EXPANDED -> {
                    binding.tabanimTabs.visibility = View.VISIBLE
                }
                AppBarStateListener.AppBarState.COLLAPSED -> {
                    binding.tabanimTabs.visibility = View.GONE
                }
                else -> {
                }
            }
        }
    }
}
