package ads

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
) : BannerAd(Banner(section.placement, position.position, viewType.type, binding, alias))
