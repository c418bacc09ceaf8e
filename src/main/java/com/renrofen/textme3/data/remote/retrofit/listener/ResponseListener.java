/*
 * Callback that hands one result, typed by its type parameter, to the listener.
 */
package com.renrofen.textme3.data.remote.retrofit.listener;

public interface ResponseListener<SocialAuthenticationResponse> {

    void onResult(SocialAuthenticationResponse response);

}
