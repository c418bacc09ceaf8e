/*
 * Builds one dial-pad key by inflating layout_pad_button into itself and filling the number and
 * letters views from the inherited numberText, lettersText and lowerTextColor. It calls super.init
 * before reading those fields. Either text being null leaves its view with the inflated defaults.
 */
package com.renrofen.sdk.widget;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrofen.sdk.util.FontLoader;
import com.renrofen.textme3.R;

public class KeyPadButton extends PadButton {

    public KeyPadButton(Context context) {
        super(context);
    }

    public KeyPadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyPadButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true adds the inflated views directly as children of this button.
        inflater.inflate(R.layout.layout_pad_button, this, true);

        // Fills the parent's width and takes a layout weight of 17 inside a LinearLayout parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 17.f);
        setLayoutParams(params);


        // Initialize views
        numberTextView = (TextView) findViewById(R.id.numberTextView);
        // The Roboto-Light typeface, black_87 colour and 8px vertical padding are applied only
        // when a number text is present.
        if (numberText != null) {
            numberTextView.setText(numberText);
            numberTextView.setTypeface(FontLoader.getTypeface(context, "Roboto-Light"));

            LinearLayout.LayoutParams paramsNumber = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 17.f);
            numberTextView.setLayoutParams(paramsNumber);
            numberTextView.setTextColor(ContextCompat.getColor(context, R.color.black_87));
            numberTextView.setPadding(0, 8, 0, 8);
        }

        lettersTextView = (TextView) findViewById(R.id.lettersTextView);
        if (lettersText != null) {
            lettersTextView.setText(lettersText);
            // The letters use lowerTextColor inherited from PadButton, not a fixed resource
            // colour.
            lettersTextView.setTextColor(lowerTextColor);
            lettersTextView.setTypeface(FontLoader.getTypeface(context, "Roboto-Light"));
        }

        // Set the background
        View view = findViewById(R.id.background);
        // View.setBackground exists only from API 16 (Jelly Bean), so older devices keep the
        // layout's own background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_keypad_selector));
        }
    }

}
