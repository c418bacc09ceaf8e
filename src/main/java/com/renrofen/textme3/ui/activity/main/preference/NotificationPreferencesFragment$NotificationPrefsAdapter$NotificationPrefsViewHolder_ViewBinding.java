/*
 * Finds the row views of one notification-preference item inside the inflated item view and stores
 * them in the view holder's fields, then clears those fields again on unbind. Each unbind must
 * follow exactly one construction, because the target reference is dropped after the first unbind.
 */
package com.renrofen.textme3.ui.activity.main.preference;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class NotificationPreferencesFragment$NotificationPrefsAdapter$NotificationPrefsViewHolder_ViewBinding implements Unbinder {
  private NotificationPreferencesFragment.NotificationPrefsAdapter.NotificationPrefsViewHolder target;

  public NotificationPreferencesFragment$NotificationPrefsAdapter$NotificationPrefsViewHolder_ViewBinding(NotificationPreferencesFragment.NotificationPrefsAdapter.NotificationPrefsViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or the view has another type.
    target.view = Utils.findRequiredViewAsType(source, R.id.root, "field 'view'", ConstraintLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subTitle'", TextView.class);
    target.enableSwitch = Utils.findRequiredViewAsType(source, R.id.enableSwitch, "field 'enableSwitch'", Switch.class);
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
  }

  @Override
  public void unbind() {
    NotificationPreferencesFragment.NotificationPrefsAdapter.NotificationPrefsViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.title = null;
    target.subTitle = null;
    target.enableSwitch = null;
    target.separator = null;
  }
}
