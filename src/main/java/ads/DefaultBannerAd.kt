package ads

import android.view.LayoutInflater
import android.view.ViewGroup
import com.renrofen.ads.data.local.model.ad.Banner
import com.renrofen.ads.databinding.AdsBannerBinding

/**
 * The banner of a screen's [section], at [position], drawn in [binding]; [alias] names the ad unit
 * where the screen has several of that kind.
 */
class DefaultBannerAd @JvmOverloads constructor(
    section: Ad.Section,
    position: Ad.Position,
    viewType: Ad.AdViewType,
    binding: AdsBannerBinding,
    alias: String? = null
) : BannerAd(Banner(section.placement, position.position, viewType.type, binding, alias)) {

    /** A banner drawn in a plain [container] of the screen: the banner layout is put inside it. */
    @JvmOverloads
    constructor(section: Ad.Section, position: Ad.Position, viewType: Ad.AdViewType, container: ViewGroup, alias: String? = null) :
        this(section, position, viewType, AdsBannerBinding.inflate(LayoutInflater.from(container.context), container, true), alias)
}
