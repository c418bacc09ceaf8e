/*
 * Builds a circular contact head as a FrameLayout whose five child views are created once in
 * initViews, and implements ImageTarget so an image loader can deliver the avatar bitmap straight
 * into it. The initials placeholder stays visible until onBitmapLoaded, an accepted
 * onBitmapLoadedForKey or showSelectedAvatar hides it, and setPlaceHolderText shows it again.
 * setBitmapKeyIdentifier stores the key that onBitmapLoadedForKey checks each delivered bitmap
 * against, so a reused view ignores a result meant for its previous contact. Every CircleImageView
 * call goes through a static wrapper that logs it, skips it when DexBridge reports the
 * circleimageview library disabled, and otherwise times it with StartTimeStats.
 */
package com.renrofen.sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.picasso.Picasso;
import com.renrofen.sdk.base.feature.image.target.ImageTarget;
import com.renrofen.textme3.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Circular avatar view that also serves as an image-loading target; children are stacked in add
 * order: avatar, counter, initials placeholder, call duration, then the check mark on top.
 */
public class HeadView extends FrameLayout implements ImageTarget {

    private static final String TAG = "HeadView";
    /**
     * Key of the image this view currently expects; while it is null, onBitmapLoadedForKey accepts
     * a bitmap with any key.
     */
    private String bitmapKeyIdentifier;
    /**
     * Public and set in initViews, so IndicatorHeadView can read and re-lay it out after calling
     * super.initViews.
     */
    public CircleImageView avatar;
    private TextView placeHolderView;
    private TextView callDurationView;
    private ImageView selectedCheckMark;
    private CircularCounter counter;

    public HeadView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public HeadView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HeadView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Runs from every constructor, so subclass overrides execute before their own constructor
     * bodies. FrameLayout draws later children on top, so the add order below is also the z-order,
     * with the check mark topmost.
     */
    protected void initViews(@NonNull Context context) {
        // Background
        avatar = new CircleImageView(context);
        FrameLayout.LayoutParams avatarParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Margins are raw pixels, not dp, so the inset is one physical pixel on any screen.
        avatarParams.topMargin = 1;
        avatarParams.leftMargin = 1;
        avatarParams.rightMargin = 1;
        avatarParams.bottomMargin = 1;
        // CENTER_CROP scales the image to fill the circle and crops whichever side overflows when
        // the aspect ratio differs.
        HeadView.safedk_CircleImageView_setScaleType_e7cf696fd8b32eb34dffefa8bc34dbfd(avatar, ImageView.ScaleType.CENTER_CROP);
        if (avatar != null) {
            addView(avatar, avatarParams);
        }

        // Counter
        counter = new CircularCounter(context);
        // A 16dp square badge in the top-left corner, offset by 2 raw pixels from the top and left
        // edges.
        FrameLayout.LayoutParams counterParams = new FrameLayout.LayoutParams(
                com.renrofen.sdk.util.support.display.DisplayUtils.dpToPx(16),
                com.renrofen.sdk.util.support.display.DisplayUtils.dpToPx(16));
        counterParams.topMargin = 2;
        counterParams.leftMargin = 2;
        if (counter != null) {
            addView(counter, counterParams);
        }
        // INVISIBLE rather than GONE keeps the badge measured, so toggling it with
        // setCounterVisible does not shift the layout.
        counter.setVisibility(View.INVISIBLE);

        // TextView Placeholder, to show here initials
        placeHolderView = new TextView(context);
        FrameLayout.LayoutParams placeHolderViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        placeHolderViewParams.gravity = Gravity.CENTER;
        placeHolderView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        placeHolderView.setTextColor(ContextCompat.getColor(context, R.color.black_36));
        // "#" is the default initials text until setPlaceHolderText supplies a name.
        placeHolderView.setText("#");
        placeHolderView.setTextSize(20);
        placeHolderView.setAllCaps(true);
        placeHolderView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        // TextView applies input filters to setText as well, so the placeholder never holds more
        // than two characters.
        placeHolderView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        if (placeHolderView != null) {
            addView(placeHolderView, placeHolderViewParams);
        }

        // Call duration, hidden until setCallDuration gives it a text
        callDurationView = new TextView(context);
        FrameLayout.LayoutParams callDurationViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Centred along the bottom edge; it stays invisible until setCallDuration receives a
        // non-empty text.
        callDurationViewParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        callDurationView.setVisibility(View.INVISIBLE);
        addView(callDurationView, callDurationViewParams);

        // Check icon on bottom right when the HeadView is selected
        selectedCheckMark = new ImageView(context);
        Drawable tintCompat = ContextCompat.getDrawable(context, R.drawable.ic_check_circle_white_24px);
        // Wrapping lets DrawableCompat.setTint colour the icon on the API levels the support
        // library covers.
        final Drawable drawableWithColorTint = DrawableCompat.wrap(tintCompat);
        DrawableCompat.setTint(drawableWithColorTint, ContextCompat.getColor(context, R.color.colorPrimary));
        selectedCheckMark.setImageDrawable(drawableWithColorTint);
        selectedCheckMark.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams selectedCheckMarkParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        selectedCheckMarkParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        selectedCheckMarkParams.rightMargin = 0;
        selectedCheckMarkParams.bottomMargin = 0;
        if (selectedCheckMark != null) {
            addView(selectedCheckMark, selectedCheckMarkParams);
        }
    }

