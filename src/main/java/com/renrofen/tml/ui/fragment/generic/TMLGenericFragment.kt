/*
 * Shows a page described by a server response: an app bar, a recycler body, footer buttons, a
 * floating action button and, when the last layout asks for it, a WebView. The path is as follows.
 * onCreateView fills the view model from arguments or saved state. onViewCreated wires the loading
 * indicator and store observers. initPage then either renders a ready page or calls loadPageUrl.
 * loadPageUrl calls vm.prepareURL, and a true result leads to requestTMLData. That fetch pushes
 * the first returned page into history and calls renderPage, which runs the init steps in a fixed
 * order, each reading vm.currentPage. The adapter, offset listener and footer grid fields keep
 * what the last render attached so the next render can replace it. Back navigation walks the view
 * model history, using the icon tag stored on tmlToolbar.
 */
package com.renrofen.tml.ui.fragment.generic

import analytics.AnalyticsTracker
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.gridlayout.widget.GridLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.transition.MaterialFade
import com.renrofen.store.data.local.manager.StoreManager
import com.renrofen.tml.R
import com.renrofen.tml.data.local.model.button.TMLInAppButton2
import com.renrofen.tml.data.local.model.page.TMLPageResponse
import com.renrofen.tml.databinding.TmlGenericFragmentBinding
import com.renrofen.tml.databinding.TmlInappButtonBinding
import com.renrofen.tml.databinding.TmlNpnOptionsBinding
import com.renrofen.tml.ui.adapter.TMLAdapter2
import com.renrofen.tml.ui.adapter.TMLDividerItemDecoration
import com.renrofen.tml.ui.fragment.shared.TMLArguments
import dagger.hilt.android.AndroidEntryPoint
import events.ClickEvent
import layouts.LayoutType
import logging.Logger
import resource.Resource
import results.SettingsResultSender
import routing.ClickEventRouter
import styling.StyleResolver
import resources.ResourceResolver
import timber.log.Timber

/**
 * Hilt entry point whose generated base receives tml_generic_fragment as its content layout.
 * onCreateView is overridden below, so the view actually used comes from
 * TmlGenericFragmentBinding.
 */
