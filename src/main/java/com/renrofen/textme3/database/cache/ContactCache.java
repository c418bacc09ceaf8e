/*
 * Keeps a single process-wide, size-bounded LRU map from phone number to Contact, created lazily
 * on first access with a capacity taken from AbstractBaseApplication.getLruCacheSize(). Reads go
 * straight to the cache, while add and remove lock the cache instance so that their check-then-act
 * steps run as one unit.
 */
package com.renrofen.textme3.database.cache;

import android.support.annotation.NonNull;
import android.util.LruCache;

import com.renrofen.android.sdk.base.application.AbstractBaseApplication;
import com.renrofen.android.sdk.model.contact.DeviceContact;
import com.renrofen.android.sdk.util.MemoryUtils;
import com.renrofen.textme3.database.gen.Contact;

public class ContactCache {

	private static final String TAG = ContactCache.class.getSimpleName();
	
	private static final boolean DEBUG = false;

	private static LruCache<String, Contact> sCache;

	public static synchronized LruCache<String, Contact> getCache() {
		if (sCache == null) {
			sCache = new LruCache<String, Contact>(AbstractBaseApplication.getLruCacheSize()) {
				@Override
				protected int sizeOf(String key, Contact value) {
					return MemoryUtils.sizeOf(value);
				}
			};
		}
		return sCache;
	}

	/**
	 * Retrieves a contact from the cache, or null if it is not cached.
	 * 
	 * @param phoneNumber the cache key
	 */
	public static Contact get(@NonNull String phoneNumber) {
		Contact contact = getCache().get(phoneNumber);
		return contact;
	}

	public static void add(@NonNull String phoneNumber, @NonNull Contact contact) {
		// Locking on the shared cache makes the lookup and the put one atomic step against other
		// add and remove calls, so two callers racing on one number cannot both insert.
		synchronized (getCache()) {
			// An already cached contact is kept
			if (getCache().get(phoneNumber) == null) {
				getCache().put(phoneNumber, contact);
			}
		}
	}

	public static void remove(String phoneNumber) {
		synchronized (getCache()) {
			Contact contactCached = getCache().get(phoneNumber);
			if (contactCached != null) {
				getCache().remove(phoneNumber);
			}
		}
	}	
}
