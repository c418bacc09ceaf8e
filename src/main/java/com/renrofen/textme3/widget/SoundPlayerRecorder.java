/*
 * Compound view that records, plays back and offers deletion of a single voice clip, driven by a
 * UiMode state machine. init inflates the layout, binds the views, creates the AudioPlayerManager
 * and AudioRecorder with this view as their callback, and installs the click handlers. The right
 * and left handlers branch on uiMode, call the player or recorder, and then call switchUiMode.
 * switchUiMode stores the new mode and posts the matching visibility, text and progress changes to
 * the UI thread. When the player is not ready, a click shows the download spinner and asks the
 * RecorderListener to load. setFile later supplies the file and replays any click that was left
 * pending.
 */
package com.renrofen.textme3.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.AnalyticsEvent2;
import com.renrofen.textme3.data.AudioClip;
import com.renrofen.textme3.media.player.AudioPlayerManager;
import com.renrofen.textme3.media.player.PlaybackListener;
import com.renrofen.textme3.media.recorder.AudioRecorder;
import com.renrofen.textme3.media.recorder.ProgressListener;

import java.io.File;

/**
 * Implements PlaybackListener and ProgressListener so that the player and recorder built in init
 * can report progress and timer values to onProgressUpdate and onTimerUpdate.
 */
public class SoundPlayerRecorder extends RelativeLayout implements PlaybackListener, ProgressListener {

    private final static String TAG = SoundPlayerRecorder.class.getName();
    /**
     * rightButton is the record_button view, but switchUiMode changes its text among record, play,
     * stop and save, and its click handler acts on whichever mode is current.
     */
    @Bind(R.id.record_button)
    Button rightButton;
    @Bind(R.id.cancel_button)
    Button middleButton;
    /**
     * Precondition: a mode must be set through setUiMode before the first click or playback
     * completion, because the handlers call uiMode.equals.
     */
    private UiMode uiMode;
    private RecorderListener listener;
    @Bind(R.id.progress)
    ProgressBar mProgressBar;
    @Bind(R.id.progress_download)
    ProgressBar mProgressDownload;
    @Bind(com.renrofen.freetone.R.id.timer)
    TextView mTimer;
    @Bind(R.id.play_button)
    Button leftButton;
    @Bind(R.id.rerecord_button)
    Button rerecordButton;
    private Context context;
    private AudioPlayerManager player;
    private AudioRecorder recorder;
    private boolean allowDelete = true;
    /**
     * Set only when a right click in NO_RECORDING found the player not ready and a listener was
     * present. setFile clears it and replays the click.
     */
    private boolean pendingRightClick = false;
    /**
     * Set by onRerecordButtonClicked when the player was not ready. setFile also clears it and
     * replays the click.
     */
    private boolean pendingRerecordClick = false;
    /**
     * Color ids passed to applyProgressColor during mode switches; they stay 0 until their setters
     * are called.
     */
    private int playProgressColorId = 0;
    private int recordProgressColorId = 0;

    public SoundPlayerRecorder(Context context) {
        super(context);
        init(context);
    }

