/*
 * Turns an incoming push payload, a map of string keys to string values, into what the user sees
 * or the app does: call setup, message notifications, floating chat heads, deep links, and account
 * or call-log actions. handlePushNotification is the entry point. It first opens a test-push deep
 * link, then checks the notification preference and passes the map to showNotification, which
 * picks branches by which keys are present. Payloads with sync events go through
 * notifyLastMessageInConversation, which turns the events into a conversation and chooses between
 * a system notification and a chat head, while the "pa" value is handed to pushToAction on the
 * main thread. The static showAlertBanner builds an overlay banner apart from this flow, and the
 * only state held is the Context given to the constructor.
 */
package com.renrofen.textme3.data.local.entity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renrofen.freetone.R;
import com.renrofen.textme3.MismatchingConversationException;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.events.NewInboundMessageEvent;
import com.renrofen.textme3.data.local.events.ReloadConversationsEvent;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.ConversationDao;
import com.renrofen.textme3.phone.LogOptions;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.local.manager.notification.NotificationHelper3;
import com.renrofen.textme3.data.local.service.phone.LinphoneService;
import com.renrofen.textme3.data.local.service.phone.debug.CallQualityReporter;
import com.renrofen.textme3.data.remote.repository.attachment.image.ImageRepository;
import com.renrofen.textme3.data.remote.repository.sticker.StickerRepository;
import com.renrofen.textme3.data.remote.retrofit.core.CoreApiService;
import com.renrofen.textme3.data.remote.retrofit.core.request.GetUserProfileRequest;
import com.renrofen.textme3.data.remote.retrofit.sync.SyncResponse;
import com.renrofen.textme3.data.remote.retrofit.sync.SyncResponse2;
import com.renrofen.textme3.ui.activity.main.chat.adapter.MessageAdapter;
import com.renrofen.textme3.ui.activity.overlay.OverlayActivity;
import com.renrofen.textme3.ui.custom.view.CircularImageView;
import com.renrofen.textme3.ui.custom.view.OverlayPopup;
import com.renrofen.textme3.ui.custom.widget.chathead.ChatHeadConversationView;
import com.renrofen.textme3.ui.custom.widget.chathead.ChatHeadEvent;
import com.renrofen.textme3.ui.custom.widget.chathead.ChatHeadManager;
import com.renrofen.textme3.ui.custom.widget.chathead.Floaty;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.CollectionUtils;
import com.renrofen.textme3.util.ui.StringUtils;

import de.greenrobot.dao.query.WhereCondition;

import java.util.Map;

/**
 * Entity that store a received push notification information
 */
public class PushNotification {

    private final static String TAG = PushNotification.class.getSimpleName();

    // Receive from notification
    private final static String NOTIFICATION_EXTRA_ACTION = "action";
    private final static String NOTIFICATION_EXTRA_URL = "url";
    private final static String NOTIFICATION_EXTRA_MESSAGE = "message";
    private final static String NOTIFICATION_EXTRA_VIDEO_ENABLED = "video";
    private final static String NOTIFICATION_EXTRA_SENDER = "sender";
    private final static String NOTIFICATION_EXTRA_REWARD = "reward";
    private final static String NOTIFICATION_EXTRA_NEW_BALANCE = "new_balance";
    private final static String NOTIFICATION_EXTRA_SPAM_LEVEL = "spam_level";
    private final static String NOTIFICATION_EXTRA_ERROR_CODE = "error_code";
    private final static String NOTIFICATION_EXTRA_STATUS = "status";
    private final static String NOTIFICATION_EXTRA_TRANSACTION_ID = "tid";
    private static final String NOTIFICATION_ACTION_VIRTUAL_CURRENCY = "virtual_currency";
    private static final String NOTIFICATION_ACTION_ACCOUNT_UPDATED = "account_updated";

    /**
     * These public action names are matched with startsWith in pushToAction, so an action may
     * carry a query after the name.
     */
    public static final String NOTIFICATION_ACTION_STOP_CALL_LOGS = "stop-call-logs";
    public static final String NOTIFICATION_ACTION_PUSH_CALL_LOGS = "push-call-logs";
    public static final String NOTIFICATION_ACTION_START_CALL_LOGS = "start-call-logs";

    /**
     * Holds a JSON-serialized SyncResponse that showNotification decodes with Gson.
     */
    private static final String NOTIFICATION_EXTRA_EVENT_STRUCTURE = "e";//SyncResponse
    private static final String NOTIFICATION_EXTRA_PUSH_TO_ACTION = "pa";

