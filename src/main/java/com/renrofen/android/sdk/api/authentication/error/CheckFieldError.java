/*
 * Error for a failed field check that carries the field type and the EditTextLayout the value came
 * from. A handler can use it to place the message next to the input that failed.
 */
package com.renrofen.android.sdk.api.authentication.error;

import com.renrofen.android.sdk.api.authentication.error.base.AbstractAuthenticationApiError;
import com.renrofen.android.sdk.widget.EditTextLayout;

/**
 * Object representing the error thrown doing a field check
 */
public class CheckFieldError extends AbstractAuthenticationApiError {

    private EditTextLayout mEditText;
    private String mFieldType;

    public String getFieldType() {
        return mFieldType;
    }

    /**
     * Stores the name exactly as given, with no check against known field types.
     */
    public void setFieldType(String field_name) {
        this.mFieldType = field_name;
    }

    public EditTextLayout getEditText() {
        return this.mEditText;
    }

    public void setEditText(EditTextLayout editText) {
        this.mEditText = editText;
    }
}
