package com.renrofen.textme3.data.remote.retrofit.core.response;

import com.renrofen.textme3.data.remote.retrofit.core.response.base.AbstractCoreApiResponse;

/**
 * Response storing the result of the {@code DeleteAccountRequest}
 */
public class DeleteAccountResponse extends AbstractCoreApiResponse {

}
