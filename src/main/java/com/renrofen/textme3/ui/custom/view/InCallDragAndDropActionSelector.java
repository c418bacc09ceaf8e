/*
 * Builds an incoming-call selector in which an avatar is dragged inside a
 * RelativeDragAndDropLayout toward circular reject and answer targets. initViews inflates the
 * layout, styles each target and registers a listener adapter, after which the drag layout's
 * callbacks drive the UI. Starting a drag shows the targets and hides the avatar. Proximity scales
 * a target and the avatar, entering a target fills its circle and may vibrate, exiting resets the
 * idle look, and cancelling restores the avatar. Only drops reach the external listener given to
 * setListener, while vibratedView and videoCall carry state between callbacks.
 */
package com.renrofen.textme3.ui.custom.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.ui.custom.view.drag_and_drop.RelativeDragAndDropLayout;
import com.renrofen.textme3.util.color.ColorUtils;
import com.renrofen.textme3.util.ui.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom view containing an avatar, reject, answer and reject and send message layouts
 * Responsible for the drag and drop and display animations between reject, answer and reject and send message layouts
 *
 */
public class InCallDragAndDropActionSelector extends RelativeLayout {

    private static final String TAG = InCallDragAndDropActionSelector.class.getSimpleName();

    private Context context;

    /**
     * The view handed to the drag layout as draggable; it is hidden while the targets show and is
     * scaled together with whichever target it approaches.
     */
    CircularImageView avatarView;

    RelativeLayout rejectLayout;
    ImageView rejectIcon;

    RelativeLayout answerLayout;
    ImageView answerIcon;

    RelativeLayout rejectWithMessageLayout;
    ImageView rejectWithMessageIcon;

    RelativeDragAndDropLayout dragLayout;

    /**
     * External receiver set through setListener; this class only ever calls its onDropped method.
     */
    RelativeDragAndDropLayout.DragListener listener;

    /**
     * Set by the first highlight while null and cleared by every proximity update and by
     * resetDragState, so one vibration fires per entry until one of those clears it.
     */
    View vibratedView;
    /**
     * Remembered so that highlight and reset pick the videocam or phone answer icon to match the
     * call type.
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
     * Every constructor calls this, so all child views exist before any public setter such as
     * setIsVideoCall can touch them.
     */
    private void initViews(Context context) {
        Log.i(TAG, "init with " + context);

        this.context = context;

        inflate(context, R.layout.layout_drag_selector, this);

        this.avatarView = findViewById(R.id.selector_button);

        // REJECT LAYOUT
        this.rejectLayout = findViewById(R.id.reject_layout);
        // The handlers in this class match targets by view id, not by these string tags.
        this.rejectLayout.setTag("VIEW_TAG_REJECT");
        // Idle look: the fill gets alpha 0 through toAlpha, so only the white stroke shows, and
        // the icon is tinted red instead.
        DrawableUtils.setBackground(this.rejectLayout, createCircleBackground(ColorUtils.getColor(this.context, R.color.red_500), 0.f));

        this.rejectIcon = findViewById(R.id.choice1_icon);
        this.rejectIcon.setImageDrawable(DrawableUtils.tint(DrawableUtils.getDrawable(this.context, R.drawable.ic_call_end_white_48dp), ColorUtils.getColor(this.context, R.color.red_500)));

        // REJECT WITH MESSAGE LAYOUT
        this.rejectWithMessageLayout = findViewById(R.id.reject_with_message_layout);
        this.rejectWithMessageLayout.setTag("VIEW_TAG_REJECT_WITH_MESSAGE");
        // Both the transparent colour and alpha 0 give an empty fill, leaving only the white ring.
        DrawableUtils.setBackground(this.rejectWithMessageLayout, createCircleBackground(ColorUtils.getColor(this.context, R.color.transparent), 0.f));
        this.rejectWithMessageIcon = findViewById(R.id.choice2_icon);
        this.rejectWithMessageIcon.setImageDrawable(DrawableUtils.getDrawable(this.context, R.drawable.ic_message_white_24dp));


        // ANSWER LAYOUT
        this.answerLayout = findViewById(R.id.answer_layout);
        this.answerLayout.setTag("VIEW_TAG_ANSWER");
        DrawableUtils.setBackground(this.answerLayout, createCircleBackground(ColorUtils.getColor(this.context, R.color.green_500), 0.f));
        this.answerIcon = findViewById(R.id.choice3_icon);
        this.answerIcon.setImageDrawable(DrawableUtils.tint(DrawableUtils.getDrawable(this.context, R.drawable.ic_call_white_48dp), ColorUtils.getColor(this.context, R.color.green_500)));

        // DRAG LAYOUT
        this.dragLayout = findViewById(com.batch.android.R.id.container);
        // Only the reject and answer layouts are registered as drop targets.
        List<View> dropTargets = new ArrayList<>();
        dropTargets.add(this.rejectLayout);
        dropTargets.add(this.answerLayout);
        this.dragLayout.setmDropTargets(dropTargets);
        this.dragLayout.setAllowHorizontalDrag(true);
        this.dragLayout.setAllowVerticalDrag(true);
        this.dragLayout.setDraggableView(this.avatarView);
        this.dragLayout.setmListener(getDragAndDropListener());
    }

