package com.renrofen.textme3.data.remote.retrofit.core.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.remote.retrofit.core.request.base.AbstractCoreApiRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * One reporting event (an ad SDK's init steps, an impression tracker) sent as a JSON body to
 * /reporting/: the event name and its string data.
 */
public class ReportingRequest extends AbstractCoreApiRequest {

    private final Json mJsonBody;

    public ReportingRequest(Context context, String event) {
        this(context, event, new HashMap<String, String>());
    }

    public ReportingRequest(Context context, String event, Map<String, String> data) {
        super(context, null, null);
        mJsonBody = new Json(event, data);
    }

    /** An event with one url, as the impression trackers are reported. */
    public ReportingRequest(Context context, String event, String url) {
        this(context, event, singleUrl(url));
    }

    private static Map<String, String> singleUrl(String url) {
        Map<String, String> data = new HashMap<>(1);
        data.put("url", url);
        return data;
    }

    public Json getJsonBody() {
        return mJsonBody;
    }

    /** The body Gson writes for the request. */
    public static class Json {

        @Expose
        @SerializedName("event")
        private final String event;

        @Expose
        @SerializedName("data")
        private final Map<String, String> data;

        public Json(String event, Map<String, String> data) {
            this.event = event;
            this.data = data;
        }

        public String getEvent() {
            return event;
        }

        public Map<String, String> getData() {
            return data;
        }
    }
}
