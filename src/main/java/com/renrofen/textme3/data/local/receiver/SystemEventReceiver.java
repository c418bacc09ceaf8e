/*
 * Passes two unlock broadcasts to the listener given at construction: USER_PRESENT calls
 * onKeyguardUnlocked and USER_UNLOCKED calls onSystemAwakened. The receiver does not register
 * itself, so whoever owns it registers it for those actions.
 */
package com.renrofen.textme3.data.local.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Relays the system's unlock events to a listener: USER_UNLOCKED (first unlock after boot) and
 * USER_PRESENT (keyguard dismissed).
 */
public class SystemEventReceiver extends BroadcastReceiver {

    public interface SystemEventListener {
        void onKeyguardUnlocked();

        void onSystemAwakened();
    }

    private final SystemEventListener listener;

    public SystemEventReceiver(SystemEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null listener, intent or action ends the call quietly, as does any other action
        // (default branch).
        if (listener == null || intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case Intent.ACTION_USER_PRESENT:
                listener.onKeyguardUnlocked();
                break;
            case Intent.ACTION_USER_UNLOCKED:
                listener.onSystemAwakened();
                break;
            default:
                break;
        }
    }
}
