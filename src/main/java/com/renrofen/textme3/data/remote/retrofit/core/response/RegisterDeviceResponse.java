package com.renrofen.textme3.data.remote.retrofit.core.response;

import com.renrofen.textme3.data.remote.retrofit.core.response.base.AbstractCoreApiResponse;

/**
 * Result from the {@code RegisterDeviceRequest}
 */
public class RegisterDeviceResponse extends AbstractCoreApiResponse {

}
