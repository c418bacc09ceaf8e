/*
 * Builds a dial-pad key as a compound view. The constructors read the upper and lower text and
 * their colors from XML attributes, then inflate layout_pad_button into this LinearLayout and push
 * those values into its two TextViews. Touch handling swaps the background drawable and the upper
 * text color between a pressed look and a released look. The color setters keep the stored colors
 * and the views in step, so a release restores the latest upper color.
 */
package com.renrofen.android.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrofen.android.sdk.R;
import com.renrofen.textme3.AbstractBaseApplication;
import com.renrofen.android.sdk.util.FontUtil;
import com.renrofen.android.sdk.util.support.resource.Color;

public class PadButton extends LinearLayout {

    /**
     * Kept so onTouchEvent can resolve the pressed gray color from resources.
     */
    private Context mContext;

    private TextView mNumberTextView;

    private TextView mLettersTextView;

    private String mLowerText;

    private String mUpperText;

    /**
     * The lower color stays 0 unless its attribute is set; without its attribute the upper one
     * takes the layout's digit color. The upper one is also the color that ACTION_UP restores.
     */
    private int mLowerTextColor;

    private int mUpperTextColor;

    private boolean mHasUpperTextColor;
    
    public PadButton(Context context) {
        super(context);
        init(context, null);
    }

    public PadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PadButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Attributes must be read before inflating, because the text fields they fill decide below
     * whether each TextView is styled. A TextView whose text attribute is absent keeps the
     * layout's own text, color and font.
     */
    private void init(Context context, AttributeSet attributeSet){
        
        initAttributes(context, attributeSet);

        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_pad_button, this, true);
        
        mNumberTextView = (TextView) findViewById(R.id.numberTextView);
        if(!mHasUpperTextColor) {
            mUpperTextColor = mNumberTextView.getCurrentTextColor();
        }
        
        if(mUpperText != null) {
        	mNumberTextView.setText(mUpperText);
            mNumberTextView.setTextColor(mUpperTextColor);
            mNumberTextView.setTypeface(FontUtil.getFont(context, "Roboto-Light"));
        }
        
        mLettersTextView = (TextView) findViewById(R.id.lettersTextView);
        
        if(mLowerText != null) {
        	mLettersTextView.setText(mLowerText);
            mLettersTextView.setTextColor(mLowerTextColor);
            mLettersTextView.setTypeface(FontUtil.getFont(context, "Roboto-Light"));
        }

        // Only in the layout editor preview, the inner background view is painted red so the key's
        // bounds are visible.
        if(isInEditMode()){
            View backgroundView = findViewById(R.id.background);
            backgroundView.setBackgroundColor(Color.get(context, R.color.red_500));
        }
    }

    private void initAttributes(Context context, AttributeSet attrs){
    	
		int[] customControlAttrsArray = {
                R.attr.upperText,
                R.attr.lowerText,
                R.attr.upperTextColor,
                R.attr.lowerTextColor,
        };
                
        // Indices 0 to 3 below follow the order of this array. The finally block recycles it even
        // if reading throws.
        TypedArray attributes = context.obtainStyledAttributes(attrs, customControlAttrsArray);

        try {
        	if(attributes.hasValue(0)) {
            	mUpperText = attributes.getString(0);
            }
        	
        	if(attributes.hasValue(1)) {
            	mLowerText = attributes.getString(1);
            }
        	
        	// The fallback colors are only consulted after hasValue has confirmed an entry exists.
        	if(attributes.hasValue(2)) {
            	mUpperTextColor = attributes.getColor(2, AbstractBaseApplication.getDefaultColorSet().getAccentColorId());
            	mHasUpperTextColor = true;
            }
        	
        	if(attributes.hasValue(3)) {
            	mLowerTextColor = attributes.getColor(3, context.getResources().getColor(R.color.gray));
            }
        } finally {
            attributes.recycle();
        }
    }

    /**
     * On press the digit turns gray and the pressed round drawable is set; on release or cancel the
     * saved upper color and the released drawable come back. Other actions change nothing, and super
     * still runs so click handling keeps working.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                mNumberTextView.setTextColor(mContext.getResources().getColor(R.color.gray));
                setBackgroundResource(R.drawable.round_button_pressed);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mNumberTextView.setTextColor(mUpperTextColor);
                setBackgroundResource(R.drawable.round_button_released);
                break;
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Both setters store the color as well as applying it, so later releases reuse the new value.
     */
    public void setLowerTextColor(int lowerTextColor) {
	mLowerTextColor = lowerTextColor;
	mLettersTextView.setTextColor(lowerTextColor);
    }

    public void setUpperTextColor(int upperTextColor) {
	mUpperTextColor = upperTextColor;
	mNumberTextView.setTextColor(upperTextColor);
    }
}
