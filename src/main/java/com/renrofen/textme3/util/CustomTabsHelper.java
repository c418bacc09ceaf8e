package com.renrofen.textme3.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsService;

import com.renrofen.textme3.ui.activity.webview.WebViewActivity;

import java.util.List;

/**
 * Opens web pages in a Custom Tab: picks the browser that serves Custom Tabs for the url (the
 * default one when it does, else the first that does) and points the tab's intent at it.
 */
public final class CustomTabsHelper {

    private CustomTabsHelper() {
    }

    /** Points the tab at a Custom-Tabs browser; with none installed the intent is left as it is. */
    public static void prepareIntent(Context context, CustomTabsIntent customTabsIntent, String url) {
        if (context == null || customTabsIntent == null) {
            return;
        }
        String packageName = getPackageNameToUse(context, url);
        if (packageName != null) {
            customTabsIntent.intent.setPackage(packageName);
        }
    }

    public static void prepare(Context context, CustomTabsIntent customTabsIntent, String url) {
        prepareIntent(context, customTabsIntent, url);
    }

    public static void applyPackage(Context context, CustomTabsIntent customTabsIntent, String url) {
        prepareIntent(context, customTabsIntent, url);
    }

    /** Opens the url in a Custom Tab, or in the app's own WebViewActivity when no browser can. */
    public static void openUrl(Activity activity, String url) {
        if (activity == null || url == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().setShowTitle(true).build();
        prepareIntent(activity, customTabsIntent, url);
        try {
            customTabsIntent.launchUrl(activity, uri);
        } catch (ActivityNotFoundException e) {
            AppLogger.e("Chrome Not Available Error - defaulting to webView");
            activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("WebViewActivity.URl", url));
        }
    }

    private static String getPackageNameToUse(Context context, String url) {
        PackageManager pm = context.getPackageManager();
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url != null ? url : "http://"));
        ResolveInfo defaultHandler = pm.resolveActivity(viewIntent, 0);
        String defaultPackage = defaultHandler != null && defaultHandler.activityInfo != null ? defaultHandler.activityInfo.packageName : null;
        List<ResolveInfo> handlers = pm.queryIntentActivities(viewIntent, 0);
        String first = null;
        for (ResolveInfo info : handlers) {
            Intent serviceIntent = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
            serviceIntent.setPackage(info.activityInfo.packageName);
            if (pm.resolveService(serviceIntent, 0) != null) {
                if (info.activityInfo.packageName.equals(defaultPackage)) {
                    return defaultPackage;
                }
                if (first == null) {
                    first = info.activityInfo.packageName;
                }
            }
        }
        return first;
    }
}
