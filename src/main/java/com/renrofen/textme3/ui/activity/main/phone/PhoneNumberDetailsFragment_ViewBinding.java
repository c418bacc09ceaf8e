/*
 * Assigns PhoneNumberDetailsFragment's recyclerView and toolbar from views found under a layout
 * root, with no listeners attached. unbind sets both fields to null and throws
 * IllegalStateException if called a second time.
 */
package com.renrofen.textme3.ui.activity.main.phone;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class PhoneNumberDetailsFragment_ViewBinding implements Unbinder {
  private PhoneNumberDetailsFragment target;

  public PhoneNumberDetailsFragment_ViewBinding(PhoneNumberDetailsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PhoneNumberDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are released, so any later call fails at the check
    // above.
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
  }
}
