package com.renrofen.tml.ui.fragment.generic

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.renrofen.ads.data.repository.AdsRepository
import com.renrofen.core.data.local.analytics.model.CoreAnalyticsEvent2
import com.renrofen.store.data.local.manager.StoreManager
import com.renrofen.tml.data.local.model.page.TMLPageResponse
import com.renrofen.tml.data.local.model.page.TMLPagesResponse
import com.renrofen.tml.data.remote.TMLPageLoader
import com.renrofen.tml.data.remote.api.model.TMLPhoneNumberResponse
import com.renrofen.tml.ui.adapter.TMLAdapter2
import com.renrofen.tml.ui.fragment.shared.TMLArguments
import com.renrofen.tml.ui.fragment.shared.history.TMLHistoryEntry
import events.TextQueryEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import resource.Resource
import timber.log.Timber
import javax.inject.Inject

/**
 * The state of a generic server-described (TML) page flow: the arguments it was opened with, the
 * pages visited so far (the last one is on screen), the url being fetched and the store orders made
 * from the pages.
 */
class TMLGenericViewModel @Inject constructor(
    application: Application,
    val storeManager: StoreManager,
    val adsRepository: AdsRepository
) : AndroidViewModel(application) {

    private val pageLoader = TMLPageLoader()

    private val history = ArrayList<TMLHistoryEntry>()

    private var pageInitialized = false

    private var requesting = false

    /** The url that the next request fetches (and that the page it brings is remembered under). */
    private var urlToLoad: String? = null

    var tmlArguments: TMLArguments? = null

    val isLoading = MutableLiveData(false)

    /** A url to go on to ("pop_back_stack" closes the flow); "" once handled. */
    val nextURLLiveData = MutableLiveData<String?>()

    /** A deep link to hand to the opening screen; "" once handled. */
    val nextDeeplinkLiveData = MutableLiveData<String?>()

    val isRefreshRequested = MutableLiveData(false)

    /** The page on screen: the last one visited. */
    val currentPage: TMLPageResponse?
        get() = history.lastOrNull()?.page

    /** The ad settings of the user the flow was opened for. */
    val settings get() = adsRepository.getAdSettings(tmlArguments?.userId)

    fun loadDataFromArguments(arguments: Bundle?) {
        tmlArguments = arguments?.getParcelable(TMLGenericFragment.TML_GENERIC_ARGUMENTS_KEY)
    }

    fun saveState(outState: Bundle) {
        outState.putParcelable(TMLGenericFragment.TML_GENERIC_ARGUMENTS_KEY, tmlArguments)
        outState.putParcelableArrayList(HISTORY_KEY, ArrayList(history))
        outState.putBoolean(PAGE_INITIALIZED_KEY, pageInitialized)
    }

    fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState ?: return
        tmlArguments = savedInstanceState.getParcelable(TMLGenericFragment.TML_GENERIC_ARGUMENTS_KEY)
        history.clear()
        savedInstanceState.getParcelableArrayList<TMLHistoryEntry>(HISTORY_KEY)?.let { history.addAll(it) }
        pageInitialized = savedInstanceState.getBoolean(PAGE_INITIALIZED_KEY, false)
    }

    /** A flow opened with a page itself (and no url) shows that page: a mocked page for tests. */
    fun isTestMode(): Boolean = tmlArguments?.url.isNullOrBlank() && !tmlArguments?.pageJson.isNullOrBlank()

    fun loadMockPage(): TMLPageResponse? {
        val json = tmlArguments?.pageJson
        if (json.isNullOrBlank()) return null
        return try {
            Gson().fromJson(json, TMLPagesResponse::class.java)?.pages?.firstOrNull()
        } catch (error: JsonSyntaxException) {
            Timber.e(error, "TML page could not be read")
            null
        }
    }

    /** Flows opened without a user start at once; the others wait for the store's inventory. */
    fun isNotAuthenticated(): Boolean = tmlArguments?.user == null

    fun isPageInitialized(): Boolean = pageInitialized

    fun setPageInitialized(initialized: Boolean) {
        pageInitialized = initialized
    }

    fun isPageReady(): Boolean = currentPage != null

    fun isRequesting(): Boolean = requesting

    fun setRequesting(isRequesting: Boolean) {
        requesting = isRequesting
    }

    fun updateHistory(page: TMLPageResponse?) {
        page ?: return
        history.add(TMLHistoryEntry(url = urlToLoad, page = page))
    }

    fun peekHistory(): TMLHistoryEntry? = history.lastOrNull()

    fun historySize(): Int = history.size

    fun isHistoryAvailable(): Boolean = history.size > 1

    /** Steps back one page; false when no page is left to show. */
    fun loadPreviousPage(): Boolean {
        if (history.isNotEmpty()) history.removeAt(history.size - 1)
        return history.isNotEmpty()
    }

    fun clearHistory() {
        history.clear()
        pageInitialized = false
    }

    fun isDuplicate(url: String?): Boolean = requesting && url == urlToLoad

    fun isPopBackStack(url: String?): Boolean = url == POP_BACK_STACK

    /**
     * Readies [url] for loading. A url asking for the device's location (a {location} part) is
     * only ready once the location permission is granted; the screen then asks its host for it.
     */
    fun prepareURL(activity: Activity?, url: String?): LiveData<Boolean> {
        val needsLocation = url?.contains(LOCATION_PLACEHOLDER) == true
        val granted = activity?.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
            android.content.pm.PackageManager.PERMISSION_GRANTED
        val ready = !url.isNullOrBlank() && (!needsLocation || granted)
        if (ready) urlToLoad = url
        return MutableLiveData(ready)
    }

    fun loadPageFromURL(): LiveData<Resource<TMLPagesResponse>>? =
        urlToLoad?.let { pageLoader.load(viewModelScope, it) }

    fun getPhoneNumberBundle(phoneNumber: TMLPhoneNumberResponse): Bundle =
        bundleOf(PHONE_NUMBER_KEY to phoneNumber)

    fun getToolbarDeeplinkResult(): Bundle =
        bundleOf(DEEPLINK_KEY to currentPage?.toolbarLayout?.getDeepLink())

    fun getAnalyticsEvent(name: String?, category: String? = null, action: String? = null): CoreAnalyticsEvent2? =
        name?.let { CoreAnalyticsEvent2(it, action, category?.let { domain -> listOf(domain) }) }

    fun isOptionsMenuEnabled(): Boolean = tmlArguments?.hasOptionsMenu == true

    fun isBackButtonEnabled(): Boolean = tmlArguments?.enableBackButton ?: true

    /** Links of the app's own scheme (not web pages) leave the web view for the app. */
    fun shouldOverrideUrlLoading(url: String?): Boolean {
        val scheme = url?.let { Uri.parse(it).scheme } ?: return false
        return !scheme.equals("http", true) && !scheme.equals("https", true)
    }

    fun getFormattedDeepLink(url: String?): String? = url?.takeIf { shouldOverrideUrlLoading(it) }

    /** Counts [duration] seconds down: "m:ss" each second, then "finished". */
    fun startTimer(duration: Int): LiveData<String>? {
        if (duration <= 0) return null
        val remaining = MutableLiveData<String>()
        viewModelScope.launch {
            for (seconds in duration downTo 1) {
                remaining.value = String.format("%d:%02d", seconds / 60, seconds % 60)
                delay(1000L)
            }
            remaining.value = "finished"
        }
        return remaining
    }

    fun onTextQuery(event: TextQueryEvent, adapter: TMLAdapter2?) {
        adapter?.filter?.filter(event.query)
    }

    fun onOrderPaid(event: Any?) {
        Timber.d("TML order paid: $event")
        isLoading.value = true
    }

    /** After a completed order the page is fetched again, so it shows what was bought. */
    fun onOrderComplete(event: Any?) {
        Timber.d("TML order complete: $event")
        isLoading.value = false
        nextURLLiveData.value = peekHistory()?.url ?: tmlArguments?.url
    }

    fun onOrderFailed(event: Any?) {
        Timber.d("TML order failed: $event")
        isLoading.value = false
    }

    /** A result from the opening screen (a granted location, a refresh) reloads the page. */
    fun onFragmentResultsReceived(requestKey: String, result: Bundle) {
        Timber.d("TML result received: $requestKey")
        result.getString(DEEPLINK_KEY)?.let { nextDeeplinkLiveData.value = it }
        isRefreshRequested.value = true
    }

    companion object {
        const val POP_BACK_STACK = "pop_back_stack"
        const val PHONE_NUMBER_KEY = "phone_number_key"
        const val DEEPLINK_KEY = "deeplink_key"
        private const val LOCATION_PLACEHOLDER = "{location}"
        private const val HISTORY_KEY = "tml_history_key"
        private const val PAGE_INITIALIZED_KEY = "tml_page_initialized_key"
    }
}
