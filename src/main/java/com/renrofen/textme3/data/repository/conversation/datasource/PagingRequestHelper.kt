package com.renrofen.textme3.data.repository.conversation.datasource

import java.util.concurrent.Executor

/**
 * Keeps the paging boundary callbacks from asking the server twice for the same page: one request
 * of each type (the first page, the page before, the page after) runs at a time. A request runs on
 * the given executor and must report its end through its callback, once; a failed request is kept
 * so that retryAllFailed() can run it again.
 */
class PagingRequestHelper(private val retryService: Executor) {

    enum class RequestType {
        INITIAL,
        BEFORE,
        AFTER
    }

    enum class Status {
        RUNNING,
        SUCCESS,
        FAILED
    }

    /** The work of one request: it gets the callback it must end with. */
    fun interface Request {

        fun run(callback: Callback)

        /** Ends a request; only the first call counts. */
        class Callback internal constructor(
            private val type: RequestType,
            private val request: Request,
            private val helper: PagingRequestHelper
        ) {
            private var called = false

            @Synchronized
            private fun markCalled(): Boolean {
                if (called) return false
                called = true
                return true
            }

            fun recordSuccess() {
                if (markCalled()) helper.finish(type, request, null)
            }

            fun recordFailure(throwable: Throwable) {
                if (markCalled()) helper.finish(type, request, throwable)
            }
        }
    }

    private class TypeState {
        var running: Request? = null
        var failed: Request? = null
        var lastError: Throwable? = null
        var status: Status? = null
    }

    private val states = RequestType.values().associateWith { TypeState() }

    /**
     * Runs the request now unless one of the same type is running.
     *
     * @return true when the request was started
     */
    fun runIfNotRunning(type: RequestType, request: Request): Boolean {
        val state = states.getValue(type)
        synchronized(this) {
            if (state.running != null) return false
            state.running = request
            state.status = Status.RUNNING
            state.failed = null
            state.lastError = null
        }
        request.run(Request.Callback(type, request, this))
        return true
    }

    /** Runs again, on the executor, every request whose last run failed. */
    fun retryAllFailed(): Boolean {
        val toRetry = mutableListOf<Pair<RequestType, Request>>()
        synchronized(this) {
            for ((type, state) in states) {
                val failed = state.failed ?: continue
                state.failed = null
                toRetry.add(type to failed)
            }
        }
        for ((type, request) in toRetry) {
            retryService.execute { runIfNotRunning(type, request) }
        }
        return toRetry.isNotEmpty()
    }

    @Synchronized
    fun statusOf(type: RequestType): Status? = states.getValue(type).status

    @Synchronized
    fun lastErrorOf(type: RequestType): Throwable? = states.getValue(type).lastError

    @Synchronized
    private fun finish(type: RequestType, request: Request, throwable: Throwable?) {
        val state = states.getValue(type)
        state.running = null
        state.lastError = throwable
        if (throwable == null) {
            state.status = Status.SUCCESS
        } else {
            state.status = Status.FAILED
            state.failed = request
        }
    }
}
