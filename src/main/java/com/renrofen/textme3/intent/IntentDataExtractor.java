/*
 * Turns an incoming Intent into either InternalIntentData or ExternalIntentData, or null when
 * neither applies. extractData tests the internal case first: a service-notification or
 * conversation-id extra, or a data URI whose scheme matches the app's own scheme string. Only then
 * does it test the external case, meaning SEND, or VIEW with a data URI. Internal extraction reads
 * extras and removes the pending message, attachment and auto-call extras it consumed from the
 * Intent. For app-scheme links it reads the action and its parameters from the URI query. All
 * methods are static and keep no state.
 */
package com.renrofen.textme3.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.renrofen.textme3.R;
import com.renrofen.textme3.data.local.entity.Attachment;
import com.renrofen.textme3.intent.data.AbstractIntentData;
import com.renrofen.textme3.intent.data.ExternalIntentData;
import com.renrofen.textme3.intent.data.InternalIntentData;

public class IntentDataExtractor {

    // ACTIONS
    public static final String ACTION_SEND = "android.intent.action.SEND";
    public static final String ACTION_VIEW = "android.intent.action.VIEW";
    /**
     * Matched as a prefix with startsWith, so "offerwall_1" or any other "offerwall_" suffix
     * qualifies.
     */
    public static final String ACTIONS_OFFER_WALL = "offerwall_";
    public static final String ACTIONS_OFFER_WALL_1 = "offerwall_1";
    public static final String ACTION_REFILL = "refill";
    public static final String ACTION_INVITE = "invite";
    public static final String ACTION_BUY_CREDITS = "buy_credits";
    public static final String ACTION_VIDEO = "video";
    public static final String ACTION_VIDEO_PREMIUM = "video_premium";
    public static final String ACTION_EDIT_PHONE_NUMBER = "edit_phonenumber";
    public static final String ACTION_NEW_PHONE_NUMBER = "new_phonenumber";
    /**
     * Query parameter names read from app-scheme URIs.
     */
    private static final String QUERY_PARAMETER_ACTION = "action";
    private static final String QUERY_PARAMETER_PLACEMENT = "placement";
    private static final String QUERY_PARAMETER_PHONE_NUMBER = "phone_number";
    private static final String QUERY_PARAMETER_MODAL = "modal";
    // INTENT KEY
    private static final String INTENT_EXTRA_KEY_CONVERSATION_ID = "conversation_id";
    private static final String INTENT_EXTRA_KEY_PENDING_MESSAGE = "EXTRA_PENDING_MESSAGE";
    private static final String INTENT_EXTRA_KEY_PENDING_ATTACHMENT = "EXTRA_PENDING_ATTACHMENT";
    private static final String INTENT_EXTRA_KEY_IS_AUTO_CALL = "auto_call";
    private static final String INTENT_EXTRA_KEY_SERVICE_NOTIFICATION = "KEY_EXTRA_IS_SERVICE_NOTIFICATION";
    // MIME TYPE BEGIN
    private static final String MIME_TYPE_TEXT = "text/";
    private static final String MIME_TYPE_MESSAGE = "message/";
    private static final String MIME_TYPE_AUDIO = "audio/";
    private static final String MIME_TYPE_VIDEO = "video/";
    private static final String MIME_TYPE_IMAGE = "image/";

    private static final String TAG = IntentDataExtractor.class.getSimpleName();

    public static AbstractIntentData extractData(Context context, Intent intent) {
        AbstractIntentData data = null;

        if (intent != null) {
            Log.d(TAG, "try extractData from intent -> " + intent.toString());

            // The internal test comes first, so a VIEW intent carrying an app-scheme URI yields
            // InternalIntentData, not an external action URI.
            if (isAnInternalIntent(context, intent)) {
                data = extractInternalIntentData(context, intent);
            } else if (isAnExternalIntent(intent)) {
                data = extractExternalIntentData(intent);
            }

            if (data != null) {
                Log.d(TAG, "Data extracted -> " + data.toString());
            } else {
                Log.i(TAG, "No data in this intent");
            }

        } else {
            Log.e(TAG, "Cannot extract data Intent is null");
        }

        return data;

    }

    /**
     * Check the Intent's action in order to know if a data is an external one, from a third party
     * application (Send Dialog, Action View).
     */
    private static boolean isAnExternalIntent(Intent intent) {
        boolean isExternal = false;
        // SEND qualifies with or without a data URI. VIEW needs getData() non-null. Any other
        // action, or a null one, is not external.
        if (intent != null) {
            String action = intent.getAction();
            // Check Basic requirement
            if (action != null && (action.equals(ACTION_SEND)
                    || (action.equals(ACTION_VIEW) && intent.getData() != null))) {
                // Scheme matches or Action is send
                isExternal = true;
            }
        }

        return isExternal;
    }

    private static boolean isAnInternalIntent(Context context, Intent intent) {
        boolean isInternal = false;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            Uri uri = intent.getData();

            // && binds tighter than ||. The test reads as: the bundle has either key, or the URI
            // scheme equals the app scheme ignoring case.
            if (hasInternalExtras(bundle)
                    || uri != null && uri.getScheme().equalsIgnoreCase(context.getString(R.string.intent_filter_scheme_app))) {
                isInternal = true;
            }
        }

