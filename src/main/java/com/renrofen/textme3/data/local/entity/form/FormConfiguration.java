/*
 * Builder that lists, for each view id, the original value and the optional Validation a Form uses
 * in init. Calls chain because each addField returns this. The id list keeps insertion order,
 * which is the order init walks. Adding the same id twice lists it twice, while its original value
 * and Validation are overwritten.
 */
package com.renrofen.textme3.data.local.entity.form;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FormConfiguration {

    /**
     * Iteration order for Form.init; may contain duplicates.
     */
    List<Integer> mEditTextIds = new ArrayList<>();
    HashMap<Integer, String> mOriginalValues = new HashMap<>();
    /**
     * Keyed by view id. Ids added through the two-argument addField have no entry, so get returns
     * null for them.
     */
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

    public FormConfiguration addField(int editTextId, String originalValue, Validation validation) {
        addField(editTextId, originalValue);
        mValidations.put(editTextId, validation);
        return this;
    }

    public FormConfiguration addField(int editTextId, String originalValue) {
        mEditTextIds.add(editTextId);
        mOriginalValues.put(editTextId, originalValue);
        return this;
    }
}
