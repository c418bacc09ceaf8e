/*
 * Shows one server-described store page at a time, either as a RecyclerView of layouts or as a
 * single WebView, and lets the user move through a stack of page URLs. loadUrl pushes each URL
 * onto the view model's urlHistory, can swap a cached location into the query, and asks the view
 * model to fetch the last entry. The observed pageData then goes through renderPage and
 * loadPageResponse, which rebuild the header options, FAB, footer, toolbar and adapter. Handlers
 * annotated with @Subscribe react to bus events for navigation, search filtering, countdown
 * timers, location fixes, purchases and monetization loading states. Going back pops urlHistory,
 * and a timer that ends while the fragment is paused defers its back step to the next onResume.
 */
package com.renrofen.textme3.ui.activity.shared.tml

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.ads.monetization.event.MonetizationDemoLoadingEvent
import com.renrofen.textme3.ads.monetization.event.MonetizationDemoNotAvailableEvent
import com.renrofen.textme3.ads.monetization.event.MonetizationDemoReadyEvent
import com.renrofen.textme3.ads.monetization.event.MonetizationOfferwallContentReadyEvent
import com.renrofen.textme3.ads.monetization.event.MonetizationOfferwallError
import com.renrofen.textme3.ads.monetization.event.MonetizationOfferwallLoadingEvent
import com.renrofen.textme3.ads.monetization.event.MonetizationVideoLoadedEvent
import com.renrofen.textme3.ads.monetization.event.MonetizationVideoLoadingEvent
import com.renrofen.textme3.binding.FragmentTmlBinding
import com.renrofen.textme3.binding.TemplateNpnOptionsBinding
import com.renrofen.textme3.data.local.entity.DeepLink
import com.renrofen.textme3.data.local.entity.PhoneNumber
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration
import layouts.LayoutType
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration
import com.renrofen.textme3.data.local.db.DatabaseManager
import com.renrofen.textme3.data.local.events.AlternateNetworkBackEvent
import com.renrofen.textme3.data.local.events.BooleanFlag
import com.renrofen.textme3.data.local.events.FlaggedEvent
import com.renrofen.textme3.data.local.events.FlaggedLabelEvent
import com.renrofen.textme3.data.local.events.PhoneNumberEvent
import com.renrofen.textme3.data.local.events.PagesEvent
import com.renrofen.textme3.data.local.events.QueryEvent
import com.renrofen.textme3.data.local.events.StoreSelection
import com.renrofen.textme3.data.local.events.TimerViewEvent
import com.renrofen.textme3.data.local.events.UrlHolder
import com.renrofen.textme3.data.local.events.purchase.PurchaseResult
import com.renrofen.textme3.data.local.events.purchase.PurchaseStub
import com.renrofen.textme3.data.local.events.purchase.ReceiptStub
import com.renrofen.textme3.data.local.events.purchase.SkuTokenPair
import com.renrofen.textme3.data.local.manager.billing.BillingManager
import com.renrofen.textme3.data.local.manager.permission.PermissionManager
import com.renrofen.textme3.data.local.manager.keyboard.KeyboardHelper
import com.renrofen.textme3.data.local.manager.location.SingleShotLocationProvider
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.PhoneNumberApi2
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.PhoneNumberPairRequest
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.SetPropertiesResponse
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse
import com.renrofen.textme3.data.remote.retrofit.store.response.StorePageResponse
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse
import com.renrofen.textme3.data.remote.retrofit.tml.request.FullUrlRequest
import com.renrofen.textme3.data.remote.retrofit.tml.request.TMLFragmentRequest
import com.renrofen.textme3.injection.Injectable
import com.renrofen.textme3.ui.activity.base.fragment.ExtendedFragment
import com.renrofen.textme3.ui.activity.main.store.newstore.setStoreTextResponse
import com.renrofen.textme3.ui.activity.shared.PurchasePhoneNumberFragment
import com.renrofen.textme3.util.ui.ViewUtils
import timber.log.Timber
import com.squareup.otto.Subscribe
import androidx.core.view.ViewCompat
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import rx.schedulers.Schedulers

/**
 * vmFactory must be injected before onCreate runs, because onCreate builds the view model from it.
 * Callers are expected to create instances through newInstance so that the request reaches the
 * arguments.
 */
class TMLFragment : ExtendedFragment(), Injectable {


    /**
     * Dependency Injection
     */

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory


    /**
     * Navigation
     */
    lateinit var viewmodel: TMLViewModel
        /**
         * Assigned once in onCreate. TMLWebViewClient reaches it through its fragment reference to
         * get the Application for deep link formatting.
         */
        internal set

    /**
     * Views
     */
    lateinit var binding: FragmentTmlBinding
        /**
         * Assigned in onCreateView. Any access before that throws
         * UninitializedPropertyAccessException, so every binding use depends on the view having
         * been created.
         */
        internal set

    /**
     * Timer
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Set only in onCreateOptionsMenu for hidden requests whose page has a toolbar deep link.
     * While it is null, tintToolbarItems finds no menu items and tints nothing.
     */
    private var optionsMenu: Menu? = null

    /**
     * Adapter
     */
    private var adapter: StoreItemAdapter? = null

