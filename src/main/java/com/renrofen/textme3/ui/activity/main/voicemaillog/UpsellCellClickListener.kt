/*
 * Handles a click on the voicemail upsell cell in two independent steps. When the cell carries
 * analytics parameters, it posts an AnalyticsEvent on the analytics bus. The event is built with
 * the cell's event name or "tml_item_clicked", and its name is replaced by the cell's identifier
 * when one is set. Then, when the cell has a deeplink URL, that URL is opened with the holder's
 * item view context, whether or not analytics were sent.
 */
package com.renrofen.textme3.ui.activity.main.voicemaillog

import android.view.View
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.data.local.entity.DeepLink
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse
import com.renrofen.textme3.ui.activity.shared.tml.TMLViewHolder

class UpsellCellClickListener(
    private val cell: StoreLayoutResponse, private val holder: TMLViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {

        val analyticsParam = cell.analyticsParam
        if (analyticsParam != null) {

            // Build the AnalyticsEvent
            val event = AnalyticsEvent(cell.analyticsEventName ?: "tml_item_clicked")

            event.params = analyticsParam

            val identifier = cell.identifier
            if(identifier != null) {
                event.name = identifier
            }

            TextMeUp.getAnalyticsBus().post(event)
        }

        val deeplinkUrl = cell.deeplinkUrl
        if (deeplinkUrl != null) {
            DeepLink.openHelper(holder.itemView.context, deeplinkUrl)
        }
    }


}
