/*
 * Pairs a timer value with the TextView that shows it, both fixed at construction.
 */
package com.renrofen.textme3.data.local.events;

import android.widget.TextView;

public final class TimerViewEvent {

    public final Integer getTimerValue() {
        return this.timerValue;
    }

    /**
     * Boxed from the constructor's int parameter, so getTimerValue never returns null even though
     * its type is Integer.
     */
    private final Integer timerValue;

    public final TextView getTimerTextView() {
        return this.timerTextView;
    }

    private final TextView timerTextView;

    /**
     * timerTextView is passed to Intrinsics.checkNotNullParameter first; the view is held by reference.
     */
    public TimerViewEvent(int timerValue, TextView timerTextView) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(timerTextView, "timerTextView");

        this.timerValue = timerValue;
        this.timerTextView = timerTextView;
    }

}
