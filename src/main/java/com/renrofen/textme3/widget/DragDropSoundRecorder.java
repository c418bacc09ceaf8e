/*
 * Turns a microphone button into a press-and-hold audio recorder: a long press starts recording,
 * and lifting or cancelling the touch stops it and hands the resulting AudioClip to the
 * RecordingListener set by the host. Before recording it checks the record-audio and
 * external-storage permissions, and when either is missing it asks the PermissionRequestListener
 * for only the missing ones. The AudioRecorder it creates reports back through this class as its
 * ProgressListener, which keeps the timer text showing elapsed time. Two circular hide animations,
 * one from the platform and one from the reveal library, also stop recording when they begin.
 */
package com.renrofen.textme3.widget;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.GestureDetectorCompat;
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

import com.renrofen.sdk.base.feature.permission.PermissionManager;
import com.renrofen.sdk.util.animation.reveal.RevealAnimator;
import com.renrofen.sdk.util.animation.reveal.RevealAnimatorFactory;
import com.renrofen.textme3.R;
import com.renrofen.textme3.media.recorder.AudioRecorder;
import com.renrofen.textme3.media.recorder.ProgressListener;
import com.renrofen.textme3.util.StorageUtils;
import com.renrofen.textme3.model.AudioClip;

import java.util.ArrayList;
import java.util.List;

public class DragDropSoundRecorder extends LinearLayout implements ProgressListener {

    private static final String TAG = "DragDropSoundRecorder";
    /**
     * Milliseconds given only to the library reveal animator; the platform animation in
     * getHideAnimation sets 700 itself, so changing this field does not affect it.
     */
    protected int animationDuration = 700;
    private ImageButton microphoneButton;
    private Context context;
    GestureDetectorCompat gestureDetector;
    DisplayMetrics displayMetrics;
    AudioRecorder recorder;
    private AudioRecorder.RecordingListener listener;
    private TextView timerView;
    PermissionManager.PermissionRequestListener permissionRequestListener;
    ConstraintLayout.LayoutParams buttonLayoutParams;
    FrameLayout.LayoutParams frameLayoutParams;
    /**
     * True from the start to the end of a hide animation; beginRecording clears it so each new
     * recording starts with it false.
     */
    private boolean hiding = false;

    public DragDropSoundRecorder(Context context) {
        super(context);
        init(context);
    }

    public DragDropSoundRecorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragDropSoundRecorder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setListener(AudioRecorder.RecordingListener listener) {
        this.listener = listener;
    }

