/*
 * Builds and posts the app's system notifications for incoming and ongoing calls, the phone and
 * location services, credit rewards and new messages, registering each channel just before a
 * builder uses it. Every shown method except the private constructor is static. A new message
 * enters through the public notifyNewMessage overloads, which funnel into the private ten-argument
 * one. On API 24+, with a conversation and the app in the background, that method hands off to
 * notifyNewMessageNougat for a per-conversation MessagingStyle notification; otherwise it builds
 * one summary notification under id 3000 and either posts it or sends it as a NotificationEvent on
 * the app event bus. The shared static state is previousMessageId, which keeps the same last
 * message from being notified twice, and the two alarm fields, which keep at most one five-minute
 * reminder pending.
 */
package com.renrofen.textme3.data.local.manager.notification;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;
import androidx.core.app.RemoteInput;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.push.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.local.entity.CallData;
import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.ConversationProperty;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.data.local.event.InAppNotificationEvent;
import com.renrofen.textme3.push.NotificationEvent;
import com.renrofen.textme3.data.local.provider.RingtoneProvider;
import com.renrofen.textme3.data.local.receiver.NotificationReminder;
import com.renrofen.textme3.data.local.service.MessageService;
import com.renrofen.textme3.data.local.service.phone.LinphoneService;
import com.renrofen.android.sdk.api.contact.ContactApiService;
import com.renrofen.android.sdk.api.contact.request.GetContactRequest;
import com.renrofen.textme3.data.repository.user.UserRepository;
import com.renrofen.textme3.ui.activity.incall.InCallActivity;
import com.renrofen.textme3.ui.activity.proxy.ProxyActivity;

import com.renrofen.textme3.util.color.ColorUtils;

import me.leolin.shortcutbadger.ShortcutBadger;

import logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Instances come only from get(Context), because the constructor is private and just hands the
 * context to the parent class.
 */
public class NotificationManager extends AbstractNotificationManager {
    /**
     * Notification reserved for the phone service
     */
    public final static int PHONE_SERVICE_NOTIFICATION_ID = 1000;

    /**
     * Channel shared by getInCallNotification and getPhoneServiceNotification. On API 26+ both
     * register it with IMPORTANCE_LOW under different display names, so whichever of the two runs
     * last sets the name the user sees.
     */
    public static final String CALL_CHANNEL = "CALL";


    /**
     * In createNotificationChannel this is the only channel that gets lights, vibration, private
     * lock-screen visibility and the primary light color; regular message notifications post on it
     * with IMPORTANCE_HIGH.
     */
    public static final String MESSAGE_CHANNEL = "MESSAGE";


    /**
     * Registered by notifyNewReward with IMPORTANCE_HIGH so credit alerts can pop up.
     */
    public static final String PROMOTION_CHANNEL = "PROMOTION";


    /**
     * Low-importance channel used only by getLocationServiceNotification.
     */
    public static final String LOCATION_CHANNEL = "LOCATION";

    public static final String HEADS_UP_MSG_CHANNEL = "HEADS_UP_MSG_CHANNEL";


    /**
     * Legacy heads-up call channel, deleted when found.
     */
    public static final String HEADS_UP_CALL_LEGACY_CHANNEL = "HEADS_UP_CALL_CHANNEL";

    /**
     * Channel of the incoming call heads-up notification.
     */
    public static final String HEADS_UP_CALL_NEW_CHANNEL = "INCOMING_CALL";


    public static final String IMPORTANCE_REMINDER = "IMPORTANCE_REMINDER";


    /**
     * Request code shared by the heads-up content, full-screen, reject and answer intents, the
     * in-call hang-up intent and the phone service intent. Extras and flags are not part of
     * PendingIntent identity, so two of these become separate tokens only when their target class
     * or action differs.
     */
    public final static int PHONE_SERVICE_NOTIFICATION_REQUEST_CODE = 1001;

    /**
     * ID of the ongoing call notification.
     */
    public final static int IN_CALL_NOTIFICATION_ID = 2000;

    /**
     * Request code of the ongoing call notification.
     */
    public final static int IN_CALL_NOTIFICATION_REQUEST_CODE = 2001;


    /**
     * Low-importance channel for message notifications built with fromGcm set; those skip the
     * sound and vibration settings.
     */
    public final static String MISC_CHANNEL = "MISCELLANEOUS";

    /**
     * ID of the incoming call notification.
     */
    public final static int INCOMING_NOTIFICATION_ID = 2500;


    /**
     * Boolean extra set to true on the full-screen call intent, the hang-up intent and the phone
     * service accept intent, so the receiver can tell that the launch came from a service
     * notification.
     */
    public final static String KEY_EXTRA_IS_SERVICE_NOTIFICATION = "KEY_EXTRA_IS_SERVICE_NOTIFICATION";

    /**
     * Request code of every conversation-opening intent. They all target ProxyActivity with no
     * action, so they resolve to one PendingIntent, and FLAG_UPDATE_CURRENT makes the latest
     * call's conversation_id extra, or its lack of one, apply to every notification already
     * holding that token.
     */
    public final static int UNREAD_MESSAGES_REQUEST_CODE = 3001;


    /**
     * Group key shared by the per-conversation notifications and the pre-O summary in
     * notifyNewMessageNougat, so the system bundles them.
     */
    public final static String MESSAGING_GROUP_LABEL = "MESSAGING";

    private static final String TAG = "NotificationManager";

    /**
     * Fixed id, so each new reward notification replaces the previous one instead of stacking.
     */
    public final static int REWARD_NOTIFICATION_ID = 4000;

    public final static int REWARD_NOTIFICATION_REQUEST_CODE = 4001;

    public final static int LOCATION_NOTIFICATION_ID = 5000;

    public final static String ACTION_ANSWER_INCOMING = "ACTION_ANSWER_INCOMING";

    public final static String ACTION_FULLSCREEN_INCALL = "ACTION_FULLSCREEN_INCALL";
    public final static String ACTION_REJECT_INCOMING = "ACTION_REJECT_INCOMING";
    /**
     * Hang-up from the ongoing call notification reuses the reject action string, so ProxyActivity
     * receives the same action for rejecting an incoming call and for ending a running one.
     */
    public final static String ACTION_END_INCALL = ACTION_REJECT_INCOMING;
    public final static String ACTION_SPEAKER_INCALL = "ACTION_SPEAKER_INCALL";
    public final static String ACTION_MUTE_INCALL = "ACTION_MUTE_INCALL";

    private static final boolean DEBUG = false;
    /**
     * Id used by notifyNewMessage when no conversation is given, so such a notification does not
     * replace the conversation summary posted under 3000.
     */
    private final static int PROMO_MESSAGE_NOTIFICATION_ID = 5000;
    /**
     * Fetched on the first scheduleRenotification call and kept afterwards; later calls use it to
     * cancel the pending reminder before setting a new one.
     */
    private static AlarmManager sAlarmManager;
    /**
     * The one pending reminder broadcast. It is always built with request code 0 and the same
     * target, so each new one refers to the same token, and cancelling it drops any reminder not
     * yet fired.
     */
    private static PendingIntent sScheduledNotificationPendingIntent;
    /**
     * Created lazily by get. Only the first context passed is kept; later calls ignore their
     * argument.
     */
    private static NotificationManager sInstance;
    /**
     * Id of the last message notified by notifyNewMessageNougat across all conversations; it
     * starts at 0, and a call whose last message has the same id returns without notifying.
     */
    private static Long previousMessageId = 0L;

