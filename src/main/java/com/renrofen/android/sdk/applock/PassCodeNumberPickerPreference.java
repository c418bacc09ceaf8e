/*
 * Lets the user pick a pass code setting between 0 and 10 in a number picker dialog and stores it
 * as an int preference. The starting value comes from the persisted int or the XML default.
 * Opening the dialog sets the picker to that value. A positive click saves the new value, notifies
 * the change listener and reports it to the application tracker.
 */
package com.renrofen.android.sdk.applock;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;

import com.renrofen.android.sdk.R;
import com.renrofen.android.sdk.base.application.RenroFenApplication;

public class PassCodeNumberPickerPreference extends DialogPreference {

    NumberPicker numberPicker;
    Integer selectedValue;
    private int maxValue = 10;
    private int minValue = 0;

    public PassCodeNumberPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.number_picker_dialog);
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        numberPicker = (NumberPicker) view.findViewById(R.id.number_picker);

        //Initializing the min and  max values
        numberPicker.setMaxValue(maxValue);
        numberPicker.setMinValue(minValue);

        //Initializing the value of the number picker with the currently selected value
        if(selectedValue != null) {
            // When no starting value was set, this is skipped and the picker keeps whatever value
            // it holds within the bounds.
            numberPicker.setValue(selectedValue);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        // Only the positive button saves, so cancel or dismiss leaves the stored value unchanged.
        if (which == dialog.BUTTON_POSITIVE) {

            selectedValue = numberPicker.getValue();
            persistInt(selectedValue);
            callChangeListener(selectedValue);

            RenroFenApplication.getTracker().updatePassCodeValue(selectedValue);

        }
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // This fallback of 1 matches the default in onGetDefaultValue, so with no XML default and
        // nothing persisted the restored value is 1.
        int def = 1;

        if (defaultValue instanceof Number) {
            def = ((Integer) defaultValue).intValue();
        } else if (defaultValue != null){
            def = Integer.parseInt(defaultValue.toString());
        }

        if (restoreValue) {
            selectedValue = getPersistedInt(def);
        } else {
            selectedValue = (Integer) defaultValue;
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray ta, int index) {
        // The default is read as an int so onSetInitialValue receives a Number, and a missing
        // attribute gives 1.
        return ta.getInt(index, 1);
    }
}
