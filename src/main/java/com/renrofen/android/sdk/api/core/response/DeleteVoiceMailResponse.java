package com.renrofen.android.sdk.api.core.response;

import com.renrofen.android.sdk.api.core.response.base.AbstractVoiceMailResponse;

/**
 * Response storing the result of a delete voice mail request.
 */
public class DeleteVoiceMailResponse extends AbstractVoiceMailResponse {
	
}
