/*
 * Adapts a behavior Action into an ActionListener, so every onAction callback runs the wrapped
 * action's execute.
 */
package com.renrofen.textme3.ui.activity.main.shared.dialpad

import com.renrofen.textme3.ui.custom.behavior.util.BehaviorActions
import com.renrofen.textme3.ui.custom.behavior.util.BehaviorCallbacks

class DialpadFragmentCallback(private val action: BehaviorActions.Action): BehaviorCallbacks.ActionListener {
    override fun onAction() {
        action.execute()
    }
}
