/*
 * A dial-pad key built on PadButton. initViews inflates layout_pad_button into this view and fills
 * the number and letters text views from the inherited numberText, lettersText and
 * lettersTextColor fields. It then chooses a background selector for the current theme. The
 * dark-theme branch runs last, so its colorOnSurface text colours override black_54 and
 * lettersTextColor.
 */
package com.renrofen.textme3.ui.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.renrofen.freetone.R;
import com.renrofen.textme3.util.ThemeUtils;
import com.renrofen.textme3.util.ui.TypefaceCache;

public class KeyPadButton extends PadButton {


    public KeyPadButton(Context context) {
        super(context);
    }

    public KeyPadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyPadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews(Context context, AttributeSet attrs) {
        // Runs first because the text fields read below are inherited from PadButton and must
        // already be filled in.
        super.initViews(context, attrs);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_pad_button, this, true);
        // A weight of 17 only has an effect when the parent is a LinearLayout.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 17f));

        this.numberTextView = findViewById(R.id.numberTextView);
        // When numberText is null, the number view keeps its inflated defaults.
        if (numberText != null) {
            this.numberTextView.setText(numberText);
            this.numberTextView.setTypeface(TypefaceCache.getTypeface(context, "Roboto-Light"));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 17f);
            this.numberTextView.setLayoutParams(lp);
            this.numberTextView.setTextColor(ContextCompat.getColor(context, R.color.black_54));
            // Padding values are raw pixels.
            numberTextView.setPadding(0, 8, 0, 8);
        }
        this.lettersTextView = findViewById(R.id.lettersTextView);
        if (lettersText != null) {
            this.lettersTextView.setText(lettersText);
            this.lettersTextView.setTextColor(lettersTextColor);
            this.lettersTextView.setTypeface(TypefaceCache.getTypeface(context, "Roboto-Light"));
        }

        View background = findViewById(R.id.background);

        // In dark theme both text colours are set even when their texts were null, replacing the
        // colours chosen above.
        if(ThemeUtils.INSTANCE.isDarkTheme(context)){
            this.numberTextView.setTextColor(context.getResources().getColor(R.color.colorOnSurface));
            background.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_keypad_selector_night));
            this.lettersTextView.setTextColor(context.getResources().getColor(R.color.colorOnSurface));
        }else{
            background.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_keypad_selector));
        }



    }

}
