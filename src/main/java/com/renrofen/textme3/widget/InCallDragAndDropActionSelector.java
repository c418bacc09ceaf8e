/*
 * A composite view for an incoming call: the user drags a selector button onto a circular reject
 * or answer target. Construction inflates the layout, styles the targets in their idle look,
 * registers reject and answer as drop targets of the inner drag layout and installs an internal
 * listener. That listener turns drag events into visuals: start shows the targets, entering one
 * fills it and vibrates, progress scales it, cancel restores everything and end hides the targets.
 * Drops go to the listener given to setListener, and the videoCall flag picks the answer icon.
 */
package com.renrofen.textme3.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Vibrator;
import android.support.v4.graphics.ColorUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renrofen.sdk.util.DrawableHelper;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.sdk.util.support.compat.ColorResolver;
import com.renrofen.sdk.widget.CircularImageView;
import com.renrofen.textme3.R;
import com.renrofen.textme3.widget.DragAndDrop.RelativeDragAndDropLayout;

import java.util.ArrayList;
import java.util.List;

public class InCallDragAndDropActionSelector extends RelativeLayout {

    private static final String TAG = InCallDragAndDropActionSelector.class.getSimpleName();

    /**
     * Kept because every later callback resolves colors and drawables through it.
     */
    private Context context;

    RelativeLayout rejectLayout;
    RelativeLayout rejectWithMessageLayout;
    RelativeLayout answerLayout;
    CircularImageView selectorButton;
    RelativeDragAndDropLayout dragLayout;
    /**
     * External receiver of drops; it may stay null, and forwardDrop checks for that.
     */
    RelativeDragAndDropLayout.DragAndDropListener listener;
    ImageView rejectIcon;
    ImageView messageIcon;
    ImageView answerIcon;
    /**
     * Vibration latch: while non-null, entering another target does not vibrate again.
     * scaleTargets and resetTargets clear it.
     */
    View draggedView;
    /**
     * Picks the videocam or phone drawable for the answer icon.
     */
    private boolean videoCall;

    public InCallDragAndDropActionSelector(Context context) {
        super(context);
        initViews(context);
    }

    public InCallDragAndDropActionSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public InCallDragAndDropActionSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * All three constructors run this. The lookups must follow inflate, because the children only
     * exist once the layout is attached to this view. Each target starts with a zero-opacity fill,
     * so only its white stroke shows, and tinted icons.
     */
    private void initViews(Context context) {
        Log.i(TAG, "init with " + context);
        this.context = context;
        inflate(context, R.layout.layout_drag_selector, this);
        selectorButton = (CircularImageView) findViewById(R.id.selector_button);

        rejectLayout = (RelativeLayout) findViewById(R.id.reject_layout);
        rejectLayout.setTag("VIEW_TAG_REJECT");
        DrawableHelper.setBackground(rejectLayout, createTargetBackground(
                ColorResolver.getColor(context, R.color.red_500),
                0f));
        rejectIcon = (ImageView) findViewById(R.id.choice1_icon);
        rejectIcon.setImageDrawable(DrawableHelper.tint(DrawableHelper.getDrawable(context, R.drawable.ic_call_end_white_24dp), ColorResolver.getColor(context, R.color.red_500)));

        rejectWithMessageLayout = (RelativeLayout) findViewById(R.id.reject_with_message_layout);
        rejectWithMessageLayout.setTag("VIEW_TAG_REJECT_WITH_MESSAGE");
        DrawableHelper.setBackground(rejectWithMessageLayout, createTargetBackground(
                ColorResolver.getColor(context, R.color.transparent),
                0f));
        messageIcon = (ImageView) findViewById(R.id.choice2_icon);
        messageIcon.setImageDrawable(DrawableHelper.getDrawable(context, R.drawable.ic_message_white_24dp));

        answerLayout = (RelativeLayout) findViewById(R.id.answer_layout);
        answerLayout.setTag("VIEW_TAG_ANSWER");
        DrawableHelper.setBackground(answerLayout, createTargetBackground(
                ColorResolver.getColor(context, R.color.green_500),
                0f));
        answerIcon = (ImageView) findViewById(R.id.choice3_icon);
        answerIcon.setImageDrawable(DrawableHelper.tint(DrawableHelper.getDrawable(context, R.drawable.ic_call_white_24dp), ColorResolver.getColor(context, R.color.green_500)));

        // The container id comes from the support design library's R class, not the app's.
        dragLayout = (RelativeDragAndDropLayout) findViewById(android.support.design.R.id.container);
        // Only the reject and answer layouts are passed as drop targets; the reject-with-message
        // layout is styled but not added here.
        List<View> targets = new ArrayList<>();
        targets.add(rejectLayout);
        targets.add(answerLayout);
        dragLayout.setmDropTargets(targets);

        dragLayout.setAllowHorizontalDrag(true);
        dragLayout.setAllowVerticalDrag(true);
        dragLayout.setDraggableView(selectorButton);

        dragLayout.setmListener(getDragAndDropListener());
    }

