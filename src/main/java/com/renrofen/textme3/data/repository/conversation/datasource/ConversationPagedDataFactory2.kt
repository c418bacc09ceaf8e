/*
 * Builds ConversationPagedDataSource2 instances that page InboxItem rows from InboxRepository,
 * using the current filter and debug settings each time the paging library calls create. refresh
 * replaces the filter and invalidates the live source, so the paging library calls create again
 * with the new filter. setDebugMode changes only sources created later.
 */
package com.renrofen.textme3.data.repository.conversation.datasource

import android.content.Context
import androidx.paging.DataSource
import com.renrofen.textme3.data.repository.inbox.InboxRepository
import com.renrofen.textme3.data.repository.mock.MockRepository
import com.renrofen.textme3.ui.activity.main.inbox.adapter.InboxItem

/**
 * [ConversationPagedDataFactory2] factory to get the list of loaded conversation
 * after pulling items from the database or from the repository.
 *
 */
class ConversationPagedDataFactory2(
    val context: Context,
    val inboxRepository: InboxRepository
) : DataSource.Factory<Int, InboxItem>() {

    lateinit var dataSource: ConversationPagedDataSource2
    private var isDebugMode = false
    private var debugOptions: MockRepository.MessageOptions? = null
    var filteredList: List<InboxItem>? = null


    override fun create(): DataSource<Int, InboxItem> {
        // A null or empty filter builds an unfiltered source that gets the debug flag and options.
        // A non-empty filter builds a source from the filter alone, with no debug settings passed.
        dataSource = if (filteredList.isNullOrEmpty()) {
            ConversationPagedDataSource2(
                context,
                inboxRepository,
                null,
                isDebugMode,
                debugOptions
            )
        } else {
            ConversationPagedDataSource2(context, inboxRepository, filteredList)
        }
        return dataSource
    }

    fun refresh(filteredList: MutableList<InboxItem>?) {
        // Does nothing before the first create, and the filter passed in is then not kept.
        if (::dataSource.isInitialized) {
            // Null and empty both mean no filter, so create falls back to the unfiltered,
            // debug-aware source.
            if (filteredList.isNullOrEmpty()) {
                // No filter
                this.filteredList = null
            } else {
                // Filter
                this.filteredList = filteredList
            }
            // The paging library then requests a new source from create, which picks its branch
            // from the filter just stored.
            dataSource.invalidate()
        }
    }

    fun setDebugMode(isEnabled: Boolean, options : MockRepository.MessageOptions?) {
        isDebugMode = isEnabled
        debugOptions = options
    }

}
