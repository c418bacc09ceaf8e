/*
 * Keeps the signed-in user in the local database and in memory, and refreshes it from the server.
 * Reads go through getLocalUser, which queries the user table, caches the first row in cachedUser
 * and deletes any extra rows. getUserLiveData and getUserProfile fall back to getRemoteUser, whose
 * callback saves the profile response and posts a Resource into the single shared userLiveData.
 * Each save path ends in notifyUpdate, which sets cachedUser, posts to the user LiveData and sends
 * a UserUpdateEvent on the bus. getUserProfile must set the isStartup and isSignUp fields before
 * the remote call, because the callback is built from them.
 */
package com.renrofen.textme3.data.repository.user

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.material.textfield.TextInputEditText
import com.renrofen.textme3.data.local.entity.auth.AuthenticationToken
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.core.data.local.storage.AvatarStorage
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError
import com.renrofen.textme3.data.remote.retrofit.core.response.base.UserProfileResponse
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.db.Database
import com.renrofen.textme3.data.local.db.dao.PhoneNumberDao
import com.renrofen.textme3.data.local.db.dao.UserDao
import com.renrofen.textme3.data.local.entity.Contact
import com.renrofen.textme3.data.local.entity.PhoneNumber
import com.renrofen.textme3.data.local.entity.form.Validation
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration
import com.renrofen.textme3.data.local.events.ProfileUtilEvent
import com.renrofen.textme3.data.local.event.navigation.UserUpdateEvent
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager
import com.renrofen.textme3.data.remote.retrofit.authentication.AuthenticationApiService
import com.renrofen.textme3.data.remote.retrofit.authentication.request.CheckFieldRequest
import com.renrofen.textme3.data.remote.retrofit.authentication.response.CheckFieldResponse
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService
import com.renrofen.textme3.data.remote.retrofit.core.request.GetUserProfileRequest
import com.renrofen.textme3.data.repository.TMRepository
import com.renrofen.textme3.data.repository.conversation.ConversationRepository
import com.renrofen.textme3.data.repository.phone.PhoneNumberRepository
import com.renrofen.textme3.ui.activity.splash.SplashViewModel
import com.renrofen.textme3.ui.custom.widget.chathead.CloseChatHeadsEvent
import com.renrofen.textme3.util.auth.TokenUtils
import com.renrofen.tml.data.remote.api.model.TMLPhoneNumberResponse
import io.presage.R
import java.io.File
import java.util.Locale
import javax.inject.Inject
import logging.Logger
import session.SessionTracker
import com.renrofen.textme3.data.remote.retrofit.callback.ApiCallback
import timber.log.Timber
import resource.Resource

/**
 * Repository for the logged-in user.
 */
