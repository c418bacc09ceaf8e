/*
 * Fetches conversations from the server at the paging library's list boundaries and saves them
 * locally. When the paged list loads with no items, it syncs from the stored user's last message
 * UUID. When the last item is reached, it syncs from that conversation's id. Both paths go through
 * PagingRequestHelper, keyed by request type, and each helper callback gets recordSuccess once the
 * save completes or recordFailure on an error. Only the initial save runs on this class's
 * single-thread executor, which is also handed to the helper, and only that path posts the
 * response on the app bus.
 */
package com.renrofen.textme3.data.repository.conversation.datasource

import android.app.Application
import android.util.Log
import androidx.paging.PagedList
import com.orhanobut.logger.Logger
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.MismatchingConversationException
import com.renrofen.textme3.data.remote.retrofit.event.EventApiService
import com.renrofen.textme3.data.remote.retrofit.event.request.SyncMessageRequest
import com.renrofen.textme3.data.remote.retrofit.event.response.SyncEventResponse
import com.renrofen.textme3.data.repository.conversation.ConversationRepository
import com.renrofen.textme3.data.repository.user.UserRepository
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ConversationBoundaryCallback (
        val application: Application,
        val conversationRepository: ConversationRepository,
        val userRepository: UserRepository
) :
        PagedList.BoundaryCallback<Conversation>() {

    /**
     * A single thread, so work submitted here runs one task at a time in submission order. It is
     * used both by the helper and by the initial-load save.
     */
    internal val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val helper = PagingRequestHelper(executor)

    override fun onZeroItemsLoaded() {
        // The INITIAL request stays open until recordSuccess or recordFailure is called, either
        // from the save callback or from a network failure.
        helper.runIfNotRunning(PagingRequestHelper.RequestType.INITIAL) { helperCallback ->

            val apiCallback = object : Callback<SyncEventResponse> {
                override fun success(syncEventResponse: SyncEventResponse, response: Response) {
                    // Saving runs on the boundary callback's own executor
                    executor.execute {
                        try {
                            // The helper request stays running until recordSuccess is called after
                            // the save; a MismatchingConversationException records a failure.
                            conversationRepository.saveConversations(userRepository.get(), application, syncEventResponse, object : ConversationRepository.DatabaseCallback {
                                override fun onSaveComplete() {
                                    Logger.d("onSaveComplete")
                                    // The full sync response goes on the app bus only after the
                                    // local save, so subscribers see data that is already stored.
                                    // The end-of-list path posts nothing.
                                    TextMe.Companion.getBus().post(syncEventResponse)
                                    helperCallback.recordSuccess()
                                }
                            })
                        } catch (e: MismatchingConversationException) {
                            Logger.e(e.toString())
                            helperCallback.recordFailure(e)
                        }
                    }
                }

                // A network or conversion error closes the INITIAL request as failed. The log line
                // adds the error kind and the raw response.
                override fun failure(error: RetrofitError) {
                    helperCallback.recordFailure(error)
                    logging.Logger.LOGGER.log(Log.ERROR, TAG, "Failure to fetch conversations from server, Error: " + error + ", " + error.getKind() + " Response: " + error.getResponse())
                }
            }

            val syncRequest: SyncMessageRequest = SyncMessageRequest(application)
            // With no stored user, the request is sent without a last message UUID.
            val user = userRepository.get()
            user?.let {
                syncRequest.setLastMessageUUID(user.lastMessageUUID)
            }
            // Both boundary paths mark the request as not a pull-to-reload.
            syncRequest.isPullToReload(false)
            getPagedMessagesService(application, syncRequest, apiCallback)
        }
    }


    /**
     * User has reached the top of the list
     */
    override fun onItemAtFrontLoaded(itemAtFront: Conversation) {
        // Reaching the front item triggers no fetch; only the empty-list and end-of-list
        // boundaries sync.
        super.onItemAtFrontLoaded(itemAtFront)
    }

    /**
     * User has reached the bottom of the list of conversation
     */
    override fun onItemAtEndLoaded(itemAtEnd: Conversation) {
        // Uses the AFTER request type, so it is tracked apart from a running INITIAL sync.
        helper.runIfNotRunning(PagingRequestHelper.RequestType.AFTER) { helperCallback ->
            Logger.d("itemAtEnd: " + itemAtEnd)

            // The last loaded conversation's id is sent as the request's conversation id. The
            // initial sync sends the user's last message UUID instead.
            val itemAtEndUUID = itemAtEnd.conversationId
            val syncRequest: SyncMessageRequest = SyncMessageRequest(application)
            syncRequest.setConversationId(itemAtEndUUID)
            syncRequest.isPullToReload(false)

            val apiCallback = (object : Callback<SyncEventResponse> {
                override fun success(syncEventResponse: SyncEventResponse, response: Response) {
                    // Unlike the initial path, the save is called directly on the thread Retrofit
                    // delivers the callback on, not on executor. The response is not posted to the
                    // bus.
                    try {
                        conversationRepository.saveConversations(userRepository.get(), application, syncEventResponse, object : ConversationRepository.DatabaseCallback {
                            override fun onSaveComplete() {
                                Logger.d("onSaveComplete")
                                helperCallback.recordSuccess()
                            }
                        })
                    } catch (e: MismatchingConversationException) {
                        Logger.e(e.toString())
                        helperCallback.recordFailure(e)
                    }
                }

                // Closes the AFTER request as failed, without logging.
                override fun failure(error: RetrofitError) {
                    helperCallback.recordFailure(error)
                }
            })

            getPagedMessagesService(application, syncRequest, apiCallback)
        }

    }

    /**
     * Shared by both boundary paths; it sends the request with the endpoint type currently set on
     * the shared app instance.
     */
    private fun getPagedMessagesService(
        application: Application,
        syncRequest: SyncMessageRequest,
        apiCallback: Callback<SyncEventResponse>
    ) {
        // Any exception from building or sending the request is logged and passed to the callback's
        // failure, so the helper request is recorded as failed.
        try {
            EventApiService.getPagedMessagesService(
                application,
                syncRequest,
                apiCallback,
                TextMe.getShared().getEndPointType()
            )
        } catch (e: Exception) {
            logging.Logger.LOGGER.logException(e)
            // Wraps the exception as an unexpected RetrofitError with no URL, so the caller's
            // failure handler is the single error path.
            apiCallback.failure(RetrofitError.unexpectedError(null, e))
        }
    }

    companion object {

        /**
         * Log tag used by the failure log in onZeroItemsLoaded.
         */
        private const val TAG = "ConvoBoundaryCallback"
    }

}
