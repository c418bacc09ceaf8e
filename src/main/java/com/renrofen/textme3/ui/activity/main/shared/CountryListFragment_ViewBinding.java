/*
 * Binds and releases the toolbar of a CountryListFragment. The constructor finds R.id.toolbar in
 * the inflated view and assigns it to the field, and unbind clears it. Calling unbind a second
 * time throws IllegalStateException.
 */
package com.renrofen.textme3.ui.activity.main.shared;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class CountryListFragment_ViewBinding implements Unbinder {
  private CountryListFragment target;

  public CountryListFragment_ViewBinding(CountryListFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    CountryListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
