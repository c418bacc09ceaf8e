/*
 * Records microphone audio as AAC to a file the caller chooses, and reports elapsed time while
 * recording. The caller sets the file, and optionally the limits and listener, then calls
 * startRecording and later stopRecording or onPause. Both of those end in cleanUpInstance, which
 * releases the recorder. While recording runs, a Handler reposts two self-rescheduling messages
 * that send an IRecorderClient elapsed milliseconds about every 10 ms and whole seconds every
 * second. The start time and the maximum duration are static, so the handler's static code reads
 * them directly and every instance shares them.
 */
package com.renrofen.textme3.feature.recorder;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renrofen.textme3.event.SoundRecordedEvent;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class SoundRecorderManager {

    private static final boolean DEBUG = false;
    private static final String TAG = SoundRecorderManager.class.getSimpleName();

    /**
     * Progress ticks fire at once and then about every 10 ms, while timer ticks first fire after
     * 1000 ms and then every 1000 ms.
     */
    private static final int REPEAT_INTERVAL_PROGRESS = 10;
    private static final int REPEAT_START_DELAY_PROGRESS = 0;

    private static final int REPEAT_INTERVAL_TIMER = 1000;
    private static final int REPEAT_START_DELAY_TIMER = 1000;

    private static final int MSG_UPDATE_PROGRESS = 0;
    private static final int MSG_UPDATE_TIMER = 1;

    public int DEFAULT_MAX_DURATION = 30 * 1000;
    public int DEFAULT_MIN_DURATION = 1000;

    private MediaRecorder mRecorder = null;

    private String mFileName = null;
    private String mFilePath = null;

    private SoundRecorderListener mListener;

    private File mFile;

    private static long sStartTime;
    /**
     * Each constructor and each setMaxDuration call overwrites this value. It is both the
     * MediaRecorder limit and the point where tick rescheduling stops.
     */
    private static int sMaxDuration;
    private int mMinDuration;

    ProgressHandler mProgressHandler;

    private boolean mIsRecording = false;

    public interface SoundRecorderListener {
        void onSoundRecorded(SoundRecordedEvent event);
    }

    static class ProgressHandler extends Handler {

        /**
         * The client is held weakly so a pending message does not keep it alive. Once it is
         * collected, ticks are dropped and no longer rescheduled.
         */
        WeakReference<IRecorderClient> mClient;

        ProgressHandler(IRecorderClient client) {
            mClient = new WeakReference<IRecorderClient>(client);
        }

        @Override
        public void handleMessage(Message msg) {

            IRecorderClient recorder = mClient.get();
            if (recorder != null) {

                switch (msg.what) {
                    case MSG_UPDATE_PROGRESS: {
                        long currentTime = getCurrentDurationMilliSeconds();
                        recorder.onProgressUpdate(currentTime);
                        // Rescheduling stops once elapsed time reaches the maximum. With the
                        // default 30000 ms, the last progress tick is the first one at or past
                        // 30000.
                        if (currentTime < sMaxDuration) {
                            Message msgUp = Message.obtain(this, MSG_UPDATE_PROGRESS);
                            sendMessageDelayed(msgUp, REPEAT_INTERVAL_PROGRESS);
                        }
                        return;
                    }
                    case MSG_UPDATE_TIMER: {
                        long currentTime = getCurrentDurationMilliSeconds();
                        // Integer division truncates, so 2500 ms elapsed reports 2 seconds.
                        recorder.onTimerUpdate(currentTime / 1000);
                        if (currentTime < sMaxDuration) {
                            Message msgUp = Message.obtain(this, MSG_UPDATE_TIMER);
                            sendMessageDelayed(msgUp, REPEAT_INTERVAL_TIMER);
                        }
                        return;

                    }
                }
            }

        }

    }

    public SoundRecorderManager(Context context, IRecorderClient recorderClient){
        // The Handler binds to the looper of the thread that builds the manager, so ticks are
        // delivered on that thread.
        mProgressHandler = new ProgressHandler(recorderClient);
        sMaxDuration = DEFAULT_MAX_DURATION;
        mMinDuration = DEFAULT_MIN_DURATION;
    }

    public void setMaxDuration(int milliSeconds){
        sMaxDuration = milliSeconds;
    }

    public void setMinDuration(int milliSeconds){
        mMinDuration = milliSeconds;
    }

    public void setListener(SoundRecorderListener listener) {
        mListener = listener;
    }

    public void setFile(File file) {
        mFile = file;
    }

    public void startRecording() {

        try {
            // If construction or the source and format setup throws, the method returns with
            // nothing started and isRecording stays false.
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        } catch (Exception e) {
            return;
        }

        // mFile must be set before this call, because a null file throws NullPointerException
        // here.
        mFileName = mFile.getName();
        mFilePath = mFile.getPath();

        // The output file and encoder are set after the output format and before prepare, as
        // MediaRecorder's state order requires.
        mRecorder.setOutputFile(mFilePath);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setMaxDuration(sMaxDuration);

        try {
            mRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            cleanUpInstance();
            return;
        }

        // The start time is taken just before start, so the ticks and the minimum-duration check
        // measure from the same moment.
        sStartTime = System.currentTimeMillis();
        try {
            mRecorder.start();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
            cleanUpInstance();
            return;
        }

        // Launch scheduler to update the progress
        Message msgProgress = mProgressHandler.obtainMessage(MSG_UPDATE_PROGRESS);
        Message msgTimer = mProgressHandler.obtainMessage(MSG_UPDATE_TIMER);
        // Each message reposts itself until the maximum duration is reached.
        mProgressHandler.sendMessageDelayed(msgProgress, REPEAT_START_DELAY_PROGRESS);
        mProgressHandler.sendMessageDelayed(msgTimer, REPEAT_START_DELAY_TIMER);
        // This flag is set only after a successful start, so onPause calls stop only on a recorder
        // that started.
        mIsRecording = true;
    }

    public SoundRecordedEvent stopRecording() {

        SoundRecordedEvent event = null;

        // A minimum of zero falls back to DEFAULT_MIN_DURATION.
        int durationMin = mMinDuration != 0 ? mMinDuration : DEFAULT_MIN_DURATION;

        // The comparison is strict. With a 1000 ms minimum, stopping after 800 ms or after exactly
        // 1000 ms returns null, although the recorder is still stopped and released.
        boolean success = (System.currentTimeMillis() - sStartTime > durationMin );
        if (success) {
            // The name and path are captured here, before cleanUpInstance clears them.
            event = new SoundRecordedEvent(mFileName, mFilePath);
        }

        // stop scheduled update the progress
        mProgressHandler.removeMessages(MSG_UPDATE_PROGRESS);
        // Pending ticks are removed first, so the client gets no callbacks after the recording
        // ends.
        mProgressHandler.removeMessages(MSG_UPDATE_TIMER);

        try {
            // stop throws a RuntimeException when no valid audio was captured, for example right
            // after start. The exception is only logged, so release still runs.
            mRecorder.stop();
        } catch (RuntimeException ex) {
            Log.e(TAG, ex.toString());
        }
        cleanUpInstance();

        return event;
    }

    public void onPause() {
        if (mIsRecording) {
            try {
                mRecorder.stop();
            } catch (RuntimeException ex) {
                Log.e(TAG, ex.toString());
            }
        }
        cleanUpInstance();
    }

    /**
     * Releases the native recorder and resets the state, so startRecording can run again on the
     * same instance. The file set by setFile is kept.
     */
    private void cleanUpInstance() {

        if (mRecorder != null) {
            mRecorder.release();
        }

        mRecorder = null;
        mIsRecording = false;
        mFilePath = null;
        mFileName = null;
    }

    public boolean isRecording(){
        return mIsRecording;
    }

    private static long getCurrentDurationMilliSeconds(){
        // The value is measured from the static start time, so it means something only while a
        // recording is running.
        return (System.currentTimeMillis() - sStartTime);
    }

    public int getMaxDuration(){
        return sMaxDuration;
    }

    public int getMinDuration(){
        return mMinDuration;
    }
}
