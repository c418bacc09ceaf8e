/*
 * LiveData observer that, on each true value, wraps the fragment's message adapter and layout
 * manager in the ad-aware recycler adapter and swaps it into the chat list; false does nothing.
 */
package com.renrofen.textme3.ui.activity.main.chat

import android.app.Activity
import androidx.lifecycle.Observer
import com.renrofen.textme3.ads.refactor.native_ad.adapter.ChatConversationNativeAdapter
import timber.log.Timber

class MopubReadyObserver(val adapter : ChatConversationNativeAdapter, val fragment : ChatFragment) : Observer<Boolean?> {
  override fun onChanged(t : Boolean?) {
    // A null value throws at the !! instead of being ignored.
    onMopubReadyChanged(t!!);
  }
  fun onMopubReadyChanged(isReady : Boolean) {
        if (isReady) {
            Timber.v("initializing Mopub Recycler adapter")
            adapter.initMopubRecyclerAdapter(fragment.getActivity() as Activity, fragment.getMessageAdapter(), fragment.getLayoutManager())
            fragment.binding.recyclerView.swapAdapter(adapter.getMoPubRecyclerAdapter(), false)
        }
    }
}
