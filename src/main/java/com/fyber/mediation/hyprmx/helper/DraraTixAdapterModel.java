/*
 * Process-wide holder giving code access to whichever HyprMXMediationAdapter was last registered
 * through the setter. getInstance lazily creates the one shared holder, and the getter returns
 * null until a setter call stores an adapter.
 */
package com.fyber.mediation.hyprmx.helper;

import com.fyber.mediation.hyprmx.HyprMXMediationAdapter;

/**
 * This singleton is used to manage DraraTix mediation adapter, giving access to the current adapter instance.
 *
 */
public class DraraTixAdapterModel {

	private static DraraTixAdapterModel instance;
	
	private HyprMXMediationAdapter draraTixMadiationAdapter;
	
	private DraraTixAdapterModel () {}

	/**
	 * Synchronized so that two concurrent first calls cannot create two holders and lose an
	 * adapter stored on the discarded one.
	 */
	public synchronized static DraraTixAdapterModel getInstance () {
		
		if (instance == null) {
			instance = new DraraTixAdapterModel ();
		}
		
		return instance;
	}
	
	public final HyprMXMediationAdapter getDraraTixAdapter () {
		return draraTixMadiationAdapter;
	}
	
	public final void setDraraTixAdapter (HyprMXMediationAdapter mediationAdapter) {
		this.draraTixMadiationAdapter = mediationAdapter;
	}

}
