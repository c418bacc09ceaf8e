/*
 * Hosts a tabbed store screen in a ViewPager whose first two pages are titled buy and free. It is
 * backed by a view model scoped to the hosting activity rather than to this fragment. On first
 * creation the view model loads store data from the fragment arguments. After recreation, only the
 * saved TMLArguments are put back into it, and onSaveInstanceState writes them out again each
 * time. Results posted under TML_STORE_REQUEST_KEY can replace the user and refresh the balance,
 * or switch to the buy page. The toolbar's navigation either asks the activity for the drawer or
 * pops the back stack.
 */
package com.renrofen.tml.ui.fragment.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.createViewModelLazy
import com.google.android.material.tabs.TabLayout
import com.renrofen.core.auth.data.local.model.user.User
import com.renrofen.core.data.local.analytics.model.CoreAnalyticsEvent2
import com.renrofen.tml.R
import com.renrofen.tml.databinding.TmlStoreFragmentBinding
import com.renrofen.tml.ui.fragment.shared.TMLArguments
import com.renrofen.tml.ui.fragment.store.tab.TMLStoreTabFragment
import dagger.hilt.android.AndroidEntryPoint
import results.FragmentResultSender
import analytics.AnalyticsTracker
import timber.log.Timber

@AndroidEntryPoint
class TMLStoreFragment : Hilt_TMLStoreFragment() {

    companion object {
        /**
         * Stores the arguments as a parcelable under TML_STORE_ARGUMENTS_KEY; onCreate later hands
         * this whole bundle to the view model on first creation.
         */
        fun newInstance(arguments: TMLArguments): TMLStoreFragment {
            Timber.d("Setting fragment arguments: $arguments")
            val fragment = TMLStoreFragment()
            val args = Bundle()
            args.putParcelable(TML_STORE_ARGUMENTS_KEY, arguments)
            fragment.arguments = args
            return fragment
        }

        const val TAG = "TMLStoreFragment"
        const val TML_STORE_ARGUMENTS_KEY = "TML_STORE_ARGUMENTS_KEY"
        const val TML_STORE_REQUEST_KEY = "TML_STORE_REQUEST_KEY"
        const val TML_STORE_TAB_INDEX_KEY = "TML_STORE_TAB_INDEX_KEY"
        const val TML_STORE_COLOR_SET_KEY = "TML_STORE_COLOR_SET_KEY"

    }

    /**
     * Assigned in onCreateView; the result listener reads it safely because a lifecycle-bound
     * listener only receives results once this fragment is started, which is after the view
     * exists.
     */
    private lateinit var binding: TmlStoreFragmentBinding

    // Shared with the hosting activity
    private val vm: TMLStoreViewModel by createViewModelLazy(
        TMLStoreViewModel::class,
        storeProducer = ActivityViewModelStoreProvider(this),
        factoryProducer = ActivityViewModelFactoryProvider(this)
    )



