package com.renrofen.android.sdk.api.core.response;

import com.renrofen.android.sdk.api.core.response.base.AbstractVoiceMailResponse;

/**
 * Response storing the result of a get voice mail request.
 */
public class GetVoiceMailResponse extends AbstractVoiceMailResponse {
}
