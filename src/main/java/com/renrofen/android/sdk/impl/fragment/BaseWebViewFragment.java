/*
 * Provides one shared web view fragment for the whole process. newInstance creates it on the first
 * call and afterwards returns the same object with its arguments replaced. onConfigure returns
 * null, so this fragment supplies no configuration of its own.
 */
package com.renrofen.android.sdk.impl.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.renrofen.android.sdk.base.fragment.WebViewFragment;
import com.renrofen.android.sdk.base.fragment.config.FragmentConfiguration;
import com.renrofen.android.sdk.util.device.Device;

/**
 * Represent the base webview fragment
 */
public class BaseWebViewFragment extends WebViewFragment {


    public static final String TAG = BaseWebViewFragment.class.getName();

    /**
     * Represent the unique instance
     */
    private static BaseWebViewFragment sInstance;

    public static BaseWebViewFragment newInstance(Bundle args) {

        // Set the shared instance if it was never been set.
        if (sInstance == null) {
            sInstance = new BaseWebViewFragment();
        }
        // Runs on every call, so each caller's bundle replaces the previous caller's arguments on
        // the shared object.
        sInstance.setArguments(args);
        return sInstance;
    }

    @NonNull
    @Override
    public FragmentConfiguration onConfigure(@NonNull Device.Screen.Orientation orientation) {
        return null;
    }
}
