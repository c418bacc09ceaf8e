/*
 * Sets AccountFragment's two injected fields directly; injectViewModelFactory must run before the
 * fragment's onCreate, which throws when the factory is missing.
 */
package com.renrofen.textme3.ui.activity.main.preference.account;

import androidx.lifecycle.ViewModelProvider;

import com.renrofen.textme3.ui.activity.main.preference.account.avatar_selector.AvatarSelector;

public final class AccountFragmentInjector {
   public static void injectViewModelFactory(AccountFragment fragment, ViewModelProvider.Factory viewModelFactory) {
      fragment.viewModelFactory = viewModelFactory;
   }

   public static void injectAvatarSelector(AccountFragment fragment, AvatarSelector avatarSelector) {
      fragment.avatarSelector = avatarSelector;
   }
}
