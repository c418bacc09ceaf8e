/*
 * Holds the overlay url from a sync payload; SyncResponse2 shows OverlayActivity only for a
 * non-empty url.
 */
package com.renrofen.textme3.data.remote.retrofit.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Overlay container holding its url.
 */
public class Overlay {

	@Expose
	@SerializedName("url")
	String url;

	public String getUrl() {
		return url;
	}
}
