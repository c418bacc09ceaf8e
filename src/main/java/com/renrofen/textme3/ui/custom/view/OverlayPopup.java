/*
 * Shows a view in its own overlay window near the top of the screen and removes it after a delay,
 * on a swipe, or on a tap. show wraps the view in a new FrameLayout, adds swipe and click
 * handling, adds the container through the WindowManager and starts a Timer whose task posts
 * dismiss. removeOverlay removes the container and clears the timer. Because the timer field also
 * marks that the popup is showing, show does nothing until a removal has reset it.
 */
package com.renrofen.textme3.ui.custom.view;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.renrofen.textme3.data.local.callback.SwipeDismissTouchListener;

import java.util.Timer;
import java.util.TimerTask;

public class OverlayPopup implements View.OnClickListener {

    private static final String TAG = "com.renrofen.textme3.ui.custom.view.b";

    private Context context = null;
    private View view = null;
    private ViewGroup container = null;

    private int width = 0;
    private int height = 0;
    private long duration = 0;
    private int gravity = 0;
    private int animation = 0;

    private PendingIntent pendingIntent = null;

    private Timer timer = null;

    public OverlayPopup(Context context) {
        this.context = context;
        initDefaults();
    }

    /**
     * Sets the defaults: full width, 64dp tall (192 px at density 3.0), five seconds on screen,
     * top gravity and a translucent window animation.
     */
    private void initDefaults() {
        view = null;
        width = WindowManager.LayoutParams.MATCH_PARENT;
        height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, context.getResources().getDisplayMetrics());
        duration = DateUtils.SECOND_IN_MILLIS * 5;
        gravity = Gravity.TOP;
        animation = android.R.style.Animation_Translucent;
    }

    public void setView(View v) {
        view = v;
    }

    public View getView() {
        return view;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getDuration() {
        return duration;
    }

    public int getGravity() {
        return gravity;
    }

    public int getAnimation() {
        return animation;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    private WindowManager windowManager = null;

    /**
     * The manager is looked up once and cached, so the same instance adds, updates and removes the
     * container.
     */
    private WindowManager getWindowManager() {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }


    public void show() {
        if (timer == null) {

            TypedValue tv = new TypedValue();

            // The window is not focusable, so key input stays with other windows, and it is laid
            // out against the whole screen and may extend past its edges.
            int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            // Uses the overlay window type from Android O onward and the older system error type
            // before that; the window wraps its content height.
            final WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, 0, 0, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, flags, PixelFormat.TRANSLUCENT);

            wmlp.windowAnimations = getAnimation();
            wmlp.gravity = getGravity();

            // setView must have been called before show, because the view's methods are called
            // here without a null check.
            View v = getView();
            v.setLayoutParams(new FrameLayout.LayoutParams(getWidth(), getHeight(), Gravity.CENTER_HORIZONTAL));

            container = new FrameLayout(context);
            // A view can have only one parent, so it is detached from any previous parent before
            // it is added to the new container.
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            container.addView(v);

            // Swiping the popup away stops the pending timer and removes the window with its exit
            // animation turned off.
            v.setOnTouchListener(new SwipeDismissTouchListener(v, null, new SwipeDismissTouchListener.SwipeCallback() {
                @Override
                public boolean canDismiss(Object token) {
                    return true;
                }

                @Override
                public void onDismissed(View view, Object token) {
                    if(timer != null) {
                        timer.cancel();
                    }
                    removeOverlay(false);
                }
            }));
            v.setOnClickListener(this);

            getWindowManager().addView(container, wmlp);

            // Set a dismiss delay
            timer = new Timer();
            final Handler h = new Handler(); // to ensure handle on UI Thread
            // The task runs on the Timer's background thread, so it only posts dismiss to the
            // handler instead of touching views itself.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    });
                }
            }, getDuration());
        }
    }

    public synchronized void removeOverlay(boolean animated) {
        try {
            // For a swipe, the window animation is cleared and the layout updated first, so the
            // removal happens without the exit animation.
            if (!animated) {
                ViewGroup viewGroup = container;
                final WindowManager.LayoutParams params = (WindowManager.LayoutParams) viewGroup.getLayoutParams();
                if(params != null) {
                    params.windowAnimations = 0;
                    getWindowManager().updateViewLayout(viewGroup, params);
                }
            }

            if (container != null && container.getParent() != null) {
                getWindowManager().removeView(container);
                container = null;
            }

            timer.cancel();
            timer = null;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void dismiss() {
        removeOverlay(true);
    }

    @Override
    public void onClick(View view) {
        // Only taps on the popup's own view act. The pending intent is sent with an empty Intent,
        // and the popup is dismissed even if the intent was cancelled.
        if (view == getView()) {

            if (pendingIntent != null) {
                try {
                    Log.d(TAG, "Send Pending intent");
                    pendingIntent.send(context, 0, new Intent());

                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
            dismiss();
        }
    }
}
