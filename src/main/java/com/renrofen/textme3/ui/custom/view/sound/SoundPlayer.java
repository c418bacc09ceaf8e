/*
 * Shows one sound with a play/pause button, a progress bar and an elapsed-time label, and drives
 * an AudioPlayerManager created for it. Clicks go to togglePlayback. When the manager cannot
 * start, the view shows a spinner and calls PlayRequestListener.onPlayRequested, so the owner can
 * fetch the file and hand it over with playFile. The manager reports back through PlayerCallback,
 * which moves the progress bar and the timer. setColorSet has to run first, because it records the
 * Side that setPlayingUI and showPlayButton branch on.
 */
package com.renrofen.textme3.ui.custom.view.sound;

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
import com.renrofen.textme3.data.local.entity.color.ColorSet;
import com.renrofen.textme3.data.local.manager.audio.AudioPlayerManager;
import com.renrofen.textme3.data.local.manager.audio.PlayerCallback;
import com.renrofen.textme3.util.ui.DrawableUtils;

import java.io.File;

/**
 * Subclasses can change the layout and the icons through getLayoutId and the two drawable getters.
 * The layout must contain views with the ids buttonPlay, progress, progressDownload and timer,
 * since initViews uses the lookups without a null check.
 */
public class SoundPlayer extends RelativeLayout implements PlayerCallback {

    private static final String TAG = SoundPlayer.class.getName();

    private Context context;

    /**
     * The side this player is shown on. It is set through {@link SoundPlayer#setColorSet} and must be set before the UI is refreshed.
     */
    protected Side side;

    /**
     * Created in initViews with this view passed as its PlayerCallback.
     */
    private AudioPlayerManager playerManager;
    /* PROGRESS UI COMPONENTS */
    private ProgressBar progressBar;
    /**
     * Indeterminate spinner that takes the play button's place while a requested sound is being
     * fetched; see setLoading.
     */
    private ProgressBar downloadProgressBar;
    private TextView timerText;
    private ImageButton playButton;


    /**
     * Notified when the sound has to be fetched before it can be played.
     */
    private PlayRequestListener listener;

