/*
 * Static entry points for the event API: syncing conversation lists, sending messages, looking up
 * conversations, updating message status and conversation properties, and checking group
 * eligibility. Each call builds a fresh ConversationApi through getEventApi and authenticates with
 * the JWT header from getAuthHeader. Most methods check connectivity first and throw a
 * RuntimeException when that header is null. Results reach callers through the request's response
 * bus, its callback, or the app-wide UI bus. Server errors are usually offered to
 * CoreApiErrorManager, and the extracted GetSettingsError is posted only when the manager does not
 * handle it.
 */
package com.renrofen.textme3.data.remote.retrofit.messaging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.entity.error.GetSettingsError;
import com.renrofen.textme3.data.local.entity.error.manager.CoreApiErrorManager;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.manager.network.NetworkErrorSnackbar;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;
import com.renrofen.textme3.data.remote.retrofit.callback.ErrorHandler;
import com.renrofen.textme3.data.remote.retrofit.messaging.model.ConversationListRequest;
import com.renrofen.textme3.data.remote.retrofit.messaging.model.ConversationLookupRequest;
import com.renrofen.textme3.data.remote.retrofit.messaging.model.ConversationPropertyRequest;
import com.renrofen.textme3.data.remote.retrofit.messaging.model.GroupEligibilityRequest;
import com.renrofen.textme3.data.remote.retrofit.messaging.model.MessageRequest;
import com.renrofen.textme3.data.remote.retrofit.messaging.model.MessageStatusRequest;
import com.renrofen.textme3.data.remote.retrofit.messaging.model.OutgoingMessage;
import com.renrofen.textme3.data.remote.retrofit.sync.ConversationResponse;
import com.renrofen.textme3.data.remote.retrofit.sync.FailedMessageHandler;
import com.renrofen.textme3.data.remote.retrofit.sync.GetConversationResponse;
import com.renrofen.textme3.data.remote.retrofit.sync.MessageSendRequest;
import com.renrofen.textme3.data.remote.retrofit.sync.MessageStatusBatchResponse;
import com.renrofen.textme3.data.remote.retrofit.sync.SyncResponse2;
import com.renrofen.textme3.ui.activity.incall.NewInCallActivity;
import com.renrofen.textme3.ui.activity.main.NewMainActivity;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.test.ColdStartChecker;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.api.ApiClient;
import com.renrofen.textme3.util.connectivity.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Messaging calls on the event API.
 */
public class MessagingService {

	/**
	 * Used both as the log tag and as the identifier of the progress dialog that updateMessages
	 * dismisses.
	 */
	private static final String TAG = "b";

