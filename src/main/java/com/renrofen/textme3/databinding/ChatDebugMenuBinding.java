/*
 * Holds the 18 child views of the chat debug menu, found once, so callers can read and set the
 * mock message options, the adapter switch and the size field without repeated lookups. inflate
 * creates the layout and passes its root to bind. bind finds each view by id in a fixed order and
 * either builds the binding or throws, naming the first id it could not find. The root must be a
 * LinearLayout, because bind casts it to one.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;

import com.renrofen.freetone.R;

/**
 * Binding of chat_debug_menu, the chat debug tool's sheet: the mock message kinds to include, the adapter switch, the size field and its buttons.
 */
public final class ChatDebugMenuBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the inflated root to this type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView chatDebugCountTv;

    /**
     * This is a Material text field, so its text is read through the EditText APIs.
     */
    @NonNull
    public final TextInputEditText chatDebugSizeTiet;

    @NonNull
    public final CheckBox chatDebugSelectionBox;

    @NonNull
    public final CheckBox chatDebugLocationBox;

    @NonNull
    public final CheckBox chatDebugImageBox;

    @NonNull
    public final CheckBox chatDebugVideoBox;

    @NonNull
    public final CheckBox chatDebugAudioBox;

    @NonNull
    public final CheckBox chatDebugLinkBox;

    @NonNull
    public final CheckBox chatDebugCallBox;

    @NonNull
    public final CheckBox chatDebugMsgBox;

    @NonNull
    public final CheckBox chatDebugStickerBox;

    @NonNull
    public final CheckBox chatDebugGiphyBox;

    @NonNull
    public final CheckBox chatDebugGifBox;

    @NonNull
    public final CheckBox chatDebugVoicemailBox;

    /**
     * The same toggle type as the checkboxes above it, kept in its own field of type SwitchCompat.
     */
    @NonNull
    public final SwitchCompat chatDebugAdapterSwitch;

    @NonNull
    public final Button chatDebugResetButton;

    @NonNull
    public final Button chatDebugRealButton;

    @NonNull
    public final Button chatDebugFakeButton;

    /**
     * Private, so every instance comes from bind after all 18 lookups have succeeded; none of the
     * fields is ever null.
     */
    private ChatDebugMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView chatDebugCountTv, @NonNull TextInputEditText chatDebugSizeTiet, @NonNull CheckBox chatDebugSelectionBox, @NonNull CheckBox chatDebugLocationBox, @NonNull CheckBox chatDebugImageBox, @NonNull CheckBox chatDebugVideoBox, @NonNull CheckBox chatDebugAudioBox, @NonNull CheckBox chatDebugLinkBox, @NonNull CheckBox chatDebugCallBox, @NonNull CheckBox chatDebugMsgBox, @NonNull CheckBox chatDebugStickerBox, @NonNull CheckBox chatDebugGiphyBox, @NonNull CheckBox chatDebugGifBox, @NonNull CheckBox chatDebugVoicemailBox, @NonNull SwitchCompat chatDebugAdapterSwitch, @NonNull Button chatDebugResetButton, @NonNull Button chatDebugRealButton, @NonNull Button chatDebugFakeButton) {
        this.rootView = rootView;
        this.chatDebugCountTv = chatDebugCountTv;
        this.chatDebugSizeTiet = chatDebugSizeTiet;
        this.chatDebugSelectionBox = chatDebugSelectionBox;
        this.chatDebugLocationBox = chatDebugLocationBox;
        this.chatDebugImageBox = chatDebugImageBox;
        this.chatDebugVideoBox = chatDebugVideoBox;
        this.chatDebugAudioBox = chatDebugAudioBox;
        this.chatDebugLinkBox = chatDebugLinkBox;
        this.chatDebugCallBox = chatDebugCallBox;
        this.chatDebugMsgBox = chatDebugMsgBox;
        this.chatDebugStickerBox = chatDebugStickerBox;
        this.chatDebugGiphyBox = chatDebugGiphyBox;
        this.chatDebugGifBox = chatDebugGifBox;
        this.chatDebugVoicemailBox = chatDebugVoicemailBox;
        this.chatDebugAdapterSwitch = chatDebugAdapterSwitch;
        this.chatDebugResetButton = chatDebugResetButton;
        this.chatDebugRealButton = chatDebugRealButton;
        this.chatDebugFakeButton = chatDebugFakeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatDebugMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root view gets no parent layout parameters and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatDebugMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent but is never told to attach, so the parent still supplies
        // layout parameters and attaching is done by hand below.
        View root = inflater.inflate(R.layout.chat_debug_menu, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null.
            parent.addView(root);
        }
        // bind runs on the new root in either case, so an inflated layout that lacks a required id
        // fails here.
        return bind(root);
    }

    @NonNull
    public static ChatDebugMenuBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; after a break it names the view that was
        // missing.
        int id;
        // Any failed lookup can use break to skip the rest of this labelled block and fall through
        // to the exception below; only a complete set of views reaches the return.
        missingId: {
            id = R.id.chat_debug_count_tv;
            // findChildViewById searches the root's descendants for the id and yields null when
            // none matches.
            TextView chatDebugCountTv = ViewBindings.findChildViewById(rootView, id);
            if (chatDebugCountTv == null) {
                break missingId;
            }

            id = R.id.chat_debug_size_tiet;
            TextInputEditText chatDebugSizeTiet = ViewBindings.findChildViewById(rootView, id);
            if (chatDebugSizeTiet == null) {
                break missingId;
            }

            // The twelve checkboxes from here on are each required like the views before them;
            // none of them is optional.
            id = R.id.chat_debug_selection_box;
            CheckBox chatDebugSelectionBox = ViewBindings.findChildViewById(rootView, id);
            if (chatDebugSelectionBox == null) {
                break missingId;
            }

            id = R.id.chat_debug_location_box;
            CheckBox chatDebugLocationBox = ViewBindings.findChildViewById(rootView, id);
            if (chatDebugLocationBox == null) {
                break missingId;
            }

            // For example, if the image box is absent, id stays R.id.chat_debug_image_box, the
            // lookups from the video box to the fake button are skipped, and the message names the
            // image box.
            id = R.id.chat_debug_image_box;
            CheckBox chatDebugImageBox = ViewBindings.findChildViewById(rootView, id);
            if (chatDebugImageBox == null) {
                break missingId;
            }

            id = R.id.chat_debug_video_box;
            CheckBox chatDebugVideoBox = ViewBindings.findChildViewById(rootView, id);
            if (chatDebugVideoBox == null) {
                break missingId;
            }

            id = R.id.chat_debug_audio_box;
            CheckBox chatDebugAudioBox = ViewBindings.findChildViewById(rootView, id);
            if (chatDebugAudioBox == null) {
                break missingId;
            }

            id = R.id.chat_debug_link_box;
            CheckBox chatDebugLinkBox = ViewBindings.findChildViewById(rootView, id);
            if (chatDebugLinkBox == null) {
                break missingId;
            }

            id = R.id.chat_debug_call_box;
            CheckBox chatDebugCallBox = ViewBindings.findChildViewById(rootView, id);
            if (chatDebugCallBox == null) {
                break missingId;
            }

            id = R.id.chat_debug_msg_box;
            CheckBox chatDebugMsgBox = ViewBindings.findChildViewById(rootView, id);
            if (chatDebugMsgBox == null) {
                break missingId;
            }

            id = R.id.chat_debug_sticker_box;
            CheckBox chatDebugStickerBox = ViewBindings.findChildViewById(rootView, id);
            if (chatDebugStickerBox == null) {
                break missingId;
            }

            id = R.id.chat_debug_giphy_box;
            CheckBox chatDebugGiphyBox = ViewBindings.findChildViewById(rootView, id);
            if (chatDebugGiphyBox == null) {
                break missingId;
            }

            id = R.id.chat_debug_gif_box;
            CheckBox chatDebugGifBox = ViewBindings.findChildViewById(rootView, id);
            if (chatDebugGifBox == null) {
                break missingId;
            }

            id = R.id.chat_debug_voicemail_box;
            CheckBox chatDebugVoicemailBox = ViewBindings.findChildViewById(rootView, id);
            if (chatDebugVoicemailBox == null) {
                break missingId;
            }

            // The switch and the three buttons are looked up last, so a layout that lacks several
            // views reports the earliest one in this order.
            id = R.id.chat_debug_adapter_switch;
            SwitchCompat chatDebugAdapterSwitch = ViewBindings.findChildViewById(rootView, id);
            if (chatDebugAdapterSwitch == null) {
                break missingId;
            }

            id = R.id.chat_debug_reset_button;
            Button chatDebugResetButton = ViewBindings.findChildViewById(rootView, id);
            if (chatDebugResetButton == null) {
                break missingId;
            }

            id = R.id.chat_debug_real_button;
            Button chatDebugRealButton = ViewBindings.findChildViewById(rootView, id);
            if (chatDebugRealButton == null) {
                break missingId;
            }

            id = R.id.chat_debug_fake_button;
            Button chatDebugFakeButton = ViewBindings.findChildViewById(rootView, id);
            if (chatDebugFakeButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is some other view type.
            return new ChatDebugMenuBinding((LinearLayout) rootView, chatDebugCountTv, chatDebugSizeTiet, chatDebugSelectionBox, chatDebugLocationBox, chatDebugImageBox, chatDebugVideoBox, chatDebugAudioBox, chatDebugLinkBox, chatDebugCallBox, chatDebugMsgBox, chatDebugStickerBox, chatDebugGiphyBox, chatDebugGifBox, chatDebugVoicemailBox, chatDebugAdapterSwitch, chatDebugResetButton, chatDebugRealButton, chatDebugFakeButton);
        }
        // getResourceName turns the numeric id into its full resource name for the message; it
        // throws Resources.NotFoundException if id has no such name.
        String missingId = rootView.getResources().getResourceName(id);
        // bind throws instead of returning null, so its result can always be used directly.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
