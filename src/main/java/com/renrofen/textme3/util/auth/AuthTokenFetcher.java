/*
 * Returns a usable auth token for the app's first account, and renews it over the network only
 * when a cached token exists but has expired. fetchAuthToken peeks the cached token and checks its
 * expiry through parseToken and isTokenValid. When needed it sends the account name and stored
 * password through AuthRequests.getAuthTokenSync2 and saves the result with
 * TokenUtils.saveAccountCredentials. Accounts are read once per instance through the lazily
 * evaluated AccountsProvider. A 400 rejection carrying an X-Source header of "textme" logs the
 * user out.
 */
package com.renrofen.textme3.util.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.JsonReader;

import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.entity.auth.AuthenticationToken;
import com.renrofen.textme3.data.local.manager.b.AuthenticationManager;
import com.renrofen.textme3.data.remote.retrofit.authentication.AuthRequests;
import com.renrofen.textme3.data.remote.retrofit.authentication.requests.GetTextMeAuthTokenRequest;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.LoginState;
import com.renrofen.textme3.util.AppLogger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Regex;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

public final class AuthTokenFetcher {

    public static final AuthTokenFetcher.Companion Companion = new AuthTokenFetcher.Companion((DefaultConstructorMarker) null);
    private AccountManager accountManager;
    /**
     * Wraps AccountsProvider. The first getValue queries AccountManager and the array is kept for
     * the life of this object, so accounts added or removed afterwards are not seen.
     */
    private final Lazy accountsLazy;

    public final AccountManager getAccountManager() {
        return this.accountManager;
    }

    public final android.accounts.Account getFirstAccount() {
        // Throws ArrayIndexOutOfBoundsException when there are no accounts, so callers check the
        // length first.
        return (android.accounts.Account) this.getAccounts()[0];
    }

    private final String peekSavedToken() {
        Account[] accounts;
        if ((android.accounts.Account[]) (accounts = this.getAccounts()) != null && ((android.accounts.Account[]) accounts).length != 0) {
            try {
                // Reads only the cached token of the first account. Failures are logged and become
                // null, the same result as having no accounts.
                return this.accountManager.peekAuthToken(this.getFirstAccount(), TextMe.getAuthTokenType());
            } catch (Exception e) {
                AppLogger.INSTANCE.error("Error peeking savedAuthToken: " + e.getLocalizedMessage());
                return (String) null;
            }
        } else {
            return (String) null;
        }
    }

    private final String getSavedPassword() {
        Account[] accounts;
        if ((android.accounts.Account[]) (accounts = this.getAccounts()) != null && ((android.accounts.Account[]) accounts).length != 0) {
            try {
                return this.accountManager.getPassword(this.getFirstAccount());
            } catch (Exception e) {
                AppLogger.INSTANCE.error((Throwable) e);
                return (String) null;
            }
        } else {
            return (String) null;
        }
    }

