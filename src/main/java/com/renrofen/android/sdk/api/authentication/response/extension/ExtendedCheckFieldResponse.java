/*
 * Pairs a field-check result with an EditTextLayout, so a handler that receives the response also
 * gets the widget it belongs to.
 */
package com.renrofen.android.sdk.api.authentication.response.extension;

import com.renrofen.android.sdk.api.authentication.response.CheckFieldResponse;
import com.renrofen.android.sdk.widget.EditTextLayout;

public class ExtendedCheckFieldResponse extends CheckFieldResponse {

    EditTextLayout mEditText;

    /**
     * Copies only the field name and value from originalResponse, which must not be null; the
     * original object itself is not kept.
     */
    public ExtendedCheckFieldResponse(CheckFieldResponse originalResponse, EditTextLayout editText) {
        setField_name(originalResponse.getField_name());
        setField_value(originalResponse.getField_value());
        mEditText = editText;
    }

    public EditTextLayout getEditText() {
        return mEditText;
    }

    public void setEditText(EditTextLayout editText) {
        mEditText = editText;
    }
}
