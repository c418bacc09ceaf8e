/*
 * Shared building blocks for the app's notifications. User preferences are read into static flags,
 * and protected static helpers use those flags to apply title, text, sound, vibration, lights,
 * priority and category to a NotificationCompat.Builder. postNotification then hands the built
 * notification to a NotificationManagerCompat that the constructor stores statically, subject to
 * the global enable flag and a time-based suppression window. The class also shows an in-app
 * overlay banner, keeps the launcher badge in step with the unread count on background threads,
 * and builds Person and MessagingStyle entries for conversation notifications. All state is
 * static, so every instance and subclass shares the same flags and manager.
 */
package com.renrofen.textme3.data.local.manager.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;
import androidx.core.graphics.drawable.IconCompat;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.data.local.entity.threading.DefaultExecutorSupplier;
import com.renrofen.textme3.data.local.entity.threading.PriorityRunnable;
import com.renrofen.textme3.data.local.entity.threading.ThreadPriority;
import com.renrofen.textme3.ui.custom.view.OverlayPopup;
import com.renrofen.textme3.util.AppLogger;

import me.leolin.shortcutbadger.ShortcutBadger;
import rx.Observable;
import rx.schedulers.Schedulers;

public abstract class NotificationHelper {

    private final static String logTag = "a";
    /**
     * Every flag starts as true and stays true until readPreferences runs. The flags are static,
     * so a read through any instance changes behaviour for every caller.
     */
    private static boolean notificationsEnabled = true;
    private static boolean vibrationEnabled = true;
    private static boolean ledEnabled = true;
    private static boolean ringtoneEnabled = true;
    private static boolean previewEnabled = true;
    private static boolean pebbleEnabled = true;
    private static boolean bannerEnabled = true;
    /**
     * Set only at the end of readPreferences. isContentVisible checks it so preferences can be
     * loaded lazily on first use.
     */
    private static boolean settingsLoaded = false;
    /**
     * Each constructor call replaces this. Static helpers such as postNotification read it, so an
     * instance must exist before the first post.
     */
    private static NotificationManagerCompat notificationManager;

    public NotificationHelper(Context context) {
        notificationManager = NotificationManagerCompat.from(context);
    }

    public void loadPreferences(Context context, SharedPreferences preferences) {
        // Only delegates, so both names lead to the same reading of the flags.
        readPreferences(context, preferences);
    }

    /**
     * Each key falls back to true when the preference was never stored, so a fresh install has
     * every feature switched on.
     */
    public void readPreferences(Context context, SharedPreferences preferences) {

        // General
        notificationsEnabled = preferences.getBoolean(context.getString(R.string.preferences_key_notification_enable_disable), true);
        previewEnabled = preferences.getBoolean(context.getString(R.string.preferences_key_notification_preview), true);

        // Vibration
        vibrationEnabled = preferences.getBoolean(context.getString(R.string.preferences_key_notification_vibration), true);

        // LED
        ledEnabled = preferences.getBoolean(context.getString(R.string.preferences_key_notification_phone_led), true);

        // Sound
        ringtoneEnabled = preferences.getBoolean(context.getString(R.string.preferences_key_notification_enable_disable_ringtone), true);

        // Pebble
        pebbleEnabled = preferences.getBoolean(context.getString(R.string.preferences_key_notification_show_on_pebble), true);

        // BANNER
        bannerEnabled = preferences.getBoolean(context.getString(R.string.preferences_key_notification_alert_banner), true);

        // Set last, so all flags are filled in before isContentVisible stops triggering its own
        // load.
        settingsLoaded = true;
    }

    public static void cancelNotification(int notificationId) {
        // Without a constructed helper the cancel is skipped, but the badge step below still runs.
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }

