package q4

import android.app.Activity

/** An offer network's placements (offerwall, rewarded video): load one by name, then show it. */
interface PlacementProvider {
    fun loadPlacement(activity: Activity?, name: String?)

    fun showPlacement(activity: Activity?, name: String?)
}
