/*
 * Shows a circular contact picture with a small counter badge at the top-left and a centered
 * placeholder text of at most two characters. It acts as an image-loading target: an onPrepareLoad
 * overload shows a placeholder (text over a white circle, a resource or a drawable), then
 * onBitmapLoaded swaps in the loaded picture and hides the placeholder text. A key set through
 * setBitmapKeyIdentifier lets the keyed load callback drop results meant for an earlier binding of
 * a reused view. Children are built once in init and each setter guards against their absence.
 */
package com.renrofen.android.sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.base.feature.picture.target.RecyclableImageTarget;
import com.renrofen.android.sdk.util.bitmap.BitmapGenerator;
import com.renrofen.android.sdk.util.support.resource.Dimension;

import de.hdodenhof.circleimageview.CircleImageView;

public class HeadView extends FrameLayout implements RecyclableImageTarget {

    private static final String TAG = HeadView.class.getSimpleName();

    private static final boolean DEBUG = false;

    private CircularCounter mCounter;

    protected CircleImageView mPictureImageView;

    private TextView mPlaceholderTextView;

    private TextView mCallDurationTextView;

    private String mLocalPath;

    public HeadView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public HeadView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeadView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected void init(@NonNull Context ctx) {

        // Prepare the picture view
        mPictureImageView = new CircleImageView(ctx);
        // A 1px margin on every side keeps the picture inside the frame edges.
        LayoutParams pictureLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pictureLayoutParams.topMargin = 1;
        pictureLayoutParams.leftMargin = 1;
        pictureLayoutParams.rightMargin = 1;
        pictureLayoutParams.bottomMargin = 1;

        // Set border thickness and color of the picture view
        mPictureImageView.setBorderWidth(Dimension.getInPixel(2));

        mPictureImageView.setBorderColorResource(R.color.colorPrimary);
        mPictureImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        addView(mPictureImageView, pictureLayoutParams);

        // 16dp square badge at the top-left, invisible until setCounterVisible(true).
        mCounter = new CircularCounter(ctx);
        LayoutParams counterParams = new LayoutParams(Dimension.getInPixel(16), Dimension.getInPixel(16));
        counterParams.topMargin = 2;
        counterParams.leftMargin = 2;

        addView(mCounter, counterParams);
        mCounter.setVisibility(INVISIBLE);


        // PlaceHolder
        mPlaceholderTextView = new TextView(ctx);
        LayoutParams placeHolderParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        placeHolderParams.gravity = Gravity.CENTER;

        mPlaceholderTextView.setBackgroundColor( ContextCompat.getColor(ctx, R.color.transparent) );
        mPlaceholderTextView.setTextColor(ContextCompat.getColor(ctx,R.color.black_36) );
        mPlaceholderTextView.setText("#");
        mPlaceholderTextView.setTextSize(20);
        mPlaceholderTextView.setAllCaps(true);
        mPlaceholderTextView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));

        // The length filter also applies to setText, so any placeholder longer than two characters
        // is cut to its first two.
        mPlaceholderTextView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });

        addView(mPlaceholderTextView, placeHolderParams);

        // Call duration, hidden until setCallDuration gives it a text
        mCallDurationTextView = new TextView(ctx);
        LayoutParams callDurationParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        callDurationParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        mCallDurationTextView.setVisibility(INVISIBLE);
        addView(mCallDurationTextView, callDurationParams);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The picture border and the counter badge share one color.
     */
    public void setBorderColorResource(@ColorRes int colorId) {

        if (mPictureImageView != null) {
            mPictureImageView.setBorderColorResource(colorId);
        }

        if (mCounter != null) {
            mCounter.setColorResource(colorId);
        }
    }

    public void setCounterBackgroundColorId(@ColorRes int colorId) {

        if (mCounter != null) {
            mCounter.setColorResource(colorId);
        }

    }

    public void setCount(long currentCount) {

        if (mCounter != null) {
            mCounter.setValue(currentCount);
        }
    }

    public void setCounterVisible(boolean visible) {

        if (mCounter != null) {
            if (visible) {
                mCounter.setVisibility(View.VISIBLE);
            } else {
                mCounter.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Set the placeHolder Text visible or not
     *
     * @param visible true if set VISIBLE
     */
    public void setPlaceHolderVisible( boolean visible ) {

        if (mPlaceholderTextView != null) {
            if (visible) {
                mPlaceholderTextView.setVisibility(View.VISIBLE);
            } else {
                mPlaceholderTextView.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Set the call duration text
     *
     * @param callDuration The call duration to show
     */
    public void setCallDuration(String callDuration) {
        // Null or empty text hides the duration view; anything else shows it with that text.
        if (mCallDurationTextView != null) {
            if (callDuration != null && !callDuration.isEmpty()) {
                mCallDurationTextView.setVisibility(View.VISIBLE);
                mCallDurationTextView.setText(callDuration);
            } else {
                mCallDurationTextView.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void onPrepareLoad(String placeHolderText) {

        // Hides the previous placeholder text and clears the picture before the new placeholder is
        // drawn.
        resetValues();

        if (placeHolderText != null) {

            // Text starting with "+" is shown as "#"; otherwise spaces are removed before the
            // two-character filter, so "Jane Doe" becomes "JaneDoe" and shows "Ja".
            if (placeHolderText.startsWith("+")) {
                placeHolderText = "#";
            } else {
                placeHolderText = placeHolderText.replace(" ", "");
            }

            if (mPlaceholderTextView != null) {
                mPlaceholderTextView.setText(placeHolderText);
                mPlaceholderTextView.setVisibility(VISIBLE);
            }

            if (mPictureImageView != null) {
                // A generated white circle fills the picture so the placeholder letters sit on a
                // plain background.
                mPictureImageView.setImageBitmap(BitmapGenerator.generateCircleBitmap(getContext(), R.color.white));
            }
        } else {
            Log.e(TAG, "onPrepareLoad -> placeHolderText is null");
        }
    }

    @Override
    public void onPrepareLoad(@DrawableRes int placeHolderResourceId) {

        if (mPictureImageView != null) {
            mPictureImageView.setImageResource(placeHolderResourceId);
        }else{
            Log.e(TAG, "onPrepareLoad -> PictureImageView is null");
        }

    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        if( placeHolderDrawable != null ) {
            if(mPictureImageView != null ) {
                mPictureImageView.setImageDrawable(placeHolderDrawable);
            }else{
                Log.e(TAG, "onPrepareLoad -> PictureImageView is null");
            }
        }else{
            Log.e(TAG, "onPrepareLoad -> placeHolderDrawable is null");
        }
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {

        // The unkeyed load always applies the bitmap, even null, with no stale-key check.
        setPlaceHolderVisible(false);

        if (mPictureImageView != null) {
            mPictureImageView.setImageBitmap(bitmap);
        }

        if (mLocalPath != null) {
        }

    }

    @Override
    public void setBitmapKeyIdentifier(String key) {
        // Remembers which load this view is currently bound to; the keyed onBitmapLoaded compares
        // against it.
        mLocalPath = key;

    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from, String bitmapKeyIdentifier) {

        if( bitmap != null ) {
            // A bitmap whose key differs from the current one belongs to an earlier binding and is
            // ignored; when no key was set, any non-null bitmap is applied.
            if (mLocalPath != null && !mLocalPath.equals(bitmapKeyIdentifier)) {
                Log.i(TAG, "This view " + this + "has been probably recycled and the bitmap is no longer linked with the target");
            } else {

                setPlaceHolderVisible(false);

                if (mPictureImageView != null) {
                    mPictureImageView.setImageBitmap(bitmap);
                }

            }
        }

    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        // An error drawable replaces the picture; without one the current image is left unchanged.
        if(mPictureImageView != null ) {
            if (errorDrawable != null) {
                mPictureImageView.setImageDrawable(errorDrawable);

            } else {
                Log.e(TAG, "onBitmapFailed -> bitmap is null");
            }
        }else{
            Log.e(TAG, "onBitmapFailed -> PictureImageView is null");
        }
    }

    public void onHeadViewSelected() {

        if( mPictureImageView != null ) {

            Context context = getContext();

            if( context != null ) {

                // The selected image comes from the shared PlaceHolder instance; the placeholder
                // text is hidden even when that bitmap is null.
                Bitmap bitmap = PlaceHolder.getInstance(context).getSelectedBitmap();
                if (bitmap != null) {
                    mPictureImageView.setImageBitmap(bitmap);
                }else{
                    Log.e(TAG, "unable to show HeadView selected -> bitmap is null");
                }

            }else{
                Log.e(TAG, "unable to show HeadView selected -> context is null");
            }

            setPlaceHolderVisible(false);

        }
    }

    private void resetValues() {

        if (mPlaceholderTextView != null) {
            mPlaceholderTextView.setVisibility(INVISIBLE);
        }

        if (mPictureImageView != null) {
            // Resource id 0 clears the image.
            mPictureImageView.setImageResource(0);
        }

    }

    @Override
    public String toString() {
        // Identity hash tells recycled instances apart in log output, and the key shows which load
        // the view is bound to.
        return "HeadView { " + System.identityHashCode(this) + (mLocalPath != null ? " - BitmapKeyIdentifier = " + mLocalPath : "") + " }";
    }


}
