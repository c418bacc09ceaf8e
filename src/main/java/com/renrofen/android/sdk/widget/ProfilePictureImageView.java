/*
 * Lets an ImageView serve as an ImageTarget for image loading. The placeholder, the loaded bitmap
 * and the error drawable are each shown on this view as the loader reports them, and a null
 * argument leaves the current image in place.
 */
package com.renrofen.android.sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.renrofen.android.sdk.base.feature.picture.target.ImageTarget;

import hugo.weaving.DebugLog;

public class ProfilePictureImageView extends ImageView implements ImageTarget {

    public ProfilePictureImageView(Context context) {
        super(context);
    }

    public ProfilePictureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfilePictureImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Text placeholders are ignored, so the previous image stays until another callback arrives.
     */
    @Override public void onPrepareLoad(String placeHolderText) {

    }

    @Override public void onPrepareLoad(@DrawableRes int placeHolderResourceId) {
        // Set the place holder
        setImageResource(placeHolderResourceId);

    }

    @Override
    @DebugLog
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The bitmap replaces whatever placeholder is shown; null is ignored.
        if (bitmap != null) {
            ProfilePictureImageView.this.setImageBitmap(bitmap);
        }
    }

    @Override
    @DebugLog
    public void onBitmapFailed(Drawable errorDrawable) {
        // An error drawable replaces the placeholder only when one is supplied.
        if (errorDrawable != null) {
            ProfilePictureImageView.this.setImageDrawable(errorDrawable);
        }
    }

    @Override
    @DebugLog
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        if (placeHolderDrawable != null) {
            ProfilePictureImageView.this.setImageDrawable(placeHolderDrawable);
        }
    }
}
