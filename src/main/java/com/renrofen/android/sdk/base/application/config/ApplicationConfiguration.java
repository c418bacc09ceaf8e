/*
 * Holds application-wide settings. The constructor fixes the name, account type, debug flag,
 * default colours and auth token types. Agents, theme and notification manager are attached
 * afterwards through chainable with-methods. Getters return the stored references unchanged, with
 * no copy and no validation. Any field left unset reads as null, or false for the debug flag.
 */
package com.renrofen.android.sdk.base.application.config;

import android.content.res.Resources;

import com.renrofen.android.sdk.notification.AbstractNotificationManager;
import com.renrofen.android.sdk.util.ColorSet;

/**
 * Plain holder with no logic, so a value is only as complete as the constructor arguments and
 * with-calls that produced it.
 */
public class ApplicationConfiguration {


    /**
     * The app agent of the application
     */
    private String mAppAgent;

    /**
     * The user agent of the application
     */
    private String mUserAgent;

    /**
     * Set only through withTheme, so it stays null if that call is skipped.
     */
    private Resources.Theme mTheme;

    // ================ Notifications ============== //
    private AbstractNotificationManager mNotificationManager;

    public String[] getAccountAuthTokenTypes() {
        // Returns the stored array itself, not a copy, so writes into it change this
        // configuration.
        return mAccountAuthTokenTypes;
    }


    /**
     * @return True if the app is in development mode
     */
    public boolean isDebugging() {
        return mIsDebugging;
    }


    /**
     * @return The default color set of the application
     */
    public ColorSet getDefaultColorSet() {
        return mDefaultColorSet;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getAppAuthTokenType() {
        return mAppAuthTokenType;
    }

    private String mAppAuthTokenType;


    private String mAppName;
    /**
     * Public and non-final, so code outside the class can replace the array that
     * getAccountAuthTokenTypes returns.
     */
    public String[] mAccountAuthTokenTypes;

    public String getAppAgent() {
        return mAppAgent;
    }


    public String getUserAgent() {
        return mUserAgent;
    }

    private String mAccountType;

    public Resources.Theme getTheme() {
        return mTheme;
    }

    /**
     * @return The notification manager of the app
     */
    public AbstractNotificationManager getNotificationManager() {
        return mNotificationManager;
    }

    private boolean mIsDebugging;
    private ColorSet mDefaultColorSet;

    /**
     * Every argument is stored as given, including nulls. The account type is readable only
     * through getAccountType.
     */
    public ApplicationConfiguration(String appName, String accountType, boolean isDebugging, ColorSet defaultColorSet, String appAuthTokenType, String[] processedAccountAuthTokenTypes) {
        mAppName = appName;
        mAccountType = accountType;
        mIsDebugging = isDebugging;
        mDefaultColorSet = defaultColorSet;
        mAppAuthTokenType = appAuthTokenType;
        mAccountAuthTokenTypes = processedAccountAuthTokenTypes;
    }

    /**
     * Each with-method overwrites one field and returns this, so setup can chain, e.g. new
     * ApplicationConfiguration(...).withAppAgent(a).withUserAgent(u). Calling the same one twice
     * keeps the last value.
     */
    public ApplicationConfiguration withAppAgent(String appAgent) {
        mAppAgent = appAgent;
        return this;
    }

    public ApplicationConfiguration withTheme(Resources.Theme theme) {
        mTheme = theme;
        return this;
    }

    public ApplicationConfiguration withNotificationManager(AbstractNotificationManager notificationManager) {
        mNotificationManager = notificationManager;
        return this;
    }

    public ApplicationConfiguration withUserAgent(String userAgent) {
        mUserAgent = userAgent;
        return this;
    }


    public String getAccountType() {
        return mAccountType;
    }
}
