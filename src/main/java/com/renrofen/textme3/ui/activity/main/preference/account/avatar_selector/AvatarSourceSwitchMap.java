/*
 * Turns picture source and live data status constants into fixed case numbers from 1 to 3. It does
 * this with int arrays indexed by each constant's ordinal and filled once in the static
 * initializer. A switch reads table[constant.ordinal()] and gets the same number even if the
 * enum's declaration order changes.
 */
package com.renrofen.textme3.ui.activity.main.preference.account.avatar_selector;

import com.renrofen.textme3.data.local.entity.LiveDataWrapper;

// Ordinal lookup tables for switches over the avatar source type and the live data status
public final class AvatarSourceSwitchMap {

    /**
     * Sized from values(), so every ordinal is a valid index; any constant not assigned below
     * reads 0.
     */
    public static final int[] PICTURE_SOURCE_CASES = new int[AvatarSelector.PictureSource.values().length];
    public static final int[] STATUS_CASES;
    
    static {
        PICTURE_SOURCE_CASES[AvatarSelector.PictureSource.CAMERA.ordinal()] = 1;
        PICTURE_SOURCE_CASES[AvatarSelector.PictureSource.STORAGE.ordinal()] = 2;
        PICTURE_SOURCE_CASES[AvatarSelector.PictureSource.BOTH.ordinal()] = 3;
        STATUS_CASES = new int[LiveDataWrapper.Status.values().length];
        STATUS_CASES[LiveDataWrapper.Status.LOADING.ordinal()] = 1;
        STATUS_CASES[LiveDataWrapper.Status.SUCCESS.ordinal()] = 2;
        STATUS_CASES[LiveDataWrapper.Status.ERROR.ordinal()] = 3;
    }
}