        return isInternal;
    }

    /**
     * True when the extras carry a service-notification or a conversation-id key.
     */
    private static boolean hasInternalExtras(Bundle bundle) {
        return bundle != null && (bundle.containsKey(INTENT_EXTRA_KEY_SERVICE_NOTIFICATION) || bundle.containsKey(INTENT_EXTRA_KEY_CONVERSATION_ID));
    }

    private static ExternalIntentData extractExternalIntentData(Intent intent) {

        // Always returned non-null; when no branch matches, its fields keep their defaults.
        ExternalIntentData data = new ExternalIntentData();

        if (intent.getAction() != null && intent.getAction().equals(ACTION_SEND)) {
            String type = intent.getType();

            // text/ and message/ types share the EXTRA_TEXT path. A type such as "application/pdf"
            // matches no branch and sets nothing.
            if (type.startsWith(MIME_TYPE_TEXT) || type.startsWith(MIME_TYPE_MESSAGE))
            {
                String text = intent.getStringExtra(Intent.EXTRA_TEXT);
                data.setTextToShare(text);
            } else if (type.startsWith(MIME_TYPE_AUDIO))
            {
                // Audio, video and image all read the same EXTRA_STREAM Uri; only the setter
                // differs.
                Uri audioUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                data.setAudioUri(audioUri);
            } else if (type.startsWith(MIME_TYPE_VIDEO))
            {
                Uri videoUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                data.setVideoUri(videoUri);
            } else if (type.startsWith(MIME_TYPE_IMAGE))
            {
                Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                data.setImageUri(imageUri);
            }

        } else {
            if (intent.getData() != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase(ACTION_VIEW)) {
                Uri uri = intent.getData();
                // The whole URI is kept as is; its query is not parsed here, unlike app-scheme
                // links.
                data.setActionUri(uri);
            }
        }

        return data;
    }

    private static InternalIntentData extractInternalIntentData(Context context, Intent intent) {

        Log.d(TAG, "extractInternalIntentData");
        InternalIntentData data = new InternalIntentData();

        if (hasInternalExtras(intent.getExtras())) {
            // A service-notification extra takes precedence, and no conversation extras are read
            // alongside it.
            if(intent.getExtras().containsKey(INTENT_EXTRA_KEY_SERVICE_NOTIFICATION)) {
                data.setIsPhoneServiceNotification(true);
            } else if(intent.getExtras().containsKey(INTENT_EXTRA_KEY_CONVERSATION_ID)){
                String conversationId = null;
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    conversationId = bundle.getString(INTENT_EXTRA_KEY_CONVERSATION_ID);
                    data.setConversationId(conversationId);

                    // Pending message?
                    if (bundle.containsKey(INTENT_EXTRA_KEY_PENDING_MESSAGE)) {
                        data.setPendingMessage(bundle.getString(INTENT_EXTRA_KEY_PENDING_MESSAGE));
                        // Removing the extra from the Intent means a second extraction from the
                        // same Intent does not return the pending message again. The conversation
                        // id is kept.
                        intent.removeExtra(INTENT_EXTRA_KEY_PENDING_MESSAGE);
                    }

                    // Pending attachment?
                    if (bundle.containsKey(INTENT_EXTRA_KEY_PENDING_ATTACHMENT)) {
                        data.setPendingAttachment((Attachment) bundle.getParcelable(INTENT_EXTRA_KEY_PENDING_ATTACHMENT));
                        intent.removeExtra(INTENT_EXTRA_KEY_PENDING_ATTACHMENT);
                    }

                    // User wants to call back
                    if (bundle.containsKey(INTENT_EXTRA_KEY_IS_AUTO_CALL)) {
                        // Defaults to false in getBoolean if the stored value is not a boolean.
                        data.setIsAutoCall(bundle.getBoolean(INTENT_EXTRA_KEY_IS_AUTO_CALL));
                        intent.removeExtra(INTENT_EXTRA_KEY_IS_AUTO_CALL);
                    }
                }
            }
        } else if (intent.getData() != null && intent.getData().getScheme().equalsIgnoreCase(context.getString(R.string.intent_filter_scheme_app))) {
            // Link using the app's own scheme, parameters come from the query
            Uri uri = intent.getData();

            String action = uri.getQueryParameter(QUERY_PARAMETER_ACTION);

            // Without an action parameter the result carries only defaults.
            if( action != null ) {
                data.setAction(action);
                // edit_phonenumber reads phone_number. Offer wall, video, premium video, buy
                // credits and invite read placement and modal. Other actions such as refill or
                // new_phonenumber keep only the action.
                if (action.equals(ACTION_EDIT_PHONE_NUMBER)) {
                    data.setPhoneNumber(uri.getQueryParameter(QUERY_PARAMETER_PHONE_NUMBER));
                } else  if(action.startsWith(ACTIONS_OFFER_WALL)
                        || action.equals(ACTION_VIDEO)
                        || action.equals(ACTION_VIDEO_PREMIUM)
                        || action.equals(ACTION_BUY_CREDITS)
                        || action.equals(ACTION_INVITE)
                ) {


                    data.setPlacement(uri.getQueryParameter(QUERY_PARAMETER_PLACEMENT));
                    // modal defaults to true when absent. Android treats "false" or "0" as false,
                    // so "?action=video&modal=0" gives false, while "?action=video" gives true.
                    data.setIsModal(uri.getBooleanQueryParameter(QUERY_PARAMETER_MODAL, true));
                }}
        }

        return data;

    }

}
