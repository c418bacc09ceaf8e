/*
 * Shows each related product as a card in a RecyclerView. onCreateViewHolder inflates one item
 * layout into a RelatedProductViewHolder, and onBindViewHolder hands the product at that position
 * to its bind. bind sizes and spaces the card from the list size and its position, fills the
 * title, description and icon, and sets a click that opens the product's deeplink and posts an
 * analytics event. The list is read on every bind and by getItemCount, so after changing it the
 * adapter must be notified for widths and edge margins to be recomputed.
 */
package com.renrofen.textme3.ui.activity.main.store.newstore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.data.local.entity.DeepLink
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.manager.device.DeviceHelper
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse
import com.renrofen.textme3.data.remote.retrofit.store.response.section.ProductResponse
import com.renrofen.textme3.util.ThemeUtils
import com.renrofen.textme3.util.dimen.DimensionUtils

class RelatedProductsAdapter(val relatedProducts: MutableList<ProductResponse>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class RelatedProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The views come from two different R classes; the !! makes holder construction throw if
         * the inflated layout lacks any of them.
         */
        private var titleView: TextView = view.findViewById<TextView>(com.renrofen.textme3.R.id.title)!!

        private var descriptionView: TextView = view.findViewById<TextView>(R.id.description)!!

        private var iconView: ImageView = view.findViewById<ImageView>(com.renrofen.textme3.R.id.icon)!!

        fun bind(itemData: ProductResponse) {
            (itemView as CardView).cardElevation = 0f

            // In dark theme the product's own background color is ignored and the theme surface
            // color is used instead.
            if (ThemeUtils.INSTANCE.isDarkTheme(itemView.context)) {
                (itemView as CardView).setCardBackgroundColor(ResourcesCompat.getColor(itemView.context.resources, R.color.colorSurface, itemView.context.theme))
            } else {
                (itemView as CardView).setCardBackgroundColor(itemData.parseBackgroundColor())
            }
            // The cast holds because RecyclerView.LayoutParams extends MarginLayoutParams.
            val layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
            // These hold dimension resource ids, not pixels; they are converted only when the
            // margins are set below.
            var marginEnd = R.dimen.text_margin_horizontal
            var marginStart = R.dimen.text_margin_horizontal

            // A lone product fills the screen width minus both horizontal margins, e.g. a 1080px
            // screen with 48px margins gives a 984px card.
            if (relatedProducts.size == 1) {
                layoutParams.width = (DeviceHelper.ScreenMetrics.getScreenWidth() - DimensionUtils.dimenToPx(itemView.context, R.dimen.text_margin_horizontal) - DimensionUtils.dimenToPx(itemView.context, R.dimen.text_margin_horizontal)).toInt()

                marginEnd = R.dimen.text_margin_horizontal
            } else {
                // The first card gets the full start margin and the last the full end margin,
                // while every inner edge gets the small margin. With two products, position 1
                // matches the size - 1 branch.
                when (adapterPosition) {
                    0 -> {
                        marginStart = R.dimen.text_margin_horizontal
                        marginEnd = R.dimen.text_margin_horizontal_small
                    }
                    relatedProducts.size - 1 -> {
                        marginStart = R.dimen.text_margin_horizontal_small
                        marginEnd = R.dimen.text_margin_horizontal
                    }
                    else -> {
                        marginStart = R.dimen.text_margin_horizontal_small
                        marginEnd = R.dimen.text_margin_horizontal_small
                    }
                }
                // Card width in dp: screen width minus 64, at most 296
                layoutParams.width = DimensionUtils.dpToPx(minOf(DeviceHelper.ScreenMetrics.getScreenWidthDp() - 16 - 48, 296f).toInt())
            }

            // Only start and end margins change; top and bottom keep the layout's values.
            layoutParams.setMargins(DimensionUtils.dimenToPx(itemView.context, marginStart).toInt(), layoutParams.topMargin,
                    DimensionUtils.dimenToPx(itemView.context, marginEnd).toInt(), layoutParams.bottomMargin)

            // Needed so a recycled view picks up the new width and margins.
            itemView.requestLayout()

            // The casts require non-null title and description; a null would throw here.
            titleView.setStoreTextResponse(itemData.title as StoreTextResponse, null, true)
            descriptionView.setStoreTextResponse(itemData.description as StoreTextResponse)
            itemData.icon?.loadImage(iconView.context, iconView)

            // The listener is replaced on every bind, so a recycled card opens the product it now
            // shows.
            itemView.setOnClickListener {
                DeepLink.openHelper(itemView.context, itemData.deeplink)
                // The event carries the product id as its name and the product's analytics
                // parameters.
                TextMeUp.getBus().post(AnalyticsEvent("recommended_offer_clicked").setName(itemData.id).setParams(itemData.analyticsParam))
            }

        }
    }

    /**
     * The cast holds because createItemView is the only source of holders.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindItem(holder as RelatedProductViewHolder, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = createItemView(parent, viewType)

    fun bindItem(holder: RelatedProductViewHolder, position: Int) {
        holder.bind(relatedProducts[position])
    }

    /**
     * viewType is ignored, since every item uses the same layout; attachToRoot is false so
     * RecyclerView adds the view itself.
     */
    fun createItemView(parent: ViewGroup, viewType: Int): RelatedProductViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.fragment_inapp_product_detail_related_product_item, parent, false)
        return RelatedProductViewHolder(v)
    }

    override fun getItemCount(): Int {
        return relatedProducts.size
    }
}
