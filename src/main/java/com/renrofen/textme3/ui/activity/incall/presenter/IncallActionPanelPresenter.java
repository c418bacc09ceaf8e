/*
 * Drives the five icon buttons of the in-call action panel: speaker, dialpad, mic (mute),
 * bluetooth and eq (debug). The constructor tints the icons for a dark theme and wires each click
 * to a toggle method. A toggle flips a local boolean, stores it in the view model and retints the
 * icon, then posts a phone command, a LiveData value or both. The booleans mirror the view model's
 * flags; syncState reloads them on ON_RESUME, so this object has to be registered as a lifecycle
 * observer for that to happen.
 */
package com.renrofen.textme3.ui.activity.incall.presenter;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.renrofen.freetone.R;

public final class IncallActionPanelPresenter implements LifecycleObserver {

    /**
     * Companion has no members and a private constructor, so this static field is its only
     * instance.
     */
    public static final Companion Companion = new Companion();
    private com.renrofen.textme3.databinding.IncallActionPanelBinding binding;
    /**
     * These five flags start false and are only brought into line with the view model by syncState
     * or by a toggle; every toggle flips from whatever value the field holds.
     */
    private boolean bluetoothEnabled;
    private boolean debugEnabled;
    private boolean dialerEnabled;
    private boolean muteEnabled;
    private boolean speakerEnabled;
    /**
     * Supplies the Application for resources, the dark-theme check, storage for the five flags and
     * the outlet for phone commands.
     */
    private com.renrofen.textme3.ui.activity.incall.InCallViewModel viewModel;

    public static final class Companion {

        private Companion() {
            super();
        }

    }

    /**
     * initViews runs right away, so the icons are tinted and clickable before the first resume;
     * the flags stay false until syncState runs.
     */
    public IncallActionPanelPresenter(com.renrofen.textme3.databinding.IncallActionPanelBinding binding, com.renrofen.textme3.ui.activity.incall.InCallViewModel viewModel) {
        super();
        this.binding = binding;
        this.viewModel = viewModel;
        Application application = this.viewModel.getApplication();
        android.content.res.Resources resources = application.getResources();
        initViews(resources);
    }

    /**
     * Changes only the local flag: the view model and the icon tint keep their values, and the
     * next tap flips from the value set here.
     */
    public final void setSpeakerEnabled(boolean enabled) {
        this.speakerEnabled = enabled;
    }

    /**
     * Like setSpeakerEnabled, this touches only the local flag, not the view model or the
     * bluetooth icon.
     */
    public final void setBluetoothEnabled(boolean enabled) {
        this.bluetoothEnabled = enabled;
    }

