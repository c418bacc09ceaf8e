/*
 * Login request holding a username, password and source string, built from a plain Context instead
 * of an Activity. The progress-message overrides forward to typed setters, which call the
 * superclass implementations and return this. The getters expose the three stored values
 * unchanged.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication.requests;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public class CredentialsRequest extends AbstractApiRequest {

    String username;
    String password;
    String source;

    @Override
    public AbstractApiRequest progressDialogMessage(String message) {
        return setProgressMessage(message);
    }

    @Override
    public AbstractApiRequest progressDialogMessageId(int messageId) {
        return setProgressMessageId(messageId);
    }

    /**
     * Takes a Context, so it works without an Activity, unlike the activity-based request types in
     * this package.
     */
    public CredentialsRequest(Context context, Bus bus, String username, String password, String source) {
        super(context, bus);
        this.username = username;
        this.password = password;
        this.source = source;
    }

    /**
     * Returns CredentialsRequest so chained calls can still reach the credential getters.
     */
    public CredentialsRequest setProgressMessageId(int value) {
        super.progressDialogMessageId(value);
        return this;
    }

    public CredentialsRequest setProgressMessage(String value) {
        super.progressDialogMessage(value);
        return this;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getSource() {
        return source;
    }
}
