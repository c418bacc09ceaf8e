package com.renrofen.textme3.data.repository.user

import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.LiveData

import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.local.entity.Contact
import com.renrofen.textme3.data.repository.DaoRepository

/**
 * User Repository
 */
interface TMUserRepository : DaoRepository<User> {

    /**
     * Suspends until the user is loaded; callers then read it via getUser.
     */
    suspend fun getUserAsync()

    fun getUser(): LiveData<User>

    /**
     * Null when the user has no matching contact entry.
     */
    fun getUserContact(): Contact?

    /**
     * Disconnect user from the app
     * @param context The android context allowing to access the shared preferences for the app
     */
    fun logout(context: Context)

    /**
     * Get shared preferences attached to the user
     */
    fun getSharedPreferences(context: Context, userID: String): SharedPreferences

    /**
     * Get ISO Country Code for a user
     */
    fun getIsoCountryCode(context: Context): String?
}
