/*
 * Renders one server-described layout block inside a RecyclerView row and turns taps, search text
 * and countdowns into LiveData events. The adapter creates a binding for the block's layout type,
 * builds this holder, and calls setData on each bind. setData pushes the response into the
 * data-binding variable and wires click listeners. It then fills the option, tag, counter, price,
 * promo, search and loader views that the inflated layout happens to contain. Prices come from the
 * adapter's store manager, either at once from its cache or later from flows collected in
 * mainScope. Click events go to the adapter's LiveData or to this holder's own LiveData, depending
 * on the kind of click.
 */
package com.renrofen.tml.ui.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import ads.Ad
import ads.AdBanner
import s4.BannerController
import binding.BindingIds
import com.renrofen.ads.data.local.model.AdUnitId
import com.renrofen.ads.data.local.model.admob.controller.AdMobBannerController
import com.renrofen.ads.data.local.model.max.controller.MaxBannerController
import com.renrofen.tml.R
import com.renrofen.tml.data.local.model.loader.TMLLoaderResponse
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse
import com.renrofen.tml.data.local.model.text.TMLStoreCallToActionResponse2
import com.renrofen.tml.databinding.TmlAd300x250Binding
import com.renrofen.tml.databinding.TmlAd320x50Binding
import com.renrofen.tml.databinding.TmlAlertBinding
import com.renrofen.tml.databinding.TmlBasicListBinding
import com.renrofen.tml.databinding.TmlBigCardBinding
import com.renrofen.tml.databinding.TmlBigCounterBinding
import com.renrofen.tml.databinding.TmlBigListBinding
import com.renrofen.tml.databinding.TmlButtonLayoutBinding
import com.renrofen.tml.databinding.TmlCtaCardBinding
import com.renrofen.tml.databinding.TmlEmptyViewBinding
import com.renrofen.tml.databinding.TmlImageviewBinding
import com.renrofen.tml.databinding.TmlInboxLayoutBinding
import com.renrofen.tml.databinding.TmlNpnOptionsBinding
import com.renrofen.tml.databinding.TmlPhoneNumberListBinding
import com.renrofen.tml.databinding.TmlPromoBannerBinding
import com.renrofen.tml.databinding.TmlSectionBinding
import com.renrofen.tml.databinding.TmlSettingsListBinding
import com.renrofen.tml.databinding.TmlSmallCardBinding
import com.renrofen.tml.databinding.TmlSmallListBinding
import com.renrofen.tml.databinding.TmlStorePackBinding
import com.renrofen.tml.databinding.TmlTextLayoutBinding
import com.renrofen.tml.databinding.TmlTextviewBinding
import com.galterel.billingz.core.store.model.Productz
import events.ClickEvent
import events.StartTimerEvent
import events.TextQueryEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import layouts.LayoutType
import logging.Logger
import prefs.TMLPrefs
import resources.ResourceResolver
import timber.log.Timber

/**
 * Holds one inflated TML row; tmlAdapter may be null, and then item clicks, store prices and
 * loaders do nothing. A non-null adviewController turns on the banner ad path for the ad layouts.
 * removeAdLink is the fallback deep link for remove-ad taps.
 */
