package com.renrofen.sdk.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renrofen.textme3.R;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This class is a wrapper for EditText along with TextInputLayout which
 * provides hint over the text and error with bottom-line shadow when set.
 * Also more helper function for the edit text are provided
 */
public class EditTextLayout extends LinearLayout {

    public static final String TAG = EditTextLayout.class.getName();

    private TextInputLayout inputLayout;
    private EditText editText;
    private ProgressBar progressBar;

    private String hint;
    private String errorText;
    private int inputType = -1;
    private int maxLength = -1;
    private int textColor = 0;
    private int accentColor;
    private int imeOptions = 1;
    private String digits;

    /**
     * Insertion-ordered maps, so listeners fire in the order they were first added; reusing a
     * marker replaces that listener and keeps its original position.
     */
    private LinkedHashMap<String, TextWatcher> textWatchers;
    private LinkedHashMap<String, View.OnFocusChangeListener> focusListeners;

    public EditTextLayout(Context context) {
        super(context);
        init(context, null);
    }

    public EditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EditTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public EditTextLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * The maps must exist before the views, because the listeners attached in createEditText
     * iterate over them.
     */
    private void init(Context context, AttributeSet attrs) {
        focusListeners = new LinkedHashMap<>();
        textWatchers = new LinkedHashMap<>();

        if (attrs != null) {
            readAttributes(context, attrs);
        }

        // Order matters: the EditText is added into inputLayout, so the input layout must exist
        // first, and the progress bar is added after it so it sits below the field.
        createInputLayout(context);

        createEditText(context);

        createProgressBar(context);
    }

    /**
     * The numbers below are positions in ids, not attribute ids, so reordering ids changes which
     * attribute each branch reads; at maps them into the sorted array that obtainStyledAttributes
     * needs.
     */
    private void readAttributes(Context context, AttributeSet attrs) {

        //get attributes
        int[] ids = new int[]{
                android.R.attr.hint,
                android.R.attr.inputType,
                android.R.attr.maxLength,
                R.attr.maxLength,
                android.R.attr.textColor,
                android.R.attr.imeOptions,
                android.R.attr.digits,
                android.R.attr.colorAccent,
                com.loopme.R.attr.colorAccent,
                android.R.attr.colorControlNormal,
                android.R.attr.colorControlActivated,
                android.R.attr.colorControlHighlight,
        };
        int[] sortedIds = ids.clone();
        Arrays.sort(sortedIds);
        int[] at = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            at[i] = Arrays.binarySearch(sortedIds, ids[i]);
        }
        TypedArray array = context.obtainStyledAttributes(attrs, sortedIds);

