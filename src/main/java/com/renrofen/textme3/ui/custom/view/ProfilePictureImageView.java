/*
 * Makes the image view itself the loader's target. The loader asks getSize, stores its request
 * here, then pushes placeholder, result, failure or clear drawables, and each replaces what is
 * shown. The lifecycle hooks and removeCallback do nothing, so the size is reported at once
 * instead of after layout.
 */
package com.renrofen.textme3.ui.custom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.renrofen.textme3.data.local.entity.image.ImageTarget;

/**
 * The caller's picture on the in-call screens: the target the contact's picture is loaded into.
 */
public class ProfilePictureImageView extends AppCompatImageView implements ImageTarget {

    /**
     * Kept only so the loader can find it again through getRequest; this view never starts or
     * clears it.
     */
    private Request request;

    public ProfilePictureImageView(Context context) {
        super(context);
    }

    public ProfilePictureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfilePictureImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** No room for initials on a plain picture: the view is cleared until the picture arrives. */
    @Override
    public void onPrepareLoad(String placeHolderText) {
        setImageDrawable(null);
    }

    @Override
    public void onPrepareLoad(int placeHolderResourceId) {
        setImageResource(placeHolderResourceId);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        // A null placeholder leaves the current image in place.
        if (placeholder != null) setImageDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // A null error drawable keeps whatever is shown, unlike a cleared load.
        if (errorDrawable != null) setImageDrawable(errorDrawable);
    }

    @Override
    public void onResourceReady(@NonNull Object resource, @Nullable Transition<? super Object> transition) {
        // A result is shown only when it is a Bitmap or a Drawable; any other type leaves the
        // previous image.
        if (resource instanceof Bitmap) {
            setImageBitmap((Bitmap) resource);
        } else if (resource instanceof Drawable) {
            setImageDrawable((Drawable) resource);
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Set even when null, so clearing a load empties the view rather than leaving an old
        // picture.
        setImageDrawable(placeholder);
    }

    /** The picture is loaded at the view's size once laid out, else at its own size. */
    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
        // Before layout the width is 0, so SIZE_ORIGINAL asks for the source's full size. For
        // example, a 1000x1000 picture loaded into a view not yet laid out arrives at 1000x1000.
        int width = getWidth() > 0 ? getWidth() : Target.SIZE_ORIGINAL;
        int height = getHeight() > 0 ? getHeight() : Target.SIZE_ORIGINAL;
        // Answered synchronously, so no callback is ever pending for removeCallback to drop.
        cb.onSizeReady(width, height);
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
    }

    @Override
    public void setRequest(@Nullable Request request) {
        this.request = request;
    }

    @Nullable
    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
