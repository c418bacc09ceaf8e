/*
 * Draws an animated loading bar whose right edge creeps forward over time rather than following
 * reported progress. Each draw() call measures the time since the previous frame, picks a speed
 * from the current phase flags, advances progress, and queues another invalidate on the main
 * looper 25 ms later, so the bar keeps redrawing while it is drawn. setProgressState and
 * setProgress only change phase flags or trigger the ending; the ending slides the bar right while
 * fading it, then hides it. Every public entry point first checks
 * DexBridge.isSDKEnabled("com.nativex"), times the call with StartTimeStats, and delegates to a
 * matching safedk_ method that holds the behaviour.
 */
package com.nativex.msdk.base.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.nativex.msdk.base.context.SdkContextProvider;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * A view that draws the progress indicator of the webview
 */
public class ProgressBar extends View implements ProgressIndicator
{
    /**
     * Read by draw() to choose the faster of each speed pair; only setVisible(true) assigns it.
     */
    private boolean visible; // This is a dynamic flag to indicate if the progress is in a visible state or not
    /**
     * Ceiling for progress, as a 0-1 fraction of progressWidth, while the ending animation is not
     * running.
     */
    private float maxProgress = 0.95F; // Max progress we want to reach unless it is in "finish" state
    /**
     * Fraction of progressWidth covered so far, advanced in draw() as speed times elapsed seconds.
     */
    private float progress; // Current progress of the current progress
    /**
     * Width in pixels that progress 1.0 maps to; taken from the measured width in setVisible(true)
     * and onSizeChanged, and 0 before either runs, so no bar is drawn.
     */
    private float progressWidth; // Progress width
    /**
     * Progress gained per second, reselected on every frame from the phase flags.
     */
    private float speed; // Speed of the progress
    /**
     * Seconds between the last two frames, 0 while paused.
     */
    private float elapsedSeconds; // Delta time since last frame
    /**
     * Time of the previous frame; reset on show and on unpause so the gap before it is not counted
     * as one frame.
     */
    private long lastTimeMillis; // Last system time stamp that we updated the frame
    /**
     * Milliseconds since the last show or state reset; once it reaches 2000 the bar drops to its
     * slowest speed.
     */
    private long totalElapsed;

    /**
     * Only right is ever written, and left stays 0, so bounds.width() equals the pixel position of
     * the progress edge.
     */
    private Rect bounds = new Rect(); // Current progress bounding rect

    /**
     * Makes draw() load the drawables once, and lets onThemeChange reload them only after that
     * first load.
     */
    private boolean resourcesLoaded; // Set once the view has been drawn for the first time
    /**
     * Loaded together by initResource; each may be null and every draw step checks before using
     * it.
     */
    private Drawable headDrawable, tailDrawable, highlightDrawable, endDrawable;

    /**
     * Horizontal pixel position of the sheen, moved forward on each frame while progress sits at
     * its ceiling.
     */
    private int highlightOffset; // Offset of the highlight/light sheen drawing
    private ProgressListener listener; // Attached listener

    /**
     * While set, progress is no longer capped, speed is fixed, and the whole bar slides right and
     * fades out.
     */
    private boolean endingAnimation; // Flag to indicate that the progress drawable is in animating towards
                                    // end of the parent
    private float endOffset;

    private long frameDelay = 25; // The delay time in millisecond between redraws of the progress bar

    /**
     * Phase flags holding 0 or 1, set by setProgressState and cleared by setVisible(true) and the
     * started state.
     */
    private int startedState, tailReady, endReady;

    /**
     * Bound to the main looper so the posted invalidate runs on the UI thread whatever thread the
     * view was built on.
     */
    private Handler handler;

