/*
 * Abstract typed binding for tml_footer_layout that exposes two LinearLayouts, a background and a
 * container, and holds a TMLFooterResponse2 as the bindable obj variable. Instances come from the
 * static inflate and bind overloads, which pass either DataBindingUtil's default component or a
 * supplied one to ViewDataBinding and cast the result. The concrete subclass implements setObj,
 * which stores the value and triggers a rebind that tints the background and shows or hides the
 * container.
 */
package com.renrofen.tml.databinding;

import com.renrofen.tml.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.tml.data.local.model.page.TMLFooterResponse2;

public abstract class TmlFooterLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout tmlFooterBackground;

  @NonNull
  public final LinearLayout tmlFooterContainer;

  @Bindable
  protected TMLFooterResponse2 mObj;

  protected TmlFooterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout tmlFooterBackground, LinearLayout tmlFooterContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tmlFooterBackground = tmlFooterBackground;
    this.tmlFooterContainer = tmlFooterContainer;
  }

  /**
   * Implementations store the value in mObj and request a rebind.
   */
  public abstract void setObj(@Nullable TMLFooterResponse2 obj);

  @Nullable
  public TMLFooterResponse2 getObj() {
    return mObj;
  }

  public static TmlFooterLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TmlFooterLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from tml_footer_layout for the cast to this type to succeed.
    return (TmlFooterLayoutBinding)bind(component, view, R.layout.tml_footer_layout);
  }

  @NonNull
  public static TmlFooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TmlFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached.
    return (TmlFooterLayoutBinding)inflateInternal(inflater, R.layout.tml_footer_layout, null, false, component);
  }

  @NonNull
  public static TmlFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TmlFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (TmlFooterLayoutBinding)inflateInternal(inflater, R.layout.tml_footer_layout, root, attachToRoot, component);
  }
}
