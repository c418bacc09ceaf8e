/*
 * Composite input field built on a RelativeLayout, stacking a small floating hint label, an
 * EditText below it and an error label below that, all positioned by view ids. Style attributes
 * read in init configure the inner EditText. An internal TextWatcher reveals the floating hint
 * when text appears and hides it when the text is cleared. A focus listener recolors the outline:
 * gray when unfocused, hintColor when focused, red while an error message is set. Callers register
 * their own text watchers and focus listeners by tag, and the inner listeners forward every event
 * to them. Saved state holds only the text; child views do not save their own state.
 */
package com.renrofen.android.sdk.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrofen.android.sdk.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.UserField;

public class EditTextL extends RelativeLayout {

    public static final String TAG = EditTextL.class.getName();

    private int inputType = -1;
    /**
     * -1 means no length limit; createEditText installs a LengthFilter only for other values.
     */
    private int maxLength = -1;
    /**
     * 0 means keep the EditText's default text color.
     */
    private int textColor = 0;
    /**
     * IME_ACTION_NONE means leave the EditText's own IME options in place.
     */
    private int imeOptions = EditorInfo.IME_ACTION_NONE;
    private String hint = null;
    /**
     * Used for the floating hint and the focused outline, and taken from an accent color
     * attribute; it stays 0 when neither accent attribute is set.
     */
    private int hintColor;
    private String digits;
    /**
     * Non-null while an error is set; setFocus uses it to choose between the hintColor and the red
     * outline.
     */
    private String errorMessage;

    private EditText editText;
    private TextView errorView;
    /**
     * Only stored and returned; nothing in this class reads it.
     */
    private UserField fieldType;
    /**
     * Keyed by tag, so adding under an existing tag replaces the earlier entry. HashMap iteration
     * order is unspecified, so listeners are not called in the order they were added.
     */
    HashMap<String, TextWatcher> textWatchers;
    HashMap<String, View.OnFocusChangeListener> focusListeners;

    public EditTextL(Context context) {
        super(context);
        init(context, null);
    }

