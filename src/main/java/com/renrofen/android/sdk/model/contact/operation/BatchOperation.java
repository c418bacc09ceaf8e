/*
 * Buffers ContentProviderOperation objects and applies them in one applyBatch call against the
 * contacts authority. Callers add operations, then call execute, which returns one URI per applied
 * operation in the order they were added. The buffer is emptied once the batch returns or throws
 * one of the two caught exceptions. A caught failure is logged and yields an empty list rather
 * than an exception.
 */
package com.renrofen.android.sdk.model.contact.operation;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Efficient Batch Operation
 */
public final class BatchOperation {

    private final String TAG = BatchOperation.class.getSimpleName();

    /**
     * Used only to reach the ContentResolver in execute.
     */
    private Context mContext;

    /**
     * The array list of buffered operations.
     */
    private final ArrayList<ContentProviderOperation> mOperations;

    //============================================================================================
    //  LIFECYCLE
    //============================================================================================

    /**
     * Set up the operations array list.
     */
    public BatchOperation(Context context) {
        mContext = context;
        // The buffer is never replaced, only cleared by execute.
        mOperations = new ArrayList<ContentProviderOperation>();
    }

    /**
     * Return the size of the batch.
     */
    public int size() {
        return mOperations.size();
    }

    /**
     * Add an operation to the batch.
     */
    public void add(ContentProviderOperation cpo) {
        mOperations.add(cpo);
    }

    //============================================================================================
    //  EXECUTE
    //============================================================================================

    /**
     * Commit the operation to the contacts provider.
     * @return the URIs of the applied operations
     */
    public List<Uri> execute() {
        // The array to return.
        List<Uri> results = new ArrayList<Uri>();

        // An empty batch skips the provider call entirely and returns an empty list without
        // logging.
        if (mOperations.size() == 0) return results;

        Log.d(TAG, "BatchOperations -> " + mOperations.toString());
        // Apply the operations.
        try {
            ContentProviderResult[] result = mContext
                    .getContentResolver().applyBatch(
                            ContactsContract.AUTHORITY, mOperations);

            // Results for update or delete operations carry a count, not a URI, so the returned
            // list can hold null entries.
            if (result.length > 0) {
                for (ContentProviderResult providerResult : result) {
                    // Add the resulting URI to the array list.
                    results.add(providerResult.uri);
                }
            } else {
                Log.e(TAG, "batchOperation(s) failed");
            }
        } catch (OperationApplicationException | RemoteException e) {
            Log.e(TAG, "batchOperation(s) failed");
            e.printStackTrace();
        }


        // Clearing here means a failed batch is dropped, not retried; callers must add the
        // operations again to try once more.
        mOperations.clear();

        Log.d(TAG, results.toString());
        return results;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("\n { ").append("BatchOperation \n");

        // Operations are listed only when the buffer is non-empty.
        if (mOperations.size() > 0) {
            builder.append("Operations = ").append(mOperations).append("\n");
        }

        builder.append('\n').append(" }");
        return builder.toString();
    }
}
