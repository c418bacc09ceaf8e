package com.renrofen.tml.ui.fragment.store

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.renrofen.ads.data.repository.AdsRepository
import com.renrofen.core.data.local.analytics.model.CoreAnalyticsEvent2
import com.renrofen.store.data.local.manager.StoreManager
import com.renrofen.textme3.data.repository.settings.SettingsRepository
import com.renrofen.tml.data.local.model.page.TMLPageResponse
import com.renrofen.tml.ui.fragment.shared.TMLArguments
import timber.log.Timber
import javax.inject.Inject

/**
 * The store screen's state, shared by the store fragment and its tabs (one instance per activity):
 * the arguments it was opened with, the store pages they carry (one per tab) and the selected tab.
 */
class TMLStoreViewModel @Inject constructor(
    application: Application,
    val storeManager: StoreManager,
    val adsRepository: AdsRepository,
    private val settingsRepository: SettingsRepository
) : AndroidViewModel(application) {

    var tmlArguments: TMLArguments? = null

    var storePages: List<TMLPageResponse>? = null

    var currentTabIndex: Int = 0

    /** The page of the selected tab. */
    val currentPage: TMLPageResponse?
        get() = storePages?.getOrNull(currentTabIndex)

    /** Reads the store arguments given to the store fragment and the pages they carry. */
    fun loadStoreDataFromIntent(arguments: Bundle?) {
        val args = arguments?.getParcelable<TMLArguments>(TMLStoreFragment.TML_STORE_ARGUMENTS_KEY) ?: return
        tmlArguments = args
        storePages = parsePages(args.pageJson)
    }

    /** A tab asks for its page; the pages are read from the arguments if the store has not yet. */
    fun loadDataFromIntent(arguments: Bundle?) {
        val index = arguments?.getInt(TMLStoreFragment.TML_STORE_TAB_INDEX_KEY, currentTabIndex) ?: currentTabIndex
        Timber.d("Store tab $index created")
        if (storePages == null) {
            storePages = parsePages(tmlArguments?.pageJson)
        }
    }

    /** The analytics event for a click, or null when the click names none. */
    fun getAnalyticsEvent(name: String?, label: String?, category: String?): CoreAnalyticsEvent2? =
        name?.let { CoreAnalyticsEvent2(it, label, category?.let { domain -> listOf(domain) }) }

    /** After an order, the user's settings (credits, plans) are fetched again. */
    fun refreshUserSettings() {
        settingsRepository.refreshSettings(settingsRepository.userRepository.get())
    }

    private fun parsePages(json: String?): List<TMLPageResponse>? {
        if (json.isNullOrBlank()) return null
        return try {
            Gson().fromJson(json, Array<TMLPageResponse>::class.java)?.toList()
        } catch (error: JsonSyntaxException) {
            Timber.e(error, "Store pages could not be read")
            null
        }
    }
}