class TMLViewHolder2(
    private val tmlAdapter: TMLAdapter2?,
    @get:JvmName("bindingField") val binding: ViewDataBinding,
    private val removeAdLink: String,
    private var adviewController: BannerController? = null,
    private var mainScope: CoroutineScope
) :
    RecyclerView.ViewHolder(binding.root) {

    private val tmlPrefs by lazy { TMLPrefs(itemView.context) }

    /**
     * These lookups run once, against whichever layout was inflated, so each is null when that
     * layout has no view with the id. Most of setData's features are gated on these nulls rather
     * than on the binding type.
     */
    private var descriptionView: TextView? = binding.root.findViewById(R.id.description)

    private var progressBarView: ProgressBar? = binding.root.findViewById(R.id.loader)

    private var titleView: TextView? = binding.root.findViewById(R.id.title)

    private var promoContainerView = binding.root.findViewById<View?>(R.id.promo_value_container)

    private var searchView: SearchView? = binding.root.findViewById(R.id.search_view)

    private var timeView: TextView? = binding.root.findViewById(R.id.time)

    private var cardView: CardView? = binding.root.findViewById(R.id.cardview)

    private var optionsLayout: LinearLayout? = binding.root.findViewById(R.id.options_container)

    /**
     * The last response passed to setData; the click handlers read it, so a click before the first
     * setData sends an event with null fields.
     */
    private var data: TMLLayoutResponse? = null

    /**
     * Only onItemViewClicked checks this flag; button, CTA and remove-ad taps ignore it.
     */
    private var isClickable: Boolean = true

    /**
     * Only CTA and remove-ad clicks post here; item and button clicks post to the adapter's
     * onClickLiveData, so a listener needs both sources to see every click.
     */
    @get:JvmName("onClickLiveDataField") val onClickLiveData = MutableLiveData<ClickEvent?>()
    @get:JvmName("startTimerLiveDataField") val startTimerLiveData = MutableLiveData<StartTimerEvent?>()
    @get:JvmName("textQueryLiveDataField") val textQueryLiveData = MutableLiveData<TextQueryEvent?>()

    /**
     * Picks one click target per binding type: a footer button, a section CTA, an ad's remove
     * button, or the whole row for every other binding. It runs on every setData, and each call
     * replaces the listener set by the one before it.
     */
    private fun initClickListeners() {

        Timber.d("initializing onClick behavior: $isClickable")

        when (binding) {
            is TmlButtonLayoutBinding -> {
                binding.footerButton.setOnClickListener {
                    // bindingAdapterPosition is read when the tap happens, not when the listener
                    // is set, so the index follows the row if items move.
                    onButtonClicked(bindingAdapterPosition)
                }
            }
            is TmlCtaCardBinding -> {
                binding.footerButton.setOnClickListener {
                    onCTAClicked(bindingAdapterPosition)
                }
            }
            is TmlSectionBinding -> {
                binding.cta.setOnClickListener {
                    onRemoveAdClicked(bindingAdapterPosition)
                }
            }
            is TmlAd320x50Binding -> {

                // Without a banner controller the remove-ads button gets no listener; setData also
                // hides the banner in that case.
                if(isNewMediationEnabled()) {
                    binding.tmlBanner.removeAdsBtn.setOnClickListener {
                        onRemoveAdClicked(bindingAdapterPosition)
                    }
                }
            }
            is TmlAd300x250Binding -> {

                if(isNewMediationEnabled()) {
                    binding.tmlBanner.removeAdsBtn.setOnClickListener {
                        onRemoveAdClicked(bindingAdapterPosition)
                    }
                }
            }
            else -> {
                // Every binding not matched above, ad layouts included only if they fall through
                // here, makes the whole row clickable.
                itemView.setOnClickListener {
                    onItemViewClicked()
                }
            }
        }
    }

    /**
     * Builds an ITEM_SELECTED event from the bound response's url, next url, deep link, analytics
     * name and parameter, and identifier. It returns silently when the row is not clickable and
     * with a warning when there is no adapter.
     */
    private fun onItemViewClicked() {

        if (!isClickable)
            return

        if (tmlAdapter == null) {
            Timber.w("Adapter is null.")
            return;
        }

        Timber.d("ItemView clicked at: $bindingAdapterPosition")

        // The final positional argument is always null for every click type in this class.
        val clickEvent = ClickEvent(
            TAG,
            bindingAdapterPosition,
            ClickEvent.Type.ITEM_SELECTED,
            url = data?.url,
            next = data?.nextUrl,
            deeplink = data?.getDeepLink(),
            analyticsEvent = data?.analyticsEventName,
            identifier = data?.identifier ?: null,
            analyticsParam = data?.analyticsParam,
            null
        )

        Timber.i("itemView clicked - url: $clickEvent")
        // Posted to the adapter's LiveData, not to this holder's onClickLiveData.
        tmlAdapter.onClickLiveData.value = clickEvent
    }

    /**
     * Builds a BUTTON_CLICK event from the response's button. When the button has no analytics
     * name, it uses "button_clicked". The index is only logged; the event carries the current
     * bindingAdapterPosition.
     */
    private fun onButtonClicked(index: Int) {

        Timber.d("onButtonClicked: $index")
        if (binding is TmlButtonLayoutBinding) {
            val clickEvent = ClickEvent(
                TAG,
                bindingAdapterPosition,
                ClickEvent.Type.BUTTON_CLICK,
                url = data?.url,
                next = null,
                deeplink = data?.button?.deeplink,
                analyticsEvent = data?.button?.analyticsEventName
                    ?: "button_clicked",
                identifier = null,
                analyticsParam = data?.button?.analyticsParam,
                null
            )
            Timber.i("itemView clicked - url: $clickEvent")
            tmlAdapter?.onClickLiveData?.value = clickEvent

        }

    }

    /**
     * Looks up the row's response in the adapter's content list by layout position. If its deep
     * link is a hide action, it asks the adapter to hide blocks. Otherwise, when a deep link
     * exists, it posts a CTA_CLICK event. Nothing happens when the adapter or its RecyclerView is
     * null.
     */
    private fun onCTAClicked(index: Int) {

        Timber.d("onCTAClicked: $index")

        var isHideAction = false
        val position = tmlAdapter?.recyclerView?.getChildLayoutPosition(itemView)

        if (position != null) {
            val tmlResponse = tmlAdapter?.contentList?.get(position)

            if (tmlResponse != null && tmlResponse.getDeepLink()
                    ?.startsWith(ACTION_HIDE, ignoreCase = true) == true
            ) {
                isHideAction = true
            }

            if (isHideAction) {
                tmlAdapter?.hideBlocks(position)
            } else tmlResponse?.getDeepLink()?.let {
                onClickLiveData.value =
                    ClickEvent(
                        TAG,
                        bindingAdapterPosition,
                        ClickEvent.Type.CTA_CLICK,
                        url = data?.url,
                        next = null,
                        deeplink = data?.cta?.deeplink,
                        analyticsEvent = null,
                        identifier = null,
                        analyticsParam = null,
                        null
                    )
            }
        }
    }

    /**
     * Sends a REMOVE_AD_CLICK event with removeAdLink, unless the bound ad block supplies its own
     * non-blank CTA deep link, which then wins. A blank removeAdLink suppresses the event
     * entirely, even when the block has a CTA link.
     */
    private fun onRemoveAdClicked(index: Int) {

        Timber.d("onRemoveAdClicked: $index, \n removeAdLink: $removeAdLink")

        if (removeAdLink.isNotBlank()) {
            var deepLink: String? = removeAdLink
            var cta: TMLStoreCallToActionResponse2? = null

            // Reading obj from either ad binding is wrapped so that a failure only logs, and the
            // fallback link is still used.
            try {
                if (binding is TmlAd320x50Binding) {
                    cta = binding.obj?.cta
                }
                if (binding is TmlAd300x250Binding) {
                    cta = binding.obj?.cta
                }
            } catch (error: Exception) {
                Timber.e("Error removing ad click: ${error.message}")
            }

            if (cta != null && cta.deeplink.isNullOrBlank().not()) {
                deepLink = cta.deeplink
            }

            onClickLiveData.value = ClickEvent(
                TAG,
                bindingAdapterPosition,
                ClickEvent.Type.REMOVE_AD_CLICK,
                url = null,
                next = null,
                deeplink = deepLink,
                analyticsEvent = null,
                identifier = null,
                analyticsParam = null,
                null
            )
        }
    }

    /**
     * Holders are recycled, so the option views added by the previous setData are removed here;
     * otherwise each rebind would append another set.
     */
    private fun resetView() {
        progressBarView?.visibility = View.GONE
        optionsLayout?.removeAllViews()
    }

    /**
     * Writes a product's price into view, from the store manager's cache when it is there.
     * Otherwise it starts a coroutine that queries the id first as a subscription and then as a
     * consumable. A null or blank id with no cached product leaves the view unchanged.
     */
    private fun setOriginalPrice(productId: String?, view: TextView?) {

        Timber.d(
            """setOriginalPrice(
 productId:$productId 
 )"""
        )

        val productz = tmlAdapter?.storeManager?.getProduct(productId)

        if (productz == null) {
            if (productId.isNullOrBlank().not()) {
                // collectLatest suspends until the subscription flow completes, so the consumable
                // query starts only after that. Each emitted non-null product overwrites the text.
                mainScope.launch {
                    var query =
                        tmlAdapter?.storeManager?.queryProduct(
                            productId!!,
                            Productz.Type.SUBSCRIPTION
                        )
                    query?.flow()?.collectLatest { product ->
                        product?.let { setOriginalPriceInternal(it, view) }
                    }

                    query = tmlAdapter?.storeManager?.queryProduct(
                        productId!!,
                        Productz.Type.CONSUMABLE
                    )
                    query?.flow()?.collectLatest { product ->
                        product?.let { setOriginalPriceInternal(it, view) }
                    }
                }
            }
        } else {
            setOriginalPriceInternal(productz, view)
        }
    }

    /**
     * Only products that report as Google or Amazon are shown, and only when their price is
     * non-blank; otherwise the view keeps its text. A null view is skipped.
     */
    private fun setOriginalPriceInternal(productz: Productz, view: TextView?) {
        if (productz.isGoogle()) {
            Timber.d("Setting original price for google product")
            if (productz.price.isNullOrBlank().not()) {
                if (view != null) {
                    Timber.d("Setting sku original price: ${productz.price}")
                    view.text = productz.price
                }
            }
        }

        if (productz.isAmazon()) {
            Timber.d("Setting original price for amazon product")
            if (productz.price.isNullOrBlank().not()) {
                if (view != null) {
                    Timber.d("Setting sku original price: ${productz.price}")
                    view.text = productz.price
                }
            }
        }
    }

    /**
     * Same lookup as setOriginalPrice, except the id can come from a template. An explicit
     * productId wins, and only a null one is resolved through getProductIdForTemplate.
     */
    private fun setPromoPrice(productId: String?, productTemplate: String?, view: TextView?) {

        Timber.d(
            """setPromoPrice(
 productId:$productId, 
 )"""
        )

        val itemId = productId ?: tmlAdapter?.storeManager?.getProductIdForTemplate(
            productTemplate
        )

        val productz = tmlAdapter?.storeManager?.getProduct(itemId)

        if (productz == null) {
            if (itemId.isNullOrBlank().not()) {
                mainScope.launch {
                    var query =
                        tmlAdapter?.storeManager?.queryProduct(
                            itemId!!,
                            Productz.Type.SUBSCRIPTION
                        )
                    query?.flow()?.collectLatest { product ->
                        product?.let { setPromoPriceInternal(it, view) }
                    }


                    query = tmlAdapter?.storeManager?.queryProduct(
                        itemId!!,
                        Productz.Type.CONSUMABLE
                    )
                    query?.flow()?.collectLatest { product ->
                        product?.let { setPromoPriceInternal(it, view) }
                    }
                }
            }
        } else {
            setPromoPriceInternal(productz, view)
        }
    }

    /**
     * Shows the intro price when it is non-blank and otherwise the regular price. Example: intro
     * "$0.99" and price "$4.99" shows "$0.99"; a blank intro price shows "$4.99".
     */
    private fun setPromoPriceInternal(productz: Productz, view: TextView?) {
        Timber.d("Setting promotion price for product")
        if (productz.pricingInfo?.introPrice.isNullOrBlank()
                .not()
        ) {
            /* Set the intro price as default price */
            if (view != null) {
                Timber.i("Setting sku intro price: ${productz.pricingInfo?.introPrice}")
                view.text = productz.pricingInfo?.introPrice
            }
        } else if (productz.price.isNullOrBlank().not()) {
            if (view != null) {
                Timber.i("Setting sku intro price: ${productz.price}")
                view.text = productz.price
            }
        }
    }

    /**
     * Sets the layout's obj binding variable and flushes it at once, so views and binding.obj
     * reflect the response before setData reads them.
     */
    fun bind(response: TMLLayoutResponse?) {
        binding.setVariable(BindingIds.obj, response)
        binding.executePendingBindings()
    }

    /**
     * Entry point for each bind; a null response returns early and leaves the previous content in
     * place. The order matters: reset, store and bind the data, set the listeners, then fill the
     * optional views. The ad blocks read binding.obj, so they depend on bind having already run.
     */
    fun setData(data: TMLLayoutResponse?) {

        Timber.d(
            """Binding TML data to view holder:
 position: $bindingAdapterPosition
 layout: ${data?.layout}"""
        )
        if (data == null) {
            Timber.d("TML data is null")
            return
        }
        // Clearing must come before new option and tag views are inserted at fixed indices.
        resetView()
        this.data = data
        bind(data)

        // Handling default on click listeners
        initClickListeners()

        // Options, card info
        val layoutInflater = LayoutInflater.from(binding.root.context)

        // Small inline banner: shown and loaded only when a banner controller was given, otherwise
        // hidden.
        if (binding is TmlAd320x50Binding) {

            if (isNewMediationEnabled()) {
                binding.tmlBanner.root.visibility = View.VISIBLE

                val adUnit = AdBanner(
                    Ad.Source.TML,
                    Ad.Placement.INLINE,
                    Ad.AdViewType.BANNER,
                    binding.tmlBanner
                )
                // The ad unit id comes from the freshly bound obj; a null obj gives a null id.
                adUnit.setAdUnitId(binding.obj?.adUnitId)

                // Max controllers load with the adapter's context, and AdMob ones with the row's
                // context. A controller of any other type loads nothing, yet the banner stays
                // visible.
                adviewController?.also {
                    if (it is MaxBannerController) {
                        adUnit.loadAd(tmlAdapter?.context, it)
                    } else if (it is AdMobBannerController) {
                        adUnit.loadAd(binding.root.context, it)
                    }
                }

            } else {
                binding.tmlBanner.root.visibility = View.GONE
            }
        }

        if (binding is TmlAd300x250Binding) {

            if (isNewMediationEnabled()) {
                binding.tmlBanner.root.visibility = View.VISIBLE

                // Same flow as the small banner, but the ad unit is created with the inline
                // rectangle type alias.
                val adUnit = AdBanner(
                    Ad.Source.TML,
                    Ad.Placement.INLINE,
                    Ad.AdViewType.BANNER,
                    binding.tmlBanner,
                    AdUnitId.AdUnitType.TML_INLINE_RECTANGLE.alias
                )
                adUnit.setAdUnitId(binding.obj?.adUnitId)

                adviewController?.also {
                    if (it is MaxBannerController) {
                        adUnit.loadAd(tmlAdapter?.context, it)
                    } else if (it is AdMobBannerController) {
                        adUnit.loadAd(binding.root.context, it)
                    }
                }

            } else {
                binding.tmlBanner.root.visibility = View.GONE
            }
        }

        // Store pack rows tint their top container with the response's dark background color.
        if (binding is TmlStorePackBinding) {
            binding.topContainer.setBackgroundColor(data.getDarkBackgroundColor(itemView.context))
        }

        // Each description becomes an inflated option row, bound to its item and titled with its
        // resolved text, inside the layout's options container.
        optionsLayout?.also { optionsLayout ->
            data.descriptions?.also { options ->
                for (index in options.indices) {
                    val optionLayout =
                        TmlNpnOptionsBinding.inflate(layoutInflater, optionsLayout, false)
                    optionLayout.obj = options[index]
                    optionLayout.optionTitle.text = options[index].getText(itemView.context)
                    // Inserting at an explicit index works because resetView emptied the
                    // container, so indices 0 through n-1 are always in range.
                    optionsLayout.addView(optionLayout.root, index)
                }
            }
        }

        // Tags are inserted at the same low indices, so they end up before the descriptions.
        // Example: descriptions d0 and d1, then tags t0 and t1, give [t0, d0, d1] and then [t0,
        // t1, d0, d1].
        optionsLayout?.also { optionsLayout ->
            data.tags?.also { tags ->
                for (index in tags.indices) {
                    val imageView =
                        TmlImageviewBinding.inflate(layoutInflater, optionsLayout, false)
                    imageView.icon = tags[index]
                    optionsLayout.addView(imageView.root, index)
                }
            }
        }

        // A counter with a value shows that value in the time view. It also posts a
        // StartTimerEvent that carries the value and the TextView, for an observer to drive the
        // countdown; without a time view nothing happens.
        data.counter?.also { counterResponse ->

            if (counterResponse.value != null) {

                data.counter?.also { counter ->

                    timeView?.also { timeText ->
                        timeText.text = counter.value.toString()
                        startTimerLiveData.value = StartTimerEvent(counter.value ?: -1, timeText)
                    }
                }
            }
        }

        // Set content
        data.content?.also { content ->

            content.title?.also { title ->
                val titleText = title.getText(itemView.context)

                // A title is handled only when its resolved text is non-blank and this layout has
                // a title view.
                if (titleText.isNullOrBlank().not() && titleView != null) {

                    val titleTextView = TmlTextviewBinding.inflate(layoutInflater)
                    titleTextView.obj = title
                    titleTextView.productId = data.value?.productId
                    titleTextView.productTemplate = data.value?.productTemplate

                    ResourceResolver.setText(
                        itemView.context,
                        title,
                        data.value?.productId,
                        data.value?.productTemplate,
                        titleTextView.title,
                        tmlAdapter?.storeManager
                    )
                }
            }
            content.description?.also { description ->
                val descriptionText = description.getText(itemView.context)

                if (descriptionText.isNullOrBlank().not() && titleView != null) {

                    val descriptionTextView = TmlTextviewBinding.inflate(layoutInflater)
                    descriptionTextView.obj = description
                    descriptionTextView.productId = data.value?.productId
                    descriptionTextView.productTemplate = data.value?.productTemplate

                    ResourceResolver.setText(
                        itemView.context,
                        description,
                        data.value?.productId,
                        data.value?.productTemplate,
                        descriptionTextView.title,
                        tmlAdapter?.storeManager
                    )
                }
            }
        }


        // A value block registers this position with the adapter as awaiting billing info. A value
        // with neither product id nor template shows its own non-blank text; one with either shows
        // the price of the productId through setOriginalPrice.
        data.value?.also { value ->

            tmlAdapter?.addItemPendingBillingInfo(bindingAdapterPosition)
            // The template is only checked here; setOriginalPrice receives productId alone, so a
            // value with only a template passes a null id.
            if (value.productId == null && value.productTemplate == null) {

                if (data.value?.getText(binding.root.context).isNullOrBlank().not()) {
                    titleView?.text = data.value?.getText(binding.root.context)
                }
            } else {
                setOriginalPrice(data.value?.productId, titleView)
            }
        }

        // Promos
        data.promo?.also { promo ->
            if (promo.value != null) {

                // Promo blocks follow the value rules but write into the title view inside the
                // promo container, and they can resolve the product through its template.
                tmlAdapter?.addItemPendingBillingInfo(bindingAdapterPosition)
                if (promo.value?.productId == null && promo.value?.productTemplate == null) {
                    if (data.promo?.value?.getText(binding.root.context).isNullOrBlank().not()) {
                        // The unchecked cast throws when the promo container or its title view is
                        // missing; the exception is logged and the row still binds.
                        try {
                            (promoContainerView?.findViewById<View>(R.id.title) as TextView).text =
                                data.promo?.value?.getText(binding.root.context)
                        } catch (e: Exception) {
                            Logger.logException(e)
                        }
                    }
                } else {
                    val productId = promo.value?.productId
                    val productTemplate = promo.value?.productTemplate
                    setPromoPrice(
                        productId,
                        productTemplate,
                        promoContainerView?.findViewById(R.id.title)
                    )
                }
            }
        }

        // Search
        searchView?.also {
            // Each text change is posted as a TextQueryEvent and reported as handled. Submit
            // returns false, so the SearchView keeps its default submit behaviour.
            it.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    Timber.i("onQueryTextSubmit: $query")
                    return false
                }

                override fun onQueryTextChange(query: String): Boolean {
                    Timber.i("onQueryTextChange: $query")
                    textQueryLiveData.value = TextQueryEvent(query)
                    return true
                }
            })
        }


        // Only layouts with a loader view and an adapter take part. The loader id is registered
        // with this position either way, so the adapter can find the row later. The spinner and
        // message show at once only if the adapter reports that loader's work as running, and any
        // other id always shows them.
        if (progressBarView != null) {
            if (data.loader != null && tmlAdapter != null) {
                tmlAdapter.registerLoader(data.loader?.loaderId, bindingAdapterPosition)
                when (data.loader?.loaderId) {
                    TMLLoaderResponse.LoaderId.LOADER_ID_OFFERWALL -> {

                        if (tmlAdapter.isOfferwallLoading()) {
                            showLoading(data)
                        }
                    }

                    TMLLoaderResponse.LoaderId.LOADER_ID_VIDEO -> {

                        if (tmlAdapter.isVideoLoading()) {
                            showLoading(data)
                        }
                    }

                    TMLLoaderResponse.LoaderId.LOADER_ID_DEMO -> {

                        if (tmlAdapter.isDemoLoading) {
                            showLoading(data)
                        }
                    }

                    else -> {

                        showLoading(data)
                    }
                }
            }

        }
    }


    /**
     * Makes the spinner visible and puts the loader's message in the description view; a missing
     * message sets null text.
     */
    private fun showLoading(data: TMLLayoutResponse?) {
        progressBarView?.visibility = View.VISIBLE
        descriptionView?.text = data?.loader?.message?.getText(binding.root.context)
    }

    /**
     * Whether a banner controller is present, not any remote flag; setting one later takes effect
     * on the next setData.
     */
    private fun isNewMediationEnabled(): Boolean {
        return adviewController != null
    }

    /**
     * Removes the card shadow, for layouts that have a card view; it does nothing otherwise.
     */
    fun flatten() {

        cardView?.cardElevation = 0f
    }

    companion object {

        /**
         * Deep links that start with this value, ignoring case, hide blocks instead of emitting a
         * CTA click.
         */
        const val ACTION_HIDE = "SCHEME://?action=hide"

        private const val TAG = "TMLViewHolder2"

        /** Binds a layout's data to a binding made by [getTMLViewBindingByLayoutType], as [bind] does. */
        fun setLayoutData(binding: ViewDataBinding, data: TMLLayoutResponse?) {
            binding.setVariable(BindingIds.obj, data)
            binding.executePendingBindings()
        }

        /**
         * Maps each known layout type to its generated binding. A null or unlisted type logs a
         * warning and inflates the empty view binding, so the caller always gets a binding.
         */
        fun getTMLViewBindingByLayoutType(
            layoutType: LayoutType?,
            parent: ViewGroup,
            attachToRoot: Boolean
        ): ViewDataBinding {
            val layoutInflater = LayoutInflater.from(parent.context)
            return when (layoutType) {
                LayoutType.LAYOUT_SMALL_CARD -> TmlSmallCardBinding.inflate(
                    layoutInflater,
                    parent,
                    attachToRoot
                )

                LayoutType.LAYOUT_BIG_CARD -> TmlBigCardBinding.inflate(
                    layoutInflater,
                    parent,
                    attachToRoot
                )

                LayoutType.LAYOUT_BIG_LIST -> TmlBigListBinding.inflate(
                    layoutInflater,
                    parent,
                    attachToRoot
                )

                LayoutType.LAYOUT_SMALL_LIST -> TmlSmallListBinding.inflate(
                    layoutInflater,
                    parent,
                    attachToRoot
                )

                LayoutType.LAYOUT_BASIC_LIST -> TmlBasicListBinding.inflate(
                    layoutInflater,
                    parent,
                    attachToRoot
                )

                LayoutType.LAYOUT_BUTTON -> TmlButtonLayoutBinding.inflate(
                    layoutInflater,
                    parent,
                    attachToRoot
                )

                LayoutType.LAYOUT_INBOX -> TmlInboxLayoutBinding.inflate(
                    layoutInflater,
                    parent,
                    attachToRoot
                )

                LayoutType.LAYOUT_CTA_CARD -> TmlCtaCardBinding.inflate(
                    layoutInflater,
                    parent,
                    attachToRoot
                )

                LayoutType.LAYOUT_ALERT -> TmlAlertBinding.inflate(
                    layoutInflater,
                    parent,
                    attachToRoot
                )

                LayoutType.LAYOUT_SETTINGS_LIST -> TmlSettingsListBinding.inflate(
                    layoutInflater,
                    parent,
                    attachToRoot
                )

                LayoutType.LAYOUT_NUMBER_LIST -> TmlPhoneNumberListBinding.inflate(
                    layoutInflater,
                    parent,
                    attachToRoot
                )

                LayoutType.LAYOUT_TEXT -> TmlTextLayoutBinding.inflate(
                    layoutInflater,
                    parent,
                    attachToRoot
                )

                LayoutType.LAYOUT_PROMO_BANNER -> TmlPromoBannerBinding.inflate(
                    layoutInflater,
                    parent,
                    attachToRoot
                )

                LayoutType.LAYOUT_BIG_COUNTER -> TmlBigCounterBinding.inflate(
                    layoutInflater,
                    parent,
                    attachToRoot
                )

                LayoutType.LAYOUT_SECTION_HEADER -> TmlSectionBinding.inflate(
                    layoutInflater,
                    parent,
                    attachToRoot
                )

                else -> run {
                    Timber.w("Unhandled TML view type: $layoutType")
                    TmlEmptyViewBinding.inflate(layoutInflater, parent, attachToRoot)
                }
            }
        }

        fun getTMLViewBindingByViewType(
            viewType: Int,
            parent: ViewGroup,
            attachToRoot: Boolean
        ): ViewDataBinding {
            Log.e(
                "[R8]",
                "Shaking error: Missing method in com.renrofen.tml.ui.adapter.TMLViewHolder2\$Companion: androidx.databinding.ViewDataBinding getTMLViewBindingByViewType(int,android.view.ViewGroup,boolean)"
            )
            throw RuntimeException("Shaking error: Missing method in com.renrofen.tml.ui.adapter.TMLViewHolder2\$Companion: androidx.databinding.ViewDataBinding getTMLViewBindingByViewType(int,android.view.ViewGroup,boolean)")
        }

        /**
         * Builds a holder from an integer view type with the numbering of getTMLViewType; unknown
         * numbers fall back to the small list layout.
         */
        fun getTMLViewHolder(
            viewType: Int,
            parent: ViewGroup,
            removeAdLink: String?,
            mainScope: CoroutineScope
        ): RecyclerView.ViewHolder {
            val binding: ViewDataBinding = when (viewType) {
                0 -> TmlSmallListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                1 -> TmlBigListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                2 -> TmlSmallCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                3 -> TmlBigCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                7 -> TmlBasicListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                15 -> TmlButtonLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                16 -> TmlInboxLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                17 -> TmlCtaCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                else -> {
                    Timber.w("Unhandled TML view type: $viewType")
                    TmlSmallListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                }
            }
            // These holders have no adapter and no banner controller, so item clicks return early
            // and the ad path stays off; a null removeAdLink becomes an empty string.
            return TMLViewHolder2(null, binding, removeAdLink ?: "", mainScope = mainScope)
        }

        /**
         * Integer view types for the eight layouts getTMLViewHolder can build; the two must keep
         * the same numbers. Any other layout, including null, maps to 0, the small list.
         */
        fun getTMLViewType(layout: LayoutType?): Int {
            return when (layout) {
                LayoutType.LAYOUT_SMALL_CARD -> 2
                LayoutType.LAYOUT_BIG_CARD -> 3
                LayoutType.LAYOUT_BIG_LIST -> 1
                LayoutType.LAYOUT_SMALL_LIST -> 0
                LayoutType.LAYOUT_BASIC_LIST -> 7
                LayoutType.LAYOUT_BUTTON -> 15
                LayoutType.LAYOUT_INBOX -> 16
                LayoutType.LAYOUT_CTA_CARD -> 17
                else -> {
                    Timber.w("Unhandled TML layout type: $layout")
                    0
                }
            }
        }

        fun getTMLViewTypeName(viewType: Int): String {
            Log.e(
                "[R8]",
                "Shaking error: Missing method in com.renrofen.tml.ui.adapter.TMLViewHolder2\$Companion: java.lang.String getTMLViewTypeName(int)"
            )
            throw RuntimeException("Shaking error: Missing method in com.renrofen.tml.ui.adapter.TMLViewHolder2\$Companion: java.lang.String getTMLViewTypeName(int)")
        }

        /**
         * Accepts 0 through 21; for example, 17 is valid and 22 or -1 is not.
         */
        fun isValidViewType(viewType: Int): Boolean {
            return viewType >= 0 && viewType < 22
        }

        /**
         * Sets obj on the listed binding types without flushing pending bindings, unlike
         * setLayoutData. Ad and empty view bindings are not matched, so the call leaves them
         * unchanged.
         */
        fun bindData(binding: ViewDataBinding, data: TMLLayoutResponse) {
            when (binding) {
                is TmlAlertBinding -> binding.obj = data
                is TmlSettingsListBinding -> binding.obj = data
                is TmlPhoneNumberListBinding -> binding.obj = data
                is TmlTextLayoutBinding -> binding.obj = data
                is TmlPromoBannerBinding -> binding.obj = data
                is TmlBigCounterBinding -> binding.obj = data
                is TmlSectionBinding -> binding.obj = data
                is TmlBigListBinding -> binding.obj = data
                is TmlSmallListBinding -> binding.obj = data
                is TmlBasicListBinding -> binding.obj = data
                is TmlButtonLayoutBinding -> binding.obj = data
                is TmlSmallCardBinding -> binding.obj = data
                is TmlBigCardBinding -> binding.obj = data
                is TmlInboxLayoutBinding -> binding.obj = data
                is TmlCtaCardBinding -> binding.obj = data
            }
        }
    }

    fun getBinding(): ViewDataBinding {
        return binding
    }

    fun getMainScope(): CoroutineScope {
        return mainScope
    }

    fun getOnClickLiveData(): MutableLiveData<ClickEvent?> {
        return onClickLiveData
    }

    fun getStartTimerLiveData(): MutableLiveData<StartTimerEvent?> {
        return startTimerLiveData
    }

    fun getTextQueryLiveData(): MutableLiveData<TextQueryEvent?> {
        return textQueryLiveData
    }

    fun getAdviewController(): BannerController? {
        return adviewController
    }

    /**
     * Replacing the controller changes isNewMediationEnabled, but the banner and its listeners
     * change only on the next setData.
     */
    fun setAdviewController(adviewController: BannerController?) {
        this.adviewController = adviewController
    }

    fun setMainScope(mainScope: CoroutineScope) {
        this.mainScope = mainScope
    }

    fun isClickable(): Boolean {
        return isClickable
    }

    /**
     * Affects only whole-row taps, and is read when the tap happens, so no rebind is needed.
     */
    fun setClickable(isClickable: Boolean) {
        this.isClickable = isClickable
    }
}
