/*
 * Turns app request objects into asynchronous calls to the event REST endpoints: each public
 * method builds an IEventApi for the chosen endpoint type through getEventApi, adds the
 * authorization header and starts a Retrofit call. Results come back in one of three ways,
 * depending on the method: posted on the request's own response bus, handed to a caller callback,
 * or set on a returned MutableLiveData. Some methods also post analytics or progress-dialog events
 * on the global bus. Most methods check connectivity first and show a snackbar or toast instead of
 * calling, but the four that take a caller-supplied Retrofit Callback skip that check and pass the
 * callback straight through. startConversation normalizes and may split recipients before
 * startConversationRequest sends them, and several failure handlers give CoreApiErrorManager first
 * chance at the error before posting it.
 */
package com.renrofen.textme3.data.remote.retrofit.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;
import com.renrofen.textme3.data.remote.retrofit.callback.ErrorHandler;
import com.renrofen.push.R;
import com.renrofen.settings.model.response.app.AppSettingsResponse;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.entity.error.GetSettingsError;
import com.renrofen.textme3.data.local.entity.error.manager.CoreApiErrorManager;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.manager.network.NetworkManager;
import com.renrofen.textme3.data.remote.retrofit.event.request.GetConversationsRequest;
import com.renrofen.textme3.data.remote.retrofit.event.request.GroupMessageEligibilityRequest;
import com.renrofen.textme3.data.remote.retrofit.event.request.SendMessageRequest;
import com.renrofen.textme3.data.remote.retrofit.event.request.StartConversationRequest;
import com.renrofen.textme3.data.remote.retrofit.event.request.SyncMessageRequest;
import com.renrofen.textme3.data.remote.retrofit.event.request.SyncMessagesRequest2;
import com.renrofen.textme3.data.remote.retrofit.event.request.UpdateConversationRequest;
import com.renrofen.textme3.data.remote.retrofit.event.request.UpdateMessagesRequest;
import com.renrofen.textme3.data.remote.retrofit.sync.ConversationResponse;
import com.renrofen.textme3.data.remote.retrofit.event.response.GetConversationResponse;
import com.renrofen.textme3.data.remote.retrofit.event.response.PatchEventResponse;
import com.renrofen.textme3.data.remote.retrofit.event.response.PostEventResponse;
import com.renrofen.textme3.data.remote.retrofit.event.response.SendMessageResponseError;
import com.renrofen.textme3.data.remote.retrofit.event.response.SyncEventResponse;
import com.renrofen.textme3.data.remote.retrofit.event.response.SyncEventResponse2;
import com.renrofen.textme3.ui.activity.incall.InCallActivity;
import com.renrofen.textme3.ui.activity.main.MainActivity;
import com.renrofen.textme3.util.api.ApiUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import com.renrofen.textme3.util.AppLogger;

import com.renrofen.textme3.util.connectivity.NetworkUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import resource.Resource;

/**
 * Holds no mutable state, so every call reads its context, auth header and base URL fresh from its
 * arguments.
 */
public class EventApiService {
    /**
     * Used as the log tag and also as the key of the ProgressDialogConfiguration that
     * updateMessages dismisses.
     */
    private static final String TAG = "EventApiService";

