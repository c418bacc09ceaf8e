/*
 * Implements StoreFragmentListener with empty callbacks for product selection, credit purchase,
 * invites and page changes, so a subclass overrides only the ones it uses.
 */
package com.renrofen.textme3.fragment.listener;

import com.renrofen.textme3.api.store.response.InAppProduct.InAppProduct;
import com.renrofen.textme3.store.StoreFragment;

public class StoreFragmentListenerAdapter implements StoreFragment.StoreFragmentListener {

	@Override
	public void onProductSelected(InAppProduct inAppProduct, String inAppProductSku) {

	}

	@Override
	public void onBuyCreditRequested() {

	}

	@Override
	public void onInviteFriendRequested() {

	}

	@Override
	public void onPageSelected(int position) {

	}

}
