package com.renrofen.android.sdk.api.authentication.callback;

/*
 * Callback that is used to notify that the saving operation has terminated
 */
public interface SavingOperationCallback {

    /**
     * Issued after the saving operation has completed
     */
    void onSavingOperationCompleted();

}
