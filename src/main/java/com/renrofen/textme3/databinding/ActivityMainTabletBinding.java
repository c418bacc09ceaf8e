/*
 * Binds the tablet main-activity layout to fields for its background, content container, drawer
 * and progress bar. inflate creates the tree and passes its root to bind. bind finds each child by
 * id and throws if any is missing, so a returned binding has every field set.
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

public final class ActivityMainTabletBinding implements ViewBinding {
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

    private ActivityMainTabletBinding(@NonNull DrawerLayout rootView,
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
    public static ActivityMainTabletBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainTabletBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the new root itself. The parent, if any, gets
        // it through addView, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_main_tablet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainTabletBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order background, content_container, progress_indicator. id keeps the
        // last one tried, so the error after the block names the first view that was absent.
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

            // The drawer needs no lookup: it is the root view cast, so rootView and drawerLayout
            // refer to the same object.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.progress_indicator;
            ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            return new ActivityMainTabletBinding((DrawerLayout) rootView, background,
                    contentContainer, drawerLayout, progressIndicator);
        }
        // Reached only via a break; getResourceName turns the failed id into a readable name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