    /**
     * Reloads all five flags and tints from the view model, so the panel shows what the view model
     * holds each time the screen comes back.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResume() {
        syncState();
    }

    // Active icons are white; inactive ones use the primary color in dark theme, black_54 otherwise.
    public final void setIconTint(boolean active, android.graphics.drawable.Drawable drawable) {
        if (active) {
            drawable.setTint(androidx.core.content.res.ResourcesCompat.getColor(this.viewModel.getApplication().getResources(), R.color.pure_white, null));
        } else if (this.viewModel.isDarkThemeOn()) {
            // From API 23 the dark-theme color is applied as a color state list; older levels get
            // a single color through setTint.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                drawable.setTintList(androidx.core.content.res.ResourcesCompat.getColorStateList(this.viewModel.getApplication().getResources(), R.color.colorPrimary, null));
            } else {
                drawable.setTint(androidx.core.content.res.ResourcesCompat.getColor(this.viewModel.getApplication().getResources(), R.color.colorPrimary, null));
            }
        } else {
            drawable.setTint(androidx.core.content.res.ResourcesCompat.getColor(this.viewModel.getApplication().getResources(), R.color.black_54, null));
        }
    }

    /**
     * Only the dark theme gets an initial tint here; in a light theme the icons keep their own
     * tint until syncState or a toggle runs. Icons without a drawable are skipped, and the click
     * listeners are attached in both themes.
     */
    public final void initViews(android.content.res.Resources resources) {
        if (this.viewModel.isDarkThemeOn()) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // Resources.getColorStateList with a theme argument exists from API 23, hence the
                // version check; one list is shared by all five drawables.
                android.content.res.ColorStateList colorStateList = resources.getColorStateList(R.color.colorPrimary, null);
                android.graphics.drawable.Drawable drawable = this.binding.incallActionPanelVolumeIv.getDrawable();
                if (drawable != null) {
                    drawable.setTintList(colorStateList);
                }
                android.graphics.drawable.Drawable drawable2 = this.binding.incallActionPanelDialpadIv.getDrawable();
                if (drawable2 != null) {
                    drawable2.setTintList(colorStateList);
                }
                android.graphics.drawable.Drawable drawable3 = this.binding.incallActionPanelMicIv.getDrawable();
                if (drawable3 != null) {
                    drawable3.setTintList(colorStateList);
                }
                android.graphics.drawable.Drawable drawable4 = this.binding.incallActionPanelBluetoothIv.getDrawable();
                if (drawable4 != null) {
                    drawable4.setTintList(colorStateList);
                }
                android.graphics.drawable.Drawable drawable5 = this.binding.incallActionPanelEqIv.getDrawable();
                if (drawable5 != null) {
                    drawable5.setTintList(colorStateList);
                }
            } else {
                // Below API 23 each icon gets the primary color resolved through ResourcesCompat
                // instead.
                android.graphics.drawable.Drawable drawable6 = this.binding.incallActionPanelVolumeIv.getDrawable();
                if (drawable6 != null) {
                    drawable6.setTint(androidx.core.content.res.ResourcesCompat.getColor(resources, R.color.colorPrimary, null));
                }
                android.graphics.drawable.Drawable drawable7 = this.binding.incallActionPanelDialpadIv.getDrawable();
                if (drawable7 != null) {
                    drawable7.setTint(androidx.core.content.res.ResourcesCompat.getColor(resources, R.color.colorPrimary, null));
                }
                android.graphics.drawable.Drawable drawable8 = this.binding.incallActionPanelMicIv.getDrawable();
                if (drawable8 != null) {
                    drawable8.setTint(androidx.core.content.res.ResourcesCompat.getColor(resources, R.color.colorPrimary, null));
                }
                android.graphics.drawable.Drawable drawable9 = this.binding.incallActionPanelBluetoothIv.getDrawable();
                if (drawable9 != null) {
                    drawable9.setTint(androidx.core.content.res.ResourcesCompat.getColor(resources, R.color.colorPrimary, null));
                }
                android.graphics.drawable.Drawable drawable10 = this.binding.incallActionPanelEqIv.getDrawable();
                if (drawable10 != null) {
                    drawable10.setTint(androidx.core.content.res.ResourcesCompat.getColor(resources, R.color.colorPrimary, null));
                }
            }
        }
        // Each icon is bound to its own toggle; note that the eq icon drives toggleDebug.
        this.binding.incallActionPanelVolumeIv.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(android.view.View view) {
                IncallActionPanelPresenter.this.toggleSpeaker();
            }
        });
        this.binding.incallActionPanelDialpadIv.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(android.view.View view) {
                IncallActionPanelPresenter.this.toggleDialpad();
            }
        });
        this.binding.incallActionPanelMicIv.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(android.view.View view) {
                IncallActionPanelPresenter.this.toggleMute();
            }
        });
        this.binding.incallActionPanelBluetoothIv.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(android.view.View view) {
                IncallActionPanelPresenter.this.toggleBluetooth();
            }
        });
        this.binding.incallActionPanelEqIv.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(android.view.View view) {
                IncallActionPanelPresenter.this.toggleDebug();
            }
        });
    }

    /**
     * For each of the five flags this first tints the icon from the view model, then copies the
     * flag into the local field. Example: if the view model reports mute on while muteEnabled is
     * false, the mic icon turns white and muteEnabled becomes true, so the next tap turns mute
     * off.
     */
    private final void syncState() {
        boolean isSpeakerEnabled = this.viewModel.isSpeakerEnabled();
        android.graphics.drawable.Drawable drawable = this.binding.incallActionPanelVolumeIv.getDrawable();
        setIconTint(isSpeakerEnabled, drawable);
        this.speakerEnabled = this.viewModel.isSpeakerEnabled();
        boolean isDialerEnabled = this.viewModel.isDialerEnabled();
        android.graphics.drawable.Drawable drawable2 = this.binding.incallActionPanelDialpadIv.getDrawable();
        setIconTint(isDialerEnabled, drawable2);
        this.dialerEnabled = this.viewModel.isDialerEnabled();
        boolean isMuteEnabled = this.viewModel.isMuteEnabled();
        android.graphics.drawable.Drawable drawable3 = this.binding.incallActionPanelMicIv.getDrawable();
        setIconTint(isMuteEnabled, drawable3);
        this.muteEnabled = this.viewModel.isMuteEnabled();
        boolean isBluetoothEnabled = this.viewModel.isBluetoothEnabled();
        android.graphics.drawable.Drawable drawable4 = this.binding.incallActionPanelBluetoothIv.getDrawable();
        setIconTint(isBluetoothEnabled, drawable4);
        this.bluetoothEnabled = this.viewModel.isBluetoothEnabled();
        boolean isDebugEnabled = this.viewModel.isDebugEnabled();
        android.graphics.drawable.Drawable drawable5 = this.binding.incallActionPanelEqIv.getDrawable();
        setIconTint(isDebugEnabled, drawable5);
        this.debugEnabled = this.viewModel.isDebugEnabled();
    }

    /**
     * The flip runs first so the branch sees the new value. Speaker off, then tap: speakerEnabled
     * becomes true and ROUTE_AUDIO_TO_SPEAKER is posted; tap again and ROUTE_AUDIO_TO_RECEIVER is
     * posted.
     */
    public final void toggleSpeaker() {
        com.renrofen.textme3.util.AppLogger.logWriter.log("toggleSpeaker()");
        flipSpeaker();
        if (this.speakerEnabled) {
            this.viewModel.postPhoneCommand(com.renrofen.textme3.data.local.entity.constant.PhoneCommand.ROUTE_AUDIO_TO_SPEAKER);
        } else {
            this.viewModel.postPhoneCommand(com.renrofen.textme3.data.local.entity.constant.PhoneCommand.ROUTE_AUDIO_TO_RECEIVER);
        }
    }

    /**
     * Updates the field, the view model and the tint, but posts no command; toggleSpeaker pairs it
     * with the audio route.
     */
    public final void flipSpeaker() {
        boolean enabled = !this.speakerEnabled ? true : false;
        this.speakerEnabled = enabled;
        this.viewModel.setSpeakerEnabled(enabled);
        android.graphics.drawable.Drawable drawable = this.binding.incallActionPanelVolumeIv.getDrawable();
        setIconTint(this.speakerEnabled, drawable);
    }

    /**
     * After the flip, the new dialpad state goes to isDialerEnabledLiveData via postValue, so
     * observers get it asynchronously on the main thread. The proximity sensor is then disabled
     * while the dialpad is shown and enabled again when it is hidden.
     */
    public final void toggleDialpad() {
        com.renrofen.textme3.util.AppLogger.logWriter.log("toggleDialpad()");
        flipDialpad();
        this.viewModel.isDialerEnabledLiveData().postValue(Boolean.valueOf(this.dialerEnabled));
        if (this.dialerEnabled) {
            this.viewModel.postPhoneCommand(com.renrofen.textme3.data.local.entity.constant.PhoneCommand.DISABLE_PROXIMITY_SENSOR);
        } else {
            this.viewModel.postPhoneCommand(com.renrofen.textme3.data.local.entity.constant.PhoneCommand.ENABLE_PROXIMITY_SENSOR);
        }
    }

    /**
     * Same negation as the other flips, written as an if: true becomes false and false becomes
     * true.
     */
    public final void flipDialpad() {
        boolean enabled = true;
        if (this.dialerEnabled) {
            enabled = false;
        }
        this.dialerEnabled = enabled;
        this.viewModel.setDialerEnabled(enabled);
        android.graphics.drawable.Drawable drawable = this.binding.incallActionPanelDialpadIv.getDrawable();
        setIconTint(this.dialerEnabled, drawable);
    }

    /**
     * TOGGLE_MUTE carries no on/off value. The icon follows muteEnabled, which flips on every tap,
     * while the command only asks for a change of state.
     */
    public final void toggleMute() {
        com.renrofen.textme3.util.AppLogger.logWriter.log("toggleMute()");
        flipMute();
        this.viewModel.postPhoneCommand(com.renrofen.textme3.data.local.entity.constant.PhoneCommand.TOGGLE_MUTE);
    }

    public final void flipMute() {
        boolean enabled = !this.muteEnabled ? true : false;
        this.muteEnabled = enabled;
        this.viewModel.setMuteEnabled(enabled);
        android.graphics.drawable.Drawable drawable = this.binding.incallActionPanelMicIv.getDrawable();
        setIconTint(this.muteEnabled, drawable);
    }

    /**
     * Example: with the speaker on and bluetooth off, a tap sets bluetoothEnabled true, clears the
     * speaker flag in both places, untints the speaker icon and posts ENABLE_BLUETOOTH. No
     * receiver-route command is posted for the speaker, and turning bluetooth off again leaves the
     * speaker off.
     */
    public final void toggleBluetooth() {
        com.renrofen.textme3.util.AppLogger.logWriter.log("toggleBluetooth()");
        flipBluetooth();
        if (this.bluetoothEnabled) {
            // Bluetooth takes over the audio route, so the speaker is switched off.
            if (this.speakerEnabled) {
                android.graphics.drawable.Drawable drawable = this.binding.incallActionPanelVolumeIv.getDrawable();
                setIconTint(false, drawable);
                this.viewModel.setSpeakerEnabled(false);
                this.speakerEnabled = false;
            }
            this.viewModel.postPhoneCommand(com.renrofen.textme3.data.local.entity.constant.PhoneCommand.ENABLE_BLUETOOTH);
            // Returning here keeps DISABLE_BLUETOOTH from being posted right after
            // ENABLE_BLUETOOTH.
            return;
        }
        this.viewModel.postPhoneCommand(com.renrofen.textme3.data.local.entity.constant.PhoneCommand.DISABLE_BLUETOOTH);
    }

    public final void flipBluetooth() {
        boolean enabled = !this.bluetoothEnabled ? true : false;
        this.bluetoothEnabled = enabled;
        this.viewModel.setBluetoothEnabled(enabled);
        android.graphics.drawable.Drawable drawable = this.binding.incallActionPanelBluetoothIv.getDrawable();
        setIconTint(this.bluetoothEnabled, drawable);
    }

    /**
     * Posts no phone command; the new flag is published on isAudioMixerRequestedLiveData for
     * whatever observes it.
     */
    public final void toggleDebug() {
        com.renrofen.textme3.util.AppLogger.logWriter.log("toggleDebug()");
        flipDebug();
        this.viewModel.isAudioMixerRequestedLiveData().postValue(Boolean.valueOf(this.debugEnabled));
    }

    public final void flipDebug() {
        boolean enabled = !this.debugEnabled ? true : false;
        this.debugEnabled = enabled;
        this.viewModel.setDebugEnabled(enabled);
        android.graphics.drawable.Drawable drawable = this.binding.incallActionPanelEqIv.getDrawable();
        setIconTint(this.debugEnabled, drawable);
    }

    /**
     * Does nothing: the flags already live in the view model, and the next ON_RESUME resyncs the
     * panel from it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
    }
}
