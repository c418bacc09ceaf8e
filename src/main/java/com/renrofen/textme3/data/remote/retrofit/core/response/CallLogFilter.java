/*
 * Call log filter values parsed from the JSON strings "ALL", "MISSED" and "VOICEMAIL" through
 * @SerializedName, not from the constant names.
 */
package com.renrofen.textme3.data.remote.retrofit.core.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum CallLogFilter {
    @Expose
    @SerializedName("ALL")
    CALL_LOG_FILTER_ALL, @Expose
    @SerializedName("MISSED")
    CALL_LOG_FILTER_MISSED, @Expose
    @SerializedName("VOICEMAIL")
    CALL_LOG_FILTER_VOICEMAIL;
}
