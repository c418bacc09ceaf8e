/*
 * Describes one text input: its hint, its value, the TextInputEditText it belongs to and whether
 * it is required. These are passed with the activity and bus to AbstractApiRequest. All four
 * values are set only in the constructor and no setters are defined, so they stay fixed for the
 * request's lifetime.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication.requests;

import android.app.Activity;

import com.google.android.material.textfield.TextInputEditText;
import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.callback.AbstractApiRequest;

public class TextInputRequest extends AbstractApiRequest {

    private String hint;
    private String value;
    private TextInputEditText inputField;
    /**
     * The flag is stored as given and exposed through isRequired; nothing in this class checks it.
     */
    private boolean required;

    public TextInputRequest(Activity activity, Bus bus, String hintValue, String value, TextInputEditText inputField, boolean requiredValue) {
        super(activity, bus);
        this.hint = hintValue;
        this.value = value;
        this.inputField = inputField;
        this.required = requiredValue;
    }


    public String getHint() {
        return hint;
    }

    public String getValue() {
        return value;
    }

    public TextInputEditText getInputField() {
        return inputField;
    }

    public boolean isRequired() {
        return required;
    }
}
