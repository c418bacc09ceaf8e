/*
 * Static helpers that read this app's accounts from the Android AccountManager and check sign-in
 * input. getAuthToken and getStoredPassword each look only at the first account of the app's type,
 * and hasNoCredentials combines them with TokenUtils.isTokenExpired to decide whether usable
 * credentials remain.
 */
package com.renrofen.textme3.util.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.util.AppLogger;

public class AccountUtils {

    public static final String TAG = "f";

    static AccountUtils instance;

    private AccountUtils() {
    }

    /**
     * Find the first account name on the device that is a valid email address.
     *
     * @return an user email, or null
     */
    public static String findEmailAccount(Context context) {
        // Every account on the device is checked, whatever its type, in the order AccountManager
        // returns them, so the first name matching the email pattern wins.
        Account[] accounts = AccountManager.get(context).getAccounts();
        for (Account account : accounts) {
            String possibleEmail = account.name;
            if (isValidEmail(possibleEmail)) {
                return possibleEmail;
            }
        }
        return null;
    }

    public static boolean isValidEmail(CharSequence text) {
        if (text == null || TextUtils.isEmpty(text)) {
            return false;
        }
        // Check if email is valid
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    public static boolean isValidPassword(CharSequence password) {
        if (password == null || TextUtils.isEmpty(password)) {
            return false;
        }
        // Only the length is checked: "abc123" (6 chars) passes, "abc12" fails, and the characters
        // themselves are not examined.
        return password.length() >= 6;
    }

    public static Account[] getAppAccounts(Context context) {
        AccountManager manager = AccountManager.get(context);
        // Callers read .length on the result directly, relying on AccountManager returning an
        // empty array when no account of this type exists.
        return manager.getAccountsByType(TextMe.getAccountType());
    }

    public static String getAuthToken(Context context) {
        Account[] accounts = getAppAccounts(context);
        if (accounts.length > 0) {
            try {
                AccountManager manager = AccountManager.get(context);
                // Only the first account is consulted, and peekAuthToken reads the cached token
                // without asking an authenticator, so null means none is stored.
                String authToken = manager.peekAuthToken(accounts[0], TextMe.getAuthTokenType());
               return authToken;
            } catch (Exception e) {
                // A failure is logged and ends in the same null that is returned when there are no
                // accounts.
                AppLogger.INSTANCE.error("Error peeking authtoken: " + e.getMessage());
            }
        }
        return null;
    }

    public static String getStoredPassword(Context context) {
        Account[] accounts = getAppAccounts(context);
        if (accounts.length > 0) {
            return AccountManager.get(context).getPassword(accounts[0]);
        }
        return null;
    }

    /**
     * Returns true when there are no accounts, no stored token, or no usable password.
     */
    public static boolean hasNoCredentials(Context mContext) {

        // Check if there are accounts
        int accountsCount = AccountUtils.getAppAccounts(mContext).length;

        if (accountsCount == 0) {
            return true;
        }

        String token = AccountUtils.getAuthToken(mContext);

        // Get stored password
        String password = AccountUtils.getStoredPassword(mContext);

        // With a non-empty token the answer comes down to whether a password is stored. An expired
        // token with a password returns false here, and an unexpired token reaches the same
        // password test below, e.g. a valid token with an empty password gives true.
        if (TextUtils.isEmpty(token)) {
            return true;
        } else {
            // Check expiration
            boolean expired = TokenUtils.isTokenExpired(token);
            if (expired) {
                if (!TextUtils.isEmpty(password)) {
                    return false;
                }
            }
        }
        if (TextUtils.isEmpty(password)) {
            return true;
        }
        return false;
    }

}
