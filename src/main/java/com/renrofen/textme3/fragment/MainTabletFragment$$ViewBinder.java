/*
 * ButterKnife view binder for the fragment: bind finds the toolbar and the left toolbar container
 * in the given source and assigns them to the target's fields, and unbind sets both back to null.
 */
package com.renrofen.textme3.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.renrofen.textme3.R;

public class MainTabletFragment$$ViewBinder<T extends com.renrofen.textme3.fragment.MainTabletFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookups make bind fail when either view is missing from the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.first_toolbar_container, "field 'mLeftToolbarView'");
    target.mLeftToolbarView = view;
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mLeftToolbarView = null;
  }
}
