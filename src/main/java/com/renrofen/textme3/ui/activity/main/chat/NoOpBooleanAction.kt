/*
 * Takes a Boolean and ignores it, for callers that need an Action1 but no reaction.
 */
package com.renrofen.textme3.ui.activity.main.chat

import rx.functions.Action1

internal object NoOpBooleanAction : Action1<Boolean> {
    override fun call(t: Boolean?) {
    }
}
