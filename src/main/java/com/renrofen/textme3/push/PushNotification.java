/*
 * Turns the extras of an incoming push Bundle into side effects: a call-proxy update, a message
 * notification or chat head, a reward notice, a credit update, an in-app action or a browser
 * launch. showNotification is the entry point and picks one of three routes in order: transaction
 * id, serialized event, then the plain message extras. The event route falls back to the plain
 * extras whenever notifyLastMessageInConversation reports false. Push-to-action commands and
 * chat-head creation are posted to the main looper, so they run after showNotification has
 * returned. showAlertBanner is a separate static helper that builds and shows a top-of-screen
 * overlay banner from a sender, text, avatar and tap intent.
 */
package com.renrofen.textme3.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.renrofen.android.sdk.api.core.CoreApiService;
import com.renrofen.android.sdk.api.core.request.GetUserProfileRequest;
import com.renrofen.android.sdk.api.core.response.BaseAdUnitId;
import com.renrofen.android.sdk.impl.activity.OverlayActivity;
import com.renrofen.android.sdk.monetization.MediationManager;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.android.sdk.widget.CircularImageView;
import com.renrofen.android.sdk.widget.OverlayView;
import com.renrofen.textme3.AdUnitId;
import com.renrofen.textme3.MismatchingConversationException;
import com.renrofen.textme3.NotificationManager;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.adapter.conversation.ConversationAdapter;
import com.renrofen.textme3.data.remote.retrofit.event.response.EventResponse;
import com.renrofen.textme3.data.remote.retrofit.event.response.SyncEventResponse;
import com.renrofen.textme3.database.Database;
import com.renrofen.textme3.database.gen.Contact;
import com.renrofen.textme3.database.gen.Conversation;
import com.renrofen.textme3.event.FBNativeLoadEvent;
import com.renrofen.textme3.event.FBNativeShowEvent;
import com.renrofen.textme3.event.InboundMessageReceived;
import com.renrofen.textme3.event.InterstitialLoadEvent;
import com.renrofen.textme3.event.InterstitialShowEvent;
import com.renrofen.textme3.event.ReloadConversationsEvent;
import com.renrofen.textme3.model.User;
import com.renrofen.textme3.phone.PhoneManager;
import com.renrofen.textme3.phone.PhoneService;
import com.renrofen.textme3.widget.ChatHeadConversationView;
import com.renrofen.textme3.widget.ChatHeadManager;
import com.renrofen.textme3.widget.chatHeads.Floaty;
import com.renrofen.textme3.widget.chatHeads.ReorderChatheadStackEvent;

public class PushNotification {

    /**
     * Public id handed to Floaty.createInstance together with the notification it is given when
     * the first chat head is created.
     */
    public static final int notificationId = 711;
    /**
     * Keys looked up in the Bundle passed to showNotification; a missing key reads as null through
     * Bundle.getString, which the null checks below rely on.
     */
    private final static String NOTIFICATION_EXTRA_ERROR_CODE = "error_code";
    private final static String NOTIFICATION_EXTRA_MESSAGE = "message";
    private final static String NOTIFICATION_EXTRA_NEW_BALANCE = "new_balance";
    private final static String NOTIFICATION_EXTRA_SENDER = "sender";
    private final static String NOTIFICATION_EXTRA_VIDEO_ENABLED = "video";
    private final static String NOTIFICATION_EXTRA_PUSH_TO_ACTION = "pa";
    private final static String NOTIFICATION_EXTRA_DESTINATION = "f";
    private final static String NOTIFICATION_EXTRA_ACTION = "action";
    private final static String NOTIFICATION_EXTRA_TRANSACTION_ID = "tid";
    private final static String NOTIFICATION_EXTRA_STATUS = "status";
    private final static String NOTIFICATION_EXTRA_URL = "url";

    // For event push data
    private final static String NOTIFICATION_EXTRA_EVENT_STRUCTURE = "e";

