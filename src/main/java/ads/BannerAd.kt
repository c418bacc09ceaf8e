package ads

import android.content.Context
import com.renrofen.ads.data.local.model.ad.Banner
import s4.BannerController

/** A banner slot of a screen: the [banner] the controllers load, bound to one of them on attach. */
abstract class BannerAd(val banner: Banner) {

    /** Binds the slot to [controller], which then loads its ad into the slot's view. */
    fun attach(context: Context?, controller: BannerController) {
        banner.loadAd(context, controller)
    }

    /** Same as [attach]: the name the TML cards use. */
    fun loadAd(context: Context?, controller: BannerController) {
        attach(context, controller)
    }

    /** Sets the ad unit the slot loads (a card can carry its own). */
    fun setAdUnitId(adUnitId: String?) {
        banner.adUnitId = adUnitId
    }
}
