/*
 * Builds ConversationPagedDataSource instances for the paging library, handing each new source the
 * current filter list and debug settings. refresh stores a new filter and invalidates the live
 * source, which makes the paging library call create again so the filter takes effect.
 * setDebugMode only changes what the next created source receives.
 */
package com.renrofen.textme3.data.repository.conversation.datasource

import android.content.Context
import androidx.paging.DataSource
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.repository.conversation.ConversationRepository
import com.renrofen.textme3.data.repository.mock.MockRepository
import com.renrofen.textme3.data.repository.user.UserRepository
import javax.inject.Inject

/**
 * [ConversationPagedDataFactory] factory to get the list of loaded conversation
 * after pulling items from the database or from the repository.
 *
 */
open class ConversationPagedDataFactory @Inject constructor(
    open val context: Context,
    open val conversationRepository: ConversationRepository,
    open val userRepository: UserRepository
) : DataSource.Factory<Int, Conversation>() {

    /**
     * Holds the most recently created source. It is set only after create has run once.
     */
    lateinit var dataSource: ConversationPagedDataSource
    private var isDebugMode = false
    private var debugOptions: MockRepository.MessageOptions? = null
    var filteredList: List<Conversation>? = null


    override fun create(): DataSource<Int, Conversation> {
        dataSource = ConversationPagedDataSource(context, conversationRepository, userRepository, filteredList, isDebugMode, debugOptions)
        return dataSource
    }

    fun refresh(filteredList: MutableList<Conversation>?) {
        // Before the first create there is no source to invalidate, so the call does nothing and
        // the given filter is not kept.
        if (::dataSource.isInitialized) {
            // Null and empty both clear the filter, so an empty filter result shows the full list
            // rather than nothing.
            if (filteredList.isNullOrEmpty()) {
                // No filter
                this.filteredList = null
            } else {
                // Filter
                this.filteredList = filteredList
            }
            // Invalidation makes the paging library ask create for a fresh source, which reads the
            // filter stored just above.
            dataSource.invalidate()
        }
    }

    /**
     * Takes effect at the next create, for example after refresh. The current source keeps the
     * settings it was built with.
     */
    fun setDebugMode(isEnabled: Boolean, options : MockRepository.MessageOptions?) {
        isDebugMode = isEnabled
        debugOptions = options
    }

}
