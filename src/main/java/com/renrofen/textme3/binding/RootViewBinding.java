/*
 * Wraps one view as a binding whose public contentView is that same view; bind rejects a null view
 * with a NullPointerException.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.annotation.NonNull;

public final class RootViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View contentView;

    private RootViewBinding(@NonNull View rootView, @NonNull View contentView) {
        this.rootView = rootView;
        this.contentView = contentView;
    }

    @NonNull
    public static RootViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup happens here: the content is the root view itself.
        View contentView = rootView;

        return new RootViewBinding(rootView, contentView);
    }

}
