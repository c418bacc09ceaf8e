/*
 * Implements ConversationFragmentListener with empty bodies for every callback, so a subclass
 * needs to override only the ones it handles.
 */
package com.renrofen.textme3.fragment.listener;

import com.renrofen.android.sdk.util.ColorSet;
import com.renrofen.textme3.event.ComposerEvent;
import com.renrofen.textme3.event.SendCompositionEvent;
import com.renrofen.textme3.fragment.ConversationFragment;

public class ConversationFragmentListenerAdapter implements ConversationFragment.ConversationFragmentListener {

	/**
	 * Like every callback here, this ignores its arguments; a subclass that needs conversation
	 * info must override it.
	 */
	@Override
	public void onConversationInfoRequested(ColorSet colorSet, String conversationId) {

	}

	@Override
	public void onGetNewNumberRequested(int phoneNumbersCount) {

	}

	@Override
	public void onCreditRequested(ColorSet colorSet) {

	}

	@Override
	public void onComposerEvent(ComposerEvent composerEvent) {

	}

	@Override
	public void onSendCompositionRequested(SendCompositionEvent sendCompositionEvent) {

	}

}
