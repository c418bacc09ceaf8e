package com.renrofen.textme3.data.remote.retrofit.core.response;

import com.renrofen.textme3.data.remote.retrofit.core.response.base.AbstractCoreApiResponse;

/**
 * Result of the call to unregister the device with the Core API.
 */
public class UnregisterDeviceResponse extends AbstractCoreApiResponse {
}
