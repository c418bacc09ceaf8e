/*
 * Keeps a flag in the private "AUTH_PREFS" shared preferences that records whether a logged-out
 * toast should be shown, reached through the static PREFS object. The outer class is a
 * CoroutineScope whose context is EmptyCoroutineContext.
 */
package com.renrofen.textme3.util.auth;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineScope;

/**
 * It manages reporting that it's time to show a logout toast.
 */
public final class AuthScope implements CoroutineScope {

    public static final LogoutToastPrefs PREFS = new LogoutToastPrefs();

    private CoroutineContext context = EmptyCoroutineContext.INSTANCE;

    public static final class LogoutToastPrefs {

        private LogoutToastPrefs() {
        }

        public final void setLogoutToastPending(Context context, boolean shouldShow) {
            SharedPreferences prefs = context.getSharedPreferences("AUTH_PREFS", Context.MODE_PRIVATE);
            // apply writes asynchronously. False removes the key instead of storing false, and the
            // reader's default of false makes both cases read the same.
            if (shouldShow) {
                prefs.edit().putBoolean("DISPLAY_LOGGED_OUT_TOAST", true).apply();
            } else {
                prefs.edit().remove("DISPLAY_LOGGED_OUT_TOAST").apply();
            }
        }

        public final boolean isLogoutToastPending(Context context) {
            SharedPreferences prefs = context.getSharedPreferences("AUTH_PREFS", Context.MODE_PRIVATE);
            return prefs.getBoolean("DISPLAY_LOGGED_OUT_TOAST", false);
        }

    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.context;
    }

}