    /**
     * Maps each drag callback onto the private handler that changes the visuals.
     */
    private RelativeDragAndDropLayout.DragAndDropListener getDragAndDropListener() {
        return new RelativeDragAndDropLayout.DragAndDropListener() {

            @Override
            public void onDragStarted() {
                onDragStart();
            }

            @Override
            public void onDragEnded() {
                onDragEnd();
            }

            @Override
            public void onDropped(int position, View target) {
                forwardDrop(position, target);
            }

            @Override
            public void onTargetEntered(View target) {
                onDragEnter(target);
            }

            @Override
            public void onTargetProgress(View target, float percentage) {
                scaleTargets(target, percentage);
            }

            @Override
            public void onDragCancelled() {
                resetTargets();
            }
        };
    }

    /**
     * Restores the tinted reject icon before showing the targets, because entering the reject
     * target swaps it for the plain white one.
     */
    private void onDragStart() {
        int[] position = new int[2];
        rejectLayout.getLocationOnScreen(position);
        rejectIcon.setImageDrawable(DrawableHelper.tint(DrawableHelper.getDrawable(context, R.drawable.ic_call_end_white_24dp), ColorResolver.getColor(context, R.color.red_500)));
        showActionTargets();
    }

    private void onDragEnd() {
        hideActionTargets();
    }

    private void forwardDrop(int position, View target) {
        if (listener != null) {
            listener.onDropped(position, target);
        }
    }

    /**
     * Entering a target fills its circle at full opacity and switches to the untinted white icon
     * so it stays visible on the solid color. The answer icon follows videoCall. The
     * reject-with-message branch changes nothing.
     */
    private void onDragEnter(View target) {

        if (target.getId() == R.id.reject_layout) {
            DrawableHelper.setBackground(rejectLayout, createTargetBackground(
                    ColorResolver.getColor(context, R.color.red_500),
                    1));
            rejectIcon.setImageDrawable(DrawableHelper.getDrawable(context, R.drawable.ic_call_end_white_24dp));
        } else if (target.getId() == R.id.reject_with_message_layout) {
        } else if (target.getId() == R.id.answer_layout) {
            DrawableHelper.setBackground(answerLayout, createTargetBackground(
                    ColorResolver.getColor(context, R.color.green_500),
                    1));
            answerIcon.setImageDrawable(DrawableHelper.getDrawable(context, videoCall ? R.drawable.ic_videocam_white_24dp : R.drawable.ic_call_white_24dp));
        }

        // Vibrates only on the first entry after the latch was cleared; Vibrator.vibrate takes a
        // duration in milliseconds.
        if (DeviceUtils.canVibrate(context)) {
            if (draggedView == null) {
                draggedView = target;
                // Vibrate
                Vibrator vibrator = DeviceUtils.getVibrator(context);
                if (vibrator != null) {
                    vibrator.vibrate(2);
                }
            }

        }

    }

    /**
     * Percentages above 1 are capped. For 0.4, the target and the selector button scale to 1.4 and
     * the icon to 1 - 0.4 * 0.5 = 0.8. For 1.5 (capped to 1), they scale to 2 and 0.5.
     */
    private void scaleTargets(View target, float percentage) {
        // Clearing the latch on progress re-arms the vibration for the next target entered.
        draggedView = null;
        if(percentage > 1){
            percentage = 1;
        }
        float scale = 1f + percentage;
        float imageScale = (float)(1f - (percentage*0.5));

        if (target.getId() == R.id.reject_layout) {
            setViewScale(rejectLayout, scale);
            setViewScale(selectorButton, scale);
            // scale exceeds 1 only when percentage is positive; at zero or below, the icon is held
            // at full size while the circle may shrink.
            if(scale > 1f){
                setViewScale(rejectIcon,imageScale);
            }else{
                setViewScale(rejectIcon,1f);
            }

        } else if (target.getId() == R.id.reject_with_message_layout) {
            setViewScale(rejectWithMessageLayout, scale);
            setViewScale(selectorButton, scale);
            if(scale > 1f){
                setViewScale(messageIcon,imageScale);
            }else{
                setViewScale(messageIcon,1f);
            }
        } else if (target.getId() == R.id.answer_layout) {
            setViewScale(answerLayout, scale);
            setViewScale(selectorButton, scale);
            if(scale > 1f){
                setViewScale(answerIcon,imageScale);
            }else{
                setViewScale(answerIcon,1f);
            }
        }
    }

