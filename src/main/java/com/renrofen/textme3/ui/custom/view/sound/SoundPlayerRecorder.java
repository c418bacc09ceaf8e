/*
 * Records a voice message and plays it back, driven by a UiMode state machine. The right, left,
 * middle and rerecord buttons each check mUiMode, call the AudioPlayerManager or AudioRecorder,
 * and then call applyUiMode, which stores the new mode at once and posts the matching view
 * changes. When the file is not loaded yet, the handlers show a spinner and call
 * RecordingListener.onRecordRequested. The owner answers with setFile, which points the player and
 * the recorder at the same file and replays any deferred play or rerecord click. Player and
 * recorder progress both feed one bar and one timer.
 */
package com.renrofen.textme3.ui.custom.view.sound;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.events.AnalyticsEvent;
import com.renrofen.textme3.data.local.events.StringPairEvent;
import com.renrofen.textme3.data.local.manager.audio.AudioPlayerManager;
import com.renrofen.textme3.data.local.manager.audio.PlayerCallback;
import com.renrofen.textme3.data.local.manager.recorder.AudioRecorder;
import com.renrofen.textme3.data.local.manager.recorder.RecordingCallback;

import java.io.File;

public class SoundPlayerRecorder extends RelativeLayout
        implements PlayerCallback, RecordingCallback {

    private static final String TAG = SoundPlayerRecorder.class.getName();
    private Context context;

    /**
     * Bound fields are package-private so SoundPlayerRecorder_ViewBinding can assign them when
     * initViews calls ButterKnife.bind.
     */
    @BindView(R.id.record_button)
    Button rightButton;
    @BindView(com.facebook.R.id.cancel_button)
    Button middleButton;
    @BindView(com.renrofen.freetone.R.id.progress)
    ProgressBar mProgressBar;
    @BindView(R.id.progress_download)
    ProgressBar mProgressDownload;
    @BindView(R.id.timer)
    TextView mTimer;
    @BindView(R.id.play_button)
    Button leftButton;


    /**
     * Without a listener, loading requests still show the spinner, but nobody is asked for the
     * file.
     */
    private RecordingListener mListener;
    /**
     * Read when RECORDER_STOPPED is applied, to show or hide the delete button; setFile sets it to
     * true once the file exists.
     */
    private boolean mAllowDelete = true;
    /**
     * Set when a right-button click in NO_RECORDING had to wait for the file; setFile clears it
     * and clicks the right button again.
     */
    private boolean mPendingPlay = false;
    /**
     * The same deferral for the rerecord button, also consumed by setFile.
     */
    private boolean mPendingRerecord = false;
    /**
     * Null until setUiMode or applyUiMode is first called; the right button ignores clicks until
     * then.
     */
    private UiMode mUiMode;
    /**
     * Colour ids handed to onColorIdChanged when the play or record modes are applied; both stay 0
     * until their setters are called.
     */
    private int mPlayColorId = 0;
    private int mRecordColorId = 0;
    private AudioPlayerManager playerManager;
    private AudioRecorder recorderManager;

    // View

    @BindView(R.id.rerecord_button)
    Button rerecordButton;

    /**
     * Each time the view is shown again, the bar and the timer restart from zero, so values from
     * an earlier run are not displayed.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (visibility == VISIBLE) {
            resetProgressUI();
        }
    }

    /**
     * Every constructor ends in initViews, so binding and wiring happen however the view is
     * created.
     */
    @SuppressWarnings("UnusedDeclaration")
    public SoundPlayerRecorder(Context context,
                               AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @SuppressWarnings("UnusedDeclaration")
    public SoundPlayerRecorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @SuppressWarnings("UnusedDeclaration")
    public SoundPlayerRecorder(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        Log.d(TAG, "init");
        this.context = context;
        View root = inflate(context, R.layout.layout_sound_player_recorder, this);
        // Binds the annotated fields and the rerecord click before any of them is used below.
        ButterKnife.bind(this, root);

        // In the layout editor, no player, recorder or click handlers are created, so only the
        // inflated layout shows.
        if (!isInEditMode()) {
            // User can play and record
            playerManager = new AudioPlayerManager(this);
            playerManager.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.d(TAG, "onCompletion ");

                    // While a fresh recording is being replayed, the view goes back to
                    // RECORDER_STOPPED so the left button can play it again.
                    if (mUiMode.equals(UiMode.PLAYER_PLAYING_JUST_RECORDED)) {
                        applyUiMode(UiMode.RECORDER_STOPPED);
                    } else {
                        applyUiMode(UiMode.PLAYER_STOPPED);
                    }
                }
            });

            // Takes this view as its RecordingCallback, so recording progress arrives through
            // onProgress and onSecondElapsed.
            recorderManager = new AudioRecorder(context, this);

            // RIGHT BUTTON
            rightButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clicks that come before any mode has been set are dropped.
                    if (mUiMode == null) {
                        return;
                    }
                    // We play the saved recording.
                    if (mUiMode.equals(UiMode.HAS_RECORDING)
                            || mUiMode.equals(UiMode.PLAYER_STOPPED)) {

                        // hasSource false means the file has not been handed over yet. Unlike the
                        // NO_RECORDING branch, no pending flag is set here, so after setFile
                        // nothing is replayed.
                        if (!playerManager.hasSource()) {
                            // The file is not loaded yet: ask the listener for it
                            setLoading(true);
                            if (mListener != null) {
                                mListener.onRecordRequested();
                            }
                        } else {
                            playerManager.play();
                            applyUiMode(UiMode.PLAYER_PLAYING);
                            TextMeUp.getBus().post(new AnalyticsEvent("voicemail_record").putParam("action", "play"));
                        }

                    }
                    // We start the record.
                    else if (mUiMode.equals(UiMode.NO_RECORDING)) {

                        // Recording also waits for the file, since setFile is what gives the
                        // recorder its output file. mPendingPlay is set only when a listener
                        // exists to deliver that file.
                        if (!playerManager.hasSource()) {
                            setLoading(true);
                            if (mListener != null) {
                                mListener.onRecordRequested();
                                mPendingPlay = true;
                            }
                        } else {

                            recorderManager.start();
                            applyUiMode(UiMode.RECORDER_RECORDING);
                            TextMeUp.getBus().post(new AnalyticsEvent("voicemail_record").putParam("action", "record"));
                        }
                    }
                    // We pause the player.
                    else if (!mUiMode.equals(UiMode.RECORDER_STOPPED)
                            && !mUiMode.equals(UiMode.PLAYER_PLAYING_JUST_RECORDED)) {
                        if (mUiMode.equals(UiMode.PLAYER_PLAYING)) {
                            playerManager.pause();
                            applyUiMode(UiMode.HAS_RECORDING);
                        }
                        // We stop the record. We save the file and we display the player.
                        else if (mUiMode.equals(UiMode.RECORDER_RECORDING) && recorderManager.isRecording()) {


                            StringPairEvent result = recorderManager.stop();

                            // A null result skips the listener, but the view still moves to
                            // RECORDER_STOPPED.
                            if (mListener != null && result != null) {
                                mListener.onRecordingSaved(result);
                            }

                            applyUiMode(UiMode.RECORDER_STOPPED);

                        }
                    } else {
                        // In RECORDER_STOPPED the right button reads Save, and
                        // PLAYER_PLAYING_JUST_RECORDED does not relabel it, so this click hands
                        // the recording on to the owner.
                        mListener.onPlayRequested();
                    }
                }
            });

            // LEFT BUTTON

            leftButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Left button: HAS_RECORDING starts a new recording, RECORDER_STOPPED toggles
                    // replay of the fresh recording, and PLAYER_PLAYING_JUST_RECORDED pauses it.
                    // Other modes ignore the click.
                    if (mUiMode.equals(UiMode.HAS_RECORDING)) {

                        if (!playerManager.hasSource()) {
                            setLoading(true);
                            if (mListener != null) {
                                mListener.onRecordRequested();
                            }
                        } else {

                            recorderManager.start();

                            applyUiMode(UiMode.RECORDER_RECORDING);
                            TextMeUp.getBus().post(new AnalyticsEvent("voicemail_record").putParam("action", "record"));
                        }
                    }

                    // Play or stop the recording just made
                    else if (mUiMode.equals(UiMode.RECORDER_STOPPED)) {
                        // Pausing here leads to PLAYER_STOPPED, which relabels the right button
                        // Play.
                        if (playerManager.isPlaying()) {
                            playerManager.pause();
                            applyUiMode(UiMode.PLAYER_STOPPED);
                        } else {
                            if (!playerManager.hasSource()) {
                                setLoading(true);
                                if (mListener != null) {
                                    mListener.onRecordRequested();
                                }
                            } else {
                                playerManager.play();
                                // Only the left button's label changes, to Stop; the right button
                                // keeps Save.
                                applyUiMode(UiMode.PLAYER_PLAYING_JUST_RECORDED);
                                TextMeUp.getBus().post(new AnalyticsEvent("voicemail_record").putParam("action", "play"));
                            }
                        }
                    }

                    // Just recorded play stop
                    else if (mUiMode.equals(UiMode.PLAYER_PLAYING_JUST_RECORDED)) {
                        if (playerManager.isPlaying()) {
                            playerManager.pause();
                            applyUiMode(UiMode.RECORDER_STOPPED);
                        }
                    }

                }

            });

            // MIDDLE BUTTON

            middleButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete button only opens the confirmation dialog; nothing is removed
                    // until OK is pressed.
                    confirmDelete();
                }
            });
        }
    }


    /*
     * -------------------------------------------------------------------------------------------------------
     * User Action (Inner Workings)
     * -------------------------------------------------------------------------------------------------------
     */


    public void setUiMode(UiMode uiMode) {
        // Same effect as applyUiMode; it is the owner's way to choose the starting mode.
        mUiMode = uiMode;
        applyUiMode(uiMode);
    }

    public void applyUiMode(UiMode uiMode) {

        // Stored before the posted update runs, so a click that arrives in between already sees
        // the new mode.
        mUiMode = uiMode;

        Log.d(TAG, "switchUIMode :" + uiMode);
        // Each case touches only some views and leaves the rest as the previous mode left them;
        // for example, PLAYER_PLAYING changes no visibility and leaves the left button alone.
        switch (uiMode) {

            case PLAYER_STOPPED: {
                // View.post runs the changes on the UI thread after the current event, whichever
                // thread called applyUiMode.
                rightButton.post(new Runnable() {
                    @Override
                    public void run() {
                        onColorIdChanged(mPlayColorId);
                        resetProgressUI();
                        rightButton.setText(getContext().getString(R.string.play));
                    }
                });
                break;
            }

            case PLAYER_PLAYING: {
                rightButton.post(new Runnable() {
                    @Override
                    public void run() {
                        // The duration is read when the runnable runs, after play() has been
                        // called on the loaded source.
                        mProgressBar.setMax(playerManager.getDuration());
                        onColorIdChanged(mPlayColorId);
                        rightButton.setText(getContext().getString(R.string.stop));
                    }
                });

                break;
            }

            // Then we display the stop button
            case PLAYER_PLAYING_JUST_RECORDED: {
                leftButton.post(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.setMax(playerManager.getDuration());
                        onColorIdChanged(mPlayColorId);
                        leftButton.setText(getContext().getString(R.string.stop));
                    }
                });
                break;
            }

            // Then we display delete button + play.
            case RECORDER_STOPPED: {
                rightButton.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mAllowDelete) {
                            middleButton.setVisibility(VISIBLE);
                        } else {
                            middleButton.setVisibility(GONE);
                        }
                        resetProgressUI();
                        leftButton.setVisibility(VISIBLE);
                        leftButton.setText(getContext().getString(R.string.play));
                        rightButton.setText(getContext().getString(R.string.save));
                    }
                });
                break;
            }

            case RECORDER_RECORDING: {
                rightButton.post(new Runnable() {
                    @Override
                    public void run() {
                        // While recording, the bar measures against the recorder's maximum
                        // duration, and every other control is hidden, so Stop is the only action.
                        mProgressBar.setMax(recorderManager.getMaxDuration());
                        onColorIdChanged(mRecordColorId);
                        middleButton.setVisibility(GONE);
                        leftButton.setVisibility(GONE);
                        rightButton.setText(getContext().getString(R.string.stop));
                        rightButton.setVisibility(VISIBLE);
                        mProgressDownload.setVisibility(GONE);
                        rerecordButton.setVisibility(GONE); // hide rerecord button
                    }
                });
                break;
            }

            case HAS_RECORDING: {
                leftButton.post(new Runnable() {
                    @Override
                    public void run() {
                        // Saved message: Play on the right plus the rerecord button, with the left
                        // and delete buttons hidden.
                        leftButton.setVisibility(GONE);
                        middleButton.setVisibility(GONE);
                        rightButton.setText(getContext().getString(R.string.play));
                        rerecordButton.setVisibility(VISIBLE); // show rerecord button
                        resetProgressUI();
                    }
                });
                break;
            }
            case NO_RECORDING: {
                middleButton.post(new Runnable() {
                    @SuppressWarnings("ConstantConditions")
                    @Override
                    public void run() {
                        // Only the Record button remains.
                        middleButton.setVisibility(GONE);
                        rerecordButton.setVisibility(GONE);
                        leftButton.setVisibility(GONE);
                        rightButton.setVisibility(VISIBLE);
                        rerecordButton.setVisibility(GONE);
                        rightButton.setText(getContext().getString(R.string.record));
                    }
                });
                break;
            }
        }
    }

    private void resetProgressUI() {
        // "0:00" matches what formatTime gives for 0 seconds.
        mProgressBar.setProgress(0);
        mTimer.setText("0:00");
    }

    /**
     * Set a file to record or play
     */
    public void setFile(File sound, boolean autoplay) {
        // A null file is ignored. The player and the recorder get the same file, so playback reads
        // the file that recording writes to.
        if (sound != null) {

            Log.d(TAG, "setFile : " + sound.getName() + " AutoPlay ? " + autoplay);

            playerManager.setSource(sound, autoplay);
            recorderManager.setOutputFile(sound);

            // An existing file ends the loading state and scales the bar to its duration. A
            // missing one scales the bar to the recording limit and leaves the spinner as it was.
            if (sound.exists()) {
                setLoading(false);
                setAllowDelete(true);
                mProgressBar.setMax(playerManager.getDuration());
            } else {
                mProgressBar.setMax(recorderManager.getMaxDuration());
            }


            // Deferred clicks are replayed only after the source is set, so they reach the
            // branches that need a loaded file.
            if (mPendingPlay) {
                mPendingPlay = false;
                rightButton.callOnClick();
            }

            if (mPendingRerecord) {
                mPendingRerecord = false;
                rerecordButton.callOnClick();
            }

        }
    }

    /**
     * Takes effect the next time RECORDER_STOPPED is applied.
     */
    public void setAllowDelete(boolean allowDelete) {
        mAllowDelete = allowDelete;
    }

    public void setListener(RecordingListener listener) {
        mListener = listener;
    }

    /**
     * The stored ids reach onColorIdChanged when a play or record mode is applied.
     */
    public void setPlayProgressColorId(int colorId) {
        mPlayColorId = colorId;
    }

    public void setRecordProgressColorId(int colorId) {
        mRecordColorId = colorId;
    }

    /*
     * -------------------------------------------------------------------------------------------------------
     * AudioPlayerManager CallBack
     * -------------------------------------------------------------------------------------------------------
     */

    /** Played position (player) or recorded time (recorder), in milliseconds. */
    @Override
    public void onPositionUpdate(long progress) {
        updateProgress(progress);
    }

    /**
     * Recorder progress feeds the same bar as the player position.
     */
    @Override
    public void onProgress(long elapsedMs) {
        updateProgress(elapsedMs);
    }

    /** Whole seconds played or recorded, for both the player and the recorder. */
    @Override
    public void onSecondElapsed(long secondElapsed) {
        updateTimer(secondElapsed);
    }

    public void updateProgress(long timeElapsed) {
        Log.d(TAG, "onProgressUpdate " + timeElapsed);
        // Cast to int for ProgressBar. The maximum comes from the player duration or the recorder
        // limit, depending on the mode.
        mProgressBar.setProgress((int) timeElapsed);
    }

    public void updateTimer(long elapsedTime) {
        Log.d(TAG, "onTimerUpdate " + elapsedTime + " -> " + formatTime(elapsedTime));
        mTimer.setText(formatTime(elapsedTime));
    }

    /**
     * Whole seconds as m:ss: 5 gives "0:05", and 75 gives "1:15".
     */
    private String formatTime(long time) {
        String timeFormat;

        // ganerate pretty time to show
        long minutes = time / 60;
        // Minutes are not capped: 3600 seconds gives 60:00.
        long seconds = time % 60;
        if (seconds < 10) {
            timeFormat = minutes + ":0" + seconds;
        } else {
            timeFormat = minutes + ":" + seconds;
        }

        return timeFormat;
    }


    /**
     * Only the right button gives way to the spinner; INVISIBLE keeps its space in the layout.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            rightButton.setVisibility(View.INVISIBLE);
            mProgressDownload.setVisibility(VISIBLE);
        } else {
            mProgressDownload.setVisibility(View.INVISIBLE);
            rightButton.setVisibility(VISIBLE);
        }
    }

    /*
     * -------------------------------------------------------------------------------------------------------
     * Alter User Interface
     * -------------------------------------------------------------------------------------------------------
     */

    /**
     * Show a dialog to confirm the deletion of the current sound.
     */
    public void confirmDelete() {
        // Built on the view's stored context, which has to be one that can show a dialog, such as
        // an Activity.
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.AlertDialogStyle).create();
        dialog.setTitle(context.getResources().getString(R.string.preference_voicemail_dialog_delete_title));
        dialog.setMessage(context.getResources().getString(R.string.preference_voicemail_dialog_delete_message));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // On OK, the listener is told first and then the view drops back to NO_RECORDING;
                // No only closes the dialog.
                dialog.dismiss();

                if (mListener != null) {
                    mListener.onRecordingDeleted();
                }
                applyUiMode(UiMode.NO_RECORDING);
            }
        });
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.No), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /*
     * -------------------------------------------------------------------------------------------------------
     * EVENT - Listener
     * -------------------------------------------------------------------------------------------------------
     */
    @OnClick(R.id.rerecord_button)
    public void onRerecordButtonClicked() {

        // Wired through SoundPlayerRecorder_ViewBinding rather than in initViews. If the file is
        // not loaded yet, the flag makes setFile replay this click once the file arrives;
        // otherwise a new recording starts at once.
        if (!playerManager.hasSource()) {
            mPendingRerecord = true;
            setLoading(true);
            if (mListener != null) {
                mListener.onRecordRequested();
            }
        } else {

            recorderManager.start();
            applyUiMode(UiMode.RECORDER_RECORDING);
            TextMeUp.getBus().post(new AnalyticsEvent("voicemail_record").putParam("action", "record"));
        }
    }

    private void onColorIdChanged(int colorId) {
        // No color customization is applied.
    }

    /**
     * PLAYER modes cover playback of a saved message and RECORDER modes the recording flow.
     * PLAYER_PLAYING_JUST_RECORDED is the replay of a fresh take, which returns to
     * RECORDER_STOPPED when it ends.
     */
    public enum UiMode {
        PLAYER_STOPPED, PLAYER_PLAYING, PLAYER_PLAYING_JUST_RECORDED, RECORDER_STOPPED, RECORDER_RECORDING, NO_RECORDING, HAS_RECORDING
    }

    /**
     * May already report a mode whose posted view changes have not run yet.
     */
    public UiMode getmUiMode() {
        return mUiMode;
    }

    public interface RecordingListener {

        /**
         * The owner is expected to load the file and call setFile, which is what consumes the
         * pending play and rerecord flags.
         */
        void onRecordRequested();

        /**
         * Receives what recorderManager.stop() returned, and only when that is non-null.
         */
        void onRecordingSaved(StringPairEvent result);

        /**
         * Called after the user confirms deletion, before the view switches to NO_RECORDING.
         */
        void onRecordingDeleted();

        /**
         * Called from the right button in RECORDER_STOPPED or PLAYER_PLAYING_JUST_RECORDED, where
         * it reads Save.
         */
        void onPlayRequested();

    }
}
