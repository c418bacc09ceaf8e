package manager

import com.renrofen.ads.data.local.model.AdSettings

/**
 * The per ad unit settings that the server sends (keyed by ad unit id): whether a unit reloads
 * after its ad is hidden, and after how many seconds a shown native or banner unit reloads.
 */
class AdSettingsManager(private val settingsByAdUnit: Map<String, AdSettings>?) {

    /** The ad view that this manager's settings apply to, once created. */
    var attachedView: Any? = null
        private set

    fun getAdSettings(adUnitId: String?): AdSettings? = adUnitId?.let { settingsByAdUnit?.get(it) }

    /** Seconds after which the unit reloads; 0 for no reload. */
    fun getReloadInterval(adUnitId: String?): Int = getAdSettings(adUnitId)?.reloadTimeout ?: 0

    fun shouldReloadAfterHidden(adUnitId: String?): Boolean = getAdSettings(adUnitId)?.reloadAfterAdHiddenEnabled ?: false

    fun attach(view: Any?) {
        attachedView = view
    }
}
