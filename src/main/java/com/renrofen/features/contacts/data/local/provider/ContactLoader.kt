/*
 * Loads a list of ContactItem off the main thread under the AndroidX AsyncTaskLoader lifecycle and
 * keeps the latest list in a private cache field. The framework runs loadInBackground, then passes
 * its result to deliverResult, which forwards it only while the loader is started and drops it
 * once the loader is reset. Stopping cancels a running load, and cancel and reset both empty the
 * cache through release.
 */
package com.renrofen.features.contacts.data.local.provider

import android.content.Context

import androidx.loader.content.AsyncTaskLoader

import com.renrofen.features.contacts.data.local.model.ContactItem

import fetcher.ContactFetcher

class ContactLoader(
    context: Context
) : AsyncTaskLoader<List<ContactItem>>(
    context
) {

    private var data: List<ContactItem>? = null

    /**
     * Checks for a reset before any framework delivery, so a result is not handed on after the
     * loader has been reset.
     */
    override fun deliverResult(data: List<ContactItem>?) {
        if (isReset) {
            release(data)
            return
        }

        val oldData = this.data ?: emptyList()

        if (isStarted) {
            super.deliverResult(data)
        }

        // release empties the cache field, so the new list is stored only after it; the other
        // order would null out the list just delivered.
        if (oldData != data) {
            release(oldData)
        }
        this.data = data
    }

    override fun deliverCancellation() {
        super.deliverCancellation()
    }

    override fun onStopLoading() {
        super.onStopLoading()
        cancelLoad()
    }

    override fun onCanceled(data: List<ContactItem>?) {
        super.onCanceled(data)
        release(data)
    }

    override fun onReset() {
        super.onReset()
        onStopLoading()
        data?.let { release(it) }
    }

    override fun loadInBackground(): List<ContactItem>? {
        data = emptyList()
        ContactFetcher.Builder()
            .context(context)
            .options(
                ContactFetcher.Options.Builder()
                    .enabled(true)
                    .build()
            )
            .filter(null)
            .listener(null)
            .build()
        return data
    }

    private fun release(data: List<ContactItem>?) {
        this.data = null
    }

    companion object
}
