/*
 * Builds analytics and error reports for the mediation layer as JSON objects and POSTs them
 * through OkHttp. recordAnalyticsEvent, recordAnalyticsRewardEvent, recordError and
 * reportPendingValidationErrorsForAppConfig each build a parameter object, may merge adapter
 * details through addAdapterInfoToParameters, and pass it to writeEvent. writeEvent adds device,
 * app, configuration and user fields, then postToUrl sends the result asynchronously. The enable
 * flags, endpoints, API keys and configuration all come from the shared helper, and each instance
 * method other than the constructor asserts that it is running on the main looper. Most fields are
 * added only when their key is absent, so a value placed earlier is kept and later defaults do not
 * replace it.
 */
package com.draratix.mediate;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.draratix.mediate.model.AnalyticsEvent;
import com.draratix.mediate.model.Configuration;
import com.draratix.mediate.model.VirtualCurrency;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.DraraTixFilesBridge;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

import okhttp3.hyprmx.Call;
import okhttp3.hyprmx.Callback;
import okhttp3.hyprmx.MediaType;
import okhttp3.hyprmx.OkHttpClient;
import okhttp3.hyprmx.Request;
import okhttp3.hyprmx.RequestBody;
import okhttp3.hyprmx.Response;
import okhttp3.hyprmx.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is responsible for reporting analytics and error-related information.
 */
public class HyprMediateAnalyticsManager {

    /**
     * A helper object, used to manage control signals used to dictate how this library handles different scenarios.
     */
    protected HyprMediateHelper helper;
    /**
     * Stores the helper that every later call reads for flags, endpoints, keys, configuration and
     * device data; no null check is made here.
     */
    public HyprMediateAnalyticsManager(HyprMediateHelper helper) {
        this.helper = helper;
    }

    /**
     * Renders the full printStackTrace output into a string and flattens it to one line by turning
     * each newline and tab into a space, so it fits in a single log line or JSON value; e.g.
     * "Ex\n\tat A.b" becomes "Ex  at A.b" with two spaces.
     */
    private static String getStackTrace(Exception exception) {
        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = DraraTixFilesBridge.printWriterCtor(result);
        exception.printStackTrace(printWriter);
        return result.toString().replaceAll("\n"," ").replaceAll("\t"," ");
    }

    // Measured wrappers around the OkHttp calls; each returns null (or does nothing) when the okhttp3 SDK is disabled.

