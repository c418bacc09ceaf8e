/*
 * A compound view that records audio while its microphone button is held down. initView inflates
 * the layout, creates an AudioRecorder that reports progress back to this view, and routes the
 * button's touches through a gesture detector. A long press calls startRecording, which either
 * reports missing permissions to the permission listener or starts the recorder. Lifting or
 * cancelling the touch calls notifyRecordingComplete, which stops the recorder and passes any
 * result to the finished listener. While recording, onSecondElapsed writes the elapsed time into
 * the timer text.
 */
package com.renrofen.textme3.ui.custom.view;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.events.StringPairEvent;
import com.renrofen.textme3.data.local.manager.permission.PermissionManager;
import com.renrofen.textme3.data.local.manager.recorder.AudioRecorder;
import com.renrofen.textme3.data.local.manager.recorder.RecordingCallback;
import com.renrofen.textme3.data.local.manager.storage.StorageManager;
import com.renrofen.textme3.ui.custom.behavior.reveal.CircularAnimations;
import com.renrofen.textme3.ui.custom.behavior.reveal.CircularAnimator;

import java.util.ArrayList;
import java.util.List;

public class DragDropSoundRecorder extends LinearLayout implements RecordingCallback {

    private static final String TAG = DragDropSoundRecorder.class.getSimpleName();

    /**
     * Receives finished recordings; it can be null until setListener is called, so each use checks
     * it first.
     */
    private AudioRecorder.RecordingFinishedListener listener;
    private TextView timerView;
    private ImageButton microphoneButton;
    DisplayMetrics displayMetrics;
    /**
     * Set to true while a hide animation runs and back to false when it ends or when the recorder
     * starts.
     */
    private boolean animating;
    ConstraintLayout.LayoutParams buttonParams;
    FrameLayout.LayoutParams frameParams;
    /**
     * Used only by the support animator; the platform animator in getHideAnimation sets its own
     * fixed 700 ms.
     */
    protected int animationDuration = 700;
    private Context context;
    PermissionManager.PermissionListener permissionListener;

    /**
     * Created once in initView with this view as its RecordingCallback, so onProgress and
     * onSecondElapsed are called back here.
     */
    AudioRecorder recorder;

    public DragDropSoundRecorder(Context context) {
        super(context);
        this.animating = false;
        initView(context);
    }

