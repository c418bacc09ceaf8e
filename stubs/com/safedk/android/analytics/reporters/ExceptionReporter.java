// Stand-in for part of the SafeDK SDK monitor, which no registry serves; written from the callers in
// com.safedk.android.internal.partials. The stand-in has no remote configuration: every SDK keeps its
// access, and what the bridges report goes to the debug log.
package com.safedk.android.analytics.reporters;

import com.safedk.android.utils.Logger;

public class ExceptionReporter {
    public void report(Throwable t) {
        Logger.e("SafeDK", "caught exception", t);
    }

    public void reportException(Throwable t) {
        report(t);
    }
}
