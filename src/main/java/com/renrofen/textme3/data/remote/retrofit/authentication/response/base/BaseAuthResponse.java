/*
 * Empty subclass of EmptyErrorHolder, used as the shared base type of several auth replies.
 */
package com.renrofen.textme3.data.remote.retrofit.authentication.response.base;

import com.renrofen.textme3.data.remote.retrofit.callback.EmptyErrorHolder;

public class BaseAuthResponse extends EmptyErrorHolder  {
}
