/*
 * Holds typed references to every view and nested binding of the store small-card layout, together
 * with the StoreLayoutResponse shown in it. The static inflate methods build an instance from that
 * layout through ViewDataBinding.inflateInternal, and the constructor stores each view it receives
 * in a final field. Callers pass data in through setResponse, and getResponse reads the stored
 * mResponse field.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;

/**
 * Abstract because setResponse has no body here, so a concrete subclass has to supply how a
 * response is applied to the views.
 */
public abstract class SmallCardBinding extends ViewDataBinding {
  @NonNull
  public final View root;

  @NonNull
  public final CardView card;

  /**
   * Several fields are bindings of their own (TextViewBinding, CardTextBinding,
   * TmlImageviewBinding) rather than plain views, so their inner views are reached through them.
   */
  @NonNull
  public final TextViewBinding footerText;

  @NonNull
  public final TextViewBinding primaryText;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final TextViewBinding promoPrimaryText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TmlImageviewBinding imageLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextViewBinding secondaryText;

  @NonNull
  public final TextView promoText;

  @NonNull
  public final TextView ribbonEnd;

  @NonNull
  public final TextView ribbonStart;

  @NonNull
  public final CardTextBinding promoValueLayout;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextViewBinding titleText;

  @NonNull
  public final View overlay;

  @NonNull
  public final CardTextBinding standaloneValueLayout;

  @NonNull
  public final CardTextBinding valueLayout;

  @Bindable
  protected StoreLayoutResponse mResponse;

  /**
   * The first three arguments go straight to the ViewDataBinding constructor. The remaining ones
   * are copied into the final fields in the same order, so each argument must be the matching view
   * from the inflated layout.
   */
  protected SmallCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View root, CardView card, TextViewBinding footerText,
      TextViewBinding primaryText, View backgroundView, TextViewBinding promoPrimaryText,
      Guideline guideline, TmlImageviewBinding imageLayout, ProgressBar progressBar,
      TextViewBinding secondaryText, TextView promoText, TextView ribbonEnd,
      TextView ribbonStart, CardTextBinding promoValueLayout, ConstraintLayout container,
      TextViewBinding titleText, View overlay, CardTextBinding standaloneValueLayout,
      CardTextBinding valueLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.card = card;
    this.footerText = footerText;
    this.primaryText = primaryText;
    this.backgroundView = backgroundView;
    this.promoPrimaryText = promoPrimaryText;
    this.guideline = guideline;
    this.imageLayout = imageLayout;
    this.progressBar = progressBar;
    this.secondaryText = secondaryText;
    this.promoText = promoText;
    this.ribbonEnd = ribbonEnd;
    this.ribbonStart = ribbonStart;
    this.promoValueLayout = promoValueLayout;
    this.container = container;
    this.titleText = titleText;
    this.overlay = overlay;
    this.standaloneValueLayout = standaloneValueLayout;
    this.valueLayout = valueLayout;
  }

  /**
   * Takes null as well, so the binding can be cleared as well as filled.
   */
  public abstract void setResponse(@Nullable StoreLayoutResponse response);

  /**
   * Returns the field as it stands, which may be null if no response was ever set.
   */
  public com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse getResponse() {
    return mResponse;
  }

  /**
   * Passes the default binding component from DataBindingUtil to the four-argument overload.
   */
  @NonNull
  public static SmallCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmallCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot works as it does for LayoutInflater: when true, the inflated card is added to
    // root.
    return ViewDataBinding.<SmallCardBinding>inflateInternal(inflater, R.layout.store_tml_small_card, root, attachToRoot, component);
  }
}
