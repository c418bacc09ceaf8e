/*
 * Binds a FilterableListView to its view tree with ButterKnife: the constructor finds the
 * recycler_view child and stores it in mRecyclerView, and unbind clears that field.
 */
package com.renrofen.textme3.ui.custom.view.chip.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class FilterableListView_ViewBinding implements Unbinder {
  private FilterableListView target;

  public FilterableListView_ViewBinding(FilterableListView target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FilterableListView target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
