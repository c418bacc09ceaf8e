/*
 * Shows one page of list entries. On first creation it hands the fragment arguments to the view
 * model; after recreation it restores only the saved arguments. Each time it resumes, it renders
 * the view model's current page, or loads pages from the argument URL and renders the first one.
 * Rendering builds the toolbar, the list adapter and the FAB. It talks to the host activity
 * through fragment results sent to "TML_ACTIVITY_REQUEST_KEY" (drawer, refresh, bottom nav), and
 * passes results sent to its own request key on to the view model.
 */
package com.renrofen.tml.ui.fragment.numbers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.transition.MaterialFadeThrough
import com.renrofen.tml.R
import com.renrofen.tml.data.local.model.page.TMLPageResponse
import com.renrofen.tml.databinding.TmlNumbersFragmentBinding
import com.renrofen.tml.ui.adapter.TMLAdapter2
import com.renrofen.tml.ui.adapter.TMLDividerItemDecoration
import com.renrofen.tml.ui.fragment.shared.TMLArguments
import dagger.hilt.android.AndroidEntryPoint
import results.FragmentResultSender
import com.renrofen.tml.data.local.model.page.TMLPagesResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import analytics.AnalyticsTracker
import routing.ClickEventRouter
import logging.Logger
import timber.log.Timber
import resource.Resource

@AndroidEntryPoint
class TMLNumbersFragment : Hilt_TMLNumbersFragment() {

    /**
     * Fragment-scoped view model, so the current page and arguments outlive configuration changes,
     * unlike the binding and adapter.
     */
    private val vm by viewModels<TMLNumbersViewModel>()

    /**
     * Assigned in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: TmlNumbersFragmentBinding

    /**
     * Replaced on every render and destroyed in onDestroyView, so at most one live adapter is
     * held.
     */
    private var adapter: TMLAdapter2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle means first creation, so arguments are parsed. Otherwise only tmlArguments
        // are read back from the saved bundle.
        if (null == savedInstanceState) {
            vm.loadPageDataFromArguments(arguments)
        } else {
            restoreState(savedInstanceState)
        }

        // Registered on the activity's manager with this fragment as lifecycle owner, so results
        // are delivered only while the fragment is at least started, and the listener is removed
        // when it is destroyed.
        activity?.supportFragmentManager?.setFragmentResultListener(
            TML_NUMBERS_REQUEST_KEY,
            this
        ) { key: String, result: Bundle ->
            /**
             * When the results are sent from the Activity.
             */
            vm.onFragmentResultsReceived(key, result)
        }

        enterTransition = MaterialFadeThrough()
        returnTransition = MaterialFadeThrough()
        exitTransition = MaterialFadeThrough()
        reenterTransition = MaterialFadeThrough()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TmlNumbersFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar(null)

