/*
 * Describes the checks for one form field as a fluent builder: each setter stores a rule and
 * returns this so calls chain, and Form reads the rules through the getters while validating.
 */
package com.renrofen.android.sdk.widget.form;

public class Validation {

    /**
     * Marks a bound as unset; Form skips length and maximum-age checks whose bound equals it.
     */
    public static final int NO_VALUE = -1;
    FieldType mFieldType;
    int mMaxLength = NO_VALUE;
    int mMinLength = NO_VALUE;
    int mMaxAge = NO_VALUE;
    int mMinAge = NO_VALUE;
    /**
     * checkIsUnique requests a server check when focus leaves the field, and
     * checkIsUniqueAfterTextChanged requests one after each edit that passes the local checks.
     */
    boolean mCheckIsUnique = false;
    boolean mCheckIsUniqueAfterTextChanged = false;
    boolean mAllowEmpty = false;

    public Validation(FieldType fieldType) {
        mFieldType = fieldType;
    }

    public Validation allowEmpty(boolean allow) {
        mAllowEmpty = allow;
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
     * Sets only the minimum; the maximum keeps its previous value.
     */
    public Validation checkLength(int minLength) {
        mMinLength = minLength;
        return this;
    }

    public Validation checkAge(int ageMin, int ageMax) {
        mMinAge = ageMin;
        mMaxAge = ageMax;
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

    /**
     * The constant names are used as string keys in Form and are sent as the field name in remote
     * checks.
     */
    public enum FieldType {
        email, phone, username, password, first_name, last_name, age
    }


}