    /**
     * Matched case-insensitively: the virtual-currency value against the "action" extra, the other
     * two against the "pa" extra inside pushToAction.
     */
    private final static String NOTIFICATION_ACTION_ACCOUNT_UPDATED = "account_updated";
    private final static String NOTIFICATION_ACTION_VIRTUAL_CURRENCY = "virtual_currency";
    private final static String NOTIFICATION_ACTION_TEST_PUSH = "test_push";

    private static final String BOOLEAN_VALUE_TRUE = "true";

    private final static String TAG = PushNotification.class.getSimpleName();
    /**
     * Single context used for the database, preferences, notifications, vibrator and activity
     * launches; posted runnables capture it, so it must stay usable until they have run.
     */
    private final Context mContext;

    public PushNotification(Context context) {
        mContext = context;
    }

    /**
     * For example, a Bundle with only "message" and "sender" skips the first two routes and posts
     * a message notification, while a Bundle with "tid" goes down the first route only and never
     * reaches the "pa" or "url" handling.
     */
    public void showNotification(Bundle extras) {

        // If TID / Transaction ID is set
        if (extras.getString(NOTIFICATION_EXTRA_TRANSACTION_ID) != null) {
            String transactionId = extras.getString(NOTIFICATION_EXTRA_TRANSACTION_ID);

            try {

                // The id is stored first in both cases; only a service that is already ready gets
                // updateProxy here, otherwise the service is started instead.
                PhoneManager.setTransactionId(transactionId);
                if (PhoneService.isReady()) {
                    PhoneManager.getInstance().updateProxy();
                } else {
                    Log.d(TAG, "PhoneService not ready yet");
                    PhoneService.start(mContext);
                }

            } catch (Exception e) {
                // Any failure is only printed, and showNotification still returns normally.
                e.printStackTrace();
                // Silence will do...
            }
        }

        // Fall back to the message extras when there is no event structure or it could not be notified
        else if (!extras.containsKey(NOTIFICATION_EXTRA_EVENT_STRUCTURE) || !notifyLastMessageInConversation(extras.getString(NOTIFICATION_EXTRA_EVENT_STRUCTURE))) {
            // Notify with "old" way
            if(extras.containsKey(NOTIFICATION_EXTRA_MESSAGE)) {
                // A virtual-currency push only raises the reward notification and returns, so any
                // "pa" or "url" extras in the same Bundle are ignored.
                if (NOTIFICATION_ACTION_VIRTUAL_CURRENCY.equalsIgnoreCase(extras.getString(NOTIFICATION_EXTRA_ACTION))) {
                    NotificationManager.notifyNewReward(mContext, extras.getString(NOTIFICATION_EXTRA_MESSAGE), extras.getString(NOTIFICATION_EXTRA_NEW_BALANCE));
                    return;
                } else {
                    String contentTitle = extras.getString(NOTIFICATION_EXTRA_SENDER);
                    String contentText = extras.getString(NOTIFICATION_EXTRA_MESSAGE);
                    Bitmap contentIcon;

                    // With no sender, the app name and launcher icon stand in for the title and
                    // avatar.
                    if (contentTitle == null) {
                        contentTitle = mContext.getString(R.string.app_name);
                        contentIcon = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
                    } else {
                        // The sender string is looked up, or a contact created for it, and its
                        // local picture is used when present; otherwise the placeholder drawable
                        // is shown.
                        Contact contact = Contact.getOrCreate(Database.getShared(mContext).getContactsDao(), contentTitle);
                        if (contact.hasLocalAppPicture(mContext)) {
                            contentIcon = BitmapFactory.decodeFile(contact.getLocalProfilePicturePath(mContext));
                        } else {
                            contentIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.contact_placeholder);
                        }
                    }

                    NotificationManager.notifyNewMessage(mContext, contentTitle, contentText, contentIcon);
                    // Listeners on the event API bus learn a message arrived; unlike the event
                    // route, no conversation or message object travels with it.
                    TextMe.getBus().post(new InboundMessageReceived());

                    // If account balance information is present
                    if(extras.containsKey(NOTIFICATION_EXTRA_NEW_BALANCE)) {
                        try {
                            String balanceStr = extras.getString(NOTIFICATION_EXTRA_NEW_BALANCE);
                            if (balanceStr != null) {
                                // A non-numeric value such as "12.5" throws NumberFormatException,
                                // caught below, which leaves the stored credits unchanged; a
                                // missing shared user also skips the update.
                                int balance = Integer.parseInt(balanceStr);
                                User user = User.getShared(mContext);
                                if(user != null) {
                                    user.setCredits(balance);
                                    user.save(mContext);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Process other actions here
            if (extras.getString(NOTIFICATION_EXTRA_PUSH_TO_ACTION) != null) {
                final String action = extras.getString(NOTIFICATION_EXTRA_PUSH_TO_ACTION);

                // The action runs later on the main thread, after this method returns; the final
                // local lets the runnable capture it.
                Handler mainThreadFetchHandler = new Handler(Looper.getMainLooper());
                mainThreadFetchHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        pushToAction(action);
                    }
                });

            }

            if (extras.getString(NOTIFICATION_EXTRA_URL) != null) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(extras.getString(NOTIFICATION_EXTRA_URL)));
                // Needed when mContext is not an Activity, since Android rejects startActivity
                // from other contexts without a new task. This runs whether or not a "message" or
                // "pa" extra was present.
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(browserIntent);
            }
        }

    }

