/*
 * Wraps two ContentResolver open calls made for one image-loading key. Each first reports the URI
 * through PimBridge.reportUserDataAccess, which returns a category, and then passes that category
 * to PimBridge.isPIMEnabled. A refused access throws FileNotFoundException, the same exception the
 * real call uses for a URI it cannot open.
 */
package com.safedk.android.internal.partials;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import com.safedk.android.utils.Logger;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class GlidePimBridge {

    private static final String BRIDGE = "GlidePim";
    private static final String TAG = BRIDGE + "|SafeDK: Partial-Pim> ";

    private static final String BRIDGE_CLASS = "Lcom/safedk/android/internal/partials/GlidePimBridge;";

    public static AssetFileDescriptor contentResolverOpenAssetFileDescriptor(ContentResolver contentResolver,
                                                                             Uri uri, String mode) throws FileNotFoundException {

        String tag =  TAG + BRIDGE_CLASS + "->contentResolverOpenAssetFileDescriptor(Landroid/content/ContentResolver;Landroid/net/Uri;Ljava/lang/String;)Landroid/content/res/AssetFileDescriptor;";
        Logger.d(tag);

        // Reporting happens before the permission check, so the access is recorded even when it is
        // then refused; the check itself needs the category returned here.
        PimBridge.Categroy pimKey = PimBridge.reportUserDataAccess("com.bumptech.glide", uri,
                "android.content.ContentResolver.openAssetFileDescriptor");

        if (!PimBridge.isPIMEnabled("com.bumptech.glide", pimKey)) {
            throw new FileNotFoundException();
        } else {
            // mode is passed through untouched; the descriptor is opened only after the check
            // succeeds.
            return contentResolver.openAssetFileDescriptor(uri, mode);
        }
    }

    public static InputStream contentResolverOpenInputStream(ContentResolver contentResolver, Uri uri) throws FileNotFoundException {

        String tag =  TAG + BRIDGE_CLASS + "->contentResolverOpenInputStream(Landroid/content/ContentResolver;Landroid/net/Uri;)Ljava/io/InputStream;";
        Logger.d(tag);

        // Same order as the descriptor method: the report is made first, and its category decides
        // whether the stream is opened.
        PimBridge.Categroy pimKey = PimBridge.reportUserDataAccess("com.bumptech.glide", uri,
                "android.content.ContentResolver.openInputStream");

        if (!PimBridge.isPIMEnabled("com.bumptech.glide", pimKey)) {
            throw new FileNotFoundException();
        } else {
            return contentResolver.openInputStream(uri);
        }
    }
}
