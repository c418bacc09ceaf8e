/*
 * Loads a store-style page for one screen and exposes it through data-bound fields and LiveData.
 * getIntentExtras reads the request from the extras, takes the page from the user's cache or from
 * JSON in the request, and adds the request URL to urlHistory, which getUrl reads. getData fetches
 * from TmlRepository on an IO thread and handles the result on the main thread. A response with a
 * phone number is saved and its deeplink opened; any other response updates the title, colours,
 * header, page data and floating button. setExpandableToolbar builds an offset listener that swaps
 * the title and icon tint as the app bar collapses, and saveState/restoreState carry location,
 * timer and URL history across recreation.
 */
package com.renrofen.textme3.ui.activity.shared.tml

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.data.local.db.DatabaseManager
import com.renrofen.textme3.data.local.db.dao.PhoneNumberDao
import com.renrofen.textme3.data.local.entity.DeepLink
import com.renrofen.textme3.data.local.entity.PhoneNumber
import com.renrofen.textme3.data.local.entity.config.detail.ToolbarConfiguration
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.events.BooleanFlag
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository
import com.renrofen.textme3.data.remote.repository.tml.TmlRepository
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.PhoneNumberApi2
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.ReleaseNumberRequest
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.PhoneNumberLinkResponse
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreButtonsResponse
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse
import com.renrofen.textme3.data.remote.retrofit.store.response.StorePageResponse
import com.renrofen.textme3.data.remote.retrofit.tml.response.TmlDetailsResponse
import com.renrofen.textme3.data.remote.retrofit.tml.request.FullUrlRequest
import com.renrofen.textme3.data.remote.retrofit.tml.request.TMLFragmentRequest
import com.renrofen.textme3.util.AppLogger
import com.renrofen.textme3.util.ThemeUtils
import com.renrofen.textme3.util.color.ColorUtils
import java.util.Arrays
import javax.inject.Inject
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

open class TMLViewModel @Inject constructor(application: Application, val userRepository: SettingsRepository) : AndroidViewModel(application) {

    /**
     * Set by getIntentExtras; its subtitle also serves as the key for the cached page lookup.
     */
    var tmlFragmentRequest: TMLFragmentRequest? = null

    /**
     * Posted true after a phone number from a response has been stored.
     */
    val refreshTokenLiveData = MutableLiveData<Boolean>()

    var backpressRequiredOnResume = false

    var cachedLocation: String = ""

    /**
     * -1 means no value yet; saveState writes it and restoreState reads it back.
     */
    var millisLeft: Long = -1

    /**
     * Read once, on first access; when it is null, no cached page is looked up.
     */
    val user: User? by lazy {
        userRepository.getCurrentUser()
    }

    /**
     * getUrl reads the last entry, and restoreState replaces the whole list.
     */
    var urlHistory: ArrayList<String> = ArrayList()

    var tbarOffsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null

    var collapsableToolbarIsTitleEnabled = ObservableField<Boolean>(false)

    /**
     * The starting colour is read through getColor while the object is being built.
     */
    var collapsableToolbarBackgroundColor = ObservableField<Int>(getColor(R.color.blueOrBlack))

    var contentScrimBackgroundColor = ObservableField<Int>(getColor(R.color.blueOrBlack))

    /**
     * Filled from the response's first layout and shown only while the toolbar is collapsed.
     */
    var pageTitle: String? = " "

    /**
     * Holds a single space while expanded; the offset listener sets pageTitle when the toolbar
     * collapses.
     */
    var collpasableToolbarTitle = ObservableField<String>(" ")

    var configureToolbarButton = MutableLiveData<ToolbarConfiguration>()

    var error = MutableLiveData<Throwable>()

    var page: StorePageResponse? = null

    var pageData = MutableLiveData<StorePageResponse>()

    var footerResponse: StoreButtonsResponse? = null

    var fabResponse: TmlDetailsResponse? = null

    var fabLiveData = MutableLiveData<TmlDetailsResponse>()

    val isLoading = ObservableField<Boolean>(false)

    var fabDetails = ObservableField<TmlDetailsResponse>(TmlDetailsResponse())

    var fabVisibility = ObservableField<Boolean>(false)

