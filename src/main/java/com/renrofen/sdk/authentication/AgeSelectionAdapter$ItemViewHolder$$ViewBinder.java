/*
 * Finds the three views of an age row by id, fails with the quoted field name if one is missing,
 * and stores them in the holder fields that unbind later clears.
 */
package com.renrofen.sdk.authentication;

import android.view.View;

import butterknife.ButterKnife;

import com.renrofen.textme3.R;

public class AgeSelectionAdapter$ItemViewHolder$$ViewBinder<T extends AgeSelectionAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.root, "field 'relativeLayout'");
    view = finder.findRequiredView(source, R.id.selection_button, "field 'button'");
    target.button = finder.castView(view, R.id.selection_button, "field 'button'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.relativeLayout = null;
    target.button = null;
    target.title = null;
  }
}
