/*
 * Binds the smartphone version of the message-input layout: a FrameLayout root with an attachments
 * toggle button, a send button and an ObservableEditText. The inflate overloads create the tree
 * unattached, attach it on request and pass it to bind. bind finds the three children in order and
 * either returns a complete binding or throws, naming the first view it could not find.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.edit_text.ObservableEditText;

public final class LayoutSelectorBubbleSmartphoneBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageButton buttonOpenCloseAttachments;

    @NonNull
    public final AppCompatImageButton buttonSend;

    /**
     * The text field is looked up by the same id as in the chathead and tablet layouts, so code
     * that uses message can work with any of the three bindings.
     */
    @NonNull
    public final ObservableEditText message;

    /**
     * Private constructor; bind is the only place that creates an instance, and it passes only
     * non-null views.
     */
    private LayoutSelectorBubbleSmartphoneBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatImageButton buttonOpenCloseAttachments,
            @NonNull AppCompatImageButton buttonSend, @NonNull ObservableEditText message) {
        this.rootView = rootView;
        this.buttonOpenCloseAttachments = buttonOpenCloseAttachments;
        this.buttonSend = buttonSend;
        this.message = message;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSelectorBubbleSmartphoneBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSelectorBubbleSmartphoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root, which bind casts to
        // FrameLayout. Attaching with a null parent and attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.layout_selector_bubble_smartphone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSelectorBubbleSmartphoneBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id that was not found.
        int id;
        // The three lookups run in order and the first null ends the block. With both buttonSend
        // and message absent, the exception names buttonSend.
        missingId: {
            id = R.id.buttonOpenCloseAttachments;
            // A view with this id but a different class fails with ClassCastException at this
            // assignment, not with the missing-view error.
            AppCompatImageButton buttonOpenCloseAttachments = ViewBindings.findChildViewById(rootView, id);
            if (buttonOpenCloseAttachments == null) {
                break missingId;
            }

            id = R.id.buttonSend;
            AppCompatImageButton buttonSend = ViewBindings.findChildViewById(rootView, id);
            if (buttonSend == null) {
                break missingId;
            }

            id = com.renrofen.freetone.R.id.message;
            ObservableEditText message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            // The cast of the root runs only after all lookups succeed, so a non-FrameLayout root
            // is caught after any missing child is reported.
            return new LayoutSelectorBubbleSmartphoneBinding((FrameLayout) rootView,
                    buttonOpenCloseAttachments, buttonSend, message);
        }
        // Turns the int id left by the failed step into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
