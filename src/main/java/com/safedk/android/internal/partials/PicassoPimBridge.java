/*
 * Gates Picasso's ContentResolver reads. Each call first reports the URI to PimBridge, which
 * returns the user-data category for the URI's authority, or null. It then asks PimBridge whether
 * that category is enabled for the Picasso package. A null category counts as enabled, so URIs
 * with unmapped authorities pass straight through.
 */
package com.safedk.android.internal.partials;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.safedk.android.utils.Logger;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class PicassoPimBridge {

    public static Cursor contentResolverQuery(ContentResolver cr, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Logger.d("PicassoPim|SafeDK: Partial-Pim> Lcom/safedk/android/internal/partials/PicassoPimBridge;->contentResolverQuery(Landroid/content/ContentResolver;Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;");
        PimBridge.Categroy category = PimBridge.reportUserDataAccess("com.squareup.picasso", uri, "android.content.ContentResolver.query");

        final boolean picassoUserDataEnabled = PimBridge.isPIMEnabled("com.squareup.picasso", category);
        // A denied query returns null, which callers would also get for a missing provider.
        if (!picassoUserDataEnabled) {
            return null;
        }

        return cr.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    public static InputStream contentResolverOpenInputStream(ContentResolver cr, Uri uri) throws FileNotFoundException {
        Logger.d("PicassoPim|SafeDK: Partial-Pim> Lcom/safedk/android/internal/partials/PicassoPimBridge;->contentResolverOpenInputStream(Landroid/content/ContentResolver;Landroid/net/Uri;)Ljava/io/InputStream;");
        PimBridge.Categroy category = PimBridge.reportUserDataAccess("com.squareup.picasso", uri, "android.content.ContentResolver.openInputStream");

        final boolean picassoUserDataEnabled = PimBridge.isPIMEnabled("com.squareup.picasso", category);
        // A denied open shows up as FileNotFoundException, the exception openInputStream already
        // declares.
        if (!picassoUserDataEnabled) {
            throw new FileNotFoundException();
        }

        return cr.openInputStream(uri);
    }
}