        // Only a true value reloads from vm.currentPage; false is ignored.
        vm.isRefresh.observe(viewLifecycleOwner) {
            if (it) {
                loadPage(vm.currentPage)
            }
        }
    }

    /**
     * Init the toolbar of the view
     */
    private fun initToolbar(response: TMLPageResponse?) {
        // A null response leaves the toolbar unchanged.
        if (null == response)
            return

        val whiteColor = ResourcesCompat.getColor(
            resources, R.color.white, context?.theme
        )

        binding.numbersToolbar.setNavigationIcon(R.drawable.ic_baseline_menu_24)
        binding.numbersToolbar.navigationIcon?.setTint(whiteColor)
        // Sends "drawer_action_key" = true to the activity, but only while attached.
        binding.numbersToolbar.setNavigationOnClickListener {
            activity?.also {
                val bundle = bundleOf(
                    "drawer_action_key" to true
                )
                FragmentResultSender.send(
                    to = this,
                    withResultRequestKey = "TML_ACTIVITY_REQUEST_KEY",
                    withBundle = bundle
                )
            }
        }

        // Fall back to an empty title
        binding.numbersToolbar.title = response.toolbarTitle ?: ""
    }

    /**
     * Init the UI of the view
     */
    private fun initUI(response: TMLPageResponse) {
        Timber.d("initUI")

        // Toolbar first, then the list, then the FAB, which needs the response for its label and
        // click event.
        initToolbar(response)
        initRecyclerView(response)
        initFab(response)
    }

    private fun initRecyclerView(response: TMLPageResponse?) {
        if (null == response) {
            // With no response, the error view replaces the list and the loader stays visible in
            // its error state.
            return showErrorView()
        }

        binding.tmlNetLoader.root.visibility = View.GONE // Hide this if not null

        val activity = requireActivity()
        // The old adapter is destroyed before its replacement is built. The ad link falls back
        // from the argument link to the settings deeplink and then to "". For example, with no
        // removeAdLink and no settings, "" is used.
        adapter?.destroy()
        adapter = TMLAdapter2(
            activity,
            response,
            binding.numbersRecyclerView,
            vm.tmlArguments?.removeAdLink ?: vm.settings?.getRemoveAdDeeplink() ?: "",
            vm.settings,
            null,
            vm.adsRepository,
            vm.storeManager,
            lifecycle
        )

        binding.numbersRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.numbersRecyclerView.setHasFixedSize(true)
        // The RecyclerView survives re-renders, so without this check each reload would stack
        // another divider.
        if (0 == binding.numbersRecyclerView.itemDecorationCount) {
            binding.numbersRecyclerView.addItemDecoration(
                TMLDividerItemDecoration(
                    requireContext(),
                    LinearLayoutManager.VERTICAL
                )
            )
        }

        binding.numbersRecyclerView.adapter = adapter

        // Routing needs a non-null url. Analytics are tracked independently, so a click with a
        // null url can still be tracked when the view model returns an event.
        adapter?.onClickLiveData?.observe(viewLifecycleOwner) {
            if (null != it.url) {
                // Route the event
                ClickEventRouter.route(
                    from = this,
                    tag = vm.tmlArguments?.tag,
                    usingEvent = it
                )
            }

            vm.getAnalyticsEvent(it.name, it.label, it.domains)?.also { event ->
                AnalyticsTracker.track(
                    this@TMLNumbersFragment,
                    vm.tmlArguments?.tag,
                    event
                )
            }
        }

        // The swipe does not reload by itself. It asks the activity to refresh. The spinner is
        // cleared by loadPage, a successful URL load, or showErrorView.
        binding.numbersSwipeRefreshLayout.setOnRefreshListener {
            Timber.v("Refreshing numbers")
            this.activity?.also {
                val bundle = bundleOf(
                    "refresh_numbers" to true
                )

                FragmentResultSender.send(
                    to = this,
                    withResultRequestKey = "TML_ACTIVITY_REQUEST_KEY",
                    withBundle = bundle
                )
            }
        }
    }

    /**
     * Init the FAB, once we have received data from response
     */
    private fun initFab(response: TMLPageResponse?) {
        // The label is set and the FAB extended only after the show animation finishes, and only
        // when the response defines a FAB title.
        binding.numbersFab.show(object : ExtendedFloatingActionButton.OnChangedCallback() {
            override fun onShown(extendedFab: ExtendedFloatingActionButton?) {
                super.onShown(extendedFab)

                // Show the FAB label once it is visible
                response?.fab?.title?.also { buttonContent ->
                    binding.numbersFab.text = buttonContent.getText(requireContext())
                    binding.numbersFab.extend()
                }
            }
        })

        lifecycleScope.launch(Dispatchers.IO) {
            // Wait for the medium animation duration
            delay(
                resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
            )
        }

        // The FAB is hidden first, and the event is routed from onHidden, so navigation starts
        // after the hide animation ends. Nothing is routed when the response has no fab.
        binding.numbersFab.setOnClickListener {
            Timber.d("FAB clicked")
            binding.numbersFab.hide(object : ExtendedFloatingActionButton.OnChangedCallback() {
                override fun onHidden(extendedFab: ExtendedFloatingActionButton?) {
                    super.onHidden(extendedFab)
                    response?.fab?.also {
                        ClickEventRouter.route(
                            from = this@TMLNumbersFragment,
                            tag = vm.tmlArguments?.tag,
                            usingEvent = vm.getFabClickEvent(it)
                        )
                    }
                }
            })
        }
    }

    /**
     * Handle the loading of data into the UI
     */
    private fun loadPage(response: TMLPageResponse?) {
        // A cached page renders at once and stops the spinner. Without one, the page is fetched
        // from the argument URL.
        if (null == response) {
            loadPageUrl(vm.tmlArguments?.url)
        } else {
            initUI(response)
            binding.numbersSwipeRefreshLayout.isRefreshing = false
        }
    }

    /**
     * Load the page content using a url
     */
    private fun loadPageUrl(url: String? = null) {
        // A null or blank URL returns without loading or stopping the spinner.
        if (url.isNullOrBlank()) return

        Timber.i("Loading page data from url: $url")
        vm.loadPageFromURL(activity, "$url")
            .observe(viewLifecycleOwner) {
                // LOADING sets isLoading true. SUCCESS and ERROR set it false before rendering or
                // showing the error view. Other statuses do nothing.
                when (it.status) {
                    Resource.ResourceStatus.SUCCESS -> {
                        vm.isLoading.value = false

                        // Only a TMLPagesResponse is rendered, and only its first page. For
                        // example, with three pages, only pages[0] reaches initUI. Other data
                        // types are ignored.
                        if (it.data is TMLPagesResponse) {
                            with(it.data as TMLPagesResponse) {
                                pages?.also { pages ->
                                    if (pages.isNotEmpty()) {
                                        initUI(pages.first())
                                    } else {
                                        Logger.LOGGER.e("TMLNumbersFragment", "List is empty")
                                    }
                                }
                            }
                        }

                        // Runs on every success, even when nothing was rendered because pages were
                        // null or empty.
                        binding.numbersSwipeRefreshLayout.isRefreshing = false
                    }

                    Resource.ResourceStatus.LOADING -> {
                        vm.isLoading.value = true
                    }

                    Resource.ResourceStatus.ERROR -> {
                        vm.isLoading.value = false
                        showErrorView()
                    }

                    else -> {}
                }
            }
    }

    /**
     * Show the error view on the UI
     */
    private fun showErrorView(errorMessage: String = resources.getString(R.string.please_try_again_later)) {
        Timber.w("showErrorView: $errorMessage")
        // Swaps the loading dots for the status icon and message. The default message comes from
        // the string resources.
        binding.tmlNetLoader.tmlLoadingDots.visibility = View.GONE
        binding.tmlNetLoader.tmlStatusIcon.visibility = View.VISIBLE
        binding.tmlNetLoader.tmlStatusText.text = errorMessage
        binding.tmlNetLoader.tmlStatusText.visibility = View.VISIBLE
        binding.numbersSwipeRefreshLayout.isRefreshing = false
    }

    override fun onResume() {
        super.onResume()
        // Re-renders on every resume, then asks the activity to show the bottom navigation.
        loadPage(vm.currentPage)

        /**
         * Show the bottom navigation
         */
        val bundle = bundleOf(
            "show_bottom_nav_key" to true
        )

        FragmentResultSender.send(
            to = this,
            withResultRequestKey = "TML_ACTIVITY_REQUEST_KEY",
            withBundle = bundle
        )
    }

    override fun onDestroyView() {
        // Destroyed before super so the adapter releases its resources while the view still
        // exists. The reference is dropped because the fragment can outlive its view on the back
        // stack.
        adapter?.destroy()
        adapter = null // Remove the reference
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only tmlArguments are saved. The page itself is not stored in the bundle.
        saveState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Save the state of the UI
     */
    fun saveState(outState: Bundle?) {
        outState?.let {
            Timber.d("Saving ui state.")
            // Same key as the arguments bundle built in newInstance, so restoreState reads either
            // format.
            it.putParcelable(TML_NUMBERS_ARGUMENTS_KEY, vm.tmlArguments)
        }
    }

    /**
     * Restore the state of the UI
     */
    fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            Timber.d("Restoring ui state.")
            // A missing key yields null, which leaves the view model without arguments or a URL to
            // load.
            vm.tmlArguments = it.getParcelable(TML_NUMBERS_ARGUMENTS_KEY)
        }
    }

    companion object {
        const val TAG = "TMLNumbersFragment"

        /**
         * Key of the arguments in the bundle
         */
        const val TML_NUMBERS_ARGUMENTS_KEY = "TML_NUMBERS_ARGUMENTS_KEY"

        /**
         * Request key for this fragment
         */
        const val TML_NUMBERS_REQUEST_KEY = "TML_NUMBERS_REQUEST_KEY"

        /**
         * Create a new instance of the fragment
         *
         * @param arguments optional arguments used to create the view
         */
        fun newInstance(arguments: TMLArguments? = null): TMLNumbersFragment {
            Timber.v("Setting parcelable into fragment argument: $arguments")
            // With null arguments, no bundle is attached, so the fragment's arguments stay null.
            val tmlPhonebookFragment = TMLNumbersFragment()

            arguments?.also {
                val bundle = Bundle()
                bundle.putParcelable(TML_NUMBERS_ARGUMENTS_KEY, it)
                tmlPhonebookFragment.arguments = bundle
            }

            return tmlPhonebookFragment
        }
    }

}