    /**
     * Provide {@link RelativeDragAndDropLayout.DragListener}
     * @return initialized {@link RelativeDragAndDropLayout.DragListener}
     */
    private RelativeDragAndDropLayout.DragListener getDragAndDropListener(){
        // Maps each drag-layout callback to a private handler: a cancelled drop hides the targets,
        // and leaving a target resets the idle styling.
        return new RelativeDragAndDropLayout.DragListener() {
            @Override
            public void onDragStarted() {
                InCallDragAndDropActionSelector.this.onDragStarted();
            }

            @Override
            public void onDropCanceled() {
                InCallDragAndDropActionSelector.this.onDragEnded();
            }

            @Override
            public void onDropped(int action, View dropTarget) {
                InCallDragAndDropActionSelector.this.notifyDragEvent(action, dropTarget);
            }

            @Override
            public void onDragEntered(View dropTarget) {
                InCallDragAndDropActionSelector.this.onTargetHighlighted(dropTarget);
            }

            @Override
            public void onDragProximity(View dropTarget, float ratio) {
                InCallDragAndDropActionSelector.this.scaleDragTargets(dropTarget, ratio);
            }

            @Override
            public void onDragExited() {
                InCallDragAndDropActionSelector.this.resetDragState();
            }
        };
    }

    /**
     * Act when the {@link RelativeDragAndDropLayout} begins dragging the initial view
     */
    private void onDragStarted() {

        int[] location = new int[2];
        this.rejectLayout.getLocationOnScreen(location);


        // Restores the red-tinted reject icon, because a previous highlight may have left the
        // untinted white one in place.
        this.rejectIcon.setImageDrawable(DrawableUtils.tint(DrawableUtils.getDrawable(this.context, R.drawable.ic_call_end_white_48dp), ColorUtils.getColor(this.context, R.color.red_500)));

        showActionLayouts();
    }

    /**
     * Act when the drop has been canceled
     */
    private void onDragEnded() {

        // Brings the avatar back and hides every target, including the reject-with-message layout.
        hideActionLayouts();

    }

    /**
     * Forward the drop event to the bound listener
     * @param action drop action
     * @param dropTarget targeted view
     */
    private void notifyDragEvent(int action, View dropTarget) {
        // Drops made before setListener is called, or after it is given null, are silently
        // dropped.
        if (this.listener != null) {
            this.listener.onDropped(action, dropTarget);
        }
    }

