/*
 * Wraps the progress-bar layout, whose root is a RelativeLayout, and exposes only that root. Both
 * inflate overloads build the tree and pass it to bind, which checks for null and casts.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renrofen.freetone.R;

public final class LayoutProgressBarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private LayoutProgressBarBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutProgressBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here. The root is added by hand below, so attachToParent set to
        // true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.layout_progress_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutProgressBarBinding bind(@NonNull View rootView) {
        // Guards Java callers that pass null despite the annotation. A root of another view type
        // fails at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutProgressBarBinding((RelativeLayout) rootView);
    }
}
