/*
 * Gives typed access to the views of the inbox debug tool layout, whose root is a CardView. The
 * inflate overloads build R.layout.inbox_debug_tool, can add it to a parent, and pass the root to
 * bind. bind looks up each of the 23 child views by id in a fixed order. It creates an instance
 * only when every lookup succeeds, so all public fields are non-null once construction finishes.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renrofen.freetone.R;

/**
 * A generated class to hold a reference to one of the widgets in the layout.
 *
 * <p>This is generated so that view binding can statically guarantee that it references widgets
 * that exist and that they are the correct type. If a widget is moved to a different layout level
 * or has its ID changed, this will cause a compile error on this class rather than causing
 * runtime crashes.</p>
 *
 * @see #inflate
 * @see #bind
 */
public final class InboxDebugToolBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to CardView. Unlike the other fields it is not
   * looked up by id, and getRoot returns it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Switch inboxDebugAdapterSwitch;

  @NonNull
  public final CheckBox inboxDebugAudioBox;

  @NonNull
  public final CheckBox inboxDebugCallBox;

  @NonNull
  public final TextView inboxDebugCountTv;

  @NonNull
  public final Button inboxDebugFakeButton;

  @NonNull
  public final CheckBox inboxDebugGifBox;

  @NonNull
  public final CheckBox inboxDebugGiphyBox;

  @NonNull
  public final CheckBox inboxDebugImageBox;

  @NonNull
  public final CheckBox inboxDebugLinkBox;

  @NonNull
  public final CheckBox inboxDebugLocationBox;

  /**
   * A ConstraintLayout Group, so a visibility change made on it applies to every view the layout
   * lists as a member of the group.
   */
  @NonNull
  public final Group inboxDebugMockGroup;

  @NonNull
  public final CheckBox inboxDebugMsgBox;

  @NonNull
  public final Button inboxDebugRealButton;

  @NonNull
  public final Button inboxDebugResetButton;

  @NonNull
  public final CheckBox inboxDebugSelectionBox;

  /**
   * The edit field and its TextInputLayout wrapper are bound as two separate fields, and each must
   * exist for bind to succeed.
   */
  @NonNull
  public final TextInputEditText inboxDebugSizeTiet;

  @NonNull
  public final TextInputLayout inboxDebugSizeTil;

  @NonNull
  public final CheckBox inboxDebugStickerBox;

  @NonNull
  public final CheckBox inboxDebugVideoBox;

  @NonNull
  public final CheckBox inboxDebugVoicemailBox;

  @NonNull
  public final TextView textView31;

  @NonNull
  public final TextView textView32;

  private InboxDebugToolBinding(@NonNull CardView rootView, @NonNull Guideline guideline6,
      @NonNull Switch inboxDebugAdapterSwitch, @NonNull CheckBox inboxDebugAudioBox,
      @NonNull CheckBox inboxDebugCallBox, @NonNull TextView inboxDebugCountTv,
      @NonNull Button inboxDebugFakeButton, @NonNull CheckBox inboxDebugGifBox,
      @NonNull CheckBox inboxDebugGiphyBox, @NonNull CheckBox inboxDebugImageBox,
      @NonNull CheckBox inboxDebugLinkBox, @NonNull CheckBox inboxDebugLocationBox,
      @NonNull Group inboxDebugMockGroup, @NonNull CheckBox inboxDebugMsgBox,
      @NonNull Button inboxDebugRealButton, @NonNull Button inboxDebugResetButton,
      @NonNull CheckBox inboxDebugSelectionBox, @NonNull TextInputEditText inboxDebugSizeTiet,
      @NonNull TextInputLayout inboxDebugSizeTil, @NonNull CheckBox inboxDebugStickerBox,
      @NonNull CheckBox inboxDebugVideoBox, @NonNull CheckBox inboxDebugVoicemailBox,
      @NonNull TextView textView31, @NonNull TextView textView32) {
    this.rootView = rootView;
    this.guideline6 = guideline6;
    this.inboxDebugAdapterSwitch = inboxDebugAdapterSwitch;
    this.inboxDebugAudioBox = inboxDebugAudioBox;
    this.inboxDebugCallBox = inboxDebugCallBox;
    this.inboxDebugCountTv = inboxDebugCountTv;
    this.inboxDebugFakeButton = inboxDebugFakeButton;
    this.inboxDebugGifBox = inboxDebugGifBox;
    this.inboxDebugGiphyBox = inboxDebugGiphyBox;
    this.inboxDebugImageBox = inboxDebugImageBox;
    this.inboxDebugLinkBox = inboxDebugLinkBox;
    this.inboxDebugLocationBox = inboxDebugLocationBox;
    this.inboxDebugMockGroup = inboxDebugMockGroup;
    this.inboxDebugMsgBox = inboxDebugMsgBox;
    this.inboxDebugRealButton = inboxDebugRealButton;
    this.inboxDebugResetButton = inboxDebugResetButton;
    this.inboxDebugSelectionBox = inboxDebugSelectionBox;
    this.inboxDebugSizeTiet = inboxDebugSizeTiet;
    this.inboxDebugSizeTil = inboxDebugSizeTil;
    this.inboxDebugStickerBox = inboxDebugStickerBox;
    this.inboxDebugVideoBox = inboxDebugVideoBox;
    this.inboxDebugVoicemailBox = inboxDebugVoicemailBox;
    this.textView31 = textView31;
    this.textView32 = textView32;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the root stored at bind time, not a fresh lookup, so it is the same CardView for the
    // whole life of this binding.
    return rootView;
  }

  @NonNull
  public static InboxDebugToolBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is left detached;
    // the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false, because the attach step below calls
   * addView on it.
   */
  @NonNull
  public static InboxDebugToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the inflater can build layout params from it, but attachment is
    // left to the explicit addView below. This way the root view, not the parent, is what gets
    // returned and bound.
    View root = inflater.inflate(R.layout.inbox_debug_tool, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the root was attached, the binding is built from the inflated root itself.
    return bind(root);
  }

  /**
   * Works on any view that already holds this layout's children, such as one inflated elsewhere.
   * The root must be a CardView for the cast at the end to succeed.
   */
  @NonNull
  public static InboxDebugToolBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Any break jumps past the return to the throw after this block and skips the lookups that
    // follow. Only the first missing view in this order is reported. For example, if the gif box
    // is absent, id stays R.id.inbox_debug_gif_box and the later lookups never run.
    missingId: {
      id = R.id.guideline6;
      // The generic result is cast to the declared type at each assignment. A view with the right
      // id but the wrong class therefore fails here with a ClassCastException, not with the
      // missing-view error.
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.inbox_debug_adapter_switch;
      Switch inboxDebugAdapterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (inboxDebugAdapterSwitch == null) {
        break missingId;
      }

      id = R.id.inbox_debug_audio_box;
      CheckBox inboxDebugAudioBox = ViewBindings.findChildViewById(rootView, id);
      if (inboxDebugAudioBox == null) {
        break missingId;
      }

      id = R.id.inbox_debug_call_box;
      CheckBox inboxDebugCallBox = ViewBindings.findChildViewById(rootView, id);
      if (inboxDebugCallBox == null) {
        break missingId;
      }

      id = R.id.inbox_debug_count_tv;
      TextView inboxDebugCountTv = ViewBindings.findChildViewById(rootView, id);
      if (inboxDebugCountTv == null) {
        break missingId;
      }

      id = R.id.inbox_debug_fake_button;
      Button inboxDebugFakeButton = ViewBindings.findChildViewById(rootView, id);
      if (inboxDebugFakeButton == null) {
        break missingId;
      }

      id = R.id.inbox_debug_gif_box;
      CheckBox inboxDebugGifBox = ViewBindings.findChildViewById(rootView, id);
      if (inboxDebugGifBox == null) {
        break missingId;
      }

      id = R.id.inbox_debug_giphy_box;
      CheckBox inboxDebugGiphyBox = ViewBindings.findChildViewById(rootView, id);
      if (inboxDebugGiphyBox == null) {
        break missingId;
      }

      id = R.id.inbox_debug_image_box;
      CheckBox inboxDebugImageBox = ViewBindings.findChildViewById(rootView, id);
      if (inboxDebugImageBox == null) {
        break missingId;
      }

      id = R.id.inbox_debug_link_box;
      CheckBox inboxDebugLinkBox = ViewBindings.findChildViewById(rootView, id);
      if (inboxDebugLinkBox == null) {
        break missingId;
      }

      id = R.id.inbox_debug_location_box;
      CheckBox inboxDebugLocationBox = ViewBindings.findChildViewById(rootView, id);
      if (inboxDebugLocationBox == null) {
        break missingId;
      }

      id = R.id.inbox_debug_mock_group;
      Group inboxDebugMockGroup = ViewBindings.findChildViewById(rootView, id);
      if (inboxDebugMockGroup == null) {
        break missingId;
      }

      id = R.id.inbox_debug_msg_box;
      CheckBox inboxDebugMsgBox = ViewBindings.findChildViewById(rootView, id);
      if (inboxDebugMsgBox == null) {
        break missingId;
      }

      id = R.id.inbox_debug_real_button;
      Button inboxDebugRealButton = ViewBindings.findChildViewById(rootView, id);
      if (inboxDebugRealButton == null) {
        break missingId;
      }

      id = R.id.inbox_debug_reset_button;
      Button inboxDebugResetButton = ViewBindings.findChildViewById(rootView, id);
      if (inboxDebugResetButton == null) {
        break missingId;
      }

      id = R.id.inbox_debug_selection_box;
      CheckBox inboxDebugSelectionBox = ViewBindings.findChildViewById(rootView, id);
      if (inboxDebugSelectionBox == null) {
        break missingId;
      }

      id = R.id.inbox_debug_size_tiet;
      TextInputEditText inboxDebugSizeTiet = ViewBindings.findChildViewById(rootView, id);
      if (inboxDebugSizeTiet == null) {
        break missingId;
      }

      id = R.id.inbox_debug_size_til;
      TextInputLayout inboxDebugSizeTil = ViewBindings.findChildViewById(rootView, id);
      if (inboxDebugSizeTil == null) {
        break missingId;
      }

      id = R.id.inbox_debug_sticker_box;
      CheckBox inboxDebugStickerBox = ViewBindings.findChildViewById(rootView, id);
      if (inboxDebugStickerBox == null) {
        break missingId;
      }

      id = R.id.inbox_debug_video_box;
      CheckBox inboxDebugVideoBox = ViewBindings.findChildViewById(rootView, id);
      if (inboxDebugVideoBox == null) {
        break missingId;
      }

      id = R.id.inbox_debug_voicemail_box;
      CheckBox inboxDebugVoicemailBox = ViewBindings.findChildViewById(rootView, id);
      if (inboxDebugVoicemailBox == null) {
        break missingId;
      }

      id = R.id.textView31;
      TextView textView31 = ViewBindings.findChildViewById(rootView, id);
      if (textView31 == null) {
        break missingId;
      }

      id = R.id.textView32;
      TextView textView32 = ViewBindings.findChildViewById(rootView, id);
      if (textView32 == null) {
        break missingId;
      }

      // Reached only when all 23 lookups returned non-null. The root cast throws
      // ClassCastException if the layout root is not a CardView.
      return new InboxDebugToolBinding((CardView) rootView, guideline6, inboxDebugAdapterSwitch,
          inboxDebugAudioBox, inboxDebugCallBox, inboxDebugCountTv, inboxDebugFakeButton,
          inboxDebugGifBox, inboxDebugGiphyBox, inboxDebugImageBox, inboxDebugLinkBox,
          inboxDebugLocationBox, inboxDebugMockGroup, inboxDebugMsgBox, inboxDebugRealButton,
          inboxDebugResetButton, inboxDebugSelectionBox, inboxDebugSizeTiet, inboxDebugSizeTil,
          inboxDebugStickerBox, inboxDebugVideoBox, inboxDebugVoicemailBox, textView31,
          textView32);
    }
    // id still holds the lookup that failed, and getResourceName turns it into the full
    // package:type/entry name for the message.
    String name = rootView.getResources().getResourceName(id);
    // A missing view ends bind with this exception, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
