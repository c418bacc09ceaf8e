/*
 * Declares nothing of its own; what it holds is inherited from EmptyErrorHolder.
 */
package com.renrofen.textme3.data.remote.retrofit.pushtest;

import com.renrofen.textme3.data.remote.retrofit.callback.EmptyErrorHolder;

public final class PushTestResponse extends EmptyErrorHolder {
}
