/*
 * Defines a broadcast receiver that accepts delivered intents but takes no action on them.
 */
package com.renrofen.textme3.devicescape;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IntentReceiver extends BroadcastReceiver {
	@SuppressWarnings("unused")
	private static String className = "com.renrofen.textme3.devicescape.IntentReceiver";
	/**
	 * Returns immediately, so broadcasts routed here cause no side effects.
	 */
	@Override
	public void onReceive(final Context context, final Intent intent) {
  }
}
