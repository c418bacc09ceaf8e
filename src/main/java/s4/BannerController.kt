package s4

import android.content.Context
import com.renrofen.ads.data.local.model.ad.Banner

/** Loads and shows the banner of one slot, following the host screen's lifecycle. */
interface BannerController {
    fun onBindAd(context: Context?, ad: Banner)

    fun loadAd()

    fun onRemoveAdButtonClicked()

    fun destroy()
}
