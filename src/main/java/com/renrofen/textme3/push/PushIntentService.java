/*
 * Handles the push intents that PushBroadcastReceiver hands over, one at a time on the
 * IntentService worker thread. The message type from GoogleCloudMessaging decides the path: send
 * errors and server deletions are only logged, and a regular message is turned into a notification
 * through PushNotification, but only when a user is logged in and notifications are enabled in the
 * default preferences. After any non-null intent, the wake lock held by the receiver is released.
 */
package com.renrofen.textme3.push;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.renrofen.textme3.R;
import com.renrofen.textme3.model.User;

/**
 * 
 * This {@link IntentService} handles the GCM message. When it is finished,
 * it calls {@code completeWakefulIntent()} on {@link PushBroadcastReceiver}.
 *
 */
public class PushIntentService extends IntentService {

	private static final String TAG = PushIntentService.class.getSimpleName();

	public PushIntentService() {
		super("PushIntentService");
	}

	/**
	 * OnHandleIntent when a notification is received 
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			Log.e(TAG, "intent is null!");
			return;
		}
		Bundle extras = intent.getExtras();
		Log.d(TAG, "onHandleIntent: "+intent.toString() +" extra: "+extras.toString());
		
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);
		
		// An empty bundle skips all handling, but the wake lock is still released below.
		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			Log.d(TAG, "onHandleIntent extra not Empty - message Type : "+ messageType);
			/**
			 * Filter messages based on message type, ignoring any other message types.
			 **/
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
				Log.e(TAG, "Send error: "+extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
				Log.d(TAG, "Deleted messages on server: "+extras.toString());
				// If it's a regular GCM message, do some work.
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
				// Post notification of received message. 
				if(User.getShared(this) != null){
					sendNotification(extras);
				}else{
					Log.e(TAG, "You receive a notification without User, you are probably not logged. PLease be sure to unregister the device when you logout");
				}
			}
		}
		
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		PushBroadcastReceiver.completeWakefulIntent(intent);
	}

	// Put the message into a notification and post it, if notifications are enabled.
	private void sendNotification(Bundle msg) {
		Log.d(TAG, "sendNotification");
		final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		if(sharedPrefs != null){
			// A missing preference counts as true, so notifications stay on until the user turns
			// them off.
			boolean fromStorage = sharedPrefs.getBoolean(getString(R.string.preferences_key_notification_enable_disable), true);
			if(fromStorage){
				new PushNotification(this).showNotification(msg);
			}
		}
	}
	
}
