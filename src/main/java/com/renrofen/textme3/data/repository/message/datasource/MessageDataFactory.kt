/*
 * Builds legacy page-keyed message sources for one conversation and swaps them out when the filter
 * changes. create makes a new MessageDataSource on each call and remembers it. setDebugMode only
 * affects sources made by later create calls. refresh stores the new filter, then clears and
 * invalidates the current source so the next create sees the new filter.
 */
package com.renrofen.textme3.data.repository.message.datasource

import androidx.paging.DataSource

import com.renrofen.textme3.data.local.entity.Message
import com.renrofen.textme3.data.repository.message.MessageRepository
import com.renrofen.textme3.data.repository.mock.MockRepository

import javax.inject.Inject

import timber.log.Timber

class MessageDataFactory @Inject constructor(
    val conversationId: Long,
    val messageRepository: MessageRepository
): DataSource.Factory<Int, Message>() {

    /**
     * Set by create; refresh checks isInitialized before touching it.
     */
    lateinit var dataSource: MessageDataSource
    var filteredList: MutableList<Message>? = null
    private var isDebugMode : Boolean = false
    private var debugOptions : MockRepository.MessageOptions? = null

    override fun create(): DataSource<Int, Message> {
        Timber.d("MessageDataFactory create()")
        // When the filtered list is non-empty, the debug settings are not passed, so that source
        // runs with debug mode off.
        dataSource = if(filteredList.isNullOrEmpty())
            MessageDataSource(conversationId, messageRepository, null, isDebugMode = isDebugMode, debugOptions = debugOptions)
        else
            MessageDataSource(conversationId, messageRepository, filteredList)
        return dataSource
    }

    fun setDebugMode(isDebugMode : Boolean, debugOptions : MockRepository.MessageOptions? = null) {
        this.isDebugMode = isDebugMode
        this.debugOptions = debugOptions
    }

    fun refresh(filteredList: MutableList<Message>?) {
        // Before create has run, refresh does nothing, not even storing the new list.
        if(this::dataSource.isInitialized) {

            // An empty list is stored as null so that create takes the unfiltered branch.
            if(filteredList.isNullOrEmpty()) {
                this.filteredList = null
            } else {
                this.filteredList = filteredList
            }

            dataSource.clear()
            // Invalidating makes the paged list ask this factory for a new source, and that source
            // reads the updated filteredList.
            dataSource.invalidate()
        }
    }
}
