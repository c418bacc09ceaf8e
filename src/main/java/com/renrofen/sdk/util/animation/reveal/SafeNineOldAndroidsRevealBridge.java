/*
 * Returns a new Revealable.RevealAnimator only when DexBridge reports the com.nineoldandroids key
 * enabled, and returns null otherwise, so callers must handle null. Construction is bracketed by
 * StartTimeStats start and stop calls.
 */
package com.renrofen.sdk.util.animation.reveal;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class SafeNineOldAndroidsRevealBridge
{
    public static Revealable.RevealAnimator createRevealAnimator()
    {
        Logger.d("NineOldAndroids|SafeDK: Call> Lcom/renrofen/sdk/util/animation/reveal/a$e;-><init>()V");
        if(!DexBridge.isSDKEnabled("com.nineoldandroids"))
            return null;

        StartTimeStats.getInstance().startMeasure("com.nineoldandroids", "Lcom/renrofen/sdk/util/animation/reveal/a$e;-><init>()V");
        Revealable.RevealAnimator localRevealAnimator = new Revealable.RevealAnimator();
        StartTimeStats.getInstance().stopMeasure("Lcom/renrofen/sdk/util/animation/reveal/a$e;-><init>()V");
        return localRevealAnimator;
    }
}
