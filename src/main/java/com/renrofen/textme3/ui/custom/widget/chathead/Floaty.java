/*
 * Shows floating chat heads as system overlay windows, driven by a static singleton and a
 * foreground service that reads it. init creates the single Floaty, or reuses it, holding the
 * context, the views and the foreground notification; show and hide start or stop FloatyService.
 * The service keeps two overlay windows that share one set of layout params: a collapsed head
 * container with at most two stacked heads, and a full-screen body container with a row of heads
 * above the conversation bodies. A separate close target sits at the bottom of the screen.
 * Gestures on a head move the window, snap it to an edge, open the body on a tap, or close
 * everything when the head is dropped on the close target; bus events hide, show, refresh or close
 * the heads.
 */
package com.renrofen.textme3.ui.custom.widget.chathead;

import android.animation.ValueAnimator;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.GravityCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Subscribe;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.textme3.util.dimen.DimensionUtils;
import com.renrofen.textme3.ui.custom.view.IndicatorHeadView;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.Conversation;

/**
 * Holds the state that FloatyService reads through the static instance: the views, the foreground
 * notification and id, the head size, and the position values used to restore the heads after a
 * configuration change.
 */
public class Floaty {

    private final Context context;
    private final View floatyView;
    private final View bodyView;
    private final FloatyCallback bus;
    private View contentView = null;
    private Notification foregroundNotification = null;
    private int foregroundId = -1;
    /**
     * Pixel size of one head, set on every init call to 64dp converted to pixels. layoutChatHeads
     * uses it for head params, and onDown uses it to clamp the start x of a drag.
     */
    private int chatHeadSize;
    /**
     * savedYRatio, screenWidth, savedX and configChanged are read by onStartCommand to restore the
     * position. For example, with savedYRatio 0.25 on a 2000px-high display, y becomes 500.
     * configChanged also keeps tearDown from clearing ChatHeadManager.
     */
    private float savedYRatio = 0;
    private float screenWidth = 0;
    private float savedX = 0;
    private boolean configChanged = false;

    private Floaty(Context context, View floatyView, View bodyView, int foregroundId, Notification foregroundNotification, FloatyCallback bus) {
        this.floatyView = floatyView;
        this.bodyView = bodyView;
        this.context = context;
        this.foregroundNotification = foregroundNotification;
        this.foregroundId = foregroundId;
        this.bus = bus;
    }

    /**
     * FLAG_NOT_TOUCH_MODAL lets touches outside the overlay reach the windows behind it. Adding
     * FLAG_NOT_FOCUSABLE when intercept is false keeps the collapsed heads from taking key input.
     * The expanded body passes true so that bodyContainer's dispatchKeyEvent can see the back key.
     */
    private static int getWindowFlags(boolean intercept) {
        int flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        if (!intercept)
            flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        return flags;
    }

    /**
     * The single shared object; FloatyService reads its fields directly instead of going through
     * getInstance.
     */
    private static Floaty instance;

    /**
     * Only the first call builds the object. Later calls keep the first context, views, id and
     * notification and ignore the new arguments, but chatHeadSize is recomputed on every call.
     */
    public static Floaty init(Context context, View floatyView, View bodyView, int foregroundId, Notification notification) {

        if (instance == null) {
            instance = new Floaty(context, floatyView, bodyView, foregroundId, notification, new FloatyCallback() {

            });
        }

        instance.chatHeadSize = DimensionUtils.dpToPx(64);


        return instance;
    }

    /**
     * Returns null until init has run.
     */
    public static Floaty getInstance() {
        return instance;
    }


