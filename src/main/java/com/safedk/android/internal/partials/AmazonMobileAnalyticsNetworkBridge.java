/*
 * Gates ConnectivityManager and NetworkInfo queries on NetworkBridge.isNetworkEnabled for
 * "com.amazonaws.mobileconnectors.amazonmobileanalytics". When blocked, the caller sees no
 * connection: a null active network and false from every status query. Each NetworkInfo method
 * checks before touching targetInstance, so a blocked caller that passes on the null from
 * connectivityManagerGetActiveNetworkInfo gets false, not a NullPointerException.
 */
package com.safedk.android.internal.partials;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.safedk.android.utils.Logger;

public class AmazonMobileAnalyticsNetworkBridge {

	public static NetworkInfo connectivityManagerGetActiveNetworkInfo(ConnectivityManager targetInstance){
		Logger.d("AmazonMobileAnalyticsNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AmazonMobileAnalyticsNetworkBridge;->connectivityManagerGetActiveNetworkInfo(Landroid/net/ConnectivityManager;)Landroid/net/NetworkInfo;");
		if(NetworkBridge.isNetworkEnabled("com.amazonaws.mobileconnectors.amazonmobileanalytics")){
			return targetInstance.getActiveNetworkInfo();
		}else{
			// Null is what getActiveNetworkInfo returns when there is no active network, so the
			// caller takes its offline path.
			return null;			
		}
	}

	/**
	 * targetInstance is dereferenced only on the allowed path; if it was allowed, it must be
	 * non-null there.
	 */
	public static boolean networkInfoIsAvailable(NetworkInfo targetInstance){
		Logger.d("AmazonMobileAnalyticsNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AmazonMobileAnalyticsNetworkBridge;->networkInfoIsAvailable(Landroid/net/NetworkInfo;)Z");
		if(NetworkBridge.isNetworkEnabled("com.amazonaws.mobileconnectors.amazonmobileanalytics")){
			return targetInstance.isAvailable();
		}else{
			return false;			
		}
	}

	/**
	 * Blocked path returns false without reading targetInstance.
	 */
	public static boolean networkInfoIsConnected(NetworkInfo targetInstance){
		Logger.d("AmazonMobileAnalyticsNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AmazonMobileAnalyticsNetworkBridge;->networkInfoIsConnected(Landroid/net/NetworkInfo;)Z");
		if(NetworkBridge.isNetworkEnabled("com.amazonaws.mobileconnectors.amazonmobileanalytics")){
			return targetInstance.isConnected();
		}else{
			return false;			
		}
	}

	/**
	 * Blocked path returns false even for a network that is still connecting.
	 */
	public static boolean networkInfoIsConnectedOrConnecting(NetworkInfo targetInstance){
		Logger.d("AmazonMobileAnalyticsNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AmazonMobileAnalyticsNetworkBridge;->networkInfoIsConnectedOrConnecting(Landroid/net/NetworkInfo;)Z");
		if(NetworkBridge.isNetworkEnabled("com.amazonaws.mobileconnectors.amazonmobileanalytics")){
			return targetInstance.isConnectedOrConnecting();
		}else{
			return false;			
		}
	}
	
}
