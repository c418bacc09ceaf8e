/*
 * Builds and posts Android notifications through static helpers whose behaviour depends on user
 * notification preferences cached in static flags. The flags are loaded from SharedPreferences by
 * init or updateUserPreferences, or on demand the first time showPreview runs, and they then
 * decide whether notify posts at all, whether titles and text are shown, lock-screen visibility,
 * and which sound, vibration and light defaults a builder gets. A single static
 * NotificationManagerCompat is shared by all instances; it is set by the constructor or created on
 * demand in notify. The launcher badge is updated off the main thread, and the alert banner
 * overlay is shown by posting to the main looper.
 */
package com.renrofen.textme3.data.local.manager.notification;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.data.local.entity.threading.DefaultExecutorSupplier;
import com.renrofen.textme3.data.local.entity.threading.PriorityRunnable;
import com.renrofen.textme3.data.local.entity.threading.ThreadPriority;
import com.renrofen.android.sdk.widget.OverlayView;

import me.leolin.shortcutbadger.ShortcutBadger;

import java.util.List;

import logging.Logger;

import rx.Single;
import rx.schedulers.Schedulers;

public abstract class AbstractNotificationManager {

	protected static final boolean DEBUG = false;

	private static final String TAG = AbstractNotificationManager.class.getSimpleName();

	/**
	 * Fixed id of the unread-messages notification; cancelling this id through cancelNotification
	 * also resets the launcher badge.
	 */
	public final static int UNREAD_MESSAGES_NOTIFICATION_ID = 0xBB8;

	/**
	 * Each preference flag starts true and keeps that value until one of the updateUserPreferences
	 * methods reads the stored preferences, so code that runs before then behaves as if every
	 * option is enabled.
	 */
	private static boolean sUserUsePebble = true;

	private static boolean sPhoneLEDActivated = true;

	private static boolean sVibrationActivated = true;

	private static boolean sRingtoneActivated = true;

	private static boolean sNotificationsActivated = true;

	private static boolean sNotificationPreview = true;

	private static boolean sAlertBannerActivated = true;

	/**
	 * Static and shared, so each new instance replaces it; it stays null until the constructor or
	 * notify sets it, which is why the cancel methods check for null.
	 */
	private static NotificationManagerCompat sNotificationManager;

	// Boolean to only update user preferences when necessary
	private static boolean sPreferencesHaveBeenUpdated = false;

	public AbstractNotificationManager(Context context) {
		sNotificationManager = NotificationManagerCompat.from(context);
	}

	/**
	 * Does nothing if no manager has been created yet.
	 */
	public static void cancelAllNotifications() {
		if (sNotificationManager != null) {
			sNotificationManager.cancelAll();
		}
	}

	public static void cancelNotification(int notificationId) {
		if (sNotificationManager != null) {
			sNotificationManager.cancel(notificationId);
		}

		// Runs even when no manager exists, but only if the application object is available,
		// because the badge reset needs its context.
		if(notificationId == UNREAD_MESSAGES_NOTIFICATION_ID && TextMe.appState.getApp() != null) {
			resetBadge(TextMe.appState.getApp().getApplicationContext()); // Reset badge when the unread messages notification is canceled
		}
	}

	/**
	 * Silently drops the notification when notifications are disabled or the notification is null,
	 * and creates the manager from the application context if none exists yet.
	 */
	public static void notify(int notificationId, Notification notification) {
		if (sNotificationsActivated) {
			if (notification != null) {
				if (sNotificationManager == null) {
					sNotificationManager = NotificationManagerCompat.from(TextMe.appState.getApp());
				}
				sNotificationManager.notify(notificationId, notification);
			}
		}
	}

	/**
	 * Returns at once; the badge is set to 0 later on a low-priority background thread.
	 */
	public static void resetBadge(Context context) {
		DefaultExecutorSupplier.INSTANCE.getBackgroundExecutor().submit(new PriorityRunnable(ThreadPriority.LOW) {
			@Override
			public void run() {
				ShortcutBadger.applyCount(context, 0);
			}
		});
	}

	protected static void setCategory(NotificationCompat.Builder builder, String category) {
		builder.setCategory(category);
	}

	protected static void setContentText(NotificationCompat.Builder builder, String contentText) {
		builder.setContentText(contentText);
	}

	/**
	 * Falls back to defaultText when preview is off; showPreview may load preferences on its first
	 * call.
	 */
	protected static void setContentText(NotificationCompat.Builder builder, String customText, String defaultText) {
		if (showPreview()) {
			builder.setContentText(customText);
		} else {
			builder.setContentText(defaultText);
		}
	}

	protected static void setContentTitle(NotificationCompat.Builder builder, String contentTitle) {
		builder.setContentTitle(contentTitle);
	}

	protected static void setContentTitle(NotificationCompat.Builder builder, String customTitle, String defaultTitle) {
		if (showPreview()) {
			builder.setContentTitle(customTitle);
		} else {
			builder.setContentTitle(defaultTitle);
		}
	}

