/*
 * Pairs a Status with optional data, a message and a Reason; instances can be made only through
 * the companion factories.
 */
package com.renrofen.textme3.data.local.entity

/**
 * out T lets a wrapper of a subtype be used where one of its supertype is expected; reason stays
 * mutable after creation.
 */
class LiveDataWrapper<out T> private constructor(val status: Status, val data: T?, val msg: String?, var reason: Reason?) {

    enum class Status {
        SUCCESS,
        ERROR,
        LOADING,
        NO_911,
        CALL_DISABLED,
        IS_VALIDATED
    }

    enum class Reason {
        NO_NETWORK
    }

    companion object {

        @JvmStatic
        fun <T> success(data: T?): LiveDataWrapper<T> {
            return LiveDataWrapper(Status.SUCCESS, data, null, null)
        }

        @JvmStatic
        @JvmOverloads
        fun <T> error(data: T?, msg: String?, reason: Reason? = null): LiveDataWrapper<T> {
            return LiveDataWrapper(Status.ERROR, data, msg, reason)
        }

        fun <T> loading(data: T?, msg: String?): LiveDataWrapper<T> {
            return LiveDataWrapper(Status.LOADING, data, msg, null)
        }
    }
}
