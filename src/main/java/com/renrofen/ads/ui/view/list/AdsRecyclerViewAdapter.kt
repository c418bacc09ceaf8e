package com.renrofen.ads.ui.view.list

import s4.NativeAd
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

/**
 * AdRecyclerViewAdapter inject some ads in the list provided
 */
abstract class AdsRecyclerViewAdapter<DATA>(
    var data: List<DATA>,
    private var ad: NativeAd,
    private var dataViewHolder: DataViewHolder<in DATA>,
    private var adViewHolder: AdViewHolder,
    options: Options? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var offset: Int = 0 // how many ads in the entire list
    private var options: Options? = null
    private var rangedOffset: Int = 0 // how many ads since last
    private var startPosition: Int = 0 // when to start first ad
    private var frequency: Int = 10 // frequency (e.g. every 10 items)
    private var loadCount: Int = 1 // how many ads to load each time

    class Options private constructor(
        /**
         * At which position the first ad will be displayed.
         */
        var startPosition: Int,

        /**
         * Adds between a range.
         * (position + startPosition) % frequency = 0
         *
         */
        var frequency: Int,

        /**
         * An advanced option that allows publishers to load more than one ad at a time.
         * In that case all Ads will appear at the same posision.
         */
        var loadCount: Int
    )

    fun setOptions(options: Options?) {}

    init {
        calculateOffset()
    }

    /**
     * Calculate how many ads can be displayed in the range of items
     */
    private fun calculateAdsInRange(position: Int) {
        // Positions past the data size get no ads in range.
        if (position > data.size) {
            rangedOffset = 0
            return
        }

        // position at zero aka start is an ad
        if (position == startPosition) {
            rangedOffset = 0
            return
        }

        // { start(1), position(2) } then position(2-1) < frequency => no calculation etc
        if (position > startPosition && frequency > (position - startPosition)) {
            rangedOffset = 0
            return
        }

        val size = position + 1
        if (size <= 0) {
            rangedOffset = 0
            return
        }

        // This mutates the shared startPosition, so later calls to getItemViewType see the reset
        // value.
        if (size <= startPosition) {
            startPosition = 0
        }

        // ads were cleared
        if (frequency <= 0) {
            rangedOffset = 0
            return
        }

        // With size 25, startPosition 5 and frequency 10 this gives (25 - 5) / 10 = 2.
        rangedOffset = (size - startPosition) / frequency
        Timber.d("Calculated ranged offset: $rangedOffset")
    }

    /**
     * Calculate the global number of ads to be displayed on the list
     */
    private fun calculateOffset() {
        if (data.isEmpty()) {
            offset = 0
            return
        }

        if (data.size <= startPosition) {
            startPosition = 0
        }

        // The item count adds this value, so 25 items with startPosition 5 and frequency 10 give 2
        // extra rows; frequency is never zero here because init runs before clearAds can set it.
        offset = (data.size - startPosition) / frequency
        Timber.d("Calculated offset: $offset")
    }

    /**
     * Give access to original data
     */
    val dataCount: Int
        get() = data.size

    /**
     * Allow to clear the adapter ads.
     */
    fun clearAds() {
        stopLoadingAds()
        // No ads remain, so getItemCount no longer includes ad rows.
        frequency = 0
        offset = 0
        notifyDataSetChanged()
    }

    private fun preloadAds() {
        // TODO: implementation
    }

    private fun stopLoadingAds() {
        // TODO: implementation
    }

    /**
     * Calling calculateAdsInRange here overwrites rangedOffset on every lookup, so the result
     * depends only on the current position.
     */
    override fun getItemViewType(position: Int): Int {
        // The start position is an ad unless clearAds has set frequency to 0.
        return if (frequency > 0 && position == startPosition) {
            TYPE_AD
        } else {
            // determine if it's a data or ad position
            calculateAdsInRange(position)
            if (isAdView(position, rangedOffset)) {
                TYPE_AD
            } else {
                TYPE_DATA
            }
        }
    }

    companion object {
        // when adding more viewholder, they should all fit these min, max values.
        private const val MIN = 0
        private const val MAX = 1000
        private const val TYPE_DATA = 1
        private const val TYPE_AD = 2
    }

    // An ad sits at every position whose next index is a multiple of the frequency.
    private fun isAdView(position: Int, index: Int): Boolean {
        if (index <= 0) {
            return false
        }

        // With frequency 10, positions 19, 29 are ads once ads are in range.
        return 0 == ((position + 1) % frequency)
    }

    private fun dataIndex(position: Int): Int =
        (0 until position).count { getItemViewType(it) == TYPE_DATA }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        Timber.v("binding view holder at index: $position")
        // Data rows are bound with the item at their index among data rows.
        if (holder is AdViewHolder) {
            holder.bindData(ad)
        } else if (holder is DataViewHolder<*>) {
            @Suppress("UNCHECKED_CAST")
            (holder as DataViewHolder<in DATA>).bindData(data.getOrNull(dataIndex(position)))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        Timber.v("creating view holder type: $viewType")
        return when (viewType) {
            // Each new row gets a fresh holder from copy, because the prototype holders passed in
            // own a single view each.
            TYPE_AD -> adViewHolder.copy()
            else -> dataViewHolder.copy()
        }
    }

    override fun getItemCount(): Int {
        // Rows are the data plus the ad count from calculateOffset, reset by clearAds.
        return data.size + offset
    }

    abstract class DataViewHolder<DATA>(
        @LayoutRes
        val layoutResId: Int,
        view: View
    ) : RecyclerView.ViewHolder(view) {

        /**
         * Must return a holder with its own freshly inflated view.
         */
        abstract fun copy(): DataViewHolder<DATA>
        abstract fun bindData(data: DATA?)
    }

    abstract class AdViewHolder(
        @LayoutRes
        val layoutResId: Int,
        view: View
    ) : RecyclerView.ViewHolder(view) {
        abstract fun copy(): AdViewHolder
        abstract fun bindData(ad: NativeAd)
    }

}
