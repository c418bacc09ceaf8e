/*
 * Holds one setting key and its string value for updateSettings, which sends them as the key and
 * value form fields.
 */
package com.renrofen.textme3.data.remote.retrofit.core.request;

import android.content.Context;

import com.squareup.otto.Bus;
import com.renrofen.textme3.data.remote.retrofit.core.request.base.AbstractCoreApiRequest;
import com.renrofen.textme3.data.remote.retrofit.core.response.callback.CoreApiCallback;

public class UpdateSettingsRequest extends AbstractCoreApiRequest {

    /**
     * Key to update
     */
    String key;
    /**
     * Value associated
     */
    String value;

    /**
     * Key and value start null because the constructor takes neither. Set both through the
     * chaining setters before the request is used.
     */
    public UpdateSettingsRequest(Context context, Bus bus, CoreApiCallback callback) {
        super(context, bus, callback);
    }

    public String getValue() {
        return value;
    }

    /**
     * Stores the string exactly as given; a null passed here stays null.
     */
    public UpdateSettingsRequest setValue(String value) {
        this.value = value;
        return this;
    }

    public String getKey() {
        return key;
    }

    public UpdateSettingsRequest setKey(String key) {
        this.key = key;
        return this;
    }

    // Boolean values are sent as "1" or "0"
    public UpdateSettingsRequest setValue(boolean boolValue) {
        this.value = (boolValue) ? "1" : "0";
        return this;
    }
}