    /**
     * Requires init to have set context. With both permissions granted, recording starts only when
     * the recorder is idle, so a second call during a recording changes nothing; the button layout
     * is saved before start. Otherwise the button turns accent-coloured and, if a permission
     * listener is set, it receives just the missing permissions, for example a list holding only
     * WRITE_EXTERNAL_STORAGE when audio is already allowed.
     */
    public void startRecordingIfPermitted() {
        if (context != null) {
            if (PermissionManager.hasPermission(context, Manifest.permission.RECORD_AUDIO) && PermissionManager.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                if (!recorder.isRecording()) {
                    saveButtonLayout();
                    beginRecording();
                    timerView.setText(getContext().getResources().getString(R.string.starting_record));
                }
            } else {
                // Notify the user to grant permissions
                microphoneButton.setColorFilter(getContext().getResources().getColor(R.color.colorAccent));
                if (permissionRequestListener != null) {
                    List<String> permissions = new ArrayList<String>();
                    if (!PermissionManager.hasPermission(context, Manifest.permission.RECORD_AUDIO)) {
                        permissions.add(Manifest.permission.RECORD_AUDIO);
                    }
                    if (!PermissionManager.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    permissionRequestListener.onPermissionsNeeded(permissions);
                }
            }
        } else {
            Log.e(TAG, "Unable to check RECORD_AUDIO and WRITE_EXTERNAL_STORAGE permissions -> context is null");
        }
    }

    public void setPermissionRequestListener(PermissionManager.PermissionRequestListener listener) {
        this.permissionRequestListener = listener;
    }

    /**
     * Shared by all three constructors. The layout must be inflated before the timer and button
     * lookups, and the recorder is built with this view as its ProgressListener, so its callbacks
     * land in updateProgress and showElapsedTime.
     */
    private void init(Context context) {
        this.context = context;

        inflate(context, R.layout.layout_drag_drop_recorder, this);
        timerView = (TextView) findViewById(com.renrofen.freetone.R.id.timer);
        microphoneButton = (ImageButton) findViewById(R.id.buttonMicrophone);
        displayMetrics = context.getResources().getDisplayMetrics();
        recorder = new AudioRecorder(context, this);
        // The listener field is read when the recorder reports, so a listener set through
        // setListener after construction still receives the clip.
        recorder.setRecordingListener(new AudioRecorder.RecordingListener() {
            @Override
            public void onRecordingComplete(AudioClip audioClip) {
                if (listener != null) {

                    listener.onRecordingComplete(audioClip);
                }
            }
        });

        // Only a long press acts, by calling startRecordingIfPermitted; the other callbacks do
        // nothing beyond their return values.
        gestureDetector = new GestureDetectorCompat(context, new GestureDetector.OnGestureListener() {

            @Override
            public void onLongPress(MotionEvent motionEvent) {
                startRecordingIfPermitted();
            }

            @Override
            public boolean onDown(MotionEvent motionEvent) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {

                return false;
            }

            @Override
            public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {


                return true;
            }

            @Override
            public void onShowPress(MotionEvent motionEvent) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {

                return false;
            }
        });

        // Returning true consumes the event, so the button's own onTouchEvent would not run;
        // calling it first keeps its pressed state. Every event tints the button white and feeds
        // the gesture detector, which may fire the long press. UP or CANCEL restores the accent
        // tint and calls finishRecording even after a short tap; only a non-null clip from stop is
        // passed on.
        microphoneButton.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                v.onTouchEvent(event);
                microphoneButton.setColorFilter(getContext().getResources().getColor(R.color.white));
                gestureDetector.onTouchEvent(event);

                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {


                    // Resets everything
                    timerView.setText(getContext().getResources().getString(R.string.attaching));
                    microphoneButton.setColorFilter(getContext().getResources().getColor(R.color.colorAccent));
                    finishRecording();

                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    return true;
                }

                return false;
            }
        });

    }

    private void showTouchAndHoldHint() {
        timerView.setText(getContext().getResources().getString(R.string.touch_and_hold));
    }

    /**
     * Copies the button's width, height and bottom margin into bottom-anchored FrameLayout
     * parameters; the cast requires the button's parameters to be ConstraintLayout ones, or a
     * ClassCastException follows.
     */
    private void saveButtonLayout() {
        buttonLayoutParams = (ConstraintLayout.LayoutParams) microphoneButton.getLayoutParams();
        frameLayoutParams = new FrameLayout.LayoutParams(buttonLayoutParams.width, buttonLayoutParams.height, Gravity.BOTTOM);
        frameLayoutParams.bottomMargin = buttonLayoutParams.bottomMargin;
    }

    /**
     * A recording file is obtained from StorageUtils for each new recording before start is
     * called.
     */
    private void beginRecording() {
        recorder.setOutputFile(StorageUtils.getRecordingFile(context));
        recorder.start();
        hiding = false;
    }

    /**
     * Returns null below API 21, so callers must check. Otherwise the view collapses in a circle
     * around the button centre, from a radius equal to the view width down to zero; a button
     * spanning left 100 to right 200 and top 0 to bottom 80 gives the centre (150, 40). Its start
     * stops recording and delivers any clip, and its end restores the accent tint and the hold
     * hint.
     */
    private Animator getHideAnimation() {

        Animator anim = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // get the center for the clipping circle
            int cx = (microphoneButton.getLeft() + microphoneButton.getRight()) / 2;
            int cy = (microphoneButton.getTop() + microphoneButton.getBottom()) / 2;

            // get the initial radius for the clipping circle
            int initialRadius = getWidth();

            // create the animation (the final radius is zero)
            anim = ViewAnimationUtils.createCircularReveal(this, cx, cy, initialRadius, 0);

            anim.setDuration(700);

            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    hiding = true;
                    finishRecording();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    hiding = false;
                    microphoneButton.setColorFilter(DragDropSoundRecorder.this.getContext().getResources().getColor(R.color.colorAccent));
                    showTouchAndHoldHint();
                }
            });
        }

        return anim;
    }

    /**
     * The hint is shown before stopping; the clip reaches the listener only when stop returns one
     * and a listener is set.
     */
    public void finishRecording() {

        showTouchAndHoldHint();

        AudioClip clip = recorder.stop();
        if (clip != null) {
            if (listener != null) {
                listener.onRecordingComplete(clip);
            }
        }
    }

    /**
     * Builds the same collapsing circle through the reveal library using animationDuration. Unlike
     * getHideAnimation, its start stops the recorder directly without resetting the hint text, and
     * its end only clears hiding.
     */
    private RevealAnimator getSupportHideAnimator() {
        RevealAnimator animator = RevealAnimatorFactory.createCircularReveal(this,
                (microphoneButton.getLeft() + microphoneButton.getRight()) / 2, // center x
                (microphoneButton.getTop() + microphoneButton.getBottom()) / 2, // center y
                getWidth(), // start radius
                0); // end radius
        animator.setDuration(animationDuration);
        animator.addListener(new RevealAnimator.RevealListener() {
            @Override
            public void onRevealStart() {
                hiding = true;
                AudioClip audioClip = recorder.stop();
                if (audioClip != null) {
                    if (listener != null) {
                        listener.onRecordingComplete(audioClip);
                    }
                }
            }

            @Override
            public void onRevealEnd() {
                hiding = false;
            }

            @Override
            public void onRevealCancel() {
            }

            @Override
            public void onRevealRepeat() {
            }
        });

        return animator;
    }

    @Override
    public void updateProgress(long progress) {
        long animPercentage = getWidth() * progress / recorder.getMaxDuration();
    }

    /**
     * formatTime treats the value as a count of seconds.
     */
    @Override
    public void showElapsedTime(long elapsedTime) {
        timerView.setText(formatTime(elapsedTime));
    }

    /**
     * Minutes are not wrapped into hours, so 3725 becomes "62:05".
     */
    private String formatTime(long elapsedTime) {

        String time = "";

        long minutes = elapsedTime / 60;
        long seconds = elapsedTime % 60;
        // Seconds under ten are padded, so 7 becomes "0:07", 42 becomes "0:42" and 75 becomes "1:15".
        if (seconds < 10) {
            time = String.valueOf(minutes) + ":" + "0" + String.valueOf(seconds);
        } else {
            time = String.valueOf(minutes) + ":" + String.valueOf(seconds);
        }
        return time;
    }

}