    public void setPlaceHolderResource(@DrawableRes int defaultPlaceholder) {
    }

    /**
     * Keeps FrameLayout's default touch handling; the returned value decides whether the event is
     * consumed here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        return super.onTouchEvent(event);
    }

    /**
     * Set border for profile picture
     *
     * @param colorForBorder Color to set
     */
    public void setBorderColorResource(@ColorRes int colorForBorder) {
        if (avatar != null) {
            HeadView.safedk_CircleImageView_setBorderColor_020d8fe628b3c9f8f55a00276ece1ef4(avatar, ContextCompat.getColor(getContext(), colorForBorder));
            // The avatar background must be a LayerDrawable holding border_circle and inner_circle
            // GradientDrawable layers, or these casts throw ClassCastException; a null background
            // skips the layer styling.
            LayerDrawable ld = (LayerDrawable) HeadView.safedk_CircleImageView_getBackground_0b36690fbf9d5b265f3d98e5248cec86(avatar);
            if (ld != null) {
                // Stroke
                GradientDrawable gd = (GradientDrawable) ld.findDrawableByLayerId(R.id.border_circle);
                // The outer ring gets a 2dp stroke in the same colour as the CircleImageView
                // border.
                gd.setStroke(com.renrofen.sdk.util.support.display.DisplayUtils.dpToPx(2), ContextCompat.getColor(getContext(), colorForBorder));

                // Fill
                gd = (GradientDrawable) ld.findDrawableByLayerId(R.id.inner_circle);
                gd.setColor(ContextCompat.getColor(getContext(), colorForBorder));
                gd.setAlpha(51); // -> 20%
            }
        }
        // The counter badge is given the same colour, so border, ring, tinted fill and badge all
        // match.
        setCounterBackgroundColorId(colorForBorder);
    }

    public void setCounterBackgroundColorId(@ColorRes int backgroundColorResId) {
        if (counter != null) {
            counter.setColorResource(backgroundColorResId);
        }
    }

    /**
     * Set the current value of the counter
     *
     * @param count value to show
     */
    public void setCount(long count) {
        // The counter formats and draws the value itself; without a call here it keeps whatever
        // value it already holds.
        if (counter != null) {
            counter.setValue(count);
        }
    }

