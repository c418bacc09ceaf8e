/*
 * Assigns PNSelectionFragment's recycler view, confirm button and toolbar from a layout root, and
 * routes debounced confirm clicks to onButtonConfirmClicked. unbind nulls those fields, detaches
 * the listener, and throws IllegalStateException if called a second time.
 */
package com.renrofen.textme3.ui.activity.main.phone;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;

public class PNSelectionFragment_ViewBinding implements Unbinder {
  private PNSelectionFragment target;

  private View confirmView;

  public PNSelectionFragment_ViewBinding(final PNSelectionFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // A single lookup serves both the mButtonConfirm field and the click handler.
    view = Utils.findRequiredView(source, R.id.button_confirm, "field 'mButtonConfirm' and method 'onButtonConfirmClicked'");
    target.mButtonConfirm = Utils.castView(view, R.id.button_confirm, "field 'mButtonConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonConfirmClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PNSelectionFragment target = this.target;
    // target is cleared by the first call, so any repeat call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mButtonConfirm = null;
    target.toolbar = null;

    // Detaching the listener drops the anonymous class that holds target, so the button no longer
    // references the fragment.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