    /**
     * The extra StartTimeStats parameter only separates this from the public two-argument
     * constructor, which delegates here and then stops the timing started here.
     */
    private ProgressBar(Context context, AttributeSet attrs, StartTimeStats stats) {
        super(context, attrs);
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/base/webview/ProgressBar;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
        // When the gate reports the SDK as disabled, construction ends here and handler and
        // invalidateTask stay null.
        if(!DexBridge.startMeasureIfSDKEnabled("com.nativex|Lcom/nativex/msdk/base/webview/ProgressBar;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V")) {
            return;
        }
        resourcesLoaded = false;
        handler = new Handler(Looper.getMainLooper());
        invalidateTask = new Runnable()
        {
            @Override
            public void run()
            {
                invalidate();
            }
        };
        paused = false;
        // A plain View with no background may be skipped for drawing; clearing this flag makes
        // sure draw() runs and keeps the frame loop going.
        setWillNotDraw(false);
    }

    /**
     * Same setup as the attribute constructor, for views created in code without XML attributes.
     */
    private ProgressBar(Context context, StartTimeStats stats) {
        super(context);
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/base/webview/ProgressBar;-><init>(Landroid/content/Context;)V");
        if(!DexBridge.startMeasureIfSDKEnabled("com.nativex|Lcom/nativex/msdk/base/webview/ProgressBar;-><init>(Landroid/content/Context;)V")) {
            return;
        }
        resourcesLoaded = false;
        handler = new Handler(Looper.getMainLooper());
        invalidateTask = new Runnable()
        {
            @Override
            public void run()
            {
                invalidate();
            }
        };
        paused = false;
        setWillNotDraw(false);
    }

    /**
     * Stops the measurement that the private constructor began through startMeasureIfSDKEnabled.
     */
    public ProgressBar(Context context) {
        this(context, StartTimeStats.getInstance());
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/base/webview/ProgressBar;-><init>(Landroid/content/Context;)V");
        StartTimeStats.getInstance().stopMeasure("Lcom/nativex/msdk/base/webview/ProgressBar;-><init>(Landroid/content/Context;)V");
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, StartTimeStats.getInstance());
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/base/webview/ProgressBar;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
        StartTimeStats.getInstance().stopMeasure("Lcom/nativex/msdk/base/webview/ProgressBar;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
    }

    /**
     * Inits the resources of the progress bar. The resources are the parts of the progress renderable:
     * 1. Head - That portion where the current end/head of the progress is
     * 2. Tail - That portion which will stretch behind the head of the progress
     * 3. Highlight - This is the light sheen/ripple portion of the progress bar for when the progression of the bar
     *                is maxing out
     * 4. End animation - drawn in front of the bar while it animates towards the end
     * @param forceUpdate force the reinit
     */
    public void safedk_ProgressBar_initResource_caf2190c890b362baf50f344761b4976(boolean forceUpdate)
    {
        // Any one drawable already loaded counts as loaded, so an unforced call never replaces the
        // existing set.
        if(!forceUpdate && (highlightDrawable != null || headDrawable != null || tailDrawable != null || endDrawable != null))
        {
            return;
        }
        // Resources are looked up by name in the package reported by SdkContextProvider rather
        // than through generated resource ids.
        highlightDrawable = getResources().getDrawable(
                                    getResources().getIdentifier("nativex_cm_highlight", "drawable",
                                                                 SdkContextProvider.getInstance().getPackageName()));
        if(highlightDrawable != null)
        {
            // Sheen bounds start at intrinsic size; onWindowFocusChanged later widens them to 1.5
            // times the intrinsic width and the full view height.
            highlightDrawable.setBounds(0, 0, highlightDrawable.getIntrinsicWidth(), highlightDrawable.getIntrinsicHeight());
        }
        headDrawable = getResources().getDrawable(getResources().getIdentifier("nativex_cm_head", "drawable",
                                                                               SdkContextProvider.getInstance().getPackageName()));
        if(headDrawable != null)
        {
            // Head bounds start at intrinsic size; onWindowFocusChanged later stretches them to
            // the full view, which is what the head translation in draw() assumes.
            headDrawable.setBounds(0, 0, headDrawable.getIntrinsicWidth(), headDrawable.getIntrinsicHeight());
        }
        tailDrawable = getResources().getDrawable(getResources().getIdentifier("nativex_cm_tail", "drawable",
                                                                               SdkContextProvider.getInstance().getPackageName()));
        // Tail and end drawables get no bounds here because draw() sets them on every frame.
        endDrawable = getResources().getDrawable(getResources().getIdentifier("nativex_cm_end_animation", "drawable",
                SdkContextProvider.getInstance().getPackageName()));
    }

