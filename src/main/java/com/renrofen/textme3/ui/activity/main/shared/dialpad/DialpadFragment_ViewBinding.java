/*
 * Connects the fragment's more_layout view to animateRecyclerView through a debouncing click
 * listener. Unbind removes that listener and drops both references.
 */
package com.renrofen.textme3.ui.activity.main.shared.dialpad;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public final class DialpadFragment_ViewBinding implements Unbinder {
  private DialpadFragment target;

  private View view;

  public DialpadFragment_ViewBinding(final DialpadFragment target, View source) {
    this.target = target;

    // findRequiredView throws when more_layout is absent from source, and the string names the
    // bound method in that error.
    view = Utils.findRequiredView(source, R.id.more_layout, "method 'animateRecyclerView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.animateRecyclerView();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view.setOnClickListener(null);
    view = null;
  }
}
