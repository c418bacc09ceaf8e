package ads

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import s4.NativeAd
import s4.NativeController

/** A native slot of a list ([location]), drawn with [layoutRes] by the controller that loads it. */
class NativeAdSlot(
    location: Ad.Location,
    placement: Ad.Placement,
    viewType: Ad.AdViewType,
    @LayoutRes layoutRes: Int
) {
    val ad = NativeAd(location.placement, placement.position, viewType.type, layoutRes)

    /** Binds the slot to [controller], which loads its ad into [container]. */
    fun load(context: Context?, controller: NativeController, container: ViewGroup) {
        ad.render(context, controller, container)
    }
}
