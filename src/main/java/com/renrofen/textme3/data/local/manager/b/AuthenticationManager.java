/*
 * Wraps the Android AccountManager around the single app account. Each static helper finds that
 * account through getAccount, which returns the first account of the app's account type or null.
 * The helper then reads or changes the account's password, auth tokens or name, or removes the
 * account. When no account exists, most helpers do nothing, log, or return null. A password change
 * runs in the order collect tokens, set password, restore tokens. Removing the account records a
 * pending logout-toast flag and restarts the app.
 */
package com.renrofen.textme3.data.local.manager.b;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.renrofen.textme3.AbstractBaseApplication;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.auth.AuthScope;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AuthenticationManager {

    public static final String TAG = "c";
    /**
     * Static, so it is shared by all instances. handleAccountResult reports through it, so it must
     * be set before an account result arrives.
     */
    private static AuthCallback callback;
    /**
     * handleAccountResult uses this and the two fields below to find the saved account and its
     * token, so all three must be set before a result arrives.
     */
    private AccountManager accountManager;
    private String accountType;
    private String authTokenType;
    private int loginAttempts = 0;
    private int signUpAttempts = 0;
    private int retryCount = 0;

    /**
     * Return the password set for the account linked to this app
     */
    public static String getPassword2(Context context) {

        final Account account = AuthenticationManager.getAccount();

        String password = null;

        // Null when there is no app account or no context.
        if (account != null && context != null)
            password = AccountManager.get(context).getPassword(account);

        return password;
    }

    /**
     * Sets the password of the account linked to this app, keeping its auth tokens.
     *
     * @param context
     * @param password
     */
    public static void setPassword2(Context context, String password) {
        Account account = AuthenticationManager.getAccount();

        // Tokens are read before the password change so they can be written back afterwards. Only
        // the types listed by getAccountTokenTypes that have a cached value are kept.
        if (account != null) {

            // Collect all tokens
            HashMap<String, String> tokens = collectAuthTokens(context);

            // Set password
            AccountManager.get(context).setPassword(account, password);

            // Restore all tokens again so we do not loose any...
            restoreAuthTokens(context, tokens);

        } else { // Warning, need to create an account first
            Log.e(TAG, "You try to set a password for an account which doesn't exist");
        }

    }

    /**
     * Stores an auth token of the given type on the app account.
     *
     * @param context
     * @param authTokenType
     * @param authToken
     */
    public static void setAuthToken2(Context context, String authTokenType, String authToken) {
        Account account = getAccount();

        if (account != null) {
            // Overwrites any token already cached for this type.
            AccountManager.get(context).setAuthToken(account, authTokenType, authToken);
        } else { // Warning, need to create an account first
            Log.e(TAG, "You try to set a token for an account which doesn't exist");
        }
    }

    /**
     * Does nothing, and never calls callback, when there is no app account or the new name is
     * empty. A null context falls back to the application context.
     */
    public static void renameAccount(Context context, String newAccountUsername, final AccountCallback callback) {

        // Enforce context
        if (context == null)
            context = TextMe.getShared().getApplicationContext();

        Account oldAccount = getAccount();
        // Get an instance of the Android account manager
        AccountManager accountManager = AccountManager.get(context);

        if (oldAccount != null) {
            if(!TextUtils.isEmpty(newAccountUsername)) {
                if (!oldAccount.name.equals(newAccountUsername)) { // Setup new name account

                    // The future's result is never read, so onComplete runs when the rename
                    // finishes whether or not it succeeded. A null Handler makes AccountManager
                    // run the callback on the main thread.
                    accountManager.renameAccount(oldAccount, newAccountUsername, new AccountManagerCallback<Account>() {
                        @Override
                        public void run(AccountManagerFuture<Account> accountManagerFuture) {
                            callback.onComplete();
                        }
                    }, null);
                } else {
                    // Was already the same name. No need to perform any action.
                    callback.onComplete();
                }
            }
        }
    }

    /**
     * Logout removes the account without setting the pending logout toast.
     */
    public static void logout(Context context) {
        removeAccount2(context, false);
    }

    public static void removeAccount2(final Context context, final boolean clearData) {
        final Account account = getAccount();

        final AccountManager mgr = AccountManager.get(context);

        if (account == null) {
            return;
        }

        // Removal is asynchronous. onAccountRemoved runs on the main thread when it finishes,
        // because no Handler is passed.
        mgr.removeAccount(account, future -> onAccountRemoved(context, clearData, future), null);
    }

    /**
     * Runs whatever the removal outcome, since the future's result is never read, and always ends
     * by restarting the app.
     */
    private static void onAccountRemoved(Context context, boolean clearData, AccountManagerFuture future) {

        AppLogger.Companion.log("AuthenticationManager - removeAccount()");

        // A forced removal (clearData) leaves the logged-out toast for the next start.
        AuthScope.PREFS.setLogoutToastPending(context, clearData);

        TextMe.getShared().restartApp(context);
    }

    /**
     * Each listed type is stored with its own cached token from the app account.
     */
    private static HashMap<String, String> collectAuthTokens(Context context) {

        HashMap<String, String> tokens = new HashMap<>();

        Account account = AuthenticationManager.getAccount();
        if (account == null)
            return tokens;

        // Types with no cached token are skipped, so a restore writes back only tokens that
        // existed.
        for (String authTokenType : TextMe.getAccountTokenTypes()) {
            String authToken = AccountManager.get(context).peekAuthToken(account, authTokenType);
            if (authToken != null)
                tokens.put(authTokenType, authToken);
        }

        return tokens;
    }

    private static void restoreAuthTokens(Context context, HashMap<String, String> tokens) {

        for (Map.Entry<String, String> map : tokens.entrySet()) {
            AuthenticationManager.setAuthToken2(context, map.getKey(), map.getValue());
        }
    }

    /**
     * Also clears the stored password. The token is invalidated under the app's account type. The
     * authTokenType argument only chooses which cached token to read.
     */
    public static void invalidateAuthToken(Context context, String authTokenType) {
        Account myAccount = getAccount();

        if (myAccount != null) {
            AccountManager manager = AccountManager.get(context);
            String authToken = manager.peekAuthToken(myAccount, authTokenType);

            // Release authToken and password
            manager.invalidateAuthToken(TextMe.getAccountType(), authToken);
            manager.clearPassword(myAccount);

        } else { // Warning, need to create an account first
            Log.e(TAG, "You try to logout from an account which doesn't exist");
        }

    }

    /**
     * Check if account exist for this app's account type.
     *
     * @return app account
     */
    public static Account getAccount() {
        Context appContext = TextMe.getShared().getApplicationContext();

        // Each lookup first copies the shared application's configuration into
        // AbstractBaseApplication.
        if (TextMe.getShared() != null) {
            AbstractBaseApplication.setConfiguration(TextMe.getShared().getConfiguration());
        }

        Account[] accounts;
        try {
            // Any exception thrown while querying accounts is logged, and the method returns null.
            AccountManager manager = AccountManager.get(appContext);
            accounts = manager
                    .getAccountsByType(TextMe.getAccountType());
            if (accounts.length > 0) {
                // If several accounts of this type exist, only the first is used.
                return accounts[0];
            } else {
                Log.i(TAG, "No Account '" + TextMe.getAccountType() + "' on this device");
            }
        } catch (Exception e) {
            AppLogger.Companion.log("Error getting AccountManager: " + e.getMessage());
        }

        return null;
    }

    /**
     * Reads only the cached token of the default auth token type and never asks the authenticator
     * for a new one. Returns null for a null context, for no account, or on any exception.
     */
    public static String getAuthToken(Context context) {

        String authToken = null;
        if (context != null) {
            try {
                Account account = AuthenticationManager.getAccount();

                if (account != null) {

                    AccountManager mgr = AccountManager.get(context);

                    authToken = mgr.peekAuthToken(account, TextMe.getAuthTokenType());

                }
            } catch (Exception e) {
                AppLogger.Companion.logException(e);
            }
        }

        return authToken;
    }

    private AccountManagerCallback<Bundle> accountCallback = new AccountManagerCallback<Bundle>() {

        @Override
        public void run(AccountManagerFuture<Bundle> future) {

            handleAccountResult(future);

        }
    };

    /**
     * Handles the bundle from an account-add flow. True under KEY_BOOLEAN_RESULT means the account
     * was saved and its token is peeked. False gives a null token. The sign-up flag comes from the
     * same bundle and is false when it is missing.
     */
    private void handleAccountResult(AccountManagerFuture<Bundle> future) {
        Bundle bnd;
        try {
            if (future != null) {
                bnd = future.getResult();

                // A bundle without KEY_BOOLEAN_RESULT is ignored, and the callback is not called.
                if (bnd.containsKey(AccountManager.KEY_BOOLEAN_RESULT)) {

                    final String authToken;
                    if (bnd.getBoolean(AccountManager.KEY_BOOLEAN_RESULT)) {
                        // The account was saved, read its auth token
                        Account[] accounts = accountManager.getAccountsByType(accountType);
                        String token = null;
                        if (accounts.length > 0) {
                            final Account myaccount = accounts[0];
                            token = accountManager.peekAuthToken(myaccount, authTokenType);
                        }
                        authToken = token;
                    } else {
                        Log.e(TAG, "Unable to add the account");
                        authToken = null;
                    }


                    callback.onAuthResult(authToken, bnd.getBoolean("com.renrofen.textme3.data.local.manager.auth.AuthenticationManager.KEY_BOOLEAN_IS_A_SIGN_UP"));

                }
            }
        } catch (OperationCanceledException | IOException | AuthenticatorException e) {
            // A cancelled or failed request reports a null token and false for sign-up.
            Log.e(TAG, "Exception Handling result " + e.getMessage());
            e.printStackTrace();
            callback.onAuthResult(null, false);
        }
    }

    /**
     * The cached token of the app account, as getAuthToken; the name the repositories call.
     */
    public static String peekAuthToken(Context context) {
        return getAuthToken(context);
    }

    /**
     * getPassword, setPassword and removeAccount forward unchanged to getPassword2, setPassword2
     * and removeAccount2.
     */
    public static String getPassword(Context context) {
        return getPassword2(context);
    }

    public static void setPassword(Context context, String password) {
        setPassword2(context, password);
    }

    public static void removeAccount(Context context, boolean clearData) {
        removeAccount2(context, clearData);
    }

    /**
     * Called by renameAccount when the rename finishes, or at once when the name is already
     * current.
     */
    public interface AccountCallback {
        void onComplete();
    }
}
