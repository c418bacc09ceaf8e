/*
 * Collects recipients, a sender phone and an associated OutgoingMessage for a group-eligibility
 * check, using chainable setters.
 */
package com.renrofen.textme3.data.remote.retrofit.messaging.model;

import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

import java.util.ArrayList;

public class GroupEligibilityRequest extends AbstractApiRequest {

    ArrayList<String> recipients;

    String fromPhone;
    private OutgoingMessage message;

    public GroupEligibilityRequest() {
        // Takes its context and bus from the static TextMeUp accessors instead of parameters, so
        // every instance binds to the application-wide context and bus that those accessors
        // return.
        super(TextMeUp.getAppContext(), TextMeUp.getBus());
    }

    public GroupEligibilityRequest setRecipients(ArrayList<String> strings) {
        this.recipients = strings;
        return this;
    }

    public ArrayList<String> getRecipients() {
        return recipients;
    }

    public GroupEligibilityRequest setMessage(OutgoingMessage message) {
        this.message = message;
        return this;
    }

    public OutgoingMessage getMessage() {
        return message;
    }

    public GroupEligibilityRequest setFromPhone(String fromPhone) {
        this.fromPhone = fromPhone;
        return this;
    }

    public String getFromPhone() {
        return fromPhone;
    }
}
