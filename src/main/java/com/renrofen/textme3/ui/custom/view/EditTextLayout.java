/*
 * An input field widget, built as a vertical stack: a TextInputLayout holding an EditText,
 * followed by a small progress bar that starts hidden. Construction reads XML attributes into
 * fields first, then builds the children, which apply those fields. Callers register text watchers
 * and focus listeners under string keys. The single watcher and focus listener installed
 * internally fan out to them in insertion order, after which setFocus redraws the field's border
 * from the focus and error state. The error, success and loading methods switch the
 * TextInputLayout error text, the border and the progress bar, and the saved state keeps the text
 * in a Bundle while skipping the children's own state.
 */
package com.renrofen.textme3.ui.custom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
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

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.renrofen.freetone.R;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class EditTextLayout extends LinearLayout {

    public static final String TAG = EditTextLayout.class.getName();

    private TextInputLayout inputLayout;

    private ProgressBar progressBar;

    /**
     * Set only from attributes; if neither colorAccent attribute is present it stays 0. It colours
     * the focused, error-free border.
     */
    private int accentColor;

    private EditText editText;
    /**
     * A non-null message makes a focused field draw a red border. clearError resets it, but
     * resetError does not.
     */
    private String errorMessage;

    /**
     * LinkedHashMap keeps registration order for the fan-out. Putting a key again replaces the
     * earlier listener without changing its position.
     */
    private LinkedHashMap<String, View.OnFocusChangeListener> focusListeners;
    private LinkedHashMap<String, TextWatcher> textWatchers;
    /**
     * -1 means the attribute was absent; the other fields use 0 or null in the same way.
     */
    private int inputType = -1;
    private int maxLength = -1;
    private int textColor = 0;
    private int imeOptions = EditorInfo.IME_ACTION_NONE;
    private String hint = null;
    private String digits;

    public EditTextLayout(Context context) {
        super(context);
        initialize(context, null);
    }

    public EditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public EditTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    /**
     * The maps must exist before any listener can fire. Attributes are read before the children
     * are created because createEditText applies them, and the input layout is added before the
     * EditText so the EditText can go inside it.
     */
    private void initialize(Context context, @Nullable AttributeSet attrs) {

        focusListeners = new LinkedHashMap<>();
        textWatchers = new LinkedHashMap<>();

        if (attrs != null) {
            readAttributes(context, attrs);
        }

        createInputLayout(context);
        createEditText(context);
        createProgressBar(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // obtainStyledAttributes needs its id array sorted, so at[k] records where ids[k] ended up
        // after sorting. Every lookup below uses at[k] with k being the position in ids. For
        // example, if ids[1] sorted first, at[1] would be 0.
        int[] ids = new int[]{android.R.attr.hint, android.R.attr.inputType, android.R.attr.maxLength, R.attr.maxLength, android.R.attr.textColor, android.R.attr.imeOptions, android.R.attr.digits, android.R.attr.colorAccent, com.facebook.R.attr.colorAccent, android.R.attr.colorControlNormal, android.R.attr.colorControlActivated, android.R.attr.colorControlHighlight};
        int[] sortedIds = ids.clone();
        Arrays.sort(sortedIds);
        int[] at = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            at[i] = Arrays.binarySearch(sortedIds, ids[i]);
        }
        TypedArray attributes = context.obtainStyledAttributes(attrs, sortedIds);
        try {

            if (attributes.hasValue(at[1])) {
                inputType = attributes.getInt(at[1], 0);
            }

            if (attributes.hasValue(at[0])) {
                hint = attributes.getString(at[0]);
            }

            // The app-level maxLength (ids[3]) takes precedence over the platform one (ids[2]).
            if (attributes.hasValue(at[3])) {
                maxLength = attributes.getInt(at[3], maxLength);
            } else if (attributes.hasValue(at[2])) {
                maxLength = attributes.getInt(at[2], maxLength);
            }

            if (attributes.hasValue(at[4])) {
                textColor = attributes.getColor(at[4], textColor);
            }

            // The second colorAccent id (ids[8]) is checked before the platform one (ids[7]). Gray
            // is the fallback only once a value is present.
            if (attributes.hasValue(at[8])) {
                accentColor = attributes.getColor(at[8], Color.GRAY);
            } else if (attributes.hasValue(at[7])) {
                accentColor = attributes.getColor(at[7], Color.GRAY);

            }

            if (attributes.hasValue(at[6])) {
                digits = attributes.getString(at[6]);
            }

            if (attributes.hasValue(at[5])) {
                imeOptions = attributes.getInt(at[5], imeOptions);
            }
        } finally {
            // Recycling in finally returns the TypedArray even if a getter throws.
            attributes.recycle();
        }
    }

    private void createInputLayout(Context context) {
        inputLayout = new TextInputLayout(context);
        inputLayout.setErrorEnabled(true);
        // Focus changes on the container itself also reach the keyed listeners and update the
        // border.
        inputLayout.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (focusListeners != null) {
                    for (final Map.Entry<String, OnFocusChangeListener> focusListener : focusListeners.entrySet()) {
                        focusListener.getValue().onFocusChange(v, hasFocus);
                    }
                }
                setFocus(hasFocus);
            }
        });

        LayoutParams inputLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(inputLayout, inputLayoutParams);
    }

    private void createEditText(Context context) {
        editText = new EditText(context);
        LayoutParams editParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        editText.setId(R.id.EditTextL);
        editText.setHintTextColor(Color.GRAY);

        // An empty hint is ignored, the same as a missing one.
        if (hint != null && hint.length() > 0) {
            editText.setHint(hint);
        }

        // An inputType of -1 means the attribute was not set, so the EditText keeps its own.
        if (inputType != 0 && inputType != -1) {
            editText.setInputType(inputType);
        }

        if (textColor != 0) {
            editText.setTextColor(textColor);
        }

        // Explicit IME options replace the EditText's own, and then the no-extract flag is added
        // to whatever results, so the full-screen extract editor is not used.
        if (imeOptions != EditorInfo.IME_ACTION_NONE) {
            editText.setImeOptions(imeOptions);
        }

        editText.setImeOptions(editText.getImeOptions()
                | EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        if (maxLength != -1) {
            // setFilters replaces any existing filters with this single length limit.
            InputFilter maxLengthFilter[] = {new InputFilter.LengthFilter(maxLength)};
            editText.setFilters(maxLengthFilter);
        }

        if(digits != null) {
            // setKeyListener also sets the input type to the key listener's, so digits takes
            // precedence over an inputType applied above.
            editText.setKeyListener(DigitsKeyListener.getInstance(digits));
        }

        // One watcher forwards each of the three callbacks to every keyed watcher, in the order
        // they were registered.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textWatchers != null) {
                    for (final Map.Entry<String, TextWatcher> textWatcher : textWatchers.entrySet()) {
                        textWatcher.getValue().beforeTextChanged(s, start, count, after);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textWatchers != null) {
                    for (final Map.Entry<String, TextWatcher> textWatcher : textWatchers.entrySet()) {
                        textWatcher.getValue().onTextChanged(s, start, before, count);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textWatchers != null) {
                    for (final Map.Entry<String, TextWatcher> textWatcher : textWatchers.entrySet()) {
                        textWatcher.getValue().afterTextChanged(s);
                    }
                }
            }
        });

        // Kept in a final variable so the wrapper below can tell whether the listener it found is
        // this one.
        final OnFocusChangeListener ownListener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (focusListeners != null) {
                    for (final Map.Entry<String, OnFocusChangeListener> focusListener : focusListeners.entrySet()) {

                        focusListener.getValue().onFocusChange(v, hasFocus);
                    }
                }
                setFocus(hasFocus);
            }
        };
        editText.setOnFocusChangeListener(ownListener);

        // TextInputLayout may install its own focus listener on the EditText when the EditText is
        // added. The next lines keep that listener by wrapping it. The listener set above is
        // therefore replaced, and the keyed listeners fire through the wrapper, which skips
        // previousListener when it is still that listener. previousListener must not be null, or
        // the wrapper throws.
        inputLayout.addView(editText, editParams);

        EditText edittext = inputLayout.getEditText();

        final OnFocusChangeListener previousListener = edittext.getOnFocusChangeListener();

        edittext.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (previousListener != ownListener) {
                    previousListener.onFocusChange(v, hasFocus);
                }

                if (focusListeners != null) {
                    for (final Map.Entry<String, OnFocusChangeListener> focusListener : focusListeners.entrySet()) {
                        focusListener.getValue().onFocusChange(v, hasFocus);
                    }
                }
                setFocus(hasFocus);
            }
        });
    }

    private void createProgressBar(Context context) {
        // Uses the small platform style and stays hidden until setLoading.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
        LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(progressBar, progressParams);
    }


    @Override
    public void clearFocus() {
        // Clears the inner EditText before this container, since the EditText is what actually
        // holds focus.
        editText.clearFocus();
        super.clearFocus();
    }

    /**
     * Picks the border. Focused without an error gives a 3 px accent border and clears the
     * compound drawables. Focused with an error gives a 3 px red border. Unfocused gives a 1 px
     * gray border.
     */
    public void setFocus(boolean hasFocus) {
        if (hasFocus) {
            if (errorMessage == null) {
                setBackgroundCompat(createBackground(accentColor));
                clearCompoundDrawables();
            } else {
                setBackgroundCompat(createBackground(Color.RED));
            }
        } else {
            setBackgroundCompat(createBackground(Color.GRAY));
        }
    }

    /**
     * Storing the message makes later focus changes draw the red border; any loading spinner is
     * hidden as well.
     */
    public void setError(String errorMessage) {
        this.errorMessage = errorMessage;
        clearCompoundDrawables();
        hideLoading();
        inputLayout.setError(errorMessage);
    }

    public String getError() {
        return errorMessage;
    }

    /**
     * Forgets the stored message, so the next time the field gains focus the border is accent, not
     * red.
     */
    public void clearError() {
        errorMessage = null;
        inputLayout.setError("");
        clearCompoundDrawables();
    }

    /**
     * Clears only the shown error text; errorMessage is kept, so a focused field still draws red.
     */
    public void resetError() {
        inputLayout.setError("");
        clearCompoundDrawables();
    }

    /**
     * Clears loading and the error first, then redraws the border for the current focus, accent if
     * focused and gray if not.
     */
    public void setSuccess() {
        hideLoading();
        clearError();

        if (editText.hasFocus()) {
            setBackgroundCompat(createBackground(accentColor));
        } else {
            setBackgroundCompat(createBackground(Color.GRAY));
        }
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    private void clearCompoundDrawables() {
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    public void setLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * A key already in use replaces its watcher.
     */
    public void addTextWatcher(String key, TextWatcher listener) {
        textWatchers.put(key, listener);
    }

    /**
     * Removing a key that is not registered does nothing.
     */
    public void removeTextWatcher(String key) {
        if (textWatchers.get(key) != null) {
            textWatchers.remove(key);
        }
    }

    public void addFocusListener(String key, OnFocusChangeListener listener) {
        focusListeners.put(key, listener);
    }

    public void removeFocusListener(String key) {
        if (focusListeners.get(key) != null) {
            focusListeners.remove(key);
        }
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setHint(String text) {
        this.hint = text;
        editText.setHint(text);
    }

    public void setText(String text) {
        setText(text, true);
    }

    /**
     * EditText.setText fires the keyed text watchers. With keepFocus false, the border turns gray
     * and focus is cleared.
     */
    public void setText(String text, boolean keepFocus) {
        Log.d(TAG, "setText");

        editText.setText(text);
        if (!keepFocus) {
            setFocus(keepFocus);
            clearFocus();
        }
    }

    /**
     * Behaves like setText(text, keepFocus) without the log line.
     */
    public void setText(String text, boolean keepFocus, boolean notify) {
        editText.setText(text);

        if (!keepFocus) {
            setFocus(keepFocus);
            clearFocus();
        }
    }

    public void setSelection(int index) {
        editText.setSelection(index);
    }

    /**
     * Passing false leaves the current line mode as it is.
     */
    public void setSingleLine(boolean set) {
        if (set) {
            editText.setSingleLine();
        }
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    /**
     * Gray gets a 1 px stroke and any other colour gets 3 px. Insetting the border by -20 on the
     * left, top and right pushes those edges 20 px outside the drawable's bounds while the bottom
     * edge stays on them, so the bottom stroke is the one left in view.
     */
    private Drawable createBackground(int color) {
        GradientDrawable border = new GradientDrawable();
        border.setShape(GradientDrawable.RECTANGLE);

        if (color == Color.GRAY) {
            border.setStroke(1, color);
        } else {
            border.setStroke(3, color);
        }
        border.setColor(getResources().getColor(R.color.transparent)); //transparent
        // Uses the EditText's current size, which is 0 before the first layout.
        border.setSize(editText.getWidth(), editText.getHeight());

        GradientDrawable background = new GradientDrawable();
        background.setColor(getResources().getColor(R.color.transparent)); //transparent

        Drawable[] layers = new Drawable[2]; // 2 => border and background
        layers[0] = border; // border is layer zero/lower
        layers[1] = background;

        LayerDrawable layerDrawable = new LayerDrawable(layers);
        layerDrawable.setLayerInset(0, -20, -20, -20, 0);
        return layerDrawable;
    }

    private void setBackgroundCompat(Drawable background) {
        // Below API 16 only setBackgroundDrawable exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            editText.setBackgroundDrawable(background);
        } else {
            editText.setBackground(background);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable p = super.onSaveInstanceState();
        Bundle b = new Bundle();
        b.putParcelable("com.renrofen.sdk.authentication.fragment.SAVED_STATE", p);
        b.putString("com.renrofen.sdk.authentication.fragment.VALUE", editText.getText().toString());
        return b;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle b = (Bundle) state;
            // The text is set before the parent state is restored, and setting it fires the keyed
            // text watchers.
            editText.setText(b.getString("com.renrofen.sdk.authentication.fragment.VALUE"));
            state = b.getParcelable("com.renrofen.sdk.authentication.fragment.SAVED_STATE");
        }
        super.onRestoreInstanceState(state);
    }

    /**
     * Saves only this view and not its children. Every instance gives its EditText the same id, so
     * child states saved by id would overwrite each other; the text is carried in this view's
     * Bundle instead.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        super.dispatchFreezeSelfOnly(container);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        super.dispatchThawSelfOnly(container);
    }

    @Override
    public void recomputeViewAttributes(View child) {
        super.recomputeViewAttributes(child);
    }

    /**
     * Does nothing while editText is null. Otherwise it replaces every filter with the new length
     * limit and records the value.
     */
    public void setMaxLength(int maxLength) {

        if (editText != null) {
            InputFilter[] maxLengthFilter = {new InputFilter.LengthFilter(maxLength)};
            this.maxLength = maxLength;
            editText.setFilters(maxLengthFilter);
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        return super.onCreateInputConnection(outAttrs);
    }

    @Override
    public void setSelected(boolean selected) {
        editText.setSelected(selected);
        super.setSelected(selected);
    }

    /**
     * Callers get the inner EditText directly. Setting its focus listener replaces the wrapper,
     * which stops the keyed focus listeners and the border updates.
     */
    public EditText getEditText() {

        return this.editText;
    }

    public void setTransformationMethod(TransformationMethod method) {
        editText.setTransformationMethod(method);
    }


}
