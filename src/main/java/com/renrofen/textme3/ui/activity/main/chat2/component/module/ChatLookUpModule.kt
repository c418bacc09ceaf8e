package com.renrofen.textme3.ui.activity.main.chat2.component.module

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.renrofen.textme3.databinding.FragmentChat2Binding
import com.renrofen.textme3.ui.activity.main.chat2.ChatViewModel2
import timber.log.Timber

/**
 * Chat Look Up Module
 *
 * When the chat opens on a conversation with a phone number that has no device contact, asks the
 * backend who the number belongs to (once per chat screen).
 */
class ChatLookUpModule(var binding: FragmentChat2Binding, var vm: ChatViewModel2) : DefaultLifecycleObserver {

    private var lookupDone = false

    override fun onStart(owner: LifecycleOwner) {
        if (lookupDone) return
        if (vm.isContactLookupRequired(binding.root.context, vm.getConversation())) {
            Timber.d("contact lookup required")
            lookupDone = true
            vm.lookup()
        }
    }
}