    /**
     * Fills the entered target's circle at alpha 1.0 (255) and swaps in the untinted white icon so
     * it contrasts with the filled circle. The answer icon follows videoCall. The
     * reject-with-message branch changes nothing visually, but the vibration below still applies
     * to it.
     */
    private void onTargetHighlighted(View v) {

        if(v.getId() == R.id.reject_layout){
            DrawableUtils.setBackground(rejectLayout,createCircleBackground(ColorUtils.getColor( this.context, R.color.red_500), 1.f));
            rejectIcon.setImageDrawable(DrawableUtils.getDrawable(this.context, R.drawable.ic_call_end_white_48dp));

        }else if(v.getId() == R.id.reject_with_message_layout){

            // no highlight for the reject with message layout

        }else if(v.getId() == R.id.answer_layout){

            DrawableUtils.setBackground(answerLayout,createCircleBackground(ColorUtils.getColor( this.context, R.color.green_500), 1.f));
            answerIcon.setImageDrawable(DrawableUtils.getDrawable(this.context, videoCall ? R.drawable.ic_videocam_white_48dp : R.drawable.ic_call_white_48dp));

        }

        // Vibrates for 2 ms only when no view is recorded; recording v blocks further vibrations
        // until scaleDragTargets or resetDragState clears the field.
        if (DeviceHelper.hasVibrator(this.context)) {
            if (this.vibratedView == null) {
                this.vibratedView = v;
                Vibrator vibrator = DeviceHelper.getVibrator(this.context);
                if (vibrator != null) {
                    vibrator.vibrate(2);
                }
            }
        }
    }

    /**
     * Clamps ratio to at most 1, then grows the target and avatar to 1 + ratio and shrinks the
     * target's icon to 1 - ratio/2. For example, ratio 0.4 gives scale 1.4 and icon 0.8, and ratio
     * 1.5 is clamped to give 2.0 and 0.5. A ratio of 0 or below is not clamped: -0.2 gives scale
     * 0.8 and the icon falls back to 1.0.
     */
    private void scaleDragTargets(View v, float ratio) {
        // Clearing this on each proximity update re-arms the one-shot vibration for the next
        // target entry.
        this.vibratedView = null;

        if (ratio > 1.f) {
            ratio = 1.f;
        }

        float scaleSize  = 1.f + ratio;
        float iconSizeScale = (float) (1.0 - (ratio * 0.5));

        if(v.getId() == R.id.reject_layout){

            setViewScale(rejectLayout, scaleSize);
            setViewScale(avatarView, scaleSize);

            // The else branch runs only when ratio is 0 or negative.
            if(scaleSize > 1){
                setViewScale( rejectIcon, iconSizeScale);
            }else{
                setViewScale( rejectIcon, 1.0f);
            }
        }else if(v.getId() == R.id.reject_with_message_layout){

            setViewScale(rejectWithMessageLayout, scaleSize);
            setViewScale(avatarView, scaleSize);

            if(scaleSize > 1){
                setViewScale( rejectWithMessageIcon, iconSizeScale);
            }else{
                setViewScale( rejectWithMessageIcon, 1.0f);
            }

        }else if(v.getId() == R.id.answer_layout){

            setViewScale(answerLayout, scaleSize);
            setViewScale(avatarView, scaleSize);

            if(scaleSize > 1){
                setViewScale( answerIcon, iconSizeScale);
            }else{
                setViewScale( answerIcon, 1.0f);
            }
        }

    }

    /**
     * Reset {@link InCallDragAndDropActionSelector} views states and ui
     */
    private void resetDragState() {
        // Returns every view to the idle look set in initViews: scale 1, unfilled circles and
        // tinted icons.
        this.vibratedView = null;

        setViewScale(avatarView, 1.f);

        DrawableUtils.setBackground(rejectLayout,createCircleBackground(ColorUtils.getColor( this.context, R.color.red_500), 0.f));
        setViewScale( rejectLayout, 1.f);
        setViewScale( rejectIcon, 1.f);
        rejectIcon.setImageDrawable(DrawableUtils.tint(DrawableUtils.getDrawable(this.context, R.drawable.ic_call_end_white_48dp),  ColorUtils.getColor( this.context, R.color.red_500)));

        DrawableUtils.setBackground(rejectWithMessageLayout,createCircleBackground(ColorUtils.getColor( this.context, R.color.transparent), 0.f));
        setViewScale( rejectWithMessageLayout, 1.f);
        setViewScale( rejectWithMessageIcon, 1.f);
        rejectWithMessageIcon.setImageDrawable(DrawableUtils.getDrawable(this.context, R.drawable.ic_message_white_24dp));

        DrawableUtils.setBackground(answerLayout,createCircleBackground(ColorUtils.getColor( this.context, R.color.green_500), 0.f));
        setViewScale( answerLayout, 1.f);
        setViewScale( answerIcon, 1.f);
        // Reuses setIsVideoCall to restore the tinted answer icon for the stored call type.
        setIsVideoCall(videoCall);
    }

