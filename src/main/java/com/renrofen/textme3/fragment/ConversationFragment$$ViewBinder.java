/*
 * Binds the fragment's wallpaper image as a required view and its toolbar container as an optional
 * one, so layouts without the container leave that field null.
 */
package com.renrofen.textme3.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.renrofen.textme3.R;

public class ConversationFragment$$ViewBinder<T extends ConversationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wallpaper, "field 'mWallpaper'");
    target.mWallpaper = finder.castView(view, R.id.wallpaper, "field 'mWallpaper'");
    // Optional lookup: the tablet layout may lack the container, and the fragment null-checks it
    // everywhere.
    view = finder.findOptionalView(source, R.id.toolbar_layout, null);
    target.mToolBarLayout = finder.castView(view, R.id.toolbar_layout, "field 'mToolBarLayout'");
  }

  /**
   * Clears both view references when unbinding.
   */
  @Override public void unbind(T target) {
    target.mWallpaper = null;
    target.mToolBarLayout = null;
  }
}
