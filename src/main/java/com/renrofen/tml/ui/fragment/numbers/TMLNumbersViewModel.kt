package com.renrofen.tml.ui.fragment.numbers

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.renrofen.ads.data.repository.AdsRepository
import com.renrofen.core.data.local.analytics.model.CoreAnalyticsEvent2
import com.renrofen.store.data.local.manager.StoreManager
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse
import com.renrofen.tml.data.local.model.page.TMLPageResponse
import com.renrofen.tml.data.local.model.page.TMLPagesResponse
import com.renrofen.tml.data.remote.TMLPageLoader
import com.renrofen.tml.ui.fragment.shared.TMLArguments
import events.ClickEvent
import resource.Resource
import timber.log.Timber
import javax.inject.Inject

/**
 * The phone numbers page's state: the arguments it was opened with, the page on screen (given in the
 * arguments or fetched from their url) and whether a refresh was asked for.
 */
class TMLNumbersViewModel @Inject constructor(
    application: Application,
    val storeManager: StoreManager,
    val adsRepository: AdsRepository
) : AndroidViewModel(application) {

    private val pageLoader = TMLPageLoader()

    var tmlArguments: TMLArguments? = null

    var currentPage: TMLPageResponse? = null

    val isLoading = MutableLiveData(false)

    val isRefresh = MutableLiveData(false)

    /** The ad settings of the user the page was opened for. */
    val settings get() = adsRepository.getAdSettings(tmlArguments?.userId)

    fun loadPageDataFromArguments(arguments: Bundle?) {
        tmlArguments = arguments?.getParcelable(TMLNumbersFragment.TML_NUMBERS_ARGUMENTS_KEY)
        currentPage = firstPage(tmlArguments?.pageJson)
    }

    /** The activity sends new arguments (a new page) under the numbers request key: show them. */
    fun onFragmentResultsReceived(requestKey: String, result: Bundle) {
        Timber.d("Numbers result received: $requestKey")
        result.getParcelable<TMLArguments>(TMLNumbersFragment.TML_NUMBERS_ARGUMENTS_KEY)?.let {
            tmlArguments = it
            currentPage = firstPage(it.pageJson)
        }
        isRefresh.value = true
    }

    fun loadPageFromURL(activity: Activity?, url: String): LiveData<Resource<TMLPagesResponse>> =
        pageLoader.load(viewModelScope, url)

    fun getAnalyticsEvent(name: String?, label: String?, domains: List<String>?): CoreAnalyticsEvent2? =
        name?.let { CoreAnalyticsEvent2(it, label, domains) }

    /** The click that the page's floating button stands for. */
    fun getFabClickEvent(fab: TMLLayoutResponse): ClickEvent = ClickEvent(
        area = TMLNumbersFragment.TAG,
        type = ClickEvent.Type.BUTTON_CLICK,
        url = fab.url,
        next = fab.nextUrl,
        deeplink = fab.getDeepLink(),
        analyticsEvent = fab.analyticsEventName,
        identifier = fab.identifier,
        analyticsParam = fab.analyticsParam,
        action = ClickEvent.Action.FAB_CLICK
    )

    private fun firstPage(json: String?): TMLPageResponse? {
        if (json.isNullOrBlank()) return null
        return try {
            Gson().fromJson(json, TMLPagesResponse::class.java)?.pages?.firstOrNull()
        } catch (error: JsonSyntaxException) {
            Timber.e(error, "Numbers page could not be read")
            null
        }
    }
}
