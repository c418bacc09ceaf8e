/*
 * Declares the typed handle to the tml_promo_banner layout, with two included text bindings (title
 * and description), start and end ribbon text views, a top container, and a bindable
 * TMLLayoutResponse in mObj. The convenience inflate and bind overloads fill in DataBindingUtil's
 * default component and forward to the deprecated overloads, which call ViewDataBinding with the
 * tml_promo_banner layout id. setObj is left to the concrete subclass, which decides how the
 * object reaches the views.
 */
package com.renrofen.tml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.tml.R;
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse;

public abstract class TmlPromoBannerBinding extends ViewDataBinding {
  /**
   * These fields are the included layouts' own binding objects, not plain views; their root views
   * are reached through getRoot().
   */
  @NonNull
  public final TmlTextviewBinding description;

  @NonNull
  public final TextView promoRibbonEnd;

  @NonNull
  public final TextView promoRibbonStart;

  @NonNull
  public final TmlTextviewBinding title;

  @NonNull
  public final ConstraintLayout topContainer;

  @Bindable
  protected TMLLayoutResponse mObj;

  /**
   * The subclass supplies the views already cast from its mapped bindings array, and the fields
   * are final, so they are fixed for the life of the binding.
   */
  protected TmlPromoBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TmlTextviewBinding description, TextView promoRibbonEnd, TextView promoRibbonStart,
      TmlTextviewBinding title, ConstraintLayout topContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.promoRibbonEnd = promoRibbonEnd;
    this.promoRibbonStart = promoRibbonStart;
    this.title = title;
    this.topContainer = topContainer;
  }

  public abstract void setObj(@Nullable TMLLayoutResponse obj);

  @Nullable
  public TMLLayoutResponse getObj() {
    return mObj;
  }

  /**
   * Inflates tml_promo_banner under root, attaching the view only when attachToRoot is true.
   */
  @NonNull
  public static TmlPromoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TmlPromoBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds to an existing view; the cast in the component overload expects the view to have been
   * inflated from tml_promo_banner.
   */
  public static TmlPromoBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TmlPromoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TmlPromoBannerBinding>inflateInternal(inflater, R.layout.tml_promo_banner, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TmlPromoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TmlPromoBannerBinding>inflateInternal(inflater, R.layout.tml_promo_banner, null, false, component);
  }

  @Deprecated
  public static TmlPromoBannerBinding bind(@NonNull View view, @Nullable Object component) {
    return (TmlPromoBannerBinding)bind(component, view, R.layout.tml_promo_banner);
  }
}
