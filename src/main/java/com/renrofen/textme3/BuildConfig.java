package com.renrofen.textme3;

/**
 * The build's constants, which the Android build generates for the app module (there is no such step
 * in this build): the app is built as a release.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";

    private BuildConfig() {
    }
}
