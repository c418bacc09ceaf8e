package ads

import android.app.Activity
import com.renrofen.ads.data.local.model.ad.TextMeAd
import s4.RewardedAd
import s4.RewardedController

/**
 * A rewarded ad asked from [source], placed [adPlacement], of [viewType]: the slot ([ad]) is bound
 * to a controller on [attach], which then loads and shows it.
 */
class AdRequest(source: Ad.AdSource, adPlacement: Ad.AdPlacement, viewType: Ad.AdViewType) {

    val ad = RewardedAd(source.placement, adPlacement.position, viewType.type)

    private var activity: Activity? = null
    private var controller: RewardedController? = null

    val placement: TextMeAd.Placement get() = ad.placement
    val position: TextMeAd.Position get() = ad.position
    val type: TextMeAd.Type get() = ad.type

    /** The ad unit the slot loads; set it to load a given unit. */
    var adUnitId: String?
        get() = ad.adUnitId
        set(value) {
            ad.adUnitId = value
        }

    /** Binds the slot to [controller], which takes the ad unit from the settings. */
    fun attach(activity: Activity?, controller: RewardedController) {
        this.activity = activity
        this.controller = controller
        controller.onBindAd(activity, ad)
    }

    /** Loads the ad through the controller it was attached to; nothing before [attach]. */
    fun load() {
        controller?.load(activity)
    }
}
