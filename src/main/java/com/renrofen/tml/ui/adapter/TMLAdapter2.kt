/*
 * Shows a page's layout blocks as rows of a RecyclerView, picking a view binding per block type
 * and a shared TMLViewHolder2 for each row. Layouts enter through updateList, which diffs them
 * against contentList and dispatches the changes. getItemViewType turns each LayoutType into an
 * integer that onCreateViewHolder maps to a binding, and onBindViewHolder feeds each holder's
 * events into the adapter-level LiveData. Loader and billing positions are recorded ahead of time
 * and rebound when setVideoLoading, setOfferwallLoading, setDemoIsLoading or
 * inAppProductInfoLoaded run. destroy cancels the coroutine scope every holder was given.
 */
package com.renrofen.tml.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MediatorLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.squareup.otto.Bus
import com.renrofen.ads.data.local.model.admob.controller.AdMobBannerController
import com.renrofen.ads.data.local.model.max.controller.MaxBannerController
import com.renrofen.ads.data.repository.AdsRepository
import com.renrofen.store.data.local.manager.StoreManager
import com.renrofen.tml.R
import com.renrofen.tml.data.local.model.loader.TMLLoaderResponse
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse
import com.renrofen.tml.data.local.model.page.TMLPageResponse
import com.renrofen.tml.databinding.TmlAd300x250Binding
import com.renrofen.tml.databinding.TmlAd320x50Binding
import com.renrofen.tml.databinding.TmlAlertBinding
import com.renrofen.tml.databinding.TmlBasicListBinding
import com.renrofen.tml.databinding.TmlBigCardBinding
import com.renrofen.tml.databinding.TmlBigCounterBinding
import com.renrofen.tml.databinding.TmlBigListBinding
import com.renrofen.tml.databinding.TmlButtonLayoutBinding
import com.renrofen.tml.databinding.TmlCarouselBinding
import com.renrofen.tml.databinding.TmlCtaCardBinding
import com.renrofen.tml.databinding.TmlImageBinding
import com.renrofen.tml.databinding.TmlPhoneNumberListBinding
import com.renrofen.tml.databinding.TmlPromoBannerBinding
import com.renrofen.tml.databinding.TmlSearchBarBinding
import com.renrofen.tml.databinding.TmlSectionBinding
import com.renrofen.tml.databinding.TmlSettingsListBinding
import com.renrofen.tml.databinding.TmlSmallCardBinding
import com.renrofen.tml.databinding.TmlSmallListBinding
import com.renrofen.tml.databinding.TmlStorePackBinding
import com.renrofen.tml.databinding.TmlTextLayoutBinding
import layouts.LayoutType
import events.ClickEvent
import events.StartTimerEvent
import events.TextQueryEvent
import theme.DarkMode
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import timber.log.Timber
import adsettings.AdSettings2

