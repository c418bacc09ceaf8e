/*
 * Stores the given AvatarSelector into a ProfileManagementFragment's avatarSelector field,
 * replacing any value already there, by direct assignment.
 */
package com.renrofen.textme3.ui.activity.main.preference.profile;

import com.renrofen.textme3.ui.activity.main.preference.account.avatar_selector.AvatarSelector;

public final class ProfileManagementFragmentHelper {
  public static void injectAvatarSelector(ProfileManagementFragment instance,
      AvatarSelector avatarSelector) {
    instance.avatarSelector = avatarSelector;
  }
}
