package s4

import com.renrofen.ads.data.local.model.ad.TextMeAd

/** A rewarded video slot: watching the ad to its end earns the user a reward. */
class RewardedAd(
    placement: TextMeAd.Placement,
    position: TextMeAd.Position = TextMeAd.Position.FULLSCREEN,
    type: TextMeAd.Type = TextMeAd.Type.REWARDED,
    alias: String? = null
) : TextMeAd(placement, position, type, alias)