    public EditTextL(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EditTextL(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(21)
    public EditTextL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Created first in init, because the EditText is laid out BELOW this view's id.
     */
    TextView hintView;


    /**
     * Initialize the components
     *
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        // Created before the views and the forwarding listeners that iterate over them.
        focusListeners = new HashMap<>();
        textWatchers = new HashMap<>();

        if (attrs != null) {
            // Obtain text attributes
            readStyleAttributes(context, attrs);

        }

        // Order matters: attributes are read first because the views use hint, hintColor and the
        // other fields. The hint view is added before the EditText, which is placed below it, and
        // the error view goes last, below the EditText.
        createHintView(context);
        createEditText(context);
        createErrorView(context);
    }

    /**
     * Read style attributes
     *
     * @param context
     * @param attrs
     */
    private void readStyleAttributes(final Context context, final AttributeSet attrs) {

        // The reads below use positions in this array, so reordering it changes which attribute
        // each index refers to.
        final int[] set = new int[]{
                android.R.attr.hint,
                android.R.attr.inputType,
                android.R.attr.maxLength,
                R.attr.maxLength,
                android.R.attr.textColor,
                android.R.attr.imeOptions,
                android.R.attr.digits,
                android.R.attr.colorAccent,
                R.attr.colorAccent,
                android.R.attr.colorControlNormal,
                android.R.attr.colorControlActivated,
                android.R.attr.colorControlHighlight
        };

        int[] sortedIds = set.clone();
        Arrays.sort(sortedIds);
        int[] at = new int[set.length];
        for (int i = 0; i < set.length; i++) {
            at[i] = Arrays.binarySearch(sortedIds, set[i]);
        }
        // Obtain text attributes
        TypedArray a =
                context.obtainStyledAttributes(
                        attrs, sortedIds);

        try {

            if (a.hasValue(at[1])) {
                inputType = a.getInt(at[1], 0);
            }

            if (a.hasValue(at[0])) {
                hint = a.getString(at[0]);
            }

            // The app's own maxLength (index 3) takes priority over android:maxLength (index 2).
            if (a.hasValue(at[3])) {
                maxLength = a.getInt(at[3], maxLength);
            } else if (a.hasValue(at[2])) {
                maxLength = a.getInt(at[2], maxLength);
            }

            if (a.hasValue(at[4])) {
                textColor = a.getColor(at[4], textColor);
            }

            // The app's colorAccent (index 8) takes priority over android:colorAccent (index 7);
            // with neither set, hintColor keeps 0.
            if (a.hasValue(at[8])) {
                hintColor = a.getColor(at[8], Color.GRAY);
            } else if (a.hasValue(at[7])) {
                hintColor = a.getColor(at[7], Color.GRAY);
            }

            if (a.hasValue(at[6])) {
                digits = a.getString(at[6]);
            }

            if (a.hasValue(at[5])) {
                imeOptions = a.getInt(at[5], EditorInfo.IME_ACTION_NONE);
            }


        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            a.recycle();
        }
    }

    /**
     * Create and add the edit text component
     *
     * @param context
     */
    private void createEditText(final Context context) {
        editText = new EditText(context);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Places the field under the hint label, whose id is assigned in createHintView.
        params.addRule(RelativeLayout.BELOW, R.id.hintTextView);

        // Set defaut background
        setBackgroundCompat(createBackground(Color.GRAY));
        editText.setPadding(0, editText.getPaddingTop(), 0, editText.getPaddingBottom()); // no horizontal padding

        editText.setId(R.id.EditTextL); // Set an ID
        editText.setHintTextColor(Color.GRAY); // for the hint

        if (hint != null && hint.length() > 0) {
            editText.setHint(hint);
        }

        if (inputType != 0 && inputType != -1) {
            editText.setInputType(inputType);
        }

        if (textColor != 0) {
            editText.setTextColor(textColor);
        }

        if (imeOptions != EditorInfo.IME_ACTION_NONE) {
            editText.setImeOptions(imeOptions);
        }

        // The no-extract flag is OR-ed in after any configured options so those are kept; it stops
        // the full-screen extract editor from appearing in landscape.
        editText.setImeOptions(editText.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        // Replaces any existing filters with a single LengthFilter. With maxLength 10, an eleventh
        // typed character is dropped.
        if (maxLength != -1) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(maxLength);
            editText.setFilters(FilterArray);
        }

        if (digits != null) {
            // Limits typed characters to those in the digits attribute string.
            editText.setKeyListener(DigitsKeyListener.getInstance(digits));
        }

        // Inner watcher that drives the hint and error display and forwards every callback to the
        // tagged watchers.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Notify text watchers
                if (textWatchers != null) {
                    for (Map.Entry<String, TextWatcher> entry : textWatchers.entrySet()) {
                        entry.getValue().onTextChanged(charSequence, start, before, count);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                // Notify text watchers
                if (textWatchers != null) {
                    for (Map.Entry<String, TextWatcher> entry : textWatchers.entrySet()) {
                        entry.getValue().beforeTextChanged(charSequence, start, count, after);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the text hides the floating hint and removes any indicator drawable.
                // The first character typed shows the hint and clears the error. The visibility
                // checks make the animations run only on a change between empty and non-empty, not
                // on every keystroke.
                if (TextUtils.isEmpty(editable)) {
                    if (hintView.getVisibility() == View.VISIBLE) {
                        hideHint();
                        clearDrawables();
                    }
                } else {
                    if (hintView != null && hintView.getVisibility() != View.VISIBLE) {
                        showHint();
                        clearError();
                    }
                }

                // Notify text watchers
                if (textWatchers != null) {
                    // Tagged watchers run after the hint and error update. When text goes from
                    // empty to non-empty, they already see errorMessage as null.
                    for (Map.Entry<String, TextWatcher> entry : textWatchers.entrySet()) {
                        entry.getValue().afterTextChanged(editable);
                    }
                }
            }


        });

        // Forwards focus changes to the tagged listeners first, then recolors the outline through
        // setFocus.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Notify focus listeners
                if (focusListeners != null) {
                    for (Map.Entry<String, OnFocusChangeListener> entry : focusListeners.entrySet()) {
                        entry.getValue().onFocusChange(view, hasFocus);
                    }
                }

                setFocus(hasFocus);
            }
        });

        addView(editText, params);
    }

    private void createErrorView(final Context context) {
        errorView = new TextView(context);
        errorView.setId(R.id.errorTextView);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Starts INVISIBLE rather than GONE, so its space stays reserved and the layout does not
        // jump when an error appears.
        params.addRule(RelativeLayout.BELOW, R.id.EditTextL);
        errorView.setVisibility(View.INVISIBLE);
        errorView.setTextColor(Color.RED);
        errorView.setTextSize(12);

        addView(errorView, params);
    }

