/*
 * Builds two int tables indexed by enum ordinal that give listed Reason and Status constants
 * switch case numbers, counting from 1.
 */
package com.renrofen.textme3.ui.activity.main;

import com.renrofen.textme3.data.local.entity.LiveDataWrapper;

// Lookup tables mapping LiveDataWrapper enum ordinals to switch case indices
public final class LiveDataWrapperSwitchMap {
    public static final int[] REASON_CASES = new int[LiveDataWrapper.Reason.values().length];
    public static final int[] STATUS_CASES;

    static {
        // Only NO_NETWORK is mapped; every other Reason ordinal keeps the default 0.
        REASON_CASES[LiveDataWrapper.Reason.NO_NETWORK.ordinal()] = 1;
        STATUS_CASES = new int[LiveDataWrapper.Status.values().length];
        STATUS_CASES[LiveDataWrapper.Status.SUCCESS.ordinal()] = 1;
        STATUS_CASES[LiveDataWrapper.Status.ERROR.ordinal()] = 2;
        STATUS_CASES[LiveDataWrapper.Status.LOADING.ordinal()] = 3;
    }
}
