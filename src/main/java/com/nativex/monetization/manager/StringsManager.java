/*
 * Holds a static map of display strings copied from StringConstants.stringsUsed and looks them up
 * by a StringResources value's string form. The map is built on first lookup unless initialize ran
 * earlier.
 */
package com.nativex.monetization.manager;

import com.nativex.common.StringConstants;
import com.nativex.monetization.enums.StringResources;

import java.util.HashMap;
import java.util.Map;

public class StringsManager {
	///////////////////////////////////////////////////////////////////////////////////////////////
	// Initialization 
	///////////////////////////////////////////////////////////////////////////////////////////////
	private static HashMap<String, String> stringResourcesMap;
	
	/**
	 * Builds a fresh map each call, so later changes to the source map take effect only after
	 * another initialize.
	 */
	public static void initialize() {
		stringResourcesMap = new HashMap<String, String>();
		stringResourcesMap.clear();
		for(Map.Entry<String, String> s : StringConstants.stringsUsed.entrySet()) {
			stringResourcesMap.put(s.getKey(), s.getValue());
		}
	}

 	/**
 	 * Fetches the string registered for the given string resource.
 	 * @param str The string resource to look up
 	 * @return The matching string, or an empty string if none is registered
 	 */
 	public static String getString(StringResources str) {	
 		if(stringResourcesMap == null) {
 			initialize();
 		}
 		
 		// A key with no registered string yields an empty string, never null.
 		String retStr = stringResourcesMap.get(str.toString());
 		if( retStr == null ) {
 			retStr = "";
 		}
 		
 		return retStr;
 	}	
 	
}
