/*
 * Describes a change to one conversation property: which entry of ConversationProperty2 is
 * changed, plus a string value, a boolean enabled flag and a title, each set through a chainable
 * setter.
 */
package com.renrofen.textme3.data.remote.retrofit.messaging.model;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public class ConversationPropertyRequest extends AbstractApiRequest {

    private ConversationProperty2 property;
    String value;
    private boolean enabled;
    private String title;

    public ConversationPropertyRequest(Context context, Bus responseBus) {
        super(context, responseBus);
    }

    public ConversationPropertyRequest setProperty(ConversationProperty2 property) {
        this.property = property;
        return this;
    }

    public ConversationPropertyRequest setValue(String value) {
        this.value = value;
        return this;
    }

    public ConversationPropertyRequest setEnabled(boolean value) {
        this.enabled = value;
        return this;
    }

    public ConversationPropertyRequest setTitle(String title) {
        this.title = title;
        return this;
    }

    public ConversationProperty2 getProperty() {
        return property;
    }

    /**
     * String.valueOf returns the enum constant's name, for example color for
     * ConversationProperty2.color. When no property was set, it returns the four-letter string
     * null rather than throwing.
     */
    public String getPropertyName() {
        return String.valueOf(property);
    }

    public String getValue() {
        return value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getTitle() {
        return title;
    }

    public static enum ConversationProperty2 {
        sound, hidden, blocked, muted_until, title, custom_title, color, background_color, is_spam
    }
}