        try {

            if (array.hasValue(at[1])) {
                inputType = array.getInt(at[1], 0);
            }

            if (array.hasValue(at[0])) {
                hint = array.getString(at[0]);
            }

            // The app's own maxLength attribute (index 3) takes precedence over android:maxLength
            // (index 2); -1 means no length filter is applied.
            if (array.hasValue(at[3])) {
                maxLength = array.getInt(at[3], maxLength);
            } else if (array.hasValue(at[2])) {
                maxLength = array.getInt(at[2], maxLength);
            }

            if (array.hasValue(at[4])) {
                textColor = array.getColor(at[4], textColor);
            }

            // The library colorAccent (index 8) wins over the platform colorAccent (index 7); when
            // neither is set, accentColor stays 0.
            if (array.hasValue(at[8])) {
                accentColor = array.getColor(at[8], Color.GRAY);
            } else if (array.hasValue(at[7])) {
                accentColor = array.getColor(at[7], Color.GRAY);
            }

            if (array.hasValue(at[6])) {
                digits = array.getString(at[6]);
            }

            if (array.hasValue(at[5])) {
                imeOptions = array.getInt(at[5], 1);
            }
        } finally {
            // Recycle in finally so the TypedArray is returned even if a getter throws.
            array.recycle();
        }
    }

    private void createInputLayout(Context context) {
        inputLayout = new TextInputLayout(context);
        inputLayout.setErrorEnabled(true);
        // Every registered focus listener is notified before the border is redrawn by setFocus.
        inputLayout.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (focusListeners != null) {
                    for (Map.Entry<String, OnFocusChangeListener> f : focusListeners.entrySet()) {
                        f.getValue().onFocusChange(v, hasFocus);
                    }
                }
                setFocus(hasFocus);
            }
        });
        //add input layout to our view
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        if (inputLayout != null) this.addView(inputLayout, layoutParams);
    }

    private void createEditText(Context context) {
        editText = new EditText(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        editText.setId(R.id.EditTextL);
        editText.setHintTextColor(Color.GRAY);

        if (hint != null && hint.length() > 0) editText.setHint(hint);

        // inputType stays -1 when the attribute is absent; that and an explicit 0 are skipped.
        if (inputType != 0 && inputType != -1) editText.setInputType(inputType);

        if (textColor != 0) editText.setTextColor(textColor);

        // 1 is the field's default; any other value read from attributes is applied before the
        // no-extract flag is OR-ed in.
        if (imeOptions != 1) editText.setImeOptions(imeOptions);

        //keep the keyboard from switching to fullscreen extract mode
        editText.setImeOptions(editText.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        // This replaces every existing filter on the field with the single length filter.
        if (maxLength != -1) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(maxLength);
            editText.setFilters(FilterArray);
        }

        if (digits != null) {
            editText.setKeyListener(DigitsKeyListener.getInstance(digits));
        }

        // One platform watcher fans each callback out to all watchers registered by marker.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textWatchers != null) {
                    for (Map.Entry<String, TextWatcher> tw : textWatchers.entrySet()) {
                        tw.getValue().beforeTextChanged(s, start, count, after);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textWatchers != null) {
                    for (Map.Entry<String, TextWatcher> tw : textWatchers.entrySet()) {
                        tw.getValue().onTextChanged(s, start, before, count);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textWatchers != null) {
                    for (Map.Entry<String, TextWatcher> tw : textWatchers.entrySet()) {
                        tw.getValue().afterTextChanged(s);
                    }
                }
            }
        });

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (focusListeners != null) {
                    for (Map.Entry<String, OnFocusChangeListener> f : focusListeners.entrySet()) {
                        f.getValue().onFocusChange(v, hasFocus);
                    }
                }

                setFocus(hasFocus);
            }
        });

        // Adding the EditText through the TextInputLayout is what lets it float the hint and show
        // the error; getEditText() below depends on this add having happened.
        if (editText != null) inputLayout.addView(editText, layoutParams);

        // TextInputLayout installs its own focus listener on the EditText when the view is added,
        // so it is captured here and called first, before the listeners registered by marker.
        final OnFocusChangeListener previous = inputLayout.getEditText().getOnFocusChangeListener();
        inputLayout.getEditText().setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                previous.onFocusChange(v, hasFocus);
                if (focusListeners != null) {
                    for (Map.Entry<String, OnFocusChangeListener> f : focusListeners.entrySet()) {
                        f.getValue().onFocusChange(v, hasFocus);
                    }
                }

                setFocus(hasFocus);
            }
        });
    }

    private void createProgressBar(Context context) {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        if (progressBar != null) this.addView(progressBar, layoutParams);
    }

    @Override
    public void clearFocus() {
        // The child is cleared first because focus usually sits on the EditText, not on this
        // layout.
        editText.clearFocus();
        super.clearFocus();
    }

    /**
     * This method handles the focus on view. When focused
     * it sets an accentColor background border around view
     * (red if an error is set), otherwise gray colored border
     *
     * @param hasFocus true if view has focus otherwise false
     */
    public void setFocus(boolean hasFocus) {
        // Focus with no error draws the accent border and clears compound drawables; focus with an
        // error draws red; no focus always draws gray, even with an error set.
        if (hasFocus) {
            if (errorText == null) {
                setBackgroundCompat(createBorderDrawable(accentColor));
                resetCompoundDrawables();
            } else {
                setBackgroundCompat(createBorderDrawable(Color.RED));
            }
        } else {
            setBackgroundCompat(createBorderDrawable(Color.GRAY));
        }
    }

    /**
     * Sets error to view
     *
     * @param error text to be set as an error
     */
    public void setError(String error) {
        // errorText is stored first because setFocus reads it to choose the border color.
        errorText = error;
        resetCompoundDrawables();
        hideLoading();
        inputLayout.setError(error);
    }

    /**
     * Returns error set to view
     *
     * @return string text for error
     */
    public String getError() {
        return errorText;
    }

    /**
     * Clears text error from view
     */
    public void clearError() {
        errorText = null;
        // An empty string is passed to clear the shown message while keeping error display
        // enabled.
        inputLayout.setError("");
        resetCompoundDrawables();
    }

    /**
     * Clears error from view. Also stops loading progressbar
     * and sets background border to accentColor when focused, gray otherwise
     */
    public void setSuccess() {
        hideLoading();
        clearError();
        // The border follows the EditText's focus, not this layout's.
        if (editText.hasFocus()) {
            setBackgroundCompat(createBorderDrawable(accentColor));
        } else {
            setBackgroundCompat(createBorderDrawable(Color.GRAY));
        }
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    private void resetCompoundDrawables() {
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Starts loading animation on view
     */
    public void setLoading() {
        progressBar.setVisibility(VISIBLE);
    }

    /**
     * Hides loading animation from view
     */
    public void hideLoading() {
        progressBar.setVisibility(GONE);
    }

    /**
     * Adds text watcher to edit text
     *
     * @param listener listener to be added
     */
    public void addTextWatcher(String marker, TextWatcher listener) {
        textWatchers.put(marker, listener);
    }

    /**
     * Adds focus change listener to view
     *
     * @param listener listener to be added
     */
    public void addFocusListener(String marker, OnFocusChangeListener listener) {
        focusListeners.put(marker, listener);
    }

    /**
     * Returns text written in edit text
     *
     * @return string text of the edittext
     */
    public String getText() {
        return editText.getText().toString();
    }

    /**
     * Sets hint to view
     *
     * @param hint text to set as hint
     */
    public void setHint(String hint) {
        this.hint = hint;
        editText.setHint(this.hint);
    }

    /**
     * Sets text into view
     *
     * @param text string text to be set
     */
    public void setText(String text) {
        setText(text, true);
    }

    /**
     * Sets text into view
     *
     * @param text string text to be set
     */
    public void setText(String text, boolean focus) {
        Log.d(TAG, "setText");
        editText.setText(text);
        if (!focus) {
            setFocus(focus);
            clearFocus();
        }
    }

    /**
     * Sets text into view
     *
     * @param text    string text to be set
     * @param focus   if false the field loses focus
     * @param forward not used
     */
    public void setText(String text, boolean focus, boolean forward) {
        editText.setText(text);
        if (!focus) {
            setFocus(focus);
            clearFocus();
        }
    }

    /**
     * Sets selection to view
     *
     * @param position position to be selected
     */
    public void setSelection(int position) {
        editText.setSelection(position);
    }

    /**
     * Enables single line edittext when true
     *
     * @param singleLine boolean to enable
     */
    public void setSingleLine(boolean singleLine) {
        if (singleLine) editText.setSingleLine();
    }

    /**
     * Sets editor action listener to edittext
     *
     * @param listener listener to be applied
     */
    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    private Drawable createBorderDrawable(int color) {

        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);

        // Gray is the unfocused state and gets a 1px stroke; any other color (accent or red) gets
        // 3px.
        if (color == Color.GRAY) {
            shape.setStroke(1, color);
        } else {
            shape.setStroke(3, color);
        }

        shape.setColor(getResources().getColor(R.color.transparent));
        // Size follows the current EditText size, which is 0x0 before the first layout pass.
        shape.setSize(editText.getWidth(), editText.getHeight());

        // Transparent inner layer; the border layer is inset so only its bottom line shows.
        GradientDrawable backgroundColor = new GradientDrawable();
        backgroundColor.setColor(getResources().getColor(R.color.transparent));
        Drawable[] layers = {shape, backgroundColor};

        LayerDrawable drawable = new LayerDrawable(layers);
        // Negative insets push the left, top and right stroke edges outside the bounds, so only
        // the bottom line stays visible; the bottom inset is 0.
        drawable.setLayerInset(0, -20, -20, -20, 0);

        return drawable;
    }

    private void setBackgroundCompat(Drawable background) {
        // setBackground exists only from API 16, so older versions use the deprecated setter.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            editText.setBackgroundDrawable(background);
        } else {
            editText.setBackground(background);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.renrofen.sdk.authentication.fragment.SAVED_STATE", super.onSaveInstanceState());
        bundle.putString("com.renrofen.sdk.authentication.fragment.VALUE", editText.getText().toString());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Anything other than a Bundle is passed to super unchanged.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            editText.setText(bundle.getString("com.renrofen.sdk.authentication.fragment.VALUE"));
            state = bundle.getParcelable("com.renrofen.sdk.authentication.fragment.SAVED_STATE");

        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected void dispatchSaveInstanceState(@NonNull SparseArray<Parcelable> container) {
        // Saves and restores only this layout's own state, so the inner views keep no separate
        // state and the text is carried in the bundle instead.
        super.dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(@NonNull SparseArray<Parcelable> container) {
        super.dispatchThawSelfOnly(container);
    }

    @Override
    public void recomputeViewAttributes(View child) {
        super.recomputeViewAttributes(child);
    }

    /**
     * Sets max length for a field
     *
     * @param maxLength to be set
     */
    public void setMaxLength(int maxLength) {
        // maxLength is updated only when the EditText exists, and the single LengthFilter replaces
        // all existing filters, including any set earlier.
        if (editText != null) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(maxLength);
            this.maxLength = maxLength;
            editText.setFilters(FilterArray);
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // This overwrites any other IME options in outAttrs with just the no-extract flag.
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        return super.onCreateInputConnection(outAttrs);
    }

    @Override
    public void setSelected(boolean selected) {
        editText.setSelected(selected);
        super.setSelected(selected);
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Sets a transformation method to the edit text field
     *
     * @param transformationMethod current transformation method, null for none
     */
    public void setTransformationMethod(TransformationMethod transformationMethod) {
        editText.setTransformationMethod(transformationMethod);
    }
}
