/*
 * Replaces each outgoing-call broadcast that carries a number. It clears the broadcast's result
 * data and starts an ACTION_CALL activity for the same number in a new task. The flag lets the
 * broadcast from that call through once.
 */
package com.renrofen.textme3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class SonyMarshmallowOutgoingCallHandler extends BroadcastReceiver {

	private static final String TAG = "SonyMarshmallowOutgoingCallHandler";

	// Set while the call placed below is on its way, so its own broadcast is let through.
	private static boolean sReplacingCall;

	public SonyMarshmallowOutgoingCallHandler() {

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (sReplacingCall) {
			sReplacingCall = false;
			return;
		}
		String number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
		if (number == null) {
			return;
		}
		// Null result data stops the ordered broadcast's original call, leaving only the call
		// started below.
		setResultData(null);
		Intent myintent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
		myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			// The flag is set before startActivity so the resulting broadcast sees it, and cleared
			// on failure so the next real call is still handled.
			sReplacingCall = true;
			context.startActivity(myintent);
		} catch (Exception e) {
			sReplacingCall = false;
			Log.e(TAG, Log.getStackTraceString(e));
			e.printStackTrace();
		}

	}
}