    /**
     * INVISIBLE keeps the badge's layout slot, unlike GONE.
     */
    public void setCounterVisible(boolean visible) {
        if (counter != null) {
            if (visible) {
                counter.setVisibility(VISIBLE);
            } else {
                counter.setVisibility(INVISIBLE);
            }
        }
    }

    public void setPlaceHolderVisible(boolean visible) {
        if (placeHolderView != null) {
            if (visible) {
                placeHolderView.setVisibility(VISIBLE);
            } else {
                placeHolderView.setVisibility(INVISIBLE);
            }
        }
    }

    public void setCallDuration(String duration) {
        if (callDurationView != null) {
            // A null or empty duration hides the view.
            if (duration != null && !duration.isEmpty()) {
                callDurationView.setVisibility(VISIBLE);
                callDurationView.setText(duration);
            } else {
                callDurationView.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void onPrepareLoad(Drawable placeholder) {
        // Nothing to do, leave it empty
    }

    @Override
    public void setPlaceHolderText(String placeHolderText) {
        if (placeHolderText != null) {

            // If the placeholder text starts with "+" we show a "#", else the text without spaces
            placeHolderText = placeHolderText.startsWith("+") ? "#" : placeHolderText.replace(" ", "");
            if (placeHolderView != null) {
                // For example "J D" becomes "JD" and "+1 555" becomes "#"; a longer name such as
                // "Ann" is cut to "An" by the LengthFilter and shown as "AN" because of all-caps.
                placeHolderView.setText(placeHolderText);
                // Shows the initials again even if a loaded bitmap had hidden them earlier.
                placeHolderView.setVisibility(View.VISIBLE);
            }
        } else {
            Log.e(TAG, "onPrepareLoad -> placeHolderText is null");
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The placeholder is hidden and the 2dp border applied before the null check, so a null
        // bitmap still removes the initials and leaves the avatar unchanged.
        setPlaceHolderVisible(false);
        HeadView.safedk_CircleImageView_setBorderWidth_c58b19d348ad56fdc45bdf3b41883435(avatar, com.renrofen.sdk.util.support.display.DisplayUtils.dpToPx(2));
        if (avatar != null && bitmap != null) {
            HeadView.safedk_CircleImageView_setImageBitmap_5608f4a54c6cb7abce774e85c91fbd93(avatar, bitmap);
        }
    }

    @Override
    public void setBitmapKeyIdentifier(String key) {
        bitmapKeyIdentifier = key;
    }

    @Override
    public void onBitmapLoadedForKey(Bitmap bitmap, Picasso.LoadedFrom from, String bitmapKeyIdentifier) {
        // The 2dp border is set before the key check, so even a rejected bitmap changes the border
        // width.
        HeadView.safedk_CircleImageView_setBorderWidth_c58b19d348ad56fdc45bdf3b41883435(avatar, com.renrofen.sdk.util.support.display.DisplayUtils.dpToPx(2));
        if (bitmap != null) {
            // Stored key "b" with a delivered key "a" is a mismatch: the bitmap is dropped and the
            // placeholder stays visible. A null stored key or matching keys let the bitmap
            // through.
            if (this.bitmapKeyIdentifier != null && !this.bitmapKeyIdentifier.equals(bitmapKeyIdentifier)) {
                // The message embeds toString, so it carries this view's identity hash and current
                // key.
                Log.i(TAG, "This view " + this + "has been probably recycled and the bitmap is no longer linked with the target");
            } else {
                setPlaceHolderVisible(false);
                if (avatar != null) {
                    HeadView.safedk_CircleImageView_setImageBitmap_5608f4a54c6cb7abce774e85c91fbd93(avatar, bitmap);
                }
            }
        }
    }

    @Override
    public void onBitmapFailed(Drawable arg0) {
        // Shows the error drawable passed by the loader; the placeholder's visibility is left as
        // it was.
        if (avatar != null) {
            if (arg0 != null) {
                HeadView.safedk_CircleImageView_setImageDrawable_33b15f638551d2a0918637f2ee944b9e(avatar, arg0);
            } else {
                Log.e(TAG, "onBitmapFailed -> bitmap is null");
            }
        } else {
            Log.e(TAG, "onBitmapFailed -> PictureImageView is null");
        }
    }

    /**
     * Shows the single bitmap kept by the SelectedHeadHolder singleton in place of this head's own
     * image.
     */
    public void showSelectedAvatar() {
        if (avatar != null) {
            if (getContext() != null) {
                Bitmap shapedBitmap = SelectedHeadHolder.getInstance().getSelectedBitmap();
                if (shapedBitmap != null) {
                    HeadView.safedk_CircleImageView_setImageBitmap_5608f4a54c6cb7abce774e85c91fbd93(avatar, shapedBitmap);
                } else {
                    Log.e(TAG, "unable to show HeadView selected -> bitmap is null");
                }
            } else {
                Log.e(TAG, "unable to show HeadView selected -> context is null");
            }
            // Runs even when no selected bitmap was found, so the initials are hidden in that case
            // too.
            setPlaceHolderVisible(false);
        }
    }

    @Override
    public String toString() {
        // The identity hash tells instances apart, e.g. "HeadView { 12345 - BitmapKeyIdentifier =
        // k }", and the key part is dropped when no key is set.
        return "HeadView { " + System.identityHashCode(this) + (bitmapKeyIdentifier != null ? " - BitmapKeyIdentifier = " + bitmapKeyIdentifier : "") + " }";
    }

    /**
     * INVISIBLE keeps the icon's slot, so toggling selection does not re-lay out the head.
     */
    public void setSelectedCheckMarkVisible(boolean visible) {
        if (visible) {
            selectedCheckMark.setVisibility(View.VISIBLE);
        } else {
            selectedCheckMark.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * When the library is disabled, this returns an object made by DexBridge.generateEmptyObject
     * instead of the avatar's real background. setBorderColorResource then works on that object
     * rather than the actual border layers.
     */
    public static Drawable safedk_CircleImageView_getBackground_0b36690fbf9d5b265f3d98e5248cec86(CircleImageView circleImageView) {
        Logger.d("CircleImageView|SafeDK: Call> Lde/hdodenhof/circleimageview/CircleImageView;->getBackground()Landroid/graphics/drawable/Drawable;");
        if (!DexBridge.isSDKEnabled("de.hdodenhof.circleimageview")) {
            LayerDrawable layerDrawable = (LayerDrawable) DexBridge.generateEmptyObject("Landroid/graphics/drawable/LayerDrawable;");
            return layerDrawable;
        }
        // startMeasure takes the library name and the call signature, and stopMeasure takes the
        // signature alone; each pair brackets exactly one real call.
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("de.hdodenhof.circleimageview", "Lde/hdodenhof/circleimageview/CircleImageView;->getBackground()Landroid/graphics/drawable/Drawable;");
        Drawable result = circleImageView.getBackground();
        startTimeStats.stopMeasure("Lde/hdodenhof/circleimageview/CircleImageView;->getBackground()Landroid/graphics/drawable/Drawable;");
        return result;
    }

    /**
     * Same log, check and timing pattern as the background wrapper; when disabled the border
     * colour is simply not set.
     */
    public static void safedk_CircleImageView_setBorderColor_020d8fe628b3c9f8f55a00276ece1ef4(CircleImageView circleImageView, int i) {
        Logger.d("CircleImageView|SafeDK: Call> Lde/hdodenhof/circleimageview/CircleImageView;->setBorderColor(I)V");
        if (!DexBridge.isSDKEnabled("de.hdodenhof.circleimageview")) {
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("de.hdodenhof.circleimageview", "Lde/hdodenhof/circleimageview/CircleImageView;->setBorderColor(I)V");
        circleImageView.setBorderColor(i);
        startTimeStats.stopMeasure("Lde/hdodenhof/circleimageview/CircleImageView;->setBorderColor(I)V");
    }

    /**
     * When disabled the border width stays as it was, so the 2dp border from the bitmap callbacks
     * is not applied.
     */
    public static void safedk_CircleImageView_setBorderWidth_c58b19d348ad56fdc45bdf3b41883435(CircleImageView circleImageView, int i) {
        Logger.d("CircleImageView|SafeDK: Call> Lde/hdodenhof/circleimageview/CircleImageView;->setBorderWidth(I)V");
        if (!DexBridge.isSDKEnabled("de.hdodenhof.circleimageview")) {
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("de.hdodenhof.circleimageview", "Lde/hdodenhof/circleimageview/CircleImageView;->setBorderWidth(I)V");
        circleImageView.setBorderWidth(i);
        startTimeStats.stopMeasure("Lde/hdodenhof/circleimageview/CircleImageView;->setBorderWidth(I)V");
    }

    /**
     * When disabled the bitmap is dropped, yet the bitmap callbacks still hide the placeholder,
     * leaving the avatar empty.
     */
    public static void safedk_CircleImageView_setImageBitmap_5608f4a54c6cb7abce774e85c91fbd93(CircleImageView circleImageView, Bitmap bitmap) {
        Logger.d("CircleImageView|SafeDK: Call> Lde/hdodenhof/circleimageview/CircleImageView;->setImageBitmap(Landroid/graphics/Bitmap;)V");
        if (!DexBridge.isSDKEnabled("de.hdodenhof.circleimageview")) {
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("de.hdodenhof.circleimageview", "Lde/hdodenhof/circleimageview/CircleImageView;->setImageBitmap(Landroid/graphics/Bitmap;)V");
        circleImageView.setImageBitmap(bitmap);
        startTimeStats.stopMeasure("Lde/hdodenhof/circleimageview/CircleImageView;->setImageBitmap(Landroid/graphics/Bitmap;)V");
    }

    /**
     * When disabled the error drawable from onBitmapFailed is not shown.
     */
    public static void safedk_CircleImageView_setImageDrawable_33b15f638551d2a0918637f2ee944b9e(CircleImageView circleImageView, Drawable drawable) {
        Logger.d("CircleImageView|SafeDK: Call> Lde/hdodenhof/circleimageview/CircleImageView;->setImageDrawable(Landroid/graphics/drawable/Drawable;)V");
        if (!DexBridge.isSDKEnabled("de.hdodenhof.circleimageview")) {
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("de.hdodenhof.circleimageview", "Lde/hdodenhof/circleimageview/CircleImageView;->setImageDrawable(Landroid/graphics/drawable/Drawable;)V");
        circleImageView.setImageDrawable(drawable);
        startTimeStats.stopMeasure("Lde/hdodenhof/circleimageview/CircleImageView;->setImageDrawable(Landroid/graphics/drawable/Drawable;)V");
    }

    /**
     * When disabled the avatar keeps its default scale type instead of CENTER_CROP.
     */
    public static void safedk_CircleImageView_setScaleType_e7cf696fd8b32eb34dffefa8bc34dbfd(CircleImageView circleImageView, ImageView.ScaleType scaleType) {
        Logger.d("CircleImageView|SafeDK: Call> Lde/hdodenhof/circleimageview/CircleImageView;->setScaleType(Landroid/widget/ImageView$ScaleType;)V");
        if (!DexBridge.isSDKEnabled("de.hdodenhof.circleimageview")) {
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("de.hdodenhof.circleimageview", "Lde/hdodenhof/circleimageview/CircleImageView;->setScaleType(Landroid/widget/ImageView$ScaleType;)V");
        circleImageView.setScaleType(scaleType);
        startTimeStats.stopMeasure("Lde/hdodenhof/circleimageview/CircleImageView;->setScaleType(Landroid/widget/ImageView$ScaleType;)V");
    }
}