    /**
     * Makes no connectivity or null-header check and hands the raw Retrofit callback to the API,
     * so the caller handles success and failure itself.
     */
    public static void syncMessagesWithCallback(Context context, ConversationListRequest request, Callback<SyncResponse2> callback) {

        String authHeader = getAuthHeader(context);

        // Pull to reload fetches all the conversation, from scratch
        if (request.isLoadAll()) {
            // Load-all wins over a from-phone filter; only when neither is set is the plain sync
            // endpoint used.
            getEventApi(context).pullToReload(authHeader, request.getLast(), request.getNext(), request.getLimit(), callback);
        } else if (request.getFromPhone() != null) {
            getEventApi(context).syncMessages(authHeader, request.getLast(), request.getNext(), request.getLimit(), request.getFromPhone(), callback);
        } else {
            getEventApi(context).syncMessages(authHeader, request.getLast(), request.getNext(), request.getLimit(), callback);
        }
    }
	
/*
 * SYNC
 */
    public static void syncMessages(final ConversationListRequest request) {

        // The shared callback is built before the connectivity check, but it is only used when the
        // device is online.
        final Context context = request.getContext();

		Callback syncCallback =  new Callback<SyncResponse2>() {

            @Override
            public void success(SyncResponse2 syncResponse2, Response response) {
                handleSuccess(syncResponse2, response);
            }

            public void handleSuccess(SyncResponse2 syncResponse2, Response response) {
				Log.d(TAG, "Success");
                // The ready flag mirrors whether the request asked for grouped results.
                syncResponse2.setReady(request.isGrouped());

                if (request.getResponseBus() != null) {
                    request.getResponseBus().post(syncResponse2);
                }

                if (request.getCallback() != null) {
                    request.getCallback().onSuccess(syncResponse2);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Listeners on the bus get an empty response with enabled set to false instead of
                // the server error; only the request callback receives the extracted ApiError.
                SyncResponse2 syncResponse2 = new SyncResponse2();
                syncResponse2.setEnabled(false);

                if (request.getResponseBus() != null) {
                    request.getResponseBus().post(syncResponse2);
                }

                // Retrieve the error
                if (request.getCallback() != null) {
                    ApiError apiError = ErrorHandler.extractInternalError(ApiError.class, retrofitError);
                    request.getCallback().onFailure(apiError);
                }
            }
		};

        if (NetworkUtils.isConnected(context)) {

            // Same endpoint choice as syncMessagesWithCallback: load-all first, then from-phone,
            // then the plain sync.
            String authHeader = getAuthHeader(context);

            if (authHeader == null) {
                Log.e(TAG, "Authorization header null - can't perfom request");
                throw new RuntimeException("Authorization header null - can't perfom request");
            }

            // Pull to reload fetches all the conversation, from scratch
            if (request.isLoadAll()) {
                getEventApi(context).pullToReload(authHeader, request.getLast(), request.getNext(), request.getLimit(), syncCallback);
            } else if (request.getFromPhone() != null) {
                getEventApi(context).syncMessages(authHeader, request.getLast(), request.getNext(), request.getLimit(), request.getFromPhone(), syncCallback);
            } else {
                getEventApi(context).syncMessages(authHeader, request.getLast(), request.getNext(), request.getLimit(), syncCallback);
            }

		} else {
			// When offline, neither the bus nor the request callback is notified; only the
			// snackbar is shown.
			NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
		}
		
	}

    /*
	 * SEND MESSAGE
	 */
    public static void sendMessage(final MessageRequest request) {

        // The expired-number checks only open the number details screen when the context is one of
        // the two main activities; the send still goes ahead.
        final Context context = request.getContext();
        final PhoneNumber phoneNumber = request.getPhoneNumber();

        if (phoneNumber != null && phoneNumber.isExpired() && context instanceof NewMainActivity2) {
            ((NewMainActivity2) context).showPhoneNumberDetails(phoneNumber);
        }

        if (phoneNumber != null && phoneNumber.isExpired() && context instanceof NewMainActivity) {
            ((NewMainActivity) context).showPhoneNumberDetails(phoneNumber);
        }

        if (NetworkUtils.isConnected(context)) {

            String authHeader = getAuthHeader(context);

            if (authHeader == null) {
                Log.e(TAG, "Authorization header null - can't perfom request");
                throw new RuntimeException("Authorization header null - can't perfom request");
            }
            // The request is serialised through toBuilder, and the success handler decorates the
            // batch response with values taken from the original request.
            getEventApi(context).sendMessage(authHeader, request.toBuilder(),  new Callback<MessageStatusBatchResponse>() {

                @Override
                public void success(MessageStatusBatchResponse messageStatusBatchResponse, Response response) {
                    handleSuccess(messageStatusBatchResponse, response);
                }

                public void handleSuccess(MessageStatusBatchResponse messageStatusBatchResponse, Response response) {
                    Log.d(TAG, "Success");
                        // The fallback country label stays in place when the request has no
                        // sending phone number.
                        String fromPhoneIsoCountry = "TM";
                        if (phoneNumber != null) {
                            fromPhoneIsoCountry = phoneNumber.getIsoCountry();
                        }

                        String toPhoneIsoCountry = "TM";

                        // Analytics are sent only for requests with a nonzero count and at least
                        // one recipient, so per-recipient copies that carry a count of 0 post no
                        // send event.
                        if (request.getCount() != 0 && request.getRecipients() != null && request.getRecipients().size() > 0) {

                            int recipientsSize = request.getCount();

                            // Only the first recipient is used for the iso code
                            if (recipientsSize >= 1) {
                                PhoneNumberUtil util = PhoneNumberUtil.getInstance();
                                try {
                                    // With an empty default region, libphonenumber only parses
                                    // numbers in international format; any other input throws and
                                    // leaves the fallback label.
                                    Phonenumber.PhoneNumber pn = util.parse(request.getRecipients().get(0), "");

                                    // getRegionCodeForNumber can return null, which is why the
                                    // destination code is added only when it is non-null.
                                    toPhoneIsoCountry = util.getRegionCodeForNumber(pn);

                                } catch (NumberParseException e) {
                                    // no toPhoneIsoCountry available :(
                                }
                            }

                            AnalyticsEvent event = new AnalyticsEvent("send_message", new ArrayList<>(Arrays.asList("message")))
                                    .putParam("from_iso_code", fromPhoneIsoCountry)
                                    .putParam("recipients_count", recipientsSize);

                            if (toPhoneIsoCountry != null) {
                                event.putParam("to_iso_code", toPhoneIsoCountry);
                            }


                            // A first attachment sets the attachment parameter to its type;
                            // otherwise a body that contains a map query link is tagged as a
                            // location share.
                            if (request.getContent() != null && request.getContent().getFirstAttachment() != null) {
                                event.putParam("attachment", request.getContent().getFirstAttachment().getType());
                            } else if (request.getContent() != null && request.getContent().getBody() != null && request.getContent().getBody().contains("http://maps.google.com/maps?q")) {
                                // is a location sharing
                                event.putParam("attachment", "location");
                            }

                            TextMeUp.getUiBus().post(event);
                        }

                        // These are set for every successful send, whether or not analytics were
                        // posted; the first conversation id is passed to setLastError, or null
                        // when there are none.
                        messageStatusBatchResponse.setPendingIds(request.getUuids());
                        messageStatusBatchResponse.setLastError(request.getConversationIds() != null && request.getConversationIds().size() > 0 ? request.getConversationIds().get(0) : null);

                        request.getResponseBus().post(messageStatusBatchResponse);
                    }

                @Override
                public void failure( RetrofitError retrofitError) {
                    CoreApiErrorManager errorManager = new CoreApiErrorManager();

                    String errorFromMessageAPILink = null;
                    FailedMessageHandler failedMessageHandler = new FailedMessageHandler(request);
                    try{

                        // The cast or getError can throw when the body is missing or of another
                        // type; the catch leaves the error code null and the handler without a
                        // number.
                        MessageStatusBatchResponse batchResponse = (MessageStatusBatchResponse) retrofitError.getBody();
                        // On EXPIRED_FROM_PHONE the failure carries the sending number
                        errorFromMessageAPILink = batchResponse.getError();
                        if ("EXPIRED_FROM_PHONE".equalsIgnoreCase(errorFromMessageAPILink)) {
                            failedMessageHandler.setNumber(request.getFromPhone());
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    // The failure handler is always posted before error extraction, so listeners
                    // learn of the failure even when extraction throws.
                    request.getResponseBus().post(failedMessageHandler);
                    try {
                        GetSettingsError error = ErrorHandler.extractInternalError(GetSettingsError.class, retrofitError);
                        if (!errorManager.handleError(error, request)) {

                            request.getResponseBus().post(error);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    /* track the failed message */
                    AnalyticsEvent analyticsEvent = new AnalyticsEvent("failed_msg", new ArrayList<>(Arrays.asList("message", "batch")))
                            .setName(errorFromMessageAPILink == null ? "" : errorFromMessageAPILink)
                            .putParam("error", errorFromMessageAPILink == null ? "" : errorFromMessageAPILink);


                    TextMeUp.getUiBus().post(analyticsEvent);
                }
            });
        }
        else {
            // post the failure
            FailedMessageHandler failHandler = new FailedMessageHandler(request);
            // When offline, only the failure handler is posted; no request is made and no
            // analytics are sent.
            request.getResponseBus().post(failHandler);
        }
    }
    /**
     * Screens outgoing recipients and then resolves a conversation for them through
     * fetchConversation. Emergency recipients, star codes and invalid numbers are handled before
     * any network call, and non-silent requests with several valid numbers are split into one
     * lookup per recipient.
     */
    public static void sendMessagesToRecipients(OutgoingMessage request) {

        final Context context = request.getContext();

        ArrayList<String> recipients = request.getRecipients();
        // Emergency number handling
        if (Contact.contains911(recipients)) {
            if (request.getKind() == OutgoingMessage.MessageKind.CALL) {

                // Calls to 911 need a Canadian number and SMS country
                PhoneNumber phoneNumber = request.getPhoneNumber();

                // A call to the emergency number is refused with a toast when the selected number
                // is not Canadian or the user's SMS country is not Canadian; with no selected
                // number, only the SMS country is checked.
                if ((phoneNumber != null && !"CA".equalsIgnoreCase(phoneNumber.getIsoCountry())) || !"CA".equalsIgnoreCase(User.getShared().getSmsCountry())) {

                    Toast.makeText(context, context.getString(R.string.emergency_service_dialog_title), Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (request.getKind() == OutgoingMessage.MessageKind.TEXT) {
                // An emergency text never reaches the network: it opens the conversation screen
                // for that number with the draft body and returns.
                if (ColdStartChecker.INSTANCE.shouldShowColdStart()) {
                    NewMainActivity2.Companion.openConversation(context, "911", request.getBody());
                } else {
                    NewMainActivity.openConversation(context, "911", request.getBody());
                }
                return;
            }
        }
        // These capability checks only show a toast; processing continues and the lookup is still
        // made.
        if (request.getPhoneNumber() != null) {
            if (request.getKind() == OutgoingMessage.MessageKind.TEXT && ! request.getPhoneNumber().isSmsCapable()) {
                Toast.makeText(request.getContext(), request.getContext().getString(R.string.this_number_doesnt_support_texting), Toast.LENGTH_LONG).show();
            } else if (request.getKind() == OutgoingMessage.MessageKind.CALL && !request.getPhoneNumber().isVoiceCapable()) {
                Toast.makeText(request.getContext(), request.getContext().getString(R.string.this_number_doesnt_support_calling), Toast.LENGTH_LONG).show();
            }
        }
        ArrayList<String> validRecipients = new ArrayList<>();
        if (request.getRecipients().size() >= 1) {

            String raw = request.getRecipients().get(0);

            // Only the first recipient is checked for a star prefix; it opens the call screen and
            // finishes the context, which must be an Activity for the cast to work.
            if (raw.startsWith("*")) {
                // Star codes go straight to the call screen
                Intent intent = new Intent(context, NewInCallActivity.class);
                intent.putExtra("EXTRA_FROM_USER_ACTION", true);
                intent.putExtra("EXTRA_OUTBOUND_CALL", true);
                intent.putExtra("EXTRA_DESTINATION", raw);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                ((Activity) context).finish();
                return;
            }
            // Numbers without a plus sign are parsed against the device locale's country, and
            // numbers with one are parsed with no default region.
            String countryIso = Locale.getDefault().getCountry();
            PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
            for (int index = 0; index < recipients.size(); index++) {
                String rawRecipient = request.getRecipients().get(index);

                try {

                    Phonenumber.PhoneNumber phoneNumber = null;
                    if (rawRecipient.startsWith("+")) {
                        phoneNumber = phoneNumberUtil.parse(rawRecipient, "");
                    } else {
                        phoneNumber = phoneNumberUtil.parse(rawRecipient, countryIso);
                    }

                    if (phoneNumber != null) {
                        if (phoneNumberUtil.isValidNumber(phoneNumber)) {
                            validRecipients.add(rawRecipient);
                        } else {
                            // Invalid all-digit recipients are rewritten in place in the request's
                            // list; for example "12" becomes "#12", and that list is what a later
                            // lookup sends when no recipient was valid.
                            if (rawRecipient.matches("[0-9]+")) {
                                // Numeric non-phone recipients get a '#' prefix
                                request.getRecipients().set(index, "#" + rawRecipient);
                            }
                        }
                    }
                } catch (NumberParseException e) {
                    // Unparseable recipients are only logged; they are left out of the valid list
                    // without changing the request.
                    AppLogger.Companion.log("Couldn't parse number to send message: " + e);
                }
            }
        }
        // With no valid recipient, the whole recipient list is sent, including any rewritten
        // entries.
        if (validRecipients.size() == 0) {
            fetchConversation(request, context);
        }   else {
            if (request.isSilent()) {
                // A silent request keeps a single lookup but drops every recipient that did not
                // validate.
                request.setRecipients(validRecipients);
                fetchConversation(request, context);
            } else {
                // Each valid recipient gets its own copy of the request; with three valid numbers
                // the counts are 3, 0, 0, so only the first lookup carries the total as its
                // pending status.
                for (int i = 0; i < validRecipients.size(); i++) {
                    OutgoingMessage duplicate = new OutgoingMessage(request);

                    ArrayList<String> list = new ArrayList<>();
                    list.add(validRecipients.get(i));
                    duplicate.setRecipients(list);

                    if (i == 0) {
                        duplicate.setCount(validRecipients.size());
                    } else {
                        duplicate.setCount(0);
                    }
                    fetchConversation(duplicate, context);
                }
            }
        }
    }
	
/*
	 * FETCH
	 */
	private static void fetchConversation(final OutgoingMessage request,  final Context context) {

        // Resolves the conversation for the request's recipients and the optional sending number,
        // then posts the decorated response on the request's bus.
        if (NetworkUtils.isConnected(context)) {

            String authHeader = getAuthHeader(context);

            if (authHeader == null) {
                Log.e(TAG, "Authorization header null - can't perfom request");
                throw new RuntimeException("Authorization header null - can't perfom request");
            }
            getEventApi(context).getConversation(authHeader, request.getRecipients(),
                    request.getPhoneNumber() != null ? request.getPhoneNumber().getNumber() : null, new Callback<GetConversationResponse>() {

                @Override
                public void success(GetConversationResponse getConversationResponse, Response response) {
                    handleSuccess(getConversationResponse, response);
                }

                public void handleSuccess(GetConversationResponse getConversationResponse, Response response) {

                    // The server response is enriched with the request's kind, phone number,
                    // auto-call flag, pending body and attachment, target tag and client id so
                    // that the bus listener can act without the request.
                    getConversationResponse.setAction(request.getKind());
                    getConversationResponse.setPhoneNumber(request.getPhoneNumber());
                    getConversationResponse.setAutoCall(request.isDisplayed());
                    getConversationResponse.setPendingMessage(request.getBody());
                    getConversationResponse.setPendingAttachment(request.getAttachment());
                    getConversationResponse.setContext(context);
                    getConversationResponse.setTarget(request.getTag());
                    getConversationResponse.setUuid(request.getClientId());
                    // A count of zero or below becomes a pending status of 0.
                    if (request.getCount() > 0) {
                        getConversationResponse.setPendingStatus(request.getCount());
                    }
                    else {
                        getConversationResponse.setPendingStatus(0);
                    }
                    request.getResponseBus().post(getConversationResponse);
                    Log.d(TAG, "Success");
                }

                @Override
                public void failure( RetrofitError retrofitError) {
                    java.lang.String url;
                    String responseBody;
                    Log.e(TAG, "THE ERROR IS " , retrofitError);


                    try{
                        // An error body that parses as a conversation response is still delivered
                        // to the bus, with its context set, as if it were a result.
                        if (retrofitError.getBody() instanceof GetConversationResponse) {
                            GetConversationResponse response = (GetConversationResponse) retrofitError.getBody();
                            response.setContext(context);
                            request.getResponseBus().post(response);
                        }
                        else {
                            CoreApiErrorManager errorManager = new CoreApiErrorManager();
                            try {
                                GetSettingsError error = ErrorHandler.extractInternalError(GetSettingsError.class, retrofitError);
                                if (!errorManager.handleError(error, request)) {
                                    request.getResponseBus().post(error);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }catch (Exception e){
                        // Reached when the error handling above throws; this logs the request, URL
                        // and body, and can itself throw when the error has no HTTP response.
                        AppLogger.Companion.log("ConversationRequestError for request: " + request);
                        url = retrofitError.getResponse().getUrl();
                        AppLogger.Companion.log(url);
                        responseBody = String.valueOf(retrofitError.getResponse().getBody());
                        AppLogger.Companion.log(responseBody);
                        AppLogger.Companion.logException(e);
                    }
                }
            });

			} else {

            // Unlike the other methods, this path shows a toast instead of the network snackbar.
            Toast.makeText(request.getContext(), request.getContext().getString(R.string.error_no_network), Toast.LENGTH_LONG).show();

        }
	}

	/**
	 * Fetch Conversations for a batch of numbers
	 *
	 * @param request
	 *            target
	 */
	public static void fetchConversations(final ConversationLookupRequest request) {

		// Looks up conversations for a batch of numbers in one call, passing false for the extra
		// flag of the batch endpoint.
		final Context context = request.getContext();

        if (NetworkUtils.isConnected(context)) {

            String authHeader = getAuthHeader(context);

            if (authHeader == null) {
                Log.e(TAG, "Authorization header null - can't perfom request");
                throw new RuntimeException("Authorization header null - can't perfom request");
            }
            getEventApi(context).getConversations(authHeader, request.getRecipients(),
                    request.getPhoneNumber() != null ? request.getPhoneNumber().getNumber() : null, false, new Callback<List<GetConversationResponse>>() {

                        @Override
                        public void success(List<GetConversationResponse> conversationResponses, Response response) {
                            handleSuccess(conversationResponses, response);
                        }

                        public void handleSuccess(List<GetConversationResponse> conversationResponses, Response response) {
                            // The result list is handed to the callback unchanged; without a
                            // callback, a success is dropped.
                            if (request.getCallback() != null) {
                                request.getCallback().onSuccess(conversationResponses);
                            }
                        }

                        @Override
                        public void failure( RetrofitError retrofitError) {
                            try {
                                // An error body that parses as a conversation response is ignored,
                                // and no callback is invoked for it.
                                if (!(retrofitError.getBody() instanceof GetConversationResponse)) {
                                    CoreApiErrorManager errorManager = new CoreApiErrorManager();
                                    try {
                                        GetSettingsError error = ErrorHandler.extractInternalError(GetSettingsError.class, retrofitError);
                                        if (!errorManager.handleError(error, request)) {
                                            if (request.getCallback() != null) {
                                                request.getCallback().onFailure(error);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }catch (Exception e){
                                retrofitError.printStackTrace();
                                AppLogger.Companion.logException(e);
                            }
                        }
                    });
		}
        else {
            NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
        }
	}

	/*
	 * UPDATE
	 */
    public static void updateMessages(final MessageStatusRequest request) {

        // Updates message state on the server and posts the server's reply, decorated with the
        // request's values, on the request's bus.
        final Context context = request.getContext();

        if (NetworkUtils.isConnected(context)) {

            String authHeader = getAuthHeader(context);

            if (authHeader == null) {
                Log.e(TAG, "Authorization header null - can't perfom request");
                throw new RuntimeException("Authorization header null - can't perfom request");
            }

            getEventApi(context).updateMessages(authHeader, request.toBody(), new Callback<MessageSendRequest>() {

                @Override
                public void success(MessageSendRequest updateRequest, Response response) {
                    handleSuccess(updateRequest, response);
                }

                public void handleSuccess(MessageSendRequest updateRequest, Response response) {

                    // The progress dialog is dismissed on success only for pending-sync requests,
                    // but it is dismissed on every failure and when offline.
                    if (request.isPendingSync()) {
                        TextMeUp.getUiBus().post(new ProgressDialogConfiguration(TAG).dismiss());
                    }
                    Log.d(TAG, "Success");
                    // The conversation is copied unless the sequence equals 3; the sequence is
                    // also stored as the retry count.
                    if (request.getSequence() != 3) {
                        updateRequest.setConversation(request.getConversation());
                    }
                    updateRequest.setStatus(request.getStatus());
                    updateRequest.setRetryCount(request.getSequence());
                    updateRequest.setExtras(request.getMessageIds());
                    request.getResponseBus().post(updateRequest);
                }

                @Override
                public void failure( RetrofitError retrofitError) {
                    TextMeUp.getUiBus().post(new ProgressDialogConfiguration(TAG).dismiss());
                    CoreApiErrorManager errorManager = new CoreApiErrorManager();
                    try {
                        GetSettingsError error = ErrorHandler.extractInternalError(GetSettingsError.class, retrofitError);
                        if (!errorManager.handleError(error, request)) {
                            request.getResponseBus().post(error);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            TextMeUp.getUiBus().post(new ProgressDialogConfiguration(TAG).dismiss());
            NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
        }
    }

    public static void updateConversationProperty(final ConversationPropertyRequest request) {

        final Context context = request.getContext();

        if (NetworkUtils.isConnected(context)) {
            // Successful, non-null conversation responses go to the UI bus, while failures only
            // show a toast with the response.
            Callback updateCallback = new Callback<ConversationResponse>() {

                @Override
                public void success(ConversationResponse conversationResponse, Response response) {
                    handleSuccess(conversationResponse, response);
                }

                public void handleSuccess(ConversationResponse conversationResponse, Response response) {
					Log.d(TAG, "Success");
                    if (conversationResponse != null) {
                        TextMeUp.getUiBus().post(conversationResponse);
                    }
                }

                @Override
                public void failure( RetrofitError retrofitError) {
                    Toast.makeText(context, "Fail to update conversation " + retrofitError.getResponse(), Toast.LENGTH_SHORT).show();
                }
            };

            String authHeader = getAuthHeader(context);

            if (authHeader == null) {
                Log.e(TAG, "Authorization header null - can't perfom request");
                throw new RuntimeException("Authorization header null - can't perfom request");
            }

			ConversationPropertyRequest.ConversationProperty2 property = request.getProperty();

			// String-valued properties use the string endpoint with the request title, and hidden,
			// blocked and spam use the boolean endpoint with the enabled flag; any other property
			// sends nothing and never calls the callback.
			if (property.equals(ConversationPropertyRequest.ConversationProperty2.muted_until) ||
                    property.equals(ConversationPropertyRequest.ConversationProperty2.title) ||
                    property.equals(ConversationPropertyRequest.ConversationProperty2.custom_title) ||
                    property.equals(ConversationPropertyRequest.ConversationProperty2.sound) ||
                    property.equals(ConversationPropertyRequest.ConversationProperty2.color) ||
                    property.equals(ConversationPropertyRequest.ConversationProperty2.background_color)) {
				getEventApi(context).updateConversationPropertyString(authHeader, request.getValue(), request.getTitle(), request.getPropertyName(), updateCallback);
			} else if (property.equals(ConversationPropertyRequest.ConversationProperty2.hidden) || property.equals(ConversationPropertyRequest.ConversationProperty2.blocked) ||
                    property.equals(ConversationPropertyRequest.ConversationProperty2.is_spam)) {
				getEventApi(context).updateConversationPropertyBoolean(authHeader, request.getValue(), request.isEnabled(), request.getPropertyName(),updateCallback);
			}

		} else {
            NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
        }
    }

    /**
     * A new adapter, base URL lookup and user-agent interceptor are created on every call.
     */
    private static ConversationApi getEventApi(Context context) {
        return EventServiceFactory.createEventApi(context, ApiClient.getBaseUrl(context), ApiClient.createUserAgentInterceptor(context));
    }

    private static String getAuthHeader(Context context) {
        return ApiClient.getJwtHeader(context);
    }

    /**
     * Both outcomes post a GroupEligibility on the request's bus with the originating message
     * attached. Unlike the other request methods, a null authorization header is passed on without
     * a check.
     */
    public static void checkGroupEligibility(final GroupEligibilityRequest request) {

        final Context context = request.getContext();

        if (NetworkUtils.isConnected(context)) {

            String authHeader = getAuthHeader(context);

            getEventApi(context).getGroupMessageEligibility(authHeader, request.getRecipients(), request.getFromPhone(),
                    new Callback<GroupEligibility>() {

                        @Override
                        public void success(GroupEligibility groupEligibility, Response response) {
                            handleSuccess(groupEligibility, response);
                        }

                        public void handleSuccess(GroupEligibility groupEligibility, Response response) {
                            groupEligibility.setRequest(request.getMessage());
                            request.getResponseBus().post(groupEligibility);
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {

                            // A failure body is parsed as GroupEligibility when possible;
                            // otherwise an empty instance is used so that listeners always get an
                            // object.
                            GroupEligibility eligibility = null;
                            try {
                                eligibility = (GroupEligibility) retrofitError.getBodyAs(GroupEligibility.class);
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                            if (eligibility == null) {
                                // avoid null pointer
                                eligibility = new GroupEligibility();
                            }
                            eligibility.setRequest(request.getMessage());
                            // Transport failures without an HTTP response leave the status at 0,
                            // so neither refusal flag is set.
                            if (retrofitError.getResponse() != null) {
                                // status code from the api response
                                eligibility.setStatusCode(retrofitError.getResponse().getStatus());
                            }

                            request.getResponseBus().post(eligibility);
                        }
                    });
        }
        else {
            NetworkErrorSnackbar.getInstance().showNoNetworkError(request);
        }
    }

}
