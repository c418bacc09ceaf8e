/*
 * Abstract data-binding holder for a footer layout. Its constructor passes the binding component,
 * root and local field count to ViewDataBinding, and keeps the caption, badge, icon and label
 * views as public final fields.
 */
package com.renrofen.textme3.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class AboutFooterBinding extends ViewDataBinding {

  public final TextView caption;

  public final AppCompatImageView badge;

  public final AppCompatImageView icon;

  public final TextView label;

  protected AboutFooterBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      TextView caption, AppCompatImageView badge, AppCompatImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.caption = caption;
    this.badge = badge;
    this.icon = icon;
    this.label = label;
  }
}
