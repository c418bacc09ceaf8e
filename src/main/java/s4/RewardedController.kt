package s4

import android.app.Activity

/** Loads and shows the rewarded video of the slot it is bound to. */
interface RewardedController {
    fun onBindAd(activity: Activity?, ad: RewardedAd)

    fun load(activity: Activity?)

    fun show(activity: Activity?)
}
