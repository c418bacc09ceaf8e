package com.renrofen.textme3.data.local.manager.animation;

import android.animation.ValueAnimator;

/**
 * Tells whether screen transitions should be animated, from the system-wide animator setting.
 */
public final class AnimationManager {

    private AnimationManager() {
    }

    /**
     * False when the user has turned animations off (animator duration scale 0).
     */
    public static boolean areAnimationsEnabled() {
        return ValueAnimator.areAnimatorsEnabled();
    }
}
