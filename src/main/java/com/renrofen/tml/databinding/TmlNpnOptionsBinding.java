/*
 * Declares the typed view fields and the bindable obj for the tml_npn_options layout, which shows
 * a TMLOptionsResponse2 as an icon inside a container plus a title text. Subclasses supply setObj.
 * The static inflate and bind entry points all go through ViewDataBinding with this layout id,
 * using DataBindingUtil's default component when none is given.
 */
package com.renrofen.tml.databinding;

import com.renrofen.tml.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.tml.data.local.model.text.TMLOptionsResponse2;

public abstract class TmlNpnOptionsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final ImageView optionIcon;

  @NonNull
  public final TextView optionTitle;

  /**
   * Holds the last value passed to setObj; getObj returns it, and it may be null.
   */
  @Bindable
  protected TMLOptionsResponse2 mObj;

  protected TmlNpnOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout iconContainer, ImageView optionIcon, TextView optionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconContainer = iconContainer;
    this.optionIcon = optionIcon;
    this.optionTitle = optionTitle;
  }

  public abstract void setObj(@Nullable TMLOptionsResponse2 obj);

  @Nullable
  public TMLOptionsResponse2 getObj() {
    return mObj;
  }

  @NonNull
  public static TmlNpnOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TmlNpnOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TmlNpnOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.tml_npn_options and returns the binding made for it, cast
    // to this type.
    return ViewDataBinding.<TmlNpnOptionsBinding>inflateInternal(inflater, R.layout.tml_npn_options, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TmlNpnOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TmlNpnOptionsBinding>inflateInternal(inflater, R.layout.tml_npn_options, null, false, component);
  }

  public static TmlNpnOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TmlNpnOptionsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the cast assumes the view was built from tml_npn_options.
    return (TmlNpnOptionsBinding)bind(component, view, R.layout.tml_npn_options);
  }
}
