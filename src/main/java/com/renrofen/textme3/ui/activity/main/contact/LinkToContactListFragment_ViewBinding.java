/*
 * Binds the toolbar field of LinkToContactListFragment on top of the base bindings, and clears it
 * again on unbind.
 */
package com.renrofen.textme3.ui.activity.main.contact;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class LinkToContactListFragment_ViewBinding extends BaseContactListFragment_ViewBinding {
  private LinkToContactListFragment target;

  public LinkToContactListFragment_ViewBinding(LinkToContactListFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when the layout has no R.id.toolbar view of type Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    LinkToContactListFragment target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    super.unbind();
  }
}
