/*
 * Shows a profile picture in an ImageView that also acts as a PictureTarget, so image-loading
 * callbacks put the loaded bitmap, the placeholder or the error drawable straight into the view.
 */
package com.renrofen.sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.renrofen.sdk.base.feature.image.target.PictureTarget;

public class ProfilePictureImageView extends ImageView implements PictureTarget {

    public ProfilePictureImageView(Context context) {
        super(context);
    }

    public ProfilePictureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfilePictureImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        // A null bitmap is ignored, leaving whatever image the view already shows.
        if (bitmap != null)
            setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        // Null drawables here and in onPrepareLoad are skipped, so the view keeps its current
        // image.
        if (errorDrawable != null)
            setImageDrawable(errorDrawable);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        if (placeHolderDrawable != null)
            setImageDrawable(placeHolderDrawable);
    }

    @Override
    public void onUrlChanged(String url) {

    }
}
