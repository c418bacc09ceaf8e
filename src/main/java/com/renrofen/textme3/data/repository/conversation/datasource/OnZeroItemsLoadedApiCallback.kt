/*
 * Handles the server reply to the request made when the inbox list has no items. It saves the
 * returned conversations on the boundary callback's executor, then broadcasts the sync response on
 * the app event bus and records success with the paging helper. Failures are recorded with the
 * helper and logged with the error kind and response.
 */
package com.renrofen.textme3.data.repository.conversation.datasource

import android.util.Log
import com.orhanobut.logger.Logger
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.MismatchingConversationException
import com.renrofen.textme3.data.remote.retrofit.event.response.SyncEventResponse
import com.renrofen.textme3.data.repository.conversation.ConversationRepository
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

class OnZeroItemsLoadedApiCallback(
    private val boundaryCallback: InboxItemBoundaryCallback,
    private val helperCallback: PagingRequestHelper.Request.Callback
) : Callback<SyncEventResponse> {

    override fun success(syncEventResponse: SyncEventResponse, response: Response) {
        // Moves the save onto the shared single-thread executor, so saves from this callback run
        // one after another, off the delivering thread.
        boundaryCallback.executor.execute {
            try {
                boundaryCallback.conversationRepository.saveConversations(boundaryCallback.userRepository.get(), boundaryCallback.application, syncEventResponse, object: ConversationRepository.DatabaseCallback {
                    override fun onSaveComplete() {
                        Logger.d("onSaveComplete")
                        // Posts the response only after it is stored, so listeners see saved data,
                        // and records success afterwards.
                        TextMe.Companion.eventBus().post(syncEventResponse)
                        helperCallback.recordSuccess()
                    }
                })

            } catch (mismatchingConversationException: MismatchingConversationException) {
                // A mismatching-conversation error is logged and recorded as a failure.
                Logger.e(""+mismatchingConversationException)
                helperCallback.recordFailure(mismatchingConversationException)
            }
        }
    }


    override fun failure(error: RetrofitError) {
        helperCallback.recordFailure(error)
        // Records the failure first, then logs the error.
        logging.Logger.LOGGER.log(Log.ERROR, "ConvoBoundaryCallback", "Failure to fetch conversations from server, Error: $error, ${error.kind} Response: ${error.response}")
    }

}
