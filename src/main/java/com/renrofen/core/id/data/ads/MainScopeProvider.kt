package com.renrofen.core.id.data.ads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

internal object MainScopeProvider : () -> CoroutineScope {
    /**
     * Used as the lazy initializer, so the scope is built on first access of mainScope.
     */
    override fun invoke(): CoroutineScope =
        /**
         * Creates a top level scope bound to the Main dispatcher.
         */
        MainScope()
}
