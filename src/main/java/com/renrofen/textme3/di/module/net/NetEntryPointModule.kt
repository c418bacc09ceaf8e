/*
 * Two Hilt entry points on the singleton component let code that Hilt does not inject pull
 * repositories from the application graph. Each accessor returns whatever that component binds for
 * the type.
 */
package com.renrofen.textme3.di.module.net

import com.renrofen.textme3.data.repository.settings.SettingsRepository
import com.renrofen.textme3.data.repository.user.UserRepository
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import com.renrofen.textme3.data.remote.repository.tml.TmlRepository

/**
 * Entry point module to access singleton dependencies.
 */
object NetEntryPointModule {

    @Singleton
    @dagger.hilt.EntryPoint
    @InstallIn(SingletonComponent::class)
    interface PhoneNumberApiServiceEntryPoint {
        fun settingsRepository(): SettingsRepository
        fun tmlRepository(): TmlRepository
        fun userRepository(): UserRepository
    }

    /**
     * Same lookup as the entry point above, without the TML repository.
     */
    @Singleton
    @dagger.hilt.EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RetrofitEntryPoint {
        fun settingsRepository(): SettingsRepository
        fun userRepository(): UserRepository
    }

}
