package ads

import com.renrofen.ads.data.local.model.ad.Banner
import com.renrofen.ads.databinding.AdsBannerBinding

/**
 * The banner of a TML card ([source]), placed [placement] among the cards and drawn in [binding];
 * [alias] names the ad unit where the card has several of that kind.
 */
class AdBanner @JvmOverloads constructor(
    source: Ad.Source,
    placement: Ad.Placement,
    viewType: Ad.AdViewType,
    binding: AdsBannerBinding,
    alias: String? = null
) : BannerAd(Banner(source.placement, placement.position, viewType.type, binding, alias))
