/*
 * The view binder attaches this listener to the icon. Clicks that pass the base class's debouncing
 * reach doClick, which calls the fragment's icon handler.
 */
package com.renrofen.textme3.fragment.about;

import butterknife.internal.DebouncingOnClickListener;

class TextMeIconClickListener extends DebouncingOnClickListener {
  final AboutFragment$$ViewBinder binder;

  final AboutFragment fragment;

  TextMeIconClickListener(AboutFragment$$ViewBinder binder, AboutFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(android.view.View view) {
    if (fragment != null) {
      fragment.onTextMeIconClicked();
    }
  }

}
