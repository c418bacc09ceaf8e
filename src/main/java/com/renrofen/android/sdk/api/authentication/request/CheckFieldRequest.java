/*
 * Carries a field name and value to check before sign-up. It also keeps the EditTextLayout that
 * produced the value and whether a user is logged in. The same field type and widget pair is what
 * CheckFieldError holds.
 */
package com.renrofen.android.sdk.api.authentication.request;

import android.app.Activity;

import com.squareup.otto.Bus;
import com.renrofen.android.sdk.api.util.AbstractApiRequest;
import com.renrofen.android.sdk.widget.EditTextLayout;

/*
 * Request used to check a field before doing the sign up
 */
public class CheckFieldRequest extends AbstractApiRequest {

    private EditTextLayout mEditText;
    private String mFieldType;
    private String mFieldValue;
    private boolean mIsUserLogged;


    /**
     * Needs an Activity rather than a plain Context. The field parameter is stored as mFieldValue.
     */
    public CheckFieldRequest(Activity activity, Bus bus, String fieldType, String field, EditTextLayout editText, boolean isUserLogged) {
        super(activity, bus);
        this.mFieldType = fieldType;
        this.mFieldValue = field;
        this.mEditText = editText;
        this.mIsUserLogged = isUserLogged;
    }

    public String getFieldType() {
        return mFieldType;
    }

    public String getFieldValue() {
        return mFieldValue;
    }

    public EditTextLayout getEditText() {
        return mEditText;
    }

    /**
     * Set once in the constructor, since no setter exists.
     */
    public boolean isUserLogged() {
        return mIsUserLogged;
    }
}
