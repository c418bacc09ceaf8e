/*
 * A vertical LinearLayout stacking an EditTextL above a Spinner and switching between free-text
 * entry and list selection. One SpinnerEventListener handles the spinner's selection and touch
 * events and the text field's editor-action and focus events. Static accessors expose private
 * state to code outside the instance. The selected position is saved after each selection and
 * restored each time the spinner's visibility changes. getSelectedItem returns the typed text or
 * the spinner item, depending on which view is active.
 */
package com.renrofen.android.sdk.authentication.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.renrofen.android.sdk.widget.EditTextL;

import unnamed.ItemClickListener;
import unnamed.SpinnerAdapterWrapper;
import unnamed.SpinnerEventListener;

public class EditableSpinner extends LinearLayout {

    private Spinner spinner = null;
    private EditTextL editText = null;
    private SpinnerAdapterWrapper adapter = null;
    private SpinnerEventListener inputListener = null;
    /**
     * Last spinner position recorded by saveSelectedPosition; showSpinner reapplies it through
     * setSelection2, so it passes through the same clamping.
     */
    private int selectedPosition = 0;
    private String editValue = "";
    /**
     * Notified with onItemClick(this, 1) when the text field is shown and onItemClick(this, 2)
     * when the spinner is shown; never on hide.
     */
    private ItemClickListener visibilityListener = null;

    public EditableSpinner(Context context) {
        super(context);
        init(context, null);
    }
    
    public EditableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        setOrientation(VERTICAL);
        // The listener must exist before either child view is built, because both register it.
        inputListener = new SpinnerEventListener(this, null);
        // The text field is added before the spinner, so in the vertical layout it sits above it.
        createEditText(context, attrs );
        createSpinner(context);

        // Starts in text mode; showSpinner(false) also clears the field and reapplies the saved
        // position.
        showSpinner( false );
        showEditText( true );
    }

    private void createSpinner(Context context) {

        spinner = new Spinner(context);
        spinner.setId(android.R.id.list);
        spinner.setFocusable( true );
        spinner.setFocusableInTouchMode( true );
        spinner.setOnItemSelectedListener( inputListener );
        spinner.setOnTouchListener( inputListener );
        spinner.setVisibility( View.VISIBLE );
        addView( spinner, new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT ) );

    }

    private void createEditText(Context context, AttributeSet attrs) {

        editText = new EditTextL(context, attrs) {

            @Override
            public boolean onKeyPreIme( int keyCode, KeyEvent event ) {
                // Back released while editing: switch back to the spinner
                if ( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP ) {
                    // Back leaves text mode only when the adapter has items; with no adapter or an
                    // empty one the field stays visible, because there is nothing to pick from.
                    if ( adapter != null && ! adapter.isEmpty() ) {
                        showSpinner(true);
                        showEditText(false);
                    }
                }
                // The event, whatever the key, is then passed to the field's dispatchKeyEvent.
                return super.dispatchKeyEvent( event );
            }
            
        };
        editText.setId(android.R.id.text1);
        editText.setVisibility(View.VISIBLE);
        editText.setSingleLine(true);
        editText.setOnEditorActionListener(inputListener);
        editText.setOnFocusChangeListener(inputListener);
        editText.setBackgroundColor( 0xff00ffff );
        addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        
    }

    public void showSpinner(boolean show) {

        // The saved position is reapplied and the text cleared on both show and hide, so switching
        // views always discards typed text.
        restoreSelectedPosition();
        spinner.setVisibility(show ? View.VISIBLE : View.GONE);
        if ( editText != null ) {
            editText.setText("", false );
        }
        if ( show && visibilityListener != null ) visibilityListener.onItemClick( this, 2 );
        
    }

    public void showEditText(boolean show) {

        setEditTextVisible(show, false);
        
    }

    public void setEditTextVisible(boolean show, boolean requestKeyboard) {
        
        editText.setVisibility(show ? View.VISIBLE : View.GONE);
        // The keyboard is forced open only when requested and the adapter is non-empty;
        // showEditText always passes false, so it never opens the keyboard.
        if ( adapter != null && ! adapter.isEmpty() && requestKeyboard ) {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        if ( show && visibilityListener != null ) visibilityListener.onItemClick( this, 1 );
        
    }

    /**
     * Static accessors give outside code the adapter, the text field, the spinner, the edit value
     * and the save/restore steps without making them public instance members.
     */
    public static SpinnerAdapterWrapper getAdapter(EditableSpinner editableSpinner) {
        return editableSpinner.adapter;
    }

    public static void callSaveSelectedPosition(EditableSpinner editableSpinner) {
        editableSpinner.saveSelectedPosition();
    }

    public static EditTextL getEditText(EditableSpinner editableSpinner) {
        return editableSpinner.editText;
    }

    public static void callRestoreSelectedPosition(EditableSpinner editableSpinner) {
        editableSpinner.restoreSelectedPosition();
    }

    public EditableSpinner setSelection2(int position) {
        if ( adapter != null ) {
            int count = adapter.getCount();
            // Positions at or past the last index are mapped down, so the last adapter item is
            // never selected here. Example: count 5 with position 4 or higher selects 3 (count -
            // 2). Count 2 with position 1 selects 0. Count 5 with position 2 selects 2 as given.
            if (position >= count - 1) {
                spinner.setSelection(count != 2 ? count - 2 : 0);
            }
            else {
                Log.d("EditableSpinner", "setSelection(" + position + ")");
                spinner.setSelection(position);
            }
            // The applied position is saved, so a later restore reuses the clamped value.
            saveSelectedPosition();
        }
        return this;
    }

    private void saveSelectedPosition() {
        selectedPosition = spinner.getSelectedItemPosition();
    }

    private void restoreSelectedPosition() {
        // Does nothing while the adapter is null, since setSelection2 checks it.
        setSelection2(selectedPosition);
    }

    public Object getSelectedItem() {
        // Typed text wins when there is no adapter, the adapter is empty, or the text field is
        // visible; only otherwise is the spinner's current item returned.
        return ( adapter == null || adapter.isEmpty() || editText.getVisibility() == View.VISIBLE ) ? getEditingObject() : spinner.getSelectedItem();
    }

    public Object getEditingObject() {
        return editText.getText().toString();
    }

    public Spinner getSpinner() {
        return spinner;
    }

    public static Spinner getSpinner2(EditableSpinner editableSpinner) {
        return editableSpinner.spinner;
    }

    public static String getEditValue(EditableSpinner editableSpinner) {
        return editableSpinner.editValue;
    }

    public void setHint(String hint) {
        if ( editText != null ) editText.setHint( hint );
    }

    public String getText() {
        return editText.getText();
    }

    public void setError(String errorMsg, Drawable drawable ) {
        if ( editText != null ) editText.setError( errorMsg );
    }

}
