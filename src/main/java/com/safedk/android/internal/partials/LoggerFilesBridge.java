/*
 * Builds a PrintWriter over the given writer for the logger framework; apart from a trace log it
 * adds nothing, with no switch check of any kind.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import java.io.PrintWriter;
import java.io.Writer;

/**
 * Partial for logger framework
 */
public class LoggerFilesBridge {

    // printwriter
    public static PrintWriter printWriterCtor(Writer writer) {
        Logger.d("LoggerFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/LoggerFilesBridge;->printWriterCtor(Ljava/io/Writer;)Ljava/io/PrintWriter;");
        return new PrintWriter(writer);
    }
}
