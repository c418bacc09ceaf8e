package com.renrofen.textme3.di.module.activity

import android.content.Context

import com.renrofen.ads.data.repository.AdsRepository
import com.renrofen.textme3.data.local.manager.thirdparty.ActivityThirdPartyManager
import com.renrofen.textme3.data.repository.comms.CommsRepository
import com.renrofen.textme3.data.repository.contact.ContactRepository
import com.renrofen.textme3.data.repository.conversation.ConversationRepository
import com.renrofen.textme3.data.repository.message.MessageRepository
import com.renrofen.textme3.data.repository.phone.PhoneNumberRepository
import com.renrofen.textme3.data.repository.settings.SettingsRepository
import com.renrofen.textme3.data.repository.user.UserRepository

import g5.Analytics

/**
 * Activity Module.
 */
object ActivityModule {

    /**
     * The parameter order differs from the constructor's. The conversation and message
     * repositories are swapped on purpose here to match CommsRepository's signature.
     */
    fun provideCommsRepository(context: Context, contactRepository: ContactRepository, phoneNumberRepository: PhoneNumberRepository, messageRepository: MessageRepository, conversationRepository: ConversationRepository): CommsRepository {
        return CommsRepository(context, contactRepository, phoneNumberRepository, conversationRepository, messageRepository)
    }

    /**
     * Arguments are passed in the same order as declared. Keep them aligned if the
     * ActivityThirdPartyManager constructor changes.
     */
    fun provideActivityThirdPartyManager(context: Context, userRepository: UserRepository, settingsRepository: SettingsRepository, adsRepository: AdsRepository, analytics: Analytics): ActivityThirdPartyManager {
        return ActivityThirdPartyManager(context, userRepository, settingsRepository, adsRepository, analytics)
    }
}
