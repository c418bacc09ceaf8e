/*
 * Plays one audio file with a MediaPlayer and reports progress to an IPlayerClient through a
 * Handler that polls the player. setFile prepares the player, and startPlaying starts it and
 * queues two repeating messages: one for the position every 10 ms and one for whole seconds every
 * second. onPause releases the player, so restore must run before the manager is used again.
 */
package com.renrofen.textme3.feature.reader;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class SoundPlayerManager {
    private static final String TAG = SoundPlayerManager.class.getName();
    private static final int MSG_UPDATE_PROGRESS = 0;
    private static final int REPEAT_INTERVAL_PROGRESS = 10; // in ms
    private static final int REPEAT_INTERVAL_TIMER = 1000;
    private static final int MSG_UPDATE_TIMER = 1;
    private static final int REPEAT_START_DELAY_TIMER = 1000;
    private File mFile;
    private MediaPlayer mPlayer = null;
    private boolean mPrepared = false;
    private ProgressHandler mProgressHandler;

    private MediaPlayer.OnCompletionListener mListener;

    /**
     * A player for the reader.
     */
    public SoundPlayerManager(IPlayerClient client) {
        // The handler binds to the constructing thread's Looper, so client callbacks run on that
        // thread; restore then creates the first MediaPlayer.
        mProgressHandler = new ProgressHandler(client);
        restore();
    }

    public void setFile(File file, boolean autoPlay) {
        Log.d(TAG, "setFile " + file.getPath());
        mFile = file;

        // A path that does not exist is still stored in mFile, but the player is not prepared for
        // it and autoPlay is ignored.
        if (mFile.exists()) {
            preparePlayer();

            if (autoPlay) {
                startPlaying();
            }
        }
    }

    public boolean hasFileToPLay() {
        return mFile != null;
    }

    public void resetFile() {
        mFile = null;
    }

    public void onPause() {
        stopProgressUpdates();
        mPlayer.release();
        mPlayer = null;
        mPrepared = false;
    }

    public boolean startPlaying() {
        Log.d(TAG, "startPlaying");

        if (mFile != null && !mPrepared) {
            preparePlayer();
        }

        if (mFile != null && mPrepared) {
            play();
            return true;
        } else {
            return false;
        }
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    private void preparePlayer() {
        Log.d(TAG, "preparePlayer");
        try {
            // reset returns the player to idle so a new data source can be set even if one was
            // loaded before; prepare runs synchronously.
            mPrepared = false;
            mPlayer.reset();
            mPlayer.setDataSource(mFile.getPath());
            mPlayer.prepare();
            mPrepared = true;

            // On natural completion the outside listener is told first, then both polling messages
            // are cancelled.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    Log.d(TAG, "on Listen Completion");

                    if (mListener != null) {
                        mListener.onCompletion(player);
                    }

                    stopProgressUpdates();
                }
            });
        } catch (IOException e) {
            // An IOException is only printed, which leaves the player unprepared for this file.
            e.printStackTrace();
        }
    }

    private void play() {
        Log.d(TAG, "play");
        mPlayer.start();
        // Progress polling starts at once, while the first timer message is sent after 1000 ms.
        Message msgTimer = mProgressHandler.obtainMessage(MSG_UPDATE_TIMER);
        mProgressHandler.sendMessage(mProgressHandler.obtainMessage(MSG_UPDATE_PROGRESS));
        mProgressHandler.sendMessageDelayed(msgTimer, REPEAT_START_DELAY_TIMER);
    }

    public int getDuration() {
        return mPlayer != null ? mPlayer.getDuration() : 0;
    }

    public void stopPlaying() {
        Log.d(TAG, "stopPlaying");
        mPlayer.stop();
        mPrepared = false;
        stopProgressUpdates();
    }

    public void restore() {
        mPlayer = new MediaPlayer();
        // A new player starts from the beginning, so restoring after onPause re-prepares the same
        // file at position 0.
        if (mFile != null) {
            preparePlayer();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        Log.d(TAG, "finalize");
        mPlayer.release();
        mPlayer = null;
        stopProgressUpdates();

        super.finalize();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mListener = listener;
    }

    private void stopProgressUpdates() {
        Log.d(TAG, "stopProgressUpdates");
        // Each repost is queued only from handleMessage, so removing both pending kinds ends both
        // loops.
        mProgressHandler.removeMessages(MSG_UPDATE_PROGRESS);
        mProgressHandler.removeMessages(MSG_UPDATE_TIMER);
    }

    /**
     * As an inner class it reads the outer mPlayer on every message; the client is held weakly,
     * and once it is collected nothing is reposted.
     */
    class ProgressHandler extends Handler {
        WeakReference<IPlayerClient> mClient;

        ProgressHandler(IPlayerClient client) {
            this.mClient = new WeakReference<IPlayerClient>(client);
        }

        @Override
        public void handleMessage(Message msg) {
            IPlayerClient client = this.mClient.get();
            int mCurrentPosition;
            int max;

            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    mCurrentPosition = mPlayer.getCurrentPosition();
                    max = mPlayer.getDuration();
                    // The position is clamped to the duration, and polling reposts only while it
                    // is below the duration, so reaching the end stops the loop.
                    if (mCurrentPosition > max) {
                        mCurrentPosition = max;
                    }

                    if (client != null) {
                        client.onProgressUpdate(mCurrentPosition);
                        if (mCurrentPosition < max) {
                            sendMessageDelayed(Message.obtain(this, MSG_UPDATE_PROGRESS), REPEAT_INTERVAL_PROGRESS);
                        }
                    }
                    break;
                case MSG_UPDATE_TIMER:
                    mCurrentPosition = mPlayer.getCurrentPosition();
                    max = mPlayer.getDuration();
                    if (mCurrentPosition > max) {
                        mCurrentPosition = max;
                    }

                    if (client != null) {
                        // Milliseconds become whole seconds by integer division, so 2500 ms
                        // reports 2.
                        client.onTimerUpdate(mCurrentPosition / 1000);

                        if (mCurrentPosition < max) {
                            sendMessageDelayed(Message.obtain(this, MSG_UPDATE_TIMER), REPEAT_INTERVAL_TIMER);
                        }
                    }

            }
        }
    }

}
