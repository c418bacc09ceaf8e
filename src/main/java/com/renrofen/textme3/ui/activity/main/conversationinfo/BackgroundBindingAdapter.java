/*
 * Sets a View's background from a ConversationBackground through data binding. It takes the first
 * non-null source in a fixed order: background resource, color resource, raw color, drawable, then
 * bitmap. When none is set, it clears the background.
 */
package com.renrofen.textme3.ui.activity.main.conversationinfo;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;

public final class BackgroundBindingAdapter {

    /**
     * Any layout expression of type ConversationBackground on android:background is routed here.
     * The observable must not be null, because its getters are called without a check.
     */
    @BindingAdapter("android:background")
    public static final void setBackground(View view, ConversationBackground observable) {
        if (observable.getBackgroundResource() != null) {
            Integer resId = observable.getBackgroundResource();
            if (resId != null) {
                view.setBackgroundResource(resId.intValue());
            }
        } else if (observable.getBackgroundColorResource() != null) {
            Integer colorResId = observable.getBackgroundColorResource();
            if (colorResId != null) {
                // ContextCompat.getColor resolves the color resource id to an ARGB int using the
                // view's context.
                view.setBackgroundColor(ContextCompat.getColor(view.getContext(), colorResId.intValue()));
            }
        } else if (observable.getBackgroundColor() != null) {
            Integer color = observable.getBackgroundColor();
            if (color != null) {
                view.setBackgroundColor(color.intValue());
            }
        } else if (observable.getBackgroundDrawable() != null) {
            Drawable drawable = observable.getBackgroundDrawable();
            if (drawable != null) {
                view.setBackground(drawable);
            }
        } else if (observable.getBackgroundBitmap() != null) {
            Bitmap bitmap = observable.getBackgroundBitmap();
            if (bitmap != null) {
                // The bitmap is wrapped with the view's Resources so the drawable is scaled for
                // the screen density.
                BitmapDrawable bitmapDrawable = new BitmapDrawable(view.getContext().getResources(), bitmap);
                view.setBackground(bitmapDrawable);
            }
        } else {
            // Resource id 0 removes any background the view had.
            view.setBackgroundResource(0);
        }

    }
}
