/*
 * Shows one store tab as a grid RecyclerView of page items, using a view model shared with the
 * hosting activity. The view model is seeded from the fragment arguments in onCreate. Each resume
 * re-subscribes to the store manager's inventory and order streams, and a true inventory signal
 * renders the view model's current page with a newly built adapter whose grid spans come from the
 * page. Adapter clicks go to URL routing and analytics, completed orders post a settings-refresh
 * result, and failed orders or a null page turn the loader overlay into an error message.
 */
package com.renrofen.tml.ui.fragment.store.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import analytics.trackAnalyticsEvent
import clickrouting.routeClickEvent
import com.google.android.material.transition.MaterialFadeThrough
import com.renrofen.tml.R
import com.renrofen.tml.data.local.model.page.TMLPageResponse
import com.renrofen.tml.databinding.TmlStoreTabFragmentBinding
import com.renrofen.tml.ui.adapter.TMLAdapter2
import com.renrofen.tml.ui.adapter.TMLDividerItemDecoration
import com.renrofen.tml.ui.fragment.store.TMLStoreViewModel
import dagger.hilt.android.AndroidEntryPoint
import fragmentresult.sendFragmentResult
import settingsresult.sendSettingsResult
import timber.log.Timber

@AndroidEntryPoint
class TMLStoreTabFragment : Hilt_TMLStoreTabFragment() {

    /**
     * Scoped to the activity's ViewModelStore, so the activity and every fragment using this
     * pattern share one instance, including its storeManager and adsRepository.
     */
    private val vm: TMLStoreViewModel by createViewModelLazy(
        TMLStoreViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    /**
     * Rebuilt on every render and nulled in onDestroyView so no adapter reference outlives the
     * view.
     */
    private var adapter: TMLAdapter2? = null

    private lateinit var binding: TmlStoreTabFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onResume, which reads tmlArguments and currentPage from the view model.
        vm.loadDataFromIntent(this.arguments)
        enterTransition = MaterialFadeThrough()
        returnTransition = MaterialFadeThrough()
        exitTransition = MaterialFadeThrough()
        reenterTransition = MaterialFadeThrough()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = TmlStoreTabFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        // Only drops the reference; destroy is called solely when initRecyclerView replaces an
        // existing adapter.
        adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        Timber.i("getItem: ${vm.currentTabIndex}")

        // Runs on every resume; observeStoreManager removes earlier observers first so each stream
        // keeps a single observer.
        observeStoreManager()
        // Tells the activity whether to show the bottom navigation; the value is null when
        // tmlArguments is null.
        sendFragmentResult(
            "TML_ACTIVITY_REQUEST_KEY", bundleOf(
                "show_bottom_nav_key" to vm.tmlArguments?.enableBottomNavigation
            )
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        restoreState(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
    }

    private fun hideNetLoaderView() {
        binding.tmlNetLoader.root.visibility = View.GONE
    }

    /**
     * Render the provided [TMLPageResponse]
     */
    private fun initRecyclerView(page: TMLPageResponse?) {
        if (page == null) {
            showErrorView()
            return
        }

        hideNetLoaderView()

        // Detaching first means the RecyclerView no longer points at the old adapter when destroy
        // is called on it.
        binding.tmlRecyclerView.adapter = null // clear the adapter

        adapter?.destroy()
        // A missing removeAdLink becomes an empty string, and ad settings are looked up by the
        // user's id text, which may be null.
        adapter = TMLAdapter2(
            context = requireActivity(),
            page = page,
            recyclerView = binding.tmlRecyclerView,
            removeAdLink = vm.tmlArguments?.removeAdLink ?: "",
            adsSettings = vm.adsRepository.getAdSettings(vm.tmlArguments?.user?.getIdText()),
            bus = null,
            adsRepository = vm.adsRepository,
            storeManager = vm.storeManager,
            lifecycle = lifecycle
        )

        // The grid has page.spanCount columns and each position takes page.spanSize(position) of
        // them; for example, in a 2-column grid a size of 2 fills a row and a size of 1 takes
        // half.
        val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val spanSize = page.spanSize(position)
                Timber.d("SpanSize for position $position => $spanSize")
                return spanSize
            }
        }

        binding.tmlRecyclerView.layoutManager = GridLayoutManager(
            requireContext(), page.spanCount
        ).apply {
            this.spanSizeLookup = spanSizeLookup
        }

        binding.tmlRecyclerView.setHasFixedSize(true)

        // Decorations persist across renders, so this check keeps repeated page loads from
        // stacking dividers.
        if (binding.tmlRecyclerView.itemDecorationCount == 0) {
            val decoration = TMLDividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            binding.tmlRecyclerView.addItemDecoration(decoration)
        }

        binding.tmlRecyclerView.adapter = adapter
        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed; each new
        // adapter gets its own observer.
        adapter?.onClickLiveData?.observe(viewLifecycleOwner) {
            Timber.d("TML click event received: $it")

            // Only events carrying a URL are routed, while analytics fire whenever the view model
            // maps name, label and category to a non-null event.
            if (it.url != null) {
                // Dispatch url open
                routeClickEvent(vm.tmlArguments?.tag, it)
            }

            // Dispatch the TML event
            val tmlEvent = vm.getAnalyticsEvent(it.name, it.label, it.category)
            tmlEvent?.let {
                trackAnalyticsEvent(vm.tmlArguments?.tag, tmlEvent)
            }
        }
    }

