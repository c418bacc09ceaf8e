/*
 * Empty target for the meta object; Gson skips its contents.
 */
package com.renrofen.textme3.data.remote.retrofit.giphy;

public final class GiphyMeta {
}
