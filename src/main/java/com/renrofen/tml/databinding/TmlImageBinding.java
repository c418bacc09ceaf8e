/*
 * Declares what code sees of a tml_image layout binding: the image view, a bindable
 * TMLLayoutResponse that getObj returns, and static inflate and bind entry points that all resolve
 * to R.layout.tml_image. setObj is left to a subclass that applies the model to the view.
 */
package com.renrofen.tml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.tml.R;
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse;

public abstract class TmlImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @Bindable
  protected TMLLayoutResponse mObj;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass uses for change
   * tracking.
   */
  protected TmlImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  public abstract void setObj(@Nullable TMLLayoutResponse obj);

  @Nullable
  public TMLLayoutResponse getObj() {
    return mObj;
  }

  /**
   * The non-deprecated overloads pass DataBindingUtil's default component to the deprecated ones,
   * which do the actual inflation.
   */
  @NonNull
  public static TmlImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TmlImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TmlImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<TmlImageBinding>inflateInternal(inflater, R.layout.tml_image, null, false, component);
  }

  @NonNull
  @Deprecated
  public static TmlImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TmlImageBinding>inflateInternal(inflater, R.layout.tml_image, root, attachToRoot, component);
  }

  /**
   * Attaches to an already inflated view; the cast expects that view to come from the tml_image
   * layout.
   */
  public static TmlImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TmlImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (TmlImageBinding)bind(component, view, R.layout.tml_image);
  }
}
