/*
 * Declares the data binding base for the store pack layout, with public references to its cards,
 * text views, guideline and the included text, title and price bindings, plus the bound
 * TMLLayoutResponse in mObj. Every static inflate and bind method ends up in ViewDataBinding with
 * layout tml_store_pack and either DataBindingUtil's default component or a given one. A concrete
 * subclass supplies setObj and the binding logic.
 */
package com.renrofen.tml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.tml.R;
import com.renrofen.tml.data.local.model.page.TMLLayoutResponse;

public abstract class TmlStorePackBinding extends ViewDataBinding {

  @NonNull
  public final CardView cardview;

  @NonNull
  public final TmlTextviewBinding contentDescription;

  @NonNull
  public final TmlPackTitleTextviewBinding contentTitle;

  @NonNull
  public final View darkBackground;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView packHole;

  @NonNull
  public final TmlTextviewBinding previousContentTitle;

  @NonNull
  public final TextView promoBadge;

  @NonNull
  public final TextView promoRibbonEnd;

  @NonNull
  public final TextView promoRibbonStart;

  @NonNull
  public final TmlPriceContainerBinding promoValueContainer;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final View topContainer;

  @NonNull
  public final TmlPriceContainerBinding valueContainer;

  @NonNull
  public final TmlPriceContainerBinding valueNoPromoContainer;

  @Bindable
  protected TMLLayoutResponse mObj;

  /**
   * _localFieldCount sets how many observed objects the concrete subclass can register; the views
   * arrive already resolved.
   */
  protected TmlStorePackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardview, TmlTextviewBinding contentDescription,
      TmlPackTitleTextviewBinding contentTitle, View darkBackground, Guideline guideline,
      AppCompatImageView packHole, TmlTextviewBinding previousContentTitle, TextView promoBadge,
      TextView promoRibbonEnd, TextView promoRibbonStart,
      TmlPriceContainerBinding promoValueContainer, ConstraintLayout rootContainer,
      View topContainer, TmlPriceContainerBinding valueContainer,
      TmlPriceContainerBinding valueNoPromoContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardview = cardview;
    this.contentDescription = contentDescription;
    this.contentTitle = contentTitle;
    this.darkBackground = darkBackground;
    this.guideline = guideline;
    this.packHole = packHole;
    this.previousContentTitle = previousContentTitle;
    this.promoBadge = promoBadge;
    this.promoRibbonEnd = promoRibbonEnd;
    this.promoRibbonStart = promoRibbonStart;
    this.promoValueContainer = promoValueContainer;
    this.rootContainer = rootContainer;
    this.topContainer = topContainer;
    this.valueContainer = valueContainer;
    this.valueNoPromoContainer = valueNoPromoContainer;
  }

  /**
   * Abstract: the concrete binding decides how obj is stored and applied to the views; the
   * annotation allows null.
   */
  public abstract void setObj(@Nullable TMLLayoutResponse obj);

  @Nullable
  public TMLLayoutResponse getObj() {
    return mObj;
  }

  @NonNull
  public static TmlStorePackBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever default component DataBindingUtil currently holds.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TmlStorePackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TmlStorePackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates tml_store_pack and returns its binding, attaching it to root only
    // when attachToRoot is true.
    return ViewDataBinding.<TmlStorePackBinding>inflateInternal(inflater, R.layout.tml_store_pack, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TmlStorePackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is never attached.
    return ViewDataBinding.<TmlStorePackBinding>inflateInternal(inflater, R.layout.tml_store_pack, null, false, component);
  }

  public static TmlStorePackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TmlStorePackBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a tml_store_pack layout.
    return (TmlStorePackBinding)bind(component, view, R.layout.tml_store_pack);
  }
}
