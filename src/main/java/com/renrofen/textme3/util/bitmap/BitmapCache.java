package com.renrofen.textme3.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.entity.contact.DeviceContact;
import com.renrofen.textme3.util.AppLogger;

import java.util.Locale;

public class BitmapCache {

    private static final String TAG = "a";
    private static LruCache<String, Bitmap> cache;

    /**
     * Access the bitmap cache
     */
    public static synchronized LruCache<String, Bitmap> getCache() {

        // The limit is memoryClass * 2 in the units sizeOf returns, which are bytes. For a memory
        // class of 256 that gives 512 bytes, so most bitmaps will not stay cached. Scale this
        // value if the cache should hold real images.
        int memoryClass = TextMe.getMemoryClass();
        final int cacheSize = memoryClass * 2;
        // The size is only read on the first call. Later calls reuse the same instance even if the
        // memory class changes.
        if (cache == null) {
            cache = new LruCache<String, Bitmap>(cacheSize) {

                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // Each entry is charged its pixel byte count, so the limit is a byte budget
                    // rather than an entry count.
                    return byteCount(key, bitmap);
                }

                protected int byteCount(String key, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };
        }

        return cache;
    }

    /**
     * Get the bitmap data at the @path
     */
    public static Bitmap getBitmap(String path) {
        return getCache().get(path);
    }

    /**
     * Put the bitmap @data in the cache at @the path location
     *
     * @param path the unique path
     * @param data the bitmap
     */
    public static void putBitmap(String path, Bitmap data) {

        // The cache instance is the shared lock, so the get-then-put check stays atomic against
        // removeBitmap.
        synchronized (getCache()) {
            // The first bitmap stored under a key wins. A second put for the same key is ignored,
            // and its bitmap is neither stored nor recycled here.
            if (getCache().get(path) == null) {
                // only add the picture file if the bitmap is not already cached
                try {
                    // LruCache throws IllegalStateException when sizeOf returns a negative value.
                    // That exception is logged instead of being passed to the caller.
                    getCache().put(path, data);
                } catch (IllegalStateException exception) {
                    AppLogger.logWriter.log(exception);
                }
            }
        }
    }

    /**
     * Remove the bitmap from the cache
     */
    public static void removeBitmap(String path) {

        synchronized (getCache()) {
            if (getCache().get(path) != null) {
                getCache().remove(path);
            }

            // Entries can be recycled elsewhere, for example by rotateBitmap. A recycled bitmap is
            // dropped here so that readers never get one back.
            if (getCache().get(path) != null) {
                // we know the bitmap has been placed in the cache
                // but still need to check if it has been recycled
                Bitmap bmp = getCache().get(path);
                if (bmp.isRecycled()) {
                    getCache().remove(path);
                }
            }
        }
    }

    /**
     * Get a profile picture at specified size
     */
    public static Bitmap getContactBitmap(Context context, DeviceContact deviceContact, int height, int width) {
        String path = contactKey(context, deviceContact, height, width);
        return getBitmap(path);
    }

    /**
     * Get a cached picture file at specified size
     */
    public static Bitmap getScaledBitmap(String filePath, int height, int width) {
        String path = cacheKey(filePath, height, width);
        return getBitmap(path);
    }

    /**
     * Cache a profile picture at specified size
     */
    public static void putContactBitmap(Context context, Bitmap bitmap, DeviceContact deviceContact, int height, int width) {
        String path = contactKey(context, deviceContact, height, width);
        putBitmap(path, bitmap);
    }

    /**
     * Cache a picture file at specified size
     */
    public static void putScaledBitmap(Bitmap bitmap, String filePath, int height, int width) {
        String path = cacheKey(filePath, height, width);
        putBitmap(path, bitmap);
    }

    /**
     * Get the cache key
     */
    private static String contactKey(Context context, DeviceContact deviceContact, int height, int width) {
        // The key is built from the contact's local picture path. Two contacts that share a path
        // therefore share cache entries.
        String filePath = deviceContact.getLocalProfilePicturePath(context);
        return cacheKey(filePath, height, width);
    }

    /**
     * Get the cache key
     *
     * @param filePath the image path, usually an absolute file path
     */
    public static String cacheKey(String filePath, int height, int width) {
        return formatKey(filePath, height, width);
    }

    /**
     * Format the key from the path and the size
     */
    private static String formatKey(String path, int height, int width) {
        // The key has the form "<path>_h<height>_w<width>", for example "/a.jpg_h100_w50". The
        // same file at different sizes gets separate entries. Locale.getDefault() can change how
        // the digits are written, so keys are only stable within one locale.
        return String.format(Locale.getDefault(), "%s_h%d_w%d", path, height, width);
    }

}
