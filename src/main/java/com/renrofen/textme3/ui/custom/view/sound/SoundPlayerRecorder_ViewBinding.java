/*
 * Connects SoundPlayerRecorder to its inflated layout. The constructor looks up each view by id,
 * assigns it to the view's package-private fields, and routes rerecord clicks to
 * onRerecordButtonClicked. unbind reverses all of this and may be called only once.
 */
package com.renrofen.textme3.ui.custom.view.sound;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class SoundPlayerRecorder_ViewBinding implements Unbinder {
    private SoundPlayerRecorder target;

    /**
     * Kept so that unbind can detach the click listener from the rerecord view.
     */
    private View viewRerecordButton;

    /**
     * Each lookup throws, naming the field, when the id is missing from the layout or the view has
     * another type.
     */
    public SoundPlayerRecorder_ViewBinding(final SoundPlayerRecorder target, View source) {
        this.target = target;

        View view;
        target.rightButton = Utils.findRequiredViewAsType(source, R.id.record_button, "field 'rightButton'", Button.class);
        target.middleButton = Utils.findRequiredViewAsType(source, com.facebook.R.id.cancel_button, "field 'middleButton'", Button.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, com.renrofen.freetone.R.id.progress, "field 'mProgressBar'", ProgressBar.class);
        target.mProgressDownload = Utils.findRequiredViewAsType(source, R.id.progress_download, "field 'mProgressDownload'", ProgressBar.class);
        target.mTimer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'mTimer'", TextView.class);
        target.leftButton = Utils.findRequiredViewAsType(source, R.id.play_button, "field 'leftButton'", Button.class);
        view = Utils.findRequiredView(source, R.id.rerecord_button, "field 'rerecordButton' and method 'onRerecordButtonClicked'");
        target.rerecordButton = Utils.castView(view, R.id.rerecord_button, "field 'rerecordButton'", Button.class);
        viewRerecordButton = view;
        // The debouncing listener drops a click that follows another too closely, so a double tap
        // reaches onRerecordButtonClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRerecordButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SoundPlayerRecorder target = this.target;
        // A second call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rightButton = null;
        target.middleButton = null;
        target.mProgressBar = null;
        target.mProgressDownload = null;
        target.mTimer = null;
        target.leftButton = null;
        target.rerecordButton = null;

        // Removing the listener drops the rerecord view's reference to the target.
        viewRerecordButton.setOnClickListener(null);
        viewRerecordButton = null;
    }
}