    public final String fetchAuthToken() {
        Account[] accounts;
        if ((android.accounts.Account[]) (accounts = this.getAccounts()) != null
                && ((android.accounts.Account[]) accounts).length != 0) {
            CharSequence sequence;

            // An empty cached token ends with null without any network request.
            if (!TextUtils.isEmpty((sequence = (CharSequence) this.peekSavedToken()))) {
                AppLogger.INSTANCE.debug("Getting auth token...");

                // isTokenValid also returns false for a token it cannot parse, so such a token
                // takes the renewal path too.
                if (!this.isTokenValid(this.peekSavedToken())) {
                    Account account = this.getFirstAccount();

                    if (account != null) {
                        if (!TextUtils.isEmpty((sequence = (CharSequence) this.getSavedPassword()))) {
                            try {
                                // The renewal sends the first account's name as the username,
                                // together with its stored password.
                                LoginState tokenResponse = AuthRequests.getAuthTokenSync2(
                                        new GetTextMeAuthTokenRequest(null, null, account.name, this.getSavedPassword(), new GetAuthTokenCallback()));
                                sequence = (CharSequence) tokenResponse.getToken();
                                if (!TextUtils.isEmpty(sequence)) {
                                    AppLogger.INSTANCE.debug("Setting name/pw: " + account.name);
                                    // The response's username and password are overwritten with
                                    // the local ones before saving, so the stored account keeps
                                    // its name and password.
                                    tokenResponse.setUsername(account.name);
                                    tokenResponse.setPassword(this.getSavedPassword());
                                    TokenUtils.saveAccountCredentials(tokenResponse, TextMe.getShared().getApplicationContext(), account.type, TextMe.getAuthTokenType());
                                    // Only a non-empty returned token is saved and returned; an
                                    // empty one falls through to the null below.
                                    return tokenResponse.getToken();
                                }
                            } catch (RetrofitError retrofitError) {
                                AppLogger.INSTANCE.error((Throwable) retrofitError);
                                if (retrofitError.getResponse() != null) {
                                    Response response = retrofitError.getResponse();
                                    // Any 400 returns null at once. The account is removed only
                                    // when the first X-Source header's value equals "textme"
                                    // exactly, case included, since ignoreCase is false.
                                    if (response.getStatus() == 400) {
                                        Response errorResponse = retrofitError.getResponse();

                                        // Look for the first "X-Source" header
                                        Header sourceHeader = null;
                                        // The loop stops at the first matching header. Header
                                        // names are compared case-sensitively, so "x-source" would
                                        // not match.
                                        for (Iterator iterator = ((List) errorResponse.getHeaders()).iterator(); iterator.hasNext(); ) {
                                            Header header = (Header) iterator.next();
                                            if (header.getName().equals("X-Source")) {
                                                sourceHeader = header;
                                                break;
                                            }
                                        }

                                        if (kotlin.text.StringsKt.equals(sourceHeader != null ? sourceHeader.getValue() : null, "textme", false)) {
                                            timber.log.Timber.d("Local password is invalid, let's remove the account");
                                            AuthenticationManager.logout(TextMe.getShared().getApplicationContext());
                                        }
                                        return null;
                                    }
                                }
                            } catch (Exception e) {
                                // Other failures are logged at debug level and also end with null.
                                AppLogger.INSTANCE.debug("Error with token " + e.getLocalizedMessage());
                            }
                        }
                    }

                    return null;
                } else {
                    return this.peekSavedToken();
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public final boolean isTokenValid(String savedAuthToken) {
        AppLogger.INSTANCE.debug("Validating token...");
        AuthenticationToken token;
        if ((token = this.parseToken(savedAuthToken)) != null) {
            AppLogger.INSTANCE.debug("Token Expiration: " + token.getExpirationDate() + ", isValid: " + (new Date()).before(token.getExpirationDate()));
            // Valid means the current time is strictly before the expiry. Example: with an expiry
            // of 1000 ms since the epoch, a now of 999 gives true and a now of 1000 gives false.
            return (new Date()).before(token.getExpirationDate());
        } else {
            AppLogger.INSTANCE.debug("Unable to extract savedAuthToken");
            // Empty or unparseable tokens count as invalid.
            return false;
        }
    }

    public final AuthenticationToken parseToken(String encodedToken) {
        CharSequence sequence;
        if (TextUtils.isEmpty(sequence = (CharSequence) encodedToken)) {
            return null;
        } else {
            Regex separator = new Regex("\\.");
            // Takes the second dot-separated segment. A non-empty token without a '.' throws
            // IndexOutOfBoundsException here, outside the try.
            String userInfos = separator.split(sequence, 0).get(1);
            AuthenticationToken result = new AuthenticationToken();
            result.setValue(encodedToken);

            try {
                // Flag 0 is Base64.DEFAULT. The replacements map the base64url characters '-' and
                // '_' to the standard '+' and '/'.
                byte[] bytes = Base64.decode(userInfos.replace('-', '+').replace('_', '/'), 0);
                ByteArrayInputStream stream;
                JsonReader reader = new JsonReader((Reader) (new InputStreamReader((InputStream) (stream = new ByteArrayInputStream(bytes)), "UTF-8")));
                reader.beginObject();

                while (reader.hasNext()) {
                    String name = reader.nextName();
                    if (name == null) {
                        reader.skipValue();
                    } else {
                        // Each case value is compared with the name's hash, then confirmed with
                        // equals, so a different name with the same hash is skipped like any
                        // unknown field.
                        switch (name.hashCode()) {
                            case -147132913:
                                if (!name.equals("user_id")) {
                                    reader.skipValue();
                                } else {
                                    // nextLong accepts a JSON number or a numeric string.
                                    result.setUserId(reader.nextLong());
                                    com.orhanobut.logger.Logger.d("USER ID: " + result.getUserId());
                                }
                                break;
                            case 100893:
                                if (!name.equals("exp")) {
                                    reader.skipValue();
                                } else {
                                    String expiration = reader.nextString();
                                    // exp is taken as seconds and scaled to milliseconds, so exp
                                    // "90" gives new Date(90000). A non-numeric value throws
                                    // NumberFormatException, which is not an IOException and
                                    // escapes the catch.
                                    long seconds = Long.parseLong(expiration);
                                    result.setExpirationDate(new Date(seconds * 1000L));
                                    com.orhanobut.logger.Logger.d("EXP DATE: " + result.getExpirationDate());
                                }
                                break;
                            default:
                                reader.skipValue();
                        }
                    }
                }

                reader.endObject();
                // Fields missing from the payload stay unset on the returned token.
                return result;
            } catch (IOException e) {
                AppLogger.INSTANCE.error("Token auth error: " + e);
                AppLogger.INSTANCE.error((Throwable) e);
                return null;
            }
        }
    }

    public final Account[] getAccounts() {
        return (Account[]) this.accountsLazy.getValue();
    }

    @Inject
    public AuthTokenFetcher(Context context) {
        AccountManager manager = AccountManager.get(context);
        this.accountManager = manager;
        // The lazy only defers the lookup. accountManager is assigned first because load reads it
        // through getAccountManager.
        this.accountsLazy = LazyKt.lazy(new AuthTokenFetcher.AccountsProvider());
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    // Lazily loads the accounts of the app's account type
    final class AccountsProvider extends Lambda<Account[]> implements Function0<Account[]> {

        AccountsProvider() {
            super(0);
        }

        @Override
        public Account[] invoke() {
            return this.load();
        }

        public final Account[] load() {
            // Uses the same account type that AccountUtils.getAppAccounts uses.
            Account[] accounts = (android.accounts.Account[]) AuthTokenFetcher.this.getAccountManager().getAccountsByType(TextMe.getAccountType());
            return accounts;
        }
    }

}
