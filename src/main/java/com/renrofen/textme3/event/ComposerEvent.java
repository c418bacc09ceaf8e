/*
 * Asks the composer to move from its current mode to a requested mode. Its Action says whether the
 * attachment container should open, close or do neither. Both modes and the action are fixed at
 * construction. An AnimatorSet can be attached afterwards and stays null until setAnimationsSet is
 * called.
 */
package com.renrofen.textme3.event;

import android.animation.AnimatorSet;

import com.renrofen.textme3.widget.AbstractComposerSelector;

/**
 * Composer, ask to update content depending of the mode
 */
public class ComposerEvent {

    public ComposerEvent(AbstractComposerSelector.Mode current, AbstractComposerSelector.Mode selected, Action action) {
        this.mCurrentMode = current;
        this.mRequestedMode = selected;
        this.mAction = action;
    }

    public enum Action {OPEN_ATTACHMENT_CONTAINER, CLOSE_ATTACHMENT_CONTAINER, NONE}

    private AbstractComposerSelector.Mode mCurrentMode;

    private AbstractComposerSelector.Mode mRequestedMode;

    private Action mAction;

    /**
     * This field is not set by the constructor and does not appear in toString.
     */
    private AnimatorSet animationsSet;

    public AnimatorSet getAnimationsSet() {
        return animationsSet;
    }

    public void setAnimationsSet(AnimatorSet animationsSet) {
        this.animationsSet = animationsSet;
    }

    // ------------------------------------
    // Current Action
    // ------------------------------------

    public Action getAction() {
        return mAction;
    }

    // ------------------------------------
    // MODE
    // ------------------------------------

    /**
     * @return requested mode
     */
    public AbstractComposerSelector.Mode getRequestedMode() {
        return mRequestedMode;
    }

    /**
     * @return current mode
     */
    public AbstractComposerSelector.Mode getCurrentMode() {
        return mCurrentMode;
    }

    @Override
    public String toString() {
        // Builds single-line log text with the action and both modes; the animator set is left
        // out.
        StringBuilder builder = new StringBuilder();
        builder.append("ComposerEvent{ ");
        builder.append("Action=").append(mAction);
        builder.append(", CurrentMode=").append(mCurrentMode);
        builder.append(", RequestedMode=").append(mRequestedMode);
        builder.append("}");
        return builder.toString();
    }
}
