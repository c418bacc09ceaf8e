/*
 * Holds the sound_player_layout views: a play ImageView, a ProgressBar and a timer TextView. They
 * are found by id through ViewBindings, not through data binding. inflate builds the view tree and
 * then calls bind, which looks up all three ids and either returns a binding or throws. getRoot
 * returns the view that bind was given.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

/**
 * Binding of sound_player_layout, the sound player's play button, progress bar and timer.
 */
public final class SoundPlayerLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView soundPlayerPlayButton;

    @NonNull
    public final ProgressBar soundPlayerProgressBar;

    @NonNull
    public final TextView soundPlayerTimer;

    private SoundPlayerLayoutBinding(@NonNull View rootView, @NonNull ImageView soundPlayerPlayButton, @NonNull ProgressBar soundPlayerProgressBar, @NonNull TextView soundPlayerTimer) {
        this.rootView = rootView;
        this.soundPlayerPlayButton = soundPlayerPlayButton;
        this.soundPlayerProgressBar = soundPlayerProgressBar;
        this.soundPlayerTimer = soundPlayerTimer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SoundPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SoundPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so the parent only lends layout parameters. The view
        // is added by hand below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.sound_player_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SoundPlayerLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block sends every failed lookup to one error path. id always holds the id
        // of the last lookup tried, so the message names the view that was missing.
        missingId: {
            id = R.id.sound_player_play_button;
            ImageView soundPlayerPlayButton = ViewBindings.findChildViewById(rootView, id);
            if (soundPlayerPlayButton == null) {
                break missingId;
            }

            id = R.id.sound_player_progress_bar;
            ProgressBar soundPlayerProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (soundPlayerProgressBar == null) {
                break missingId;
            }

            id = R.id.sound_player_timer;
            TextView soundPlayerTimer = ViewBindings.findChildViewById(rootView, id);
            if (soundPlayerTimer == null) {
                break missingId;
            }

            // Reached only when all three lookups found a view.
            return new SoundPlayerLayoutBinding((View) rootView, soundPlayerPlayButton, soundPlayerProgressBar, soundPlayerTimer);
        }
        // Turns the numeric id into its resource name for the message; for example, a missing
        // timer reports the name of R.id.sound_player_timer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
