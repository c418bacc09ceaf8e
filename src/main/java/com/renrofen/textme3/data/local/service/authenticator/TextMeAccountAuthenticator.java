/*
 * Answers Android AccountManager requests for the app's account type. addAccount returns a login
 * intent only when no account exists and a token type was given; otherwise it shows a toast and
 * returns null. getAuthToken returns a cached token that has not expired, starting a background
 * refresh if it expires soon. With no usable token it returns a login intent when no password is
 * stored, or asks the server for a token with the stored password and answers later through the
 * response. Server replies come back as Otto bus events, and toasts are posted through a Handler
 * made in the constructor.
 */
package com.renrofen.textme3.data.local.service.authenticator;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;
import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.entity.error.auth.GetAuthTokenError;
import com.renrofen.textme3.data.local.entity.error.auth.RefreshTokenError;
import com.renrofen.textme3.data.remote.retrofit.authentication.AuthRequests;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.GetTextMeAuthTokenRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.TokenRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.LoginState;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.RefreshTokenResponse;
import com.renrofen.textme3.ui.activity.authentication.AuthenticationActivity;
import com.renrofen.textme3.util.auth.TokenUtils;

/**
 * Account authenticator that hands out auth tokens for the app's account type.
 */
public class TextMeAccountAuthenticator extends AbstractAccountAuthenticator {

    /**
     * Whether this request has been consumed (and the result delivered) or not
     */
    private boolean tokenRequestPending = false;
    private static final String TAG = "a";

    private Context context;

    private Bus bus;

    /**
     * Responses waiting on the token request in flight. requestAuthToken adds to this list, and
     * whichever subscriber (success or error) runs first answers all of them and empties it. All
     * access is inside synchronized methods.
     */
    private final List<AccountAuthenticatorResponse> pendingResponses = new ArrayList<>();

    /**
     * Set by every requestAuthToken call and copied into the result by onTokenReceived, so each
     * waiting response receives the name and type from the latest request.
     */
    private String accountName;

    private String accountType;

    /**
     * Used to run toasts on the thread that built this authenticator.
     */
    Handler handler;

