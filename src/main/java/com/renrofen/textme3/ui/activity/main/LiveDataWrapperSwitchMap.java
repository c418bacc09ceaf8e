package com.renrofen.textme3.ui.activity.main;

import com.renrofen.textme3.data.local.entity.LiveDataWrapper;

// Lookup tables mapping LiveDataWrapper enum ordinals to switch case indices
public final class LiveDataWrapperSwitchMap {
    /**
     * Arrays are sized by the enum's value count and indexed by ordinal, so adding or reordering
     * constants rebuilds them correctly at class load.
     */
    public static final int[] $SwitchMap$com$renrofen$textme3$data$local$entity$LiveDataWrapper$Reason = new int[LiveDataWrapper.Reason.values().length];
    public static final int[] $SwitchMap$com$renrofen$textme3$data$local$entity$LiveDataWrapper$Status;

    static {
        // Any ordinal left unset stays 0, which matches no case, so those constants fall through
        // to the default branch.
        $SwitchMap$com$renrofen$textme3$data$local$entity$LiveDataWrapper$Reason[LiveDataWrapper.Reason.NO_NETWORK.ordinal()] = 1;
        $SwitchMap$com$renrofen$textme3$data$local$entity$LiveDataWrapper$Status = new int[LiveDataWrapper.Status.values().length];
        $SwitchMap$com$renrofen$textme3$data$local$entity$LiveDataWrapper$Status[LiveDataWrapper.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$renrofen$textme3$data$local$entity$LiveDataWrapper$Status[LiveDataWrapper.Status.ERROR.ordinal()] = 2;
        $SwitchMap$com$renrofen$textme3$data$local$entity$LiveDataWrapper$Status[LiveDataWrapper.Status.LOADING.ordinal()] = 3;
    }
}
