/*
 * Process-wide holder giving code access to whichever HyprMXVideoMediationAdapter was last
 * registered through the setter. getInstance lazily creates the one shared holder, and the getter
 * returns null until a setter call stores an adapter.
 */
package com.fyber.mediation.hyprmx.helper;

import com.fyber.mediation.hyprmx.rv.HyprMXVideoMediationAdapter;

/**
 * This singleton is used to manage DraraTix mediation adapter for video, giving access to the current adapter instance.
 *
 */
public class DraraTixVideoAdapterModel {
	private static DraraTixVideoAdapterModel instance;
	
	private HyprMXVideoMediationAdapter draraTixMadiationAdapter;
	
	private DraraTixVideoAdapterModel () {}

	/**
	 * Synchronized so that two concurrent first calls cannot create two holders, which would drop
	 * a video adapter stored on the discarded one.
	 */
	public synchronized static DraraTixVideoAdapterModel getInstance () {
		
		if (instance == null) {
			instance = new DraraTixVideoAdapterModel ();
		}
		
		return instance;
	}
	
	public final HyprMXVideoMediationAdapter getDraraTixVideoMediationAdapter () {
		return draraTixMadiationAdapter;
	}
	
	public final void setDraraTixVideoAdapter (HyprMXVideoMediationAdapter mediationAdapter) {
		this.draraTixMadiationAdapter = mediationAdapter;
	}

}
