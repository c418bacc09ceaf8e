/*
 * Sets the viewModelFactory field of a ContactsFragment; this has to run before the fragment reads
 * that field.
 */
package com.renrofen.textme3.ui.activity.main.contact;

import androidx.lifecycle.ViewModelProvider;

public final class ContactFragmentInjector {

  public static void injectViewModelFactory(ContactsFragment contactsFragment,
                                            ViewModelProvider.Factory viewModelFactory) {
    contactsFragment.vmFactory = viewModelFactory;
  }

}
