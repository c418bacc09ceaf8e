package com.renrofen.textme3;

import org.junit.runner.notification.RunListener;

/**
 * The test process's default handler for uncaught exceptions: it prints them. All test classes
 * share one process, and work an earlier test left running (a list still loading from its closed
 * database) can throw on a background thread; an SDK that the app starts (Mixpanel) ends the whole
 * process on such an exception when it found no default handler to pass it on to.
 */
public class UncaughtExceptionsPrinted extends RunListener {

    public UncaughtExceptionsPrinted() {
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
    }
}
