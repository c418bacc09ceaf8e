/*
 * Gives switch statements an int to branch on for two enums: each array is indexed by a constant's
 * ordinal and holds a small case number for the constants set in the static block.
 */
package com.renrofen.textme3.ui.activity.incall.presenter;

import com.renrofen.textme3.ui.activity.incall.InCallViewModel;

import org.linphone.core.Call;

// Ordinal lookup tables for switches over the call direction and the linphone call state.
public final class InCallStateMap {
    public static final int[] $SwitchMap$com$renrofen$textme3$ui$activity$incall$InCallViewModel$CallDirection = new int[InCallViewModel.CallDirection.values().length];
    public static final int[] $SwitchMap$org$linphone$core$Call$State;

    static {
        // INBOUND reads as case 1 and OUTBOUND as case 2.
        $SwitchMap$com$renrofen$textme3$ui$activity$incall$InCallViewModel$CallDirection[InCallViewModel.CallDirection.INBOUND.ordinal()] = 1;
        $SwitchMap$com$renrofen$textme3$ui$activity$incall$InCallViewModel$CallDirection[InCallViewModel.CallDirection.OUTBOUND.ordinal()] = 2;
        // This array is sized from Call.State in this block. Only the four states below get case
        // numbers 1 to 4, and every other call state reads as 0.
        $SwitchMap$org$linphone$core$Call$State = new int[Call.State.values().length];
        $SwitchMap$org$linphone$core$Call$State[Call.State.OutgoingInit.ordinal()] = 1;
        $SwitchMap$org$linphone$core$Call$State[Call.State.OutgoingRinging.ordinal()] = 2;
        $SwitchMap$org$linphone$core$Call$State[Call.State.OutgoingEarlyMedia.ordinal()] = 3;
        $SwitchMap$org$linphone$core$Call$State[Call.State.Connected.ordinal()] = 4;
    }

    public InCallStateMap() {
        super();
    }

}
