package com.renrofen.textme3.data.local.manager.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Wraps one MediaPlayer. Most methods use mediaPlayer without a null check, so with
 * deferPreparation, resetPlayer must run first.
 */
public class AudioPlayerManager {

    private final static String TAG = "com.renrofen.textme3.data.local.manager.m.b";

    /**
     * flag paused
     */
    private boolean paused = false;

    /**
     * flag prepared
     */
    private boolean prepared = false;

    /**
     * media player
     */
    private MediaPlayer mediaPlayer = null;

    /**
     * listened file
     */
    private File file;

    /**
     * Audio manager for speakerphone usage
     */
    private final AudioManager audioManager;

    /**
     * Progression updater
     */
    private ProgressHandler progressHandler;

    /**
     * file completion listener
     */
    private MediaPlayer.OnCompletionListener completionListener;

    /**
     * Create a player manager
     *
     * @param listenerUI
     * @param deferPreparation defer creation of the player
     */
    public AudioPlayerManager(PlayerCallback listenerUI, boolean deferPreparation) {
        // create the audio manager
        audioManager = (AudioManager) TextMe.getShared().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // The no-argument Handler constructor binds to the current thread's Looper, so construct
        // this on a thread that has one.
        progressHandler =
                new ProgressHandler(listenerUI);

        // With deferPreparation, mediaPlayer stays null until resetPlayer.
        if (!deferPreparation) {
            // reset player at construction
            resetPlayer();
        }
    }

    /**
     * Create a player manager and reset player
     */
    public AudioPlayerManager(PlayerCallback listenerUI) {
        this(listenerUI, false);
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }

    /**
     * check if the audio file can be listened to
     */
    public void setSource(File audioFile, boolean autoPlay) {
        Log.d(TAG, "setFile " + audioFile.getPath());
        // Stored even if the file does not exist, so hasSource() is then true but nothing was
        // prepared.
        file = audioFile;

        if (file.exists()) {
            // prepare to listen
            selectStreamAndPrepare();
            if (autoPlay) {
                play();
            }
        }
    }

    /**
     * verify if there is a file to listen to
     */
    public boolean hasSource() {
        return file != null;
    }

    /**
     * clear source
     * removing file path
     */
    public void clearSource() {
        // The player is not touched, so current playback continues.
        file = null;
    }

    /**
     * pause the current playback
     */
    public void pausePlayback() {
        mediaPlayer.pause();
    }

    /**
     * pause playback manually
     */
    public void pause() {
        // Flag set first so that the next play() resumes instead of restarting.
        paused = true;
        pausePlayback();
        stopProgressUpdates();
    }

    /**
     * start playback
     */
    public boolean play() {
        Log.d(TAG, "startPlaying");

        // Returns false without a source or when the source could not be prepared, and paused is
        // left unchanged in that case.
        if (file != null && startPlayback()) {
            paused = false;
            return true;
        }
        return false;
    }

