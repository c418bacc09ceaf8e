/*
 * Gson-mapped reply carrying one named value, read from the JSON fields field_name and
 * field_value. Neither field has a setter.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.remote.retrofit.authentication.response.base.BaseAuthResponse;

public class FieldEntry extends BaseAuthResponse {

    @Expose
    @SerializedName("field_value")
    private String fieldValue;
    @Expose
    @SerializedName("field_name")
    private String fieldName;

    public String getFieldValue() {
        return fieldValue;
    }

    public String getFieldName() {
        return fieldName;
    }

}
