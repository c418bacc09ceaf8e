/*
 * A compound view that plays one voicemail with an AudioPlayerManager and shows its state with a
 * play/pause button, seek bar, timer, duration label, speaker toggle, delete button and download
 * spinner. The manager reports back through PlaybackListener: updateProgress moves the seek bar
 * and updateTimer sets the timer. Its completion listener returns the view to idle. When play is
 * pressed with no file loaded, the view shows the spinner and calls onPlayRequested; the owner
 * then calls setFile, and with start set to true the display switches to playing. Playback and
 * speaker changes also switch BackNavigationHelper on or off.
 */
package com.renrofen.textme3.voicemaillog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.renrofen.sdk.util.ColorSet;
import com.renrofen.sdk.util.DrawableHelper;
import com.renrofen.textme3.R;
import com.renrofen.textme3.helper.BackNavigationHelper;
import com.renrofen.textme3.media.player.AudioPlayerManager;
import com.renrofen.textme3.media.player.PlaybackListener;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VoicemailPlayer extends RelativeLayout implements PlaybackListener {

    /**
     * Created in setupListeners during construction. Each use below first checks for null and
     * throws UninitializedPropertyAccessException if it is unset.
     */
    private AudioPlayerManager soundPlayerManager;
    /**
     * Only setColorSet assigns this. Until it is called, showSpeakerOn throws, and togglePlay and
     * the speaker toggle can reach showSpeakerOn.
     */
    private ColorSet colorSet;
    private VoicemailPlayerListener listener;
    /**
     * Maps a view id, boxed as an Integer, to its child view. findCachedViewById creates the map
     * on its first call.
     */
    private HashMap viewCache;
    /**
     * Assigned after setupListeners has run, so it is still null while listeners are wired. It is
     * only read later, in the seek bar callback.
     */
    private final String tag;

    public VoicemailPlayer(@NotNull Context context) {
        this((Context) context, (AttributeSet) null);
    }

    public VoicemailPlayer(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        this((Context) context, (AttributeSet) attributeSet, 0);
    }

    /**
     * setupListeners inflates the layout and wires every control, so the children exist once
     * construction is done. tag is set only afterwards.
     */
    public VoicemailPlayer(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupListeners();
        String name = VoicemailPlayer.class.getName();
        Intrinsics.checkExpressionValueIsNotNull(name, "VoicemailPlayer::class.java.name");
        this.tag = name;
    }

    /**
     * The value is in the same units as getDuration, which also sets the seek bar maximum and
     * which formatTime treats as milliseconds. The cast to int drops any higher bits.
     */
    @Override
    public void updateProgress(long progress) {
        SeekBar seekbar = (SeekBar) findCachedViewById(R.id.seekbar);
        Intrinsics.checkExpressionValueIsNotNull(seekbar, "seekbar");
        seekbar.setProgress((int) progress);
    }

    /**
     * The value is treated as seconds and multiplied by 1000 for formatTime. For example, 75
     * becomes 75000 ms and is shown as "1:15".
     */
    @Override
    public void updateTimer(long timer) {
        TextView timerTextView = (TextView) findCachedViewById(R.id.timer);
        Intrinsics.checkExpressionValueIsNotNull(timerTextView, "timer");
        timerTextView.setText((CharSequence) this.formatTime(timer * (long) 1000));
    }

    /**
     * Returns the view to idle: play icon, seek bar at 0, timer "0:00". It then resets the
     * manager's playback, turns the speaker off through releasePlayer and shows the speaker-off
     * background. The completion listener calls it.
     */
    public final void reset() {
        ((ImageButton) findCachedViewById(R.id.buttonPlay)).setImageDrawable(DrawableHelper.getDrawable(this.getContext(), this.getPlayButtonDrawableId()));
        SeekBar seekbar = (SeekBar) findCachedViewById(R.id.seekbar);
        Intrinsics.checkExpressionValueIsNotNull(seekbar, "seekbar");
        seekbar.setProgress(0);
        TextView timerTextView = (TextView) findCachedViewById(R.id.timer);
        Intrinsics.checkExpressionValueIsNotNull(timerTextView, "timer");
        timerTextView.setText((CharSequence) "0:00");
        AudioPlayerManager manager = this.soundPlayerManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("soundPlayerManager");
        }

        manager.resetPlayback();
        releasePlayer();
        showSpeakerOff();
    }

    private void setupListeners() {
        // The layout must be inflated before any findCachedViewById call below, or those lookups
        // find no children.
        inflate(this.getContext(), this.getLayoutId(), (ViewGroup) this);

        // The manager gets this view as its PlaybackListener, which is where updateProgress and
        // updateTimer calls come from, and whether the view is running in edit mode.
        this.soundPlayerManager = new AudioPlayerManager((PlaybackListener) this, this.isInEditMode());
        AudioPlayerManager manager = this.soundPlayerManager;

        if (manager != null) {
            manager.setOnCompletionListener((MediaPlayer.OnCompletionListener) (new MediaPlayer.OnCompletionListener() {
                public final void onCompletion(MediaPlayer mediaPlayer) {
                    // When the audio ends, the view goes back to idle and BackNavigationHelper is
                    // disabled.
                    reset();
                    BackNavigationHelper.getInstance().disable();
                }
            }));

            ((ImageButton) findCachedViewById(R.id.buttonPlay)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                public final void onClick(View it) {
                    VoicemailPlayer.this.togglePlay();
                }
            }));

            ((ToggleButton) findCachedViewById(R.id.buttonSpeaker)).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) (new CompoundButton.OnCheckedChangeListener() {
                // If nothing is playing, togglePlay first starts playback or requests the file.
                // Checked then calls pausePlayback, which leaves audio running, disables
                // BackNavigationHelper and turns the speaker on. Unchecked turns the speaker off
                // through releasePlayer and restores the speaker-off background.
                public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    AudioPlayerManager playerManager = soundPlayerManager;

                    if (playerManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("soundPlayerManager");
                    }

                    if (!playerManager.isPlaying()) {
                        togglePlay();
                    }

                    if (isChecked) {
                        pausePlayback();
                        showSpeakerOn();
                    } else {
                        releasePlayer();
                        showSpeakerOff();
                        Intrinsics.checkExpressionValueIsNotNull(buttonView, "buttonView");
                        Drawable drawable = VoicemailPlayer.this.getResources().getDrawable(R.drawable.btn_voicemail_speaker_off);
                        buttonView.setBackground(drawable);
                    }
                }
            }));
            ((ImageButton) findCachedViewById(R.id.buttonDelete)).setOnClickListener((OnClickListener) (new OnClickListener() {
                public final void onClick(View it) {
                    // Delete only passes the tap on to the listener. With no listener set, the tap
                    // does nothing.
                    VoicemailPlayerListener listener = VoicemailPlayer.this.listener;

                    if (listener != null) {
                        listener.onDeleteRequested();
                    }
                }
            }));

            ((SeekBar) findCachedViewById(R.id.seekbar)).setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener) (new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(@NotNull SeekBar seekBar, int progress, boolean fromUser) {
                    Intrinsics.checkParameterIsNotNull(seekBar, "seekBar");
                    // Only drags by the user seek. updateProgress calls setProgress with fromUser
                    // false, so a position the manager reports is not sent back to seekTo. The
                    // timer is updated at once, with progress treated as milliseconds.
                    if (fromUser) {
                        Log.d(tag, "Progress changed to " + progress);
                        soundPlayerManager.seekTo(progress);
                        TextView timerView = (TextView) findCachedViewById(R.id.timer);
                        Intrinsics.checkExpressionValueIsNotNull(timerView, "timer");
                        timerView.setText((CharSequence) formatTime((long) progress));
                    }
                }

                public void onStartTrackingTouch(@NotNull SeekBar seekBar) {
                    Intrinsics.checkParameterIsNotNull(seekBar, "seekBar");
                }

                public void onStopTrackingTouch(@NotNull SeekBar seekBar) {
                    Intrinsics.checkParameterIsNotNull(seekBar, "seekBar");
                }
            }));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("soundPlayerManager");
        }
    }

    /**
     * Does not stop playback. If audio is still playing it enables BackNavigationHelper, and it
     * always turns the speaker off.
     */
    private void releasePlayer() {
        AudioPlayerManager manager = this.soundPlayerManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("soundPlayerManager");
        }

        if (manager.isPlaying()) {
            BackNavigationHelper.getInstance().enable();
        }

        manager = this.soundPlayerManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("soundPlayerManager");
        }

        manager.disableSpeaker();
    }

    /**
     * Leaves playback running. It disables BackNavigationHelper and routes audio to the speaker.
     */
    private void pausePlayback() {
        BackNavigationHelper.getInstance().disable();
        AudioPlayerManager manager = this.soundPlayerManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("soundPlayerManager");
        }

        manager.enableSpeaker();
    }

    /**
     * mutate gives this drawable its own state, so the color filter does not tint other drawables
     * loaded from the same resource.
     */
    private void showSpeakerOn() {
        Drawable speakerOn = this.getResources().getDrawable(R.drawable.btn_voicemail_speaker_on);
        Drawable drawable = speakerOn.mutate();
        Resources resources = this.getResources();
        ColorSet colors = colorSet;
        if (colors == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colorSet");
        }
        // getPrimaryColor is passed to getColor, so it must return a color resource id, not an
        // ARGB value.
        drawable.setColorFilter(resources.getColor(colors.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
        ToggleButton button = (ToggleButton) findCachedViewById(R.id.buttonSpeaker);
        Intrinsics.checkExpressionValueIsNotNull(button, "buttonSpeaker");
        button.setBackground((Drawable) speakerOn);
    }

    private void showSpeakerOff() {
        ToggleButton button = (ToggleButton) findCachedViewById(R.id.buttonSpeaker);
        Intrinsics.checkExpressionValueIsNotNull(button, "buttonSpeaker");
        Drawable drawable = this.getResources().getDrawable(R.drawable.btn_voicemail_speaker_off);
        button.setBackground(drawable);
    }

    /**
     * Three cases: playing pauses; no file shows the spinner and asks the listener; a loaded file
     * resumes playback and switches the display through resumeDisplay. With no listener set, the spinner stays
     * visible.
     */
    public final void togglePlay() {
        AudioPlayerManager manager = this.soundPlayerManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("soundPlayerManager");
        }

        AudioManager audioManager = manager.getAudioManager();
        Intrinsics.checkExpressionValueIsNotNull(audioManager, "soundPlayerManager.audioManager");
        // Brings the speaker icon into line with speakerphone state that may have been left on by
        // earlier playback, before acting on the button press.
        if (audioManager.isSpeakerphoneOn()) {
            showSpeakerOn();
        }

        manager = this.soundPlayerManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("soundPlayerManager");
        }

        if (manager.isPlaying()) {
            this.pause();
        } else {
            manager = this.soundPlayerManager;
            if (manager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("soundPlayerManager");
            }

            // With no file loaded, the spinner stays visible until setFile(file, true) reaches
            // resumeDisplay, which hides it.
            if (!manager.hasFile()) {
                this.setLoading(true);
                VoicemailPlayerListener currentListener = this.listener;
                if (currentListener != null) {
                    currentListener.onPlayRequested();
                }
            } else {
                // resume only starts the manager. resumeDisplay then hides the spinner and
                // refreshes the seek bar maximum, pause icon and duration.
                this.resume();
                this.resumeDisplay();
            }
        }
    }

    /**
     * Pauses the manager and disables BackNavigationHelper. The flag only decides whether the play
     * icon is put back; pause always passes true.
     */
    public final void stop(boolean resume) {
        BackNavigationHelper.getInstance().disable();
        AudioPlayerManager manager = this.soundPlayerManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("soundPlayerManager");
        }

        manager.pause();
        if (resume) {
            ((ImageButton) findCachedViewById(R.id.buttonPlay)).setImageDrawable(DrawableHelper.getDrawable(this.getContext(), this.getPlayButtonDrawableId()));
        }
    }

    public final void pause() {
        this.stop(true);
    }

    /**
     * Starts the manager without touching any view. togglePlay follows it with resumeDisplay.
     */
    public final void resume() {
        BackNavigationHelper.getInstance().disable();
        AudioPlayerManager manager = this.soundPlayerManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("soundPlayerManager");
        }

        manager.play();
    }

    /**
     * Stores the colors that showSpeakerOn needs and refreshes the play icon. The spinner always
     * gets the same grey drawable, whatever the color set is.
     */
    public final void setColorSet(@NotNull ColorSet colorSet_) {
        Intrinsics.checkParameterIsNotNull(colorSet_, "colorSet_");
        this.colorSet = colorSet_;
        ((ImageButton) findCachedViewById(R.id.buttonPlay)).setImageDrawable(DrawableHelper.getDrawable(this.getContext(), this.getPlayButtonDrawableId()));
        ProgressBar progressDownload = (ProgressBar) findCachedViewById(R.id.progressDownload);
        Intrinsics.checkExpressionValueIsNotNull(progressDownload, "progressDownload");
        progressDownload.setIndeterminateDrawable(DrawableHelper.getDrawable(this.getContext(), R.drawable.player_progress_download_grey));
    }

    public final void setListener(@NotNull VoicemailPlayerListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.listener = listener;
    }

    /**
     * Loads the file without starting it. The display stays as it is until togglePlay finds that a
     * file is present.
     */
    public final void setFile(@NotNull File file) {
        Intrinsics.checkParameterIsNotNull(file, "file");
        this.setFile(file, false);
    }

    /**
     * With start set to true, the manager is told to begin and the display switches to playing.
     * This is the expected reply to onPlayRequested.
     */
    public final void setFile(@NotNull File file, boolean start) {
        Intrinsics.checkParameterIsNotNull(file, "file");
        AudioPlayerManager manager = this.soundPlayerManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("soundPlayerManager");
        }

        manager.setFile(file, start);
        if (start) {
            this.resumeDisplay();
        }
    }

    /**
     * Hides the spinner, sets the seek bar maximum and duration text from the manager's duration,
     * shows the pause icon and enables the speaker button. BackNavigationHelper is disabled while
     * the speakerphone is on and enabled otherwise.
     */
    private void resumeDisplay() {
        this.setLoading(false);
        SeekBar seekbar = (SeekBar) findCachedViewById(R.id.seekbar);
        Intrinsics.checkExpressionValueIsNotNull(seekbar, "seekbar");
        AudioPlayerManager manager = this.soundPlayerManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("soundPlayerManager");
        }

        seekbar.setMax(manager.getDuration());
        ((ImageButton) findCachedViewById(R.id.buttonPlay)).setImageDrawable(DrawableHelper.getDrawable(this.getContext(), this.getPauseButtonDrawableId()));
        TextView durationView = (TextView) findCachedViewById(R.id.duration);
        Intrinsics.checkExpressionValueIsNotNull(durationView, "duration");
        manager = this.soundPlayerManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("soundPlayerManager");
        }

        durationView.setText((CharSequence) this.formatTime(manager.getDuration()));
        ToggleButton speakerButton = (ToggleButton) findCachedViewById(R.id.buttonSpeaker);
        Intrinsics.checkExpressionValueIsNotNull(speakerButton, "buttonSpeaker");
        speakerButton.setEnabled(true);
        manager = this.soundPlayerManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("soundPlayerManager");
        }

        AudioManager audioManager = manager.getAudioManager();
        Intrinsics.checkExpressionValueIsNotNull(audioManager, "soundPlayerManager.audioManager");
        if (audioManager.isSpeakerphoneOn()) {
            BackNavigationHelper.getInstance().disable();
        } else {
            BackNavigationHelper.getInstance().enable();
        }
    }

    /**
     * Swaps the play button and the spinner. INVISIBLE, unlike GONE, keeps each view's space, so
     * the layout does not shift.
     */
    private void setLoading(boolean state) {
        if (state) {
            ImageButton playButton = (ImageButton) findCachedViewById(R.id.buttonPlay);
            Intrinsics.checkExpressionValueIsNotNull(playButton, "buttonPlay");
            playButton.setVisibility(View.INVISIBLE);
            ProgressBar progressDownload = (ProgressBar) findCachedViewById(R.id.progressDownload);
            Intrinsics.checkExpressionValueIsNotNull(progressDownload, "progressDownload");
            progressDownload.setVisibility(View.VISIBLE);
        } else {
            ProgressBar progressDownload = (ProgressBar) findCachedViewById(R.id.progressDownload);
            Intrinsics.checkExpressionValueIsNotNull(progressDownload, "progressDownload");
            progressDownload.setVisibility(View.INVISIBLE);
            ImageButton playButton = (ImageButton) findCachedViewById(R.id.buttonPlay);
            Intrinsics.checkExpressionValueIsNotNull(playButton, "buttonPlay");
            playButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns milliseconds into minutes:seconds, for example 125000 gives minutes 2 and seconds
     * (125000 - 120000) / 1000 = 5, shown as "2:05". Minutes are not capped, so 3600000 gives
     * "60:00". The cast to int happens before the division, so values beyond int range wrap.
     */
    @NotNull
    public final String formatTime(long time) {
        int minutes = (int) time / 60000;
        int seconds = (int) (time - 60000 * minutes) / 1000;
        Object[] args = new Object[]{minutes, seconds};
        Locale locale = Locale.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
        String formatted = String.format(locale, "%d:%02d", Arrays.copyOf(args, args.length));
        Intrinsics.checkExpressionValueIsNotNull(formatted, "java.lang.String.format(locale, format, *args)");
        return formatted;
    }

    private int getLayoutId() {
        return R.layout.layout_voicemail_player;
    }

    private int getPauseButtonDrawableId() {
        return R.drawable.ic_pause_black_54_18dp;
    }

    private int getPlayButtonDrawableId() {
        return R.drawable.ic_play_arrow_black_18dp;
    }

    // Looks up a child view once and caches it by id
    public View findCachedViewById(int id) {
        // A null lookup is also stored, but reading it back gives null, so the next call searches
        // again rather than keeping the miss.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * onPlayRequested fires when play is pressed with no file loaded; the owner should load the
     * audio and call setFile(file, true). onDeleteRequested fires from the delete button.
     */
    public interface VoicemailPlayerListener {

        void onPlayRequested();

        void onDeleteRequested();
    }
}