    private static final String BOOLEAN_VALUE_TRUE = "true";
    private static final String NOTIFICATION_EXTRA_DESTINATION = "f";

    private final Context mContext;

    /**
     * Notification id used for the chat heads service
     */
    public static final int notificationId = 711;

    public PushNotification(final Context context) {
        this.mContext = context;
    }

    /**
     * Handle a Push notification by:
     * - Parsing values
     * - Show the notification
     *
     * @param data push notification payload
     */
    public void handlePushNotification(Map<String, String> data) {
        // This runs before the preference check, so a test push's deep link opens even when the
        // user has turned notifications off.
        pushNotificationTest(data);
        SharedPreferences sharedPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(mContext);

        if (sharedPreferences == null) {
            return;
        }

        // The switch defaults to true, so a user who never touched the setting still gets
        // notifications.
        boolean notifications_new_message = sharedPreferences.getBoolean(mContext.getString(R.string.preferences_key_notification_enable_disable), true);
        if (!notifications_new_message) {
            return;
        }

        // Any exception thrown while handling the map is logged here and not passed on to the
        // caller. This includes a NullPointerException for a null map, which pushNotificationTest
        // tolerates but showNotification does not.
        try {
            showNotification(data);
        } catch (Exception e) {
            AppLogger.Companion.log(e);
        }
    }

    /**
     * Opens the deep link of the notification when it is a test push.
     */
    private void pushNotificationTest(final Map<String, String> data) {
        // If it's a deep link flagged as a test push
        final DeepLink deepLink = extractDeeplinkFromNotification(data);
        if (deepLink != null && deepLink.isTestPush()) {
            deepLink.openDeepLink();
        }
    }

    /**
     * Returns null for a null map or a missing or null "pa" value. Otherwise the value is appended
     * as "?action=<value>", so "toll" becomes "?action=toll". That string is run through
     * formatDeepLink, the result is run through it again, and the outcome is wrapped in a
     * DeepLink.
     */
    private DeepLink extractDeeplinkFromNotification(final Map<String, String> data) {
        if (data != null && data.containsKey(NOTIFICATION_EXTRA_PUSH_TO_ACTION) && data.get(NOTIFICATION_EXTRA_PUSH_TO_ACTION) != null) {
            final String destination = DeepLink.formatDeepLink(mContext, "?action=" + data.get(NOTIFICATION_EXTRA_PUSH_TO_ACTION));
            return new DeepLink(mContext, DeepLink.formatDeepLink(mContext, destination));
        } else {
            return null;
        }
    }

