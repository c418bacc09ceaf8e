/*
 * Declares Hilt entry points on the singleton component, so classes that Hilt does not inject can
 * still obtain app-wide repositories from it.
 */
package com.renrofen.textme3.di.module.activity

import com.renrofen.push.core.data.repository.PushRepo
import com.renrofen.textme3.data.repository.user.UserRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Activity Entry Point.
 */
object ActivityEntryPointModule {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ProfileManagerEntryPoint {
        fun userRepository(): UserRepository
        fun pushRepository(): PushRepo
    }

    /**
     * A narrower entry point that exposes only the user repository.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ViewManagerEntryPoint {
        fun userRepository(): UserRepository
    }
}