    /**
     * Every constructor ends in initViews, so inflation and wiring happen however the view is
     * created.
     */
    public SoundPlayer(Context context, AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public SoundPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SoundPlayer(Context context) {
        super(context);
        initViews(context);
    }

    /* INITIALIZATION */
    private void initViews(Context context) {
        this.context = context;
        // Inflates getLayoutId() into this view itself, so a subclass override already applies
        // here; the lookups below search that inflated layout.
        inflate(context, getLayoutId(), this);
        playerManager = new AudioPlayerManager(this);

        playButton = findViewById(R.id.buttonPlay);
        playButton.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePlayback();
            }
        });

        progressBar = findViewById(com.renrofen.freetone.R.id.progress);
        downloadProgressBar = findViewById(R.id.progressDownload);
        timerText = findViewById(R.id.timer);
    }

    /**
     * Stops a playing sound when the screen holding this player goes away, and shows the stopped
     * state.
     */
    public void onStop() {
        // Acts only while playing; a paused or idle player is left as it is.
        if (playerManager.isPlaying()) {
            playerManager.stop();
            showStoppedUI();
        }
    }

    public void togglePlayback() {
        if (playerManager.isPlaying()) {
            playerManager.pause();
            showPlayButton();
        } else {
            // A false return from play() is taken to mean nothing is loaded yet. The button is
            // swapped for the spinner, and the owner is expected to answer onPlayRequested with
            // playFile, whose call to setPlayingUI hides the spinner again.
            if( !playerManager.play() ) {
                setLoading(true);

                // On lance la requête de lecture
                if(listener != null) {
                    listener.onPlayRequested();
                }
            } else {
                setPlayingUI();
            }
        }
    }

    /**
     * Side picks the palette. Sender gets a bar built from white and the primary colour, with
     * untinted icons. Receiver gets a bar from the primary colour and grey_500, grey_700 icons and
     * timer, and a grey download spinner. A null colorSet falls back to colorPrimary.
     */
    public void setColorSet(ColorSet colorSet, Side side) {
        Log.d(TAG, "setColorSet : "  + side);
        this.side = side;

        if (side.equals(Side.Sender)) {
            int whiteColor = context.getResources().getColor(com.renrofen.freetone.R.color.white);
            int primaryColor = context.getResources().getColor(
                    colorSet != null ? colorSet.getPrimaryColorId() : R.color.colorPrimary);

            progressBar.setProgressDrawable(DrawableUtils.createColorBar(whiteColor, primaryColor));

            playButton.setImageDrawable(DrawableUtils.getDrawable(context, getPlayButtonDrawableId()));
        } else if (side.equals(Side.Receiver)) {
            Drawable playIcon = DrawableUtils.tint(DrawableUtils.getDrawable(context, getPlayButtonDrawableId()), context.getResources().getColor(R.color.grey_700));
            int primaryColor = context.getResources().getColor(
                    colorSet != null ? colorSet.getPrimaryColorId() : R.color.colorPrimary);
            progressBar.setProgressDrawable(DrawableUtils.createColorBar(primaryColor, context.getResources().getColor(R.color.grey_500)));
            playButton.setImageDrawable(playIcon);
            timerText.setTextColor(context.getResources().getColor(R.color.grey_700));

            downloadProgressBar.setIndeterminateDrawable(DrawableUtils.getDrawable(context, R.drawable.player_progress_download_grey));
        }
    }

    /**
     * Assign a listener to process play requests.
     */
    public void setListener(PlayRequestListener listener) {
        this.listener = listener;
    }

    /**
     * Set a file
     */
    public void setFile(File sound) {
        // Loads the sound without autoplay, unlike playFile.
        playerManager.setSource(sound, false);
    }

    /**
     * Load and play a file
     */
    public void playFile(File sound) {
        // Loads the sound with autoplay and switches straight to the playing look.
        playerManager.setSource(sound, true);
        setPlayingUI();
    }

    public AudioPlayerManager getSoundPlayerManager() {
        return playerManager;
    }

    /**
     * The duration is read after the source is set, so the bar's maximum matches the loaded sound.
     * The completion listener returns the view to the stopped look when playback ends.
     */
    public void setPlayingUI() {
        setLoading(false);
        progressBar.setMax(playerManager.getDuration());
        if(side.equals(Side.Receiver)) {
            playButton.setImageDrawable(DrawableUtils.tint(DrawableUtils.getDrawable(context, getPauseButtonDrawableId()), context.getResources().getColor(R.color.grey_700)));
        } else if(side.equals(Side.Sender)) {
            playButton.setImageDrawable(DrawableUtils.getDrawable(context, getPauseButtonDrawableId()));
        }

        playerManager.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                showStoppedUI();
            }
        });
    }

    /**
     * Back to the start-of-sound look; "0:00" is what formatTime gives for 0 seconds.
     */
    public void showStoppedUI() {
        showPlayButton();
        progressBar.setProgress(0);
        timerText.setText("0:00");
    }

    private void showPlayButton() {
        if(side.equals(Side.Receiver)) {
            playButton.setImageDrawable(DrawableUtils.tint(DrawableUtils.getDrawable(context, getPlayButtonDrawableId()), context.getResources().getColor(R.color.grey_700)));
        }else if(side.equals(Side.Sender)) {
            playButton.setImageDrawable(DrawableUtils.getDrawable(context, getPlayButtonDrawableId()));
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space, so the layout does not shift while the
     * spinner shows.
     */
    private void setLoading(boolean loading) {
        if( loading ) {
            playButton.setVisibility(View.INVISIBLE);
            downloadProgressBar.setVisibility(View.VISIBLE);
        } else {
            downloadProgressBar.setVisibility(View.INVISIBLE);
            playButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Give the time to format in the view.
     */
    protected String formatTime(long time) {
        // Takes whole seconds. 5 gives 0:05, 75 gives 1:15 (75 / 60 = 1, 75 % 60 = 15), and 600
        // gives 10:00. Minutes are not capped at 59.
        String timeFormat;

        // ganerate pretty time to show
        long minutes = time / 60;
        long seconds = time % 60;
        if (seconds < 10) {
            timeFormat = minutes + ":0" + seconds;
        } else {
            timeFormat = minutes + ":" + seconds;
        }

        return timeFormat;
    }

    /**
     * Cast to int and measured against the maximum that setPlayingUI takes from getDuration.
     */
    @Override
    public void onPositionUpdate(long position) {
        progressBar.setProgress((int) position);
    }

    @Override
    public void onSecondElapsed(long elapsedTime) {
        timerText.setText(formatTime(elapsedTime));
    }

    /*
     * -------------------------------------------------------------------------------------------------------
     * Sides
     * -------------------------------------------------------------------------------------------------------
	 */

    public enum Side {
        /**
         * Read by setColorSet for the colour scheme, and by setPlayingUI and showPlayButton for
         * the icon tint.
         */
        Sender, Receiver
    }

    /*
     * -------------------------------------------------------------------------------------------------------
     * Listener
     * -------------------------------------------------------------------------------------------------------
     */

    /**
     * Listener register to listen to events on a sound player.
     */
    public interface PlayRequestListener {

        /**
         * Called from togglePlayback when play() fails; the implementer is expected to load the
         * sound and call playFile.
         */
        void onPlayRequested();

    }

    /*
     * -------------------------------------------------------------------------------------------------------
     * Customization
     * -------------------------------------------------------------------------------------------------------
     */

    public int getLayoutId() {
        // Customization hooks: a subclass overrides these to swap the layout and icons, which
        // initViews and the icon refreshes read each time.
        return R.layout.layout_sound_player;
    }

    public int getPauseButtonDrawableId() {
        return R.drawable.ic_stop_circle_outline_white_24px;
    }

    public int getPlayButtonDrawableId() {
        return R.drawable.ic_play_circle_outline_white_24dp;
    }
}
