/*
 * Reacts to a connectivity broadcast in three steps. When the device reports a connection, it
 * refreshes the Contact singleton with that instance's own current state. If a call is active, it
 * updates the call notification. It then publishes a NetworkStateEvent built from a fresh
 * connectivity check through postToBus. postToBus skips the call when the Otto SDK is reported
 * disabled, and otherwise wraps it in start and stop timing measures keyed by one method
 * signature.
 */
package com.renrofen.sdk.util.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.sdk.event.NetworkStateEvent;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.phone.CallManager;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private static final String CLASS_NAME = NetworkChangeReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("NETWORK", "onReceive");

        // The event sent below queries connectivity again rather than reusing this result.
        if(NetworkUtil.isConnected(context)) {
            Log.d("NETWORK", "connected");
            Contact contact = Contact.getInstance();
            contact.refresh(contact.getState());
        }

        if(CallManager.isCallActive()) {
            CallManager.getInstance().updateNotification(context);
        }

        // Broadcast the current connectivity state
        postToBus(TextMeUp.getBus(), new NetworkStateEvent(NetworkUtil.isConnected(context)));
    }

    /**
     * Posts the event on the bus only when the Otto SDK is enabled, measuring the call.
     */
    public static void postToBus(com.squareup.b.b bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        // When disabled, the event is dropped, so no subscriber receives it.
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        // stopMeasure closes the measure with the same signature string; if c throws, stopMeasure
        // is not reached because there is no finally block.
        instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.c(event);
        instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }
}
