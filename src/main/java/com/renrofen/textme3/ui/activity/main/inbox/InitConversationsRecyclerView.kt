/*
 * Wires the inbox fragment's conversation list. run suspends until the fragment supplies its
 * adapter, then attaches it to the recycler view with the fragment's view model. It also observes
 * native-ad state so row 0 can redraw. After that it calls setupRecyclerView, starts the
 * conversation and search-count observers, and restores action-mode selection from the saved
 * bundle.
 */
package com.renrofen.textme3.ui.activity.main.inbox

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Observer
import com.renrofen.textme3.ui.activity.main.inbox.adapter.InboxAdapter2
import com.renrofen.textme3.util.AppLogger
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class InitConversationsRecyclerView(private val fragment: InboxFragment2, private val savedState: Bundle) {

    suspend fun run() = coroutineScope {

        // Calling await right after async means run waits here for getInboxAdapter. Any failure
        // there propagates out of run.
        val asyncAdapter: Deferred<InboxAdapter2> = async { fragment.getInboxAdapter() }
        fragment.adapter = asyncAdapter.await()

        // When the adapter is null this block is skipped, but the setup calls after it still run.
        fragment.adapter?.let {
            it.viewModel = fragment.viewModel
            val recyclerView = fragment.binding.recyclerView
            recyclerView.adapter = it
            // The adapter follows the view's lifecycle, as does the ad observer below.
            this@InitConversationsRecyclerView.fragment.viewLifecycleOwner.lifecycle.addObserver(it)

            // Register for NativeAd Events
            it.nativeAdViewAdapter.isMopubNativeActive.observe(fragment.viewLifecycleOwner, object : Observer<Boolean> {
                override fun onChanged(isActive: Boolean) {
                    if (isActive) {
                        Log.d("InboxNative", "isActive")

                        AppLogger.log("Displaying Ad View to inbox recyclerview at position 0")
                        // Row 0 is redrawn when the ad becomes active; false values are ignored.
                        // The list is moved back to the top only if it already was there, so a
                        // user who has scrolled down stays put.
                        it.notifyItemChanged(0)
                        if (it.isScrolledToTop()) {
                            fragment.binding.recyclerView.scrollToPosition(0)
                        }

                    }
                }
            })
        }

        fragment.setupRecyclerView()

        fragment?.let { fragment -> fragment.observeConversations() }
        fragment?.let { fragment -> fragment.observeSearchCount() }
        fragment?.let { fragment -> fragment.restoreActionModeSelection(savedState) }

    }
}
