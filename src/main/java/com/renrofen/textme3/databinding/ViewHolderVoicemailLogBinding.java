/*
 * Holds references to sixteen views inside the voicemail-log row layout and to its LinearLayout
 * root, each found once by id and stored in a final field. Both inflate overloads end in bind.
 * bind looks up each required view in turn, then either builds the binding from all of them or
 * throws a NullPointerException naming the first id it could not find. Nothing changes after
 * construction; callers reach the views through the public fields and getRoot().
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.activity.main.voicemaillog.VoicemailPlayer;
import com.renrofen.textme3.ui.custom.view.HeadView;

/**
 * A view binding class for the following layout files:
 * <p>
 * layout/view_holder_voicemail_log.xml
 */
public final class ViewHolderVoicemailLogBinding implements ViewBinding {
    /**
     * Kept apart from the child fields so that getRoot() can return the root typed as
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View bottomSpacer;

    @NonNull
    public final HeadView contactPicture;

    @NonNull
    public final Guideline guideline2;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatImageView iconPhone;

    @NonNull
    public final AppCompatImageView playVoicemailIcon;

    /**
     * Typed as the app's VoicemailPlayer, so the sound_player lookup in bind must find a view of
     * that class.
     */
    @NonNull
    public final VoicemailPlayer soundPlayer;

    @NonNull
    public final AppCompatImageView unreadMarker;

    @NonNull
    public final TextView voicemailContact;

    @NonNull
    public final AppCompatImageView voicemailIcon;

    @NonNull
    public final TextView voicemailInfo;

    @NonNull
    public final LinearLayout voicemailLogItemActionCallBack;

    @NonNull
    public final LinearLayout voicemailLogItemActionSendMessage;

    @NonNull
    public final LinearLayout voicemailLogItemActionsContainer;

    @NonNull
    public final TextView voicemailTranscript;

    @NonNull
    public final TextView voicemailTranscriptUpsell;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private ViewHolderVoicemailLogBinding(@NonNull LinearLayout rootView,
                                          @NonNull View bottomSpacer, @NonNull HeadView contactPicture,
                                          @NonNull Guideline guideline2, @NonNull AppCompatImageView icon,
                                          @NonNull AppCompatImageView iconPhone,
                                          @NonNull AppCompatImageView playVoicemailIcon,
                                          @NonNull VoicemailPlayer soundPlayer,
                                          @NonNull AppCompatImageView unreadMarker,
                                          @NonNull TextView voicemailContact,
                                          @NonNull AppCompatImageView voicemailIcon,
                                          @NonNull TextView voicemailInfo,
                                          @NonNull LinearLayout voicemailLogItemActionCallBack,
                                          @NonNull LinearLayout voicemailLogItemActionSendMessage,
                                          @NonNull LinearLayout voicemailLogItemActionsContainer,
                                          @NonNull TextView voicemailTranscript,
                                          @NonNull TextView voicemailTranscriptUpsell) {
        this.rootView = rootView;
        this.bottomSpacer = bottomSpacer;
        this.contactPicture = contactPicture;
        this.guideline2 = guideline2;
        this.icon = icon;
        this.iconPhone = iconPhone;
        this.playVoicemailIcon = playVoicemailIcon;
        this.soundPlayer = soundPlayer;
        this.unreadMarker = unreadMarker;
        this.voicemailContact = voicemailContact;
        this.voicemailIcon = voicemailIcon;
        this.voicemailInfo = voicemailInfo;
        this.voicemailLogItemActionCallBack = voicemailLogItemActionCallBack;
        this.voicemailLogItemActionSendMessage = voicemailLogItemActionSendMessage;
        this.voicemailLogItemActionsContainer = voicemailLogItemActionsContainer;
        this.voicemailTranscript = voicemailTranscript;
        this.voicemailTranscriptUpsell = voicemailTranscriptUpsell;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout that bind cast from the view it was given.
        return rootView;
    }

