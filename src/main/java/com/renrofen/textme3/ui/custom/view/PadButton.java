/*
 * A dial-pad key made of a number label above a letters label, whose texts and colors come from
 * the PadButton styleable attributes. init reads the attributes through initViews, then inflates
 * layout_pad_button and applies them, unless initViews has already set numberTextView. Touch
 * events swap the background between pressed and released drawables and recolor the number label
 * before passing the event to LinearLayout.
 */
package com.renrofen.textme3.ui.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renrofen.textme3.AbstractBaseApplication;
import com.renrofen.textme3.util.ui.TypefaceCache;
import com.renrofen.textme3.R;

public class PadButton extends LinearLayout {

	/**
	 * Number text view
	 */
	TextView numberTextView;

	/**
	 * Letters text view
	 */
	TextView lettersTextView;

	String numberText;
	protected String lettersText;

	/**
	 * Color the number label gets at creation and after every release; defaults to the app's
	 * primary color.
	 */
	private int upperTextColor;

	int lettersTextColor;
	
	/**
	 * Context kept to resolve resources when the button is touched
	 */
	private Context context;

	public PadButton(Context context) {
		super(context);
		init(context, null);
	}

	public PadButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PadButton(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}
	

	protected void init(Context context, AttributeSet attrs) {
		this.initViews(context, attrs);
		// context is stored only after initViews runs, so initViews must use its parameter and not
		// this field.
		this.context = context;
		// A subclass that lays the key out itself (KeyPadButton) has found its views in initViews.
		if (numberTextView != null) {
			return;
		}

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.layout_pad_button, this, true);

		// Number text view
		numberTextView = (TextView) findViewById(R.id.numberTextView);
		// A missing attribute leaves the layout's own text, color and typeface on that label.
		if (numberText!=null) {
			numberTextView.setText(numberText);
			numberTextView.setTextColor(upperTextColor);
			numberTextView.setTypeface(TypefaceCache.getTypeface(context,
					"Roboto-Light"));
		}

		// Letters text view
		lettersTextView = (TextView) findViewById(R.id.lettersTextView);
		if (lettersText != null) {
			lettersTextView.setText(lettersText);
			lettersTextView.setTextColor(lettersTextColor);
			lettersTextView
					.setTypeface(TypefaceCache.getTypeface(context,
							"Roboto-Light"));	
		}

		// Background shown in the layout editor preview
		if ( isInEditMode() ) {
			View background = findViewById(R.id.background);
			background.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_light));
		}

	}

	protected void initViews(Context context, AttributeSet attrs) {
		// The two strings are null when their attribute is absent, which init uses to skip them;
		// both colors have defaults. The array is recycled even if a read throws.
		TypedArray a = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.PadButton, 0, 0);

		try {
			numberText = a.getString(R.styleable.PadButton_numberText);
			lettersText = a.getString(R.styleable.PadButton_lettersText);
			upperTextColor = a.getColor(R.styleable.PadButton_upperTextColor, ContextCompat.getColor(context, AbstractBaseApplication.getDefaultColorSet().getPrimaryColorId()));
			lettersTextColor = a.getColor(R.styleable.PadButton_lowerTextColor, context.getResources().getColor(R.color.gray));
		} finally {
			a.recycle();
		}
	}

	/**
	 * Only the number text changes color on press; ACTION_UP or ACTION_CANCEL restores upperTextColor, so
	 * setUpperTextColor also sets the color the button returns to after a release.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {


		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The pressed color is always gray, whatever colors were configured.
			numberTextView.setTextColor(context.getResources().getColor(R.color.gray));
			setBackgroundResource(R.drawable.round_button_pressed);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			numberTextView.setTextColor(upperTextColor);
			setBackgroundResource(R.drawable.round_button_released);
			break;
		}
		// The parent's result is returned, so whether the event is consumed depends on
		// LinearLayout, not on the switch above.
		return super.onTouchEvent(event);
	}

	public void setLowerTextColor(int color) {
		// Stored as well as applied, keeping the field in step with the label.
		this.lettersTextColor = color;
		lettersTextView.setTextColor(color);
	}

	public void setUpperTextColor(int color) {
		this.upperTextColor = color;
		numberTextView.setTextColor(color);
	}
}
