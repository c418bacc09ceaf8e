/*
 * Wraps the Android AccountManager for the app's account type. get builds an instance, and the
 * optional builder calls store layouts, links and identifiers that getOptionsBundle passes to the
 * authenticator. authenticate either returns a stored token at once or starts an asynchronous
 * get-token or add-account request; that result goes through mAccountManagerCallback into
 * handleResult and on to the static sReceiver. The static helpers act on the first account of the
 * application-wide account type: they read and write tokens and the password, rename the account
 * and log out. The password and rename paths back up every known token type first and write the
 * tokens back afterwards.
 */
package com.renrofen.android.sdk.authentication;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.renrofen.textme3.data.remote.retrofit.authentication.AuthenticationApiService;
import com.renrofen.textme3.data.remote.retrofit.authentication.request.GetTextMeAuthTokenRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.GetAuthTokenResponse;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiCallback;
import com.renrofen.android.sdk.authentication.util.TokenUtil;
import com.renrofen.textme3.AbstractBaseApplication;
import com.renrofen.textme3.TextMeUp;

import hugo.weaving.DebugLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AuthenticationManager {

    public static final String KEY_BOOLEAN_IS_A_SIGN_UP = "com.renrofen.android.sdk.authentication.AuthenticationManager.KEY_BOOLEAN_IS_A_SIGN_UP";
    public static final String TAG = AuthenticationManager.class
            .getSimpleName();
    private static final boolean DEBUG = false;
    /**
     * Holds the callback from the latest authenticate call on any instance; handleResult reports
     * to it, so a newer call takes over the results of requests still pending.
     */
    private static AuthenticationCallback sReceiver;
    /**
     * Must be an Activity whenever authenticate starts a request, because it is cast to Activity
     * for the AccountManager calls.
     */
    private Context mContext;
    private String mAuthTokenType;
    private String mBundleId;
    private String mTermsAndConditionsUrl;
    private String mPrivacyPolicyUrl;
    private String mAccountType;
    /**
     * For the three layout ids, 0 means unset, and getOptionsBundle then leaves the matching key
     * out.
     */
    private int mWelcomeFragmentXmlId = 0;
    private int mSignUpFragmentXmlId = 0;
    private int mSignInFragmentXmlId = 0;
    private String mAppPackage;
    private AccountManager mAccountManager;
    /**
     * Every asynchronous request started by this instance ends up in handleResult.
     */
    private AccountManagerCallback<Bundle> mAccountManagerCallback = new AccountManagerCallback<Bundle>() {
        @Override
        public void run(AccountManagerFuture<Bundle> bundleAccountManagerFuture) {
            handleResult(bundleAccountManagerFuture);
        }
    };

    /**
     * Creates a new instance on every call. The account type given here is used by authenticate
     * and handleResult, while the static helpers use AbstractBaseApplication.getAccountType()
     * instead.
     */
    public static AuthenticationManager get(Context context,
                                            String accountType, String bundleId, String authTokenType) {
        AuthenticationManager lManager = new AuthenticationManager();
        lManager.mContext = context;
        lManager.mBundleId = bundleId;
        lManager.mAuthTokenType = authTokenType;
        lManager.mAccountType = accountType;
        lManager.mAccountManager = AccountManager.get(context);
        return lManager;
    }

    public AuthenticationManager welcomeFragmentXmlId(int xmlId) {

        mWelcomeFragmentXmlId = xmlId;
        return this;
    }

    public AuthenticationManager signInFragmentXmlId(int xmlId) {
        mSignInFragmentXmlId = xmlId;
        return this;
    }

    public AuthenticationManager signUpFragmentXmlId(int xmlId) {
        mSignUpFragmentXmlId = xmlId;
        return this;
    }

    public AuthenticationManager privacyPolicyUrl(String url) {
        mPrivacyPolicyUrl = url;
        return this;
    }

    public AuthenticationManager termsAndConditionsUrl(String url) {
        mTermsAndConditionsUrl = url;
        return this;
    }

    public AuthenticationManager appPackage(String appPackage) {
        mAppPackage = appPackage;
        return this;
    }

    @DebugLog
    public String authenticate(final AuthenticationCallback callback) {

        Account[] lAccounts = mAccountManager.getAccountsByType(mAccountType);
        String lToken = null;

        // Register globally our local receiver
        sReceiver = callback;

        if (lAccounts.length > 0) {

            // Only the first account is considered; any others of the same type are ignored.
            final Account lAccount = lAccounts[0];

            // Let's peek at its token
            lToken = mAccountManager.peekAuthToken(
                    lAccount, mAuthTokenType);

            // An empty token is treated like a missing one, and the authenticator is asked for a
            // fresh token.
            if (lToken == null || lToken.isEmpty()) {

                Bundle lOptions = getOptionsBundle();

                // Passing the activity lets the authenticator show its own screens if it needs
                // input.
                getAuthTokenFromAccountManager((Activity) mContext, lAccount,
                        mAuthTokenType, lOptions, mAccountManagerCallback,
                        null);

                lToken = null;

            } else {

                if (!TokenUtil.isInvalidated(lToken)) {

                    // Auto login: the valid token is returned directly

                } else {

                    final Bundle lOptions = getOptionsBundle();

                    // Let's invalidate the local token first
                    mAccountManager.invalidateAuthToken(mAccountType, lToken);

                    // Now ask the backend for a refresh
                    AuthenticationApiService.getAuthToken(new GetTextMeAuthTokenRequest(mContext,
                            null, lAccount.name, AuthenticationManager.getPassword(mContext),
                            new ApiCallback<GetAuthTokenResponse>() {
                                @Override
                                public void onSuccess(GetAuthTokenResponse object) {
                                    TokenUtil.saveRefreshedToken(mContext, mAccountType, object.getToken());
                                    callback.onUserAuthenticated(object.getToken(), false);
                                }

                                @Override
                                public void onFailure(ApiError exception) {
                                    // A failure is only logged here; no callback is made from this
                                    // branch.
                                    Log.e(TAG, "onFailure");

                                }
                            }));

                    getAuthTokenFromAccountManager((Activity) mContext, lAccount,
                            mAuthTokenType, lOptions, mAccountManagerCallback,
                            null);

                    lToken = null;
                }

            }

        } else {

            Bundle lOptions = getOptionsBundle();

            // With no account on the device, the authenticator's add-account flow starts, and its
            // result arrives in handleResult.
            addAccount(mAccountType, mAuthTokenType,
                    null, lOptions, (Activity) mContext, mAccountManagerCallback,
                    null);

        }

        return lToken;
    }

    @DebugLog
    private Bundle getOptionsBundle() {

        Bundle lOptions = new Bundle();

        if (mWelcomeFragmentXmlId != 0)
            lOptions.putInt("com.renrofen.android.sdk.authentication.activity.AuthenticationActivity.WELCOME_FRAGMENT_XML_ID", mWelcomeFragmentXmlId);

        if (mSignInFragmentXmlId != 0)
            lOptions.putInt("com.renrofen.android.sdk.authentication.activity.AuthenticationActivity.SIGN_IN_FRAGMENT_XML_ID", mSignInFragmentXmlId);

        if (mSignUpFragmentXmlId != 0)
            lOptions.putInt("com.renrofen.android.sdk.authentication.activity.AuthenticationActivity.SIGN_UP_FRAGMENT_XML_ID", mSignUpFragmentXmlId);

        if (mPrivacyPolicyUrl != null) {
            lOptions.putString(
                    "com.renrofen.android.sdk.authentication.activity.AuthenticationActivity.PRIVACY_POLICY_URL",
                    mPrivacyPolicyUrl);
        }

        if (mTermsAndConditionsUrl != null) {
            lOptions.putString(
                    "com.renrofen.android.sdk.authentication.activity.AuthenticationActivity.TERMS_CONDITIONS_URL",
                    mTermsAndConditionsUrl);
        }

        if (mBundleId != null)
            lOptions.putString("com.renrofen.android.sdk.authentication.activity.AuthenticationActivity.BUNDLE_ID", mBundleId);

        if (mAppPackage != null)
            lOptions.putString("com.renrofen.android.sdk.authentication.activity.AuthenticationActivity.APP_PACKAGE", mAppPackage);

        return lOptions;
    }

    /**
     * Get an auth token for an account through the AccountManager.
     *
     * @param context        Activity
     * @param account        Account
     * @param authTokenType  auth token type
     * @param loginOptions   loginOptions
     * @param callback       AccountManagerCallback
     * @param handler        Handler to call when / if ready
     */
    @DebugLog
    private void getAuthTokenFromAccountManager(Activity context, Account account,
                                                String authTokenType, Bundle loginOptions,
                                                AccountManagerCallback<Bundle> callback,
                                                Handler handler) {
        mAccountManager.getAuthToken(account, authTokenType, loginOptions, context, callback, handler);
    }

    /**
     * Add an account of the given type through the AccountManager
     *
     * @param accountType    account Type
     * @param authTokenType  auth token type
     * @param requiredFeatures requiredFeatures
     * @param loginOptions   loginOptions
     * @param context        Activity
     * @param callback       AccountManagerCallback
     * @param handler        Handler to call when / if ready
     */
    @DebugLog
    private void addAccount(String accountType, String authTokenType,
                            String[] requiredFeatures,
                            Bundle loginOptions, Activity context,
                            AccountManagerCallback<Bundle> callback,
                            Handler handler
    ) {

        try {

            mAccountManager.addAccount(accountType, authTokenType,
                    requiredFeatures, loginOptions,
                    context, callback, handler);

        } catch (Exception e) {

            Log.e(TAG, "Error while trying add account: " + e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Return the auth token of the current account
     *
     * @param context context
     * @return the token, or null
     */
    public static String peekAuthToken(Context context) {
        Account mAccount = null;
        String result = null;

        if (context != null) {
            mAccount = getAccount(context);
            if (mAccount != null)
                result = AccountManager.get(context).peekAuthToken(mAccount,
                        TextMeUp.getAuthTokenType());
        }

        return result;
    }

    /**
     * Returns null when there is no account of the application's type.
     */
    public static String getPassword(Context context) {
        Account mAccount = null;
        String result = null;

        mAccount = getAccount(context);
        if (mAccount != null)
            result = AccountManager.get(context).getPassword(mAccount);

        return result;
    }

    /**
     * Changing an account's password makes the platform drop its stored auth tokens, so the tokens
     * are saved first and written back after setPassword. Without an account, the call only logs.
     */
    public static void setPassword(Context context, String password) {

        Account account = getAccount(context);
        // Set the password
        if (account != null) {

            // Save the tokens
            HashMap<String, String> authTokensByType = backUpAuthTokens(context);

            AccountManager.get(context).setPassword(account, password);

            // Don't forget to replug the tokens
            restoreAuthTokens(context, authTokensByType);

        } else {
            Log.e(TAG, "You try to set a password for an account which doesn't exist");
        }
    }

    @DebugLog
    public static void setAuthToken(Context context, String authTokenType, String authToken) {

        Account account = getAccount(context);
        // Set the token
        if (account != null) {
            AccountManager.get(context).setAuthToken(account, authTokenType, authToken);
        } else {
            Log.e(TAG, "You try to set a token for an account which doesn't exist");
        }
    }


    @TargetApi(21)
    @DebugLog
    public static void setAccountName(final Context context, final String accountName, final ChangeAccountNameCallback callback) {

        final Account account = getAccount(context);
        final AccountManager accountManager = AccountManager.get(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (account != null) {
                if (!account.name.equals(accountName)) {
                    accountManager.renameAccount(account, accountName, new AccountManagerCallback<Account>() {
                        @Override
                        public void run(AccountManagerFuture<Account> future) {
                            callback.onAccountNameChanged();
                        }
                    }, null);
                }

                // Don't change
                else callback.onAccountNameChanged();

            }

        } else {


            if (account != null) {
                if (!account.name.equals(accountName)) {

                    // The backup has to happen before removeAccount, because the tokens and
                    // password are deleted along with the account.
                    final HashMap<String, String> authTokensByType = backUpAuthTokens(context);
                    final String password = getPassword(context);
                    accountManager.removeAccount(account, new AccountManagerCallback<Boolean>() {
                        @Override
                        public void run(AccountManagerFuture<Boolean> future) {
                            // The new account keeps the old account's type, so getAccount finds it
                            // afterwards.
                            Account newAcc = new Account(accountName, account.type);
                            accountManager.addAccountExplicitly(newAcc, password, null);

                            // Don't forget to replug the tokens from the old account
                            restoreAuthTokens(context, authTokensByType);

                            callback.onAccountNameChanged();
                        }
                    }, null);
                } else {
                    callback.onAccountNameChanged();
                }
            } else {
                Log.e(TAG, "Account is null");
            }
        }
    }

    @DebugLog
    private static HashMap<String, String> backUpAuthTokens(Context context) {
        HashMap<String, String> authTokensByType = new HashMap<String, String>();
        String[] accountTokenTypes = AbstractBaseApplication.getAccountAuthTokenTypes();
        Account account = getAccount(context);
        for (String accountTokenType : accountTokenTypes) {

            // Peek the token stored for this type
            String token = account != null
                    ? AccountManager.get(context).peekAuthToken(account, accountTokenType)
                    : null;
            if (token != null)
                authTokensByType.put(accountTokenType, token);
        }
        return authTokensByType;
    }

    @DebugLog
    private static void restoreAuthTokens(Context context, HashMap<String, String> authTokens) {
        for (Map.Entry<String, String> entry : authTokens.entrySet()) {
            setAuthToken(context, entry.getKey(), entry.getValue());
        }
    }


    @DebugLog
    public static void logout(Context context, String authTokenType) {
        Account lAccount = getAccount(context);
        if (lAccount != null) {
            AccountManager accountManager = AccountManager.get(context);
            String token = accountManager.peekAuthToken(
                    lAccount, authTokenType);
            accountManager.invalidateAuthToken(AbstractBaseApplication.getAccountType(), token);
            accountManager.clearPassword(lAccount);
        } else {
            Log.e(TAG, "You try to logout from an account which doesn't exist");
        }
    }

    @DebugLog
    public static Account getAccount(Context mContext) {

        // Get the first account of the application's account type
        AccountManager lAccountManager = AccountManager.get(mContext);
        Account lAccount = null;

        Account[] accounts = lAccountManager
                .getAccountsByType(AbstractBaseApplication
                        .getAccountType());

        if (accounts.length > 0) {

            lAccount = accounts[0];

        } else {

            Log.i(TAG, "No Account '" + AbstractBaseApplication.getAccountType() + "' on this device");
        }

        return lAccount;
    }


    public interface ChangeAccountNameCallback {
        public void onAccountNameChanged();
    }

    /**
     * Handle the result of the AccountManager request and notify the receiver.
     */
    @DebugLog
    private void handleResult(AccountManagerFuture<Bundle> bundleAccountManagerFuture) {

        try {

            if (bundleAccountManagerFuture != null) {
                Bundle lBundle = bundleAccountManagerFuture.getResult();

                if (lBundle.containsKey(AccountManager.KEY_BOOLEAN_RESULT)) {
                    String lToken = null;
                    boolean ret = lBundle.getBoolean(AccountManager.KEY_BOOLEAN_RESULT);

                    if (ret) {
                        final Account[] lAccounts = mAccountManager.getAccountsByType(mAccountType);

                        if (lAccounts.length > 0) {
                            final Account lAccount = lAccounts[0];

                            // Let's peek at its token
                            lToken = mAccountManager.peekAuthToken(
                                    lAccount, mAuthTokenType);
                        }

                    } else {
                        Log.e(TAG, "Unable to add the account");
                    }

                    sReceiver.onUserAuthenticated(lToken, lBundle.getBoolean(KEY_BOOLEAN_IS_A_SIGN_UP));

                }

            }

        } catch (OperationCanceledException | IOException | AuthenticatorException e) {
            Log.e(TAG, "Exception Handling result " + e.getMessage());
            e.printStackTrace();
            sReceiver.onUserAuthenticated(null, false);
        }


    }

}
