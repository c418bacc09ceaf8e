/*
 * Adds nothing to BaseAuthResponse; it names an auth reply with no fields of its own.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication.response;

import com.renrofen.textme3.data.remote.retrofit.authentication.response.base.BaseAuthResponse;

public class DefaultAuthResponse extends BaseAuthResponse {
}
