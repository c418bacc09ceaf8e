package com.renrofen.textme3.ui.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renrofen.freetone.R;

/**
 * A dial pad key: a digit with its letters below, read from the numberText, lettersText,
 * upperTextColor and lowerTextColor attributes. Subclasses that lay the key out themselves
 * (KeyPadButton) do so in initViews after calling it here.
 */
public class PadButton extends LinearLayout {

    protected TextView numberTextView;
    protected TextView lettersTextView;

    protected String numberText;
    protected String lettersText;
    protected int numberTextColor;
    protected int lettersTextColor;

    public PadButton(Context context) {
        super(context);
        init(context, null);
    }

    public PadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        initViews(context, attrs);
        if (numberTextView == null) {
            // No subclass laid the key out: show the plain key.
            LayoutInflater.from(context).inflate(R.layout.layout_pad_button, this, true);
            numberTextView = findViewById(R.id.numberTextView);
            lettersTextView = findViewById(R.id.lettersTextView);
            if (numberText != null) {
                numberTextView.setText(numberText);
                numberTextView.setTextColor(numberTextColor);
            }
            if (lettersText != null) {
                lettersTextView.setText(lettersText);
                lettersTextView.setTextColor(lettersTextColor);
            }
        }
    }

    /**
     * Reads the key's attributes; subclasses that override it call it first.
     */
    protected void initViews(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PadButton, 0, 0);
        try {
            numberText = a.getString(R.styleable.PadButton_numberText);
            lettersText = a.getString(R.styleable.PadButton_lettersText);
            numberTextColor = a.getColor(R.styleable.PadButton_upperTextColor, ContextCompat.getColor(context, R.color.black_87));
            lettersTextColor = a.getColor(R.styleable.PadButton_lowerTextColor, ContextCompat.getColor(context, R.color.gray));
        } finally {
            a.recycle();
        }
    }
}
