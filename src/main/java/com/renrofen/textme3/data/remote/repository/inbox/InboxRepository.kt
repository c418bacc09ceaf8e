/*
 * Loads conversations from the local database on the IO dispatcher and returns LiveData that is
 * filled in later. The repository is its own coroutine scope, and cancel stops all of its queries.
 */
package com.renrofen.textme3.data.remote.repository.inbox

import androidx.lifecycle.MutableLiveData
import com.renrofen.textme3.TextMeUp
import com.renrofen.textme3.data.local.db.DatabaseManager
import com.renrofen.textme3.data.local.db.dao.ConversationDao
import com.renrofen.textme3.data.local.entity.Conversation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class InboxRepository : CoroutineScope {

    /**
     * SupervisorJob keeps one failed query from cancelling the other queries in this scope.
     */
    private val ioScopeContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = ioScopeContext

    fun getConversationsForTablet(conversationId: String): MutableLiveData<List<Conversation>> {
        val conversations = MutableLiveData<List<Conversation>>()
        launch {
            val data = DatabaseManager.getInstance(TextMeUp.getAppContext())?.conversationDao?.queryBuilder()?.where(ConversationDao.Properties.ConversationId.eq(conversationId))?.list()
                    ?: ArrayList<Conversation>()
            conversations.postValue(data)
        }

        return conversations
    }

    fun cancel() {
        // This cancels the shared job. Any later launch in this scope starts already cancelled, so
        // the instance cannot be reused after this call.
        coroutineContext[Job]?.cancel()
    }
}
