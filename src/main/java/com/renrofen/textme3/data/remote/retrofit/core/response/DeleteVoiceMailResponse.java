package com.renrofen.textme3.data.remote.retrofit.core.response;

import com.renrofen.textme3.data.remote.retrofit.core.response.base.AbstractVoiceMailResponse;

/**
 * Response storing the result of a delete voice mail request.
 */
public class DeleteVoiceMailResponse extends AbstractVoiceMailResponse {
	
}