    public TextMeAccountAuthenticator(Context context) {
        super(context);

        Log.d(TAG, "New AccountAuthenticator in -> " + context.getPackageName());

        this.context = context;

        // The no-argument Handler binds to the current thread's Looper, so the constructor must
        // run on a thread that has one.
        handler = new Handler();
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) throws NetworkErrorException {
        Log.d(TAG, "try addAccount - AccountType: " + accountType + " TokenType: " + authTokenType);

        Log.d(TAG, "try getAccountManager with context -> " + context.toString());
        final AccountManager am = AccountManager.get(context);

        Bundle loginBundle = null;
        Log.d(TAG, "try getAccount in accountManager for AccountType -> " + accountType);
        Account[] accounts = am.getAccountsByType(accountType);

        // Three outcomes: no account and a token type gives a login intent; no account and a null
        // token type (adding from the system account screen) gives a toast and null; one or more
        // accounts gives a toast and null whatever the token type.
        if (accounts.length == 0 && authTokenType != null) {
            Log.d(TAG, "No account on this device -> Build login bundle");
            loginBundle = buildLoginBundle(context, accountType, null, response, authTokenType, options);
        } else {

            // In two cases we don't show the activity for login, 2 cases below
            if (accounts.length == 0) {
                // Here is a case where account doesn't exist and tokenType is null, when we try to add an account from the Android Account manager.
                Log.d(TAG, "No account on this device but tokenType is null -> the user tried to add an account from the Android Account Preference Screen");
                // Show a message to the user
                postOnHandler(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.please_use_textme_apps_to_log_into_textme_account, Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                Log.d(TAG, "We already have an account on this device");
                postOnHandler(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.error_only_one_textme_account_per_device, Toast.LENGTH_LONG).show();
                    }
                });
            }

        }

        if (loginBundle != null) {
            Log.d(TAG, "Return loginBundle: " + loginBundle.toString());
        }

        // Null whenever a toast was shown instead of building a login intent.
        return loginBundle;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {

        // An unsupported type is answered at once with KEY_ERROR_MESSAGE in the returned bundle,
        // not through the response object.
        if (!isSupportedTokenType(authTokenType)) {
            postOnHandler(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, R.string.error_unsupported_token_type, Toast.LENGTH_LONG).show();
                }
            });

            final Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ERROR_MESSAGE, context.getString(R.string.error_unsupported_token_type));
            return result;
        }

        final AccountManager am = AccountManager.get(context);
        // peekAuthToken only reads the cached token and does not call back into this
        // authenticator; getPassword is null when no password is stored.
        final String authToken = am.peekAuthToken(account, authTokenType);
        final String accountPassword = am.getPassword(account);

        // Four paths follow: valid token returned now; expired token or no token with no password
        // gives a login intent for this account; expired token or no token with a password starts
        // a server request and returns null.
        if (!TextUtils.isEmpty(authToken)) {
            if (!TokenUtils.isTokenExpired(authToken)) {
                Bundle result = new Bundle();
                result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
                result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
                result.putString(AccountManager.KEY_AUTHTOKEN, authToken);

                // The refresh runs only when the token is expiring soon, so a fresh token is
                // returned without starting a refresh.
                if (TokenUtils.isTokenExpiringSoon(authToken)) {
                    // The refresh does not block this call: the current token is still returned,
                    // and the new one is stored later by onTokenRefreshSucceed.
                    requestTokenRefresh(account.type, authToken, authTokenType);
                }

                return result;
            } else {
                if (accountPassword == null) {
                    // The token is expired, refresh needed after the user log back in
                    return buildLoginBundleForAccount(context, account, response, authTokenType, options);
                } else {
                    // The token is invalid, but we have the credential to refresh it
                    requestAuthToken(account.name, accountPassword, account.type, authTokenType, response);
                }
            }
        } else {
            if (accountPassword == null) {
                // User need to log in, since no credentials and the token is null
                return buildLoginBundleForAccount(context, account, response, authTokenType, options);
            } else {
                // We have a account but no token, request one
                requestAuthToken(account.name, accountPassword, account.type, authTokenType, response);
            }
        }

        // the result is delivered using the response object
        return null;
    }

    /**
     * Matches case-insensitively against the app's token types; the loop does not stop at a match,
     * and the result is true if any entry matches, false for an empty list.
     */
    private boolean isSupportedTokenType(String authTokenType) {
        boolean typeSupported = false;

        String[] authTokenTypes = TextMe.getAccountTokenTypes();

        for (String type : authTokenTypes) {
            if (authTokenType.equalsIgnoreCase(type)) {
                typeSupported = true;
            }
        }

        return typeSupported;
    }

    /**
     * Builds a bundle whose KEY_INTENT points at AuthenticationActivity, so AccountManager
     * launches the login screen instead of returning a token. The options bundle must be non-null
     * here, since containsKey is called on it.
     */
    private static Bundle buildLoginBundle(final Context context, String accountType, String accountName, AccountAuthenticatorResponse response, String authTokenType, Bundle options) {
        String apppackageNameUsed = context.getPackageName();

        // Another package is used as the intent target only if isSameSignerPackage accepts it; for
        // a package signed with a different certificate, the intent stays on this app's own
        // package.
        if (options.containsKey("AuthenticationActivity.APP_PACKAGE")) {
            String requestedPackage = options.getString("AuthenticationActivity.APP_PACKAGE");
            if (isSameSignerPackage(context, requestedPackage)) {
                apppackageNameUsed = requestedPackage;
            }
        }

        Log.d(TAG, "Prepare intent for " + apppackageNameUsed + "/" + AuthenticationActivity.class.getName());

        final Intent authIntent = new Intent();
        authIntent.setClassName(apppackageNameUsed, AuthenticationActivity.class.getName());
        authIntent.setFlags(android.R.dimen.app_icon_size);

        if (options.containsKey("AuthenticationActivity.TERMS_CONDITIONS_URL")) {
            authIntent.putExtra("AuthenticationActivity.TERMS_CONDITIONS_URL", options.getString("AuthenticationActivity.TERMS_CONDITIONS_URL"));
        }

        if (options.containsKey("AuthenticationActivity.PRIVACY_POLICY_URL")) {
            authIntent.putExtra("AuthenticationActivity.PRIVACY_POLICY_URL", options.getString("AuthenticationActivity.PRIVACY_POLICY_URL"));
        }

        if (options.containsKey("AuthenticationActivity.BUNDLE_ID")) {
            authIntent.putExtra("AuthenticationActivity.BUNDLE_ID", options.getString("AuthenticationActivity.BUNDLE_ID"));
        }

        // The requested package is passed on even when it was not accepted as the intent target.
        if (options.containsKey("AuthenticationActivity.APP_PACKAGE")) {
            authIntent.putExtra("AuthenticationActivity.APP_PACKAGE", options.getString("AuthenticationActivity.APP_PACKAGE"));
        }

        // Tells the caller that the request continues in an activity, so it keeps waiting for the
        // final result.
        response.onRequestContinued();
        // The activity gets the response object so it can deliver the result once the user has
        // logged in.
        authIntent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        authIntent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, accountType);
        // The requested token type travels under the key "authenticator_types".
        authIntent.putExtra("authenticator_types", authTokenType);

        if (accountName != null) {
            authIntent.putExtra(AccountManager.KEY_ACCOUNT_NAME, accountName);
        }
        final Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, authIntent);
        return bundle;
    }

    /**
     * Null or empty gives false, the app's own package gives true without a lookup, and any other
     * package must get SIGNATURE_MATCH from the package manager.
     */
    private static boolean isSameSignerPackage(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        if (packageName.equals(context.getPackageName())) {
            return true;
        }
        return context.getPackageManager().checkSignatures(context.getPackageName(), packageName) == PackageManager.SIGNATURE_MATCH;
    }

    private static Bundle buildLoginBundleForAccount(final Context context, Account account, AccountAuthenticatorResponse response, String authTokenType, Bundle options) {
        return buildLoginBundle(context, account.type, account.name, response, authTokenType, options);
    }

    /**
     * Each request gets a fresh bus with this authenticator registered, and the account fields
     * are overwritten. The response joins those waiting, and the first answer to arrive is given
     * to every waiting response.
     */
    private synchronized void requestAuthToken(String accountName, String accountPassword, String accountType, String authTokenType, AccountAuthenticatorResponse response) {
        pendingResponses.add(response);
        // A new bus per request means this object hears only events posted on this request's bus;
        // ThreadEnforcer.ANY allows posting from any thread.
        bus = new Bus(ThreadEnforcer.ANY);
        // Registering before the request is sent lets a fast reply reach the subscribers.
        bus.register(this);
        this.accountName = accountName;
        this.accountType = accountType;
        // Set before sending so the first reply event finds the flag raised and is delivered.
        tokenRequestPending = true;
        AuthRequests.requestAuthToken(new GetTextMeAuthTokenRequest(context, bus, accountName, accountPassword, null));
    }

    @Subscribe
    public synchronized void onTokenReceived(LoginState loginState) {
        // The flag makes delivery at most once: whichever of success or error arrives first
        // answers the waiting responses and unregisters, and later events are ignored.
        if (tokenRequestPending) {

            Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, accountName);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, accountType);
            // The token comes from the LoginState event; the name and type come from the fields
            // the last requestAuthToken set.
            result.putString(AccountManager.KEY_AUTHTOKEN, loginState.getToken());
            for (AccountAuthenticatorResponse waiting : pendingResponses) {
                waiting.onResult(result);
            }
            pendingResponses.clear();
            tokenRequestPending = false;
            // Unregistering stops later events on this bus from reaching this object; the next
            // requestAuthToken makes a new bus anyway.
            bus.unregister(this);
        }
    }

    /**
     * Mirrors onTokenReceived, but passes the event's status and reason to each waiting response's
     * onError.
     */
    @Subscribe
    public synchronized void onErrorReceivingToken(GetAuthTokenError event) {
        if (tokenRequestPending) {
            for (AccountAuthenticatorResponse waiting : pendingResponses) {
                waiting.onError(event.getStatus(), event.getReason());
            }
            pendingResponses.clear();
            tokenRequestPending = false;
            bus.unregister(this);
        }
    }

    private void requestTokenRefresh(String accountType, String authToken, String authTokenType) {
        // The request is sent on the bus field, and the result comes back as a
        // RefreshTokenResponse or RefreshTokenError event.
        AuthRequests.refreshToken2(new TokenRequest((Activity) context, bus, accountType, authToken, authTokenType, null));
    }

    /**
     * Stores the new token under the type named in the event; if no account of that type exists,
     * nothing is stored.
     */
    @Subscribe
    public void onTokenRefreshSucceed(RefreshTokenResponse refreshTokenResponse) {
        final AccountManager am = AccountManager.get(context);
        Account[] accounts = am.getAccountsByType(refreshTokenResponse.getAccountType());
        if (accounts.length > 0) {
            // The authentication service works with one account ... so we take the first one.
            am.setAuthToken(accounts[0], refreshTokenResponse.getTokenType(), refreshTokenResponse.getToken());
        }
    }

    @Subscribe
    public void onTokenRefreshError(RefreshTokenError refreshTokenError) {
        // TODO handle the error
    }


    @Override
    public String getAuthTokenLabel(String authTokenType) {
        // For example, a token type of "x" gives the label "x (Label)".
        return authTokenType + " (Label)";
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) throws NetworkErrorException {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) throws NetworkErrorException {
        // Reports false for every feature list, including an empty one.
        final Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    /**
     * AccountManager calls authenticator methods on binder threads, so toasts are passed to the
     * Handler's thread to be shown.
     */
    private void postOnHandler(Runnable runnable) {
        handler.post(runnable);
    }

}
