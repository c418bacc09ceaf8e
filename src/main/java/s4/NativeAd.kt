package s4

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.renrofen.ads.data.local.model.ad.TextMeAd

/** A native ad slot, drawn with the layout [layoutRes] by the controller that loads it. */
class NativeAd(
    placement: TextMeAd.Placement,
    position: TextMeAd.Position,
    type: TextMeAd.Type,
    @LayoutRes val layoutRes: Int,
    alias: String? = null
) : TextMeAd(placement, position, type, alias) {

    /** Binds the slot to [controller], which loads its ad into [container]. */
    fun render(context: Context?, controller: NativeController, container: ViewGroup) {
        controller.onBindAd(context, this, container)
    }
}
