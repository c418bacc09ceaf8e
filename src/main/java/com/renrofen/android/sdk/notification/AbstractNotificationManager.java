/*
 * Holds app-wide notification preferences in static flags and applies them when building and
 * posting Android notifications. The constructor caches the system NotificationManager, and init
 * or updateUserPreferences loads the flags from SharedPreferences; both should run before the
 * static helpers are used. Subclasses fill a NotificationCompat.Builder through the protected
 * setters, each of which checks the preview, ringtone, vibration or LED flags to decide what goes
 * on the notification. They then pass the built notification to notify. showAlertBanner and
 * showOnPebble are two more outputs, each gated by its own flag. All state is static, so loading
 * preferences through one instance changes behaviour for every caller.
 */
package com.renrofen.android.sdk.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrofen.android.sdk.R;
import com.renrofen.textme3.AbstractBaseApplication;
import com.renrofen.android.sdk.widget.OverlayView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbstractNotificationManager {

	protected static final boolean DEBUG = false;
	
	/**
	 * String TAG for the class from its class name
	 */
	private static final String TAG = AbstractNotificationManager.class.getSimpleName();
	
	/**
	 * The system service that will display the notification from an {@link android.app.Notification} object
	 * @see #notify(int, android.app.Notification) 
	 */
	private static NotificationManager sNotificationManager;
	
	/**
	 * Display any type of notification
	 */
	private static boolean sNotificationsActivated = true;
	
	/**
	 * Use the vibration setting for all notifications created
	 */
	private static boolean sVibrationActivated = true;
	
	/**
	 * Use the LED blinking setting for all notifications created 
	 */
	private static boolean sPhoneLEDActivated = true;					
	
	/**
	 * Use the ringtone (default) setting for all notifications created
	 */
	private static boolean sRingtoneActivated = true;
		
	/**
	 * Show message preview or not from the notification content, true by default
	 */
	private static boolean sNotificationPreview = true;
		
	/**
	 * True to send notification to pebble app
	 */
	private static boolean sUserUsePebble = true;		
		
	/**
	 * True to display alert banner
	 */
	private static boolean sAlertBannerActivated = true;
	
	/**
	 * Retrieves the system notification manager from the context
	 * @param context of any type
	 */
	public AbstractNotificationManager(Context context) {
		// The static field is overwritten on every construction, so the most recently constructed
		// instance supplies the service used by all static methods.
		sNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	/**
	 * Initialize the notification manager with preferences and context
	 * @param context
	 * @param prefs
	 */
	public void init(Context context, SharedPreferences prefs) {
		// init only delegates; calling updateUserPreferences again later refreshes every flag in
		// the same way.
		updateUserPreferences(context, prefs);
	}
	
    /**
     * Update notification settings according to shared preferences
     *
     * @param contextW
     * @param sharedPrefs
     */

	public void updateUserPreferences(Context contextW, SharedPreferences sharedPrefs) {
		// Every flag defaults to true when its key is absent, so with no stored preferences
		// everything is shown. The keys come from string resources, so contextW must be able to
		// resolve this SDK's R strings.
		sNotificationsActivated = sharedPrefs.getBoolean(contextW.getString(R.string.preferences_key_notification_enable_disable), true);
		sNotificationPreview = sharedPrefs.getBoolean(contextW.getString(R.string.preferences_key_notification_preview), true);
		sVibrationActivated = sharedPrefs.getBoolean(contextW.getString(R.string.preferences_key_notification_vibration), true);
		sPhoneLEDActivated = sharedPrefs.getBoolean(contextW.getString(R.string.preferences_key_notification_phone_led), true);
		sRingtoneActivated = sharedPrefs.getBoolean(contextW.getString(R.string.preferences_key_notification_enable_disable_ringtone), true);
		sUserUsePebble = sharedPrefs.getBoolean(contextW.getString(R.string.preferences_key_notification_show_on_pebble), true);
		sAlertBannerActivated = sharedPrefs.getBoolean(contextW.getString(R.string.preferences_key_notification_alert_banner), true);
	}

	/**
	 * Dismiss a notification silently 
	 * @param notificationId
	 */
	public static void cancelNotification(
			int notificationId) {
		// If no instance has been constructed yet, cancelling is a silent no-op.
		if (sNotificationManager != null) {
			sNotificationManager.cancel(notificationId);
		}
	}
	
	/**
	 * Dismiss all notifications at once
	 */
	public static void cancelAllNotifications() {
		// Before any instance has been constructed there is nothing to cancel.
		if (sNotificationManager != null) {
			sNotificationManager.cancelAll();
		}
	}
	
    
    /**
     * Display a notification if notifications are enabled by the user
     * 
     * @param notificationId of the notification to be updated
     * @param notification ready to be displayed object
     */
    public static void notify(int notificationId, android.app.Notification notification) {
        // A disabled master switch or a null notification drops the post silently. The cached
        // manager must already be set, as in cancelAllNotifications.
        if (sNotificationsActivated && notification != null) {
            sNotificationManager.notify(notificationId, notification);
        }
    }


    /**
     * Show an overlay banner with the sender, the message and the avatar, if alert banners are enabled
     *
     */
    public static void showAlertBanner(
            Context contextW, String from,
            String message,
            Bitmap avatar,
            PendingIntent pendingIntent) {

        // Only the banner flag is checked here; the master notification switch does not gate
        // banners.
        if (sAlertBannerActivated == true) {

            final OverlayView overlayView = new OverlayView(contextW);

            // A null or empty message shows nothing, even though the OverlayView above was already
            // created.
            if (message != null && message.length() != 0) {
                LayoutInflater inflater = (LayoutInflater)
                        contextW.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // The view is inflated with no parent because it is handed to the overlay rather
                // than attached to an existing layout.
                final View view = inflater.inflate(R.layout.alert_banner, null);

                NotificationAlertHolder holder = new NotificationAlertHolder();
                holder.mAvatar = (ImageView) view.findViewById(R.id.avatar);
                holder.mTitle = (TextView) view.findViewById(R.id.usernameLabel);
                holder.mBody = (TextView) view.findViewById(R.id.message);

                holder.mAvatar.setImageBitmap(avatar);

                // A null sender hides the title row entirely instead of leaving an empty label.
                if (from == null) {
                    holder.mTitle.setVisibility(View.GONE);
                } else {
                    holder.mTitle.setText(from);
                    holder.mTitle.setVisibility(View.VISIBLE);
                }

                // Line breaks become spaces and the ends are trimmed, so "Hi\nthere\n" is
                // displayed as "Hi there" on one banner line.
                holder.mBody.setText(message.replace("\n", " ").trim());

                overlayView.setView(view);
                overlayView.setAction(pendingIntent);

                // All view setup above runs on the caller's thread, but show() is posted to the
                // main looper so it runs on the UI thread even when this is called from a
                // background thread.
                Handler mainHandler = new Handler(contextW.getMainLooper());

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        overlayView.show();
                    }
                });
            }
        }
    }

    public static void showOnPebble(Context contextW, String from, String message) {

        // message must be non-null because length() is called on it, and an empty message is
        // skipped. Like the banner, this path ignores the master notification switch.
        if (sUserUsePebble && message.length() >= 1) {
            final Intent i = new Intent("com.getpebble.action.SEND_NOTIFICATION");

			// The two fields become a one-element JSON array. For example, from "A" and message
			// "Hi" give [{"title":"A","body":"Hi"}], with the key order not fixed because of the
			// HashMap.
			Map<String, String> data = new HashMap<String, String>();
			data.put("title", from);
			data.put("body", message);
			JSONObject jsonData = new JSONObject(data);
			String notificationData = new JSONArray().put(jsonData).toString();

			// These three extras make up the whole broadcast payload that a receiver of this
			// action reads.
			i.putExtra("messageType", "PEBBLE_ALERT");
			i.putExtra("sender", "TextMe");
			i.putExtra("notificationData", notificationData);

			contextW.sendBroadcast(i);
        }
    }
    
    /**
     * Builds the unread conversation for Android Auto from the message history
     * NOT USED YET
     * @param notificationId
     * @param text
     * @param builder
     */
    private void showOnAndroidAuto(int notificationId, String text, String contentText, NotificationCompat.Builder builder, List<String> messages) {
        // this pass is for the conversation info
        // The conversation is named by text and stamped with the current time.
        NotificationCompat.CarExtender.UnreadConversation.Builder convb = new NotificationCompat.CarExtender.UnreadConversation.Builder(text)
                .setLatestTimestamp(System.currentTimeMillis());

        // History messages are added in list order, and contentText is appended last so it is the
        // newest entry.
        for (String message : messages) {
        	convb.addMessage(message);
        }

        convb.addMessage(contentText);
    }

    /**
     * 
     * @param builder
     * @param category to group notifications
     */
	protected static void setCategory(NotificationCompat.Builder builder,
			String category) {
		// Below API 21 the category is silently not applied.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setCategory(category);
        }
	}
	
	/**
	 * 
	 * @param builder
	 * @param priority to define the priority of the notification in the system
	 */
	protected static void setPriority(NotificationCompat.Builder builder,
			int priority) {
		// Below API 17 the priority is silently not applied, and the builder keeps whatever
		// priority it already had.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            builder.setPriority(priority);
        }
	}

	/**
	 * Set the title of the notification only if the user allows previews
	 * @param builder
	 * @param contentTitle
	 */
	protected static void setContentTitle(NotificationCompat.Builder builder,
			String contentTitle) {
		// With previews off no title is set, so any title already on the builder stays.
		if (sNotificationPreview) {
			builder.setContentTitle(contentTitle);
		}
	}

	/**
	 * Set the title of the notification based on the user preferences, if preview is allowed display the title, otherwise display the given fallback title
	 * @param builder
	 * @param contentTitle
	 */
	protected static void setContentTitle(NotificationCompat.Builder builder,
			String contentTitle, String contentTitleIfNoPreview) {
		// With previews off the fallback is shown instead, so the notification still has a title
		// without revealing the real one.
		if (sNotificationPreview) {
			builder.setContentTitle(contentTitle);
		} else {
			builder.setContentTitle(contentTitleIfNoPreview);
		}
	}
	
	/**
	 * Set the text of the notification only if the user allows previews
	 * @param builder
	 * @param contentText
	 */
	protected static void setContentText(NotificationCompat.Builder builder,
			String contentText) {

		// With previews off no text is set, so any text already on the builder stays.
		if (sNotificationPreview) {
			builder.setContentText(contentText);
		}
	}
	
	/**
	 * Set the text of the notification based on the user preferences, if preview is allowed display the text, otherwise display the given fallback text
	 * @param builder
	 * @param contentText
	 */
	protected static void setContentText(NotificationCompat.Builder builder,
			String contentText, String contentTitleIfNoPreview) {
		
		// With previews off the fallback text replaces the real content.
		if (sNotificationPreview) {
			builder.setContentText(contentText);
		} else {
			builder.setContentText(contentTitleIfNoPreview);
		}
	}

	/**
	 * Set the small icon of the notification
	 * @param builder
	 * @param smallIcon
	 */
	protected static void setSmallIcon(NotificationCompat.Builder builder,
			int smallIcon) {
		builder.setSmallIcon(smallIcon);
	}
	
	/**
     * Set the large icon from a drawable resource
     */
	protected static void setLargeIcon(NotificationCompat.Builder builder,
			Context context,
			int largeIcon) {
		// The resource is decoded on every call. BitmapFactory returns null if the resource cannot
		// be decoded as a bitmap, which leaves no large icon.
		builder.setLargeIcon(
                BitmapFactory.decodeResource(
                        context.getResources(),
                        largeIcon));
	}


    /**
     * Apply the ringtone if the user enabled it, the default sound if no ringtone is given
     */
	protected static void setSound(NotificationCompat.Builder builder, Uri soundUri) {

        /**
         * Handle the user registered ringtone
         */
        if(sRingtoneActivated) {
            /**
             * The ringtone is activated, use it if it exists
             */
            if(soundUri != null) {
                // With the ringtone off, nothing is set and the builder stays silent unless
                // something else set a sound.
                builder.setSound(soundUri);
            } else {
                // setDefaults replaces any defaults set earlier on the builder rather than adding
                // to them.
                builder.setDefaults(1);
            }
        }
    }
	
    /**
     * Apply the user's ringtone, vibration and LED settings
     * @param builder
     * @param ringtoneUri
     */
    protected static void setNotificationSettings(NotificationCompat.Builder builder, @Nullable Uri ringtoneUri) {

        // The branches go from the most to the fewest enabled settings, and the first match wins,
        // so the three-way case must come before the pairs. For example, ringtone off with
        // vibration and LED on skips the first three branches and gets DEFAULT_LIGHTS |
        // DEFAULT_VIBRATE. With all three off, no branch matches and nothing is set.
        if(sRingtoneActivated                                             /* Ringtone */
                && sVibrationActivated                                       /* Vibration */
                && sPhoneLEDActivated)                                       /* Phone LED */
        {
            if(ringtoneUri != null) {
                // The custom sound goes through setSound and DEFAULT_SOUND is left out of the
                // defaults, because a default sound flag would replace the custom URI.
                builder.setSound(ringtoneUri);
                builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS | NotificationCompat.DEFAULT_VIBRATE);
            }
            else {
                // With no custom ringtone, DEFAULT_ALL covers the system sound, vibration and
                // lights together.
                builder.setDefaults(NotificationCompat.DEFAULT_ALL);
            }
        }
        else if(sRingtoneActivated/* Ringtone */
                && sPhoneLEDActivated)                                      /* Phone LED */
        {
            if(ringtoneUri != null) {
                builder.setSound(ringtoneUri);
                // Only lights are defaulted here, so the custom URI set above stays as the sound.
                builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
            }
            else {
                builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS);
            }

        }
        else if(sRingtoneActivated                                             /* Ringtone */
                && sVibrationActivated)                                       /* Vibration */
        {
            if(ringtoneUri != null) {
                builder.setSound(ringtoneUri);
                // Only vibration is defaulted here, so the custom URI set above stays as the
                // sound.
                builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
            }
            else {
                builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
            }

        }
        else if(sVibrationActivated /* Vibration */
                && sPhoneLEDActivated) /* Phone LED */
        {
            // The ringtone is off on this path, so the URI is ignored and no sound is set.
            builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS
                    | NotificationCompat.DEFAULT_VIBRATE);

        }
        else if(sVibrationActivated)/* Vibration */
        {
            builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);

        }
        else if(sPhoneLEDActivated)/* Phone LED */
        {
            builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);

        }
        else if(sRingtoneActivated)/* Ringtone */
        {
            // Ringtone only: a custom URI is used as is, otherwise the system default sound.
            if(ringtoneUri != null) {
                builder.setSound(ringtoneUri);
            }
            else {
                builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
            }

        }
    }

	/**
	 * Sets the large icon for the notification, usually as a bitmap, can be the picture of a person, a recipient etc
	 * @param builder
	 * @param largeIconBitmap
	 */
	protected static void setLargeIcon(NotificationCompat.Builder builder,
			Bitmap largeIconBitmap) {
		// The bitmap is passed through unchanged; a sender's avatar is a typical value.
		builder.setLargeIcon(largeIconBitmap);
	}
	
    /**
     * Set the lock screen visibility according to the preview preference and the app lock
     * @param mBuilder
     */
    protected static void setVisibility(
            NotificationCompat.Builder mBuilder) {

        // set visibility according to user pref to show preview in lock screen or not
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // PUBLIC is kept only when previews are on and the app lock is off.
            int visibility = NotificationCompat.VISIBILITY_PUBLIC;
            // Preview off takes precedence over the app lock, so preview off with the lock on
            // gives PRIVATE, not SECRET.
            if (sNotificationPreview == false) {
                visibility = NotificationCompat.VISIBILITY_PRIVATE;
            } else if (AbstractBaseApplication.getInstance().getAppLockManager().isAppLockEnabled()) {
                // override visibility public to secret if user has app lock activated
                visibility = NotificationCompat.VISIBILITY_SECRET;
            }
            // Below API 21 no visibility is set and the system default applies.
            mBuilder.setVisibility(visibility);
        }

    }

	/**
	 * @return true if preview is allowed 
	 */
	public static boolean showPreview() {
		// Callers can check this to decide whether to put real content in text they build
		// themselves.
		return sNotificationPreview;
	}
	

    /**
     * The holder is static so it needs no outer instance; the banner fills its three view
     * references right after inflating the layout.
     */
    private static class NotificationAlertHolder {
        public ImageView mAvatar = null;
        public TextView mTitle = null;
        public TextView mBody = null;
    }

}
