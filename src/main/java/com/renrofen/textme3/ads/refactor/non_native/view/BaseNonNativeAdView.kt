/*
 * A banner container that inflates one of two layouts, chosen by layoutResourceId, and takes the
 * inner NativeAdView, remove-ad button and background from the binding. An adapter attached with
 * setAdapter receives onBindView, and then each lifecycle event this observer gets. ON_DESTROY
 * drops the adapter and destroys the ad view. Loading, refresh, keywords, listeners, show and hide
 * all go through adView and do nothing while it is null. Setting cta restyles the remove-ad
 * button.
 */
package com.renrofen.textme3.ads.refactor.non_native.view

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import timber.log.Timber
import com.mopub.mobileads.MoPubView
import com.renrofen.freetone.R
import com.renrofen.textme3.ads.refactor.AdViewAdapter
import com.renrofen.textme3.ads.refactor.native_ad.view.NativeAdView
import com.renrofen.textme3.databinding.NonNativeBanner300x250View2Binding
import com.renrofen.textme3.databinding.NonNativeBanner320x50View2Binding
import com.renrofen.textme3.data.remote.retrofit.core.response.BaseAdUnitId
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreCallToActionResponse

/**
 * Any layoutResourceId other than the two handled in init, including the default 0, inflates
 * nothing: adView and background stay null and removeAdButton stays uninitialized.
 */
