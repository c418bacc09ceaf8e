package com.renrofen.textme3.data.local.entity.error.auth;

import com.google.android.material.textfield.TextInputEditText;
import com.renrofen.textme3.data.remote.retrofit.callback.ApiError;

/**
 * Failure of a field check, with the field type and the input that shows the message.
 */
public class CheckFieldError extends ApiError {

    private TextInputEditText editText;
    private String fieldType;

    public TextInputEditText getEditText() {
        return editText;
    }

    public void setEditText(TextInputEditText editText) {
        this.editText = editText;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }
}
