package s4

import android.app.Activity

/** Loads interstitial ads and shows the loaded one (or the one of the ad unit asked for). */
interface InterstitialController {
    fun load(activity: Activity?, ad: InterstitialAd)

    fun show(activity: Activity?, adUnitId: String?)
}
