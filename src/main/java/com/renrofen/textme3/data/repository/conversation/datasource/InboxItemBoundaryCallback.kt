/*
 * Fetches inbox pages from the server when the paged inbox list runs empty or reaches its last
 * item, so that they can be saved locally. Both triggers go through a `PagingRequestHelper` bound
 * to one single-thread executor, keyed by request type, and each request hands the helper's
 * callback to an API callback that records the outcome. The zero-items request resumes from the
 * user's last message UUID, and the end-of-list request continues from the last item's
 * conversation.
 */
package com.renrofen.textme3.data.repository.conversation.datasource

import android.app.Application
import androidx.paging.PagedList
import com.orhanobut.logger.Logger
import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.remote.retrofit.event.EventApiService
import com.renrofen.textme3.data.remote.retrofit.event.request.SyncMessageRequest
import com.renrofen.textme3.data.remote.retrofit.event.response.SyncEventResponse
import com.renrofen.textme3.data.repository.conversation.ConversationRepository
import com.renrofen.textme3.data.repository.user.UserRepository
import com.renrofen.textme3.ui.activity.main.inbox.adapter.InboxItem
import retrofit.Callback
import retrofit.RetrofitError
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class InboxItemBoundaryCallback(
    val application: Application,
    val conversationRepository: ConversationRepository,
    val userRepository: UserRepository
) : PagedList.BoundaryCallback<InboxItem>() {

    /**
     * One worker thread, shared with `OnZeroItemsLoadedApiCallback`, which runs its database save
     * on it.
     */
    internal val executor: ExecutorService = Executors.newSingleThreadExecutor()

    private val helper = PagingRequestHelper(executor)

    override fun onZeroItemsLoaded() {
        // The block receives the helper's callback, which the API callback completes once the
        // server reply is handled.
        helper.runIfNotRunning(PagingRequestHelper.RequestType.INITIAL) {
                helperCallback: PagingRequestHelper.Request.Callback ->
            val callback = OnZeroItemsLoadedApiCallback(this@InboxItemBoundaryCallback, helperCallback)
            val datas = SyncMessageRequest(application)
            var user = userRepository.get()
            // Without a stored user the request goes out with no last-message UUID.
            user?.let {
                datas.lastMessageUUID = it.lastMessageUUID
            }
            // no pull to reload
            datas.isPullToReload(false)
            getPagedMessagesService(application, datas, callback)
        }
    }

    override fun onItemAtEndLoaded(itemAtEnd: InboxItem) {
        helper.runIfNotRunning(PagingRequestHelper.RequestType.AFTER, {
                f ->
            Logger.i("itemAtEnd: $itemAtEnd")
            val datas = SyncMessageRequest(application)
            // Anchors the next page on the conversation of the last loaded item.
            datas.conversationId = itemAtEnd.conversationId
            datas.isPullToReload(false)
            getPagedMessagesService(application, datas, OnItemAtEndLoadedApiCallback(this, f))
        })
    }

    override fun onItemAtFrontLoaded(itemAtFront: InboxItem) {
        // Loading toward the front is not handled beyond the base behaviour.
        super.onItemAtFrontLoaded(itemAtFront)
    }

    /**
     * Any exception thrown while issuing the request is logged here and passed to the callback's
     * failure instead of propagating to the paging library.
     */
    private fun getPagedMessagesService(application: Application, datas: SyncMessageRequest, callback: Callback<SyncEventResponse>) {
        try {
            EventApiService.getPagedMessagesService(application, datas, callback, TextMe.getShared().getEndPointType())
        } catch (exception: Exception) {
            logging.Logger.LOGGER.logException(exception)
            callback.failure(RetrofitError.unexpectedError(null, exception))
        }
    }


    companion object {
        private const val TAG = "ConvoBoundaryCallback"
    }
}
