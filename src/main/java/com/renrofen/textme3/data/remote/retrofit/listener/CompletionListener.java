/*
 * Callback with no arguments, signalling only that an operation finished.
 */
package com.renrofen.textme3.data.remote.retrofit.listener;

public interface CompletionListener {
    void onComplete();
}
