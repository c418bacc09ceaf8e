/*
 * A compound view with a play/stop button, a progress bar, a download spinner and a time label. It
 * drives an AudioPlayerManager that it creates itself, and it receives progress and time callbacks
 * from that manager as the PlaybackListener. A tap toggles playback. When no stream is ready, the
 * tap shows the spinner and calls the PlayListener; a caller then supplies audio through setFile
 * or playFile. role stays null until setColorSet runs, and setPlayingUI and resetPlayingUI both
 * call equals on it, so setColorSet must come first.
 */
package com.renrofen.textme3.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrofen.freetone.R;
import com.renrofen.sdk.util.ColorSet;
import com.renrofen.sdk.util.DrawableHelper;
import com.renrofen.textme3.audio.player.AudioPlayerManager;
import com.renrofen.textme3.audio.player.PlaybackListener;

import java.io.File;

public class SoundPlayer extends RelativeLayout implements PlaybackListener {

    private static final String TAG = "com.renrofen.textme3.widget.SoundPlayer";

    /**
     * Chooses the colour scheme: Sender keeps the icons untinted, while Receiver tints the icons
     * and the timer grey and uses a grey download spinner.
     */
    public enum PlayerRole {
        Sender, Receiver;
    }

    protected PlayerRole role;

    /**
     * togglePlayback calls this when the user taps play and the manager has no ready stream.
     */
    public interface PlayListener {
        void onPlayRequested();
    }

    private ImageButton playButton;
    private ProgressBar progressBar, downloadProgressBar;
    private TextView timerView;

    /**
     * Kept so that resource colours and drawables can be looked up later.
     */
    private Context context;
    private PlayListener listener;
    private AudioPlayerManager soundPlayerManager;

    public SoundPlayer(Context context) {
        super(context);
        initViews(context);
    }

