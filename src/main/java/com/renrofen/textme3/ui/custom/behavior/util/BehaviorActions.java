package com.renrofen.textme3.ui.custom.behavior.util;

/**
 * Actions a list behavior can be told to run.
 */
public final class BehaviorActions {

    private BehaviorActions() {
    }

    /**
     * One deferred piece of work, run when execute is called.
     */
    public interface Action {
        void execute();
    }
}
