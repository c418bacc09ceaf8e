/*
 * Holds an observable conversation background as several alternative sources, which
 * BackgroundBindingAdapter reads in priority order. The shown setter clears the other sources,
 * stores a color resource id and notifies observers, so bound views re-run the adapter.
 */
package com.renrofen.textme3.ui.activity.main.conversationinfo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.databinding.BaseObservable;

public final class ConversationBackground extends BaseObservable {

    /**
     * When more than one field is set, the adapter's order decides which wins: resource, color
     * resource, color, drawable, bitmap.
     */
    private Integer backgroundResource;
    private Integer backgroundColorResource;
    private Integer backgroundColor;
    private Drawable backgroundDrawable;
    private Bitmap backgroundBitmap;


    public final Integer getBackgroundResource() {
        return backgroundResource;
    }

    public final Integer getBackgroundColorResource() {
        return backgroundColorResource;
    }

    public final Integer getBackgroundColor() {
        return backgroundColor;
    }

    public final Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public final Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    /**
     * Resets the resource, color resource, color and drawable fields. backgroundBitmap is not
     * touched here.
     */
    private void clearValues() {
        backgroundResource = null;
        backgroundColorResource = null;
        backgroundColor = null;
        backgroundDrawable = null;
    }

    public final void setBackgroundColorResource(int value) {
        clearValues();
        backgroundColorResource = value;
        // notifyChange marks every binding on this observable for re-evaluation, which calls the
        // background adapter again.
        this.notifyChange();
    }
}
