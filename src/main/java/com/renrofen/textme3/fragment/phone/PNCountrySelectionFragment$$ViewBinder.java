/*
 * Connects PNCountrySelectionFragment to its view through ButterKnife: bind finds recycler_view in
 * the source and stores it in mRecyclerView, failing if the id is absent, and unbind clears the
 * field.
 */
package com.renrofen.textme3.fragment.phone;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.renrofen.textme3.R;

public class PNCountrySelectionFragment$$ViewBinder<T extends com.renrofen.textme3.fragment.phone.PNCountrySelectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