    var headerLayout = ObservableField<StoreLayoutResponse>(StoreLayoutResponse())

    var tmlRepo: TmlRepository = TmlRepository()

    var footer = ObservableField<StoreButtonsResponse>(StoreButtonsResponse())

    /**
     * Keeps the last URL getUrl returned, so an emptied history still yields it.
     */
    private var urlToLoad: String = ""

    /**
     * Holds every getData subscription so onCleared can cancel them together.
     */
    private val tmlSubscriptions = rx.subscriptions.CompositeSubscription()

    // Latest URL from the history, or the last one returned when the history is empty
    fun getUrl(): String {
        // With history [a, b], this returns b and stores it; if the history is later empty, b is
        // still returned.
        if (urlHistory.size > 0) urlToLoad = urlHistory.last()
        return urlToLoad
    }

    /**
     * Menu item id mapped to drawable; set by setExpandableToolbar and reused by its offset
     * listener for every tint change.
     */
    var toolbarItems: HashMap<Int, Int>? = null

    var toolbarColor = 0

    var toolbarIconsColor = 0

    var toolbarTitleColor = 0

    /**
     * Read the fragment request from the given extras
     */
    fun getIntentExtras(bundle: Bundle?) {
        // A null bundle or a missing key leaves the request, page and history untouched.
        if (bundle?.get("EXTRA_FRAGMENT_REQUEST") != null) {
            val parcelable = bundle.getParcelable<TMLFragmentRequest>("EXTRA_FRAGMENT_REQUEST")
            tmlFragmentRequest = parcelable

            tmlFragmentRequest?.let {
                setDataFromFragmentRequest(it)
            }
        }
    }

    /**
     * Load the page and the initial URL from the [TMLFragmentRequest]
     */
    private fun setDataFromFragmentRequest(request: TMLFragmentRequest) {
        // Reads the field rather than the parameter; getIntentExtras sets both to the same object
        // before calling.
        val cachedTml = user?.getTMLCache(TextMeUp.getAppContext(), tmlFragmentRequest?.subtitle)
        val cachedPages = StorePageResponse.listFromJson(cachedTml)

        if (!cachedPages.isNullOrEmpty()) {
            // Only the first cached page is used. A null or empty cached list is skipped.
            page = cachedPages[0]
        }

        // page stays null when neither the cache nor the request gives one.
        if (page == null) {
            // Fall back to the page JSON carried by the request
            val storedPage = request.title
            if (storedPage != null) {
                AppLogger.log(3, TAG, storedPage)
                // Malformed JSON is logged and leaves page null instead of throwing.
                try {
                    page = Gson().fromJson(storedPage, StorePageResponse::class.java)
                } catch (e: JsonSyntaxException) {
                    AppLogger.logMessage("StorePageResponse: $storedPage")
                    AppLogger.logException(e)
                }
            }
        }

        val requestUrl = request.url

        if (requestUrl != null) {
            // Becomes the last history entry, so getUrl returns it until newer URLs are added.
            urlHistory.add(requestUrl)
        }
    }

    /**
     * The keys must match those read in restoreState.
     */
    fun saveState(outState: Bundle) {
        outState.putString("location", cachedLocation)
        outState.putLong("millis_left", millisLeft)
        outState.putStringArrayList("url_history", this.urlHistory)

    }

    /**
     * Restore the saved state
     */
    fun restoreState(savedInstanceState: Bundle?) {

        // CHeck if there is a previous state
        if (savedInstanceState != null) {

            // If the key is missing, cachedLocation keeps its current value.
            if (savedInstanceState.getString("location") != null) {
                this.cachedLocation = savedInstanceState.getString("location") as String
            }

            // containsKey is needed because getLong returns 0 for a missing key, which would
            // overwrite the -1 meaning "not set".
            if (savedInstanceState.containsKey("millis_left")) {
                this.millisLeft = savedInstanceState.getLong("millis_left")
            }

            // The restored list replaces the one in memory, so a URL added by getIntentExtras is
            // lost if restore runs afterwards.
            if (savedInstanceState.get("url_history") != null) {
                this.urlHistory = savedInstanceState.getStringArrayList("url_history") as ArrayList<String>
            }

        }
    }