	protected static void setLargeIcon(NotificationCompat.Builder builder, Bitmap bitmap) {
		builder.setLargeIcon(bitmap);
	}

	protected static void setLargeIcon(NotificationCompat.Builder builder, Context context, @DrawableRes int bitmapId) {
		builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), bitmapId));
	}

	protected static void setNotificationSettings(NotificationCompat.Builder builder, @Nullable Uri soundUri) {
		if (sRingtoneActivated && sVibrationActivated && sPhoneLEDActivated) {
			if (soundUri != null) {
				if (soundUri.toString().contains("content://settings")) {
					builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
				} else {
					builder.setSound(soundUri);
					builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
				}
			} else {
				// With all three options on and no URI, the sound is cleared and no default sound
				// is used, unlike the partial branches below, which use DEFAULT_SOUND for a null
				// URI.
				builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS).setSound(null);
			}
		} else if (sRingtoneActivated && sPhoneLEDActivated) {
			if (soundUri != null) {
				if (soundUri.toString().contains("content://settings")) {
					builder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND);
				} else {
					builder.setSound(soundUri);
					builder.setDefaults(Notification.DEFAULT_LIGHTS);
				}
			} else {
				builder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND);
			}
		} else if (sRingtoneActivated && sVibrationActivated) {
			if (soundUri != null) {
				if (soundUri.toString().contains("content://settings")) {
					builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
				} else {
					builder.setSound(soundUri);
					builder.setDefaults(Notification.DEFAULT_VIBRATE);
				}
			} else {
				builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
			}
		} else {
			// Reached when the ringtone is off, or when it is on while vibration and LED are both
			// off; if all three are off, the builder's defaults are left unchanged.
			if (sVibrationActivated && sPhoneLEDActivated) {
				builder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
			} else if (sVibrationActivated) {
				builder.setDefaults(Notification.DEFAULT_VIBRATE);
			} else if (sPhoneLEDActivated) {
				builder.setDefaults(Notification.DEFAULT_LIGHTS);
			} else if (sRingtoneActivated) {
				if (soundUri != null) {
					if (soundUri.toString().contains("content://settings")) {
						builder.setDefaults(Notification.DEFAULT_SOUND);
					} else {
						builder.setSound(soundUri);
					}
				} else {
					builder.setDefaults(Notification.DEFAULT_SOUND);
				}
			}
		}
	}

	protected static void setPriority(NotificationCompat.Builder builder, int priority) {
		builder.setPriority(priority);
	}

	protected static void setSmallIcon(NotificationCompat.Builder builder, @DrawableRes int drawableRes) {
		builder.setSmallIcon(drawableRes);
	}

	/**
	 * Leaves the builder unchanged when the ringtone is off; a null URI falls back to
	 * DEFAULT_SOUND, which replaces any defaults already set.
	 */
	protected static void setSound(NotificationCompat.Builder builder, Uri soundUri) {
		if (sRingtoneActivated) {
			if (soundUri != null) {
				builder.setSound(soundUri);
			} else {
				builder.setDefaults(Notification.DEFAULT_SOUND);
			}
		}
	}

	/**
	 * Chooses lock-screen visibility. With preview off the notification is PRIVATE. With preview
	 * on and a secure keyguard (PIN, pattern or password) it is SECRET. It is PUBLIC only when preview
	 * is on and no secure keyguard is set.
	 */
	protected static void setVisibility(NotificationCompat.Builder builder) {
		int visibility = NotificationCompat.VISIBILITY_PUBLIC;
		if (!showPreview()) {
			visibility = NotificationCompat.VISIBILITY_PRIVATE;
		} else if (((KeyguardManager) TextMe.appState.getApp().getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardSecure()) {
			visibility = NotificationCompat.VISIBILITY_SECRET;
		}
		builder.setVisibility(visibility);
	}

	/**
	 * Returns without showing anything when banners are disabled or the message is null or empty.
	 * Example: message "Hi\nthere " is shown as "Hi there". Showing is posted to the main looper,
	 * so this can be called from any thread.
	 */
	public static void showAlertBanner(Context context, String header, String message, Bitmap avatar, PendingIntent action) {
		if (!sAlertBannerActivated) return;

		final OverlayView ov = new OverlayView(context);

		if (message != null && message.length() != 0) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.alert_banner, null);
			NotificationAlertHolder notificationHolder = new NotificationAlertHolder();
			notificationHolder.mAvatar = (ImageView) v.findViewById(R.id.avatar);
			notificationHolder.mTitle = (TextView) v.findViewById(R.id.usernameLabel);
			notificationHolder.mBody = (TextView) v.findViewById(R.id.message);

			notificationHolder.mAvatar.setImageBitmap(avatar);
			// Only a null header hides the title; an empty string keeps it visible but blank.
			if (header == null) {
				notificationHolder.mTitle.setVisibility(View.GONE);
			} else {
				notificationHolder.mTitle.setText(header);
				notificationHolder.mTitle.setVisibility(View.VISIBLE);
			}

			message = message.replace("\n", " ");
			notificationHolder.mBody.setText(message.trim());

			ov.setView(v);

			ov.setAction(action);

			new Handler(context.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					ov.show();
				}
			});
		}
	}

	/**
	 * Builds an unread conversation stamped with the current time, adding every entry of userIds
	 * as a message and then replyMessageText last, in that order.
	 */
	private void showOnAndroidAuto(int notificationId, String messageText, String replyMessageText,
			NotificationCompat.Builder notificationBuilder, List<String> userIds) {

		NotificationCompat.CarExtender.UnreadConversation.Builder unreadConversationBuilder =
				new NotificationCompat.CarExtender.UnreadConversation.Builder(messageText)
						.setLatestTimestamp(System.currentTimeMillis());

		for (String userId : userIds) {
			unreadConversationBuilder.addMessage(userId);
		}

		unreadConversationBuilder.addMessage(replyMessageText);
	}

	/**
	 * On the first call, it loads all flags from the default SharedPreferences of the application,
	 * which must not be null at that point. After that, it returns the cached flag until an
	 * updateUserPreferences method refreshes it.
	 */
	public static boolean showPreview() {
		if (!sPreferencesHaveBeenUpdated) {
			updateUserPreferences2(TextMe.appState.getApp(), PreferenceManager.getDefaultSharedPreferences(TextMe.appState.getApp()));
		}
		return sNotificationPreview;
	}

	/**
	 * Counts unread messages on the io scheduler, passing avoid to the count query, and applies
	 * the result there too. If applying the count throws, the error is logged and the badge is set
	 * to 0; if the count query fails, only an error log entry is written.
	 */
	public static void updateBadge(Context ctx, Contact avoid) {
		Single.fromCallable(() -> (int) Message.getOverallUnreadMessagesCount(ctx, avoid))
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.subscribe(
						c -> {
							try {
								ShortcutBadger.applyCount(ctx, c);
							} catch (Exception e){
								e.printStackTrace();
								Logger.LOGGER.logException(e);
								ShortcutBadger.applyCount(ctx, 0);
							}

						},
						e -> Log.e(TAG, "Error applying count on badge " + e.getMessage())
				);
	}

	/**
	 * Needs to be called with the settings store before the flags reflect what the user chose.
	 */
	public void init(Context context, SharedPreferences sharedPreferences) {
		updateUserPreferences(context, sharedPreferences);
	}

	/**
	 * Reads seven booleans, each true when its key is missing, then marks preferences as loaded so
	 * showPreview does not read them again.
	 */
	public void updateUserPreferences(Context context, SharedPreferences sharedPreferences) {
		sNotificationsActivated = sharedPreferences.getBoolean(context.getString(R.string.preferences_key_notification_enable_disable), true);
		sNotificationPreview = sharedPreferences.getBoolean(context.getString(R.string.preferences_key_notification_preview), true);
		sVibrationActivated = sharedPreferences.getBoolean(context.getString(R.string.preferences_key_notification_vibration), true);
		sPhoneLEDActivated = sharedPreferences.getBoolean(context.getString(R.string.preferences_key_notification_phone_led), true);
		sRingtoneActivated = sharedPreferences.getBoolean(context.getString(R.string.preferences_key_notification_enable_disable_ringtone), true);
		sUserUsePebble = sharedPreferences.getBoolean(context.getString(R.string.preferences_key_notification_show_on_pebble), true);
		sAlertBannerActivated = sharedPreferences.getBoolean(context.getString(R.string.preferences_key_notification_alert_banner), true);
		sPreferencesHaveBeenUpdated = true;
	}

	/**
	 * Static form of the same load, usable without an instance; showPreview calls it.
	 */
	public static void updateUserPreferences2(Context context, SharedPreferences sharedPreferences) {
		sNotificationsActivated = sharedPreferences.getBoolean(context.getString(R.string.preferences_key_notification_enable_disable), true);
		sNotificationPreview = sharedPreferences.getBoolean(context.getString(R.string.preferences_key_notification_preview), true);
		sVibrationActivated = sharedPreferences.getBoolean(context.getString(R.string.preferences_key_notification_vibration), true);
		sPhoneLEDActivated = sharedPreferences.getBoolean(context.getString(R.string.preferences_key_notification_phone_led), true);
		sRingtoneActivated = sharedPreferences.getBoolean(context.getString(R.string.preferences_key_notification_enable_disable_ringtone), true);
		sUserUsePebble = sharedPreferences.getBoolean(context.getString(R.string.preferences_key_notification_show_on_pebble), true);
		sAlertBannerActivated = sharedPreferences.getBoolean(context.getString(R.string.preferences_key_notification_alert_banner), true);
		sPreferencesHaveBeenUpdated = true;
	}

	/**
	 * Holds the three views of one inflated banner layout while showAlertBanner fills them in.
	 */
	private static class NotificationAlertHolder {

		public ImageView mAvatar = null;

		public TextView mTitle = null;

		public TextView mBody = null;

	}

}
