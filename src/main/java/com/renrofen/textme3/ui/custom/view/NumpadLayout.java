/*
 * Inflates the pad layout into this frame in every constructor, then wires each key to the single
 * listener field. A screen sets that field later through setListener; a press that comes while the
 * field is null is dropped.
 */
package com.renrofen.textme3.ui.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.renrofen.textme3.databinding.LayoutNumpadBinding;

/**
 * Number pad of layout_numpad: each digit key reports its digit, the erase key a backspace, and a
 * long press on it a clear, to the listener that the screen sets.
 */
public class NumpadLayout extends FrameLayout {

    public interface NumpadListener {
        void onDigit(char character);

        void onBackspace();

        void onClear();
    }

    /**
     * Read when a key is pressed, not when keys are wired, so setting or replacing the listener
     * after inflation takes effect on the next press.
     */
    private NumpadListener listener;

    public NumpadLayout(Context context) {
        super(context);
        init(context);
    }

    public NumpadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NumpadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutNumpadBinding binding = LayoutNumpadBinding.inflate(LayoutInflater.from(context), this, true);
        // Each digit key sits at the index equal to its digit, so the loop below derives the digit
        // from the position alone.
        View[] digits = {binding.button0, binding.button1, binding.button2, binding.button3, binding.button4,
                binding.button5, binding.button6, binding.button7, binding.button8, binding.button9};
        for (int i = 0; i < digits.length; i++) {
            // Offset from '0': index 7 gives '0' + 7 = '7'. Each lambda captures its own final
            // copy.
            final char digit = (char) ('0' + i);
            digits[i].setOnClickListener(v -> {
                if (listener != null) {
                    listener.onDigit(digit);
                }
            });
        }
        binding.buttonErase.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBackspace();
            }
        });
        binding.buttonErase.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onClear();
            }
            // Returning true consumes the long press, so a clear is not followed by the plain
            // click's backspace when the finger lifts.
            return true;
        });
    }

    public void setListener(NumpadListener listener) {
        this.listener = listener;
    }
}
