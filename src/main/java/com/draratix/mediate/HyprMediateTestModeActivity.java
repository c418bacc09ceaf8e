/*
 * Plays a test-mode video ad and reports the outcome to HyprTestModeAdProvider.INSTANCE. When the
 * SDK is enabled, onCreate reads the "videoUrl" intent extra, makes this activity the VideoView's
 * prepared, completion and error listener, and starts a five-second timer. onPrepared cancels the
 * timer and starts playback. Completion reports reward then finished; an error or a timeout
 * reports error then finished; each of these paths then calls finish(). When DexBridge reports the
 * SDK disabled, onCreate finishes at once without setting up the view, and the callbacks assert
 * that they run on the main thread.
 */
package com.draratix.mediate;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.VideoView;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.DraraTixVideoBridge;
import com.safedk.android.internal.partials.LocationBridge;
import com.safedk.android.utils.Logger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This `Activity` plays the video
 */
public class HyprMediateTestModeActivity extends Activity
    implements MediaPlayer.OnCompletionListener,
               MediaPlayer.OnErrorListener,
               MediaPlayer.OnPreparedListener
{

    /**
     * Time allowed for the video to get prepared before the ad is closed with an error.
     */
    private static final long VIDEO_PREPARE_TIMEOUT = 5000; // 5 seconds
    /**
     * Pending prepare-timeout timer; it is null before startTimer runs and again after
     * stopTimerTask.
     */
    private Timer timer;
    private VideoView videoView;
    /**
     * Playback position in milliseconds, saved by onStop and restored by onResume; it starts at 0,
     * so the first onResume seeks to the beginning.
     */
    private int currentPosition = 0;

    /**
     * Delegates to the private constructor, which starts a timing measurement when the SDK is
     * enabled, then stops that measurement once construction is done.
     */
    public HyprMediateTestModeActivity()
    {
        this(StartTimeStats.getInstance());
        Logger.d("DraraTix|SafeDK: Execution> Lcom/draratix/mediate/HyprMediateTestModeActivity;-><init>()V");
        StartTimeStats.getInstance().stopMeasure("Lcom/draratix/mediate/HyprMediateTestModeActivity;-><init>()V");
    }

    private HyprMediateTestModeActivity(StartTimeStats startTimeStats)
    {
        super();
        Logger.d("DraraTix|SafeDK: Execution> Lcom/draratix/mediate/HyprMediateTestModeActivity;-><init>()V");
        DexBridge.startMeasureIfSDKEnabled("com.draratix|Lcom/draratix/mediate/HyprMediateTestModeActivity;-><init>()V");
    }

    /**
     * Timeout path. It returns early once onDestroy has cleared videoView, so a timeout that fires
     * after destruction reports nothing; otherwise it reports error before finished, in the same
     * order as onError.
     */
    private void closeVideoWithError()
    {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        if (videoView == null) {
            return;
        }

        videoView.stopPlayback();
        HyprTestModeAdProvider.INSTANCE.adHasError();
        HyprTestModeAdProvider.INSTANCE.adHasFinished();
        finish();
    }

    private void startTimer()
    {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        timer = new Timer();

        // TimerTask.run executes on the Timer's background thread, so the close is posted back to
        // the UI thread, where the main-looper assertion in closeVideoWithError holds.
        TimerTask task = new TimerTask() {
            @Override
            public void run()
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        closeVideoWithError();
                    }
                });
            }
        };

        // One-shot: it fires once after VIDEO_PREPARE_TIMEOUT (5000 ms) unless stopTimerTask
        // cancels it first.
        timer.schedule(task, VIDEO_PREPARE_TIMEOUT);
    }


    private void stopTimerTask()
    {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        // Can be called more than once; cancel discards the scheduled task, and nulling the field
        // turns later calls into no-ops.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        DexBridge.isSDKEnabled("com.draratix");
        // Each touch goes to DetectTouchUtils before normal dispatch, and the return value comes
        // from the usual dispatch.
        DetectTouchUtils.activityOnTouch(me);
        return super.dispatchTouchEvent(me);
    }

    /**
     * The empty override means the back button cannot dismiss the ad.
     */
    @Override
    public void onBackPressed()
    {
        // do nothing
    }


    @Override
    public void onCompletion(MediaPlayer mediaPlayer)
    {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        // Reward is reported before finished, which is why the adapter notes that adRewardReceived
        // may arrive first.
        stopTimerTask();
        HyprTestModeAdProvider.INSTANCE.adHasReward();
        HyprTestModeAdProvider.INSTANCE.adHasFinished();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Logger.d("DraraTix|SafeDK: Execution> Lcom/draratix/mediate/HyprMediateTestModeActivity;->onCreate(Landroid/os/Bundle;)V");
        // With the SDK enabled, location access is monitored and the real setup runs inside a
        // timing measurement; otherwise only super.onCreate runs and the activity finishes without
        // showing anything.
        if(DexBridge.isSDKEnabled("com.draratix")){
            LocationBridge.monitorLocationAccess("com.draratix", this.getIntent(), "onCreate");
            StartTimeStats.getInstance().startMeasure("com.draratix", "Lcom/draratix/mediate/HyprMediateTestModeActivity;->onCreate(Landroid/os/Bundle;)V");safedk_HyprMediateTestModeActivity_onCreate_0b35cc34b390c91b6271aa8dedf1936f(savedInstanceState);
            StartTimeStats.getInstance().stopMeasure("Lcom/draratix/mediate/HyprMediateTestModeActivity;->onCreate(Landroid/os/Bundle;)V");
            return;}
        super.onCreate(savedInstanceState);
        finish();
    }

    protected void safedk_HyprMediateTestModeActivity_onCreate_0b35cc34b390c91b6271aa8dedf1936f(Bundle savedInstanceState)
    {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hypr_mediate_test_mode);
        // The extra key matches HyprMediate_HyprAdapter.VIDEO_URL_KEY.
        String videoURL = safedk_Intent_getStringExtra_e28799f1590802680b96e7acc3c42412(getIntent(), "videoUrl");
        videoView = (VideoView)findViewById(R.id.videoView);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setVideoURI(Uri.parse(videoURL));
        // The timer starts once the URI is set, so if preparation takes longer than five seconds
        // the ad closes with an error.
        startTimer();
    }

    public static String safedk_Intent_getStringExtra_e28799f1590802680b96e7acc3c42412(Intent intent, String name){
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getStringExtra(Ljava/lang/String;)Ljava/lang/String;");
        // A null intent yields the object DexBridge.generateEmptyObject returns for String instead
        // of a call on null.
        if (intent == null) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }

        return intent.getStringExtra(name);
    }


    @Override
    public void onDestroy()
    {
        Logger.d("DraraTix|SafeDK: Execution> Lcom/draratix/mediate/HyprMediateTestModeActivity;->onDestroy()V");
        if(DexBridge.isSDKEnabled("com.draratix")){
            StartTimeStats.getInstance().startMeasure("com.draratix", "Lcom/draratix/mediate/HyprMediateTestModeActivity;->onDestroy()V");safedk_HyprMediateTestModeActivity_onDestroy_118ea10768e16ae3e6121c13ab5b0bfb();
            StartTimeStats.getInstance().stopMeasure("Lcom/draratix/mediate/HyprMediateTestModeActivity;->onDestroy()V");
            return;}
        super.onDestroy();
    }

    public void safedk_HyprMediateTestModeActivity_onDestroy_118ea10768e16ae3e6121c13ab5b0bfb()
    {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        super.onDestroy();

        // Cancelling the timer and detaching all three listeners keeps callbacks from reaching a
        // destroyed activity, and nulling videoView makes a late timeout a no-op.
        stopTimerTask();

        if (videoView != null)
        {
            videoView.stopPlayback();
            videoView.setOnPreparedListener(null);
            videoView.setOnCompletionListener(null);
            videoView.setOnErrorListener(null);
            videoView = null;
        }
    }


    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra)
    {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        HyprTestModeAdProvider.INSTANCE.adHasError();
        HyprTestModeAdProvider.INSTANCE.adHasFinished();
        stopTimerTask();
        finish();

        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion, which would grant a reward.
        return true;
    }


    @Override
    public void onPrepared(MediaPlayer mediaPlayer)
    {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        // Preparation finished before the timeout, so the timer is cancelled before playback
        // begins.
        stopTimerTask();
        DraraTixVideoBridge.VideoViewPlay(videoView);
    }


    @Override
    public void onResume()
    {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        super.onResume();
        videoView.seekTo(currentPosition);
        DraraTixVideoBridge.VideoViewPlay(videoView);
    }


    @Override
    public void onStop()
    {
        HyprUtilities.getInstance().assertMyLooperIsMainLooper();

        super.onStop();
        // The position is saved before pausing so that onResume can continue playback instead of
        // restarting.
        currentPosition = videoView.getCurrentPosition();
        videoView.pause();
    }
}
