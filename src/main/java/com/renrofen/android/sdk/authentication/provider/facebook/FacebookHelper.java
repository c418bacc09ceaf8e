/*
 * Obtains a Facebook access token for the current user through the Facebook login flow and hands
 * it to a SocialCallback. One shared instance initializes the SDK and owns the CallbackManager.
 * getAuthToken registers a login callback and starts the login. The hosting activity must then
 * forward its onActivityResult here, so that the CallbackManager can route the result to
 * onLoginSuccess, onLoginCanceled or onLoginError. After a success the Facebook session is logged
 * out, so no Facebook login is kept once the token has been handed out.
 */
package com.renrofen.android.sdk.authentication.provider.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.renrofen.android.sdk.api.authentication.response.SocialAuthenticationResponse;
import com.renrofen.android.sdk.authentication.provider.SocialCallback;
import com.renrofen.textme3.ui.activity.base.BaseActivity;

import hugo.weaving.DebugLog;

import java.util.Arrays;

public class FacebookHelper {

    private static final String TAG = FacebookHelper.class.getSimpleName();

    private static final String PERMISSION_PUBLIC_PROFILE = "public_profile";

    private static final String PERMISSION_EMAIL = "email";

    private static FacebookHelper sInstance;

    private CallbackManager mCallbackManager;

    /**
     * Creates the shared helper on first use; the SDK is initialized only with the first caller's
     * context, and contexts passed later are ignored.
     */
    public static FacebookHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FacebookHelper();

            FacebookSdk.sdkInitialize(context);

            // Create the Callback Manager to get Facebook API results
            sInstance.mCallbackManager = CallbackManager.Factory.create();
        }

        return sInstance;
    }

    /**
     * Fetch an access token for the current user of the current FB app
     */
    @DebugLog
    public void getAuthToken(final Activity activity, final SocialCallback<SocialAuthenticationResponse> callback) {

        // The outcome is not returned here; it arrives later, once the activity result has been
        // forwarded to onActivityResult.
        logInWithReadPermissions(activity, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                onLoginSuccess(callback, loginResult);
            }

            @Override
            public void onCancel() {
                onLoginCanceled(callback);
            }

            @Override
            public void onError(FacebookException error) {
                onLoginError(callback, error);
            }
        });
    }

    @DebugLog
    private void onLoginSuccess(SocialCallback<SocialAuthenticationResponse> callback, LoginResult loginResult) {
        Log.d(TAG, "onLoginSuccess");
        String socialAuthToken = loginResult.getAccessToken().getToken();

        SocialAuthenticationResponse socialAuthenticationResponse = new SocialAuthenticationResponse();
        socialAuthenticationResponse.setToken(socialAuthToken);

        // The token is read and passed to the callback before logOut clears the Facebook session.
        callback.success(socialAuthenticationResponse);
        
        LogOut();
    }

    @DebugLog
    private void onLoginCanceled(SocialCallback<SocialAuthenticationResponse> callback) {
        Log.d(TAG, "onLoginCanceled");

        
        // A canceled login is reported as a failure whose message is "canceled", so callers can
        // tell it from an error only by that message.
        Error internalError = new Error("canceled");
        callback.failure(internalError);
    }


    @DebugLog
    public void onLoginError(SocialCallback<SocialAuthenticationResponse> callback, FacebookException error) {
        Log.d(TAG, "onLoginError");
        error.printStackTrace();

        // The Facebook exception is wrapped in a java.lang.Error that keeps only its message.
        Error internalError = new Error(error.getMessage());
        callback.failure(internalError);
    }

    @DebugLog
    private void logInWithReadPermissions(Activity activity, FacebookCallback<LoginResult> callback) {
        // Registers the callback with the shared CallbackManager, the same object onActivityResult
        // feeds, then starts a login asking only for public_profile and email read permissions.
        LoginManager.getInstance().registerCallback(sInstance.mCallbackManager, callback);
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(PERMISSION_PUBLIC_PROFILE, PERMISSION_EMAIL));
    }

    @DebugLog
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BaseActivity.logActivityResult(TAG, requestCode, resultCode, data);
        // Without this forwarding, the registered FacebookCallback is never called.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }
    
    private void LogOut(){
    	LoginManager.getInstance().logOut();
    }
}
