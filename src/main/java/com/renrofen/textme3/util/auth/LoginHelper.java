/*
 * Decides and caches whether the user is signed in. The user, raw token, parsed token and state
 * are static fields shared by every caller through INSTANCE. refreshAuthState runs a chain in
 * which each step must succeed: the migration check, fetching the token through a new
 * AuthTokenFetcher, parsing it, setting up the database for the token's user id, loading the user
 * and syncing it remotely. Any failed step leaves SIGNED_OUT.
 */
package com.renrofen.textme3.util.auth;

import android.content.Context;

import androidx.lifecycle.LifecycleObserver;

import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.helper.MigrationHelper;
import com.renrofen.textme3.data.local.entity.auth.AuthenticationToken;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.util.AppLogger;
import com.renrofen.textme3.util.sync.UserSyncClient;

public final class LoginHelper implements LifecycleObserver {

    private static User currentUser;
    private static String rawToken;
    private static AuthenticationToken authToken;
    /**
     * Stays SIGNED_OUT until refreshAuthState has run at least once.
     */
    private static AuthState authState = AuthState.SIGNED_OUT;
    private static AuthTokenFetcher authHelper;

    private LoginHelper() {

    }

    public static final LoginHelper INSTANCE = new LoginHelper();

    public User getUser() {
        return currentUser;
    }

    public String getToken() {
        return rawToken;
    }

    public AuthState getAuthState() {
        return authState;
    }

    public AuthState refreshAuthState(Context context) {
        if (checkSignedIn(context)) {
            return authState = AuthState.SIGNED_IN;
        } else {
            return authState = AuthState.SIGNED_OUT;
        }
    }

    private boolean checkSignedIn(Context context) {
        if (!isLocalDataEmpty()) {
            // A new fetcher on each call means its lazily loaded account list is read fresh
            // instead of reused from an earlier check.
            authHelper = new AuthTokenFetcher(context);
            rawToken = authHelper.fetchAuthToken();
            // rawToken and authToken keep whatever this call stored even when it ends signed out,
            // so getToken can return a token while the state is SIGNED_OUT.
            if (rawToken != null) {
                authToken = TokenUtils.parseToken(rawToken);
                if (authToken != null) {
                    long userId = authToken.getUserId();
                    saveUserId(context, userId);
                    currentUser = loadUser(context);
                    // Sign-in depends on the sync result: a loaded user whose sync returns false
                    // or throws still ends SIGNED_OUT.
                    return syncUserRemotely(currentUser, rawToken);
                }
            }
        }
        return false;
    }

    private User loadUser(Context context) {
        return User.getShared(context);
    }

    private boolean isLocalDataEmpty() {
        return MigrationHelper.migrateAccountAndData();
    }

    private void saveUserId(Context context, long userId) {
        if (context != null) {
            DatabaseManager.initDatabaseForUser(context, userId);
        }
    }

    private boolean syncUserRemotely(User user, String token) {
        if (user != null) {
            try {
                return UserSyncClient.Companion.syncUser(user, false);
            } catch (Exception e) {
                AppLogger.INSTANCE.error((Throwable) e);
            }
        }
        return false;
    }

    public enum AuthState {
        SIGNED_IN, SIGNED_OUT;
    }
}
