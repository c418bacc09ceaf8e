package com.renrofen.textme3.ui.custom.behavior.util;

/**
 * Callbacks a list behavior calls back into its host with.
 */
public final class BehaviorCallbacks {

    private BehaviorCallbacks() {
    }

    /**
     * Told when the user triggers the behavior's action.
     */
    public interface ActionListener {
        void onAction();
    }
}
