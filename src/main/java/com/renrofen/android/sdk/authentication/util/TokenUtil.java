/*
 * Reads claims from a JWT payload and stores tokens in Android's AccountManager. Both extractors
 * turn the base64url middle segment into standard base64, decode it, and stream the JSON, keeping
 * only known keys. The two validity checks build on extractAuthenticationToken. saveNewAuthToken
 * fills missing credentials from the token and replaces an existing account that has another name;
 * setResult then writes the account, password and token. The saveRefreshedToken overloads only
 * update the first account of the given type.
 */
package com.renrofen.android.sdk.authentication.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.JsonReader;
import android.util.Log;

import com.renrofen.textme3.data.remote.retrofit.authentication.response.GetAuthTokenResponse;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.SynchronousRefreshTokenResponse;
import com.renrofen.android.sdk.authentication.AuthenticationManager;
import com.renrofen.android.sdk.authentication.model.AuthenticationToken;
import com.renrofen.textme3.data.local.entity.auth.Credentials;
import com.renrofen.textme3.TextMeUp;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;

public class TokenUtil {

    private static final String TAG = TokenUtil.class.getSimpleName();

	private static final String KEY_EXP_DATE = "exp";
	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_USERNAME= "username";
	private static final String KEY_PASSWORD= "password";

	/**
	 * Five minutes in milliseconds, subtracted from the expiration time in isCloseToBeInvalidated.
	 */
	private static final int EXPIRATION_CLOSE_LIMIT = 5 * 60 * 1000;



	/**
	 * Returns null for null or empty input and for an IOException while reading. A token without a
	 * dot throws instead. Unknown keys are skipped, so a payload without user_id or exp yields a
	 * token with those fields left unset.
	 */
	@Nullable
	public static AuthenticationToken extractAuthenticationToken(String tokenValue) {
        if(tokenValue == null || tokenValue.length() == 0)
            return null;
		String userInfos = tokenValue.split("\\.")[1];

		AuthenticationToken authenticationToken = new AuthenticationToken();
		authenticationToken.setValue(tokenValue);
		// Replacing '-' and '_' with '+' and '/' converts base64url to the standard alphabet,
		// which flag 0 (DEFAULT) decodes.
		byte[] result = Base64.decode(userInfos.replace('-', '+').replace('_', '/'), 0);

		InputStream is = new ByteArrayInputStream(result);

		try {
			JsonReader reader = new JsonReader(new InputStreamReader(is, "UTF-8"));

			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				if (name.equals(KEY_USER_ID)) {
					// A non-numeric user_id throws NumberFormatException, which the IOException
					// handler does not catch.
					authenticationToken.setUserId(Long.valueOf(reader.nextString()));
				} else if (name.equals(KEY_EXP_DATE)) {
					String d = reader.nextString();
					// exp holds epoch seconds, and Long.decode also accepts hex and octal
					// prefixes. The value is scaled to milliseconds for Date, so 90 becomes 90000.
					Long l = Long.decode(d);
					Date date = new Date(l * 1000L);
					authenticationToken.setExpirationDate(date);
				} else {
					reader.skipValue();
				}
			}
			reader.endObject();

		} catch(IOException e) {
			e.printStackTrace();
			return null;
		}

