/*
 * Changes one setting of one conversation: a Key picks the setting, and the value sits either in a
 * boolean or in a string field. Readers must choose getValue or getStringValue to match the key;
 * setting both overloads keeps both values.
 */
package com.renrofen.textme3.data.remote.retrofit.event.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public class UpdateConversationRequest extends AbstractApiRequest {

    private boolean mValue;
    private String mValueString;
    private Key mKey;
    String mConversationId;

    public enum Key {sound, hidden, blocked, muted_until, title, custom_title, color, background_color, is_spam};

    public UpdateConversationRequest(final Context context, final Bus bus) {
        super(context, bus);
    }

    public UpdateConversationRequest setKey(Key key) {
        this.mKey = key;
        return this;
    }

    public UpdateConversationRequest setConversationId(String conversationId) {
        this.mConversationId = conversationId;
        return this;
    }

    public UpdateConversationRequest setValue(boolean value) {
        this.mValue = value;
        return this;
    }

    public UpdateConversationRequest setValue(String stringValue) {
        this.mValueString = stringValue;
        return this;
    }

    public Key getKey() {
        return mKey;
    }

    /**
     * Gives the enum constant's name, such as "muted_until", or the text "null" when no key was
     * set, since String.valueOf prints null that way.
     */
    public String getKeyString(){
        return String.valueOf(getKey());
    }

    public String getConversationId() {
        return mConversationId;
    }

    public boolean getValue() {
        return mValue;
    }

    public String getStringValue(){ return mValueString; }
}