    /**
     * Sheen speed as a fraction of progressWidth per second: at 1000 px wide it moves 200 px a
     * second.
     */
    private final float HIGHLIGHT_RIPPLE_RELATIVE_SPEED = 0.2F;
    /**
     * While set, each frame counts zero elapsed time, so nothing moves but the redraw loop keeps
     * running.
     */
    private boolean paused;

    public void safedk_ProgressBar_draw_7e9d37b7529b77507506cff79ae0b143(Canvas canvas) {
        // Drawables are loaded on the first frame rather than in the constructor.
        if(!resourcesLoaded)
        {
            initResource(false);
            resourcesLoaded = true;
        }

        long currentTimeMillis = System.currentTimeMillis();

        // Example: frames 25 ms apart give elapsedSeconds 0.025; Math.abs keeps a backwards clock
        // step from moving the bar left.
        long elapsedDelta = paused?0:(currentTimeMillis - lastTimeMillis);
        elapsedSeconds = Math.abs(elapsedDelta/1000.0F);

        lastTimeMillis = currentTimeMillis;
        totalElapsed += elapsedDelta;

        // Speed table in progress per second: started phase 0.4 visible or 0.2 otherwise,
        // tail-ready 1.0 or 0.4, earlier 0.2 or 0.05, and 0.05 for all once 2000 ms have passed.
        // Example: visible and not started, 25 ms frames add 0.005 each, reaching the 0.95 cap in
        // about 4.75 s, though the 2-second limit slows it first.
        if(!endingAnimation)
        {
            if(totalElapsed < 2000)
            {
                if(tailReady == 1)
                {
                    speed = visible ? 1.0F : 0.4F;
                }
                else
                {
                    if(startedState == 1)
                    {
                        speed = visible ? 0.4F : 0.2F;
                    }
                    else
                    {
                        speed = visible ? 0.2F : 0.05F;
                    }
                }
            }
            else
            {
                speed = 0.05F;
            }
        }
        else
        {
            // During the ending the phase flags no longer matter; only visibility picks the speed.
            speed = visible ? 1.0F : 0.4F;
        }
        progress += speed * elapsedSeconds;
        // The cap applies only before the ending, so the ending can carry progress past 0.95 and
        // toward the full width.
        if(!endingAnimation && progress > maxProgress)
        {
            progress = maxProgress;
        }

        // Right edge of the drawn progress in pixels
        bounds.right = (int) (progress * progressWidth);

        // Clearing pending messages first keeps a single queued redraw; without it, each extra
        // draw from elsewhere would add another task and multiply the frame rate.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(invalidateTask, frameDelay);

        // The base View draws its background before the bar parts are painted over it.
        super.draw(canvas);

        // Sheen movement uses the raw frame time, so the sheen keeps its own pace whatever the bar
        // speed is.
        final float clampedSpeed = elapsedSeconds;

        if(endingAnimation)
        {
            // Example: width 1000 and visible speed 1.0, a 25 ms frame slides 25 px; alpha then
            // falls linearly, so at 250 px it is 255 times 0.5, truncated to 127, reaching 0 at
            // 500 px.
            endOffset += speed * elapsedSeconds * progressWidth;
            int alpha = (int) (255 * (1.0F - endOffset / (0.5F * progressWidth)));
            alpha = alpha < 0 ? 0 : alpha;
            // Past half the width the view is hidden; the remaining code in this frame still
            // draws.
            if(endOffset > 0.5F * progressWidth)
            {
                ProgressBar.this.setVisible(false);
            }

            if(tailDrawable != null)
            {
                tailDrawable.setAlpha(alpha);
            }
            if(endDrawable != null)
            {
                endDrawable.setAlpha(alpha);
            }
            if(headDrawable != null)
            {
                headDrawable.setAlpha(alpha);
            }
            // This save is matched by the restore at the very end of the method, so every part
            // below is drawn shifted by endOffset.
            canvas.save();
            canvas.translate(endOffset, 0);
        }

        if(tailDrawable != null && headDrawable != null)
        {
            // The tail stops 5% of the head's intrinsic width short of the progress edge so the
            // head covers its end.
            int newWidth = (int) (bounds.width() - 0.05F * headDrawable.getIntrinsicWidth());
            tailDrawable.setBounds(0, 0, newWidth, tailDrawable.getIntrinsicHeight());
            tailDrawable.draw(canvas);
        }
        // The end drawable sits just left of x 0, so it enters the view from the left as the outer
        // translation grows.
        if(endingAnimation && endDrawable != null && headDrawable != null)
        {
            int endWidth = endDrawable.getIntrinsicWidth();
            endDrawable.setBounds(0, 0, endWidth, endDrawable.getIntrinsicHeight());
            canvas.save();
            canvas.translate(-endWidth, 0);
            endDrawable.draw(canvas);
            canvas.restore();
        }
        if(headDrawable != null)
        {
            canvas.save();
            // Shifting by progress edge minus view width puts the right side of a full-width head
            // on the progress edge: at 400 px into a 1000 px view it moves 600 px left.
            canvas.translate(bounds.width() - getWidth(), 0);
            headDrawable.draw(canvas);
            canvas.restore();
        }
        // The sheen runs only while progress rests at its ceiling, compared with a small tolerance
        // because progress is a float.
        if(!endingAnimation && Math.abs(progress - maxProgress) < 0.00001F && highlightDrawable != null)
        {
            highlightOffset += clampedSpeed * HIGHLIGHT_RIPPLE_RELATIVE_SPEED * progressWidth;
            // Once the sheen's right side reaches the progress edge it wraps back to just left of
            // x 0, to sweep across the bar again.
            if(highlightOffset + highlightDrawable.getIntrinsicWidth() >= bounds.width())
            {
                highlightOffset = -highlightDrawable.getIntrinsicWidth();
            }
            canvas.save();
            canvas.translate(highlightOffset, 0);
            highlightDrawable.draw(canvas);
            canvas.restore();
        }

        if(endingAnimation)
        {
            canvas.restore();
        }
    }