    public SoundPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SoundPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);

    }

    /**
     * Shared by every constructor. It inflates getLayoutId into this view before looking up
     * children, so an overriding layout must contain the same ids. Because it runs during
     * construction, a subclass override of getLayoutId runs before that subclass's fields are set.
     */
    private void initViews(Context context) {
        this.context = context;

        inflate(context, getLayoutId(), this);

        // The manager is created after inflation and is given this view, which implements
        // PlaybackListener.
        soundPlayerManager = new AudioPlayerManager(this);

        playButton = (ImageButton) findViewById(R.id.buttonPlay);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePlayback();
            }
        });

        // This id comes from the textme3 R class, while the other child ids come from the freetone
        // R class.
        progressBar = (ProgressBar) findViewById(com.renrofen.textme3.R.id.progress);
        downloadProgressBar = (ProgressBar) findViewById(R.id.progressDownload);

        timerView = (TextView) findViewById(R.id.timer);
    }

    /**
     * Three states: playing stops and resets; no stream shows the spinner and asks the listener to
     * fetch one; otherwise the loaded stream plays and the UI switches to playing.
     */
    public void togglePlayback() {

        if (this.soundPlayerManager.isPlaying()) {
            // stop current sound, reset play button
            this.soundPlayerManager.stop();

            // Update UI
            resetPlayingUI();
        } else if (!this.soundPlayerManager.isReady()) {

            // if there is no playback stream, we ask for it
            setLoading(true);

            // With no listener set, nothing is requested, and the spinner stays in place of the
            // button until setPlayingUI runs.
            if (this.listener != null) {
                this.listener.onPlayRequested();
            }

        } else {
            // We have a player with available playback stream, we play it.
            this.soundPlayerManager.play();
            setPlayingUI();
        }

    }

    /**
     * A null colorSet falls back to the app's colorPrimary. Sender builds the progress drawable
     * from white and the primary colour and keeps a plain play icon. Receiver builds it from the
     * primary colour and grey_500, and it greys the play icon, the timer and the download spinner.
     */
    public void setColorSet(ColorSet colorSet, PlayerRole role) {
        Log.d(TAG, "setColorSet : " + role);
        this.role = role;
        if (role.equals(PlayerRole.Sender)) {
            progressBar.setProgressDrawable(DrawableHelper.createProgressDrawable(context.getResources().getColor(com.renrofen.textme3.R.color.white), context.getResources().getColor(colorSet == null ? com.renrofen.textme3.R.color.colorPrimary : colorSet.getPrimaryColor())));
            playButton.setImageDrawable(DrawableHelper.getDrawable(context, getPlayButtonDrawableId()));
        } else if (role.equals(PlayerRole.Receiver)) {

            // Update play button color
            Drawable playIcon = DrawableHelper.getDrawable(context, getPlayButtonDrawableId());
            playIcon = DrawableHelper.tintDrawable(playIcon, context.getResources().getColor(com.renrofen.textme3.R.color.grey_700));

            progressBar.setProgressDrawable(DrawableHelper.createProgressDrawable(context.getResources().getColor(colorSet == null ? com.renrofen.textme3.R.color.colorPrimary : colorSet.getPrimaryColor()), context.getResources().getColor(com.renrofen.textme3.R.color.grey_500)));
            playButton.setImageDrawable(playIcon);
            timerView.setTextColor(context.getResources().getColor(com.renrofen.textme3.R.color.grey_700));
            downloadProgressBar.setIndeterminateDrawable(DrawableHelper.getDrawable(context, com.renrofen.textme3.R.drawable.player_progress_download_grey));
        }
    }

    public void setListener(PlayListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the file with the flag false and leaves the UI unchanged, whereas playFile passes true
     * and switches to the playing UI.
     */
    public void setFile(File file) {
        this.soundPlayerManager.load(file, false);
    }

    /**
     * Play a file locally
     */
    public void playFile(File file) {
        this.soundPlayerManager.load(file, true);
        // Called after the load so that the progress maximum takes the newly loaded duration, and
        // so that any spinner left by a pending request is hidden.
        setPlayingUI();
    }


    public AudioPlayerManager getSoundPlayerManager() {
        return this.soundPlayerManager;
    }

    public void setPlayingUI() {

        setLoading(false);

        // onProgressChanged values are drawn against this maximum, so they must use the same unit
        // as getDuration.
        progressBar.setMax(this.soundPlayerManager.getDuration());

        if (this.role.equals(PlayerRole.Receiver)) {
            Drawable pauseIcon = DrawableHelper.getDrawable(context, getPauseButtonDrawableId());
            pauseIcon = DrawableHelper.tintDrawable(pauseIcon, context.getResources().getColor(com.renrofen.textme3.R.color.grey_700));
            playButton.setImageDrawable(pauseIcon);
        } else if (this.role.equals(PlayerRole.Sender)) {
            playButton.setImageDrawable(DrawableHelper.getDrawable(context, getPauseButtonDrawableId()));
        }

        // Add listener on completion
        this.soundPlayerManager.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                resetPlayingUI();
            }
        });

    }

    /**
     * Only changes the UI: it restores the role's play icon and zeroes the progress and timer, and
     * it does not stop the manager, which is why togglePlayback calls stop first.
     */
    public void resetPlayingUI() {

        if (this.role.equals(PlayerRole.Receiver)) {
            Drawable playIcon = DrawableHelper.getDrawable(context, getPlayButtonDrawableId());
            playIcon = DrawableHelper.tintDrawable(playIcon, context.getResources().getColor(com.renrofen.textme3.R.color.grey_700));
            playButton.setImageDrawable(playIcon);
        } else if (this.role.equals(PlayerRole.Sender)) {
            playButton.setImageDrawable(DrawableHelper.getDrawable(context, getPlayButtonDrawableId()));
        }

        progressBar.setProgress(0);
        // Matches what formatTime returns for zero.
        timerView.setText("0:00");
    }

    /**
     * The button and spinner swap places. INVISIBLE keeps each view's space, so the layout does
     * not shift while loading.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            playButton.setVisibility(INVISIBLE);
            downloadProgressBar.setVisibility(VISIBLE);
        } else {
            downloadProgressBar.setVisibility(INVISIBLE);
            playButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Pads only one digit: 5 gives "0:05", 42 gives "0:42", and 75 gives "1:15" since minutes
     * are carried.
     */
    protected String formatTime(long timeMs) {
        long seconds = timeMs % 60;
        return (timeMs / 60) + (seconds < 10 ? ":0" : ":") + String.valueOf(seconds);
    }

    @Override
    public void onProgressChanged(long progress) {
        // Narrowed to int for ProgressBar, so any value beyond int range is cut off.
        progressBar.setProgress((int) progress);
    }

    @Override
    public void onTimeChanged(long time) {
        timerView.setText(formatTime(time));
    }

    /**
     * Each of these three is an overridable hook. The layout id is read in initViews during
     * construction, and the icon ids are read whenever the role or the playing state changes the
     * button.
     */
    public int getLayoutId() {
        return com.renrofen.textme3.R.layout.layout_sound_player;
    }

    public int getPauseButtonDrawableId() {
        return com.renrofen.textme3.R.drawable.ic_stop_circle_outline_white_24px;
    }

    public int getPlayButtonDrawableId() {
        return com.renrofen.textme3.R.drawable.ic_play_circle_outline_white_24dp;
    }
}