open class UserRepository @Inject constructor(val context: Context, val phoneNumberRepository: PhoneNumberRepository) :
    TMRepository {

    companion object {
        private const val TAG = "UserRepository"
    }

    /**
     * Get a LiveData object which you can observe for User changes
     */
    private val userMutable = MutableLiveData<User>()
    /**
     * Read-only view of userMutable. replace, clearCached and notifyUpdate fill it with postValue,
     * so observers get the new value later on the main thread, not during the call.
     */
    val user: LiveData<User>
        get() = userMutable

    /**
     * One instance is shared by every request: getRemoteUser, getUserLiveData and getUserProfile
     * all return it, so a later result replaces an earlier one for all observers.
     */
    private val userLiveData = MutableLiveData<Resource<User>>()
    /**
     * In-memory copy of the stored user. getLocalUser, notifyUpdate and the profile callback set
     * it, and clearCached and onCleared reset it to null. While it is non-null, getUserLiveData
     * answers from it without a database read.
     */
    private var cachedUser: User? = null
    var cachedPhoneNumberList: String? = null
    /**
     * Only onCleared writes it in this class, setting it back to false; outside code can read it
     * but not set it.
     */
    var useCertificatePinning: Boolean = false
        private set

    /**
     * getUserProfile copies isStartup and isSignUp from its arguments, and getRemoteUser hands the
     * current values to each new callback. onCleared resets isSignUp but not isStartup.
     */
    private var isSignUp = false
    private var isStartup = false
    /**
     * Read and cleared by the startup failure branch, which retries getRemoteUser once while this
     * is true.
     */
    private var isRetryEnabled = false

    init {
        Timber.i("initialized...")
    }



    /**
     * Verify that the user has a phone number only if a global phone number has been set.
     */
    private fun assertPhoneNumber(context: Context) {

        get()?.textmeNumber?.let {

            // Looks for a stored phone number equal to the user's textmeNumber. The enclosing let
            // runs only when get() yields a non-null textmeNumber.
            val phoneNumbers = Database.getShared(context)?.phoneNumberDao
                ?.queryBuilder()
                ?.where(PhoneNumberDao.Properties.Number.eq(get()?.textmeNumber))
                ?.list()

            // A null result means there is no database or dao, so nothing is inserted. Only an
            // empty result adds the number, labelled with the app name string, so repeated calls
            // don't add it twice.
            if (phoneNumbers != null && phoneNumbers.isEmpty()) {

                val phoneNumber = PhoneNumber()
                phoneNumber.setNumber(get()?.textmeNumber)
                phoneNumber.setLabel(context.getString(R.string.app_name))

                Database.getShared(context)?.phoneNumberDao?.insertOrReplace(phoneNumber)
            }
        }
    }

    /**
     * The query has no where clause, so every row in the user table counts as the logged-in user.
     * One row is cached. With more rows the first is cached and the rest are deleted; for example,
     * three rows keep users[0] and delete users[1] and users[2]. With no rows, or no database,
     * cachedUser keeps its previous value, and that value is returned.
     */
    private fun getLocalUser(): User? {
        Timber.i("getLocalUser")
        if (getDao() != null) {

            getDao()?.queryBuilder()?.let { queryObject ->

                queryObject.run {

                    list()?.let { users ->
                        "${users.size} User(s) found in database"
                        if (users.size == 1) {

                            cachedUser = users[0]

                        } else if (users.size > 1) {

                            cachedUser = users[0]

                            Log.e("UserRepository", "multiple user marked as loggedIn")

                            for (i in 1 until users.size) {
                                Log.e("UserRepository", "Delete ${users.size - 1} user(s) marked as loggedIn")
                                getDao()?.delete(users[i])
                            }
                        }
                    }

                }
            }
        }
        return cachedUser
    }


    /**
     * Fetched from Database.getShared on every call instead of held in a field. It is null when no
     * shared database or dao is available.
     */
    private fun getDao(): UserDao? {
        return Database.getShared(context)?.userDao
    }

    private fun getExtractedToken(token: String?): AuthenticationToken? {
        return TokenUtils.parseToken(token)
    }

    private fun getPeekedToken(): String? {
        return AuthenticationManager.peekAuthToken(context)
    }

    /**
     * Sends the profile request and returns userLiveData at once; the callback posts the outcome
     * into it later. The user id comes from the parsed token, and -1 is sent when parsing gives no
     * token or no id.
     */
    private fun getRemoteUser(token: String?): LiveData<Resource<User>> {
        Timber.i("getRemoteUser")

        val authToken = getExtractedToken(token)

        // The callback takes the current isStartup and isSignUp fields. Calls from getUserLiveData
        // and the retry therefore reuse whatever getUserProfile stored last.
        GetUserProfileRequest(
            context,
            TextMe.getBus(),
            authToken?.userId ?: -1L,
            getUserProfileCallback(token, isStartup, isSignUp)
        ).run {

            CoreApiService.getUserProfile(this)
        }

        return userLiveData
    }

    /**
     * isSignUp is only logged here; no branch in the callback reads it.
     */
    private fun getUserProfileCallback(
        token: String?,
        isStartup: Boolean = false,
        isSignUp: Boolean = false
    ): CoreApiCallback<UserProfileResponse> {

        Timber.d("getUserProfileCallback: isStartup: $isStartup, isSignUp: $isSignUp")

        // A blank token is only logged, and the request is still built and sent.
        if (token.isNullOrBlank()) {
            Logger.LOGGER.log(Log.ERROR, TAG, "auth token for UserProfileResponse is null or blank.")
        }

        return object : CoreApiCallback<UserProfileResponse> {

            /**
             * Outside startup, a failure does nothing beyond this warning: userLiveData keeps its
             * old value and observers see no error.
             */
            override fun onFailure(error: ApiError?) {

                Logger.LOGGER.log(Log.WARN, TAG, "UserProfileResponse failed. Is retry enabled: $isRetryEnabled")

                if (isStartup) {

                    if (isRetryEnabled) {

                        // Cleared before retrying, so if the retry also fails it falls through to
                        // the error branch instead of retrying again.
                        isRetryEnabled = false
                        getRemoteUser(token)

                    } else {

                        val reason = error?.reason ?: "Failed user profile request"

                        // The failure event goes out on the bus before the error kind is checked.
                        // Its status is -1 when the error or its status is null.
                        TextMe.getBus().post(
                            ProfileUtilEvent(
                                false,
                                error?.status ?: -1,
                                reason
                            )
                        )

                        when (error?.kind) {
                            // An HTTP error with a null status posts nothing to userLiveData. For
                            // example, 503 posts SERVER_ERROR, while 404 posts a general error
                            // carrying the reason.
                            ApiError.ErrorKind.HTTP -> {

                                // Statuses of 500 and above post a server error; other HTTP
                                // failures post a general error to userLiveData.
                                error?.status?.let { statusCode ->

                                    if (statusCode >= 500) {
                                        Logger.LOGGER.warn("Error Code >= 500 occurred in ProfileUtil")
                                        userLiveData.postValue(
                                            Resource.error(
                                                null,
                                                "Server error",
                                                Resource.ErrorType.SERVER_ERROR
                                            )
                                        )
                                    } else {
                                        userLiveData.postValue(Resource.error(null, reason))
                                    }
                                }
                            }
                            // The error is posted first. SessionTracker.markOffline runs only if a
                            // local user exists, and it receives false, because this branch is
                            // reached only when isStartup is true.
                            ApiError.ErrorKind.NETWORK -> {
                                userLiveData.postValue(
                                    Resource.error(
                                        null,
                                        "Network failure",
                                        Resource.ErrorType.NO_NETWORK
                                    )
                                )
                                getLocalUser()?.let {
                                    SessionTracker.markOffline(!isStartup)
                                }

                            }
                            else -> {

                                // This branch also catches a null error, since error?.kind is then
                                // null. Only status 400 posts a Resource; every other case here is
                                // reported but leaves userLiveData unchanged.
                                if (error?.status == 400) {

                                    userLiveData.postValue(
                                        Resource.error(
                                            null,
                                            "Bad request",
                                            Resource.ErrorType.INVALID_REQUEST
                                        )
                                    )
                                }

                                Logger.LOGGER.report(
                                    "Unhandled error code: " + error?.kind,
                                    true
                                )
                            }
                        }
                    }
                }
            }

            override fun onSuccess(response: UserProfileResponse?) {

                Timber.d("onSuccess")
                if (response is UserProfileResponse) {

                    // Set before saving, so convert copies isLoggedIn = true into the stored User.
                    response.isLoggedIn = true;
                    // save(profile) returns the row read back by id, so cachedUser is null if that
                    // lookup finds nothing.
                    cachedUser = save(response)

                    if (isStartup) {

                        try {
                            // Wrapped in try so that a tracker exception is only logged, and the
                            // success event and LiveData post below still happen.
                            SessionTracker.startSession(
                                cachedUser,
                                !isStartup
                            )

                        } catch (e: Exception) {
                            Logger.LOGGER.logException(e)
                        }


                        TextMe.getBus().post(
                            ProfileUtilEvent(
                                true,
                                200,
                                null
                            )
                        )

                        // A missing row after save becomes an error Resource instead of a success
                        // carrying null.
                        if (cachedUser == null) {

                            userLiveData.postValue(Resource.error(null, "Null User"))

                        } else {

                            userLiveData.postValue(Resource.success(cachedUser))
                        }

                    } else {

                        // Outside startup no Resource is posted; only the progress dialog tagged
                        // with TAG is dismissed. Observers of userLiveData therefore get no new
                        // value from this request.
                        TextMe.getBus().post(
                            ProgressDialogConfiguration(
                                TAG
                            ).dismiss()
                        )
                    }

                } else {

                    // A null response counts as success at the transport level, but nothing is
                    // saved or posted.
                    Logger.LOGGER.log(Log.ERROR, TAG, "UserProfileResponse = 200, but callbackobject was null")
                }
            }

        }
    }

    /**
     * Always reads the database through getLocalUser, so each call runs a query. When the table is
     * empty it returns the previous cachedUser.
     */
    fun get(): User? {
        return getLocalUser()
    }

    /**
     * Finds or creates a contact for the current username, using an empty string when there is no
     * user. The user's id is stored as a string in remoteId, or null with no user. Returns null
     * when the database or contacts dao is missing.
     */
    open fun getContact(context: Context? = this.context): Contact? {
        Database.getShared(context)?.let { daoManager ->

            daoManager.contactsDao?.let { dao ->

                return (Contact.getOrCreateByUsername(dao, get()?.username ?: "")).run {
                    this.remoteId = get()?.id?.toString()
                    dao.insertOrReplace(this)
                    this
                }
            }
        }


        return null
    }


    /**
     * The context argument is not used. This re-saves whatever get() returns, and it calls the
     * callback even when there was no user to save.
     */
    open fun save(context: Context?, callback: ConversationRepository.DatabaseCallback? = null) {
        save(get())
        callback?.onSaveComplete()
    }

    /**
     * Writes the user and posts it to userMutable; notifyUpdate then posts it again and sets
     * cachedUser. The context argument is not used.
     */
    open fun replace(user: User?, context: Context) {

        getDao()?.insertOrReplace(user)

        userMutable.postValue(user)

        notifyUpdate(user)

    }

    /**
     * Writes in stages. update stores a converted user, extra rows for the same id are deleted,
     * the converted user is written again, and the row is read back by id with unique(). A null
     * profile returns null without writing anything.
     */
    private fun save(profile: UserProfileResponse? = null, callback: ConversationRepository.DatabaseCallback? = null): User? {
        Timber.i("saving user profile as User object.")
        if (profile == null) {
            Logger.LOGGER.log(
                Log.ERROR,
                TAG,
                "Database save failed: UserProfileResponse cannot be null"
            )
            return null
        }

        Logger.LOGGER.log(Log.INFO, TAG, "saving $profile")

        update(profile)

        val users = Database.getShared(context)?.userDao
            ?.queryBuilder()
            ?.where(UserDao.Properties.Id.eq(profile.userId.toLong()))
            ?.list()

        if (users != null && !users.isEmpty()) {

            // Keeps users[0] and deletes the rest. With one match the loop body never runs.
            for (i in 1 until users.size) {
                Database.getShared(context)?.userDao?.delete(users[i])
            }
        }

        val user = convert(profile)

        Database.getShared(context)?.userDao?.insertOrReplace(user).run {
            Timber.d("User Table Row ID: $this")
        }

        // unique() expects at most one row for this id, and the deletes above leave at most one.
        val toReturn = Database.getShared(context)?.userDao
            ?.queryBuilder()
            ?.where(UserDao.Properties.Id.eq(profile.userId.toLong()))
            ?.unique()

        // Runs after the insert so get() sees the new textmeNumber.
        assertPhoneNumber(context)
        // Both calls run after the write, so get() and savePhoneNumbers see the new user; toReturn
        // may be null here.
        savePhoneNumbers(toReturn, profile.phoneNumbers)

        return toReturn
    }

    /**
     * Hands the work to PhoneNumberRepository. The user may be null when the read-back in save
     * found no row.
     */
    fun savePhoneNumbers(user: User?, phoneNumbers: List<TMLPhoneNumberResponse>) {
        phoneNumberRepository.savePhoneNumbers(user, phoneNumbers)
    }

    /**
     * Save your user object in place, does not create a duplicate User object with different id.
     */
    fun save(user: User?) {

        // A non-null user is written with insertOrReplace, which overwrites the row with the same
        // key; notifyUpdate then caches it and notifies observers. A null user is only logged.
        user?.let {
            val entryId = getDao()?.insertOrReplace(it)
            Timber.w("User row id: $entryId")
            notifyUpdate(it)
        } ?: run {
            Timber.e("Failed to save user: User object is null.")
        }

    }

    /**
     * Convert a ProfileResponse in TextMe's API to an ORM User object.
     */
    private fun convert(profile: UserProfileResponse): User {

        // Arguments must follow the User constructor's order. Age goes in as 0 and the last two
        // slots as null.
        val user = User(
            profile.userId.toLong(),
            profile.username,
            profile.firstname,
            profile.lastname,
            profile.email,
            profile.textMeNumber,
            profile.phoneNumber,
            profile.credits,
            profile.profilePictureUrl,
            profile.country,
            profile.isSocialSignup,
            profile.isCanHaveTextMeNumber,
            profile.isLoggedIn,
            0 /**age**/,
            profile.birthDate,
            profile.gender,
            profile.emailIsVerified(),
            null,
            null
        )

        // Replaces the 0 passed above with whatever getAge returns for the new object.
        user.setAge(user.getAge())

        return user
    }

    /**
     * Saves the user built from the given profile.
     */
    private fun update(response: UserProfileResponse) {

        Timber.d("Updating User from UserProfileResponse")

        // Saves through the public save(User), so notifyUpdate fires here as well, before the
        // caller writes the user again.
        save(convert(response))

    }

    fun clearCached() {
        cachedUser = null
        // Observers of user receive null; the stored database row is left untouched.
        userMutable.postValue(null)
    }

    /**
     * Builds "<avatar dir>/<user id>.jpg". context must be non-null, because the !! throws
     * otherwise. With no user, %d is given null and the formatter writes "null", which gives
     * "<dir>/null.jpg".
     */
    open fun getLocalProfilePicturePath(context: Context?): String? {
        return String.format(
            Locale.getDefault(),
            "%s/%d.jpg",
            AvatarStorage.getAvatarDirectoryPath(context!!),
            get()?.id
        )
    }

    /**
     * Returns the file at the user's local profile picture path.
     *
     * @return avatar File
     */
    open fun getProfilePictureFile(context: Context?): File? {
        // The File object is created whether or not an image exists at that path.
        return File(getLocalProfilePicturePath(context))
    }

    /**
     * When the outer call succeeds, the profile is fetched with the given token. A failure is only
     * logged and userLiveData is not touched.
     */
    fun getUserApiCallback(token: String?): ApiCallback<Any> {
        Timber.i("getUserApiCallback")
        return object : ApiCallback<Any> {
            override fun onSuccess(response: Any?) {
                Timber.d("override callback: onSuccess")
                getRemoteUser(token)
            }

            override fun onFailure(error: ApiError?) {
                Timber.e("override callback: onFailure")
            }

        }
    }

    /**
     * Checks in order. skipCache goes straight to the server. Otherwise a non-null cachedUser is
     * posted, then the database is read, and the server is asked only when that read finds
     * nothing. cachedUser is null by the time getLocalUser runs, so an empty table really returns
     * null here.
     */
    fun getUserLiveData(skipCache: Boolean = false): LiveData<Resource<User>> {

        if (skipCache) return getRemoteUser(getPeekedToken())

        if (cachedUser != null) {
            Timber.tag(TAG).d("Cached User object found")
            userLiveData.postValue(Resource.success(cachedUser))
            return userLiveData
        }

        val localUser = getLocalUser()
        cachedUser = localUser

        if(localUser == null){

            return  getRemoteUser(getPeekedToken())

        }else{

            userLiveData.postValue(Resource.success(localUser))
        }

        return userLiveData
    }

    fun getUserProfile(
        token: String? = getPeekedToken(),
        isStartup: Boolean = false,
        isSignUp: Boolean = false,
        forceRefresh: Boolean = false
    ): LiveData<Resource<User>> {

        // Only whether a token exists is logged, not the token itself.
        Timber.d("token present: ${!token.isNullOrBlank()}")

        // isStartup is stored from the parameter; the callback built by getRemoteUser reads this
        // field to choose the startup branches in onSuccess and onFailure.
        this.isStartup = isStartup
        this.isSignUp = isSignUp

        // The push refresh event goes out before the profile request and does not depend on its
        // outcome.
        if (isStartup || forceRefresh) {
            //refresh push notifications at startup or on a forced refresh
            Logger.LOGGER.log(Log.INFO, TAG, "Refreshing user profile and device registration")
            TextMe.getBus()
                .post(SplashViewModel.PushActionEvent(TAG, "push_refresh"))
        }

        return getRemoteUser(token)
    }

    /**
     * Checks with the server whether the value of the given field is unique.
     */
    fun isRequestedFieldUnique(
        activity: Activity?,
        type: Validation.FieldType,
        value: String,
        editText: TextInputEditText
    ): LiveData<Resource<CheckFieldResponse>> {
        // The field type is sent as the enum constant's name. The returned LiveData comes straight
        // from checkFieldLiveData.
        return AuthenticationApiService.checkFieldLiveData(
            CheckFieldRequest(
                activity,
                TextMe.getBus(),
                type.name,
                value,
                editText,
                true
            )
        )
    }

    /**
     * Logs out the associated user: saves it, closes the database and clears the cached state.
     */
    open fun logout(context: Context) {

        "logout for ${context.javaClass.simpleName}"
        // Chat heads close first. A failed save is logged and does not stop the database close or
        // onCleared.
        TextMe.getBus().post(CloseChatHeadsEvent())

        // Save user to database
        try {
            save(get())
        } catch (e: Exception) {
            Logger.LOGGER.logException(e)
        }


        // Close database
        Database.getShared(context)?.close()
        // onCleared resets cachedUser, cachedPhoneNumberList, useCertificatePinning and isSignUp.
        // It posts nothing to userMutable, so observers keep the last user until clearCached runs.
        onCleared()
    }

    /**
     * Notify the UserUpdateEvent that user has been changed.
     */
    protected open fun notifyUpdate(cachedUser: User?) {
        // The parameter shadows the field, which is why this is needed.
        this.cachedUser = cachedUser
        userMutable.postValue(cachedUser)
        // The event carries get(), a fresh database read, not the argument passed in.
        TextMe.getBus().post(UserUpdateEvent(get()))
    }

    override fun onCleared() {
        Timber.i("onCleared")
        cachedUser = null
        cachedPhoneNumberList = null
        useCertificatePinning = false
        isSignUp = false
    }

    /**
     * Updates the user's credits balance and saves the user.
     */
    fun updateCreditsBalance(user: User?, credits: Int) {

        // Both old and new balances are logged before the change.
        Logger.LOGGER.debug(
            TAG, "Updating user's credits balance: \n old: ${user?.credits} \n new: $credits"
        )

        // When user is null, no credits change and save only logs the failure.
        user?.credits = credits
        save(user)
    }

}
