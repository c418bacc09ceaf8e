/*
 * Chainable settings for the checks one form field must pass: its type, length or age bounds,
 * whether empty text is accepted, and when uniqueness is checked remotely. Form reads these
 * through the getters to choose between local checks and remote checks. NO_VALUE (-1) marks a
 * bound as unset, and Form tests for -1 to skip that bound.
 */
package com.renrofen.textme3.data.local.entity.form;

public class Validation {

    public static final int NO_VALUE = -1;

    public enum FieldType {
        email,
        phone,
        username,
        password,
        first_name,
        last_name,
        age
    }
    /**
     * -1 leaves that bound unchecked; checkLength(min) leaves the maximum at -1.
     */
    int mMaxLength = -1;
    int mMinLength = -1;

    /**
     * With no checkAge call, the minimum stays -1, so any parsed age of 0 or more passes.
     */
    int mMaxAge = -1;
    int mMinAge = -1;

    /**
     * Read on loss of focus and by highLightErrors; the after-text-changed flag below is read on
     * every edit instead.
     */
    boolean mCheckIsUnique = false;
    boolean mCheckIsUniqueAfterTextChanged = false;
    FieldType mFieldType;

    /**
     * By default empty text is validated like any other value and usually fails; with true, empty
     * text counts as valid.
     */
    boolean mAllowEmpty = false;

    public Validation(FieldType fieldType) {
        mFieldType = fieldType;
    }

    public Validation allowEmpty(boolean allowEmpty) {
        mAllowEmpty = allowEmpty;
        return this;
    }

    public Validation checkIsUnique() {
        mCheckIsUnique = true;
        return this;
    }

    public Validation checkIsUniqueAfterTextChanged() {
        mCheckIsUniqueAfterTextChanged = true;
        return this;
    }

    public Validation checkLength(int minLength, int maxLength) {
        mMinLength = minLength;
        mMaxLength = maxLength;
        return this;
    }

    /**
     * Sets only the minimum; a maximum set earlier is kept.
     */
    public Validation checkLength(int minLength) {
        mMinLength = minLength;
        return this;
    }

    /**
     * Pass -1 as maxAge for no upper limit.
     */
    public Validation checkAge(int minAge, int maxAge) {
        mMinAge = minAge;
        mMaxAge = maxAge;
        return this;
    }

    public int getMaxAge() {
        return mMaxAge;
    }

    public int getMinAge() {
        return mMinAge;
    }

    public FieldType getFieldType() {
        return mFieldType;
    }

    public boolean checkIsUniqueRequested() {
        return mCheckIsUnique;
    }

    public boolean checkIsUniqueAfterTextChangedRequested() {
        return mCheckIsUniqueAfterTextChanged;
    }

    public int getMaxLength() {
        return mMaxLength;
    }

    public int getMinLength() {
        return mMinLength;
    }

    public boolean isAllowEmpty() {
        return mAllowEmpty;
    }
}
