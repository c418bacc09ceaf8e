/*
 * Builds paged data sources that serve mock conversations from the given `MockRepository`.
 */
package com.renrofen.textme3.data.repository.conversation.datasource

import androidx.paging.DataSource
import com.renrofen.textme3.data.local.entity.Conversation
import com.renrofen.textme3.data.repository.mock.MockRepository

class MockConversationPDFactory(val mockRepository: MockRepository) : DataSource.Factory<Int, Conversation>() {

    override fun create(): DataSource<Int, Conversation> {
        // Every call returns a new source, which generates its own random data when it is first
        // loaded.
        return MockDataSource(mockRepository)
    }
}
