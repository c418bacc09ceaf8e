/*
 * Implements PhoneNumberListListener with empty callbacks, so a subclass can react to loading,
 * selection or get-new-number events without implementing all four.
 */
package com.renrofen.textme3.fragment.listener;

import com.renrofen.textme3.database.gen.PhoneNumber;
import com.renrofen.textme3.event.GetNewPhoneNumberSelectedEvent;
import com.renrofen.textme3.event.PhoneNumberSelectedEvent;
import com.renrofen.textme3.fragment.phone.MyPhoneNumberListFragment;

public class PhoneNumberListListenerAdapter implements MyPhoneNumberListFragment.PhoneNumberListListener {

	/**
	 * Receives the default number once the list has loaded; it is ignored unless overridden.
	 */
	@Override
	public void onPhoneNumbersLoaded(PhoneNumber defaultPhoneNumber) {

	}

	@Override
	public void onPhoneNumberSelected(PhoneNumberSelectedEvent event) {

	}

	@Override
	public void onGetNewNumberSelected(GetNewPhoneNumberSelectedEvent event) {

	}

	@Override
	public void onCurrentSelectionClicked() {

	}

}
