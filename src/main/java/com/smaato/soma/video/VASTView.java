/*
 * Plays one VAST video ad in an Android VideoView and turns player and touch events into calls on
 * a VastAdListener or, when none is set, a RewardedVideoListener. The constructor stores the ad
 * and its settings, then prepareVideo sets the video URI and registers this view as its own
 * prepared, completion, error and touch listener. start() begins playback and posts delayed skip
 * and auto-close checks on a Handler; pausePlayback and release cancel them. Most entry points are
 * thin layers that log, return a default when DexBridge.isSDKEnabled reports the package disabled,
 * and otherwise time the matching Impl method or static field helper with StartTimeStats. Playback
 * state is kept in plain boolean flags that the callbacks and the two Runnables set.
 */
package com.smaato.soma.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.soma.exception.VASTViewInitException;
import com.smaato.soma.internal.vast.VastAd;

/**
 * The view is both the video surface and the receiver of its own player and touch events, so one
 * object holds all playback state. Each event enters through a public onX method and is handled in
 * the matching onXImpl method.
 */
public class VASTView extends VideoView implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, View.OnTouchListener {

    private static String TAG = "VASTView";
    /**
     * Seconds of playback before skipCheck runs. startImpl and scheduleSkipCheckBodyImpl multiply
     * it by 1000 because Handler.postDelayed takes milliseconds, so 15 becomes a 15000 ms delay.
     * It is package-private, so code in the same package can change it without a setter.
     */
    int videoSkipInterval;
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs the view. skipCheck and closeCheck run on that thread, and constructing the view
     * on a thread without a Looper throws. pausePlaybackImpl empties its whole queue.
     */
    Handler handler = new Handler();
    /**
     * prepareVideoBodyImpl reads the URI and duration from this ad. closeCheck only acts while it
     * is non-null, and release sets it to null.
     */
    private VastAd vastAd;
    private VastAdListener vastAdListener;
    private RewardedVideoListener rewardedVideoListener;
    private VideoFinishedListener onVideoFinishedPlaying;
    /**
     * Set to true by onCompletionImpl when the player reports the end, whether or not a listener
     * is present. Other code reads it through accessIsCompletedField.
     */
    private boolean completed = false;
    /**
     * Set by onBackPressedImpl when skipping is enabled, and by closeCheck when the auto-close
     * time passes with skipping disabled. Nothing in this class sets it back to false; it is read
     * through accessIsVideoFinishedField.
     */
    private boolean videoFinished = false;
    /**
     * Written and read only through setCloseShownField, isCloseShownField and their access
     * wrappers; no method in this class changes it on its own.
     */
    private boolean closeShown = false;
    /**
     * Set to true each time skipCheck runs, before any listener is called.
     */
    private boolean skipShown = false;
    /**
     * Kept apart from landingOpened: onTouchImpl guards itself with landingOpened, while this flag
     * is reached only through setLandingPageOpenedField, isLandingPageOpenedField and their access
     * wrappers.
     */
    private boolean landingPageOpened = false;
    private boolean skipEnabled;
    /**
     * Seconds after start() before closeCheck runs. A value of zero or less stops startImpl from
     * posting closeCheck at all.
     */
    private int autoCloseDuration;
    /**
     * Becomes true in onPreparedImpl once the player has loaded the video, just before the
     * VastAdListener is told onVideoReady.
     */
    private boolean prepared = false;
    /**
     * Guards onTouchImpl so that the landing-page and click callbacks fire on the first touch
     * only.
     */
    private boolean landingOpened = false;
    private boolean rewardedVideo = false;
    /**
     * Copied from the ad's own duration in prepareVideoBodyImpl. It stays 0 if preparation never
     * runs; read through accessGetDurationField.
     */
    private long duration = 0;

