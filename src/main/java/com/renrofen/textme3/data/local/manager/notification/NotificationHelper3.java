package com.renrofen.textme3.data.local.manager.notification;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;
import androidx.core.app.RemoteInput;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.local.entity.CallData;
import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.ConversationProperty;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.events.ConversationAvatar;
import com.renrofen.textme3.data.local.events.ConversationNotificationEvent;
import com.renrofen.textme3.data.local.provider.RingtoneProvider;
import com.renrofen.textme3.data.local.receiver.NotificationReminder;
import com.renrofen.textme3.data.local.service.MessageService;
import com.renrofen.textme3.data.local.service.phone.LinphoneService;
import com.renrofen.textme3.data.remote.repository.contact.ContactRepository;
import com.renrofen.textme3.data.remote.retrofit.contact.ContactRepository2;
import com.renrofen.textme3.data.remote.retrofit.contact.request.UserInfoRequest;
import com.renrofen.textme3.ui.activity.incall.NewInCallActivity;
import com.renrofen.textme3.ui.activity.proxy.ProxyActivity;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.color.ColorUtils;

import me.leolin.shortcutbadger.ShortcutBadger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Notification helper
 *
 * @see NotificationHelper
 */
public class NotificationHelper3 extends NotificationHelper {

    /**
     * Singleton instance, created on the first getInstance call and kept for the life of the
     * process.
     */
    private static NotificationHelper3 instance;

    /**
     * Id of the last message that showConversationMessage accepted, starting at 0L. It is compared
     * with equals, so message ids must be Long values for a match to be found.
     */
    private static Long lastMessageId = 0L;
    /**
     * Obtained lazily by scheduleReminder on its first call and reused afterwards.
     */
    private static AlarmManager alarmManager;
    /**
     * The most recently scheduled reminder broadcast. scheduleReminder cancels it before setting a
     * new alarm, so at most one reminder from this class is pending.
     */
    private static PendingIntent reminderIntent;

