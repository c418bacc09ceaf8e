/*
 * A settings dialog that lets the user choose a pass code length with a NumberPicker limited to 0
 * through 10. The constructor sets the dialog layout, and binding the dialog view applies the
 * range and any current value to the picker. Confirming stores the chosen number, tells the change
 * listener and passes it to the application. The starting value comes from onSetInitialValue,
 * using the default from onGetDefaultValue, which is 1 when the attribute gives none.
 */
package com.renrofen.sdk.applock;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;

import com.renrofen.sdk.base.application.AbstractBaseApplication;
import com.renrofen.textme3.R;

public class PassCodeNumberPickerPreference extends DialogPreference {

    private int maxValue = 10;
    private int minValue = 0;
    Integer value;
    NumberPicker numberPicker;

    public PassCodeNumberPickerPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.number_picker_dialog);
    }

    @Override
    protected void onBindDialogView(final View view) {
        super.onBindDialogView(view);

        numberPicker = (NumberPicker) view.findViewById(R.id.number_picker);

        numberPicker.setMaxValue(maxValue);
        numberPicker.setMinValue(minValue);

        // A null value means no starting number was set, so the picker keeps its own initial
        // position.
        if (value != null) {
            numberPicker.setValue(value);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        // Only the positive button saves; cancelling leaves both the field and the persisted int
        // unchanged.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            value = numberPicker.getValue();
            persistInt(value);
            callChangeListener(value);

            AbstractBaseApplication.getInstance().setPassCodeLength(value);
        }
    }

    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {

        // Falls back to 1 when no default is given, and is only used when nothing has been
        // persisted yet.
        int def = 1;
        if (defaultValue instanceof Number) {
            def = ((Integer) defaultValue).intValue();
        } else if (defaultValue != null) {
            def = Integer.parseInt(defaultValue.toString());
        }

        // When not restoring, the raw default is used, so value can be null here.
        value = restoreValue ? Integer.valueOf(getPersistedInt(def)) : (Integer) defaultValue;
    }

    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 1);
    }

}
