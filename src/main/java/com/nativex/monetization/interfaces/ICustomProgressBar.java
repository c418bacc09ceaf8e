/*
 * Contract for a progress bar that tracks a play position and a separate buffered position against
 * one maximum, set either by int position or float progress, with replaceable drawables for each
 * layer.
 */
package com.nativex.monetization.interfaces;

import android.graphics.drawable.Drawable;

public interface ICustomProgressBar {
	int getMax();
	void setMax(int max);
	int getCurrentPosition();
	void setPosition(int position);
	void setProgress(float progress);
	void setBackgroundDrawable(Drawable drawable);
	void setProgressDrawable(Drawable drawable);
	void setBufferPosition(int position);
	int getBufferedPosition();
	void setBufferProgress(float bufferProgress);
	void setBufferDrawable(Drawable drawable);
	void setEmptyDrawable(Drawable drawable);
	void setTickDrawable(Drawable drawable);
}
