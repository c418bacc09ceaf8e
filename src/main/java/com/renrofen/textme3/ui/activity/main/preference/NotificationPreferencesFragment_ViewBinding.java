/*
 * Binds NotificationPreferencesFragment's toolbar, two RecyclerViews and sound title TextView from
 * a root view when constructed, and clears them again in unbind. Each lookup goes through
 * ButterKnife's findRequiredViewAsType, which throws with the field name if the id is absent or
 * the view has a different type. After unbind the instance cannot be reused.
 */
package com.renrofen.textme3.ui.activity.main.preference;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class NotificationPreferencesFragment_ViewBinding implements Unbinder {
  private NotificationPreferencesFragment target;

  public NotificationPreferencesFragment_ViewBinding(NotificationPreferencesFragment target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.notificationRecyclerView = Utils.findRequiredViewAsType(source, R.id.notification_recycler_view, "field 'notificationRecyclerView'", RecyclerView.class);
    target.soundRecyclerView = Utils.findRequiredViewAsType(source, R.id.sound_recycler_view, "field 'soundRecyclerView'", RecyclerView.class);
    target.soundTitle = Utils.findRequiredViewAsType(source, R.id.sound_title, "field 'soundTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationPreferencesFragment target = this.target;
    // A second call finds target already null and throws, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the binding's own reference first means the fragment is released even though its
    // view fields are cleared afterwards.
    this.target = null;

    target.toolbar = null;
    target.notificationRecyclerView = null;
    target.soundRecyclerView = null;
    target.soundTitle = null;
  }
}
