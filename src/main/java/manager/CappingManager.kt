package manager

import android.content.Context
import com.renrofen.ads.data.local.model.settings.InterstitialCapSettings

/**
 * Interstitial capping, per ad unit, from the server's settings: at most `capping` shows in any
 * `frequency` minutes, and none within `cooloff` seconds of the last one. Shows are counted when an
 * ad is displayed and remembered across launches, in the app's preferences. A unit without settings
 * is never capped.
 */
class CappingManager(private val capping: Map<String, InterstitialCapSettings>?) {

    /**
     * Whether [adUnitId] is capped now: it has shown `capping` ads in the last `frequency` minutes.
     * [atShow] is for the moment of showing, where the cool-off after the last show applies too (an
     * ad may still be loaded during it).
     */
    fun isCapped(context: Context, adUnitId: String?, atShow: Boolean = false): Boolean {
        if (adUnitId.isNullOrBlank()) return false
        val cap = capping?.get(adUnitId) ?: return false
        val now = System.currentTimeMillis()
        val shows = shows(context, adUnitId)
        if (cap.capping > 0 && shows.count { now - it < cap.frequency * 60_000L } >= cap.capping) return true
        return atShow && cap.cooloff > 0 && shows.isNotEmpty() && now - shows.last() < cap.cooloff * 1000L
    }

    /** Counts a show of [adUnitId] now. */
    fun recordShown(context: Context, adUnitId: String?) {
        if (adUnitId.isNullOrBlank()) return
        val window = (capping?.get(adUnitId)?.frequency ?: 60) * 60_000L
        val now = System.currentTimeMillis()
        val kept = shows(context, adUnitId).filter { now - it < window } + now
        prefs(context).edit().putString(adUnitId, kept.joinToString(",")).apply()
    }

    private fun shows(context: Context, adUnitId: String): List<Long> =
        prefs(context).getString(adUnitId, null)
            ?.split(',')
            ?.mapNotNull { it.toLongOrNull() }
            ?: emptyList()

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    companion object {
        private const val PREFS = "interstitial_capping"
    }
}
