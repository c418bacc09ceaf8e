/*
 * Shows the detail screen for one in-app product, whose id arrives through the arguments set in
 * newInstance. If billing is ready, onStart looks the product up in BillingManager's map and binds
 * it at once. Otherwise it may reinitialize the store cache and wait for bus events that call
 * refreshProduct. bindProductDetails fetches SkuDetails on an IO thread, then fills the adapter,
 * header colours and footer button on the main thread. detailsRequested marks that binding has
 * begun: it gates list-loaded events and the status bar colour in onResume, and a finished
 * purchase of this product clears it.
 */
package com.renrofen.textme3.ui.activity.main.store.newstore

import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.anjlab.android.iab.v3.SkuDetails
import com.bumptech.glide.Glide
import com.squareup.otto.Subscribe
import com.renrofen.textme3.binding.InAppProductDetailItemListBinding
import com.renrofen.textme3.data.local.entity.DeepLink
import com.renrofen.textme3.data.local.entity.config.DetailFragmentToolbarConfiguration
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration
import com.renrofen.textme3.data.local.events.FlaggedEvent
import com.renrofen.textme3.data.local.events.purchase.ProductIdHolder
import com.renrofen.textme3.data.local.events.purchase.PurchaseStub
import com.renrofen.textme3.data.local.events.purchase.ReceiptStub
import com.renrofen.textme3.data.local.manager.billing.BillingManager
import com.renrofen.textme3.data.local.manager.device.DeviceHelper
import com.renrofen.textme3.data.remote.retrofit.store.response.InAppProduct.InAppProduct
import com.renrofen.textme3.ui.activity.base.fragment.BaseFragment
import com.renrofen.textme3.util.billing.StoreUtils
import com.renrofen.textme3.util.color.ColorUtils
import com.renrofen.textme3.util.dimen.DimensionUtils
import java.util.concurrent.Callable
import rx.android.schedulers.AndroidSchedulers
import rx.Observable
import rx.functions.Action1
import rx.schedulers.Schedulers

class ProductDetailFragment : BaseFragment() {


    /*
        Variables
     */

    private var detailsRequested: Boolean = false

    /**
     * Assigned in onCreate only when arguments exist; if the fragment has none, any later read
     * throws because the field was never initialized.
     */
    lateinit var productId: String

    private lateinit var binding: InAppProductDetailItemListBinding

    /**
     * Assigned only when the id is found in BillingManager's product map, which is why onResume
     * checks isInitialized before reading it.
     */
    private lateinit var inAppProduct: InAppProduct

