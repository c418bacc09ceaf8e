/*
 * Ties the smartphone main-activity layout to typed view fields: inflate builds the view tree, and
 * bind checks that each required child exists before wrapping them. The root must be a
 * DrawerLayout, and it serves both as the root and as the drawerLayout field.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;
import com.renrofen.freetone.R;

public final class ActivityMainSmartphoneBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final RelativeLayout background;

    @NonNull
    public final RelativeLayout contentContainer;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final ProgressBar progressIndicator;

    private ActivityMainSmartphoneBinding(@NonNull DrawerLayout rootView,
            @NonNull RelativeLayout background, @NonNull RelativeLayout contentContainer,
            @NonNull DrawerLayout drawerLayout, @NonNull ProgressBar progressIndicator) {
        this.rootView = rootView;
        this.background = background;
        this.contentContainer = contentContainer;
        this.drawerLayout = drawerLayout;
        this.progressIndicator = progressIndicator;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainSmartphoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainSmartphoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the new root rather than the parent, which
        // bind needs. Attaching is done by hand below, and with attachToParent true a null parent
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_main_smartphone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainSmartphoneBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so on the first miss the break leaves id
        // naming that view. For example, a missing progress_indicator skips the return and reports
        // that name.
        missingId: {
            id = R.id.background;
            RelativeLayout background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.content_container;
            RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            // A root that is not a DrawerLayout fails here with ClassCastException rather than
            // with the missing-id error.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.progress_indicator;
            ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            return new ActivityMainSmartphoneBinding((DrawerLayout) rootView, background,
                    contentContainer, drawerLayout, progressIndicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as a NullPointerException carrying the resource's full name, instead of
        // returning null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
