/*
 * Generated ButterKnife binder for CreditsFragment: bind looks up the recycler view and progress
 * bar by id in the source and casts them into the fragment's fields, and unbind clears those
 * fields.
 */
package com.renrofen.textme3.store;

import android.view.View;

import butterknife.ButterKnife;

import com.renrofen.textme3.R;

public class CreditsFragment$$ViewBinder<T extends CreditsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
  }

  /**
   * Clearing both fields stops the fragment from holding the old views after unbind.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.progressBar = null;
  }
}
