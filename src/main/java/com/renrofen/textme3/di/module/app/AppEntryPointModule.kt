/*
 * Exposes two Hilt entry points on the singleton component, so code that Hilt does not inject can
 * pull shared objects from the graph. One gives push and store objects. The other gives the ads,
 * contact, user and settings repositories plus the current settings.
 */
package com.renrofen.textme3.di.module.app

import com.renrofen.ads.data.repository.AdsRepository
import com.renrofen.settings.model.response.user.SettingsResponse
import com.renrofen.textme3.data.remote.retrofit.store.StoreManager
import com.renrofen.textme3.data.repository.contact.ContactRepository
import com.renrofen.textme3.data.repository.settings.SettingsRepo
import com.renrofen.textme3.data.repository.user.UserRepository

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

object AppEntryPointModule {

    @Singleton
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface LibraryEntryPoint {
        fun storeManager(): StoreManager
    }


    @Singleton
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface UserSettingsEntryPoint {
        fun adsRepo(): AdsRepository
        fun contactRepo(): ContactRepository
        fun userRepository(): UserRepository
        fun settingsRepo(): SettingsRepo
        /**
         * Nullable because the SettingsResponse binding returns whatever the settings repository
         * holds. That binding is unscoped, so each call fetches again.
         */
        fun userSettings(): SettingsResponse?
    }
}
