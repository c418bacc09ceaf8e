/*
 * Records microphone audio as AAC into a caller-supplied file with MediaRecorder. Elapsed time is
 * reported to a RecordingCallback through a Handler whose messages re-post themselves. Calls go
 * setOutputFile, then start, then stop. stop returns the file's name and path only when the
 * recording ran longer than the minimum duration. Any setup failure releases the recorder and
 * leaves isRecording false. startTime and activeMaxDuration are static, so they are shared by
 * every instance, and the latest start or constructor sets them.
 */
package com.renrofen.textme3.data.local.manager.recorder;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renrofen.textme3.data.local.events.StringPairEvent;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class AudioRecorder {

    /**
     * Message 0 ticks every 10 ms with elapsed milliseconds, and message 1 ticks every 1000 ms
     * with whole seconds. Each tick re-posts itself until the maximum duration is reached.
     */
    static class ProgressHandler extends Handler{

        WeakReference<RecordingCallback> listenerRef;

        ProgressHandler(RecordingCallback listener){
            this.listenerRef = new WeakReference<RecordingCallback>(listener);
        }

        @Override
        public void handleMessage(Message message) {
            RecordingCallback listener = this.listenerRef.get();
            // Once the callback has been collected, the tick returns without re-posting, which
            // ends that chain of messages.
            if( listener==null ) {
                return;
            }
            switch( message.what ) {
                case 0:
                    final long mElapsedMS = getElapsedTime();
                    listener.onProgress(mElapsedMS);

                    // stop re-posting once the maximum duration has been reached
                    if(mElapsedMS < activeMaxDuration) {
                        Message m = Message.obtain(this, 0);
                        sendMessageDelayed(m, 10);
                    }
                    break;
                case 1:
                    final long mElapsedSeconds = getElapsedTime();
                    // Integer division: 2500 ms elapsed reports 2 seconds.
                    listener.onSecondElapsed(mElapsedSeconds / 1000);
                    if( mElapsedSeconds<activeMaxDuration ) {
                        Message mm = Message.obtain(this, 1);
                        sendMessageDelayed(mm, 1000);
                    }
                    break;
            }
        }
    }

    private static final String        TAG                  = "b";
    /**
     * The constructor copies these values into the active limits, so changing them afterwards does
     * not alter an existing recorder's limits.
     */
    public int defaultMaxDuration = 30000; // default is max 30 seconds
    public int defaultMinDuration = 1000; // default is min 1 second


    /**
     * Static, so a newer instance's constructor overwrites the limit read by every handler.
     */
    private static int activeMaxDuration   = 0;
    private int activeMinDuration   = 0;
    /**
     * Static, so a newer start on any instance resets the elapsed time seen by all of them.
     */
    private static long startTime = 0;

    ProgressHandler                       handler;

    private RecordingFinishedListener     listener;
    private File outputFile;
    private MediaRecorder                 recorder             = null;

    private String fileName               = null;
    private String                        filePath             = null;
    private boolean                       recording            = false;

    public interface RecordingFinishedListener {
        void onRecordingFinished(StringPairEvent fileUriAndName);
    }

    /**
     * Create a new recording instance. The callback receives the elapsed
     * time updates while recording.
     */
    public AudioRecorder(final Context context, final RecordingCallback displayListener) {
        handler = new ProgressHandler(displayListener);
        activeMaxDuration = defaultMaxDuration;
        activeMinDuration = defaultMinDuration;
    }

    public void setListener(RecordingFinishedListener listener) { this.listener = listener; }

    public void setOutputFile(File outputFile) {
        this.outputFile = outputFile;
    }

    /**
     * setOutputFile must be called first, because outputFile is dereferenced without a check.
     */
    public void start() {

        try {
            recorder = new MediaRecorder();                          // initialize the recorder
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);  // set the audio source to mic
            recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);   // output container format
        } catch(final Exception e) {
            // Failures while creating or configuring the recorder release it and return quietly;
            // the caller only sees isRecording stay false.
            release();
            return;
        }

        fileName = outputFile.getName();
        filePath = outputFile.getPath();
        recorder.setOutputFile(filePath);   // Output File

        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        // MediaRecorder stops capturing at this limit by itself, and the progress ticks stop at
        // the same value.
        recorder.setMaxDuration(activeMaxDuration);

        try {
            recorder.prepare();

        } catch(final IOException e) {
            e.printStackTrace();
            // On prepare or start failure the MediaRecorder is released and recording stays
            // false.
            release();
            return;
        }
        // Set after prepare, so elapsed time counts only from the real start of capture.
        startTime = System.currentTimeMillis();

        try {
            recorder.start();
        } catch( final IllegalStateException e1 ) {
            e1.printStackTrace();
            release();
            return;
        }

        // The progress tick fires at once and the first seconds tick after one second.
        Message m = handler.obtainMessage(0);         // progress message
        Message mm = handler.obtainMessage(1);        // seconds message
        handler.sendMessageDelayed(m, 0);             // send duration timeout
        handler.sendMessageDelayed(mm, 1000);         // send seconds timeout
        // Set only after every setup step has succeeded.
        recording = true;
    }

    public StringPairEvent stop() {

        // Example: stopping at 800 ms with a minimum of 1000 returns null. The recorded file
        // itself is not deleted here.
        final int min = activeMinDuration == 0 ? defaultMinDuration : activeMinDuration;

        final StringPairEvent file;
        // The comparison is strict, so exactly the minimum duration also yields null.
        if( getElapsedTime() > min ) {
            file = new StringPairEvent(fileName, filePath);
        } else {
            file = null;
        }

        // Pending ticks are removed first, so the callback gets no updates after stop.
        handler.removeMessages(0);
        handler.removeMessages(1);

        try {
            // MediaRecorder.stop throws a RuntimeException when stopped with no valid data
            // captured; it is logged, and release still runs.
            recorder.stop();
        } catch(final RuntimeException e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }

        release();
        return file;
    }

    /**
     * Clears fileName and filePath, so stop reads them before calling this.
     */
    private void release() {
        if( recorder!=null ) {
            recorder.release();
        }
        recorder = null;
        recording = false;

        filePath = null;
        fileName = null;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * @return the elapsed time since the recording started, in milliseconds
     */
    private static long getElapsedTime() {
        return System.currentTimeMillis() - startTime;
    }

    public int getMaxDuration() {
        return activeMaxDuration;
    }

}
