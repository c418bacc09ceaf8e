/*
 * Builds a text-entry field in code: an EditText wrapped in a design-library TextInputLayout, plus
 * a small ProgressBar pinned to the right, all inside this RelativeLayout. XML attributes are read
 * first into fields, and the children are then built in a fixed order because the EditText setup
 * uses those fields and must be added to the TextInputLayout already attached here. Focus and text
 * events from the children are relayed to keyed listener maps and also drive an underline
 * background: accent when focused, red when focused with an error, gray otherwise. Saved state
 * holds only the text, stored as this view's own state rather than the child's.
 */
package com.renrofen.android.sdk.widget;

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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrofen.android.sdk.R;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class EditTextLayout extends RelativeLayout {

    public static final String TAG = EditTextLayout.class.getName();

    /**
     * Bundle keys used by onSaveInstanceState and onRestoreInstanceState; the first holds the
     * RelativeLayout's own state, the second the entered text.
     */
    private static final String KEY_DEFAULT_SAVED_INSTANT_STATE = "com.renrofen.android.sdk.authentication.fragment.SAVED_STATE";
    private static final String KEY_STRING_VALUE = "com.renrofen.android.sdk.authentication.fragment.VALUE";

    private static final long ANIMATION_DURATION = 150;

    private TextInputLayout mInputLayout;

    private EditText mEditText;

    private ProgressBar mProgressBar;

    /**
     * Current error text; non-null makes a focused field draw a red underline instead of the
     * accent one, and stays set through hideError until clearError or setSuccess.
     */
    private String mError;

    /**
     * Keyed listeners, so callers can later replace or remove one by its key; LinkedHashMap keeps
     * dispatch in insertion order, and re-putting an existing key keeps its original position.
     */
    private LinkedHashMap<String, View.OnFocusChangeListener> mFocusChangeListeners;

    private LinkedHashMap<String, TextWatcher> mTextChangedListeners;

    // new customisations
    private int mAccentColor, mInputType = -1, mMaxLength = -1, mTextColor = 0, mImeOptions = EditorInfo.IME_ACTION_NONE;

    /**
     * Hint and digit whitelist from XML; a null or empty hint leaves the EditText's hint
     * untouched, and a null whitelist keeps the default key listener.
     */
    private String mAllowedDigits, mHint = null;

    /**
     * {@inheritDoc}
     */
    public EditTextLayout(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * {@inheritDoc}
     */
    public EditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * {@inheritDoc}
     */
    public EditTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * {@inheritDoc}
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EditTextLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Initialise the EditTextLayout
     * @param context
     */
    private void init(Context context, AttributeSet attrs) {

        // The maps are created before any child exists because the child listeners read them on
        // every event.
        mFocusChangeListeners = new LinkedHashMap<>();

        mTextChangedListeners = new LinkedHashMap<>();

        // init the custom attributes of this edit text
        if( attrs != null )
            initAttributes(context, attrs);

        initTextInputLayout(context);
        initEditText(context);
        initProgressBar(context);
    }

    /**
     * Init custom attributes
     * @param context
     * @param attrs
     */
    private void initAttributes(Context context, AttributeSet attrs) {

        // Index in this array, mapped through at into the sorted copy obtainStyledAttributes needs,
        // is the index read from the TypedArray below: 0 hint, 1 inputType, 2 and 3 maxLength, 4
        // textColor, 5 imeOptions, 6 digits, 7 and 8 accent color; the remaining entries are
        // requested but never read.
        int[] attrsFromLoader = new int[] { android.R.attr.hint,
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
                                            android.R.attr.colorControlHighlight };

        int[] sortedIds = attrsFromLoader.clone();
        Arrays.sort(sortedIds);
        int[] at = new int[attrsFromLoader.length];
        for (int i = 0; i < attrsFromLoader.length; i++) {
            at[i] = Arrays.binarySearch(sortedIds, attrsFromLoader[i]);
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, sortedIds);

        try {

            // Each value is copied only when present, so fields keep their declared defaults (for
            // example mMaxLength -1, meaning no length limit) when the attribute is absent.
            if( ta.hasValue(at[1]) )
                mInputType = ta.getInt(at[1], 0);

            if( ta.hasValue(at[0]) )
                mHint = ta.getString(at[0]);

            // The app-namespace maxLength (index 3) wins over the platform one (index 2); if both
            // are set, only index 3 is used.
            if( ta.hasValue(at[3]) )
                mMaxLength = ta.getInt(at[3], mMaxLength);
            else if( ta.hasValue(at[2]) )
                mMaxLength = ta.getInt(at[2], mMaxLength);

            if( ta.hasValue(at[4]) )
                mTextColor = ta.getColor(at[4], mTextColor);

            // Same precedence for the accent color: the app attribute at index 8 first, then the
            // platform one at index 7; if neither exists mAccentColor stays 0, which draws a
            // transparent focused underline.
            if( ta.hasValue(at[8]) )
                mAccentColor = ta.getColor(at[8], Color.GRAY);
            else if( ta.hasValue(at[7]) )
                mAccentColor = ta.getColor(at[7], Color.GRAY);

            if( ta.hasValue(at[6]) )
                mAllowedDigits = ta.getString(at[6]);

            if( ta.hasValue(at[5]) )
                mImeOptions = ta.getInt(at[5], EditorInfo.IME_ACTION_NONE);

        }
        finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            ta.recycle();
        }

    }

    private void initTextInputLayout(Context context) {
        // Error display is enabled up front so later setError calls can show text under the field
        // without changing the layout setup.
        mInputLayout = new TextInputLayout(context);
        mInputLayout.setErrorEnabled(true);

        // Focus on the wrapper is relayed to every keyed listener first and then repaints the
        // underline through setFocus.
        mInputLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mFocusChangeListeners != null) {
                    for (Map.Entry<String, View.OnFocusChangeListener> entry : mFocusChangeListeners.entrySet()) {
                        entry.getValue().onFocusChange(v, hasFocus);
                    }
                }

                setFocus(hasFocus);
            }
        });

        // Layout
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

       addView(mInputLayout,layoutParams);
    }

    private void initEditText(Context context) {
        mEditText = new EditText(context);
        LayoutParams layoutParamsOAuthEditText = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Every instance gives its EditText this same id; dispatchSaveInstanceState below keeps
        // the child from saving state under it, so several of these fields in one screen don't
        // overwrite each other's state.
        mEditText.setId(R.id.EditTextL);

        // set hint text color
        mEditText.setHintTextColor(Color.GRAY);

        // Applied here because initAttributes has already filled these fields before initEditText
        // runs.
        if( mHint != null && mHint.length() > 0  )
            mEditText.setHint(mHint);

        // set input type constraint
        if( mInputType != 0 && mInputType != -1 )
            mEditText.setInputType(mInputType);

        if( mTextColor != 0 )
            mEditText.setTextColor(mTextColor);

        // IME_ACTION_NONE is the "not set" marker, so an XML imeOptions equal to it leaves the
        // EditText's default options.
        if( mImeOptions != EditorInfo.IME_ACTION_NONE )
            mEditText.setImeOptions(mImeOptions);

        // always disable the fullscreen extract UI
        mEditText.setImeOptions(mEditText.getImeOptions() | EditorInfo. IME_FLAG_NO_EXTRACT_UI);

        // set max length
        if( mMaxLength != -1 ) {
            // setFilters replaces all existing filters with this single length limit; with a
            // maxLength of 10, typing or pasting stops at 10 characters.
            InputFilter[] FilterArray = new InputFilter[1];

            FilterArray[0] = new InputFilter.LengthFilter(mMaxLength);
            mEditText.setFilters(FilterArray);
        }

        // set allowed digits
        if( mAllowedDigits != null )
            mEditText.setKeyListener(DigitsKeyListener.getInstance(mAllowedDigits));

        // One watcher on the EditText fans each callback out to all keyed watchers in insertion
        // order, so callers add and remove by key instead of touching the EditText.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                if (mTextChangedListeners != null) {
                    for (Map.Entry<String, TextWatcher> entry : mTextChangedListeners.entrySet()) {
                        entry.getValue().beforeTextChanged(s, start, count, after);
                    }
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (mTextChangedListeners != null) {
                    for (Map.Entry<String, TextWatcher> entry : mTextChangedListeners.entrySet()) {
                        entry.getValue().onTextChanged(s, start, before, count);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (mTextChangedListeners != null) {
                    for (Map.Entry<String, TextWatcher> entry : mTextChangedListeners.entrySet()) {
                        entry.getValue().afterTextChanged(s);
                    }
                }

            }
        });

        // Child focus changes are relayed to the same keyed listeners as the wrapper's, then
        // repaint the underline.
        final View.OnFocusChangeListener own = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mFocusChangeListeners != null) {
                    for (Map.Entry<String, View.OnFocusChangeListener> entry : mFocusChangeListeners.entrySet()) {
                        entry.getValue().onFocusChange(v, hasFocus);
                    }
                }

                setFocus(hasFocus);
            }
        };
        mEditText.setOnFocusChangeListener(own);

        // Adding the EditText makes it the TextInputLayout's edit text, which is why getEditText()
        // below returns it.
        mInputLayout.addView(mEditText,layoutParamsOAuthEditText);

        // Whatever focus listener the edit text holds after being added is captured and called
        // first inside the new listener, unless it is still the one set above; it must be non-null
        // at this point or the callback throws.
        final View.OnFocusChangeListener existing = mInputLayout.getEditText().getOnFocusChangeListener();
        mInputLayout.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (existing != own) {
                    existing.onFocusChange(v, hasFocus);
                }

                if (mFocusChangeListeners != null) {
                    for (Map.Entry<String, View.OnFocusChangeListener> entry : mFocusChangeListeners.entrySet()) {
                        entry.getValue().onFocusChange(v, hasFocus);
                    }
                }

                setFocus(hasFocus);
            }
        });
    }

    private void initProgressBar(Context context) {
        // Small spinner, hidden until setLoading; its rules place it at the right edge, vertically
        // centered over the field.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(View.GONE);
        LayoutParams progressbarParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressbarParams.addRule(ALIGN_PARENT_RIGHT);
        progressbarParams.addRule(CENTER_VERTICAL);
        addView(mProgressBar, progressbarParams);
    }

    private void initErrorTextView(Context context) {
    }

    private void initHintTextView(Context context) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clearFocus() {
        // The child is cleared first because it is the view that actually holds focus inside this
        // layout.
        mEditText.clearFocus();
        super.clearFocus();
    }

    /**
     * Function to call when focus of edittext is set.
     *
     * @param hasFocus True if edittext has focus, false otherwise.
     */
    public void setFocus(boolean hasFocus) {
        // Focused with no error: accent underline and no compound icons; focused with an error:
        // red underline; unfocused: gray underline whether or not an error is set.
        if (hasFocus) {
            if(mError==null) {
                setBackgroundCompat(getBackGroundDrawable(mAccentColor));
                clearIcons();
            }else{
                setBackgroundCompat(getBackGroundDrawable(Color.RED));
            }
        } else {
            setBackgroundCompat(getBackGroundDrawable(Color.GRAY));
        }
    }

    /**
     * Set error message.
     *
     * @param errorMsg Error message to set.
     */
    public void setError(String errorMsg) {
        // Showing an error removes icons and hides the spinner so only the message under the field
        // signals state.
        mError = errorMsg;
        clearIcons();
        clearLoading();
        mInputLayout.setError(errorMsg);
    }

    /**
     * Get error message.
     */
    public String getError() {
        return mError;
    }

    /**
     * Clear error message.
     */
    public void clearError() {
        // Nulling mError is what lets the next focus draw the accent underline again.
        mError = null;
        mInputLayout.setError("");
        clearIcons();
    }

    /**
     * Hide error message.
     */
    public void hideError() {
        // Unlike clearError, mError is kept, so the message disappears but a focused field still
        // draws red.
        mInputLayout.setError("");
        clearIcons();
    }

    /**
     * Set success. Data in the field is valid.
     */
    public void  setSuccess() {
        // Clears loading and error, then paints the underline for the current focus: accent if the
        // EditText is focused, gray otherwise.
        clearLoading();
        clearError();
        if(mEditText.hasFocus()) {
            setBackgroundCompat(getBackGroundDrawable(mAccentColor));
        }else{
            setBackgroundCompat(getBackGroundDrawable(Color.GRAY));
        }
        mEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    public void requestEditTextFocus()
    {
        mEditText.requestFocus();
    }

    /**
     * Clear all icons from the edit text layout.
     */
    public void clearSuccess(){
        clearIcons();
    }

    public int length() {
        return mEditText.length();
    }

    /**
     * Clear all of the icons from the EditTextLayout.
     */
    private void clearIcons() {
        mEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Set loading.
     */
    public void setLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Clear loading.
     */
    public void clearLoading() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Add a TextWatcher to the edit field.
     *
     * @param key Identifier for the TextWatcher. This is required so that you can update it's value at a later date.
     * @param watcher TextWatcher implementation.
     */
    public void addTextChangedListener(String key, TextWatcher watcher) {
        mTextChangedListeners.put(key, watcher);
    }

    /**
     * Remove TextWatcher using it's identifier.
     *
     * @param key Key/Identifier for the TextWatcher.
     */
    public void removeTextChangedListener(String key) {
        // A key mapped to a null watcher is treated as absent and left in the map.
        if (mTextChangedListeners.get(key) != null) {
            mTextChangedListeners.remove(key);
        }
    }

    /**
     * Update existing TextWatcher with the specified key.
     *
     * @param key Key/Identifier for the TextWatcher.
     * @param watcher TextWatcher implementation.
     */
    public void updateTextChangedListener(String key, TextWatcher watcher) {
        // Only replaces a watcher already registered under the key; an unknown key is ignored
        // rather than added.
        if (mTextChangedListeners.get(key) != null) {
            mTextChangedListeners.put(key, watcher);
        }
    }

    /**
     * Add a {@link View.OnFocusChangeListener} to catch focus change events.
     *
     * @param key Identifier for the FocusChangeListener.
     * @param listener FocusChangeListener implementation.
     */
    public void addOnFocusChangeListener(String key, View.OnFocusChangeListener listener) {
        // Registering again under the same key replaces the earlier listener.
        mFocusChangeListeners.put(key, listener);
    }

    /**
     * Remove {@link android.view.View.OnFocusChangeListener} using it's key/identifier.
     *
     * @param key Identifier for the added FocusChangeListener.
     */
    public void removeOnFocusChangeListener(String key) {
        if (mFocusChangeListeners.get(key) != null) {
            mFocusChangeListeners.remove(key);
        }
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setHint(String hint)
    {
        mHint = hint;
        mEditText.setHint(mHint);
    }

    public void setText(String text) {
        setText(text, true);
    }

    /**
     * With animate false the field is painted gray and loses focus, as if the user had left it;
     * with animate true only the text changes.
     */
    public void setText(String text, boolean animate) {
        Log.d(TAG, "setText");
        mEditText.setText(text);

        if(animate) {
        }
        else {
            setFocus(animate);
            clearFocus();
        }
    }

    public void setText(String text, boolean animate, boolean focus) {
        mEditText.setText(text);

        if(animate) {
        }
        else {
            setFocus(animate);
            clearFocus();
        }
    }

    public void setSelection(int selection) {
        mEditText.setSelection(selection);
    }

    public void setSingleLine(boolean singlelineValue)
    {
        // Passing false does nothing, so a field already set single-line stays that way.
        if(singlelineValue)
            mEditText.setSingleLine();
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener)
    {
        mEditText.setOnEditorActionListener(onEditorActionListener);
    }

    private Drawable getBackGroundDrawable(int color)
    {
        // The underline is a transparent rectangle whose stroke is 1px for gray (unfocused) and
        // 3px for any other color, so an accent color equal to Color.GRAY also gets the thin
        // stroke.
        GradientDrawable accent_rectangle = new GradientDrawable();
        accent_rectangle.setShape(GradientDrawable.RECTANGLE);
        if(color == Color.GRAY)
            accent_rectangle.setStroke(1, color);
        else
            accent_rectangle.setStroke(3, color);
        accent_rectangle.setColor(getResources().getColor(R.color.transparent));
        // Sized to the EditText's current width and height, which are 0 before the first layout
        // pass.
        accent_rectangle.setSize(mEditText.getWidth(), mEditText.getHeight());
        GradientDrawable gradientInputUnderline = new GradientDrawable();
        gradientInputUnderline.setColor(getResources().getColor(R.color.transparent));
        Drawable[] drawableArray = {accent_rectangle, gradientInputUnderline};
        LayerDrawable layerdrawable = new LayerDrawable(drawableArray);
        // Insetting the rectangle by -20 on left, top and right but 0 at the bottom pushes those
        // three stroke edges outside the bounds, leaving only the bottom edge visible as an
        // underline.
        int num = -20;
        layerdrawable.setLayerInset(0, num, num, num, 0);
        return layerdrawable;
    }

    @SuppressWarnings("deprecation")
    private void setBackgroundCompat(Drawable drawable) {
        // setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mEditText.setBackgroundDrawable(drawable);
        } else {
            mEditText.setBackground(drawable);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        // The RelativeLayout's own state and the text are stored together in one Bundle under the
        // two keys above.
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_DEFAULT_SAVED_INSTANT_STATE, super.onSaveInstanceState());
        bundle.putString(KEY_STRING_VALUE, mEditText.getText().toString());
        return bundle;
    }

    /**
     * {@inheritDoc}
     */

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle;
        // Only a Bundle written by onSaveInstanceState is unpacked; the text is restored and the
        // inner parent state handed to super, while any other Parcelable goes to super unchanged.
        if (state instanceof Bundle) {
            bundle = (Bundle) state;
            mEditText.setText(bundle.getString(KEY_STRING_VALUE));
            state = bundle.getParcelable(KEY_DEFAULT_SAVED_INSTANT_STATE);
        }
        super.onRestoreInstanceState(state);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void dispatchSaveInstanceState(@NonNull SparseArray<Parcelable> container) {
        // Saves only this view's state and not its children's, so the EditText's text travels in
        // the Bundle above and not under the shared child id.
        super.dispatchFreezeSelfOnly(container);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void dispatchRestoreInstanceState(@NonNull SparseArray<Parcelable> container) {
        super.dispatchThawSelfOnly(container);
    }

    /**
     * {@inheritDoc}
     */

    @Override
    public void recomputeViewAttributes(View child) {
        super.recomputeViewAttributes(child);
    }

    public void setMaxLength(int length)
    {
        if( mEditText != null ) {
            // set max length
            InputFilter[] FilterArray = new InputFilter[1];

            // Replaces any filters on the EditText and remembers the limit in mMaxLength.
            FilterArray[0] = new InputFilter.LengthFilter(length);
            mMaxLength = length;
            mEditText.setFilters(FilterArray);
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Overwrites any options passed in with only the no-extract flag, the same flag
        // initEditText adds to the EditText.
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        return super.onCreateInputConnection(outAttrs);
    }

    @Override
    public void setSelected(boolean selected) {
        // Passed to the EditText first so its selected-state drawables follow this layout.
        mEditText.setSelected(selected);
        super.setSelected(selected);
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setTransformationMethod(TransformationMethod transformationMethod)
    {
        mEditText.setTransformationMethod(transformationMethod);
    }
}
