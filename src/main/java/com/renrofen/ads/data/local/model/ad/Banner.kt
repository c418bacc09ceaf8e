package com.renrofen.ads.data.local.model.ad

import android.content.Context
import com.google.android.gms.ads.AdSize
import com.renrofen.ads.databinding.AdsBannerBinding
import s4.BannerController

/** A banner slot, drawn inside [binding]'s root by the controller that loads it. */
class Banner(
    placement: TextMeAd.Placement,
    position: TextMeAd.Position,
    type: TextMeAd.Type,
    val binding: AdsBannerBinding,
    alias: String? = null
) : TextMeAd(placement, position, type, alias) {

    /** Binds the slot to [controller], which then loads its ad. */
    fun loadAd(context: Context?, controller: BannerController) {
        controller.onBindAd(context, this)
    }

    /** The shape of a banner and its size. */
    enum class Type(val adSize: AdSize) {
        ANCHORED_BANNER(AdSize.BANNER),
        MED_RECT_BANNER(AdSize.MEDIUM_RECTANGLE),
        INLINE_BANNER(AdSize.BANNER),
        NATIVE(AdSize.FLUID)
    }
}