    companion object Factory {

        /**
         * Stores the id under "product-id", the same key that onCreate reads back.
         */
        fun newInstance(productId: String): ProductDetailFragment {
            var fragment = ProductDetailFragment()
            val bundle = Bundle()
            bundle.putString("product-id", productId)
            fragment.arguments = bundle

            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            productId = arguments?.getString("product-id")!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        binding = InAppProductDetailItemListBinding.inflate(inflater)

        return binding.root

    }

    override fun onStart() {
        super.onStart()

        // When billing is not ready, nothing is looked up here, and the product can only arrive
        // through the bus events handled below.
        if (BillingManager.getInstance().isReady()) {

            val products = BillingManager.getInstance().getAllProducts(true)
            // Make sure that we have the current in-app product
            val foundProduct = products?.get(productId)
            if (foundProduct != null) {
                inAppProduct = foundProduct

                bindProductDetails()
            } else {
                // The product is not cached, force refresh and wait for event
                // See onProductListLoadedEvent
                if (products != null) {
                    if (products[productId] == null) {

                        // The cache is reinitialized only when a product map exists but lacks this
                        // id; a null map triggers nothing, and the loader stays visible.
                        StoreUtils.initStoreCache()
                    }
                }

            }
        }

        val toolbarConfiguration = ToolbarConfiguration()
                .withToolbar(binding.toolbar)
                .showBottomBar(false)

        // && binds tighter than ||. The back button appears when the fragment is neither
        // connected-and-enabled nor in the detail container, or when it is in the detail container
        // in portrait. For example, in the container in landscape, neither side is true.
        if (!this.isConnectedAndEnabled() && !isInDetailContainer() || isInDetailContainer() && DeviceHelper.isPortrait()) {
            toolbarConfiguration.withBackButton()
            toolbarConfiguration.withBackButtonDrawableResourceId(com.renrofen.freetone.R.drawable.ic_mtrl_back)
        }

        // On the tablet UI, the configuration is wrapped in DetailFragmentToolbarConfiguration and
        // the toolbar is also set up locally; otherwise the bare configuration is posted.
        if (DeviceHelper.isTabletUI(context)) {
            bus.post(DetailFragmentToolbarConfiguration(toolbarConfiguration))
            setupToolbar(binding.toolbar, null)

            if (this@ProductDetailFragment.isConnectedAndAllowed()) {
                bus.post(FlaggedEvent(TAG).markPersistent())
            }
        } else {
            bus.post(toolbarConfiguration)
        }

    }

    override fun onResume() {
        super.onResume()

        // -1 equals MATCH_PARENT, so the dialog window takes the full height.
        val screenHeight = -1
        val params = dialog?.window?.attributes
        params?.height = screenHeight
        dialog?.window?.attributes = params!!

        // The status bar is recoloured only after binding has begun, and only for a non-white
        // header; onPause restores the primary colour.
        if (this::inAppProduct.isInitialized && detailsRequested) {
            if (inAppProduct.productInfo != null && inAppProduct.productInfo!!.header?.parseBackgroundColor() != Color.WHITE) {
                setStatusBarColor(ColorUtils.darken(inAppProduct.productInfo!!.header!!.parseBackgroundColor()))
            }
        }
    }

    override fun onPause() {
        super.onPause()
        setPrimaryStatusBar()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            // Reads back the layout manager state saved under the same key in onSaveInstanceState.
            val savedRecyclerViewState = savedInstanceState.getParcelable<Parcelable>("InAppProductDetailFragment2.RecyclerView.State") as Parcelable
            binding.recyclerView.layoutManager?.onRestoreInstanceState(savedRecyclerViewState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("InAppProductDetailFragment2.RecyclerView.State", binding.recyclerView
                .layoutManager?.onSaveInstanceState())
    }

    @Subscribe
    fun onInAppProductDataReceivedEvent(event: PurchaseStub) {
        // Any PurchaseStub rebinds, whatever the value of detailsRequested.
        refreshProduct()
    }

    @Subscribe
    fun onProductListLoadedEvent(event: ReceiptStub) {
        Log.d(TAG, "Products loaded")
        // Once binding has started, later product-list loads are ignored, so the screen is not
        // rebuilt on every cache refresh.
        if (detailsRequested) return
        refreshProduct()
    }

    private fun refreshProduct() {
        val products = BillingManager.getInstance().getAllProducts(false)
        // If the id is still missing, nothing changes and the screen keeps waiting for the next
        // event.
        val foundProduct = products?.get(productId)
        if (foundProduct != null) {
            inAppProduct = foundProduct
            this.bindProductDetails()
        }
    }

    @Subscribe
    fun onProductPurchaseFinishedEvent(event: ProductIdHolder) {
        val productId = event.productId
        // Purchases of other products are ignored. For this one, the flag is cleared before
        // reloading the cache so that a later ReceiptStub passes the check in
        // onProductListLoadedEvent and rebinds.
        if (productId == this.productId) {
            detailsRequested = false
            StoreUtils.initStoreCache()
        }
    }

    private fun bindProductDetails() {

        // Set before the async lookup, so list-loaded events that arrive while it is running are
        // already ignored.
        detailsRequested = true

        binding.loader.visibility = View.GONE

        // getSkuDetails runs on the IO scheduler and the result is handled on the main thread,
        // where the views are touched. A null result still builds the adapter and leaves the
        // footer price null.
        Observable.fromCallable(object : Callable<SkuDetails?> {
            override fun call(): SkuDetails? {
                val skuDetails = BillingManager.getInstance().getSkuDetails(productId)
                return skuDetails
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<SkuDetails?> {
                    override fun call(o: SkuDetails?) {
                        val skuDetails = o
                        binding.recyclerView.adapter = ProductDetailAdapter(inAppProduct.productInfo!!.content!!, skuDetails)

                        Glide.with(context!!)
                                .load(inAppProduct.productInfo!!.header?.backgroundImage)
                                .into(binding.backgroundImage)

                        inAppProduct.productInfo!!.header!!.run {
                            // A white header colour keeps the default look; any other colour tints
                            // the toolbar and scrim, and a darkened shade goes to the status bar
                            // scrim and the status bar.
                            if (this.parseBackgroundColor() != Color.WHITE) {
                                binding.collapsingToolbar.setBackgroundColor(this.parseBackgroundColor())
                                binding.collapsingToolbar.setContentScrimColor(this.parseBackgroundColor())
                                binding.collapsingToolbar.setStatusBarScrimColor(ColorUtils.darken(this.parseBackgroundColor()))
                                setStatusBarColor(ColorUtils.darken(this.parseBackgroundColor()))
                            }
                        }

                        // apply returns the footer itself, so the elvis branch runs only when
                        // there is no footer; in that case the recycler's bottom margin is zeroed
                        // instead of the footer being shown.
                        inAppProduct.productInfo!!.footer?.apply {
                            binding.footerContainer.visibility = View.VISIBLE
                            if (this.parseBackgroundColor() != Color.WHITE) {
                                binding.footerBackground.setBackgroundColor(this.parseBackgroundColor())
                            }
                            this.button?.let { button ->
                                binding.footerButtonContainer.setCardBackgroundColor(button.parseBackgroundColor())
                                val params: ViewGroup.MarginLayoutParams = binding.footerButtonContainer.layoutParams as ViewGroup.MarginLayoutParams
                                // Height, margin and radius are converted to pixels through
                                // DimensionUtils, and the single margin value is applied to all
                                // four sides.
                                params.height = DimensionUtils.toPixels(button.height)
                                val margin = DimensionUtils.toPixels(button.margin)
                                params.setMargins(margin, margin, margin, margin)
                                binding.footerButtonContainer.radius = DimensionUtils.toPixels(button.radius).toFloat()
                                binding.footerButtonContainer.requestLayout()
                                // The price text comes from SkuDetails and is null when no details
                                // were returned.
                                binding.footerButton.setStoreTextResponse(button.title!!, skuDetails?.priceText)
                                binding.footerButton.setOnClickListener {
                                    DeepLink.openHelper(it.context, button.deeplink)
                                }
                            }
                        }
                                ?: kotlin.run {
                                    //just remove the margin bottom
                                    val layoutParams = binding.recyclerView.layoutParams as ViewGroup.MarginLayoutParams
                                    layoutParams.bottomMargin = 0
                                    binding.recyclerView.requestLayout()
                                }

                    }
                }, ErrorLogger)

    }

    /**
     * Error handler for the SkuDetails subscription; it logs only the throwable's message under
     * BaseFragment.TAG, not its stack trace.
     */
    object ErrorLogger : Action1<Throwable> {
        override fun call(t: Throwable) {
            logError(t)
        }

        private fun logError(throwable: Throwable) {
            Log.e(BaseFragment.TAG, "Error getting product details: " + throwable.message)
        }
    }
}