    fun getData(tmlRequest: FullUrlRequest) {

        // Loading is marked on subscribe and cleared in the completion or error callback.
        tmlSubscriptions.add(tmlRepo.getTml(tmlRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(rx.functions.Action0 { isLoading.set(true) }).subscribe(object : rx.Subscriber<PhoneNumberLinkResponse>() {
            override fun onError(t: Throwable?) {
                isLoading.set(false)
                error.value = t
                timber.log.Timber.e("Error while getting TML ${t?.message}")
            }

            override fun onCompleted() {
                isLoading.set(false)
            }

            override fun onNext(response: PhoneNumberLinkResponse?) {
                // A response carrying a phone number skips all page updates, so pageData and the
                // fab stay as they were.
                if (response?.phoneNumber != null) {
                    handlePhoneNumber(response)
                } else {
                    pageTitle = response?.firstLayout?.title
                    // Only a non-null colour is applied; otherwise the previous background stays.
                    response?.firstLayout?.collapseColourValue?.let {
                        collapsableToolbarBackgroundColor.set(it)
                    }
                    headerLayout.set(response?.firstLayout?.header)
                    // Set directly because this callback runs on the main thread; the fab below is
                    // delivered with postValue.
                    pageData.value = response?.firstLayout


                    fabResponse = response?.firstLayout?.fab

                    // Updates fab visibility and the bus flag before observers receive
                    // fabLiveData.
                    setFloatingActionButton()
                    fabLiveData.postValue(fabResponse)
                }
            }
        }))
    }

    fun refreshDataPage(context: Context?) {
        // Only the page with id phone_number_list is refreshed; this checks page from the intent,
        // not data loaded by getData.
        if (page?.id == ID_PHONE_NUMBER_LIST_PAGE) {
            PhoneNumberApi2.getMyPhoneNumberList(ReleaseNumberRequest(context, TextMeUp.getBus()))
        }
    }

    /**
     * Each call posts a BooleanFlag on the bus, even if the visibility has not changed.
     */
    fun setFloatingActionButton() {
        if (fabResponse != null) {
            fabVisibility.set(true)
            TextMeUp.getBus().post(BooleanFlag(true))
            fabDetails.set(fabResponse)
        } else {
            fabVisibility.set(false)
            TextMeUp.getBus().post(BooleanFlag(false))
            fabDetails.set(null)
        }
    }

    /**
     * Updates the details only, with no change to visibility and no bus event.
     */
    fun setFabDetails() {
        if (fabResponse != null) {
            fabDetails.set(fabResponse)
        } else {
            fabDetails.set(null)
        }
    }

    /**
     * Handle phone number result
     */
    private fun handlePhoneNumber(response: PhoneNumberLinkResponse?) {
        if (response == null) {
            return
        }
        val context: Context? = TextMeUp.getAppContext()
        // An existing stored number is updated in place; if none exists, a new one is created,
        // filled and inserted.
        var phoneNumber = PhoneNumber.retrieve(context, response.phoneNumber?.getNumber())

        if (phoneNumber == null) {
            phoneNumber = PhoneNumber()
        }

        phoneNumber.setProperties(response.phoneNumber)
        var phoneNumberDao: PhoneNumberDao? = null
        val manager = DatabaseManager.getInstance(context)

        // If the manager or DAO is missing, the number is not saved, but the token refresh,
        // caching, analytics and deeplink still run.
        if (manager != null) {
            phoneNumberDao = manager.phoneNumberDao

            if (phoneNumberDao != null) {
                phoneNumberDao.insertOrReplace(phoneNumber)
            }
        }

        refreshTokenLiveData.postValue(true)

        // Store the TML for that phone number in local storage (cache)
        User.getShared().saveTMLToCache(context, User.getShared().getTmlCacheKey(phoneNumber.tmlCacheKey), response.phoneNumber?.tmlLayout)
        // Posts a number_success event named by the number's region, with the region as its
        // country parameter.
        TextMeUp.getAnalyticsBus().post(AnalyticsEvent("number_success", ArrayList<String>(Arrays.asList("batch", "number"))).setName(phoneNumber.region).putParam("country", phoneNumber.getRegion()))
        DeepLink.openHelper(context, response.deeplink)
    }


    fun setExpandableToolbar() {
        this.collapsableToolbarIsTitleEnabled.set(true)
        // notifyChange forces bound views to update even if the colour equals the current value.
        this.collapsableToolbarBackgroundColor.set(getColor(R.color.colorBackground))
        this.collapsableToolbarBackgroundColor.notifyChange()

        this.toolbarItems = hashMapOf(R.id.menu_share to R.drawable.ic_share, android.R.id.home to R.drawable.ic_back)

        this.configureToolbarButton.value = ToolbarConfiguration().withToolbarItems(this.toolbarItems)
                .withTintColor(R.color.grayOrLightGray)

        // Only stored here; the view must attach it to its AppBarLayout.
        this.tbarOffsetChangedListener = object : AppBarLayout.OnOffsetChangedListener {

            private var wasCollapsed = false

            // -1 means the range has not been read yet.
            private var totalScrollRange: Int = -1

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {

                // Read the scroll range once, on the first offset change
                if (totalScrollRange == -1) {
                    totalScrollRange = appBarLayout.totalScrollRange
                }

                // With a range of 200, an offset of -200 gives 0, so the toolbar counts as
                // collapsed; at -150 the sum is 50, so it counts as expanded. The collapsed branch
                // posts a new configuration on every offset event, but the expanded branch does so
                // only once, right after a collapse.
                if (totalScrollRange + verticalOffset <= 0) {
                    collpasableToolbarTitle.set(pageTitle)
                    this.wasCollapsed = true
                    configureToolbarButton.value = ToolbarConfiguration().withToolbarItems(toolbarItems)
                            .withTintColor(R.color.white)
                } else if (wasCollapsed) {
                    collpasableToolbarTitle.set(" ")
                    this.wasCollapsed = false
                    configureToolbarButton.value = ToolbarConfiguration().withToolbarItems(toolbarItems)
                            .withTintColor(R.color.grayOrLightGray)
                }
            }
        }
    }

    fun sendAnalytics(layout: StoreLayoutResponse?) {
        if (layout?.analyticsParam != null) {
            // Uses "store_item_clicked" when the layout gives no event name.
            val eventName = if (layout.analyticsEventName != null) layout.analyticsEventName else "store_item_clicked"
            val event = AnalyticsEvent(eventName)
            event.setParams(layout.analyticsParam)
            var eventTitle = layout.identifier
            event.setName(layout.identifier)
            TextMeUp.getAnalyticsBus().post(event)
        }
    }

    fun onFloatingActionButtonClicked(view: View) {
        // With a null fab, sendAnalytics posts nothing and the deeplink gets a null URL.
        sendAnalytics(fabResponse as StoreLayoutResponse?)
        DeepLink.openHelper(view.context, fabResponse?.deeplinkUrl)
    }

    fun setFooter() {
        footer.set(footerResponse)
    }

    fun setToolbarBgColor(color: Int) {
        // A colour of 0 is ignored, so the scrim keeps its current colour.
        if (color == 0) {
            return
        }
        contentScrimBackgroundColor.set(color)
    }

    /**
     * Is dark mode on or not
     */
    fun isDarkModeOn(context: Context): Boolean {
        return ThemeUtils.INSTANCE.isDarkTheme(context)
    }

    /**
     * Post a progress dialog configuration on the bus
     */
    protected open fun configureProgressDialog(configuration: ProgressDialogConfiguration) {
        // Whatever listens on the bus shows or hides the dialog.
        TextMeUp.getBus().post(configuration)
    }

    /**
     * Get Color from resources
     */
    protected open fun getColor(colorId: Int): Int {
        return ColorUtils.getColor(TextMeUp.getAppContext(), colorId)
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels loads still in flight so their callbacks no longer update this model after it is
        // cleared.
        tmlSubscriptions.unsubscribe()
        Log.d(TAG, "onCleared()")
    }

    companion object {
        private val TAG = "TMLViewModel"
        private val ID_PHONE_NUMBER_LIST_PAGE: String = "phone_number_list"
    }


}
