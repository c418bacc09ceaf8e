/*
 * Builds a CommsRepository by hand from a context and the four repositories it depends on.
 */
package com.renrofen.textme3.di.module.activity

import android.content.Context

import com.renrofen.textme3.data.repository.comms.CommsRepository
import com.renrofen.textme3.data.repository.contact.ContactRepository
import com.renrofen.textme3.data.repository.conversation.ConversationRepository
import com.renrofen.textme3.data.repository.message.MessageRepository
import com.renrofen.textme3.data.repository.phone.PhoneNumberRepository

/**
 * Activity Module.
 */
object ActivityModule {

    fun provideCommsRepository(context: Context, contactRepository: ContactRepository, phoneNumberRepository: PhoneNumberRepository, messageRepository: MessageRepository, conversationRepository: ConversationRepository): CommsRepository {
        // The constructor takes the conversation repository third and the message repository
        // fourth, which is the reverse of this method's parameter order.
        return CommsRepository(context, contactRepository, phoneNumberRepository, conversationRepository, messageRepository)
    }
}
