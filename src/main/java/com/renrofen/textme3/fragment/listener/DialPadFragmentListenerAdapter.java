/*
 * Implements DialPadFragmentListener with empty callbacks; subclasses override only the dial pad
 * actions they respond to.
 */
package com.renrofen.textme3.fragment.listener;

import com.renrofen.textme3.fragment.DialpadFragment;

public class DialPadFragmentListenerAdapter implements DialpadFragment.DialPadFragmentListener {

    @Override
    public void onChooseCountrySelected(DialpadFragment responseTarget) {

    }

    @Override
    public void onShowContactListSelected(DialpadFragment responseTarget) {

    }
}
