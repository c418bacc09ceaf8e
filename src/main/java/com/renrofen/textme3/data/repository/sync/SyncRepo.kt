package com.renrofen.textme3.data.repository.sync

import androidx.lifecycle.LiveData

import com.renrofen.textme3.data.local.entity.user.User
import com.renrofen.textme3.data.remote.retrofit.event.response.SyncEventResponse2
import com.renrofen.textme3.data.repository.TMRepository

import kotlinx.coroutines.CoroutineScope

import resource.Resource

/**
 * Implementations persist results through saveLocally after each sync page.
 */
interface SyncRepo : TMRepository {

    /**
     * Launch a sync process
     *
     * @param scope The activity, Fragment, or fragment coroutine scope to handle the process
     * @param user The current user
     * @return The task execution status as live data
     */
    fun syncMessages(scope: CoroutineScope, user: User?, isPullToReload : Boolean = false): LiveData<Resource<SyncEventResponse2>>

    /**
     * Save the Sync data into the database locally
     *
     * @param result The sync data
     * @param updateTimestamp If the current timestamp needs to be updated
     * @param isStartupSync If it is the sync at the beginning of the app i.e. page 0
     * @param isInitial If this is the Initial sync of the day,
     */
    fun saveLocally(result: SyncEventResponse2, updateTimestamp: Boolean, isStartupSync: Boolean, isInitial: Boolean, user: User?)

}
