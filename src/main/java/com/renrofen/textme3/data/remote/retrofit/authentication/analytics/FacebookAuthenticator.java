/*
 * Wraps the Facebook SDK as a lazily created singleton that logs app events and runs a
 * read-permission login. login registers a FacebookCallback on the shared CallbackManager and
 * starts the login flow. The result only arrives once the host activity passes its activity result
 * to onActivityResult, which hands it to that manager. The SDK outcome is then turned into an
 * AuthCallback call: success passes the access token inside a Label and ends the SDK session,
 * while cancellation and failure both become an Error.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.Label;
import com.renrofen.textme3.util.ActivityResultLogger;

import java.util.Arrays;

public class FacebookAuthenticator {

    private static final String TAG = "a";

    private static FacebookAuthenticator instance;
    private AppEventsLogger eventsLogger;
    private CallbackManager callbackManager;

    /**
     * Only the first call initialises the SDK and builds the callback manager and event logger
     * from the given context. Later calls return the same instance and ignore their context
     * argument.
     */
    public static FacebookAuthenticator getInstance(Context context) {
        if (instance == null) {
            instance = new FacebookAuthenticator();
            FacebookSdk.sdkInitialize(context);
            instance.callbackManager = CallbackManager.Factory.create();
            instance.eventsLogger = AppEventsLogger.newLogger(context);
        }

        return instance;
    }

    public void logEvent(String message) {
        // Reads the logger through the static instance, so getInstance must have run before any
        // event is logged.
        instance.eventsLogger.logEvent(message);
    }

    public void logEventWithBundle(String message, Bundle bundle) {
        instance.eventsLogger.logEvent(message, bundle);
    }

    /**
     * Returns before the login has finished; the callback fires only after the activity result is
     * forwarded through onActivityResult.
     */
    public void login(Activity activity, final AuthCallback<Label> callback) {
        loginWithPermissions(activity, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                onLoginSuccess(callback, loginResult);
            }

            @Override
            public void onCancel() {
                onLoginCanceled(callback);
            }

            @Override
            public void onError(FacebookException e) {
                onLoginError(callback, e);
            }
        });
    }

    private void onLoginSuccess(AuthCallback<Label> callback, LoginResult result) {
        Log.d(TAG, "onLoginSuccess");
        // The raw access token string is what gets passed on; no other profile data is taken from
        // the LoginResult.
        String accessToken = result.getAccessToken().getToken();
        Label message = new Label();
        // The token travels in the Label's name field, so callers must read it through that field.
        message.setName(accessToken);
        callback.onSuccess(message);
        // Ends the SDK login session only after the callback has received the token.
        logOut();
    }

    private void onLoginCanceled(AuthCallback<Label> callback) {
        Log.d(TAG, "onLoginCanceled");
        // Cancellation is reported as an error whose message is "canceled", so callers can tell it
        // apart from SDK failures only by that message.
        callback.onError(new Error("canceled"));
    }

    public void onLoginError(AuthCallback<Label> callback, FacebookException e) {
        Log.d(TAG, "onLoginError");
        e.printStackTrace();
        // Only the exception message reaches the caller; the stack trace is printed above.
        callback.onError(new Error(e.getMessage()));
    }

    private void loginWithPermissions(Activity fragment, FacebookCallback<LoginResult> callback) {
        // The callback must be registered on the same callbackManager that onActivityResult feeds,
        // or the login result would never reach it.
        LoginManager.getInstance().registerCallback(instance.callbackManager, callback);
        LoginManager.getInstance().logInWithReadPermissions(fragment, Arrays.asList("public_profile", "email"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityResultLogger.INSTANCE.logActivityResult(TAG, requestCode, resultCode, data);
        // Without this forwarding the registered FacebookCallback is never invoked and login never
        // completes.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void logOut() {
        LoginManager.getInstance().logOut();
    }

}