    /**
     * Runs on cancel and brings all three targets, their icons and the selector button back to the
     * idle state built in initViews.
     */
    private void resetTargets(){

        draggedView = null;

        setViewScale(selectorButton, 1f);

        DrawableHelper.setBackground(rejectLayout, createTargetBackground(
                ColorResolver.getColor(context, R.color.red_500),
                0));
        setViewScale(rejectLayout,1f);
        setViewScale(rejectIcon, 1f);
        rejectIcon.setImageDrawable(DrawableHelper.tint(DrawableHelper.getDrawable(context, R.drawable.ic_call_end_white_24dp), ColorResolver.getColor(context, R.color.red_500)));

        DrawableHelper.setBackground(rejectWithMessageLayout,createTargetBackground(
                ColorResolver.getColor(context, R.color.transparent),
                0f));
        setViewScale(rejectWithMessageLayout,1f);
        setViewScale(messageIcon, 1f);
        messageIcon.setImageDrawable(DrawableHelper.getDrawable(context, R.drawable.ic_message_white_24dp));

        DrawableHelper.setBackground(answerLayout,createTargetBackground(
                ColorResolver.getColor(context, R.color.green_500),
                0));
        setViewScale(answerLayout,1f);
        setViewScale(answerIcon, 1f);
        // Reapplies the tinted answer icon through the stored flag, so the video or voice drawable
        // stays consistent.
        setIsVideoCall(videoCall);

    }

    private void setViewScale(View view, float scale){
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /**
     * Stores the flag and immediately redraws the idle, green-tinted answer icon; answerIcon
     * already exists because every constructor runs initViews.
     */
    public void setIsVideoCall(boolean isVideoCall) {
        videoCall = isVideoCall;
        if (isVideoCall) {
            answerIcon.setImageDrawable(DrawableHelper.tint(DrawableHelper.getDrawable(context, R.drawable.ic_videocam_white_24dp), ColorResolver.getColor(context, R.color.green_500)));
        } else {
            answerIcon.setImageDrawable(DrawableHelper.tint(DrawableHelper.getDrawable(context, R.drawable.ic_call_white_24dp), ColorResolver.getColor(context, R.color.green_500)));
        }
    }

    /**
     * An oval with a white 3-pixel stroke; opacity only sets the alpha of the fill color through
     * toAlpha.
     */
    private GradientDrawable createTargetBackground(int backgroundColor, float opacity) {
        GradientDrawable gradient = new GradientDrawable();
        gradient.setShape(GradientDrawable.OVAL);
        gradient.setColor(ColorUtils.setAlphaComponent(backgroundColor, toAlpha(opacity)));
        gradient.setCornerRadius(10f);
        gradient.setStroke(3, ColorResolver.getColor(context, R.color.white));
        return gradient;
    }

    /**
     * Maps 0..1 to 0..255 and clamps. For example, 0.5 gives (int) 127.5 = 127, 1.2 gives 306 and
     * is clamped to 255, and -0.2 gives -51 and is raised to 0.
     */
    private int toAlpha(float opacity) {
        int alpha = (int) (opacity * 255);
        Log.d(TAG, "alpha " + alpha);
        alpha = (alpha < 0) ? 0 : alpha;
        alpha = (alpha > 255) ? 255 : alpha;
        return alpha;
    }

    /**
     * The selector button becomes INVISIBLE, not GONE, so the layout keeps its space. The
     * reject-with-message visibility is left as it is.
     */
    public void showActionTargets() {
        selectorButton.setVisibility(View.INVISIBLE);
        rejectLayout.setVisibility(VISIBLE);
        answerLayout.setVisibility(VISIBLE);
    }

    /**
     * Shows the button again and hides all three targets, including reject-with-message.
     */
    public void hideActionTargets() {
        selectorButton.setVisibility(View.VISIBLE);
        rejectLayout.setVisibility(INVISIBLE);
        rejectWithMessageLayout.setVisibility(INVISIBLE);
        answerLayout.setVisibility(INVISIBLE);
    }

    public void setListener(RelativeDragAndDropLayout.DragAndDropListener listener) {
        this.listener = listener;
    }
}
