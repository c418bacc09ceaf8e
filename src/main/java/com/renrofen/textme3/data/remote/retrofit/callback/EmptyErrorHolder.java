/*
 * Class with no state and only a public no-argument constructor.
 */
package com.renrofen.textme3.data.remote.retrofit.callback;

public class EmptyErrorHolder {

    public EmptyErrorHolder() {}

}
