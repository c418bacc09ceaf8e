/*
 * Turns the platform phone-state broadcast into CallState values for one listener. register stores
 * the listener and registers a receiver for ACTION_PHONE_STATE_CHANGED; each broadcast's
 * EXTRA_STATE string goes to the private onReceive, which maps it and notifies the listener.
 * unregister removes the receiver that the latest register created, so register must come first.
 */
package com.renrofen.textme3.phone.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;
import android.util.Log;

import hugo.weaving.DebugLog;

public class DevicePhoneManager {

    private static final String TAG = DevicePhoneManager.class.getSimpleName();

    private BroadcastReceiver mPSTNCallsReceiver;
    private DevicePhoneListener mListener;

    public enum CallState {
        RINGING, OFFHOOK, IDLE
    }

    public interface DevicePhoneListener {
        void onCallStateChanged(CallState callState);
    }

    public static DevicePhoneManager newInstance() {
        return new DevicePhoneManager();
    }

    @DebugLog
    public void register(Context context, DevicePhoneListener listener) {
        IntentFilter intentFilter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        mListener = listener;
        // A new receiver on each call replaces the stored one; only that latest receiver is
        // removed by unregister.
        mPSTNCallsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                Log.d(TAG, "State in intent: " + state);
                DevicePhoneManager.this.onReceive(context, state);
            }
        };
        context.registerReceiver(mPSTNCallsReceiver, intentFilter);
    }

    @DebugLog
    public void unregister(Context context) {
        context.unregisterReceiver(mPSTNCallsReceiver);
    }

    @DebugLog
    private void onReceive(Context context, String state) {
        CallState callState = null;
        // The strings match the TelephonyManager EXTRA_STATE values. Any other value leaves
        // callState null, and that null is still passed to the listener.
        switch (state) {
            case "OFFHOOK":
                callState = CallState.OFFHOOK;
                break;
            case "RINGING":
                callState = CallState.RINGING;
                break;
            case "IDLE":
                callState = CallState.IDLE;
                break;
        }
        if(mListener != null) {
            mListener.onCallStateChanged(callState);
        } else {
            Log.e(TAG, "onCallStateChanged -> listener is null");
        }
    }

}