    /**
     * Posted by draw() with frameDelay to request the next frame; created in the constructors.
     */
    Runnable invalidateTask;

    protected void safedk_ProgressBar_onMeasure_31950941aca5f614fa8ce3a9df9e1662(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Bounds are recalculated on focus changes because the view has its real size by then, unlike
     * when initResource first ran.
     */
    public void safedk_ProgressBar_onWindowFocusChanged_573ad1bf946cdc69571644e29ef5e296(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if(highlightDrawable != null)
        {
            double intrinsicWidth = highlightDrawable.getIntrinsicWidth();
            highlightDrawable.setBounds(0,0, (int)(intrinsicWidth * 1.5d), getHeight());
        }
        if(headDrawable != null)
        {
            headDrawable.setBounds(0, 0, getWidth(), getHeight());
        }
    }

    protected void safedk_ProgressBar_onLayout_d60d4ea079090735581b8957d3455a77(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Starts the animation towards the end of the parent layout
     */
    public void safedk_ProgressBar_startEndAnimation_121604557b68eb6de60a1079ad2e5b8f()
    {
        // Repeated calls do not restart the slide; only setVisible(true) clears the flag.
        if(!endingAnimation)
        {
            endingAnimation = true;
            endOffset = 0.0F;
        }
    }

    /**
     * Starts the end animation when an animated progress of at least 1 is set
     * @param progress (0-1) progress percentage
     * @param animate if the progress change is animated
     */
    public void safedk_ProgressBar_setProgress_86f06826527dfc7eb2b63c2c12db2006(float progress, boolean animate)
    {
        // The value is not stored; only an animated value of 1 or more has any effect, and that
        // effect is starting the ending.
        if(animate)
        {
            if(progress >= 1.0F)
            {
                startEndAnimation();
            }
        }
    }

    /**
     * Used to reset the progress bar into an initial state so that it will be in a restart animation.
     * @param visible is this indicator in visible state
     */
    public void safedk_ProgressBar_setVisible_f51849b458fd656df1050c789bedf838(boolean visible)
    {
        // Clears every piece of timing, phase and animation state so a new show starts from an
        // empty bar at full opacity.
        if(visible)
        {
            this.visible = true;
            lastTimeMillis = System.currentTimeMillis();
            elapsedSeconds = 0.0F;
            totalElapsed = 0;
            endingAnimation = false;
            endOffset = 0.0F;
            progress = 0.0F;
            // Takes the measured width now because onSizeChanged may not have run yet.
            progressWidth = getMeasuredWidth();
            paused = false;
            startedState = 0; tailReady = 0; endReady = 0;
            if(highlightDrawable != null)
            {
                // Starting the sheen one width left of x 0 makes it slide in from outside instead
                // of appearing at once.
                highlightOffset = -highlightDrawable.getIntrinsicWidth();
            }
            else
            {
                highlightOffset = 0;
            }
            if(tailDrawable != null)
            {
                // Opacity is restored because the ending animation leaves these drawables faded
                // out.
                tailDrawable.setAlpha(255);
            }
            if(endDrawable != null)
            {
                endDrawable.setAlpha(255);
            }
            if(headDrawable != null)
            {
                headDrawable.setAlpha(255);
            }
            setVisibility(VISIBLE);
            // Starts the frame loop; each draw after this schedules the next.
            invalidate();
        }
        else
        {
            // Hiding changes only the view's visibility; progress and phase state stay as they
            // were until the next show.
            setVisibility(INVISIBLE);
        }
    }

    /**
     * Returns the progress of the progress bar
     * @return progress in percentage (0-1)
     */
    public float safedk_ProgressBar_getProgress_b9e40a97a106b97a7a87fdee11a563f1()
    {
        // A 0-1 fraction during normal running, which can exceed 1 during the ending because the
        // cap is lifted.
        return progress;
    }

    /**
     * Sets the listener of the progress bar to listen to certain progress bar state events
     * @param newListener the listener of the progress bar
     */
    public void safedk_ProgressBar_setProgressBarListener_1a0bf81d0b422cfd58174e83e38039a4(final ProgressListener newListener) {
        // Only stored here; no method in this class reads it.
        listener = newListener;
    }

    public void safedk_ProgressBar_setVisibility_0a6b43ccd7daa3e3617037281276d301(int visibility) {
        super.setVisibility(visibility);
    }

    protected void safedk_ProgressBar_onSizeChanged_792d5e7979636a475f8b80c750f5e6a7(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the pixel scale of progress in step with layout changes without resetting
        // progress.
        progressWidth = getMeasuredWidth();
    }

    public void safedk_ProgressBar_onThemeChange_7ca6db39b670cd968e6ba68fdd37bcc7()
    {
        // Before the first draw nothing is loaded yet, and the first draw will load the current
        // theme's drawables anyway.
        if(resourcesLoaded) {
            initResource(true);
        }
    }

    /**
     * Codes not listed fall through and leave the state unchanged.
     */
    public void safedk_ProgressBar_setProgressState_777130d50f0944454ca618e5304d33b5(int state)
    {
        switch (state)
        {
            // Restarts the 2-second window and clears the later flags so the middle speed tier
            // applies.
            case 5: // started
            {
                startedState = 1; tailReady = 0; endReady = 0;
                totalElapsed = 0;
                break;
            }
            // Starts the ending at once, whatever the other flags say.
            case 7:
            {
                startEndAnimation();
                break;
            }
            // Tail ready and end ready may arrive in either order; the ending starts when the
            // second of the pair arrives.
            case 6: // tail ready
            {
                tailReady = 1;
                if(endReady == 1){
                    startEndAnimation();
                }
                // The 2-second window restarts so the fastest tier has time to run before the slow
                // fallback applies.
                totalElapsed = 0;
                break;
            }
            case 8: // end ready
            {
                endReady = 1;
                if(tailReady == 1){
                    startEndAnimation();
                }
                break;
            }
        }
    }

    public void safedk_ProgressBar_setPaused_1be406f9c52c4311b5365e4fac70395c(boolean paused)
    {
        // Pausing freezes the animation but keeps the frame loop running.
        this.paused = paused;
        if(!paused)
        {
            // Resetting the timestamp on resume keeps the time spent paused from being counted in
            // the next frame.
            lastTimeMillis = System.currentTimeMillis();
        }
    }

    /**
     * The view supplies no cached bitmap.
     */
    public Bitmap safedk_ProgressBar_getDrawingCache_58b3c713acf2f091ff915edbd9ea5b52(boolean bln) {
        return null;
    }

    /**
     * When the SDK is disabled the listener is silently dropped.
     */
    public void setProgressBarListener(final ProgressListener newListener) {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/base/webview/ProgressBar;->setProgressBarListener(Lcom/nativex/msdk/base/webview/a$a;)V");
        if(!DexBridge.isSDKEnabled("com.nativex")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.nativex", "Lcom/nativex/msdk/base/webview/ProgressBar;->setProgressBarListener(Lcom/nativex/msdk/base/webview/a$a;)V");
        safedk_ProgressBar_setProgressBarListener_1a0bf81d0b422cfd58174e83e38039a4(newListener);
        StartTimeStats.getInstance().stopMeasure("Lcom/nativex/msdk/base/webview/ProgressBar;->setProgressBarListener(Lcom/nativex/msdk/base/webview/a$a;)V");
    }

    /**
     * When the SDK is disabled the state code is ignored.
     */
    public void setProgressState(int state)
    {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/base/webview/ProgressBar;->setProgressState(I)V");
        if(!DexBridge.isSDKEnabled("com.nativex")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.nativex", "Lcom/nativex/msdk/base/webview/ProgressBar;->setProgressState(I)V");
        safedk_ProgressBar_setProgressState_777130d50f0944454ca618e5304d33b5(state);
        StartTimeStats.getInstance().stopMeasure("Lcom/nativex/msdk/base/webview/ProgressBar;->setProgressState(I)V");
    }

    public void setPaused(boolean paused)
    {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/base/webview/ProgressBar;->setPaused(Z)V");
        if(!DexBridge.isSDKEnabled("com.nativex")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.nativex", "Lcom/nativex/msdk/base/webview/ProgressBar;->setPaused(Z)V");
        safedk_ProgressBar_setPaused_1be406f9c52c4311b5365e4fac70395c(paused);
        StartTimeStats.getInstance().stopMeasure("Lcom/nativex/msdk/base/webview/ProgressBar;->setPaused(Z)V");
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/base/webview/ProgressBar;->onWindowFocusChanged(Z)V");
        if(!DexBridge.isSDKEnabled("com.nativex")) {
            super.onWindowFocusChanged(hasWindowFocus);
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.nativex", "Lcom/nativex/msdk/base/webview/ProgressBar;->onWindowFocusChanged(Z)V");
        safedk_ProgressBar_onWindowFocusChanged_573ad1bf946cdc69571644e29ef5e296(hasWindowFocus);
        StartTimeStats.getInstance().stopMeasure("Lcom/nativex/msdk/base/webview/ProgressBar;->onWindowFocusChanged(Z)V");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/base/webview/ProgressBar;->onSizeChanged(IIII)V");
        if(!DexBridge.isSDKEnabled("com.nativex")) {
            super.onSizeChanged(w, h, oldw, oldh);
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.nativex", "Lcom/nativex/msdk/base/webview/ProgressBar;->onSizeChanged(IIII)V");
        safedk_ProgressBar_onSizeChanged_792d5e7979636a475f8b80c750f5e6a7(w, h, oldw, oldh);
        StartTimeStats.getInstance().stopMeasure("Lcom/nativex/msdk/base/webview/ProgressBar;->onSizeChanged(IIII)V");
    }

    /**
     * When disabled, drawables are not reloaded on a theme change.
     */
    public void onThemeChange()
    {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/base/webview/ProgressBar;->onThemeChange()V");
        if(!DexBridge.isSDKEnabled("com.nativex")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.nativex", "Lcom/nativex/msdk/base/webview/ProgressBar;->onThemeChange()V");
        safedk_ProgressBar_onThemeChange_7ca6db39b670cd968e6ba68fdd37bcc7();
        StartTimeStats.getInstance().stopMeasure("Lcom/nativex/msdk/base/webview/ProgressBar;->onThemeChange()V");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/base/webview/ProgressBar;->onMeasure(II)V");
        if(!DexBridge.isSDKEnabled("com.nativex")) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(0,0);
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.nativex", "Lcom/nativex/msdk/base/webview/ProgressBar;->onMeasure(II)V");
        safedk_ProgressBar_onMeasure_31950941aca5f614fa8ce3a9df9e1662(widthMeasureSpec, heightMeasureSpec);
        StartTimeStats.getInstance().stopMeasure("Lcom/nativex/msdk/base/webview/ProgressBar;->onMeasure(II)V");
    }

    /**
     * Public entry to the ending slide and fade; also reached from setProgress and
     * setProgressState.
     */
    public void startEndAnimation()
    {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/base/webview/ProgressBar;->startEndAnimation()V");
        if(!DexBridge.isSDKEnabled("com.nativex")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.nativex", "Lcom/nativex/msdk/base/webview/ProgressBar;->startEndAnimation()V");
        safedk_ProgressBar_startEndAnimation_121604557b68eb6de60a1079ad2e5b8f();
        StartTimeStats.getInstance().stopMeasure("Lcom/nativex/msdk/base/webview/ProgressBar;->startEndAnimation()V");
    }

    @Override
    public void setVisibility(int visibility) {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/base/webview/ProgressBar;->setVisibility(I)V");
        if(!DexBridge.isSDKEnabled("com.nativex")) {
            super.setVisibility(visibility);
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.nativex", "Lcom/nativex/msdk/base/webview/ProgressBar;->setVisibility(I)V");
        safedk_ProgressBar_setVisibility_0a6b43ccd7daa3e3617037281276d301(visibility);
        StartTimeStats.getInstance().stopMeasure("Lcom/nativex/msdk/base/webview/ProgressBar;->setVisibility(I)V");
    }

    /**
     * True resets and shows the bar, false only hides it.
     */
    public void setVisible(boolean visible)
    {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/base/webview/ProgressBar;->setVisible(Z)V");
        if(!DexBridge.isSDKEnabled("com.nativex")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.nativex", "Lcom/nativex/msdk/base/webview/ProgressBar;->setVisible(Z)V");
        safedk_ProgressBar_setVisible_f51849b458fd656df1050c789bedf838(visible);
        StartTimeStats.getInstance().stopMeasure("Lcom/nativex/msdk/base/webview/ProgressBar;->setVisible(Z)V");
    }

    /**
     * See the inner method: only an animated value of 1 or more has an effect.
     */
    public void setProgress(float progress, boolean animate)
    {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/base/webview/ProgressBar;->setProgress(FZ)V");
        if(!DexBridge.isSDKEnabled("com.nativex")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.nativex", "Lcom/nativex/msdk/base/webview/ProgressBar;->setProgress(FZ)V");
        safedk_ProgressBar_setProgress_86f06826527dfc7eb2b63c2c12db2006(progress, animate);
        StartTimeStats.getInstance().stopMeasure("Lcom/nativex/msdk/base/webview/ProgressBar;->setProgress(FZ)V");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/base/webview/ProgressBar;->onLayout(ZIIII)V");
        if(!DexBridge.isSDKEnabled("com.nativex")) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.nativex", "Lcom/nativex/msdk/base/webview/ProgressBar;->onLayout(ZIIII)V");
        safedk_ProgressBar_onLayout_d60d4ea079090735581b8957d3455a77(changed, left, top, right, bottom);
        StartTimeStats.getInstance().stopMeasure("Lcom/nativex/msdk/base/webview/ProgressBar;->onLayout(ZIIII)V");
    }

    @Override
    public void draw(Canvas canvas) {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/base/webview/ProgressBar;->draw(Landroid/graphics/Canvas;)V");
        if(!DexBridge.isSDKEnabled("com.nativex")) {
            super.draw(canvas);
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.nativex", "Lcom/nativex/msdk/base/webview/ProgressBar;->draw(Landroid/graphics/Canvas;)V");
        safedk_ProgressBar_draw_7e9d37b7529b77507506cff79ae0b143(canvas);
        StartTimeStats.getInstance().stopMeasure("Lcom/nativex/msdk/base/webview/ProgressBar;->draw(Landroid/graphics/Canvas;)V");
    }

    @Override
    public Bitmap getDrawingCache(boolean bln) {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/base/webview/ProgressBar;->getDrawingCache(Z)Landroid/graphics/Bitmap;");
        if(!DexBridge.isSDKEnabled("com.nativex")) {
            super.getDrawingCache(bln);
            return (Bitmap) DexBridge.generateEmptyObject("Landroid/graphics/Bitmap;");
        }
        StartTimeStats.getInstance().startMeasure("com.nativex", "Lcom/nativex/msdk/base/webview/ProgressBar;->getDrawingCache(Z)Landroid/graphics/Bitmap;");
        Bitmap result = safedk_ProgressBar_getDrawingCache_58b3c713acf2f091ff915edbd9ea5b52(bln);
        StartTimeStats.getInstance().stopMeasure("Lcom/nativex/msdk/base/webview/ProgressBar;->getDrawingCache(Z)Landroid/graphics/Bitmap;");
        return result;
    }

    /**
     * Reports 0 when disabled, regardless of the stored progress.
     */
    public float getProgress() {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/base/webview/ProgressBar;->getProgress()F");
        if(!DexBridge.isSDKEnabled("com.nativex")) {
            return 0.0F;
        }
        StartTimeStats.getInstance().startMeasure("com.nativex", "Lcom/nativex/msdk/base/webview/ProgressBar;->getProgress()F");
        float result = safedk_ProgressBar_getProgress_b9e40a97a106b97a7a87fdee11a563f1();
        StartTimeStats.getInstance().stopMeasure("Lcom/nativex/msdk/base/webview/ProgressBar;->getProgress()F");
        return result;
    }

    /**
     * Called by draw() on its first frame, and with forceUpdate set by onThemeChange.
     */
    public void initResource(final boolean forceUpdate) {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/base/webview/ProgressBar;->initResource(Z)V");
        if(!DexBridge.isSDKEnabled("com.nativex")) {
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.nativex", "Lcom/nativex/msdk/base/webview/ProgressBar;->initResource(Z)V");
        safedk_ProgressBar_initResource_caf2190c890b362baf50f344761b4976(forceUpdate);
        StartTimeStats.getInstance().stopMeasure("Lcom/nativex/msdk/base/webview/ProgressBar;->initResource(Z)V");
    }
}
