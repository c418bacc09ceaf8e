/*
 * Gives typed access to the new-phone-number activity layout, whose root is a LinearLayout.
 * inflate creates the tree and hands its root to bind. bind casts the root to serve as both
 * rootView and content, and looks up the fragment container, throwing if that child is absent.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;
import com.renrofen.freetone.R;

public final class ActivityNewPhoneNumberBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final FrameLayout fragmentContainer;

    private ActivityNewPhoneNumberBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout content, @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.content = content;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters. attachToRoot stays false so the root
        // comes back, and attaching happens by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_new_phone_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewPhoneNumberBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // content needs no lookup: it is the root itself, so a root of another type fails here
            // with ClassCastException.
            LinearLayout content = (LinearLayout) rootView;

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            return new ActivityNewPhoneNumberBinding((LinearLayout) rootView, content,
                    fragmentContainer);
        }
        // Reached only when fragment_container was not found; id still holds that id, so the
        // message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
