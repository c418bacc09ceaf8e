/*
 * Callback the presenter invokes when an ad's load, click or expiry path ends.
 */
package com.smaato.sdk.nativead;

interface AdCompletionCallback {
    void onComplete();
}