        return authenticationToken;
	}

	/**
	 * Uses the same decoding as extractAuthenticationToken but reads the username and password
	 * claims. It returns null on a read error, and a missing key leaves its field unset.
	 */
	public static Credentials extractCredentials(@NonNull String tokenValue) {
		String userInfo = tokenValue.split("\\.")[1];

		Credentials credentials = new Credentials();
		byte[] result = Base64.decode(userInfo.replace('-', '+').replace('_', '/'), 0);

		InputStream is = new ByteArrayInputStream(result);

		try {
			JsonReader reader = new JsonReader(new InputStreamReader(is, "UTF-8"));

			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				if (name.equals(KEY_USERNAME)) {
					credentials.setUsername(reader.nextString());
				} else if (name.equals(KEY_PASSWORD)) {
					credentials.setPassword(reader.nextString());
				} else {
					reader.skipValue();
				}
			}
			reader.endObject();

		} catch(IOException e) {
			e.printStackTrace();
			return null;
		}

		return credentials;
	}



	/**
	 * The token counts as invalidated once the current time passes exp. An unreadable token also
	 * counts as invalidated.
	 */
	public static boolean isInvalidated(@NonNull String token) {
		AuthenticationToken authToken = extractAuthenticationToken(token);

        boolean invalidated;

        if(authToken != null) {
            invalidated = new Date().after(authToken.getExpirationDate());
        } else {
            Log.e(TAG, "unable to extract authToken");
            invalidated = true;
        }

        return invalidated;
	}



	public static boolean isCloseToBeInvalidated(@NonNull String token) {
		AuthenticationToken authToken = extractAuthenticationToken(token);

        boolean result;

        if(authToken != null) {
            // Close means within EXPIRATION_CLOSE_LIMIT before the expiration date
            long timeMillisecond = authToken.getExpirationDate().getTime();
            // For example, an expiration at 600000 ms gives 300000, and any moment after that
            // counts as close.
            timeMillisecond -= EXPIRATION_CLOSE_LIMIT;
            Date dateToBeInvalidated = new Date(timeMillisecond);

            result = new Date().after(dateToBeInvalidated);
        } else {
            Log.e(TAG, "unable to extract authToken");
            // An unreadable token is reported as close, matching isInvalidated.
            result = true;
        }

        return result;
	}

    public static void saveNewAuthToken(GetAuthTokenResponse response, final Context context, final String accountType, final String authTokenType) {
        final AccountManager accountManager = AccountManager.get(context);

        response.isSignUp();

        // Fill in missing credentials from the token payload
        if(response.getCredentials() == null) {
            response.setCredentials(extractCredentials(response.getToken()));
        }else if(response.getCredentials().getUsername() == null && response.getCredentials().getPassword() == null){
            response.setCredentials(extractCredentials(response.getToken()));
        }else if(response.getCredentials().getUsername() == null){
            Credentials credentials = extractCredentials(response.getToken());
            if(credentials != null) {
                response.setUsername(credentials.getUsername());
            }
        }else if(response.getCredentials().getPassword() == null){
            Credentials credentials = extractCredentials(response.getToken());
            if(credentials != null) {
                response.setPassword(credentials.getPassword());
            }
        }
        final String accountName = response.getCredentials().getUsername();
        final String accountPassword = response.getCredentials().getPassword();
        final String authToken = response.getToken();

        // Accounts are compared by name only, so an existing account with the same username is
        // updated rather than removed.
        final Account newAccount = new Account(accountName, accountType);

        final Account currentAccount = AuthenticationManager.getAccount(context);

        if(currentAccount != null) {
            if (!currentAccount.name.equals(newAccount.name)) {
                // Remove the current account when it has a different username, then store the new one
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // From API 22 the Activity overload is used, so there the context must be an
                    // Activity or the cast throws. In both branches the new account is written
                    // only in the callback, after removal completes.
                    accountManager.removeAccount(currentAccount, (Activity) context, new AccountManagerCallback<Bundle>() {
                        @Override
                        public void run(AccountManagerFuture<Bundle> future) {
                            setResult(newAccount, accountPassword, authTokenType, authToken, accountManager);
                        }
                    }, null);
                } else {
                    accountManager.removeAccount(currentAccount, new AccountManagerCallback<Boolean>() {
                        @Override
                        public void run(AccountManagerFuture<Boolean> future) {
                            setResult(newAccount, accountPassword, authTokenType, authToken, accountManager);
                        }
                    }, null);
                }
            } else {
                setResult(newAccount, accountPassword, authTokenType, authToken, accountManager);
            }
        }else{
            setResult(newAccount, accountPassword, authTokenType, authToken, accountManager);
        }
    }

    public static void saveRefreshedToken(Context context, String accountType, SynchronousRefreshTokenResponse response) {
        // Store the refreshed token on the first account of this type

        final AccountManager accountManager = AccountManager.get(context);
        // Only accounts[0] is updated. With no account of this type, nothing is stored. The token
        // type comes from the response here, unlike the String overload.
        Account[] accounts = accountManager.getAccountsByType(accountType);
        if(accounts.length > 0) {
            Account account = accounts[0];
            accountManager.setAuthToken(account, response.getAuthTokenType(), response.getToken());

        }
    }


	public static void saveRefreshedToken(Context context, String accountType, String token) {
		// Store the refreshed token on the first account of this type
		final String newAuthToken = token;
		// The token type is taken from TextMeUp rather than from the caller.
		final String authTokenType = TextMeUp.getAuthTokenType();

		final AccountManager accountManager = AccountManager.get(context);
		Account[] accounts = accountManager.getAccountsByType(accountType);
		if(accounts.length > 0) {
			Account account = accounts[0];
			accountManager.setAuthToken(account, authTokenType, newAuthToken);

		}
	}

    private static void setResult(final Account newAccount, String accountPassword, String authTokenType, final String newAuthToken, final AccountManager accountManager) {
        Log.d(TAG, "setResult ");
        // addAccountExplicitly returns false for an account that already exists. The setPassword
        // and setAuthToken calls that follow still update it, which the same-name path depends on.
        accountManager.addAccountExplicitly(newAccount, accountPassword, null);
        accountManager.setPassword(newAccount, accountPassword);
        accountManager.setAuthToken(newAccount, authTokenType, newAuthToken);
    }

}
