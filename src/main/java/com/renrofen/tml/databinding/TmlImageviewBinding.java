/*
 * Holds the views of the tml_imageview layout and the TMLImageResponse they display: an ImageView
 * inside a CardView. Every inflate and bind factory ends in the ViewDataBinding layout machinery
 * with R.layout.tml_imageview. The shorter overloads fill in DataBindingUtil's default component.
 * setIcon is abstract, so the concrete subclass records the change and schedules a rebind. getIcon
 * only reads the stored field back.
 */
package com.renrofen.tml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.tml.R;
import com.renrofen.tml.data.local.model.image.TMLImageResponse;

public abstract class TmlImageviewBinding extends ViewDataBinding {
  @NonNull
  public final CardView iconContainer;

  @NonNull
  public final ImageView image;

  /**
   * Written only through setIcon in the subclass. Null is allowed and is returned unchanged by
   * getIcon.
   */
  @Bindable
  protected TMLImageResponse mIcon;

  protected TmlImageviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView iconContainer, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconContainer = iconContainer;
    this.image = image;
  }

  public abstract void setIcon(@Nullable TMLImageResponse icon);

  @Nullable
  public TMLImageResponse getIcon() {
    return mIcon;
  }

  @NonNull
  public static TmlImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TmlImageviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TmlImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<TmlImageviewBinding>inflateInternal(inflater, R.layout.tml_imageview, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TmlImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TmlImageviewBinding>inflateInternal(inflater, R.layout.tml_imageview, null, false, component);
  }

  public static TmlImageviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TmlImageviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the view is the root of a tml_imageview layout.
    return (TmlImageviewBinding)bind(component, view, R.layout.tml_imageview);
  }
}
