/*
 * Declares six views of an empty-state layout as final fields, including a no-content text and a
 * permission panel with explanation and settings texts. Subclasses supply all six through the
 * constructor along with the base binding arguments.
 */
package com.renrofen.textme3.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class EmptyViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView emptyViewImage;

  @NonNull
  public final TextView noContent;

  @NonNull
  public final LinearLayout noPermission;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView permissionExplanation;

  @NonNull
  public final TextView permissionSettings;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observed fields; the views are
   * stored as given, with no null check here.
   */
  protected EmptyViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView emptyViewImage, TextView noContent, LinearLayout noPermission,
      RelativeLayout rootLayout, TextView permissionExplanation, TextView permissionSettings) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyViewImage = emptyViewImage;
    this.noContent = noContent;
    this.noPermission = noPermission;
    this.rootLayout = rootLayout;
    this.permissionExplanation = permissionExplanation;
    this.permissionSettings = permissionSettings;
  }
}