@AndroidEntryPoint
class TMLGenericFragment :
    Hilt_TMLGenericFragment(R.layout.tml_generic_fragment) {

    /**
     * View model scoped to this fragment. It holds the arguments, the current page, the page
     * history and the loading, request and initialization flags that every method here reads.
     */
    private val vm: TMLGenericViewModel by viewModels()
    /**
     * Rebuilt by every initRecyclerView call, which destroys the previous instance first. onStop
     * clears this field and onResume reads it back from the recycler view.
     */
    private var adapter: TMLAdapter2? = null
    /**
     * Remembered so the next initAppBar can detach it before adding a new one. Without this, each
     * render would stack another listener on the same AppBarLayout.
     */
    private var currentOffsetListener: AppBarLayout.OnOffsetChangedListener? = null
    /**
     * The grid that the last setTMLFooterButtons call appended. It is kept so a re-render removes
     * it instead of adding a second row of buttons.
     */
    private var footerGrid: GridLayout? = null

    /**
     * Assigned in onCreateView. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: TmlGenericFragmentBinding


    /**
     * Sets up the expandable layout only when a page exists and the arguments flag is true: it
     * configures the collapsing toolbar, installs an offset listener that retints the nav icon per
     * state, and fills the header. It then expands or collapses the bar and finally sets up the
     * options menu.
     */
    private fun initAppBar() {
        vm.currentPage?.let { page ->
            Timber.d("initializing app bar settings...")
            if (vm.tmlArguments?.isAppBarExpandable == true) {
                initCollapsingToolbar()
                // AppBarLayout reports offset 0 when fully expanded and -totalScrollRange when
                // fully collapsed. For example, with a range of 300: an offset of -300 gives a sum
                // of 0, which is the collapsed branch; 0 is the expanded branch; -120 falls into
                // the in-change branch.
                val appBarOffsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
                    Timber.d("Appbar state : ${appBarLayout?.totalScrollRange}, offset: ${offset}")
                    appBarLayout?.let {
                        // In the collapsed state the icon is tinted white and the page title is
                        // put back, after the in-change branch blanked it.
                        if (it.totalScrollRange + offset == 0) {
                            Timber.d("Appbar state is collapsed")
                            binding.tmlToolbar.navigationIcon?.setTint(
                                StyleResolver.getColor(
                                    this,
                                    R.color.white
                                )
                            )
                            page.toolbarTitle?.let { title -> binding.tmlCollapsingToolbar.title = title }
                        } else if (offset == 0) {
                            // Reads vm.currentPage at callback time rather than the captured page,
                            // then tints with expandedColor derived from the header background
                            // color.
                            Timber.d("Appbar state is expanded")
                            vm.currentPage?.let { page ->
                                val headerBackgroundColor =
                                    page.getHeaderBackgroundColor(context)
                                binding.tmlToolbar.navigationIcon?.setTint(
                                    StyleResolver.expandedColor(
                                        this,
                                        headerBackgroundColor
                                    )
                                )
                            }
                        } else {
                            // While the bar is moving, the title is held at the single-space
                            // placeholder. The icon takes the header icon's resolved background
                            // color, falling back to colorPrimary when there is no header or icon.
                            Timber.d("Appbar state is in change")
                            binding.tmlCollapsingToolbar.title = BLANK_STRING
                            val headerResponse = page.header
                            val toolbarColor =
                                headerResponse?.icon?.let { source ->
                                    source.resolveBackgroundColor(requireContext())
                                } ?: StyleResolver.getColor(this, R.color.colorPrimary)
                            binding.tmlToolbar.navigationIcon?.setTint(toolbarColor)
                        }
                    }
                }
                // The listener added on an earlier render is removed first, so only one
                // listener is attached at a time.
                currentOffsetListener?.let { binding.tmlAppBarLayout.removeOnOffsetChangedListener(it) }
                currentOffsetListener = appBarOffsetListener
                binding.tmlAppBarLayout.addOnOffsetChangedListener(appBarOffsetListener)

                // The header is only filled in the expandable mode; the collapsed toolbar path
                // never calls initHeader.
                initHeader()
            }
        }

        // Initialize the appbar in function of the app settings
        vm.tmlArguments?.isAppBarExpandable?.let { expandableAppBar ->
            if (expandableAppBar) {
                // Reached only when both the arguments and the flag are non-null. A null flag
                // calls neither method and leaves the app bar as it was.
                expandAppBar()
            } else {
                collapseAppBar()
            }
        }
        // Runs after expand or collapse has chosen which toolbar is visible, because the menu is
        // set on that same toolbar.
        initToolbarOptionsMenu()
    }

    /**
     * The body is just the recycler view. A null current page ends in showErrorView inside
     * initRecyclerView.
     */
    private fun initBody() {
        Timber.d("initializing body...")
        initRecyclerView(vm.currentPage)
    }

    /**
     * Called only from the expandable branch of initAppBar. It colors the collapsing toolbar from
     * the page and sets the title state that the offset listener later changes.
     */
    private fun initCollapsingToolbar() {
        vm.currentPage?.let { page ->
            Timber.d("initializing Collapsing Toolbar settings...")
            binding.tmlCollapsingToolbar.isTitleEnabled = true

            // Color
            val collapsingToolbarBackgroundColor =
                page.getCollapsingToolbarBackgroundColor(context)
            // The scrim and the background below both receive the same resolved color.
            Timber.i("Collapsing Toolbar color: ${StyleResolver.backgroundColor(this, collapsingToolbarBackgroundColor)}")
            binding.tmlCollapsingToolbar.apply {
                setContentScrimColor(
                    StyleResolver.backgroundColor(
                        this@TMLGenericFragment, collapsingToolbarBackgroundColor
                    )
                )
                setBackgroundColor(
                    StyleResolver.backgroundColor(
                        this@TMLGenericFragment, collapsingToolbarBackgroundColor
                    )
                )
            }

            // Title
            page.toolbarTitle?.let { title ->
                Timber.i("Collapsing Toolbar title: $title")
                // Because this method only runs when the flag is true, the first branch is the one
                // taken here. The real title appears only once the offset listener sees the
                // collapsed state.
                if (vm.tmlArguments?.isAppBarExpandable == true) {
                    binding.tmlCollapsingToolbar.title = BLANK_STRING
                } else {
                    binding.tmlCollapsingToolbar.title = title
                }
            }

            // A single header title color feeds two resolvers: expandedColor for the expanded
            // title and toolbarColor for the collapsed one.
            val collapsingToolbarTitleColor =
                page.getHeaderTitleColor(context)
            Timber.i("Collapsing Toolbar title color: ${StyleResolver.expandedColor(this, collapsingToolbarTitleColor)}")
            binding.tmlCollapsingToolbar.apply {
                setExpandedTitleColor(
                    StyleResolver.expandedColor(
                        this@TMLGenericFragment,
                        collapsingToolbarTitleColor
                    )
                )
                setCollapsedTitleTextColor(
                    StyleResolver.toolbarColor(
                        this@TMLGenericFragment,
                        collapsingToolbarTitleColor
                    )
                )
            }
        }
    }

    /**
     * With a FAB in the page, the view binds the response and shows the button after the platform
     * medium animation time. Without one, the button is hidden after the same delay, and the
     * callback then clears the binding and hides the views.
     */
    private fun initFAB() {
        vm.currentPage?.let { page ->
            page.fab?.let { fabResponse ->
                Timber.d("initializing FAB...")
                Timber.d("$fabResponse")
                binding.tmlFab.obj = fabResponse
                binding.tmlFab.floatingActionButton.postDelayed(
                    { binding.tmlFab.floatingActionButton.show() },
                    resources.getInteger(android.R.integer.config_mediumAnimTime)
                        .toLong()
                )
            }
        }
        // onHidden fires after the hide animation ends. The 200 ms post then clears obj and sets
        // both views invisible, so a later page without a FAB shows nothing stale.
        val shouldShowFAB = object : ExtendedFloatingActionButton.OnChangedCallback() {
            override fun onHidden(fab: ExtendedFloatingActionButton?) {
                super.onHidden(fab)
                fab?.postDelayed({
                    binding.tmlFab.obj = null
                    binding.tmlFab.root.isVisible = false
                    binding.tmlFab.floatingActionButton.isVisible = false
                }, 200L)
            }
        }
        // This re-reads vm.currentPage rather than reusing the lambda above, so the choice follows
        // the page at the time initFAB runs.
        if (vm.currentPage?.fab == null) {
            binding.tmlFab.floatingActionButton.postDelayed(
                { binding.tmlFab.floatingActionButton.hide(shouldShowFAB) },
                resources.getInteger(android.R.integer.config_mediumAnimTime)
                    .toLong()
            )
        } else {
            // INVISIBLE keeps the views' layout space until the delayed show() makes the button
            // appear.
            binding.tmlFab.root.visibility = View.INVISIBLE
            binding.tmlFab.floatingActionButton.visibility = View.INVISIBLE
            binding.tmlFab.floatingActionButton.postDelayed(
                { binding.tmlFab.floatingActionButton.show() },
                resources.getInteger(android.R.integer.config_mediumAnimTime)
                    .toLong()
            )
        }
    }

    /**
     * Only a page with a footer changes the footer views. A page without one leaves them as the
     * previous render set them.
     */
    private fun initFooter() {
        vm.currentPage?.let { page ->
            page.footer?.let { footerResponse ->
                Timber.d("initializing footer...")
                Timber.d("$footerResponse")
                binding.tmlFooter.obj = footerResponse
                binding.tmlFooter.root.visibility = View.VISIBLE
                binding.tmlFooter.tmlFooterContainer.apply {
                    // Display the container
                    visibility = View.VISIBLE
                }
                binding.tmlFooter.tmlFooterBackground.apply {
                    visibility = View.VISIBLE
                }

                // The store manager is passed on to the button builder, which uses it with the
                // product id and template when resolving button texts.
                vm.storeManager.let {
                    setTMLFooterButtons(
                        binding.tmlFooter.tmlFooterContainer, footerResponse.buttons, it
                    )
                }
            }
        }
    }

    /**
     * Binds the header response, resolves its description text through ResourceResolver with the
     * product id and template, and rebuilds the options row from the descriptions list.
     */
    private fun initHeader() {
        vm.currentPage?.let { page ->
            page.header?.let { headerResponse ->
                Timber.d("initializing header...")
                Timber.d("$headerResponse")
                binding.tmlHeader.root.visibility = View.VISIBLE
                binding.tmlHeader.obj = headerResponse
                // The description goes to the header's title view. Product id, product template
                // and store manager travel with it, so the resolver can fill product-dependent
                // text.
                ResourceResolver.setText(
                    requireContext(),
                    headerResponse.description,
                    productId = headerResponse.productId,
                    productTemplate = headerResponse.productTemplate,
                    binding.tmlHeader.description.title,
                    vm.storeManager,
                )

                val headerOptionsContainer = binding.tmlHeader.optionsContainer

                // Remove all child views
                headerOptionsContainer.removeAllViews()
                headerResponse.descriptions?.let { descriptions ->
                    Timber.i("Descriptions: size: ${descriptions.size} \n $descriptions")
                    // The container was just emptied, so each index equals the current child
                    // count. addView(it, index) therefore appends, and the rows keep list order:
                    // with three descriptions, the children sit at 0, 1 and 2.
                    for (index in 0 until descriptions.size) {
                        TmlNpnOptionsBinding.inflate(
                            LayoutInflater.from(headerOptionsContainer.context),
                            headerOptionsContainer,
                            false
                        ).also {
                            // Each inflated row gets its description object through data binding.
                            // The row is created with attachToParent false and added explicitly
                            // below.
                            val options = descriptions[index]
                            it.obj = options
                        }.root.also {
                            headerOptionsContainer.addView(
                                it, index
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Decides between rendering a page already held by the view model and fetching the one at the
     * argument URL. It can be entered from onViewCreated and again from the inventory-ready
     * observer.
     */
    private fun initPage() {
        Timber.d("Initializing page...")

        // Test mode pushes a mock page into history and marks the page initialized. Control then
        // falls into the already-initialized branch and renders the mock without any network step.
        if (vm.isTestMode()) {
            // Use a mocked responses
            vm.updateHistory(vm.loadMockPage())
            vm.setPageInitialized(true)
        }

        // Any call after the first one renders whatever page the view model holds; a null page
        // leads to the error view through initRecyclerView.
        if (vm.isPageInitialized()) {
            Timber.w("Page is already initialized.")
            renderPage()
        } else {
            // The flag is set before the fetch starts, so a second trigger during loading takes
            // the render branch instead of starting another load.
            vm.setPageInitialized(true)

            // Page initializing
            if (vm.isPageReady()) {
                renderPage()
            } else {
                // Load the page with the initial URL
                loadPageUrl(vm.tmlArguments?.url)
            }
        }
    }

    /**
     * Builds a fresh adapter for the page, picks a grid or linear layout manager from the
     * arguments, and subscribes to the adapter's click, timer and query streams. A null page only
     * shows the error view.
     */
    private fun initRecyclerView(response: TMLPageResponse?) {
        response?.let { page ->
            Timber.d("initializing recycler view...")
            binding.tmlNetLoader.root.visibility = View.GONE
            // The old adapter is destroyed and detached before the new one is built, so the
            // recycler view never holds two adapters for different pages.
            adapter?.destroy()
            binding.tmlRecyclerView.adapter = null
            Timber.d("initializing TML adapter...")
            // The remove-ad link comes from the arguments first, then from the settings deeplink,
            // and otherwise falls back to an empty string.
            adapter = TMLAdapter2(
                requireActivity(),
                page,
                binding.tmlRecyclerView,
                vm.tmlArguments?.removeAdLink ?: (vm.settings?.getRemoveAdDeeplink() ?: ""),
                vm.settings,
                null,
                vm.adsRepository,
                vm.storeManager,
                lifecycle
            ).also {
                binding.tmlRecyclerView.adapter = it
            }
            // In grid mode the page supplies both the column count and the span of each position.
            // With spanCount 2, an item whose span is 2 fills a row, while two span-1 items share
            // one.
            if (vm.tmlArguments?.isGridLayout == true) {
                // define layout manager
                val layoutManager = GridLayoutManager(
                    requireContext(), page.spanCount
                )
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val spanSize = page.getSpanSize(position)
                        Timber.d("SpanSize for position $position => $spanSize")
                        return spanSize
                    }
                }
                // Define the manager
                binding.tmlRecyclerView.layoutManager = layoutManager
            } else {
                // Simple linear layout
                binding.tmlRecyclerView.layoutManager = LinearLayoutManager(requireContext())
            }
            // The recycler view outlives individual renders, so the divider is added only once.
            // Later renders would otherwise stack dividers.
            if (binding.tmlRecyclerView.itemDecorationCount == 0) {
                binding.tmlRecyclerView.addItemDecoration(
                    TMLDividerItemDecoration(requireContext(), LinearLayout.VERTICAL)
                )
            }
            // Observed with viewLifecycleOwner for each new adapter. One event can carry both a
            // url, which loads a new page in place, and a deeplink, which routes the whole event
            // to the request key. An analytics event is sent when the view model can build one
            // from the event's names.
            adapter?.onClickLiveData?.observe(viewLifecycleOwner) { event ->
                Timber.d("TML onClick event: $event")
                event.url?.let { url ->
                    loadPageUrl(url)
                }
                event.deeplink?.let { deeplink ->
                    ClickEventRouter.sendClickEvent(
                        this@TMLGenericFragment,
                        vm.tmlArguments?.requestKey,
                        event
                    )
                }
                vm.getAnalyticsEvent(
                    name = event.analyticsEventName, category = event.analyticsCategory, action = event.analyticsAction
                )?.let {
                    AnalyticsTracker.sendEvent(
                        this@TMLGenericFragment,
                        vm.tmlArguments?.requestKey,
                        it
                    )
                }
            }

            // vm.startTimer returns a stream of texts for the timer view. The literal "finished"
            // navigates back instead of being displayed.
            adapter?.startTimerLiveData?.observe(viewLifecycleOwner) { event ->
                Timber.d("TML event received: $event")
                vm.startTimer(event.duration)?.observe(viewLifecycleOwner) {
                    if (it == "finished") {
                        navigateUp()
                    } else {
                        event.textView.text = it
                    }
                }
            }
            // Query text goes to the view model together with the adapter that produced it.
            adapter?.textQueryLiveData?.observe(viewLifecycleOwner) {
                Timber.d("TML event received: $it")
                vm.onTextQuery(it, adapter)
            }
        } ?: run {
            showErrorView()
        }
    }

    /**
     * The menu belongs to whichever toolbar the mode shows: tmlToolbar when expandable,
     * tmlToolbar2 otherwise. Only the share item consumes a click. When the menu is disabled, the
     * group is hidden on both toolbars.
     */
    private fun initToolbarOptionsMenu() {
        if (vm.isOptionsMenuEnabled()) {
            if (vm.tmlArguments?.isAppBarExpandable == true) {
                binding.tmlToolbar.menu.setGroupVisible(R.id.tml_generic_group, true)
                binding.tmlToolbar.setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.menu_share -> {
                            shareNumber()
                            return@setOnMenuItemClickListener true
                        }
                    }
                    false
                }
            } else {
                binding.tmlToolbar2.menu.setGroupVisible(R.id.tml_generic_group, true)
                binding.tmlToolbar2.setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.menu_share -> {
                            shareNumber()
                            return@setOnMenuItemClickListener true
                        }
                    }
                    false
                }
            }
        } else {
            binding.tmlToolbar2.menu.setGroupVisible(R.id.tml_generic_group, false)
            binding.tmlToolbar.menu.setGroupVisible(R.id.tml_generic_group, false)
        }
    }

    /**
     * Shows the embedded WebView when the last layout of the current page is a web view layout.
     */
    private fun initWebView() {
        // A null layouts list leaves the WebView's visibility untouched. An empty list, or a last
        // layout of another type, hides it.
        vm.currentPage?.let { page ->
            page.layouts?.let { layouts ->
                if (layouts.isEmpty() || layouts.last().layout != LayoutType.LAYOUT_WEBVIEW) {
                    binding.tmlWebviewLayout.root.isVisible = false
                } else {
                    Timber.d("initializing web view...")
                    binding.tmlWebviewLayout.root.visibility = View.VISIBLE
                    binding.tmlLoadingRv.visibility = View.GONE
                    binding.tmlWebviewLayout.tmlWebView.let { webview ->
                        webview.settings.domStorageEnabled = true
                        // DOM storage and JavaScript are enabled for the page loaded from the
                        // layout URL below.
                        webview.settings.javaScriptEnabled = true
                        webview.requestFocusFromTouch()
                        webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                        webview.webViewClient = object : WebViewClient() {
                            override fun shouldOverrideUrlLoading(
                                view: WebView?, request: WebResourceRequest?
                            ): Boolean {
                                // When the view model claims the URL, a formatted deeplink is
                                // routed to the request key if one can be built. Returning true
                                // then stops the WebView from loading the URL itself.
                                if (vm.shouldOverrideUrlLoading(request?.url?.toString())) {
                                    // Open deeplink
                                    vm.getFormattedDeepLink(request?.url?.toString())
                                        ?.let { deeplink ->
                                            ClickEventRouter.sendDeepLink(
                                                this@TMLGenericFragment,
                                                vm.tmlArguments?.requestKey,
                                                deeplink
                                            )
                                        }
                                    return true
                                }
                                return super.shouldOverrideUrlLoading(view, request)
                            }

                            // String-based overload used by platform versions that predate the
                            // request-based one. It only blocks claimed URLs and does not route a
                            // deeplink.
                            @Deprecated("Deprecated in Java")
                            override fun shouldOverrideUrlLoading(
                                view: WebView?, url: String?
                            ): Boolean {
                                if (vm.shouldOverrideUrlLoading(url)) {
                                    return true
                                }
                                return super.shouldOverrideUrlLoading(view, url)
                            }

                            // The progress bar stays visible from page start to page finish.
                            override fun onPageStarted(
                                view: WebView?, url: String?, favicon: Bitmap?
                            ) {
                                super.onPageStarted(view, url, favicon)
                                binding.tmlWebviewLayout.tmlWebViewProgressBar.visibility =
                                    View.VISIBLE
                            }

                            override fun onPageFinished(view: WebView?, url: String?) {
                                super.onPageFinished(view, url)
                                binding.tmlWebviewLayout.tmlWebViewProgressBar.visibility =
                                    View.GONE
                            }
                        }
                        // The same last layout that passed the WebView check above supplies the
                        // URL, the footer card color and the button title.
                        val layout = layouts.last()
                        layout.url?.let { url ->
                            webview.loadUrl(url)
                        }

                        binding.tmlWebviewLayout.tmlWebViewFooterButtonContainer.setCardBackgroundColor(
                            layout.getBackgroundColor(webview.context)
                        )

                        layout.title?.let { title ->
                            binding.tmlWebviewLayout.tmlWebViewFooterButton.setButtonText(title)
                        }

                        // Three cases, each evaluated at click time from the captured list. No
                        // deeplink and a non-blank nextUrl loads that page. A deeplink with
                        // nextUrl "done" or identifier "gdpr_consent_2" routes a click, clears
                        // history and pops the whole stack. Anything else reloads the WebView's
                        // current URL through loadPageUrl.
                        binding.tmlWebviewLayout.tmlWebViewFooterButton.setOnClickListener {
                            Timber.d("TML WebView button clicked.")
                            if (layouts.last().getDeepLink() == null && !layouts.last().nextUrl.isNullOrBlank()) {
                                loadPageUrl(layouts.last().nextUrl)
                            } else if (layouts.last().getDeepLink() != null && (layouts.last().nextUrl == "done" || layouts.last().identifier == "gdpr_consent_2")) {
                                ClickEventRouter.sendClickEvent(
                                    this,
                                    vm.tmlArguments?.requestKey,
                                    ClickEvent(
                                        TAG,
                                        action = ClickEvent.Action.BUTTON_CLICK,
                                        deeplink = layouts.last().getDeepLink()
                                    )
                                )
                                vm.clearHistory()
                                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on
                                // the activity's back stack.
                                activity?.supportFragmentManager?.popBackStack(
                                    null, FragmentManager.POP_BACK_STACK_INCLUSIVE
                                )
                            } else {
                                // If the WebView has no current URL, loadPageUrl receives null and
                                // shows the error view.
                                loadPageUrl(webview.url)
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Checks run in order: a blank URL shows the error view, a duplicate is ignored, and a pop
     * command pops one fragment. Only after those does it show the loading view, hide the WebView,
     * detach the adapter and ask the view model to prepare the URL.
     */
    private fun loadPageUrl(url: String? = null) {
        if (url.isNullOrBlank()) {
            showErrorView()
            return
        }

        if (vm.isDuplicate(url)) {
            Timber.w("Duplicate - URL is already loading...")
            return
        }

        if (vm.isPopBackStack(url)) {
            // Pop a fragment
            Timber.w("URL cmd is pop back stack...")
            activity?.supportFragmentManager?.popBackStack()
            return
        }

        Timber.i("Loading page data from url: $url")
        binding.tmlLoadingRv.visibility = View.VISIBLE
        binding.tmlWebviewLayout.root.isVisible = false
        // Detaching here means the old page's items are gone while the new one loads.
        // initRecyclerView attaches a fresh adapter afterwards.
        binding.tmlRecyclerView.adapter = null

        // A true result starts the fetch. Any other value sends the request key a bundle with
        // location_request_key set to true and does not fetch.
        vm.prepareURL(activity, url).observe(viewLifecycleOwner) { ready ->
            if (ready == true) {
                requestTMLData()
            } else {
                Timber.w("URL is not ready yet...")
                SettingsResultSender.sendResult(
                    this, vm.tmlArguments?.requestKey, bundleOf("location_request_key" to true)
                )
            }
        }
    }

    /**
     * Returns true on every path. A close-icon tag on tmlToolbar, set by getToolbarNavIcon when
     * there was no history, pops the fragment straight away. Otherwise a previous page is re-shown
     * when one can be loaded, and every remaining case clears history and pops.
     */
    private fun navigateUp(): Boolean {
        Timber.i("navigateUp: ${vm.historySize()}")
        if (binding.tmlToolbar.tag == R.drawable.ic_baseline_close_24) {
            vm.clearHistory()
            activity?.supportFragmentManager?.popBackStack()
            return true
        }
        // Display previous view
        if (vm.isHistoryAvailable()) {
            return if (vm.loadPreviousPage()) {
                reloadPage()
                true
            } else {
                vm.clearHistory()
                activity?.supportFragmentManager?.popBackStack()
                true
            }
        }
        vm.clearHistory()
        activity?.supportFragmentManager?.popBackStack()
        return true
    }

    /**
     * Each store stream is stripped of this owner's observers before being observed again. That
     * way, calling this twice for the same view never leaves duplicate callbacks. Inventory
     * becoming ready is what triggers initPage when onViewCreated did not.
     */
    private fun observeStoreManager() {
        vm.storeManager.isInventoryReady().removeObservers(viewLifecycleOwner)
        vm.storeManager.isInventoryReady().observe(viewLifecycleOwner) {
            if (it == true) {
                initPage()
            }
        }

        vm.storeManager.getPaidOrders().removeObservers(viewLifecycleOwner)
        vm.storeManager.getPaidOrders().observe(viewLifecycleOwner) { event ->
            vm.onOrderPaid(event)
        }

        vm.storeManager.completedOrders.removeObservers(viewLifecycleOwner)
        vm.storeManager.completedOrders.observe(viewLifecycleOwner) { event ->
            vm.onOrderComplete(event)
        }

        vm.storeManager.failedOrders.removeObservers(viewLifecycleOwner)
        vm.storeManager.failedOrders.observe(viewLifecycleOwner) { event ->
            vm.onOrderFailed(event)
        }
    }

    /**
     * Hides the WebView and shows the loading view. It then renders a ready page, or refetches the
     * URL of the top history entry; an empty history gives a null URL and the error view.
     */
    private fun reloadPage() {
        Timber.d("Reloading page from history...")
        binding.tmlWebviewLayout.root.isVisible = false
        binding.tmlLoadingRv.visibility = View.VISIBLE

        if (vm.isPageReady()) {
            // Page is ready
            renderPage()
        } else {
            // Get the last page fetched
            vm.peekHistory().let {
                loadPageUrl(it?.url)
            }
        }
    }

    /**
     * initWebView runs last, after the body, because it may hide the loading view and override
     * what the earlier steps showed. The loading flag is cleared only after all five steps have
     * run.
     */
    private fun renderPage() {
        Timber.d("Rendering page layout...")
        initAppBar()
        initBody()
        initFooter()
        initFAB()
        initWebView()

        vm.isLoading.value = false
    }

    /**
     * The isRequesting flag stops a second request from starting while one is in flight. SUCCESS
     * and ERROR clear it; LOADING leaves it set.
     */
    private fun requestTMLData() {
        if (vm.isRequesting()) {
            return
        }
        vm.setRequesting(true)

        vm.loadPageFromURL()?.observe(viewLifecycleOwner) { response ->
            when (response.status) {
                Resource.ResourceStatus.LOADING -> {
                    vm.isLoading.value = true
                }

                Resource.ResourceStatus.SUCCESS -> {
                    Timber.d("Successful TML request object: ${response.data}")
                    vm.isLoading.value = false
                    // A phone-number response is not rendered. The response's deeplink is copied
                    // onto the phone number, which is sent as a result to the request key, and
                    // history is left unchanged.
                    if (response.data?.phoneNumber != null) {
                        response.data?.let { body ->
                            body.phoneNumber?.let { phoneNumber ->
                                phoneNumber.deeplink = response.data?.deeplink
                                SettingsResultSender.sendResult(
                                    this, vm.tmlArguments?.requestKey, vm.getPhoneNumberBundle(phoneNumber)
                                )
                            }
                        }
                    } else {
                        Timber.w("TMLPhoneNumber is null...")
                        // Some gen TML responses are contained into a list.
                        val tmlResponse = response.data?.pages?.firstOrNull()
                        // Only the first page of the list is used. It is pushed into history
                        // before renderPage, which reads vm.currentPage.
                        tmlResponse?.let { page ->
                            vm.updateHistory(page)
                            renderPage()
                        } ?: run {
                            // Error view
                            showErrorView()
                        }
                    }
                    vm.setRequesting(false)
                }

                Resource.ResourceStatus.ERROR -> {
                    vm.isLoading.value = false
                    showErrorView()
                    vm.setRequesting(false)
                }
            }
        }

    }

    /**
     * Builds a single-row grid with one column per button and replaces the previous grid in the
     * container. A null or empty list returns early and leaves any earlier grid in place.
     */
    private fun setTMLFooterButtons(
        tmlFooterContainer: LinearLayout,
        buttons: List<TMLInAppButton2>?,
        storeManager: StoreManager
    ) {
        if (buttons == null || buttons.isEmpty()) {
            return
        }
        val gridLayout = GridLayout(tmlFooterContainer.context).also { grid ->
            grid.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            grid.alignmentMode = GridLayout.ALIGN_BOUNDS
            // One column per button. For example, three buttons give a 1 x 3 grid.
            grid.columnCount = buttons.size
            grid.rowCount = 1
        }
        val inflater = LayoutInflater.from(tmlFooterContainer.context)
        buttons.forEachIndexed { index, button ->
            val buttonBinding = TmlInappButtonBinding.inflate(
                inflater, gridLayout, false
            )
            // A failure while resolving the title or subtitle is logged. The button is still
            // bound, wired and added.
            try {
                Timber.i("Setting TML InAppButton Title")
                ResourceResolver.setText(
                    tmlFooterContainer.context,
                    button.title,
                    productId = button.productId,
                    productTemplate = button.productTemplate,
                    buttonBinding.title.title,
                    storeManager
                )
                Timber.i("Setting TML InAppButton Subtitle")
                ResourceResolver.setText(
                    tmlFooterContainer.context,
                    button.subtitle,
                    productId = button.productId,
                    productTemplate = button.productTemplate,
                    buttonBinding.subtitle.title,
                    storeManager
                )
            } catch (ex: Exception) {
                Logger.e(ex)
            }
            buttonBinding.obj = button

            buttonBinding.cardview.setOnClickListener {
                // The click event records the button's simple class name as its area, along with
                // the button deeplink and its analytics name or default.
                val event = ClickEvent(
                    area = button.javaClass.simpleName,
                    action = ClickEvent.Action.BUTTON_CLICK,
                    deeplink = button.deeplink,
                    analyticsEventName = button.getAnalyticsEventNameOrDefault()
                )
                Timber.d("Footer button clicked: $event")
                ClickEventRouter.sendClickEvent(
                    this,
                    vm.tmlArguments?.requestKey,
                    event
                )
            }
            // Added before its layout params are set. Assigning params afterwards requests a new
            // layout, so the margins and weight still apply.
            gridLayout.addView(buttonBinding.root, index)

            val layoutParams = GridLayout.LayoutParams()
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            // Margins on GridLayout.LayoutParams are raw pixels, so 15 does not scale with screen
            // density.
            layoutParams.leftMargin = 15
            layoutParams.bottomMargin = 15
            layoutParams.rightMargin = 15
            layoutParams.topMargin = 15
            layoutParams.setGravity(Gravity.CENTER_HORIZONTAL)
            // Every column gets weight 1, so spare width is split equally: with two buttons, each
            // column takes half of the leftover space.
            layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)

            buttonBinding.root.layoutParams = layoutParams
        }

        // The grid from an earlier render is removed before the new one is appended.
        footerGrid?.let { tmlFooterContainer.removeView(it) }
        footerGrid = gridLayout
        tmlFooterContainer.addView(gridLayout)
    }

    /**
     * Sends the view model's toolbar deeplink bundle as a result to the request key. It then sends
     * an analytics event named by the page's toolbar layout, if the view model can build one.
     */
    private fun shareNumber() {
        Timber.d("Sharing phone number...")
        val bundle = vm.getToolbarDeeplinkResult()
        SettingsResultSender.sendResult(this, vm.tmlArguments?.requestKey, bundle)
        val pageResponse = vm.currentPage
        val headerResponse = pageResponse?.toolbarLayout
        val analyticsName = headerResponse?.analyticsEventName
        val analyticsEvent = vm.getAnalyticsEvent(analyticsName)

        analyticsEvent?.let {
            AnalyticsTracker.sendEvent(this, vm.tmlArguments?.requestKey, it)
        }
    }

    /**
     * Logs the message and makes the loading dots visible. An exception while touching the
     * binding, for example when it is not yet assigned, is logged instead of thrown.
     */
    private fun showErrorView(message: String = getString(R.string.please_try_again_later)) {
        Timber.w("showErrorView: $message")
        try {
            binding.tmlNetLoader.tmlLoadingDots.visibility = View.VISIBLE
        } catch (ex: Exception) {
            Logger.e(ex)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Listens on the activity's fragment manager with this fragment as lifecycle owner, so
        // results sent to TML_GENERIC_REQUEST_KEY reach the view model only while this fragment is
        // alive.
        activity?.supportFragmentManager?.setFragmentResultListener(
            TML_GENERIC_REQUEST_KEY,
            this
        ) { requestKey, bundle -> vm.onFragmentResultsReceived(requestKey, bundle) }

        // All four transitions use the same fade.
        enterTransition = MaterialFade()
        returnTransition = MaterialFade()
        exitTransition = MaterialFade()
        reenterTransition = MaterialFade()
    }

    /**
     * The view model is filled before the binding is inflated, so onViewCreated always sees
     * arguments or restored state. Arguments are read only on the first creation; after recreation
     * the saved bundle is used.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // Initialize the handler / model with given parameters's bundle
        if (savedInstanceState == null) {
            vm.loadDataFromArguments(arguments)
        } else {
            vm.restoreState(savedInstanceState)
        }

        // Inflated without a parent. The returned root becomes the fragment view in place of the
        // layout given to the constructor.
        binding = TmlGenericFragmentBinding.inflate(
            inflater
        )

        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        Timber.d("saving state...")
        // The view model's state is written into the same bundle that onCreateView later hands to
        // restoreState.
        vm.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        // Only the field is cleared; the recycler view still holds the adapter, and onResume reads
        // it back.
        adapter = null
        super.onStop()
    }

    /**
     * Wiring order matters here. The loading observer comes first, so flag changes during init are
     * shown. Store observers come next, and initPage runs now only for unauthenticated use;
     * otherwise the inventory-ready observer calls it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initLoadingView()

        observeStoreManager()

        // If no authentication it's required - initialize page here
        if (vm.isNotAuthenticated()) {
            initPage()
        }

        // Observe for loading URL commands
        vm.nextURLLiveData.observe(viewLifecycleOwner) {
            // The literal "pop_back_stack" pops one fragment. Any other non-blank value reloads
            // from the view model's state rather than from the emitted string, and is then reset
            // to empty so a re-observing view does not repeat the reload.
            if (it == "pop_back_stack") {
                activity?.supportFragmentManager?.popBackStack()
            } else {
                if (it.isNullOrBlank()) {
                    Timber.w("Null navigation action")
                } else {
                    Timber.i("Loading new page after a completed order")
                    reloadPage()
                    vm.nextURLLiveData.value = ""
                }
            }
        }

        // A non-blank deeplink marks loading, is routed to the request key, and is reset so the
        // same value is not routed twice.
        vm.nextDeeplinkLiveData.observe(viewLifecycleOwner) {
            if (!it.isNullOrBlank()) {
                vm.isLoading.value = true
                ClickEventRouter.sendDeepLink(this@TMLGenericFragment, vm.tmlArguments?.requestKey, it)
                vm.nextDeeplinkLiveData.value = ""
            }
        }

        vm.isRefreshRequested.observe(viewLifecycleOwner) {
            // The refresh flag is reset after use, so a redelivered true does not reload again.
            if (it == true) {
                reloadPage()
                vm.isRefreshRequested.value = false
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The safe cast yields null when the recycler view has no adapter or one of another type.
        adapter = binding.tmlRecyclerView.adapter as? TMLAdapter2
    }


    /**
     * Switches to the plain toolbar: the collapsing toolbar is hidden and tmlToolbar2 shown. The
     * nav icon is tinted with toolbarColor derived from the header background. The page title and
     * title color are set directly, since no offset listener runs in this mode.
     */
    private fun collapseAppBar() {
        Timber.d("collapsing app bar...")
        binding.tmlAppBarLayout.setExpanded(false, true)
        binding.tmlCollapsingToolbar.visibility = View.GONE
        binding.tmlToolbar2.visibility = View.VISIBLE

        vm.currentPage?.let { page ->
            Timber.d("initializing toolbar settings...")
            if (vm.tmlArguments?.hasOptionsMenu == true) {
                Timber.d("initializing toolbar...")
                setHasOptionsMenu(true)
            }
            // Toolbar
            Timber.d("Enable toolbar nav icon: ${vm.isBackButtonEnabled()}")
            if (vm.isBackButtonEnabled()) {
                val headerBackgroundColor = page.getHeaderBackgroundColor(context)

                binding.tmlToolbar2.navigationIcon = getToolbarNavIcon()
                binding.tmlToolbar2.navigationIcon?.setTint(
                    StyleResolver.toolbarColor(
                        this, headerBackgroundColor
                    )
                )
                // Every tap goes to navigateUp, which reads the icon tag that getToolbarNavIcon
                // stored on tmlToolbar, even though the icon itself sits on tmlToolbar2.
                binding.tmlToolbar2.setNavigationOnClickListener { navigateUp() }
            }

            page.toolbarTitle?.let { title ->
                binding.tmlToolbar2.title = title
            }

            val headerTitleColor = page.getHeaderTitleColor(context)
            Timber.i("Toolbar title color: ${StyleResolver.toolbarColor(this, headerTitleColor)}")
            binding.tmlToolbar2.setTitleTextColor(StyleResolver.toolbarColor(this, headerTitleColor))
        }
    }

    /**
     * Shows the collapsing toolbar and expands it. No title is set here; in this mode the offset
     * listener and initCollapsingToolbar control the title.
     */
    private fun expandAppBar() {
        Timber.d("expanding app bar...")
        binding.tmlCollapsingToolbar.visibility = View.VISIBLE
        binding.tmlToolbar2.visibility = View.GONE
        binding.tmlAppBarLayout.setExpanded(true, true)

        vm.currentPage?.let { page ->
            Timber.d("initializing toolbar settings...")
            if (vm.tmlArguments?.hasOptionsMenu == true) {
                Timber.d("initializing toolbar...")
                setHasOptionsMenu(true)
            }


            // Toolbar
            Timber.d("Enable toolbar nav icon: ${vm.isBackButtonEnabled()}")
            if (vm.isBackButtonEnabled()) {
                val headerBackgroundColor = page.getHeaderBackgroundColor(context)

                binding.tmlToolbar.navigationIcon = getToolbarNavIcon()
                binding.tmlToolbar.navigationIcon?.setTint(
                    StyleResolver.toolbarColor(
                        this, headerBackgroundColor
                    )
                )
                binding.tmlToolbar.setNavigationOnClickListener { navigateUp() }
            }
        }
    }

    /**
     * Picks the back arrow when history exists and the close icon when it does not. The id is
     * stored as tmlToolbar's tag, which navigateUp compares against the close icon.
     */
    private fun getToolbarNavIcon(): Drawable? {
        val icon = if (vm.isHistoryAvailable()) {
            R.drawable.ic_baseline_arrow_back_24
        } else {
            R.drawable.ic_baseline_close_24
        }
        binding.tmlToolbar.tag = icon
        return StyleResolver.getDrawable(this, icon)
    }

    /**
     * Only a true value plays the dots and shows the loader; false and null both hide it.
     */
    private fun initLoadingView() {
        vm.isLoading.observe(viewLifecycleOwner) {
            Timber.d("isLoading: $it")
            val loadingDots = binding.tmlNetLoader.tmlLoadingDots
            loadingDots.autoPlay = it == true
            if (it == true) {
                binding.tmlNetLoader.root.visibility = View.VISIBLE
            } else {
                binding.tmlNetLoader.root.visibility = View.GONE
            }
        }
    }

    companion object {

        const val TML_GENERIC_ARGUMENTS_KEY = "TML_GENERIC_ARGUMENTS_KEY"
        const val TML_GENERIC_REQUEST_KEY = "TML_GENERIC_REQUEST_KEY"
        const val TAG = "TMLGenericFragment"
        /**
         * A single space used as the collapsing toolbar title whenever the title must appear
         * blank.
         */
        private const val BLANK_STRING = " "

        /**
         * Null arguments leave the fragment without a bundle, so loadDataFromArguments later
         * receives null. Otherwise the arguments are stored as a parcelable under
         * TML_GENERIC_ARGUMENTS_KEY.
         */
        fun newInstance(arguments: TMLArguments?): TMLGenericFragment {
            Timber.d("Setting parcelable into fragment argument: $arguments")

            return TMLGenericFragment().also { fragment ->
                arguments?.let {
                    fragment.arguments = Bundle().also {
                        it.putParcelable(
                            TML_GENERIC_ARGUMENTS_KEY, arguments
                        )
                    }
                }
            };
        }
    }

}
