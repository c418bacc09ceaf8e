/*
 * Listens for system phone-state broadcasts, turns the EXTRA_STATE string into a CallState and
 * hands it to one listener. startListening registers the receiver and stores the listener, and
 * stopListening unregisters it; create() is a plain factory.
 */
package com.renrofen.textme3.data.local.manager.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.orhanobut.logger.Logger;

public class PhoneStateMonitor {
    private static final String TAG = "a";

    private BroadcastReceiver receiver;
    private CallStateListener listener;

    public enum CallState {
        RINGING,
        OFFHOOK,
        IDLE
    }

    public interface CallStateListener {
        void onCallStateChanged(CallState state);
    }

    public static PhoneStateMonitor create() {
        return new PhoneStateMonitor();
    }

    /**
     * Each call builds a new receiver and replaces both fields.
     */
    public void startListening(Context context, CallStateListener listener) {
        IntentFilter phoneStateFilter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        this.listener = listener;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String phoneState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                Log.d(TAG, "State in intent: " + phoneState);
                dispatchState(context, phoneState);
            }
        };
        context.registerReceiver(receiver, phoneStateFilter);
    }

    /**
     * Failures are logged rather than thrown, for example when listening never started or was
     * already stopped.
     */
    public void stopListening(Context context) {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            Logger.e(e.getLocalizedMessage());
        }
    }

    /**
     * An unrecognised state string leaves callState null, so the listener receives null; with no
     * listener, only an error is logged.
     */
    private void dispatchState(Context context, String state) {
        CallState callState = null;

        switch (state) {
            case "RINGING": // TelephonyManager.EXTRA_STATE_RINGING (not a compile-time constant in the SDK)
                callState = CallState.RINGING;
                break;
            case "OFFHOOK": // TelephonyManager.EXTRA_STATE_OFFHOOK
                callState = CallState.OFFHOOK;
                break;
            case "IDLE": // TelephonyManager.EXTRA_STATE_IDLE
                callState = CallState.IDLE;
                break;
        }
        if (listener != null) {
            listener.onCallStateChanged(callState);
        } else {
            Log.e(TAG, "onCallStateChanged -> listener is null");
        }
    }

}
