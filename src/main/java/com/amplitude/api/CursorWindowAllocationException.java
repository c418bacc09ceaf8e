/*
 * Unchecked exception whose construction is wrapped in logging and timing calls. The public
 * constructor logs and delegates to the private one, which swaps in a fixed disabled-SDK message
 * when startMeasureIfSDKEnabled returns false. The public constructor then calls stopMeasure on
 * the shared StartTimeStats instance.
 */
package com.amplitude.api;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class CursorWindowAllocationException extends RuntimeException {

    //    SafeDK: Execution Logging
    private CursorWindowAllocationException(String detailMessage, StartTimeStats startTimeStats) {
        // super must be the constructor's first statement, so the enabled check runs in a static
        // helper inside its argument.
        super(checkedMessage(detailMessage));
    }

    public CursorWindowAllocationException(String detailMessage) {
        // Arguments to this(...) are evaluated before the private constructor runs, so this log
        // line comes before the identical one in checkedMessage.
        this(detailMessage, loggedStartTimeStats());
        StartTimeStats.getInstance().stopMeasure("Lcom/amplitude/api/CursorWindowAllocationException;-><init>(Ljava/lang/String;)V");
    }

    // Logs the construction and replaces the message when the SDK is disabled
    private static String checkedMessage(String detailMessage) {
        // For example, if the check returns false, getMessage() on the thrown exception yields the
        // disabled-SDK text and not the caller's message.
        Logger.d("Amplitude|SafeDK: Execution> Lcom/amplitude/api/CursorWindowAllocationException;-><init>(Ljava/lang/String;)V");
        if (!DexBridge.startMeasureIfSDKEnabled("com.amplitude|Lcom/amplitude/api/CursorWindowAllocationException;-><init>(Ljava/lang/String;)V")) {
            return "SafeDK: SDK com.amplitude has been disabled";
        }
        return detailMessage;
    }

    private static StartTimeStats loggedStartTimeStats() {
        Logger.d("Amplitude|SafeDK: Execution> Lcom/amplitude/api/CursorWindowAllocationException;-><init>(Ljava/lang/String;)V");
        return StartTimeStats.getInstance();
    }
}
