/*
 * Mutable holder for rich-media timing values, a fetched flag and a UDID string, each with a plain
 * getter and setter. No method checks, orders or relates the values to each other, so callers must
 * keep the start and end times consistent.
 */
package com.nativex.monetization.mraid.objects;

public class RichMediaPerformance {

	/**
	 * The time fields start at zero and the flag at false, so an unset value cannot be told apart
	 * from one set to zero or false. The fields have package access, so code in this package can
	 * bypass the accessors.
	 */
	long richMediaFetchTime = 0;
	long richMediaShowTime  = 0;
	long requestStartTime   = 0;
	long requestEndTime     = 0;
	boolean richMediaFetched = false;
	/**
	 * Null until setUDID is called.
	 */
	String UDID = null;
	
	public long getRichMediaFetchTime() {
		return richMediaFetchTime;
	}
	public void setRichMediaFetchTime(long richMediaFetchTime) {
		this.richMediaFetchTime = richMediaFetchTime;
	}
	public long getRichMediaShowTime() {
		return richMediaShowTime;
	}
	public void setRichMediaShowTime(long richMediaShowTime) {
		this.richMediaShowTime = richMediaShowTime;
	}
	public long getRequestStartTime() {
		return requestStartTime;
	}
	public void setRequestStartTime(long requestStartTime) {
		this.requestStartTime = requestStartTime;
	}
	public long getRequestEndTime() {
		return requestEndTime;
	}
	public void setRequestEndTime(long requestEndTime) {
		this.requestEndTime = requestEndTime;
	}
	public boolean isRichMediaFetched() {
		return richMediaFetched;
	}
	public void setRichMediaFetched(boolean richMediaFetched) {
		this.richMediaFetched = richMediaFetched;
	}
	public String getUDID() {
		return UDID;
	}
	public void setUDID(String uDID) {
		UDID = uDID;
	}
	
	
	
	
}