    /**
     * Only the first call creates the helper. Later calls ignore their context argument and return
     * that same instance.
     */
    public static NotificationHelper3 getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper3(context);
        }
        return instance;
    }

    /**
     * Private so that instances come only from getInstance; the context goes straight to the base
     * helper.
     */
    private NotificationHelper3(Context context) {
        super(context);
    }

    // region ii. Operations

    public static Notification buildLocationNotification(Context context, String status) {
        // The LOCATION channel is created before the builder so that on Android O and up the
        // notification has a channel when it is posted. The method only returns the notification
        // and does not post it.
        createChannel(context, context.getString(R.string.notification_channel_location), "LOCATION", NotificationManager.IMPORTANCE_LOW);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "LOCATION");
        applyCategory(builder, Notification.CATEGORY_SERVICE);
        applyColor(builder, -2);
        applyTitle(builder, context.getString(R.string.app_name));
        applyText(builder, status);
        applySmallIcon(builder, R.mipmap.ic_launcher_square_neg);
        // Tapping reuses the accept-call service PendingIntent (request code 1001), so it sends
        // ACTION_ACCEPT_CALL to LinphoneService.
        Notification notif = builder.setContentIntent(createAcceptCallPendingIntent(context)).build();
        // Flags are added to the built Notification: the ongoing flag keeps it from being swiped
        // away, and only-alert-once stops a rebuilt notification with a new status from alerting
        // again.
        notif.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_ONLY_ALERT_ONCE;
        return notif;
    }

    /**
     * Same shape as buildLocationNotification, but on the CALL channel with the call channel name.
     * The notification is returned, not posted.
     */
    public static Notification buildCallNotification(Context context, String status) {
        createChannel(context, context.getString(R.string.notification_channel_call), "CALL", NotificationManager.IMPORTANCE_LOW);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "CALL");
        applyCategory(builder, Notification.CATEGORY_SERVICE);
        applyColor(builder, -2);
        applyTitle(builder, context.getString(R.string.app_name));
        applyText(builder, status);
        applySmallIcon(builder, R.mipmap.ic_launcher_square_neg);
        Notification notif = builder.setContentIntent(createAcceptCallPendingIntent(context)).build();
        notif.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_ONLY_ALERT_ONCE;
        return notif;
    }

    /**
     * Extras are not part of a PendingIntent's identity, so with FLAG_UPDATE_CURRENT any existing
     * service PendingIntent with request code 1001 and this same component and action gets its
     * extras replaced rather than a new one being made.
     */
    private static PendingIntent createAcceptCallPendingIntent(Context context) {
        final Intent intent = new Intent(context, LinphoneService.class);
        intent.setAction("ACTION_ACCEPT_CALL");
        intent.putExtra("KEY_EXTRA_IS_SERVICE_NOTIFICATION", true);
        return PendingIntent.getService(context, 1001, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Posts under id 2000, the same id the incoming-call notification uses, so the ongoing-call
     * notification takes its place in the shade.
     */
    public static void showOngoingCall(Context context, String callerName, boolean bigBang) {

        if (bigBang) {
            postNotification(2000, buildOngoingCallNotification(context, callerName, bigBang));


        } else {
            postNotification(2000, buildOngoingCallNotification(context, callerName, bigBang));
        }
    }

    /**
     * Builds the ongoing-call notification. It has two actions, return to the call and end it, and
     * the same PendingIntent serves for tapping the body and for the return action.
     */
    private static Notification buildOngoingCallNotification(Context context, String callerName, boolean bigBang) {

        final int importance;
        // The importance value depends on the API level: on N and up it is IMPORTANCE_LOW (2),
        // below that PRIORITY_LOW (-1). The same number goes to createChannel, which only uses it
        // on O and up, and to applyColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            importance = NotificationManager.IMPORTANCE_LOW;
        } else {
            importance = Notification.PRIORITY_LOW;
        }
        createChannel(context, context.getString(R.string.call), "CALL", importance);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "CALL");
        applySmallIcon(builder, R.drawable.ic_call_active_notification);
        applyCategory(builder, Notification.CATEGORY_CALL);
        applyTitle(builder, callerName);
        applyText(builder, context.getString(R.string.ongoing_call_tap_to_return));
        applyColor(builder, importance);
        // Cancelling goes through ProxyActivity with ACTION_REJECT_INCOMING and clears the task.
        // It shares request code 1001 with other PendingIntents, but its action and component
        // differ, so none of them replace it.
        Intent cancelIntent = new Intent(context, ProxyActivity.class);
        cancelIntent.setAction("ACTION_REJECT_INCOMING");
        cancelIntent.putExtra("KEY_EXTRA_IS_SERVICE_NOTIFICATION", true);
        cancelIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent cancelPendingIntent = PendingIntent.getActivity(context, 1001, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // setOngoing together with setAutoCancel(false) keeps the notification until it is
        // replaced or cancelled by id. setWhen stamps the current time on each rebuild, and
        // only-alert-once keeps rebuilds silent.
        return builder.setOngoing(true)
                .setContentIntent(createInCallActivityIntent(context, bigBang))
                .addAction(R.drawable.ic_notif_call_active, context.getString(R.string.back_to_call), createInCallActivityIntent(context, bigBang))
                .addAction(R.drawable.ic_call_end, context.getString(R.string.cancel_call), cancelPendingIntent)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(false)
                .setOnlyAlertOnce(true).build();
    }

    /**
     * Shows the incoming call notification when requested and a matching contact is known.
     */
    public static void showIncomingCall(Context context, Contact contactFound, Boolean showIncomingCall) {
        // The Boolean flag is unboxed, so it must not be null. Without a contact nothing is shown;
        // with one, the contact's remote id is the destination and the incoming_call string is the
        // title.
        if (showIncomingCall && contactFound != null) {
            notifyIncomingCall(context, context.getString(R.string.incoming_call), contactFound.getRemoteId(), contactFound);
        }
    }

    public static void notifyIncomingCall(Context context,
                                           String callerDisplayName,
                                           String destination,
                                           Contact contact) {
        // Writes a log entry, then delegates all building and posting.
        AppLogger.logWriter.log("notifyIncomingCall()");
        postIncomingCallNotification(context, callerDisplayName, destination, contact);
    }


    /**
     * Builds the incoming-call notification: a full-screen intent, decline and answer buttons on
     * two RemoteViews layouts, a high-importance ringtone channel on O and up, and a heads-up
     * public version. It is posted directly under id 2000.
     */
    private static void postIncomingCallNotification(Context context, String title, String destination, Contact contact) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Any existing HEADS_UP_CALL_CHANNEL is deleted on each call. The notification itself
            // is posted on INCOMING_CALL, while the public version built below still names
            // HEADS_UP_CALL_CHANNEL.
            if (notificationManager != null && notificationManager.getNotificationChannel("HEADS_UP_CALL_CHANNEL") != null) {
                notificationManager.deleteNotificationChannel("HEADS_UP_CALL_CHANNEL");
            }
        }


        // The builder is tied to the INCOMING_CALL channel id now; the channel itself is created
        // further down, before the notification is posted.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "INCOMING_CALL");

        // Tapping the notification body opens NewInCallActivity directly.
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(context,
                1001,
                new Intent(context, NewInCallActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT);

        // The full-screen intent goes through ProxyActivity with ACTION_FULLSCREEN_INCALL. It is
        // set on both the main notification and its public version.
        Intent fullScreenIntent = new Intent(context, ProxyActivity.class);
        fullScreenIntent.putExtra("KEY_EXTRA_IS_SERVICE_NOTIFICATION", true);
        fullScreenIntent.setAction("ACTION_FULLSCREEN_INCALL");
        PendingIntent fullScreenPendingIntent2 = PendingIntent.getActivity(context,
                1001, fullScreenIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Decline sends ACTION_REJECT_CALL to the call service.
        Intent declineCallIntent = new Intent(context, LinphoneService.class);

        declineCallIntent.setAction("ACTION_REJECT_CALL");

        PendingIntent declineCallPendingIntent;
        // From O on, getForegroundService starts the service as a foreground service, which the
        // platform needs when it is started from the background. FLAG_CANCEL_CURRENT cancels any
        // earlier matching PendingIntent, so an old decline button stops working.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            declineCallPendingIntent = PendingIntent.getForegroundService(context,
                    1001,
                    declineCallIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            declineCallPendingIntent = PendingIntent.getService(
                    context,
                    1001,
                    declineCallIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        }

        final PendingIntent answerIntent;
        // Without microphone permission, answer opens NewInCallActivity as an inbound call for
        // this destination instead of telling the service to accept the call directly.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_DENIED) {
            Intent intent = new Intent(context, NewInCallActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.putExtra("KEY_EXTRA_INBOUND_CALL", true);
            intent.putExtra("EXTRA_OUTBOUND_CALL", false);
            intent.putExtra("EXTRA_DESTINATION", destination);
            answerIntent = PendingIntent.getActivity(context,
                    1001,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // With the permission granted, answer sends ACTION_ACCEPT_CALL to the call service, as
            // a foreground service start on O and up.
            final Intent acceptCallIntent = new Intent(context, LinphoneService.class);
            acceptCallIntent.setAction("ACTION_ACCEPT_CALL");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                answerIntent = PendingIntent.getForegroundService(context,
                        1001,
                        acceptCallIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                answerIntent = PendingIntent.getService(context,
                        1001,
                        acceptCallIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }

        }

        // The raw destination is the fallback caller name. It is used when no contact is known.
        String callerName = destination;

        // A known contact supplies the name and a 48-size avatar tinted with colorPrimary, with
        // the launcher icon as fallback. An unknown contact adds a ContactRepository observer to
        // the process lifecycle each time this path runs.
        if (contact != null) {
            callerName = contact.getDisplayName(context);
            Bitmap conversationProfilePicture = contact.getConversationProfilePicture(context, 48, ResourcesCompat.getColor(context.getResources(), R.color.colorPrimary, context.getTheme()), 2);
            if (conversationProfilePicture != null) {
                builder.setLargeIcon(conversationProfilePicture);
            } else {
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
            }
        } else {

            // Fetch the user information if not found locally
            ProcessLifecycleOwner.get().getLifecycle().addObserver(new ContactRepository());

            // Get the contact from the placeholder number
            if (destination.startsWith("#")) {
                // Every '#' is removed, not just a leading one; for example "#12#3" becomes "123".
                // The lookup result is not used by this notification, which keeps showing the
                // destination.
                String placeHolderNumber = destination.replace("#", ""); // Clean the placeholder
                ContactRepository2.getContact(new UserInfoRequest(context, TextMe.getBus(), placeHolderNumber));
            }

        }

        RemoteViews custom = new RemoteViews(context.getPackageName(),
                R.layout.notif_heads_up);

        // At the caution spam level the caller line uses the maybe_spam_call_headsup template
        // around the name. The same check repeats for the small layout, because the two layouts
        // are filled separately.
        if (CallData.INSTANCE.getSpamLevel() == ConversationProperty.SPAM_LEVEL_CAUTION) {
            custom.setTextViewText(R.id.heads_up_caller_id, context.getString(R.string.maybe_spam_call_headsup, callerName));
        } else {
            custom.setTextViewText(R.id.heads_up_caller_id, callerName);
        }

        // The large layout becomes the heads-up view and the small one the collapsed content view.
        // Both wire the same decline and answer PendingIntents.
        custom.setTextViewText(R.id.heads_up_title, title);
        custom.setOnClickPendingIntent(R.id.heads_up_rejectButton, declineCallPendingIntent);
        custom.setOnClickPendingIntent(R.id.heads_up_acceptButton, answerIntent);

        RemoteViews customSmall = new RemoteViews(context.getPackageName(),
                R.layout.notif_heads_up_small);

        if (CallData.INSTANCE.getSpamLevel() == ConversationProperty.SPAM_LEVEL_CAUTION) {
            customSmall.setTextViewText(R.id.heads_up_caller_id, context.getString(R.string.maybe_spam_call_headsup, callerName));
        } else {
            customSmall.setTextViewText(R.id.heads_up_caller_id, callerName);
        }
        customSmall.setTextViewText(R.id.heads_up_title, title);
        customSmall.setOnClickPendingIntent(R.id.heads_up_rejectButton, declineCallPendingIntent);
        customSmall.setOnClickPendingIntent(R.id.heads_up_acceptButton, answerIntent);

        // If the ringtone provider gives a content Uri, id 1 is appended to it; otherwise the
        // system default ringtone Uri is used. On O and up the sound goes on the channel, below O
        // on the builder.
        Uri notificationSound = RingtoneProvider.uriHelper.getContentUri(context);
        if (notificationSound != null) {
            notificationSound = ContentUris.withAppendedId(notificationSound, 1);
        } else {
            notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        }

        Log.d("NotificationManager", "notificationSound: " + notificationSound.toString() + " path: " + notificationSound.toString());


        // The INCOMING_CALL channel is rebuilt with ringtone usage, vibration, lights and public
        // lockscreen visibility. Android applies sound, vibration and lights only when a channel
        // is first created; re-creating it with the same id leaves those settings unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel channel = new NotificationChannel("INCOMING_CALL",
                    context.getString(R.string.incoming_call),
                    NotificationManager.IMPORTANCE_HIGH);

            notificationManager = context.getSystemService(NotificationManager.class);

            channel.setSound(notificationSound, new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build());

            channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            channel.setShowBadge(true);
            channel.setDescription(context.getString(R.string.incoming_call));
            channel.enableVibration(true);
            // Vibration pattern: wait 0 ms, vibrate 1000 ms, pause 1000 ms.
            channel.setVibrationPattern(new long[]{0, 1000, 1000});
            channel.enableLights(true);
            channel.setLightColor(context.getColor(R.color.colorPrimary));
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }

        }


        // This heads-up notification is used only as the public version, the one shown on a secure
        // lock screen. setPriority is called twice, so the later PRIORITY_HIGH is the value that
        // stays.
        Notification headsUpNotif = new NotificationCompat.Builder(context, "HEADS_UP_CALL_CHANNEL")
                .setContentTitle(context.getString(R.string.app_name))
                .setCustomHeadsUpContentView(custom)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setPriority(Notification.PRIORITY_MAX)
                .setSmallIcon(R.mipmap.ic_launcher_square_neg)
                .setFullScreenIntent(fullScreenPendingIntent2, true)
                .setCategory(Notification.CATEGORY_CALL)
                .setVibrate(new long[]{2})
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setSmallIcon(R.mipmap.ic_launcher_square_neg)
                .build();

        // Below O there are no channels, so sound and vibration have to be set on the builder
        // itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder
                    .setSound(notificationSound)
                    .setVibrate(new long[]{2})
                    .setDefaults(Notification.DEFAULT_VIBRATE);
        }


        // The main notification again sets priority twice, so HIGH replaces MAX.
        // setAutoCancel(false) keeps it visible after a tap until it is replaced by id 2000 or
        // cancelled.
        builder.setPublicVersion(headsUpNotif)
                .setCategory(Notification.CATEGORY_CALL)
                .setFullScreenIntent(fullScreenPendingIntent2, true)
                .setSmallIcon(R.mipmap.ic_launcher_square_neg)
                .setPriority(Notification.PRIORITY_MAX)
                .setOnlyAlertOnce(true)
                .setAutoCancel(false)
                .setWhen(System.currentTimeMillis())
                .setContentText(context.getString(R.string.incoming_call))
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setPriority(Notification.PRIORITY_HIGH)
                .setCustomContentView(customSmall)
                .setCustomHeadsUpContentView(custom)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentIntent(fullScreenPendingIntent);

        Notification incomingCallNotification = builder.build();

        // Posting under id 2000 replaces any ongoing-call notification, and a later
        // showOngoingCall replaces this one in turn.
        if (notificationManager != null) {
            notificationManager.notify(2000, incomingCallNotification);
        }
    }


    /**
     * All calls produce the same PendingIntent, with request code 2001 and no extras, so the
     * content tap and the return-to-call action point to the same target.
     */
    private static PendingIntent createInCallActivityIntent(Context context, boolean bigBang) {
        Intent notifIntent = new Intent(context, NewInCallActivity.class);
        notifIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, 2001, notifIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    // endregion

    // region iv. Utilities

    public static void showConversation(Context context, Conversation conversation) {
        // Passes null title, body and avatar, so the text comes from the conversation's messages;
        // the reminder flag is true.
        showConversationWithText(context, conversation, null, null, null);
    }

    /**
     * Passes the caller's reminder flag through unchanged.
     */
    public static void showConversationWithFlag(final Context context, Conversation conversation, boolean reminder) {
        showMessageNotification(context, conversation, null, null, null, reminder);
    }

    /**
     * The null conversation sends showMessageNotification down its generic path. That path posts
     * under id 5000 with the given title and text and, because the reminder flag is true, ends up
     * in scheduleReminder, which with no conversation only cancels an earlier reminder.
     */
    public static void showGenericMessage(Context context, String title, String message, Bitmap avatar) {
        showConversationWithText(context, null, title, message, avatar);
    }

    /**
     * Always asks for a reminder; only the legacy path in showMessageNotification acts on that
     * flag.
     */
    public static void showConversationWithText(Context context, Conversation conversation, String title, String body, Bitmap avatar) {
        showMessageNotification(context, conversation, title, body, avatar, true);
    }

    /**
     * credit false selects the high-importance MESSAGE channel and applies the sound defaults.
     */
    public static void showConversationWithBitmap(Context context, Conversation conversation, Bitmap avatar) {
        showConversationMessage(context, conversation, avatar, false);

    }

    /**
     * Posts one MessagingStyle notification per conversation, tagged with the conversation id. It
     * sets the unread badge and adds mark-read and inline-reply actions that target
     * MessageService. credit moves the notification to the low-importance MISCELLANEOUS channel
     * without sound defaults.
     */
    public static void showConversationMessage(Context context, Conversation conversation, Bitmap avatar, boolean credit) {
        if (!TextMe.getShared().areNotificationsEnabled()) {
            return;
        }

        // Avoid a NPE
        if (conversation == null) {
            return;
        }

        // Prevent from creating multiple notifications
        if (conversation != null && conversation.getLastMessage() != null
                && conversation.getLastMessage().getId().equals(lastMessageId)) {
            // The same last message seen twice in a row produces no second notification. For
            // example, after message 42 was notified, another call while 42 is still the last
            // message returns here. A conversation without a last message skips this check.
            return;
        }
        // The id is recorded before anything is posted, so a later failure still counts as
        // notified.
        if (conversation.getLastMessage() != null) {
            lastMessageId = conversation.getLastMessage().getId();
        }

        // The id is the conversation id's hash, and notify below also passes the conversation id
        // as tag. Two conversations whose ids share a hash therefore still get separate
        // notifications.
        int notificationID = conversation.getConversationId().hashCode();
        cancelNotification(notificationID);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Sound choice: the default notification sound, unless a preference path exists, which is
        // parsed as a Uri. The sentinel NOTIFICATION_NONE is then turned into null, meaning no
        // sound.
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String soundPath = prefs.getString(context.getString(R.string.preferences_key_notification_custom_sound), null);
        if (soundPath != null) {
            notificationSound = Uri.parse(soundPath);
        }

        // Sets the notification sound to none
        if (soundPath != null && soundPath.equals("NOTIFICATION_NONE")) {
            notificationSound = null;
        }

        String notificationChan = "MESSAGE";

        // Credit notifications go to the low-importance MISCELLANEOUS channel; all others go to
        // the high-importance MESSAGE channel. The builder below always ends up on whichever
        // channel was chosen here.
        if (credit) {
            createChannel(context, context.getString(R.string.miscellaneous), "MISCELLANEOUS", NotificationManager.IMPORTANCE_LOW);
            notificationChan = "MISCELLANEOUS";
        } else {
            createChannel(context, context.getString(R.string.message), "MESSAGE", NotificationManager.IMPORTANCE_HIGH);
        }

        int primaryColor = ColorUtils.getColor(context, conversation.getColorSet().getPrimaryColorId());

        // Below O this also posts a group summary under id 3000 in group MESSAGING, so the
        // per-conversation notifications, which join that group below, are bundled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            postNotification(3000, new NotificationCompat.Builder(context, notificationChan)
                    .setColor(primaryColor)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setSmallIcon(R.mipmap.ic_launcher_square_neg)
                    .setCategory(Notification.CATEGORY_MESSAGE)
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.ic_launcher_square_neg)
                    .setOnlyAlertOnce(true)
                    .setShowWhen(true)
                    .setContentText(context.getString(R.string.new_message))
                    .setGroupSummary(true)
                    .setGroup("MESSAGING")
                    .build());
        }

        // Create a new builder
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, !credit ? "MESSAGE" : notificationChan);

        // Priority and auto-cancel are applied for both channels; the sound defaults only for
        // non-credit notifications.
        applyPriority(builder);
        builder.setAutoCancel(true);

        if (!credit) {
            applyDefaults(builder, notificationSound);
        }

        applyColor(builder, 1);

        applyCategory(builder, Notification.CATEGORY_MESSAGE);

        applySmallIcon(builder, R.mipmap.ic_launcher_square_neg);

        builder.setContentIntent(createConversationIntent(context, conversation.getConversationId()));

        // Unread count across all conversations. If the query throws, the error is logged and the
        // count stays 0, so both the notification number and the launcher badge are set to zero.
        int totalCount = 0;

        try {
            totalCount = (int)Message.getOverallUnreadMessagesCount(context);
        } catch (Exception e ) {
            e.printStackTrace();
            AppLogger.logWriter.logException(e);
        }

        // Badge count
        builder.setNumber(totalCount);
        // ShortcutBadger sets the launcher icon badge to the same total as the notification
        // number.
        ShortcutBadger.applyCount(context, totalCount);

        // The current user is the MessagingStyle owner; group mode is on for group and group MMS
        // conversations.
        Person personMe = createUserPerson(context, User.getShared(), primaryColor);
        NotificationCompat.MessagingStyle messagingStyle =
                new NotificationCompat.MessagingStyle(personMe)
                        .setConversationTitle(conversation.getTitle(context))
                        .setGroupConversation(conversation.isGroup() || conversation.isGroupMMS());

        // Up to the last 10 messages. The list is reversed in place before the messages are added,
        // since MessagingStyle shows them in the order they are added.
        List<Message> messages = conversation.getLastMessages(context, 10);

        if (messages != null && isContentVisible()) {
            Collections.reverse(messages);
            for (Message message : messages) {
                // Messages with no cached sender, or sent by the current user, are always added
                // with a null person, which MessagingStyle shows as the owner. Messages from
                // others are added only when their status is not READ.
                if (message.getCachedSender() == null || message.getCachedSender().isCurrentUser(context)) {
                    messagingStyle.addMessage(getStyledMessage(context, message, null));
                } else {
                    Person person = createContactPerson(context, message.getCachedSender(), primaryColor);
                    // Status is an integer compared with the READ enum ordinal.
                    boolean read = message.getStatus().equals(Message.MessageStatus.READ.ordinal());
                    Log.d("NotificationManager", "message status: " + read);
                    if (!read) {
                        messagingStyle.addMessage(getStyledMessage(context, message, person));
                    }
                }
            }
        } else if (!isContentVisible()) {
            // With previews hidden, a single placeholder new_message entry is added, carrying the
            // last message's time and sender. Here the list was not reversed, so the last element
            // in query order is used. If messages is null while previews are visible, neither
            // branch adds anything.
            Log.d("NotificationManager", "Not showing preview");
            Message lastMessage = null;
            if (messages != null) {
                lastMessage = messages.get(messages.size() - 1);
            }
            Person person = null;
            if (lastMessage != null) {
                if (lastMessage.getCachedSender() != null && !lastMessage.getCachedSender().isCurrentUser(context)) {
                    person = createContactPerson(context, lastMessage.getCachedSender(), primaryColor);
                }
                messagingStyle.addMessage(new NotificationCompat.MessagingStyle.Message(context.getString(R.string.new_message), lastMessage.getDate().getTime(), person));
            }
        }

        // The group key matches the pre-O summary, so this notification is bundled under it.
        builder.setStyle(messagingStyle);
        builder.setShowWhen(true);

        builder.setGroup("MESSAGING");

        // Set last, so the conversation's primary color is the final color on the builder.
        builder.setColor(primaryColor);

        // Add direct reply actions
        // Mark as read (create a new pending intent)
        PendingIntent replyPendingIntent = PendingIntent.getService(context,
                getReadIntentId(conversation),
                buildMarkReadIntent(
                        context,
                        notificationID,
                        conversation.getConversationId()
                ),
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Semantic action 2 is NotificationCompat's mark-as-read, and setShowsUserInterface(false)
        // declares that the action opens no UI. The PendingIntent carries the notification id and
        // conversation id for MessageService.
        NotificationCompat.Action mark = new NotificationCompat.Action.Builder(
                R.drawable.ic_notif_read,
                context.getString(R.string.inbox_item_mark_as_read),
                replyPendingIntent).setSemanticAction(2).setShowsUserInterface(false).build();
        // PSTN conversations get mark-read as an invisible action: it is not shown as a button but
        // stays available to services that read notification actions.
        if (!conversation.isToPSTN(context)) {
            builder.addAction(mark);
        } else {
            builder.addInvisibleAction(mark);
        }

        // Remote input
        RemoteInput remoteInput = new RemoteInput
                .Builder("com.renrofen.textme3.extra_voice_reply")
                .setLabel(
                        context.getString(R.string.reply_from_notification)
                )
                .build();

        // The reply PendingIntent uses its own request code from getReplyIntentId and a different
        // action string, so it never merges with the mark-read PendingIntent.
        PendingIntent readPendingIntent = PendingIntent.getService(context,
                getReplyIntentId(conversation),
                buildReplyIntent(
                        context,
                        notificationID,
                        conversation.getConversationId()
                ),
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Semantic action 1 is reply. The typed text comes back under the RemoteInput key above,
        // and generated replies are allowed.
        NotificationCompat.Action reply = new NotificationCompat.Action.Builder(
                R.drawable.ic_notif_reply,
                context.getString(R.string.reply_from_notification),
                readPendingIntent
        ).setSemanticAction(1).addRemoteInput(remoteInput).setAllowGeneratedReplies(true).setShowsUserInterface(false).build();
        builder.addAction(reply);

        // Send the notification
        Notification notification = builder.build();
        // notify with tag and id replaces this conversation's earlier notification in place.
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(conversation.getConversationId(), notificationID, notification);
    }

    /**
     * Only acts on Android O and up; below that channels do not exist and the call does nothing.
     * Re-creating an existing channel id updates only its name and description, so the settings
     * below take effect only when the channel is first created.
     */
    public static void createChannel(Context context, String channame, String chanId, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(chanId, channame, importance);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // Only the MESSAGE channel gets lights, vibration, private lockscreen visibility and
            // the primary light color; every channel gets a badge.
            if (chanId.equals("MESSAGE")) {
                // Configure the notification channel.
                notificationChannel.enableLights(true);
                notificationChannel.setShowBadge(true);
                notificationChannel.enableVibration(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                notificationChannel.setLightColor(ColorUtils.getColor(context, R.color.colorPrimary));
            }
            notificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Explicit MessageService intent with the reply action. Because its action differs from the
     * mark-read intent, PendingIntents built with the same request code and flags stay separate.
     */
    private static Intent buildReplyIntent(Context context, int notificationId, String conversationId) {
        return new Intent(context, MessageService.class)
                .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                .setAction("com.renrofen.textme3.auto.ACTION_MESSAGE_REPLY")
                .putExtra("conversation_notification_id", notificationId)
                .putExtra("conversation_id", conversationId)
                .setPackage(context.getPackageName());
    }

    /**
     * Mark-read counterpart of buildReplyIntent, carrying the same two extras.
     */
    private static Intent buildMarkReadIntent(Context context, int notificationId, String conversationId) {
        return new Intent(context, MessageService.class)
                .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                .setAction("com.renrofen.textme3.auto.ACTION_MESSAGE_READ")
                .putExtra("conversation_notification_id", notificationId)
                .putExtra("conversation_id", conversationId)
                .setPackage(context.getPackageName());
    }

    /**
     * Display a notification with a title, text and a large icon
     *
     * @param context
     * @param title
     * @param text
     * @param largeIcon
     */
    private static void showMessageNotification(Context context, Conversation conversation, String title, String text, Bitmap largeIcon, boolean reminder) {

        // On N and up, a conversation with notifications enabled is handed to the MessagingStyle
        // path; title, text and the reminder flag are not used there. Everything below is the
        // legacy path, which also handles a null conversation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                conversation != null && TextMe.getShared().areNotificationsEnabled()) {
            // Nougat and up : display with reply
            showConversationWithBitmap(context, conversation, largeIcon);
            return;
        }

        // Up to 5 unread conversations. The first one's last message supplies the default text,
        // the sender name and the call check further below.
        List<Conversation> unReadConversations = Conversation.getUnreadConversations(context, 5);

        Message lastMessage = null;
        String lastSenderName = null;
        String lastMessageText = null;

        // Fetch the last unread message
        if (unReadConversations != null && unReadConversations.size() > 0) {
            lastMessage = unReadConversations.get(0).getLastMessage();
            lastMessageText = lastMessage.getBody();
            if (lastMessage.getCachedSender() != null) {
                lastSenderName = lastMessage.getCachedSender().getDisplayName(context);
            } else {
                Log.e("NotificationManager", "last sender is null");
            }
        }

        createChannel(context, context.getString(R.string.message), "MESSAGE", NotificationManager.IMPORTANCE_HIGH);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "MESSAGE");

        // A conversation with no unread conversations at all posts nothing and schedules no
        // reminder.
        if (conversation != null) {

            if (unReadConversations.size() == 0) {
                return;
            }

            // Build intent
            builder.setContentIntent(createConversationIntent(context, conversation.getConversationId()));

            // The conversation color tints the placeholder avatar. The computed large icon
            // replaces any icon the caller passed in, and becomes null when there is no sender.
            int primaryColor = ColorUtils.getColor(context, conversation.getColorSet().getPrimaryColorId());
            // Build large icon
            if (lastMessage != null && lastMessage.getCachedSender() != null) {
                if (lastMessage.getCachedSender().hasLocalAppPicture(context)) {
                    largeIcon = lastMessage.getCachedSender().getConversationProfilePicture(context, 40, primaryColor, 2);
                } else {
                    largeIcon = lastMessage.getCachedSender().getPlaceholderBitmap(context, primaryColor);
                }
            } else {
                largeIcon = null;
            }

            // Add the building group name and the sender name
            if (conversation.isGroup()) {
                // Group text becomes "Sender: text", or just the text if the sender is unknown,
                // and the title is the conversation title behind a fixed symbol prefix. For a
                // one-to-one conversation the title is the sender name, which may be null.
                if (lastSenderName != null) {
                    text = lastSenderName + ": " + getNotificationText(context, lastMessage);
                } else {
                    // We do not have access to the last sender of the conversation so we will remove the title
                    text = getNotificationText(context, lastMessage);
                }

                title = "\uD83D\uDC65 " + conversation.getTitle(context);
            } else {
                title = lastSenderName;
                text = getNotificationText(context, lastMessage);
            }

        } else {
            // Fallback intent
            builder.setContentIntent(createDefaultIntent(context));

            // Generic notifications fill in the launcher icon and the app name only where the
            // caller gave none.
            if (largeIcon == null) {
                largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            }
            if (title == null) {
                title = context.getString(R.string.app_name);
            }
        }



        // With previews hidden, the title and text are replaced by the app name and new_message
        // whatever was computed above.
        if (!isContentVisible()) {
            title = context.getString(R.string.app_name);
            text = context.getString(R.string.new_message);
        }

        builder.setAutoCancel(true);

        applyPriority(builder);

        // Same sound rule as showConversationMessage: the default, a preference Uri, or null for
        // NOTIFICATION_NONE.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String soundPath = prefs.getString(context.getString(R.string.preferences_key_notification_custom_sound), null);
        if (soundPath != null) {
            notificationSound = Uri.parse(soundPath);
        }

        // Sets the notification sound to none
        if (soundPath != null && soundPath.equals("NOTIFICATION_NONE")) {
            notificationSound = null;
        }

        applyDefaults(builder, notificationSound);

        applyColor(builder, 2);

        applyCategory(builder, Notification.CATEGORY_MESSAGE);

        // A null title, such as an unknown one-to-one sender, skips the title call entirely.
        if (title != null) {
            applyTitleOrFallback(builder, title, context.getResources().getString(R.string.app_name));
        }

        applyTextOrFallback(builder, text, context.getResources().getString(R.string.new_message));

        applySmallIcon(builder, R.mipmap.ic_launcher_square_neg);


        if (largeIcon != null) {
            applyLargeIcon(builder, largeIcon);
        }


        // The request code is the last message id narrowed to int; for example, message 42 gives
        // code 42. With flags 0, an existing matching PendingIntent is returned with its old
        // extras. Notification id 3000 is embedded in the intent.
        PendingIntent readPendingIntent = null;
        if (conversation != null && conversation.getLastMessage() != null) {
            readPendingIntent = PendingIntent.getService(
                    context.getApplicationContext(),
                    conversation.getLastMessage().getId().intValue(),
                    buildMarkReadIntent(
                            context,
                            3000,
                            conversation.getConversationId()), 0);
        }

        // Collects the texts for the car extender; 3000 stays the id unless the generic branch
        // sets 5000.
        List<String> newMessageTexts = new ArrayList<>();
        int notificationId = 3000;

        // If the preview isn't visible, show a generic "new message" prompt
        if (!isContentVisible()) {
            // The branches below are tried in order and only the first match applies: hidden
            // preview, avatar event, one unread conversation, several, no conversation.
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(context.getString(R.string.new_message)));
        }

        // Build the notification based on the conversation & unread messages
        else if (conversation != null
                && TextMe.getShared().shouldPostConversationAvatar()) {

            // When shouldPostConversationAvatar is true, a ConversationAvatar event with the icon
            // goes to the bus and nothing is posted; no reminder is scheduled either.
            TextMe.getBus().post(
                    new ConversationAvatar(conversation, largeIcon)
            );

            return;

        }

        // A single conversation with unread messages
        else if (conversation != null && unReadConversations.size() == 1) {
            // One unread conversation: every unread message of it becomes one inbox line, and the
            // count of those messages is used for the number and the badge.
            notificationId = 3000;

            NotificationCompat.InboxStyle bigTextStyle = new NotificationCompat.InboxStyle();
            bigTextStyle.setBigContentTitle(context.getString(R.string.notification_new_messages));

            // Add all the unread messages of the conversation
            Conversation conv = unReadConversations.get(0);
            // The lines come from the unread conversation itself, while the content intent and
            // actions above use the conversation argument.
            List<Message> lastMessages = conv.getUnreadMessages(context);
            for (Message msg : lastMessages) {

                Contact sender = msg.getCachedSender();
                String senderName = "";

                if (sender != null) {
                    senderName = sender.getDisplayName(context);
                }

                // Add bigline
                final String newLine = (senderName.length() > 0 ? senderName + ": " : "") + getNotificationText(context, msg);
                // Bold and color cover characters 0 to the length of the sender name. For "Ann:
                // hi" that is 0 to 3, covering "Ann"; an empty name gives an empty span.
                Spannable bigLine = new SpannableString(newLine);
                bigLine.setSpan(new StyleSpan(Typeface.BOLD), 0, senderName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                final int primaryColor2 = ContextCompat.getColor(context, conv.getColorSet().getPrimaryColorId());
                bigLine.setSpan(new ForegroundColorSpan(primaryColor2), 0, senderName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                bigTextStyle.addLine(bigLine);
                newMessageTexts.add(getNotificationText(context, msg));
            }

            builder.setStyle(bigTextStyle);

            // And finally displays the total
            builder.setNumber(lastMessages.size());
            ShortcutBadger.applyCount(context, lastMessages.size());

            // Mark-read is offered only for non-PSTN conversations that have a read PendingIntent.
            if (!conv.isToPSTN(context) && readPendingIntent != null) {
                String title2 = context.getString(R.string.inbox_item_mark_as_read);
                builder.addAction(new NotificationCompat.Action.Builder(
                        R.drawable.ic_notif_read,
                        title2,
                        readPendingIntent).build());
            }
        }

        // Multiple conversations with unread messages
        else if (conversation != null && unReadConversations.size() > 1) {

            // Several unread conversations: the car extender gets the unread texts of the
            // conversation argument, while the inbox shows one line per unread conversation.
            notificationId = 3000;

            NotificationCompat.InboxStyle bigTextStyle = new NotificationCompat.InboxStyle();
            bigTextStyle.setBigContentTitle(context.getString(R.string.notification_new_messages));

            List<Message> lastMessages = conversation.getUnreadMessages(context);
            for (Message msg : lastMessages) {
                newMessageTexts.add(getNotificationText(context, msg));
            }

            // This lines add all the unread conversations
            for (Conversation conv : unReadConversations) {

                // Each line uses that conversation's last message and sender name.
                Message lastMsg = conv.getLastMessage();
                Contact sender = lastMsg.getCachedSender();
                String senderName = "";

                if (sender != null) {
                    senderName = sender.getDisplayName(context);
                }

                // Add bigline
                final String newLine = (senderName != null && senderName.length() > 0 ? senderName + ": " : "") + getNotificationText(context, lastMsg);
                Spannable bigLine = new SpannableString(newLine);
                // Same span range rule as the single-conversation case.
                bigLine.setSpan(new StyleSpan(Typeface.BOLD), 0, senderName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                final int primaryColor2 = ContextCompat.getColor(context, conv.getColorSet().getPrimaryColorId());
                bigLine.setSpan(new ForegroundColorSpan(primaryColor2), 0, senderName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                bigTextStyle.addLine(bigLine);
            }

            builder.setStyle(bigTextStyle);

            // And finally displays the total
            builder.setNumber(unReadConversations.size());
            // The number and badge count conversations, at most 5 from the query above, not
            // messages; three unread conversations show 3.
            ShortcutBadger.applyCount(context, unReadConversations.size());
        }

        // Single text notification (with no conversation or unread message)
        else if (conversation == null) {

            // With no conversation the notification uses id 5000 and a big-text style of the given
            // text.
            notificationId = 5000;

            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        }

        // If we have new message, append them
        if (newMessageTexts.size() > 0 && readPendingIntent != null) {

            // Car extender setup runs only when texts were collected and a read intent exists,
            // which implies a non-null conversation.
            RemoteInput remoteInput = new RemoteInput
                    .Builder("com.renrofen.textme3.extra_voice_reply")
                    .setLabel(context.getString(R.string.reply_from_notification))
                    .build();
            // The request code is the notification id, 3000 here, so one PendingIntent is reused
            // and FLAG_UPDATE_CURRENT replaces its extras with this conversation's.
            PendingIntent replyPendingIntent = PendingIntent.getService(
                    context.getApplicationContext(),
                    notificationId,
                    buildReplyIntent(
                            context,
                            notificationId,
                            conversation.getConversationId()
                    ),
                    PendingIntent.FLAG_UPDATE_CURRENT);

            String groupName = conversation.getTitle(context);
            final NotificationCompat.CarExtender.UnreadConversation.Builder unreadConvBuilder = new NotificationCompat.CarExtender.UnreadConversation.Builder(groupName)
                    .setLatestTimestamp(conversation.getLastMessage().getDate().getTime())
                    .setReadPendingIntent(readPendingIntent)
                    .setReplyAction(replyPendingIntent, remoteInput);

            // Each text goes in as its own car message, with ". " appended.
            for (String newMessageText : newMessageTexts) {
                unreadConvBuilder.addMessage(newMessageText + ". ");
            }

            final NotificationCompat.CarExtender wearableExtender = new NotificationCompat.CarExtender()
                    .setUnreadConversation(unreadConvBuilder.build())
                    .setColor(context.getResources().getColor(conversation.getColorSet().getPrimaryColorId()));

            // Add the optional large icon
            if (largeIcon != null) {
                wearableExtender.setLargeIcon(largeIcon);
            }
            builder.extend(wearableExtender);
        }

        // If the first unread conversation's last message body is "call" in any letter case, the
        // built notification is dropped: nothing is posted, no event is sent and no reminder is
        // scheduled.
        if (lastMessageText != null && lastMessageText.equalsIgnoreCase("call")) {
            return;
        }

        // Posts only when notifications are enabled and the text is non-empty. The reminder
        // follows when the flag is set and the preference allows it, which it does by default.
        if (TextMe.getShared().areNotificationsEnabled() && text != null && text.length() > 0) {
            postNotification(notificationId, builder.build());

            if (reminder) {
                if (prefs.getBoolean(context.getString(R.string.preferences_key_notification_reminder), true)) {
                    scheduleReminder(context, conversation);
                }
            }
        } else {

            // Deliver the notification to other receivers
            PendingIntent openIntent;
            // Otherwise the notification is built but not posted; it goes to the bus in a
            // ConversationNotificationEvent with its title, text, icon, open intent and id, for
            // other subscribers.
            Notification notification;

            if (conversation != null) {
                notification = builder.build();
                openIntent = createConversationIntent(context, conversation.getConversationId());
            } else {
                notification = builder.build();
                openIntent = createDefaultIntent(context);
            }

            // Create the notification event
            ConversationNotificationEvent newBusEvent =
                    new ConversationNotificationEvent(
                            conversation,
                            notification,
                            title,
                            text,
                            largeIcon,
                            openIntent);

            newBusEvent.setNotificationId(notificationId);
            TextMe.getBus().post(newBusEvent);
        }
    }

    /**
     * Sets a single reminder alarm 5 minutes ahead for the conversation. A null conversation only
     * cancels the previous alarm.
     */
    private static void scheduleReminder(Context context, Conversation conversation) {

        if (alarmManager == null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        } else if (reminderIntent != null) {
            // The old alarm is cancelled only when the manager already exists; on the first call
            // reminderIntent has not yet been set by this method.
            alarmManager.cancel(reminderIntent);
        }

        if (conversation != null) {
            Intent alarmIntent = new Intent(context, NotificationReminder.class);
            alarmIntent.putExtra("CONVERSATION_ID", conversation.getConversationId());
            // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses one broadcast
            // PendingIntent, with the conversation id extra replaced by the latest.
            reminderIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            long minute = 60 * 1000;
            // 5 × 60,000 = 300,000 ms after the current elapsed realtime. ELAPSED_REALTIME_WAKEUP
            // wakes the device, and from API 19 set() may fire inexactly.
            long delay = 5 * minute;
            long firstTime = SystemClock.elapsedRealtime() + delay;

            // Schedule the alarm!
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, reminderIntent);
        }
    }

    /**
     * Returns the message body when it has one. Otherwise it builds a label from the first
     * attachment, or a missed-call string, or "" for a call that was not missed. With no body, no
     * attachments and no call, the result is null.
     */
    public static String getNotificationText(Context context, Message lastMessage) {

        String messageText = lastMessage.getBody();

        if (messageText == null) {
            if (lastMessage.getAttachments() != null && lastMessage.getAttachments().size() > 0) {
                // Only the first attachment is checked. The types are tested in this order: image,
                // sticker, video, location, sound, voicemail, fancy. An attachment matching none
                // of them leaves the text null.
                Attachment attachment = (Attachment) lastMessage.getAttachments().get(0);
                if (attachment.isImage()) {
                    messageText = "\uD83D\uDCF7 " + context.getString(R.string.new_picture);
                } else if (attachment.isSticker()) {
                    messageText = context.getString(R.string.new_sticker);
                } else if (attachment.isVideo()) {
                    messageText = "\uD83D\uDCF9 " + context.getString(R.string.new_video);
                } else if (attachment.isLocation()) {
                    messageText = "\uD83D\uDCCD " + context.getString(R.string.new_location);
                } else if (attachment.isSound()) {
                    messageText = "\uD83D\uDCE3 " + context.getString(R.string.new_voice_message);
                } else if (attachment.isVoicemail()) {
                    messageText = "\uD83D\uDCE3 " + context.getString(R.string.new_voicemail);
                } else if (attachment.isFancy()) {
                    messageText = "\uD83D\uDCBB " + context.getString(R.string.new_link);
                }
            } else if (lastMessage.getCall() != null) {
                // Answered calls return "" so that showMessageNotification's non-empty text check
                // sends the event to the bus instead of posting.
                if (!lastMessage.getCall().isMissed()) {
                    return "";
                } else {
                    messageText = context.getString(R.string.missed_call);
                }
            }
        }
        return messageText;
    }

    // endregion

    // region v. Intent


    private static PendingIntent createDefaultIntent(Context context) {
        // A null conversation id gives the fixed request code 3001 and an intent with no
        // conversation extra.
        return createConversationIntent(context, null);
    }

    /**
     * Opens ProxyActivity. The request code is 3001 without an id, or the id's hash, so each
     * conversation keeps its own PendingIntent even though FLAG_UPDATE_CURRENT replaces extras.
     */
    public static PendingIntent createConversationIntent(Context context, String conversationId) {
        Intent intent = new Intent(context, ProxyActivity.class);

        if (conversationId != null) {
            intent.putExtra("conversation_id", conversationId);
        }

        // One pending intent per conversation, so a later notification doesn't rewrite another's conversation id.
        return PendingIntent.getActivity(context, conversationId == null ? 3001 : conversationId.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }



    /**
     * Shows the credit promotion notification under id 4000. When a new balance is given, it also
     * computes the credit gained and stores the new balance on the shared user.
     */
    public static void showPromotion(Context context, String messageTitle, String newBalance, String earnedCredit) {

        // Display an earn credit text
        if (messageTitle != null) {
            // Every occurrence of the fixed literal in the title is replaced with the app_name
            // string.
            messageTitle = messageTitle.replace("TextMe", context.getString(R.string.app_name));
        }

        if (newBalance != null && User.getShared(context) != null) {
            // The balance string must parse as a float; the fraction is dropped, so "12.7" becomes
            // 12.
            int newBalanceInteger = (int) Float.parseFloat(newBalance);
            int diffCredit = 0;

            // Without earnedCredit, the gain is the new balance minus the stored credits; for
            // example 12 − 10 = 2. A given value is parsed as an int first and then as a float,
            // since parseInt rejects "3.0", so "3.0" gives 3.
            if (earnedCredit == null) {
                diffCredit =  newBalanceInteger - User.getShared(context).getCredits();
            } else {
                try {
                    diffCredit = Integer.parseInt(earnedCredit);
                } catch (NumberFormatException e) {
                    diffCredit = (int)Float.parseFloat(earnedCredit);
                }
            }

            // Only a positive gain replaces the title with the earn_credit plural for that amount.
            // The stored balance is updated and saved whether or not there was a gain.
            if (diffCredit > 0) {

                messageTitle = context.getResources().getQuantityString(R.plurals.earn_credit, diffCredit, context.getResources().getString(R.string.app_name), diffCredit);
            }
            User.getShared(context).setCredits(newBalanceInteger);
            User.getShared(context).save(context);
        }

        final String promotionTitle = context.getString(R.string.kaching);
        final String promotionMessageText = messageTitle;
        final Bitmap promotionMessageLarge = BitmapFactory.decodeResource(context.getResources(), R.drawable.badge_press);

        // The PROMOTION channel is high importance; the sound is set on the builder from the
        // earn_credit raw resource.
        createChannel(context, context.getString(R.string.promotions), "PROMOTION", NotificationManager.IMPORTANCE_HIGH);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "PROMOTION")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(promotionMessageText))
                .setAutoCancel(true);
        applyColor(builder, 2);
        applyCategory(builder, Notification.CATEGORY_MESSAGE);
        applyTitle(builder, context.getString(R.string.kaching));
        applyTextOrFallback(builder, promotionMessageText, context.getResources().getString(R.string.new_message));
        applyLargeIcon(builder, promotionMessageLarge);
        applySmallIcon(builder, R.mipmap.ic_launcher_square_neg);

        Uri notificationSound = Uri.parse("android.resource://" + context.getPackageName() + "/raw/earn_credit");
        applySound(builder, notificationSound);

        builder.setContentIntent(createProxyPendingIntent(context));

        // Below Lollipop an alert banner is also shown with the same title, text, icon and a fresh
        // proxy PendingIntent. The notification is posted under id 4000 on every API level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            showAlertBanner(
                    context,
                    promotionTitle,
                    promotionMessageText,
                    promotionMessageLarge,
                    createProxyPendingIntent(context)
            );
        }

        // Send the notification
        postNotification(4000, builder.build());
    }

    /**
     * Request code 4001 keeps this plain ProxyActivity PendingIntent apart from the
     * per-conversation ones, which carry extras.
     */
    public static PendingIntent createProxyPendingIntent(Context context) {
        return PendingIntent.getActivity(context, 4001, new Intent(context, ProxyActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
    }


}
