/*
 * Wires a voicemail preference fragment to its layout. The constructor looks up each view by id in
 * the source view and stores it in the fragment's fields. It also attaches click listeners to the
 * two radio buttons, and these forward to the fragment's handlers. unbind reverses this by nulling
 * every field and removing both listeners. The fragment and the two clickable views are kept as
 * state between the two calls, so unbind succeeds once after construction and a second call
 * throws.
 */
package com.renrofen.textme3.ui.activity.main.preference.voicemail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.custom.view.sound.SoundPlayerRecorder;

public class VoiceMailPreferenceFragment_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound flag: it is non-null from construction until unbind, which sets it to
     * null so a repeated unbind is detected.
     */
    private VoiceMailPreferenceFragment target;

    /**
     * Kept only so unbind can detach the listeners set on these views; the fragment's own fields
     * are nulled separately.
     */
    private View customButtonView;
    private View defaultButtonView;

    public VoiceMailPreferenceFragment_ViewBinding(final VoiceMailPreferenceFragment target, View source) {
        this.target = target;

        // Each required lookup throws when the id is absent from the source view or the view is
        // not of the given type, so a layout mismatch surfaces here rather than as a later null.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loadingSpinner, "field 'mProgressBar'", ProgressBar.class);
        target.mPermissionContainer = Utils.findRequiredViewAsType(source, R.id.permission_container, "field 'mPermissionContainer'", RelativeLayout.class);
        target.mNoPermissionView = Utils.findRequiredViewAsType(source, R.id.no_permission, "field 'mNoPermissionView'", LinearLayout.class);
        target.mPermissionExplanationTextView = Utils.findRequiredViewAsType(source, R.id.permission_explanation, "field 'mPermissionExplanationTextView'", TextView.class);
        target.mPermissionSettingsTextView = Utils.findRequiredViewAsType(source, R.id.permission_settings, "field 'mPermissionSettingsTextView'", TextView.class);
        View view;
        // The button is found once as a plain View and then cast, so the same reference serves the
        // fragment field, the listener and the saved view.
        view = Utils.findRequiredView(source, R.id.custom_button, "field 'customButton' and method 'onCustomButtonClicked'");
        target.customButton = Utils.castView(view, R.id.custom_button, "field 'customButton'", RadioButton.class);
        customButtonView = view;
        // The debouncing listener ignores clicks that follow too quickly after one it has just
        // handled, so a double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCustomButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.default_button, "field 'defaultButton' and method 'onDefaultButtonClicked'");
        target.defaultButton = Utils.castView(view, R.id.default_button, "field 'defaultButton'", RadioButton.class);
        defaultButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDefaultButtonClicked();
            }
        });
        target.recordingLayout = Utils.findRequiredViewAsType(source, R.id.recording_layout, "field 'recordingLayout'", CardView.class);
        target.mCustomVoiceMailPlayerRecorder = Utils.findRequiredViewAsType(source, R.id.sound_player_recorder, "field 'mCustomVoiceMailPlayerRecorder'", SoundPlayerRecorder.class);
    }

    @Override
    public void unbind() {
        VoiceMailPreferenceFragment target = this.target;
        // Reading and clearing the target first makes a second unbind fail fast instead of nulling
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mProgressBar = null;
        target.mPermissionContainer = null;
        target.mNoPermissionView = null;
        target.mPermissionExplanationTextView = null;
        target.mPermissionSettingsTextView = null;
        target.customButton = null;
        target.defaultButton = null;
        target.recordingLayout = null;
        target.mCustomVoiceMailPlayerRecorder = null;

        // Removing the listeners drops the anonymous classes that hold the fragment, so these
        // views no longer reference it.
        customButtonView.setOnClickListener(null);
        customButtonView = null;
        defaultButtonView.setOnClickListener(null);
        defaultButtonView = null;
    }
}
