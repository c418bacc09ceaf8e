package com.renrofen.textme3.ui.custom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;
import com.renrofen.freetone.R;
import com.renrofen.textme3.data.local.entity.BitmapResult;
import com.renrofen.textme3.data.local.entity.image.RecyclableImageTarget;
import com.renrofen.textme3.util.dimen.DimensionUtils;
import com.renrofen.android.sdk.widget.CircularCounter;
import util.DisplayUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Circular avatar with an optional unread counter, a centered placeholder text, a selection
 * checkmark and a call-duration label. Acts as a Glide-style target and as a
 * RecyclableImageTarget, so it can receive bitmaps from either loading path.
 */
public class HeadView extends FrameLayout implements RecyclableImageTarget {


    private static final String TAG = HeadView.class.getSimpleName();

    private CircularCounter counterView;

    private TextView placeholderView;

    public CircleImageView avatarView;

    private int borderColorResId = -1;

    private ImageView selectedCheckView;

    private TextView callDurationView;

    private String bitmapKeyIdentifier;

    public HeadView(Context context) {
        super(context);
        this.initViews(context);
    }

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
    }

    public HeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews(context);
    }

    /**
     * Called from every constructor and overridden by subclasses, so subclass fields are not yet
     * initialized when this runs. Children are added in z-order: avatar at the bottom, then
     * counter, placeholder, call duration and checkmark on top.
     */
    protected void initViews(Context context) {

        // Avatar view
        this.avatarView = new CircleImageView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // A 1px margin on every side keeps the avatar inside the frame so a background border
        // drawn around it is not clipped.
        lp.topMargin = lp.leftMargin = lp.rightMargin = lp.bottomMargin = 1;
        this.avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.addView(avatarView, lp);

        // Counter view
        this.counterView = new CircularCounter(context);
        // The counter is a fixed 16dp square pinned to the top-left corner. It starts hidden until
        // setCounterVisible(true).
        lp = new LayoutParams(DimensionUtils.dpToPx(16), DimensionUtils.dpToPx(16));
        lp.topMargin = lp.leftMargin = 2;
        addView(this.counterView, lp);
        counterView.setVisibility(INVISIBLE);

        // place holder view
        this.placeholderView = new TextView(context);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        placeholderView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        placeholderView.setTextColor(ContextCompat.getColor(context, R.color.avatarColor));
        placeholderView.setText("#");
        placeholderView.setTextSize(20);
        placeholderView.setAllCaps(true);
        placeholderView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        // The length filter also applies to setText, so placeholder text longer than two
        // characters is cut to its first two.
        placeholderView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        addView(placeholderView, lp);

        // Call duration view, hidden until setCallDuration gives it a text
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        this.callDurationView = new TextView(context);
        this.callDurationView.setVisibility(INVISIBLE);
        addView(this.callDurationView, lp);

        // Selected CheckView view
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.END | Gravity.BOTTOM;
        lp.rightMargin = lp.bottomMargin = 0;
        this.selectedCheckView = new ImageView(context);
        // The drawable is wrapped before tinting so the tint lands on the wrapper rather than on
        // the shared resource drawable.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.ic_checkmark_circle));
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.primary_or_secondary));
        this.selectedCheckView.setImageDrawable(drawable);
        this.selectedCheckView.setVisibility(INVISIBLE);
        addView(this.selectedCheckView, lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getAction();
        return super.onTouchEvent(event);
    }

    /**
     * The color id is kept so updateBorder can reapply it later. The counter is recolored even
     * when the avatar has no background.
     */
    public void setBorderColorResource(int colorResId) {
        this.borderColorResId = colorResId;
        if (this.avatarView != null) {
            // Assumes the avatar background is a LayerDrawable with border_circle and inner_circle
            // layers, as set by showPlaceholderWithBorder. Any other background type throws
            // ClassCastException, and a missing layer id throws NullPointerException.
            LayerDrawable ld = (LayerDrawable) this.avatarView.getBackground();
            if (ld != null) {
                GradientDrawable circle = (GradientDrawable) ld.findDrawableByLayerId(R.id.border_circle);
                circle.setColor(ContextCompat.getColor(getContext(), R.color.transparent));
                circle.setStroke(DimensionUtils.dpToPx(2), ContextCompat.getColor(getContext(), colorResId));
                GradientDrawable innerCircle = (GradientDrawable) ld.findDrawableByLayerId(R.id.inner_circle);
                innerCircle.setColor(ContextCompat.getColor(getContext(), colorResId));
                // 255/5 is 51 in integer math, about 20% opacity for the inner fill.
                innerCircle.setAlpha(255/5);
            }
        }
        this.setCounterBackgroundColorId(colorResId);
    }

    public void setCounterBackgroundColorId(int colorId) {
        if (this.counterView != null) {
            this.counterView.setColorResource(colorId);
        }
    }

    public void setCount(long count) {
        if (this.counterView != null) {
            this.counterView.setValue(count);
        }
    }

    public void setCounterVisible(boolean isVisible) {
        if (this.counterView != null) {
            if (isVisible) {
                this.counterView.setVisibility(VISIBLE);
            } else {
                this.counterView.setVisibility(INVISIBLE);
            }
        }
    }

    public void setPlaceHolderVisible(boolean isVisible) {
        if (this.placeholderView != null) {
            if (isVisible) {
                this.placeholderView.setVisibility(VISIBLE);
            } else {
                this.placeholderView.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Show call duration, or hide it when there is none
     * @param duration call duration text
     */
    public void setCallDuration(String duration) {

        if (this.callDurationView != null) {
            if (duration != null && !duration.isEmpty()) {
                callDurationView.setVisibility(VISIBLE);
                this.callDurationView.setText(duration);
            } else {
                callDurationView.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Setting text always makes the placeholder visible, even if it was hidden before.
     */
    public void setPlaceholderText(String text) {
        if (this.placeholderView != null) {
            this.placeholderView.setText(text);
            this.placeholderView.setVisibility(VISIBLE);
        }
    }

    /**
     * Set image resource on HeadView picture
     *
     * @param resource drawable resource id
     */
    public void setImageResource(int resource) {
        // The bitmap and background are cleared first so a previously loaded avatar or border
        // shape does not show under the resource.
        if (this.avatarView != null) {
            this.avatarView.setImageBitmap(null);
            this.avatarView.setBackground(null);
            this.avatarView.setImageResource(resource);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeHolderDrawable) {

    }

    @Override
    public void onLoadStarted(Drawable placeHolderDrawable) {
        Log.d(TAG, "onPrepareLoad -> " + this + " with placeHolderDrawable: " + placeHolderDrawable);


    }


    /**
     * Assumes the loaded resource is a Bitmap. Any other type throws ClassCastException.
     */
    @Override
    public void onResourceReady(Object o, Transition transition) {
        showLoadedBitmap((Bitmap) o, transition);
    }

    @Override
    public void onLoadFailed(Drawable placeHolderDrawable) {

        Log.d(TAG, "onBitmapFailed -> " + this);

        if (this.avatarView != null) {

            if (placeHolderDrawable != null) {
                this.avatarView.setImageDrawable(placeHolderDrawable);
            } else {
                Log.e(TAG, "onBitmapFailed -> bitmap is null");
            }

        } else {
            Log.e(TAG, "onBitmapFailed -> PictureImageView is null");
        }


    }

    /**
     * Always returns null and ignores setRequest, so no in-flight request is tracked on this view
     * for Glide to cancel or reuse.
     */
    @Override
    public Request getRequest() {
        return null;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void setRequest(Request request) {

    }

    @Override
    public void removeCallback(SizeReadyCallback cb) {

    }

    @Override
    public void getSize(SizeReadyCallback cb) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * The border width is set before the null check, so a null avatarView throws here. A null
     * bitmap leaves the previous image in place but still hides the placeholder.
     */
    public void showLoadedBitmap(Bitmap bitmap, Transition<? super Bitmap> transition) {

        Log.d(TAG, "onBitmapLoaded -> " + this + " SUCCESS");

        setPlaceHolderVisible(false);

        this.avatarView.setBorderWidth(DimensionUtils.dpToPx(2));

        if (this.avatarView != null && bitmap != null) {
            this.avatarView.setImageBitmap(bitmap);
        }
    }

    /**
     * -1 means no border color has been set yet; in that case only the width is updated.
     */
    public void updateBorder() {

        if (borderColorResId != -1)
            this.avatarView.setBorderColor(ContextCompat.getColor(getContext(), borderColorResId));

        this.avatarView.setBorderWidth(DisplayUtils.dpToPx(getResources(), 2.0F));

    }


    /**
     * Display an HeadView resource icon
     */
    public void showDefaultImage() {
        setPlaceHolderVisible(false);
        setImageResource(R.drawable.ic_person_outline_outline_black_120dp_ee);
    }

    /**
     * Display an HeadView resource icon that describe an error
     */
    public void showErrorImage() {
        setPlaceHolderVisible(false);
        setImageResource(R.drawable.warning_exclamation);
    }

    /**
     * Display an HeadView resource icon that marks a blocked contact
     */
    public void showBlockedPicture() {
        setPlaceHolderVisible(false);
        setImageResource(R.drawable.ic_callblocked);
    }

    /**
     * Set placeholder image with border and text
     *
     * @param c        Context
     * @param colorRes color resource used for border
     */
    public void showPlaceholderWithBorder(Context c, int colorRes) {
        // The "!" placeholder is set before the border color because setBorderColorResource needs
        // the layered background installed on the line below.
        setPlaceholderText("!");
        if (this.avatarView != null) {
            this.avatarView.setImageBitmap(null);
            this.avatarView.setBackground(ContextCompat.getDrawable(c, R.drawable.shape_circle_primary_border).mutate());
        }
        this.setBorderColorResource(colorRes);
    }

    @Override
    public void onPrepareLoad(String placeHolderText) {

        Log.d(TAG, "onPrepareLoad -> " + this + " with placeHolderText: " + placeHolderText );

        // A "+" prefix collapses to "#". Otherwise spaces are removed so the two-character length
        // filter keeps meaningful characters; for example "J D" becomes "JD".
        if(placeHolderText != null){
            if (placeHolderText.startsWith("+")){
                placeHolderText = "#";
            }else{
                placeHolderText = placeHolderText.replace(" ", "");
            }
            if (this.placeholderView != null) {
                this.placeholderView.setText(placeHolderText);
                this.placeholderView.setVisibility(VISIBLE);
            }
        }else{
            Log.e(TAG, "onPrepareLoad -> placeHolderText is null");
        }


    }

    @Override
    public void onPrepareLoad(int placeHolderResourceId) {

        Log.d(TAG, "onPrepareLoad -> " + this + " with placeHolderResourceId: " + placeHolderResourceId);

    }

    /**
     * Define RecyclableImage unique identifier
     *
     * @param bitmapKey bitmap key identifier
     */
    @Override
    public void setBitmapKeyIdentifier(String bitmapKey) {

        // Used only for logging, to show whether an existing key is being replaced.
        String setOrUpdate = bitmapKeyIdentifier != null ? "update" : "set";
        Log.d(TAG, setOrUpdate + " BitmapKeyIdentifier in " + this + " : " + bitmapKey);

        this.bitmapKeyIdentifier = bitmapKey;

    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, BitmapResult.LoadedFrom from, String bitmapKey) {

        Log.d(TAG, "onBitmapLoaded -> " + this + " " + (bitmap != null ? "SUCCESS" : "FAILURE") + " from: " + from);

        setPlaceHolderVisible(false);

        this.avatarView.setBorderWidth(DimensionUtils.dpToPx(2));

        if (this.avatarView != null && bitmap != null) {
            this.avatarView.setImageBitmap(bitmap);
        }

    }

    /**
     * Shows the shared placeholder bitmap from AvatarPlaceholder in place of the avatar. The
     * placeholder text is hidden whenever avatarView exists, even if no bitmap could be set.
     */
    public void showSelectedBitmap() {

        if(this.avatarView != null){

            if(getContext() != null){
                Bitmap bitmap = AvatarPlaceholder.getInstance().createPlaceholderBitmap();

                if(bitmap != null){
                    this.avatarView.setImageBitmap(bitmap);
                }else{
                    Log.e(TAG, "unable to show HeadView selected -> bitmap is null");
                }
            }else{
                Log.e(TAG, "unable to show HeadView selected -> context is null");
            }

            setPlaceHolderVisible(false);
        }

    }

    @Override
    public String toString() {
        // The identity hash tells views apart in the logs, because one view may be recycled across
        // several bitmap keys.
        return "HeadView { " + System.identityHashCode(this) + (bitmapKeyIdentifier != null ? " - BitmapKeyIdentifier = " + bitmapKeyIdentifier : "") + " }";
    }

    public void setSelectedCheckMarkVisible(boolean isVisible) {

        if (isVisible) {
            this.selectedCheckView.setVisibility(VISIBLE);
        } else {
            this.selectedCheckView.setVisibility(INVISIBLE);
        }
    }

}