abstract class BaseNonNativeAdView @JvmOverloads constructor(context: Context,
                                                             attrs: AttributeSet? = null,
                                                             defStyleAttr: Int = 0,
                                                             var layoutResourceId: Int = 0,
                                                             var adUnitType: BaseAdUnitId.AdUnitType)
    : LinearLayout(context, attrs, defStyleAttr), LifecycleObserver {

    companion object {
        /**
         * Declared in the companion object, so one value is shared by every instance.
         */
        var TAG = "NonNativeBannerView"
    }

    interface NonNativeAdViewAdapter : AdViewAdapter {
        var delay: Int
        var retryDelay: Int
        fun isLoggingEnabled(): Boolean

        /**
         * Hook to invoke from concrete view
         *
         * @param view the ad view that has been attached to this adapter
         */
        fun onBindView(view: BaseNonNativeAdView?, adUnitType: BaseAdUnitId.AdUnitType)

        /**
         * Hook to invoke from concrete view
         *
         */
        fun onRemoveAdClicked()

        fun enableTestAdUnit(tag: String? = null)
    }

    var adView: NativeAdView? = null
        private set
    /**
     * Assigned only by init for the two known layouts. initButtons and initRemoveAdButton check
     * isInitialized, but the cta setter does not, so cta may only be set on a view built from one
     * of those layouts.
     */
    private lateinit var removeAdButton: Button
    private var background: ConstraintLayout? = null
    /**
     * Holds the last non-null deeplink from cta; a CTA without a deeplink keeps the previous one.
     */
    private var removeAdDeeplink: String? = null

    /**
     * Hold the value of the Adapter of this
     */
    private var adapter : NonNativeAdViewAdapter? = null

    /**
     * The field is stored before onBindView, so the adapter sees getAdapter() already returning
     * it. Passing null clears the field without any unbinding call. The ad view is then named
     * after the enum constant, for example its name string.
     */
    fun setAdapter(adapter: NonNativeAdViewAdapter?) {
        this.adapter = adapter
        adapter?.onBindView(this, adUnitType)
        adView?.let {
            it.setName(adUnitType.name)
        }
    }

    fun getAdapter(): NonNativeAdViewAdapter? {
        return adapter
    }

    /**
     * Hold the Ad CTA and apply its deeplink, text and text color to the remove ad button
     */
    var cta : StoreCallToActionResponse? = null
        set(value) {
            // Each part is applied only when present, so a partial CTA leaves the earlier text or
            // deeplink in place. A textColorValue of 0 leaves the current colour untouched.
            field = value
            value?.deeplink?.let {
                removeAdDeeplink = it
            }
            value?.text?.let {
                removeAdButton.text = it
            }
            value?.let {
                if (it.textColorValue != 0) {
                    removeAdButton.setTextColor(it.textColorValue)
                    // compoundDrawables can hold null entries, hence the safe call. mutate() keeps
                    // the filter from reaching drawables that share state with other views.
                    for (drawable in removeAdButton.compoundDrawables) {
                        drawable?.mutate()?.setColorFilter(it.textColorValue, PorterDuff.Mode.SRC_ATOP)
                    }
                }
            }
        }

    /**
     *
     * return the adUnitId associated to this view
     */
    fun getAdUnitId() : String? {
        return adView?.getAdUnitId()
    }

    /**
     * The banner listener of the ad view inside this layout (null while there is no ad view).
     * The setter's JVM name differs from setBannerAdListener(listener) below, which has the same signature.
     */
    var bannerAdListener: MoPubView.BannerAdListener?
        get() = adView?.bannerAdListener
        @JvmName("assignBannerAdListener")
        set(value) {
            adView?.bannerAdListener = value
        }

    /**
     * Only the inner ad view's visibility counts here; the container's own visibility, set by show
     * and hide, is not consulted.
     */
    val isAdVisible : Boolean get() {
        return (adView != null
                && adView!!.visibility == View.VISIBLE)
    }

    init {
        Log.d(TAG, "$adUnitType: initializing $adUnitType")
        // There is no else branch; see the constructor note for what an unknown layout leaves
        // behind.
        when(layoutResourceId) {
            R.layout.non_native_banner_300x250_view2 -> {
                val binding = DataBindingUtil.inflate<NonNativeBanner300x250View2Binding>(LayoutInflater
                        .from(context), this.layoutResourceId, this, true)
                adView = binding.nativeAdView
                removeAdButton = binding.adviewRemoveAdBtn
                background = binding.adviewBackground
            }
            R.layout.non_native_banner_320x50_view2 -> {
                val binding = DataBindingUtil.inflate<NonNativeBanner320x50View2Binding>(LayoutInflater
                        .from(context), this.layoutResourceId, this, true)
                adView = binding.nativeAdView
                removeAdButton = binding.adviewRemoveAdBtn
                background = binding.adviewBackground
            }
        }
    }

    /**
     * The adapter's onCreate runs before the click listener is attached.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        Log.d(TAG, "$adUnitType: onCreate")
        adapter?.onCreate()
        initButtons()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        Log.d(TAG, "$adUnitType: onResume")
        adapter?.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        Log.d(TAG, "$adUnitType: onPause")
        adapter?.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        Log.d(TAG, "$adUnitType: onStop")
        adapter?.onStop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {

        Log.d(TAG, "$adUnitType: onDestroy")

        // The adapter is notified before it is cleared. After this, later lifecycle events and
        // remove-ad clicks reach no adapter, and the ad view is destroyed last.
        adapter?.onDestroy()

        adapter = null

        adView?.destroy()

    }

    fun refresh() {
        adView?.forceRefresh()
    }

    fun setKeywords(keywords: String?) {
        // A null value is ignored, so the keywords set earlier stay on the ad view.
        if (keywords != null) {
            adView?.setKeywords(keywords)
        }
    }

    fun setBannerAdListener(listener: MoPubView.BannerAdListener) {
        adView?.let {
            // Logged at error level, though this is a normal call path.
            Timber.e("$adUnitType: setBannerAdListener")
            it.setBannerAdListener(listener)
        }
    }

    private fun initButtons() {
        if (::removeAdButton.isInitialized) {
            // The lambda reads the adapter field at click time, so it follows later setAdapter
            // calls and does nothing once onDestroy has cleared it.
            removeAdButton?.setOnClickListener { adapter?.onRemoveAdClicked() }
        }
    }

    /**
     * The color is copied to the inner background and the ad view so it shows through every layer,
     * not only this container.
     */
    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
        background?.setBackgroundColor(color)
        adView?.setBackgroundColor(color)
    }

    fun loadAd(adUnitId: String, autoRefreshEnabled: Boolean) {
        Timber.d("$adUnitType: loadAd with adUnitId: $adUnitId, isAutoRefreshEnabled: $autoRefreshEnabled")
        // Auto-refresh and the unit id are set before loadAd so the request uses them.
        adView?.setAutorefreshEnabled(autoRefreshEnabled)
        adView?.setAdUnitId(adUnitId)
        adView?.loadAd()
    }

    fun show(animate: Boolean) {
        adView?.show(animate)
        // The container and its background are toggled together with the ad view. hide uses GONE,
        // so a hidden banner takes no layout space.
        this.visibility = View.VISIBLE
        background?.visibility = View.VISIBLE
    }

    fun hide() {
        adView?.hide()
        this.visibility = View.GONE
        background?.visibility = View.GONE
    }

    fun initRemoveAdButton() {
        if (::removeAdButton.isInitialized) {
            // This overwrites any text set earlier through cta; whichever of the two runs last
            // decides the label. A null provider name leaves the text unchanged.
            adView?.getProviderName()?.let {
                Timber.d("$adUnitType: Setting provider name: $it")
                removeAdButton.text = it
            }
        }
    }

}
