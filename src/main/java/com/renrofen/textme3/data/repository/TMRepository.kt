package com.renrofen.textme3.data.repository

/**
 * A repository that keeps state for the session of its owner (cached entities, live data,
 * pending calls): onCleared() drops that state when the owner goes away.
 */
interface TMRepository {

    fun onCleared()
}
