/*
 * Keeps one process-wide LRU map from a relative path to a DeviceContact, built on first use by
 * getCache and shared by get, add and remove. Eviction is driven by the summed MemoryUtils.sizeOf
 * weights against the limit from AbstractBaseApplication.getLruCacheSize, not by entry count. add
 * and remove hold the cache's own monitor around their check-then-act steps.
 */
package com.renrofen.android.sdk.model.contact.cache;

import android.support.annotation.NonNull;
import android.util.Log;
import android.util.LruCache;

import com.renrofen.textme3.AbstractBaseApplication;
import com.renrofen.textme3.data.local.entity.contact.DeviceContact;
import com.renrofen.android.sdk.util.MemoryUtils;

/**
 * Temporary cache of Device Contacts to get them from cache
 */
public class DeviceContactCache {

    private static final String TAG = DeviceContactCache.class.getSimpleName();

    private static LruCache<String, DeviceContact> sCache;

    public static LruCache<String, DeviceContact> getCache() {
        if (sCache == null) {
            sCache = new LruCache<String, DeviceContact> (AbstractBaseApplication.getMemoryClass()) {
                @Override
                protected int sizeOf(String key, DeviceContact value) {
                    // Weight of one entry; its units must match the max size passed to the
                    // constructor above for eviction to start at the intended point.
                    return MemoryUtils.sizeOf(value);
                }
            };
        }

        return sCache;
    }

    public static DeviceContact get(@NonNull String relativePath) {

        DeviceContact contact = getCache().get(relativePath);
        if (contact != null ) {
            Log.d(TAG, "get : " + relativePath + " -> " + contact.toString());
        } else {
            Log.i(TAG, "DeviceContact not found for -> " + relativePath);
        }
        return contact;
    }

    public static void add(@NonNull String relavtivePath, @NonNull DeviceContact contact) {
        Log.d(TAG, "add : " + relavtivePath + " -> " + contact.toString());
        synchronized (getCache()) {
            // Keeps the first contact stored for a path; a later add with the same path is
            // ignored, so storing a newer copy needs remove first.
            if (getCache().get(relavtivePath) == null) {
                getCache().put(relavtivePath, contact);
            }
        }
    }

    public static void remove(String relativePath) {
        synchronized (getCache()) {
            DeviceContact contact = getCache().get(relativePath);
            if (contact != null) {
                Log.d(TAG, "remove : " + relativePath + " -> " + contact.toString());
                getCache().remove(relativePath);
            } else {
                Log.i(TAG, "No contact to remove from cache for -> " + relativePath);
            }
        }
    }
}
