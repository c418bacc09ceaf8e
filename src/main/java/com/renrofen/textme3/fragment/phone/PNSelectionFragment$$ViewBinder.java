/*
 * Binds PNSelectionFragment's views from its layout. bind looks up each required view by id, casts
 * it into the matching field and attaches the confirm button's click listener; unbind clears those
 * fields again.
 */
package com.renrofen.textme3.fragment.phone;

import android.view.View;

import butterknife.ButterKnife;

import com.renrofen.textme3.R;

public class PNSelectionFragment$$ViewBinder<T extends PNSelectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    View view;
    // A single lookup serves both the field and the click listener, so the error message names
    // both.
    view = (View) finder.findRequiredView(source, R.id.button_confirm, "field 'mButtonConfirm' and method 'onButtonConfirmClicked'");
    target.mButtonConfirm = finder.castView(view, R.id.button_confirm, "field 'mButtonConfirm'");
    view.setOnClickListener(new PNSelectionFragment$$ViewBinder$1(this, target));
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
  }

  /**
   * With the fields nulled, the fragment's own null checks skip view work after unbinding.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mButtonConfirm = null;
    target.toolbar = null;
  }
}
