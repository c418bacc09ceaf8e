package com.renrofen.textme3.ui.activity.main.preference.holder;

import com.renrofen.textme3.data.local.entity.LiveDataWrapper;

// Ordinal lookup tables for switches over the live data reason and status
public final class PreferenceStatusSwitchMap {

    /**
     * Three Reason and Status table pairs, each backing its own switch; only NO_NETWORK has a
     * Reason case, all other reasons map to 0.
     */
    public static final int[] $SwitchMap$com$renrofen$textme3$data$local$entity$LiveDataWrapper$Reason = new int[LiveDataWrapper.Reason.values().length];
    public static final int[] $SwitchMap$com$renrofen$textme3$data$local$entity$LiveDataWrapper$Status;
    public static final int[] $SwitchMap$com$renrofen$textme3$data$local$entity$LiveDataWrapper$Reason$;
    public static final int[] $SwitchMap$com$renrofen$textme3$data$local$entity$LiveDataWrapper$Status$;
    public static final int[] $SwitchMap$com$renrofen$textme3$data$local$entity$LiveDataWrapper$Reason$$;
    public static final int[] $SwitchMap$com$renrofen$textme3$data$local$entity$LiveDataWrapper$Status$$;

    static {
        $SwitchMap$com$renrofen$textme3$data$local$entity$LiveDataWrapper$Reason[LiveDataWrapper.Reason.NO_NETWORK.ordinal()] = 1;
        // Here Status numbering puts SUCCESS first, unlike the avatar table where LOADING is 1, so
        // case numbers cannot be shared between classes.
        $SwitchMap$com$renrofen$textme3$data$local$entity$LiveDataWrapper$Status = new int[LiveDataWrapper.Status.values().length];
        $SwitchMap$com$renrofen$textme3$data$local$entity$LiveDataWrapper$Status[LiveDataWrapper.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$renrofen$textme3$data$local$entity$LiveDataWrapper$Status[LiveDataWrapper.Status.ERROR.ordinal()] = 2;
        $SwitchMap$com$renrofen$textme3$data$local$entity$LiveDataWrapper$Status[LiveDataWrapper.Status.LOADING.ordinal()] = 3;
        // The suffixed copies hold the same mappings; changing one does not change the others.
        $SwitchMap$com$renrofen$textme3$data$local$entity$LiveDataWrapper$Reason$ = new int[LiveDataWrapper.Reason.values().length];
        $SwitchMap$com$renrofen$textme3$data$local$entity$LiveDataWrapper$Reason$[LiveDataWrapper.Reason.NO_NETWORK.ordinal()] = 1;
        $SwitchMap$com$renrofen$textme3$data$local$entity$LiveDataWrapper$Status$ = new int[LiveDataWrapper.Status.values().length];
        $SwitchMap$com$renrofen$textme3$data$local$entity$LiveDataWrapper$Status$[LiveDataWrapper.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$renrofen$textme3$data$local$entity$LiveDataWrapper$Status$[LiveDataWrapper.Status.ERROR.ordinal()] = 2;
        $SwitchMap$com$renrofen$textme3$data$local$entity$LiveDataWrapper$Status$[LiveDataWrapper.Status.LOADING.ordinal()] = 3;
        $SwitchMap$com$renrofen$textme3$data$local$entity$LiveDataWrapper$Reason$$ = new int[LiveDataWrapper.Reason.values().length];
        $SwitchMap$com$renrofen$textme3$data$local$entity$LiveDataWrapper$Reason$$[LiveDataWrapper.Reason.NO_NETWORK.ordinal()] = 1;
        $SwitchMap$com$renrofen$textme3$data$local$entity$LiveDataWrapper$Status$$ = new int[LiveDataWrapper.Status.values().length];
        $SwitchMap$com$renrofen$textme3$data$local$entity$LiveDataWrapper$Status$$[LiveDataWrapper.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$renrofen$textme3$data$local$entity$LiveDataWrapper$Status$$[LiveDataWrapper.Status.ERROR.ordinal()] = 2;
        $SwitchMap$com$renrofen$textme3$data$local$entity$LiveDataWrapper$Status$$[LiveDataWrapper.Status.LOADING.ordinal()] = 3;
    }
}
