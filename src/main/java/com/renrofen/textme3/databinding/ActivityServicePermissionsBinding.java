/*
 * Wraps the service-permissions activity layout, a RelativeLayout root holding an OK button and an
 * explanation text. inflate builds the tree and passes its root to bind. bind finds both children
 * by id, stopping at the first one missing and throwing with its name, so a returned binding has
 * neither field null.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;
import com.renrofen.freetone.R;

public final class ActivityServicePermissionsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatButton buttonOk;

    @NonNull
    public final TextView explanation;

    private ActivityServicePermissionsBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatButton buttonOk, @NonNull TextView explanation) {
        this.rootView = rootView;
        this.buttonOk = buttonOk;
        this.explanation = explanation;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityServicePermissionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityServicePermissionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns the new root because attachToRoot is false; attachToParent true
        // with a null parent throws when addView is called.
        View root = inflater.inflate(R.layout.activity_service_permissions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityServicePermissionsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The button is checked first, so if both views were missing the error would name
            // button_ok.
            id = R.id.button_ok;
            AppCompatButton buttonOk = ViewBindings.findChildViewById(rootView, id);
            if (buttonOk == null) {
                break missingId;
            }

            id = R.id.explanation;
            TextView explanation = ViewBindings.findChildViewById(rootView, id);
            if (explanation == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed; a root that is not a
            // RelativeLayout fails here.
            return new ActivityServicePermissionsBinding((RelativeLayout) rootView, buttonOk,
                    explanation);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name of the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
