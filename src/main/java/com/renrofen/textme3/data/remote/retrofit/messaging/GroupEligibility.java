/*
 * Holds the server's answer to a group messaging eligibility check. Gson fills the exposed fields
 * from JSON, and the caller attaches the HTTP status and the originating outgoing message
 * afterwards. The two status checks turn the stored code into the two refusal cases, and
 * sendAnalyticsEvent forwards the event named by the server to the UI bus.
 */
package com.renrofen.textme3.data.remote.retrofit.messaging;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.remote.retrofit.messaging.model.OutgoingMessage;

import java.util.Map;

/**
 * Data structure to parse the group eligibility response
 */
public class GroupEligibility {

    @Expose
    @SerializedName("group")
    boolean group = false;

    @Expose
    @SerializedName("title")
    String title = null;

    @Expose
    @SerializedName("message")
    String message;

    @Expose
    @SerializedName("analytics_event_name")
    String analyticsEventName;

    @Expose
    @SerializedName("analytics_param")
    Map<String, Object> analyticsParams;

    /**
     * Not read from JSON, and stays 0 unless setStatusCode is called, so both status checks are
     * false after a successful response or a failure with no HTTP response.
     */
    private int statusCode = 0;
    private OutgoingMessage request = null;

    public boolean isGroupUnavailable() {
        return statusCode == 428;
    }

    public boolean hasTooManyRecipients() {
        return statusCode == 417;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, Object> getAnalyticsParams() {
        return analyticsParams;
    }

    public boolean isGroup() {
        return group;
    }

    public void setRequest(OutgoingMessage request) {
        this.request = request;
    }

    public OutgoingMessage getRequest() {
        return request;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "eligible > " + group + ", isGroupMessageingNotAvailable > " + isGroupUnavailable() + " , hasTooManyRecipients > " + hasTooManyRecipients();
    }


    public void sendAnalyticsEvent() {

        // Without an event name nothing is posted, even when the server sent parameters.
        if (TextUtils.isEmpty(analyticsEventName)) {
            return;
        }

        AnalyticsEvent analyticsEvent = new AnalyticsEvent(analyticsEventName);

        // Set parameters if present
        if (analyticsParams != null && analyticsEventName.length() > 0) {
            analyticsEvent.setParams(analyticsParams);
        }
        TextMeUp.getUiBus().post(analyticsEvent);
    }
}