    private NotificationManager(Context context) {
        super(context);
    }

    /**
     * Builds and posts the incoming-call heads-up under INCOMING_NOTIFICATION_ID on
     * HEADS_UP_CALL_NEW_CHANNEL, using custom expanded and collapsed views that carry accept and
     * reject buttons, a full-screen intent and a separate public version. When contact is null,
     * remoteId must be non-null because it is checked for a leading '#'.
     */
    private static void createHeadsUpNotificationForCalls(@NonNull Context context, @NonNull String message, String remoteId, Contact contact) {

        // The label starts as the raw remote id and is replaced by the contact's display name only
        // when a contact is passed; without one, the raw id stays on screen.
        String callerId = remoteId;

        android.app.NotificationManager notificationManager = (android.app.NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Removes the channel registered under the legacy id before the new channel is set up, so
        // the user does not see two incoming-call channels in settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            NotificationChannel legacyChannel = notificationManager.getNotificationChannel(HEADS_UP_CALL_LEGACY_CHANNEL);
            if (legacyChannel != null) {
                notificationManager.deleteNotificationChannel(HEADS_UP_CALL_LEGACY_CHANNEL);
            }
        }

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, HEADS_UP_CALL_NEW_CHANNEL);

        // Create intent to be called when the notification is selected
        Intent intent = new Intent(context, InCallActivity.class);
        // Tapping the notification body opens InCallActivity.
        PendingIntent pendingResultIntent = PendingIntent.getActivity(context, PHONE_SERVICE_NOTIFICATION_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent fullScreenIntent = new Intent(context, ProxyActivity.class);
        fullScreenIntent.putExtra(KEY_EXTRA_IS_SERVICE_NOTIFICATION, true);
        fullScreenIntent.setAction(ACTION_FULLSCREEN_INCALL);
        // The full-screen intent goes through ProxyActivity with ACTION_FULLSCREEN_INCALL and the
        // service flag. Its action differs from the hang-up intent's, so the two stay separate
        // tokens despite the shared request code.
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(context, PHONE_SERVICE_NOTIFICATION_REQUEST_CODE, fullScreenIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent terminateIntent = new Intent(context, LinphoneService.class);
        terminateIntent.setAction("ACTION_REJECT_CALL");
        PendingIntent terminatePendingIntent;

        // From API 26 a service started from a notification tap must be started as a foreground
        // service, so the reject intent uses getForegroundService there. FLAG_CANCEL_CURRENT
        // invalidates any earlier reject token before the new one is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            terminatePendingIntent = PendingIntent.getForegroundService(context, PHONE_SERVICE_NOTIFICATION_REQUEST_CODE, terminateIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            terminatePendingIntent = PendingIntent.getService(context, PHONE_SERVICE_NOTIFICATION_REQUEST_CODE, terminateIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        PendingIntent answerPendingIntent;

        // Without RECORD_AUDIO granted, answering opens InCallActivity with inbound-call extras
        // and the remote id instead of sending ACTION_ACCEPT_CALL straight to LinphoneService.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
            Intent answerIntent = new Intent(context, InCallActivity.class);
            int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION;
            answerIntent.addFlags(flags);
            answerIntent.putExtra("KEY_EXTRA_INBOUND_CALL", true);
            answerIntent.putExtra("EXTRA_OUTBOUND_CALL", false);
            answerIntent.putExtra("EXTRA_DESTINATION", remoteId);
            answerPendingIntent = PendingIntent.getActivity(context, PHONE_SERVICE_NOTIFICATION_REQUEST_CODE, answerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            Intent answerIntent = new Intent(context, LinphoneService.class);
            answerIntent.setAction("ACTION_ACCEPT_CALL");

            // With the permission granted, answering goes straight to LinphoneService, again as a
            // foreground service from API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                answerPendingIntent = PendingIntent.getForegroundService(context, PHONE_SERVICE_NOTIFICATION_REQUEST_CODE, answerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                answerPendingIntent = PendingIntent.getService(context, PHONE_SERVICE_NOTIFICATION_REQUEST_CODE, answerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }

        // With a contact, the caller label becomes its display name and the large icon becomes its
        // conversation picture; the launcher icon is used when no picture is produced.
        if (contact != null) {
            callerId = contact.getDisplayName(context);
            Bitmap contactIcon = contact.getConversationProfilePicture(context, 48, ResourcesCompat.getColor(context.getResources(), R.color.colorPrimary, context.getTheme()), 2);
            if (contactIcon != null) {
                builder.setLargeIcon(contactIcon);
            } else {
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), com.renrofen.freetone.R.mipmap.ic_launcher));
            }
        } else if (remoteId.startsWith("#")) {
            String pushId = remoteId.replace("#", "");
            GetContactRequest request = new GetContactRequest(context, TextMe.Companion.getEventBus(), pushId);
            ContactApiService.getContact(request);
        }


        final RemoteViews bigView = new RemoteViews(context.getPackageName(), com.renrofen.freetone.R.layout.notif_heads_up);
        CallData callData = CallData.INSTANCE;
        // A caution spam level wraps the caller label in the maybe_spam_call_headsup text; the
        // same check is repeated for the collapsed view so both layouts agree.
        if (callData.getSpamLevel() == ConversationProperty.SPAM_LEVEL_CAUTION) {
            bigView.setTextViewText(com.renrofen.freetone.R.id.heads_up_caller_id, context.getString(R.string.maybe_spam_call_headsup, callerId));
        } else {
            bigView.setTextViewText(com.renrofen.freetone.R.id.heads_up_caller_id, callerId);
        }
        bigView.setTextViewText(com.renrofen.freetone.R.id.heads_up_title, message);
        bigView.setOnClickPendingIntent(com.renrofen.freetone.R.id.heads_up_rejectButton, terminatePendingIntent);
        bigView.setOnClickPendingIntent(com.renrofen.freetone.R.id.heads_up_acceptButton, answerPendingIntent);

        // The collapsed layout gets the same label, title and button intents as the expanded one.
        RemoteViews smallView = new RemoteViews(context.getPackageName(), com.renrofen.freetone.R.layout.notif_heads_up_small);

        if (callData.getSpamLevel() == ConversationProperty.SPAM_LEVEL_CAUTION) {
            smallView.setTextViewText(com.renrofen.freetone.R.id.heads_up_caller_id, context.getString(R.string.maybe_spam_call_headsup, callerId));
        } else {
            smallView.setTextViewText(com.renrofen.freetone.R.id.heads_up_caller_id, callerId);

        }
        smallView.setTextViewText(com.renrofen.freetone.R.id.heads_up_title, message);
        smallView.setOnClickPendingIntent(com.renrofen.freetone.R.id.heads_up_rejectButton, terminatePendingIntent);
        smallView.setOnClickPendingIntent(com.renrofen.freetone.R.id.heads_up_acceptButton, answerPendingIntent);


        // The ringtone comes from the app's RingtoneProvider as its base content URI with id 1
        // appended, so a base of X becomes X/1. When the provider yields no base URI, the system
        // default ringtone is used.
        Uri contentUri = RingtoneProvider.uriHelper.getContentUri(context);
        Uri notificationSound;
        if (contentUri != null) {
            notificationSound = ContentUris.withAppendedId(contentUri, 1);
        } else {
            notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        }

