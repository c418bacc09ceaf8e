/*
 * Stores the given AvatarSelector into a ProfileOverviewFragment's avatarSelector field, which its
 * picture click and onActivityResult then use.
 */
package com.renrofen.textme3.ui.activity.main.preference.profile;

import com.renrofen.textme3.ui.activity.main.preference.account.avatar_selector.AvatarSelector;

public final class ProfileOverviewFragmentHelper {
  public static void injectAvatarSelector(ProfileOverviewFragment instance,
      AvatarSelector avatarSelector) {
    instance.avatarSelector = avatarSelector;
  }
}
