/*
 * Paging boundary callback that fetches inbox conversations from the server when the paged list is
 * empty or has been scrolled to its last item. It writes them into the conversation store through
 * ConversationRepository. A PagingRequestHelper built on a single-thread executor keeps the
 * initial load and the load-after-end apart. Each load records success only once the save callback
 * fires, and records failure on a network error or a conversation mismatch. Exceptions thrown
 * while starting a request are turned into callback failures, so the helper is always told the
 * outcome.
 */
package com.renrofen.textme3.data.repository.inbox

import android.app.Application

import androidx.paging.PagedList

import com.orhanobut.logger.Logger
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.MismatchingConversationException
import com.renrofen.textme3.data.remote.retrofit.event.EventApiService
import com.renrofen.textme3.data.remote.retrofit.event.request.SyncMessageRequest
import com.renrofen.textme3.data.remote.retrofit.event.response.SyncEventResponse
import com.renrofen.textme3.data.repository.conversation.ConversationRepository
import com.renrofen.textme3.data.repository.conversation.datasource.PagingRequestHelper
import com.renrofen.textme3.data.repository.user.UserRepository
import com.renrofen.textme3.ui.activity.main.inbox.adapter.InboxItem


import java.util.concurrent.Executors

import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

class InboxItemBoundaryCallback2(
    val application: Application,
    val conversationRepository: ConversationRepository,
    val userRepository: UserRepository
) : PagedList.BoundaryCallback<InboxItem>() {

    /**
     * Given to the helper and also used directly to run the initial-load save off the network
     * callback thread.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Ignores a second trigger of the same request type until its helper callback records success
     * or failure.
     */
    private val helper = PagingRequestHelper(executor)

    private fun getPagedMessagesService(
        application: Application,
        request: SyncMessageRequest,
        callback: Callback<SyncEventResponse>
    ) {
        // Exceptions thrown while starting the request are logged and passed to the callback as a
        // failure, so that request type does not stay marked running.
        try {
            EventApiService.getPagedMessagesService(
                application,
                request,
                callback,
                TextMe.getShared().getEndPointType()
            )
        } catch (e: Exception) {
            logging.Logger.LOGGER.logException(e)
            callback.failure(RetrofitError.unexpectedError(null, e))
        }
    }

    /**
     * Requests messages for the conversation of the last loaded item, with pull-to-reload off, to
     * extend the list past its end.
     */
    override fun onItemAtEndLoaded(itemAtEnd: InboxItem) {
        helper.runIfNotRunning(PagingRequestHelper.RequestType.AFTER) { helperCallback ->

            Logger.i("itemAtEnd: $itemAtEnd")
            val conversationId = itemAtEnd.conversationId

            val request = SyncMessageRequest(application).apply {
                this.conversationId = conversationId
                isPullToReload(false)
            }

            val callback = object : Callback<SyncEventResponse> {

                // Unlike the initial load, this save runs on whatever thread delivers the callback
                // and posts nothing to the event bus.
                override fun success(syncEventResponse: SyncEventResponse, response: Response) {

                    try {
                        conversationRepository.saveConversations(
                            userRepository.get(),
                            application,
                            syncEventResponse,
                            object : ConversationRepository.DatabaseCallback {
                                // Success is recorded only after the save completes, so another
                                // AFTER request cannot start before the data is stored.
                                override fun onSaveComplete() {
                                    Logger.d("onSaveComplete")
                                    helperCallback.recordSuccess()
                                }
                            })
                    } catch (ex: MismatchingConversationException) {
                        // A conversation mismatch while saving fails the request instead of
                        // propagating out of the callback.
                        Logger.e(ex.toString())
                        helperCallback.recordFailure(ex)
                    }
                }

                override fun failure(error: RetrofitError) {
                    helperCallback.recordFailure(error)
                }

            }

            getPagedMessagesService(application, request, callback)
        }
    }

    override fun onItemAtFrontLoaded(itemAtFront: InboxItem) {
        // Nothing is loaded before the front item; this override only defers to the default
        // behaviour.
        super.onItemAtFrontLoaded(itemAtFront)
    }

    override fun onZeroItemsLoaded() {
        // Runs when the list has nothing to show, starting the sync from the stored user's last
        // message UUID.
        helper.runIfNotRunning(PagingRequestHelper.RequestType.INITIAL) { helperCallback ->

            val callback = object : Callback<SyncEventResponse> {
                override fun failure(error: RetrofitError) {
                    helperCallback.recordFailure(error)
                    logging.Logger.LOGGER.log(
                        6,
                        TAG,
                        "Failure to fetch conversations from server, Error: $error, ${error.kind} Response: ${error.response}"
                    )
                }

                override fun success(syncEventResponse: SyncEventResponse, response: Response) {
                    // Save the response on the executor thread.
                    executor.execute {
                        try {
                            conversationRepository.saveConversations(
                                userRepository.get(),
                                application,
                                syncEventResponse,
                                object : ConversationRepository.DatabaseCallback {
                                    override fun onSaveComplete() {
                                        Logger.d("onSaveComplete")
                                        // The full sync response is posted on the event bus only
                                        // after it is saved, so subscribers never see data that is
                                        // not yet stored.
                                        TextMe.getEventBus().post(syncEventResponse)
                                        helperCallback.recordSuccess()
                                    }
                                })
                        } catch (ex: MismatchingConversationException) {
                            Logger.e(ex.toString())
                            helperCallback.recordFailure(ex)
                        }
                    }
                }

            }

            // With no stored user, lastMessageUUID keeps whatever default the request was built
            // with.
            val request = SyncMessageRequest(application).apply {
                userRepository.get()?.let { user ->
                    this.lastMessageUUID = user.lastMessageUUID
                }
                isPullToReload(false)
            }
            // Sent through the wrapper, so an exception at start-up still records a failure and
            // frees the INITIAL slot.
            getPagedMessagesService(application, request, callback)
        }
    }

    companion object {
        private const val TAG = "InboxItemBoundaryCallback"
    }
}
