/*
 * A plain holder for a url string with start and end ints.
 */
package com.renrofen.android.sdk.util;

/**
 * Link specifics.
 */
class LinkSpec {
    String url;
    int    start;
    int    end;

}
