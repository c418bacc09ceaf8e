/*
 * Declares the data-binding view holder for a drawer: the DrawerLayout, a ConstraintLayout
 * container, an AppCompatButton and a LoadingDots view. Each is stored once in the constructor
 * after ViewDataBinding receives the binding component, root view and local field count. The class
 * has no variables or inflate helpers, so a concrete subclass must supply the binding logic.
 */
package com.renrofen.textme3.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.eyalbira.loadingdots.LoadingDots;

public abstract class DrawerContentBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final LoadingDots loadingDots;

  protected DrawerContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawer, ConstraintLayout container, AppCompatButton button,
      LoadingDots loadingDots) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawer = drawer;
    this.container = container;
    this.button = button;
    this.loadingDots = loadingDots;
  }
}
