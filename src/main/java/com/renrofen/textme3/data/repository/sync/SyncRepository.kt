/*
 * Syncs messages with a backend and stores the result locally. syncMessages checks connectivity on
 * an IO thread in the caller's scope and builds a request from the user's last message cursor. It
 * hands EventApiService a callback that calls saveLocally and then posts the outcome to the
 * returned LiveData. saveLocally updates credits directly, then starts three parallel IO tasks in
 * mainScope for conversations, message statuses and sync cursors. The tasks share
 * messagesByConversations, lastConversation and the mismatch flag, and onCleared cancels
 * mainScope, which stops any save still in progress.
 */
package com.renrofen.textme3.data.repository.sync

import android.content.Context
import android.util.Log
import android.util.LongSparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.local.db.Database
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.data.remote.retrofit.event.EventApiService
import com.renrofen.textme3.data.remote.retrofit.event.request.SyncMessagesRequest2
import com.renrofen.textme3.data.remote.retrofit.event.response.EventResponse
import com.renrofen.textme3.data.remote.retrofit.event.response.SyncEventResponse2
import com.renrofen.textme3.data.repository.message.MessageRepository
import com.renrofen.textme3.data.repository.mock.MockRepository
import com.renrofen.textme3.data.repository.settings.SettingsRepository
import com.renrofen.textme3.data.repository.user.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import logging.Logger
import com.renrofen.textme3.util.connectivity.NetworkUtils
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response
import timber.log.Timber
import resource.Resource

