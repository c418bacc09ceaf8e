/*
 * Routes an Intent delivered to the main screen either to in-app handling (notification taps,
 * conversation extras, links using the app's own scheme) or to handling of outside share and view
 * requests. Most paths end in openDeepLink, which parks a DeepLink on the shared TextMe object and
 * opens it at once only when openNow is set; contact URIs instead go to handleContactUri, which
 * sends a message through MessagingService or shows the numbers list. Every cast to a concrete
 * activity follows ColdStartChecker: the Activity or Context passed in must be a NewMainActivity2
 * when shouldShowColdStart is true and a NewMainActivity otherwise, or the cast throws
 * ClassCastException.
 */
package com.renrofen.textme3.data.local.manager.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.PhoneNumberDao;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.data.local.entity.DeepLink;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.remote.retrofit.messaging.MessagingService;
import com.renrofen.textme3.data.remote.retrofit.messaging.model.OutgoingMessage;
import com.renrofen.textme3.ui.activity.main.NewMainActivity;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.chat.ChatFragmentRequest;
import com.renrofen.textme3.ui.activity.test.ColdStartChecker;
import com.renrofen.textme3.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class IntentDataHandler {

    private static final String logTag = "b";

    public static void handleIntent(Activity activity, Intent intent, boolean openNow) {
        // canCommitTransactions is switched on first, before any of the handlers below touch the
        // activity.
        if (ColdStartChecker.INSTANCE.shouldShowColdStart())
            ((NewMainActivity2) activity).canCommitTransactions = true;
        else
            ((NewMainActivity) activity).canCommitTransactions = true;
        if (intent != null)
            Log.d(logTag, "try extractData from intent -> " + intent.toString());
        else
            Log.e(logTag, "Cannot extract data Intent is null");

        // Internal checks run first, so an intent that also carries SEND or VIEW is treated as
        // internal; a null intent matches neither check and is only logged.
        if (isInternalDeepLink(activity, intent))
            handleInternalIntent(activity, intent, openNow);
        else if (isShareOrViewAction(intent))
            handleExternalIntent(activity, intent, openNow);
    }

    private static boolean isShareOrViewAction(Intent intent) {
        if (intent == null)
            return false;

        boolean shouldOpenDeepLink = false;
        String action = intent.getAction();

        // SEND qualifies with or without data, VIEW only when it carries a URI.
        if (action != null && (action.equals(Intent.ACTION_SEND) || (
                action.equals(Intent.ACTION_VIEW) && intent.getData() != null)))
            shouldOpenDeepLink = true;
        return shouldOpenDeepLink;
    }

    private static boolean isInternalDeepLink(Context context, Intent intent) {
        if (intent == null)
            return false;

        boolean shouldOpenDeepLink = false;
        Bundle extras = intent.getExtras();
        Uri data = intent.getData();

        // Either extra key alone is enough; otherwise the URI scheme must equal the app's scheme
        // resource, ignoring case.
        if ((extras != null &&
                (extras.containsKey("KEY_EXTRA_IS_SERVICE_NOTIFICATION")
                        || extras.containsKey("conversation_id"))) ||
                (data != null &&
                        data.getScheme().equalsIgnoreCase(context.getString(R.string.intent_filter_scheme_app))))
            shouldOpenDeepLink = true;
        return shouldOpenDeepLink;
    }

    private static void handleExternalIntent(Activity activity, Intent intent, boolean openNow) {
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SEND)) {
            // The share intent itself rides along on the DeepLink, so its extras stay available to
            // whoever opens the link.
            openDeepLink(activity, new DeepLink(activity.getApplicationContext(), activity.getString(R.string.query_string_start)
                    + activity.getString(R.string.deeplink_action)
                    + Intent.ACTION_SEND).setIntent(intent), openNow);
        } else if (intent.getData() != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase(Intent.ACTION_VIEW)) {
            Uri data = intent.getData();

            if (data.toString().startsWith("tel:")) {
                AppLogger.logWriter.log(Log.DEBUG, logTag, "tel: uri detected");
                try {
                    // Spaces are dropped and '+' becomes %2B, because an unencoded '+' in a query
                    // string is read back as a space; for example tel:+1 23 becomes %2B123 and the
                    // link ends in call&phone_number=%2B123.
                    String phoneNumber = data.toString().replace("tel:", "").replace(" ", "").replace("+", "%2B");
                    Uri uri = Uri.parse(activity.getString(R.string.query_string_start) + activity.getString(R.string.deeplink_action) + "call&phone_number=" + phoneNumber);

                    openDeepLink(activity, new DeepLink(activity.getApplicationContext(), uri).setIntent(intent), openNow);
                } catch (Exception e) {
                    AppLogger.logWriter.logException(e);
                }
            } else if (data.toString().startsWith("content:")) {
                handleContactUri(activity, data);
            }
        }
    }

    /**
     * Notification intents only clear the back stack and conversation intents open a chat; in both
     * cases any URI on the intent is then handled as a deep link, independently of the extras.
     */
    private static void handleInternalIntent(Activity activity, Intent intent, boolean openNow) {

        Log.d(logTag, "extractInternalIntentData");

        if (intent.getExtras() != null) {

            /**
             * Intent sent from a notification: clear the back stack
             */
            if (intent.getExtras().containsKey("KEY_EXTRA_IS_SERVICE_NOTIFICATION")) {
                clearActivityBackStack(activity);
            } else if (intent.getExtras().containsKey("conversation_id")) {
                ChatFragmentRequest request = null;
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    String conversationId = extras.getString("conversation_id");
                    // The request is type 2 carrying the conversation id; the optional extras
                    // below are copied onto it.
                    request = new ChatFragmentRequest().withType(2).withMessage(conversationId);
                    if (extras.containsKey("EXTRA_PENDING_MESSAGE")) {
                        request.withPhoneNumber(extras.getString("EXTRA_PENDING_MESSAGE"));
                        // Each consumed extra is removed from the intent so a later pass over the
                        // same Intent does not apply it again, while the local bundle copy keeps
                        // the value for this call.
                        intent.removeExtra("EXTRA_PENDING_MESSAGE");
                    }
                    if (extras.containsKey("EXTRA_PENDING_ATTACHMENT")) {
                        Attachment tmpAttachment = extras.getParcelable("EXTRA_PENDING_ATTACHMENT");
                        request.withAttachment(tmpAttachment);
                        intent.removeExtra("EXTRA_PENDING_ATTACHMENT");
                    }
                    if (extras.containsKey("auto_call")) {
                        // The key is removed even when its value is false; only true asks for the
                        // keyboard.
                        if (extras.getBoolean("auto_call")) {
                            request.withShowKeyboard(true);
                        }
                        intent.removeExtra("auto_call");
                    }
                }
                if (ColdStartChecker.INSTANCE.shouldShowColdStart())
                    ((NewMainActivity2) activity).openChatRequest(request);
                else
                    ((NewMainActivity) activity).openChatRequest(request);
            }
        }

        if (intent.getData() != null)
            openDeepLink(activity, new DeepLink(activity.getApplicationContext(), intent.getData()).setIntent(intent), openNow);
    }

    public static void openDeepLink(
            @NonNull Activity activity,
            @NonNull DeepLink deepLink,
            boolean openNow) {
        // The link is always stored; when openNow is false it stays pending on the shared object
        // for the deep link handler to pick up later.
        TextMe.getShared().setPendingDeepLink(deepLink);
        if (openNow)
            TextMe.getShared().getDeepLinkHandler().openDeepLink(activity);
    }

    public static void handleContactUri(final Context context, Uri contactUri) {
        if (contactUri != null) {
            String recipient = null;
            String type = null;
            // Reads the data1 and data5 columns of the first row only; data5 selects the message
            // kind, and any other value, or null, leaves the kind null.
            Cursor cursor = context.getContentResolver().query(contactUri,
                    new String[]{"data1", "data5"}, null, null, null);
            try {
            if (cursor != null && cursor.moveToFirst()) {
                recipient = cursor.getString(cursor.getColumnIndex("data1"));
                type = cursor.getString(cursor.getColumnIndex("data5"));
                OutgoingMessage.MessageKind kind = null;
                switch (type != null ? type : "") {
                    case "ACTION_VIDEO":
                        kind = OutgoingMessage.MessageKind.VIDEO;
                        break;
                    case "ACTION_TEXT":
                        kind = OutgoingMessage.MessageKind.TEXT;
                        break;
                    case "ACTION_CALL":
                        kind = OutgoingMessage.MessageKind.CALL;
                        break;
                    default:
                        break;
                }

                PhoneNumberDao phoneNumberDao = DatabaseManager.getInstance(context).getPhoneNumberDao();
                final List<PhoneNumber> phoneNumbers = phoneNumberDao.queryBuilder().orderAsc(PhoneNumberDao.Properties.Order).list();
                // With no phone number on the account there is no sender, so nothing is sent.
                if (phoneNumbers.size() == 0) {
                    // No phone number on the account: show the numbers list
                    cursor.close();

                    if (ColdStartChecker.INSTANCE.shouldShowColdStart()) {
                        ((NewMainActivity2) context).showNumbersList(true);
                    } else {
                        ((NewMainActivity) context).showNumbersList(true);
                    }
                    return;
                }

                final ArrayList<String> recipients = new ArrayList<>();
                // The contact value is prefixed with '#' to form the single recipient.
                recipients.add("#" + recipient);

                cursor.close();

                // The first number by ascending Order is used as the sending line.
                PhoneNumber phoneNumber = phoneNumbers.get(0);
                OutgoingMessage message = new OutgoingMessage(context, TextMe.getBus()).setKind(kind).setRecipients(recipients).setPhoneNumber(phoneNumber);

                MessagingService.sendMessagesToRecipients(message);
            }
            } finally {
                // The finally block closes the cursor on every exit, including the early return
                // and any exception.
                if (cursor != null) cursor.close();
            }
        }
    }

    public static void clearActivityBackStack(Activity activity) {
        Log.d(logTag, "clearBackStack");
        // Uses the same cold-start rule as the other casts to pick the activity type.
        if (ColdStartChecker.INSTANCE.shouldShowColdStart())
            ((NewMainActivity2) activity).clearBackStack(null);
        else
            ((NewMainActivity) activity).clearBackStack(null);
    }
}
