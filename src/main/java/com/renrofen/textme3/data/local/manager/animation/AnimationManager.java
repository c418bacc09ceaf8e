package com.renrofen.textme3.data.local.manager.animation;

import android.content.Context;
import android.provider.Settings;

import com.renrofen.textme3.TextMeUp;

/**
 * Tells whether screen transitions should be animated, from the system's animator duration scale.
 */
public final class AnimationManager {

    private AnimationManager() {
    }

    /**
     * False when the user has turned animations off (animator duration scale 0).
     */
    public static boolean areAnimationsEnabled() {
        Context context = TextMeUp.getAppContext();
        if (context == null) {
            return true;
        }
        return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f;
    }
}