    /**
     * Pages live in the given manager; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible
     * page is resumed, and the others stop at STARTED.
     */
    inner class TMLViewPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(
        fragmentManager,
        BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for that position; the
        // new tab gets nothing but its index under TML_STORE_TAB_INDEX_KEY.
        override fun getItem(position: Int): Fragment {
            // getItem is called to instantiate the fragment for the given page.
            Timber.i("getItem: $position")
            val args = Bundle()
            args.putInt(TML_STORE_TAB_INDEX_KEY, position)
            val tab = TMLStoreTabFragment()
            tab.arguments = args
            return tab
        }

        // Positions beyond 1 fall back to the superclass, which gives a null title, so a third
        // page would show an untitled tab.
        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> {
                    getString(R.string.buy)
                }
                1 -> {
                    getString(R.string.free)
                }
                else -> {
                    super.getPageTitle(position)
                }
            }
        }

        // Uses the loaded page count, or 2 while storePages is null, so the buy and free positions
        // always exist before data arrives.
        override fun getCount(): Int {
            return vm.storePages?.count() ?: 2
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fresh start loads from the arguments bundle; on recreation only tmlArguments is
        // restored, relying on the activity-scoped view model to still hold the rest.
        if (savedInstanceState == null){
            vm.loadStoreDataFromIntent(arguments)
        } else {
            restoreState(savedInstanceState)
        }
        // Runs on both paths, after the arguments or saved state are in the view model.
        vm.storeManager.onCreate()

        // Registered on the activity's fragment manager, so senders must post there; the owner
        // this removes the listener when this fragment is destroyed.
        val parentFragmentManager = activity?.supportFragmentManager

        parentFragmentManager?.setFragmentResultListener(
            TML_STORE_REQUEST_KEY,
            this
        ) { requestKey, bundle ->

            Timber.d("Fragment Result's request key: $requestKey")

            if (bundle.containsKey("user_key")) {
                val user = bundle.getParcelable<User?>("user_key")

                // A null user is ignored; a user is stored only if tmlArguments exists, and the
                // balance is redrawn only for positive credits.
                if (user != null) {
                    vm.tmlArguments?.user = user
                    if (user.credits > 0) {
                        initBalanceView()
                    }
                }

            }

            if (bundle.containsKey("tab_key")) {

                // A missing value reads as an empty string, and only "buy" acts, animating to page
                // 0.
                bundle.getString("tab_key", "").let {
                    if (it == "buy") {
                        binding.storeViewpager.setCurrentItem(0, true)
                    }
                }

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TmlStoreFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        saveState(outState)
        super.onSaveInstanceState(outState)
    }

    private fun setupViewPager() {

        // The child fragment manager nests the tab fragments inside this one, and
        // setupWithViewPager builds the tabs from the adapter's titles.
        val adapter = TMLViewPagerAdapter(childFragmentManager)
        binding.storeViewpager.adapter = adapter
        binding.storeTabsLayout.setupWithViewPager(binding.storeViewpager)

        binding.storeTabsLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Kept in the view model so the selection survives view recreation and is
                // reapplied at the end of setup.
                vm.currentTabIndex = tab.position

                // analytics
                AnalyticsTracker.trackEvent(
                    this@TMLStoreFragment,
                    vm.tmlArguments?.tag,
                    CoreAnalyticsEvent2(
                        "page_selected",
                        attributes = vm.storePages?.get(tab.position)?.let { page -> page.analyticsParams }
                    )
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        // Runs after the listener is attached, so restoring a saved index of 1 selects that tab
        // and records and tracks it again.
        binding.storeViewpager.setCurrentItem(vm.currentTabIndex, true)

    }

    private fun initBalanceView() {

        // Shows the current user's credits, or 0 when the user or arguments are missing; used at
        // view creation and from the result listener.
        fun updateView(user: User?) {
            binding.storeBalanceView.updateBalance(
                user?.credits ?: 0,
                false, null
            )
            binding.storeBalanceView.getClickObservable().observe(viewLifecycleOwner) { clicked ->
                if (clicked) {
                }
            }
        }


        updateView(vm.tmlArguments?.user)
    }

    private fun initToolbar() {
        vm.let {
            // The close icon is set only when bottom navigation is off; otherwise the layout's own
            // icon stays, and the white tint below applies to either one.
            vm.tmlArguments?.let { args->
                if (!args.isEnableBottomNavigation) {
                    binding.storeToolbar.setNavigationIcon(R.drawable.ic_baseline_close_24)
                }
            }
        }

        val white = ResourcesCompat.getColor(resources, R.color.white, context?.theme)
        binding.storeToolbar.navigationIcon?.setTint(white)

        binding.storeToolbar.setNavigationOnClickListener {
            // A callback for when the navigation icon has been clicked
            activity?.let { activityInstance ->
                if (vm.tmlArguments?.isEnableBottomNavigation == true) {
                    val result = bundleOf("drawer_action_key" to true)
                    FragmentResultSender.sendResult(this, "TML_ACTIVITY_REQUEST_KEY", result)
                } else {
                    activityInstance.supportFragmentManager.popBackStack()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three steps need the binding, so they run only once the view has been inflated.
        setupViewPager()
        initBalanceView()
        initToolbar()
    }

    fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.let { bundle ->
            Timber.d("Restoring ui state.")
            // Overwrites tmlArguments with whatever is stored, which may be null; a null bundle
            // leaves the view model untouched.
            vm.tmlArguments = bundle.getParcelable<TMLArguments>(TML_STORE_ARGUMENTS_KEY)
        }
    }

    fun saveState(bundle: Bundle?) {
        // Save the current store arguments
        bundle?.let {
            Timber.d("Saving ui state.")
            // Uses the same key as newInstance, so restoreState reads it back; the value may be
            // null.
            bundle.putParcelable(TML_STORE_ARGUMENTS_KEY, vm.tmlArguments)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }
}