        // Cancelling the message notification also clears the launcher badge
        if(notificationId == 3000) {
            TextMe instance = TextMe.getShared();
            // The badge is cleared only when the shared application object exists; otherwise
            // nothing more happens.
            if(instance != null) {
                Context context = instance.getApplicationContext();
                clearBadge(context);
            }
        }

    }

    /** Time (ms) before which postNotification posts nothing; see suppressFor. */
    private static long suppressedUntil = 0L;

    /**
     * Holds back every notification post for the next durationMs milliseconds, e.g. while the
     * inbox comes to the front and shows the new messages itself.
     */
    public static void suppressFor(long durationMs) {
        // A later call replaces the window rather than extending it. For example,
        // suppressFor(2000) at 10000 ms sets the limit to 12000, and a following suppressFor(500)
        // at 11000 moves it back to 11500. A duration of zero or less suppresses nothing, because
        // postNotification compares with >=.
        suppressedUntil = System.currentTimeMillis() + durationMs;
    }

    /**
     * A null manager here throws, so a helper must have been constructed before the first post.
     * When notifications are disabled or suppressed, or notification is null, nothing is posted and
     * no error is raised.
     */
    public static void postNotification(int notificationId, Notification notification) {
        if (notificationsEnabled && notification != null && System.currentTimeMillis() >= suppressedUntil) {
            notificationManager.notify(notificationId, notification);
        }
    }

    /**
     * Holds the three views found in the inflated banner layout so they can be filled in one
     * place.
     */
    private static class AlertBannerViews {
        public ImageView avatar = null;
        public TextView usernameLabel = null;
        public TextView messageLabel = null;
    }

    public static void showAlertBanner(final Context context, String from, String message, Bitmap avatar, PendingIntent launchIntent) {

        // Checked before anything else, so a disabled banner inflates nothing.
        if (!bannerEnabled) {
            return;
        }

        LayoutInflater inflater;
        View rootView;
        final OverlayPopup popup = new OverlayPopup(context);

        // A null or empty message shows no banner, even when a sender is given.
        if (message == null || message.length() == 0) {
            return;
        }

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent because the view is handed to the overlay popup instead of being
        // attached to a layout.
        rootView = inflater.inflate(R.layout.alert_banner, null);

        AlertBannerViews views = new AlertBannerViews();
        views.avatar = (ImageView) rootView.findViewById(R.id.avatar);
        views.usernameLabel = (TextView) rootView
                .findViewById(R.id.usernameLabel);
        views.messageLabel = (TextView) rootView.findViewById(R.id.message);

        views.avatar.setImageBitmap(avatar);

        // Without a sender, the name row is removed from the layout instead of showing an empty
        // label.
        if (from == null) {
            views.usernameLabel.setVisibility(View.GONE);
        } else {
            views.usernameLabel.setText(from);
            views.usernameLabel.setVisibility(View.VISIBLE);

        }

        // Line breaks become spaces and outer whitespace is trimmed, so a multi-line message reads
        // as one line in the banner.
        views.messageLabel.setText(message.replace("\n", " ").trim());

        popup.setView(rootView);
        popup.setPendingIntent(launchIntent);

        // Only the show step is posted to the main looper; the inflating and filling above run on
        // whichever thread called this method.
        Handler mainHandler = new Handler(context.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                popup.show();
            }
        };
        mainHandler.post(myRunnable);
    }


    /**
     * Update badge count on all relevant devices
     * @param context
     */
    public static void updateBadgeCount(final Context context) {

        // The unread count is both read and applied on the io scheduler, off the calling thread. A
        // failure in the query goes to the error handler and leaves the badge unchanged. A failure
        // while applying the count is handled inside applyBadgeCount.
        Observable.fromCallable(() -> queryUnreadCount()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe((result) -> applyBadgeCount(context, result), (error) -> {
            logBadgeError(error);
        });

    }

    private static Integer queryUnreadCount() throws Exception {
        Context context = TextMe.getShared().getApplicationContext();
        // The long count is narrowed to int for the badge library.
        return (int) Message.getOverallUnreadMessagesCount(context);
    }

    private static void applyBadgeCount(Context context, Integer count) {
        try {
            // If setting the count throws, the error is logged and the badge is reset to 0, so it
            // does not keep a stale number.
            ShortcutBadger.applyCount(context, (int) count);
        } catch (Exception e1) {
            e1.printStackTrace();
            AppLogger.logWriter.logError(e1);
            ShortcutBadger.applyCount(context, 0);
        }
    }

    private static void logBadgeError(Throwable throwable) {
        Log.e(logTag, "Error applying count on badge " + throwable.getMessage());
    }

    /**
     * Clear badge count on all relevant devices
     * @param context
     */
    public static void clearBadge(final Context context) {
        // Runs at low priority on the shared background executor, so callers such as
        // cancelNotification do not wait on the badge library.
        DefaultExecutorSupplier.INSTANCE.getBackgroundExecutor().submit(new PriorityRunnable(ThreadPriority.LOW) {
            @Override
            public void run() {
                ShortcutBadger.applyCount(context, 0);
            }
        });

    }


    /*
        Set the category for this notification on Lollipop and above
     */
    protected static void applyCategory(NotificationCompat.Builder notifBuilder, String category) {
        // On releases before Lollipop, the builder is left without a category.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notifBuilder.setCategory(category);
        }
    }

    protected static void applyColor(NotificationCompat.Builder notifBuilder, int color) {
        notifBuilder.setColor(color);
    }

    protected static void applyTitle(NotificationCompat.Builder notifBuilder, String title) {
        notifBuilder.setContentTitle(title);
    }

    protected static void applyTitleOrFallback(NotificationCompat.Builder notifBuilder, String title, String fallback) {
        // The title is used only when previews are enabled; otherwise the fallback is shown. The
        // first call may load preferences through isContentVisible.
        if (isContentVisible()) {
            notifBuilder.setContentTitle(title);
        } else {
            notifBuilder.setContentTitle(fallback);
        }
    }

    protected static void applyText(NotificationCompat.Builder notifBuilder, String text) {
        notifBuilder.setContentText(text);
    }

    protected static void applyTextOrFallback(NotificationCompat.Builder notifBuilder, String text, String fallback) {
        // Same preview rule as applyTitleOrFallback, applied to the body line.
        if (isContentVisible()) {
            notifBuilder.setContentText(text);
        } else {
            notifBuilder.setContentText(fallback);
        }
    }

    protected static void applySmallIcon(NotificationCompat.Builder notifBuilder, int smallIconId) {
        notifBuilder.setSmallIcon(smallIconId);
    }

    /**
     * Apply sound for the notification considering the setting that user wanted to use
     * @param notifBuilder
     */
    protected static void applySound(NotificationCompat.Builder notifBuilder, Uri sound) {

        // With the ringtone off, no sound is set at all. With it on, a null sound falls back to
        // the DEFAULT_SOUND flag.
        if (ringtoneEnabled) {
            if (sound != null) {
                notifBuilder.setSound(sound);
            } else {
                notifBuilder.setDefaults(Notification.DEFAULT_SOUND);
            }
        }

    }

    /**
     * Apply all defautls based on what's enabled or not enable for the user this should also take care of the chosen notification tone if the user requested one
     * @param notifBuilder
     */
    protected static void applyDefaults(NotificationCompat.Builder notifBuilder, Uri chosenSound) {

        if (ringtoneEnabled && vibrationEnabled && ledEnabled) {

            // If a chosen sound means a custom one has been selected take it here otherwise take the system defaut
            if (chosenSound != null) {
                // The settings have actually been returned
                if (chosenSound.toString().contains("content://settings")) {
                    notifBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
                } else {
                    notifBuilder.setSound(chosenSound);
                    notifBuilder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
                }
            } else {
                notifBuilder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS).setSound(null);
            }
        } else if (ringtoneEnabled && ledEnabled) {

            if (chosenSound != null) {
                if (chosenSound.toString().contains("content://settings")) {
                    notifBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
                } else {
                    notifBuilder.setSound(chosenSound);
                    notifBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
                }
            } else {
                notifBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
            }

        } else if (ringtoneEnabled && vibrationEnabled) {

            if (chosenSound != null) {
                if (chosenSound.toString().contains("content://settings")) {
                    notifBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
                } else {
                    notifBuilder.setSound(chosenSound);
                    notifBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
                }
            } else {
                notifBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
            }

        } else if (vibrationEnabled && ledEnabled) {

            // Vibration and LED
            notifBuilder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);

        } else if (vibrationEnabled) {

            notifBuilder.setDefaults(Notification.DEFAULT_VIBRATE);

        } else if (ledEnabled) {

            notifBuilder.setDefaults(Notification.DEFAULT_LIGHTS);

        } else if (ringtoneEnabled) {

            // Ringtone alone follows the same URI rule, with no vibration or light flags.
            if (chosenSound != null) {
                if (chosenSound.toString().contains("content://settings")) {
                    notifBuilder.setDefaults(Notification.DEFAULT_SOUND);
                } else {
                    notifBuilder.setSound(chosenSound);
                }
            } else {
                notifBuilder.setDefaults(Notification.DEFAULT_SOUND);
            }
        }
    }

    protected static void applyLargeIcon(NotificationCompat.Builder notifBuilder, Bitmap bitmap) {
        notifBuilder.setLargeIcon(bitmap);

    }

    protected static void applyPriority(NotificationCompat.Builder notifBuilder) {

        // On releases before Lollipop, the builder keeps its default priority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // In NotificationCompat, 0 is the default priority and 1 is high. High is used only
            // when previews are visible, and an enabled app lock lowers it to PRIORITY_LOW.
            // Example: previews on and lock off gives 1; previews off gives 0 whatever the lock
            // state.
            int priority = 0;

            if (isContentVisible()) {
                priority = 1;
                if (TextMe.getShared().getAppLockManager().isAppLockEnabled()) {
                    priority = NotificationCompat.PRIORITY_LOW;
                }
            }

            notifBuilder.setPriority(priority);
        }
    }

    public static boolean isContentVisible() {
        // On the first call before any readPreferences, preferences are loaded from the default
        // shared preferences through the application's helper instance, which also sets
        // settingsLoaded.
        if (!settingsLoaded) {
            Context context = TextMe.getShared().getApplicationContext();
            TextMeUp.getNotificationManager().loadPreferences(context,
                    PreferenceManager.getDefaultSharedPreferences(context));
        }

        return previewEnabled;
    }

    /**
     * Request code of a conversation's "mark as read" pending intent; distinct per conversation and
     * from its reply intent, so the two never replace each other.
     */
    public static int getReadIntentId(Conversation conversation) {
        // The prefix keeps the read and reply codes apart for one conversation. The same
        // conversation always maps to the same code.
        return ("read_" + conversation.getConversationId()).hashCode();
    }

    /**
     * Request code of a conversation's direct-reply pending intent.
     */
    public static int getReplyIntentId(Conversation conversation) {
        return ("reply_" + conversation.getConversationId()).hashCode();
    }

    /**
     * The signed-in user as the "me" of a messaging-style notification, with the user's picture
     * as icon when the file exists. colorResource is the conversation colour (not used for the
     * user, whose picture or the system default shows).
     */
    public static Person createUserPerson(Context context, User user, File userPicture, String userId, int colorResource) {
        // The key identifies the user across messages. The name falls back to the app name when
        // the user or its display name is missing or empty.
        Person.Builder builder = new Person.Builder().setKey(userId);
        String name = user != null ? user.getDisplayName() : null;
        builder.setName(name != null && !name.isEmpty() ? name : context.getString(R.string.app_name));
        // No icon is set when the picture is missing, empty or cannot be decoded.
        IconCompat icon = iconFromFile(userPicture);
        if (icon != null) {
            builder.setIcon(icon);
        }
        return builder.build();
    }

    /**
     * The signed-in user (app entity) as the "me" of a messaging-style notification.
     */
    public static Person createUserPerson(Context context, com.renrofen.textme3.data.local.entity.user.User user, int colorResource) {
        if (user == null) {
            // Without a user, the person has only the app name and no key.
            return new Person.Builder().setName(context.getString(R.string.app_name)).build();
        }
        String path = user.getLocalProfilePicturePath(context);
        Person.Builder builder = new Person.Builder().setKey(user.getUserIdAsString());
        String name = user.getDisplayName();
        // An empty or null display name falls back to the username.
        builder.setName(name != null && !name.isEmpty() ? name : user.getUsername());
        IconCompat icon = path != null ? iconFromFile(new File(path)) : null;
        if (icon != null) {
            builder.setIcon(icon);
        }
        return builder.build();
    }

    /**
     * A message sender as a notification person: display name, and the local profile picture
     * when one was downloaded.
     */
    public static Person createContactPerson(Context context, Contact contact, int colorResource) {
        Person.Builder builder = new Person.Builder();
        // A missing contact is shown under the app name with no key.
        if (contact == null) {
            return builder.setName(context.getString(R.string.app_name)).build();
        }
        // The remote id is the Person key, so messages from the same contact are tied to one
        // sender.
        builder.setKey(contact.getRemoteId()).setName(contact.getDisplayName(context));
        String path = contact.getLocalProfilePicturePath(context);
        IconCompat icon = path != null ? iconFromFile(new File(path)) : null;
        if (icon != null) {
            builder.setIcon(icon);
        }
        return builder.build();
    }

    /**
     * One line of a messaging-style notification: the message text (or "new message" for one
     * without text) at its date, from person (null for the user).
     */
    public static NotificationCompat.MessagingStyle.Message getStyledMessage(Context context, Message message, Person person) {
        String body = message.getBody();
        // Null or empty bodies show the new-message string instead.
        CharSequence text = body != null && !body.isEmpty() ? body : context.getString(R.string.new_message);
        // A message without a date is placed at the current time.
        long time = message.getDate() != null ? message.getDate().getTime() : System.currentTimeMillis();
        return new NotificationCompat.MessagingStyle.Message(text, time, person);
    }

    private static IconCompat iconFromFile(File file) {
        // A null, missing or zero-length file yields no icon, without attempting a decode.
        if (file == null || !file.exists() || file.length() == 0) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        // decodeFile returns null for data it cannot read, which also yields no icon.
        return bitmap != null ? IconCompat.createWithBitmap(bitmap) : null;
    }
}
