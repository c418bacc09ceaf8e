/*
 * Wraps AccountManagerFuture calls made for "com.mopub" so that a null future acts as a cancelled
 * request instead of causing a NullPointerException. For a null future, getResult throws
 * OperationCanceledException, and isCancelled and isDone both return true. Non-null futures are
 * queried unchanged, with no gate.
 */
package com.safedk.android.internal.partials;

import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;

import com.safedk.android.utils.Logger;

import java.io.IOException;

public class MoPubPimBridge {

    public static Object AccountManagerFutureGetResult(AccountManagerFuture targetInstance) throws AuthenticatorException, OperationCanceledException, IOException {
        Logger.d("MoPubPim|SafeDK: Partial-Pim> Lcom/safedk/android/internal/partials/MoPubPimBridge;->AccountManagerFutureGetResult(Landroid/accounts/AccountManagerFuture;)Ljava/lang/Object;");
        if (null == targetInstance) {
            throw new OperationCanceledException();
        }
        return targetInstance.getResult();
    }

    public static boolean AccountManagerFutureIsCancelled(AccountManagerFuture targetInstance) {
        Logger.d("MoPubPim|SafeDK: Partial-Pim> Lcom/safedk/android/internal/partials/MoPubPimBridge;->AccountManagerFutureIsCancelled(Landroid/accounts/AccountManagerFuture;)Z");
        // Defaulting to true makes a null future look cancelled; a cancelled Future also reports
        // isDone as true, which is what the next method returns.
        boolean result = true;
        if (null != targetInstance) {
            result = targetInstance.isCancelled();
        }
        return result;
    }

    public static boolean AccountManagerFutureIsDone(AccountManagerFuture targetInstance) {
        Logger.d("MoPubPim|SafeDK: Partial-Pim> Lcom/safedk/android/internal/partials/MoPubPimBridge;->AccountManagerFutureIsDone(Landroid/accounts/AccountManagerFuture;)Z");
        boolean result = true;
        if (null != targetInstance) {
            result = targetInstance.isDone();
        }
        return result;
    }
}
