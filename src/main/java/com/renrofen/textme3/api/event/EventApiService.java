/*
 * Turns event requests into calls on IEventApi through static handlers marked @Subscribe. Each
 * handler checks connectivity, reads the authorization header and picks the endpoint variant. It
 * then hands Retrofit a callback that adds data from the request to the parsed reply before
 * posting it to the request's response bus or callback. Every handler builds a fresh IEventApi
 * through getEventApi, so no client state is shared between calls. A null authorization header
 * throws on the subscribing thread instead of being reported. With no network, most handlers show
 * a no-connection snack bar and send nothing.
 */
package com.renrofen.textme3.api.event;

import com.renrofen.textme3.data.remote.retrofit.event.EventApi;
import com.renrofen.textme3.data.remote.retrofit.event.IEventApi;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.squareup.otto.Subscribe;
import com.renrofen.android.sdk.api.core.error.GetSettingsError;
import com.renrofen.android.sdk.api.core.error.manager.CoreApiErrorManager;
import com.renrofen.android.sdk.api.util.AbstractApiError;
import com.renrofen.android.sdk.api.util.AbstractApiErrorManager;
import com.renrofen.android.sdk.api.util.ApiUtil;
import com.renrofen.android.sdk.navigation.request.ProgressDialogConfiguration;
import com.renrofen.android.sdk.util.network.Network;
import com.renrofen.textme3.data.local.manager.network.NetworkManager;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.remote.retrofit.event.request.GetConversationsRequest;
import com.renrofen.textme3.data.remote.retrofit.event.request.SendMessageRequest;
import com.renrofen.textme3.data.remote.retrofit.event.request.StartConversationRequest;
import com.renrofen.textme3.data.remote.retrofit.event.request.SyncMessageRequest;
import com.renrofen.textme3.data.remote.retrofit.event.request.UpdateConversationRequest;
import com.renrofen.textme3.data.remote.retrofit.event.request.UpdateMessagesRequest;
import com.renrofen.textme3.data.remote.retrofit.sync.ConversationResponse;
import com.renrofen.textme3.data.remote.retrofit.event.response.GetConversationResponse;
import com.renrofen.textme3.data.remote.retrofit.event.response.PatchEventResponse;
import com.renrofen.textme3.data.remote.retrofit.event.response.PostEventResponse;
import com.renrofen.textme3.data.remote.retrofit.event.response.SendMessageResponseError;
import com.renrofen.textme3.data.remote.retrofit.event.response.SyncEventResponse;
import com.renrofen.textme3.data.local.entity.Contact;
import com.renrofen.textme3.fragment.ComposeFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 *
 * Event api service
 * Single class that handles all event related requests
 *
 */
public class EventApiService {

    /**
     * Also used as the ProgressDialogConfiguration tag in updateMessages, so the dismiss events
     * there carry this simple class name.
     */
    private static final String TAG = EventApiService.class.getSimpleName();

