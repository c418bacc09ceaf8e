/*
 * Binds the sound-player layout: a RelativeLayout root that also serves as its background, a
 * button frame with a play button, two progress bars and a timer TextView. The inflate overloads
 * create the tree without attaching, attach it on request and pass it to bind. bind uses the root
 * as the background, looks up the five other views in order and builds the binding only when all
 * are present. Otherwise it throws, naming the first missing id.
 */
package com.renrofen.textme3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrofen.freetone.R;

public final class LayoutSoundPlayerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Always the same object as rootView, because bind takes it from the root rather than by id
     * lookup.
     */
    @NonNull
    public final RelativeLayout background;

    @NonNull
    public final FrameLayout buttonFrame;

    @NonNull
    public final AppCompatImageButton buttonPlay;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final ProgressBar progressDownload;

    @NonNull
    public final TextView timer;

    private LayoutSoundPlayerBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout background, @NonNull FrameLayout buttonFrame,
            @NonNull AppCompatImageButton buttonPlay, @NonNull ProgressBar progress,
            @NonNull ProgressBar progressDownload, @NonNull TextView timer) {
        this.rootView = rootView;
        this.background = background;
        this.buttonFrame = buttonFrame;
        this.buttonPlay = buttonPlay;
        this.progress = progress;
        this.progressDownload = progressDownload;
        this.timer = timer;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSoundPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSoundPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root, which bind needs as both root and
        // background; attaching is done afterwards by addView.
        View root = inflater.inflate(R.layout.layout_sound_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSoundPlayerBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id that was not found.
        int id;
        missingId: {
            // Cast before any lookup, so a root that is not a RelativeLayout throws
            // ClassCastException at once. Because no lookup is done, background can never be the
            // missing view.
            RelativeLayout background = (RelativeLayout) rootView;

            // The five lookups below run in order, and the first null ends the block. With
            // buttonPlay and timer both absent, the message names buttonPlay.
            id = R.id.buttonFrame;
            FrameLayout buttonFrame = ViewBindings.findChildViewById(rootView, id);
            if (buttonFrame == null) {
                break missingId;
            }

            id = R.id.buttonPlay;
            AppCompatImageButton buttonPlay = ViewBindings.findChildViewById(rootView, id);
            if (buttonPlay == null) {
                break missingId;
            }

            id = R.id.progress;
            // progress and progressDownload are distinct ids of the same class, so swapping them
            // in the layout would go unnoticed here.
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.progressDownload;
            ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
            if (progressDownload == null) {
                break missingId;
            }

            id = R.id.timer;
            TextView timer = ViewBindings.findChildViewById(rootView, id);
            if (timer == null) {
                break missingId;
            }

            // rootView and background are passed as the same object, so getRoot and background
            // always refer to the same view.
            return new LayoutSoundPlayerBinding((RelativeLayout) rootView, background, buttonFrame,
                    buttonPlay, progress, progressDownload, timer);
        }
        // id holds the value set by the failed step, e.g. R.id.progressDownload when only the
        // download bar is absent, and is turned into its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
