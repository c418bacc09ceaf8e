/*
 * Abstract data-binding class for tml_text_layout that exposes the title TextView and one bindable
 * TMLLayoutResponse variable; a subclass such as TmlTextLayoutBindingImpl supplies setObj and
 * pushes the values onto the views. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with this layout id, and every bind overload ends in ViewDataBinding.bind, using the default
 * binding component when none is passed.
 */
package com.renrofen.tml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.tml.R;
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse;

public abstract class TmlTextLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  /**
   * Written by the subclass's setObj and read both by getObj and when bindings run.
   */
  @Bindable
  protected TMLLayoutResponse mObj;

  /**
   * _localFieldCount is the number of observable slots the subclass registers through
   * updateRegistration.
   */
  protected TmlTextLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  public abstract void setObj(@Nullable TMLLayoutResponse obj);

  @Nullable
  public TMLLayoutResponse getObj() {
    return mObj;
  }

  @NonNull
  public static TmlTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TmlTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TmlTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates the binding in one step, attaching to root
    // only when attachToRoot is true.
    return ViewDataBinding.<TmlTextLayoutBinding>inflateInternal(inflater, R.layout.tml_text_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TmlTextLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<TmlTextLayoutBinding>inflateInternal(inflater, R.layout.tml_text_layout, null, false, component);
  }

  public static TmlTextLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TmlTextLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds as long as this layout id maps to a subclass of this type.
    return (TmlTextLayoutBinding)bind(component, view, R.layout.tml_text_layout);
  }
}
