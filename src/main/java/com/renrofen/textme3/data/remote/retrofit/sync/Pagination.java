package com.renrofen.textme3.data.remote.retrofit.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Cursor pair the server sends with sync events.
 */
public class Pagination {

	@Expose
	@SerializedName("next")
	private String next;

	@Expose
	@SerializedName("last")
	private String last;

	/**
	 * Cursor to the last message
	 */
	public String getLast() {
		return last;
	}

	/**
	 * Cursor to the next message to retrieve
	 */
	public String getNext() {
		return next;
	}
}
