/*
 * Draws one selectable color in a picker: it inflates color_picker_circle into itself, tints the
 * swatch with the given color, shows the checkmark when checked and the clear icon when asked, and
 * hands its colorKey to the listener on tap. The checked and clear states are set only at
 * construction.
 */
package com.renrofen.textme3.ui.custom.view.color;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renrofen.freetone.R;

public class ColorPickerCircle extends FrameLayout implements View.OnClickListener {

    /*
     * Colors
     */
    private OnColorSelectedListener listener;
    private int color;
    private String colorKey;

    private ImageView swatch;
    private ImageView checkmark;
    private ImageView clearIcon;

    public ColorPickerCircle(Context context, String colorKey, int color, boolean isChecked, boolean clear, OnColorSelectedListener listener) {
        super(context);

        this.colorKey = colorKey;
        this.color = color;
        this.listener = listener;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflation must come before the findViewById calls below, which look inside the inflated
        // layout.
        inflater.inflate(R.layout.color_picker_circle, this);
        swatch = (ImageView) findViewById(R.id.color_picker_swatch);
        checkmark = (ImageView) findViewById(R.id.color_picker_checkmark);
        clearIcon = (ImageView) findViewById(R.id.color_picker_clear);

        setColor(color);
        setChecked(isChecked);
        setOnClickListener(this);

        setClear(clear);
    }

    protected void setColor(int color) {
        Drawable[] colorDrawable = new Drawable[]{
                getContext().getResources().getDrawable(R.drawable.color_picker_swatch)};
        // The swatch shape is the only layer; ColorSwatchDrawable tints it with color and darkens
        // it while its state is pressed or focused.
        ColorSwatchDrawable drawable = new ColorSwatchDrawable(colorDrawable, color);
        swatch.setImageDrawable(drawable);
    }

    private void setChecked(boolean isChecked) {
        if (isChecked) {
            checkmark.setVisibility(View.VISIBLE);
        } else {
            checkmark.setVisibility(View.GONE);
        }
    }

    private void setClear(boolean boolValue) {
        clearIcon.setVisibility((boolValue) ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View view) {
        // A null listener makes taps do nothing; only the key is passed, not the color value.
        if (listener != null) {
            listener.onColorSelected(colorKey);
        }
    }

    public interface OnColorSelectedListener {
        void onColorSelected(String colorKey);
    }
}
