/*
 * Pages contacts from a ContactProvider as one single page: each load fetches the provider's full
 * list, whatever key or size is asked for. The list passes through a reused internal buffer and
 * goes out as a copy with no previous or next key, so paging never asks for more.
 */
package com.renrofen.features.contacts.ui.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.renrofen.features.contacts.data.local.model.ContactItem
import com.renrofen.features.contacts.data.local.provider.ContactProvider

import timber.log.Timber

open class ContactPagingSource(
    val provider: ContactProvider
) : PagingSource<Int, ContactItem>() {
    private val data = mutableListOf<ContactItem>()

    /**
     * With both keys of the only page null, this returns null, and a refresh loads again with no
     * key.
     */
    override fun getRefreshKey(state: PagingState<Int, ContactItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(
                anchorPosition
            )?.prevKey ?: state.closestPageToPosition(
                anchorPosition
            )?.nextKey
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ContactItem> {
        "load: ${params.key}, loadSize: ${params.loadSize}"
        val start = params.key ?: CONTACTS_STARTING_PAGE_INDEX
        val contacts = provider.loadContacts()
        // Clearing before refilling keeps the buffer to the latest result only; toList below gives
        // the page its own copy, so the next load's clear does not change it.
        data.clear()
        data.addAll(contacts)
        return try {
            // A null previous key marks this as the first page. A null next key marks it as the last,
            // since it holds the provider's whole result.
            LoadResult.Page(
                data.toList(),
                null,
                nextKey = null
            )
        } catch (e: Exception) {
            Timber.d("Contacts load error: ${e.message}")
            LoadResult.Error(e)
        }
    }

    companion object {
        private const val CONTACTS_STARTING_PAGE_INDEX = 1
        private const val TAG = "ContactPagingSource"
    }

}
