/*
 * Holds final references to five views of one inflated layout (a circular image, an icon, two text
 * views and a relative layout), so callers reach them without lookups. It declares no bound
 * variable.
 */
package com.renrofen.textme3.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.renrofen.textme3.ui.custom.view.CircularImageView;

public abstract class ItemAvatarBinding extends ViewDataBinding {
  @NonNull
  public final CircularImageView avatarView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView detailText;

  /**
   * Passes the component, root and listener count up to ViewDataBinding, then stores each view
   * once. Subclasses supply the views.
   */
  protected ItemAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularImageView avatarView, ImageView iconView, TextView nameText,
      RelativeLayout itemLayout, TextView detailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.iconView = iconView;
    this.nameText = nameText;
    this.itemLayout = itemLayout;
    this.detailText = detailText;
  }
}
