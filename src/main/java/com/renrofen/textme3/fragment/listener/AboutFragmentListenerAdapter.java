/*
 * Implements AboutFragmentListener with empty callbacks, so a subclass overrides only the events
 * it cares about and the others are ignored.
 */
package com.renrofen.textme3.fragment.listener;

import com.renrofen.textme3.fragment.about.AboutFragment;

public class AboutFragmentListenerAdapter implements AboutFragment.AboutFragmentListener {

	@Override
	public void onNewItemSelected(AboutFragment.AboutItem aboutItem) {

	}

	@Override
	public void onCurrentSelectionClicked() {

	}

}