    @JvmField
    var scrollOnLoad = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null)
            activity?.supportFragmentManager?.getFragment(savedInstanceState, TAG)
        // The provider is scoped to this fragment, so the same view model, with its urlHistory and
        // cached location, is returned when the fragment is recreated.
        viewmodel = ViewModelProvider(this, vmFactory).get(TMLViewModel::class.java)
        // Reads the request that newInstance stored under EXTRA_FRAGMENT_REQUEST. Every later
        // check on tmlFragmentRequest depends on this having run before the view exists.
        viewmodel.getIntentExtras(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = FragmentTmlBinding.inflate(inflater, parent, false)
        return binding.root
    }

    /**
     * The order matters here. State is restored first, so urlHistory and cachedLocation are back
     * before loadUrl uses them, and bindPage registers the pageData observer after the fetch has
     * started; LiveData still delivers the latest value to a late observer.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /**
         * Restore the saved state
         */
        viewmodel.restoreState(savedInstanceState)

        // Init the url to load
        loadUrl(viewmodel.getUrl())

        /**
         * Bind viewmodel data
         */
        bindPage(viewmodel)

        // Runs after bindPage so that a page the view model already holds, for example after
        // recreation, gets an adapter at once. When page is null it returns immediately, and
        // loadPageResponse does the setup once data arrives.
        setupRecyclerView()

    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // restoreState is called twice with the same bundle on recreation: once in onViewCreated
        // and again here.
        viewmodel.restoreState(savedInstanceState)
    }

    /**
     * Refresh data and execute the pending backpress if one was requested
     */
    override fun onResume() {
        super.onResume()

        viewmodel.refreshDataPage(context)

        // The FAB update is posted to the view's queue and runs config_shortAnimTime milliseconds
        // later rather than synchronously inside onResume.
        view?.postDelayed({
            viewmodel.setFloatingActionButton()
        }, resources.getInteger(android.R.integer.config_shortAnimTime).toLong())

        // The FlaggedEvent is marked sticky and tagged with ExtendedFragment.TAG, not this class's
        // TAG.
        TextMeUp.getApplicationBus().post(FlaggedEvent(ExtendedFragment.TAG).markSticky())

        // onFinish of the countdown sets this flag when the timer ended while the fragment was not
        // resumed. The deferred step here calls goBackInHistory, which pops one history entry. The
        // flag is then reset so the step runs only once.
        if (viewmodel.backpressRequiredOnResume) {
            goBackInHistory()
        }

        // reinit since backpress back is already handled
        viewmodel.backpressRequiredOnResume = false

        // Only animated requests post the flagged label event. A null request counts as not
        // animated.
        if (viewmodel.tmlFragmentRequest?.isAnimated == true) {
            TextMeUp.getApplicationBus().post(FlaggedLabelEvent(TAG).markFlagged())
        }
    }

    /**
     * The view model writes its state into outState before the superclass saves its own state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        /**
         * Save the state
         */
        viewmodel.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()

        // When the fragment stops, the toolbar items of hidden requests are tinted back to white.
        // onCreateOptionsMenu tints the same items gray while the menu is shown.
        if (viewmodel.tmlFragmentRequest?.isHidden == true) {
            val config = ToolbarConfiguration()
            tintToolbarItems(config.withToolbarItems(viewmodel.toolbarItems).withTintColor(R.color.white))
        }

        showDefaultErrorDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        Timber.d("onDestroy()")
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        super.onCreateOptionsMenu(menu, inflater)

        // The menu is built only for hidden requests. setHasOptionsMenu is called only for
        // selected pages in applyPageTheme, so both conditions must hold for this code to run.
        if (viewmodel.tmlFragmentRequest?.isHidden == true) {
            viewmodel.page?.toolbarAction?.deeplinkUrl?.let {
                val uri = Uri.parse(it)
                // Only the query parameter action=share inflates the share menu. Other actions
                // inflate nothing, but the menu is still stored in optionsMenu so it can be
                // tinted.
                if (uri.getQueryParameter("action") != null) {
                    if (uri.getQueryParameter("action") == "share") {
                        inflater.inflate(com.renrofen.freetone.R.menu.menu_share, menu)
                    }
                }
                optionsMenu = menu
            }

            val config = ToolbarConfiguration()
            tintToolbarItems(config.withToolbarItems(viewmodel.toolbarItems).withTintColor(R.color.gray))
        }
    }

    /**
     * The share item first sends analytics for the toolbar action, then opens the same deep link.
     * The method always returns the superclass result, so the selection is not reported as
     * consumed here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            com.renrofen.freetone.R.id.menu_share -> {
                viewmodel.sendAnalytics(viewmodel.page?.toolbarAction)

                DeepLink.openHelper(viewmodel.getApplication<Application>(), viewmodel.page?.toolbarAction?.deeplinkUrl)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Configure toolbar once the header layout is parsed
     */
    private fun configureToolbar(title: String?) {
        // Builds a ToolbarConfiguration and posts it on the bus at the end; other code is expected
        // to apply it. It runs from renderPage on every page load and from applyPageTheme for
        // selected requests.
        val toolbarConfiguration = ToolbarConfiguration().withToolbar(binding.toolbar)

        toolbarConfiguration.withTitle(title)

        // toolbarColor values 0 and -1 both mean the page gave no color. A theme default is
        // applied only when isHidden is false, so a hidden or missing request leaves the
        // background unset. Example: toolbarColor 0, isHidden false and dark mode on gives
        // toolbar_background.
        if ((viewmodel.toolbarColor == 0) || (viewmodel.toolbarColor == -1)) {
            if (viewmodel.tmlFragmentRequest?.isHidden == false) {
                if (viewmodel.isDarkModeOn(requireContext()))
                    toolbarConfiguration.withBackgroundColor(resources.getColor(com.renrofen.freetone.R.color.toolbar_background))
                else
                    toolbarConfiguration.withBackgroundColor(resources.getColor(com.renrofen.freetone.R.color.colorPrimary))
            }
        } else {
            toolbarConfiguration.withBackgroundColor(viewmodel.toolbarColor)
        }


        // The page has its own color so override it
        if (viewmodel.toolbarTitleColor != 0) {
            // A page title color of 0 means no color was given, and white is used instead.
            toolbarConfiguration.withTitleTextColor(viewmodel.toolbarTitleColor)
        } else {
            toolbarConfiguration.withTitleTextColor(resources.getColor(R.color.white))
        }

        // A back control appears on primary requests, or once the user has navigated past the
        // first URL. Example: a non-primary request with history [a] gets no back button, and
        // after loading b, so history is [a, b], it gets one.
        if(viewmodel.tmlFragmentRequest?.isPrimary == true || viewmodel.urlHistory.size > 1){
            if(isOpenedFromDrawer()){
                toolbarConfiguration.withDrawer()
            } else {
                // The custom back drawable is used only on the first history entry. Deeper pages
                // get the default back button from withBackButton.
                if (viewmodel.urlHistory.size == 1 || viewmodel.urlHistory.size == 0) {
                    if (viewmodel.toolbarIconsColor != 0 && context != null) {
                        var defautlBackIcon : Drawable? = ResourcesCompat.getDrawable(resources, com.renrofen.freetone.R.drawable.ic_back_button, context?.theme)
                        // Color.BLACK is matched exactly and selects the separate dark drawable.
                        // Any other nonzero icon color tints ic_back_button instead. Example: red
                        // icons give a red-tinted ic_back_button.
                        when (viewmodel.toolbarIconsColor) {
                            // FIXME: do not use static color
                            Color.BLACK -> {
                                defautlBackIcon = ResourcesCompat.getDrawable(resources, com.renrofen.freetone.R.drawable.ic_back_button_dark, context?.theme)
                            }
                            else -> {
                                defautlBackIcon?.let {
                                    androidx.core.graphics.drawable.DrawableCompat.setTint(it, viewmodel.toolbarIconsColor)
                                }
                            }
                        }
                        toolbarConfiguration.withBackButton().withBackButtonDrawable(defautlBackIcon)
                    } else {
                        toolbarConfiguration.withBackButton().withBackButtonDrawableResourceId(com.renrofen.freetone.R.drawable.ic_back_button)
                    }
                } else {
                    toolbarConfiguration.withBackButton()
                }
            }
        } else {
            toolbarConfiguration.withoutBackButton()
        }



        // The configuration is only posted here, not applied directly to binding.toolbar, so
        // whoever handles ToolbarConfiguration on the bus decides how it is shown.
        getBus().post(toolbarConfiguration)
    }

    /**
     * Bind the page header layout
     */
    private fun bindHeaderLayout(model: TMLViewModel) {
        // Sets the header both in the observable field used by data binding and in the manually
        // inflated options rows. A null page leaves both untouched.
        model.page?.let { content ->
            model.headerLayout.set(content.header)
            renderHeaderOptions(content.header)
        }
    }

    /**
     * The FAB is updated only when the page defines one. A page without a FAB leaves the previous
     * fabResponse in place.
     */
    private fun bindFloatingButton(model: TMLViewModel) {
        model.page?.let { content ->
            content.fab?.let { fab ->
                model.fabResponse = fab
                model.setFloatingActionButton()
            }
        }
    }

    /**
     * Same rule as the FAB: a page without a footer keeps the previous footerResponse.
     */
    private fun bindFooter(model: TMLViewModel) {
        model.page?.let { content ->
            content.footer?.let { n ->
                model.footerResponse = n
                model.setFooter()
            }
        }
    }

    /**
     * Copies the page's toolbar colors into the view model before configureToolbar reads them, so
     * the order inside this method matters.
     */
    private fun applyPageTheme(model: TMLViewModel) {
        model.page?.let {
            model.toolbarIconsColor = it.getToolbarIconsColorValue()
            model.toolbarTitleColor = it.getToolbarTitleColorValue()
            model.setToolbarBgColor(it.getToolbarColorValue())

            // The status bar takes the page's toolbar color only in light mode. In dark mode it
            // keeps whatever color it already had.
            if(!model.isDarkModeOn(requireContext())){
                ViewUtils.setStatusBarColor(activity, it.getToolbarColorValue())
            }
        }

        // Only selected requests get a configured toolbar and an options menu. Any other request,
        // or a null one, has its toolbar hidden completely.
        if (model.tmlFragmentRequest?.isSelected == true) {
            configureToolbar(model.pageTitle)

            if(!isOpenedFromDrawer()){
                binding.toolbar.setNavigationOnClickListener {
                    // Both branches call onBackPressed. The only difference is that on the first
                    // history entry an AlternateNetworkBackEvent is also posted when the alternate
                    // network is active.
                    if(model.urlHistory.size == 1) {
                        activity?.onBackPressed()
                        if(isAlternateNetworkActive()) {
                            TextMeUp.getApplicationBus().post(AlternateNetworkBackEvent())
                        }
                    } else {
                        activity?.onBackPressed()
                    }
                }
            }

            setHasOptionsMenu(true)
        } else {
            binding.toolbar.visibility = View.GONE
        }
    }

    private fun configureCollapsingToolbar(model: TMLViewModel) {

        // For hidden requests, the app bar starts expanded and the toolbar items are re-tinted
        // whenever configureToolbarButton emits a configuration.
        if (model.tmlFragmentRequest?.isHidden == true) {
            binding.appBarLayout.setExpanded(true)
            model.configureToolbarButton.observe(viewLifecycleOwner, Observer<Any> { data ->
                tintToolbarItems(data as ToolbarConfiguration?)
            })
            model.collpasableToolbarTitle.set(" ")
            // Dark mode always forces a white collapsed title and ignores the page's title color.
            // In light mode the page color is used when it is nonzero, and white otherwise.
            if (viewmodel.isDarkModeOn(requireContext())) {
            	binding.collapsingToolbarLayout.setCollapsedTitleTextColor(getPixelSize(R.color.white))
            } else if(model.toolbarTitleColor != 0){
                binding.collapsingToolbarLayout.setCollapsedTitleTextColor(model.toolbarTitleColor)
            } else {
                binding.collapsingToolbarLayout.setCollapsedTitleTextColor(getPixelSize(R.color.white))
            }

            model.setExpandableToolbar()
        }
    }

    /**
     * Binds whatever page the view model already holds, then registers observers for later pages
     * and errors. Each new page goes through renderPage, and each error goes through showError,
     * which also steps back in history.
     */
    private fun bindPage(model: TMLViewModel) {

        /**
         * Set the title and hide the loading indicators
         */
        model.page?.let {
            // pageTitle must be set before applyPageTheme below, because configureToolbar reads it
            // from there.
            model.pageTitle = it.title

            // turn off the dots
            binding.loadingDots.visibility = View.GONE
            // turn off the loading text view
            binding.titleText.visibility = View.GONE
        }

        /**
         * Bind Content
         */

        /**
         * ViewModel
         */
        binding.setViewModel(model)

        /**
         * Header
         */
        bindHeaderLayout(model)

        /**
         * Floating action Button
         */
        bindFloatingButton(model)

       /**
        * Footer
        */
        bindFooter(model)

        /**
         * Collapsing toolbar
         */
        configureCollapsingToolbar(model)

        /**
         * Apply the theme
         */
        applyPageTheme(model)

        /**
         * Observe the page for update
         */
        model.pageData
            .observe(viewLifecycleOwner, Observer<Any> { data -> renderPage(data as StorePageResponse?) })


        /**
         * Observe the error
         */
        model.error.observe(viewLifecycleOwner, Observer<Any> { error -> showError(error as Throwable?) })

    }

    /**
     * Tint toolbar config
     */
    private fun tintToolbarItems(config: ToolbarConfiguration?) {
        // toolbarItems maps menu item ids to drawable resource ids. Each entry loads a new
        // drawable and gets both a color filter and a tint list from tintColor.
        if (config?.toolbarItems == null) {
            return
        }
        for (pair in config.toolbarItems) {
            if (pair.key == android.R.id.home) {
                resources.getDrawable(pair.value, context?.theme).let { drawable ->
                    drawable.setColorFilter(getPixelSize(config.tintColor), PorterDuff.Mode.SRC_ATOP)
                    drawable.setTintList(ResourcesCompat.getColorStateList(resources, config.tintColor, context?.theme))
                 }
            }

           // Ids that are missing from the stored options menu are skipped, so entries apply only
           // to items the inflated menu actually contains.
           val target = optionsMenu?.findItem(pair.key)
            target?.let { item ->
                resources.getDrawable(pair.value, context?.theme).let { drawable ->
                    drawable.setColorFilter(getPixelSize(config.tintColor), PorterDuff.Mode.SRC_ATOP)
		            drawable.setTintList(ResourcesCompat.getColorStateList(resources, config.tintColor, context?.theme))
                    optionsMenu?.findItem(pair.key)?.setIcon(drawable)
                }
            }
        }
    }

    private fun renderHeaderOptions(header: StoreLayoutResponse?) {
        val optionsLayout = binding.tmlContent.optionsContainer
        val inflater = LayoutInflater.from(context)
        // Clears previous rows first, so repeated calls with new headers never stack rows from old
        // pages.
        optionsLayout.removeAllViews()

        // One TemplateNpnOptionsBinding row is created per description and inserted at index i,
        // which keeps the descriptions in order. A null header or null descriptions leaves the
        // container empty.
        header?.descriptions?.let { descriptions ->
            for (i in 0 until descriptions.size) {
                val npnTemplate = TemplateNpnOptionsBinding.inflate(inflater, optionsLayout, false)
                npnTemplate.setPhoneNumber(descriptions[i])
                optionsLayout.addView(npnTemplate.root, i)
            }
        }
    }

    /**
     * Builds a new StoreItemAdapter on every call from the current page. Any previous adapter is
     * dropped, together with its filter and flags.
     */
    private fun setupRecyclerView() {
        viewmodel.page ?: return
        val page = viewmodel.page

        // Setup background color if the page has one
        if (page != null && page.getBackgroundColorValue() != 0) {
            // In dark mode, a page background color is replaced by colorSurface. A background
            // value of 0 means none, and the RecyclerView background is left as it is.
            if (viewmodel.isDarkModeOn(requireContext())) {
                binding.recyclerView.setBackgroundColor(resources.getColor(com.renrofen.freetone.R.color.colorSurface))
            } else {
                binding.recyclerView.setBackgroundColor(page.getBackgroundColorValue())
            }
        }

        /**
         * Create the layout manager with number of columns
         */
        page?.let {
            val columnCount = it.getColumnCount()
            adapter = StoreItemAdapter(it, this.binding.recyclerView)
            adapter?.setItemsAndRefresh(it.layouts)

            if (scrollOnLoad) {
                attachAdapter()
            }

            // Loading is marked as finished as soon as the adapter has its items, even when
            // scrollOnLoad kept the adapter detached.
            viewmodel.isLoading.set(false)

            /**
             * If page type is My numbers then we want a linear layout recyclerView instead of a grid
             */
            val lowercase = it.title.lowercase(Locale.US)

            // The title is compared after lowercasing with Locale.US, so a title such as "My
            // Numbers" also gets the single-column list.
            if (lowercase == "my numbers") {

                val layoutManager = LinearLayoutManager(context)
                binding.recyclerView.layoutManager = layoutManager
                binding.recyclerView.setHasFixedSize(true)
                layoutManager.reverseLayout = false
                // The list layout also replaces the RecyclerView's layout params with MATCH_PARENT
                // in both directions. The grid branch keeps its existing params.
                binding.recyclerView.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                // If is a GridLayoutManager
            } else {
                val layoutManager = GridLayoutManager(context, columnCount)
                // Each position takes the span the page reports for it, out of columnCount.
                // Example: with 3 columns, an item with span 3 fills a row, and items with span 1
                // sit three to a row.
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val span = it.getSpanSize(position)
                        Log.d(TAG, "SpanSize for position $position => $span")
                        return span
                    }
                }

                binding.recyclerView.layoutManager = layoutManager
            }
        }
    }

    fun attachAdapter() {
        // The adapter is reassigned only when it differs from the current one. Setting the same
        // adapter again would make the RecyclerView drop and rebind all of its views.
        if (binding.recyclerView.adapter == null || binding.recyclerView.adapter != adapter) {
            binding.recyclerView.adapter = adapter
        }
    }

    /**
     * Only the first layout of the page is used for the web view. loadPageResponse calls this only
     * when layouts has at least one entry.
     */
    private fun bindWebView(page: StorePageResponse) {
        page.layouts?.let { items ->
            var content: StoreLayoutResponse? = null

            items[0].let {
                content = it
            }

            // JavaScript and DOM storage are enabled for the loaded page, and the view is switched
            // to a software layer.
            binding.webView.settings.run {
                domStorageEnabled = true
                javaScriptEnabled = true
            }

            binding.webView.requestFocusFromTouch()
            binding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            binding.webView.webViewClient = TMLWebViewClient(binding, this, content, page)

            // Determine the url to load

            content?.url?.let {
                binding.webView.loadUrl(it)
            }

            content?.let {
                // A layout background value of -1 means none, and the card keeps its current
                // color.
                if(it.getBackgroundColorValue() != -1){
                    binding.cardView.setCardBackgroundColor(it.getBackgroundColorValue())
                }
            }

            // The cast requires the layout title to be a non-null StoreTextResponse. A null title
            // throws here before the click listener is set.
            binding.continueButton.setStoreTextResponse(content?.title as StoreTextResponse)

            // The StoreSelection carries this page's id, so onLoadNextPageEvent accepts it as
            // belonging to the current page.
            binding.continueButton.setOnClickListener {
                onLoadNextPageEvent(StoreSelection(content, page.getId()))
            }
        }
    }

    /**
     * Returns true only when the URL starts with the scheme string from intent_filter_scheme_app
     * and was handed to DeepLink. For null or any other URL it returns false, so the WebView loads
     * that URL itself.
     */
    private fun handleAppScheme(deeplinkUrl: String?): Boolean {
        if (deeplinkUrl != null) {
            val scheme = context?.getString(com.renrofen.freetone.R.string.intent_filter_scheme_app) ?: ""
            if (deeplinkUrl.startsWith(scheme)) {
                DeepLink.openHelper(viewmodel.getApplication<Application>(), deeplinkUrl)
                return true
            }
        }

        return false
    }

    /**
     * Load the given url, if any
     */
    fun loadTml(url: String?) {
        // Null is ignored here, and loadUrl additionally ignores empty strings.
        url ?: return
        loadUrl(url)
    }

    /**
     * Pops the current URL and reloads the one before it. Example: [a, b, c] becomes [a, b] and b
     * is fetched; loadUrl does not add b again because it is already last.
     */
    fun goBackInHistory(): Boolean {
        if (viewmodel.urlHistory.size > 1) {
            // Removes the current
            viewmodel.urlHistory.removeAt(viewmodel.urlHistory.size.minus(1))
            loadUrl(viewmodel.urlHistory.last())
            return true
        }
        // When nothing could be popped, the result is true only when the request is explicitly
        // non-primary. A primary request, or a null request, returns false.
        return viewmodel.tmlFragmentRequest?.isPrimary == false
    }

    /**
     * Every navigation goes through this method: it clears the current list, records the URL,
     * stops any timer, resolves the location placeholder, then fetches the last history entry.
     */
    fun loadUrl(url: String?) {
        if (url == null || url.isEmpty()) {
            return
        }


        /**
         * Clear the old page if any
         */
        binding.recyclerView.adapter = null

        /**
         * Show a loader
         */
        binding.titleText.text = getString(R.string.loading)

        /**
         * We do not need the keyboard anymore
         */
        KeyboardHelper.hideKeyboard(activity)

        /**
         * Add the url to the history unless it is already the last one
         */
        if (viewmodel.urlHistory.size == 0 || viewmodel.urlHistory.last() != url) {
            // A URL equal to the last entry is not added again, so reloading the same page keeps
            // the history the same size.
            viewmodel.urlHistory.add(url)
        }

        val uri = Uri.parse(url)

        /**
         * Cancel any running timer
         */
        countDownTimer?.let {
            // Setting millisLeft to -1 marks that no timer is running, so the next TimerViewEvent
            // starts from its own value instead of the time left on this page's timer.
            viewmodel.millisLeft = -1L
            it.cancel()
            countDownTimer = null
        }

        /**
         * If the url has a location parameter, try to replace it with the cached location
         */
        uri.getQueryParameter("location")?.let {
            var location = ""
            // Substitution happens only when the location parameter is exactly "<LOCATION>" or
            // empty. Any other value is sent unchanged.
            if (it == "<LOCATION>" || it == "") {

                // Location is used only when it is enabled and fine-location permission is
                // granted. Otherwise location stays empty and the parameter is sent without
                // coordinates.
                if (SingleShotLocationProvider.isLocationEnabled() && PermissionManager.hasPermission(
                        context,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    /**
                     * Location is enabled so we try to refresh or reuse cached value
                     */
                    if (viewmodel.cachedLocation != "unknown") {
                        // cachedLocation "unknown" means an earlier lookup found nothing, so the
                        // lookup is not retried and the value stays empty.
                        if (viewmodel.cachedLocation.isBlank()) {
                            SingleShotLocationProvider.askForLocation(activity, true)

                            // With no cached value yet, a location request is started and the
                            // fetch is skipped. onLocationChangedEvent reloads the last URL once a
                            // result arrives.
                            return
                        } else {
                            location = viewmodel.cachedLocation
                        }
                    } else {
                        /**
                         * Location was already requested but not found on the device so we skip it
                         */
                    }
                } else {
                    /**
                     * Location requested but not enabled, we skip it
                     */
                }

                var newUrl = viewmodel.urlHistory.last()
                // Example: "…?location=<LOCATION>" with a cached value of "2.35,48.85" becomes
                // "…?location=2.35,48.85". For an empty parameter, every "location=" in the URL
                // gets the value appended.
                newUrl = if (it == "<LOCATION>") newUrl.replace("location=<LOCATION>", "location=$location") else newUrl.replace("location=", "location=$location")

                // The rewritten URL replaces the last history entry, so going back to it later
                // reuses the substituted coordinates.
                viewmodel.urlHistory.removeAt(viewmodel.urlHistory.size.minus(1))
                viewmodel.urlHistory.add(newUrl)
            }
        }

        /**
         * Load the final url
         */
        val finalUrl = viewmodel.urlHistory.last()
        // The fetch always uses the last history entry, which is either the given URL or its
        // rewritten form. The result comes back through pageData or error.
        viewmodel.getData(FullUrlRequest(finalUrl))
    }

    /**
     * Indicate that a backpress is required on the next resume
     */
    private fun setBackpressRequired() {
        // onResume reads this flag.
        viewmodel.backpressRequiredOnResume = true
    }

    /**
     * Ask the open helper to open some deeplink
     */
    fun openDeepLink(deeplink: String) {
        // Opens the deep link through DeepLink with the Application context.
        DeepLink.openHelper(viewmodel.getApplication<Application>(), deeplink)
    }

    /**
     * Events whose name differs from the current page id are dropped. Because this uses Kotlin's
     * nullable String equals, a missing page and a null name also count as a match.
     */
    @Subscribe
    fun onLoadNextPageEvent(event: StoreSelection) {
        Log.d(TAG, "onLoadNextPageEvent")

        /**
         * Check the page it refers to
         */
        val nextPageId = viewmodel.page?.getId()
        if (!viewmodel.page?.getId().equals(event.name)) {
            Log.d(TAG, "Wrong page receiving LoadNextTMLPageEvent ${viewmodel.page?.getId()} != ${event.name}")
            return
        }

        /**
         * Send analytics for the selection
         */
        viewmodel.sendAnalytics(event.store)
        /**
         * Open the deeplink or load the data for next Url
         */
        val deepLink = event.store?.getDeeplinkUrl()
        // A deep link on the selected item takes priority over its next URL. When neither is set,
        // loadUrl receives null and does nothing.
        if (deepLink != null) {
            openDeepLink(deepLink)
        } else {
            loadUrl(event.store?.getNextUrl())
        }
    }

    /**
     * Any UrlHolder on the bus navigates this fragment, with the same history and location
     * handling as loadUrl.
     */
    @Subscribe
    fun onLoadTMLFromUrlEvent(event: UrlHolder) {
        loadUrl(event.url)
    }

    /**
     * Used for fetch errors and failed phone number updates. Besides the toast, it steps back one
     * history entry, so a failed page load returns to the previous page when there is one.
     */
    fun showError(throwable: Throwable?) {
        Toast.makeText(context, com.renrofen.freetone.R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
        throwable?.printStackTrace()
        goBackInHistory()
    }

    /**
     * A null response is ignored. Otherwise the toolbar is configured first, with the current
     * pageTitle, and then the page is loaded.
     */
    fun renderPage(response: StorePageResponse?) {
        response ?: return

        configureToolbar(viewmodel.pageTitle)

        if (response.getContent() != null) {

            if (response.getContent().size > 0) {
                val type =
                    if (response.getContent()?.get(0) != null) response.getContent()?.get(0)?.getOrNull(0)?.layout else null

                // When the first item of the first content group is a search bar, the app bar gets
                // no elevation. Every other page gets an elevation of 10.
                if (type == LayoutType.LAYOUT_SEARCH_BAR) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        ViewCompat.setElevation(binding.appBarLayout, 0f)
                    }
                    loadPageResponse(response)
                    return
                }
            }
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setElevation(binding.appBarLayout, 10f)
        }
        loadPageResponse(response)
    }

    /**
     * A web view page is bound on every call, without the change check that list pages get. The
     * visible container is switched between the two layouts.
     */
    fun loadPageResponse(response: StorePageResponse) {

        val layout = if (response.layouts != null && (response.layouts?.size ?: 0) > 0) response.layouts?.get(0) else null
        if (layout?.layout == LayoutType.LAYOUT_WEBVIEW) {
            viewmodel.page = response
            bindWebView(response)
            binding.rootConstraintLayout.visibility = View.VISIBLE
            binding.constraintLayout.visibility = View.GONE
            return
        }
        binding.rootConstraintLayout.visibility = View.GONE
        binding.constraintLayout.visibility = View.VISIBLE

        // For list pages, pages are compared through toString. When the text is identical the
        // rebuild is skipped, and the current adapter and scroll position stay as they are.
        if (viewmodel.page?.toString().equals(response.toString())) {
            // do nothing, there is no change
            return
        }

        viewmodel.page = response
        viewmodel.page?.let {
            viewmodel.pageTitle = it.title

            it.fab?.let { viewmodel.fabResponse = it }

            // ObservableField.set does not notify when the value is equal to the current one.
            // notifyChange forces the bound header views to refresh anyway.
            viewmodel.headerLayout.set(it.header)
            renderHeaderOptions(it.header)
            viewmodel.headerLayout.notifyChange()

            it.footer?.let {
                viewmodel.footerResponse = it
                viewmodel.setFooter()
            }

        }

        // The adapter is rebuilt and the list scrolled back to the top for each changed page.
        setupRecyclerView()
        binding.recyclerView.scrollToPosition(0)
    }

    @Subscribe
    fun onChangeFABVisibilityEvent(event: BooleanFlag) {

        // Both callbacks reapply the FAB details 200 ms after the show or hide animation has
        // finished.
        val changeCallback = object : ExtendedFloatingActionButton.OnChangedCallback() {
            override fun onShown(fab: ExtendedFloatingActionButton?) {
                super.onShown(fab)
                fab?.postDelayed({
                    viewmodel.setFabDetails()
                }, 200)
            }

            override fun onHidden(fab: ExtendedFloatingActionButton?) {
                super.onHidden(fab)
                fab?.postDelayed({
                    viewmodel.setFabDetails()
                }, 200)
            }
        }

        if (event.isEnabled) {
            binding.tmlFab.fab.show(changeCallback)

            val fabText = binding.tmlFab.fab.text

            // An extended FAB that shows a label shrinks to its icon 3000 ms after being shown. An
            // empty or blank label skips the shrink.
            if (!fabText.isNullOrBlank()) {
                binding.tmlFab.fab.postDelayed({
                    binding.tmlFab.fab.shrink()
                }, 3000)
            }

        } else {
            binding.tmlFab.fab.hide(changeCallback)
        }
    }

    @Subscribe
    fun onQueryTextChanged(event: QueryEvent) {
        // A null query is ignored. Otherwise the adapter's filter runs asynchronously with the new
        // text, and nothing happens when no adapter exists yet.
        event.query ?: return

        event.query?.let {
            adapter?.filter?.filter(it)
        }
    }

    @Subscribe
    fun onStartTimerEvent(event: TimerViewEvent) {

        // Only one timer runs per fragment, so a TimerViewEvent is ignored while one is active.
        // loadUrl cancels the timer and clears it.
        if (countDownTimer == null) {
            var millisInFuture = -1L

            // millisLeft of -1 means a fresh start from the event value in seconds. Otherwise the
            // timer resumes from the remaining time saved by onTick. Example: a timerValue of 90
            // gives 90000 ms, and a null value gives 0.
            if (viewmodel.millisLeft == -1L) {
                millisInFuture = event.timerValue?.let { (it * 1000).toLong() } ?: 0L
            } else {
                millisInFuture = viewmodel.millisLeft
            }

            // Without a text view to update, no timer is started.
            if (event.timerTextView != null) {

                activity?.runOnUiThread {
                    // Ticks every 500 ms. Example: 83500 ms left gives minutes 1 and seconds 83 −
                    // 60 = 23, shown as "01:23".
                    countDownTimer = object : CountDownTimer(millisInFuture, 500L) {
                        override fun onTick(millisUntilFinished: Long) {
                            viewmodel.millisLeft = millisUntilFinished

                            val time = String.format(
                                "%02d:%02d",
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                                    TimeUnit.MILLISECONDS.toMinutes(
                                        millisUntilFinished
                                    )
                                )
                            )
                            event.timerTextView.text = time
                        }

                        override fun onFinish() {
                            // When the timer ends while resumed, the whole history is cleared and
                            // the activity handles a back press. When paused, only the flag is
                            // set, and onResume later steps back a single entry.
                            if (isResumed) {
                                viewmodel.urlHistory.clear()
                                activity?.onBackPressed()
                            } else {
                                setBackpressRequired()
                            }
                        }
                    }.start()
                }
            }
        }

    }

    @Subscribe
    fun onLocationChangedEvent(location: SingleShotLocationProvider.GPSCoordinates) {
        // The progress dialog tagged with this fragment's TAG is dismissed first, whatever the
        // result of the location lookup.
        getBus().post(ProgressDialogConfiguration(TAG).dismiss())

        // No location found and no previous update
        if (location.latitude == -1.0f || (location.longitude == -1f && viewmodel.cachedLocation.isEmpty())) {
            // Special value to indicate that there's no valid location
            if (viewmodel.cachedLocation.isEmpty()) {
                viewmodel.cachedLocation = "unknown"
            }
            if (viewmodel.urlHistory.size > 0) {
                loadUrl(viewmodel.urlHistory.last())
            }
            return
        }

        // The value is stored as "longitude,latitude". Example: latitude 48.85 and longitude 2.35
        // give "2.35,48.85", which loadUrl then puts into the URL.
        viewmodel.cachedLocation = "${location.longitude},${location.latitude}"

        /**
         * Reload the most recent url
         */
        if (viewmodel.urlHistory.isEmpty()) {
            // After a successful fix, the last URL is reloaded so its location placeholder gets
            // the new value.
            Log.e(TAG, "urlHistory is empty, nothing to reload")
        } else {
            loadUrl(viewmodel.urlHistory.last())
        }
    }

    /**
     * Receipt and purchase events both flush only the adapter's dirty positions, and only while
     * the RecyclerView is attached to a window.
     */
    @Subscribe
    fun onProductListLoadedEvent(event: ReceiptStub) {
        /**
         * Update the adapter to show changes
         */
        if (adapter != null) {
            if (binding.recyclerView.isAttachedToWindow) {
                adapter?.flushDirtyPositions()
            }
        }
    }

    @Subscribe
    fun onProductListLoadedEvent(event: PurchaseStub) {
        /**
         * Update the adapter to show changes
         */
        if (adapter != null) {
            if (binding.recyclerView.isAttachedToWindow) {
                adapter?.flushDirtyPositions()
            }
        }
    }

    /**
     * Video loading state only toggles the adapter spinner, and it is ignored while no adapter
     * exists.
     */
    @Subscribe
    fun onStartLoadingVideo(e: MonetizationVideoLoadingEvent) {
        adapter?.let {
            it.setShowSpinner(true)
            Log.d(ExtendedFragment.TAG, "onStartLoadingVideo")
        }
    }

    @Subscribe
    fun onFinishLoadingVideo(e: MonetizationVideoLoadedEvent) {
        adapter?.let {
            Log.d(ExtendedFragment.TAG, "onFinishLoadingVideo")
            it.setShowSpinner(false)
        }
    }

    /**
     * Offerwall loading sets the adapter's empty flag. Both content ready and error clear it
     * again.
     */
    @Subscribe
    fun onOfferwallLoading(e: MonetizationOfferwallLoadingEvent) {
        adapter?.let {
            it.setShowEmpty(true)
        }
    }

    @Subscribe
    fun onOfferwallContentReady(e: MonetizationOfferwallContentReadyEvent) {
        adapter?.let {
            it.setShowEmpty(false)
        }
    }

    @Subscribe
    fun onOfferwallLoadingError(e: MonetizationOfferwallError) {
        adapter?.let {
            it.setShowEmpty(false)
        }
    }

    /**
     * Demo loading sets the adapter's error flag. Both ready and not available clear it.
     */
    @Subscribe
    fun onStartLoadingDemo(e: MonetizationDemoLoadingEvent) {
        adapter?.let {
            it.setShowError(true)
        }
    }

    @Subscribe
    fun onDemoReady(e: MonetizationDemoReadyEvent) {
        adapter?.let {
            it.setShowError(false)
        }
    }

    @Subscribe
    fun onDemoNotAvailable(e: MonetizationDemoNotAvailableEvent) {
        adapter?.let {
            it.setShowError(false)
        }
    }

    /**
     * Only shows a loading dialog tagged with PurchasePhoneNumberFragment.TAG. Nothing else about
     * the purchase is handled in this fragment.
     */
    @Subscribe
    fun onProductPurchased(event: PurchaseResult) {
        /**
         * Ask to show a loading for the listener to show
         */
        showProgressDialog(
            ProgressDialogConfiguration(PurchasePhoneNumberFragment.TAG)
                .withMessageId(
                    R.string.loading
                )
        )
        Log.d(TAG, "onProductPurchased received, handled in NewMainActivity2")
    }

    @Subscribe
    fun onReceiptSaved(event: SkuTokenPair?) {
        Log.d(ExtendedFragment.TAG, "onReceiptSaved")
        /**
         * If the event includes a receipt, consume it
         */
        event?.let {
            // A failed consume is only logged. The deep link after purchase is still followed.
            if (!BillingManager.getInstance().consumePurchase(it)) {
                Log.e(ExtendedFragment.TAG, "Unable to consume: ${it.sku}")
            }
        }

        val deepLinkAfterPurchase = BillingManager.getInstance().getDeepLink()

        if (deepLinkAfterPurchase != null) {
            // The literal "back" is turned into an action=back deep link. Any other value is
            // loaded as a page URL, and null does nothing.
            if ("back" == deepLinkAfterPurchase) {
                DeepLink.openHelper(activity, "action=back")
            } else {
                loadUrl(deepLinkAfterPurchase)
            }
        }
    }

    @Subscribe
    fun onPageReloadRequested(event: PagesEvent) {
        // Nothing happens unless a page with an id is showing. The adapter refresh at the end is
        // skipped as well.
        viewmodel.page?.getId() ?: return

        Log.d(TAG, "${viewmodel.page?.getId()}")

        /**
         * Find the page we requested reload on
         */
        event.pages.forEach {
            it.getId()?.let { pageId ->
                if (viewmodel.page?.getId() == pageId) {
                    Log.d(TAG, pageId)
                    // Only the event page whose id matches the current page is re-rendered, and
                    // only when its toString differs from the current one.
                    if (!viewmodel.page?.toString().equals(it.toString())) {
                        // page changed, render it
                        renderPage(it)
                    }
                }
            }
        }

        /**
         * Update the adapter to show changes
         */
        adapter?.notifyDataSetChanged()
    }


    @Subscribe
    fun onPhoneNumberUpdateEvent(event: PhoneNumberEvent) {
        val existingPhoneNumber = PhoneNumber.retrieve(context, event.phoneNumber.number)
        val updatedPhoneNumber = event.phoneNumber

        // The stored and incoming numbers are compared through toString. The server is called only
        // when they differ.
        if (existingPhoneNumber.toString() != updatedPhoneNumber.toString()) {
            // The request runs on the io scheduler and its result is delivered on the Android main
            // thread, so the callbacks can show toasts and touch views.
            PhoneNumberApi2.setProperties(
                PhoneNumberPairRequest(
                    activity,
                    getBus(),
                    existingPhoneNumber,
                    updatedPhoneNumber
                )
            )
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                ?.subscribe(object : rx.Subscriber<SetPropertiesResponse>() {
                    // An error also runs showError, which steps back one history entry.
                    override fun onError(e: Throwable?) {
                        showError(e)
                        Timber.e("Error while saving phone number " + e?.message)
                    }

                    override fun onCompleted() {

                    }

                    override fun onNext(setPropertiesResponse: SetPropertiesResponse?) {
                        Timber.i("onPhoneNumberUpdated")

                        val phoneNumber = setPropertiesResponse?.updatedNumber

                        Timber.i("Save Phone Number in Database -> $phoneNumber")

                        // The updatedNumber from the response, not the number from the event, is
                        // written to the database with insertOrReplace.
                        DatabaseManager.getInstance(activity)?.let {
                            it.getPhoneNumberDao()?.insertOrReplace(phoneNumber)
                        }
                    }
                })
        }
    }

    /**
     * Shows the progress bar while the WebView loads a page, and sends links that use the app
     * scheme to DeepLink instead of the WebView.
     */
    internal inner class TMLWebViewClient(
        private val binding: FragmentTmlBinding,
        private val fragment: TMLFragment,
        private val storeLayout: StoreLayoutResponse?,
        private val storePage: StorePageResponse?
    ) : WebViewClient() {


        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            binding.progressBar.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView, url: String) {
            binding.progressBar.visibility = View.GONE
        }

        /**
         * Newer platform versions call this overload with a WebResourceRequest. The URL is
         * formatted by DeepLink before the scheme check.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val formattedURL = DeepLink.formatDeepLink(fragment.viewmodel.getApplication<Application>(), request?.url?.toString())
            if (fragment.handleAppScheme(formattedURL)) {
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }

        /**
         * Older platform versions call only this deprecated overload, so the same formatting and
         * scheme check are repeated here.
         */
        @Suppress("OverridingDeprecatedMember", "DeprecatedCallableAddReplaceWith")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            val formattedURL = DeepLink.formatDeepLink(fragment.viewmodel.getApplication<Application>(), url)
            if (fragment.handleAppScheme(formattedURL)) {
                return true
            }
            return super.shouldOverrideUrlLoading(view, url)
        }

    }

    /**
     * TAG identifies this fragment in logs, bus events and the saved state lookup in onCreate.
     */
    companion object FACTORY {

        const val TAG = "TMLFragment"

        /**
         * Create a new instance from a request
         */
        fun newInstance(request: TMLFragmentRequest?): TMLFragment {
            val myFragment = TMLFragment()

            val args = Bundle()

            // With a null request, the bundle holds no EXTRA_FRAGMENT_REQUEST entry. Every check
            // on the request flags then sees them as not true.
            if (request != null)
                args.putParcelable("EXTRA_FRAGMENT_REQUEST", request)

            myFragment.arguments = args

            return myFragment
        }
    }

}
