/*
 * A RawContactOperations subtype for raw contacts owned by the app's account; it adds no behavior
 * and passes the context, sync flag and shared BatchOperation straight to the parent.
 */
package com.renrofen.android.sdk.model.contact.operation;

import android.content.Context;

/**
 * Batch Atomic Operation use when manipulating RawContact attached to an APP (Account) on the Contact Database
 */
public class AppAccountOperations extends RawContactOperations {

    /**
     * Constructor
     *
     * @param context       activity context
     * @param isSyncOperation whether this is an operation from a sync adapter or user modification
     */
    public AppAccountOperations(Context context, boolean isSyncOperation, BatchOperation batchOperation) {
        super(context, isSyncOperation, batchOperation);
    }
}
