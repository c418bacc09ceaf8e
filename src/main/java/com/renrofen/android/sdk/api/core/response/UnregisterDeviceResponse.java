package com.renrofen.android.sdk.api.core.response;

import com.renrofen.android.sdk.api.util.AbstractApiResponse;

/**
 * Result of the call to unregister the device with the Core API.
 */
public class UnregisterDeviceResponse extends AbstractApiResponse {
}
