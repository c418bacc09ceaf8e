package com.renrofen.sdk.impl.fragment;

import com.renrofen.sdk.base.fragment.WebViewFragment;

/**
 * Simple Extension to the WebViewFragment
 * <p/>
 */
public class BaseWebViewFragment extends WebViewFragment {

    /**
     * Fully qualified class name, usable as a fragment tag or for logging.
     */
    public final static String className = BaseWebViewFragment.class.getName();

}
