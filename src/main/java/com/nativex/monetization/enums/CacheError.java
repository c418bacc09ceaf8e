/*
 * Two cache failure kinds, each carrying a fixed numeric code that getErrorCode returns.
 */
package com.nativex.monetization.enums;

public enum CacheError {
	DOWNLOAD_FAILED(1001),
	CHECKSUM_FAILED(1002),
	;
	private int code;
	
	private CacheError(int code){
		this.code = code;
	}
	
	/**
	 * Returns the error code
	 * @return the error code
	 */
	public int getErrorCode(){
		return this.code;
	}
}
