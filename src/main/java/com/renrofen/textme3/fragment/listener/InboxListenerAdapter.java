/*
 * Every InboxListener callback below is left empty, so selection, dial pad, invite and load
 * notifications are dropped unless a subclass overrides them.
 */
package com.renrofen.textme3.fragment.listener;

import com.renrofen.textme3.fragment.drawerFragments.inbox.InboxFragment;

/**
 * Base Class used in case we implement an InboxListener but do not want to override each and every methods.
 */
public class InboxListenerAdapter implements InboxFragment.InboxListener {

	@Override
	public void onConversationSelected(final String conversationEid) {

	}

	@Override
	public void onDialPadRequested() {

	}

	@Override
	public void onInviteFriendsRequested() {

	}

	@Override
	public void onConversationLoaded(String inmapsId) {

	}

}
