/*
 * Compile-time constants for the SDK: a version string, the service base address, a debug switch
 * and a test-run flag.
 */
package com.draratix.android.sdk.utility;

public class DraraTixProperties {
    public static final String version = "56";
    public static final String baseUrl = "https://marketplace-api.example/";
    public static final boolean debug = false;

    /**
     * Whether the SDK runs under Calabash tests.
     */
    public static final boolean isRunningCalabash = false;
}
