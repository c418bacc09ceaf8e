package com.renrofen.textme3.data.local.entity;

import android.util.LruCache;

import com.renrofen.textme3.AbstractBaseApplication;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.entity.contact.DeviceContact;
import com.renrofen.textme3.util.dimen.ObjectSizer;

/**
 * A cache class for contacts
 */
public class ContactCache {

    private static final String TAG = ContactCache.class.getSimpleName();

    private static final boolean DEBUG = false;

    /**
     * Created lazily by getCache and shared by every caller in the process.
     */
    private static LruCache<String, Contact> sCache;

    /**
     * Obtain the cache from the memory class of the application.
     *
     * @return
     */
    public static synchronized LruCache<String, Contact> getCache() {
        if (sCache == null) {
            // Capacity comes from the application's memory class; sizeOf reports each entry's size
            // measured by ObjectSizer.
            sCache = new LruCache<String, Contact>(AbstractBaseApplication.getMemoryClass()) {

                protected int sizeOf(final String key, final DeviceContact value) {
                    return ObjectSizer.sizeOf(value);
                }
            };
        }
        return sCache;
    }

    /**
     * Get a contact from the cache
     *
     * @param key
     * @return
     */
    public static Contact get(String key) {
        return getCache().get(key);
    }

    /**
     * Add a #Contact to the cache with a key, unless a contact is already stored under that key.
     *
     * @param key     - Prefer Id
     * @param contact - Contact to add
     */
    public static void add(String key, Contact contact) {
        // Locks on the cache instance so the check-then-put is atomic against other add and remove
        // calls.
        synchronized (getCache()) {
            // A contact already stored under the key is kept; adding again does not replace it.
            if (getCache().get(key) == null) {
                getCache().put(key, contact);
            }
        }
    }

    /**
     * Remove a contact from the list thanks to its key
     *
     * @param key
     */
    public static void remove(String key) {
        // Same lock as add, so a remove cannot interleave with an add's check-then-put.
        synchronized (getCache()) {
            if (getCache().get(key) != null) {
                getCache().remove(key);
            }
        }
    }


}
