/*
 * Holds three identical pairs of tables that turn live data reason and status constants into case
 * numbers. Each table is an int array indexed by the constant's ordinal and filled once in the
 * static initializer. Every reason table marks only NO_NETWORK, as 1. Every status table gives
 * SUCCESS 1, ERROR 2 and LOADING 3.
 */
package com.renrofen.textme3.ui.activity.main.preference.holder;

import com.renrofen.textme3.data.local.entity.LiveDataWrapper;

// Ordinal lookup tables for switches over the live data reason and status
public final class PreferenceStatusSwitchMap {

    /**
     * Constants left unassigned read 0, so any reason other than NO_NETWORK falls to a switch's
     * default branch when read through this table.
     */
    public static final int[] REASON_CASES = new int[LiveDataWrapper.Reason.values().length];
    public static final int[] STATUS_CASES;
    public static final int[] REASON_CASES_2;
    public static final int[] STATUS_CASES_2;
    public static final int[] REASON_CASES_3;
    public static final int[] STATUS_CASES_3;

    static {
        REASON_CASES[LiveDataWrapper.Reason.NO_NETWORK.ordinal()] = 1;
        // This numbering differs from AvatarSourceSwitchMap, where LOADING is 1 and SUCCESS 2.
        // Each table matches only the switch built against it.
        STATUS_CASES = new int[LiveDataWrapper.Status.values().length];
        STATUS_CASES[LiveDataWrapper.Status.SUCCESS.ordinal()] = 1;
        STATUS_CASES[LiveDataWrapper.Status.ERROR.ordinal()] = 2;
        STATUS_CASES[LiveDataWrapper.Status.LOADING.ordinal()] = 3;
        REASON_CASES_2 = new int[LiveDataWrapper.Reason.values().length];
        REASON_CASES_2[LiveDataWrapper.Reason.NO_NETWORK.ordinal()] = 1;
        STATUS_CASES_2 = new int[LiveDataWrapper.Status.values().length];
        STATUS_CASES_2[LiveDataWrapper.Status.SUCCESS.ordinal()] = 1;
        STATUS_CASES_2[LiveDataWrapper.Status.ERROR.ordinal()] = 2;
        STATUS_CASES_2[LiveDataWrapper.Status.LOADING.ordinal()] = 3;
        REASON_CASES_3 = new int[LiveDataWrapper.Reason.values().length];
        REASON_CASES_3[LiveDataWrapper.Reason.NO_NETWORK.ordinal()] = 1;
        STATUS_CASES_3 = new int[LiveDataWrapper.Status.values().length];
        STATUS_CASES_3[LiveDataWrapper.Status.SUCCESS.ordinal()] = 1;
        STATUS_CASES_3[LiveDataWrapper.Status.ERROR.ordinal()] = 2;
        STATUS_CASES_3[LiveDataWrapper.Status.LOADING.ordinal()] = 3;
    }
}
