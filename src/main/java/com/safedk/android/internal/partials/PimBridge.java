/*
 * Sorts content-provider accesses into user-data categories by URI authority, reports them to
 * StatsCollector as UserDataEvents, and checks the per-package SDK config to see whether a
 * category is allowed. Callers such as the per-library bridges first call reportUserDataAccess,
 * which returns the category, or null when the authority is not mapped or an error occurred. They
 * then pass that category to isPIMEnabled. Errors are logged and sent to ExceptionReporter instead
 * of propagating; in isPIMEnabled and the category lookups they result in "enabled" or a null
 * category.
 */
package com.safedk.android.internal.partials;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.safedk.android.SafeDK;
import com.safedk.android.analytics.StatsCollector;
import com.safedk.android.analytics.events.UserDataEvent;
import com.safedk.android.analytics.reporters.ExceptionReporter;
import com.safedk.android.utils.BlockedAccessNotifier;
import com.safedk.android.utils.Logger;
import com.safedk.android.utils.SdksMapping;

import java.util.HashMap;
import java.util.Map;

public class PimBridge {

    private static final String TAG = "SafeDKPim";
    private static final String EMPTY = "";

    enum Categroy {PIM, Accounts, CallLog, Contacts, Calendar, Browser, SMS}

    /**
     * Keys are exact authority strings: "contacts" and "com.android.contacts" both map to
     * Contacts, and "sms", "mms" and "mms-sms" all map to SMS. Any other authority yields null,
     * and no authority maps to PIM or Accounts.
     */
    private static final Map<String, Categroy> CATEGORY_BY_AUTHORITY = new HashMap<>();
    static {
        CATEGORY_BY_AUTHORITY.put("browser", Categroy.Browser);
        CATEGORY_BY_AUTHORITY.put("com.android.calendar", Categroy.Calendar);
        CATEGORY_BY_AUTHORITY.put("contacts", Categroy.Contacts);
        CATEGORY_BY_AUTHORITY.put("com.android.contacts", Categroy.Contacts);
        CATEGORY_BY_AUTHORITY.put("call_log", Categroy.CallLog);
        CATEGORY_BY_AUTHORITY.put("sms", Categroy.SMS);
        CATEGORY_BY_AUTHORITY.put("mms", Categroy.SMS);
        CATEGORY_BY_AUTHORITY.put("mms-sms", Categroy.SMS);
    }

    /**
     * A null category means the access is not user data, so it is allowed without checking config.
     * When SafeDK has no instance, the access is also allowed.
     */
    public static boolean isPIMEnabled(String packageName, Categroy category) {
        boolean result = true;

        if (category == null) {
            return result;
        }

        try{
            boolean enabled;

            if (SafeDK.getInstance()==null){
                enabled = true;
            }
            else {
                SafeDK.getInstance().getSdkConfig(packageName);
                switch (category){
                    case Accounts:
                        enabled = SafeDK.getInstance().getSdkConfig(packageName).isAccountsEnabled();
                        break;
                    case CallLog:
                        enabled = SafeDK.getInstance().getSdkConfig(packageName).isCallLogEnabled();
                        break;
                    case Contacts:
                        enabled = SafeDK.getInstance().getSdkConfig(packageName).isContactsEnabled();
                        break;
                    case Calendar:
                        enabled = SafeDK.getInstance().getSdkConfig(packageName).isCalendarEnabled();
                        break;
                    case Browser:
                        enabled = SafeDK.getInstance().getSdkConfig(packageName).isBrowserEnabled();
                        break;
                    case SMS:
                        enabled = SafeDK.getInstance().getSdkConfig(packageName).isSmsEnabled();
                        break;
                    // PIM reaches this default, because it has no toggle in the SDK config, so it
                    // is always enabled.
                    default:
                        enabled = true;
                }
            }
            Logger.d(SdksMapping.getSdkNameByPackage(packageName) + category, category + " enabled = " + enabled);

            // notify on the main thread that the access was blocked
            if (!enabled && SafeDK.getInstance().shouldNotifyBlockedAccess()) {
                new Handler(Looper.getMainLooper()).post(new BlockedAccessNotifier(packageName, category.toString()));
            }
            result = enabled;

        }catch (Throwable t){
            Logger.e(TAG, "Failed to retrieve pim toggle", t);
            new ExceptionReporter().report(t);
        }

        return result;
    }

    /**
     * A null URI, or an exception while reading its authority, gives a null category.
     */
    public static PimBridge.Categroy getCategoryForUserDataUri(Uri uri) {
        PimBridge.Categroy category = null;
        try {
            if (uri != null) {
                category = getCategoryForUserDataAuthority(uri.getAuthority());
            }
        } catch (Throwable t) {
            Logger.e(TAG, "caught exception", t);
            new ExceptionReporter().report(t);
        }

        return category;
    }

    public static PimBridge.Categroy getCategoryForUserDataAuthority(String authority) {
        Logger.d(TAG, "Checking user data for authority " + authority);
        return CATEGORY_BY_AUTHORITY.get(authority);
    }

    /**
     * The category is returned only if the report went through. An exception here returns null
     * even when a category was found, so a caller that passes it to isPIMEnabled allows the
     * access.
     */
    public static PimBridge.Categroy reportUserDataAccess(String packageName, String authority, String signature) {
        PimBridge.Categroy category = null;

        try {
             category = getCategoryForUserDataAuthority(authority);
             if (category != null) {
                 PimBridge.sendReport(packageName, authority, signature, category);
             }
        } catch (Throwable t) {
            Logger.e(TAG, "Caught exception", t);
            new ExceptionReporter().report(t);
            category = null;
        }
        return category;

    }
    /**
     * The full URI string, not just its authority, goes into the report's authority field.
     */
    public static PimBridge.Categroy reportUserDataAccess(String packageName, Uri uri, String signature) {
        PimBridge.Categroy category = null;
        try {

            category = getCategoryForUserDataUri(uri);
            if (category != null) {
                PimBridge.sendReport(packageName, uri.toString(), signature, category);
            }
        } catch (Throwable t) {
            Logger.e(TAG, "Caught exception", t);
            new ExceptionReporter().report(t);
            category = null;
        }
        return category;
    }

    /**
     * No category lookup is done here. The access is always reported as PIM with an empty
     * authority.
     */
    public static void reportUserDataAccess(String packageName, String signature) {
        sendReport(packageName, EMPTY, signature, Categroy.PIM);
    }

    public static void sendReport(String packageName, String authority, String signature, PimBridge.Categroy category) {
        try {
            // The category is used only for the log tag; the event itself carries the package,
            // signature and authority.
            String logTag = SdksMapping.getSdkNameByPackage(packageName) + category;
            Logger.d(logTag, "Sending user data event for " + packageName);
            StatsCollector.getInstance().addEvent(new UserDataEvent(packageName, signature, authority));
        } catch (Throwable t) {
            Logger.e(TAG, "Caught exception", t);
            new ExceptionReporter().report(t);
        }
    }
}
