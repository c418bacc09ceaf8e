/*
 * Declares the view fields and the bindable obj for the tml_details_label layout, along with the
 * static ways to get a binding for it, while a subclass supplies setObj. The overloads that take
 * no component pass DataBindingUtil's default component. Each path ends in the library's
 * inflateInternal or bind with this layout id, and the result is returned as this type.
 */
package com.renrofen.tml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.tml.R;
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse;

/**
 * Data-bound details row: an icon inside a container plus an included text view, driven by one
 * TMLLayoutResponse object.
 */
public abstract class TmlDetailsLabelBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final AppCompatImageView optionIcon;

  /**
   * Included tml_textview binding; the subclass feeds it obj's title.
   */
  @NonNull
  public final TmlTextviewBinding optionTitle;

  /**
   * Set by the subclass's setObj and returned as is by getObj; null until a value is set.
   */
  @Bindable
  protected TMLLayoutResponse mObj;

  protected TmlDetailsLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout iconContainer, AppCompatImageView optionIcon, TmlTextviewBinding optionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconContainer = iconContainer;
    this.optionIcon = optionIcon;
    this.optionTitle = optionTitle;
  }

  public abstract void setObj(@Nullable TMLLayoutResponse obj);

  @Nullable
  public TMLLayoutResponse getObj() {
    return mObj;
  }

  @NonNull
  public static TmlDetailsLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TmlDetailsLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TmlDetailsLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This variant takes an explicit component in place of the default; root and attachToRoot are
    // passed on to the library unchanged.
    return ViewDataBinding.<TmlDetailsLabelBinding>inflateInternal(inflater, R.layout.tml_details_label, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TmlDetailsLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TmlDetailsLabelBinding>inflateInternal(inflater, R.layout.tml_details_label, null, false, component);
  }

  public static TmlDetailsLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TmlDetailsLabelBinding bind(@NonNull View view, @Nullable Object component) {
    // The library call returns a general ViewDataBinding, which is cast here to this type.
    return (TmlDetailsLabelBinding)bind(component, view, R.layout.tml_details_label);
  }
}