    /**
     * Show a notification related with option provided
     *
     * @param data option
     */
    private void showNotification(Map<String, String> data) {

        // A transaction id marks a call push. It only stores call data and starts the Linphone
        // service, and the return below skips every other key in the map.
        if (data.containsKey(NOTIFICATION_EXTRA_TRANSACTION_ID)) {
            String tid = data.get(NOTIFICATION_EXTRA_TRANSACTION_ID);

            CallData.INSTANCE.setTransactionId(tid);

            // Get the spam level if provided
            if (data.containsKey(NOTIFICATION_EXTRA_SPAM_LEVEL)) {
                String level = data.get(NOTIFICATION_EXTRA_SPAM_LEVEL);
                // -1 means no usable level. Null, empty or non-numeric values such as "high" leave
                // it at -1, while "3" gives 3.
                int spamLevel = -1;
                try {
                    if (level != null && !level.isEmpty()) {
                        spamLevel = Integer.parseInt(level);
                    }
                } catch (NumberFormatException e) {
                    // .. just eat it, we set -1 already
                }

                CallData.INSTANCE.setSpamLevel(spamLevel);
            }

            // Start the service linphone
            LinphoneService.Companion.start(TextMe.getShared());
            return;
        }

        boolean showStandardNotification = true;
        SyncResponse events = null;

        // Check if there are events and notify the last message in conversation
        if (data.containsKey(NOTIFICATION_EXTRA_EVENT_STRUCTURE)) {
            Gson gson = new Gson();
            // Malformed JSON throws here, and the exception ends up in handlePushNotification's
            // catch.
            events = gson.fromJson(data.get(NOTIFICATION_EXTRA_EVENT_STRUCTURE), SyncResponse.class);

            // True means the conversation was notified or deliberately suppressed. False means the
            // sync gave no conversation or failed. The push then falls through with events kept,
            // so the message branch can still look up the conversation.
            if (notifyLastMessageInConversation(events)) {
                // The related conversation has been handled already
                return;
            }
            showStandardNotification = false;
        }

        // Payload carrying a plain message
        if (data.containsKey(NOTIFICATION_EXTRA_MESSAGE)) {

            // The action is compared ignoring case. A reward push shows the promotion and returns
            // before the sender lookup, the inbound-message event and the balance update below.
            if (NOTIFICATION_ACTION_VIRTUAL_CURRENCY.equalsIgnoreCase(data.get(NOTIFICATION_EXTRA_ACTION))) {
                NotificationHelper3.showPromotion(mContext,
                        data.get(NOTIFICATION_EXTRA_MESSAGE),
                        data.get(NOTIFICATION_EXTRA_NEW_BALANCE),
                        data.get(NOTIFICATION_EXTRA_REWARD));
                return;
            }

            String sender = data.get(NOTIFICATION_EXTRA_SENDER);
            String message = data.get(NOTIFICATION_EXTRA_MESSAGE);
            Bitmap bitmap;
            if (sender == null) {
                // Fallback case
                sender = mContext.getString(R.string.app_name);
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
            } else {
                final Contact contact = Contact.getOrCreate(DatabaseManager.getInstance(mContext).getContactDao(), sender);
                // The avatar is the contact's local app picture when one exists, else the
                // placeholder drawable.
                if (contact.hasLocalAppPicture(mContext)) {
                    bitmap = BitmapFactory.decodeFile(contact.getLocalProfilePicturePath(mContext));
                } else {
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.contact_placeholder);
                }
            }

            Conversation convo = null;
            // Only the first conversation in the decoded events is looked up. unique() yields null
            // when nothing matches, so a payload without "e" or with an unknown id ends in the
            // generic notification.
            if (events != null && !CollectionUtils.isEmpty(events.getConversations())) {
                convo = DatabaseManager.getInstance(mContext).getConversationDao().queryBuilder().where(
                        ConversationDao.Properties.ConversationId.eq(
                                events.getConversations().get(0).getConversationId()),
                        new WhereCondition[0]
                ).unique();
            }

            if (convo != null) {

                // Returning here also skips the inbound-message event, the credit update, the "pa"
                // action and the "url" handling for this push.
                if (convo.isBlocked() || convo.isMuted()) {
                    return;
                }

                NotificationHelper3.showConversationWithText(mContext, convo, sender, message, bitmap);

            } else {
                NotificationHelper3.showGenericMessage(mContext, sender, message, bitmap);
            }

            TextMe.getBus().post(new NewInboundMessageEvent());

            showStandardNotification = false;

            // Update phone credit
            if (data.containsKey(NOTIFICATION_EXTRA_NEW_BALANCE)) {
                try {
                    String newBalance = data.get(NOTIFICATION_EXTRA_NEW_BALANCE);
                    if (newBalance != null) {
                        int credits = Integer.parseInt(newBalance);
                        User user = User.getShared(mContext);
                        if (user != null) {
                            user.setCredits(credits);
                            user.save(mContext);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }

        if (data.get(NOTIFICATION_EXTRA_PUSH_TO_ACTION) != null) {
            final String action = data.get(NOTIFICATION_EXTRA_PUSH_TO_ACTION);
            // Posting to the main looper runs pushToAction on the UI thread as a separate task,
            // not inline. For a test push, pushNotificationTest has already opened the deep link
            // for this same value.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    pushToAction(action);
                }
            });

            showStandardNotification = false;
        }

        // The URL is opened whenever present, after any message notification above. The earlier
        // returns are the only way to skip it.
        if (data.get(NOTIFICATION_EXTRA_URL) != null) {
            String uri = data.get(NOTIFICATION_EXTRA_URL);
            if (uri != null) {
                Uri destination = StringUtils.parseDeepLink(mContext, uri);
                Intent intent = new Intent(Intent.ACTION_VIEW, destination);
                // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
                // Context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        } else if (showStandardNotification) {
            TextMe.getBus().post(new NewInboundMessageEvent());
        }

    }


    /**
     * From a list of SyncEvent (response) get the last message of a specify conversation (conversationId)
     *
     * @param events response(s) objects to show a notification.
     * @return true if the notification has been handled
     */
    public boolean notifyLastMessageInConversation(SyncResponse events) {
        Log.d(TAG, "notifyLastMessageInConversation");

        try {

            // Convert to the fakeResponse to be able to sync
            SyncResponse2 fakeResponse = new SyncResponse2();
            fakeResponse.setEvents(events);
            Conversation conversation = fakeResponse.sync(mContext, false, false, false);

            if (conversation != null) {

                Message lastMessage = conversation.getLastMessage();

                // Returning true marks the push as handled, so showNotification does not fall back
                // to its message branch.
                if (notificationShouldNotBeShown(lastMessage)) {

                    return true;
                }

                // If someone sends a text message/picture to you and the conversation is muted you shouldn't get that message.
                if (conversation.getPhoneNumber() != null && conversation.getPhoneNumber().isMuted()) {
                    return true;
                }


                // Has chat head?
                boolean chatHeadsEnabled = PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(mContext.getString(R.string
                        .preferences_key_notification_enable_disable_chatheads), false);

                boolean hasOverlayAccess = false;

                // Overlay permission is only required from API 23
                if (chatHeadsEnabled) {
                    TextMe.getBus().post(new AnalyticsEvent("chat_heads_notification"));
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        hasOverlayAccess = true;
                    } else {
                        hasOverlayAccess = Settings.canDrawOverlays(mContext);
                    }
                }

                // If the app has no chat head access, we show the standard notification
                if (chatHeadsEnabled && !hasOverlayAccess) {
                    // With chat heads on but overlay drawing not granted, a system notification is
                    // shown instead.
                    NotificationHelper3.showConversation(mContext, conversation);
                }

                // Posted whatever the chat-head setting, so open screens can refresh with the
                // conversation, its last message and the sync's messages grouped by conversation.
                TextMe.getBus().post(new ReloadConversationsEvent(TAG)
                        .withConversation(conversation)
                        .withMessage(conversation.getLastMessage())
                        .withMessagesByConversation(fakeResponse.getMessagesByConversation()));


                // No chat heads, or the app is open: show the standard notification
                if (!chatHeadsEnabled || PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("KEY_APP_IS_OPEN", false)) {
                    if (conversation.isMuted()) {
                        // Not show the notification for muted conversations
                        return true;
                    } else if (conversation.isBlocked() || conversation.isSpam()) {
                        return true;
                    } else {
                        NotificationHelper3.showConversation(mContext, conversation);
                    }
                }

                // has chat heads and has overlay permission?
                if (chatHeadsEnabled && hasOverlayAccess) {

                    // don't show chat head, if the app is open already.
                    if (!PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("KEY_APP_IS_OPEN", false)) {

                        // Vibrate
                        if (DeviceHelper.isVibrateModeActive(mContext)) {
                            Vibrator vibrator = DeviceHelper.getVibrator(mContext);
                            if (vibrator != null) {
                                // Pattern: wait 0 ms, vibrate 400 ms, pause 250 ms, vibrate 400
                                // ms. A repeat index of -1 plays it once.
                                long[] vibrateFor = {0, 400, 250, 400};
                                vibrator.vibrate(vibrateFor, -1);
                            }
                        }

                        // Play ringtone programmatically
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                        Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        // A stored custom-sound URI string replaces the default notification
                        // sound, and "NOTIFICATION_NONE" means silence. With no stored value, the
                        // default sound is kept.
                        String previousUri = preferences.getString(mContext.getString(R.string.preferences_key_notification_custom_sound), null);

                        if (previousUri != null) {
                            // Change the default ringtone uri if user had set.
                            ringtoneUri = Uri.parse(previousUri);
                        }

                        // Check if the notification is calling have be no sound/ringtone
                        if (previousUri != null && previousUri.equals("NOTIFICATION_NONE")) {
                            ringtoneUri = null;
                        }

                        // Play the notification if have ringtone
                        if (ringtoneUri != null) {
                            // Any failure while getting or playing the ringtone is printed and
                            // does not stop the chat-head handling below.
                            try {
                                RingtoneManager.getRingtone(mContext, ringtoneUri).play();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Verify if the ChatHeadContains
                        if (ChatHeadManager.getInstance().contains(conversation.getConversationId())) {
                            // Remove the chat head since already exists
                            ChatHeadManager.getInstance().getView(conversation.getConversationId()).dismiss();
                            ChatHeadManager.getInstance().remove(ChatHeadManager.getInstance().getView(conversation.getConversationId()));

                            TextMe.getBus().post(new ChatHeadEvent());

                        } else { // The current conversation is not open as chat head yet

                            /**
                             * Run on UI thread is necessary, otherwise it will leak windows.
                             */
                            new Handler(Looper.getMainLooper()).post(() -> {

                                // This foreground check runs later, on the main thread. It is
                                // separate from the "KEY_APP_IS_OPEN" preference read earlier.
                                if (TextMe.isAppForeground()) {
                                    return;
                                }

                                ChatHeadConversationView chatHead = new ChatHeadConversationView(PushNotification.this.mContext)
                                        .setConversation(conversation)
                                        .setAdapter(new MessageAdapter(PushNotification.this.mContext,
                                                conversation.getMessages(),
                                                conversation,
                                                new ImageRepository(), new StickerRepository(), null));

                                // add to manager to verify later and remove the same conversation
                                ChatHeadManager.getInstance().add(chatHead);

                                // Prepare the chat head view
                                chatHead.attach(PushNotification.this.mContext);

                                // Floaty is set up only once, with this first head's views and a
                                // notification using notificationId. Later heads reuse the
                                // instance and only call show.
                                if (Floaty.getInstance() == null) {
                                    Floaty.init(mContext, chatHead.getHead(), chatHead.getBody(), notificationId, Floaty.buildNotification(PushNotification.this.mContext, PushNotification.this.mContext.getString(R.string.app_name),
                                            PushNotification.this.mContext.getString(R.string.service_chat_heads_active), R.drawable.ic_status_notification, null, conversation));
                                }

                                Floaty.getInstance().show();

                            });


                        }

                    }
                }


                // Reached after whichever path ran: system notification, chat head, or head
                // removal. All of them count as handled.
                return true;


            } else {
                // Falls through to return false, so showNotification continues with its own
                // message handling.
                Log.wtf(TAG, "Conversation is null");
            }

        } catch (MismatchingConversationException me) {

            Log.e(TAG, "Mismatch between Conversation and Recipient");

            // A mismatch counts as handled, so no fallback notification follows. Other exceptions
            // return false below.
            return true;

        } catch (Exception e) {
            Log.e(TAG, "Unable to notifyLastMessageInConversation for response: " + events + " Exception: " + e.getMessage() + " " + e.getCause());
            e.printStackTrace();
        }

        return false;
    }

    /**
     * action must not be null, since equalsIgnoreCase is called on it. The branches are tested in
     * order and the first match wins. Prefix tests are case-sensitive, while "account_updated" and
     * "push_ping" are compared ignoring case.
     */
    public void pushToAction(String action) {

        Log.d(TAG, "pushToAction :" + action);
        // "test_push" is only logged here. It matches none of the branches below, so it also
        // reaches the final else and is opened as a deep link.
        if (action.equalsIgnoreCase("test_push")) {
            Log.d(TAG, "Test Push received");
        }

        if (action.equalsIgnoreCase(NOTIFICATION_ACTION_ACCOUNT_UPDATED)) {
            User user = User.getShared(mContext);
            // The profile is only requested when a stored user with a positive id exists.
            if (user != null && user.getUserId() > 0) {
                CoreApiService.getUserProfile(
                        new GetUserProfileRequest(mContext, TextMe.getBus(), user.getUserId(), null)
                );
            }
        } else if (action.startsWith("overlay")) {
                try {
                    // The overlay action looks like "overlay?url=...". A missing query part or
                    // value throws, and the error is only logged.
                    String[] split = action.split("\\?", 2)[1].split("&");


                    for (String param: split) {
                        String[] keyvalue = param.split("=", 2);
                        if (keyvalue[0].equalsIgnoreCase("url")) {
                            OverlayActivity.show(mContext, keyvalue[1]);
                            break; // Run once
                        }
                    }

                } catch (Exception e) {
                    // Parse error
                    AppLogger.Companion.log(action);
                    AppLogger.Companion.log(e);
                }

                // The deep link opens even after the overlay was shown or parsing failed. The
                // whole action, query included, becomes the action value.
                String destination = mContext.getString(R.string.intent_filter_scheme_app) + "://?" + NOTIFICATION_EXTRA_ACTION + "=" + action;

                // Open activity with action
                TextMe.getShared().openDeepLink(mContext, destination);
        } else if (action.startsWith("toll")){


            String destination = mContext.getString(R.string.intent_filter_scheme_app) + "://?" + NOTIFICATION_EXTRA_ACTION + "=" + action;

            TextMe.getShared().openDeepLink(mContext, destination);

        } else if (action.startsWith(NOTIFICATION_ACTION_START_CALL_LOGS)) {


            String uri = mContext.getString(R.string.intent_filter_scheme_app) + "://?" + NOTIFICATION_EXTRA_ACTION + "=" + action;

            Uri uriData = Uri.parse(uri);

            // The "json" query parameter of the rebuilt URI is handed to CallQualityReporter to
            // build the log options.
            String serializedLogOptionsJson = uriData.getQueryParameter("json");


            LogOptions logOptions = CallQualityReporter.Companion.parseOptions(serializedLogOptionsJson);

            CallQualityReporter.Companion.startLogs(TextMe.getShared(), logOptions);


        } else if (action.startsWith(NOTIFICATION_ACTION_PUSH_CALL_LOGS)) {

            // Nothing to do for this action

        } else if (action.startsWith(NOTIFICATION_ACTION_STOP_CALL_LOGS)) {

            CallQualityReporter.Companion.stopLogs(TextMe.getShared());

        } else if ("push_ping".equalsIgnoreCase(action)) {
            // NOOP, only check o DeepLink triggered before
        } else {
            // Fallback for every other action: "credits", for example, opens
            // "<scheme>://?action=credits".
            String destination = mContext.getString(R.string.intent_filter_scheme_app) + "://?" + NOTIFICATION_EXTRA_ACTION + "=" + action;

            TextMe.getShared().openDeepLink(mContext, destination);
        }
    }


    /**
     * Holds the banner's three views, looked up once per banner; a new holder is made for each
     * call.
     */
    private static class NotificationAlertHolder {
        public CircularImageView mAvatar = null;
        public TextView mUsernameLabel = null;
        public TextView mMessage = null;
    }

    /**
     * Static, so a banner can be shown without an instance. The layout is inflated without a
     * parent and handed to the OverlayPopup.
     */
    public static void showAlertBanner(final Context context, final String title, final String message, final Bitmap contactAvatar, final PendingIntent pendingIntent) {
        Log.d(TAG, "showAlertBanner");

        final OverlayPopup overlayPopup = new OverlayPopup(context);

        final LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = mInflater.inflate(R.layout.alert_banner, null);

        // Create an alert holder.
        final NotificationAlertHolder holder = new NotificationAlertHolder();
        holder.mAvatar = (CircularImageView) view.findViewById(R.id.avatar);
        holder.mUsernameLabel = (TextView) view.findViewById(R.id.usernameLabel);
        holder.mMessage = (TextView) view.findViewById(R.id.message);

        holder.mAvatar.setImageBitmap(contactAvatar);

        // Only a null title hides the label; an empty string shows an empty label.
        if (title == null) {
            holder.mUsernameLabel.setVisibility(View.GONE);
        } else {
            holder.mUsernameLabel.setText(title);
            holder.mUsernameLabel.setVisibility(View.VISIBLE);
        }

        if (message != null) {
            // Translated messages might have return carriage in it.
            final String finalMessage = message.replace("\n", " ").trim();
            holder.mMessage.setText(finalMessage);
        }

        // Show the overlay


        overlayPopup.setView(view);
        overlayPopup.setPendingIntent(pendingIntent);


        // Necessary to run on UI thread otherwise it will leak windows display
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                overlayPopup.show();
            }
        });
    }

    /**
     * Convenience form that uses the context stored at construction.
     */
    public void showAlertBanner(final String title, final String message, final Bitmap contactAvatar, final PendingIntent pendingIntent) {
        PushNotification.showAlertBanner(this.mContext, title, message, contactAvatar, pendingIntent);
    }

    /**
     * Verify if the notification should be shown for system notification of heads up
     *
     * @param message message from push notification
     * @return true if should not be shown otherwise false
     */
    private boolean notificationShouldNotBeShown(Message message) {

        // A null message counts as nothing to show, so the caller treats the push as handled.
        if (message == null) {
            return true;
        }

        // A missed call is checked before the read status, so it is notified even when its status
        // is already read.
        if (message.getCall() != null && message.getCall().isMissed()) {
            return false;
        }

        // The raw status is compared with the ordinal of READ. READ and every status declared
        // after it in the enum suppress the notification, as do outbound calls.
        if (message.getStatus() >= Message.MessageStatus.READ.ordinal()) {
            return true; // should not be shown
        } else if (message.getCall() != null && message.getCall().isOutbound()) {
            // should not be shown
            return true;
        }

        Log.e(TAG, "Let's notify");
        return false;
    }

}