    public DragDropSoundRecorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.animating = false;
        initView(context);
    }

    public DragDropSoundRecorder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.animating = false;
        initView(context);
    }

    GestureDetectorCompat gestureDetector;

    /**
     * Every constructor calls this, and every other method depends on the fields it sets. The
     * finished-event forwarding is wired to the recorder before any touch handling is set up.
     */
    private void initView(Context context) {
        this.context = context;

        // Inflating with this as the root makes the timer and button children of this view, so
        // findViewById can find them.
        View.inflate(context, R.layout.layout_drag_drop_recorder, this);
        timerView = (TextView) findViewById(R.id.timer);
        microphoneButton = (ImageButton) findViewById(R.id.buttonMicrophone);
        displayMetrics = context.getResources().getDisplayMetrics();
        recorder = new AudioRecorder(context, this);
        recorder.setListener(new AudioRecorder.RecordingFinishedListener() {
            @Override
            public void onRecordingFinished(StringPairEvent stringPairEvent) {
                // The null check covers recorder events that arrive before a listener has been
                // registered.
                if (listener != null) {
                    listener.onRecordingFinished(stringPairEvent);
                }
            }
        });

        // Only onLongPress has an effect; the other callbacks just return fixed values.
        gestureDetector = new GestureDetectorCompat(context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                return true;
            }

            @Override
            public void onShowPress(MotionEvent event) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent event) {
                // A long press is the only gesture that starts recording; a short tap reaches the
                // release branch without ever starting it.
                startRecording();
            }

            @Override
            public boolean onFling(MotionEvent event, MotionEvent event1, float velocityX, float velocityY) {
                return false;
            }
        });
        microphoneButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Lets the button handle the event itself first, for example its pressed state,
                // before the tint changes and the detector sees it.
                v.onTouchEvent(event);
                microphoneButton
                        .setColorFilter(getContext().getResources().getColor(com.renrofen.freetone.R.color.white));
                // The detector needs every event, including the down and each move, to time the
                // hold and fire onLongPress.
                gestureDetector.onTouchEvent(event);

                // Release and cancel both stop recording. This runs whether or not a long press
                // started one, and the button goes back to the accent tint.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // User stops holding the button. Preparing the attachment in the input
                    // Text box
                    timerView.setText(getContext().getResources().getString(R.string.attaching));
                    microphoneButton
                            .setColorFilter(getContext().getResources().getColor(R.color.colorAccent));
                    notifyRecordingComplete();
                    return true;
                }

                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    return true;
                }

                // Other actions, such as a second pointer going down, are reported as not handled.
                return false;
            }
        });

    }

    public void setListener(AudioRecorder.RecordingFinishedListener listener) {
        this.listener = listener;
    }


    /**
     * Has three outcomes. A null context only logs. If a permission is missing, the button gets
     * the accent tint and the permission listener receives just the missing permissions. For
     * example, if audio is granted but storage is not, the list is only WRITE_EXTERNAL_STORAGE.
     * Otherwise recording starts, unless it is already running.
     */
    public void startRecording() {

        if (context == null) {
            Log.e(TAG, "Unable to check RECORD_AUDIO and WRITE_EXTERNAL_STORAGE permissions -> context is null");
        }
        else if (!PermissionManager.hasPermission(context, Manifest.permission.RECORD_AUDIO) || !PermissionManager.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            microphoneButton
                    .setColorFilter(getContext().getResources().getColor(R.color.colorAccent));

            // With no permission listener set, nothing is requested, and the user only sees the
            // tint change.
            if(this.permissionListener != null) {
                List<String> permissions = new ArrayList<>();

                if(!PermissionManager.hasPermission(context, Manifest.permission.RECORD_AUDIO))
                    permissions.add(Manifest.permission.RECORD_AUDIO);

                if(!PermissionManager.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                this.permissionListener.onPermissionsChanged(permissions);
            }

        }
        else if (!recorder.isRecording()) {
            // Reached only when not already recording, so a repeated long press does not restart
            // the recorder.
            prepareLayoutParams();
            startRecorder();
            timerView.setText(getContext().getResources().getString(R.string.starting_record));

        }

    }

    public void setPermissionRequestListener(PermissionManager.PermissionListener listener) {
        this.permissionListener = listener;
    }

    private void showTouchAndHold() {
        timerView.setText(getContext().getResources().getString(R.string.touch_and_hold));
    }

    /**
     * The cast requires the inflated button to sit in a ConstraintLayout. The frame params copy
     * its width, height and bottom margin and anchor it to the bottom.
     */
    private void prepareLayoutParams() {
        buttonParams = (ConstraintLayout.LayoutParams) microphoneButton.getLayoutParams();
        frameParams = new FrameLayout.LayoutParams(buttonParams.width, buttonParams.height, Gravity.BOTTOM);
        frameParams.bottomMargin = buttonParams.bottomMargin;
    }


    private void startRecorder() {
        // The output path has to be set before start so the recorder knows where to write.
        recorder.setOutputFile(StorageManager.getRecordingOutputPath(context));
        recorder.start();
        animating = false;
    }

    /**
     * Builds a circular reveal that shrinks from the view's width to zero around the button. It
     * returns null below Lollipop, so callers must check for null. Its start stops recording; its
     * end restores the tint and the hint text.
     */
    private Animator getHideAnimation() {

        Animator anim = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // The centre is the midpoint of the button's bounds; for example, left 100 and right
            // 200 give cx 150.
            int cx = (microphoneButton.getLeft() + microphoneButton.getRight()) / 2;
            int cy = (microphoneButton.getTop() + microphoneButton.getBottom()) / 2;
            // shrink the clipping circle from the view width down to zero around the button
            anim = ViewAnimationUtils.createCircularReveal(this, cx, cy, getWidth(), 0);
            anim.setDuration(700);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    animating = true;
                    notifyRecordingComplete();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animating = false;
                    microphoneButton
                            .setColorFilter(getContext().getResources().getColor(R.color.colorAccent));
                    showTouchAndHold();
                }
            });
        }
        return anim;
    }

    /**
     * Called when the touch is released or cancelled, and when the platform hide animation starts.
     * A null result from stop is not forwarded.
     */
    public void notifyRecordingComplete() {

        // Stop animating and show instructions again
        showTouchAndHold();

        // Stop the recording and send the event
        StringPairEvent recordingFinishedEvent = this.recorder.stop();

        if (recordingFinishedEvent != null && listener != null) {
            listener.onRecordingFinished(recordingFinishedEvent);
        }
    }

    /**
     * Does the same shrink as getHideAnimation, but through CircularAnimations, using
     * animationDuration. Its start stops the recorder directly, without resetting the hint text,
     * and its end only clears the animating flag.
     */
    private CircularAnimator getSupportHideAnimator() {
        int cx = (microphoneButton.getLeft() + microphoneButton.getRight()) / 2;
        int cy = (microphoneButton.getTop() + microphoneButton.getBottom()) / 2;
        float initialRadius = getWidth();
        CircularAnimator anim = CircularAnimations.createRevealAnimator(this, cx, cy, initialRadius, 0);
        anim.setDuration(animationDuration);
        anim.setAnimationListener(new CircularAnimator.AnimatorCallback() {
            @Override
            public void onAnimationStart() {
                animating = true;
                StringPairEvent recordingFinishedEvent = recorder.stop();
                if (recordingFinishedEvent != null && listener != null) {
                    listener.onRecordingFinished(recordingFinishedEvent);
                }
            }

            @Override
            public void onAnimationEnd() {
                animating = false;
            }

            @Override
            public void onAnimationCancel() {
            }

            @Override
            public void onAnimationRepeat() {

            }
        });
        return anim;
    }

    @Override
    public void onProgress(long progressInMillis) {
        // Scales elapsed time to a width in pixels. For example, width 1000 with 15000 ms of a
        // 30000 ms maximum gives 500. A maximum of zero would throw ArithmeticException.
        long nbPixels = getWidth() * progressInMillis / recorder.getMaxDuration();
    }

    @Override
    public void onSecondElapsed(long seconds) {
        timerView.setText(formatTime(seconds));
    }

    /**
     * Pads single-digit seconds with a zero, so 7 becomes "0:07" and 42 becomes "0:42".
     */
    private String formatTime(long time) {
        String leading = "";
        if (time < 10) {
            leading = "0:0";
        } else {
            leading = "0:";
        }
        return leading + time;
    }
}
