/*
 * Empty base class for core API responses, extending EmptyErrorHolder.
 */
package com.renrofen.textme3.data.remote.retrofit.core.response.base;

import com.renrofen.textme3.data.remote.retrofit.callback.EmptyErrorHolder;

public class AbstractCoreApiResponse extends EmptyErrorHolder {


}