    static {
        // The class initializer always writes the log line, but it runs and times clinitImpl only
        // when DexBridge reports the package enabled.
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.smaato")) {
            StartTimeStats.getInstance().startMeasure("com.smaato", "Lcom/smaato/soma/video/VASTView;-><clinit>()V");
            clinitImpl();
            StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/video/VASTView;-><clinit>()V");
        }
    }

    /**
     * Does the real setup for the public constructor. That constructor chains here and then stops
     * the measurement that startMeasureIfSDKEnabled begins.
     */
    private VASTView(Context context, final VastAd ad, final boolean showClose, final VastAdListener listener,
            final int videoSkipInterval, final boolean skipEnabled, final int salesHouseId,
            StartTimeStats startTimeStats) {
        super(context);
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;-><init>(Landroid/content/Context;Lcom/smaato/soma/internal/vast/b;ZLcom/smaato/soma/video/c;IZI)V");
        // When startMeasureIfSDKEnabled returns false, the constructor returns at once. The field
        // initializers (handler, skipCheck, closeCheck and the flag defaults) have already run,
        // but no ad is stored and no video source is set, so the view stays empty.
        if (!DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/soma/video/VASTView;-><init>(Landroid/content/Context;Lcom/smaato/soma/internal/vast/b;ZLcom/smaato/soma/video/c;IZI)V")) {
            return;
        }
        // These defaults hold only until the assignments below. setSkipEnabled and
        // setAutoCloseDuration skip their writes when the package is disabled, which would leave
        // false and 3 in place. videoSkipInterval is assigned directly and always takes the
        // argument.
        this.videoSkipInterval = 15;
        this.skipEnabled = false;
        autoCloseDuration = 3;

        // Apply the ad settings, then set up the video
        accessSetVastAdField(this, ad);
        this.videoSkipInterval = videoSkipInterval;
        setSkipEnabled(skipEnabled);
        setVastAdListener(listener);
        // The salesHouseId argument becomes the auto-close time in seconds, so passing 0 keeps
        // startImpl from posting closeCheck.
        setAutoCloseDuration(salesHouseId);
        // Preparation must come after the ad is stored, because prepareVideoBodyImpl dereferences
        // vastAd. A null ad raises a NullPointerException that escapes the constructor. If the
        // package is disabled, the ad was not stored and this call returns without preparing
        // anything.
        accessInvokePrepareVideo(this);
    }

    public VASTView(Context context, final VastAd ad, final boolean showClose, final VastAdListener listener,
            final int videoSkipInterval, final boolean skipEnabled, final int salesHouseId) {
        this(context, ad, showClose, listener, videoSkipInterval, skipEnabled, salesHouseId,
                StartTimeStats.getInstance());
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;-><init>(Landroid/content/Context;Lcom/smaato/soma/internal/vast/b;ZLcom/smaato/soma/video/c;IZI)V");
        // Closes the timing opened by startMeasureIfSDKEnabled in the private constructor. It runs
        // even when that constructor returned early.
        StartTimeStats.getInstance().stopMeasure(
                "Lcom/smaato/soma/video/VASTView;-><init>(Landroid/content/Context;Lcom/smaato/soma/internal/vast/b;ZLcom/smaato/soma/video/c;IZI)V");
    }

    public VastAdListener getVastAdListenerImpl() {
        return vastAdListener;
    }

    /**
     * The static helpers here take the view as an argument so the access* methods can reach
     * private fields and methods. Each set*Field helper returns the value it stored, which lets
     * callers use the assignment as an expression.
     */
    static void invokePrepareVideo(VASTView vastview) {
        vastview.prepareVideo();
    }

    public void setVastAdListenerImpl(VastAdListener vastAdListener) {
        this.vastAdListener = vastAdListener;
    }

    public boolean isSkipEnabledImpl() {
        return skipEnabled;
    }

    static VastAd setVastAdField(VASTView vastview, VastAd vastad) {
        vastview.vastAd = vastad;
        return vastad;
    }

    public void setSkipEnabledImpl(boolean skipEnabled) {
        this.skipEnabled = skipEnabled;
    }

    static boolean setLandingOpenedField(VASTView vastview, boolean flag) {
        vastview.landingOpened = flag;
        return flag;
    }

    public void setAutoCloseDurationImpl(int autoCloseDuration) {
        this.autoCloseDuration = autoCloseDuration;
    }

    static long getDurationField(VASTView vastview) {
        return vastview.duration;
    }

    public int getAutoCloseDurationImpl() {
        return autoCloseDuration;
    }

    static boolean setCompletedField(VASTView vastview, boolean flag) {
        vastview.completed = flag;
        return flag;
    }

    public int getVideoSkipIntervalImpl() {
        return videoSkipInterval;
    }

    static boolean setPreparedField(VASTView vastview, boolean flag) {
        vastview.prepared = flag;
        return flag;
    }

    public boolean isRewardedVideoImpl() {
        return rewardedVideo;
    }

    static boolean isLandingOpenedField(VASTView vastview) {
        return vastview.landingOpened;
    }

    protected void setRewardedVideoImpl(boolean rewardedVideo) {
        this.rewardedVideo = rewardedVideo;
    }

    static VastAd getVastAdField(VASTView vastview) {
        return vastview.vastAd;
    }

    public RewardedVideoListener getRewardedVideoListenerImpl() {
        return rewardedVideoListener;
    }

    static boolean setVideoFinishedField(VASTView vastview, boolean flag) {
        vastview.videoFinished = flag;
        return flag;
    }

    public void setRewardedVideoListenerImpl(RewardedVideoListener rewardedVideoListener) {
        this.rewardedVideoListener = rewardedVideoListener;
    }

    static boolean isCompletedField(VASTView vastview) {
        return vastview.completed;
    }

    /**
     * Both conditions go through the gated getters, so the result is false while the package is
     * disabled. The rewarded flag without a listener, or a listener without the flag, also gives
     * false.
     */
    public boolean hasRewardedVideoListenerImpl() {
        return isRewardedVideo() && getRewardedVideoListener() != null;
    }

    static boolean setCloseShownField(VASTView vastview, boolean flag) {
        vastview.closeShown = flag;
        return flag;
    }

    public VideoFinishedListener getOnVideoFinishedPlayingImpl() {
        return onVideoFinishedPlaying;
    }

    static boolean isPreparedField(VASTView vastview) {
        return vastview.prepared;
    }

    public void setOnVideoFinishedPlayingImpl(VideoFinishedListener onVideoFinishedPlaying) {
        this.onVideoFinishedPlaying = onVideoFinishedPlaying;
    }

    static boolean setSkipShownField(VASTView vastview, boolean flag) {
        vastview.skipShown = flag;
        return flag;
    }

    /**
     * Points the VideoView at the ad's URI and registers this view for all four events. VideoView
     * prepares the source asynchronously, so onPrepared arrives later through the listener
     * registered here.
     */
    private void prepareVideoBodyImpl() {
        try {
            try {
                setVideoURI(vastAd.getVideoUri());
                setOnPreparedListener(this);
                setOnCompletionListener(this);
                this.setOnTouchListener(this);
                this.setOnErrorListener(this);

                // The duration comes from the ad data rather than the player, so it is known
                // before preparation finishes.
                duration = vastAd.getDuration();

                return;
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new VASTViewInitException(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static boolean setLandingPageOpenedField(VASTView vastview, boolean flag) {
        vastview.landingPageOpened = flag;
        return flag;
    }

    /**
     * Playback starts first, then the checks are posted, so their delays count from this call and
     * not from preparation. Example: skip enabled, interval 15, auto-close 3 posts closeCheck at
     * 3000 ms and skipCheck at 15000 ms. Calling start() again without pausing posts a second copy
     * of each Runnable, and each copy runs.
     */
    public void startImpl() {
        videoViewPlayImpl();
        if (isSkipEnabled()) {
            // The product is int arithmetic: an interval of 2,147,483 seconds gives 2,147,483,000
            // ms, and anything larger wraps to a negative delay.
            handler.postDelayed(skipCheck, getVideoSkipInterval() * 1000);
        }

        // The gated getter is used for the test and the Impl getter for the delay. When the
        // package is disabled the test reads 0 and closeCheck is not posted.
        if (getAutoCloseDuration() > 0) {

            handler.postDelayed(closeCheck, getAutoCloseDurationImpl() * 1000);
        }
    }

    static boolean isCloseShownField(VASTView vastview) {
        return vastview.closeShown;
    }

    static boolean isSkipShownField(VASTView vastview) {
        return vastview.skipShown;
    }

    static boolean isLandingPageOpenedField(VASTView vastview) {
        return vastview.landingPageOpened;
    }

    /**
     * Reposts skipCheck alone, with the full interval counted from this call. An earlier pending
     * copy is not removed, so both would run. Outside code reaches it through
     * accessInvokeScheduleSkipCheck.
     */
    private void scheduleSkipCheckBodyImpl() {
        if (isSkipEnabled()) {
            handler.postDelayed(skipCheck, getVideoSkipInterval() * 1000);
        }
    }

    static void invokeScheduleSkipCheck(VASTView vastview) {
        vastview.scheduleSkipCheck();
    }

    /**
     * The view is marked prepared before notifying, so a listener reacting to onVideoReady can
     * already see the flag through accessIsPreparedField. Only a VastAdListener hears about
     * preparation; a rewarded listener gets no call here.
     */
    public void onPreparedImpl(MediaPlayer player) {
        accessSetPreparedField(this, true);

        if (getVastAdListener() != null) {
            getVastAdListener().onVideoReady();
        }
    }

    static VideoFinishedListener getOnVideoFinishedPlayingField(VASTView vastview) {
        return vastview.onVideoFinishedPlaying;
    }

    /**
     * The two listeners are alternatives. When a VastAdListener is set, the rewarded listener is
     * not told of completion even if it is also set.
     */
    public void onCompletionImpl(MediaPlayer player) {
        accessSetCompletedField(this, true);
        if (getVastAdListener() != null) {
            getVastAdListener().onVideoPlaybackCompleted();
        } else if (getRewardedVideoListener() != null) {
            getRewardedVideoListener().onVideoPlayBackCompleted();
        }
    }

    /**
     * Uses the same precedence as onCompletionImpl. A rewarded listener learns of the error as
     * onRewardedVideoLoadFailure.
     */
    public boolean onErrorImpl(MediaPlayer mp, int what, int extra) {
        try {
            if (getVastAdListener() != null) {
                getVastAdListener().onVideoError();
            } else if (getRewardedVideoListener() != null) {
                getRewardedVideoListener().onRewardedVideoLoadFailure();
            }
            // Returning true tells VideoView the error was handled, so VideoView skips its own
            // error handling. This also happens when neither listener is set.
            return true;
        } catch (Exception localException) {
            // An exception thrown by a listener is swallowed and reported as false, which lets
            // VideoView fall back to its default error behaviour.
            return false;
        }
    }

    static boolean isVideoFinishedField(VASTView vastview) {
        return vastview.videoFinished;
    }

    /**
     * Any touch event counts, whether down, move or up, so the first event of the first gesture
     * triggers the callbacks. Later touches do nothing because landingOpened stays true.
     * onWillOpenLandingPage is sent before onVideoClickAction, and the flag is set between the
     * two.
     */
    public boolean onTouchImpl(View view, MotionEvent event) {
        // The access read returns false when the package is disabled, but onTouch has already
        // returned before reaching this point in that case.
        if (!accessIsLandingOpenedField(this)) {
            accessInvokeNotifyLandingPageOpening(this);
            accessSetLandingOpenedField(this, true);

            if (getVastAdListener() != null) {
                getVastAdListener().onVideoClickAction();
            }
        }
        // Returning false leaves the event unconsumed, so the view's own onTouchEvent still
        // receives it.
        return false;
    }

    /**
     * Exceptions from either listener are swallowed, so a failing listener cannot stop onTouchImpl
     * from setting landingOpened and sending the click action.
     */
    private void notifyLandingPageOpeningBodyImpl() {
        try {
            if (getVastAdListener() != null) {
                getVastAdListener().onWillOpenLandingPage();
            } else if (getRewardedVideoListener() != null) {
                getRewardedVideoListener().onWillOpenLandingPage();
            }
        } catch (Exception e) {

        }
    }

    static void invokeNotifyLandingPageOpening(VASTView vastview) {
        vastview.notifyLandingPageOpening();
    }

    /**
     * Always returns false, so whoever forwards back presses to the view still handles the press
     * itself. When skipping is enabled, the press also marks the video finished.
     */
    public boolean onBackPressedImpl() {
        if (isSkipEnabled()) {
            accessSetVideoFinishedField(this, true);

        }
        return false;
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending skipCheck and closeCheck. After a
     * pause, a new start() begins both delays again from zero: with a 15-second skip interval,
     * pausing at 10 seconds still means another full 15 seconds after resuming. Exceptions from
     * pause() are swallowed.
     */
    public void pausePlaybackImpl() {
        try {
            handler.removeCallbacksAndMessages(null);
            pause();
        }

        catch (Exception e) {

        }
    }

    public VastAd getVastAdImpl() {
        return vastAd;
    }

    public void setVastAdImpl(VastAd vastAd) {
        this.vastAd = vastAd;
    }

    /**
     * Pauses first so no pending check fires after teardown, then clears the finished listener,
     * both event listeners and the ad. The last three go through gated setters, so they are
     * skipped while the package is disabled; onVideoFinishedPlaying is nulled directly. The first
     * exception silently skips the remaining steps.
     */
    public void releaseImpl() {
        try {
            pausePlayback();
            onVideoFinishedPlaying = null;
            setVastAdListener(null);
            setRewardedVideoListener(null);
            setVastAd(null);
        } catch (Exception e) {

        }
    }

    /**
     * Every access* method has this shape: it logs, returns a neutral default (null, false or 0L)
     * when DexBridge reports the package disabled, and otherwise times the plain static helper
     * between startMeasure and stopMeasure. In the disabled case the setters store nothing, so
     * callers such as the constructor and onTouchImpl silently lose their writes.
     */
    static VastAd accessSetVastAdField(VASTView vastview, VastAd vastad) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->a(Lcom/smaato/soma/video/VASTView;Lcom/smaato/soma/internal/vast/b;)Lcom/smaato/soma/internal/vast/b;");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return null;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->a(Lcom/smaato/soma/video/VASTView;Lcom/smaato/soma/internal/vast/b;)Lcom/smaato/soma/internal/vast/b;");
        VastAd result = setVastAdField(vastview, vastad);
        StartTimeStats.getInstance().stopMeasure(
                "Lcom/smaato/soma/video/VASTView;->a(Lcom/smaato/soma/video/VASTView;Lcom/smaato/soma/internal/vast/b;)Lcom/smaato/soma/internal/vast/b;");
        return result;
    }

    /**
     * When the package is disabled, preparation is skipped and the view has no video source.
     */
    static void accessInvokePrepareVideo(VASTView vastview) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->a(Lcom/smaato/soma/video/VASTView;)V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->a(Lcom/smaato/soma/video/VASTView;)V");
        invokePrepareVideo(vastview);
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/video/VASTView;->a(Lcom/smaato/soma/video/VASTView;)V");
    }

    /**
     * Returns false without storing anything when disabled, so the flag keeps its previous value.
     */
    static boolean accessSetLandingOpenedField(VASTView vastview, boolean flag) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->a(Lcom/smaato/soma/video/VASTView;Z)Z");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return false;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->a(Lcom/smaato/soma/video/VASTView;Z)Z");
        boolean boolReturn = setLandingOpenedField(vastview, flag);
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/video/VASTView;->a(Lcom/smaato/soma/video/VASTView;Z)Z");
        return boolReturn;
    }

    /**
     * Returns 0L when disabled, the same value an unprepared view holds, so callers cannot tell
     * the two apart.
     */
    static long accessGetDurationField(VASTView vastview) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->b(Lcom/smaato/soma/video/VASTView;)J");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return 0L;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->b(Lcom/smaato/soma/video/VASTView;)J");
        long longReturn = getDurationField(vastview);
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/video/VASTView;->b(Lcom/smaato/soma/video/VASTView;)J");
        return longReturn;
    }

    static boolean accessSetCompletedField(VASTView vastview, boolean flag) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->b(Lcom/smaato/soma/video/VASTView;Z)Z");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return false;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->b(Lcom/smaato/soma/video/VASTView;Z)Z");
        boolean boolReturn = setCompletedField(vastview, flag);
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/video/VASTView;->b(Lcom/smaato/soma/video/VASTView;Z)Z");
        return boolReturn;
    }

    static boolean accessIsLandingOpenedField(VASTView vastview) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->c(Lcom/smaato/soma/video/VASTView;)Z");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return false;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->c(Lcom/smaato/soma/video/VASTView;)Z");
        boolean boolReturn = isLandingOpenedField(vastview);
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/video/VASTView;->c(Lcom/smaato/soma/video/VASTView;)Z");
        return boolReturn;
    }

    /**
     * When disabled, prepared is not set even though onPreparedImpl calls this. In practice
     * onPrepared already stops before reaching it in that case.
     */
    static boolean accessSetPreparedField(VASTView vastview, boolean flag) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->c(Lcom/smaato/soma/video/VASTView;Z)Z");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return false;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->c(Lcom/smaato/soma/video/VASTView;Z)Z");
        boolean boolReturn = setPreparedField(vastview, flag);
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/video/VASTView;->c(Lcom/smaato/soma/video/VASTView;Z)Z");
        return boolReturn;
    }

    static VastAd accessGetVastAdField(VASTView vastview) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->d(Lcom/smaato/soma/video/VASTView;)Lcom/smaato/soma/internal/vast/b;");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return null;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->d(Lcom/smaato/soma/video/VASTView;)Lcom/smaato/soma/internal/vast/b;");
        VastAd result = getVastAdField(vastview);
        StartTimeStats.getInstance().stopMeasure(
                "Lcom/smaato/soma/video/VASTView;->d(Lcom/smaato/soma/video/VASTView;)Lcom/smaato/soma/internal/vast/b;");
        return result;
    }

    /**
     * Used by onBackPressedImpl and closeCheck; a disabled package means videoFinished is never
     * raised through this path.
     */
    static boolean accessSetVideoFinishedField(VASTView vastview, boolean flag) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->d(Lcom/smaato/soma/video/VASTView;Z)Z");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return false;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->d(Lcom/smaato/soma/video/VASTView;Z)Z");
        boolean boolReturn = setVideoFinishedField(vastview, flag);
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/video/VASTView;->d(Lcom/smaato/soma/video/VASTView;Z)Z");
        return boolReturn;
    }

    /**
     * Reports false when disabled, the same as a video that has not completed.
     */
    static boolean accessIsCompletedField(VASTView vastview) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->e(Lcom/smaato/soma/video/VASTView;)Z");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return false;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->e(Lcom/smaato/soma/video/VASTView;)Z");
        boolean boolReturn = isCompletedField(vastview);
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/video/VASTView;->e(Lcom/smaato/soma/video/VASTView;)Z");
        return boolReturn;
    }

    static boolean accessSetCloseShownField(VASTView vastview, boolean flag) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->e(Lcom/smaato/soma/video/VASTView;Z)Z");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return false;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->e(Lcom/smaato/soma/video/VASTView;Z)Z");
        boolean boolReturn = setCloseShownField(vastview, flag);
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/video/VASTView;->e(Lcom/smaato/soma/video/VASTView;Z)Z");
        return boolReturn;
    }

    static boolean accessIsPreparedField(VASTView vastview) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->f(Lcom/smaato/soma/video/VASTView;)Z");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return false;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->f(Lcom/smaato/soma/video/VASTView;)Z");
        boolean boolReturn = isPreparedField(vastview);
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/video/VASTView;->f(Lcom/smaato/soma/video/VASTView;)Z");
        return boolReturn;
    }

    static boolean accessSetSkipShownField(VASTView vastview, boolean flag) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->f(Lcom/smaato/soma/video/VASTView;Z)Z");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return false;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->f(Lcom/smaato/soma/video/VASTView;Z)Z");
        boolean boolReturn = setSkipShownField(vastview, flag);
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/video/VASTView;->f(Lcom/smaato/soma/video/VASTView;Z)Z");
        return boolReturn;
    }

    static boolean accessIsCloseShownField(VASTView vastview) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->g(Lcom/smaato/soma/video/VASTView;)Z");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return false;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->g(Lcom/smaato/soma/video/VASTView;)Z");
        boolean boolReturn = isCloseShownField(vastview);
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/video/VASTView;->g(Lcom/smaato/soma/video/VASTView;)Z");
        return boolReturn;
    }

    static boolean accessSetLandingPageOpenedField(VASTView vastview, boolean flag) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->g(Lcom/smaato/soma/video/VASTView;Z)Z");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return false;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->g(Lcom/smaato/soma/video/VASTView;Z)Z");
        boolean boolReturn = setLandingPageOpenedField(vastview, flag);
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/video/VASTView;->g(Lcom/smaato/soma/video/VASTView;Z)Z");
        return boolReturn;
    }

    static boolean accessIsSkipShownField(VASTView vastview) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->h(Lcom/smaato/soma/video/VASTView;)Z");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return false;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->h(Lcom/smaato/soma/video/VASTView;)Z");
        boolean boolReturn = isSkipShownField(vastview);
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/video/VASTView;->h(Lcom/smaato/soma/video/VASTView;)Z");
        return boolReturn;
    }

    static boolean accessIsLandingPageOpenedField(VASTView vastview) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->i(Lcom/smaato/soma/video/VASTView;)Z");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return false;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->i(Lcom/smaato/soma/video/VASTView;)Z");
        boolean boolReturn = isLandingPageOpenedField(vastview);
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/video/VASTView;->i(Lcom/smaato/soma/video/VASTView;)Z");
        return boolReturn;
    }

    /**
     * Package-level route to scheduleSkipCheck, which runs its own DexBridge check again before
     * posting.
     */
    static void accessInvokeScheduleSkipCheck(VASTView vastview) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->j(Lcom/smaato/soma/video/VASTView;)V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->j(Lcom/smaato/soma/video/VASTView;)V");
        invokeScheduleSkipCheck(vastview);
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/video/VASTView;->j(Lcom/smaato/soma/video/VASTView;)V");
    }

    /**
     * Reads the field directly rather than going through getOnVideoFinishedPlayingImpl, but yields
     * the same reference.
     */
    static VideoFinishedListener accessGetOnVideoFinishedPlayingField(VASTView vastview) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->k(Lcom/smaato/soma/video/VASTView;)Lcom/smaato/soma/video/VASTView$a;");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return null;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->k(Lcom/smaato/soma/video/VASTView;)Lcom/smaato/soma/video/VASTView$a;");
        VideoFinishedListener videoFinishedListener = getOnVideoFinishedPlayingField(vastview);
        StartTimeStats.getInstance().stopMeasure(
                "Lcom/smaato/soma/video/VASTView;->k(Lcom/smaato/soma/video/VASTView;)Lcom/smaato/soma/video/VASTView$a;");
        return videoFinishedListener;
    }

    static boolean accessIsVideoFinishedField(VASTView vastview) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->l(Lcom/smaato/soma/video/VASTView;)Z");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return false;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->l(Lcom/smaato/soma/video/VASTView;)Z");
        boolean boolReturn = isVideoFinishedField(vastview);
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/video/VASTView;->l(Lcom/smaato/soma/video/VASTView;)Z");
        return boolReturn;
    }

    /**
     * This method and notifyLandingPageOpening both check DexBridge and time the call, so one
     * touch records the measurement at both levels.
     */
    static void accessInvokeNotifyLandingPageOpening(VASTView vastview) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->m(Lcom/smaato/soma/video/VASTView;)V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->m(Lcom/smaato/soma/video/VASTView;)V");
        invokeNotifyLandingPageOpening(vastview);
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/video/VASTView;->m(Lcom/smaato/soma/video/VASTView;)V");
    }

    /**
     * The public getters and setters from here on share the shape of the access* methods. The log
     * line is always written, the DexBridge check decides whether the Impl runs, and the disabled
     * case returns the type's default.
     */
    public void setSkipEnabled(boolean skipEnabled) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->a(Z)V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->a(Z)V");
        setSkipEnabledImpl(skipEnabled);
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/video/VASTView;->a(Z)V");
    }

    /**
     * Code inside the class reads skip state through this gated getter. When the package is
     * disabled, startImpl and onBackPressedImpl behave as if skipping were off.
     */
    public boolean isSkipEnabled() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->a()Z");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return false;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->a()Z");
        boolean boolReturn = isSkipEnabledImpl();
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/video/VASTView;->a()Z");
        return boolReturn;
    }

    public boolean isRewardedVideo() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->b()Z");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return false;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->b()Z");
        boolean boolReturn = isRewardedVideoImpl();
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/video/VASTView;->b()Z");
        return boolReturn;
    }

    /*
     * True when this is a rewarded video with a rewarded video listener set
     */
    public boolean hasRewardedVideoListener() {
        // Uses the same gated shape; with the package disabled it returns false before
        // hasRewardedVideoListenerImpl is consulted.
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->c()Z");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return false;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->c()Z");
        boolean boolReturn = hasRewardedVideoListenerImpl();
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/video/VASTView;->c()Z");
        return boolReturn;
    }

    /**
     * Returns false when disabled, the same value the Impl always returns, so the caller's
     * handling of the back press does not depend on the gate.
     */
    public boolean onBackPressed() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->d()Z");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return false;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->d()Z");
        boolean boolReturn = onBackPressedImpl();
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/video/VASTView;->d()Z");
        return boolReturn;
    }

    /**
     * When disabled, the Handler queue is left untouched and the player keeps running.
     */
    public void pausePlayback() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->e()V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->e()V");
        pausePlaybackImpl();
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/video/VASTView;->e()V");
        return;
    }

    /**
     * When disabled, release does nothing, so the listeners and the ad stay attached to the view.
     */
    public void release() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->f()V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->f()V");
        releaseImpl();
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/video/VASTView;->f()V");
        return;
    }

    /**
     * Returns 0 when disabled. startImpl reads 0 as "post no auto-close check".
     */
    public int getAutoCloseDuration() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->getAutoCloseDuration()I");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return 0;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->getAutoCloseDuration()I");
        int intReturn = getAutoCloseDurationImpl();
        StartTimeStats.getInstance().stopMeasure(
                "Lcom/smaato/soma/video/VASTView;->getAutoCloseDuration()I");
        return intReturn;
    }

    /*
     * @return the listener notified when the video finishes playing
     */
    public VideoFinishedListener getOnVideoFinishedPlaying() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->getOnVideoFinishedPlaying()Lcom/smaato/soma/video/VASTView$a;");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return null;
        }

        StartTimeStats.getInstance()
                .startMeasure(
                        "com.smaato",
                        "Lcom/smaato/soma/video/VASTView;->getOnVideoFinishedPlaying()Lcom/smaato/soma/video/VASTView$a;");
        VideoFinishedListener videoFinishedListener = getOnVideoFinishedPlayingImpl();
        StartTimeStats.getInstance()
                .stopMeasure(
                        "Lcom/smaato/soma/video/VASTView;->getOnVideoFinishedPlaying()Lcom/smaato/soma/video/VASTView$a;");
        return videoFinishedListener;
    }

    /*
     * @return the listener for rewarded video events
     */
    public RewardedVideoListener getRewardedVideoListener() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->getRewardedVideoListener()Lcom/smaato/soma/video/b;");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return null;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->getRewardedVideoListener()Lcom/smaato/soma/video/b;");
        RewardedVideoListener rewardedVideoListener = getRewardedVideoListenerImpl();
        StartTimeStats.getInstance().stopMeasure(
                "Lcom/smaato/soma/video/VASTView;->getRewardedVideoListener()Lcom/smaato/soma/video/b;");
        return rewardedVideoListener;
    }

    /**
     * Returns null when disabled even if an ad is stored.
     */
    public VastAd getVastAd() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->getVastAd()Lcom/smaato/soma/internal/vast/b;");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return null;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->getVastAd()Lcom/smaato/soma/internal/vast/b;");
        VastAd vastAd = getVastAdImpl();
        StartTimeStats.getInstance().stopMeasure(
                "Lcom/smaato/soma/video/VASTView;->getVastAd()Lcom/smaato/soma/internal/vast/b;");
        return vastAd;
    }

    /**
     * Every callback path chooses between the two listeners through this getter and
     * getRewardedVideoListener. With the package disabled both return null and no listener is
     * called.
     */
    public VastAdListener getVastAdListener() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->getVastAdListener()Lcom/smaato/soma/video/c;");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return null;
        }

        StartTimeStats.getInstance()
                .startMeasure("com.smaato",
                        "Lcom/smaato/soma/video/VASTView;->getVastAdListener()Lcom/smaato/soma/video/c;");
        VastAdListener vastAdListener = getVastAdListenerImpl();
        StartTimeStats.getInstance()
                .stopMeasure("Lcom/smaato/soma/video/VASTView;->getVastAdListener()Lcom/smaato/soma/video/c;");
        return vastAdListener;
    }

    /*
     * @return Video skip interval
     */
    public int getVideoSkipInterval() {
        // Returns 0 when disabled; startImpl never computes a skip delay in that case because
        // isSkipEnabled is false as well.
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->getVideoSkipInterval()I");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return 0;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->getVideoSkipInterval()I");
        int videoSkipInterval = getVideoSkipIntervalImpl();
        StartTimeStats.getInstance().stopMeasure(
                "Lcom/smaato/soma/video/VASTView;->getVideoSkipInterval()I");
        return videoSkipInterval;
    }

    @Override
    /*
     * Event called back by Media Player
     */
    public void onCompletion(MediaPlayer player) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->onCompletion(Landroid/media/MediaPlayer;)V");
        // When disabled, completed stays false and no listener hears of the end of playback.
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->onCompletion(Landroid/media/MediaPlayer;)V");
        onCompletionImpl(player);
        StartTimeStats.getInstance().stopMeasure(
                "Lcom/smaato/soma/video/VASTView;->onCompletion(Landroid/media/MediaPlayer;)V");
        return;
    }

    @Override
    /*
     * Event called back by Media Player
     */
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->onError(Landroid/media/MediaPlayer;II)Z");
        // Returning false when disabled lets VideoView apply its default error handling, as it
        // does when a listener throws.
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return false;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->onError(Landroid/media/MediaPlayer;II)Z");
        boolean boolReturn = onErrorImpl(mp, what, extra);
        StartTimeStats.getInstance().stopMeasure(
                "Lcom/smaato/soma/video/VASTView;->onError(Landroid/media/MediaPlayer;II)Z");
        return boolReturn;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // When the package is disabled the view measures itself as 0 by 0 and takes no room in the
        // layout. Otherwise VideoView's own measuring applies.
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            setMeasuredDimension(0, 0);
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    /*
     * Event called back by Media Player
     */
    public void onPrepared(MediaPlayer player) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->onPrepared(Landroid/media/MediaPlayer;)V");
        // When disabled, prepared stays false and onVideoReady is never sent for this view.
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->onPrepared(Landroid/media/MediaPlayer;)V");
        onPreparedImpl(player);
        StartTimeStats.getInstance().stopMeasure(
                "Lcom/smaato/soma/video/VASTView;->onPrepared(Landroid/media/MediaPlayer;)V");
        return;
    }

    @Override
    /*
     * Touch event on this view
     */
    public boolean onTouch(View view, MotionEvent event) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
        // When disabled the touch is not consumed and no landing-page or click callback is sent.
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return false;
        }

        StartTimeStats.getInstance()
                .startMeasure("com.smaato",
                        "Lcom/smaato/soma/video/VASTView;->onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
        boolean boolReturn = onTouchImpl(view, event);
        StartTimeStats.getInstance()
                .stopMeasure(
                        "Lcom/smaato/soma/video/VASTView;->onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
        return boolReturn;
    }

    /*
     * Sets the duration after which auto close is invoked
     */
    public void setAutoCloseDuration(int autoCloseDuration) {
        // The value is in seconds and is read again when start() posts closeCheck and when
        // closeCheck runs. A change after start() affects only the check at run time, not a delay
        // already posted.
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->setAutoCloseDuration(I)V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->setAutoCloseDuration(I)V");
        setAutoCloseDurationImpl(autoCloseDuration);
        StartTimeStats.getInstance().stopMeasure(
                "Lcom/smaato/soma/video/VASTView;->setAutoCloseDuration(I)V");
        return;
    }

    /*
     * @param listener the listener notified when the video finishes playing
     */
    public void setOnVideoFinishedPlaying(VideoFinishedListener listener) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->setOnVideoFinishedPlaying(Lcom/smaato/soma/video/VASTView$a;)V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }

        StartTimeStats.getInstance()
                .startMeasure(
                        "com.smaato",
                        "Lcom/smaato/soma/video/VASTView;->setOnVideoFinishedPlaying(Lcom/smaato/soma/video/VASTView$a;)V");
        setOnVideoFinishedPlayingImpl(listener);
        StartTimeStats.getInstance()
                .stopMeasure(
                        "Lcom/smaato/soma/video/VASTView;->setOnVideoFinishedPlaying(Lcom/smaato/soma/video/VASTView$a;)V");
        return;
    }

    /*
     * Marks whether this view plays a rewarded video
     */
    protected void setRewardedVideo(boolean rewardedVideo) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->setRewardedVideo(Z)V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->setRewardedVideo(Z)V");
        setRewardedVideoImpl(rewardedVideo);
        StartTimeStats.getInstance().stopMeasure(
                "Lcom/smaato/soma/video/VASTView;->setRewardedVideo(Z)V");
        return;
    }

    /*
     * @param rewardedVideoListener the listener for rewarded video events
     */
    public void setRewardedVideoListener(RewardedVideoListener rewardedVideoListener) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->setRewardedVideoListener(Lcom/smaato/soma/video/b;)V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->setRewardedVideoListener(Lcom/smaato/soma/video/b;)V");
        setRewardedVideoListenerImpl(rewardedVideoListener);
        StartTimeStats.getInstance()
                .stopMeasure(
                        "Lcom/smaato/soma/video/VASTView;->setRewardedVideoListener(Lcom/smaato/soma/video/b;)V");
        return;
    }

    public void setVastAd(VastAd vastAd) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->setVastAd(Lcom/smaato/soma/internal/vast/b;)V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->setVastAd(Lcom/smaato/soma/internal/vast/b;)V");
        setVastAdImpl(vastAd);
        StartTimeStats.getInstance().stopMeasure(
                "Lcom/smaato/soma/video/VASTView;->setVastAd(Lcom/smaato/soma/internal/vast/b;)V");
        return;
    }

    public void setVastAdListener(VastAdListener vastAdListener) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->setVastAdListener(Lcom/smaato/soma/video/c;)V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->setVastAdListener(Lcom/smaato/soma/video/c;)V");
        setVastAdListenerImpl(vastAdListener);
        StartTimeStats.getInstance().stopMeasure(
                "Lcom/smaato/soma/video/VASTView;->setVastAdListener(Lcom/smaato/soma/video/c;)V");
        return;
    }

    @Override
    public void start() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->start()V");
        // Because this overrides VideoView.start, every start request on the view passes through
        // the gate. When the package is disabled, nothing plays and no checks are posted.
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->start()V");
        startImpl();
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/video/VASTView;->start()V");
        return;
    }

    static void clinitImpl() {
    }

    /**
     * The CreativeInfoManager call sits in its own try, so a failure there is only logged.
     * super.start() after the try always runs and calls VideoView's implementation directly;
     * calling this class's start() here would loop back into startImpl.
     */
    private void videoViewPlayImpl() {
        Logger.d("SmaatoSOMASDKVideo|SafeDK: Partial-Video> Lcom/smaato/soma/video/VASTView;->safedk_videoview_VASTView_VideoViewPlay_1cd25093e0b187dede2869d94281a264()V");
        try {
            Logger.d("VideoBridge", "VideoViewPlay: player " + this);
            CreativeInfoManager.a("com.smaato", this);

        } catch (Exception e) {
            Logger.d("VideoBridge", "exception in VideoViewPlay: " + e.getMessage());
        }

        super.start();
    }

    /*
     * Schedules the skip check if skipping is enabled
     */
    private void scheduleSkipCheck() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->h()V");
        // Gated like the public methods; when disabled, no skipCheck is posted.
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->h()V");
        scheduleSkipCheckBodyImpl();
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/video/VASTView;->h()V");
    }

    /*
     * Sets the video source and registers the player and touch listeners
     */
    private void prepareVideo() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->g()V");
        // When disabled, no video source or listener is set, and the later start() and event paths
        // find nothing to play.
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->g()V");
        prepareVideoBodyImpl();
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/video/VASTView;->g()V");
    }

    /*
     * Notifies the listener that a landing page is about to be opened
     */
    private void notifyLandingPageOpening() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/soma/video/VASTView;->i()V");
        // When disabled, neither listener hears onWillOpenLandingPage.
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }

        StartTimeStats.getInstance().startMeasure("com.smaato",
                "Lcom/smaato/soma/video/VASTView;->i()V");
        notifyLandingPageOpeningBodyImpl();
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/soma/video/VASTView;->i()V");
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown unchanged.
        // Because T is inferred as RuntimeException at the call site, the compiler needs no throws
        // clause. The RuntimeException return type is never produced; it lets callers write "throw
        // sneakyThrow(t)" so the compiler sees the branch end.
        throw (T) thrown;
    }

    /*
     * Shows the skippable message, or starts the rewarded video countdown
     */
    Runnable skipCheck = new Runnable() {

        @Override
        public void run() {
            // skipShown is set even when no listener is present. A rewarded listener receives
            // onStartCountDown in place of the skippable message, and each post from startImpl or
            // scheduleSkipCheckBodyImpl produces one run.
            accessSetSkipShownField(VASTView.this, true);
            if (getVastAdListener() != null) {
                getVastAdListener().onShowingSkippableMessage();
            } else if (getRewardedVideoListener() != null) {
                getRewardedVideoListener().onStartCountDown();
            }
        }
    };

    /*
     * Auto close logic after the auto close duration
     */
    Runnable closeCheck = new Runnable() {

        @Override
        public void run() {
            // Conditions are checked when the Runnable runs, not when it is posted: if the ad was
            // cleared, skipping was enabled or the duration set to 0 in the meantime, nothing
            // happens. Example: auto-close 3, skipping disabled, ad present, so videoFinished
            // becomes true 3000 ms after start(). With the package disabled the ad read returns
            // null and nothing changes.
            if (accessGetVastAdField(VASTView.this) != null && !isSkipEnabled() && getAutoCloseDuration() > 0) {
                accessSetVideoFinishedField(VASTView.this, true);
            }
        }
    };

    /**
     * Held in onVideoFinishedPlaying; it is set through setOnVideoFinishedPlaying, read through
     * its getter and the static access method, and cleared by release.
     */
    protected interface VideoFinishedListener {

        /**
         * Called when the video has finished playing.
         */
        public abstract void onVideoFinished();
    }
}