        StringBuilder sb = new StringBuilder();
        sb.append("notificationSound: ").append(notificationSound.toString()).append(" path: ").append(notificationSound.toString());

        // On API 26+ sound, vibration and lights belong to the channel, not to the notification.
        // Re-creating an existing channel id does not change those settings on the system side, so
        // they take effect only when the channel is first created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(HEADS_UP_CALL_NEW_CHANNEL, context.getString(R.string.incoming_call), android.app.NotificationManager.IMPORTANCE_HIGH);
            notificationManager = context.getSystemService(android.app.NotificationManager.class);
            channel.setSound(notificationSound, new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build());
            channel.setImportance(android.app.NotificationManager.IMPORTANCE_HIGH);
            channel.setShowBadge(true);
            channel.setDescription(context.getString(R.string.incoming_call));
            channel.enableVibration(true);
            // Vibration starts at once, runs 1000 ms, then pauses 1000 ms.
            channel.setVibrationPattern(new long[]{0, 1000, 1000});
            channel.enableLights(true);
            channel.setLightColor(context.getColor(R.color.colorPrimary));
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        String appName = context.getString(io.presage.R.string.app_name);

        // Public version shown in place of the full notification where the lock screen hides
        // private content; it carries the heads-up view and full-screen intent but no content
        // intent.
        final Notification notification = new NotificationCompat.Builder(context, HEADS_UP_CALL_NEW_CHANNEL)
                .setContentTitle(appName)
                .setCustomHeadsUpContentView(bigView)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(R.drawable.ic_stat_ic_notif)
                .setFullScreenIntent(fullScreenPendingIntent, true)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setVibrate(new long[]{2})
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setAutoCancel(true)
                .setOngoing(true)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .setSmallIcon(R.drawable.ic_stat_ic_notif)
                .setOnlyAlertOnce(true)
                .build();

