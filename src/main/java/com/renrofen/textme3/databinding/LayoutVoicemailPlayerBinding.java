/*
 * Binds the layout_voicemail_player views: play and delete buttons, a download progress bar, a
 * seek bar, timer and duration texts, and a speaker toggle. Unlike the other view bindings here,
 * inflate always adds the layout to the given parent and then binds the parent itself, so getRoot
 * returns that parent. bind looks up each id beneath the root and throws for the first one
 * missing. The private constructor runs only once all seven views are found.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

/** View binding for the layout_voicemail_player layout. */
public final class LayoutVoicemailPlayerBinding implements ViewBinding {
  @NonNull
  private final android.view.View rootView;

  @NonNull
  public final android.widget.ImageButton buttonPlay;

  @NonNull
  public final android.widget.ProgressBar progressDownload;

  @NonNull
  public final android.widget.SeekBar seekbar;

  @NonNull
  public final android.widget.TextView timer;

  @NonNull
  public final android.widget.TextView duration;

  @NonNull
  public final android.widget.ToggleButton buttonSpeaker;

  @NonNull
  public final android.widget.ImageButton deleteButton;

  /**
   * Arguments are matched by position. buttonPlay and deleteButton share a type, as do timer and
   * duration, so swapping either pair in bind's call would still compile but wire the wrong views.
   */
  private LayoutVoicemailPlayerBinding(@NonNull android.view.View rootView,
      @NonNull android.widget.ImageButton buttonPlay,
      @NonNull android.widget.ProgressBar progressDownload,
      @NonNull android.widget.SeekBar seekbar,
      @NonNull android.widget.TextView timer,
      @NonNull android.widget.TextView duration,
      @NonNull android.widget.ToggleButton buttonSpeaker,
      @NonNull android.widget.ImageButton deleteButton) {
    this.rootView = rootView;
    this.buttonPlay = buttonPlay;
    this.progressDownload = progressDownload;
    this.seekbar = seekbar;
    this.timer = timer;
    this.duration = duration;
    this.buttonSpeaker = buttonSpeaker;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public android.view.View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVoicemailPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so this test turns a null parent into an immediate
    // NullPointerException with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the layout's views to parent because parent is non-null.
    inflater.inflate(R.layout.layout_voicemail_player, parent);
    // Binding parent means the lookups search all of parent, so the first view found under parent
    // with a matching id is the one bound.
    return bind(parent);
  }

  @NonNull
  public static LayoutVoicemailPlayerBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a failed lookup leaves the block, it names the
    // missing view.
    int id;
    // A null lookup breaks out of this block straight to the exception below. Lookups run in field
    // order, so the first absent view is reported.
    missingId: {
      id = R.id.button_play;
      android.widget.ImageButton buttonPlay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
        break missingId;
      }

      id = R.id.progress_download;
      android.widget.ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      id = R.id.seekbar;
      android.widget.SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.timer;
      android.widget.TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.duration;
      android.widget.TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.button_speaker;
      android.widget.ToggleButton buttonSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (buttonSpeaker == null) {
        break missingId;
      }

      id = R.id.delete_button;
      android.widget.ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // The cast to View always succeeds, since rootView is already a View.
      return new LayoutVoicemailPlayerBinding((android.view.View) rootView, buttonPlay, progressDownload, seekbar, timer, duration, buttonSpeaker, deleteButton);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