    /**
     * Applies the same factor on both axes, so views grow around their pivot without distortion.
     */
    private void setViewScale(View v, float scan){
        v.setScaleX(scan);
        v.setScaleY(scan);
    }

    /**
     * Stores the flag and immediately sets the tinted idle icon, so calling it mid-drag replaces a
     * highlighted white answer icon.
     */
    public void setIsVideoCall(boolean isVideoCall) {
        videoCall = isVideoCall;
        if(isVideoCall){
            answerIcon.setImageDrawable(DrawableUtils.tint(DrawableUtils.getDrawable(this.context, R.drawable.ic_videocam_white_48dp), ColorUtils.getColor( this.context, R.color.green_500)));
        }else{
            answerIcon.setImageDrawable(DrawableUtils.tint(DrawableUtils.getDrawable(this.context, R.drawable.ic_call_white_48dp), ColorUtils.getColor( this.context, R.color.green_500)));
        }
    }

    /**
     * Bind a {@link RelativeDragAndDropLayout.DragListener} (called when drop the initial draggable view)
     * @param listener {@link RelativeDragAndDropLayout.DragListener} notified of drops
     */
    public void setListener(RelativeDragAndDropLayout.DragListener listener) {
        // Replaces any earlier listener.
        this.listener = listener;
    }

    /**
     * Draw a circle background
     * @param color color
     * @param alpha alpha from 0.f to 1.f
     * @return {@link android.graphics.drawable.Drawable}
     */
    private GradientDrawable createCircleBackground(int color, float alpha){
        // Oval fill whose alpha comes from toAlpha, with a 3 px white stroke that stays visible
        // even when the fill is fully transparent.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        // setAlphaComponent replaces the colour's own alpha with the computed one.
        gradientDrawable.setColor(androidx.core.graphics.ColorUtils.setAlphaComponent(color, toAlpha(alpha)));
        gradientDrawable.setCornerRadius(10);
        gradientDrawable.setStroke(3, ColorUtils.getColor(this.context, com.renrofen.freetone.R.color.white));
        return  gradientDrawable;
    }

    /**
     * Compute the alpha of a certain percent alpha
     * @param percentAlpha alpha from 0.f to 1.f
     * @return a value between 0 (transparent) and 255 (opaque)
     */
    private int toAlpha(float percentAlpha){
        // Truncates and clamps into 0..255: 0.5 gives 127, 1.2 gives 306 and is clamped to 255,
        // and -0.1 gives -25 and is clamped to 0.
        int alpha = (int) ((percentAlpha * 255));
        Log.d(TAG, "alpha " + alpha);
        if(alpha < 0){
            alpha = 0;
        }
        if(alpha  > 255){
            alpha = 255;
        }

        return alpha;
    }

    /**
     * Shows only the reject and answer targets; the reject-with-message layout keeps whatever
     * visibility it already has.
     */
    public void showActionLayouts() {

        avatarView.setVisibility(INVISIBLE);
        rejectLayout.setVisibility(VISIBLE);
        answerLayout.setVisibility(VISIBLE);

    }

    public void hideActionLayouts() {

        avatarView.setVisibility(VISIBLE);
        rejectLayout.setVisibility(INVISIBLE);
        rejectWithMessageLayout.setVisibility(INVISIBLE);
        answerLayout.setVisibility(INVISIBLE);

    }
}