    private fun observeStoreManager() {
        vm.storeManager.isInventoryReady.removeObservers(viewLifecycleOwner)
        vm.storeManager.isInventoryReady.observe(viewLifecycleOwner) {
            Timber.i("Updating adapter views")
            // Renders only on true; a false emission leaves the current list or overlay as it is.
            if (it) loadPage(vm.currentPage)
        }
        vm.storeManager.paidOrders.removeObservers(viewLifecycleOwner)
        vm.storeManager.paidOrders.observe(viewLifecycleOwner) { event ->
            Timber.d("TML paid order: $event")
            // Paid orders are only logged here, with an extra log when storeManager.isCurrentOrder
            // reports the order as current.
            event.order?.let { orderz ->
                if (vm.storeManager.isCurrentOrder(orderz)) {
                    Timber.d("is current order")
                }
            }
        }
        vm.storeManager.completedOrders.removeObservers(viewLifecycleOwner)
        vm.storeManager.completedOrders.observe(viewLifecycleOwner) {
            // Refreshes the user's settings and sends a settings result keyed by the argument tag
            // so the host can update too.
            vm.refreshUserSettings()
            sendSettingsResult(
                vm.tmlArguments?.tag, bundleOf("refresh_settings_key" to true)
            )
        }
        vm.storeManager.failedOrders.removeObservers(viewLifecycleOwner)
        vm.storeManager.failedOrders.observe(viewLifecycleOwner) {
            Timber.d("TML failed order: $it")
            // Covers the list with the error overlay; it is hidden again only by the next
            // successful render.
            showErrorView()
        }
    }

    /**
     * Makes the overlay root visible and swaps the loading dots for the status icon and message.
     */
    private fun showErrorView(message: String = resources.getString(R.string.please_try_again_later)) {
        Timber.w("showErrorView: $message")
        binding.tmlNetLoader.root.visibility = View.VISIBLE
        binding.tmlNetLoader.tmlLoadingDots.visibility = View.GONE
        binding.tmlNetLoader.tmlStatusIcon.visibility = View.VISIBLE
        binding.tmlNetLoader.tmlStatusText.text = message
        binding.tmlNetLoader.tmlStatusText.visibility = View.VISIBLE
    }

    /**
     * Leaves the root's visibility unchanged, so it affects the screen only while the overlay is
     * already visible.
     */
    private fun showLoadingView() {
        binding.tmlNetLoader.tmlLoadingDots.visibility = View.VISIBLE
        binding.tmlNetLoader.tmlStatusIcon.visibility = View.GONE
        binding.tmlNetLoader.tmlStatusText.text = resources.getString(R.string.loading)
        binding.tmlNetLoader.tmlStatusText.visibility = View.VISIBLE
    }

    /**
     * Load the [TMLPageResponse] in the RecyclerView
     */
    private fun loadPage(page: TMLPageResponse?) {
        // A null page is ignored here, so initRecyclerView's null-page error branch is not reached
        // from this path.
        page?.let {
            initRecyclerView(it)
        }
    }

    /**
     * Only logs; no UI state is read from the bundle.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            Timber.v("Restoring ui state.")
        }
    }

    /**
     * Only logs; nothing is written into the bundle.
     */
    private fun saveState(outState: Bundle?) {
        outState?.let {
            Timber.v("Saving ui state.")
        }
    }

    companion object {
        const val TAG = "TMLStoreTabFragment"

        const val TML_STORE_TAB_REQUEST_KEY = "TML_STORE_TAB_REQUEST_KEY"
    }
}
