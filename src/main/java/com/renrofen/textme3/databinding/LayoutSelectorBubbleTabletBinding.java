/*
 * Binds the tablet version of the message-input layout, which has a RelativeLayout root. It holds
 * camera, gallery, location, attachments, send and sticker buttons, a chat bubble, an edit
 * container, left and right button containers, an ObservableEditText and a DragDropSoundRecorder.
 * The inflate overloads create the tree unattached and pass it to bind. bind looks up all twelve
 * children in a fixed order and builds the binding only when every one exists. Otherwise it throws
 * with the name of the first id it could not find.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.DragDropSoundRecorder;
import com.renrofen.textme3.ui.custom.view.edit_text.ObservableEditText;

public final class LayoutSelectorBubbleTabletBinding implements ViewBinding {
    /**
     * The same object bind receives, kept so getRoot can return it with its concrete type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageButton buttonCamera;

    @NonNull
    public final AppCompatImageButton buttonGallery;

    @NonNull
    public final AppCompatImageButton buttonLocation;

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

    /**
     * The left and right containers are declared as different layout types, and each must match
     * the view class in the tablet layout or bind fails with ClassCastException.
     */
    @NonNull
    public final RelativeLayout leftButtonsContainer;

    @NonNull
    public final ObservableEditText message;

    /**
     * Unlike the chathead binding, this recorder is a DragDropSoundRecorder bound to the same id.
     * A tree inflated from another layout whose recorder has a different class fails in bind.
     */
    @NonNull
    public final DragDropSoundRecorder recorder;

    @NonNull
    public final LinearLayout rightButtonsContainer;

    /**
     * Parameter order matches the order of the return statement in bind; changing one needs the
     * other changed too.
     */
    private LayoutSelectorBubbleTabletBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageButton buttonCamera,
            @NonNull AppCompatImageButton buttonGallery,
            @NonNull AppCompatImageButton buttonLocation,
            @NonNull AppCompatImageButton buttonOpenCloseAttachments,
            @NonNull AppCompatImageButton buttonSend, @NonNull AppCompatImageButton buttonSticker,
            @NonNull RelativeLayout chatBubble, @NonNull LinearLayout editContainer,
            @NonNull RelativeLayout leftButtonsContainer, @NonNull ObservableEditText message,
            @NonNull DragDropSoundRecorder recorder,
            @NonNull LinearLayout rightButtonsContainer) {
        this.rootView = rootView;
        this.buttonCamera = buttonCamera;
        this.buttonGallery = buttonGallery;
        this.buttonLocation = buttonLocation;
        this.buttonOpenCloseAttachments = buttonOpenCloseAttachments;
        this.buttonSend = buttonSend;
        this.buttonSticker = buttonSticker;
        this.chatBubble = chatBubble;
        this.editContainer = editContainer;
        this.leftButtonsContainer = leftButtonsContainer;
        this.message = message;
        this.recorder = recorder;
        this.rightButtonsContainer = rightButtonsContainer;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSelectorBubbleTabletBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSelectorBubbleTabletBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root rather than the parent, so bind
        // receives the RelativeLayout; attaching is done by hand below, and with a null parent it
        // fails at addView.
        View root = inflater.inflate(R.layout.layout_selector_bubble_tablet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSelectorBubbleTabletBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id that was not found.
        int id;
        // Checks follow field order: the six buttons, then the bubble, the edit container, the
        // left container, the text field, the recorder and the right container. If both the left
        // container and the recorder are absent, only left_buttons_container is reported.
        missingId: {
            id = R.id.buttonCamera;
            // findChildViewById searches the children of rootView, so the root itself is never
            // matched. A found view of another class throws ClassCastException at this assignment.
            AppCompatImageButton buttonCamera = ViewBindings.findChildViewById(rootView, id);
            if (buttonCamera == null) {
                break missingId;
            }

            id = R.id.buttonGallery;
            AppCompatImageButton buttonGallery = ViewBindings.findChildViewById(rootView, id);
            if (buttonGallery == null) {
                break missingId;
            }

            id = R.id.buttonLocation;
            AppCompatImageButton buttonLocation = ViewBindings.findChildViewById(rootView, id);
            if (buttonLocation == null) {
                break missingId;
            }

            id = R.id.buttonOpenCloseAttachments;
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

            id = R.id.left_buttons_container;
            RelativeLayout leftButtonsContainer = ViewBindings.findChildViewById(rootView, id);
            if (leftButtonsContainer == null) {
                break missingId;
            }

            // This fully qualified R is the same class as the imported one.
            id = com.renrofen.freetone.R.id.message;
            ObservableEditText message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.recorder;
            // This assignment needs the view with this id to be a DragDropSoundRecorder, or
            // ClassCastException is thrown here.
            DragDropSoundRecorder recorder = ViewBindings.findChildViewById(rootView, id);
            if (recorder == null) {
                break missingId;
            }

            id = R.id.right_buttons_container;
            LinearLayout rightButtonsContainer = ViewBindings.findChildViewById(rootView, id);
            if (rightButtonsContainer == null) {
                break missingId;
            }

            // The root is cast only after all twelve lookups succeed, so any missing child is
            // reported before a wrong root type is found.
            return new LayoutSelectorBubbleTabletBinding((RelativeLayout) rootView, buttonCamera,
                    buttonGallery, buttonLocation, buttonOpenCloseAttachments, buttonSend,
                    buttonSticker, chatBubble, editContainer, leftButtonsContainer, message,
                    recorder, rightButtonsContainer);
        }
        // Reached only by a break, with id still set to the lookup that returned null;
        // getResourceName converts it for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
