/*
 * Binds the web-view activity layout, whose only tracked view is its LinearLayout root. inflate
 * creates the tree and passes the root to bind. bind checks for null and returns a binding in
 * which the root and webviewFragmentContainer are the same view.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.freetone.R;

public final class ActivityWebviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout webviewFragmentContainer;

    private ActivityWebviewBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout webviewFragmentContainer) {
        this.rootView = rootView;
        this.webviewFragmentContainer = webviewFragmentContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the new root; addView attaches it afterwards and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebviewBinding bind(@NonNull View rootView) {
        // With no child lookups there is no missing-id path, so null is the only input rejected up
        // front, with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        LinearLayout webviewFragmentContainer = (LinearLayout) rootView;

        return new ActivityWebviewBinding((LinearLayout) rootView, webviewFragmentContainer);
    }
}
