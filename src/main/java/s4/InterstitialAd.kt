package s4

import com.renrofen.ads.data.local.model.ad.TextMeAd

/** A full-screen ad slot shown between screens. */
class InterstitialAd(
    placement: TextMeAd.Placement,
    position: TextMeAd.Position = TextMeAd.Position.FULLSCREEN,
    type: TextMeAd.Type = TextMeAd.Type.INTERSTITIAL,
    alias: String? = null
) : TextMeAd(placement, position, type, alias)
