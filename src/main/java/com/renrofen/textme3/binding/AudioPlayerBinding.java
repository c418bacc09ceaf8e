/*
 * Holds typed references to seven child views of an audio player layout and to its
 * ConstraintLayout root. bind casts the given view, searches it for each child by resource id in a
 * fixed order, and either returns an instance whose fields are all set or throws, naming the first
 * child it could not find.
 */
package com.renrofen.textme3.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renrofen.freetone.R;

public final class AudioPlayerBinding {
  /**
   * The view passed to bind, stored once here and again as rootLayout; both fields refer to the
   * same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final ToggleButton speakerButton;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView timerText;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private AudioPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageButton deleteButton,
      @NonNull ImageButton playButton, @NonNull ToggleButton speakerButton,
      @NonNull TextView durationText, @NonNull ProgressBar downloadProgress,
      @NonNull SeekBar seekBar, @NonNull TextView timerText) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.deleteButton = deleteButton;
    this.playButton = playButton;
    this.speakerButton = speakerButton;
    this.durationText = durationText;
    this.downloadProgress = downloadProgress;
    this.seekBar = seekBar;
    this.timerText = timerText;
  }

  @NonNull
  public static AudioPlayerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child is searched for.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // id is set before each lookup so that a break leaves it naming exactly the missing view; if
      // buttonDelete is found but buttonPlay is not, id still holds R.id.buttonPlay at the throw.
      id = R.id.buttonDelete;
      ImageButton deleteButton = rootView.findViewById(R.id.buttonDelete);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.buttonPlay;
      ImageButton playButton = rootView.findViewById(R.id.buttonPlay);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.buttonSpeaker;
      ToggleButton speakerButton = rootView.findViewById(R.id.buttonSpeaker);
      if (speakerButton == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView durationText = rootView.findViewById(R.id.duration);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.progressDownload;
      ProgressBar downloadProgress = rootView.findViewById(R.id.progressDownload);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekBar = rootView.findViewById(R.id.seekbar);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timerText = rootView.findViewById(R.id.timer);
      if (timerText == null) {
        break missingId;
      }

      return new AudioPlayerBinding((ConstraintLayout) rootView, rootLayout, deleteButton,
          playButton, speakerButton, durationText, downloadProgress, seekBar, timerText);
    }
    // getResourceName gives the package:type/entry form, so the message ends in something like
    // id/buttonPlay rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
