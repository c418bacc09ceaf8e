/*
 * Collects, in the order they are added, the view ids of a form's fields together with each
 * field's original value and optional Validation, which Form.init reads to set up its watchers.
 */
package com.renrofen.android.sdk.widget.form;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FormConfiguration {

    /**
     * The order of addition is the order init sets up fields; adding an id twice lists it twice,
     * while the maps keep only the latest values.
     */
    List<Integer> mEditTextIds = new ArrayList<>();
    HashMap<Integer, String> mOriginalValues = new HashMap<>();
    SparseArray<Validation> mValidations = new SparseArray<>();

    public List<Integer> getEditTextIds() {
        return mEditTextIds;
    }

    public SparseArray<Validation> getValidations() {
        return mValidations;
    }

    public HashMap<Integer, String> getOriginalValues() {
        return mOriginalValues;
    }

    /**
     * Leaves no Validation for the id, while Form.init needs one for every listed id.
     */
    public FormConfiguration addField(int editTextId, String originalValue) {
        mEditTextIds.add(editTextId);
        mOriginalValues.put(editTextId, originalValue);
        return this;
    }

    public FormConfiguration addField(int editTextId, String originalValue, Validation validation) {
        addField(editTextId, originalValue);
        mValidations.put(editTextId, validation);
        return this;
    }


}