    /**
     * Parses the event JSON string and notifies the last message of its conversation.
     *
     * @param eventJsonString the serialized event
     * @return whether the message was notified
     */
    private boolean notifyLastMessageInConversation(String eventJsonString) {
        // Stays false for unparseable JSON or any exception thrown while saving, which makes
        // showNotification fall back to the plain message extras.
        boolean messageNotified = false;

        try {
            Gson gson = new Gson();

            // Convert json String to EventReponse structure
            EventResponse eventResponse = gson.fromJson(eventJsonString, EventResponse.class);

            // Save Event response in database
            messageNotified = notifyLastMessageInConversation(eventResponse);

        } catch (Exception e) {
            Log.e(TAG, "Unable to notifyLastMessageInConversation for event: " + eventJsonString + " Exception: " + e.getMessage() + " " + e.getCause());
            e.printStackTrace();
        }

        return messageNotified;
    }

    public boolean notifyLastMessageInConversation(EventResponse eventResponse) {

        // Starts true so that only a null conversation or an unexpected exception turns it false;
        // a MismatchingConversationException leaves it true.
        boolean messageNotified = true;

        Log.d(TAG, "notifyLastMessageInConversation");

        try {

            SyncEventResponse response = new SyncEventResponse();
            response.setEventResponse(eventResponse);

            // Persisting the event yields the conversation it belongs to, or null, and null counts
            // as not notified.
            final Conversation conversation = response.saveToDatabase(mContext, false, false);

            // If the conversation is returned
            if (conversation != null) {

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);

                // Defaults to false, so a user who never set the preference gets a regular system
                // notification instead of a chat head.
                boolean showChatheads = preferences.getBoolean(mContext.getString(R.string.preferences_key_notification_enable_disable_chatheads), false);

                if(!showChatheads) {
                    NotificationManager.notifyNewMessage(mContext, conversation);
                }
                // Posted in both modes so conversation lists refresh with the saved conversation,
                // its last message and the per-conversation messages from the sync response.
                TextMe.getBus().post(new ReloadConversationsEvent().setConversation(conversation).setMessage(conversation.getLastMessage()).setMessagesByConversations(response.getMessagesByConversations()));

                if (showChatheads) {
                    // Check if we can vibrate
                    if (Device.canVibrate(mContext)) {

                        // Start without a delay, vibrate for 400ms, pause for 250ms, vibrate for 400ms
                        long[] pattern = {0, 400, 250, 400};

                        Vibrator vibrator = Device.getVibrator(mContext);

                        if (vibrator != null) {
                            // A repeat index of -1 plays the pattern once instead of looping it.
                            vibrator.vibrate(pattern, -1);
                        }

                    }

                    String conversationId = conversation.getConversationId();

                    // Conversation is already a ChatHead.
                    if (ChatHeadManager.getInstance().contains(conversationId)) {

                        // Set the Chathead to top position of a stack
                        ChatHeadManager.getInstance().setChatHeadAsTop(ChatHeadManager.getInstance().get(conversationId));

                        // after set as top, update the count.
                        ChatHeadManager.getInstance().get(conversationId).incrementUnreadCount();

                        // send the event to reorder ChatheadAdapter.
                        TextMe.getBus().post(new ReorderChatheadStackEvent());

                    } else {

                        // View creation and the floating service start are posted to the main
                        // looper; conversation is final so the runnable can capture it.
                        Handler mainHandler = new Handler(Looper.getMainLooper());

                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {

                                // create a chat head conversation view
                                ChatHeadConversationView chatHeadConversationView = new ChatHeadConversationView(mContext).withConversation(conversation).withConversationAdapter(
                                        new ConversationAdapter(mContext, conversation.getMessages(), conversation));

                                // register the new chat head
                                ChatHeadManager.getInstance().addChatHead(chatHeadConversationView);

                                chatHeadConversationView.init(mContext);

                                // Floaty is created only once, from the first chat head's head and
                                // body views and a notification titled with the app name; later
                                // chat heads reuse that instance, but startService is called every
                                // time.
                                if (Floaty.getInstance() == null) {
                                    Floaty.createInstance(mContext, chatHeadConversationView.getHead(), chatHeadConversationView.getBody(), PushNotification.notificationId, Floaty.createNotification(mContext, mContext.getString(R.string.app_name), mContext.getString(R.string.service_chat_heads_active),
                                            R.drawable.logo_mini_toast, null));
                                }
                                Floaty.getInstance().startService();
                            }
                        };
                        mainHandler.post(myRunnable);
                    }
                }

            } else {
                Log.wtf(TAG, "Conversation is null");
                messageNotified = false;
            }
        } catch (MismatchingConversationException es) {
            Log.e(TAG, "Mismatch between Conversation and Recipient");
        } catch (Exception e) {
            Log.e(TAG, "Unable to notifyLastMessageInConversation for response: " + eventResponse + " Exception: " + e.getMessage() + " " + e.getCause());
            e.printStackTrace();

            messageNotified = false;

        }

        return messageNotified;
    }

    /**
     * Handles a push-to-action command. Posted to the main thread by showNotification.
     *
     * @param action the action string
     */
    public void pushToAction(String action) {

        // action must be non-null; showNotification only posts non-null values. The test-push
        // check is a separate chain, so every action, including test_push, also runs through the
        // matching below.
        Log.d(TAG, "pushToAction :" + action);

        if (action.equalsIgnoreCase(NOTIFICATION_ACTION_TEST_PUSH)) {
            Log.d(TAG, "Test Push received");
        } else if (action.equalsIgnoreCase("refill")) {

        }

        if (action.equalsIgnoreCase(NOTIFICATION_ACTION_ACCOUNT_UPDATED)) {

            User u = User.getShared(mContext);

            // Only a stored user with a positive id triggers a profile reload from the core API;
            // the request carries the core API bus for its reply.
            if (u != null && u.getUserId() > 0) {
                CoreApiService.getUserProfile(new GetUserProfileRequest(mContext, TextMe.getBus(), u.getUserId(), null));
            }

        } else if (action.startsWith("overlay")) {

            try {
                // Retrieve URL information
                String[] actionKey = action.split("\\?", 2);
                String[] params = actionKey[1].split("&");

                for (String param : params) {

                    String[] values = param.split("=", 2);
                    if (values[0].equalsIgnoreCase("url")) {
                        OverlayActivity.openOverlay(mContext, values[1]);
                        break;
                    }

                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }

        } else if (action.equalsIgnoreCase("interstitial_load")) {

            // With no INCALL_FB ad unit configured, the generic interstitial event goes to the
            // activity bus; otherwise the FB native event goes to the event API bus. The show
            // branch below mirrors this choice.
            if (AdUnitId.getAdUnitId(mContext, BaseAdUnitId.AdUnitType.INCALL_FB) == null) {
                TextMe.getBus().post(new InterstitialLoadEvent());
            } else {
                TextMe.getBus().post(new FBNativeLoadEvent());
            }
        } else if (action.equalsIgnoreCase("interstitial_show")) {

            if (AdUnitId.getAdUnitId(mContext, BaseAdUnitId.AdUnitType.INCALL_FB) == null) {
                TextMe.getBus().post(new InterstitialShowEvent());
            } else {
                TextMe.getBus().post(new FBNativeShowEvent());
            }
        } else if (action.startsWith("placement_load") && action.split("\\?").length > 1) {

            // Retrieve placement id
            String bodyPart = action.split("\\?")[1];

            MediationManager.getShared(null).loadPlacement(mContext, bodyPart);

        } else if (action.startsWith("placement_show") && action.split("\\?").length > 1) {

            // Retrieve placement id
            String placementTag = action.split("\\?")[1];

            // Same parsing for showing: "placement_show?home" shows the placement "home".
            MediationManager.getShared(null).showPlacement(mContext, placementTag);

        }

    }

    /**
     * Dynamically handle the Notification workflow to render a banner notification displayed on the top of the screen.
     *
     * @param context Context/Activity
     * @param message The message of the banner
     */
    public static void showAlertBanner(final Context context, String from, String message, Bitmap avatar, PendingIntent intent) {

        Log.d(TAG, "showAlertBanner");

        // The overlay and its layout are built on the calling thread; only show() is posted to the
        // context's main looper.
        final OverlayView overlayView = new OverlayView(context);

        // Inflated with no parent; the lookups below take the avatar, usernameLabel and message
        // views from this layout, and a missing one would make the setters that follow throw.
        View overlayLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert_banner, null);

        NotificationAlertHolder alertHolder = new NotificationAlertHolder();
        alertHolder.mAvatar = (CircularImageView) overlayLayout.findViewById(R.id.avatar);
        alertHolder.mUsernameLabel = (TextView) overlayLayout.findViewById(R.id.usernameLabel);
        alertHolder.mMessage = (TextView) overlayLayout.findViewById(R.id.message);

        // A null avatar is passed straight through to setImageBitmap.
        alertHolder.mAvatar.setImageBitmap(avatar);

        // A null sender hides the label entirely instead of leaving an empty line above the
        // message.
        if (from == null) {
            alertHolder.mUsernameLabel.setVisibility(View.GONE);
        } else {
            alertHolder.mUsernameLabel.setText(from);
            alertHolder.mUsernameLabel.setVisibility(View.VISIBLE);
        }
        if (message != null) {
            // Newlines become spaces and the ends are trimmed, so "Hi\nthere \n" shows as "Hi
            // there"; a null message keeps the layout's own text.
            alertHolder.mMessage.setText(message.replace("\n", " ").trim());
        }

        overlayView.setView(overlayLayout);
        // The pending intent becomes the overlay's action; null is passed through unchanged.
        overlayView.setAction(intent);

        Handler mainThreadFetchHandler = new Handler(context.getMainLooper());
        mainThreadFetchHandler.post(new Runnable() {
            @Override
            public void run() {
                overlayView.show();
            }
        });

    }

    /**
     * Instance form that supplies mContext to the static builder.
     */
    public void showAlertBanner(final String from, String message, Bitmap avatar, final PendingIntent intent) {
        showAlertBanner(mContext, from, message, avatar, intent);
    }

    /**
     * Holds the three views found in the banner layout while they are filled; each instance lives
     * only for one showAlertBanner call.
     */
    private static class NotificationAlertHolder {
        public CircularImageView mAvatar = null;
        public TextView mUsernameLabel = null;
        public TextView mMessage = null;
    }


}
