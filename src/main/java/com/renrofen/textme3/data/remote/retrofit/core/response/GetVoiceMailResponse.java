package com.renrofen.textme3.data.remote.retrofit.core.response;

import com.renrofen.textme3.data.remote.retrofit.core.response.base.AbstractVoiceMailResponse;

/**
 * Response storing the result of a get voice mail request.
 */
public class GetVoiceMailResponse extends AbstractVoiceMailResponse {
}
