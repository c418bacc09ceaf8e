/*
 * Carries one Android Bundle, which may be null, set at construction and read back unchanged.
 */
package com.renrofen.textme3.data.local.events;

import android.os.Bundle;

public class BundleHolder {

	Bundle bundle = null;

	public BundleHolder(Bundle bundle) {
		this.bundle = bundle;
	}

	public Bundle getBundle() {
		return bundle;
	}
}
