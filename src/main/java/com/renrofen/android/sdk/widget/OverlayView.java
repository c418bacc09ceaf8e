/*
 * Shows a caller-supplied view as a banner in its own system-level window, removed by a timer, a
 * swipe or a click. Set the view and, optionally, the size, gravity, animation, delay and
 * PendingIntent, then call show. show wraps the view in a FrameLayout, adds it to the
 * WindowManager and starts a Timer. mTimer doubles as the shown flag: show does nothing while it
 * is set, and dismiss cancels and clears it.
 */
package com.renrofen.android.sdk.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.renrofen.android.sdk.listener.SwipeDismissTouchListener;

import java.util.Timer;
import java.util.TimerTask;

public class OverlayView implements View.OnClickListener {

    private static final String TAG = OverlayView.class.getName();

    /**
     * The host app's default context.
     */
    private Context mContext = null;

    /**
     * The view to be displayed.
     */
    private View mView = null;

    /**
     * The wrapping container.
     */
    private ViewGroup mContainer = null;

    /**
     * The desired width of the notification frame.
     */
    private int mWidth = 0;

    /**
     * The desired height of the notification frame.
     */
    private int mHeight = 0;

    /**
     * The time in milliseconds to wait before dismissing the view automatically.
     */
    private long mDelay = 0;

    /**
     * The gravity of the view in the screen.
     */
    private int mGravity = 0;

    /**
     * The animation style to use when showing and dismissing the view.
     */
    private int mAnimation = 0;

    /**
     * The pending intent to call when the view is clicked.
     */
    private PendingIntent mPendingIntent = null;

    /**
     * The timer used to dismiss the view automatically.
     */
    private Timer mTimer = null;

    private WindowManager mWindowManager = null;


    public OverlayView(Context context) {
        mContext = context;

        init();
    }

    private void init() {
        mView = null;
        mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        // 64 dp is converted to pixels for the current density; for example, at density 2.0 this
        // gives 128 px.
        mHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, mContext.getResources().getDisplayMetrics());
        // Five seconds by default.
        mDelay = 5000;
        mGravity = Gravity.TOP;
        mAnimation = android.R.style.Animation_Translucent;
    }

    public void setView(View view) {
        mView = view;
    }

    public View getView() {
        return mView;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * The value is in milliseconds and must not be negative, since Timer.schedule rejects a
     * negative delay.
     */
    public void setDelay(int delay) {
        mDelay = delay;
    }

    public long getDelay() {
        return mDelay;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    public int getGravity() {
        return mGravity;
    }

    public void setAnimation(int animation) {
        mAnimation = animation;
    }

    public int getAnimation() {
        return mAnimation;
    }

    public void setAction(PendingIntent pendingIntent) {
        mPendingIntent = pendingIntent;
    }

    public PendingIntent getAction() {
        return mPendingIntent;
    }

    /**
     * Fetched lazily and cached, so every add, update and remove goes through the same
     * WindowManager.
     */
    private WindowManager getWindowManager() {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    public void show() {
        // A non-null timer means the banner is already on screen, so repeat calls are ignored
        // until dismiss clears it.
        if (mTimer == null) {
            TypedValue tv = new TypedValue();
            int xpos = 0;
            int ypos = 0;
            // The window is as wide as the screen and wraps the height of its content.
            // TYPE_APPLICATION_OVERLAY (TYPE_SYSTEM_ERROR before Android 8.0) places it above
            // other apps and needs the overlay permission.
            // FLAG_NOT_FOCUSABLE leaves key input to the window below, and TRANSLUCENT lets the
            // area around the banner show through.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    xpos,
                    ypos,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
            );
            params.windowAnimations = getAnimation();
            params.gravity = getGravity();

            // setView must have been called before show; a null view fails at setLayoutParams
            // below.
            final View view = getView();

            // The configured width and height size the wrapped view inside the container, centred
            // horizontally.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getWidth(), getHeight());
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            view.setLayoutParams(lp);

            mContainer = new FrameLayout(mContext);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mContainer.addView(view);

            // Passes a null token, and canDismiss always returns true, so any completed swipe
            // removes the banner. The swipe path cancels the timer and removes the window without
            // its exit animation.
            View.OnTouchListener dismissTouchListener = new SwipeDismissTouchListener(
                    view,
                    null,
                    new SwipeDismissTouchListener.DismissCallbacks() {
                        @Override
                        public boolean canDismiss(Object token) {
                            return true;
                        }

                        @Override
                        public void onDismiss(View view, Object token) {
                            if (mTimer != null) {
                                mTimer.cancel();
                            }
                            dismiss(false);
                        }
                    });
            view.setOnTouchListener(dismissTouchListener);
            view.setOnClickListener(this);

            getWindowManager().addView(mContainer, params);

            // The timer is created only after addView succeeds, so a failed add leaves mTimer null
            // and show can be called again.
            mTimer = new Timer();

            // The Handler binds to the calling thread, so show must run on a thread with a Looper,
            // normally the UI thread; the timed dismiss is posted back to that thread.
            final Handler handler = new Handler();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Dismiss on the thread that created the handler rather than the timer thread
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    });
                }
            }, getDelay());
        }
    }

    /**
     * When animate is false, the window's exit animation is set to 0 and the layout is updated
     * before removal, so the banner disappears without animating. Every exception is caught and
     * printed, so a call when nothing is shown returns normally.
     */
    public synchronized void dismiss(boolean animate) {
        try {
            if (!animate) {
                final View view = mContainer;
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
                if (params != null) {
                    params.windowAnimations = 0;
                    getWindowManager().updateViewLayout(view, params);
                }
            }
            // A non-null parent means the container is still attached to a window, so removal is
            // only tried on an attached container.
            if (mContainer != null && mContainer.getParent() != null) {
                getWindowManager().removeView(mContainer);
                mContainer = null;
            }
            // Cancelling here also stops a timer that has not fired yet, as happens when the
            // banner is dismissed by a click.
            mTimer.cancel();
            mTimer = null;
        } catch (Exception e) {
            // Errors while the view is already gone are only printed
            e.printStackTrace();
        }
    }

    /**
     * The default dismissal keeps the window's exit animation.
     */
    public void dismiss() {
        dismiss(true);
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the wrapped view act; show registers this listener on that view alone.
        if (v == getView()) {
            if (mPendingIntent != null) {
                try {
                    Log.d(TAG, "Send Pending intent");
                    // Sent with request code 0 and an empty fill-in Intent. If the PendingIntent
                    // was cancelled, the error is printed and the banner still dismisses.
                    mPendingIntent.send(mContext, 0, new Intent());
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
            dismiss();
        }
    }
}
