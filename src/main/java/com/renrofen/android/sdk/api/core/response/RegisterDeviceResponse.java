package com.renrofen.android.sdk.api.core.response;

import com.renrofen.android.sdk.api.util.AbstractApiResponse;

/**
 * Result from the {@code RegisterDeviceRequest}
 */
public class RegisterDeviceResponse extends AbstractApiResponse {

}
