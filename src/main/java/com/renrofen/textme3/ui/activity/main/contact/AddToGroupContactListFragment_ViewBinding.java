/*
 * Connects the toolbar view in the inflated layout to the fragment's toolbar field after the base
 * class bindings, and clears it again on unbind.
 */
package com.renrofen.textme3.ui.activity.main.contact;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class AddToGroupContactListFragment_ViewBinding extends BaseContactListFragment_ViewBinding {
  private AddToGroupContactListFragment target;

  public AddToGroupContactListFragment_ViewBinding(AddToGroupContactListFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no view with R.id.toolbar, so the layout must contain one.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AddToGroupContactListFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    super.unbind();
  }
}
