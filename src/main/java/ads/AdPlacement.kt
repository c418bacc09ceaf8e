package ads

import com.renrofen.ads.data.local.model.ad.Banner
import com.renrofen.ads.databinding.AdsBannerBinding

/**
 * The banner of a call [screen], at [position], drawn in [adPlacement] (the banner view of the
 * screen's layout); [alias] names the ad unit where the screen has several of that kind.
 */
class AdPlacement @JvmOverloads constructor(
    screen: Ad.Screen,
    position: Ad.Position,
    adViewType: Ad.AdViewType,
    adPlacement: AdsBannerBinding,
    alias: String? = null
) : BannerAd(Banner(screen.placement, position.position, adViewType.type, adPlacement, alias))