    /**
     * is playing
     */
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * prepare the player
     */
    private void prepare(int playFrom, int streamType) {
        Log.d(TAG, "preparePlayer");

        try {

            // MediaPlayer accepts setDataSource only in the idle state, which reset() restores.
            prepared = false;
            mediaPlayer.reset();

            mediaPlayer.setDataSource(file.getPath());
            mediaPlayer.setAudioStreamType(streamType);
            // Synchronous prepare, which blocks the calling thread while the file is read.
            mediaPlayer.prepare();
            prepared = true;
            // Position in milliseconds. 0 skips the seek.
            if (playFrom > 0) {
                mediaPlayer.seekTo(playFrom);
            }
            // Set again on every prepare. Progress messages stop after the external listener runs.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    Log.d(TAG, "on Listen Completion");
                    if (completionListener != null) {
                        completionListener.onCompletion(mediaPlayer);
                    }
                    stopProgressUpdates();
                }
            });

        } catch (IOException e) {
            // The error is printed and swallowed, and the player stays unprepared.
            e.printStackTrace();
        }
    }

    /**
     * Prepare player with correct stream type
     */
    private void selectStreamAndPrepare() {
        // check from which stream it should be played.
        TelephonyManager tm =
                (TelephonyManager)TextMe.getShared().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

        // Devices without a phone radio, and Amazon devices, use STREAM_MUSIC. Others use the
        // voice call stream, so output follows call routing and the speakerphone setting.
        if ((tm != null && tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) ||
                DeviceHelper.isAmazon()) {
            prepare(0, AudioManager.STREAM_MUSIC);
        } else {
            prepare(0, AudioManager.STREAM_VOICE_CALL);
        }
    }

    /**
     * Start the player, begin progression updates
     */
    private boolean startPlayback() {
        Log.d(TAG, "play");

        // After a pause, preparing is skipped because it would reset the position to 0.
        if (!paused) {
            selectStreamAndPrepare();
        }
        if (!prepared) {
            return false;
        }
        // resume or play
        mediaPlayer.start();
        // Set up listen progress updates
        Message listenMsg = progressHandler.obtainMessage(1);
        // Message 0 reports position at once, then every 10 ms. Message 1 reports seconds,
        // starting after 1000 ms.
        progressHandler.sendMessage(progressHandler.obtainMessage(0));
        progressHandler.sendMessageDelayed(listenMsg, 1000);
        return true;
    }

    /**
     * get audio track duration
     */
    public int getDuration() {
        // 0 when no player exists.
        return mediaPlayer != null?mediaPlayer.getDuration() : 0;
    }

    /**
     * stop listening to audio
     */
    public void stop() {
        Log.d(TAG, "stopPlaying");

        mediaPlayer.stop();
        stopProgressUpdates();
        // A stopped MediaPlayer must be prepared before start(). Clearing paused makes the next
        // play() do that.
        paused = false;
    }

    /**
     * recreate instance of the player
     */
    public void resetPlayer() {
        // A fresh player, prepared only when a source is already set.
        mediaPlayer = new MediaPlayer();
        if (file != null) {
            selectStreamAndPrepare();
        }
    }

    /**
     * on finalize clear states of the player
     *
     * @throws Throwable
     */
    @Override
    protected void finalize() throws Throwable {
        Log.d(TAG, "finalize");
        mediaPlayer.release();
        mediaPlayer = null;
        stopProgressUpdates();
        super.finalize();

    }

    /**
     * set the global completion listener
     */
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    /**
     * stop any progress update
     */
    private void stopProgressUpdates() {
        Log.d(TAG, "stopProgressUpdates");
        // Removes both loops, the 10 ms position loop and the 1 s seconds loop.
        progressHandler.removeMessages(0);
        progressHandler.removeMessages(1);
    }

    /**
     * disable speaker phone
     */
    public void disableSpeakerphone() {
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * enable speaker phone
     */
    public void enableSpeakerphone() {
        audioManager.setSpeakerphoneOn(true);
    }

    /**
     * seek to position
     */
    public void seekTo(int progress) {
        mediaPlayer.seekTo(progress);
    }

    /**
     * periodic player update
     */
    class ProgressHandler extends Handler {

        /**
         * Weak, so the handler does not keep the callback alive. Once it is collected, both loops
         * stop rescheduling.
         */
        WeakReference<PlayerCallback> listenerRef;

        ProgressHandler(PlayerCallback listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {

            PlayerCallback weakPlayerCallback = listenerRef.get();

            switch (msg.what) {
                case 0:
                    int currentProgressPointer = mediaPlayer.getCurrentPosition();
                    int duration = mediaPlayer.getDuration();
                    // Clamped to duration, for example 5020 ms with a 5000 ms duration gives 5000,
                    // which also ends the loop.
                    currentProgressPointer = currentProgressPointer > duration?duration : currentProgressPointer;
                    if (weakPlayerCallback != null) {
                        weakPlayerCallback.onPositionUpdate(currentProgressPointer);
                        // Reschedules only while the end is not reached and the callback exists.
                        if (currentProgressPointer < duration) {
                            // continuing
                            sendMessageDelayed(Message.obtain(this, 0), 10);
                        }
                    }
                    break;
                case 1:
                    int currentSecondPointer = mediaPlayer.getCurrentPosition();
                    duration = mediaPlayer.getDuration();
                    currentSecondPointer = currentSecondPointer > duration?duration : currentSecondPointer;

                    if (weakPlayerCallback != null) {
                        // send current second to the listener
                        weakPlayerCallback.onSecondElapsed(currentSecondPointer / 1000);
                        if (currentSecondPointer < duration) {
                            // Add a message to listen again.
                            sendMessageDelayed(Message.obtain(this, 1), 1000);
                        }
                    }
                    break;
            }
        }
    }
}