class TMLAdapter2(
    val context: Context,
    var page: TMLPageResponse?,
    var recyclerView: RecyclerView,
    private val removeAdLink: String,
    var adsSettings: AdSettings2?,
    var bus: Bus?,
    var adsRepository: AdsRepository,
    var storeManager: StoreManager?,
    var lifecycle: Lifecycle
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Row positions registered through registerLoader for each loader kind; each list stays null
     * until the first registration of that kind, and duplicates are kept.
     */
    private var videoLoaders: MutableList<Int>? = null
    private var offerwallLoaders: MutableList<Int>? = null
    private var demoLoaders: MutableList<Int>? = null
    /**
     * Loading flags exposed through isVideoLoading, isOfferwallLoading and isDemoLoading; the
     * matching setters also rebind the registered rows, except setDemoLoading.
     */
    private var videoIsLoading = false
    private var offerwallIsLoading = false
    var isDemoLoading = false
        private set
    /**
     * Positions to rebind once in-app product info arrives; inAppProductInfoLoaded notifies them
     * and then empties the list.
     */
    private var itemsPendingBillingInfo: MutableList<Int>? = null

    /**
     * One scope handed to every holder built in onCreateViewHolder, so cancelling it in destroy
     * stops work launched through it in all rows at once.
     */
    private val mainScope = MainScope()

    /**
     * Built lazily, so the filter object exists only after getFilter is first called.
     */
    private val areaCodeFilter: AreaCodeFilter by lazy {
        AreaCodeFilter(context, this)
    }

    /**
     * Adapter-wide event streams; onBindViewHolder adds each bound holder's own LiveData as a
     * source and copies its values here.
     */
    val onClickLiveData = MediatorLiveData<ClickEvent>()
    val startTimerLiveData = MediatorLiveData<StartTimerEvent>()
    val textQueryLiveData = MediatorLiveData<TextQueryEvent>()

    /**
     * The rows currently shown. It is replaced only inside updateList, so it always matches what
     * the last dispatched diff described.
     */
    val contentList: MutableList<TMLLayoutResponse> = ArrayList()

    /**
     * contentList is still empty here, so the diff reports every layout of the page as an insert.
     */
    init {
        updateList(this.page?.layouts)
    }

    private fun addDemoLoader(demoLoader: Int) {
        if (demoLoaders == null) {
            demoLoaders = ArrayList(1)
        }
        demoLoaders?.add(demoLoader)
    }

    private fun addOfferwallLoader(offerwallLoader: Int) {
        if (offerwallLoaders == null) {
            offerwallLoaders = ArrayList(1)
        }
        offerwallLoaders?.add(offerwallLoader)
    }

    private fun addVideoLoader(videoLoader: Int) {
        if (videoLoaders == null) {
            videoLoaders = ArrayList(1)
        }
        videoLoaders?.add(videoLoader)
    }

    /**
     * A null list is ignored and the current rows stay. For example, going from 3 rows to 4, the
     * diff computed by TMLDiffCallback against the 3-row snapshot yields the insert/move/change
     * calls that reach the RecyclerView.
     */
    private fun updateList(list: List<TMLLayoutResponse>?) {
        Timber.d("updateList: ${list?.size}")

        if (list == null) return
        // Snapshot of the old rows, taken because contentList is cleared and refilled before the
        // diff result is dispatched.
        val oldList = ArrayList<TMLLayoutResponse>()
        oldList.addAll(contentList)
        val diffResult: DiffUtil.DiffResult =
            DiffUtil.calculateDiff(TMLDiffCallback(oldList, list))

        contentList.clear()
        contentList.addAll(list)

        // Dispatched after contentList holds the new rows, because RecyclerView may call
        // getItemCount and onBindViewHolder while handling these notifications.
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Positions are appended without checks, so adding one twice makes it notified twice.
     */
    fun addItemPendingBillingInfo(position: Int) {
        if (itemsPendingBillingInfo == null) {
            itemsPendingBillingInfo = ArrayList(1)
        }
        itemsPendingBillingInfo?.add(position)
    }

    fun destroy() {
        Timber.d("destroying TML adapter")
        // Only the shared scope is cancelled; LiveData sources and lifecycle observers added
        // during binding are left as they are.
        mainScope.cancel()
    }

    override fun getFilter(): Filter {
        return areaCodeFilter
    }

    override fun getItemCount(): Int {
        return contentList.size
    }

    // View types returned here are resolved to bindings in onCreateViewHolder
    override fun getItemViewType(position: Int): Int {
        // Rows outside contentList or with a null layout fall back to 0, the small list. A known
        // type gets its own number, e.g. LAYOUT_AD_320x50 becomes 19, which onCreateViewHolder
        // inflates as TmlAd320x50Binding; any other LayoutType becomes 6, the non-clickable
        // section header.
        if (position in contentList.indices) {
            val layout = contentList[position]
            layout.layout?.let {
                return when (it) {
                    LayoutType.LAYOUT_BIG_LIST -> 1
                    LayoutType.LAYOUT_SMALL_LIST -> 0
                    LayoutType.LAYOUT_SMALL_CARD -> 2
                    LayoutType.LAYOUT_BIG_CARD -> 3
                    LayoutType.LAYOUT_PACK -> 4
                    LayoutType.LAYOUT_PROMO_BANNER -> 5
                    LayoutType.LAYOUT_BASIC_LIST -> 7
                    LayoutType.LAYOUT_SEARCH_BAR -> 8
                    LayoutType.LAYOUT_BIG_COUNTER -> 9
                    LayoutType.LAYOUT_ALERT -> 10
                    LayoutType.LAYOUT_NUMBER_LIST -> 12
                    LayoutType.LAYOUT_WEBVIEW -> 11
                    LayoutType.LAYOUT_SETTINGS_LIST -> 13
                    LayoutType.LAYOUT_TEXT -> 14
                    LayoutType.LAYOUT_BUTTON -> 15
                    LayoutType.LAYOUT_CAROUSEL -> 18
                    LayoutType.LAYOUT_AD_300x250 -> 20
                    LayoutType.LAYOUT_AD_320x50 -> 19
                    LayoutType.LAYOUT_IMAGE -> 21
                    else -> 6
                }
            }
            Timber.w("null layout")
            return 0
        } else {
            Timber.w("invalid index: $position")
            return 0
        }
    }

    /**
     * When any blocks are hidden, contentList is refreshed from the page's layouts through the
     * same diff path as other updates.
     */
    fun hideBlocks(orientation: Int) {
        // hideBlocks reports how many blocks it hid; with no page or zero hidden blocks the list
        // is not diffed again.
        val hiddenBlocks = page?.hideBlocks(orientation) ?: 0
        if (hiddenBlocks > 0) {
            updateList(page?.layouts)
        }
    }

    fun inAppProductInfoLoaded() {
        // Each pending position is rebound, then the list is emptied but kept allocated for later
        // additions.
        itemsPendingBillingInfo?.let {
            for (position in it) {
                notifyItemChanged(position)
            }
            itemsPendingBillingInfo?.clear()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because onCreateViewHolder builds every holder as TMLViewHolder2.
        val viewHolder = holder as TMLViewHolder2
        val item = contentList[position]

        // Re-send all clicks up the chain
        onClickLiveData.removeSource(viewHolder.onClickLiveData)
        // The removeSource just above is needed: MediatorLiveData.addSource throws when the same
        // source is already attached with a different observer, and every bind creates a new
        // lambda, so rebinding a recycled holder would fail without it. Values only flow while the
        // mediator has an active observer.
        onClickLiveData.addSource(viewHolder.onClickLiveData){
            onClickLiveData.value = it
        }

        // Same remove-then-add step for timer events, for the same reason.
        startTimerLiveData.removeSource(viewHolder.startTimerLiveData)
        startTimerLiveData.addSource(viewHolder.startTimerLiveData){
            startTimerLiveData.value = it
        }

        // Same remove-then-add step for text query events.
        textQueryLiveData.removeSource(viewHolder.textQueryLiveData)
        textQueryLiveData.addSource(viewHolder.textQueryLiveData) {
            textQueryLiveData.value = it
        }
        val binding = viewHolder.binding

        when (binding) {
            is TmlAd300x250Binding -> {

                    // Max is tried before AdMob; when neither is enabled for this context the
                    // holder gets no controller. The controller is registered with the lifecycle
                    // on every bind, so each rebind adds another observer.
                    if (adsSettings?.isMaxEnabledFor(context) == true) {
                        val viewController = MaxBannerController(
                            this.bus,
                            this.adsSettings,
                            this.adsRepository,

                            )
                        viewHolder.setAdviewController(viewController)
                        lifecycle.addObserver(viewController)
                    } else  if (adsSettings?.isAdmobEnabledFor(context) == true) {
                        val viewController = AdMobBannerController(
                            this.bus,
                            this.adsSettings,
                            this.adsRepository,

                            )
                        viewHolder.setAdviewController(viewController)
                        lifecycle.addObserver(viewController)
                    }


            }
            is TmlAd320x50Binding -> {

                    // Same choice of Max over AdMob as the 300x250 case, for the small banner.
                    if (adsSettings?.isMaxEnabledFor(context) == true) {
                        val viewController = MaxBannerController(
                            this.bus,
                            this.adsSettings,
                            this.adsRepository
                        )
                        viewHolder.setAdviewController(viewController)
                        lifecycle.addObserver(viewController)
                    } else if (adsSettings?.isAdmobEnabledFor(context) == true) {
                        val viewController = AdMobBannerController(
                            this.bus,
                            this.adsSettings,
                            this.adsRepository
                        )
                        viewHolder.setAdviewController(viewController)
                        lifecycle.addObserver(viewController)
                    }


            }
            is TmlStorePackBinding -> {
                // Only dark mode changes the tint of packHole; in light mode the tint from the
                // layout stays.
                if (DarkMode.isEnabled(binding.root.context)) {
                    binding.packHole.imageTintList = ResourcesCompat.getColorStateList(
                        binding.root.context.resources,
                        R.color.black,
                        binding.root.context.theme
                    )
                }
            }
            is TmlCarouselBinding -> {
                // Every bind of a carousel enables nested scrolling on the outer list and attaches
                // a fresh pager adapter built from this row's item; the dots are then wired to
                // that pager.
                recyclerView.isNestedScrollingEnabled = true
                val adapter = TMLCarouselViewPagerAdapter2(binding.root.context, item)
                binding.viewPager.adapter = adapter
                binding.carouselDots.setupWithViewPager(binding.viewPager, true)
            }
        }

        // Row data is set after the type-specific setup above, and flatten runs only for items
        // marked isFlat.
        viewHolder.setData(item)

        if (item.isFlat) {
            viewHolder.flatten()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        // The cases here mirror the numbers from getItemViewType; any number without a case, 11
        // and 16 among them, inflates the basic list layout.
        val viewHolderBinding =
            when (viewType) {
                1 -> TmlBigListBinding.inflate(inflater, parent, false)
                0 -> TmlSmallListBinding.inflate(inflater, parent, false)
                2 -> TmlSmallCardBinding.inflate(inflater, parent, false)
                3 -> TmlBigCardBinding.inflate(inflater, parent, false)
                4 -> TmlStorePackBinding.inflate(inflater, parent, false)
                5 -> TmlPromoBannerBinding.inflate(inflater, parent, false)
                6 -> TmlSectionBinding.inflate(inflater, parent, false)
                7 -> TmlBasicListBinding.inflate(inflater, parent, false)
                8 -> TmlSearchBarBinding.inflate(inflater, parent, false)
                9 -> TmlBigCounterBinding.inflate(inflater, parent, false)
                10 -> TmlAlertBinding.inflate(inflater, parent, false)

                12 -> TmlPhoneNumberListBinding.inflate(
                    inflater,
                    parent,
                    false
                )

                13 -> TmlSettingsListBinding.inflate(inflater, parent, false)
                14 -> TmlTextLayoutBinding.inflate(inflater, parent, false)
                15 -> TmlButtonLayoutBinding.inflate(inflater, parent, false)
                17 -> TmlCtaCardBinding.inflate(inflater, parent, false)
                18 -> TmlCarouselBinding.inflate(inflater, parent, false)
                19 -> TmlAd320x50Binding.inflate(inflater, parent, false)
                20 -> TmlAd300x250Binding.inflate(inflater, parent, false)
                21 -> TmlImageBinding.inflate(inflater, parent, false)

                else -> TmlBasicListBinding.inflate(inflater, parent, false)
            }

        // Every holder gets this adapter, the remove-ad link and the shared mainScope, whose
        // cancellation in destroy applies to all of them.
        val viewHolder = TMLViewHolder2(
            this,
            viewHolderBinding,
            removeAdLink,
            mainScope = mainScope
        )

        // Section headers are not clickable
        if (viewType == 6) {
            // Type 6 is also the fallback for unknown layout types, so those rows are
            // non-clickable too.
            viewHolder.setClickable(false)
        }
        return viewHolder
    }

    fun registerLoader(loaderId: TMLLoaderResponse.LoaderId?, index: Int) {
        // A null or unknown id is only logged; no position is recorded.
        when (loaderId) {
            TMLLoaderResponse.LoaderId.LOADER_ID_OFFERWALL -> addOfferwallLoader(index)
            TMLLoaderResponse.LoaderId.LOADER_ID_VIDEO -> addVideoLoader(index)
            TMLLoaderResponse.LoaderId.LOADER_ID_DEMO -> addDemoLoader(index)
            else -> Timber.e("Unknown loader id: $loaderId")
        }
    }

    /**
     * Sets the demo flag and rebinds every registered demo row so they can show the new state.
     */
    fun setDemoIsLoading(demoIsLoading: Boolean) {
        isDemoLoading = demoIsLoading
        this.demoLoaders?.let {
            for (loader in it) {
                notifyItemChanged(loader)
            }
        }
    }

    /**
     * Sets the demo flag without rebinding any row; the change shows only when those rows are
     * bound again for some other reason.
     */
    fun setDemoLoading(demoIsLoading: Boolean) {
        isDemoLoading = demoIsLoading
    }

    /**
     * Sets the offerwall flag and rebinds every registered offerwall row.
     */
    fun setOfferwallLoading(offerwallLoading: Boolean) {
        offerwallIsLoading = offerwallLoading
        this.offerwallLoaders?.let {
            for (loader in it) {
                notifyItemChanged(loader)
            }
        }
    }

    /**
     * Sets the video flag and rebinds every registered video row.
     */
    fun setVideoLoading(videoLoading: Boolean) {
        videoIsLoading = videoLoading
        this.videoLoaders?.let {
            for (loader in it) {
                notifyItemChanged(loader)
            }
        }
    }

    /**
     * Goes through the same diff path as the initial load; a null argument leaves the current rows
     * unchanged.
     */
    fun setData(layouts: ArrayList<TMLLayoutResponse>?) {
        updateList(layouts)
    }

    fun isOfferwallLoading(): Boolean {
        return offerwallIsLoading
    }

    fun isVideoLoading(): Boolean {
        return videoIsLoading
    }

    companion object {
        private const val TAG = "TMLAdapter"
    }
}
