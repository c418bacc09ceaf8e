// Stand-in for the Giphy SDK (core), which no registry serves: the one shrunk static check that
// ChatBottomAdController calls, kept under the name the code calls because the shrunk name does
// not tell which SDK member it was. Without the SDK no Giphy session or content exists here, so
// the check never holds and the chat's medium rectangle depends on the user's ad settings alone.
package com.giphy.sdk.core.a_2;

public final class a {

    private a() {
    }

    /** No Giphy SDK runs in this build, so there is nothing for this check to find. */
    public static boolean a() {
        return false;
    }
}