    public static void enqueueCall(Call call, Callback callback) {
        // When the okhttp3 gate is closed the call is never enqueued, so the supplied callback
        // never fires and no success or failure is reported.
        Logger.d("OkHttp|SafeDK: Call> Lokhttp3/draratix/Call;->enqueue(Lokhttp3/draratix/Callback;)V");
        if (!DexBridge.isSDKEnabled("okhttp3")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        // The measurement brackets only the enqueue itself and not the network exchange, because
        // OkHttp's enqueue hands the call to its dispatcher and returns at once.
        instance.startMeasure("okhttp3", "Lokhttp3/draratix/Call;->enqueue(Lokhttp3/draratix/Callback;)V");
        call.enqueue(callback);
        instance.stopMeasure("Lokhttp3/draratix/Call;->enqueue(Lokhttp3/draratix/Callback;)V");
    }

    public static MediaType parseMediaType(String mediaType) {
        Logger.d("OkHttp|SafeDK: Call> Lokhttp3/draratix/MediaType;->parse(Ljava/lang/String;)Lokhttp3/draratix/MediaType;");
        if (!DexBridge.isSDKEnabled("okhttp3")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("okhttp3",
                "Lokhttp3/draratix/MediaType;->parse(Ljava/lang/String;)Lokhttp3/draratix/MediaType;");
        // OkHttp's parse returns null for a malformed string, so a null result from this wrapper
        // can mean either a closed gate or an unparseable type.
        MediaType type = MediaType.parse(mediaType);
        instance.stopMeasure("Lokhttp3/draratix/MediaType;->parse(Ljava/lang/String;)Lokhttp3/draratix/MediaType;");
        return type;
    }

    public static Call newCall(OkHttpClient client, Request request) {
        Logger.d("OkHttp|SafeDK: Call> Lokhttp3/draratix/OkHttpClient;->newCall(Lokhttp3/draratix/Request;)Lokhttp3/draratix/Call;");
        if (!DexBridge.isSDKEnabled("okhttp3")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("okhttp3",
                "Lokhttp3/draratix/OkHttpClient;->newCall(Lokhttp3/draratix/Request;)Lokhttp3/draratix/Call;");
        // The returned Call has not started yet; it runs only once enqueued or executed, and
        // OkHttp allows each Call to run a single time.
        Call call = client.newCall(request);
        instance.stopMeasure("Lokhttp3/draratix/OkHttpClient;->newCall(Lokhttp3/draratix/Request;)Lokhttp3/draratix/Call;");
        return call;
    }

    public static Request buildRequest(Request.Builder builder) {
        Logger.d("OkHttp|SafeDK: Call> Lokhttp3/draratix/Request$Builder;->build()Lokhttp3/draratix/Request;");
        if (!DexBridge.isSDKEnabled("okhttp3")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("okhttp3", "Lokhttp3/draratix/Request$Builder;->build()Lokhttp3/draratix/Request;");
        // OkHttp's build throws IllegalStateException when no URL was set, so setRequestUrl must
        // be applied to the builder before this.
        Request request = builder.build();
        instance.stopMeasure("Lokhttp3/draratix/Request$Builder;->build()Lokhttp3/draratix/Request;");
        return request;
    }

    public static Request.Builder setRequestHeader(Request.Builder builder, String name, String value) {
        Logger.d("OkHttp|SafeDK: Call> Lokhttp3/draratix/Request$Builder;->header(Ljava/lang/String;Ljava/lang/String;)Lokhttp3/draratix/Request$Builder;");
        if (!DexBridge.isSDKEnabled("okhttp3")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("okhttp3",
                "Lokhttp3/draratix/Request$Builder;->header(Ljava/lang/String;Ljava/lang/String;)Lokhttp3/draratix/Request$Builder;");
        // header replaces any earlier value under the same name instead of adding a second one, so
        // repeated calls leave only the last value.
        Request.Builder result = builder.header(name, value);
        instance.stopMeasure("Lokhttp3/draratix/Request$Builder;->header(Ljava/lang/String;Ljava/lang/String;)Lokhttp3/draratix/Request$Builder;");
        return result;
    }

    public static Request.Builder newRequestBuilder() {
        Logger.d("OkHttp|SafeDK: Call> Lokhttp3/draratix/Request$Builder;-><init>()V");
        if (!DexBridge.isSDKEnabled("okhttp3")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("okhttp3", "Lokhttp3/draratix/Request$Builder;-><init>()V");
        // A fresh OkHttp builder defaults to GET until setRequestPost changes the method.
        Request.Builder builder = new Request.Builder();
        instance.stopMeasure("Lokhttp3/draratix/Request$Builder;-><init>()V");
        return builder;
    }

    public static Request.Builder setRequestPost(Request.Builder builder, RequestBody body) {
        Logger.d("OkHttp|SafeDK: Call> Lokhttp3/draratix/Request$Builder;->post(Lokhttp3/draratix/RequestBody;)Lokhttp3/draratix/Request$Builder;");
        if (!DexBridge.isSDKEnabled("okhttp3")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("okhttp3",
                "Lokhttp3/draratix/Request$Builder;->post(Lokhttp3/draratix/RequestBody;)Lokhttp3/draratix/Request$Builder;");
        // post sets both the method and the body; the body is the one produced by
        // createRequestBody.
        Request.Builder result = builder.post(body);
        instance.stopMeasure("Lokhttp3/draratix/Request$Builder;->post(Lokhttp3/draratix/RequestBody;)Lokhttp3/draratix/Request$Builder;");
        return result;
    }

    public static Request.Builder setRequestUrl(Request.Builder builder, String url) {
        Logger.d("OkHttp|SafeDK: Call> Lokhttp3/draratix/Request$Builder;->url(Ljava/lang/String;)Lokhttp3/draratix/Request$Builder;");
        if (!DexBridge.isSDKEnabled("okhttp3")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("okhttp3",
                "Lokhttp3/draratix/Request$Builder;->url(Ljava/lang/String;)Lokhttp3/draratix/Request$Builder;");
        // OkHttp's url(String) throws IllegalArgumentException when the string is not a valid HTTP
        // or HTTPS URL.
        Request.Builder result = builder.url(url);
        instance.stopMeasure("Lokhttp3/draratix/Request$Builder;->url(Ljava/lang/String;)Lokhttp3/draratix/Request$Builder;");
        return result;
    }

    public static RequestBody createRequestBody(MediaType mediaType, String content) {
        Logger.d("OkHttp|SafeDK: Call> Lokhttp3/draratix/RequestBody;->create(Lokhttp3/draratix/MediaType;Ljava/lang/String;)Lokhttp3/draratix/RequestBody;");
        if (!DexBridge.isSDKEnabled("okhttp3")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("okhttp3",
                "Lokhttp3/draratix/RequestBody;->create(Lokhttp3/draratix/MediaType;Ljava/lang/String;)Lokhttp3/draratix/RequestBody;");
        // When the media type names no charset, OkHttp encodes the string as UTF-8 and adds
        // charset=utf-8 to the content type.
        RequestBody body = RequestBody.create(mediaType, content);
        instance.stopMeasure("Lokhttp3/draratix/RequestBody;->create(Lokhttp3/draratix/MediaType;Ljava/lang/String;)Lokhttp3/draratix/RequestBody;");
        return body;
    }

    /**
     * Includes HYPRMediate information about yielding ad provider injected with HYPR's SDK in a JSONObject for analytics.
     * @param params A JSONObject (dictionary equivalent) used for analytics tracking of various relevant parameters.
     * @param adapter An ad provider adapter.
     * @return A JSONObject (dictionary equivalent) containing analytics information, including the adapter info.
     */
    protected JSONObject addAdapterInfoToParameters(@Nullable JSONObject params, @NonNull HyprMediateAdapter adapter) throws JSONException {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();
        // note- these dictionaries should be made at call time so they're fresh
        JSONObject parameters = params != null ? params : new JSONObject();
        // The adapter name is both the reported provider name and the key into the helper's
        // adapterInfos map; because existing keys are kept, a caller's ad_provider_name wins over
        // this one. A null params gets a new object, and otherwise the caller's own object is
        // filled and returned.
        String adName = helper.adapterName(adapter);
        updateDictionaryIfKeyDoesNotExist(parameters, "ad_provider_name", adName);

        HyprMediateAdapterInfo adapterInfo = helper.adapterInfos().get(adName);
        // The id and eCPM are added only when the map has an entry for this name, while the two
        // version fields below are added either way. In recordAnalyticsRewardEvent the caller's
        // eCPM is already present, so this eCPM is skipped there.
        if (adapterInfo != null) {
            updateDictionaryIfKeyDoesNotExist(parameters, "ad_provider_id", adapterInfo.adProviderId());
            updateDictionaryIfKeyDoesNotExist(parameters,"ad_provider_eCPM", adapterInfo.eCPM());
        }
        updateDictionaryIfKeyDoesNotExist(parameters,"ad_provider_adapter_version", adapter.version());
        updateDictionaryIfKeyDoesNotExist(parameters,"ad_provider_sdk_version", adapter.adProviderSdkVersion());
        return parameters;
    }

    /**
     * Builds the fixed block that writeEvent attaches under "keen":
     * {"addons":[{"name":"keen:ip_to_geo","input":{"ip":"ip_address"},"output":"ip_geo_info"}]}.
     * It reads no state and is the same for every event; its input names the ip_address field that
     * writeEvent fills.
     */
    protected JSONObject getKeenObject() throws JSONException {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();
        JSONObject result = new JSONObject();
        // Fill in the config
        {
            JSONObject props = new JSONObject();
            props.put("ip", "ip_address");
            JSONArray array = new JSONArray();
            {
                JSONObject object = new JSONObject();
                object.put("name", "keen:ip_to_geo");
                object.put("input", props);
                object.put("output", "ip_geo_info");
                array.put(object);
            }
            result.put("addons", array);
        }
        return result;
    }

    /**
     * Default method to report errors.
     * @param params A JSONObject (dictionary equivalent) used for analytics tracking of various relevant parameters.
     * @param adapter An ad provider adapter, can be null.
     * @param exception An exception related to the reported error.
     */
    public void logError(@Nullable JSONObject params, @Nullable HyprMediateAdapter adapter, @Nullable Exception exception) throws JSONException {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();
        String message;
        // Writes only to the local log and sends nothing over the network. With adapter A and
        // params {error_type:"X", error_description:"Y"} the message is "[A] X - Y"; null params
        // give "null - null", and an exception appends " - " and the flattened trace. params.get
        // throws JSONException when either key is missing.
        if (adapter == null) {
            message = "" + (params == null ? "null" : params.get("error_type")) + " - "
                    + (params == null ? "null" : params.get("error_description"))
                    + (exception == null ? "" : (" - " + getStackTrace(exception)));

        } else {
            message =
                    "[" + adapter + "] "
                            + (params == null ? "null" : params.get("error_type")) + " - "
                            + (params == null ? "null" : params.get("error_description"))
                            + (exception == null ? "" : (" - " + getStackTrace(exception)));
        }
        // Logged at error level whether or not analytics logging is enabled.
        HyprMediateLog.e(message);
    }

    /**
     * Send a POST containing the body with the given JSON object.
     * @param urlString A string from which a URL is created, serves as the destination of the analytics POST
     * @param body Analytics data to be converted to JSON and sent in a body.
     * @param apiKey Used for the auth header, typically being the error reporting or analytics API key.
     */
    protected void postToUrl(@NonNull final String urlString, @NonNull final JSONObject body, @NonNull String apiKey) {
        // Serialises the body once, and the same string feeds the request body, the Content-Length
        // header and the debug log in onResponse.
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();
        String bodyData;
        try {
            // Only an AssertionError from toString is caught. In that case a fixed error JSON is
            // sent in place of the event, so the POST still carries a parseable body.
            bodyData = body.toString();
        } catch (java.lang.AssertionError e) {
            bodyData = ("{" +
                    "\"error_type\":\"analyticsJsonSerializationError\"," +
                    "\"error_title\":\"HYPRMediateAnalyticsManager postToURL\"," +
                    "\"error_description\":\"JSON toString failed\"" +
                    "}");
        }

        // The request is assembled step by step through the gated wrappers: media type, body,
        // builder, URL, headers, POST method, and build last.
        MediaType JSON = parseMediaType("application/json");
        RequestBody requestBody = createRequestBody(JSON, bodyData);
        Request.Builder builder = newRequestBuilder();
        builder = setRequestUrl(builder, urlString);
        builder = setRequestHeader(builder, "Accept", "application/json");
        builder = setRequestHeader(builder, "Content-Type", "application/json");
        // The API key is placed in Authorization exactly as given, with no scheme prefix added.
        builder = setRequestHeader(builder, "Authorization", apiKey);
        builder = setRequestHeader(builder, "Content-Length", String.valueOf(bodyData.length()));
        builder = setRequestPost(builder, requestBody);
        Request request = buildRequest(builder);

        // bodyData is assigned in both the try and the catch, so it is not effectively final; this
        // final copy lets the anonymous callback capture it.
        final String postBody = bodyData;
        // Uses the helper's shared OkHttpClient; OkHttp delivers the callbacks on its own worker
        // thread, and they call none of this class's main-looper-asserting methods.
        enqueueCall(newCall(helper.okHttpClient, request), new Callback() {
            // Gated, timed read of the whole response body. OkHttp's string() consumes and closes
            // the body. When the gate is closed it returns the bridge's generated empty String
            // object instead of null.
            private String readBodyString(ResponseBody responseBody) throws IOException {
                Logger.d("OkHttp|SafeDK: Call> Lokhttp3/draratix/ResponseBody;->string()Ljava/lang/String;");
                if (!DexBridge.isSDKEnabled("okhttp3")) {
                    return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
                }
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("okhttp3", "Lokhttp3/draratix/ResponseBody;->string()Ljava/lang/String;");
                String result = responseBody.string();
                instance.stopMeasure("Lokhttp3/draratix/ResponseBody;->string()Ljava/lang/String;");
                return result;
            }

            // Gated, timed access to the response body; returns null when the okhttp3 gate is
            // closed.
            private ResponseBody getBody(Response response) {
                Logger.d("OkHttp|SafeDK: Call> Lokhttp3/draratix/Response;->body()Lokhttp3/draratix/ResponseBody;");
                if (!DexBridge.isSDKEnabled("okhttp3")) {
                    return null;
                }
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("okhttp3", "Lokhttp3/draratix/Response;->body()Lokhttp3/draratix/ResponseBody;");
                ResponseBody responseBody = response.body();
                instance.stopMeasure("Lokhttp3/draratix/Response;->body()Lokhttp3/draratix/ResponseBody;");
                return responseBody;
            }

            @Override
            public void onFailure(okhttp3.hyprmx.Call call, IOException e) {
                // Transport failures such as timeouts or lost connectivity are only logged as a
                // warning, and the event is not retried or kept.
                HyprMediateLog.w("Analytics error: " + e.getMessage());
            }

            @Override
            public void onResponse(okhttp3.hyprmx.Call call, okhttp3.hyprmx.Response response) {
                // Starts empty so the debug line below still has a value to print when reading or
                // parsing fails.
                String data = "";
                try {
                    data = readBodyString(getBody(response));
                    JSONObject json = new JSONObject(data);
                    // A JSON reply that contains a "created" key counts as success and ends
                    // quietly. The HTTP status is never checked, so any other reply, including
                    // non-JSON text, falls through to the debug log with the posted body.
                    if (json.has("created")) {
                        return;
                    }
                }
                catch (Exception e) {
                    // Catches any Exception, including JSONException from a non-JSON reply and
                    // IOException from the read, so nothing escapes the callback.
                    HyprMediateLog.e("Exception getting body of analytics endpoint response.", e);
                }
                HyprMediateLog.d("Error: Given a POST of\n"+postBody+"\nanalytics endpoint returned \n + "+data);
            }
        });
    }

    /**
     * Does nothing when analytics logging is off in the helper. Context goes in first (a null
     * context adds no key), then the adapter fields, and writeEvent adds the shared fields and
     * posts to the analytics endpoint with the analytics key.
     */
    protected void recordAnalyticsEvent(HYPRMediateAnalyticsEvent event, HyprMediateAdapter adapter, String context) {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();
        if (helper.getAnalyticsLoggingEnabled()) {
            try {
                JSONObject params = new JSONObject();

                updateDictionaryIfKeyDoesNotExist(params, "context", context);

                // Adapter info, if relevant
                if (adapter != null) {
                    params = addAdapterInfoToParameters(params, adapter);
                }

                writeEvent(
                        event,
                        params,
                        helper.analyticsEndpoint(),
                        helper.analyticsAPIKey());
            } catch (JSONException e) {
                HyprMediateLog.e("JSON Exception recording event = " + event + " " + Log.getStackTraceString(e));
                // Converted to an unchecked exception, so the failure reaches the caller on the
                // main thread after logging instead of being swallowed.
                throw new RuntimeException(e);
            }
        }
    }


    /**
     * Same flow as recordAnalyticsEvent with reward fields added first. Those use put, which
     * overwrites, and they are already in place before the context and adapter fields are merged.
     */
    protected void recordAnalyticsRewardEvent(HYPRMediateAnalyticsEvent event, HyprMediateAdapter adapter, String context, double eCpm, long awardVirtualCurrency) {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();
        if (helper.getAnalyticsLoggingEnabled()) {
            try {
                JSONObject params = new JSONObject();

                // Reads the virtual currency directly from the helper's currentConfiguration
                // field, so a configuration with a virtualCurrency must be loaded before a reward
                // is recorded. org.json's put throws JSONException for a NaN or infinite eCpm,
                // which becomes a RuntimeException below.
                VirtualCurrency vc = helper.currentConfiguration.virtualCurrency;
                // Reward info
                params.put("ad_provider_eCPM", eCpm);
                params.put("virtual_currency_exchange_rate", vc.exchangeRate);
                params.put("virtual_currency_awarded", awardVirtualCurrency);
                params.put("virtual_currency_name", vc.name);
                params.put("virtual_currency_reward_max", vc.rewardMax);
                params.put("virtual_currency_reward_min", vc.rewardMin);
                params.put("virtual_currency_round_up", vc.roundUp);

                updateDictionaryIfKeyDoesNotExist(params, "context", context);

                // Adapter info, if relevant
                if (adapter != null) {
                    params = addAdapterInfoToParameters(params, adapter);
                }

                writeEvent(
                        event,
                        params,
                        helper.analyticsEndpoint(),
                        helper.analyticsAPIKey());
            } catch (JSONException e) {
                HyprMediateLog.e("JSON Exception recording event = " + event + " " + Log.getStackTraceString(e));
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Shorthand for the three-argument form with no exception, so no stack_trace field is sent.
     */
    public void recordError(@Nullable AnalyticsEvent analyticsEvent, @Nullable HyprMediateAdapter adapter) {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();
        recordError(analyticsEvent, adapter, null);
    }


    /**
     * Records an error.
     * @param analyticsEvent An object containing data about an error event, such as various error codes and descriptions.
     * @param adapter An ad provider adapter, can be null.
     * @param e An exception related to the error, can be null.
     */
    public void recordError(@Nullable AnalyticsEvent analyticsEvent, @Nullable HyprMediateAdapter adapter, @Nullable Exception e) {
        // The network report is sent as the error event to the error-reporting endpoint with its
        // own key, separate from the analytics endpoint, and it includes the adapter fields and
        // the flattened stack trace.
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();
        try {
            JSONObject params = null;
            if (analyticsEvent != null) {
                params = analyticsEvent.toJSON();
            }

            // Runs before the flag check and before params gets a default, so the local log is
            // written even when analytics logging is off, and a null event logs "null - null".
            logError(params, adapter, e);

            if (helper.getAnalyticsLoggingEnabled()) {
                if (params == null) {
                    params = new JSONObject();
                }

                // Adapter info, if relevant
                if (adapter != null) {
                    params = addAdapterInfoToParameters(params, adapter);
                }

                if (e != null) {
                    // put overwrites any stack_trace the event's JSON already carried.
                    params.put("stack_trace", getStackTrace(e));
                }

                writeEvent(
                        HYPRMediateAnalyticsEvent.HYPRMediateAnalyticsEventError,
                        params,
                        helper.errorReportingEndpoint(),
                        helper.errorReportingAPIKey()
                );
            }
        } catch (JSONException e1) {
            HyprMediateLog.e("JSON Exception recording error = " + Log.getStackTraceString(e1));
            throw new RuntimeException(e1);
        }
    }

    /**
     * Goes through and reports any pending validation errors via the analytics manager.
     */
    protected void reportPendingValidationErrorsForAppConfig() {
        // When analytics logging is on, each pending validation error is logged locally and posted
        // as an error event with no adapter info. When it is off nothing is logged or posted, yet
        // the list is still cleared, so those errors are dropped.
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();
        List<AnalyticsEvent> validationErrors = helper.validationErrors();
        try {
            if (helper.getAnalyticsLoggingEnabled()) {
                for (AnalyticsEvent analyticsEvent : validationErrors) {
                    JSONObject params = analyticsEvent.toJSON();

                    logError(params, null, null);

                    writeEvent(
                            HYPRMediateAnalyticsEvent.HYPRMediateAnalyticsEventError,
                            params,
                            helper.errorReportingEndpoint(),
                            helper.errorReportingAPIKey()
                    );
                }
            }
        } catch (JSONException e) {
            HyprMediateLog.e("JSONException while recording validation errors : " + Log.getStackTraceString(e));
            throw new RuntimeException(e);
        }

        // Reached only if no JSONException was thrown; when one is, the RuntimeException skips
        // this line and the errors stay pending for a later call.
        helper.clearValidationErrors();
    }

    /**
     * Adds a parameter to a JSON object.
     * @param parameters A JSONObject (dictionary equivalent) containing information relevant to analytics.
     * @param key The 'key' of the thing being added.
     * @param value The value being added.
     */
    protected void updateDictionaryIfKeyDoesNotExist(@NonNull JSONObject parameters, @NonNull String key, @Nullable Object value) throws JSONException {
        // Skips both existing keys and null values, so the first non-null value written for a key
        // wins. e.g. with {"context":"a"}, adding context "b" leaves "a", and adding a null
        // user_id adds nothing.
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();
        if (!parameters.has(key) && value != null) {
            parameters.putOpt(key, value);
        }
    }

    /**
     * Does the heavy lifting, directing the recording of an event. Adds information to the event before logging it.
     * @param eventName The event being reported.
     * @param eventDictionary A dictionary containing relevant information associated with the given event.
     * @param endpoint The endpoint of the analytics POST
     * @param apiKey key used in analytics auth header.
     */
    protected void writeEvent(@NonNull final HYPRMediateAnalyticsEvent eventName, @NonNull final JSONObject eventDictionary, @Nullable final String endpoint, @NonNull final String apiKey) throws JSONException {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();
        // A null endpoint is logged and the event is dropped before any field is added or anything
        // is posted.
        if (endpoint == null) {
            HyprMediateLog.e("Error: Reporting endpoint unavailable.");
            return;
        }

        // Attach the full configuration when enabled.
        Configuration configuration = helper.currentConfiguration();

        // The full configuration is attached only when the helper's logFullConfig flag is on and a
        // configuration exists; both the server copy and the locally generated copy are added.
        if (helper.logFullConfig() && configuration != null) {
            updateDictionaryIfKeyDoesNotExist(eventDictionary, "config_from_server", configuration.toJSON());
            updateDictionaryIfKeyDoesNotExist(eventDictionary, "generated_config", helper.generateCurrentConfiguration());
        }

        // Reads today's view count from the global HyprMediate singleton's user capping, so that
        // singleton must be set up before any event is written.
        int viewCount = HyprMediate.getInstance().userCapping.todaysViewCount();
        updateDictionaryIfKeyDoesNotExist(eventDictionary, "daily_view_count", viewCount);

        // Report system/hardware info.
        updateDictionaryIfKeyDoesNotExist(eventDictionary, "platform", "" + System.getProperty("os.name"));
        // platform above holds the os.name system property joined to an empty string, so a missing
        // property is sent as the text "null"; platform_name is always the fixed string Android.
        updateDictionaryIfKeyDoesNotExist(eventDictionary, "platform_name", "Android");
        updateDictionaryIfKeyDoesNotExist(eventDictionary, "platform_version", Build.VERSION.RELEASE);
        updateDictionaryIfKeyDoesNotExist(eventDictionary, "device_type", Build.MODEL);
        // A literal placeholder string, not an address read from the device; it is the field that
        // the keen block's ip_to_geo addon names as its input.
        updateDictionaryIfKeyDoesNotExist(eventDictionary, "ip_address", "${keen.ip}");
        updateDictionaryIfKeyDoesNotExist(eventDictionary, "connection_type", helper.getConnectionType());
        updateDictionaryIfKeyDoesNotExist(eventDictionary, "device_locale", helper.locale());

        // App and company info. Sometimes not available.
        if (configuration != null) {
            // Skipped when no configuration is loaded yet, so early events carry no generation,
            // app or distributor fields.
            updateDictionaryIfKeyDoesNotExist(eventDictionary, "generation_number", configuration.generationNumber);
            updateDictionaryIfKeyDoesNotExist(eventDictionary, "app_id", configuration.appID);
            updateDictionaryIfKeyDoesNotExist(eventDictionary, "app_name", configuration.appName);
            updateDictionaryIfKeyDoesNotExist(eventDictionary, "distributor_id", configuration.distributorID);
            updateDictionaryIfKeyDoesNotExist(eventDictionary, "distributor_name", configuration.distributorName);
        }

        // HYPRMediate and adapter API version.
        updateDictionaryIfKeyDoesNotExist(
                eventDictionary,
                "sdk_version",
                HyprMediate.getInstance().version());
        updateDictionaryIfKeyDoesNotExist(eventDictionary, "adapter_api_version", 3);

        // Report whether or not this is a release or development build.
        updateDictionaryIfKeyDoesNotExist(eventDictionary, "is_production", !helper.isDevelopmentBuild());

        // A null user id adds no key, as with every other null value passed to
        // updateDictionaryIfKeyDoesNotExist.
        updateDictionaryIfKeyDoesNotExist(eventDictionary, "user_id", helper.userId());

        if (helper.customInfo() != null) {
            // customInfo() is called again here, and its customInfo field is copied into a new
            // JSONObject before being attached.
            updateDictionaryIfKeyDoesNotExist(eventDictionary, "custom_info", new JSONObject(helper.customInfo().customInfo));
        }

        // At most one identifier is sent. Without an advertising id the device id is used;
        // otherwise the advertising id is sent together with advertising_tracking_enabled, which
        // is the negation of the opted-out flag.
        if (helper.gaid() == null) {
            updateDictionaryIfKeyDoesNotExist(eventDictionary, "device_unique_id", helper.deviceId());
        } else {
            updateDictionaryIfKeyDoesNotExist(eventDictionary, "advertising_id", helper.gaid());

            updateDictionaryIfKeyDoesNotExist(eventDictionary, "advertising_tracking_enabled", !helper.optedOutGaid());
        }

        updateDictionaryIfKeyDoesNotExist(eventDictionary, "bundle_id", helper.getPackageName());
        updateDictionaryIfKeyDoesNotExist(eventDictionary, "installer_package_name", helper.getInstallerName());
        updateDictionaryIfKeyDoesNotExist(eventDictionary, "application_version_name", helper.versionName());
        updateDictionaryIfKeyDoesNotExist(eventDictionary, "application_version_code", helper.versionCode());

        // Uses put, so any "keen" value already in the dictionary is replaced. The URL is endpoint
        // + "/events/" + the event name, e.g. endpoint "E" and event name "foo" give
        // "E/events/foo".
        eventDictionary.put("keen", getKeenObject());

        // Finally, log the event.
        postToUrl(endpoint + "/events/" + eventName.getEventName(), eventDictionary, apiKey);
    }

}
