/*
 * Binds the chathead version of the message-input layout. It has a FrameLayout root with
 * attachment, send, sticker and recorder image buttons, a chat bubble, an edit container and an
 * ObservableEditText. Callers either inflate through the two inflate overloads or wrap an already
 * inflated tree with bind. bind resolves all seven children before building the object, so every
 * binding holds non-null views. Otherwise it throws a NullPointerException naming the first id
 * that was not found.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.edit_text.ObservableEditText;

public final class LayoutSelectorBubbleChatheadBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageButton buttonOpenCloseAttachments;

    @NonNull
    public final AppCompatImageButton buttonSend;

    @NonNull
    public final AppCompatImageButton buttonSticker;

    @NonNull
    public final RelativeLayout chatBubble;

    @NonNull
    public final LinearLayout editContainer;

    @NonNull
    public final ObservableEditText message;

    /**
     * Here recorder is a plain AppCompatImageButton. The tablet layout binds the same id as a
     * DragDropSoundRecorder, so code shared between the two must not assume one type.
     */
    @NonNull
    public final AppCompatImageButton recorder;

    /**
     * Private, so instances come only from bind after every lookup has succeeded.
     */
    private LayoutSelectorBubbleChatheadBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatImageButton buttonOpenCloseAttachments,
            @NonNull AppCompatImageButton buttonSend, @NonNull AppCompatImageButton buttonSticker,
            @NonNull RelativeLayout chatBubble, @NonNull LinearLayout editContainer,
            @NonNull ObservableEditText message, @NonNull AppCompatImageButton recorder) {
        this.rootView = rootView;
        this.buttonOpenCloseAttachments = buttonOpenCloseAttachments;
        this.buttonSend = buttonSend;
        this.buttonSticker = buttonSticker;
        this.chatBubble = chatBubble;
        this.editContainer = editContainer;
        this.message = message;
        this.recorder = recorder;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSelectorBubbleChatheadBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attaching, which leaves the root without
        // container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSelectorBubbleChatheadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, the inflater returns the layout root instead of the parent, so bind gets the
        // FrameLayout; addView below does the optional attaching.
        View root = inflater.inflate(R.layout.layout_selector_bubble_chathead, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSelectorBubbleChatheadBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id that was not found.
        int id;
        // The three buttons are checked first, then the bubble, the edit container, the text field
        // and the recorder. For example, a layout without edit_container fails there even if the
        // later views exist.
        missingId: {
            id = R.id.buttonOpenCloseAttachments;
            // Assignment to the declared type means a view with this id but another class throws
            // ClassCastException here, not the missing-view error.
            AppCompatImageButton buttonOpenCloseAttachments = ViewBindings.findChildViewById(rootView, id);
            if (buttonOpenCloseAttachments == null) {
                break missingId;
            }

            id = R.id.buttonSend;
            AppCompatImageButton buttonSend = ViewBindings.findChildViewById(rootView, id);
            if (buttonSend == null) {
                break missingId;
            }

            id = R.id.buttonSticker;
            AppCompatImageButton buttonSticker = ViewBindings.findChildViewById(rootView, id);
            if (buttonSticker == null) {
                break missingId;
            }

            id = R.id.chat_bubble;
            RelativeLayout chatBubble = ViewBindings.findChildViewById(rootView, id);
            if (chatBubble == null) {
                break missingId;
            }

            id = R.id.edit_container;
            LinearLayout editContainer = ViewBindings.findChildViewById(rootView, id);
            if (editContainer == null) {
                break missingId;
            }

            // This fully qualified R is the same class as the imported one, so this lookup works
            // like the others.
            id = com.renrofen.freetone.R.id.message;
            ObservableEditText message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.recorder;
            AppCompatImageButton recorder = ViewBindings.findChildViewById(rootView, id);
            if (recorder == null) {
                break missingId;
            }

            // The root cast comes only after all lookups succeed, so a missing child is reported
            // before a wrong root type.
            return new LayoutSelectorBubbleChatheadBinding((FrameLayout) rootView,
                    buttonOpenCloseAttachments, buttonSend, buttonSticker, chatBubble, editContainer,
                    message, recorder);
        }
        // id still holds the value set just before the failed lookup, e.g. R.id.chat_bubble when
        // only the bubble is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
