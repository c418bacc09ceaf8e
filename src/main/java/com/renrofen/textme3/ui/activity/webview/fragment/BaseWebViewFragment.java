/*
 * Adds only a TAG, the full class name, under which the webview activity finds it.
 */
package com.renrofen.textme3.ui.activity.webview.fragment;

import com.renrofen.textme3.ui.activity.base.fragment.WebViewFragment;

public class BaseWebViewFragment extends WebViewFragment {

    public static final String TAG = BaseWebViewFragment.class.getName();

}
