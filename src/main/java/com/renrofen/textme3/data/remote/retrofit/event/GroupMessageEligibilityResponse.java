/*
 * The event API's answer to a group eligibility check: whether the recipients may form a group,
 * with the dialog title and message to show and an analytics event to send. The HTTP status of a
 * refused check tells why (428: group messaging is not available, 417: too many recipients). The
 * StartConversationRequest that waits on the answer travels with it.
 */
package com.renrofen.textme3.data.remote.retrofit.event;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.remote.retrofit.event.request.StartConversationRequest;

import java.util.Map;

public class GroupMessageEligibilityResponse {

    @Expose
    @SerializedName("group")
    boolean group = false;

    @Expose
    @SerializedName("title")
    String title;

    @Expose
    @SerializedName("message")
    String message;

    @Expose
    @SerializedName("analytics_event_name")
    String analyticsEventName;

    @Expose
    @SerializedName("analytics_param")
    Map<String, Object> analyticsParams;

    private int responseStatusCode = 0;

    private StartConversationRequest startConversationRequest;

    public Map<String, Object> getAnalyticsParam() {
        return analyticsParams;
    }

    public boolean isEligibleForGroupMessaging() {
        return group;
    }

    public boolean isGroupMessageingNotAvailable() {
        return responseStatusCode == 428;
    }

    public boolean hasTooManyRecipients() {
        return responseStatusCode == 417;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public void setResponseStatusCode(int responseStatusCode) {
        this.responseStatusCode = responseStatusCode;
    }

    public StartConversationRequest getStartConversationRequest() {
        return startConversationRequest;
    }

    public void setStartConversationRequest(StartConversationRequest startConversationRequest) {
        this.startConversationRequest = startConversationRequest;
    }

    /**
     * Posts the server-supplied analytics event, if any; params are attached only when present.
     */
    public void sendAnalytics() {
        if (TextUtils.isEmpty(analyticsEventName)) {
            return;
        }
        AnalyticsEvent analyticsEvent = new AnalyticsEvent(analyticsEventName);
        if (analyticsParams != null) {
            analyticsEvent.setParams(analyticsParams);
        }
        TextMe.getBus().post(analyticsEvent);
    }

    @Override
    public String toString() {
        return "eligible > " + group + ", isGroupMessageingNotAvailable > " + isGroupMessageingNotAvailable() + " , hasTooManyRecipients > " + hasTooManyRecipients();
    }
}