    /**
     * Asks the server whether the recipients can share a group message from the given number, and
     * always posts a GroupMessageEligibilityResponse on the request's response bus, whether the
     * call succeeds or fails. There is no null-header check here, unlike most bus-based methods.
     */
    public static void checkGroupMessageEligibility(final GroupMessageEligibilityRequest request, AppSettingsResponse.EndPointType endPointType) {
        Context context = request.getContext();
        if (NetworkUtils.isConnected(context)) {
            getEventApi(context, endPointType).getGroupMessageEligibility(
                    getAuthorisationHeader(context),
                    request.getRecipients(),
                    request.getFromPhone(), new Callback<GroupMessageEligibilityResponse>() {

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            // For this request, the server can return error parsing to
                            // GroupMessageEligibilityResponse with errors inside
                            GroupMessageEligibilityResponse eligibilityResponse = (GroupMessageEligibilityResponse) retrofitError.getBodyAs(GroupMessageEligibilityResponse.class);
                            // When no body can be read, getBodyAs yields null, so an empty
                            // response is built and the bus still receives one object.
                            if (eligibilityResponse == null) {
                                eligibilityResponse = new GroupMessageEligibilityResponse();
                            }

                            // The original StartConversationRequest travels on both paths, so the
                            // bus event always carries the conversation start that triggered the
                            // check.
                            eligibilityResponse.setStartConversationRequest(request.getStartConversationRequest());

                            // Network-level failures have no HTTP response, so the status code
                            // keeps whatever default the response type holds.
                            if (retrofitError.getResponse() != null) {
                                eligibilityResponse.setResponseStatusCode(retrofitError.getResponse().getStatus());
                            }

                            request.getResponseBus().post(eligibilityResponse);
                        }

                        @Override
                        public void success(GroupMessageEligibilityResponse groupMessageEligibilityResponse, Response response) {
                            // The same start request is attached as on failure, so both outcomes
                            // reach the bus as the same type carrying the same request.
                            groupMessageEligibilityResponse.setStartConversationRequest(request.getStartConversationRequest());
                            request.getResponseBus().post(groupMessageEligibilityResponse);
                        }
                    });
        } else {
            // Offline, no request is sent and nothing reaches the response bus.
            NetworkManager.get().showNoConnectionSnackBar(request);
            // NetworkManager will show snackBar
        }
    }

    /**
     * Looks up conversations for the given recipients, optionally scoped to the sending number,
     * and reports through request.getCallback() instead of a bus.
     */
    public static void getConversationsInfo(final GetConversationsRequest request, AppSettingsResponse.EndPointType endPointType) {
        Context context = request.getContext();
        if (NetworkUtils.isConnected(context)) {
            String authHeader = getAuthorisationHeader(context);
            // A missing header throws on the calling thread before any call is queued, so callers
            // must make sure a header is available first.
            if (authHeader == null) {
                Log.e(TAG, "Authorization header null - can't perfom request");
                RuntimeException exception = new RuntimeException("Authorization header null - can't perfom request");
                throw exception;
            }
            // Without a phone number on the request, null is passed as the sending number.
            getEventApi(context, endPointType).getConversations(authHeader, request.getRecipients(), request.getPhoneNumber()!= null ? request.getPhoneNumber().getNumber() : null, false, new Callback<List<GetConversationResponse>>() {
                @Override
                public void success(final List<GetConversationResponse> list, Response response) {
                    // The callback is optional; without one the result list is dropped.
                    if (request.getCallback() != null) {
                        request.getCallback().onSuccess(list);
                    }
                }

                @Override
                public void failure(final RetrofitError retrofitError) {
                    try {
                        // Only a body that is not a GetConversationResponse goes through the error
                        // handling below; for any other body the handler ends without calling the
                        // callback.
                        if (!(retrofitError.getBody() instanceof GetConversationResponse)) {
                            // Got an API error, let's see if we can handle it
                            final CoreApiErrorManager errorManager = new CoreApiErrorManager();

                            try {
                                // extractInternalError converts the Retrofit error into a
                                // GetSettingsError. The caller's onFailure runs only when
                                // handleError returns false, so an error the manager handles never
                                // reaches the callback.
                                final GetSettingsError settingsError = (GetSettingsError) ErrorHandler.extractInternalError(GetSettingsError.class, retrofitError);
                                if (!errorManager.handleError(settingsError, request)) {

                                    if (request.getCallback() != null) {
                                        request.getCallback().onFailure(settingsError);
                                    }
                                }

                            } catch (Exception e) {
                                // Exceptions from extraction or handling are printed and
                                // swallowed, which leaves the callback uncalled.
                                e.printStackTrace();
                            }

                        }
                    } catch (Exception e) {
                        // A failure in the outer check is logged through AppLogger along with the
                        // Retrofit error's stack trace.
                        retrofitError.printStackTrace();
                        AppLogger.INSTANCE.logError(e);
                    }
                }
            });
        } else {
            NetworkManager.get().showNoConnectionSnackBar(request);
            // NetworkManager will show snackBar
        }
    }

    /**
     * Resolves the base URL for the endpoint type through ApiUtil and gets an interface from
     * EventApi with the app header interceptor. Because every request goes through here, the
     * endpoint type argument decides which server each call reaches.
     */
    private static IEventApi getEventApi(Context context, AppSettingsResponse.EndPointType type) {
        String baseUrl = ApiUtil.getBaseUrl(context, type);
        return EventApi.getInterface(context, baseUrl, ApiUtil.createAppHeadersInterceptor(context));
    }

    /**
     * Starts the message sync without a connectivity or null-header check and passes the caller's
     * Retrofit callback through untouched, so network failures surface only in that callback's
     * failure method.
     */
    public static void getPagedMessagesService(final Context context, final SyncMessageRequest request, final Callback<SyncEventResponse> syncEventResponseCallback, AppSettingsResponse.EndPointType endPointType) {
        String authHeader = getAuthorisationHeader(context);

        // Pull-to-reload takes priority; when it is set, any conversation id on the request is
        // ignored.
        if (request.isPullToReload()) {

            getEventApi(context, endPointType).pullToReload(authHeader, request.getLastMessageUUID(), request.getNextMessageUUID(), request.getMaxNumberOfMessages(),
                    syncEventResponseCallback);

        } else {
            // Get conversation Id if any
            if (request.getConversationId() != null) {
                String conversationId = request.getConversationId();
                // With a conversation id, the sync is limited to that conversation. Without
                // one, it syncs across all conversations.
                getEventApi(context, endPointType).syncMessages(authHeader, request.getLastMessageUUID(), request.getNextMessageUUID(), request.getMaxNumberOfMessages(), conversationId, syncEventResponseCallback);
            } else {
                getEventApi(context, endPointType).syncMessages(authHeader, request.getLastMessageUUID(), request.getNextMessageUUID(), request.getMaxNumberOfMessages(), syncEventResponseCallback);
            }
        }
    }

    /**
     * Every request method in this class reads its auth header through here. Some throw a
     * RuntimeException on null; getPagedMessagesService, sendMessageWithCallback, syncMessages2 and
     * startConversationRequestWithCallback pass a null header straight to the API.
     */
    private static String getAuthorisationHeader(Context context) {
        return ApiUtil.getAuthorizationHeader(context);
    }

    /**
     * Returns the LiveData right away and fills it when the server answers. When offline, no
     * request is made and the LiveData gets an error value.
     */
    public static MutableLiveData<Resource<PostEventResponse>> sendMessage(final Context context, final SendMessageRequest request, AppSettingsResponse.EndPointType endPointType) {
        // The from number is read once here and captured by the callback below to supply the
        // sender country for analytics.
        final PhoneNumber phoneNumber = request.getFromPhoneNumber();

        // Show number expired fragment if necessary
        if (phoneNumber != null && phoneNumber.isExpired() && context instanceof MainActivity) {
            // Only a MainActivity context opens the number detail screen; other contexts skip it,
            // and the send goes ahead either way. This runs before the connectivity check, so it
            // also happens offline.
            MainActivity activity = (MainActivity) context;
            activity.showNumberDetailFragment(phoneNumber);
        }

        // Starts empty. postValue fills it later from the Retrofit callback, or shortly after
        // return when offline, so observers see nothing until one of those arrives.
        MutableLiveData<Resource<PostEventResponse>> postMessageLiveData = new MutableLiveData<>();

        Callback<PostEventResponse> messageCallback = new Callback<PostEventResponse>() {

            @Override
            public void success(final PostEventResponse sendMessageResponse, Response response) {
                // The sender country falls back to the fixed code "TM" when the request has no
                // from number. The recipient country starts with the same value and keeps it
                // unless parsing below succeeds.
                String from_iso_code = (phoneNumber == null ? "TM" : phoneNumber.getIsoCountry());
                String recipientCountry = "TM";

                // A recipients count of 0, a null list or an empty list skips the analytics event
                // entirely. A negative count still sends the event but skips the region lookup.
                if (request.getRecipientsCount() != 0 && request.getRecipients() != null && request.getRecipients().size() > 0) {
                    int recipientsCount = request.getRecipientsCount();
                    if (recipientsCount >= 1) {
                        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                        try {
                            // Parsing with an empty default region only succeeds for numbers in
                            // international "+" form; anything else throws, and the recipient
                            // country keeps its initial value. getRegionCodeForNumber can return
                            // null, and the check below keeps a null out of the event.
                            Phonenumber.PhoneNumber numberProto = phoneUtil.parse(request.getRecipients().get(0), "");
                            recipientCountry = phoneUtil.getRegionCodeForNumber(numberProto);
                        } catch (NumberParseException e) {
                            // Nothing to do
                        }
                    }

                    // Send analytic if number of recipients > 0
                    AnalyticsEvent analyticsEvent = new AnalyticsEvent("send_message", new ArrayList<String>(Arrays.asList("message")))
                            .addAttribute("from_iso_code", from_iso_code)
                            .addAttribute("recipients_count", recipientsCount);
                    if (recipientCountry != null) {
                        analyticsEvent.addAttribute("to_iso_code", recipientCountry);
                    }
                    // An attachment type wins. Without one, a body containing the maps query
                    // prefix is tagged as a location attachment.
                    if (request.getContent() != null && request.getContent().getFirstAttachment() != null) {
                        analyticsEvent.addAttribute("attachment", request.getContent().getFirstAttachment().getType());
                    } else if (request.getContent() != null && request.getContent().getBody() != null && request.getContent().getBody().contains("http://maps.google.com/maps?q")) {
                        analyticsEvent.addAttribute("attachment", "location");
                    }
                    TextMe.getBus().post(analyticsEvent);
                }

                // Pass the message ids and the conversation id along with the response
                sendMessageResponse.setMessageIds(request.getMessageIds());
                // Only the first conversation id is passed on; a null or empty list gives null.
                sendMessageResponse.setConversationId(request.getConversationId() == null || request.getConversationId().size() <= 0 ? null : request.getConversationId().get(0));

                // Success is delivered only through the LiveData. This variant posts nothing on a
                // response bus.
                Resource<PostEventResponse> resource = Resource.factory.success(sendMessageResponse);
                postMessageLiveData.postValue(resource);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // The error resource is posted first, with the Retrofit message and no data, so
                // the LiveData gets a value even if the steps below throw.
                Resource<PostEventResponse> resource = Resource.factory.error(null, retrofitError.getLocalizedMessage());
                postMessageLiveData.postValue(resource);

                // Handling the error
                SendMessageResponseError errorEvent = new SendMessageResponseError(request);

                try {
                    // A missing body, or one of another type, throws here; that skips the
                    // failed_msg event and only prints the stack trace.
                    PostEventResponse error = (PostEventResponse) retrofitError.getBody();
                    String errorMessage = error.getError();

                    // The constant sits first, so a null error message compares false instead of
                    // throwing.
                    if ("EXPIRED_FROM_PHONE".equalsIgnoreCase(errorMessage)) {
                        errorEvent.setExpiredPhone(request.getFromPhone());
                    }

                    // A null error message is logged as an empty label and an empty error
                    // attribute.
                    TextMe.getBus().post(new AnalyticsEvent("failed_msg",
                            new ArrayList<String>(Arrays.asList("message", "batch")))
                            .setLabel(errorMessage == null ? "" : errorMessage)
                            .addAttribute("error", errorMessage == null ? "" : errorMessage));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        // The header is passed without a null check, unlike the bus-based sendMessage below.
        if (NetworkUtils.isConnected(context)) {
            String authHeader = getAuthorisationHeader(context);
            getEventApi(context, endPointType).sendMessage(authHeader, request.getJsonRequest(), messageCallback);
        } else {
            // Offline, the error resource carries the localized no-network string and no request
            // is sent.
            postMessageLiveData.postValue(Resource.factory.error(null, context.getString(R.string.error_no_network)));
        }

        return postMessageLiveData;
    }

    /**
     * Sends the message without a connectivity check, the expired-number screen or analytics; the
     * caller's callback receives the raw Retrofit results.
     */
    public static void sendMessageWithCallback(Context context, SendMessageRequest request, Callback<PostEventResponse> messageCallback, AppSettingsResponse.EndPointType endPointType) {
        String authHeader = getAuthorisationHeader(context);
        getEventApi(context, endPointType).sendMessage(authHeader, request.getJsonRequest(), messageCallback);
    }

    /**
     * Acts only when the first recipient starts with "*": it opens InCallActivity as an outbound
     * call in a new task and finishes the current screen. An empty list or any other first
     * recipient returns without doing anything.
     */
    public static void startCall(StartConversationRequest request) {
        Context context = request.getContext();
        if (request.getRecipients().size() >= 1) {
            // Only take into account the first number
            String destination = request.getRecipients().get(0);

            // Only the first recipient is examined, so a "*" entry later in the list is not
            // treated as a call destination.
            if (destination.startsWith("*")) {
                Intent intent = new Intent(context, InCallActivity.class);
                intent.putExtra("EXTRA_FROM_USER_ACTION", true);
                intent.putExtra("EXTRA_OUTBOUND_CALL", true);
                intent.putExtra("EXTRA_DESTINATION", destination);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The context is cast to Activity so it can be finished. A non-Activity context
                // throws ClassCastException here, after the call screen has already been started.
                context.startActivity(intent);
                ((Activity) context).finish();
                return;
            }
        }
    }

    /**
     * Normalizes the recipients and starts the conversation request, one per recipient
     * when group MMS isn't allowed.
     */
    public static void startConversation(final StartConversationRequest request, User user, AppSettingsResponse.EndPointType endPointType) {
        final Context context = request.getContext();
        ArrayList<String> recipients = request.getRecipients();

        // This check comes first and applies only to text: the message is handed to the native SMS
        // app and no request is made. A call to 911 continues below, where an entry that fails
        // validation and is flagged by Contact.contains911 is rewritten to "+1911".
        if (Contact.contains911(recipients) && request.getAction() == StartConversationRequest.Action.TEXT) {
            MainActivity.Companion.redirectToNativeSmsApp(context, "911", request.getMessage());
            return;
        }

        if (request.getPhoneNumber() != null) {
            // The toasts only warn; neither one returns, so the conversation request still goes
            // out below.
            if (request.getAction() == StartConversationRequest.Action.TEXT && !request.getPhoneNumber().isSmsCapable()) {
                Toast.makeText(request.getContext(), request.getContext().getString(R.string.this_number_doesnt_support_texting), Toast.LENGTH_LONG).show();
            } else if (request.getAction() == StartConversationRequest.Action.CALL && !request.getPhoneNumber().isVoiceCapable()) {
                Toast.makeText(request.getContext(), request.getContext().getString(R.string.this_number_doesnt_support_calling), Toast.LENGTH_LONG).show();
            }
        }

        // Collects the recipients that pass validation. Whether it ends up empty decides between
        // sending the request unchanged and the group or one-to-one paths below.
        ArrayList<String> externalRecipients = new ArrayList<String>();
        if (request.getRecipients().size() >= 1) {
            // Only take into account the first number
            String destination = request.getRecipients().get(0);

            // Same "*" handling as startCall: such a first recipient opens the call screen,
            // finishes the Activity and skips every API request.
            if (destination.startsWith("*")) {
                Intent intent = new Intent(context, InCallActivity.class);
                intent.putExtra("EXTRA_FROM_USER_ACTION", true);
                intent.putExtra("EXTRA_OUTBOUND_CALL", true);
                intent.putExtra("EXTRA_DESTINATION", destination);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                ((Activity) context).finish();
                return;
            }

            // Numbers without a leading "+" are parsed against the device locale's country. When
            // that country is empty the parse throws, so the recipient is only logged and left as
            // it is.
            String userCountry = Locale.getDefault().getCountry();

            // Keep the valid numbers as external recipients,
            // turn 911 into +1911 and prefix other digit-only numbers with #
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            // Example: for a valid "+" number followed by "1234", which parses but fails
            // validation, the first joins externalRecipients. "1234" is all digits and, if
            // Contact.contains911 does not flag it, becomes "#1234" in the request's list;
            // rewritten entries never join externalRecipients.
            for (int i = 0; i < recipients.size(); i++) {
                final String recipient = request.getRecipients().get(i);
                try {
                    Phonenumber.PhoneNumber numberProto = null;

                    // A leading "+" carries its own country code, so no default region is needed;
                    // other numbers rely on the locale country.
                    if (recipient.startsWith("+")) {
                        numberProto = phoneUtil.parse(recipient, "");
                    } else {
                        numberProto = phoneUtil.parse(recipient, userCountry);
                    }

                    if (numberProto != null) {
                        boolean isValid = phoneUtil.isValidNumber(numberProto);
                        if (isValid) {
                            externalRecipients.add(recipient);
                        } else {
                            // The 911 check runs on a one-element list built from this recipient
                            // alone. A match is replaced in place by "+1911" and is not added to
                            // the external list.
                            if (Contact.contains911(new ArrayList<String>(Collections.singletonList(recipient)))) {
                                request.getRecipients().set(i, "+1911");
                            } else if (recipient.matches("[0-9]+")) {
                                // Make sure to not format the number if the recipient is like some#name@namecom
                                request.getRecipients().set(i, "#" + recipient);
                            }
                        }
                    }
                } catch (NumberParseException e) {
                    // Parse failures are only logged. The recipient stays in the request's own
                    // list, which goes out as it is only when no recipient was valid.
                    AppLogger.INSTANCE.log("Couldn't parse number to send message: " + e);
                }
            }
        }

        // With no valid number at all, the request goes out with its own list, including any "#"
        // or "+1911" rewrites made above.
        if (externalRecipients.size() == 0) {
            startConversationRequest(request, context, endPointType);

        } else {
            // When group MMS is allowed, the rewritten and invalid entries are dropped and a
            // single request carries only the valid numbers.
            if (request.isGroupMMSOK()) {
                // The global list of external recipients only
                request.setRecipients(externalRecipients);
                startConversationRequest(request, context, endPointType);
            } else {
                // Send one request per recipient
                for (int i = 0; i < externalRecipients.size(); i++) {
                    // Each one-to-one request is built with the copy constructor from the original
                    // and then narrowed to a single recipient.
                    final StartConversationRequest oneToOneRequest = new StartConversationRequest(request);
                    ArrayList<String> tmpRecipient = new ArrayList<String>();
                    tmpRecipient.add(externalRecipients.get(i));
                    oneToOneRequest.setRecipients(tmpRecipient);

                    // Example: three valid numbers without group MMS give three requests with
                    // recipients counts 3, 0 and 0, so only the first carries the total.
                    if (i == 0) {
                        // Only the first request carries the recipients count
                        oneToOneRequest.setRecipientsCount(externalRecipients.size());
                    } else {
                        oneToOneRequest.setRecipientsCount(0);
                    }

                    // Each request is sent and answered on its own, so the response bus receives
                    // one result or error per recipient.
                    startConversationRequest(oneToOneRequest, context, endPointType);
                }
            }
        }
    }

    /**
     * Sends one conversation lookup and posts the outcome on the request's response bus, as a
     * GetConversationResponse enriched from the request on success, or as the server's response or
     * a GetSettingsError on failure.
     */
    private static void startConversationRequest(final StartConversationRequest request, final Context context, AppSettingsResponse.EndPointType type) {
        if (NetworkUtils.isConnected(context)) {
            String authHeader = getAuthorisationHeader(context);
            if (authHeader == null) {
                Log.e(TAG, "Authorization header null - can't perfom request");
                RuntimeException exception = new RuntimeException("Authorization header null - can't perfom request");
                throw exception;
            }
            // Without a phone number on the request, null is passed as the sending number.
            getEventApi(context, type).getConversation(authHeader, request.getRecipients(), request.getPhoneNumber() != null ? request.getPhoneNumber().getNumber() : null, new Callback<GetConversationResponse>() {
                @Override
                public void success(GetConversationResponse conversationResponse, Response response) {
                    // The server response carries no client state, so the action, phone number,
                    // auto-call flag and pending message and attachment are copied onto it for the
                    // bus subscriber.
                    conversationResponse.setAction(request.getAction());
                    conversationResponse.setPhoneNumber(request.getPhoneNumber());
                    conversationResponse.setAutoCall(request.getAutoCall());
                    conversationResponse.setPendingMessage(request.getMessage());
                    conversationResponse.setPendingAttachment(request.getAttachment());

                    // The context is stored on the response so the bus receiver gets it along with
                    // the data.
                    conversationResponse.setContext(context);

                    conversationResponse.setTarget(request.getTarget());
                    conversationResponse.setContactLookUpKey(request.getContactLookUpKey());

                    // Carry the request's recipients count over to the response
                    if (request.getRecipientsCount() > 0) {
                        // A positive count is copied, while zero or a negative value becomes 0.
                        // After a one-to-one split, only the first response therefore reports the
                        // total.
                        conversationResponse.overrideRecipientsCount(request.getRecipientsCount());
                    } else {
                        conversationResponse.overrideRecipientsCount(0);
                    }

                    // Send via the response bus
                    request.getResponseBus().post(conversationResponse);
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    Log.e(TAG, "THE ERROR IS ", retrofitError);
                    try {
                        // An error body that parses as GetConversationResponse is posted as a
                        // normal response with only the context set. The action, message and
                        // recipients count are not copied, unlike on success.
                        if (retrofitError.getBody() instanceof GetConversationResponse) {
                            GetConversationResponse response = (GetConversationResponse) retrofitError.getBody();
                            response.setContext(context);

                            // Send via the response bus
                            request.getResponseBus().post(response);
                        } else {
                            final CoreApiErrorManager errorManager = new CoreApiErrorManager();

                            try {
                                // The error manager gets first chance; only an error it leaves
                                // unhandled is posted on the response bus as a GetSettingsError.
                                final GetSettingsError settingsError = (GetSettingsError) ErrorHandler.extractInternalError(GetSettingsError.class, retrofitError);
                                if (!errorManager.handleError(settingsError, request)) {
                                    request.getResponseBus().post(settingsError);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                        // If the handling above throws, the request and the HTTP response's URL
                        // and body are logged along with the exception.
                        AppLogger.INSTANCE.log("ConversationRequestError for request: " + request);
                        AppLogger.INSTANCE.log(retrofitError.getResponse().getUrl());
                        AppLogger.INSTANCE.log(String.valueOf(retrofitError.getResponse().getBody()));
                        AppLogger.INSTANCE.logError(e);
                    }
                }
            });
        } else {
            // Offline, a toast is shown instead of the snackbar the other methods use, and nothing
            // is posted on the response bus.
            Toast.makeText(request.getContext(), request.getContext().getString(R.string.error_no_network), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the lookup without a connectivity or null-header check and without copying any request
     * fields onto the response; the caller's callback gets the raw result.
     */
    public static void startConversationRequestWithCallback(final StartConversationRequest request, final Context context, final Callback<GetConversationResponse> mCallback, AppSettingsResponse.EndPointType type) {
        String authHeader = getAuthorisationHeader(context);
        getEventApi(context, type).getConversation(authHeader, request.getRecipients(), request.getPhoneNumber() != null ? request.getPhoneNumber().getNumber() : null, mCallback);
    }

    @Deprecated
    public static void syncMessages(final SyncMessageRequest request, AppSettingsResponse.EndPointType endPointType) {
        final Context context = request.getContext();

        if (NetworkUtils.isConnected(context)) {

            Callback<SyncEventResponse> mCallback = new Callback<SyncEventResponse>() {
                @Override
                public void success(SyncEventResponse syncEventResponse, Response response) {
                    // The request's lazy-loading flag is stamped onto the response before either
                    // outlet receives it.
                    syncEventResponse.setLazyLoading(request.isLazyLoading());

                    // Send the response to the bus
                    if (request.getResponseBus() != null) {
                        request.getResponseBus().post(syncEventResponse);
                    }

                    // Send the response to the callback
                    if (request.getCallback() != null) {
                        request.getCallback().onSuccess(syncEventResponse);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {

                    // On failure the bus receives a fresh SyncEventResponse marked unsuccessful
                    // instead of the error, while the callback gets the ApiError extracted from
                    // the Retrofit error.
                    SyncEventResponse syncEventResponse = new SyncEventResponse();
                    syncEventResponse.setSuccess(false);
                    if (request.getResponseBus() != null) {
                        request.getResponseBus().post(syncEventResponse);
                    }

                    if (request.getCallback() != null) {
                        request.getCallback().onFailure(ErrorHandler.extractInternalError(ApiError.class, retrofitError));
                    }
                }
            };

            // The header check runs after the callback is built but before any call, so a null
            // header throws without reaching either outlet.
            String authHeader = getAuthorisationHeader(context);
            if (authHeader == null) {
                Log.e(TAG, "Authorization header null - can't perfom request");
                RuntimeException exception = new RuntimeException("Authorization header null - can't perfom request");
                throw exception;
            }

            // Pull-to-reload again takes priority over the conversation id.
            if (request.isPullToReload()) {

                getEventApi(context, endPointType).pullToReload(authHeader, request.getLastMessageUUID(), request.getNextMessageUUID(), request.getMaxNumberOfMessages(),
                        mCallback);

            } else {
                // Get conversation Id if any
                if (request.getConversationId() != null) {
                    String conversationId = request.getConversationId();
                    getEventApi(context, endPointType).syncMessages(authHeader, request.getLastMessageUUID(), request.getNextMessageUUID(), request.getMaxNumberOfMessages(), conversationId, mCallback);
                } else {
                    getEventApi(context, endPointType).syncMessages(authHeader, request.getLastMessageUUID(), request.getNextMessageUUID(), request.getMaxNumberOfMessages(), mCallback);
                }
            }
        } else {
            NetworkManager.get().showNoConnectionSnackBar(request);
            // NetworkManager will show snackBar
        }
    }

    /**
     * Same routing as getPagedMessagesService, but it takes a SyncMessagesRequest2 with a list of
     * conversation ids and a maximum size, and uses the second-version endpoints. There are no
     * connectivity or header checks; all outcomes go to the caller's callback.
     */
    public static void syncMessages2(Context context, SyncMessagesRequest2 request, Callback<SyncEventResponse2> mCallback, AppSettingsResponse.EndPointType endPointType) {
        String authHeader = getAuthorisationHeader(context);

        if (request.isPullToReload()) {

            getEventApi(context, endPointType).pullToReload2(authHeader, request.getLastMessageUUID(), request.getNextMessageUUID(), request.getMaxSize(),
                    mCallback);

        } else {
            // Get conversation Id if any
            if (request.getConversationId() != null) {
                // Any non-null list, even an empty one, selects the conversation-scoped endpoint.
                ArrayList<String> conversationIds = request.getConversationId();
                getEventApi(context, endPointType).syncMessages2(authHeader, request.getLastMessageUUID(), request.getNextMessageUUID(), request.getMaxSize(), conversationIds, mCallback);
            } else {
                getEventApi(context, endPointType).syncMessages2(authHeader, request.getLastMessageUUID(), request.getNextMessageUUID(), request.getMaxSize(), mCallback);
            }
        }
    }

    /**
     * Changes a single conversation property on the server. The key picks a string or a boolean
     * endpoint, and the updated conversation is posted on the global bus.
     */
    public static void updateConversation(final UpdateConversationRequest request, AppSettingsResponse.EndPointType endPointType) {
        final Context context = request.getContext();

        if (NetworkUtils.isConnected(context)) {

            Callback<ConversationResponse> responseCallback = new Callback<ConversationResponse>() {
                @Override
                public void success(ConversationResponse conversationResponse, Response response) {
                    if (conversationResponse != null) {
                        // A null body is ignored. A non-null one goes to the global bus, not to
                        // the request's response bus.
                        TextMe.getBus().post(conversationResponse);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // A failure shows a toast with the raw response, which is "null" on network
                    // errors, then goes through the error manager; only errors it does not handle
                    // are posted.
                    Toast.makeText(context, "Fail to update conversation " + retrofitError.getResponse(), Toast.LENGTH_SHORT).show();
                    final CoreApiErrorManager errorManager = new CoreApiErrorManager();

                    try {
                        final GetSettingsError settingsError = (GetSettingsError) ErrorHandler.extractInternalError(GetSettingsError.class, retrofitError);
                        if (!errorManager.handleError(settingsError, request)) {
                            request.getResponseBus().post(settingsError);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            String authHeader = getAuthorisationHeader(context);
            if (authHeader == null) {
                Log.e(TAG, "Authorization header null - can't perfom request");
                RuntimeException exception = new RuntimeException("Authorization header null - can't perfom request");
                throw exception;
            }
            UpdateConversationRequest.Key requestKey = request.getKey();
            // Six keys go through the string endpoint and three through the boolean endpoint. Any
            // other key sends no request and produces no bus event or toast.
            if (requestKey.equals(UpdateConversationRequest.Key.muted_until) || requestKey.equals(UpdateConversationRequest.Key.title) || requestKey.equals(UpdateConversationRequest.Key.custom_title) || requestKey.equals(UpdateConversationRequest.Key.sound) || requestKey.equals(UpdateConversationRequest.Key.color) || requestKey.equals(UpdateConversationRequest.Key.background_color)) {
                // getKeyString names the property, so the same endpoint serves all six string
                // keys.
                getEventApi(context, endPointType).updateConversationPropertyString(authHeader, request.getConversationId(), request.getStringValue(), request.getKeyString(), responseCallback);
            } else if (requestKey.equals(UpdateConversationRequest.Key.hidden) || requestKey.equals(UpdateConversationRequest.Key.blocked) || requestKey.equals(UpdateConversationRequest.Key.is_spam)) {
                getEventApi(context, endPointType).updateConversationPropertyBoolean(authHeader, request.getConversationId(), request.getValue(), request.getKeyString(), responseCallback);
            }

        } else {
            NetworkManager.get().showNoConnectionSnackBar(request);
            // NetworkManager will show snackBar
        }
    }

    /**
     * Sends a patch built from the request's JSON body and posts a PatchEventResponse carrying the
     * request's status, update type and messages on the response bus.
     */
    public static void updateMessages(final UpdateMessagesRequest request, AppSettingsResponse.EndPointType endPointType) {
        final Context context = request.getContext();

        if (NetworkUtils.isConnected(context)) {
            String authHeader = getAuthorisationHeader(context);
            if (authHeader == null) {
                Log.e(TAG, "Authorization header null - can't perfom request");
                RuntimeException exception = new RuntimeException("Authorization header null - can't perfom request");
                throw exception;
            }
            getEventApi(context, endPointType).updateMessages(authHeader, request.getJSONBody(), new Callback<PatchEventResponse>() {
                @Override
                public void success(PatchEventResponse patchEventResponse, Response response) {
                    // On success the progress dialog is dismissed only when the request asked for
                    // one.
                    if (request.withProgressDialog()) {
                        // Remove progress dialog
                        TextMe.getBus().post(new ProgressDialogConfiguration(TAG).dismiss());
                    }

                    // Attach the request's conversation unless the update type is 3
                    if (request.getUpdateType() != 3) {
                        // When the update type equals 3, no conversation is attached and the
                        // response's conversation stays as Retrofit parsed it.
                        patchEventResponse.setConversation(request.getConversation());
                    }

                    // Status and update type are copied from the request, so the bus receiver can
                    // tell which update this answer belongs to.
                    patchEventResponse.setStatus(request.getStatus());
                    patchEventResponse.setUpdateType(request.getUpdateType());

                    // Pass the messages in the response to be able to delete messages using the UUID
                    patchEventResponse.setMessages(request.getMessages());


                    // Send the response to the bus
                    request.getResponseBus().post(patchEventResponse);
                }


                // Failure dismisses the progress dialog whether or not one was requested, then
                // runs the usual error-manager check before posting a GetSettingsError.
                @Override
                public void failure(RetrofitError retrofitError) {
                    // Remove progress dialog
                    TextMe.getBus().post(new ProgressDialogConfiguration(TAG).dismiss());

                    final CoreApiErrorManager errorManager = new CoreApiErrorManager();

                    try {
                        final GetSettingsError settingsError = (GetSettingsError) ErrorHandler.extractInternalError(GetSettingsError.class, retrofitError);
                        if (!errorManager.handleError(settingsError, request)) {
                            request.getResponseBus().post(settingsError);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {

            // Offline also dismisses the dialog, so a caller that showed one before calling is not
            // left waiting.
            TextMe.getBus().post(new ProgressDialogConfiguration(TAG).dismiss());

            NetworkManager.get().showNoConnectionSnackBar(request);
            // NetworkManager will show snackBar
        }
    }

    /**
     * Sends a message and reports on the request's response bus instead of LiveData. The success
     * and analytics handling matches the LiveData sendMessage above, but this variant throws on a
     * null auth header.
     */
    public static void sendMessage(final SendMessageRequest request, AppSettingsResponse.EndPointType endPointType) {
        final Context context = request.getContext();

        final PhoneNumber phoneNumber = request.getFromPhoneNumber();

        // Show number expired fragment if necessary
        if (phoneNumber != null && phoneNumber.isExpired() && context instanceof MainActivity) {
            MainActivity activity = (MainActivity) context;
            activity.showNumberDetailFragment(phoneNumber);
        }

        if (NetworkUtils.isConnected(context)) {
            String authHeader = getAuthorisationHeader(context);

            if (authHeader == null) {
                Log.e(TAG, "Authorization header null - can't perfom request");
                RuntimeException exception = new RuntimeException("Authorization header null - can't perfom request");
                throw exception;
            }
            getEventApi(context, endPointType).sendMessage(authHeader, request.getJsonRequest(), new Callback<PostEventResponse>() {

                @Override
                public void success(final PostEventResponse sendMessageResponse, Response response) {
                    // Same sender and recipient country fallbacks as in the LiveData variant.
                    String from_iso_code = (phoneNumber == null ? "TM" : phoneNumber.getIsoCountry());
                    String recipientCountry = "TM";

                    if (request.getRecipientsCount() != 0 && request.getRecipients() != null && request.getRecipients().size() > 0) {
                        int recipientsCount = request.getRecipientsCount();
                        if (recipientsCount >= 1) {
                            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                            try {
                                Phonenumber.PhoneNumber numberProto = phoneUtil.parse(request.getRecipients().get(0), "");
                                recipientCountry = phoneUtil.getRegionCodeForNumber(numberProto);
                            } catch (NumberParseException e) {
                                // Nothing to do
                            }
                        }

                        // Send analytic if number of recipients > 0
                        AnalyticsEvent analyticsEvent = new AnalyticsEvent("send_message", new ArrayList<String>(Arrays.asList("message")))
                                .addAttribute("from_iso_code", from_iso_code)
                                .addAttribute("recipients_count", recipientsCount);
                        if (recipientCountry != null) {
                            analyticsEvent.addAttribute("to_iso_code", recipientCountry);
                        }
                        if (request.getContent() != null && request.getContent().getFirstAttachment() != null) {
                            analyticsEvent.addAttribute("attachment", request.getContent().getFirstAttachment().getType());
                        } else if (request.getContent() != null && request.getContent().getBody() != null && request.getContent().getBody().contains("http://maps.google.com/maps?q")) {
                            analyticsEvent.addAttribute("attachment", "location");
                        }
                        TextMe.getBus().post(analyticsEvent);
                    }

                    // Pass the message ids and the conversation id along with the response
                    sendMessageResponse.setMessageIds(request.getMessageIds());
                    sendMessageResponse.setConversationId(request.getConversationId() == null || request.getConversationId().size() <= 0 ? null : request.getConversationId().get(0));

                    // Send the response to the bus
                    request.getResponseBus().post(sendMessageResponse);
                }

                @Override
                public void failure(RetrofitError retrofitError) {

                    // Failure posts in a fixed order: the SendMessageResponseError first, then the
                    // GetSettingsError if the manager leaves it unhandled, then the failed_msg
                    // analytics event.
                    final CoreApiErrorManager errorManager = new CoreApiErrorManager();

                    // Handling the error
                    SendMessageResponseError errorEvent = new SendMessageResponseError(request);

                    // Declared outside the try so the analytics event below can still use it; it
                    // stays null when the body cannot be read, which gives an empty label.
                    String errorMessage = null;
                    try {
                        PostEventResponse error = (PostEventResponse) retrofitError.getBody();
                        errorMessage = error.getError();
                        if ("EXPIRED_FROM_PHONE".equalsIgnoreCase(errorMessage)) {
                            errorEvent.setExpiredPhone(request.getFromPhone());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Posted even when the body could not be read. The expired phone is set only
                    // when the server reported EXPIRED_FROM_PHONE.
                    request.getResponseBus().post(errorEvent);

                    // Let the error manager handle the API error, otherwise post it to the response bus
                    try {
                        // Extraction runs independently of the body parse above, so the error
                        // manager is consulted even when reading the body failed.
                        final GetSettingsError settingsError = (GetSettingsError) ErrorHandler.extractInternalError(GetSettingsError.class, retrofitError);
                        if (!errorManager.handleError(settingsError, request)) {
                            request.getResponseBus().post(settingsError);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    TextMe.getBus().post(new AnalyticsEvent("failed_msg",
                            new ArrayList<String>(Arrays.asList("message", "batch")))
                            .setLabel(errorMessage == null ? "" : errorMessage)
                            .addAttribute("error", errorMessage == null ? "" : errorMessage));

                }
            });
        } else {
            // Send the response with the connectivity error to the bus
            request.getResponseBus().post(new SendMessageResponseError(request));
        }

    }
}
