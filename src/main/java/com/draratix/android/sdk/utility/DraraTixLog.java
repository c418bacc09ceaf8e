/*
 * Collects every log message in an in-memory buffer capped at the newest 512 * 1024 characters,
 * and forwards info, warn and error messages to logcat. Verbose and debug calls only go to the
 * buffer. getLoggedMessages returns the buffer and resetLoggedMessages empties it. The logcat tag
 * is taken from the calling class's stack frame.
 */
package com.draratix.android.sdk.utility;

import android.util.Log;

public class DraraTixLog {
  /**
   * In-memory copy of the logged messages, trimmed to the last 512 * 1024 characters.
   */
  private static StringBuffer logBuffer = new StringBuffer();

  private DraraTixLog() {
    throw new java.lang.AssertionError("No instances.");
  }

  private static void trimBuffer() {
    // Deletes from the front so the newest text stays. Example: a length of 524300 drops the first
    // 524300 - 524288 = 12 characters.
    if (logBuffer.length() > 512*1024) {
      logBuffer.delete(0, logBuffer.length() - 512*1024);
    }
  }

  private static void append(String message) {
    logBuffer.append(message+"\n");
    trimBuffer();
  }

  private static void logToLogcat(String message, int type) {
    // Index 4 reaches the original caller only when this method is called straight from a public
    // level method. Adding another wrapper in between would make the tag name the wrong class.
    StackTraceElement element = Thread.currentThread().getStackTrace()[4];
    int startClass = element.getClassName().lastIndexOf(".") + 1;
    // Example: com.a.Foo$Bar puts start just past the last dot and end at the $, so the tag is
    // Foo. Without a $, the tag runs to the end of the name.
    int endClass = element.getClassName().lastIndexOf("$");

    if(endClass == -1) {
      endClass = element.getClassName().length();
    }

    String tag = element.getClassName().substring(startClass, endClass);

    // Each branch appends the caller's frame to the message so logcat shows where the call came
    // from.
    switch (type) {
      case Log.VERBOSE:
        Log.v(tag, message + " ---- @ " + element.toString() + "\n");
        break;
      case Log.DEBUG:
        Log.d(tag, message + " ---- @ " + element.toString() + "\n");
        break;
      case Log.INFO:
        Log.i(tag, message + " ---- @ " + element.toString() + "\n");
        break;
      case Log.WARN:
        Log.w(tag, message + " ---- @ " + element.toString() + "\n");
        break;
      case Log.ERROR:
        Log.e(tag, message + " ---- @ " + element.toString() + "\n");
        break;
    }
  }

  private static void appendWithThrowable(String message, Throwable throwable) {
    // The buffer gets only the throwable's toString, while logcat gets the full stack trace.
    logBuffer.append(message + " " + throwable.toString() + "\n");
    trimBuffer();
  }

  public static void v(String message) {
    append(message);
  }

  public static void d(String message) {
    append(message);
  }

  public static void i(String message) {
    append(message);
    logToLogcat(message, Log.INFO);
  }

  public static void w(String message) {
    append(message);
    logToLogcat(message, Log.WARN);
  }

  public static void e(String message) {
    append(message);
    logToLogcat(message, Log.ERROR);
  }

  public static void e(Throwable throwable) {
    String message = Log.getStackTraceString(throwable);
    append(message);
    logToLogcat(message, Log.ERROR);
  }

  public static void i(String message, Throwable throwable) {
    appendWithThrowable(message, throwable);
    logToLogcat(message + "\n" + Log.getStackTraceString(throwable), Log.INFO);
  }

  public static void w(String message, Throwable throwable) {
    appendWithThrowable(message, throwable);
    logToLogcat(message + "\n" + Log.getStackTraceString(throwable), Log.WARN);
  }

  public static void e(String message, Throwable throwable) {
    appendWithThrowable(message, throwable);
    logToLogcat(message + "\n" + Log.getStackTraceString(throwable), Log.ERROR);
  }

  public static void longDebugLog(String message) {
    // Splits long text into 4000-character parts, each its own buffer line. Example: 9000
    // characters become parts of 4000, 4000 and 1000.
    while (message.length() > 4000) {
      d(message.substring(0, 4000));
      message = message.substring(4000);
    }
    d(message);
  }

  /**
   * Gets the total application logs
   *
   * @return the buffered log messages
   */
  public static String getLoggedMessages() {
    return logBuffer.toString();
  }

  public static void resetLoggedMessages() {
    logBuffer.delete(0, logBuffer.length());
  }
}
