/*
 * Decodes the JSON payload of dot-separated base64url tokens to read the user id, expiry and
 * embedded credentials, answers expiry checks, and stores accounts in AccountManager.
 * saveAccountCredentials first fills a missing username or password from the token payload. It
 * then writes the account directly or, when a differently named account exists, removes that one
 * and writes the new one from the removal callback. writeAccount adds the account or updates its
 * password, then sets the token.
 */
package com.renrofen.textme3.util.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;
import android.util.Log;

import com.renrofen.textme3.data.local.entity.auth.AuthenticationToken;
import com.renrofen.textme3.data.local.entity.auth.Credentials;
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.AuthToken;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.LoginState;
import com.renrofen.textme3.util.AppLogger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Date;

public class TokenUtils {

    private static final String TAG = "g";

    public static AuthenticationToken parseToken(String encodedToken) {
        if (encodedToken == null || encodedToken.length() == 0) return null;

        // The token needs at least one '.'. Without one the array has a single element, and index
        // 1 throws ArrayIndexOutOfBoundsException before the try.
        String[] tokenFields = encodedToken.split("\\.");
        String userInfos = tokenFields[1];

        AuthenticationToken authenticationToken = new AuthenticationToken();
        authenticationToken.setValue(encodedToken);
        try {
            // The replacements turn the base64url characters '-' and '_' into the '+' and '/' that
            // Base64.DEFAULT expects.
            byte[] bytes = Base64.decode(userInfos.replace('-', '+').replace('_', '/'), Base64.DEFAULT);
            InputStream inputStream = new ByteArrayInputStream(bytes);
            JsonReader jsonReader = new JsonReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                if (name.equals("user_id")) {
                    // JsonReader's nextString also returns a number's text, so both 42 and "42"
                    // give user id 42.
                    authenticationToken.setUserId(Long.valueOf(jsonReader.nextString()));
                } else if (name.equals("exp")) {
                    // exp is in seconds and Long.decode also accepts a "0x" prefix. The value is
                    // scaled to milliseconds, so exp "90" becomes new Date(90000).
                    Long dateStr = Long.decode(jsonReader.nextString());
                    Date date = new Date(dateStr * 1000);
                    authenticationToken.setExpirationDate(date);
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            return authenticationToken;
        } catch (IOException e) {
            AppLogger.INSTANCE.error("Token could not be parsed");
            AppLogger.INSTANCE.error(Log.getStackTraceString(e));
            AppLogger.INSTANCE.error((Throwable) e);
            Log.e(TAG, Log.getStackTraceString(e));
            e.printStackTrace();
        }
        // Reached only after an IOException; callers treat null as an unparseable token.
        return null;
    }

    public static Credentials parseCredentials(String encodedToken) {
        if (encodedToken == null) return null;

        String[] tokenFields = encodedToken.split("\\.");
        // The same dot rule as parseToken applies. An empty string passes the null check and fails
        // here.
        String userInfos = tokenFields[1];

        Credentials credentials = new Credentials();
        byte[] bytes = Base64.decode(userInfos.replace('-', '+').replace('_', '/'), Base64.DEFAULT);
        InputStream inputStream = new ByteArrayInputStream(bytes);
        try {
            JsonReader jsonReader = new JsonReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                // Only "username" and "password" are read; a missing field leaves that value
                // unset.
                if (name.equals("username")) {
                    credentials.setUsername(jsonReader.nextString());
                } else if (name.equals("password")) {
                    credentials.setPassword(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            return credentials;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static boolean isTokenExpired(String encodedToken) {
        AuthenticationToken t = parseToken(encodedToken);

        if (t != null) {

            // Date.after is strict, so a token at exactly its expiry instant still counts as
            // unexpired.
            boolean expired = new Date().after(t.getExpirationDate());

            return expired;
        }
        Log.e(TAG, "unable to extract savedAuthToken");
        return true; // assume expired
    }

    /**
     * Becomes true five minutes before the expiry, for example expiry 12:00 gives 11:55.
     */
    public static boolean isTokenExpiringSoon(String encodedToken) {
        AuthenticationToken t = parseToken(encodedToken);

        if (t != null) {
            // An unparseable token returns true, just like one inside the five-minute window.
            long dateInMillis = t.getExpirationDate().getTime() - (5 * 60000);
            Date soon = new Date(dateInMillis);
            boolean isExpiring = new Date().after(soon);
            return isExpiring;
        }
        Log.e(TAG, "unable to extract savedAuthToken");
        return true; // assume expired
    }

    public static void saveAccountCredentials(final LoginState loginState, final Context context, final String accountType, final String authTokenType) {
        AccountManager accountManager = AccountManager.get(context);
        loginState.isLoggedIn();

        // Fill in missing credentials from the token
        if (loginState.getCredentials() == null) {
            loginState.setCredentials(parseCredentials(loginState.getToken()));
        } else if (loginState.getCredentials().getUsername() == null && loginState.getCredentials().getPassword() == null) {
            loginState.setCredentials(parseCredentials(loginState.getToken()));
        } else if (loginState.getCredentials().getUsername() == null) {
            Credentials tokenCredentials = parseCredentials(loginState.getToken());
            if (tokenCredentials != null) {
                loginState.setUsername(tokenCredentials.getUsername());
            }
        } else if (loginState.getCredentials().getPassword() == null) {
            Credentials credentials2 = parseCredentials(loginState.getToken());
            if (credentials2 != null) {
                loginState.setPassword(credentials2.getPassword());
            }
        }
        final String username = loginState.getCredentials().getUsername();
        final String pass = loginState.getCredentials().getPassword();
        final String authToken = loginState.getToken();
        // The account is keyed by username and type, so logins with different usernames produce
        // different accounts.
        final android.accounts.Account account = new android.accounts.Account(username, accountType);

        android.accounts.Account localAccount = AuthenticationManager.getAccount();

        if (localAccount != null) {
            // Only a name mismatch triggers removal. The same name goes straight to writeAccount,
            // which updates the password and token in place.
            if (!localAccount.name.equals(account.name)) {

                // A new account has been logged in without first have been logged out, we need to remove and write again the account
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // The write runs in the removal callback so the new account is added only
                    // after the old one is removed, and with a null handler the callback runs on
                    // the main thread. On this API level the context is cast to Activity.
                    accountManager.removeAccount(localAccount, (Activity) context, new AccountManagerCallback<Bundle>() {
                        @Override
                        public void run(AccountManagerFuture<Bundle> future) {
                            writeAccount(account, pass, authTokenType, authToken, accountManager);
                        }
                    }, null);
                } else {
                    accountManager.removeAccount(localAccount, new AccountManagerCallback<Boolean>() {
                        @Override
                        public void run(AccountManagerFuture<Boolean> future) {
                            writeAccount(account, pass, authTokenType, authToken, accountManager);
                        }
                    }, null);
                }

            } else {
                // Write the account
                writeAccount(account, pass, authTokenType, authToken, accountManager);
            }
        } else {
            // Write the account
            writeAccount(account, pass, authTokenType, authToken, accountManager);
        }
    }

    public static void storeAuthToken(Context context, String accountType, AuthToken authToken) {
        AccountManager accountManager = AccountManager.get(context);
        android.accounts.Account[] accounts = accountManager.getAccountsByType(accountType);
        // With no account of the type the token is not stored anywhere; otherwise only the first
        // account gets it, under the type carried by authToken.
        if (accounts.length > 0) {
            android.accounts.Account account = accounts[0];
            accountManager.setAuthToken(account, authToken.getAuthTokenType(), authToken.getToken());
        }
    }

    private static void writeAccount(android.accounts.Account account, String pass, String
            authTokenType, String authToken, AccountManager accountManager) {
        Log.d(TAG, "setResult ");
        // An account that is not on the device yet is added with its password.
        if (!accountManager.addAccountExplicitly(account, pass, null)) {
            accountManager.setPassword(account, pass);
        }
        // Runs in both cases and replaces any earlier token of the same type.
        accountManager.setAuthToken(account, authTokenType, authToken);
    }

}