class SyncRepository @Inject constructor(
    val context: Context,
    val userRepository: UserRepository,
    val settingsRepository: SettingsRepository,
    val messageRepository: MessageRepository,
    val mockRepository: MockRepository
) : SyncRepo {

    /**
     * Coroutines launched here start on the main dispatcher, and each async block below moves its
     * work to IO; onCleared cancels this scope.
     */
    val mainScope = MainScope()

    override fun syncMessages(
        scope: CoroutineScope,
        user: User?,
        isPullToReload: Boolean
    ): LiveData<Resource<SyncEventResponse2>> {
        Timber.d("Starting message sync with backend")
        val data = MutableLiveData<Resource<SyncEventResponse2>>()
        // Loading is posted before the coroutine starts, so observers see it before any success,
        // failure or error value.
        data.postValue(Resource.loading(null, "loading"))

        // The connectivity check and request setup run on IO inside the caller's scope rather than
        // mainScope.
        scope.launch(Dispatchers.IO) {
            val isNetworkAvailable = NetworkUtils.isNetworkAvailable(context)

            if (isNetworkAvailable) {
                // A null user gives a null from cursor in the request.
                val lastMessageUUID = user?.lastMessageUUID

                // isFull follows isPullToReload, so a pull-to-reload asks for a full sync.
                val syncMessagesRequest = SyncMessagesRequest2(
                    from = lastMessageUUID,
                    isFull = isPullToReload
                )

                val callback: Callback<SyncEventResponse2> =
                    object : Callback<SyncEventResponse2> {
                        override fun success(
                            response: SyncEventResponse2?,
                            httpResponse: Response?
                        ) {
                            // A null body is posted as a failure.
                            if (response == null) {
                                data.postValue(Resource.failure(null, "failure"))
                                return
                            }

                            // saveLocally only launches its tasks and returns, so the success
                            // below can be posted before the local writes finish.
                            saveLocally(
                                response = response,
                                ignoreMessage = false,
                                saveNextTokenUuid = true,
                                isPagedRequest = true,
                                user = user
                            )

                            data.postValue(Resource.success(response))
                        }

                        override fun failure(error: RetrofitError?) {
                            Timber.d("Sync messages failed: ${error?.message}")
                            data.postValue(Resource.failure(null, "failure"))
                        }
                    }

                // The endpoint type is chosen per user by settingsRepository.
                EventApiService.syncMessages2(
                    context,
                    syncMessagesRequest,
                    callback,
                    settingsRepository.getEndPointType(context, user)
                )
            } else {
                // A missing network is posted as an error with NO_NETWORK, which keeps it apart
                // from the generic failure posted by the callback.
                Timber.w("Sync messages failed - Network unavailable.")
                data.postValue(
                    Resource.error<SyncEventResponse2>(null, "Network error", Resource.ErrorType.NO_NETWORK)
                )
            }
        }

        return data
    }

    /**
     * Saves the sync response locally according to the parameters.
     *
     * @param response sync response holding the balance and the events
     * @param user     user whose balance and sync cursors are updated
     */
    override fun saveLocally(
        response: SyncEventResponse2,
        ignoreMessage: Boolean,
        saveNextTokenUuid: Boolean,
        isPagedRequest: Boolean,
        user: User?
    ) {
        val balance: Int = response.balance

        val events = response.events

        val lastConversation = ArrayList<Conversation>()
        // A one-element array lets the task1 lambda set the flag and task3 read it.
        val mismatch = BooleanArray(1)
        // Maps a conversation ID to its messages, and task1 and task2 write it from different IO
        // threads, hence the synchronized blocks.
        val messagesByConversations: LongSparseArray<List<Message>?> = LongSparseArray()

        // User must exist at this step
        if ( user == null ) {
            Logger.LOGGER.log(Log.ERROR, "", "User is null! => Skipping sync")
            return
        }

        // A negative balance leaves credits unchanged. For example, -1 keeps the old value, while
        // 0 sets credits to 0.
        if (balance >= 0) {
            user.credits = balance
        }

        // With null events only the in-memory credits change, and the user is not saved on this
        // path.
        if (events != null) {
            mainScope.launch {
                //Parallelize run with async
                val task1 = async(Dispatchers.IO) {

                    // A null conversations list is treated as empty.
                    for (conversation in events.conversations.orEmpty()) {
                        val conversationWithMessages: Conversation.CreateOrUpdateResponse? =
                            Conversation.createOrUpdatewithResponse(
                                context,
                                Database.getShared(context)?.daoSession,
                                conversation,
                                ignoreMessage,
                                saveNextTokenUuid,
                                isPagedRequest
                            )

                        // A null result counts as a mismatch and clears the conversations gathered
                        // so far, but later ones are still added. For conversations A, null, C,
                        // lastConversation ends as [C].
                        if (conversationWithMessages == null) {
                            // Mismatched conversation: drop the collected conversations and flag the error
                            mismatch[0] = true
                            lastConversation.clear()
                            Logger.LOGGER.log(Log.WARN, "SyncRepository", "Mismatched conversation ID found.")
                            continue
                        }

                        // Guarded because task2 may be writing to the same map at the same moment.
                        synchronized(messagesByConversations) {
                            messagesByConversations.put(conversationWithMessages.conversation.id, conversationWithMessages.messages)
                        }
                        lastConversation.add(conversationWithMessages.conversation)

                    }
                }
                val task2 = async(Dispatchers.IO) {
                    // Unlike conversations, statuses and each status's messages are iterated with
                    // no null handling.
                    for (status in events.statuses) {
                        for (message in status.messages) {
                            val incomingMessage: Message? = Message.updateStatus(
                                Database.getShared(context)?.daoSession,
                                message.messageId,
                                message.status
                            )

                            // Messages that updateStatus cannot resolve are skipped.
                            if (incomingMessage != null) {

                                synchronized(messagesByConversations) {
                                    // Only a conversation with no entry yet gets a new one-element
                                    // list. If task1 already stored conversation 7, a status
                                    // message for 7 is not added to it.
                                    if (messagesByConversations[incomingMessage.conversationId] == null) {
                                        val messages: MutableList<Message> = ArrayList(1)
                                        messages.add(incomingMessage)
                                        messagesByConversations.put(incomingMessage.conversationId, messages)
                                    } else {
                                        // An existing entry is only looked up; the message is not appended
                                        messagesByConversations[incomingMessage.conversationId]
                                    }
                                }
                            }
                        }
                    }
                }

                val task3 = async(Dispatchers.IO) {
                    // Store the new sync cursors on the user and persist it
                    val lastMessageUUID = getLastMessageUUID(events)
                    user.lastMessageUUID = lastMessageUUID
                    user.nextMessageUUID = getNextMessageUUID(events)
                    // save is called only after both cursors and the earlier credits have been set
                    // on user.
                    userRepository.save(context)
                    // The flag is set by task1, which runs alongside this task, so this check sees
                    // only mismatches recorded before it runs.
                    if (mismatch.size == 1 && mismatch[0]) {
                        Logger.LOGGER.log(Log.ERROR, "SyncRepository", "MismatchingConversation ID")
                    }
                }

                // Each await waits for its task and rethrows any exception it threw, and the
                // results themselves are unused.
                task1.await()
                task2.await()
                task3.await()
            }



        }
    }

    /**
     * @param mEvents
     * @return the lastMessageUUID TimeUUID from EventResponse
     */
    fun getLastMessageUUID(mEvents: EventResponse): String? {
        // The safe call returns null when the response has no timeUUIDs.
        return mEvents.timeUUIDs?.lastMessageUUID
    }

    /**
     * @param mEvents
     * @return the nextMessageUUID TimeUUID from EventResponse
     */
    fun getNextMessageUUID(mEvents: EventResponse): String? {
        return mEvents.timeUUIDs?.nextMessageUUID
    }

    /**
     * Cancels the CoroutineScope used for saving sync results locally.
     * */
    override fun onCleared() {
        // Cancels any save tasks still running. A later saveLocally call launches into the
        // cancelled scope, so its tasks never run, while the credits change, which happens before
        // the launch, still applies.
        mainScope.cancel()
    }

}
