package com.renrofen.textme3.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class KeepAliveHandler extends BroadcastReceiver {

	public static final String TAG = "KeepAliveHandler";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(TAG, "Keep alive handler invoked");
		// Uses getLcIfManagerNotDestroyedOrNull so nothing happens when no core exists; getLc is
		// only called once a core is known to be present.
		if (PhoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
			PhoneManager.getLc().refreshRegisters();
			// Holds the broadcast open for 2 s after the refresh; an interrupt only logs and ends
			// the wait early.
			try { Thread.sleep(2000); } catch (InterruptedException e) { Log.e(TAG, "Cannot sleep for 2s", e); }
		}
	}

}
