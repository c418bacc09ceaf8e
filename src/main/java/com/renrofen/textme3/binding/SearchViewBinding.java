/*
 * Abstract holder exposing the layout's MaterialSearchView as the public final searchView field,
 * filled in by the concrete subclass after mapping the layout.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

public abstract class SearchViewBinding extends ViewDataBinding {
  @NonNull
  public final MaterialSearchView searchView;

  protected SearchViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialSearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchView = searchView;
  }
}