    /**
     * From Android O on, a service started with startForegroundService must call startForeground.
     * onStartCommand does so on every path except the one where the instance is null, in which
     * case it stops itself.
     */
    public void show() {

        Intent intent = new Intent(this.context, FloatyService.class);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.context.startForegroundService(intent);
        } else {
            safedkStartService(this.context, intent);
        }
    }

    /**
     * Stopping the service leads to onDestroy, which runs tearDown and removes every overlay
     * window.
     */
    public void hide() {
        Intent intent = new Intent(this.context, FloatyService.class);
        safedkStopService(this.context, intent);
    }

    /**
     * The high-importance "MESSAGE" channel is created only when a conversation is passed, but the
     * notification is always built against that channel id.
     */
    public static Notification buildNotification(Context context, String title, String text, int icon, PendingIntent pendingIntent, Conversation conversation) {
        if (conversation != null) {
            com.renrofen.textme3.data.local.manager.notification.NotificationManager.createNotificationChannel(context, context.getString(R.string.message), "MESSAGE", NotificationManager.IMPORTANCE_HIGH);
        }
        return new NotificationCompat.Builder(context, "MESSAGE")
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(icon)
                .setContentIntent(pendingIntent).build();
    }

    // SafeDK-instrumented call wrappers
    public static ComponentName safedkStartService(Context context, Intent intent) {
        // Logs the call. For a null intent it returns the object built by
        // DexBridge.generateEmptyObject instead of starting anything; otherwise it delegates to
        // Context.startService.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startService(Landroid/content/Intent;)Landroid/content/ComponentName;");
        if (intent == null) {
            return (ComponentName) DexBridge.generateEmptyObject("Landroid/content/ComponentName;");
        }
        return context.startService(intent);
    }

    public static boolean safedkStopService(Context context, Intent intent) {
        // A null intent gives false without calling Context.stopService.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->stopService(Landroid/content/Intent;)Z");
        if (intent == null) {
            return false;
        }
        return context.stopService(intent);
    }

    /**
     * Started but never bound. It owns the overlay windows, the Rebound springs and the gesture
     * detector, and registers on the app's Otto bus in onCreate and unregisters in tearDown.
     */
    public static class FloatyService extends Service {

        /**
         * Screen size in pixels. It is read in onCreate and again after each layout in
         * onStartCommand, and every edge snap and y placement uses it.
         */
        DisplayMetrics displayMetrics;
        private WindowManager windowManager;
        /**
         * One params object serves both headContainer and bodyContainer. Any width, height, flags
         * or x/y written here applies to whichever window is added or updated next. Gravity is
         * top-left, so x and y are offsets from the top-left corner.
         */
        private WindowManager.LayoutParams chatLayoutParams;
        private WindowManager.LayoutParams closeLayoutParams;
        /**
         * Attached as a window only while the heads are expanded. It holds headRow first and then
         * one body per conversation.
         */
        private LinearLayout bodyContainer;
        /**
         * The collapsed window. refreshChatHeads refills it with up to two heads.
         */
        private RelativeLayout headContainer;
        /**
         * Rebuilt on every layoutChatHeads. Its height sets the drag threshold in onScroll.
         */
        private LinearLayout headRow = null;
        

        SpringSystem springSystem;
        private LinearLayout closeView = null;
        /**
         * The end value is 1 while the close target is shown and 0 once it is hidden. The listener
         * in createCloseView hides closeView when the end value changes to 0.
         */
        Spring closeSpring;
        /**
         * Edge flag so that the vibration fires once on entering the close zone rather than on
         * every scroll event inside it.
         */
        private boolean inCloseZone = false;
        /**
         * Screen position of headContainer, recorded just before it expands. The back key uses it
         * to put the heads back where they were.
         */
        private int[] headLocation = new int[2];
        /**
         * Set in onFling only while a drag is in progress and cleared in onDown. It makes the
         * ACTION_UP handlers skip their own snapping.
         */
        private boolean flinging;
        GestureDetectorCompat gestureDetector;
        /**
         * Set by onScroll and cleared on ACTION_UP by the touch listeners after the snap or
         * collapse is done.
         */
        boolean dragging = false;

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            // Binding is not supported; the service is only started.
            return null;
        }

        /**
         * Handles three cases. If the body is already attached, it relays the expanded view out
         * and stays in the foreground. After a configuration change, it restores the saved edge
         * and height. Otherwise it starts at the right edge, halfway down the screen: for example,
         * y is 960 on a 1920px-high display.
         */
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            Log.d("Floaty", "onStartCommand");


            if (Floaty.instance == null) {
                stopSelf();
                return START_NOT_STICKY;
            }

            // Expanded state: layoutChatHeads rebuilds the body in place instead of collapsing it.
            if (isBodyContainerAttached()) {
                layoutChatHeads();
                startForeground(Floaty.instance.foregroundId, Floaty.instance.foregroundNotification);
                return START_STICKY;
            }

            if (Floaty.instance.configChanged) {

                // Cleared before restoring, so that the next start without a configuration change
                // takes the default-position branch.
                Floaty.instance.configChanged = false;

                headContainer.setVisibility(View.VISIBLE);
                // The saved x picks the nearer side. For example, with screenWidth 1080, a savedX
                // of 300 is below 540, so the heads go to x 0.
                if (Floaty.instance.savedX < Floaty.instance.screenWidth / 2f) {
                    chatLayoutParams.x = 0;
                } else {
                    chatLayoutParams.x = displayMetrics.widthPixels;
                }
                chatLayoutParams.y = (int)(displayMetrics.heightPixels * Floaty.instance.savedYRatio);
                Log.d("Floaty", "CONF CHANGE PARAMS = " + chatLayoutParams.toString());
            } else {
                chatLayoutParams.x = displayMetrics.widthPixels;
                chatLayoutParams.y = displayMetrics.heightPixels / 2;
            }

            // Must follow the x and y assignments above, because refreshChatHeads adds or updates
            // headContainer with chatLayoutParams.
            refreshChatHeads();

            // Re-read after the layout so that later gestures snap against the current display
            // size, for example after a rotation.
            displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);

            startForeground(Floaty.instance.foregroundId, Floaty.instance.foregroundNotification);

            // When the app reports itself as open, the heads are closed right away, after
            // startForeground has already been called.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            boolean appIsOpen = preferences.getBoolean("KEY_APP_IS_OPEN", false);
            if (appIsOpen) {
                closeChatHeads(null);
            }

            return START_STICKY;
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void updateStack(ChatHeadEvent event) {
            if (!isBodyContainerAttached()) {
                refreshChatHeads();
            }
        }

        @SuppressWarnings("unused")
        @Subscribe
        public void hideChatHeads(HideChatHeadsEvent event) {

            // Posted to the main looper so that the visibility changes run on the UI thread,
            // whatever thread posted the event.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    headContainer.setVisibility(View.GONE);
                    bodyContainer.setVisibility(View.GONE);
                }
            });

        }

        @SuppressWarnings("unused")
        @Subscribe
        public void showChatHeads(ShowChatHeadsEvent event) {

            // Mirrors hideChatHeads and is posted to the main thread for the same reason.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    headContainer.setVisibility(View.VISIBLE);
                    bodyContainer.setVisibility(View.VISIBLE);
                }
            });

        }


        /**
         * Collapses to the head window. It removes the body window, empties headContainer and
         * updates it with the current params, or adds it if it is not attached. It then adds at
         * most two heads and installs a collapsed-mode touch listener on each, replacing any
         * listener set by layoutChatHeads.
         */
        private void refreshChatHeads() {
            if (isBodyContainerAttached())
                windowManager.removeView(bodyContainer);

            if (isHeadContainerAttached()) {
                headContainer.removeAllViews();
                windowManager.updateViewLayout(headContainer, chatLayoutParams);
            }

            // After the block above, this is true only if the container was never attached, so the
            // window is added just once.
            if (!isHeadContainerAttached()) {
                windowManager.addView(headContainer, chatLayoutParams);

                headContainer.setVisibility(View.VISIBLE);
            }

            clearSelection();

            final int chatHeadSize = DimensionUtils.dpToPx(64);
            // With two or more conversations, the second head gets a 16dp top margin. The
            // RelativeLayout has no positioning rules, so both heads sit at the top-left, and the
            // second one shows 16dp below the first.
            boolean MULTI_HEAD = ChatHeadManager.getInstance().getChatHeadConversationViews().size() >= 2;
            int i = 0;
            for (final ChatHeadConversationView chatHeadConversationView : ChatHeadManager.getInstance().getChatHeadConversationViews()) {

                // Only the first two views in ChatHeadManager's list are shown while collapsed.
                if (i >= 2)
                    break;

                chatHeadConversationView.getHead().setChatHeadSelectedIndicatorVisible(false);

                chatHeadConversationView.getBody().setVisibility(View.GONE);

                // The collapsed-mode touch handler. It closes everything on a drop over the close
                // target, and after a plain drag it snaps the window to the nearer side.
                chatHeadConversationView.getHead().setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {

                        // Fed first, so that onDown, onScroll and onFling have updated dragging
                        // and flinging before the ACTION_UP checks below read them.
                        gestureDetector.onTouchEvent(event);

                        if (event.getAction() == MotionEvent.ACTION_UP) {

                            Log.d("Floaty", "ACTION_UP");



                            Floaty.instance.floatyView.setAlpha(1.0f);

                            // The raw finger point is used as the top-left corner of the head
                            // rectangle for the overlap test.
                            if (isOverCloseView(event.getRawX(), event.getRawY())) {
                                closeChatHeads(null);
                            }



                            if (flinging || dragging) {

                                // A drag without a fling snaps to the nearer side; onFling handles
                                // the fling case. For example, with width 1080, x 700 is above
                                // 540, so with a 192px-wide container the target is 888, animated
                                // from 700.
                                if (!flinging && dragging) {
                                    dragging = false;
                                    if (!isBodyContainerAttached()) {
                                        if (isHeadContainerAttached()) {
                                            if (!isBodyContainerAttached()) {

                                                int xx = chatLayoutParams.x;
                                                if (xx > displayMetrics.widthPixels / 2) {
                                                    chatLayoutParams.x = displayMetrics.widthPixels - headContainer.getWidth();
                                                } else {
                                                    chatLayoutParams.x = 0;
                                                }
                                                animateX(headContainer, xx, chatLayoutParams.x);

                                            }
                                        }
                                    }
                                }

                                // No propagate !
                                hideCloseView();
                                // The event is consumed on every path, so the heads never pass
                                // touches to views behind them.
                                return true;
                            }



                        }

                        return true;
                    }
                });

                // A view can have only one parent, and heads and bodies move between
                // headContainer, headRow and bodyContainer. Each must be detached from its old
                // parent before it is added again.
                if (((ViewGroup) chatHeadConversationView.getBody().getParent()) != null)
                    ((ViewGroup) chatHeadConversationView.getBody().getParent()).removeView(chatHeadConversationView.getBody());

                if (((ViewGroup) chatHeadConversationView.getHead().getParent()) != null)
                    ((ViewGroup) chatHeadConversationView.getHead().getParent()).removeView(chatHeadConversationView.getHead());

                bodyContainer.setFocusable(true);
                RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(chatHeadSize, chatHeadSize);

                if (MULTI_HEAD) {
                    if (i >= 1) {
                        headParams.topMargin = DimensionUtils.dpToPx(16);
                    }
                }

                chatHeadConversationView.getHead().setChatHeadSelectedIndicatorVisible(false);

                // Heads are added in list order, so the second one is drawn above the first.
                headContainer.addView(chatHeadConversationView.getHead(), headParams);
                i++;

            }

        }

        /**
         * This builds a rectangle with its top-left at (xx, yy), sized like headContainer, and
         * tests whether it overlaps the close view's on-screen bounds. intersect also shrinks
         * headRect to the overlap; only the boolean result is used.
         */
        private boolean isOverCloseView(float xx, float yy) {

            // Casting truncates the fractions. Callers pass either raw touch coordinates or the
            // window's x and y.
            int x = (int) xx;
            int y = (int) yy;

            Rect headRect = new Rect(x, y, x + headContainer.getWidth(), y + headContainer.getHeight());

            int[] vcoords = new int[2];
            closeView.getLocationOnScreen(vcoords);

            Rect closeRect = new Rect(vcoords[0], vcoords[1], vcoords[0] + closeView.getWidth(), vcoords[1] + closeView.getHeight());

            // For example, a 192×192 head at (500,1700) overlaps a close target spanning
            // (480,1750) to (624,1894), so the result is true.
            if (headRect.intersect(closeRect)) {
                return true;
            }
            return false;
        }

        /**
         * The windows are removed at once by the direct tearDown. hide later leads to onDestroy,
         * which calls tearDown again: there the attachment checks skip the windows already gone,
         * and the try/catch covers Otto's IllegalArgumentException when unregistering a second
         * time.
         */
        @SuppressWarnings("unused") // Called through the bus or directly
        @Subscribe
        public void closeChatHeads(CloseChatHeadsEvent event) {
            if (Floaty.instance != null){
                Floaty.instance.hide();
                tearDown();
            }
        }

        /** The user turned the chat heads off: they close as on logout. */
        @SuppressWarnings("unused")
        @Subscribe
        public void onChatHeadDismiss(ChatHeadDismissEvent event) {
            closeChatHeads(null);
        }

        /**
         * Builds the expanded view. It clears bodyContainer, creates a fresh horizontal headRow
         * and walks the conversations from last to first, adding each head to the row and each
         * body below it. Only the first body processed stays visible and selected.
         */
        private void layoutChatHeads() {

            hideCloseView();

            clearSelection();

            bodyContainer.removeAllViews();

            headRow = new LinearLayout(instance.context);
            headRow.setOrientation(LinearLayout.HORIZONTAL);
            bodyContainer.setOrientation(LinearLayout.VERTICAL);
            boolean isFirst = true;

            // The walk runs in reverse. For example, with views 0, 1 and 2, the row shows 2, 1, 0
            // from left to right, and the body of view 2 is the one shown.
            for (int i = ChatHeadManager.getInstance().getChatHeadConversationViews().size() - 1; i >= 0; i--) {
                final ChatHeadConversationView chatHead = ChatHeadManager.getInstance().get(i);


                // The spring is stored on the view, so its listener is added only once across
                // layouts. If safedkCreateSpring returned null, creation is tried again on the
                // next layout.
                if (chatHead.getAnimationSpring() == null) {
                    chatHead.setAnimationSpring(safedkCreateSpring(springSystem));
                    safedkAddListener(chatHead.getAnimationSpring(), new SpringListener() {
                        @Override
                        public void onSpringUpdate(Spring spring) {

                            // The spring value maps to a scale factor. End value 1 (pressed) gives
                            // 0.7, 0 gives full size, and 0.5 midway gives 0.85.
                            float scale = 1f - (float) safedkGetCurrentValue(spring) * 0.3f;
                            chatHead.getHead().setScaleX(scale);
                            chatHead.getHead().setScaleY(scale);
                            chatHead.getBody().setScaleX(scale);
                            chatHead.getBody().setScaleY(scale);
                        }

                        @Override
                        public void onSpringActivate(Spring spring) {
                        }

                        @Override
                        public void onSpringAtRest(Spring spring) {
                            headContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSpringEndStateChange(Spring spring) {
                        }
                    });
                }

                // The expanded-mode touch handler. Press shrinks the head. Release restores its
                // size and clears its unread count, then either selects the head on a tap or
                // collapses to the head window after a drag.
                chatHead.getHead().setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(final View view, MotionEvent event) {
                        gestureDetector.onTouchEvent(event);

                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            chatHead.getHead().setChatHeadSelectedIndicatorVisible(false);
                            // Driving the spring toward 1 shrinks the head and its body to 70%.
                            safedkSetEndValue(chatHead.getAnimationSpring(), 1.0);
                        }
                        if (event.getAction() == MotionEvent.ACTION_UP) {


                            headContainer.setVisibility(View.VISIBLE);
                            Floaty.instance.floatyView.setAlpha(1.0f);
                            safedkSetEndValue(chatHead.getAnimationSpring(), 0.0);
                            chatHead.setUnreadCount(0);
                            ChatHeadConversationView selectedChatHead = null;
                            // Neither a fling nor a drag happened, so this is a tap: exactly the
                            // touched head's body becomes visible, and that head is reported to
                            // ChatHeadManager as selected.
                            if (!flinging && !dragging) {

                                Log.d("Floaty", "ACTION_UP");
                                // Show the touched chat head's body, hide the others
                                for (ChatHeadConversationView eachChatHead : ChatHeadManager.getInstance().getChatHeadConversationViews()) {

                                    if (eachChatHead.getHead().equals(view)) {
                                        // update UI
                                        eachChatHead.getBody().setVisibility(View.VISIBLE);
                                        eachChatHead.getHead().setChatHeadSelectedIndicatorVisible(true);

                                        selectedChatHead = eachChatHead;

                                    } else {

                                        // update UI
                                        eachChatHead.getBody().setVisibility(View.GONE);
                                        eachChatHead.getHead().setChatHeadSelectedIndicatorVisible(false);

                                    }

                                }



                                if (selectedChatHead != null) {
                                    ChatHeadManager.getInstance().selectChatHead(selectedChatHead);
                                }

                            } else {



                                // A drag in expanded mode collapses the view. refreshChatHeads
                                // removes the body window and refills headContainer, and then x
                                // snaps to an edge. For example, x 600 on a 1080px-wide display is
                                // at least 540, so x becomes 1080.
                                if (dragging) {
                                    dragging = false;

                                    bodyContainer.setVisibility(View.GONE);
                                    refreshChatHeads();

                                    if (chatLayoutParams.x >= displayMetrics.widthPixels / 2) {
                                        chatLayoutParams.x = displayMetrics.widthPixels;
                                    } else {
                                        chatLayoutParams.x = 0;
                                    }
                                    windowManager.updateViewLayout(headContainer, chatLayoutParams);
                                }

                            }

                        }
                        return true;
                    }
                });

                if (((ViewGroup) chatHead.getBody().getParent()) != null)
                    ((ViewGroup) chatHead.getBody().getParent()).removeView(chatHead.getBody());

                if (((ViewGroup) chatHead.getHead().getParent()) != null)
                    ((ViewGroup) chatHead.getHead().getParent()).removeView(chatHead.getHead());

                // Uses the pixel size computed in init, not a value recomputed here.
                LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(instance.chatHeadSize, instance.chatHeadSize);

                LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                bodyParams.gravity = Gravity.TOP;


                LinearLayout.LayoutParams headRowParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );

                headRow.addView(chatHead.getHead(), headParams);

                headRowParams.gravity = GravityCompat.END;
                // The row is added on the first iteration only, so it stays above every body in
                // the vertical container.
                if (headRow.getParent() == null) {
                    bodyContainer.addView(headRow, headRowParams);
                }

                bodyContainer.addView(chatHead.getBody(), bodyParams);
                // isFirst is true only for the first view processed, the last in the list. Every
                // other body starts hidden and unselected.
                if (!isFirst) {
                    chatHead.getBody().setVisibility(View.GONE);
                    chatHead.getHead().setChatHeadSelectedIndicatorVisible(false);
                } else {
                    chatHead.getBody().setVisibility(View.VISIBLE);
                    chatHead.getHead().setChatHeadSelectedIndicatorVisible(true);
                    isFirst = false;
                }

            }
            bodyContainer.setVisibility(View.VISIBLE);

        }

        /**
         * Stops at once if init has not run. Otherwise it registers on the bus, creates the spring
         * system, both containers, the gesture detector and the overlay params, and finally the
         * close window.
         */
        @Override
        public void onCreate() {
            super.onCreate();
            Log.d("Floaty", "onCreate");

            if (Floaty.instance == null) {
                Log.e("Floaty", "Floaty instance is null");
                stopForeground(true);
                stopSelf();
                return;
            }

            safedkRegister(TextMeUp.getBus(), this);

            springSystem = safedkCreateSpringSystem();

            // The body window consumes back, home and app-switch keys. It collapses to the heads
            // at the location recorded before expanding.
            bodyContainer = new LinearLayout(getApplicationContext()) {
                @Override
                public boolean dispatchKeyEvent(KeyEvent event) {

                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK ||
                            event.getKeyCode() == KeyEvent.KEYCODE_HOME ||
                            event.getKeyCode() == KeyEvent.KEYCODE_APP_SWITCH) {

                        // Collapse back to the heads at their previous location
                        Floaty.instance.bodyView.setVisibility(View.GONE);

                        chatLayoutParams.x = headLocation[0];
                        chatLayoutParams.y = headLocation[1] - 36;
                        // Returns to non-focusable, wrap-content params and a transparent
                        // background before the heads window is rebuilt.
                        chatLayoutParams.flags = Floaty.getWindowFlags(false);
                        chatLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        chatLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        bodyContainer.setBackgroundColor(Color.argb(0,0,0,0));

                        // Only the y values drive the animation, from 0 back to the saved y.
                        // Passing false keeps it from attaching the body window.
                        animateYAndAttachBody(headContainer, displayMetrics.widthPixels, chatLayoutParams.x, 0, chatLayoutParams.y, false);

                        // Removes the body window and re-adds or updates headContainer with the
                        // params set above.
                        refreshChatHeads();

                        return true;

                    }
                    return super.dispatchKeyEvent(event);
                }
            };

            headContainer = new RelativeLayout(getApplicationContext());

            // The listener's fields hold the window position and raw finger position taken at
            // onDown for the gesture in progress.
            gestureDetector = new GestureDetectorCompat(instance.context, new GestureDetector.SimpleOnGestureListener() {


                private float touchX;
                private float touchY;
                private int startX;
                private int startY;

                @Override
                public boolean onDown(MotionEvent e) {
                    Log.d("Floaty", "onDown");

                    // A window placed past the right edge is clamped. For example, x 1200 on a
                    // 1080px display with 168px heads gives startX 912.
                    if (chatLayoutParams.x > displayMetrics.widthPixels) {
                        startX = displayMetrics.widthPixels - instance.chatHeadSize;
                    } else {
                        startX = chatLayoutParams.x;
                    }
                    startY = chatLayoutParams.y;

                    touchX = e.getRawX();
                    touchY = e.getRawY();
                    flinging = false;


                    // The close target appears only in the collapsed state.
                    if (!isBodyContainerAttached()) {
                        showCloseView();
                    }

                    // continue to other callbacks
                    return false;
                }

                @Override
                public void onShowPress(MotionEvent e) {
                    Log.d("Floaty", "onShowPress");
                    Floaty.instance.floatyView.setAlpha(0.8f);
                }

                // Moves the window by the finger's offset from onDown. In expanded mode the drag
                // starts only after the finger has gone more than 1.5 head-row heights below the
                // start position.
                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                    Log.d("Floaty", "onScroll");

                    // For example, with startY 0 and a 168px row, the threshold is 252, so a
                    // finger 300px down starts the drag.
                    if (isBodyContainerAttached()) {

                        int margin = (int) (e2.getRawY() - touchY) + startY;
                        boolean couldDismiss = dragging || margin > headRow.getHeight() * 1.5;

                        if (couldDismiss) {
                            // if dragging == already dragged or
                            // could dismiss because the finger got out of the head to let the user select another head
                            dragging = true;
                            chatLayoutParams.x = startX + (int) (e2.getRawX() - touchX);
                            chatLayoutParams.y = startY + (int) (e2.getRawY() - touchY);
                        } else {
                            dragging = false;
                        }

                    } else {
                        // In collapsed mode every scroll is a drag. For example, startX 0 with the
                        // finger moving from 50 to 250 gives x 200.
                        dragging = true;
                        chatLayoutParams.x = startX + (int) (e2.getRawX() - touchX);
                        chatLayoutParams.y = startY + (int) (e2.getRawY() - touchY);
                    }


                    chatLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    chatLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                    // On the first drag frame out of expanded mode, the body view is hidden and
                    // the dim background is cleared.
                    if(Floaty.instance.bodyView.getVisibility() == View.VISIBLE  && dragging  && isBodyContainerAttached()) {

                        Floaty.instance.bodyView.setVisibility(View.GONE);

                        if (isBodyContainerAttached()) {

                            bodyContainer.setBackgroundColor(Color.argb(0, 0, 0, 0));
                        } else {
                            if (isHeadContainerAttached()) {
                                headContainer.setBackgroundColor(Color.TRANSPARENT);
                            }
                        }

                    }

                    // While expanded, a drag switches the window to non-focusable and shows only
                    // the heads. Otherwise width and height go back to full-screen, overriding the
                    // wrap-content values set above.
                    if (isBodyContainerAttached()) {
                        if (dragging) {
                            chatLayoutParams.flags = Floaty.getWindowFlags(false);
                            headContainer.setVisibility(View.VISIBLE);
                            bodyContainer.setVisibility(View.GONE);
                            windowManager.updateViewLayout(headContainer, chatLayoutParams);
                        } else {
                            chatLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                            chatLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                        }

                    } else if (isHeadContainerAttached()) {
                        windowManager.updateViewLayout(headContainer, chatLayoutParams);
                    }


                    /* Vibrate when over close zone */
                    if (inCloseZone) {

                        if (!isOverCloseView(chatLayoutParams.x, chatLayoutParams.y)) {
                            inCloseZone = false;
                        }



                    } else {
                        if (isOverCloseView(chatLayoutParams.x, chatLayoutParams.y) && !inCloseZone) {
                            inCloseZone = true;

                            // Vibrate device
                            ((android.os.Vibrator) getBaseContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{0, 100}, -1);
                        }
                    }


                    return false; // Continue to other callbacks
                }

                // A tap in collapsed mode prepares full-screen, focusable params and records the
                // head location. It then animates y to 0 and fills the body container.
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    Log.d("Floaty", "onSingleTapConfirmed");

                    // body not attached
                    if (!isBodyContainerAttached()) {
                        chatLayoutParams.x = displayMetrics.widthPixels;
                        chatLayoutParams.y = 0;
                        chatLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                        chatLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                        chatLayoutParams.flags = Floaty.getWindowFlags(true);
                        headContainer.getLocationOnScreen(headLocation);
                    }

                    // Alpha 200 of 255 dims the screen behind the open conversation.
                    bodyContainer.setBackgroundColor(Color.argb(200, 50, 50, 50));

                    if (ChatHeadManager.getInstance().getSelectedChatHead() != null) {
                        ChatHeadManager.getInstance().getSelectedChatHead().setUnreadCount(0);
                    }


                    if (!isBodyContainerAttached()) {
                        // not attached

                        animateYAndAttachBody(headContainer, (int) e.getRawX(), DimensionUtils.dpToPx(Floaty.instance.chatHeadSize) + displayMetrics.widthPixels, (int) e.getRawY(), 0, true);


                        layoutChatHeads();
                    }


                    return false;
                }

                // Snaps to the nearer edge. In collapsed mode the x move is animated; in expanded
                // mode the body is hidden and the window shrinks. flinging stays true, so the
                // ACTION_UP handlers skip their own snapping.
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                    Log.d("Floaty", "onFling");
                    flinging = true;

                    // Only fling while dragging
                    if (!dragging) {
                        Log.d("Floaty", "Fling not allowed");
                        flinging = false;
                        return false;
                    }


                    Log.d("Floaty", "Fling allowed");


                    int x = chatLayoutParams.x;


                    if (x > displayMetrics.widthPixels / 2) {
                        chatLayoutParams.x = displayMetrics.widthPixels;
                    } else {
                        chatLayoutParams.x = 0;
                    }



                    if (isBodyContainerAttached()) {
                        bodyContainer.setVisibility(View.GONE);
                        chatLayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        chatLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        Log.d("Floaty", "YES " + chatLayoutParams.toString());
                        windowManager.updateViewLayout(headContainer, chatLayoutParams);
                    } else {
                        if (isHeadContainerAttached()) {
                            animateX(headContainer, x, chatLayoutParams.x);
                        }
                    }

                    return false;
                }


            });

            // Overlays need TYPE_APPLICATION_OVERLAY from Android O on; older versions use
            // TYPE_SYSTEM_ALERT.
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                chatLayoutParams = new WindowManager.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        getWindowFlags(false),
                        PixelFormat.TRANSLUCENT
                );
            } else {
                chatLayoutParams = new WindowManager.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                        getWindowFlags(false),
                        PixelFormat.TRANSLUCENT
                );
            }

            chatLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;


            // Must come last, because createCloseView uses windowManager and springSystem, both
            // set above.
            createCloseView();
        }

        @Override
        public void onDestroy() {
            Log.d("Floaty", "onDestroy");
            // Runs on every stop, including after closeChatHeads has already torn everything down.
            tearDown();
            super.onDestroy();

        }


        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }

        /**
         * Removes each window only if it is attached, empties the containers, clears
         * ChatHeadManager unless a configuration change is in progress, unregisters from the bus
         * and leaves the foreground.
         */
        private void tearDown() {

            inCloseZone = false;

            if (bodyContainer != null) {
                bodyContainer.removeAllViews();
                if (isBodyContainerAttached()) {
                    windowManager.removeView(bodyContainer);
                }
            }

            if (headContainer != null) {
                headContainer.removeAllViews();
                if (isHeadContainerAttached()) {
                    windowManager.removeView(headContainer);
                }
            }

            if (closeView != null && closeView.getParent() != null) {
                windowManager.removeView(closeView);
            }

            // Skipping removeAll while configChanged is set lets the conversations survive until
            // onStartCommand restores them.
            if (instance != null) {
                if (!instance.configChanged) {
                    ChatHeadManager.getInstance().removeAll();
                }
            }

            try {
                safedkUnregister(TextMeUp.getBus(), this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            stopForeground(true);
        }

        /**
         * Builds the close target once. The window is added immediately but starts GONE, and
         * showCloseView reveals it.
         */
        private void createCloseView() {

            if (closeView == null) {

                closeView = new LinearLayout(getBaseContext());


                closeSpring = safedkCreateSpring(springSystem);
                safedkAddListener(closeSpring, new SpringListener() {
                    @Override
                    public void onSpringUpdate(Spring spring) {

                    }

                    @Override
                    public void onSpringAtRest(Spring spring) {

                    }

                    @Override
                    public void onSpringActivate(Spring spring) {

                    }

                    @Override
                    public void onSpringEndStateChange(Spring spring) {
                        // An exact comparison works here because hideCloseView sets the literal
                        // 0.0.
                        if (safedkGetEndValue(spring) == 0d) {
                            closeView.setVisibility(View.GONE);
                        }
                    }

                });

                ImageView closeImg = new ImageView(getBaseContext());
                closeImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete_red_500_48dp));
                closeImg.setColorFilter(getResources().getColor(R.color.colorAccent));


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    closeLayoutParams = new WindowManager.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                            getWindowFlags(false),
                            PixelFormat.TRANSLUCENT
                    );
                } else {
                    closeLayoutParams = new WindowManager.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                            getWindowFlags(false),
                            PixelFormat.TRANSLUCENT
                    );
                }

                // Bottom-center gravity, with a 100dp bottom margin that lifts the icon above the
                // screen's lower edge.
                closeLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
                LinearLayout.LayoutParams closeContainerParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );


                closeContainerParams.bottomMargin = DimensionUtils.dpToPx(100);

                closeView.addView(closeImg, closeContainerParams);

                windowManager.addView(closeView, closeLayoutParams);
                closeView.setVisibility(View.GONE);
            }

        }

        private void showCloseView() {
            // Shown at once. Hiding waits for the spring listener, which reacts when the end value
            // changes to 0.
            closeView.setVisibility(View.VISIBLE);
            safedkSetEndValue(closeSpring, 1.0);
        }

        private void hideCloseView() {
            safedkSetEndValue(closeSpring, 0.0);
        }

        /**
         * A 300 ms integer animation of x. Each frame goes through updateLayout, and equal
         * endpoints start nothing.
         */
        public void animateX(final View view, int from, int to) {

            if (from == to) {
                return;
            }

            ValueAnimator xAnimator = ValueAnimator.ofInt(from, to);
            xAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Integer value = (Integer) valueAnimator.getAnimatedValue();
                    updateLayout(view, value, null, null, null);
                }
            });
            xAnimator.setDuration(300);
            xAnimator.start();

        }

        /**
         * A 300 ms integer animation of y. On the frame whose value equals toY, which a
         * ValueAnimator's last frame gives, the body window is added full-screen if flag is true
         * and the body is not attached.
         */
        public void animateYAndAttachBody(final View view, int fromX, int toX, int fromY, final int toY, final boolean flag) {

            ValueAnimator yAnimator = ValueAnimator.ofInt(fromY, toY);
            yAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator valueAnimator) {

                    Integer value = (Integer) valueAnimator.getAnimatedValue();
                    updateLayout(view, null, value, null, null);

                    if (value == toY) {
                        if (!isBodyContainerAttached() && flag) {
                            chatLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                            chatLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                            windowManager.addView(bodyContainer, chatLayoutParams);
                        }
                    }

                }
            });
            yAnimator.setDuration(300);
            yAnimator.start();


        }

        /**
         * Writes into the view's own window params. Width and height are reset to wrap-content on
         * each call, then non-null x and y and positive width and height are applied. The window
         * is updated only if it is attached.
         */
        public void updateLayout(View view, Integer x, Integer y, Integer width, Integer height) {

            if (view != null) {

                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();

                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;


                if (x != null) {
                    layoutParams.x = x;
                }

                if (y != null) {
                    layoutParams.y = y;
                }

                if (width != null) {
                    if (width > 0) {
                        layoutParams.width = width;
                    }
                }

                if (height != null) {
                    if (height > 0) {
                        layoutParams.height = height;
                    }
                }

                if (view.getParent() != null) {
                    Log.d("Floaty", layoutParams.toString());
                    windowManager.updateViewLayout(view, layoutParams);

                } else {
                    Log.d("Floaty", "PARENT WAS NULL");
                }
            }

        }

        /**
         * A root view added through WindowManager has a non-null parent, so this tells whether the
         * head window is showing.
         */
        private boolean isHeadContainerAttached() {

            if (headContainer == null) {
                return false;
            }
            return headContainer.getParent() != null;
        }

        /**
         * Same test for the body window. A non-null result marks the expanded state, which many
         * handlers branch on.
         */
        private boolean isBodyContainerAttached() {

            if (bodyContainer == null) {
                return false;
            }
            return bodyContainer.getParent() != null;
        }

        /**
         * Hides the selection indicator on every head, not only the visible ones.
         */
        private void clearSelection() {
            for (ChatHeadConversationView chatHeadConversationView : ChatHeadManager.getInstance().getChatHeadConversationViews()) {
                chatHeadConversationView.getHead().setChatHeadSelectedIndicatorVisible(false);
            }
        }

        // SafeDK-instrumented call wrappers
        public static Spring safedkCreateSpring(SpringSystem springSystem) {
            // Returns null when DexBridge reports the library disabled; otherwise it times
            // SpringSystem.createSpring with StartTimeStats. The other wrappers below follow the
            // same pattern.
            Logger.d("Facebook|SafeDK: Call> Lcom/facebook/rebound/SpringSystem;->createSpring()Lcom/facebook/rebound/Spring;");
            if (!DexBridge.isSDKEnabled("com.facebook")) {
                return null;
            }
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.facebook",
                    "Lcom/facebook/rebound/SpringSystem;->createSpring()Lcom/facebook/rebound/Spring;");
            Spring spring = springSystem.createSpring();
            stats.stopMeasure("Lcom/facebook/rebound/SpringSystem;->createSpring()Lcom/facebook/rebound/Spring;");
            return spring;
        }

        public static SpringSystem safedkCreateSpringSystem() {
            // When the library is disabled, it returns the object built by
            // DexBridge.generateEmptyObject instead of null.
            Logger.d("Facebook|SafeDK: Call> Lcom/facebook/rebound/SpringSystem;->create()Lcom/facebook/rebound/SpringSystem;");
            if (!DexBridge.isSDKEnabled("com.facebook")) {
                return (SpringSystem) DexBridge.generateEmptyObject("Lcom/facebook/rebound/SpringSystem;");
            }
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.facebook",
                    "Lcom/facebook/rebound/SpringSystem;->create()Lcom/facebook/rebound/SpringSystem;");
            SpringSystem system = SpringSystem.create();
            stats.stopMeasure("Lcom/facebook/rebound/SpringSystem;->create()Lcom/facebook/rebound/SpringSystem;");
            return system;
        }

        public static Spring safedkAddListener(Spring spring, SpringListener listener) {
            // Returns null when disabled, without adding the listener.
            Logger.d("Facebook|SafeDK: Call> Lcom/facebook/rebound/Spring;->addListener(Lcom/facebook/rebound/SpringListener;)Lcom/facebook/rebound/Spring;");
            if (!DexBridge.isSDKEnabled("com.facebook")) {
                return null;
            }
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.facebook",
                    "Lcom/facebook/rebound/Spring;->addListener(Lcom/facebook/rebound/SpringListener;)Lcom/facebook/rebound/Spring;");
            Spring result = spring.addListener(listener);
            stats.stopMeasure("Lcom/facebook/rebound/Spring;->addListener(Lcom/facebook/rebound/SpringListener;)Lcom/facebook/rebound/Spring;");
            return result;
        }

        public static Spring safedkSetEndValue(Spring spring, double endValue) {
            // Returns null when disabled, leaving the spring unchanged.
            Logger.d("Facebook|SafeDK: Call> Lcom/facebook/rebound/Spring;->setEndValue(D)Lcom/facebook/rebound/Spring;");
            if (!DexBridge.isSDKEnabled("com.facebook")) {
                return null;
            }
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.facebook",
                    "Lcom/facebook/rebound/Spring;->setEndValue(D)Lcom/facebook/rebound/Spring;");
            Spring result = spring.setEndValue(endValue);
            stats.stopMeasure("Lcom/facebook/rebound/Spring;->setEndValue(D)Lcom/facebook/rebound/Spring;");
            return result;
        }

        public static double safedkGetCurrentValue(Spring spring) {
            // Gives 0.0 when disabled, which the head listener turns into a scale of 1.
            Logger.d("Facebook|SafeDK: Call> Lcom/facebook/rebound/Spring;->getCurrentValue()D");
            if (!DexBridge.isSDKEnabled("com.facebook")) {
                return 0.0;
            }
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.facebook", "Lcom/facebook/rebound/Spring;->getCurrentValue()D");
            double currentValue = spring.getCurrentValue();
            stats.stopMeasure("Lcom/facebook/rebound/Spring;->getCurrentValue()D");
            return currentValue;
        }

        public static double safedkGetEndValue(Spring spring) {
            // Gives 0.0 when disabled, the same value that hides the close view.
            Logger.d("Facebook|SafeDK: Call> Lcom/facebook/rebound/Spring;->getEndValue()D");
            if (!DexBridge.isSDKEnabled("com.facebook")) {
                return 0.0;
            }
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.facebook", "Lcom/facebook/rebound/Spring;->getEndValue()D");
            double endValue = spring.getEndValue();
            stats.stopMeasure("Lcom/facebook/rebound/Spring;->getEndValue()D");
            return endValue;
        }

        public static void safedkRegister(com.squareup.otto.Bus bus, Object subscriber) {
            // Skips registration when disabled, so no @Subscribe handler of this service receives
            // events.
            Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->a(Ljava/lang/Object;)V");
            if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
                return;
            }
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->a(Ljava/lang/Object;)V");
            bus.register(subscriber);
            stats.stopMeasure("Lcom/squareup/b/b;->a(Ljava/lang/Object;)V");
        }

        public static void safedkUnregister(com.squareup.otto.Bus bus, Object subscriber) {
            // Skips unregistering when disabled. tearDown catches the IllegalArgumentException
            // Otto throws for a subscriber that is not registered.
            Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->b(Ljava/lang/Object;)V");
            if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
                return;
            }
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->b(Ljava/lang/Object;)V");
            bus.unregister(subscriber);
            stats.stopMeasure("Lcom/squareup/b/b;->b(Ljava/lang/Object;)V");
        }

    }


}
