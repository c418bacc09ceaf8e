/*
 * Helpers for adapters stacked inside BaseWrapperAdapter layers, each layer reachable through
 * getWrappedAdapter(). One helper searches down the chain for the first layer of a wanted type.
 * The other releases every wrapper layer and hands back the innermost plain adapter.
 */
package com.renrofen.android.sdk.widget.list.adapter.utils;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * A utility class for nested adapter configuration.
 */
public class WrapperAdapterUtils {

    private static final String TAG = WrapperAdapterUtils.class.getName();

    private WrapperAdapterUtils() {
    }

    /**
     * Finds a wrapped adapter object.
     */
    @SuppressWarnings("unchecked")
    public static <T> T findWrappedAdapter(RecyclerView.Adapter adapter, Class<T> clazz) {
        Log.d(TAG, "findWrappedAdapter");
        T result;

        // The given adapter is tested before unwrapping, so a wrapper that itself matches clazz is
        // returned; null, or a non-wrapper that doesn't match, gives null.
        if (clazz.isInstance(adapter)) {
            result = clazz.cast(adapter);
        } else if (adapter instanceof BaseWrapperAdapter) {
            RecyclerView.Adapter wrappedAdapter = ((BaseWrapperAdapter) adapter).getWrappedAdapter();
            result = findWrappedAdapter(wrappedAdapter, clazz);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Releases wrapper adapters.
     */
    public static RecyclerView.Adapter releaseAll(RecyclerView.Adapter adapter) {
        Log.d(TAG, "releaseAll");
        return releaseCyclically(adapter);
    }

    /**
     * Releases wrapper adapters.
     * @return The innermost adapter
     */
    private static RecyclerView.Adapter releaseCyclically(RecyclerView.Adapter adapter) {

        Log.d(TAG, "releaseCyclically");
        if (adapter instanceof BaseWrapperAdapter) {
            BaseWrapperAdapter wrapperAdapter = (BaseWrapperAdapter) adapter;
            // The inner adapter is read before release() runs on the wrapper and is then released
            // recursively, so wrappers are released outermost first.
            RecyclerView.Adapter wrappedAdapter = wrapperAdapter.getWrappedAdapter();
            wrapperAdapter.release();  // cleanup
            adapter = releaseCyclically(wrappedAdapter);
        }
        // A non-wrapper, including null, comes back unchanged as the innermost adapter.
        return adapter;
    }
}
