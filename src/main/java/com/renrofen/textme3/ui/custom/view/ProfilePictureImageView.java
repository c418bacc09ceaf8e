package com.renrofen.textme3.ui.custom.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The caller's picture on the in-call screens.
 */
public class ProfilePictureImageView extends AppCompatImageView {

    public ProfilePictureImageView(Context context) {
        super(context);
    }

    public ProfilePictureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfilePictureImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
