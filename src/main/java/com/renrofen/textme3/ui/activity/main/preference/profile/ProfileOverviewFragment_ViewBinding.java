/*
 * ButterKnife binding for ProfileOverviewFragment. mProfilePicture is looked up as optional and
 * stays null when the layout lacks profile_picture, while listView is required. unbind clears both
 * fields and nulls the target, so a second unbind throws IllegalStateException.
 */
package com.renrofen.textme3.ui.activity.main.preference.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class ProfileOverviewFragment_ViewBinding implements Unbinder {
  private ProfileOverviewFragment target;

  public ProfileOverviewFragment_ViewBinding(ProfileOverviewFragment target, View source) {
    this.target = target;

    target.mProfilePicture = Utils.findOptionalViewAsType(source, R.id.profile_picture, "field 'mProfilePicture'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    ProfileOverviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfilePicture = null;
    target.listView = null;
  }
}
