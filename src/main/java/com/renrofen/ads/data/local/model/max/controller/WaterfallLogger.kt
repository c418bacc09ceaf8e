package com.renrofen.ads.data.local.model.max.controller

import com.applovin.mediation.MaxAdWaterfallInfo

/** Writes a MAX mediation waterfall as text for the log: each network tried, its state and latency. */
object WaterfallLogger {

    fun formatWaterfall(waterfall: MaxAdWaterfallInfo?, adUnitId: String?): String {
        if (waterfall == null) return "no waterfall for $adUnitId"
        val text = StringBuilder("waterfall ${waterfall.name} (${waterfall.testName}) for $adUnitId, ${waterfall.latencyMillis} ms")
        for (response in waterfall.networkResponses) {
            text.append("\n  ").append(response.mediatedNetwork?.name)
                .append(": ").append(response.adLoadState)
                .append(", ").append(response.latencyMillis).append(" ms")
            response.error?.let { text.append(", error ").append(it.code).append(' ').append(it.message) }
        }
        return text.toString()
    }
}
