/*
 * When animations are off, each animate method reports its holder finished at once and returns
 * false, so RecyclerView places the row in its final state with no pending animation to run. When
 * they are on, DefaultItemAnimator does the work unchanged, and the flag can be flipped between
 * layouts without touching the durations.
 */
package com.renrofen.textme3.ui.custom.behavior.list.adapter.animator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A DefaultItemAnimator whose animations can be switched off and whose add, remove, move and change
 * durations are set at once.
 */
public class AnimatedItemAnimator extends DefaultItemAnimator {

    private boolean animationsEnabled = true;

    public void setAnimationsEnabled(boolean enabled) {
        this.animationsEnabled = enabled;
    }

    public boolean isAnimationsEnabled() {
        return animationsEnabled;
    }

    /**
     * One value goes to all four kinds of animation; switching animations off leaves these
     * durations alone, so turning them back on uses them again.
     */
    public void setDuration(long duration) {
        setAddDuration(duration);
        setRemoveDuration(duration);
        setMoveDuration(duration);
        setChangeDuration(duration);
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        // RecyclerView expects a finished call for every animate call; without it the holder would
        // stay marked as animating and not be recycled.
        if (!animationsEnabled) {
            dispatchAddFinished(holder);
            return false;
        }
        return super.animateAdd(holder);
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        if (!animationsEnabled) {
            dispatchRemoveFinished(holder);
            return false;
        }
        return super.animateRemove(holder);
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        if (!animationsEnabled) {
            dispatchMoveFinished(holder);
            return false;
        }
        return super.animateMove(holder, fromX, fromY, toX, toY);
    }

    @Override
    public boolean animateChange(@NonNull RecyclerView.ViewHolder oldHolder, @NonNull RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        // A change has an outgoing holder (true) and an incoming one (false); when one holder
        // serves as both, it is finished only once.
        if (!animationsEnabled) {
            dispatchChangeFinished(oldHolder, true);
            if (newHolder != oldHolder) {
                dispatchChangeFinished(newHolder, false);
            }
            return false;
        }
        return super.animateChange(oldHolder, newHolder, fromX, fromY, toX, toY);
    }
}
