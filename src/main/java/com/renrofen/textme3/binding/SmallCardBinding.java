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
 * Binding for the tml_small_card layout; each final field is one view or nested binding from that
 * layout, set once in the constructor and never reassigned, so references stay valid for the
 * binding's lifetime.
 */
public abstract class SmallCardBinding extends ViewDataBinding {
  @NonNull
  public final View root;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextViewBinding headerLayout;

  @NonNull
  public final TextViewBinding footerLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextViewBinding actionLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TmlImageviewBinding imageHolder;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextViewBinding statusLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final CardTextBinding avatarLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextViewBinding sideLayout;

  @NonNull
  public final View overlay;

  @NonNull
  public final CardTextBinding badgeLayout;

  @NonNull
  public final CardTextBinding footerBadge;

  /**
   * Backing field for the bound store response; it may be null, and the concrete subclass decides
   * how a null response is shown.
   */
  @Bindable
  protected StoreLayoutResponse mResponse;

  /**
   * The view arguments must come in the same order the layout's views are collected, since they
   * are assigned positionally with no lookup by id.
   */
  protected SmallCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View root, CardView card, TextViewBinding headerLayout,
      TextViewBinding footerLayout, View divider, TextViewBinding actionLayout,
      Guideline guideline, TmlImageviewBinding imageHolder, ProgressBar progressBar,
      TextViewBinding statusLayout, TextView titleText, TextView subtitleText,
      TextView priceText, CardTextBinding avatarLayout, ConstraintLayout contentLayout,
      TextViewBinding sideLayout, View overlay, CardTextBinding badgeLayout,
      CardTextBinding footerBadge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.card = card;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.divider = divider;
    this.actionLayout = actionLayout;
    this.guideline = guideline;
    this.imageHolder = imageHolder;
    this.progressBar = progressBar;
    this.statusLayout = statusLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.avatarLayout = avatarLayout;
    this.contentLayout = contentLayout;
    this.sideLayout = sideLayout;
    this.overlay = overlay;
    this.badgeLayout = badgeLayout;
    this.footerBadge = footerBadge;
  }

  /**
   * Subclasses must store the value and request a rebind, or the layout will keep showing the
   * previous response.
   */
  public abstract void setResponse(@Nullable StoreLayoutResponse response);

  @NonNull
  public static SmallCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default binding component, so any adapter set through DataBindingUtil
    // applies here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmallCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id and the generic type must stay paired; inflating another layout here would
    // fail the cast to SmallCardBinding.
    return ViewDataBinding.<SmallCardBinding>inflateInternal(inflater, R.layout.tml_small_card, root, attachToRoot, component);
  }
}