    public SoundPlayerRecorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SoundPlayerRecorder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Each time the view becomes visible, the bar returns to 0 and the timer to 0:00, whatever the
     * current mode.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            resetProgress();
        }
    }

    private void init(Context context) {

        Log.d(TAG, "init");

        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout's children to this RelativeLayout,
        // so bindViews can find them by id through the returned view.
        View view = inflater.inflate(R.layout.layout_sound_player_recorder, this);

        bindViews(this, view);

        // In the layout editor no player or recorder is created and no click handlers are
        // installed; only the inflated views appear.
        if (isInEditMode()) {
            return;
        }

        this.player = new AudioPlayerManager(this);

        // Playback that started from the just-recorded state returns to RECORDER_STOPPED so the
        // clip can be played again; any other playback falls back to PLAYER_STOPPED.
        this.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Log.d(TAG, "onCompletion ");
                if (uiMode.equals(UiMode.PLAYER_PLAYING_JUST_RECORDED)) {
                    switchUiMode(UiMode.RECORDER_STOPPED);
                } else {
                    switchUiMode(UiMode.PLAYER_STOPPED);
                }
            }
        });

        this.recorder = new AudioRecorder(context, this);

        rightButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Player Case
                if (uiMode.equals(UiMode.HAS_RECORDING)
                        || uiMode.equals(UiMode.PLAYER_STOPPED)) {

                    // In this branch the click is not remembered, unlike in the NO_RECORDING
                    // branch, so after setFile the user has to click again.
                    if (!player.isReady()) {
                        setLoading(true);
                        if (listener != null) {
                            listener.onLoadRequested();
                        }
                        return;
                    }
                    player.play();
                    switchUiMode(UiMode.PLAYER_PLAYING);
                    postToBus(TextMeUp.getBus(), new AnalyticsEvent2("voicemail_record")
                            .addAttribute("action", "play"));

                } else if (uiMode.equals(UiMode.NO_RECORDING)) {
                    // Check Recorder Case
                    if (!player.isReady()) {
                        // The click is remembered only when a listener exists to do the loading;
                        // without one, the spinner is shown and the click has no further effect.
                        setLoading(true);
                        if (listener != null) {
                            listener.onLoadRequested();
                            pendingRightClick = true;
                        }
                        return;
                    } else {

                        recorder.startRecording();
                        switchUiMode(UiMode.RECORDER_RECORDING);
                        postToBus(TextMeUp.getBus(), new AnalyticsEvent2("voicemail_record")
                                .addAttribute("action", "record"));
                    }

                } else {

                    // In RECORDER_STOPPED the right button reads save, and the click goes to the
                    // listener's onPlayRequested; the mode is left unchanged here.
                    if (uiMode.equals(UiMode.RECORDER_STOPPED)
                            || uiMode.equals(UiMode.PLAYER_PLAYING_JUST_RECORDED)) {
                        listener.onPlayRequested();
                    } else if (uiMode.equals(UiMode.PLAYER_PLAYING)) {
                        // Stopping playback leads to HAS_RECORDING, which resets progress and
                        // shows the re-record button.
                        player.stop();
                        switchUiMode(UiMode.HAS_RECORDING);
                    } else if (uiMode.equals(UiMode.RECORDER_RECORDING)) {
                        // If the recorder is no longer recording, the click changes nothing. A
                        // null clip is not reported, but the mode still moves to RECORDER_STOPPED.
                        if (recorder.isRecording()) {
                            AudioClip clip = recorder.stopRecording();
                            if (listener != null) {
                                if (clip != null) {
                                    listener.onRecordingSaved(clip);
                                }
                            }
                            switchUiMode(UiMode.RECORDER_STOPPED);
                        }
                    }
                }
            }
        });
        // In HAS_RECORDING the left button starts a new recording; in the two just-recorded modes
        // it plays or stops the fresh clip.
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uiMode.equals(UiMode.HAS_RECORDING)) {
                    if (!player.isReady()) {
                        setLoading(true);
                        if (listener != null) {
                            listener.onLoadRequested();
                        }
                        return;
                    }
                    recorder.startRecording();
                    switchUiMode(UiMode.RECORDER_RECORDING);
                    postToBus(TextMeUp.getBus(), new AnalyticsEvent2("voicemail_record")
                            .addAttribute("action", "record"));
                } else if (uiMode.equals(UiMode.RECORDER_STOPPED)) {
                    // If the player is still playing while the mode reads RECORDER_STOPPED, this
                    // click stops it and moves to PLAYER_STOPPED, not back to RECORDER_STOPPED.
                    if (player.isPlaying()) {
                        player.stop();
                        switchUiMode(UiMode.PLAYER_STOPPED);
                    } else if (!player.isReady()) {
                        setLoading(true);
                        if (listener != null) {
                            listener.onLoadRequested();
                        }
                    } else {
                        // Playing from here uses PLAYER_PLAYING_JUST_RECORDED, so the completion
                        // listener returns to RECORDER_STOPPED with the save and delete buttons.
                        player.play();
                        switchUiMode(UiMode.PLAYER_PLAYING_JUST_RECORDED);
                        postToBus(TextMeUp.getBus(), new AnalyticsEvent2("voicemail_record")
                                .addAttribute("action", "play"));
                    }
                } else if (uiMode
                        .equals(UiMode.PLAYER_PLAYING_JUST_RECORDED)) {
                    // If the player reports it is not playing, the click does nothing and the mode
                    // stays as it is.
                    if (player.isPlaying()) {
                        player.stop();
                        switchUiMode(UiMode.RECORDER_STOPPED);
                    }
                }
            }
        });
        middleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
    }

    /**
     * Entry point for callers to set the starting mode; it behaves exactly like switchUiMode.
     */
    public void setUiMode(UiMode state) {
        this.uiMode = state;
        switchUiMode(state);
    }

    /**
     * The mode is stored at once, but each view change is posted with View.post and runs later. A
     * click that arrives in between sees the new mode while the buttons still show the old one.
     * Each case touches only the views it names; every other view keeps its earlier visibility and
     * text.
     */
    public void switchUiMode(final UiMode uiMode) {
        this.uiMode = uiMode;
        Log.d(TAG, "switchUIMode :" + this.uiMode);
        switch (uiMode) {
            case NO_RECORDING:
                middleButton.post(new Runnable() {
                    @Override
                    public void run() {
                        middleButton.setVisibility(GONE);
                        rerecordButton.setVisibility(GONE);
                        leftButton.setVisibility(GONE);
                        rightButton.setVisibility(VISIBLE);
                        rerecordButton.setVisibility(GONE);
                        rightButton.setText(getContext().getString(R.string.record));
                    }
                });
                break;
            // Leaves rightButton's visibility as it was; only its text changes to play.
            case HAS_RECORDING:
                leftButton.post(new Runnable() {
                    @Override
                    public void run() {
                        leftButton.setVisibility(GONE);
                        middleButton.setVisibility(GONE);
                        rightButton.setText(getContext().getString(R.string.play));
                        rerecordButton.setVisibility(VISIBLE);
                        resetProgress();
                    }
                });
                break;
            case PLAYER_STOPPED:
                rightButton.post(new Runnable() {
                    @Override
                    public void run() {
                        applyProgressColor(playProgressColorId);
                        resetProgress();
                        rightButton.setText(getContext().getString(R.string.play));
                    }
                });
                break;
            case PLAYER_PLAYING:
                rightButton.post(new Runnable() {
                    @Override
                    public void run() {
                        // The bar's maximum is the player's duration, so the values passed to
                        // onProgressUpdate fill the bar. RECORDER_RECORDING uses the recorder's
                        // maximum duration instead.
                        mProgressBar.setMax(player.getDuration());
                        applyProgressColor(playProgressColorId);
                        rightButton.setText(getContext().getString(R.string.stop));
                    }
                });
                break;
            case PLAYER_PLAYING_JUST_RECORDED:
                leftButton.post(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.setMax(player.getDuration());
                        applyProgressColor(playProgressColorId);
                        leftButton.setText(getContext().getString(R.string.stop));
                    }
                });
                break;
            case RECORDER_RECORDING:
                rightButton.post(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.setMax(recorder.getMaxDuration());
                        applyProgressColor(recordProgressColorId);
                        middleButton.setVisibility(GONE);
                        leftButton.setVisibility(GONE);
                        rightButton.setText(getContext().getString(R.string.stop));
                        rightButton.setVisibility(VISIBLE);
                        // Hides the download spinner directly, without setLoading, and forces the
                        // right button visible in the line before.
                        mProgressDownload.setVisibility(GONE);
                        rerecordButton.setVisibility(GONE);
                    }
                });
                break;

            case RECORDER_STOPPED:
                rightButton.post(new Runnable() {
                    @Override
                    public void run() {
                        // allowDelete decides whether the delete (middle) button appears; setFile
                        // sets it back to true whenever the file exists.
                        if (allowDelete) {
                            middleButton.setVisibility(VISIBLE);
                        } else {
                            middleButton.setVisibility(GONE);
                        }
                        resetProgress();
                        leftButton.setVisibility(VISIBLE);
                        leftButton.setText(getContext().getString(R.string.play));
                        rightButton.setText(getContext().getString(R.string.save));
                    }
                });
                break;
        }
    }

    private void resetProgress() {
        mProgressBar.setProgress(0);
        mTimer.setText("0:00");
    }

    /**
     * Hands the file to both the player and the recorder. An existing file ends loading,
     * re-enables delete and sizes the bar to the player's duration. A missing file sizes the bar
     * to the recorder's maximum and leaves the spinner as it was. A null file does nothing, and
     * any pending click stays pending.
     */
    public void setFile(File file, boolean isPublicFile) {
        if (file != null) {
            Log.d(TAG, "setFile : " + file.getName() + " AutoPlay ? " + isPublicFile);
            player.setFile(file, isPublicFile);
            recorder.setFile(file);

            if (file.exists()) {
                setLoading(false);
                setAllowDelete(true);
                mProgressBar.setMax(player.getDuration());
            } else {
                mProgressBar.setMax(recorder.getMaxDuration());
            }

            if (pendingRightClick) {
                // Each flag is cleared before its replay, so a replayed click that again finds the
                // player not ready can set it anew. The right click is replayed before the
                // re-record click.
                pendingRightClick = false;
                rightButton.callOnClick();
            }
            if (pendingRerecordClick) {
                pendingRerecordClick = false;
                rerecordButton.callOnClick();
            }
        }
    }

    public void setAllowDelete(boolean ad) {
        this.allowDelete = ad;
    }

    public void setListener(RecorderListener listener) {
        this.listener = listener;
    }

    public void setPlayProgressColorId(int playProgressColorId) {
        this.playProgressColorId = playProgressColorId;
    }

    public void setRecordProgressColorId(int recordProgressColorId) {
        this.recordProgressColorId = recordProgressColorId;
    }

    private void applyProgressColor(int progressColorId) {
        // Currently does nothing.
    }

    @Override
    public void onProgressUpdate(long progress) {
        Log.d(TAG, "onProgressUpdate " + progress);
        // Narrows the long to int. The value is measured against the maximum set by switchUiMode
        // or setFile.
        mProgressBar.setProgress((int) progress);
    }

    @Override
    public void onTimerUpdate(long progress) {
        Log.d(TAG, "onTimerUpdate " + progress + " -> "
                + formatTime(progress));
        mTimer.setText(formatTime(progress));
    }

    /**
     * Formats a seconds count as m:ss, e.g. 7 gives "0:07", 42 gives "0:42" and 75 gives "1:15".
     */
    private String formatTime(long timePast) {
        // Trace for 7: 7 % 60 = 7 and 7 / 60 = 0. Because 7 < 10, a "0" is inserted after the
        // colon, giving "0:" + "0" + "7".
        String secondsString = String.valueOf(timePast % 60);
        // Minutes are not wrapped into hours: 3600 gives 3600 / 60 = 60 and a remainder of 0,
        // padded to "60:00".
        String formatedTime = timePast / 60 + (timePast % 60 < 10 ? ":" + "0" : ":");
        formatedTime = formatedTime + secondsString;
        return formatedTime;
    }

    private void setLoading(boolean active) {
        if (active) {
            // INVISIBLE rather than GONE keeps the right button's space in the layout while it is
            // hidden.
            rightButton.setVisibility(INVISIBLE);
            mProgressDownload.setVisibility(VISIBLE);
        } else {
            mProgressDownload.setVisibility(INVISIBLE);
            rightButton.setVisibility(VISIBLE);
        }
    }

    public void showDeleteDialog() {
        AlertDialog deleteDialog = new AlertDialog.Builder(context).create();
        deleteDialog.setTitle(context.getResources().getString(
                R.string.preference_voicemail_dialog_delete_title));
        deleteDialog.setMessage(context.getResources().getString(
                R.string.preference_voicemail_dialog_delete_message));
        deleteDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                context.getString(R.string.OK),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // The listener learns of the deletion before the mode returns to
                        // NO_RECORDING. The mode changes even when no listener is set.
                        dialog.dismiss();
                        /**
                         * Notify the desire to delete the file.
                         */
                        if (listener != null) {
                            listener.onDeleteConfirmed();
                        }
                        switchUiMode(UiMode.NO_RECORDING);
                    }
                });
        // Cancelling only closes the dialog; the mode and the file stay as they were.
        deleteDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                context.getString(R.string.No),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                });
        deleteDialog.show();
    }

    /**
     * The UI switches to recording only once the player is ready; while loading the spinner is
     * shown, and the actual start happens when setFile replays this click.
     */
    @OnClick(R.id.rerecord_button)
    public void onRerecordButtonClicked() {
        // The spinner is shown and onLoadRequested is called only when the player is not ready.
        if (!player.isReady()) {
            pendingRerecordClick = true;
            setLoading(true);
            if (listener != null) {
                listener.onLoadRequested();
            }
            return;
        }
        // Unlike the left-button path, this starts recording from any current mode.
        recorder.startRecording();
        switchUiMode(UiMode.RECORDER_RECORDING);
        postToBus(TextMeUp.getBus(), new AnalyticsEvent2("voicemail_record")
                .addAttribute("action", "record"));
    }

    /**
     * Returns null until a mode has been set.
     */
    public UiMode getmUiMode() {
        return uiMode;
    }

    // Binds the views only when SafeDK has the ButterKnife SDK enabled, timing the call.
    public static void bindViews(Object target, View view) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        // ButterKnife.bind finds the generated SoundPlayerRecorder$$ViewBinder and runs its bind,
        // which fills the @Bind fields and sets the re-record click listener.
        ButterKnife.bind(target, view);
        stats.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    // Hands the event to the bus only when SafeDK has the Otto SDK enabled, timing the call.
    public static void postToBus(com.squareup.b.b bus, Object event) {
        Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        // When the Otto SDK is disabled, the analytics events built in the click handlers are
        // dropped without error.
        if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
        bus.c(event);
        stats.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    }

    /**
     * PLAYER_* values cover playing an existing clip and RECORDER_* values surround a new
     * recording. PLAYER_PLAYING_JUST_RECORDED replays a fresh recording, and NO_RECORDING and
     * HAS_RECORDING are the resting states.
     */
    public enum UiMode {
        PLAYER_STOPPED,
        PLAYER_PLAYING,
        PLAYER_PLAYING_JUST_RECORDED,
        RECORDER_STOPPED,
        RECORDER_RECORDING,
        NO_RECORDING,
        HAS_RECORDING
    }

    /**
     * Callbacks to the host: load requests when the player is not ready, the clip returned when
     * recording stops, delete confirmation, and the save-labelled right click in RECORDER_STOPPED
     * or PLAYER_PLAYING_JUST_RECORDED.
     */
    public interface RecorderListener {
        void onLoadRequested();

        void onRecordingSaved(AudioClip clip);

        void onDeleteConfirmed();

        void onPlayRequested();
    }
}
