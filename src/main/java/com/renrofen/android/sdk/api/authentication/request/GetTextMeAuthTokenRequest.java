/*
 * Holds a username, password and result callback for a password login. These match the username
 * and password fields of IAuthenticationApi.getAuthToken, where the bundle id is supplied
 * separately. Progress dialog text is set through chained calls that keep this type.
 */
package com.renrofen.android.sdk.api.authentication.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.authentication.response.GetAuthTokenResponse;
import com.renrofen.android.sdk.api.util.AbstractApiRequest;
import com.renrofen.android.sdk.api.util.ApiCallback;

/*
 * Request used to get an auth token from a username and a password
 */
public class GetTextMeAuthTokenRequest extends AbstractApiRequest {

    String mUsername;
    String mPassword;
    /**
     * Receives the GetAuthTokenResponse. Nothing checks it for null, so code that invokes it must
     * allow for that.
     */
    ApiCallback<GetAuthTokenResponse> mAuthenticationCallback;

    public GetTextMeAuthTokenRequest(Context context, Bus bus, String username, String password, ApiCallback<GetAuthTokenResponse> callback) {
        super(context, bus);
        this.mUsername = username;
        this.mPassword = password;
        this.mAuthenticationCallback = callback;
    }

    /**
     * Overridden only to narrow the return type for chaining.
     */
    @Override
    public GetTextMeAuthTokenRequest progressDialogMessageId(int progressDialogMessageId) {
        super.progressDialogMessageId(progressDialogMessageId);
        return this;
    }

    @Override
    public GetTextMeAuthTokenRequest progressDialogMessage(String progressDialogMessage) {
        super.progressDialogMessage(progressDialogMessage);
        return this;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getPassword() {
        return mPassword;
    }

    public ApiCallback<GetAuthTokenResponse> getAuthenticationCallback() {
        return mAuthenticationCallback;
    }

    /**
     * Only the username appears, so the password never reaches logs through this method; for
     * example, it yields GetTextMeAuthTokenRequest{Username='bob'}.
     */
    @Override
    public String toString() {
        return "GetTextMeAuthTokenRequest{Username='" + mUsername + "'}";
    }
}
