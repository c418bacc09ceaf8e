package com.renrofen.textme3.data.remote.retrofit.core.response;

import com.renrofen.textme3.data.remote.retrofit.core.response.base.AbstractVoiceMailResponse;

/**
 * <p/>
 * Response object to the change voice mail request.
 */
public class ChangeVoiceMailResponse extends AbstractVoiceMailResponse {
}
