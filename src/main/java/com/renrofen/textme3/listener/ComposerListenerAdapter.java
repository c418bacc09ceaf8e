/*
 * Abstract ComposerListener whose two callbacks have empty bodies, so subclasses override only the
 * composer events they care about.
 */
package com.renrofen.textme3.listener;

import com.renrofen.textme3.event.ComposerEvent;
import com.renrofen.textme3.event.SendCompositionEvent;
import com.renrofen.textme3.fragment.ComposerFragment;

public abstract class ComposerListenerAdapter implements ComposerFragment.ComposerListener {

	@Override
	public void onSendCompositionRequested(SendCompositionEvent event) {
	}

	@Override
	public void onComposerEvent(ComposerEvent event) {
	}
}