    @NonNull
    public static ViewHolderVoicemailLogBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attachment, so the root's layout attributes from the XML are not
        // applied against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHolderVoicemailLogBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the parent is used only to
        // build the root's layout parameters. The view is added by hand below.
        View root = inflater.inflate(R.layout.view_holder_voicemail_log, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, because it is dereferenced
            // here.
            parent.addView(root);
        }
        // bind searches the new hierarchy for each required view and throws if the layout lacks
        // one.
        return bind(root);
    }

    @NonNull
    public static ViewHolderVoicemailLogBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then holds that view's resource id.
        int id;
        missingId:
        {
            // Lookups run in field order, and each sets id before searching. For example, a
            // hierarchy without guideline2 passes the first two lookups and breaks with id equal
            // to R.id.guideline2.
            id = R.id.bottom_spacer;
            // findChildViewById searches below rootView, and the result is assigned to the
            // declared type. A view with this id but a different class therefore fails with a
            // ClassCastException, not the missing-view error.
            View bottomSpacer = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpacer == null) {
                break missingId;
            }

            id = R.id.contact_picture;
            HeadView contactPicture = ViewBindings.findChildViewById(rootView, id);
            if (contactPicture == null) {
                break missingId;
            }

            id = R.id.guideline2;
            Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
            if (guideline2 == null) {
                break missingId;
            }

            // Uses the fully qualified R class, which names the same class as the imported R.
            id = com.renrofen.freetone.R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.iconPhone;
            AppCompatImageView iconPhone = ViewBindings.findChildViewById(rootView, id);
            if (iconPhone == null) {
                break missingId;
            }

            id = R.id.play_voicemail_icon;
            AppCompatImageView playVoicemailIcon = ViewBindings.findChildViewById(rootView, id);
            if (playVoicemailIcon == null) {
                break missingId;
            }

            id = R.id.sound_player;
            VoicemailPlayer soundPlayer = ViewBindings.findChildViewById(rootView, id);
            if (soundPlayer == null) {
                break missingId;
            }

            id = R.id.unread_marker;
            AppCompatImageView unreadMarker = ViewBindings.findChildViewById(rootView, id);
            if (unreadMarker == null) {
                break missingId;
            }

            id = R.id.voicemail_contact;
            TextView voicemailContact = ViewBindings.findChildViewById(rootView, id);
            if (voicemailContact == null) {
                break missingId;
            }

            id = R.id.voicemail_icon;
            AppCompatImageView voicemailIcon = ViewBindings.findChildViewById(rootView, id);
            if (voicemailIcon == null) {
                break missingId;
            }

            id = R.id.voicemail_info;
            TextView voicemailInfo = ViewBindings.findChildViewById(rootView, id);
            if (voicemailInfo == null) {
                break missingId;
            }

            id = R.id.voicemail_log_item_action_call_back;
            LinearLayout voicemailLogItemActionCallBack = ViewBindings.findChildViewById(rootView, id);
            if (voicemailLogItemActionCallBack == null) {
                break missingId;
            }

            id = R.id.voicemail_log_item_action_send_message;
            LinearLayout voicemailLogItemActionSendMessage = ViewBindings.findChildViewById(rootView, id);
            if (voicemailLogItemActionSendMessage == null) {
                break missingId;
            }

            id = R.id.voicemail_log_item_actions_container;
            LinearLayout voicemailLogItemActionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (voicemailLogItemActionsContainer == null) {
                break missingId;
            }

            id = R.id.voicemail_transcript;
            TextView voicemailTranscript = ViewBindings.findChildViewById(rootView, id);
            if (voicemailTranscript == null) {
                break missingId;
            }

            id = R.id.voicemail_transcript_upsell;
            TextView voicemailTranscriptUpsell = ViewBindings.findChildViewById(rootView, id);
            if (voicemailTranscriptUpsell == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeed. The cast requires rootView itself to
            // be a LinearLayout, otherwise a ClassCastException is thrown.
            return new ViewHolderVoicemailLogBinding((LinearLayout) rootView, bottomSpacer,
                    contactPicture, guideline2, icon, iconPhone, playVoicemailIcon, soundPlayer,
                    unreadMarker, voicemailContact, voicemailIcon, voicemailInfo,
                    voicemailLogItemActionCallBack, voicemailLogItemActionSendMessage,
                    voicemailLogItemActionsContainer, voicemailTranscript, voicemailTranscriptUpsell);
        }
        // Reachable only through a break, so id is the first missing view. getResourceName turns
        // it into a package:type/entry name for the message, such as the entry for
        // R.id.unread_marker.
        String missingId = rootView.getResources().getResourceName(id);
        // Fails at once rather than returning a binding with a null field, which keeps the
        // @NonNull promise of every public field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
