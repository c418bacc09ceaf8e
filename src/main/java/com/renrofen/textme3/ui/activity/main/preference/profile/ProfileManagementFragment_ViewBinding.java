/*
 * Finds the fragment's toolbar and profile picture in the given view and assigns them to its
 * fields; unbind nulls both and throws if called a second time.
 */
package com.renrofen.textme3.ui.activity.main.preference.profile;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class ProfileManagementFragment_ViewBinding implements Unbinder {
  private ProfileManagementFragment target;

  public ProfileManagementFragment_ViewBinding(ProfileManagementFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Optional lookup, so mProfilePicture is null when the layout has no profile_picture, unlike
    // the required toolbar lookup.
    target.mProfilePicture = Utils.findOptionalViewAsType(source, R.id.profile_picture, "field 'mProfilePicture'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProfileManagementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mProfilePicture = null;
  }
}