    /**
     * Fetches a page of events in one of three modes. Pull-to-reload calls /refresh/, a
     * conversation id narrows the sync to /{conversation_id}/, and otherwise the general feed at /
     * is read. The last and next UUIDs and the max count are passed unchanged in every mode.
     */
    @Subscribe
    public static void syncMessages(final SyncMessageRequest request) {
        final Context context = request.getContext();
        if (Network.isConnected(context)) {
            // Built before the mode is chosen, so all three endpoint calls share this one
            // callback.
            Callback<SyncEventResponse> callback = new Callback<SyncEventResponse>() {
                @Override
                public void success(SyncEventResponse syncEventResponse, Response response) {
                    Log.d(TAG, "Success");
                    // Copies the request's lazy-loading flag onto the parsed reply, so bus
                    // subscribers that never see the request can still read it.
                    syncEventResponse.setLazyLoading(request.isLazyLoading());
                    // The bus and the callback are both optional, and each is notified when
                    // present. A request that has both is told twice, once on each path.
                    if (request.getResponseBus() != null) {
                        request.getResponseBus().post(syncEventResponse);
                    }
                    if (request.getCallback() != null) {
                        request.getCallback().onSuccess(syncEventResponse);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // A failure posts a new response with success false to the bus, so bus
                    // listeners always get a SyncEventResponse. The callback instead gets the
                    // error extracted as AbstractApiError.
                    SyncEventResponse response = new SyncEventResponse();
                    response.setSuccess(false);
                    if (request.getResponseBus() != null) {
                        request.getResponseBus().post(response);
                    }
                    if (request.getCallback() != null) {
                        request.getCallback().onFailure(AbstractApiErrorManager.extractInternalError(AbstractApiError.class, retrofitError));
                    }
                }
            };

            // Read after the callback is built but before any network call. A null header throws a
            // RuntimeException on the caller's thread, so neither the bus nor the callback hears
            // of that failure.
            String authorisationHeader = getAuthorisationHeader(context);
            if (authorisationHeader == null) {
                Log.e(TAG, "Authorization header null - can't perfom request");
                throw new RuntimeException("Authorization header null - can't perfom request");
            }

            // This is a pull to reload
            if (request.isPullToReload()) {
                // Pull-to-reload takes precedence and ignores any conversation id set on the
                // request.
                getEventApi(context).pullToReload(authorisationHeader, request.getLastMessageUUID(), request.getNextMessageUUID(), request.getMaxNumberOfMessages(), callback);

            } else {
                // A non-null conversation id picks the overload with the path segment; a null id
                // reads the general feed.
                if (request.getConversationId() != null) {
                    getEventApi(context).syncMessages(authorisationHeader, request.getLastMessageUUID(), request.getNextMessageUUID(), request.getMaxNumberOfMessages(), request.getConversationId(), callback);
                } else {
                    getEventApi(context).syncMessages(authorisationHeader, request.getLastMessageUUID(), request.getNextMessageUUID(), request.getMaxNumberOfMessages(), callback);
                }
            }

        } else {
            // Offline, neither the bus nor the callback is notified; only the snack bar is shown.
            NetworkManager.get().showNoConnectionSnackBar(request);
        }
    }

    /**
     * Posts one outgoing message as JSON. Offline, it posts a SendMessageResponseError to the bus
     * instead of showing a snack bar. Every path calls request.getResponseBus() without a null
     * check, so the request must carry a bus.
     */
    @Subscribe
    public static void sendMessage(final SendMessageRequest request) {
        final Context context = request.getContext();
        if (Network.isConnected(context)) {
            String authorisationHeader = getAuthorisationHeader(context);
            if (authorisationHeader == null) {
                Log.e(TAG, "Authorization header null - can't perfom request");
                throw new RuntimeException("Authorization header null - can't perfom request");
            }
            getEventApi(context).sendMessage(authorisationHeader, request.getJsonRequest(), new Callback<PostEventResponse>() {
                @Override
                public void success(PostEventResponse sendMessageResponse, Response response) {
                    Log.d(TAG, "Success");
                    // Posts the parsed PostEventResponse as it is, with no request data copied
                    // onto it.
                    request.getResponseBus().post(sendMessageResponse);
                }

                @Override
                public void failure(RetrofitError retrofitError) {

                    CoreApiErrorManager errorManager = new CoreApiErrorManager();

                    // This event is posted on every failure, before the error manager runs. Bus
                    // listeners therefore always see SendMessageResponseError, even when the
                    // manager later handles the error itself.
                    SendMessageResponseError errorEvent = new SendMessageResponseError(request);
                    try{
                        // The error body is cast to PostEventResponse. If the body is null or of
                        // another type, the exception is caught and the event goes out without an
                        // expired phone.
                        String error = ((PostEventResponse) retrofitError.getBody()).getError();
                        // The "EXPIRED_FROM_PHONE" code, matched ignoring case, marks the
                        // request's from phone as expired on the event, e.g. "expired_from_phone"
                        // also matches.
                        if("EXPIRED_FROM_PHONE".equalsIgnoreCase(error)){
                            errorEvent.setExpiredPhone(request.getFromPhone());
                        }
                    } catch(Exception errorException){
                        errorException.printStackTrace();
                    }

                    request.getResponseBus().post(errorEvent);

                    // A second, separate attempt: the error is parsed as GetSettingsError and
                    // handed to CoreApiErrorManager. If the manager does not handle it, the raw
                    // error data is posted as well, so an unhandled failure produces two bus
                    // events.
                    try {
                        GetSettingsError errorData = (GetSettingsError) AbstractApiErrorManager.extractInternalError(GetSettingsError.class, retrofitError);
                        boolean handled = errorManager.handleError(errorData, request);
                        if(!handled) request.getResponseBus().post(errorData);
                    } catch(Exception errorException){
                        errorException.printStackTrace();
                    }
                }
            });

        } else {
            // The offline error event never has an expired phone set.
            request.getResponseBus().post(new SendMessageResponseError(request));
        }
    }

    /**
     * Looks up or creates the conversation for the recipients and the sending number, after first
     * screening for the emergency number 911.
     */
    @Subscribe
    public static void startConversation(final StartConversationRequest request) {
        final Context context = request.getContext();
        // Emergency numbers
        ArrayList<String> recipients = request.getRecipients();
        // This screening runs before the network check, so it also works offline. A CALL shows the
        // 911 alert unless the sending number's country is CA. With a CA number the call falls
        // through to the normal lookup. With a null phone number the alert shows, because no
        // country can be read. A TEXT always goes to the native SMS app with the pending message.
        // Any other action falls through.
        if (Contact.contains911(recipients)) {
            if (request.getAction() == StartConversationRequest.Action.CALL && (request.getPhoneNumber() == null || !"CA".equalsIgnoreCase(request.getPhoneNumber().getIso_country()))) {
                // Alert the user of the emergency call
                ComposeFragment.show911Alert(context);
                return;
            } else if (request.getAction() == StartConversationRequest.Action.TEXT) {
                // Defer to the native SMS app
                ComposeFragment.redirectToNativeSmsApp(context, "911", request.getMessage());
                return;
            }
        }

        if (Network.isConnected(context)) {

            String authorisationHeader = getAuthorisationHeader(context);
            if (authorisationHeader == null) {
                Log.e(TAG, "Authorization header null - can't perfom request");
                throw new RuntimeException("Authorization header null - can't perfom request");
            }

            // Sends only the number string of the sending phone, or null when the request has no
            // phone number.
            getEventApi(context).getConversation(authorisationHeader, request.getRecipients(), request.getPhoneNumber() != null ? request.getPhoneNumber().getNumber() : null, new Callback<GetConversationResponse>() {
                @Override
                public void success(GetConversationResponse getConversationResponse, Response response) {
                    // Copies the action, phone, auto-call flag, pending message, pending
                    // attachment, context and target from the request onto the reply. The bus
                    // subscriber can then carry on the flow without holding the request.
                    getConversationResponse.setAction(request.getAction());
                    getConversationResponse.setPhoneNumber(request.getPhoneNumber());
                    getConversationResponse.setAutoCall(request.getAutoCall());
                    getConversationResponse.setPendingMessage(request.getMessage());
                    getConversationResponse.setPendingAttachment(request.getAttachment());
                    getConversationResponse.setContext(context);
                    getConversationResponse.setTarget(request.getTarget());
                    request.getResponseBus().post(getConversationResponse);
                    Log.d(TAG, "Success");
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // An error body that Gson parsed as GetConversationResponse is posted like a
                    // success. Only the context is set on it; the action, phone and pending data
                    // are not copied.
                    if (retrofitError.getBody() instanceof GetConversationResponse) {
                        GetConversationResponse getConversationResponse = (GetConversationResponse) retrofitError.getBody();
                        getConversationResponse.setContext(context);
                        request.getResponseBus().post(getConversationResponse);
                    } else {

                        // Every other failure goes through the error manager, and only errors it
                        // does not handle reach the bus.
                        CoreApiErrorManager errorManager = new CoreApiErrorManager();

                        try {
                            GetSettingsError errorData = (GetSettingsError) AbstractApiErrorManager.extractInternalError(GetSettingsError.class, retrofitError);
                            boolean isHandled = errorManager.handleError(errorData, request);
                            if(!isHandled) request.getResponseBus().post(errorData);
                        } catch (Exception exception){
                            exception.printStackTrace();
                        }
                    }
                }
            });
        } else {
            NetworkManager.get().showNoConnectionSnackBar(request);
        }
    }

    /**
     * Fetches all conversations that match the recipients, with group always false. It reports
     * only through the request's callback: nothing is posted to the bus, and with no callback both
     * the result and unhandled errors are dropped.
     */
    @Subscribe
    public static void getConversationsInfo(final GetConversationsRequest request) {
        final Context context = request.getContext();

        if (Network.isConnected(context)) {

            String authorisationHeader = getAuthorisationHeader(context);
            if (authorisationHeader == null) {
                Log.e(TAG, "Authorization header null - can't perfom request");
                throw new RuntimeException("Authorization header null - can't perfom request");
            }

            getEventApi(context).getConversations(authorisationHeader, request.getRecipients(), request.getPhoneNumber() != null ? request.getPhoneNumber().getNumber() : null, false, new Callback<List<GetConversationResponse>>() {
                @Override
                public void success(List<GetConversationResponse> getConversationResponses, Response response) {
                    if (request.getCallback() != null) {
                        request.getCallback().onSuccess(getConversationResponses);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // The outer try sends any unexpected exception to Crashlytics, so it does not
                    // escape the Retrofit callback.
                    try {
                        // Error bodies that parsed as GetConversationResponse are ignored here,
                        // unlike in startConversation, which posts them.
                        if (!(retrofitError.getBody() instanceof GetConversationResponse)) {
                            CoreApiErrorManager errorManager = new CoreApiErrorManager();

                            try {
                                GetSettingsError errorData = (GetSettingsError) AbstractApiErrorManager.extractInternalError(GetSettingsError.class, retrofitError);
                                boolean isHandled = errorManager.handleError(errorData, request);
                                // return the error to the UI so it can show a nice toast based on the current activity
                                if(!isHandled && request.getCallback() != null) request.getCallback().onFailure(errorData);
                            } catch (Exception exception){
                                exception.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        retrofitError.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            });
        } else {
            NetworkManager.get().showNoConnectionSnackBar(request);
        }
    }

    /**
     * Sends a PATCH of message updates from the request's JSON body. On success, on failure and
     * when offline, it first posts a dismiss for the progress dialog tagged TAG to the activity
     * bus. A dialog shown under that tag is therefore closed on every path.
     */
    @Subscribe
    public static void updateMessages(final UpdateMessagesRequest request) {
        final Context context = request.getContext();
        if (Network.isConnected(context)) {
            String authorisationHeader = getAuthorisationHeader(context);
            if (authorisationHeader == null) {
                Log.e(TAG, "Authorization header null - can't perfom request");
                throw new RuntimeException("Authorization header null - can't perfom request");
            }
            getEventApi(context).updateMessages(authorisationHeader, request.getJSONBody(), new Callback<PatchEventResponse>() {
                @Override
                public void success(PatchEventResponse patchEventResponse, Response response) {
                    TextMeUp.getActivityBus().post(new ProgressDialogConfiguration(TAG).disMiss());
                    Log.d(TAG, "Success");
                    // Attaches the conversation, status and message list from the request, so
                    // subscribers can apply the change to the records the request named.
                    patchEventResponse.setConversation(request.getConversation());
                    patchEventResponse.setStatus(request.getStatus());
                    patchEventResponse.setMessages(request.getMessages());
                    request.getResponseBus().post(patchEventResponse);
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    TextMeUp.getActivityBus().post(new ProgressDialogConfiguration(TAG).disMiss());
                    CoreApiErrorManager errorManager = new CoreApiErrorManager();

                    try {
                        GetSettingsError errorData = (GetSettingsError) AbstractApiErrorManager.extractInternalError(GetSettingsError.class, retrofitError);
                        boolean isHandled = errorManager.handleError(errorData, request);
                        // Only errors the manager does not handle are posted; a handled error
                        // leaves the bus silent.
                        if(!isHandled) request.getResponseBus().post(errorData);
                    } catch (Exception exception){
                        exception.printStackTrace();
                    }

                }
            });
        } else {
            // Dismissed before the snack bar, as on the network paths, so the dialog never stays
            // open offline.
            TextMeUp.getActivityBus().post(new ProgressDialogConfiguration(TAG).disMiss());
            NetworkManager.get().showNoConnectionSnackBar(request);

        }
    }

    /**
     * Changes one property of a conversation and picks the string or the boolean PATCH by key.
     */
    @Subscribe
    public static void updateConversation(final UpdateConversationRequest request) {
        final Context context = request.getContext();
        if (Network.isConnected(context)) {
            Callback<ConversationResponse> callback = new Callback<ConversationResponse>() {
                @Override
                public void success(ConversationResponse patchConversationResponse, Response response) {
                    Log.d(TAG, "Success");
                    // A null reply body is ignored, so subscribers get nothing for an empty reply.
                    if (patchConversationResponse != null) {
                        request.getResponseBus().post(patchConversationResponse);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // A failure shows a toast with the raw response, then goes through the error
                    // manager, and only errors it does not handle reach the bus.
                    Toast.makeText(context, "Fail to update conversation " + retrofitError.getResponse(), Toast.LENGTH_SHORT).show();
                    CoreApiErrorManager errorManager = new CoreApiErrorManager();

                    try {
                        GetSettingsError errorData = (GetSettingsError) AbstractApiErrorManager.extractInternalError(GetSettingsError.class, retrofitError);
                        boolean isHandled = errorManager.handleError(errorData, request);
                        if(!isHandled) request.getResponseBus().post(errorData);
                    } catch (Exception exception){
                        exception.printStackTrace();
                    }
                }
            };
            String authorisationHeader = getAuthorisationHeader(context);
            if (authorisationHeader == null) {
                Log.e(TAG, "Authorization header null - can't perfom request");
                throw new RuntimeException("Authorization header null - can't perfom request");
            }

            // A null key throws a NullPointerException at the first equals call below.
            UpdateConversationRequest.Key key = request.getKey();
            // muted_until, title and sound send getStringValue(), while hidden and blocked send
            // the Boolean from getValue(). Any other key makes no call at all, so the callback
            // never fires. For example, key hidden with value true sends a form body with
            // value=true and key set to getKeyString().
            if (key.equals(UpdateConversationRequest.Key.muted_until) || key.equals(UpdateConversationRequest.Key.title) || key.equals(UpdateConversationRequest.Key.sound)) {
                getEventApi(context).updateConversationPropertyString(authorisationHeader, request.getConversationId(), request.getStringValue(), request.getKeyString(), callback);
            } else if (key.equals(UpdateConversationRequest.Key.hidden) || key.equals(UpdateConversationRequest.Key.blocked)) {
                getEventApi(context).updateConversationPropertyBoolean(authorisationHeader, request.getConversationId(), request.getValue(), request.getKeyString(), callback);
            }

        } else {
            NetworkManager.get().showNoConnectionSnackBar(request);
        }
    }

    /**
     * Helper methods
     */

    static private IEventApi getEventApi(Context context) {
        // Builds a new client on each call, from the stored endpoint and the logged-in request
        // interceptor.
        return EventApi.getInterface(context, ApiUtil.getEndPoint(context), ApiUtil.getLoggedInRequestInterceptor(context));
    }

    /**
     * Wraps ApiUtil. Every handler treats a null result as fatal and throws.
     */
    static private String getAuthorisationHeader(Context context) {
        return ApiUtil.getAuthorisationHeader(context);
    }

}
