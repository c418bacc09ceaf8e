/*
 * Keeps decoded bitmaps in one process-wide LRU cache keyed by strings, with overloads that derive
 * the key from a contact's local picture path, a Uri path, a file path or a resource id,
 * optionally suffixed with the requested height and width. Every get, add and remove call goes
 * through getLruCache, which creates the cache on first use. Writes lock on the cache instance and
 * never overwrite an existing entry.
 */
package com.renrofen.android.sdk.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.LruCache;

import com.renrofen.textme3.AbstractBaseApplication;
import com.renrofen.textme3.data.local.entity.contact.DeviceContact;

import java.util.Locale;

public class BitmapCache {

    private static final String TAG = BitmapCache.class.getSimpleName();

    private static final boolean DEBUG = false;

    private static LruCache<String, Bitmap> sCache;

    public static synchronized LruCache<String, Bitmap> getLruCache() {
        // The size is read on every call but applies only when the cache is first created; later
        // changes to getLruCacheSize have no effect.
        int cacheSize = AbstractBaseApplication.getMemoryClass() * 2;
        if (sCache == null) {
            sCache = new LruCache<String, Bitmap>(cacheSize) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // The limit is counted in bitmap bytes rather than entries, so eviction frees
                    // the least recently used bitmaps until their byte counts fit.
                    return value.getByteCount();
                }
            };
        }
        return sCache;
    }

    public static Bitmap get(@NonNull String key) {
        return getLruCache().get(key);
    }

    public static void add(@NonNull String key, @NonNull Bitmap bm) {
        synchronized (getLruCache()) {
            // The first bitmap stored under a key stays until it is evicted or removed; a later
            // add with the same key is ignored.
            if (getLruCache().get(key) == null)
                getLruCache().put(key, bm);
        }
    }

    public static void remove(@NonNull String key) {
        synchronized (getLruCache()) {
            if (getLruCache().get(key) != null)
                getLruCache().remove(key);
        }
    }

    public static Bitmap get(Context context, DeviceContact contact, int outHeight, int outWidth) {
        // Each requested size of the same contact picture is a separate entry, keyed by the local
        // profile picture path.
        return get(getBitmapCacheKey(context, contact, outHeight, outWidth));
    }

    public static Bitmap get(Uri uri) {
        return get(getBitmapCacheKey(uri));
    }

    public static Bitmap get(Uri uri, int outHeight, int outWidth) {
        return get(getBitmapCacheKey(uri, outHeight, outWidth));
    }

    public static Bitmap get(String path, int outHeight, int outWidth) {
        return get(getBitmapCacheKey(path, outHeight, outWidth));
    }

    public static Bitmap get(int resId) {
        // The unsized resource key is just the id, such as "42", so it never finds a bitmap added
        // with a size ("42_h10_w20").
        return get(String.valueOf(resId));
    }

    public static Bitmap get(int resId, int outHeight, int outWidth) {
        return get(getBitmapCacheKey(resId, outHeight, outWidth));
    }

    public static void add(Context context, Bitmap bitmap, DeviceContact contact, int outHeight, int outWidth) {
        add(getBitmapCacheKey(context, contact, outHeight, outWidth), bitmap);
    }

    public static void add(Bitmap bitmap, Uri uri) {
        add(getBitmapCacheKey(uri), bitmap);
    }

    public static void add(Bitmap bitmap, Uri uri, int outHeight, int outWidth) {
        add(getBitmapCacheKey(uri, outHeight, outWidth), bitmap);
    }

    public static void add(Bitmap bitmap, String path, int outHeight, int outWidth) {
        add(getBitmapCacheKey(path, outHeight, outWidth), bitmap);
    }

    public static void add(Bitmap bitmap, int resId) {
        add(String.valueOf(resId), bitmap);
    }

    public static void add(Bitmap bitmap, int resId, int outHeight, int outWidth) {
        add(getBitmapCacheKey(resId, outHeight, outWidth), bitmap);
    }

    public static void remove(int resId) {
        remove(String.valueOf(resId));
    }

    public static void remove(int resId, int outHeight, int outWidth) {
        remove(getBitmapCacheKey(resId, outHeight, outWidth));
    }

    private static String getBitmapCacheKey(Context context, DeviceContact contact, int outHeight, int outWidth) {
        return buildBitmapCacheKey(contact.getLocalProfilePicturePath(context), outHeight, outWidth);
    }

    private static String getBitmapCacheKey(Uri uri) {
        // Unsized Uri keys are only the path, so they are shared with any other caller that uses
        // the same path string as a key.
        return uri.getPath();
    }

    private static String getBitmapCacheKey(Uri uri, int outHeight, int outWidth) {
        return buildBitmapCacheKey(uri.getPath(), outHeight, outWidth);
    }

    private static String getBitmapCacheKey(String path, int outHeight, int outWidth) {
        return buildBitmapCacheKey(path, outHeight, outWidth);
    }

    private static String getBitmapCacheKey(int resId, int outHeight, int outWidth) {
        return buildBitmapCacheKey(String.valueOf(resId), outHeight, outWidth);
    }

    private static String buildBitmapCacheKey(String imageId, int outHeight, int outWidth) {
        // For example, path "/a.png" with height 100 and width 200 gives "/a.png_h100_w200";
        // height comes before width.
        return String.format(Locale.getDefault(), "%s_h%d_w%d", imageId, outHeight, outWidth);
    }

}