    private void createHintView(final Context context) {
        hintView = new TextView(context);
        hintView.setId(R.id.hintTextView);
        // INVISIBLE keeps the label's height in the layout, so the field does not shift when the
        // hint appears; showHint also uses that height as its slide-in offset.
        hintView.setVisibility(View.INVISIBLE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        // Uses the hintColor read from attributes, which is why readStyleAttributes must run
        // first.
        hintView.setTextColor(hintColor);
        hintView.setTextSize(12);

        addView(hintView, params);
    }

    @Override
    public void clearFocus() {
        editText.clearFocus();
        hintView.clearFocus();
        errorView.clearFocus();
        super.clearFocus();
    }

    /**
     * When focused, draws a 3px outline in hintColor, or a red outline with the error label shown
     * if errorMessage is set. When unfocused, draws a 1px gray outline and hides the error label
     * without clearing errorMessage, so the error returns on the next focus.
     */
    public void setFocus(final boolean focus) {
        if (focus) {
            // Update the hint color if it is shown
            if (hintView.getVisibility() == View.VISIBLE) {
                hintView.setTextColor(hintColor);
            }

            if (errorMessage == null) {
                setBackgroundCompat(createBackground(hintColor));
                clearDrawables();
            } else {
                setBackgroundCompat(createBackground(Color.RED));
                showError(errorMessage);
            }

        } else {
            setBackgroundCompat(createBackground(Color.GRAY));

            // Update the hint color if it is shown
            if (hintView.getVisibility() == View.VISIBLE) {
                hintView.setTextColor(Color.GRAY);
            }

            hideError();
        }
    }

    /**
     * Copies the EditText's current hint into the floating label, then fades it in over 150 ms
     * while sliding it up from one label height below. It does nothing when the hint is null or
     * empty.
     */
    final void showHint() {
        // Display the hint and set the hint value
        CharSequence currentHint = editText.getHint();
        hint = currentHint != null ? currentHint.toString() : null;

        if (hintView != null && hint != null && hint.length() > 0) {
            hintView.setText(hint);
            // Animate for reveal
            hintView.setAlpha(0f);
            hintView.setTranslationY(hintView.getHeight());
            // ViewPropertyAnimator is shared per view, so clearing the listener hideHint installed
            // keeps this reveal from ending by hiding the label.
            hintView.animate().alpha(1f).translationY(0).setDuration(150).setListener(null).start();
            hintView.setVisibility(View.VISIBLE);
            if (editText.hasFocus()) {
                setBackgroundCompat(createBackground(hintColor));
            }
        }
    }

    /**
     * Reverses the reveal: fades out while moving down one label height. It sets INVISIBLE only
     * when the animation ends, so the label stays drawn while it moves.
     */
    final void hideHint() {
        // Hide the hint with an animation
        hintView.setAlpha(1f);
        hintView.setTranslationY(0);
        hintView.animate().alpha(0f).translationY(hintView.getHeight()).setDuration(150).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                hintView.setVisibility(View.INVISIBLE);
            }
        }).start();
    }

    private void showError(final String message) {
        // Display the error message
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }

    private void hideError() {
        // Hide the error message
        errorView.setVisibility(View.INVISIBLE);
    }

    /**
     * Stores the message so later focus changes keep the red outline. It removes the indicator
     * drawable, shows the label and draws a red 3px outline at once, whatever the focus.
     */
    public void setError(final String message) {
        errorMessage = message;
        clearDrawables();
        showError(message);
        setBackgroundCompat(createBackground(Color.RED));
    }

    public String getError() {
        return errorMessage;
    }

    /**
     * Does not redraw the outline; setSuccess or the next focus change restores the color.
     */
    public void clearError() {
        errorMessage = null;
        hideError();
        clearDrawables();
    }

    /**
     * Clears the error, then picks the outline from the current focus: hintColor when focused,
     * gray otherwise.
     */
    public void setSuccess() {
        clearError();

        if (editText.hasFocus()) {
            setBackgroundCompat(createBackground(hintColor));
        } else {
            setBackgroundCompat(createBackground(Color.GRAY));
        }

        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    public int getTextLength() {
        return editText.length();
    }

    final void clearDrawables() {
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Shows the progress_small drawable at the right end of the text; clearDrawables,
     * resetIndicator, setError or setSuccess remove it.
     */
    public void setLoading() {
        ProgressBar progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.progress_small, 0);
    }

    public void resetIndicator() {
        clearDrawables();
    }

    /**
     * Replaces any watcher already stored under the same tag.
     */
    public void addTextWatcher(final String tag, final TextWatcher textWatcher) {
        textWatchers.put(tag, textWatcher);
    }

    public void addFocusListener(final String tag, final View.OnFocusChangeListener focusChangeListener) {
        focusListeners.put(tag, focusChangeListener);
    }

    public String getText() {
        return editText.getText().toString();
    }

    /**
     * Sets the EditText's hint; the floating label picks it up the next time showHint runs.
     */
    public void setHint(final String hint) {
        this.hint = hint;
        editText.setHint(this.hint);
    }

    public void setText(final String text) {
        setText(text, true);
    }

    /**
     * With tryToKeepFocus false, it also draws the unfocused outline and drops focus; with true,
     * focus and outline stay as they were. Setting the text fires the inner watcher either way, so
     * the floating hint follows the new content.
     */
    public void setText(final String text, final boolean tryToKeepFocus) {
        editText.setText(text);
        if (tryToKeepFocus == false) {
            setFocus(tryToKeepFocus);
            clearFocus();
        }
    }

    public void setSelection(int start) {
        editText.setSelection(start);
    }

    /**
     * Only turns single-line on; passing false leaves the current mode unchanged.
     */
    public void setSingleLine(final boolean isSingleLine) {
        if (isSingleLine) {
            editText.setSingleLine();
        }
    }

    public void setOnEditorActionListener(final TextView.OnEditorActionListener callback) {
        editText.setOnEditorActionListener(callback);
    }

    /**
     * Builds a two-layer drawable. The first layer is a stroked rectangle inset by -20 on the
     * left, top and right, so those edges fall 20px outside the bounds and the bottom edge is what
     * remains as an underline. The second layer fills the bounds with
     * edittext_transparent_background. Gray gets a 1px stroke and any other color 3px.
     */
    private Drawable createBackground(int color) {
        GradientDrawable gdr = new GradientDrawable();
        gdr.setShape(GradientDrawable.RECTANGLE);
        if (color == Color.GRAY) {
            gdr.setStroke(1, color);
        } else {
            gdr.setStroke(3, color);
        }

        gdr.setColor(getResources().getColor(R.color.edittext_transparent_background));
        // Uses the EditText's current size, which is 0 before the first layout.
        gdr.setSize(editText.getWidth(), editText.getHeight());

        GradientDrawable gdr2 = new GradientDrawable();
        gdr2.setColor(getResources().getColor(R.color.edittext_transparent_background));

        Drawable[] layers = new Drawable[2];
        layers[0] = gdr;
        layers[1] = gdr2;

        LayerDrawable layerDrawable = new LayerDrawable(layers);
        layerDrawable.setLayerInset(0, -20, -20, -20, 0);

        return layerDrawable;
    }

    private void setBackgroundCompat(Drawable background) {

        // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            editText.setBackgroundDrawable(background);
        } else {
            editText.setBackground(background);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // Wraps the parent's state and the text in a Bundle. onRestoreInstanceState reads the same
        // two keys, so they must stay identical.
        bundle.putParcelable("com.renrofen.android.sdk.authentication.fragment.SAVED_STATE", super.onSaveInstanceState());
        bundle.putString("com.renrofen.android.sdk.authentication.fragment.VALUE", editText.getText().toString());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            // The text is restored first, which fires the inner watcher and so the floating hint,
            // before the wrapped parent state is passed on.
            editText.setText(bundle.getString("com.renrofen.android.sdk.authentication.fragment.VALUE"));
            state = bundle.getParcelable("com.renrofen.android.sdk.authentication.fragment.SAVED_STATE");
        }
        // A state that is not a Bundle goes to the parent unchanged.
        super.onRestoreInstanceState(state);
    }

    @Override
    protected void dispatchSaveInstanceState(@NonNull SparseArray<Parcelable> container) {
        // Saves only this layout's own state, not its children's, so the inner EditText never
        // restores itself and the text comes only from this class's Bundle.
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
     * Ignored until the inner EditText exists; after that it replaces all filters, including any
     * set earlier.
     */
    public void setMaxLength(final int maxLength) {
        if (editText != null) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(maxLength);
            this.maxLength = maxLength;
            editText.setFilters(FilterArray);
        }
    }

    public UserField getFieldType() {
        return fieldType;
    }

    public void setFieldType(UserField fieldType) {
        this.fieldType = fieldType;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Overwrites every other imeOptions bit in outAttrs with the no-extract flag before
        // passing it to the parent.
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        return super.onCreateInputConnection(outAttrs);
    }

    /**
     * Passes the selection state to all three children so their state-dependent drawables follow
     * the field.
     */
    @Override
    public void setSelected(boolean selected) {
        editText.setSelected(selected);
        errorView.setSelected(selected);
        hintView.setSelected(selected);
        super.setSelected(selected);
    }
}
