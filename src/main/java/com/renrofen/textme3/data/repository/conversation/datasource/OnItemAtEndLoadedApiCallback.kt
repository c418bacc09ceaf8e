/*
 * Handles the server reply to the end-of-list page request by saving the returned conversations
 * and then reporting the result to the paging helper. Success is recorded only from the
 * save-complete callback, and a network failure is passed straight to the helper.
 */
package com.renrofen.textme3.data.repository.conversation.datasource

import com.orhanobut.logger.Logger
import com.renrofen.textme3.MismatchingConversationException
import com.renrofen.textme3.data.remote.retrofit.event.response.SyncEventResponse
import com.renrofen.textme3.data.repository.conversation.ConversationRepository
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

class OnItemAtEndLoadedApiCallback(
    private val boundaryCallback: InboxItemBoundaryCallback,
    private val helperCallback: PagingRequestHelper.Request.Callback
) : Callback<SyncEventResponse> {

    override fun success(syncEventResponse: SyncEventResponse, response: Response) {
        try {
            // The save runs on whatever thread Retrofit delivers this callback on.
            boundaryCallback.conversationRepository.saveConversations(boundaryCallback.userRepository.get(), boundaryCallback.application, syncEventResponse, object: ConversationRepository.DatabaseCallback {
                override fun onSaveComplete() {
                    Logger.d("onSaveComplete")
                    // Marks the request done only after the data is saved.
                    helperCallback.recordSuccess()
                }
            })

        } catch (mismatchingConversationException: MismatchingConversationException) {
            // A mismatching-conversation error is logged and recorded as a failure.
            Logger.e(""+mismatchingConversationException)
            helperCallback.recordFailure(mismatchingConversationException)
        }
    }

    override fun failure(error: RetrofitError) {
        // Forwards the Retrofit error so the helper records the request as failed.
        helperCallback.recordFailure(error)
    }

}
