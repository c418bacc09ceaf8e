package com.renrofen.android.sdk.api.core.response;

import com.renrofen.android.sdk.api.util.AbstractApiResponse;

/**
 * Response storing the result of the {@code DeleteAccountRequest}
 */
public class DeleteAccountResponse extends AbstractApiResponse {

}
