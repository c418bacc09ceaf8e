/*
 * Backs the main activity with state and helpers: it remembers which fragment sits on top of a
 * FragmentManager, holds tag lists used for back-press and bottom-bar decisions, and reads or
 * updates the current user's settings, active phone number and avatar. The user is read once from
 * the settings repository when the view model is built and is shared by most helpers. Background
 * work, such as the phone library warm-up and the avatar download, runs in viewModelScope, so it
 * is cancelled with the view model, while the credential check blocks its caller. Survey and
 * analytics calls are passed straight to the injected managers.
 */
package com.renrofen.textme3.ui.activity.main

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.orhanobut.logger.Logger
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.renrofen.freetone.R
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.data.local.db.dao.PhoneNumberDao
import com.renrofen.textme3.data.local.db.DatabaseManager
import com.renrofen.textme3.data.local.entity.PhoneNumber
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.local.events.AnalyticsEvent
import com.renrofen.textme3.data.local.events.TagEvent
import com.renrofen.textme3.data.local.message.MessageDraft
import com.renrofen.textme3.data.local.manager.analytics.CallSurveyManager
import com.renrofen.textme3.data.local.manager.analytics.MixpanelMgr
import com.renrofen.textme3.data.local.manager.analytics.event.CallSurveyEvent
import com.renrofen.textme3.data.local.manager.analytics.event.SurveyEvent
import com.renrofen.textme3.data.local.manager.storage.StorageUtils
import com.renrofen.textme3.data.remote.repository.profile.ProfilePictureRepository
import com.renrofen.textme3.data.remote.repository.settings.SettingsRepository
import com.renrofen.textme3.data.remote.retrofit.messaging.model.MessageRequest
import com.renrofen.textme3.ui.activity.authentication.reversepick.ReversePickNumberFragment
import com.renrofen.textme3.ui.activity.main.contact.AddToGroupContactListFragment
import com.renrofen.textme3.ui.activity.main.contact.ContactsFragment
import com.renrofen.textme3.ui.activity.main.contact.LinkToContactListFragment
import com.renrofen.textme3.ui.activity.main.conversationinfo.ConversationInfoFragment
import com.renrofen.textme3.ui.activity.main.inbox.InboxFragment
import com.renrofen.textme3.ui.activity.main.phone.PhoneNumberListFragment
import com.renrofen.textme3.ui.activity.main.store.oldstore.StoreFragment
import com.renrofen.textme3.ui.activity.shared.PurchasePhoneNumberFragment
import com.renrofen.textme3.ui.activity.shared.tml.TMLFragment
import com.renrofen.textme3.ui.custom.view.drawer.DrawerItem
import com.renrofen.textme3.ui.custom.view.drawer.DrawerItemFactory
import com.renrofen.textme3.util.AppLogger
import com.renrofen.textme3.util.CallSurveyPrefs
import com.renrofen.textme3.util.ThemeUtils
import com.renrofen.textme3.util.auth.AccountUtils
import de.greenrobot.dao.query.QueryBuilder
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class MainViewModel @Inject constructor(
    application: Application,
    val userRepository: SettingsRepository,
    val avatarRepository: ProfilePictureRepository,
    val callSurveyManager : CallSurveyManager,
    val mixpanelManager: MixpanelMgr
    ) : AndroidViewModel(application) {

    var canExecuteFragmentTransactions = true
    /**
     * The reference is taken once at construction; if no user existed then, it stays null for this
     * view model's whole life.
     */
    val user: User? = userRepository.getCurrentUser()
    var refreshSettings = true


    val queuedMessages = androidx.collection.ArrayMap<String, MessageRequest>()

    private var activeFragment: String = ""

    /**
     * Treats the last entry of fm.fragments as the top one; an empty list leaves the previous tag
     * in place, and a top fragment without a tag stores "".
     */
    fun setActiveFragment(fm: FragmentManager) {

        val currentStackCount = fm.fragments.size

        if (currentStackCount > 0) {
            val top = currentStackCount - 1
            val topFrag = fm.fragments[top]

            activeFragment = topFrag.tag ?: ""
        }
    }

    fun getActiveFragment() : String {
        return activeFragment
    }

    /**
     * True only for the two tags named in the companion object; every other tag gives false.
     */
    fun isActiveFragmentInvalid (tag : String) : Boolean {
       return tag == MYSTERY_FRAGMENT || tag == GLIDE_FRAGMENT
    }

    var bottomNavItemList: List<DrawerItem> = ArrayList()
        get() {
            if (field.isEmpty()) {
                field = DrawerItemFactory.bottomNavigationItems(getApplication(), user)
            }
            return field
        }

    /**
     * Membership is by exact tag string, so a fragment added under a different tag is not matched.
     */
    val detailFragmentsThatDontShowMasterOnBackPressed = arrayOf(
        PurchasePhoneNumberFragment.TAG,
        ReversePickNumberFragment.TAG,
        ConversationInfoFragment.TAG,
        LinkToContactListFragment.TAG,
        AddToGroupContactListFragment.TAG
    )


    /**
     * A null bundle keeps the current value, while a bundle without the key sets it back to true.
     */
    fun setRefreshState(bundle: Bundle?) {
        if (bundle != null) {
            refreshSettings =
                bundle.getBoolean(EXTRA_REFRESH_SETTINGS, true)
        }
    }

    fun initializeLibPhoneNumber(){
        // Initialize in background
            viewModelScope.launch(Dispatchers.Default) {
            val phoneUtil = PhoneNumberUtil.getInstance()
            try {
                if(phoneUtil != null){
                    var testNumber = phoneUtil.parse("+14150000000","")
                    Logger.d("google i18n testNumber is Valid: " + phoneUtil.isValidNumber(testNumber))

                    Logger.d("google i18n library is activated")
                }

            } catch (e: NumberParseException) {
                e.printStackTrace()
            }
            catch (e: OutOfMemoryError) {
                System.gc()
                AppLogger.recordException(e)
                AppLogger.logWithTag(Log.ERROR,TAG,"LibPhoneNumberInitializer oom")
            }


        }

    }


    /**
     * Is current user set for account creation
     */
    fun isSignInOrSignUpNeeded(context: Context?) : Boolean {
        var result = false
        // runBlocking blocks the calling thread until the check ends; async inherits runBlocking's
        // context, so the work runs on that same thread and result is set before it is returned.
        runBlocking {
            val def = async { result = AccountUtils.hasNoCredentials(context)  }
            def.await()
        }

        return result

    }

    fun isUserInNoAdsMode(): Boolean {
        // Comparing with true makes a null user or a null flag read as false.
        return this.user?.noAdsEnabled() == true

    }

    fun enableOutboundCalls() {
        // Order: analytics event, persisted preference, in-memory user setting (skipped when user
        // is null), then a UI bus event tagged with TAG.
        TextMeUp.getEventBus().post(AnalyticsEvent("outbound_call").putParam("outbound_call", true))
        val settingsKey = getApplication<Application>().getString(R.string.preferences_key_phone_outbound_enable_disable)
        CallSurveyPrefs.INSTANCE.putBoolean(getApplication(), settingsKey, true)
        user?.settings?.setOutboundCallEnabled(true)

        TextMeUp.getUiBus().post(TagEvent(TAG))
    }

    fun getActivePhoneNumber(context: Context?, user: User?) : PhoneNumber? {
        var mPhoneNumber: PhoneNumber? = null
        try {

            // The user parameter only gates the query; it shadows the property and is not used in
            // the filter.
            if (context != null && user != null) {
                // Get active phone number from the database
                val databaseManager = DatabaseManager.getInstance(context)
                val phoneNumberDao = databaseManager?.phoneNumberDao
                var query: QueryBuilder<PhoneNumber>? = phoneNumberDao?.queryBuilder()
                // Keeps rows with Status 0, sorts them by Order ascending and limits to one, so
                // unique() sees at most one row and returns the lowest-ordered match or null; each
                // ?. turns a missing database, DAO or builder into a null result.
                query = query?.where(
                    PhoneNumberDao.Properties.Status.eq(0),
                    *arrayOf()
                )
                query = query?.orderAsc(*arrayOf(PhoneNumberDao.Properties.Order))
                query = query?.limit(1)

                mPhoneNumber = query?.unique()
            }
        } catch (e : Exception) {
            // Any exception is recorded and null is returned.
            AppLogger.recordException(e)
        }

        return mPhoneNumber
    }

    fun isTimeToKillApp() : Boolean {
        return isTimeToKillApp(java.lang.Long.parseLong("1625171401445"), System.currentTimeMillis(), false)
    }

    @VisibleForTesting
    internal fun isTimeToKillApp(killDateEpoch: Long, nowEpoch: Long, isKillModeEnabled: Boolean) : Boolean {
        var isKillModeEngaged = false
        if (isKillModeEnabled) {
            val daysPassed = getNumberOfDaysPassed(killDateEpoch, nowEpoch)
            if (daysPassed > 30) {
                isKillModeEngaged = true
            }

            val logLevel = if (isKillModeEngaged) Log.WARN else Log.DEBUG
            AppLogger.logWithTag(logLevel, TAG,"Is Killmode Engaged? $isKillModeEngaged, build date : $killDateEpoch, today's date: $nowEpoch, daysPassed: $daysPassed")

        }
        return isKillModeEngaged
    }

    internal fun getNumberOfDaysPassed( buildDateEpoch: Long, todaysDateEpoch: Long): Int {
        // Integer division truncates: a gap of 129,600,000 ms (1.5 days) gives 1, and a nowEpoch
        // earlier than the build date gives a negative count.
        var daysPassed = (todaysDateEpoch - buildDateEpoch) / (1000 * 60 * 60 * 24)
        Log.i(TAG, "getNumberOfDaysPassed() : " + daysPassed)

        return daysPassed.toInt()
    }

    // APP SURVEY CALL
    fun checkCallSurvey(fragmentManager: FragmentManager?) {
        // Passes the application, the user captured at construction (possibly null) and the given
        // FragmentManager; the manager decides whether to show anything.
        callSurveyManager.checkAndShowSurvey(
            getApplication<Application>(),
            user,
            fragmentManager
        )
    }

    fun recordSurveyAnswer(answer : CallSurveyEvent.Rating, reasons: List<CallSurveyEvent.Reason2>, explanation : String) {
        callSurveyManager.submitSurvey(answer, reasons, explanation)
    }

    fun trackSurveyEvent(event : AnalyticsEvent) {
        // The cast throws unless lifecycleEvent is a non-null SurveyEvent, so only events built
        // that way may be passed.
        val mixpanelEvent = event.lifecycleEvent as SurveyEvent
        mixpanelManager.track(mixpanelEvent)
    }

    fun isDontKeepActiviesOn(contentResolver: ContentResolver) : Boolean {
        // Reads the developer option; a missing setting reads as 0, so only an explicit 1 returns
        // true.
        val alwaysFinishActivities = Settings.Global.getInt(
            contentResolver,
            Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0
        )

        return alwaysFinishActivities == 1
    }

    val fragmentsThatShowBottomBar = arrayOf(
        StoreFragment.Companion.getTag(),
        ContactsFragment.tag,
        InboxFragment.LOG_TAG,
        TMLFragment.TAG,
        PhoneNumberListFragment.TAG,
        "AccountFragment"
    )


    fun updateLocalAvatar(context: Context?, user: User?) {

        // Returns before launching, so no coroutine starts without both values.
        if (user == null || context == null)
            return

        // Update local avatar
        viewModelScope.launch(Dispatchers.IO) {
            // Runs on Dispatchers.IO; a null download result means there is nothing to copy.
            val localAvatar = StorageUtils.downloadUrlToTempFile(user.profilePictureUrl)
            val localUserAvatar = user.getOrCreateProfilePictureFile(context)

            val draft = MessageDraft(TAG)

            // The copy happens only when both files exist; the temporary file is then deleted and
            // the user saved.
            if (localAvatar != null && localUserAvatar != null) {
                // Update local file
                StorageUtils.copyFileIfExists(
                    localAvatar,
                    localUserAvatar
                )
                localAvatar.delete()
                user.save(context)

                draft.body = user.profilePictureUrl
                draft.subject = user.getLocalProfilePicturePath(context)

                Log.d(TAG, "Updating avatar.")

            } else if (localAvatar == null) {
                Log.d(TAG, "No avatar available from backend.")
            }

            // The draft is posted in every case, but body and subject are set only when the copy
            // ran, so listeners must handle a draft without them.
            TextMeUp.getUiBus().post(draft)

        }

    }

    fun isDarkThemeOn(context: Context?) : Boolean {
        return ThemeUtils.INSTANCE.isDarkTheme(context)
    }


    companion object {
        /**
         * TAG is also the identifier of the posted MessageDraft and TagEvent, besides being the
         * log tag.
         */
        const val TAG = "MainViewModel"
        const val MYSTERY_FRAGMENT = "SupportLifecycleFragmentImpl"
        const val GLIDE_FRAGMENT = "com.bumptech.glide.manager"

        /**
         * Key read by setRefreshState; when it is absent, refreshing stays enabled.
         */
        const val EXTRA_REFRESH_SETTINGS = "EXTRA_REFRESH_SETTINGS"

        const val EXTRA_OPENED_FROM_CHATHEAD = "EXTRA_OPENED_FROM_CHATHEAD"
        const val EXTRA_OPENED_FROM_CHATHEAD_CONVERSATION_ID = "EXTRA_OPENED_FROM_CHATHEAD_CONVERSATION_ID"
        const val EXTRA_CHATHEAD_DRAFT_TEXT = "EXTRA_CHATHEAD_DRAFT_TEXT"
    }
}
