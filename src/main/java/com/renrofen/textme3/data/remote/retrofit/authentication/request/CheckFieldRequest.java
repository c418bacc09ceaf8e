/*
 * Carries one field check for IAuthenticationApi.checkField, where fieldType maps to field_name
 * and fieldValue to field_value. It also keeps the edit text and a logged-in flag, both stored as
 * given and read back through getters.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication.request;

import android.app.Activity;

import com.google.android.material.textfield.TextInputEditText;
import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

/**
 * Server check of one sign-up or profile field (its type and value); the edit text is where an
 * error is shown.
 */
public class CheckFieldRequest extends AbstractApiRequest {

    private final String fieldType;
    private final String fieldValue;
    /**
     * A view reference that the request holds for as long as the request itself is kept.
     */
    private final TextInputEditText editText;
    private final boolean userLogged;

    /**
     * No value is checked; the activity and the bus go to AbstractApiRequest.
     */
    public CheckFieldRequest(Activity activity, Bus bus, String fieldType, String fieldValue, TextInputEditText editText, boolean userLogged) {
        super(activity, bus);
        this.fieldType = fieldType;
        this.fieldValue = fieldValue;
        this.editText = editText;
        this.userLogged = userLogged;
    }

    public String getFieldType() {
        return fieldType;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public TextInputEditText getEditText() {
        return editText;
    }

    public boolean isUserLogged() {
        return userLogged;
    }
}
