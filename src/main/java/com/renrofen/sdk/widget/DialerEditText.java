/*
 * An EditText whose onCheckIsTextEditor returns false, so the input method framework does not
 * treat it as a text editor and shows no soft keyboard for it.
 */
package com.renrofen.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText used for dialer
 *
 */
public class DialerEditText extends EditText {

    public DialerEditText(Context context) {
        super(context);
    }

    public DialerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return false;
    }
}