        // Below API 26 there are no channels, so the ringtone and vibration have to be set on the
        // builder itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder.setSound(notificationSound).setVibrate(new long[]{2}).setDefaults(NotificationCompat.DEFAULT_VIBRATE);
        }
        // The posted notification is ongoing, so the user cannot swipe it away while the call
        // rings, and auto-cancel removes it when tapped.
        builder.setPublicVersion(notification)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setFullScreenIntent(fullScreenPendingIntent, true)
                .setSmallIcon(R.drawable.ic_stat_ic_notif)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(true)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setTicker(context.getString(R.string.incoming_call))
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCustomContentView(smallView)
                .setCustomHeadsUpContentView(bigView)
                .setContentTitle(appName)
                .setContentIntent(pendingResultIntent)
                .setOnlyAlertOnce(true);

        Notification mNotification = builder.build();

        // Posted through the platform manager, fetched by service name before API 26 and through
        // the typed getter from API 26.
        if (notificationManager != null) {
            notificationManager.notify(INCOMING_NOTIFICATION_ID, mNotification);
        }
    }


    /**
     * Does nothing below API 26. There it creates or re-registers the channel, giving
     * MESSAGE_CHANNEL its extra configuration and every channel a launcher badge. The title
     * argument becomes the user-visible channel name.
     */
    public static void createNotificationChannel(Context context, String title, String channelId, int importance) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = title;

            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this

            android.app.NotificationManager notificationManager = context.getSystemService(android.app.NotificationManager.class);

            // Only the message channel gets lights, vibration, private lock-screen visibility and
            // the app's primary color.
            if (channelId.equals(MESSAGE_CHANNEL)) {
                // Configure the notification channel.
                channel.enableLights(true);
                channel.setShowBadge(true);
                channel.enableVibration(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                channel.setLightColor(ColorUtils.getColor(context, R.color.colorPrimary));
            }


            // Set for every channel, whatever its id.
            channel.setShowBadge(true);

            notificationManager.createNotificationChannel(channel);

        }
    }

    /**
     * Lazily creates the single instance on the first call and returns that same instance
     * afterwards.
     */
    public static NotificationManager get(Context context) {
        if (sInstance == null) {
            sInstance = new NotificationManager(context);
        }
        return sInstance;
    }

    /**
     * Builds the ongoing-call notification with a running chronometer. Below API 24, importance
     * stays -1; the priority is always low.
     */
    private static Notification getInCallNotification(Context context, String contactName, boolean isInStatePaused) {
        // The -1 stays only below API 24, where createNotificationChannel returns before building
        // a channel anyway, so it never reaches NotificationChannel.
        int importance = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            importance = android.app.NotificationManager.IMPORTANCE_LOW;
        }

        createNotificationChannel(context, context.getString(R.string.call), CALL_CHANNEL, importance);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CALL_CHANNEL);

        // These setters are inherited helpers that take the builder as their first argument.
        setSmallIcon(builder, R.drawable.ic_stat_call);
        setCategory(builder, NotificationCompat.CATEGORY_CALL);
        setContentTitle(builder, contactName);
        setContentText(builder, context.getString(R.string.ongoing_call_tap_to_return));
        setPriority(builder, NotificationCompat.PRIORITY_LOW);

        // Hang-up goes through ProxyActivity with ACTION_END_INCALL and the service flag. setFlags
        // replaces every flag with CLEAR_TOP | CLEAR_TASK.
        Intent endIntent = new Intent(context, ProxyActivity.class);
        endIntent.setAction(ACTION_END_INCALL);
        endIntent.putExtra(KEY_EXTRA_IS_SERVICE_NOTIFICATION, true);
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        endIntent.setFlags(flags);
        PendingIntent endPendingIntent = PendingIntent.getActivity(context, PHONE_SERVICE_NOTIFICATION_REQUEST_CODE, endIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The body tap and the "back to call" action each get an InCallActivity intent built the
        // same way, while the hang-up action gets the ProxyActivity intent; the chronometer counts
        // from the moment this notification is built.
        return (builder)
                .setUsesChronometer(true)
                .setContentIntent(getInCallNotificationPendingIntent(context, isInStatePaused))
                .addAction(R.drawable.ic_notif_call_back, context.getString(R.string.back_to_call), getInCallNotificationPendingIntent(context, isInStatePaused))
                .addAction(R.drawable.ic_notif_call_hang, context.getString(R.string.cancel_call), endPendingIntent)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setOngoing(true)
                .build();

    }

    /**
     * Opens InCallActivity in a new task under IN_CALL_NOTIFICATION_REQUEST_CODE. Its different
     * request code keeps it a separate token from the heads-up content intent, which targets the
     * same activity.
     */
    private static PendingIntent getInCallNotificationPendingIntent(Context context, boolean inCallResumed) {
        Intent intent = new Intent(context, InCallActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return PendingIntent.getActivity(
                context, IN_CALL_NOTIFICATION_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @SuppressLint("InlinedApi")
    public static Notification getLocationServiceNotification(Context context, String body) {
        createNotificationChannel(context, context.getString(R.string.notification_channel_location), LOCATION_CHANNEL, android.app.NotificationManager.IMPORTANCE_LOW);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, LOCATION_CHANNEL);
        setCategory(builder, NotificationCompat.CATEGORY_SERVICE);
        setPriority(builder, NotificationCompat.PRIORITY_MIN);
        setContentTitle(builder, context.getString(io.presage.R.string.app_name));
        setContentText(builder, body);
        setSmallIcon(builder, R.drawable.ic_stat_ic_notif);
        Notification notification = builder.setContentIntent(getPhoneServiceNotificationPendingIntent(context)).build();
        notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        return notification;
    }

    /**
     * Returns the message's text when it has one. A null message gives null. With a null body, the
     * first attachment picks a labelled line (picture, sticker, video, location, voice message,
     * voicemail or link), a call gives the missed_call text when missed and "" when not, and
     * anything else stays null. An unmatched attachment type also gives null.
     */
    public static String getMessageBody(Context context, @Nullable Message message) {
        if (message == null) {
            return null;
        }

        String body = message.getBody();

        if (body == null) {

            // Only the first attachment decides the label; a message with a video followed by a
            // picture reads as a new video.
            if (message.getAttachments() != null && message.getAttachments().size() > 0) {
                // Attachment
                Attachment attachment = message.getAttachments().get(0);

                if (attachment.isImage()) {
                    body = "\uD83D\uDCF7 " + context.getString(R.string.new_picture);
                } else if (attachment.isSticker()) {
                    body = context.getString(R.string.new_sticker);
                } else if (attachment.isVideo()) {
                    body = "\uD83D\uDCF9" + " " + context.getString(R.string.new_video);
                } else if (attachment.isLocation()) {
                    body = "\uD83D\uDCCD " + context.getString(R.string.new_location);
                } else if (attachment.isSound()) {
                    body = "\uD83D\uDCE3" + " " + context.getString(R.string.new_voice_message);
                } else if (attachment.isVoicemail()) {
                    body = "\uD83D\uDCE3" + " " + context.getString(R.string.new_voicemail);
                } else if (attachment.isFancy()) {
                    body = "\uD83D\uDCBB" + " " + context.getString(R.string.new_link);
                }

            } else if (message.getCall() != null) {

                // An answered or outgoing call yields an empty string rather than null, so callers
                // can show nothing for it.
                if (!message.getCall().isMissed()) {
                    return "";
                }

                body = context.getString(R.string.missed_call);
            }
        }

        return body;
    }

    /**
     * Without a conversation id, no extra is added and ProxyActivity is opened plain.
     */
    public static PendingIntent getMessageConversationNotificationPendingIntent(Context context, String conversationId) {
        // Create intent to be called when the notification is selected
        Intent intent = new Intent(context, ProxyActivity.class);
        if (conversationId != null)
            intent.putExtra("conversation_id", conversationId);
        return PendingIntent.getActivity(context, UNREAD_MESSAGES_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The read intent carries the conversation under the key CONVERSATION_ID while the reply
     * intent uses conversation_id, so a change to either key must be matched where MessageService
     * reads it. Both set the package so the intent resolves only inside this app.
     */
    private static Intent getMessageReadIntent(Context context, int conversationNotificationId, String conversationId) {
        return new Intent(context, MessageService.class)
                .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                .setAction("com.renrofen.textme3.auto.ACTION_MESSAGE_READ")
                .putExtra("conversation_notification_id", conversationNotificationId)
                .putExtra("CONVERSATION_ID", conversationId)
                .setPackage(context.getPackageName());
    }

    private static Intent getMessageReplyIntent(Context context, int conversationNotificationId, String conversationId) {
        return new Intent(context, MessageService.class)
                .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                .setAction("com.renrofen.textme3.auto.ACTION_MESSAGE_REPLY")
                .putExtra("conversation_notification_id", conversationNotificationId)
                .putExtra("conversation_id", conversationId)
                .setPackage(context.getPackageName());
    }

    @SuppressLint("InlinedApi")
    public static Notification getPhoneServiceNotification(Context context, String body) {
        createNotificationChannel(context, context.getString(R.string.notification_channel_call), CALL_CHANNEL, android.app.NotificationManager.IMPORTANCE_LOW);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CALL_CHANNEL);
        setCategory(builder, NotificationCompat.CATEGORY_SERVICE);
        setPriority(builder, NotificationCompat.PRIORITY_MIN);
        setContentTitle(builder, context.getString(io.presage.R.string.app_name));
        setContentText(builder, body);
        setSmallIcon(builder, R.drawable.ic_stat_ic_notif);
        Notification notification = builder.setContentIntent(getPhoneServiceNotificationPendingIntent(context)).build();
        notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        return notification;
    }

    /**
     * Sends ACTION_ACCEPT_CALL with the service flag to LinphoneService through a plain
     * getService, not getForegroundService.
     */
    private static PendingIntent getPhoneServiceNotificationPendingIntent(@NonNull Context context) {
        Intent acceptIntent = new Intent(context, LinphoneService.class);
        acceptIntent.setAction("ACTION_ACCEPT_CALL");
        acceptIntent.putExtra(KEY_EXTRA_IS_SERVICE_NOTIFICATION, true);
        return PendingIntent.getService(context, PHONE_SERVICE_NOTIFICATION_REQUEST_CODE, acceptIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    }

    /**
     * Opens ProxyActivity with no extras. Its own request code keeps it apart from the
     * conversation intents under 3001, even though the target activity is the same.
     */
    public static PendingIntent getRewardNotificationPendingIntent(Context context) {
        return PendingIntent.getActivity(context, REWARD_NOTIFICATION_REQUEST_CODE, new Intent(context, ProxyActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * A paused call posts under IN_CALL_NOTIFICATION_ID (2000); otherwise it posts under
     * INCOMING_NOTIFICATION_ID (2500), the id of the incoming-call heads-up, so the ongoing
     * notification replaces that heads-up.
     */
    public static void notifyInCall(@NonNull Context context, @NonNull String contactName, boolean isInStatePaused) {
        if (isInStatePaused) {
            notify(IN_CALL_NOTIFICATION_ID, getInCallNotification(context, contactName, isInStatePaused));
        } else {
            notify(INCOMING_NOTIFICATION_ID, getInCallNotification(context, contactName, isInStatePaused));
        }

    }

    /**
     * Logs the call, then builds and posts the heads-up.
     */
    public static void notifyIncomingCall(@NonNull Context context, @NonNull String message, String remoteId, Contact contact) {
        Logger.LOGGER.log("notifyIncomingCall()");
        createHeadsUpNotificationForCalls(context, message, remoteId, contact);
    }

    /**
     * Passes null title, body and icon, and reaches the private overload with
     * scheduleRenotification set to true.
     */
    public static void notifyNewMessage(Context context, Conversation latestConversation, Contact currentSender, User currentUser, File currentUserPicture, String currentUserId) {
        notifyNewMessage(context, latestConversation, null, null, null, currentSender, currentUser, currentUserPicture, currentUserId);
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static void notifyNewMessageNougat(Context context, @Nullable Conversation conversation, @Nullable Bitmap borderedPicture, Contact currentSender, User currentUser, File currentUserPicture, String currentUserId) {
        // Delegates with fromGcm false, so the notification uses MESSAGE_CHANNEL and the sound
        // settings.
        notifyNewMessageNougat(context, conversation, borderedPicture, false, currentSender, currentUser, currentUserPicture, currentUserId);
    }

    @SuppressLint("InlinedApi")
    public static void notifyNewReward(Context context, String title, @Nullable String totalCredits, @Nullable String earnedCredits, User currentUser, UserRepository userRepo) {

        // Replace TextMe occurrence per App Name if provided
        if (title != null) {
            // Every occurrence of the quoted literal is replaced with the app_name string.
            title = title.replace("TextMe", context.getString(io.presage.R.string.app_name));
        }

        if (totalCredits != null && currentUser != null) {

            // The total is parsed as a float and truncated toward zero, so "12.7" gives 12; a
            // non-numeric value throws NumberFormatException out of this method.
            int total = (int) Float.parseFloat(totalCredits);

            int credits = 0;
            // Without an explicit gain, the gain is the new total minus the stored credits: total
            // 120 and stored 100 give 20.
            if (earnedCredits == null) {
                credits = total - currentUser.getCredits();
            } else {
                // Integer parsing is tried first and float parsing is the fallback, so "5" and
                // "5.0" both give 5; a value neither can read still throws from the fallback.
                try {
                    credits = Integer.parseInt(earnedCredits);
                } catch (NumberFormatException e) {
                    // Fall back to float parsing
                    credits = (int) Float.parseFloat(earnedCredits);
                }
            }

            // A gain of 0 or less keeps the incoming title, which may be null, and leaves the
            // stored credits untouched.
            if (credits > 0) {
                // getQuantityString picks the plural form by the credit count and fills in the app
                // name and the count as format arguments.
                title = context.getResources().getQuantityString(R.plurals.earn_credit, credits, context.getResources().getString(io.presage.R.string.app_name), credits);
                // Sync the rewards without notification
                currentUser.setCredits(total);
                // Persists the credits updated just above on currentUser.
                userRepo.save(context, null);
            }
        }

        createNotificationChannel(context, context.getString(R.string.promotions), PROMOTION_CHANNEL, android.app.NotificationManager.IMPORTANCE_HIGH);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, PROMOTION_CHANNEL)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(title)).setAutoCancel(true);
        setPriority(builder, NotificationCompat.PRIORITY_MAX);

        setCategory(builder, NotificationCompat.CATEGORY_MESSAGE);
        setContentTitle(builder, context.getString(R.string.kaching));
        // The inherited helper is given new_message as a second text, next to the title.
        setContentText(builder, title, context.getResources().getString(R.string.new_message));
        setLargeIcon(builder, BitmapFactory.decodeResource(context.getResources(), R.drawable.reward));
        setSmallIcon(builder, R.drawable.ic_stat_ic_notif);
        setSound(builder, Uri.parse("android.resource://" + context.getPackageName() + "/raw/earn_credit"));


        // Create intent to be called when the notification is selected
        builder.setContentIntent(getRewardNotificationPendingIntent(context));

        notify(REWARD_NOTIFICATION_ID, builder.build());
    }

    /**
     * Keeps at most one reminder pending: the first call only fetches AlarmManager, and later
     * calls cancel the previous reminder before setting another. A null conversation therefore
     * just clears the pending reminder.
     */
    private static void scheduleRenotification(Context context, Conversation conversation) {
        if (sAlarmManager == null) {
            sAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        } else {
            if (sScheduledNotificationPendingIntent != null) {
                sAlarmManager.cancel(sScheduledNotificationPendingIntent);
            }
        }

        if (conversation != null) {
            Intent renotificationIntent = new Intent(context, NotificationReminder.class);
            renotificationIntent.putExtra("CONVERSATION_ID", conversation.getConversationId());
            // Request code 0 with FLAG_UPDATE_CURRENT always yields the same token, whose
            // CONVERSATION_ID extra is overwritten with the latest conversation.
            sScheduledNotificationPendingIntent = PendingIntent.getBroadcast(context, 0, renotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Remind in five minutes
            long time = SystemClock.elapsedRealtime() + 300000L;
            sAlarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, time, sScheduledNotificationPendingIntent);
        }
    }

    /**
     * Re-posts the incoming-call heads-up only for an incoming call with a known contact; any
     * other combination does nothing. incomingCall is unboxed, so it must not be null.
     */
    public static void updateCallNotification(Context context, Contact inboundCallerContact, Boolean incomingCall) {

        if (incomingCall && inboundCallerContact != null) {
            notifyIncomingCall(context, context.getString(R.string.incoming_call), inboundCallerContact.getRemoteId(), inboundCallerContact);
        }

    }

    public static void notifyNewMessage(final Context context, Conversation newConversation, boolean scheduleRenotification, Contact currentSender, User currentUser, File currentUserPicture, String currentUserId) {
        // Passes null title, body and icon through to the private overload.
        notifyNewMessage(context, newConversation, null, null, null, scheduleRenotification, currentSender, currentUser, currentUserPicture, currentUserId);
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static void notifyNewMessageNougat(final Context context, @Nullable Conversation conversation, @Nullable Bitmap borderedPicture, boolean fromGcm, Contact currentSender, User currentUser, File currentUserPicture, String currentUserId) {

        // Nothing is posted while the app is not in the background, even when this method is
        // called directly.
        if (!TextMe.Companion.isInBackground()) {
            return;
        }

        // Guard
        if (conversation == null) {
            return;
        }

        //Check if the last message id has changed
        if (conversation.getLastMessage() != null) {
            // previousMessageId is shared by all conversations, so a repeat call for message 42
            // returns early, while a conversation with no last message skips this check and leaves
            // the stored id unchanged.
            if (conversation.getLastMessage().getId().equals(previousMessageId)) {
                //The last message id is same. No need to notify again.
                return;
            } else {
                //Update the previous message id
                previousMessageId = conversation.getLastMessage().getId();
            }
        }

        // Get a conversation ID
        String conversationId = conversation.getConversationId();
        // The hash of the conversation id is both the notification id and the base for the read
        // and reply intents; "abc" gives 96354, and a hash may be negative.
        int conversationNotificationId = conversationId.hashCode();

        // Clear previous notification
        cancelNotification(conversationNotificationId);

        // Choose a sound for this
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Get the default notification URL
        Uri ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Check if there's a customized version
        String rPath = preferences.getString(context.getString(R.string.preferences_key_notification_custom_sound), null);

        // The stored URI replaces the default first, and the NOTIFICATION_NONE sentinel then turns
        // it into null. The parse has to come first, or the sentinel check would be lost.
        if (rPath != null) {
            ringtone = Uri.parse(rPath);

        }

        // No sound when notifications are silenced
        if (rPath != null && rPath.equals("NOTIFICATION_NONE")) {
            ringtone = null;
        }

        // Messages built with fromGcm go to the low-importance miscellaneous channel; the others
        // go to the high-importance message channel.
        if (fromGcm) {
            createNotificationChannel(context, context.getString(R.string.miscellaneous), MISC_CHANNEL, android.app.NotificationManager.IMPORTANCE_LOW);
        } else {
            createNotificationChannel(context, context.getString(R.string.message), MESSAGE_CHANNEL, android.app.NotificationManager.IMPORTANCE_HIGH);
        }


        // Create new message notification who groups all current ones
        int colorResource = ColorUtils.getColor(context, conversation.getColorSet().getPrimaryColorId());

        // Before API 26 a group summary is posted under id 3000, the same id the non-Nougat
        // notifyNewMessage path uses, so the two replace each other. From API 26 no summary is
        // posted here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Notification summary = null;

            NotificationCompat.Builder summaryBuilder = new NotificationCompat.Builder(context, fromGcm ? MISC_CHANNEL : MESSAGE_CHANNEL)
                    .setColor(colorResource)
                    .setContentTitle(context.getString(io.presage.R.string.app_name))
                    .setSmallIcon(R.drawable.ic_stat_ic_notif)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_stat_ic_notif)
                    .setOngoing(true)
                    .setShowWhen(true)
                    .setTicker(context.getString(R.string.new_message))
                    .setGroupSummary(true)
                    .setGroup(MESSAGING_GROUP_LABEL);

            summary = summaryBuilder.build();
            int notificationId = 3000;
            notify(notificationId, summary);
        }


        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, !fromGcm ? MESSAGE_CHANNEL : MISC_CHANNEL);

        setVisibility(builder);

        builder.setAutoCancel(true);

        // Sound, vibration and lights are applied only to non-fromGcm notifications, through the
        // inherited setNotificationSettings.
        if (!fromGcm) {
            setNotificationSettings(builder, ringtone);
        }
        setPriority(builder, NotificationCompat.PRIORITY_HIGH);
        setCategory(builder, NotificationCompat.CATEGORY_MESSAGE);
        setSmallIcon(builder, R.drawable.ic_stat_ic_notif);

        builder.setContentIntent(getMessageConversationNotificationPendingIntent(context, conversation.getConversationId()));

        // Badge count of all unread messages
        int unreadCount;
        // Any failure while counting unread messages falls back to 0, so the badge is cleared
        // rather than the notification being dropped.
        try {
            unreadCount = (int) Message.getOverallUnreadMessagesCount(context, currentSender);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.LOGGER.logException(e);
            unreadCount = 0;
        }
        builder.setNumber(unreadCount);
        // Also sets the launcher icon badge through the ShortcutBadger library to the same count.
        ShortcutBadger.applyCount(context, unreadCount);

        // Generate a Styled Notification
        Person userPerson = NotificationHelper.createUserPerson(context, currentUser, currentUserPicture, currentUserId, colorResource);

        // The style is anchored on the current user, so messages added with a null person show as
        // the user's own.
        NotificationCompat.MessagingStyle style = new NotificationCompat.MessagingStyle(userPerson)
                .setConversationTitle(conversation.getTitle(context, currentUser))
                .setGroupConversation(conversation.isGroup() || conversation.isGroupMMS());


        // Fetches up to 10 recent messages; they are reversed before being added, since
        // MessagingStyle shows them in the order they are added.
        List<Message> lastConversationMessages = conversation.getLastMessages(context, 10);

        if (lastConversationMessages != null && showPreview()) {
            // Reverse for ordering
            Collections.reverse(lastConversationMessages);

            for (Message oneMessage : lastConversationMessages) {

                // Messages with no cached sender or sent by the current user are always added.
                // Another sender's message is added only while its status is not READ.
                if (oneMessage.getCachedSender() == null || oneMessage.getCachedSender().isCurrentUser(context)) {
                    style.addMessage(NotificationHelper.getStyledMessage(context, oneMessage, null));
                } else {

                    Person person = NotificationHelper.createContactPerson(context, oneMessage.getCachedSender(), colorResource);

                    boolean read = oneMessage.getStatus().equals(Message.MessageStatus.READ.ordinal());
                    StringBuilder b = new StringBuilder();
                    b.append("message status: ").append(read);

                    if (!read) {
                        style.addMessage(NotificationHelper.getStyledMessage(context, oneMessage, person));

                    }
                }


            }


        } else if (!showPreview()) { //If the preview is not allowed.
            Message lastMessage = lastConversationMessages != null ? lastConversationMessages.get(lastConversationMessages.size() - 1) : null;

            if (lastMessage != null) {
                NotificationCompat.MessagingStyle.Message genericMessage;
                Person person = null;
                if (lastMessage.getCachedSender() != null && !lastMessage.getCachedSender().isCurrentUser(context)) {
                    person = NotificationHelper.createContactPerson(context, lastMessage.getCachedSender(), colorResource);
                }
                genericMessage = new NotificationCompat.MessagingStyle.Message(context.getString(R.string.new_message), lastMessage.getDate().getTime(), person);
                style.addMessage(genericMessage);
            }
        }

        //Apply the style
        builder.setStyle(style);

        builder.setShowWhen(true);

        builder.setGroup(MESSAGING_GROUP_LABEL);

        builder.setColor(colorResource);

        // Marks a message as read (Android Auto)

        // Create the read intent
        Intent readIntent = getMessageReadIntent(context, conversationNotificationId, conversation.getConversationId());
        // The read intent's request code comes from NotificationHelper per conversation, so
        // different conversations keep separate read tokens.
        PendingIntent readPendingAndroidIntent = PendingIntent.getService(context,
                NotificationHelper.getReadIntentId(conversation), readIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Build the action

        String readWording = context.getString(R.string.inbox_item_mark_as_read);


        NotificationCompat.Action readAction =
                new NotificationCompat.Action.Builder(R.drawable.ic_read_notification, readWording,
                        readPendingAndroidIntent)
                        .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_MARK_AS_READ)
                        .setShowsUserInterface(false)
                        .build();


        // Conversations routed to the phone network keep the read action invisible: it is not
        // shown as a button but stays available to interfaces such as Android Auto.
        if (!conversation.isToPSTN(context)) {
            builder.addAction(
                    readAction
            );
        } else {
            builder.addInvisibleAction(readAction);
        }


        // Create and add the reply intent to the wearable action
        // Create remote input
        RemoteInput remoteInput = new RemoteInput.Builder("com.renrofen.textme3.extra_voice_reply")
                .setLabel(context.getString(R.string.reply_from_notification))
                .build();

        // Get the reply intent
        Intent replyIntent = getMessageReplyIntent(context, conversationNotificationId, conversation.getConversationId());
        PendingIntent replyPendingAndroidIntent = PendingIntent.getService(context, NotificationHelper.getReplyIntentId(conversation),
                replyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String replyDescription = context.getString(R.string.reply_from_notification);
        NotificationCompat.Action replyAndroidAction =
                new NotificationCompat.Action.Builder(R.drawable.ic_reply_notification, replyDescription,
                        replyPendingAndroidIntent)
                        .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_REPLY)
                        .addRemoteInput(remoteInput)
                        .setAllowGeneratedReplies(true)
                        .setShowsUserInterface(false)
                        .build();


        builder.addAction(
                replyAndroidAction
        );

        // Posted directly through NotificationManagerCompat with the conversation id as tag and
        // its hash as id, so each conversation keeps its own notification.
        NotificationManagerCompat.from(context).notify(conversation.getConversationId(),
                conversationNotificationId,
                builder.build()
        );
    }

    /**
     * Without a conversation, the notification uses the given title, body and icon and posts under
     * PROMO_MESSAGE_NOTIFICATION_ID when previews are allowed.
     */
    public static void notifyNewMessage(Context context, String title, String body, Bitmap largeIcon, Contact currentSender, User currentUser, File currentUserPicture, String currentUserId) {
        notifyNewMessage(context, null, title, body, largeIcon, currentSender, currentUser, currentUserPicture, currentUserId);
    }

    @SuppressLint("InlinedApi")
    public static void notifyNewMessage(Context context, Conversation newConversation, @Nullable String title, @Nullable String body, @Nullable Bitmap largeIcon, Contact currentSender, User currentUser, File currentUserPicture, String currentUserId) {
        notifyNewMessage(context, newConversation, title, body, largeIcon, true, currentSender, currentUser, currentUserPicture, currentUserId);
    }

    /**
     * @param scheduleRenotification whether to schedule the notification reminder
     */
    @SuppressLint("InlinedApi")
    private static void notifyNewMessage(final Context context, Conversation newConversation, @Nullable String title, @Nullable String body, @Nullable Bitmap largeIcon, boolean scheduleRenotification, Contact currentSender, User currentUser, File currentUserPicture, String currentUserId) {

        // On API 24+ with a conversation while in the background, the Nougat path is used and this
        // method returns at once, with no reminder scheduled. It carries on in the foreground,
        // without a conversation, or below API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (newConversation != null && TextMe.Companion.isInBackground()) {
                notifyNewMessageNougat(context, newConversation, largeIcon, currentSender, currentUser, currentUserPicture, currentUserId);
                return;
            }
        }

        // Up to five unread conversations; the first is treated as the latest, and its last
        // message must be non-null because its raw body is read here and later compared against
        // "call".
        List<Conversation> unreadConversations = Conversation.getUnreadConversations(context, 5);
        String lastNotificationMessage = null;
        String lastNotificationMessageSender = null;
        Message lastMessage = null;
        if (unreadConversations != null && unreadConversations.size() > 0) {
            Conversation latest = unreadConversations.get(0);
            lastMessage = latest.getLastMessage();
            lastNotificationMessage = lastMessage.getBody();

            if (lastMessage.getCachedSender() != null) {
                lastNotificationMessageSender = lastMessage.getCachedSender().getDisplayName(context);
            } else {
                Log.e(TAG, "last sender is null");
            }
        }

        createNotificationChannel(context, context.getString(R.string.message), MESSAGE_CHANNEL, android.app.NotificationManager.IMPORTANCE_HIGH);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, MESSAGE_CHANNEL);

        String message;

        // Create intent to be called when the notification is selected

        if (newConversation != null) {
            // A conversation with zero unread conversations in the list posts nothing; a null list
            // carries on.
            if (unreadConversations != null && unreadConversations.size() == 0) {
                return;
            }

            builder.setContentIntent(getMessageConversationNotificationPendingIntent(context, newConversation.getConversationId()));

            // Get the conversation avatar
            int colorResource = ColorUtils.getColor(context, newConversation.getColorSet().getPrimaryColorId());
            if (lastMessage != null && lastMessage.getCachedSender() != null) {
                if (lastMessage.getCachedSender().hasLocalAppPicture(context)) {
                    largeIcon = lastMessage.getCachedSender().getConversationProfilePicture(context, 40, colorResource, 2);
                } else {
                    largeIcon = lastMessage.getCachedSender().getPlaceholderBitmap(context, colorResource);
                }
            } else {
                largeIcon = null;
            }

            if (newConversation.isGroup()) {
                // In a group, the text is prefixed with the sender, so sender Ann and body "hi"
                // give "Ann: hi", and the title becomes the conversation title after a prefix
                // glyph.
                message = lastNotificationMessageSender != null ? lastNotificationMessageSender + ": " + getMessageBody(context, lastMessage) : getMessageBody(context, lastMessage);
                lastNotificationMessageSender = "\uD83D\uDC65 " + newConversation.getTitle(context, currentUser);
            } else {
                if (lastNotificationMessageSender == null) {
                    lastNotificationMessageSender = lastNotificationMessageSender;
                }
                // One-to-one conversations keep the sender's name as the title and use the plain
                // body as text.
                message = getMessageBody(context, lastMessage);
            }

        } else {
            // Without a conversation, the tap opens ProxyActivity with no conversation id, the
            // launcher icon stands in for a missing icon, and the title falls back to the app
            // name.
            builder.setContentIntent(getMessageNotificationPendingIntent(context));

            if (largeIcon != null) {
                largeIcon = largeIcon;
            } else {
                largeIcon = BitmapFactory.decodeResource(context.getResources(), com.renrofen.freetone.R.mipmap.ic_launcher);
            }

            if (title != null) {
                lastNotificationMessageSender = title;
            } else {
                lastNotificationMessageSender = context.getString(io.presage.R.string.app_name);
            }

            message = body;
        }

        // With previews off, both the title and the text are replaced by the app name and the
        // generic new_message text.
        if (!showPreview()) {
            lastNotificationMessageSender = context.getString(io.presage.R.string.app_name);
            message = context.getString(R.string.new_message);
        }

        builder
                .setAutoCancel(true);


        setVisibility(builder);

        // Same sound choice as the Nougat path: default notification sound, a stored custom URI,
        // or null for the NOTIFICATION_NONE sentinel.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Get the default notification URL
        Uri ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Check if there's a customized version
        String rPath = preferences.getString(context.getString(R.string.preferences_key_notification_custom_sound), null);

        if (rPath != null) {
            ringtone = Uri.parse(rPath);
        }

        // No sound when notifications are silenced
        if (rPath != null && rPath.equals("NOTIFICATION_NONE")) {
            ringtone = null;
        }

        setNotificationSettings(builder, ringtone);
        setPriority(builder, Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? android.app.Notification.PRIORITY_MAX : NotificationCompat.PRIORITY_MAX);
        setCategory(builder, NotificationCompat.CATEGORY_MESSAGE);

        // The title is set only when a sender name is known, with the app name handed to the
        // helper as the second text.
        if (lastNotificationMessageSender != null) {
            setContentTitle(builder, lastNotificationMessageSender, context.getResources().getString(io.presage.R.string.app_name));
        }

        setContentText(builder, message, context.getResources().getString(R.string.new_message));
        setSmallIcon(builder, R.drawable.ic_stat_ic_notif);

        if (largeIcon != null) {
            setLargeIcon(builder, largeIcon);
        }

        PendingIntent readPendingIntent = null;
        // Built only when the conversation has a last message. Ids above Integer.MAX_VALUE wrap
        // when narrowed, so 4294967301 becomes request code 5. The intent names 3000, the summary
        // id, as its notification id.
        if (newConversation != null && newConversation.getLastMessage() != null) {
            // The read intent is wrapped with getService as it targets a service, and it uses
            // the message id, narrowed to int, as the request code.
            readPendingIntent = PendingIntent.getService(context.getApplicationContext(),
                    newConversation.getLastMessage().getId().intValue(),
                    getMessageReadIntent(context,
                            3000,
                            newConversation.getConversationId()),
                    0);
        }


        // Plain message texts for the car extender; only the two inbox branches fill it.
        List<String> bodies = new ArrayList<>();

        // The default id is 3000, shared with the pre-O group summary in notifyNewMessageNougat;
        // only the branch with no conversation switches it.
        int notificationId = 3000;

        // With previews off, the expanded view shows only the generic new_message text, and the
        // in-app event and inbox branches are skipped.
        if (!showPreview()) {
            // Force the body to avoid preview
            NotificationCompat.BigTextStyle bigTextStyle =
                    new NotificationCompat.BigTextStyle()
                            .bigText(context.getString(R.string.new_message));

            builder.setStyle(bigTextStyle);

        } else {
            // While the app is in the foreground, a conversation message goes to the in-app banner
            // as an InAppNotificationEvent, and nothing is posted or scheduled.
            if (newConversation != null && TextMe.Companion.isInForeground()) {
                InAppNotificationEvent event = new InAppNotificationEvent(newConversation, largeIcon);
                TextMe.Companion.getEventBus().post(event);
                return;
            }

            // With exactly one unread conversation, every unread message of that conversation
            // becomes an inbox line, and the notification number and launcher badge show the
            // message count.
            if (newConversation != null && unreadConversations != null && unreadConversations.size() == 1) {
                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                inboxStyle.setBigContentTitle(context.getString(R.string.notification_new_messages));

                Conversation latest = unreadConversations.get(0);
                List<Message> messages = latest.getUnreadMessages(context, currentSender);
                for (Message each : messages) {
                    String sender = "";
                    Contact contact = each.getCachedSender();
                    if (contact != null) {
                        sender = contact.getDisplayName(context);
                    }

                    String line = (sender.length() > 0 ? sender + ": " : "") + getMessageBody(context, each);

                    Spannable sb = new SpannableString(line);
                    // The span runs from 0 to the sender's length, so "Ann: hi" bolds and colors
                    // "Ann"; with no sender, the span is empty.
                    sb.setSpan(new StyleSpan(Typeface.BOLD), 0, sender.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int colorResource = ContextCompat.getColor(context, latest.getColorSet().getPrimaryColorId());
                    sb.setSpan(new ForegroundColorSpan(colorResource), 0, sender.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    inboxStyle.addLine(sb);
                    bodies.add(getMessageBody(context, each));
                }

                builder.setStyle(inboxStyle);
                builder.setNumber(messages.size());

                ShortcutBadger.applyCount(context, messages.size());

                String markAsReadAction = context.getString(R.string.inbox_item_mark_as_read);

                // The mark-as-read button appears only for conversations not routed to the phone
                // network, and only when a read intent was built.
                if (!latest.isToPSTN(context) && readPendingIntent != null) {
                    builder.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_read_notification, markAsReadAction, readPendingIntent).build());
                }

            } else if (newConversation != null && unreadConversations != null && unreadConversations.size() > 1) {

                // With several unread conversations, bodies come from the new conversation's
                // unread messages, while the inbox lines show the latest message of each listed
                // conversation, at most five.
                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                inboxStyle.setBigContentTitle(context.getString(R.string.notification_new_messages));

                for (Message unreadMessage : newConversation.getUnreadMessages(context, currentSender)) {
                    bodies.add(getMessageBody(context, unreadMessage));
                }


                // Get the latest message of all unread conversations
                for (Conversation eachConversation : unreadConversations) {
                    Message latest = eachConversation.getLastMessage();
                    String sender = "";
                    Contact contact = latest.getCachedSender();
                    if (contact != null) {
                        sender = contact.getDisplayName(context);
                    }

                    if (sender != null) {
                        String line = (sender.length() > 0 ? sender + ": " : "") + getMessageBody(context, latest);

                        Spannable sb = new SpannableString(line);
                        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, sender.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        int colorResource = ContextCompat.getColor(context, eachConversation.getColorSet().getPrimaryColorId());
                        sb.setSpan(new ForegroundColorSpan(colorResource), 0, sender.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        inboxStyle.addLine(sb);
                    }

                }

                builder.setStyle(inboxStyle);
                // The number and badge count conversations here, not messages: three unread
                // conversations give 3.
                builder.setNumber(unreadConversations.size());

                ShortcutBadger.applyCount(context, unreadConversations.size());

            } else {

                // There is no conversation
                if (newConversation == null) {

                    // A notification with no conversation shows the raw body expanded and moves to
                    // PROMO_MESSAGE_NOTIFICATION_ID. A conversation with a null unread list ends
                    // here without a style.
                    NotificationCompat.BigTextStyle bigTextStyle =
                            new NotificationCompat.BigTextStyle()
                                    .bigText(body);

                    notificationId = PROMO_MESSAGE_NOTIFICATION_ID;

                    builder.setStyle(bigTextStyle);

                }
            }
        }


        // The Android Auto extension is added only when there are bodies and a read intent, which
        // implies a conversation with a last message.
        if (bodies.size() > 0 && readPendingIntent != null) {
            // Create remote input
            RemoteInput remoteInput = new RemoteInput.Builder("com.renrofen.textme3.extra_voice_reply")
                    .setLabel(context.getString(R.string.reply_from_notification))
                    .build();

            // Get the reply intent
            Intent replyIntent = getMessageReplyIntent(context, notificationId, newConversation.getConversationId());
            // The reply token uses notificationId (3000) as its request code, so one reply token
            // is shared and its extras follow the latest conversation.
            PendingIntent replyPendingIntent = PendingIntent.getService(context.getApplicationContext(), notificationId, replyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            String userDisplayName = newConversation.getTitle(context, currentUser);

            NotificationCompat.CarExtender.UnreadConversation.Builder unreadConversationBuilder =
                    new NotificationCompat.CarExtender.UnreadConversation.Builder(userDisplayName)
                            .setLatestTimestamp(newConversation.getLastMessage().getDate().getTime())
                            .setReadPendingIntent(readPendingIntent)
                            .setReplyAction(replyPendingIntent, remoteInput);

            // Each body is added with ". " appended, so "hi" becomes "hi. ".
            for (String sender : bodies) {
                unreadConversationBuilder.addMessage(sender + ". ");
            }

            NotificationCompat.CarExtender carExtender = new NotificationCompat.CarExtender()
                    .setUnreadConversation(
                            unreadConversationBuilder.build()
                    )
                    .setColor(context.getResources().getColor(newConversation.getColorSet().getPrimaryColorId()));

            if (largeIcon != null) {
                carExtender.setLargeIcon(largeIcon);
            }

            builder.extend(carExtender);

        }


        // Nothing is shown when the latest unread message's raw body equals "call" in any case; a
        // null body does not trigger this skip.
        if (lastNotificationMessage == null || !lastNotificationMessage.equalsIgnoreCase("call")) {


            // In the foreground, or when the text is null or empty, the built notification goes to
            // the event bus as a NotificationEvent carrying its id and tap intent instead of being
            // posted.
            if (!TextMe.Companion.isInBackground() || message == null || message.length() <= 0) {
                NotificationEvent event;

                if (newConversation != null) {
                    event = new NotificationEvent(newConversation,
                            builder.build(),
                            lastNotificationMessageSender,
                            message,
                            largeIcon,
                            getMessageConversationNotificationPendingIntent(context, newConversation.getConversationId()));
                } else {
                    event = new NotificationEvent(null,
                            builder.build(),
                            lastNotificationMessageSender,
                            message,
                            largeIcon,
                            getMessageNotificationPendingIntent(context));
                }
                event.setNotificationId(notificationId);

                TextMe.Companion.getEventBus().post(event);

            } else {
                // Posted under notificationId, replacing the previous summary or promo
                // notification with the same id.
                notify(notificationId, builder.build());
                if (scheduleRenotification) {
                    // The reminder is scheduled only when the caller asked for it and the reminder
                    // preference is on, which is the default when it was never set.
                    if (preferences.getBoolean(context.getString(R.string.preferences_key_notification_reminder), true)) {
                        scheduleRenotification(context, newConversation);
                    }
                }
            }
        }

    }

    /**
     * Opens ProxyActivity with no conversation id under the shared 3001 request code.
     */
    private static PendingIntent getMessageNotificationPendingIntent(Context context) {
        return getMessageConversationNotificationPendingIntent(context, null);
    }

}
