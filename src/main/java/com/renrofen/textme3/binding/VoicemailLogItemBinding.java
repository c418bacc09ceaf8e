/*
 * Looks up the sixteen child views of a voicemail log row and holds them, with the LinearLayout
 * root, in a holder that uses no data binding. inflate creates the row from
 * view_holder_voicemail_log without attaching it, adds it to the parent only on request, and hands
 * the root to bind. bind searches the ids one after another. It either returns the filled holder
 * or throws a NullPointerException naming the first id it could not find.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.activity.main.voicemaillog.VoicemailPlayer;
import com.renrofen.textme3.ui.custom.view.HeadView;

public final class VoicemailLogItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view found under bottom_spacer; the field name does not follow the id.
   */
  @NonNull
  public final View view;

  @NonNull
  public final HeadView contactPicture;

  /**
   * Found under the guideline2 id.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView iconPhone;

  @NonNull
  public final AppCompatImageView playVoicemailIcon;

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
  public final LinearLayout callBackAction;

  @NonNull
  public final LinearLayout sendMessageAction;

  @NonNull
  public final LinearLayout actionsContainer;

  @NonNull
  public final TextView voicemailTranscript;

  @NonNull
  public final TextView voicemailTranscriptUpsell;

  /**
   * Private, so instances come only from bind, which has checked that every argument is non-null.
   */
  private VoicemailLogItemBinding(@NonNull LinearLayout rootView, @NonNull View view,
      @NonNull HeadView contactPicture, @NonNull Guideline guideline,
      @NonNull AppCompatImageView icon, @NonNull AppCompatImageView iconPhone,
      @NonNull AppCompatImageView playVoicemailIcon, @NonNull VoicemailPlayer soundPlayer,
      @NonNull AppCompatImageView unreadMarker, @NonNull TextView voicemailContact,
      @NonNull AppCompatImageView voicemailIcon, @NonNull TextView voicemailInfo,
      @NonNull LinearLayout callBackAction, @NonNull LinearLayout sendMessageAction,
      @NonNull LinearLayout actionsContainer, @NonNull TextView voicemailTranscript,
      @NonNull TextView voicemailTranscriptUpsell) {
    this.rootView = rootView;
    this.view = view;
    this.contactPicture = contactPicture;
    this.guideline = guideline;
    this.icon = icon;
    this.iconPhone = iconPhone;
    this.playVoicemailIcon = playVoicemailIcon;
    this.soundPlayer = soundPlayer;
    this.unreadMarker = unreadMarker;
    this.voicemailContact = voicemailContact;
    this.voicemailIcon = voicemailIcon;
    this.voicemailInfo = voicemailInfo;
    this.callBackAction = callBackAction;
    this.sendMessageAction = sendMessageAction;
    this.actionsContainer = actionsContainer;
    this.voicemailTranscript = voicemailTranscript;
    this.voicemailTranscriptUpsell = voicemailTranscriptUpsell;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoicemailLogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards means bind receives the row itself; if
    // parent is null and attachToParent is true, the call fails at addView.
    View root = inflater.inflate(R.layout.view_holder_voicemail_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoicemailLogItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so when the block is left early it still holds the id
    // that failed; the order of the sixteen searches decides which id is named if several are
    // absent.
    missingId: {
      id = R.id.bottom_spacer;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.contact_picture;
      HeadView contactPicture = rootView.findViewById(id);
      if (contactPicture == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      // Fully qualified, but it is the same R class imported above.
      id = com.renrofen.freetone.R.id.icon;
      AppCompatImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconPhone;
      AppCompatImageView iconPhone = rootView.findViewById(id);
      if (iconPhone == null) {
        break missingId;
      }

      id = R.id.play_voicemail_icon;
      AppCompatImageView playVoicemailIcon = rootView.findViewById(id);
      if (playVoicemailIcon == null) {
        break missingId;
      }

      id = R.id.sound_player;
      // If the view under sound_player has another type, this assignment throws ClassCastException
      // instead of taking the missing-id path.
      VoicemailPlayer soundPlayer = rootView.findViewById(id);
      if (soundPlayer == null) {
        break missingId;
      }

      id = R.id.unread_marker;
      AppCompatImageView unreadMarker = rootView.findViewById(id);
      if (unreadMarker == null) {
        break missingId;
      }

      id = R.id.voicemail_contact;
      TextView voicemailContact = rootView.findViewById(id);
      if (voicemailContact == null) {
        break missingId;
      }

      id = R.id.voicemail_icon;
      AppCompatImageView voicemailIcon = rootView.findViewById(id);
      if (voicemailIcon == null) {
        break missingId;
      }

      id = R.id.voicemail_info;
      TextView voicemailInfo = rootView.findViewById(id);
      if (voicemailInfo == null) {
        break missingId;
      }

      id = R.id.voicemail_log_item_action_call_back;
      LinearLayout callBackAction = rootView.findViewById(id);
      if (callBackAction == null) {
        break missingId;
      }

      id = R.id.voicemail_log_item_action_send_message;
      LinearLayout sendMessageAction = rootView.findViewById(id);
      if (sendMessageAction == null) {
        break missingId;
      }

      id = R.id.voicemail_log_item_actions_container;
      LinearLayout actionsContainer = rootView.findViewById(id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.voicemail_transcript;
      TextView voicemailTranscript = rootView.findViewById(id);
      if (voicemailTranscript == null) {
        break missingId;
      }

      // This is the last lookup; only when it also succeeds does the block return instead of
      // falling through to the throw.
      id = R.id.voicemail_transcript_upsell;
      TextView voicemailTranscriptUpsell = rootView.findViewById(id);
      if (voicemailTranscriptUpsell == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a row whose root has another type throws
      // ClassCastException after all lookups succeed.
      return new VoicemailLogItemBinding((LinearLayout) rootView, view, contactPicture, guideline,
          icon, iconPhone, playVoicemailIcon, soundPlayer, unreadMarker,
          voicemailContact, voicemailIcon, voicemailInfo, callBackAction, sendMessageAction,
          actionsContainer, voicemailTranscript, voicemailTranscriptUpsell);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view
    // instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
