/*
 * Lifecycle states of a cached file, each paired with a numeric string id that getId returns.
 */
package com.nativex.monetization.enums;

public enum FileStatus {
	STATUS_PENDING("1"),
	STATUS_DOWNLOADING("2"),
	STATUS_PAUSED("3"),
	STATUS_INUSE("4"),
	STATUS_FAILED("5"),
	STATUS_READY("6"),
	STATUS_DELETED("7"),
	;
	private String id;
	
	private FileStatus(String id){
		this.id = id;
	}
	
	public String getId()
	{
		return id;
	}
	
	/**
	 * Matches the constant name, not the id, ignoring case: "status_ready" gives STATUS_READY,
	 * while "6" or null gives null.
	 */
	public static FileStatus fromString(String string) {
	    if (string != null) {
	      for (FileStatus fileStatusType : FileStatus.values()) {
	        if (string.equalsIgnoreCase(fileStatusType.toString())) {
	          return fileStatusType;
	        }
	      }
	    }
	    return null;
	}
}
