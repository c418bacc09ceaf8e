package com.renrofen.textme3.di.module.activity

import com.renrofen.push.core.data.repository.PushRepo
import com.renrofen.textme3.data.repository.user.UserRepository

/**
 * Activity Entry Point.
 */
object ActivityEntryPointModule {

    /**
     * Lets classes outside injection reach the user and push repositories.
     */
    interface ProfileManagerEntryPoint {
        fun userRepository(): UserRepository
        fun pushRepository(): PushRepo
    }

    /**
     * Exposes only the user repository.
     */
    interface ViewManagerEntryPoint {
        fun userRepository(): UserRepository
    }
}
