/*
 * Abstract binding for the tml_section layout that exposes its call-to-action button, an included
 * image binding, a root container and a title TextView. It holds the bound TMLLayoutResponse in
 * mObj, which a subclass sets through setObj and getObj returns. The static inflate and bind
 * overloads create the binding either by inflating the layout or from an existing view, falling
 * back to DataBindingUtil's default component when none is given.
 */
package com.renrofen.tml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.tml.R;
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse;

public abstract class TmlSectionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton cta;

  /**
   * The icon is an included binding, not a plain view, so it has its own root and its own rebind
   * cycle.
   */
  @NonNull
  public final TmlImageviewBinding icon;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView title;

  @Bindable
  protected TMLLayoutResponse mObj;

  protected TmlSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton cta, TmlImageviewBinding icon, ConstraintLayout rootContainer,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cta = cta;
    this.icon = icon;
    this.rootContainer = rootContainer;
    this.title = title;
  }

  /**
   * Implementations store the value in mObj and schedule a rebind; null is accepted.
   */
  public abstract void setObj(@Nullable TMLLayoutResponse obj);

  @Nullable
  public TMLLayoutResponse getObj() {
    return mObj;
  }

  @NonNull
  public static TmlSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TmlSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static TmlSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TmlSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates tml_section into root, attaching it only when attachToRoot is true,
    // and returns the binding created for that layout.
    return ViewDataBinding.<TmlSectionBinding>inflateInternal(inflater, R.layout.tml_section, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TmlSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TmlSectionBinding>inflateInternal(inflater, R.layout.tml_section, null, false, component);
  }

  @Deprecated
  public static TmlSectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (TmlSectionBinding)bind(component, view, R.layout.tml_section);
  }
}
